/*
 * Bean carrying a result number, a description and an untyped payload.
 */
package com.cisco.ccm.admin.beans;

public class IpmaOpResult {
    /**
     * Defaults to 0 until setNumber runs.
     */
    private int    _number;
    private String _description;
    private Object _data;

    // The Constructor.
    public IpmaOpResult() {
        ;                                                                       // Empty Constructor
    }

    // The accessor and mutator methods.
    public int getNumber() {
       return _number;
    }

    public void setNumber(int input) {
       _number=input;
    }


    public String getDescription() {
       return _description;
    }

    public void setDescription(String input) {
       _description=input;
    }


    /**
     * Returns whatever Object was stored, so callers must cast it to the type they expect; it is
     * null until setData runs.
     */
    public Object getData() {
       return _data;
    }

    public void setData(Object input) {
       _data=input;
    }
} // end class
