// Stand-in for the platform API of the appliance operating system: the counters of one direction of a network device.
package com.cisco.vos.platform.api.element;

public class NetworkDeviceStatistics implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private String bytes;
    private String packets;
    private String errors;
    private String dropped;
    private String overrun;
    private String multicast;
    private String carrier;
    private String collisions;

    public NetworkDeviceStatistics() {
    }

    public NetworkDeviceStatistics(String bytes, String packets, String errors, String dropped, String overrun, String multicast, String carrier, String collisions) {
        this.bytes = bytes;
        this.packets = packets;
        this.errors = errors;
        this.dropped = dropped;
        this.overrun = overrun;
        this.multicast = multicast;
        this.carrier = carrier;
        this.collisions = collisions;
    }

    public String getBytes() {
        return bytes;
    }

    public void setBytes(String bytes) {
        this.bytes = bytes;
    }

    public String getPackets() {
        return packets;
    }

    public void setPackets(String packets) {
        this.packets = packets;
    }

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }

    public String getDropped() {
        return dropped;
    }

    public void setDropped(String dropped) {
        this.dropped = dropped;
    }

    public String getOverrun() {
        return overrun;
    }

    public void setOverrun(String overrun) {
        this.overrun = overrun;
    }

    public String getMulticast() {
        return multicast;
    }

    public void setMulticast(String multicast) {
        this.multicast = multicast;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCollisions() {
        return collisions;
    }

    public void setCollisions(String collisions) {
        this.collisions = collisions;
    }
}
