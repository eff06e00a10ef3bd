// Stand-in for the platform API of the appliance operating system: memory use of this machine (KB).
package com.cisco.vos.platform.api.element;

public class MemoryStatistics implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private int totalUsable;
    private int available;
    private int used;
    private int cached;
    private int shared;
    private int buffers;

    public MemoryStatistics() {
    }

    public MemoryStatistics(int totalUsable, int available, int used, int cached, int shared, int buffers) {
        this.totalUsable = totalUsable;
        this.available = available;
        this.used = used;
        this.cached = cached;
        this.shared = shared;
        this.buffers = buffers;
    }

    public int getTotalUsable() {
        return totalUsable;
    }

    public void setTotalUsable(int totalUsable) {
        this.totalUsable = totalUsable;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public int getCached() {
        return cached;
    }

    public void setCached(int cached) {
        this.cached = cached;
    }

    public int getShared() {
        return shared;
    }

    public void setShared(int shared) {
        this.shared = shared;
    }

    public int getBuffers() {
        return buffers;
    }

    public void setBuffers(int buffers) {
        this.buffers = buffers;
    }
}
