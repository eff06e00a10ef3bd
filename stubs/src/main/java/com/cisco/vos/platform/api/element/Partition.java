// Stand-in for the platform API of the appliance operating system: one mounted partition of this machine (sizes in KB).
package com.cisco.vos.platform.api.element;

public class Partition implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private int total;
    private int used;
    private int available;
    private String unrestricted;

    public Partition() {
    }

    public Partition(String name, int total, int used, int available, String unrestricted) {
        this.name = name;
        this.total = total;
        this.used = used;
        this.available = available;
        this.unrestricted = unrestricted;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public String getUnrestricted() {
        return unrestricted;
    }

    public void setUnrestricted(String unrestricted) {
        this.unrestricted = unrestricted;
    }
}
