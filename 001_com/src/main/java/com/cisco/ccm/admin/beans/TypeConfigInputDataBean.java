/*
 * Plain mutable holder for five values: an enumerator, a name, a localized name, a file name and a
 * tkconfiginputdatagrouping number, each read and written through its own getter and setter with
 * no checks.
 */
package com.cisco.ccm.admin.beans;

public class TypeConfigInputDataBean {
    /**
     * Numeric fields start at 0 and string fields at null, so an unset value looks the same as an
     * explicit 0 or null.
     */
    private long enumerator = 0;
    private String name = null;
    /**
     * Set separately from name; nothing keeps the two in step.
     */
    private String localizedName = null;
    private String filename = null;
    private long tkconfiginputdatagrouping = 0;

    /** enumerator methods **/
    public long getEnumerator() {
        return enumerator;
    }
    public void setEnumerator(long _input) {
        enumerator = _input;
    }

    /** filename methods **/
    public String getFilename() {
        return filename;
    }
    /**
     * Stores the argument as given, null included.
     */
    public void setFilename(String _input) {
        filename = _input;
    }

    /** name methods **/
    public String getName() {
        return name;
    }
    public void setName(String _input) {
        name = _input;
    }

    /** tkconfiginputdatagrouping methods **/
    public long getTkconfiginputdatagrouping() {
        return tkconfiginputdatagrouping;
    }
    public void setTkconfiginputdatagrouping(long _input) {
        tkconfiginputdatagrouping = _input;
    }

    /** localizedName methods **/
    public String getLocalizedName() {
        return localizedName;
    }
    public void setLocalizedName(String _input) {
        localizedName = _input;
    }
}
