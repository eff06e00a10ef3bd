/*
 * Holds the editable settings of one line appearance as plain strings, with yes/no options stored
 * as the text "true" or "false"; its primary table is devicenumplanmap. The constructor calls
 * reset, so a new form starts from reset's defaults wherever those differ from the field
 * initializers. Two ignore lists go with the form. getIgnoreList returns a fixed, shared list of
 * full getter names. getUpdateIgnoreList rebuilds a list of bare property names on every call, and
 * its contents depend on whether tkpartitionusage matches the intercom constant from
 * TypePartitionUsage.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypePartitionUsage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Object to store Line Appearance Data
 */
public final class LineAppearanceForm extends BaseItemForm {

    public LineAppearanceForm() {
        // The field initializers have already run when this line executes, so reset's values win:
        // callername, dialednumber and isLA are declared "true", but a new form holds "false" for
        // all three.
        reset();
    }

    //
    // ivars
    //

    private String fkdevice             = null;
    /**
     * Key and index values are kept exactly as the setters receive them, with no parsing or range
     * check here, and reset sets each of them back to null.
     */
    private String fknumplan            = null;
    private String numplanindex         = null;
    private String label                = null;

    private String display              = null;
    private String labelascii           = null;
    private String displayascii         = null;
    private String tkringsetting        = null;
    private String e164mask             = null;
    private String tkmwlpolicy          = null;
    private String tkringsetting_consecutive = null;
    /**
     * maxnumcallsrange sits beside maxnumcalls but is handled differently: its getter is in
     * IGNORE_LIST and reset leaves it unchanged, while reset clears maxnumcalls to null.
     */
    private String maxnumcalls          = null;
    private String maxnumcallsrange     = null;
    private String busytrigger          = null;
    private String callinfodisplaymask  = null;
    private String tkProduct            = null;
    private String tkClass              = null;
    /**
     * reset does not touch deviceName, so a reused form keeps the previous name until
     * setDeviceName runs again.
     */
    private String deviceName           = null;

    /**
     * Both pickup alert ring settings start null and reset sets them back to null; neither getter
     * appears in either ignore list.
     */
    private String tkRingSetting_IdlePickupAlert = null;
    private String tkRingSetting_ActivePickupAlert = null;

    // checkbox items
    private String callername       = "true";       /*Caller Name*/
    /**
     * These checkbox values are strings, so any test on them compares text, and a value such as
     * "TRUE" or "on" is just another string here; the initial values shown do not survive
     * construction, because reset sets all four to "false".
     */
    private String callernumber     = "false";     /*Caller Number*/
    private String redirectnumber   = "false";    /*Redirected Number*/
    private String dialednumber     = "true";       /*Dialed Number*/

    private String dnOrPattern = null;
    private String routePartitionName = null;

    // checkbox for propagate settings
    private String propagateDisplay = "false";
    /**
     * Each of these propagate flags starts as "false", goes back to "false" on reset, and has its
     * getter listed in IGNORE_LIST.
     */
    private String propagateDisplayASCII = "false";
    private String propagateLabel = "false";
    private String propagateLabelASCII = "false";
    private String propagateE164mask = "false";
    private String propagateMWLPolicy = "false";
    private String propagateRingSettingIdle = "false";
    private String propagateRingSettingCon = "false";
    /**
     * propagateButton is the one propagate field that starts as null and is reset to null instead
     * of "false".
     */
    private String propagateButton = null;
    /**
     * doPropagateValue is excluded in both lists, as getDoPropagateValue in IGNORE_LIST and as
     * DoPropagateValue in the update list, which shows the two naming styles side by side.
     */
    private String doPropagateValue ="false";
    private String shared = "false";

    private String isLA = "true";

    /**
     * Numeric codes such as this one are kept as strings, and reset restores this same default;
     * when tkpartitionusage marks an intercom line, Tkstatus_audiblemwi is added to the update
     * ignore list.
     */
    private String tkstatus_audiblemwi = "2";
    private String propagateAudibleMWIPolicy = "false";
    /**
     * tkrecordingflag is excluded through IGNORE_LIST even though it holds a type code, while
     * fkrecordingprofile next to it is not excluded.
     */
    private String tkrecordingflag = "0";
    private String fkrecordingprofile = null;
    private String fkcallingsearchspace_monitoring = null;
    /**
     * logmissedcalls is the only yes/no field that both starts as "true" and is reset to "true".
     */
    private String logmissedcalls = "true";
	private String propagateLogMissedCalls = "false";
	
	/**
	 * getUpdateIgnoreList depends on this field alone; the field itself is always in that list as
	 * Tkpartitionusage, and reset puts back "99".
	 */
	private String tkpartitionusage = "99";
	
	private String speeddial = null; 
	
    private String tkpreferredmediasource =  "1";
	/**
	 * reset does not touch fullrecordingsupport, and its getter is in IGNORE_LIST.
	 */
	private String fullrecordingsupport = "false";

    //
    // static ivars
    //
    private static final List IGNORE_LIST;

    static {
        // The entries are collected in a mutable ArrayList and wrapped once, so the list is
        // complete and fixed by the time the class finishes initializing.
        List aList = new ArrayList();
        // Entries are whole getter names including the get prefix, unlike getUpdateIgnoreList,
        // whose entries leave it off (getDoPropagateValue here versus DoPropagateValue there).
        aList.add("getTkProduct");
        aList.add("getDeviceName");
        aList.add("getRedirectnumber");
        aList.add("getDialednumber");
        aList.add("getCallernumber");
        aList.add("getCallername");
        aList.add("getTkClass");
        aList.add("getDnOrPattern");
        aList.add("getRoutePartitionName");
        aList.add("getPropagateDisplay");
        aList.add("getPropagateDisplayASCII");
        aList.add("getPropagateE164mask");
        aList.add("getPropagateLabel");        
        aList.add("getPropagateLabelASCII");
        aList.add("getPropagateMWLPolicy");
        aList.add("getPropagateRingSettingIdle");
        aList.add("getPropagateRingSettingCon");
        aList.add("getPropagateButton");
        aList.add("getShared");
        aList.add("getIsLA");
        aList.add("getMaxnumcallsrange");
        aList.add("getPropagateAudibleMWIPolicy");
        aList.add("getTkrecordingflag");
		aList.add("getPropagateLogMissedCalls");
		aList.add("getFullrecordingsupport");
        
        aList.add("getDoPropagateValue");
        // Because of the unmodifiable wrapper, an add or remove through getIgnoreList throws
        // UnsupportedOperationException; every LineAppearanceForm shares this one instance.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    //
    // BaseItemForm Methods
    //

    public String getPrimaryTable() {
        return "devicenumplanmap";
    }

    public List getIgnoreList() {
        // Returns the same static list on every call whatever the form's state, unlike
        // getUpdateIgnoreList.
        return IGNORE_LIST;
    }

    public String getProcedure() {
        // No procedure name is supplied; null is returned in every case.
        return null;
    }

    public void reset() {
        // reset covers most fields but leaves labelascii, displayascii, maxnumcallsrange,
        // deviceName and fullrecordingsupport as they were, so clearing a reused form does not
        // clear those five.
        this.fkdevice               = null;
        this.numplanindex           = null;
        this.label                  = null;
        this.fknumplan              = null;
        this.display                = null;
        this.tkringsetting          = null;
        this.e164mask               = null;
        this.tkmwlpolicy            = null;
        this.tkringsetting_consecutive = null;
        this.maxnumcalls            = null;
        this.busytrigger            = null;
        this.callinfodisplaymask    = null;
        this.tkProduct              = null;
        this.tkClass                = null;

        // Unlike their declared defaults, all four caller-information checkboxes end up as "false"
        // here.
        this.callername             = "false";
        this.callernumber           = "false";
        this.redirectnumber         = "false";
        this.dialednumber           = "false";
        this.dnOrPattern            = null;
        this.routePartitionName     = null;
        this.propagateDisplay       = "false";
        this.propagateDisplayASCII  = "false";
        this.propagateLabel         = "false";
        this.propagateLabelASCII    = "false";
        this.propagateE164mask      = "false";
        this.propagateMWLPolicy     = "false";
        this.propagateRingSettingIdle     = "false";
        this.propagateRingSettingCon      = "false";
        this.propagateButton        = null;
        this.doPropagateValue       ="false";
        this.shared = "false";
        // isLA also becomes "false" here, replacing its declared "true".
        this.isLA = "false";
        this.tkstatus_audiblemwi = "2";
        this.propagateAudibleMWIPolicy = "false";
        this.tkrecordingflag = "0";
        this.fkrecordingprofile = null;
        this.fkcallingsearchspace_monitoring= null;
        // Restoring this value also decides what the next getUpdateIgnoreList call returns, since
        // that list depends only on this field.
        this.tkpartitionusage= "99";
        this.speeddial = null;		
		this.tkRingSetting_ActivePickupAlert = null;
		this.tkRingSetting_IdlePickupAlert = null;
		this.logmissedcalls = "true";
		this.propagateLogMissedCalls = "false";
        // tkpreferredmediasource returns to "1", the same as its declaration, so construction and
        // reset agree on it.
        this.tkpreferredmediasource = "1";
    }


    public String getBusytrigger() {
        return this.busytrigger;
    }

    public String getCallinfodisplaymask() {
        return this.callinfodisplaymask;
    }

    public String getDisplay() {
        return this.display;
    }

    public String getE164mask() {
        return this.e164mask;
    }

    /**
     * @return Returns the fkdevice.
     */
    public String getFkdevice() {
        return fkdevice;
    }

    /**
     * @return Returns the fknumplan.
     */
    public String getFknumplan() {
        return fknumplan;
    }


    public String getLabel() {
        return this.label;
    }

    public String getMaxnumcalls() {
        return this.maxnumcalls;
    }

    /**
     * @return Returns the numplanindex.
     */
    public String getNumplanindex() {
        return numplanindex;
    }


    public String getTkmwlpolicy() {
        return this.tkmwlpolicy;
    }

    public String getTkringsetting() {
        return this.tkringsetting;
    }

    public String getTkringsetting_consecutive() {
        return this.tkringsetting_consecutive;
    }

    public void setBusytrigger(String string) {
        this.busytrigger = string;
    }

    public void setCallinfodisplaymask(String string) {
        this.callinfodisplaymask = string;
    }

    public void setDisplay(String string) {
        this.display = string;
    }

    public void setE164mask(String string) {
        this.e164mask = string;
    }

    /**
     * @param string The fkdevice to set.
     */
    public void setFkdevice(String string) {
        fkdevice = string;
    }

    /**
     * @param string The fknumplan to set.
     */
    public void setFknumplan(String string) {
        fknumplan = string;
    }


    public void setLabel(String string) {
        this.label = string;
    }



    public void setMaxnumcalls(String string) {
        this.maxnumcalls = string;
    }

    /**
     * @param string The numplanindex to set.
     */
    public void setNumplanindex(String string) {
        numplanindex = string;
    }


    public void setTkmwlpolicy(String string) {
        this.tkmwlpolicy = string;
    }

    public void setTkringsetting(String string) {
        this.tkringsetting = string;
    }


    public void setTkringsetting_consecutive(String string) {
        this.tkringsetting_consecutive = string;
    }

    /**
     * getTkProduct and getTkClass are both in IGNORE_LIST, although reset clears both fields.
     */
    public String getTkProduct() {
        return tkProduct;
    }

    /**
     * java.lang.String is the same type as the plain String used by the other accessors.
     */
    public java.lang.String getMaxnumcallsrange() {
        return maxnumcallsrange;
    }

    public void setMaxnumcallsrange(java.lang.String maxnumcallsrange) {
        this.maxnumcallsrange = maxnumcallsrange;
    }

    /**
     * @param string The tkProduct to set.
     */
    public void setTkProduct(String string) {
        tkProduct = string;
    }

    /**
     * Returns the checkbox value as text: "false" after construction unless a setter changed it,
     * because the constructor's reset replaced the declared "true".
     */
    public String getCallername() {
        return this.callername;
    }

    public String getCallernumber() {
        return this.callernumber;
    }

    public String getDialednumber() {
        return this.dialednumber;
    }

    public String getRedirectnumber() {
        return this.redirectnumber;
    }

    /**
     * These setters store whatever string they receive, including null or values other than "true"
     * and "false"; nothing here normalizes them.
     */
    public void setCallername(String string) {
        this.callername = string;
    }

    public void setCallernumber(String string) {
        this.callernumber = string;
    }

    public void setDialednumber(String string) {
        this.dialednumber = string;
    }

    public void setRedirectnumber(String string) {
        this.redirectnumber = string;
    }

    /**
     * @return Returns the deviceName.
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * @param string The deviceName to set.
     */
    public void setDeviceName(String string) {
        deviceName = string;
    }

    /**
     * @return Returns the tkClass.
     */
    public String getTkClass() {
        return tkClass;
    }

    /**
     * @param string The tkClass to set.
     */
    public void setTkClass(String string) {
        tkClass = string;
    }



    /**
     * @return Returns the dnOrPattern.
     */
    public String getDnOrPattern() {
        // getDnOrPattern and getRoutePartitionName are both listed in IGNORE_LIST.
        return dnOrPattern;
    }
    /**
     * @return Returns the routePartitionName.
     */
    public String getRoutePartitionName() {
        return routePartitionName;
    }
    /**
     * @param string The dnOrPattern to set.
     */
    public void setDnOrPattern(String string) {
        dnOrPattern = string;
    }
    /**
     * @param string The routePartitionName to set.
     */
    public void setRoutePartitionName(String string) {
        routePartitionName = string;
    }

    /**
     * @return Returns the displayascii.
     */
    public String getDisplayascii() {
        return displayascii;
    }

    /**
     * @return Returns the labelascii.
     */
    public String getLabelascii() {
        return labelascii;
    }
    /**
     * @param string The displayascii to set.
     */
    public void setDisplayascii(String string) {
        displayascii = string;
    }

    /**
     * @param string The labelascii to set.
     */
    public void setLabelascii(String string) {
        labelascii = string;
    }

    public String getPropagateDisplay() {
        return this.propagateDisplay;
    }

    public String getPropagateDisplayASCII() {
        return this.propagateDisplayASCII;
    }

    public String getPropagateE164mask() {
        return this.propagateE164mask;
    }

    public String getPropagateLabel() {
        return this.propagateLabel;
    }

    public String getPropagateLabelASCII() {
        return this.propagateLabelASCII;
    }

    public String getPropagateMWLPolicy() {
        return this.propagateMWLPolicy;
    }

    public String getPropagateRingSettingCon() {
        return this.propagateRingSettingCon;
    }

    /**
     * @return Returns the propagateRingSettingIdle.
     */
    public String getPropagateRingSettingIdle() {
        return propagateRingSettingIdle;
    }

    public void setPropagateDisplay(String string) {
        this.propagateDisplay = string;
    }

    public void setPropagateDisplayASCII(String string) {
        this.propagateDisplayASCII = string;
    }

    public void setPropagateE164mask(String string) {
        this.propagateE164mask = string;
    }

    public void setPropagateLabel(String string) {
        this.propagateLabel = string;
    }

    public void setPropagateLabelASCII(String string) {
        this.propagateLabelASCII = string;
    }

    public void setPropagateMWLPolicy(String string) {
        this.propagateMWLPolicy = string;
    }

    public void setPropagateRingSettingCon(String string) {
        this.propagateRingSettingCon = string;
    }

    /**
     * @param string The propagateRingSettingIdle to set.
     */
    public void setPropagateRingSettingIdle(String string) {
        this.propagateRingSettingIdle = string;
    }

    /**
     * shared and isLA are yes/no strings, and both of their getters are in IGNORE_LIST.
     */
    public String getShared() {
        return shared;
    }

    public void setShared(String s) {
        shared = s;
    }

    public String getIsLA() {
        return isLA;
    }

    public void setIsLA(String s) {
        isLA = s;
    }


    /**
     * @return Returns the propagateButton.
     */
    public String getPropagateButton() {
        return propagateButton;
    }

    /**
     * @return Returns the doPropagateValue.
     */
    public String getDoPropagateValue() {
        return doPropagateValue;
    }
    /**
     * @param string The propagateButton to set.
     */
    public void setPropagateButton(String string) {
        propagateButton = string;
    }

    /**
     * @param string The doPropagateValue to set.
     */
    public void setDoPropagateValue(String string) {
        doPropagateValue = string;
    }
    
    /**
     * @return Returns the tkRingSetting_ActivePickupAlert.
     */
    public String getTkRingSetting_ActivePickupAlert() {
        return tkRingSetting_ActivePickupAlert;
    }


    /**
     * @param tkRingSetting_ActivePickupAlert The tkRingSetting_ActivePickupAlert to set.
     */
    public void setTkRingSetting_ActivePickupAlert(
        String tkRingSetting_ActivePickupAlert) {
        this.tkRingSetting_ActivePickupAlert = tkRingSetting_ActivePickupAlert;
    }

    /**
     * @return Returns the tkRingSetting_IdlePickupAlert.
     */
    public String getTkRingSetting_IdlePickupAlert() {
        return tkRingSetting_IdlePickupAlert;
    }
    /**
     * @param tkRingSetting_IdlePickupAlert The tkRingSetting_IdlePickupAlert to set.
     */
    public void setTkRingSetting_IdlePickupAlert(
        String tkRingSetting_IdlePickupAlert) {
        this.tkRingSetting_IdlePickupAlert = tkRingSetting_IdlePickupAlert;
    }
    
    /**
     * @return Returns the tkstatus_audiblemwi.
     */
    public String getTkstatus_audiblemwi() {
        return tkstatus_audiblemwi;
    }
    /**
     * @param _input The tkstatus_audiblemwi to set.
     */
    public void setTkstatus_audiblemwi(String _input) {
        // Any string is accepted here, and reset later restores "2".
        tkstatus_audiblemwi = _input;
    }
    
    /**
     * @return Returns the propagateAudibleMWIPolicy.
     */
    public String getPropagateAudibleMWIPolicy() {
        return propagateAudibleMWIPolicy;
    }
    /**
     * @param string The propagateAudibleMWIPolicy to set.
     */
    public void setPropagateAudibleMWIPolicy(String string) {
        propagateAudibleMWIPolicy = string;
    }

    public String getTkrecordingflag() {
        return tkrecordingflag;
    }
    
    public void setTkrecordingflag(java.lang.String s) {
        tkrecordingflag = s;
    }
    
    public String getFkrecordingprofile() {
        return fkrecordingprofile;
    }
    
    public void setFkrecordingprofile(java.lang.String s) {
        fkrecordingprofile = s;
    }

    public void setFkcallingsearchspace_monitoring(java.lang.String s) {
        fkcallingsearchspace_monitoring = s;
    }

    /**
     * This value is kept out of updates only when tkpartitionusage marks an intercom line, through
     * getUpdateIgnoreList.
     */
    public String getFkcallingsearchspace_monitoring() {
        return fkcallingsearchspace_monitoring;
    }
    
    
    /**
     * @return Returns the tkpartitionusage.
     */
    public String getTkpartitionusage() {
        return tkpartitionusage;
    }
    /**
     * @param tkpartitionusage The tkpartitionusage to set.
     */
    public void setTkpartitionusage(String tkpartitionusage) {
        this.tkpartitionusage = tkpartitionusage;
    }
    
    
    /**
     * Builds the property names to leave out of an update. Tkpartitionusage and DoPropagateValue
     * are always in it. Tkringsetting, Tkringsetting_consecutive, Tkmwlpolicy, Tkstatus_audiblemwi
     * and Fkcallingsearchspace_monitoring are added only when tkpartitionusage matches the
     * intercom constant, so the result has two entries or seven.
     */
    public List getUpdateIgnoreList() {
    	// updateIgnoreList is an inherited field reused across calls, so it is cleared first;
    	// without this, entries would pile up, and intercom entries from an earlier call would
    	// remain after tkpartitionusage changed.
    	updateIgnoreList.clear();
    	// Names here leave off the get prefix and begin with a capital letter, unlike the entries
    	// in IGNORE_LIST.
    	updateIgnoreList.add("Tkpartitionusage");
        updateIgnoreList.add("DoPropagateValue");
    	
    	// partition usage 13 leaves the ring, MWI and monitoring settings untouched
    	if (tkpartitionusage != null && tkpartitionusage.equals(String.valueOf(TypePartitionUsage.PARTITION_USAGE_INTERCOM))) {
    		// The null check stops a form with no partition usage from throwing. The test is exact
    		// equality with the String.valueOf text of the constant, so a padded value or one with
    		// a leading zero does not match.
    		updateIgnoreList.add("Tkringsetting");
    		updateIgnoreList.add("Tkringsetting_consecutive");
    		updateIgnoreList.add("Tkmwlpolicy");
    		updateIgnoreList.add("Tkstatus_audiblemwi");
    		updateIgnoreList.add("Fkcallingsearchspace_monitoring");
    	} 
        // The returned object is the same list that the next call clears and refills, so a caller
        // that keeps it will see its contents change.
        return updateIgnoreList;
    }

    /**
     * @return Returns the speeddial.
     */
    public String getSpeeddial() {
        // speeddial is null on a new form and after reset.
        return speeddial;
    }
    /**
     * @param _speeddial The speeddial to set.
     */
    public void setSpeeddial(String _speeddial) {
        speeddial = _speeddial;
    }

    /**
     * @return Returns the logmissedcalls.
     */
    public String getLogmissedcalls() {
        return logmissedcalls;
    }
    /**
     * @param logmissedcalls The logmissedcalls to set.
     */
    public void setLogmissedcalls(String logmissedcalls) {
        this.logmissedcalls = logmissedcalls;
    }
    
    public String getPropagateLogMissedCalls() {		
		return this.propagateLogMissedCalls;
	}
	
    public void setPropagateLogMissedCalls(String string) {		
		this.propagateLogMissedCalls = string;
	}
    
    /**
     * @return Returns the tkpreferredmediasource.
     */
    public String getTkpreferredmediasource() {
        return tkpreferredmediasource;
    }
    /**
     * @param tkpreferredmediasource The tkpreferredmediasource to set.
     */
    public void setTkpreferredmediasource(String tkpreferredmediasource) {
        this.tkpreferredmediasource = tkpreferredmediasource;
    }

	/**
	 * @return Returns the fullrecordingsupport.
	 */
	public String getFullrecordingsupport() {
		// Returns "false" on a new form; only the setter below changes the value.
		return fullrecordingsupport;
	}
	/**
	 * @param fullrecordingsupport The fullrecordingsupport to set.
	 */
	public void setFullrecordingsupport(String fullrecordingsupport) {
		this.fullrecordingsupport = fullrecordingsupport;
	}

}
