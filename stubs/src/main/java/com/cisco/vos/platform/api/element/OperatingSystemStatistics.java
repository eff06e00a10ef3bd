// Stand-in for the platform API of the appliance operating system: uptime, users and load of this machine.
package com.cisco.vos.platform.api.element;

public class OperatingSystemStatistics implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private int daysUp;
    private int hoursUp;
    private int minutesUp;
    private int numberOfUsers;
    private double loadAverageOne;
    private double loadAverageFive;
    private double loadAverageFifteen;

    public OperatingSystemStatistics() {
    }

    public OperatingSystemStatistics(int daysUp, int hoursUp, int minutesUp, int numberOfUsers, double loadAverageOne, double loadAverageFive, double loadAverageFifteen) {
        this.daysUp = daysUp;
        this.hoursUp = hoursUp;
        this.minutesUp = minutesUp;
        this.numberOfUsers = numberOfUsers;
        this.loadAverageOne = loadAverageOne;
        this.loadAverageFive = loadAverageFive;
        this.loadAverageFifteen = loadAverageFifteen;
    }

    public int getDaysUp() {
        return daysUp;
    }

    public void setDaysUp(int daysUp) {
        this.daysUp = daysUp;
    }

    public int getHoursUp() {
        return hoursUp;
    }

    public void setHoursUp(int hoursUp) {
        this.hoursUp = hoursUp;
    }

    public int getMinutesUp() {
        return minutesUp;
    }

    public void setMinutesUp(int minutesUp) {
        this.minutesUp = minutesUp;
    }

    public int getNumberOfUsers() {
        return numberOfUsers;
    }

    public void setNumberOfUsers(int numberOfUsers) {
        this.numberOfUsers = numberOfUsers;
    }

    public double getLoadAverageOne() {
        return loadAverageOne;
    }

    public void setLoadAverageOne(double loadAverageOne) {
        this.loadAverageOne = loadAverageOne;
    }

    public double getLoadAverageFive() {
        return loadAverageFive;
    }

    public void setLoadAverageFive(double loadAverageFive) {
        this.loadAverageFive = loadAverageFive;
    }

    public double getLoadAverageFifteen() {
        return loadAverageFifteen;
    }

    public void setLoadAverageFifteen(double loadAverageFifteen) {
        this.loadAverageFifteen = loadAverageFifteen;
    }
}
