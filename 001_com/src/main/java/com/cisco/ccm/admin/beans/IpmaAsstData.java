/*
 * Bean holding a number, a list, a prefix and a trim setting, each with its own default.
 */
package com.cisco.ccm.admin.beans;

import java.util.LinkedList;

public class IpmaAsstData {
    /**
     * Starts at -100 instead of 0 until setNumber runs.
     */
    private int number = -100;
    private LinkedList line = null;
    private String prefix = "";
    private String trimManagerLine = "0";

    // The Constructor.
    public IpmaAsstData() {
        ;                                                                       // Empty Constructor
    }

    // The accessor and mutator methods.
    public int getNumber() {
        return this.number;
    }

    public void setNumber(int _input) {
        this.number=_input;
    }


    /**
     * Returns the stored list itself, so changes made through the returned list are seen by this
     * bean; it is null until setLine runs.
     */
    public LinkedList getLine() {
        return this.line;
    }

    public void setLine(LinkedList _input) {
        this.line=_input;
    }


    public String getPrefix() {
        return this.prefix;
    }

    public void setPrefix(String _input) {
        this.prefix=_input;
    }

    public String getTrimManagerLine() {
        return this.trimManagerLine;
    }

    public void setTrimManagerLine(String _input) {
        this.trimManagerLine=_input;
    }


} // end class
