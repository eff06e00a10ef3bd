// Stand-in for the platform API of the appliance operating system: one disk of this machine.
package com.cisco.vos.platform.api.element;

public class Disk implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private int number;
    private long size;

    public Disk() {
    }

    public Disk(int number, long size) {
        this.number = number;
        this.size = size;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
