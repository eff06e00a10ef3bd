/*
 * Carries the fields of one infrastructuredevice entry plus a list of FindListDisplayCols result
 * rows and a dispCols string. getResult(int) reads rows by position and turns a bad index into
 * null plus a log entry, and compareTo orders forms by name.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class SwitchesAccessPointForm extends BaseItemForm {
    /**
     * Shared by all instances; getResult(int) uses it to log out-of-range lookups.
     */
    private static Log LOG = LogFactory.getLog(SwitchesAccessPointForm.class);


    private static final String PRIMARY_TABLE = "infrastructuredevice";

    private String name;
    private String bssidwithmask;
    private String ipv4address;
    private String waplocation;
    private String datetimestamp;
    private String isactive;
    /**
     * Starts as an empty list, so getResult(int) on a new form logs and returns null instead of
     * failing on a null list.
     */
    private List<FindListDisplayCols> result = new ArrayList<FindListDisplayCols>();
    private String dispCols;

    /**
     * Sets no field and does not touch the inherited pkid; the six-argument constructor sets pkid
     * to null.
     */
    public SwitchesAccessPointForm() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBssidwithmask() {
        return bssidwithmask;
    }

    public void setBssidwithmask(String bssidwithmask) {
        this.bssidwithmask = bssidwithmask;
    }
    public String getIpv4address() {
        return ipv4address;
    }

    public void setIpv4address(String ipv4address) {
        this.ipv4address = ipv4address;
    }
    public String getWaplocation() {
        return waplocation;
    }

    public void setWaplocation(String waplocation) {
        this.waplocation = waplocation;
    }
    public String getDatetimestamp() {
        return datetimestamp;
    }

    public void setDatetimestamp(String datetimestamp) {
        this.datetimestamp = datetimestamp;
    }
    public String getIsactive() {
        return isactive;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    public String getDispCols() {
        return dispCols;
    }

    public void setDispCols(String cols) {
        dispCols = cols;
    }



    public SwitchesAccessPointForm(String name, String bssidwithmask, String ipv4address,String waplocation,String datetimestamp,String isactive) {
        this.pkid = null;
        this.name = name;
        this.bssidwithmask = bssidwithmask;
        this.ipv4address = ipv4address;
        this.waplocation = waplocation;
        this.datetimestamp = datetimestamp;
        this.isactive = isactive;

    }

    public List<String> getIgnoreList() {
        return null;
    }

    /**
     * Both names must be non-null, or String.compareTo throws NullPointerException; for example
     * "ap1" against "ap2" gives a negative result.
     */
    public int compareTo(SwitchesAccessPointForm o) {
        return name.compareTo(o.name);
    }

    public List getResult() {
        return result;
    }

    /**
     * Stores the list as given, null included; getResult(int) later casts each element to
     * FindListDisplayCols, so other element types fail there with ClassCastException.
     */
    public void setResult(List resultList) {
        result = resultList;
    }

    /**
     * Returns the result row at the given index, or null if there is none.
     */
    public FindListDisplayCols getResult(int idx) {
        // Negative and too-large indexes both end in the catch, so idx 3 on a two-row list logs
        // and returns null; a null list skips the lookup and returns null without logging.
        FindListDisplayCols fdc = null;
        try {
            if (result != null)
                fdc = result.get(idx);
        } catch (IndexOutOfBoundsException ie) {
        	LOG.error(ie);
        }
        return fdc;
    }

    /**
     * Returns the table name that holds most of the data for the form.
     *
     * @return the name of the primary table
     */
    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }
}
