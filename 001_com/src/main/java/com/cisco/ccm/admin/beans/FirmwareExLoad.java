/*
 * Holds four string values for one device record, its key, its name and two load entries, as a
 * plain bean that callers fill through setters and read back through getters.
 */
package com.cisco.ccm.admin.beans;

public class FirmwareExLoad {

    private String devicePkid;
    private String deviceName;
    private String loadInfo;
    private String loadInfoTwo;

    // The Constructor.
    public FirmwareExLoad() {
       // Nothing is initialized here, so every field reads null until its setter runs.
       ;
    }

    // The accessor and mutator methods.

    public String getDevicePkid() {
        return devicePkid;
     }

     public void setDevicePkid(String _input) {
        devicePkid=_input;
     }

     public String getDeviceName() {
           return deviceName;
     }

     public void setDeviceName(String _input) {
           deviceName=_input;
    }

     public String getLoadInfo() {
           return loadInfo;
     }

     public void setLoadInfo(String _input) {
           loadInfo=_input;
    }

     public String getLoadInfoTwo() {
           return loadInfoTwo;
     }

     public void setLoadInfoTwo(String _input) {
           loadInfoTwo=_input;
    }


} // end class
