package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form bean for an intercom directory number, backed by the numplan table. All values are kept as
 * strings, with "true"/"false" used for flags, except isBulkLineTemplate, which is a boolean, and
 * the list properties.
 */
public class IntercomDirectoryNumberForm extends BaseItemForm {
    /**
     * Names the table that the inherited form logic treats as primary. Changing it moves every
     * non-ignored property to a different table.
     */
    public String getPrimaryTable() {
        return "numplan";
    }
    
    /**
     * Getter method names, not property names, whose values the inherited form logic skips.
     * Entries must match the getter spelling exactly, including case and the "get" prefix, or the
     * property will not be skipped.
     */
    private static final List IGNORE_LIST;
    static {
        // Raw ArrayList, filled once during class initialisation. It is wrapped as unmodifiable at
        // the end, so this local is the only reference that can ever change it.
        ArrayList aList = new ArrayList();
        aList.add("getTkProduct");
        aList.add("getAssociatedDevices");
        aList.add("getAssociatedLineGroups");
        aList.add("getEndpattern");
        aList.add("getSelectedDeviceAssociation");
        aList.add("getSelectedLGAssociation");
        aList.add("getFkpickupgroup");
        aList.add("getFkcss_scfaList");
        aList.add("getUnityIntegrated");
        aList.add("getFkappserver");
        aList.add("getFkappserver_name");
        aList.add("getObjectid");
        // linetemplatename has no column of its own. Its getter returns dnorpattern, so the value
        // is carried by dnorpattern instead.
        aList.add("getLinetemplatename"); // ignore linetemplatename bean property
       aList.add("getIsLA");
        aList.add("getFkdevice");
     {
          aList.add("getFknumplan");
          aList.add("getNumplanindex");

	    aList.add("getLabel");
	    aList.add("getDisplay");
	    aList.add("getLabelascii");
	    aList.add("getDisplayascii");
     }
        aList.add("getE164mask");
        aList.add("getTkmwlpolicy");
        aList.add("getMaxnumcalls");
        aList.add("getBusytrigger");
        aList.add("getCallinfodisplaymask");
        aList.add("getTkClass");
        aList.add("getDeviceName");
        aList.add("getCallername");
        aList.add("getCallernumber");
        aList.add("getRedirectnumber");
        aList.add("getDialednumber");
        aList.add("getRoutePartitionName");
     {
        aList.add("getPropagateDisplay");
        aList.add("getPropagateDisplayASCII");
        aList.add("getPropagateLabel");
        aList.add("getPropagateLabelASCII");
        aList.add("getPropagateE164mask");
    }
        aList.add("getPropagateButton");
        aList.add("getShared");
        aList.add("getLapkid");
        aList.add("getUseprovisionedvals");
        aList.add("getIsBulkLineTemplate");
        aList.add("getDnchanged");
        aList.add("getFkroutepartitionchanged");
        aList.add("getSaveClicked");
        aList.add("getRemoveDeviceAssociation");
        aList.add("getRemovelist");
        aList.add("getRemovememberlist");
        aList.add("getNewdn");
        aList.add("getAddNewDN");
        aList.add("getMaxnumcallsrange");
        aList.add("getTkstatus_audiblemwi");
        aList.add("getPropagateAudibleMWIPolicy");
        aList.add("getTkrecordingflag");
        aList.add("getFkrecordingprofile");
        aList.add("getFkcallingsearchspace_monitoring");
        aList.add("getSpeeddial");
        aList.add("getCfadestination");
        aList.add("getCfavoicemailenabled");
        aList.add("getFkcallingsearchspace_scfa");
        aList.add("getFkcallingsearchspace_cfa");

        // Wrapping the list means a caller that tries to add or remove an entry gets
        // UnsupportedOperationException. To extend the list, add entries above this line.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }
    /**
     * Returns the same shared unmodifiable instance on every call, for every form object.
     */
    public List getIgnoreList() {
        return IGNORE_LIST;
    }
    /**
     * Always null. The inherited logic receives no stored-procedure name for this form.
     */
    public String getProcedure() {
        return null;
    }
    
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        isBulkLineTemplate = false;
        dnorpattern = null;
        linetemplatename = null;
        description = null;
        endpattern = null;
        fkroutepartition = null;
        fkvoicemessagingprofile = null;
        fkcallingsearchspace_sharedlineappear = null;
        fkaarneighborhood = null;
        userholdmohaudiosourceid = null;
        networkholdmohaudiosourceid = null;
        cfavoicemailenabled = "false";
        cfadestination = null;
        fkcallingsearchspace_cfa = null;
        cfbvoicemailenabled = "false";
        cfbdestination = null;
        fkcallingsearchspace_cfb = null;
        cfnavoicemailenabled = "false";
        cfnadestination = null;
        fkcallingsearchspace_cfna = null;
        cfdfvoicemailenabled = "false";
        devicefailuredn = null;
        fkcallingsearchspace_devicefailure = null;
        cfnaduration = null;
        fkpickupgroup = null;
        cfaptdestination = null;
        fkcallingsearchspace_cfapt = null;
        cfaptduration = null;
        // Clears the existing lists in place instead of replacing them. This requires both lists
        // to be non-null. After setAssociatedDevices(null) or setAssociatedLineGroups(null), reset
        // throws NullPointerException.
        associatedDevices.clear();
        associatedLineGroups.clear();
        selectedDeviceAssociation = null;
        allowcticontrolflag = "false";
        fkMatrix_Presence = null;
        alertingname = null;
        alertingnameascii = null;
        cfbintvoicemailenabled = "false";
        cfbintdestination = null;
        fkcallingsearchspace_cfbint = null;
        cfnaintvoicemailenabled = "false";
        cfnaintdestination = null;
        fkcallingsearchspace_cfnaint = null;
        pffintvoicemailenabled = "false";
        pffintdestination = null;
        fkcallingsearchspace_pffint = null;
        pffvoicemailenabled = "false";
        pffdestination = null;
        fkcallingsearchspace_pff = null;
        newdn = null;
        addNewDN = "false";
        // The reset value "false" differs from the field initialiser "true". A freshly built form
        // and a reset one start from different values here.
        aarkeepcallhistory = "false";
        // keyFldName is inherited. It names dnorpattern as the key property of the record.
        keyFldName = "dnorpattern";
        fkdevice = null;
        numplanindex = null;
        label = null;
        fknumplan = null;
        display = null;
        e164mask = null;
        tkmwlpolicy = null;
        // maxnumcalls and busytrigger return to "1", the same as their initial values.
        maxnumcalls = "1";
        busytrigger = "1";
        callinfodisplaymask = null;
        tkProduct = null;
        tkClass = null;
        // The reset values differ from the initialisers: callername and dialednumber start as
        // "true" but reset to "false".
        callername = "false";
        callernumber = "false";
        redirectnumber = "false";
        dialednumber = "false";
        routePartitionName = null;
        propagateDisplay = "false";
        propagateDisplayASCII = "false";
        propagateLabel = "false";
        propagateLabelASCII = "false";
        propagateE164mask = "false";
        propagateButton = null;
        shared = "false";
        isLA = "false";
        useprovisionedvals = "false";
        lapkid = null;
        dnchanged = "false";
        fkroutepartitionchanged = "false";
        saveClicked = "false";
        tkrecordingflag = null;
        fkrecordingprofile = null;
        fkcallingsearchspace_monitoring = null;
        removeDeviceAssociation = null;
        fkdevice_intercomdefault = null;
        tkstatus_audiblemwi = null;
        propagateAudibleMWIPolicy = "false";
        speeddial = null;
    }
    
    /**
     * Defaults to the intercom pattern-usage type as a decimal string. reset never restores it, so
     * a value set through setTkPatternUsage survives reuse.
     */
    private String tkPatternUsage = String.valueOf(TypePatternUsage.PATTERN_DEVICE_INTERCOM);
    private String dnorpattern = null;
    private String description = null;
    private String endpattern = null;
    private String fkroutepartition = null;
    private String fkvoicemessagingprofile = null;
    private String fkcallingsearchspace_sharedlineappear = null;
    private String fkaarneighborhood = null;
    private String userholdmohaudiosourceid = null;
    private String networkholdmohaudiosourceid = null;
    private String cfavoicemailenabled = "false";
    private String cfadestination = null;
    private String fkcallingsearchspace_cfa = null;
    private String cfbvoicemailenabled = "false";
    private String cfbdestination = null;
    private String fkcallingsearchspace_cfb = null;
    private String cfnavoicemailenabled = "false";
    private String cfnadestination = null;
    private String fkcallingsearchspace_cfna = null;
    private String cfdfvoicemailenabled = "false";
    private String devicefailuredn = null;
    private String fkcallingsearchspace_devicefailure = null;
    private String cfnaduration = null;
    private String fkpickupgroup = null;
    private String cfaptdestination = null;
    private String fkcallingsearchspace_cfapt = null;
    private String cfaptduration = null;
    /**
     * Starts as "true" and is not touched by reset.
     */
    private String isCallable = "true";
    private String selectedDeviceAssociation = null;
    private String selectedLGAssociation = null;
    /**
     * Created eagerly so that reset can call clear without a null check.
     */
    private ArrayList associatedDevices = new ArrayList();
    private ArrayList associatedLineGroups = new ArrayList();
    private String allowcticontrolflag = "false";
    private String fkMatrix_Presence = null;
    private String alertingname = null;
    private String alertingnameascii = null;
    private String cfbintvoicemailenabled = "false";
    private String cfbintdestination = null;
    private String fkcallingsearchspace_cfbint = null;
    private String cfnaintvoicemailenabled = "false";
    private String cfnaintdestination = null;
    private String fkcallingsearchspace_cfnaint = null;
    private String pffintvoicemailenabled = "false";
    private String pffintdestination = null;
    private String fkcallingsearchspace_pffint = null;
    private String pffvoicemailenabled = "false";
    private String pffdestination = null;
    private String fkcallingsearchspace_pff = null;
    private String fkcallingsearchspace_scfa = null;
    private ArrayList fkcss_scfaList = new ArrayList();
    private String isLA = "false";
    private boolean isBulkLineTemplate = false;
    private String unityIntegrated = "false";
    private String fkappserver = null; 
    private String fkappserver_name = null;
    private String objectid = null;
    private String newdn = null;
    private String linetemplatename = null;
    private String hrduration = null;
    private String hrinterval = null;
    private String aarvoicemailenabled = "false";
    private String aardestinationmask = null;
    /**
     * Starts as "true" but reset sets it to "false".
     */
    private String aarkeepcallhistory = "true";
    private String cfurintvoicemailenabled = "false";
    private String cfurintdestination = null; 
    private String fkcallingsearchspace_cfurint = null;
    private String cfurvoicemailenabled = "false";
    private String cfurdestination = null;
    private String fkcallingsearchspace_cfur = null;
    private String tkautoanswer = null;
    private String fkdevice_intercomdefault = null;
    
    
    
     /**
      * The fields from here on are all skipped by getIgnoreList. They are presentation and
      * association data, not numplan columns written by the inherited logic.
      */
     private String fkdevice = null;
     private String fknumplan = null;
     private String numplanindex = null;
     private String label = null;
     private String display = null;
     private String labelascii = null;
     private String displayascii = null;
     private String e164mask = null;
     private String tkmwlpolicy = null;
     private String maxnumcalls = "1";
     private String busytrigger = "1";
     private String callinfodisplaymask = null;
     private String tkProduct = null;
     private String tkClass = null;
     private String deviceName = null;
     /**
      * Initial flags: callername "true", callernumber "false", redirectnumber "false",
      * dialednumber "true". reset sets all four to "false".
      */
     private String callername = "true";
     private String callernumber = "false";
     private String redirectnumber = "false";
     private String dialednumber = "true";
     private String routePartitionName = null;
     private String propagateDisplay = "false";
     private String propagateDisplayASCII = "false";
     private String propagateLabel = "false";
     private String propagateLabelASCII = "false";
     private String propagateE164mask = "false";
     private String propagateButton = null;
     private String shared = "false";
    private String lapkid = null;
    private String tkrecordingflag = null;
    private String  fkrecordingprofile = null;
    private String  fkcallingsearchspace_monitoring = null;
    private String useprovisionedvals = "false";
    private String dnchanged = "false";
    /**
     * fkroutepartitionchanged and addNewDN are public, so they can be written directly as well as
     * through their setters.
     */
    public String fkroutepartitionchanged = "false";
    public String addNewDN = "false";
    private String saveClicked = "false";
    private String removeDeviceAssociation = null;
    /**
     * Starts as null, unlike the other lists. reset does not touch it, so getRemovelist may return
     * null.
     */
    private ArrayList removelist = null;
    /**
     * No initialiser, so this starts as null and reset does not touch it.
     */
    private String removememberlist;
    private String maxnumcallsrange = null;
    private String tkstatus_audiblemwi = null;
    private String propagateAudibleMWIPolicy = "false";
    private String speeddial = null;
    
    /**
     * Getter for property dnorpattern.
     * @return Value of property dnorpattern.
     */
    public java.lang.String getDnorpattern() {
        return dnorpattern;
    }
    
    public String getMaxnumcallsrange()
    {
        return maxnumcallsrange;
    }
    
    public void setMaxnumcallsrange(String value)
    {
        maxnumcallsrange = value;
    }
    
    /**
     * Setter for property dnorpattern.
     * @param dnorpattern New value of property dnorpattern.
     */
    public void setDnorpattern(java.lang.String _input) {
        this.dnorpattern = _input;
    }
    
    /**
     * Getter for property fkroutepartition.
     * @return Value of property fkroutepartition.
     */
    public java.lang.String getFkroutepartition() {
        return fkroutepartition;
    }
    
    /**
     * Setter for property fkroutepartition.
     * @param fkroutepartition New value of property fkroutepartition.
     */
    public void setFkroutepartition(java.lang.String _input) {
        this.fkroutepartition = _input;
    }
    
    /**
     * Getter for property fkvoicemessagingprofile.
     * @return Value of property fkvoicemessagingprofile.
     */
    public java.lang.String getFkvoicemessagingprofile() {
        return fkvoicemessagingprofile;
    }
    
    /**
     * Setter for property fkvoicemessagingprofile.
     * @param fkvoicemessagingprofile New value of property fkvoicemessagingprofile.
     */
    public void setFkvoicemessagingprofile(java.lang.String _input) {
        this.fkvoicemessagingprofile = _input;
    }
    
    /**
     * Getter for property fkcallingsearchspace_sharedlineappear.
     * @return Value of property fkcallingsearchspace_sharedlineappear.
     */
    public java.lang.String getFkcallingsearchspace_sharedlineappear() {
        return fkcallingsearchspace_sharedlineappear;
    }
    
    /**
     * Setter for property fkcallingsearchspace_sharedlineappear.
     * @param fkcallingsearchspace_sharedlineappear New value of property fkcallingsearchspace_sharedlineappear.
     */
    public void setFkcallingsearchspace_sharedlineappear(java.lang.String _input) {
        this.fkcallingsearchspace_sharedlineappear = _input;
    }
    
    /**
     * Getter for property fkaarneighborhood.
     * @return Value of property fkaarneighborhood.
     */
    public java.lang.String getFkaarneighborhood() {
        return fkaarneighborhood;
    }
    
    /**
     * Setter for property fkaarneighborhood.
     * @param fkaarneighborhood New value of property fkaarneighborhood.
     */
    public void setFkaarneighborhood(java.lang.String _input) {
        this.fkaarneighborhood = _input;
    }
    
   
    /**
     * Getter for property userholdmohaudiosourceid.
     * @return Value of property userholdmohaudiosourceid.
     */
    public java.lang.String getUserholdmohaudiosourceid() {
        return userholdmohaudiosourceid;
    }
    
    /**
     * Setter for property userholdmohaudiosourceid.
     * @param userholdmohaudiosourceid New value of property userholdmohaudiosourceid.
     */
    public void setUserholdmohaudiosourceid(java.lang.String _input) {
        this.userholdmohaudiosourceid = _input;
    }
    
    /**
     * Getter for property networkholdmohaudiosourceid.
     * @return Value of property networkholdmohaudiosourceid.
     */
    public java.lang.String getNetworkholdmohaudiosourceid() {
        return networkholdmohaudiosourceid;
    }
    
    /**
     * Setter for property networkholdmohaudiosourceid.
     * @param networkholdmohaudiosourceid New value of property networkholdmohaudiosourceid.
     */
    public void setNetworkholdmohaudiosourceid(java.lang.String _input) {
        this.networkholdmohaudiosourceid = _input;
    }
    
    /**
     * Getter for property cfavoicemailenabled.
     * @return Value of property cfavoicemailenabled.
     */
    public java.lang.String getCfavoicemailenabled() {
        return cfavoicemailenabled;
    }
    
    /**
     * Setter for property cfavoicemailenabled.
     * @param cfavoicemailenabled New value of property cfavoicemailenabled.
     */
    public void setCfavoicemailenabled(java.lang.String _input) {
        this.cfavoicemailenabled = _input;
    }
    
    /**
     * Getter for property cfadestination.
     * @return Value of property cfadestination.
     */
    public java.lang.String getCfadestination() {
        return cfadestination;
    }
    
    /**
     * Setter for property cfadestination.
     * @param cfadestination New value of property cfadestination.
     */
    public void setCfadestination(java.lang.String _input) {
        this.cfadestination = _input;
    }
    
    /**
     * Getter for property fkcallingsearchspace_cfa.
     * @return Value of property fkcallingsearchspace_cfa.
     */
    public java.lang.String getFkcallingsearchspace_cfa() {
        return fkcallingsearchspace_cfa;
    }
    
    /**
     * Setter for property fkcallingsearchspace_cfa.
     * @param fkcallingsearchspace_cfa New value of property fkcallingsearchspace_cfa.
     */
    public void setFkcallingsearchspace_cfa(java.lang.String _input) {
        this.fkcallingsearchspace_cfa = _input;
    }
    
    /**
     * Getter for property cfbvoicemailenabled.
     * @return Value of property cfbvoicemailenabled.
     */
    public java.lang.String getCfbvoicemailenabled() {
        return cfbvoicemailenabled;
    }
    
    /**
     * Setter for property cfbvoicemailenabled.
     * @param cfbvoicemailenabled New value of property cfbvoicemailenabled.
     */
    public void setCfbvoicemailenabled(java.lang.String _input) {
        this.cfbvoicemailenabled = _input;
    }
    
    /**
     * Getter for property cfbdestination.
     * @return Value of property cfbdestination.
     */
    public java.lang.String getCfbdestination() {
        return cfbdestination;
    }
    
    /**
     * Setter for property cfbdestination.
     * @param cfbdestination New value of property cfbdestination.
     */
    public void setCfbdestination(java.lang.String _input) {
        this.cfbdestination = _input;
    }
    
    /**
     * Getter for property fkcallingsearchspace_cfb.
     * @return Value of property fkcallingsearchspace_cfb.
     */
    public java.lang.String getFkcallingsearchspace_cfb() {
        return fkcallingsearchspace_cfb;
    }
    
    /**
     * Setter for property fkcallingsearchspace_cfb.
     * @param fkcallingsearchspace_cfb New value of property fkcallingsearchspace_cfb.
     */
    public void setFkcallingsearchspace_cfb(java.lang.String _input) {
        this.fkcallingsearchspace_cfb = _input;
    }
    
    /**
     * Getter for property cfnavoicemailenabled.
     * @return Value of property cfnavoicemailenabled.
     */
    public java.lang.String getCfnavoicemailenabled() {
        return cfnavoicemailenabled;
    }
    
    /**
     * Setter for property cfnavoicemailenabled.
     * @param cfnavoicemailenabled New value of property cfnavoicemailenabled.
     */
    public void setCfnavoicemailenabled(java.lang.String _input) {
        this.cfnavoicemailenabled = _input;
    }
    
    /**
     * Getter for property cfnadestination.
     * @return Value of property cfnadestination.
     */
    public java.lang.String getCfnadestination() {
        return cfnadestination;
    }
    
    /**
     * Setter for property cfnadestination.
     * @param cfnadestination New value of property cfnadestination.
     */
    public void setCfnadestination(java.lang.String _input) {
        this.cfnadestination = _input;
    }
    
    /**
     * Getter for property fkcallingsearchspace_cfna.
     * @return Value of property fkcallingsearchspace_cfna.
     */
    public java.lang.String getFkcallingsearchspace_cfna() {
        return fkcallingsearchspace_cfna;
    }
    
    /**
     * Setter for property fkcallingsearchspace_cfna.
     * @param fkcallingsearchspace_cfna New value of property fkcallingsearchspace_cfna.
     */
    public void setFkcallingsearchspace_cfna(java.lang.String _input) {
        this.fkcallingsearchspace_cfna = _input;
    }
    
    /**
     * Getter for property cfdfvoicemailenabled.
     * @return Value of property cfdfvoicemailenabled.
     */
    public java.lang.String getCfdfvoicemailenabled() {
        return cfdfvoicemailenabled;
    }
    
    /**
     * Setter for property cfdfvoicemailenabled.
     * @param cfdfvoicemailenabled New value of property cfdfvoicemailenabled.
     */
    public void setCfdfvoicemailenabled(java.lang.String _input) {
        this.cfdfvoicemailenabled = _input;
    }
    
    /**
     * Getter for property devicefailuredn.
     * @return Value of property devicefailuredn.
     */
    public java.lang.String getDevicefailuredn() {
        return devicefailuredn;
    }
    
    /**
     * Setter for property devicefailuredn.
     * @param devicefailuredn New value of property devicefailuredn.
     */
    public void setDevicefailuredn(java.lang.String _input) {
        this.devicefailuredn = _input;
    }
    
    /**
     * Getter for property fkcallingsearchspace_devicefailure.
     * @return Value of property fkcallingsearchspace_devicefailure.
     */
    public java.lang.String getFkcallingsearchspace_devicefailure() {
        return fkcallingsearchspace_devicefailure;
    }
    
    /**
     * Setter for property fkcallingsearchspace_devicefailure.
     * @param fkcallingsearchspace_devicefailure New value of property fkcallingsearchspace_devicefailure.
     */
    public void setFkcallingsearchspace_devicefailure(java.lang.String _input) {
        this.fkcallingsearchspace_devicefailure = _input;
    }
    
    /**
     * Getter for property cfnaduration.
     * @return Value of property cfnaduration.
     */
    public java.lang.String getCfnaduration() {
        return cfnaduration;
    }
    
    /**
     * Setter for property cfnaduration.
     * @param cfnaduration New value of property cfnaduration.
     */
    public void setCfnaduration(java.lang.String _input) {
        this.cfnaduration = _input;
    }
    
    /**
     * Getter for property fkpickupgroup.
     * @return Value of property fkpickupgroup.
     */
    public java.lang.String getFkpickupgroup() {
        return fkpickupgroup;
    }
    
    /**
     * Setter for property fkpickupgroup.
     * @param fkpickupgroup New value of property fkpickupgroup.
     */
    public void setFkpickupgroup(java.lang.String _input) {
        this.fkpickupgroup = _input;
    }
    
    /**
     * Getter for property cfaptdestination.
     * @return Value of property cfaptdestination.
     */
    public java.lang.String getCfaptdestination() {
        return cfaptdestination;
    }
    
    /**
     * Setter for property cfaptdestination.
     * @param cfaptdestination New value of property cfaptdestination.
     */
    public void setCfaptdestination(java.lang.String _input) {
        this.cfaptdestination = _input;
    }
    
    /**
     * Getter for property fkcallingsearchspace_cfapt.
     * @return Value of property fkcallingsearchspace_cfapt.
     */
    public java.lang.String getFkcallingsearchspace_cfapt() {
        return fkcallingsearchspace_cfapt;
    }
    
    /**
     * Setter for property fkcallingsearchspace_cfapt.
     * @param fkcallingsearchspace_cfapt New value of property fkcallingsearchspace_cfapt.
     */
    public void setFkcallingsearchspace_cfapt(java.lang.String _input) {
        this.fkcallingsearchspace_cfapt = _input;
    }
    
    /**
     * Getter for property cfaptduration.
     * @return Value of property cfaptduration.
     */
    public java.lang.String getCfaptduration() {
        return cfaptduration;
    }
    
    /**
     * Setter for property cfaptduration.
     * @param cfaptduration New value of property cfaptduration.
     */
    public void setCfaptduration(java.lang.String _input) {
        this.cfaptduration = _input;
    }
    
    /**
     * Getter for property tkPatternUsage.
     * @return Value of property tkPatternUsage.
     */
    
    public java.lang.String getTkPatternUsage() {
        return tkPatternUsage;
    }
    
    /**
     * Getter for property associatedDevices.
     * @return Value of property associatedDevices.
     */
    public java.util.ArrayList getAssociatedDevices() {
        // Returns the live list, not a copy. Changes made by the caller show up in this form and
        // are cleared by the next reset.
        return associatedDevices;
    }
    
    /**
     * Setter for property associatedDevices.
     * @param associatedDevices New value of property associatedDevices.
     */
    public void setAssociatedDevices(java.util.ArrayList list) {
        // Replaces the list that reset later clears. Passing null makes the next reset throw.
        this.associatedDevices = list;
    }
    
    /**
     * Getter for property associatedLineGroups.
     * @return Value of property associatedLineGroups.
     */
    public java.util.ArrayList getAssociatedLineGroups() {
        // Returns the live list, with the same sharing as associatedDevices.
        return associatedLineGroups;
    }
    
    /**
     * Setter for property associatedLineGroups.
     * @param associatedLineGroups New value of property associatedLineGroups.
     */
    public void setAssociatedLineGroups(java.util.ArrayList list) {
        // Passing null makes the next reset throw, because reset calls clear on this list.
        this.associatedLineGroups = list;
    }
    
    /**
     * Getter for property endpattern.
     * @return Value of property endpattern.
     */
    public java.lang.String getEndpattern() {
        return endpattern;
    }
    
    /**
     * Setter for property endpattern.
     * @param endpattern New value of property endpattern.
     */
    public void setEndpattern(java.lang.String value) {
        this.endpattern = value;
    }
    
    /**
     * Getter for property description.
     * @return Value of property description.
     */
    public java.lang.String getDescription() {
        return description;
    }
    
    /**
     * Setter for property description.
     * @param description New value of property description.
     */
    public void setDescription(java.lang.String value) {
        this.description = value;
    }
    
    /**
     * Getter for property isCallable.
     * @return Value of property isCallable.
     */
    public java.lang.String getIsCallable() {
        return isCallable;
    }
    
    /**
     * Setter for property isCallable.
     * @param isCallable New value of property isCallable.
     */
    public void setIsCallable(java.lang.String value) {
        this.isCallable = value;
    }
    
    /**
     * Getter for property selectedDeviceAssociation.
     * @return Value of property selectedDeviceAssociation.
     */
    public java.lang.String getSelectedDeviceAssociation() {
        return selectedDeviceAssociation;
    }
    
    /**
     * Setter for property selectedDeviceAssociation.
     * @param selectedDeviceAssociation New value of property selectedDeviceAssociation.
     */
    public void setSelectedDeviceAssociation(java.lang.String value) {
        this.selectedDeviceAssociation = value;
    }
    
    /**
     * Getter for property selectedLGAssociation.
     * @return Value of property selectedLGAssociation.
     */
    public java.lang.String getSelectedLGAssociation() {
        return selectedLGAssociation;
    }
    
    /**
     * Setter for property selectedLGAssociation.
     * @param selectedLGAssociation New value of property selectedLGAssociation.
     */
    public void setSelectedLGAssociation(java.lang.String value) {
        this.selectedLGAssociation = value;
    }
    
    /**
     * Getter for property allowcticontrolflag.
     * @return Value of property allowcticontrolflag.
     */
    public java.lang.String getAllowcticontrolflag() {
        return allowcticontrolflag;
    }
    
    /**
     * Setter for property allowcticontrolflag.
     * @param allowcticontrolflag New value of property allowcticontrolflag.
     */
    public void setAllowcticontrolflag(java.lang.String _allowcticontrolflag) {
        this.allowcticontrolflag = _allowcticontrolflag;
    }
    
    /**
     * Getter for property fkMatrix_Presence.
     * @return Value of property fkMatrix_Presence.
     */
    public java.lang.String getFkMatrix_Presence() {
        return fkMatrix_Presence;
    }
    
    /**
     * Setter for property fkMatrix_Presence.
     * @param fkMatrix_Presence New value of property fkMatrix_Presence.
     */
    public void setFkMatrix_Presence(java.lang.String fkMatrix) {
        this.fkMatrix_Presence = fkMatrix;
    }
    
    /**
     * Getter for property alertingname.
     * @return Value of property alertingname.
     */
    public java.lang.String getAlertingname() {
        return alertingname;
    }
    
    /**
     * Setter for property alertingname.
     * @param alertingname New value of property alertingname.
     */
    public void setAlertingname(java.lang.String _input) {
        this.alertingname = _input;
    }
    
    /**
     * Getter for property alertingnameascii.
     * @return Value of property alertingnameascii.
     */
    public java.lang.String getAlertingnameascii() {
        return alertingnameascii;
    }
    
    /**
     * Setter for property alertingnameascii.
     * @param alertingnameascii New value of property alertingnameascii.
     */
    public void setAlertingnameascii(java.lang.String _input) {
        this.alertingnameascii = _input;
    }
    
    /**
     * Getter for property cfbintvoicemailenabled.
     * @return Value of property cfbintvoicemailenabled.
     */
    public java.lang.String getCfbintvoicemailenabled() {
        return cfbintvoicemailenabled;
    }
    
    /**
     * Setter for property cfbintvoicemailenabled.
     * @param cfbintvoicemailenabled New value of property cfbintvoicemailenabled.
     */
    public void setCfbintvoicemailenabled(java.lang.String _input) {
        this.cfbintvoicemailenabled = _input;
    }
    
    /**
     * Getter for property cfbintdestination.
     * @return Value of property cfbintdestination.
     */
    public java.lang.String getCfbintdestination() {
        return cfbintdestination;
    }
    
    /**
     * Setter for property cfbintdestination.
     * @param cfbintdestination New value of property cfbintdestination.
     */
    public void setCfbintdestination(java.lang.String _input) {
        this.cfbintdestination = _input;
    }
    
    /**
     * Getter for property fkcallingsearchspace_cfbint.
     * @return Value of property fkcallingsearchspace_cfbint.
     */
    public java.lang.String getFkcallingsearchspace_cfbint() {
        return fkcallingsearchspace_cfbint;
    }
    
    /**
     * Setter for property fkcallingsearchspace_cfbint.
     * @param fkcallingsearchspace_cfbint New value of property fkcallingsearchspace_cfbint.
     */
    public void setFkcallingsearchspace_cfbint(java.lang.String _input) {
        this.fkcallingsearchspace_cfbint = _input;
    }
    
    /**
     * Getter for property cfnaintvoicemailenabled.
     * @return Value of property cfnaintvoicemailenabled.
     */
    public java.lang.String getCfnaintvoicemailenabled() {
        return cfnaintvoicemailenabled;
    }
    
    /**
     * Setter for property cfnaintvoicemailenabled.
     * @param cfnaintvoicemailenabled New value of property cfnaintvoicemailenabled.
     */
    public void setCfnaintvoicemailenabled(java.lang.String _input) {
        this.cfnaintvoicemailenabled = _input;
    }
    
    /**
     * Getter for property cfnaintdestination.
     * @return Value of property cfnaintdestination.
     */
    public java.lang.String getCfnaintdestination() {
        return cfnaintdestination;
    }
    
    /**
     * Setter for property cfnaintdestination.
     * @param cfnaintdestination New value of property cfnaintdestination.
     */
    public void setCfnaintdestination(java.lang.String _input) {
        this.cfnaintdestination = _input;
    }
    
    /**
     * Getter for property fkcallingsearchspace_cfnaint.
     * @return Value of property fkcallingsearchspace_cfnaint.
     */
    public java.lang.String getFkcallingsearchspace_cfnaint() {
        return fkcallingsearchspace_cfnaint;
    }
    
    /**
     * Setter for property fkcallingsearchspace_cfnaint.
     * @param fkcallingsearchspace_cfnaint New value of property fkcallingsearchspace_cfnaint.
     */
    public void setFkcallingsearchspace_cfnaint(java.lang.String _input) {
        this.fkcallingsearchspace_cfnaint = _input;
    }
    
    /**
     * Getter for property pffintvoicemailenabled.
     * @return Value of property pffintvoicemailenabled.
     */
    public java.lang.String getPffintvoicemailenabled() {
        return pffintvoicemailenabled;
    }
    
    /**
     * Setter for property pffintvoicemailenabled.
     * @param pffintvoicemailenabled New value of property pffintvoicemailenabled.
     */
    public void setPffintvoicemailenabled(java.lang.String _input) {
        this.pffintvoicemailenabled = _input;
    }
    
    /**
     * Getter for property pffintdestination.
     * @return Value of property pffintdestination.
     */
    public java.lang.String getPffintdestination() {
        return pffintdestination;
    }
    
    /**
     * Setter for property pffintdestination.
     * @param pffintdestination New value of property pffintdestination.
     */
    public void setPffintdestination(java.lang.String _input) {
        this.pffintdestination = _input;
    }
    
    /**
     * Getter for property fkcallingsearchspace_pffint.
     * @return Value of property fkcallingsearchspace_pffint.
     */
    public java.lang.String getFkcallingsearchspace_pffint() {
        return fkcallingsearchspace_pffint;
    }
    
    /**
     * Setter for property fkcallingsearchspace_pffint.
     * @param fkcallingsearchspace_pffint New value of property fkcallingsearchspace_pffint.
     */
    public void setFkcallingsearchspace_pffint(java.lang.String _input) {
        this.fkcallingsearchspace_pffint = _input;
    }
    
    /**
     * Getter for property pffvoicemailenabled.
     * @return Value of property pffvoicemailenabled.
     */
    public java.lang.String getPffvoicemailenabled() {
        return pffvoicemailenabled;
    }
    
    /**
     * Setter for property pffvoicemailenabled.
     * @param pffvoicemailenabled New value of property pffvoicemailenabled.
     */
    public void setPffvoicemailenabled(java.lang.String _input) {
        this.pffvoicemailenabled = _input;
    }
    
    /**
     * Getter for property pffdestination.
     * @return Value of property pffdestination.
     */
    public java.lang.String getPffdestination() {
        return pffdestination;
    }
    
    /**
     * Setter for property pffdestination.
     * @param pffdestination New value of property pffdestination.
     */
    public void setPffdestination(java.lang.String _input) {
        this.pffdestination = _input;
    }
    
    /**
     * Getter for property fkcallingsearchspace_pff.
     * @return Value of property fkcallingsearchspace_pff.
     */
    public java.lang.String getFkcallingsearchspace_pff() {
        return fkcallingsearchspace_pff;
    }
    
    /**
     * Setter for property fkcallingsearchspace_pff.
     * @param fkcallingsearchspace_pff New value of property fkcallingsearchspace_pff.
     */
    public void setFkcallingsearchspace_pff(java.lang.String _input) {
        this.fkcallingsearchspace_pff = _input;
    }
 
     public java.lang.String getBusytrigger() {
        return busytrigger;
    }

    public java.lang.String getCallinfodisplaymask() {
        return callinfodisplaymask;
    }

    public java.lang.String getDisplay() {
        return display;
    }

    public java.lang.String getE164mask() {
        return e164mask;
    }

    public java.lang.String getFkdevice() {
        return fkdevice;
    }

    public java.lang.String getFknumplan() {
        return fknumplan;
    }

    public java.lang.String getLabel() {
        return label;
    }

    public java.lang.String getMaxnumcalls() {
        return maxnumcalls;
    }

    public java.lang.String getNumplanindex() {
        return numplanindex;
    }

    public java.lang.String getTkmwlpolicy() {
        return tkmwlpolicy;
    }

    public void setBusytrigger(java.lang.String value) {
        this.busytrigger = value;
    }

    public void setCallinfodisplaymask(java.lang.String value) {
        this.callinfodisplaymask = value;
    }

    public void setDisplay(java.lang.String value) {
        this.display = value;
    }

    public void setE164mask(java.lang.String value) {
        this.e164mask = value;
    }

    public void setFkdevice(java.lang.String value) {
        this.fkdevice = value;
    }

    public void setFknumplan(java.lang.String value) {
        this.fknumplan = value;
    }

    public void setLabel(java.lang.String value) {
        this.label = value;
    }

    public void setMaxnumcalls(java.lang.String value) {
        this.maxnumcalls = value;
    }

    public void setNumplanindex(java.lang.String value) {
        this.numplanindex = value;
    }

    public void setTkmwlpolicy(java.lang.String value) {
        this.tkmwlpolicy = value;
    }
    
    public java.lang.String getTkProduct() {
        return tkProduct;
    }

    public void setTkProduct(java.lang.String value) {
        this.tkProduct = value;
    }


	public java.lang.String getCallername() {
		return callername;
	}

	public java.lang.String getCallernumber() {
		return callernumber;
	}

	public java.lang.String getDialednumber() {
		return dialednumber;
	}

	public java.lang.String getRedirectnumber() {
		return redirectnumber;
	}

	public void setCallername(java.lang.String value) {
		this.callername = value;
	}

	public void setCallernumber(java.lang.String value) {
		this.callernumber = value;
	}

	public void setDialednumber(java.lang.String value) {
		this.dialednumber = value;
	}

	public void setRedirectnumber(java.lang.String value) {
		this.redirectnumber = value;
	}
    public String getDeviceName() {
        return deviceName;
    }
    public void setDeviceName(String value) {
        deviceName = value;
    }

    public java.lang.String getTkClass() {
        return tkClass;
    }
    public void setTkClass(java.lang.String value) {
        tkClass = value;
    }
    public java.lang.String getRoutePartitionName() {
        return routePartitionName;
    }
    public void setRoutePartitionName(java.lang.String value) {
        routePartitionName = value;
    }
    public java.lang.String getDisplayascii() {
        return displayascii;
    }

    public java.lang.String getLabelascii() {
        return labelascii;
    }

    public void setDisplayascii(java.lang.String value) {
        displayascii = value;
    }

    public void setLabelascii(java.lang.String value) {
        labelascii = value;
    }

    public java.lang.String getPropagateDisplay() {
        return propagateDisplay;
    }

    public java.lang.String getPropagateDisplayASCII() {
        return propagateDisplayASCII;
    }

    public java.lang.String getPropagateE164mask() {
        return propagateE164mask;
    }

    public java.lang.String getPropagateLabel() {
        return propagateLabel;
    }

    public java.lang.String getPropagateLabelASCII() {
        return propagateLabelASCII;
    }

    public void setPropagateDisplay(java.lang.String value) {
        propagateDisplay = value;
    }

    public void setPropagateDisplayASCII(java.lang.String value) {
        propagateDisplayASCII = value;
    }

    public void setPropagateE164mask(java.lang.String value) {
        propagateE164mask = value;
    }

    public void setPropagateLabel(java.lang.String value) {
        propagateLabel = value;
    }

    public void setPropagateLabelASCII(java.lang.String value) {
        propagateLabelASCII = value;
    }

    public java.lang.String getShared() {
        return shared;
    }

    public void setShared(java.lang.String value) {
        shared = value;
    }
    public java.lang.String getPropagateButton() {
        return propagateButton;
    }
    public void setPropagateButton(java.lang.String value) {
        propagateButton = value;
    }
	public java.lang.String getIsLA() {
		return isLA;
	}

	public void setIsLA(java.lang.String _isLA) {
		isLA = _isLA;
	}

    public java.lang.String getLapkid() {
        return lapkid;
    }
    public void setLapkid(java.lang.String _input) {
        lapkid = _input;
    }
    public java.lang.String getUseprovisionedvals() {
        return useprovisionedvals;
    }
    public void setUseprovisionedvals(java.lang.String _input) {
        useprovisionedvals = _input;
    }
    /**
     * Overrides the intercom default. The value persists across reset, and getUpdateIgnoreList
     * keeps "Tkpatternusage" out of updates regardless.
     */
    public void setTkPatternUsage(java.lang.String value) {
        this.tkPatternUsage = value;
    }
    
    
    /**
     * Getter for property fkcallingsearchspace_scfa.
     * @return Value of property fkcallingsearchspace_scfa.
     */
    public java.lang.String getFkcallingsearchspace_scfa() {
        return fkcallingsearchspace_scfa;
    }
    
    /**
     * Setter for property fkcallingsearchspace_scfa.
     * @param fkcallingsearchspace_scfa New value of property fkcallingsearchspace_scfa.
     */
    public void setFkcallingsearchspace_scfa(java.lang.String _fkcallingsearchspace_scfa) {
        this.fkcallingsearchspace_scfa = _fkcallingsearchspace_scfa;
    }
    
    /**
     * Getter for property fkcss_scfaList.
     * @return Value of property fkcss_scfaList.
     */
    public java.util.ArrayList getFkcss_scfaList() {
        // Live list, not cleared by reset. It is on the ignore list, so it is only carried for
        // display.
        return fkcss_scfaList;
    }
    
    /**
     * Setter for property fkcss_scfaList.
     * @param fkcss_scfaList New value of property fkcss_scfaList.
     */
    public void setFkcss_scfaList(java.util.ArrayList _fkcss_scfaList) {
        this.fkcss_scfaList = _fkcss_scfaList;
    }    

    
    /**
     * Getter for property isBulkLineTemplate.
     * @return Value of property isBulkLineTemplate.
     */
    public boolean getIsBulkLineTemplate() {
        // The only boolean flag in this form. reset sets it back to false.
        return isBulkLineTemplate;
    }
    
    /**
     * Setter for property isBulkLineTemplate.
     * @param isBulkLineTemplate New value of property isBulkLineTemplate.
     */
    public void setIsBulkLineTemplate(boolean isBulkLineTemplate) {
        this.isBulkLineTemplate = isBulkLineTemplate;
    }

    public java.lang.String getDnchanged() {
        return dnchanged;
    }
    public void setDnchanged(java.lang.String _input) {
        dnchanged = _input;
    }
    
    /**
     * @return Returns the fkroutepartitionchanged.
     */
    public java.lang.String getFkroutepartitionchanged() {
        return fkroutepartitionchanged;
    }
    /**
     * @param value The fkroutepartitionchanged to set.
     */
    public void setFkroutepartitionchanged(java.lang.String _input) {
        fkroutepartitionchanged = _input;
    }
    
    public java.lang.String getSaveClicked() {
        return saveClicked;
    }
    public void setSaveClicked(java.lang.String _input) {
        saveClicked = _input;
    }
    

    public java.lang.String getRemoveDeviceAssociation() {
        return removeDeviceAssociation;
    }
    public void setRemoveDeviceAssociation(java.lang.String _input) {
        removeDeviceAssociation = _input;
    }
    /**
     * May return null: the field starts as null and reset never sets it.
     */
    public java.util.ArrayList getRemovelist() {
        return removelist;
    }
    public void setRemovelist(java.util.ArrayList _input) {
        removelist = _input;
    }
    
    public void setRemovememberlist( String _input )
    {
        removememberlist = _input;
    }
    public String getRemovememberlist() {
        return removememberlist;
    }

    public java.lang.String getFkappserver() {
        return fkappserver;
    }
    public void setFkappserver(java.lang.String fkappserver) {
        this.fkappserver = fkappserver;
    }

    public java.lang.String getUnityIntegrated() {
        return unityIntegrated;
    }

    public void setUnityIntegrated(java.lang.String unityIntegrated) {
        this.unityIntegrated = unityIntegrated;
    }


    /* Tkpatternusage is excluded from updates. */
    public List getUpdateIgnoreList() {
        // Clears and refills the inherited list on every call. Any entries added by other code are
        // dropped, and the same list object is returned each time. The entry is a property name,
        // not a getter name, unlike IGNORE_LIST.
        updateIgnoreList.clear();
        updateIgnoreList.add( "Tkpatternusage" );
        return updateIgnoreList;
    }
    /** 
     * Getter for property fkappserver_name.
     * @return Value of property fkappserver_name.
     */
    public java.lang.String getFkappserver_name() {
        return fkappserver_name;
    }
    
    /** 
     * Setter for property fkappserver_name.
     * @param fkappserver_name New value of property fkappserver_name.
     */
    public void setFkappserver_name(java.lang.String fkappserver_name) {
        this.fkappserver_name = fkappserver_name;
    }

    /** 
     * Getter for property objectid.
     * @return Value of property objectid.
     */
    public java.lang.String getObjectid() {
        return objectid;
    }
    
    /** 
     * Setter for property objectid.
     * @param objectid New value of property objectid.
     */
    public void setObjectid(java.lang.String objectid) {
        this.objectid = objectid;
    }
    
    /**
     * @return Returns the newdn.
     */
    public java.lang.String getNewdn() {
        return newdn;
    }

    /**
     * @param value The newdn to set.
     */
    public void setNewdn(java.lang.String value) {
        this.newdn = value;
    }
    
   /**
     * @return Returns the addnewdn.
     */
    public java.lang.String getAddNewDN() {
        return addNewDN;
    }

    /**
     * @param value The addnewdn to set.
     */
    public void setAddNewDN(java.lang.String value) {
        this.addNewDN = value;
    }

    /**
     * @return Returns the linetemplatename.
     */
    public java.lang.String getLinetemplatename() 
    {
        // Reads dnorpattern, not the linetemplatename field. The two stay equal only when the
        // value is set through setLinetemplatename, and setDnorpattern alone changes what this
        // returns.
        return getDnorpattern();
    }
    /**
     * @param value The linetemplatename to set.
     */
    public void setLinetemplatename(java.lang.String _input) 
    {
        // Keeps the field and dnorpattern in step. Skipping the second call would leave the getter
        // returning the old dnorpattern.
        this.linetemplatename = _input;
        // Overwrites dnorpattern. If both setters run while the form is populated, whichever runs
        // last decides the value.
        setDnorpattern(_input);
    }
    
    /** 
     * Getter for property aardestinationmask.
     * @return Value of property aardestinationmask.
     */
    public java.lang.String getAardestinationmask()
    {
        return this.aardestinationmask;
    }
    
    /** 
     * Setter for property aardestinationmask.
     * @param aardestinationmask New value of property aardestinationmask.
     */
    public void setAardestinationmask( java.lang.String aardestinationmask )
    {
        this.aardestinationmask = aardestinationmask;
    }
    
    /** 
     * Getter for property aarvoicemailenabled.
     * @return Value of property aarvoicemailenabled.
     */
    public java.lang.String getAarvoicemailenabled()
    {
        return this.aarvoicemailenabled;
    }
    
    /** 
     * Setter for property aarvoicemailenabled.
     * @param aarvoicemailenabled New value of property aarvoicemailenabled.
     */
    public void setAarvoicemailenabled( java.lang.String aarvoicemailenabled )
    {
        this.aarvoicemailenabled = aarvoicemailenabled;
    }
    
    /** 
     * Getter for property cfurdestination.
     * @return Value of property cfurdestination.
     */
    public java.lang.String getCfurdestination()
    {
        return this.cfurdestination;
    }
    
    /** 
     * Setter for property cfurdestination.
     * @param cfurdestination New value of property cfurdestination.
     */
    public void setCfurdestination( java.lang.String cfurdestinationmask )
    {
        // Stores the value under cfurdestination even though the parameter name says mask.
        this.cfurdestination = cfurdestinationmask;
    }
    
    /** 
     * Getter for property cfurintdestination.
     * @return Value of property cfurintdestination.
     */
    public java.lang.String getCfurintdestination()
    {
        return this.cfurintdestination;
    }
    
    /** 
     * Setter for property cfurintdestination.
     * @param cfurintdestination New value of property cfurintdestination.
     */
    public void setCfurintdestination( java.lang.String cfurintdestinationmask )
    {
        // Stores the value under cfurintdestination even though the parameter name says mask.
        this.cfurintdestination = cfurintdestinationmask;
    }
    
    /** 
     * Getter for property cfurintvoicemailenabled.
     * @return Value of property cfurintvoicemailenabled.
     */
    public java.lang.String getCfurintvoicemailenabled()
    {
        return this.cfurintvoicemailenabled;
    }
    
    /** 
     * Setter for property cfurintvoicemailenabled.
     * @param cfurintvoicemailenabled New value of property cfurintvoicemailenabled.
     */
    public void setCfurintvoicemailenabled( java.lang.String cfurintvoicemailenabled )
    {
        this.cfurintvoicemailenabled = cfurintvoicemailenabled;
    }
    
    /** 
     * Getter for property cfurvoicemailenabled.
     * @return Value of property cfurvoicemailenabled.
     */
    public java.lang.String getCfurvoicemailenabled()
    {
        return this.cfurvoicemailenabled;
    }
    
    /** 
     * Setter for property cfurvoicemailenabled.
     * @param cfurvoicemailenabled New value of property cfurvoicemailenabled.
     */
    public void setCfurvoicemailenabled( java.lang.String cfurvoicemailenabled )
    {
        this.cfurvoicemailenabled = cfurvoicemailenabled;
    }
    
    /** 
     * Getter for property hrduration.
     * @return Value of property hrduration.
     */
    public java.lang.String getHrduration()
    {
        return this.hrduration;
    }
    
    /** 
     * Setter for property hrduration.
     * @param hrduration New value of property hrduration.
     */
    public void setHrduration( java.lang.String hrduration )
    {
        this.hrduration = hrduration;
    }
    
    /** 
     * Getter for property hrinterval.
     * @return Value of property hrinterval.
     */
    public java.lang.String getHrinterval()
    {
        return this.hrinterval;
    }
    
    /** 
     * Setter for property hrinterval.
     * @param hrinterval New value of property hrinterval.
     */
    public void setHrinterval( java.lang.String hrinterval )
    {
        this.hrinterval = hrinterval;
    }
    
    /** 
     * Getter for property fkcallingsearchspace_cfur.
     * @return Value of property fkcallingsearchspace_cfur.
     */
    public java.lang.String getFkcallingsearchspace_cfur()
    {
        return this.fkcallingsearchspace_cfur;
    }
    
    /** 
     * Setter for property fkcallingsearchspace_cfur.
     * @param fkcallingsearchspace_cfur New value of property fkcallingsearchspace_cfur.
     */
    public void setFkcallingsearchspace_cfur( java.lang.String fkcallingsearchspace_cfur )
    {
        this.fkcallingsearchspace_cfur = fkcallingsearchspace_cfur;
    }
    
    /** 
     * Getter for property fkcallingsearchspace_cfurint.
     * @return Value of property fkcallingsearchspace_cfurint.
     */
    public java.lang.String getFkcallingsearchspace_cfurint()
    {
        return this.fkcallingsearchspace_cfurint;
    }
    
    /** 
     * Setter for property fkcallingsearchspace_cfurint.
     * @param fkcallingsearchspace_cfurint New value of property fkcallingsearchspace_cfurint.
     */
    public void setFkcallingsearchspace_cfurint( java.lang.String fkcallingsearchspace_cfurint )
    {
        this.fkcallingsearchspace_cfurint = fkcallingsearchspace_cfurint;
    }
    
    /** 
     * Getter for property aarkeepcallhistory.
     * @return Value of property aarkeepcallhistory.
     */
    public java.lang.String getAarkeepcallhistory()
    {
        return this.aarkeepcallhistory;
    }
    
    /** 
     * Setter for property aarkeepcallhistory.
     * @param aarkeepcallhistory New value of property aarkeepcallhistory.
     */
    public void setAarkeepcallhistory( java.lang.String _aarkeepcallhistory )
    {
        this.aarkeepcallhistory = _aarkeepcallhistory;
    }

    /** 
     * Getter for property tkstatus_audiblemwi.
     * @return Value of property tkstatus_audiblemwi.
     */
    public java.lang.String getTkstatus_audiblemwi()
    {
        return this.tkstatus_audiblemwi;
    }
    
    /** 
     * Setter for property tkstatus_audiblemwi.
     * @param tkstatus_audiblemwi New value of property tkstatus_audiblemwi.
     */
    public void setTkstatus_audiblemwi( java.lang.String tkstatus_audiblemwi )
    {
        this.tkstatus_audiblemwi = tkstatus_audiblemwi;
    }
    

    /** 
     * Getter for property propagateAudibleMWIPolicy.
     * @return Value of property propagateAudibleMWIPolicy.
     */
    public java.lang.String getPropagateAudibleMWIPolicy()
    {
        return this.propagateAudibleMWIPolicy;
    }
    
    /** 
     * Setter for property propagateAudibleMWIPolicy.
     * @param propagateAudibleMWIPolicy New value of property propagateAudibleMWIPolicy.
     */
    public void setPropagateAudibleMWIPolicy( java.lang.String propagateAudibleMWIPolicy )
    {
        this.propagateAudibleMWIPolicy = propagateAudibleMWIPolicy;
    }
    
    /**
     * Getter for property tkrecordingflag.
     * @return Value of property tkrecordingflag.
     */
    public java.lang.String getTkrecordingflag() {
        return this.tkrecordingflag;
    }
    
    /**
     * Setter for property tkrecordingflag.
     * @param tkrecordingflag New value of property tkrecordingflag.
     */
    public void setTkrecordingflag(java.lang.String value) {
        this.tkrecordingflag = value;
    }
    
    /**
     * Getter for property fkrecordingprofile.
     * @return Value of property fkrecordingprofile.
     */
    public java.lang.String getFkrecordingprofile() {
        return this.fkrecordingprofile;
    }
    
    /**
     * Setter for property fkrecordingprofile.
     * @param fkrecordingprofile New value of property fkrecordingprofile.
     */
    public void setFkrecordingprofile(java.lang.String value) {
        this.fkrecordingprofile = value;
    }

    public void setFkcallingsearchspace_monitoring(java.lang.String value) {
        this.fkcallingsearchspace_monitoring = value;
    }

    public java.lang.String getFkcallingsearchspace_monitoring() {
        return this.fkcallingsearchspace_monitoring;
    }
    
    /** 
     * Getter for property speeddial.
     * @return Value of property speeddial.
     */
    public java.lang.String getSpeeddial()
    {
        return this.speeddial;
    }
    
    /** 
     * Setter for property speeddial.
     * @param speeddial New value of property speeddial.
     */
    public void setSpeeddial( java.lang.String _speeddial )
    {
        this.speeddial = _speeddial;
    }
    public void setTkautoanswer(java.lang.String _autoAnswer)
    {
        // Not part of reset, so the value survives reuse of the form.
        this.tkautoanswer = _autoAnswer;
    }
    
    public java.lang.String getTkautoanswer()
    {
        return this.tkautoanswer;
    }
    
 /**
     * Getter for property fkdevice_intercomdefault.
     * @return Value of property fkdevice_intercomdefault.
     */
    public java.lang.String getFkdevice_intercomdefault() {
        return this.fkdevice_intercomdefault;
    }
    
    /**
     * Setter for property fkdevice_intercomdefault.
     * @param fkdevice_intercomdefault New value of property fkdevice_intercomdefault.
     */
    public void setFkdevice_intercomdefault(java.lang.String _fkdevice_intercomdefault) {
        // reset sets this back to null.
        this.fkdevice_intercomdefault = _fkdevice_intercomdefault;
    }}
