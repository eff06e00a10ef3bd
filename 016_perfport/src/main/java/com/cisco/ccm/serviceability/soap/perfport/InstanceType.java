/*
 * Wraps an InstanceNameType as a bean, so each instance in a list response maps to an element with
 * a Name child. It defines no equals or hashCode, so two InstanceTypes with equal names remain
 * distinct in sets and maps; compare their getName() values instead.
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

/** An instance of a multi-instance object, as listed by perfmonListInstance: its name. */
public class InstanceType implements Serializable {

    private static final long serialVersionUID = 1L;

    public InstanceNameType name;

    /**
     * Built once at class load and shared by both serializer factory methods below.
     */
    private static TypeDesc typeDesc = new TypeDesc(InstanceType.class, true);

    static {
        typeDesc.setXmlType(new QName("http://schemas.cisco.com/ast/soap/", "InstanceType"));
        ElementDesc elemField = new ElementDesc();
        // The Java field name maps to the unqualified element Name, whose type is the simple
        // InstanceNameType.
        elemField.setFieldName("name");
        elemField.setXmlName(new QName("", "Name"));
        elemField.setXmlType(new QName("http://schemas.cisco.com/ast/soap/", "InstanceNameType"));
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * The bean deserializer needs this constructor to create the object before filling in name.
     */
    public InstanceType() {
    }

    public InstanceType(InstanceNameType name) {
        this.name = name;
    }

    public InstanceNameType getName() {
        return name;
    }

    public void setName(InstanceNameType name) {
        this.name = name;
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
