/*
 * Bean describing one device's line data: an identifier, a class number, two string values, two
 * lists each paired with a separate count, a phone line number and an intercom value. Every field
 * is read and written only through its own getter and setter, and none is computed from another.
 */
package com.cisco.ccm.admin.beans;

import java.util.LinkedList;

public class IpmaDeviceLineInfo {
    private String _deviceID;
    private int    _deviceClass;
    private String _cssVal;
    private String _partitionVal;
    private LinkedList _availLines;
    /**
     * Set on its own by setAvailLinesCount; nothing here keeps it equal to the size of
     * _availLines.
     */
    private int    _availLinesCount;
    private int    _phoneLines;
    private LinkedList _s;
    /**
     * The only field with an explicit null default; the others take Java's defaults of null or 0.
     */
    private String intercomDNID = null;
    private int    _sCount;

    // The Constructor.
    public IpmaDeviceLineInfo() {
        ;                                                                       // Empty Constructor
    }

    // The accessor and mutator methods.
    public String getDeviceID() {
       return _deviceID;
    }

    public void setDeviceID(String input) {
       _deviceID=input;
    }


    public int getDeviceClass() {
       return _deviceClass;
    }

    public void setDeviceClass(int input) {
       _deviceClass=input;
    }


    public String getCssVal() {
       return _cssVal;
    }

    public void setCssVal(String input) {
       _cssVal=input;
    }


    public String getPartitionVal() {
       return _partitionVal;
    }

    public void setPartitionVal(String input) {
       _partitionVal=input;
    }


    public LinkedList getAvailLines() {
       return _availLines;
    }

    public void setAvailLines(LinkedList input) {
       _availLines=input;
    }


    public int getAvailLinesCount() {
       return _availLinesCount;
    }

    public void setAvailLinesCount(int input) {
       _availLinesCount=input;
    }


    public int getPhoneLines() {
       return _phoneLines;
    }

    public void setPhoneLines(int input) {
       _phoneLines=input;
    }


    /**
     * Named gets and sets, which JavaBeans introspection maps to a property called s, paired with
     * getsCount and setsCount for sCount.
     */
    public LinkedList gets() {
       return _s;
    }

    public void sets(LinkedList input) {
       _s=input;
    }


    public int getsCount() {
       return _sCount;
    }

    public void setsCount(int input) {
       _sCount=input;
    }

    public String getIntercomDNID() {
        return intercomDNID;
    }

    public void setIntercomDNID(String intercomDNID) {
        this.intercomDNID = intercomDNID;
    }

} // end class
