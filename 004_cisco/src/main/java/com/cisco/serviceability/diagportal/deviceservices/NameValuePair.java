package com.cisco.serviceability.diagportal.deviceservices;

/** A named value, such as one field of a call record. */
public class NameValuePair {

    private final String name;

    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * A null name or value shows as "null" on its side of the equals sign.
     */
    public String toString() {
        return name + "=" + value;
    }
}
