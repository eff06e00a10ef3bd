/*
 * Describes one performance object as a bean of three fields: its name, a multi-instance flag and
 * its counters. One shared TypeDesc maps each Java field to an unqualified XML element with a
 * capitalized name, and the serializer and deserializer factory methods both use it. The counter
 * field is declared repeatable, so each occurrence in the XML becomes one CounterType of the
 * array.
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

/**
 * A performance object of a host, as listed by perfmonListCounter: its name, whether it has
 * instances, and its counters.
 */
public class ObjectInfoType implements Serializable {

    private static final long serialVersionUID = 1L;

    public ObjectNameType name;

    /**
     * Primitive, so it starts as false and stays false unless the flag is set or the MultiInstance
     * element sets it.
     */
    public boolean multiInstance;

    /**
     * Null until it is set; the getter returns this same array rather than a copy, so changes made
     * through it change this object.
     */
    public CounterType[] arrayOfCounter;

    private static TypeDesc typeDesc = new TypeDesc(ObjectInfoType.class, true);

    static {
        typeDesc.setXmlType(new QName("http://schemas.cisco.com/ast/soap/", "ObjectInfoType"));
        ElementDesc elemField = new ElementDesc();
        elemField.setFieldName("name");
        elemField.setXmlName(new QName("", "Name"));
        elemField.setXmlType(new QName("http://schemas.cisco.com/ast/soap/", "ObjectNameType"));
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("multiInstance");
        elemField.setXmlName(new QName("", "MultiInstance"));
        elemField.setXmlType(new QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(elemField);
        elemField = new ElementDesc();
        elemField.setFieldName("arrayOfCounter");
        elemField.setXmlName(new QName("", "ArrayOfCounter"));
        elemField.setXmlType(new QName("http://schemas.cisco.com/ast/soap/", "ArrayOfCounterType"));
        // Lets the element repeat without limit, each occurrence becoming one entry of
        // arrayOfCounter.
        elemField.setMaxOccursUnbounded(true);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * The bean deserializer needs this constructor; all three fields keep their defaults until
     * their elements are read.
     */
    public ObjectInfoType() {
    }

    public ObjectNameType getName() {
        return name;
    }

    public void setName(ObjectNameType name) {
        this.name = name;
    }

    public boolean isMultiInstance() {
        return multiInstance;
    }

    public void setMultiInstance(boolean multiInstance) {
        this.multiInstance = multiInstance;
    }

    public CounterType[] getArrayOfCounter() {
        return arrayOfCounter;
    }

    /**
     * Stores the caller's array itself, so later changes by the caller show through this object.
     */
    public void setArrayOfCounter(CounterType[] arrayOfCounter) {
        this.arrayOfCounter = arrayOfCounter;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType) {
        return new BeanSerializer(_javaType, _xmlType, typeDesc);
    }

    public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType) {
        return new BeanDeserializer(_javaType, _xmlType, typeDesc);
    }
}
