/*
 * Holds the settings of a CTI route point as strings, plus two ArrayList properties, with a
 * JavaBean get/set pair per value on top of BaseItemForm. The constructor runs reset(), which
 * nulls the inherited pkid and most fields while setting usedevicepoolcgpntransformcss to "false".
 * IGNORE_LIST names three getters, getUpdateIgnoreList names the tkmodel property, and
 * getPrimaryTable returns "device". The associateddn and orderedlist lists are stored and returned
 * by reference, so a change made to a returned list shows in the form.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**********************************************************************
* Form		:CtiRoutePointForm.java
*
* Class	:CtiRoutePointForm
*
* Purpose	: Struts Form bean class for Cti Route Point pages.
*			  This class has all data needed for CtiRoutePoint
*
**********************************************************************/
public final class CtiRoutePointForm extends BaseItemForm {

    // Fields
    private String tkproduct;

    private String tkmodel;

    private String tkclass;

    private String name;

    private String description;

    private String fkdevicepool;

    private String fkcallingsearchspace;

    private String fklocation;

    /**
     * The constructor calls reset(), which sets this to null, so the initializer value "1" is
     * never seen on a constructed form.
     */
    private String tkuserlocale = "1";

    private String fkmediaresourcelist;

    private String networkholdmohaudiosourceid;

    private String userholdmohaudiosourceid;

    private String tkdeviceprotocol;

    private String tkstatus_callinfoprivate;

    private String tkstatus_builtinbridge;

    private String fkcommondeviceconfig;

    // The associated directory numbers
    private ArrayList associateddn;

    private String tkpreemption;

    private String tkstatus_usetrustedrelaypoint = null;

    private String usedevicepoolcgpntransformcss;

    private String fkcallingsearchspace_cgpntransform;

    private String fkgeolocation;

    private static final String PRIMARY_TABLE = "device";

    // Getters to be ignored
    private static final List IGNORE_LIST;
    /**
     * Not cleared by reset(), so a reused form keeps its previous orderedlist until setOrderedlist
     * replaces it.
     */
    private ArrayList       orderedlist;

    static {
        // Built once when the class loads; the entries are getter method names, not property
        // names, unlike getUpdateIgnoreList, which holds the property name tkmodel.
        ArrayList aList = new ArrayList();
        aList.add("getAssociateddn");
        aList.add("getOrderedlist");
        aList.add("getTkstatus_callinfoprivate");
        // The wrapper makes the shared list read-only: an add or remove on the list from
        // getIgnoreList throws UnsupportedOperationException, so every instance sees the same
        // three names.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    // CLASS CONSTRUCTORS

    public CtiRoutePointForm() {
        this.reset();
    }

    // METHODS

    public final void reset() {
        // Clears the inherited pkid as well as this class's own fields.
        this.pkid = null;
        this.tkproduct = null;
        this.tkmodel = null;
        this.name = null;
        this.description = null;
        this.fkdevicepool = null;
        this.fkcallingsearchspace = null;
        this.fklocation = null;
        this.tkuserlocale = null;
        this.fkmediaresourcelist = null;
        this.networkholdmohaudiosourceid = null;
        this.userholdmohaudiosourceid = null;
        this.tkdeviceprotocol = null;
        this.tkclass = null;
        this.tkstatus_builtinbridge = null;
        this.tkstatus_callinfoprivate = null;
        this.associateddn = null;
        this.tkpreemption = null;
        this.fkcommondeviceconfig = null;
        this.tkstatus_usetrustedrelaypoint = null;
        // Set to "false" rather than null so this flag always has a value after reset;
        // fkcallingsearchspace_cgpntransform and orderedlist are not among the fields cleared
        // here.
        this.usedevicepoolcgpntransformcss = "false";
        this.fkgeolocation = null;
    }

    /* Configuration Methods */

    public final List getIgnoreList() {
        return IGNORE_LIST;
    }

    /**
     * Returns null, as DHCPServerForm, DHCPSubnetForm and DeviceDefaultsForm also do.
     */
    public final String getProcedure() {
        return null;
    }

    public final String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

    /* Getters and Setters */

    public final String getFkcallingsearchspace() {
        return this.fkcallingsearchspace;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getFkdevicepool() {
        return this.fkdevicepool;
    }

    public final String getFklocation() {
        return this.fklocation;
    }

    public final String getFkmediaresourcelist() {
        return this.fkmediaresourcelist;
    }

    public final String getNetworkholdmohaudiosourceid() {
        return networkholdmohaudiosourceid;
    }

    public final String getUserholdmohaudiosourceid() {
        return this.userholdmohaudiosourceid;
    }

    public final void setFkcallingsearchspace(String _input) {
        this.fkcallingsearchspace = _input;
    }

    public final void setDescription(String _input) {
        this.description = _input;
    }

    public final void setFkdevicepool(String _input) {
        this.fkdevicepool = _input;
    }

    public final void setFklocation(String _input) {
        this.fklocation = _input;
    }

    public final void setFkmediaresourcelist(String _input) {
        this.fkmediaresourcelist = _input;
    }

    public final void setNetworkholdmohaudiosourceid(String _input) {
        this.networkholdmohaudiosourceid = _input;
    }

    public final void setUserholdmohaudiosourceid(String _input) {
        this.userholdmohaudiosourceid = _input;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String _input) {
        this.name = _input;
    }

    public final String getTkproduct() {
        return this.tkproduct;
    }

    /**
     * @return the fkcommondeviceconfig
     */
    public String getFkcommondeviceconfig() {
        return fkcommondeviceconfig;
    }

    /**
     * @param fkcommondeviceconfig the fkcommondeviceconfig to set
     */
    public void setFkcommondeviceconfig(String fkcommondeviceconfig) {
        this.fkcommondeviceconfig = fkcommondeviceconfig;
    }

    public final void setTkproduct(String _input) {
        this.tkproduct = _input;
    }

    public final String getTkmodel() {
        return this.tkmodel;
    }

    public final void setTkmodel(String _input) {
        this.tkmodel = _input;
    }

    public final String getTkdeviceprotocol() {
        return this.tkdeviceprotocol;
    }

    public final void setTkdeviceprotocol(String _input) {
        this.tkdeviceprotocol = _input;
    }

    public final String getTkclass() {
        return this.tkclass;
    }

    public final void setTkclass(String _input) {
        this.tkclass = _input;
    }

    public final String getTkstatus_builtinbridge() {
        return this.tkstatus_builtinbridge;
    }

    public final String getTkstatus_callinfoprivate() {
        return this.tkstatus_callinfoprivate;
    }

    public final void setTkstatus_builtinbridge(String _input) {
        this.tkstatus_builtinbridge = _input;
    }

    public final void setTkstatus_callinfoprivate(String _input) {
        this.tkstatus_callinfoprivate = _input;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller adding a directory number entry
     * changes the form's state directly; setAssociateddn likewise keeps the caller's list object.
     */
    public final ArrayList getAssociateddn() {
        return this.associateddn;
    }

    public final void setAssociateddn(ArrayList list) {
        this.associateddn = list;
    }

    public String getTkpreemption() {
        return tkpreemption;
    }

    public void setTkpreemption(String _input) {
        this.tkpreemption = _input;
    }

    public ArrayList getOrderedlist() {
        return orderedlist;
    }

    public void setOrderedlist(ArrayList _input) {
        this.orderedlist = _input;
    }

    /**
     * The inherited updateIgnoreList is cleared and refilled on each call, so it always ends with
     * the single entry "tkmodel" however often this runs, and any entry a caller added to the
     * returned list is dropped on the next call.
     */
    public List getUpdateIgnoreList() {
        // Refill the list of fields to be ignored on update.
    	updateIgnoreList.clear();
    	updateIgnoreList.add("tkmodel");
    	
        return updateIgnoreList;
    }

    public String getTkuserlocale() {
        return tkuserlocale;
    }

    public void setTkuserlocale(String _input) {
        this.tkuserlocale = _input;
    }

    public String getTkstatus_usetrustedrelaypoint() {
        return tkstatus_usetrustedrelaypoint;
    }

    public void setTkstatus_usetrustedrelaypoint(String _input) {
        this.tkstatus_usetrustedrelaypoint = _input;
    }

    public String getUsedevicepoolcgpntransformcss() {
        return this.usedevicepoolcgpntransformcss;
    }

    public void setUsedevicepoolcgpntransformcss(String _input) {
        this.usedevicepoolcgpntransformcss = _input;
    }

    public String getFkcallingsearchspace_cgpntransform() {
        return this.fkcallingsearchspace_cgpntransform;
    }

    public void setFkcallingsearchspace_cgpntransform(String _input) {
        this.fkcallingsearchspace_cgpntransform = _input;
    }

    public String getFkgeolocation() {
        return this.fkgeolocation;
    }

    public void setFkgeolocation(String fkgeolocation) {
        this.fkgeolocation = fkgeolocation;
    }
}
