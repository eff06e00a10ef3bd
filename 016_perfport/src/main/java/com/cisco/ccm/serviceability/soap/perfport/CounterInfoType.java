/*
 * Holds one counter sample returned by the collect operations and describes to Axis how it maps to
 * and from XML. The static block fills one shared TypeDesc that binds each Java field to an
 * unqualified XML element, and both serializer factory methods read that same description. A Java
 * field that is renamed must also be renamed in its setFieldName call, or the mapping no longer
 * finds it.
 */
package com.cisco.ccm.serviceability.soap.perfport;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.BeanDeserializer;
import org.apache.axis.encoding.ser.BeanSerializer;
import org.apache.axis.types.UnsignedInt;

/**
 * A sampled counter: its name, its value and its status (CStatus; 0 or 1 for a good sample, 2
 * for a counter that could not be read).
 */
public class CounterInfoType implements Serializable {

    private static final long serialVersionUID = 1L;

    public CounterNameType name;

    public long value;

    /**
     * Kept as Axis UnsignedInt rather than int because xsd:unsignedInt reaches 4294967295, above
     * Java's int maximum of 2147483647; it stays null until set or deserialized.
     */
    public UnsignedInt CStatus;

    /**
     * Built once when the class loads and shared by every instance and by getSerializer and
     * getDeserializer.
     */
    private static TypeDesc typeDesc = new TypeDesc(CounterInfoType.class, true);

    static {
        typeDesc.setXmlType(new QName("http://schemas.cisco.com/ast/soap/", "CounterInfoType"));
        // Each setFieldName must match a Java field exactly, while the XML names begin with a
        // capital, so the field name maps to the element Name and value maps to Value.
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("name");
        elemField.setXmlName(new QName("", "Name"));
        elemField.setXmlType(new QName("http://schemas.cisco.com/ast/soap/", "CounterNameType"));
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("value");
        elemField.setXmlName(new QName("", "Value"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("CStatus");
        elemField.setXmlName(new QName("", "CStatus"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "unsignedInt"));
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * The bean deserializer needs this no-argument constructor: it creates an empty object and
     * then sets each field as its element arrives.
     */
    public CounterInfoType() {
    }

    public CounterInfoType(CounterNameType name, long value, UnsignedInt cStatus) {
        this.name = name;
        this.value = value;
        this.CStatus = cStatus;
    }

    public CounterNameType getName() {
        return name;
    }

    public void setName(CounterNameType name) {
        this.name = name;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public UnsignedInt getCStatus() {
        return CStatus;
    }

    public void setCStatus(UnsignedInt cStatus) {
        this.CStatus = cStatus;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Each call builds a new BeanSerializer over the shared typeDesc, so every instance is written
     * with the same element names and order.
     */
    public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
        return new BeanSerializer(_javaType, _xmlType, typeDesc);
    }

    public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
        return new BeanDeserializer(_javaType, _xmlType, typeDesc);
    }
}
