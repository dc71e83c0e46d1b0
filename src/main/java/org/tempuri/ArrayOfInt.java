/*
 * A serializable bean that holds the int array of the service's ArrayOfInt type, together with the
 * static Axis metadata and factory methods that map it to and from XML. The client stub lists it
 * among its bean classes.
 */
package org.tempuri;

/**
 * The ArrayOfInt type of the service: a sequence of int elements.
 */
public class ArrayOfInt  implements java.io.Serializable {
    private int[] _int;

    /**
     * Leaves the array null, so the indexed accessors throw NullPointerException until an array is
     * set.
     */
    public ArrayOfInt() {
    }

    public ArrayOfInt(
           int[] _int) {
           // Stores the caller's array itself, so later changes to that array show through this
           // bean.
           this._int = _int;
    }

    public int[] get_int() {
        return _int;
    }

    public void set_int(int[] _int) {
        this._int = _int;
    }

    public int get_int(int i) {
        return this._int[i];
    }

    public void set_int(int i, int _value) {
        this._int[i] = _value;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ArrayOfInt.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://tempuri.org/", "ArrayOfInt"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        // Field _int maps to repeated int elements with minOccurs 0 and no upper bound, so zero or
        // more may appear, and none may be nil.
        elemField.setFieldName("_int");
        elemField.setXmlName(new javax.xml.namespace.QName("http://tempuri.org/", "int"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setMinOccurs(0);
        elemField.setNillable(false);
        elemField.setMaxOccursUnbounded(true);
        typeDesc.addFieldDesc(elemField);
    }

    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored; the serializer is built from the given Java and XML types plus this
        // class's metadata.
        return new org.apache.axis.encoding.ser.BeanSerializer(_javaType, _xmlType, typeDesc);
    }

    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        return new org.apache.axis.encoding.ser.BeanDeserializer(_javaType, _xmlType, typeDesc);
    }

}
