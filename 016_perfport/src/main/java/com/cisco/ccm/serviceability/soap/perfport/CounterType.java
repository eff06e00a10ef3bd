/*
 * Names one counter, both in requests that add counters to or remove counters from a session and
 * as the counter list of a performance object. Equality and hashing delegate to the wrapped
 * CounterNameType, so two CounterTypes whose name strings are equal are equal.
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

/** A counter named in a request: only its name. */
public class CounterType implements Serializable {

    private static final long serialVersionUID = 1L;

    public CounterNameType name;

    private static TypeDesc typeDesc = new TypeDesc(CounterType.class, true);

    static {
        typeDesc.setXmlType(new QName("http://schemas.cisco.com/ast/soap/", "CounterType"));
        ElementDesc elemField = new ElementDesc();
        // The Java field name maps to the unqualified XML element Name, whose type is the simple
        // CounterNameType.
        elemField.setFieldName("name");
        elemField.setXmlName(new QName("", "Name"));
        elemField.setXmlType(new QName("http://schemas.cisco.com/ast/soap/", "CounterNameType"));
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * The bean deserializer needs this no-argument constructor; name stays null until the Name
     * element is read.
     */
    public CounterType() {
    }

    public CounterType(CounterNameType name) {
        this.name = name;
    }

    public CounterNameType getName() {
        return name;
    }

    public void setName(CounterNameType name) {
        this.name = name;
    }

    /**
     * A null name equals only another null name. A CounterNameType holding a null string is a
     * different case and is not equal to it, although both hash to 1.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof CounterType)) {
            return false;
        }
        CounterNameType other = ((CounterType) obj).name;
        return name == null ? other == null : name.equals(other);
    }

    /**
     * Delegates to CounterNameType.hashCode, which gives 1 for a null string, so equal names
     * always give equal hashes.
     */
    public int hashCode() {
        return name == null ? 1 : name.hashCode();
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
