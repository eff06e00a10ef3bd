/*
 * Wraps a session handle string as an Axis simple type, so that it travels as xsd:string in SOAP
 * messages. The static type descriptor is filled in once when the class loads and maps the value
 * field to an element. getSerializer and getDeserializer hand that descriptor to Axis's simple
 * serializer classes. equals and hashCode compare by the wrapped string and use instance fields to
 * cut off re-entrant calls.
 */
package com.cisco.ccm.serviceability.soap.perfport;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.SimpleType;
import org.apache.axis.encoding.ser.SimpleDeserializer;
import org.apache.axis.encoding.ser.SimpleSerializer;

public class SessionHandleType implements Serializable, SimpleType {
    /**
     * Field __equalsCalc
     */
    private Object __equalsCalc = null;

    /**
     * Field __hashCodeCalc
     */
    private boolean __hashCodeCalc = false;

    /**
     * Field value
     */
    private java.lang.String value;

    /**
     * Method setValue
     *
     * @param value
     */
    public void setValue(java.lang.String value) {
        this.value = value;
    }

    private static TypeDesc typeDesc = new TypeDesc(com.cisco.ccm.serviceability.soap.perfport.SessionHandleType.class);

    static {
        typeDesc.setXmlType(new QName("http://schemas.cisco.com/ast/soap/", "SessionHandleType"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("value");
        elemField.setXmlName(new javax.xml.namespace.QName("", "value"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(elemField);
    }

    public SessionHandleType() {
    }

    /**
     * Copies the argument into a new String, so a null argument throws NullPointerException; a
     * null handle needs the no-arg constructor or setValue instead.
     */
    public SessionHandleType(java.lang.String value) {
        this.value = new String(value);
    }

    /**
     * Method toString
     *
     * @return
     */
    public java.lang.String toString() {
        // Returns null, not the text "null", when no value is set.
        return value == null ? null : value.toString();
    }

    /**
     * Method getValue
     *
     * @return
     */
    public java.lang.String getValue() {
        return value;
    }


    /**
     * Method equals
     *
     * @param obj
     *
     * @return
     */
    public synchronized boolean equals(Object obj) {
        // A null obj fails the instanceof test, so it returns false here.
        if(!(obj instanceof SessionHandleType))
            return false;

        SessionHandleType other = (SessionHandleType) obj;

        if (obj == null) return false;
        if (this == obj) return true;

        // If a comparison is already under way, the nested call answers by identity with the
        // object being compared, which stops cycles that lead back to this instance.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }

        __equalsCalc = obj;

        boolean _equals;

        // Two null values count as equal; otherwise String.equals decides, so handles "abc" and
        // "abc" are equal.
        _equals = ((this.value == null && other.getValue() == null) ||
                   (this.value != null &&
                    this.value.equals(other.getValue())));

        __equalsCalc = null;

        return _equals;
    }

    /**
     * Method hashCode
     *
     * @return
     */
    public synchronized int hashCode() {
        // A re-entrant call returns 0 instead of recursing.
        if (__hashCodeCalc) return 0;

        __hashCodeCalc = true;

        // The hash is 1 plus the string's hash, or 1 for a null value; for value "a" that is 1 +
        // 97 = 98.
        int _hashCode = 1;

        if (getValue() != null) {
             _hashCode += getValue().hashCode();
        }

        __hashCodeCalc = false;

        return _hashCode;
    }

    /**
     * Method getTypeDesc
     *
     * @return
     */
    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    // Instantiate the Serializer and Deserializer

    /**
     * Method getSerializer
     *
     * @param mechType
     * @param _javaType
     * @param _xmlType
     *
     * @return
     */
    public static Serializer getSerializer(java.lang.String mechType,
                                           Class _javaType,
                                           QName _xmlType) {
        return new SimpleSerializer(_javaType, _xmlType, typeDesc);
    }

    /**
     * Method getDeserializer
     *
     * @param mechType
     * @param _javaType
     * @param _xmlType
     *
     * @return
     */
    public static Deserializer getDeserializer(java.lang.String mechType,
                                               Class _javaType,
                                               QName _xmlType) {
        return new SimpleDeserializer(_javaType, _xmlType, typeDesc);
    }
}
