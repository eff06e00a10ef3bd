/*
 * Holds the fields of one remotedestination row as strings and supplies the insert and update skip
 * rules for the superclass. Struts calls reset first, which restores most fields to null or
 * "false", and then copies request values through the setters. getIgnoreList names getters to skip
 * on insert, while getUpdateIgnoreList names bare properties to skip on update. The per-day
 * schedule fields, the allow-or-block choice, the two caller filter lists and the time schedule
 * appear on both lists, so both paths exclude them. resetOnCopy prepares a loaded form to be saved
 * as a new row.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Extends BaseItemForm, which must supply setPkid and the updateIgnoreList field that
 * getUpdateIgnoreList refills, since neither is declared here; being final, the class cannot be
 * subclassed to change its ignore lists.
 */
public final class RemoteDestinationForm extends BaseItemForm {

	/**
	 * This field and the three timers below are kept as raw request strings with no parsing or
	 * range check here; null means unset, and reset returns each of them to null.
	 */
	private String destination = null;

	private String answertoosoontimer = null;

	private String answertoolatetimer = null;

	private String delaybeforeringingcell = null;

	/**
	 * Neither this field nor fkdevice_dualmode has its getter in IGNORE_LIST, so both are kept on
	 * insert, but getUpdateIgnoreList names both, so an update leaves them out.
	 */
	private String fkdevice_remotedestinationtemplate = null;

	private String fkdevice_dualmode = null;

	/**
	 * Both caller filter lists are named in the insert and update ignore lists, so neither path
	 * writes them; reset sets both back to null.
	 */
	private String fkcallerfilterlist_allowed = null;

	private String fkcallerfilterlist_blocked = null;

	private String fktodaccess = null;

	private String tktimezone = null;

	/**
	 * Flags are stored as the strings "true" or "false" rather than booleans; this one starts as
	 * "false", reset restores it, and because its getter is on neither list it is kept on insert
	 * and update.
	 */
	private String ismobilephone = "false";

	/**
	 * Starts at 0, which is the int default; reset never touches it, so a reused instance keeps
	 * its last value, and its getter is on the insert ignore list.
	 */
	private int defaultmatrixsize;

	private String name = null;
	
	private String fkenduser_mobility = null;
	
	/**
	 * Raw list that is null on a new instance until reset or setTodaccessList assigns one; its
	 * getter is skipped on insert.
	 */
	private ArrayList todaccessList;
	
	/**
	 * Not named on either ignore list, so it is kept on insert and update; reset sets it to null
	 * first of all.
	 */
	private String fkmobilityprofile = null;

    /**
     * dualmode and cumc have their getters skipped on insert but are not named for update; reset
     * leaves both unchanged, so a reused instance keeps the last values set.
     */
    private String dualmode = "false";
    
    private String cumc = "false";
    
    /**
     * getEnablesinglenumberreach is skipped on insert but not named for update, while
     * enableciscounifiedmobileclient below is excluded from both; reset sets both back to "false".
     */
    private String enablesinglenumberreach = "false";

    private String enableciscounifiedmobileclient = "false";

    /**
     * The three _pkid fields are excluded from both insert and update, and reset clears none of
     * them, so their values persist across resets of the same instance.
     */
    private String fkdevice_dualmode_pkid = null;

    private String fkdevice_remotedestinationtemplate_pkid = null;
    
    private String fkdevice_mobilesmartclient_pkid = null;
    
    /**
     * Not on either ignore list, so insert and update both keep it; reset sets it to null.
     */
    private String fkdevice_mobilesmartclient = null;

    /**
     * Excluded from both insert and update; reset sets it to null.
     */
    private String fktimeschedule = null;
    
	// working days	
    private String monday = "false";
    private String tuesday = "false";
    private String wednesday = "false";
    private String thursday = "false";
    private String friday = "false";
    private String saturday = "false";
    private String sunday = "false";

    // time-of-day
    private String tktimeofday_start_monday = null;
    private String tktimeofday_end_monday = null;
    
    private String tktimeofday_start_tuesday = null;
    private String tktimeofday_end_tuesday = null;
    
    private String tktimeofday_start_wednesday = null;
    private String tktimeofday_end_wednesday = null;
    
    private String tktimeofday_start_thursday = null;
    private String tktimeofday_end_thursday = null;
    
    private String tktimeofday_start_friday = null;
    private String tktimeofday_end_friday = null;
    
    private String tktimeofday_start_saturday = null;
    private String tktimeofday_end_saturday = null;
    
    private String tktimeofday_start_sunday = null;
    private String tktimeofday_end_sunday = null;
    
    // all day
    private String allday_monday = "false";
    private String allday_tuesday = "false";
    private String allday_wednesday = "false";
    private String allday_thursday = "false";
    private String allday_friday = "false";
    private String allday_saturday = "false";
    private String allday_sunday = "false";
    
    // allow vs block
    private String fkcallerfilterlist_isallowedtype = null;
    
    /**
     * Holds getter method names with their "get" prefix, unlike the bare property names that
     * getUpdateIgnoreList uses; the one list is shared by every instance.
     */
    private static final List IGNORE_LIST;
    
	/**
	 * Getter names ignored for insert.
	 */
	static {
		ArrayList aList = new ArrayList();
		aList.add("getDefaultmatrixsize");
		aList.add("getFkenduser_mobility");
	    aList.add("getDualmode");
	    aList.add("getCumc");
	    aList.add("getFkdevice_dualmode_pkid");
	    aList.add("getFkdevice_mobilesmartclient_pkid");
	    aList.add("getFkdevice_remotedestinationtemplate_pkid");
	    aList.add("getTodaccessList");
	    aList.add("getEnablesinglenumberreach");
	    aList.add("getEnableciscounifiedmobileclient");

        // working days
	    aList.add("getMonday");
	    aList.add("getTuesday");
	    aList.add("getWednesday");
	    aList.add("getThursday");
	    aList.add("getFriday");
	    aList.add("getSaturday");
	    aList.add("getSunday");
	    
        // time-of-day
	    aList.add("getTktimeofday_start_monday");
	    aList.add("getTktimeofday_start_tuesday");
	    aList.add("getTktimeofday_start_wednesday");
	    aList.add("getTktimeofday_start_thursday");
	    aList.add("getTktimeofday_start_friday");
	    aList.add("getTktimeofday_start_saturday");
	    aList.add("getTktimeofday_start_sunday");
	    
	    aList.add("getTktimeofday_end_monday");
	    aList.add("getTktimeofday_end_tuesday");
	    aList.add("getTktimeofday_end_wednesday");
	    aList.add("getTktimeofday_end_thursday");
	    aList.add("getTktimeofday_end_friday");
	    aList.add("getTktimeofday_end_saturday");
	    aList.add("getTktimeofday_end_sunday");
	    
        // all day
	    aList.add("getAllday_monday");
	    aList.add("getAllday_tuesday");
	    aList.add("getAllday_wednesday");
	    aList.add("getAllday_thursday");
	    aList.add("getAllday_friday");
	    aList.add("getAllday_saturday");
	    aList.add("getAllday_sunday");
	    
        // allow vs block
	    aList.add("getFkcallerfilterlist_isallowedtype");
	    aList.add("getFkcallerfilterlist_allowed");
	    aList.add("getFkcallerfilterlist_blocked");
	    aList.add("getFktimeschedule");
	    
		// Wrapping the list as unmodifiable means a caller of getIgnoreList that tries to add or
		// remove a name gets UnsupportedOperationException instead of changing the insert rules
		// for every form. The finished list holds 42 names.
		IGNORE_LIST = Collections.unmodifiableList(aList);
	}

    /**
     * Struts calls this before copying request parameters onto the form, so a flag whose parameter
     * is absent from the request reads as "false" rather than keeping a value from an earlier
     * request. defaultmatrixsize, dualmode, cumc and the three _pkid fields are not reset here.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
    	
        fkmobilityprofile = null;
        destination = null;
    	answertoosoontimer = null;
    	answertoolatetimer = null;
    	delaybeforeringingcell = null;
    	fkdevice_remotedestinationtemplate = null;
    	fkcallerfilterlist_allowed = null;
    	fkcallerfilterlist_blocked = null;
    	fktodaccess = null;
    	tktimezone = null;
    	ismobilephone = "false";
    	enablesinglenumberreach = "false";
    	enableciscounifiedmobileclient = "false";
    	name = null;
    	fkenduser_mobility = null;
    	fkdevice_dualmode = null;
    	fkdevice_mobilesmartclient = null;
    	
    	// Assigns a new empty list rather than clearing the old one, so a list handed out earlier
    	// by getTodaccessList keeps its contents, and getTodaccessList never returns null after
    	// this call.
    	todaccessList = new ArrayList();
    	
    	fktimeschedule = null;
    	
        // working days are all reset to false
        monday = "false";
        tuesday = "false";
        wednesday = "false";
        thursday = "false";
        friday = "false";
        saturday = "false";
        sunday = "false";
        
        tktimeofday_start_monday = null;
        tktimeofday_start_tuesday = null;
        tktimeofday_start_wednesday = null;
        tktimeofday_start_thursday = null;
        tktimeofday_start_friday = null;
        tktimeofday_start_saturday = null;
        tktimeofday_start_sunday = null;
        
        tktimeofday_end_monday = null;
        tktimeofday_end_tuesday = null;
        tktimeofday_end_wednesday = null;
        tktimeofday_end_thursday = null;
        tktimeofday_end_friday = null;
        tktimeofday_end_saturday = null;
        tktimeofday_end_sunday = null;
        
        allday_monday = "false";
        allday_tuesday = "false";
        allday_wednesday = "false";
        allday_thursday = "false";
        allday_friday = "false";
        allday_saturday = "false";
        allday_sunday = "false";
        
        fkcallerfilterlist_isallowedtype = null;
    	
    }
    
    /**
     * Clears the key through the inherited setPkid and sets name and destination to the empty
     * string, not to null as reset does; every other field stays as loaded, so a copy saved
     * afterwards keeps them.
     */
    public void resetOnCopy() {
      setPkid(null);
      setName("");
      setDestination("");
    }


    public String getDestination() {
    	return destination;
    }

    public void setDestination(String destination) {
    	this.destination = destination;
    }

    public String getAnswertoosoontimer() {
    	return answertoosoontimer;
    }

    public void setAnswertoosoontimer(String answertoosoontimer) {
    	this.answertoosoontimer = answertoosoontimer;
    }

    public String getAnswertoolatetimer() {
    	return answertoolatetimer;
    }

    public void setAnswertoolatetimer(String answertoolatetimer) {
    	this.answertoolatetimer = answertoolatetimer;
    }

    public String getDelaybeforeringingcell() {
    	return delaybeforeringingcell;
    }

    public void setDelaybeforeringingcell(String delaybeforeringingcell) {
    	this.delaybeforeringingcell = delaybeforeringingcell;
    }

    public String getFkdevice_remotedestinationtemplate() {
    	return fkdevice_remotedestinationtemplate;
    }

    public void setFkdevice_remotedestinationtemplate(String fkdevice_remotedestinationtemplate) {
    	this.fkdevice_remotedestinationtemplate = fkdevice_remotedestinationtemplate;
    }

    public String getFkcallerfilterlist_allowed() {
    	return fkcallerfilterlist_allowed;
    }

    public void setFkcallerfilterlist_allowed(String fkcallerfilterlist_allowed) {
    	this.fkcallerfilterlist_allowed = fkcallerfilterlist_allowed;
    }

    public String getFkcallerfilterlist_blocked() {
    	return fkcallerfilterlist_blocked;
    }

    public void setFkcallerfilterlist_blocked(String fkcallerfilterlist_blocked) {
    	this.fkcallerfilterlist_blocked = fkcallerfilterlist_blocked;
    }

    public String getIsmobilephone() {
    	return ismobilephone;
    }

    public void setIsmobilephone(String ismobilephone) {
    	this.ismobilephone = ismobilephone;
    }

    /**
     * Returns the same fixed table name whatever the form holds.
     */
    public String getPrimaryTable() {
    	return "remotedestination";
    }

    /**
     * Returns the Array List of properties to ignore for insert
     */

    public List getIgnoreList() {
		// Every caller and every instance receives the same unmodifiable list object, so the
		// insert rules cannot vary between forms.
		return IGNORE_LIST;
    }
    /**
     * Returns the ArrayList of properties to ignore for update
     */
    public List getUpdateIgnoreList() {
    	
    	// The inherited list is reused on each call: clearing it first keeps repeated calls from
    	// piling up duplicates and drops any names added elsewhere. Because the same object is
    	// returned each time, a caller still holding an earlier result sees it refilled by the
    	// next call.
    	updateIgnoreList.clear();
    	
    	// fkdevice_remotedestinationtemplate and fkdevice_dualmode appear here but not in
    	// IGNORE_LIST, so they are kept on insert and left out on update.
    	updateIgnoreList.add("fkdevice_remotedestinationtemplate");
    	updateIgnoreList.add("fkdevice_dualmode");
    	updateIgnoreList.add("fkdevice_mobilesmartclient_pkid");
    	updateIgnoreList.add("fkdevice_dualmode_pkid");
    	updateIgnoreList.add("fkdevice_remotedestinationtemplate_pkid");
        // Excluded on update as it is on insert; enablesinglenumberreach is absent here, so
        // updates keep it although inserts skip it.
        updateIgnoreList.add("enableciscounifiedmobileclient");
    	
    	// The seven day flags, their start and end times and their all-day flags follow in the
    	// same order as in IGNORE_LIST, without the "get" prefix; a name added to one list for
    	// these groups needs its match in the other.
    	updateIgnoreList.add("monday");
        updateIgnoreList.add("tuesday");
        updateIgnoreList.add("wednesday");
        updateIgnoreList.add("thursday");
        updateIgnoreList.add("friday");
        updateIgnoreList.add("saturday");
        updateIgnoreList.add("sunday");
        
        updateIgnoreList.add("tktimeofday_start_monday");
        updateIgnoreList.add("tktimeofday_start_tuesday");
        updateIgnoreList.add("tktimeofday_start_wednesday");
        updateIgnoreList.add("tktimeofday_start_thursday");
        updateIgnoreList.add("tktimeofday_start_friday");
        updateIgnoreList.add("tktimeofday_start_saturday");
        updateIgnoreList.add("tktimeofday_start_sunday");
        
        updateIgnoreList.add("tktimeofday_end_monday");
        updateIgnoreList.add("tktimeofday_end_tuesday");
        updateIgnoreList.add("tktimeofday_end_wednesday");
        updateIgnoreList.add("tktimeofday_end_thursday");
        updateIgnoreList.add("tktimeofday_end_friday");
        updateIgnoreList.add("tktimeofday_end_saturday");
        updateIgnoreList.add("tktimeofday_end_sunday");
        
        updateIgnoreList.add("allday_monday");
        updateIgnoreList.add("allday_tuesday");
        updateIgnoreList.add("allday_wednesday");
        updateIgnoreList.add("allday_thursday");
        updateIgnoreList.add("allday_friday");
        updateIgnoreList.add("allday_saturday");
        updateIgnoreList.add("allday_sunday");
        
        // The same four entries that close IGNORE_LIST; the full update list holds 38 names.
        updateIgnoreList.add("fkcallerfilterlist_isallowedtype");
        updateIgnoreList.add("fkcallerfilterlist_allowed");
        updateIgnoreList.add("fkcallerfilterlist_blocked");
        updateIgnoreList.add("fktimeschedule");
        
        return updateIgnoreList;
    }



	/**
	 * Always 0 unless setDefaultmatrixsize was called, since neither reset nor resetOnCopy changes
	 * it.
	 */
	public int getDefaultmatrixsize() {
		return defaultmatrixsize;
	}

	public void setDefaultmatrixsize(int i) {
		defaultmatrixsize = i;
	}

	/**
	 * Returns null after reset and the empty string after resetOnCopy.
	 */
	public String getName() {
		return name;
	}

	public void setName(String string) {
		name = string;
	}

	public String getFkenduser_mobility() {
		return fkenduser_mobility;
	}

	public void setFkenduser_mobility(String string) {
		fkenduser_mobility = string;
	}

	/**
	 * Kept on insert, skipped on update, and set to null by reset.
	 */
	public String getFkdevice_dualmode() {
		return fkdevice_dualmode;
	}

	public void setFkdevice_dualmode(String fkdevice_dualmode) {
		this.fkdevice_dualmode = fkdevice_dualmode;
	}

    /**
     * Skipped on insert, not named for update, and never touched by reset.
     */
    public String getDualmode() {
        return dualmode;
    }

    public void setDualmode(String dualmode) {
        this.dualmode = dualmode;
    }

    public String getCumc() {
        return cumc;
    }

    public void setCumc(String cumc) {
        this.cumc = cumc;
    }   

    /**
     * Returns "false" after reset, or whatever string the setter last stored, with no check that
     * it is "true" or "false".
     */
    public String getEnablesinglenumberreach() {
       return (enablesinglenumberreach);
    }
    public void setEnablesinglenumberreach(String enablesinglenumberreach) {
       this.enablesinglenumberreach = enablesinglenumberreach;
    }

    public String getEnableciscounifiedmobileclient() {
       return (enableciscounifiedmobileclient);
    }
    public void setEnableciscounifiedmobileclient(String enableciscounifiedmobileclient) {
       this.enableciscounifiedmobileclient = enableciscounifiedmobileclient;
    }

    
    /**
     * Plain store; no path in this class clears this value, including reset and resetOnCopy.
     */
    public void setFkdevice_dualmode_pkid(String fkdevice_dualmode_pkid) {
        this.fkdevice_dualmode_pkid = fkdevice_dualmode_pkid;
    }

    public String getFkdevice_dualmode_pkid() {
        return fkdevice_dualmode_pkid;
    }

    public void setFkdevice_remotedestinationtemplate_pkid(String fkdevice_remotedestinationtemplate_pkid) {
        this.fkdevice_remotedestinationtemplate_pkid = fkdevice_remotedestinationtemplate_pkid;
    }

    public String getFkdevice_remotedestinationtemplate_pkid() {
        return fkdevice_remotedestinationtemplate_pkid;
    }
    
    /**
     * Kept on both insert and update; reset sets it to null.
     */
    public String getFkdevice_mobilesmartclient () {
    	return fkdevice_mobilesmartclient;
    }
    public void setFkdevice_mobilesmartclient (String fkdevice_mobilesmartclient) {
        this.fkdevice_mobilesmartclient = fkdevice_mobilesmartclient;
    }
    
    public void setFkdevice_mobilesmartclient_pkid(String fkdevice_mobilesmartclient_pkid) {
    	this.fkdevice_mobilesmartclient_pkid = fkdevice_mobilesmartclient_pkid;
    }
    public String getFkdevice_mobilesmartclient_pkid() {
        return fkdevice_mobilesmartclient_pkid;
    }


	/**
	 * Returns the live list itself, so changes a caller makes show up in the form; null on a new
	 * instance until reset or setTodaccessList runs.
	 */
	public ArrayList getTodaccessList() {
		return todaccessList;
	}

	/**
	 * Keeps the caller's list reference, not a copy; a later reset swaps in a new list and leaves
	 * the caller's list alone.
	 */
	public void setTodaccessList(ArrayList list) {
		todaccessList = list;
	}


	/**
	 * Kept on insert and update; reset sets it to null.
	 */
	public void setFktodaccess(String fktodaccess)
	{
        this.fktodaccess = fktodaccess;
	}
	public String getFktodaccess() { return  fktodaccess; }

	/**
	 * Kept on insert and update; reset sets it to null.
	 */
	public void setTktimezone(String tktimezone)
	{
        this.tktimezone = tktimezone;
	}
	public String getTktimezone() { return  tktimezone; }
    
    /**
     * Excluded from both insert and update; reset sets it to null.
     */
    public void setFktimeschedule (String fktimeschedule)  {
        this.fktimeschedule = fktimeschedule;
    }

    public String getFktimeschedule()  {
        return fktimeschedule;
    }
  
    /**
     * The seven day flags hold "true" or "false" and are excluded from both insert and update.
     * reset restores all of them to "false".
     */
    public void setMonday(String monday) {
        // Stores the string exactly as given, with no check that it is "true" or "false".
        this.monday = monday;
    }
    public String getMonday(){
        return monday;
    }

    public void setTuesday(String tuesday) {
        this.tuesday = tuesday;
    }
    public String getTuesday(){
        return tuesday;
    }

    public void setWednesday(String wednesday) {
        this.wednesday = wednesday;
    }
    public String getWednesday(){
        return wednesday;
    }

    public void setThursday(String thursday) {
        this.thursday = thursday;
    }
    public String getThursday(){
        return thursday;
    }

    public void setFriday(String friday) {
        this.friday = friday;
    }
    public String getFriday(){
        return friday;
    }
    
    public void setSaturday(String saturday) {
        this.saturday = saturday;
    }
    public String getSaturday(){
        return saturday;
    }

    public void setSunday(String sunday) {
        this.sunday = sunday;
    }
    public String getSunday(){
        return sunday;
    }
    
    /**
     * Start times are stored as given, with no parsing and no check against the matching end time
     * or all-day flag; reset sets each to null.
     */
    public void setTktimeofday_start_monday (String tktimeofday_start_monday) {
        this.tktimeofday_start_monday = tktimeofday_start_monday;
    }
    public String getTktimeofday_start_monday(){
        return tktimeofday_start_monday;
    }
    
    public void setTktimeofday_start_tuesday (String tktimeofday_start_tuesday) {
        this.tktimeofday_start_tuesday = tktimeofday_start_tuesday;
    }
    public String getTktimeofday_start_tuesday(){
        return tktimeofday_start_tuesday;
    }
    
    public void setTktimeofday_start_wednesday (String tktimeofday_start_wednesday) {
        this.tktimeofday_start_wednesday = tktimeofday_start_wednesday;
    }
    public String getTktimeofday_start_wednesday(){
        return tktimeofday_start_wednesday;
    }
    
    public void setTktimeofday_start_thursday (String tktimeofday_start_thursday) {
        this.tktimeofday_start_thursday = tktimeofday_start_thursday;
    }
    public String getTktimeofday_start_thursday(){
        return tktimeofday_start_thursday;
    }
    
    public void setTktimeofday_start_friday (String tktimeofday_start_friday) {
        this.tktimeofday_start_friday = tktimeofday_start_friday;
    }
    public String getTktimeofday_start_friday(){
        return tktimeofday_start_friday;
    }
    
    public void setTktimeofday_start_saturday (String tktimeofday_start_saturday) {
        this.tktimeofday_start_saturday = tktimeofday_start_saturday;
    }
    public String getTktimeofday_start_saturday(){
        return tktimeofday_start_saturday;
    }
    
    public void setTktimeofday_start_sunday (String tktimeofday_start_sunday) {
        this.tktimeofday_start_sunday = tktimeofday_start_sunday;
    }
    public String getTktimeofday_start_sunday(){
        return tktimeofday_start_sunday;
    }
    
    /**
     * End times are stored the same way as start times, and reset sets each to null; nothing here
     * checks that an end follows its start.
     */
    public void setTktimeofday_end_monday (String tktimeofday_end_monday) {
        this.tktimeofday_end_monday = tktimeofday_end_monday;
    }
    public String getTktimeofday_end_monday(){
        return tktimeofday_end_monday;
    }

    public void setTktimeofday_end_tuesday (String tktimeofday_end_tuesday) {
        this.tktimeofday_end_tuesday = tktimeofday_end_tuesday;
    }
    public String getTktimeofday_end_tuesday(){
        return tktimeofday_end_tuesday;
    }

    public void setTktimeofday_end_wednesday (String tktimeofday_end_wednesday) {
        this.tktimeofday_end_wednesday = tktimeofday_end_wednesday;
    }
    public String getTktimeofday_end_wednesday(){
        return tktimeofday_end_wednesday;
    }

    public void setTktimeofday_end_thursday (String tktimeofday_end_thursday) {
        this.tktimeofday_end_thursday = tktimeofday_end_thursday;
    }
    public String getTktimeofday_end_thursday(){
        return tktimeofday_end_thursday;
    }

    public void setTktimeofday_end_friday (String tktimeofday_end_friday) {
        this.tktimeofday_end_friday = tktimeofday_end_friday;
    }
    public String getTktimeofday_end_friday(){
        return tktimeofday_end_friday;
    }

    public void setTktimeofday_end_saturday (String tktimeofday_end_saturday) {
        this.tktimeofday_end_saturday = tktimeofday_end_saturday;
    }
    public String getTktimeofday_end_saturday(){
        return tktimeofday_end_saturday;
    }

    public void setTktimeofday_end_sunday (String tktimeofday_end_sunday) {
        this.tktimeofday_end_sunday = tktimeofday_end_sunday;
    }
    public String getTktimeofday_end_sunday(){
        return tktimeofday_end_sunday;
    }

    /**
     * All-day flags start as "false" and reset restores them; nothing in this class clears the
     * day's start and end times when one is set.
     */
    public void setAllday_monday(String allday_monday) {
        this.allday_monday = allday_monday;
    }
    public String getAllday_monday(){
        return allday_monday;
    }
    
    public void setAllday_tuesday(String allday_tuesday) {
        this.allday_tuesday = allday_tuesday;
    }
    public String getAllday_tuesday(){
        return allday_tuesday;
    }
    
    public void setAllday_wednesday(String allday_wednesday) {
        this.allday_wednesday = allday_wednesday;
    }
    public String getAllday_wednesday(){
        return allday_wednesday;
    }
    
    public void setAllday_thursday(String allday_thursday) {
        this.allday_thursday = allday_thursday;
    }
    public String getAllday_thursday(){
        return allday_thursday;
    }
    
    public void setAllday_friday(String allday_friday) {
        this.allday_friday = allday_friday;
    }
    public String getAllday_friday(){
        return allday_friday;
    }
    
    public void setAllday_saturday(String allday_saturday) {
        this.allday_saturday = allday_saturday;
    }
    public String getAllday_saturday(){
        return allday_saturday;
    }
    
    public void setAllday_sunday(String allday_sunday) {
        this.allday_sunday = allday_sunday;
    }
    public String getAllday_sunday(){
        return allday_sunday;
    }
    
    /**
     * Null by default and after reset; nothing here ties this choice to which of the allowed or
     * blocked list fields is filled.
     */
    public void setFkcallerfilterlist_isallowedtype (String fkcallerfilterlist_isallowedtype) {
        this.fkcallerfilterlist_isallowedtype = fkcallerfilterlist_isallowedtype;
    }
    public String getFkcallerfilterlist_isallowedtype()  {
        return fkcallerfilterlist_isallowedtype;
    }

	/**
	 * Reset sets this to null before any other field; it is on neither ignore list, so insert and
	 * update both keep it.
	 */
	public String getFkmobilityprofile() {
		return fkmobilityprofile;
	}

	public void setFkmobilityprofile(String fkmobilityprofile) {
		this.fkmobilityprofile = fkmobilityprofile;
	}


    
}
