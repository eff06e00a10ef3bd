/*
 * Holds the settings of a wireless access point discovery server entry for the "apdiscoveryserver"
 * table: the SNMP version and credentials, the controller category, the sync status and a sync
 * schedule given by an interval and a unit. The SNMP protocol fields are ints, and four
 * string-to-string maps are set and read as whole maps. The constructor runs only init(), which
 * sets nextsynctime to tomorrow at 01:00 local time. reset() returns the other scalar fields to
 * defaults but leaves nextsynctime and the maps as they are.
 */
package com.cisco.ccm.admin.forms;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WirelessAccessPointForm extends BaseItemForm{
	private String name = null; // name
	private String description = null; // description	    
	/**
	 * reset() restores the same default SNMP version code of 2.
	 */
	private int tksnmpversion = 2;
	private String useridorcommunitystring = null;
	private String password = null;
	private int tksnmpauthenticationprotocol;
	private int tksnmpprivacyprotocol;
	private String snmpprivacypassword = null;
	private boolean syncNow = false;
	private int tksyncstatus = 0;
	private String	lastsynctime = null;
	private int tkcontrollercategory;
	private String fkapdiscoveryserver = null;
	private String nextsynctime;
	/**
	 * A new form starts with interval 1 and unit 2 from these initializers, while reset() sets 6
	 * and 1, so the schedule defaults differ depending on whether reset has been called.
	 */
	private int intervalvalue=1;
	private int tkscheduleunit = 2;
	private boolean syncSchedule = false;
	private boolean synCancel = false;
	
	/**
	 * The maps start empty and their setters replace them outright. The getters return the live
	 * map, so changes a caller makes show up in this form.
	 */
	private HashMap<String, String> snmpVersionmap = new HashMap<String, String>();
	private HashMap<String, String> resyncMap = new HashMap<String, String>();
    private HashMap<String, String> authProtocolMap = new HashMap<String, String>();
    private HashMap<String, String> privProtocolMap = new HashMap<String, String>();
	
    /**
     * Only init() runs here, not reset(), so the field initializers above are the starting values.
     */
    public WirelessAccessPointForm() {
        this.init();
    }
    
    public String getName() {
		return name;
	}
    public void setName(String name) {
		this.name = name;
	}
    public String getDescription() {
		return description;
	}
    public void setDescription(String description) {
		this.description = description;
	}
    public int getTksnmpversion() {
		return tksnmpversion;
	}
    public void setTksnmpversion(int tksnmpversion) {
		this.tksnmpversion = tksnmpversion;
	}
    public String getUseridorcommunitystring() {
		return useridorcommunitystring;
	}
    public void setUseridorcommunitystring(String useridorcommunitystring) {
		this.useridorcommunitystring = useridorcommunitystring;
	}
    public String getPassword() {
		return password;
	}
    public void setPassword(String password) {
		this.password = password;
	}
    public int getTksnmpauthenticationprotocol() {
		return tksnmpauthenticationprotocol;
	}
    public void setTksnmpauthenticationprotocol(int tksnmpauthenticationprotocol) {
		this.tksnmpauthenticationprotocol = tksnmpauthenticationprotocol;
	}
    public int getTksnmpprivacyprotocol() {
		return tksnmpprivacyprotocol;
	}
    public void setTksnmpprivacyprotocol(int tksnmpprivacyprotocol) {
		this.tksnmpprivacyprotocol = tksnmpprivacyprotocol;
	}
    public String getSnmpprivacypassword() {
		return snmpprivacypassword;
	}
    public void setSnmpprivacypassword(String snmpprivacypassword) {
		this.snmpprivacypassword = snmpprivacypassword;
	}
    public boolean isSyncNow() {
		return syncNow;
	}
    public void setSyncNow(boolean syncNow) {
		this.syncNow = syncNow;
	}
    public int getTksyncstatus() {
		return tksyncstatus;
	}
    public void setTksyncstatus(int tksyncstatus) {
		this.tksyncstatus = tksyncstatus;
	}
    public String getLastsynctime() {
		return lastsynctime;
	}
    public void setLastsynctime(String lastsynctime) {
		this.lastsynctime = lastsynctime;
	}
    
	public String getPrimaryTable() {
		return "apdiscoveryserver";
	}

	public int getTkcontrollercategory() {
		return tkcontrollercategory;
	}

	public void setTkcontrollercategory(int tkcontrollercategory) {
		this.tkcontrollercategory = tkcontrollercategory;
	}

	public String getFkapdiscoveryserver() {
		return fkapdiscoveryserver;
	}

	public void setFkapdiscoveryserver(String fkapdiscoveryserver) {
		this.fkapdiscoveryserver = fkapdiscoveryserver;
	}

	public String getNextsynctime() {
		return nextsynctime;
	}

	public void setNextsynctime(String nextsynctime) {
		this.nextsynctime = nextsynctime;
	}

	public int getIntervalvalue() {
		return intervalvalue;
	}

	public void setIntervalvalue(int intervalvalue) {
		this.intervalvalue = intervalvalue;
	}
	public int getTkscheduleunit() {
		return tkscheduleunit;
	}

	public void setTkscheduleunit(int tkscheduleunit) {
		this.tkscheduleunit = tkscheduleunit;
	}   

	public HashMap<String, String> getSnmpVersionmap() {
		return snmpVersionmap;
	}

	public void setSnmpVersionmap(HashMap<String, String> snmpVersionmap) {
		this.snmpVersionmap = snmpVersionmap;
	}

	public HashMap<String, String> getResyncMap() {
		return resyncMap;
	}

	public void setResyncMap(HashMap<String, String> resyncMap) {
		this.resyncMap = resyncMap;
	}

	public HashMap<String, String> getAuthProtocolMap() {
		return authProtocolMap;
	}

	public void setAuthProtocolMap(HashMap<String, String> authProtocolMap) {
		this.authProtocolMap = authProtocolMap;
	}

	public HashMap<String, String> getPrivProtocolMap() {
		return privProtocolMap;
	}

	public void setPrivProtocolMap(HashMap<String, String> privProtocolMap) {
		this.privProtocolMap = privProtocolMap;
	}

	public boolean isSyncSchedule() {
		return syncSchedule;
	}

	public void setSyncSchedule(boolean syncSchedule) {
		this.syncSchedule = syncSchedule;
	}

	public boolean isSynCancel() {
		return synCancel;
	}

	public void setSynCancel(boolean synCancel) {
		this.synCancel = synCancel;
	}

	/**
	 * Returns null rather than an empty list, so a caller walking the list has to check for null.
	 */
	public List<String> getIgnoreList() {
		return null;
	}
    
    private void init() {
        // 24 * 3600 * 1000 = 86,400,000 is computed in int arithmetic, fits below
        // Integer.MAX_VALUE and is then widened to long.
        long DAY_IN_MILLIS = 24 * 3600 * 1000;
        
        // This is the raw offset of the default time zone from UTC in milliseconds, for example
        // 7,200,000 for UTC+2.
        long localTimeZoneOffset = Calendar.getInstance().getTimeZone().getRawOffset();
        
        // Start of today in local time, plus one day and one hour:
        // tomorrow at 01:00, adjusted for the raw time zone offset.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		
		// Worked example at UTC+2 with a local time of 10:30: adding 7,200,000 shifts the instant
		// so that whole days end at local midnight. Dividing and multiplying by 86,400,000
		// truncates to that midnight, and subtracting the offset turns it back into a UTC instant.
		// Adding one day plus 3,600,000 then gives tomorrow at 01:00, which df formats in the
		// default zone as "yyyy-MM-dd 01:00".
		nextsynctime = df.format(new Date(
				((((System.currentTimeMillis() + localTimeZoneOffset) / DAY_IN_MILLIS) * DAY_IN_MILLIS)
		        - localTimeZoneOffset) + DAY_IN_MILLIS + 3600 * 1000));	

	}
    /**
     * reset leaves nextsynctime and the four maps untouched, so nextsynctime keeps the value
     * computed in init or last set.
     */
    public void reset(){
        this.name = null;
        this.description = null;
        this.tksnmpversion = 2;    
        this.useridorcommunitystring = null;
        this.password = null;
        this.tksnmpauthenticationprotocol = 0;
        this.tksnmpprivacyprotocol = 0;
        this.snmpprivacypassword =null ;
        this.syncNow = false;
        this.tksyncstatus = 0;
        this.lastsynctime = null;
        this.tkcontrollercategory = 0;
        this.fkapdiscoveryserver = null;
        this.intervalvalue = 6;
        this.tkscheduleunit = 1;
        this.syncSchedule = false;
        this.synCancel = false;

    }    
   
    
    
}
