// Stand-in for the platform API of the appliance operating system: CPU time shares of one processor (percent) and its interrupt rate.
package com.cisco.vos.platform.api.element;

public class ProcessorStatistics implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private double percentIdle;
    private double percentSystem;
    private double percentUser;
    private double percentIoWait;
    private double percentInterrupts;
    private double percentSoftInterrupts;
    private double interruptsPerSecond;

    public ProcessorStatistics() {
    }

    public ProcessorStatistics(double percentIdle, double percentSystem, double percentUser, double percentIoWait, double percentInterrupts, double percentSoftInterrupts, double interruptsPerSecond) {
        this.percentIdle = percentIdle;
        this.percentSystem = percentSystem;
        this.percentUser = percentUser;
        this.percentIoWait = percentIoWait;
        this.percentInterrupts = percentInterrupts;
        this.percentSoftInterrupts = percentSoftInterrupts;
        this.interruptsPerSecond = interruptsPerSecond;
    }

    public double getPercentIdle() {
        return percentIdle;
    }

    public void setPercentIdle(double percentIdle) {
        this.percentIdle = percentIdle;
    }

    public double getPercentSystem() {
        return percentSystem;
    }

    public void setPercentSystem(double percentSystem) {
        this.percentSystem = percentSystem;
    }

    public double getPercentUser() {
        return percentUser;
    }

    public void setPercentUser(double percentUser) {
        this.percentUser = percentUser;
    }

    public double getPercentIoWait() {
        return percentIoWait;
    }

    public void setPercentIoWait(double percentIoWait) {
        this.percentIoWait = percentIoWait;
    }

    public double getPercentInterrupts() {
        return percentInterrupts;
    }

    public void setPercentInterrupts(double percentInterrupts) {
        this.percentInterrupts = percentInterrupts;
    }

    public double getPercentSoftInterrupts() {
        return percentSoftInterrupts;
    }

    public void setPercentSoftInterrupts(double percentSoftInterrupts) {
        this.percentSoftInterrupts = percentSoftInterrupts;
    }

    public double getInterruptsPerSecond() {
        return interruptsPerSecond;
    }

    public void setInterruptsPerSecond(double interruptsPerSecond) {
        this.interruptsPerSecond = interruptsPerSecond;
    }
}
