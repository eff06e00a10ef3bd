package com.cisco.ccm.admin.beans;

/**
 * Holds fields for a Multicast Audio Source
 * 
 */
public class MulticastAudioSource {

    private String audioSourceId;

    private String audioSourceName;

    /**
     * Stored as a string, so its range and numeric format are not checked here.
     */
    private String maxHops;

    /**
     * @return  the audioSourceId
     */
    public String getAudioSourceId() {
        return audioSourceId;
    }

    /**
     * @return  the audioSourceName
     */
    public String getAudioSourceName() {
        return audioSourceName;
    }

    /**
     * @param i the audioSourceId to set
     */
    public void setAudioSourceId(String i) {
        audioSourceId = i;
    }

    /**
     * @param string  the audioSourceName to set
     */
    public void setAudioSourceName(String string) {
        audioSourceName = string;
    }

    /**
     * @return String
     */
    public String getMaxHops() {
        return maxHops;
    }

    /**
     * @param maxHops The maxHops to set.
     */
    public void setMaxHops(String maxHops) {
        this.maxHops = maxHops;
    }

}
