/*
 * Wraps a counter's name string as an XML simple type, so Axis writes it as element text rather
 * than as a child element. Two names are equal when their strings are equal, with null matching
 * only null. hashCode follows the same rule, so instances can serve as map keys and set members.
 */
package com.cisco.ccm.serviceability.soap.perfport;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.SimpleType;
import org.apache.axis.encoding.ser.SimpleDeserializer;
import org.apache.axis.encoding.ser.SimpleSerializer;

/**
 * The name of a counter, "\\host\Object(instance)\Counter". A string simple type of the perfmon schema: its text is its value, and
 * toString gives the value (null when none is set).
 */
public class CounterNameType implements Serializable, SimpleType {

    private static final long serialVersionUID = 1L;

    private String value;

    /**
     * Its single entry ties the value field to xsd:string; the simple serializer and deserializer
     * below use it to move that string to and from the element text.
     */
    private static TypeDesc typeDesc = new TypeDesc(CounterNameType.class);

    static {
        typeDesc.setXmlType(new QName("http://schemas.cisco.com/ast/soap/", "CounterNameType"));
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("value");
        elemField.setXmlName(new QName("", "value"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Leaves value null until setValue is called.
     */
    public CounterNameType() {
    }

    public CounterNameType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String toString() {
        return value;
    }

    /**
     * Compares only the wrapped strings; because the check is instanceof, a subclass instance
     * holding the same string also counts as equal.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof CounterNameType)) {
            return false;
        }
        String other = ((CounterNameType) obj).getValue();
        return value == null ? other == null : value.equals(other);
    }

    /**
     * Gives 1 for null and 1 plus the string's hash otherwise, so a string hashing to 41 gives 42;
     * equal values always give equal results, as equals requires.
     */
    public int hashCode() {
        return value == null ? 1 : 1 + value.hashCode();
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Both factory methods pass the shared typeDesc, so the text content is always read into and
     * written from the value field.
     */
    public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
        return new SimpleSerializer(_javaType, _xmlType, typeDesc);
    }

    public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
        return new SimpleDeserializer(_javaType, _xmlType, typeDesc);
    }
}
