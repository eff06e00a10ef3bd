/*
 * Plain bean carrying three strings, read and written only through its getter and setter pairs,
 * with no validation or derived state.
 */
package com.cisco.ccm.admin.beans;

public class FirmwareLoad {

    private String tkmodel;
    private String deviceType;
    private String notDefaultLoad;

     /** 
       * Creates a new instance of FirmwareLoad 
       */

    public FirmwareLoad() {
       ;
    }

    // The accessor and mutator methods.

    public String getTkmodel() {
        return tkmodel;
     }

     public void setTkmodel(String _input) {
        tkmodel=_input;
     }

     public String getDeviceType() {
           return deviceType;
     }

     public void setDeviceType(String _input) {
           deviceType=_input;
    }

     public String getNotDefaultLoad() {
           return notDefaultLoad;
     }

     /**
      * Stored as any String with no check of its content, and null is accepted.
      */
     public void setNotDefaultLoad(String _input) {
           notDefaultLoad=_input;
    }


} // end class
