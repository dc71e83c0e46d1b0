/*
 * Holds the untyped children of the ObtenerPrincipioTemporadaFutbolResult reply element so that
 * Apache Axis can pass them through as xs:any content. The array is stored as given. The static
 * type description, completed once at class load, is handed to every BeanSerializer and
 * BeanDeserializer these factories create.
 */
package org.tempuri;

/**
 * The XML content of the ObtenerPrincipioTemporadaFutbolResult element of the ObtenerPrincipioTemporadaFutbol reply (xs:any).
 */
public class __ObtenerPrincipioTemporadaFutbolResponse_ObtenerPrincipioTemporadaFutbolResult  implements java.io.Serializable, org.apache.axis.encoding.AnyContentType {
    /**
     * Null until set; get and set exchange the same array object.
     */
    private org.apache.axis.message.MessageElement [] _any;

    public __ObtenerPrincipioTemporadaFutbolResponse_ObtenerPrincipioTemporadaFutbolResult() {
    }

    public __ObtenerPrincipioTemporadaFutbolResponse_ObtenerPrincipioTemporadaFutbolResult(
           org.apache.axis.message.MessageElement [] _any) {
           this._any = _any;
    }

    public org.apache.axis.message.MessageElement [] get_any() {
        return _any;
    }

    public void set_any(org.apache.axis.message.MessageElement [] _any) {
        this._any = _any;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(__ObtenerPrincipioTemporadaFutbolResponse_ObtenerPrincipioTemporadaFutbolResult.class, true);

    static {
        // Depends on the preceding field initializer having built typeDesc. The QName ties this
        // class to the anonymous type inside ObtenerPrincipioTemporadaFutbolResponse.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", ">>ObtenerPrincipioTemporadaFutbolResponse>ObtenerPrincipioTemporadaFutbolResult"));
    }

    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        return new org.apache.axis.encoding.ser.BeanSerializer(_javaType, _xmlType, typeDesc);
    }

    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // A new deserializer per call; mechType is ignored.
        return new org.apache.axis.encoding.ser.BeanDeserializer(_javaType, _xmlType, typeDesc);
    }

}
