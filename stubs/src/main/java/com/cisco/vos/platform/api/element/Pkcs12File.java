// Stand-in for the platform API of the appliance operating system: a file of the bulk certificate store.
package com.cisco.vos.platform.api.element;

public class Pkcs12File implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private String unit;
    private long size;
    private java.util.Date date;

    public Pkcs12File() {
    }

    public Pkcs12File(String name, String unit, long size, java.util.Date date) {
        this.name = name;
        this.unit = unit;
        this.size = size;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }
}
