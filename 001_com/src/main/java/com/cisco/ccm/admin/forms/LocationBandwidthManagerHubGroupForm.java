/*
 * Form bean holding one location bandwidth manager hub group for add and update pages: a name, a
 * description, primary, secondary and tertiary host-or-IP strings, two service lists kept both as
 * ArrayList objects and as String forms, and an in-use flag. Plain getters and setters move values
 * in and out with no conversion between fields. getPrimaryTable names the backing table, and the
 * static list names the getters handed out as ignored.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class LocationBandwidthManagerHubGroupForm extends BaseItemForm {
    private String name = null;

    private String description = null;

    private String hostorip_primary = null;

    private String hostorip_secondary = null;

    private String hostorip_tertiary = null;

    /**
     * Services held as list objects, next to servicesuselist and servicesnotuselist, which hold
     * string forms; the four are separate fields and no method here converts one into another.
     */
    private ArrayList servicesnotuseinlbm = null;

    private ArrayList servicesuseinlbm = null;

    private String servicesuselist = null;

    private String servicesnotuselist = null;
    
    /**
     * Kept as a String, not a Boolean; its getter is one of the names on the ignore list.
     */
    private String isbeingused = null;
    
    /**
     * Getter names returned by getIgnoreList and, through it, by getValidationIgnoreList; built
     * once at class load and wrapped unmodifiable, so trying to add to it at runtime throws
     * UnsupportedOperationException.
     */
    private final static List IGNORE_LIST;

    static {
        LinkedList ignore = new LinkedList();
        ignore.add("getServicesnotuseinlbm");
        ignore.add("getServicesuseinlbm");
        ignore.add("getServicesuselist");
        ignore.add("getServicesnotuselist");
        ignore.add("getIsbeingused");
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }

    public LocationBandwidthManagerHubGroupForm() {
        super();
    }
    /**
     * reset the instance variables
     */

    public void reset() {
        // Sets the name, description, host and service fields back to null, the same values they
        // start with in a new bean.
        this.name = null;
        this.description = null;
        this.hostorip_primary = null;
        this.hostorip_secondary = null;
        this.hostorip_tertiary = null;
        this.servicesnotuseinlbm = null;
        this.servicesuseinlbm = null;
        this.servicesuselist = null;
        this.servicesnotuselist = null;
    }

    /**
     * Fixed lowercase table name, independent of any field value.
     */
    public String getPrimaryTable() {
        return "lbmhubgroup";
    }

    /**
     * method to get the ignore list.
     */
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    /**
     * method to get the OnValidate ignoreList
     */
    public List getValidationIgnoreList() {
        // Delegates, so validation skips exactly the getters in IGNORE_LIST; changing that list
        // changes both results.
        return getIgnoreList();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHostorip_primary() {
        return hostorip_primary;
    }

    public void setHostorip_primary(String hostorip_primary) {
        this.hostorip_primary = hostorip_primary;
    }

    public String getHostorip_secondary() {
        return hostorip_secondary;
    }

    public void setHostorip_secondary(String hostorip_secondary) {
        this.hostorip_secondary = hostorip_secondary;
    }

    public String getHostorip_tertiary() {
        return hostorip_tertiary;
    }

    public void setHostorip_tertiary(String hostorip_tertiary) {
        this.hostorip_tertiary = hostorip_tertiary;
    }

    public ArrayList getServicesnotuseinlbm() {
        return servicesnotuseinlbm;
    }

    public void setServicesnotuseinlbm(ArrayList servicesnotuseinlbm) {
        this.servicesnotuseinlbm = servicesnotuseinlbm;
    }

    public ArrayList getServicesuseinlbm() {
        return servicesuseinlbm;
    }

    public void setServicesuseinlbm(ArrayList servicesuseinlbm) {
        this.servicesuseinlbm = servicesuseinlbm;
    }

    public String getServicesnotuselist() {
        return servicesnotuselist;
    }

    public void setServicesnotuselist(String servicesnotuselist) {
        this.servicesnotuselist = servicesnotuselist;
    }

    public String getServicesuselist() {
        return servicesuselist;
    }

    public void setServicesuselist(String servicesuselist) {
        this.servicesuselist = servicesuselist;
    }

    public String getIsbeingused() {
        return isbeingused;
    }

    public void setIsbeingused(String isbeingused) {
        this.isbeingused = isbeingused;
    }

}
