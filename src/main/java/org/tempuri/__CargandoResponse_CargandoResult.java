/*
 * Carries the untyped XML children of the CargandoResult reply element for Apache Axis. Because
 * the class implements AnyContentType, Axis reads and writes those children as raw content. It
 * does so through the bean serializer pair below, both built on the one static type description.
 */
package org.tempuri;

/**
 * The XML content of the CargandoResult element of the Cargando reply (xs:any).
 */
public class __CargandoResponse_CargandoResult  implements java.io.Serializable, org.apache.axis.encoding.AnyContentType {
    /**
     * Child elements as received or to be sent; null until set. The getter and setter pass this
     * same array reference rather than a copy.
     */
    private org.apache.axis.message.MessageElement [] _any;

    public __CargandoResponse_CargandoResult() {
    }

    public __CargandoResponse_CargandoResult(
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
        new org.apache.axis.description.TypeDesc(__CargandoResponse_CargandoResult.class, true);

    static {
        // Runs after the field initializer above, so typeDesc already exists here. The QName names
        // an anonymous type nested inside the reply element.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", ">>CargandoResponse>CargandoResult"));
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
        return new org.apache.axis.encoding.ser.BeanDeserializer(_javaType, _xmlType, typeDesc);
    }

}
