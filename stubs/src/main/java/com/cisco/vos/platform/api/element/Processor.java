// Stand-in for the platform API of the appliance operating system: a processor of this machine.
package com.cisco.vos.platform.api.element;

public class Processor implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private String type;
    private int speed;
    private int totalCpus;
    private ProcessorStatistics statistics;

    public Processor() {
    }

    public Processor(String type, int speed, int totalCpus, ProcessorStatistics statistics) {
        this.type = type;
        this.speed = speed;
        this.totalCpus = totalCpus;
        this.statistics = statistics;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getTotalCpus() {
        return totalCpus;
    }

    public void setTotalCpus(int totalCpus) {
        this.totalCpus = totalCpus;
    }

    public ProcessorStatistics getStatistics() {
        return statistics;
    }

    public void setStatistics(ProcessorStatistics statistics) {
        this.statistics = statistics;
    }
}
