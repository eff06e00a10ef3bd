// Stand-in for the platform API of the appliance operating system: the memory of this machine (KB).
package com.cisco.vos.platform.api.element;

public class Memory implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private long total;
    private MemoryStatistics statistics;

    public Memory() {
    }

    public Memory(long total, MemoryStatistics statistics) {
        this.total = total;
        this.statistics = statistics;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public MemoryStatistics getStatistics() {
        return statistics;
    }

    public void setStatistics(MemoryStatistics statistics) {
        this.statistics = statistics;
    }
}
