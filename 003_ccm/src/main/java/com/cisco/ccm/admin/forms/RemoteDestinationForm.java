/*
 * Holds the editable state of one record whose primary table is "remotedestination": its timers,
 * linked-item values, caller-filter choices, and a start, end and all-day setting per weekday.
 * Most values are strings, and yes/no flags hold the text "true" or "false". The constructor runs
 * reset() to set defaults, and resetOnCopy() blanks the identifying fields when a record is
 * duplicated. BaseItemForm gets two exclusion lists from this form. getIgnoreList returns a fixed
 * list of getter names, built once and shared by all instances. getUpdateIgnoreList rebuilds an
 * inherited list of bare property names on each call.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Final, so the reset rules and both exclusion lists below cannot be changed by a subclass;
 * setPkid and updateIgnoreList come from BaseItemForm.
 */
public final class RemoteDestinationForm extends BaseItemForm {

    
    /**
     * reset() runs here after the field initializers, so enablerdp and enablectird, which have no
     * initializer, start as "false" rather than null, and todaccessList starts as an empty list
     * rather than null.
     */
    public RemoteDestinationForm() {
        reset();
    }
    
    /* RemoteDestination Fields */
    private String destination = null;
    /**
     * The timer values are kept as raw strings; neither the field nor its setter parses them or
     * checks a range, so any text, including null, is stored as given.
     */
    private String answertoosoontimer = null;
    private String answertoolatetimer = null;
    private String delaybeforeringingcell = null;
    /**
     * The template value has two companion fields, a _pkid and a _hidden one; each is set through
     * its own setter, and setting one never changes the others.
     */
    private String fkdevice_remotedestinationtemplate = null;
    private String fkdevice_dualmode = null;
    private String fkcallerfilterlist_allowed = null;
    private String fkcallerfilterlist_blocked = null;
    /**
     * Neither getFktodaccess nor getTktimezone is on IGNORE_LIST, so these two stay visible to
     * BaseItemForm where other remote-destination fields are excluded.
     */
    private String fktodaccess = null;
    private String tktimezone = null;
    /**
     * Flag held as a string with a "false" default; the setter takes any string or null, so code
     * reading it should not assume only "true" or "false".
     */
    private String ismobilephone = "false";

    /* default updateMatrix size/length */
    private int defaultmatrixsize;

    /**
     * Both matrix sizes are ints that start at 0, and reset() never assigns them, so a value set
     * once survives later resets; their getters are on IGNORE_LIST.
     */
    private int ctirdmatrixsize;

    /**
     * resetOnCopy() sets this to "" rather than null, so a copied form and a freshly reset one
     * differ here.
     */
    private String name = null;

    /* end user label */
    private String fkenduser_mobility = null;

    /**
     * A raw ArrayList with no fixed element type. reset() swaps in a new list instead of clearing
     * the old one, so a list a caller obtained earlier keeps its contents.
     */
    private ArrayList todaccessList;

    private String deviceModel;

    /**
     * reset() clears this first; its getter is not on IGNORE_LIST.
     */
    private String fkmobilityprofile = null;

    /**
     * dualmode, cumc and imsClient get "false" only from these initializers. reset() never assigns
     * them, so a value set after construction stays through a reset.
     */
    private String dualmode = "false";
    private String cumc = "false";
    private String imsClient = "false";
    private String enablesinglenumberreach = "false";
    private String enableciscounifiedmobileclient = "false";
    /**
     * The three _pkid fields change only through their setters; reset() does not clear them.
     */
    private String fkdevice_dualmode_pkid = null;
    private String fkdevice_remotedestinationtemplate_pkid = null;
    private String fkdevice_mobilesmartclient_pkid = null;
    private String fkdevice_mobilesmartclient = null;

    /* TodRange Fields */
    private String fktimeschedule = null;
    /**
     * Each weekday has four values: this flag, a start, an end and an all-day flag. They are set
     * independently, and the form does not check that they agree, for example an all-day "true"
     * next to a start time.
     */
    private String monday = "false";
    private String tuesday = "false";
    private String wednesday = "false";
    private String thursday = "false";
    private String friday = "false";
    private String saturday = "false";
    private String sunday = "false";

    /**
     * Start times begin as null and go back to null on reset(), unlike the day flags, which go
     * back to "false".
     */
    private String tktimeofday_start_monday = null;
    private String tktimeofday_start_tuesday = null;
    private String tktimeofday_start_wednesday = null;
    private String tktimeofday_start_thursday = null;
    private String tktimeofday_start_friday = null;
    private String tktimeofday_start_saturday = null;
    private String tktimeofday_start_sunday = null;

    private String tktimeofday_end_monday = null;
    private String tktimeofday_end_tuesday = null;
    private String tktimeofday_end_wednesday = null;
    private String tktimeofday_end_thursday = null;
    private String tktimeofday_end_friday = null;
    private String tktimeofday_end_saturday = null;
    private String tktimeofday_end_sunday = null;

    /**
     * The all-day flags default to "false"; reset() restores that default.
     */
    private String allday_monday = "false";
    private String allday_tuesday = "false";
    private String allday_wednesday = "false";
    private String allday_thursday = "false";
    private String allday_friday = "false";
    private String allday_saturday = "false";
    private String allday_sunday = "false";

    /**
     * This allowed-type value and the allowed and blocked lists appear on both exclusion lists, as
     * getter names in IGNORE_LIST and as property names in getUpdateIgnoreList.
     */
    private String fkcallerfilterlist_isallowedtype = null;

    /**
     * String flag with a "false" default that reset() restores.
     */
    private String isPreferredRd = "false";

    /**
     * This field has no initializer, and reset() sets it to null. Its getter appears on neither
     * exclusion list, unlike fkdevice_ctird_hidden.
     */
    private String fkdevice_ctird;

    /**
     * The _hidden values are listed on both exclusion lists, while the template and ctird values
     * they pair with are not.
     */
    private String fkdevice_remotedestinationtemplate_hidden;

    private String fkdevice_ctird_hidden;

    /** Flag to figure out if this line has dedicated CTI RD. **/
    private String ctird = "false";

    /**
     * Like ctird, this flag is "false" only through its initializer. reset() assigns neither
     * field, so both keep their values across a reset.
     */
    private String ctiRemoteDevice = "false";

    /**
     * Neither avoidance-policy getter, plain or _dvor, is on IGNORE_LIST, and neither property is
     * on the update list.
     */
    private String tkvmavoidancepolicy = null;

    private String tkvmavoidancepolicy_dvor = null;

    /**
     * This field is null until reset() runs. Because the constructor calls reset(), it reads
     * "false" on a new form unless the setter later stores null.
     */
    private String enablerdp;

    private String enablectird;

    /**
     * fkenduser is separate from fkenduser_mobility. getFkenduser is on IGNORE_LIST, and the
     * fkenduser property is on the update list; fkenduser_mobility appears only on IGNORE_LIST.
     */
    private String fkenduser;
    
    /**
     * The boolean getter uses the is prefix, which is why IGNORE_LIST names it "isUserChange" and
     * not a get-prefixed name.
     */
    private boolean userChange = false;
    /**
     * Static, so one list is shared by every instance. It is filled once in the static block and
     * then wrapped unmodifiable.
     */
    private static final List IGNORE_LIST;

    static {
        /* BaseItemForm ignore list */
        ArrayList aList = new ArrayList();
        // Entries are full getter method names, unlike getUpdateIgnoreList, which uses bare
        // property names. A new getter that must be left out needs its exact name added here;
        // there are 59 entries in all.
        aList.add("getDefaultmatrixsize");
        aList.add("getCtirdmatrixsize");
        aList.add("getFkenduser_mobility");
        aList.add("getDualmode");
        aList.add("getCumc");
        aList.add("getImsClient");
        aList.add("getFkdevice_dualmode_pkid");
        aList.add("getFkdevice_mobilesmartclient_pkid");
        aList.add("getFkdevice_remotedestinationtemplate_pkid");
        aList.add("getFkdevice_remotedestinationtemplate_hidden");
        aList.add("getFkdevice_ctird_hidden");
        aList.add("getTodaccessList");
        aList.add("getDeviceModel");
        aList.add("getEnablesinglenumberreach");
        aList.add("getEnableciscounifiedmobileclient");

        // The weekday block adds 28 names: seven days, each with a flag, a start, an end and an
        // all-day getter.
        aList.add("getMonday");
        aList.add("getTuesday");
        aList.add("getWednesday");
        aList.add("getThursday");
        aList.add("getFriday");
        aList.add("getSaturday");
        aList.add("getSunday");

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

        aList.add("getAllday_monday");
        aList.add("getAllday_tuesday");
        aList.add("getAllday_wednesday");
        aList.add("getAllday_thursday");
        aList.add("getAllday_friday");
        aList.add("getAllday_saturday");
        aList.add("getAllday_sunday");

        // The caller-filter getters and getFktimeschedule are excluded here as a group, matching
        // the same four property names on the update list.
        aList.add("getFkcallerfilterlist_isallowedtype");
        aList.add("getFkcallerfilterlist_allowed");
        aList.add("getFkcallerfilterlist_blocked");
        aList.add("getFktimeschedule");

        // getName and getFkmobilityprofile are not among these names, so they remain visible to
        // BaseItemForm.
        aList.add("getDestination");
        aList.add("getAnswertoosoontimer");
        aList.add("getAnswertoolatetimer");
        aList.add("getIsPreferredRd");
        aList.add("getIsmobilephone");
        aList.add("getCtird");
        aList.add("getDelaybeforeringingcell");
        aList.add("getCtiRemoteDevice");

        aList.add("getEnablerdp");

        aList.add("getEnablectird");
        aList.add("getFkenduser");
        // A missing entry here would leave the boolean getter visible, because only the exact
        // method name is listed.
        aList.add("isUserChange");

        // Wrapping means an add or remove on the list returned by getIgnoreList throws
        // UnsupportedOperationException instead of changing the shared list for every form.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }


    /**
     * reset() sets most fields to null, or to "false" for flags. It leaves dualmode, cumc,
     * imsClient, ctird, ctiRemoteDevice, the three _pkid fields and both matrix sizes untouched.
     */
    @Override
    public void reset() {
        /* RemoteDestination Fields */
        this.fkmobilityprofile = null;
        this.destination = null;
        this.answertoosoontimer = null;
        this.answertoolatetimer = null;
        this.delaybeforeringingcell = null;
        this.fkdevice_remotedestinationtemplate = null;
        this.fkdevice_remotedestinationtemplate_hidden = null;
        this.fkcallerfilterlist_allowed = null;
        this.fkcallerfilterlist_blocked = null;
        this.fktodaccess = null;
        this.deviceModel = null;
        this.tktimezone = null;
        // Flags go back to the string "false", not null, so getters for these return "false" right
        // after a reset.
        this.ismobilephone = "false";
        this.enablesinglenumberreach = "false";
        this.enableciscounifiedmobileclient = "false";
        this.name = null;
        this.fkenduser_mobility = null;
        this.fkdevice_dualmode = null;

        this.fkdevice_mobilesmartclient = null;
        // A new list object is created each time. Any list passed in earlier through
        // setTodaccessList is let go rather than emptied.
        this.todaccessList = new ArrayList();

        /* TodRange Fields */
        this.fktimeschedule = null;
        this.monday = "false";
        this.tuesday = "false";
        this.wednesday = "false";
        this.thursday = "false";
        this.friday = "false";
        this.saturday = "false";
        this.sunday = "false";

        this.tktimeofday_start_monday = null;
        this.tktimeofday_start_tuesday = null;
        this.tktimeofday_start_wednesday = null;
        this.tktimeofday_start_thursday = null;
        this.tktimeofday_start_friday = null;
        this.tktimeofday_start_saturday = null;
        this.tktimeofday_start_sunday = null;

        this.tktimeofday_end_monday = null;
        this.tktimeofday_end_tuesday = null;
        this.tktimeofday_end_wednesday = null;
        this.tktimeofday_end_thursday = null;
        this.tktimeofday_end_friday = null;
        this.tktimeofday_end_saturday = null;
        this.tktimeofday_end_sunday = null;

        this.allday_monday = "false";
        this.allday_tuesday = "false";
        this.allday_wednesday = "false";
        this.allday_thursday = "false";
        this.allday_friday = "false";
        this.allday_saturday = "false";
        this.allday_sunday = "false";

        this.fkcallerfilterlist_isallowedtype = null;

        this.isPreferredRd = "false";
        this.fkdevice_ctird = null;
        this.fkdevice_ctird_hidden = null;
        this.tkvmavoidancepolicy = null;
        this.tkvmavoidancepolicy_dvor = null;
        // Outside their setters, this is where enablerdp and enablectird get a non-null value.
        this.enablerdp = "false";
        this.enablectird = "false";
        this.fkenduser = null;
        // Clearing userChange last puts the boolean back to false along with the string fields.
        this.userChange = false;
    }

    /**
     * Clears the identity of a duplicated record. pkid goes to null through the inherited setter,
     * and name and destination go to empty strings. Every other field keeps the copied value, so a
     * copy keeps its timers, weekday ranges and filter choices.
     */
    @Override
    public void resetOnCopy() {
        this.setPkid(null);
        this.setName("");
        this.setDestination("");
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

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getIsmobilephone() {
        return ismobilephone;
    }

    public void setIsmobilephone(String ismobilephone) {
        this.ismobilephone = ismobilephone;
    }

    @Override
    public String getPrimaryTable() {
        // The value is a constant, so every instance reports the same table.
        return "remotedestination";
    }

    @Override
    public List getIgnoreList() {
        // Returns the shared unmodifiable list itself, the same instance on every call and for
        // every form.
        return IGNORE_LIST;
    }

    /*
     * Override BaseItemForm.getUpdateIgnoreList() and add any field(s) that needs to be ignored during an UPDATE.
     */
    @Override
    public List getUpdateIgnoreList() {
        // updateIgnoreList is inherited and reused. Without this clear, each call would append the
        // 52 names again, giving 104 entries on the second call. Anything the base class had
        // placed in it is dropped too.
        updateIgnoreList.clear();

        // Names here are property names with no get prefix. fkdevice_dualmode is listed here, but
        // getFkdevice_dualmode is not in IGNORE_LIST. The reverse holds for dualmode, cumc,
        // imsClient, the matrix sizes, todaccessList and enablesinglenumberreach.
        updateIgnoreList.add("fkdevice_dualmode");
        updateIgnoreList.add("fkdevice_mobilesmartclient_pkid");
        updateIgnoreList.add("fkdevice_dualmode_pkid");
        updateIgnoreList.add("fkdevice_remotedestinationtemplate_pkid");
        updateIgnoreList.add("fkdevice_remotedestinationtemplate_hidden");
        updateIgnoreList.add("fkdevice_ctird_hidden");

        updateIgnoreList.add("enableciscounifiedmobileclient");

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

        updateIgnoreList.add("fkcallerfilterlist_isallowedtype");
        updateIgnoreList.add("fkcallerfilterlist_allowed");
        updateIgnoreList.add("fkcallerfilterlist_blocked");

        updateIgnoreList.add("fktimeschedule");

        updateIgnoreList.add("destination");
        updateIgnoreList.add("answertoosoontimer");
        updateIgnoreList.add("answertoolatetimer");
        updateIgnoreList.add("isPreferredRd");
        updateIgnoreList.add("ismobilephone");
        updateIgnoreList.add("deviceModel");
        updateIgnoreList.add("ctird");
        updateIgnoreList.add("delaybeforeringingcell");
        updateIgnoreList.add("ctiRemoteDevice");
        updateIgnoreList.add("enablerdp");

        updateIgnoreList.add("enablectird");
        updateIgnoreList.add("fkenduser");
        updateIgnoreList.add("userChange");

        // The same inherited list object is returned on every call, so a caller holding an earlier
        // result sees it rebuilt by the next call.
        return updateIgnoreList;
    }

    /**
     * @param fkmobilityprofile The fkmobilityprofile to set.
     */
    public void setFkmobilityprofile(String fkmobilityprofile) {
        this.fkmobilityprofile = fkmobilityprofile;
    }

    /**
     * @return Returns the fkmobilityprofile.
     */
    public String getFkmobilityprofile() {
        return this.fkmobilityprofile;
    }

    /**
     * Returns 0 until the setter runs, since reset() does not assign it.
     */
    public int getDefaultmatrixsize() {
        return this.defaultmatrixsize;
    }

    public void setDefaultmatrixsize(int defaultmatrixsize) {
        this.defaultmatrixsize = defaultmatrixsize;
    }

    public int getCtirdmatrixsize() {
        return this.ctirdmatrixsize;
    }

    public void setCtirdmatrixsize(int ctirdmatrixsize) {
        this.ctirdmatrixsize = ctirdmatrixsize;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFkenduser_mobility() {
        return this.fkenduser_mobility;
    }

    public void setFkenduser_mobility(String fkenduser_mobility) {
        this.fkenduser_mobility = fkenduser_mobility;
    }

    public String getFkdevice_dualmode() {
        return this.fkdevice_dualmode;
    }

    public void setFkdevice_dualmode(String fkdevice_dualmode) {
        this.fkdevice_dualmode = fkdevice_dualmode;
    }

    /**
     * Keeps any value set after construction, because reset() never assigns dualmode.
     */
    public String getDualmode() {
        return dualmode;
    }

    public void setDualmode(String dualmode) {
        this.dualmode = dualmode;
    }
    /*****************************************
     * To indicate whether RemoteDestination is CUMC or not.
     ****************************************/
    public String getCumc() {
        // Holds whatever string was last set, starting from "false"; reset() does not change it.
        return this.cumc;
    }

    public void setCumc(String cumc) {
        this.cumc = cumc;
    }

    /*
     * Indicate whether single number reach is enabled
     */
    public String getEnablesinglenumberreach() {
        // reset() returns this to "false".
        return this.enablesinglenumberreach;
    }

    public void setEnablesinglenumberreach(String enablesinglenumberreach) {
        this.enablesinglenumberreach = enablesinglenumberreach;
    }

    public String getEnableciscounifiedmobileclient() {
        return this.enableciscounifiedmobileclient;
    }

    public void setEnableciscounifiedmobileclient(String enableciscounifiedmobileclient) {
        this.enableciscounifiedmobileclient = enableciscounifiedmobileclient;
    }

    public void setFkdevice_dualmode_pkid(String fkdevice_dualmode_pkid) {
        this.fkdevice_dualmode_pkid = fkdevice_dualmode_pkid;
    }

    public String getFkdevice_dualmode_pkid() {
        return this.fkdevice_dualmode_pkid;
    }

    public void setFkdevice_remotedestinationtemplate_pkid(String fkdevice_remotedestinationtemplate_pkid) {
        this.fkdevice_remotedestinationtemplate_pkid = fkdevice_remotedestinationtemplate_pkid;
    }

    public String getFkdevice_remotedestinationtemplate_pkid() {
        return this.fkdevice_remotedestinationtemplate_pkid;
    }

    public String getFkdevice_mobilesmartclient() {
        return this.fkdevice_mobilesmartclient;
    }

    public void setFkdevice_mobilesmartclient(String fkdevice_mobilesmartclient) {
        this.fkdevice_mobilesmartclient = fkdevice_mobilesmartclient;
    }

    public void setFkdevice_mobilesmartclient_pkid(String fkdevice_mobilesmartclient_pkid) {
        this.fkdevice_mobilesmartclient_pkid = fkdevice_mobilesmartclient_pkid;
    }

    public String getFkdevice_mobilesmartclient_pkid() {
        return this.fkdevice_mobilesmartclient_pkid;
    }

    public ArrayList getTodaccessList() {
        // Returns the field itself, not a copy, so changes a caller makes to the list change the
        // form's list.
        return this.todaccessList;
    }

    public void setTodaccessList(ArrayList list) {
        // Stores the reference as given. A null argument is accepted, and getTodaccessList then
        // returns null until the next reset().
        this.todaccessList = list;
    }

    public void setFktodaccess(String _input) {
        // Stored as given; reset() sets it back to null.
        this.fktodaccess = _input;
    }

    public String getFktodaccess() {
        return this.fktodaccess;
    }

    public void setTktimezone(String _input) {
        this.tktimezone = _input;
    }

    public String getTktimezone() {
        return this.tktimezone;
    }

    public void setFktimeschedule(String _fktimeschedule) {
        this.fktimeschedule = _fktimeschedule;
    }

    public String getFktimeschedule() {
        return this.fktimeschedule;
    }

    public void setMonday(String _monday) {
        // Any string is stored; reset() brings each weekday flag back to "false".
        this.monday = _monday;
    }

    public String getMonday() {
        return this.monday;
    }

    public void setTuesday(String _tuesday) {
        this.tuesday = _tuesday;
    }

    public String getTuesday() {
        return this.tuesday;
    }

    public void setWednesday(String _wednesday) {
        this.wednesday = _wednesday;
    }

    public String getWednesday() {
        return this.wednesday;
    }

    public void setThursday(String _thursday) {
        this.thursday = _thursday;
    }

    public String getThursday() {
        return this.thursday;
    }

    public void setFriday(String _friday) {
        this.friday = _friday;
    }

    public String getFriday() {
        return this.friday;
    }

    public void setSaturday(String _saturday) {
        this.saturday = _saturday;
    }

    public String getSaturday() {
        return this.saturday;
    }

    public void setSunday(String _sunday) {
        this.sunday = _sunday;
    }

    public String getSunday() {
        return this.sunday;
    }

    public void setTktimeofday_start_monday(String _tktimeofday_start_monday) {
        // Start and end times are plain strings with no format check, and reset() sets them to
        // null.
        this.tktimeofday_start_monday = _tktimeofday_start_monday;
    }

    public String getTktimeofday_start_monday() {
        return this.tktimeofday_start_monday;
    }

    public void setTktimeofday_start_tuesday(String _tktimeofday_start_tuesday) {
        this.tktimeofday_start_tuesday = _tktimeofday_start_tuesday;
    }

    public String getTktimeofday_start_tuesday() {
        return this.tktimeofday_start_tuesday;
    }

    public void setTktimeofday_start_wednesday(String _tktimeofday_start_wednesday) {
        this.tktimeofday_start_wednesday = _tktimeofday_start_wednesday;
    }

    public String getTktimeofday_start_wednesday() {
        return this.tktimeofday_start_wednesday;
    }

    public void setTktimeofday_start_thursday(String _tktimeofday_start_thursday) {
        this.tktimeofday_start_thursday = _tktimeofday_start_thursday;
    }

    public String getTktimeofday_start_thursday() {
        return this.tktimeofday_start_thursday;
    }

    public void setTktimeofday_start_friday(String _tktimeofday_start_friday) {
        this.tktimeofday_start_friday = _tktimeofday_start_friday;
    }

    public String getTktimeofday_start_friday() {
        return this.tktimeofday_start_friday;
    }

    public void setTktimeofday_start_saturday(String _tktimeofday_start_saturday) {
        this.tktimeofday_start_saturday = _tktimeofday_start_saturday;
    }

    public String getTktimeofday_start_saturday() {
        return this.tktimeofday_start_saturday;
    }

    public void setTktimeofday_start_sunday(String _tktimeofday_start_sunday) {
        this.tktimeofday_start_sunday = _tktimeofday_start_sunday;
    }

    public String getTktimeofday_start_sunday() {
        return this.tktimeofday_start_sunday;
    }

    public void setTktimeofday_end_monday(String _tktimeofday_end_monday) {
        this.tktimeofday_end_monday = _tktimeofday_end_monday;
    }

    public String getTktimeofday_end_monday() {
        return this.tktimeofday_end_monday;
    }

    public void setTktimeofday_end_tuesday(String _tktimeofday_end_tuesday) {
        this.tktimeofday_end_tuesday = _tktimeofday_end_tuesday;
    }

    public String getTktimeofday_end_tuesday() {
        return this.tktimeofday_end_tuesday;
    }

    public void setTktimeofday_end_wednesday(String _tktimeofday_end_wednesday) {
        this.tktimeofday_end_wednesday = _tktimeofday_end_wednesday;
    }

    public String getTktimeofday_end_wednesday() {
        return this.tktimeofday_end_wednesday;
    }

    public void setTktimeofday_end_thursday(String _tktimeofday_end_thursday) {
        this.tktimeofday_end_thursday = _tktimeofday_end_thursday;
    }

    public String getTktimeofday_end_thursday() {
        return this.tktimeofday_end_thursday;
    }

    public void setTktimeofday_end_friday(String _tktimeofday_end_friday) {
        this.tktimeofday_end_friday = _tktimeofday_end_friday;
    }

    public String getTktimeofday_end_friday() {
        return this.tktimeofday_end_friday;
    }

    public void setTktimeofday_end_saturday(String _tktimeofday_end_saturday) {
        this.tktimeofday_end_saturday = _tktimeofday_end_saturday;
    }

    public String getTktimeofday_end_saturday() {
        return this.tktimeofday_end_saturday;
    }

    public void setTktimeofday_end_sunday(String _tktimeofday_end_sunday) {
        this.tktimeofday_end_sunday = _tktimeofday_end_sunday;
    }

    public String getTktimeofday_end_sunday() {
        return this.tktimeofday_end_sunday;
    }

    public void setAllday_monday(String _allday_monday) {
        // The all-day value is stored as given, independent of the same day's start and end.
        this.allday_monday = _allday_monday;
    }

    public String getAllday_monday() {
        return this.allday_monday;
    }

    public void setAllday_tuesday(String _allday_tuesday) {
        this.allday_tuesday = _allday_tuesday;
    }

    public String getAllday_tuesday() {
        return this.allday_tuesday;
    }

    public void setAllday_wednesday(String _allday_wednesday) {
        this.allday_wednesday = _allday_wednesday;
    }

    public String getAllday_wednesday() {
        return this.allday_wednesday;
    }

    public void setAllday_thursday(String _allday_thursday) {
        this.allday_thursday = _allday_thursday;
    }

    public String getAllday_thursday() {
        return this.allday_thursday;
    }

    public void setAllday_friday(String _allday_friday) {
        this.allday_friday = _allday_friday;
    }

    public String getAllday_friday() {
        return this.allday_friday;
    }

    public void setAllday_saturday(String _allday_saturday) {
        this.allday_saturday = _allday_saturday;
    }

    public String getAllday_saturday() {
        return this.allday_saturday;
    }

    public void setAllday_sunday(String _allday_sunday) {
        this.allday_sunday = _allday_sunday;
    }

    public String getAllday_sunday() {
        return this.allday_sunday;
    }

    public void setFkcallerfilterlist_isallowedtype(String _fkcallerfilterlist_isallowedtype) {
        // This allowed-type value is stored apart from the allowed and blocked list values; the
        // form does not tie them together.
        this.fkcallerfilterlist_isallowedtype = _fkcallerfilterlist_isallowedtype;
    }

    public String getFkcallerfilterlist_isallowedtype() {
        return this.fkcallerfilterlist_isallowedtype;
    }

    public void setImsClient(String imsClient) {
        this.imsClient = imsClient;
    }

    public String getImsClient() {
        return this.imsClient;
    }

    public void setIsPreferredRd(String isPreferredRd) {
        this.isPreferredRd = isPreferredRd;
    }

    public String getIsPreferredRd() {
        return this.isPreferredRd;
    }

    public void setFkdevice_ctird(String fkdevice_ctird) {
        // This value is separate from fkdevice_ctird_hidden; setting one leaves the other as it
        // was.
        this.fkdevice_ctird = fkdevice_ctird;
    }

    public String getFkdevice_ctird() {
        return this.fkdevice_ctird;
    }

    public void setCtird(String ctird) {
        // reset() does not restore ctird, so a value set here outlives a reset.
        this.ctird = ctird;
    }

    public String getCtird() {
        return this.ctird;
    }

    public void setCtiRemoteDevice(String ctiRemoteDevice) {
        this.ctiRemoteDevice = ctiRemoteDevice;
    }

    public String getCtiRemoteDevice() {
        return this.ctiRemoteDevice;
    }

    public void setTkvmavoidancepolicy(String tkvmavoidancepolicy) {
        // Stored as given; reset() sets both avoidance-policy fields back to null.
        this.tkvmavoidancepolicy = tkvmavoidancepolicy;
    }

    public String getTkvmavoidancepolicy() {
        return this.tkvmavoidancepolicy;
    }

    /**
     * Getter for property tkvmavoidancepolicy_dvor.
     * 
     * @return Value of property tkvmavoidancepolicy_dvor.
     */
    public String getTkvmavoidancepolicy_dvor() {
        return this.tkvmavoidancepolicy_dvor;
    }

    /**
     * Setter for property tkvmavoidancepolicy_dvor.
     * 
     * @param tkvmavoidancepolicy_dvor New value of property tkvmavoidancepolicy_dvor.
     */
    public void setTkvmavoidancepolicy_dvor(String tkvmavoidancepolicy_dvor) {
        this.tkvmavoidancepolicy_dvor = tkvmavoidancepolicy_dvor;
    }

    /**
     * Getter for property enablerdp.
     * 
     * @return Value of property enablerdp.
     */
    public String getEnablerdp() {
        // Returns null only if setEnablerdp(null) was called after the last reset.
        return this.enablerdp;
    }

    /**
     * Setter for property enablerdp.
     * 
     * @param enablerdp New value of property enablerdp.
     */
    public void setEnablerdp(String enablerdp) {
        this.enablerdp = enablerdp;
    }

    /**
     * Getter for property enablectird.
     * 
     * @return Value of property enablectird.
     */
    public String getEnablectird() {
        return this.enablectird;
    }

    /**
     * Setter for property enablectird.
     * 
     * @param enablectird New value of property enablectird.
     */
    public void setEnablectird(String enablectird) {
        this.enablectird = enablectird;
    }

    public String getFkenduser() {
        // reset() sets this to null; it is separate from fkenduser_mobility.
        return fkenduser;
    }

    public void setFkenduser(String fkenduser) {
        this.fkenduser = fkenduser;
    }

    public boolean isUserChange() {
        // Named with the is prefix, which the "isUserChange" entry in IGNORE_LIST relies on.
        return userChange;
    }

    public void setUserChange(boolean userChange) {
        this.userChange = userChange;
    }

    public String getFkdevice_remotedestinationtemplate_hidden() {
        // Both _hidden getters are named in IGNORE_LIST, and the matching property names are on
        // the update list.
        return fkdevice_remotedestinationtemplate_hidden;
    }

    public void setFkdevice_remotedestinationtemplate_hidden(String fkdevice_remotedestinationtemplate_hidden) {
        this.fkdevice_remotedestinationtemplate_hidden = fkdevice_remotedestinationtemplate_hidden;
    }

    public String getFkdevice_ctird_hidden() {
        return fkdevice_ctird_hidden;
    }

    public void setFkdevice_ctird_hidden(String fkdevice_ctird_hidden) {
        // Stored as given; reset() sets it back to null.
        this.fkdevice_ctird_hidden = fkdevice_ctird_hidden;
    }

}
