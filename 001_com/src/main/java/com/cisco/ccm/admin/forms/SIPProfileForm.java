/*
 * Holds the editable settings of one SIP profile record, with one private String field per column
 * and a getter and setter for each, so that a form framework can fill and read them by property
 * name. reset clears every field before a request is bound: the flag fields get "false" and all
 * the others get null. resetOnCopy prepares a loaded record to be saved as a new one.
 * getPrimaryTable names the "sipprofile" table, and getUpdateIgnoreList marks isstandard as the
 * one column for updates to skip.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Declared final, so no subclass can add fields or override reset. The key set through setPkid and
 * the updateIgnoreList used below are inherited from BaseItemForm and are not declared here.
 */
public final class SIPProfileForm extends BaseItemForm {

    /**
     * Every field starts as null and is stored exactly as supplied, even counts, ports and timer
     * values. No setter trims, parses or range-checks, so an empty or non-numeric string is kept
     * as is.
     */
    private String name = null;
    private String description = null;
    private String defaulttelephonyeventpayloadtype = null;
    private String zzredirectbyapp = null;
    private String ringing180 = null;
    /**
     * Both reset and resetOnCopy force this field to "false", and getUpdateIgnoreList names it. It
     * is the only field handled anywhere outside reset and its own accessor pair.
     */
    private String isstandard = null;
    private String siptimerinviteexp = null;
    private String siptimerregdelta = null;
    private String siptimerregexpires = null;
    private String siptimert1 = null;
    private String siptimert2 = null;
    private String sipretryinvite = null;
    private String sipretrynoninvite = null;
    /**
     * The start and stop media ports are separate strings. Nothing in this form checks that the
     * stop port is above the start port, or that either is numeric.
     */
    private String sipstartmediaport = null;
    private String zzcallpickupuri = null;
    private String zzcallpickuplisturi = null;
    private String zzcallpickupgroupuri = null;
    private String zzmeetmeserviceuri = null;
    private String tkzzuserinfo = null;
    private String tkzzdtmfdblevel = null;
    private String tkzzpreff_zzcallholdringback = null;
    private String tkzzpreff_zzanonymouscallblock = null;
    private String tkzzpreff_zzcalleridblocking = null;
    private String tkzzdndcontrol = null;
    private String tktelnetlevel = null;
    private String zztimerkeepaliveexpires = null;
    private String zztimersubscribeexpires = null;
    private String zztimersubscribedelta = null;
    private String zzmaxredirects = null;
    private String zzoffhooktofirstdigittmr = null;
    private String zzstopmediaport = null;
    private String zzcallforwarduri = null;
    private String zzabbreviateddialuri = null;
    private String zzcnfjoinenabled = null;
    private String zzrfc2543hold = null;
    private String zzsemiattendedtransfer = null;
    private String zzenablevad = null;
    private String zzstuttermsgwaiting = null;
    private String t38invite = null;
    private String fkresourceprioritynamespacelist = null;
    private String tksipreroute = null;
    private String enableanatforearlyoffercalls = null;
    private String tkrsvpoversip = null;
    private String fallbacktolocalrsvp = null;
    private String tksiprel1xxoptions = null;
    private String tkgclear  = null;
    private String inactivesdprequired = null;
    private String enableoutboundoptionsping = null;
    private String optionspingintervalwhenstatusok = null;
    private String optionspingintervalwhenstatusnotok = null;
    private String earlyoffersupportforvoicecall = null;
    private String sendrecvsdpinmidcallinvite = null;
    private String delivercnfbridgeid = null;
    private String sipoptionspingtimer = null;
    private String sipoptionspingretrycount = null;

    /**
     * Takes the same arguments as the hook a Struts form gets before request parameters are copied
     * in, but it uses neither of them. It overwrites all fifty-five fields unconditionally, so no
     * value from an earlier request survives into the next binding. Seventeen flag fields get
     * "false" and the other thirty-eight get null.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {

        this.name = null;
        this.description = null;
        this.defaulttelephonyeventpayloadtype = null;
        // Flags get "false" rather than null. If the request then omits such a parameter, the
        // field reads as a definite "false" instead of keeping its old value or being null.
        this.zzredirectbyapp = "false";
        this.ringing180 = "false";
        this.isstandard = "false";
        // From here down to the flags, a null after binding means the request carried no value for
        // that field. An empty string means the request carried a blank value.
        this.siptimerinviteexp = null;
        this.siptimerregdelta = null;
        this.siptimerregexpires = null;
        this.siptimert1 = null;
        this.siptimert2 = null;
        this.sipretryinvite = null;
        this.sipretrynoninvite = null;
        this.sipstartmediaport = null;
        this.zzcallpickupuri = null;
        this.zzcallpickuplisturi = null;
        this.zzcallpickupgroupuri = null;
        this.zzmeetmeserviceuri = null;
        this.tkzzuserinfo = null;
        this.tkzzdtmfdblevel = null;
        this.tkzzpreff_zzcallholdringback = null;
        this.tkzzpreff_zzanonymouscallblock = null;
        this.tkzzpreff_zzcalleridblocking = null;
        this.tkzzdndcontrol = null;
        this.tktelnetlevel = null;
        this.zztimerkeepaliveexpires = null;
        this.zztimersubscribeexpires = null;
        this.zztimersubscribedelta = null;
        this.zzmaxredirects = null;
        this.zzoffhooktofirstdigittmr = null;
        this.zzstopmediaport = null;
        this.zzcallforwarduri = null;
        this.zzabbreviateddialuri = null;
        // This run of six flags gets "false" for the same reason as the three flags above.
        this.zzcnfjoinenabled = "false";
        this.zzrfc2543hold = "false";
        this.zzsemiattendedtransfer = "false";
        this.zzenablevad = "false";
        this.zzstuttermsgwaiting = "false";
        this.t38invite = "false";
        // The resource-priority list value and the reroute value below are plain strings reset to
        // null, not flags.
        this.fkresourceprioritynamespacelist = null;
        this.tksipreroute = null;
        this.enableanatforearlyoffercalls = "false";
        this.tkrsvpoversip = null;
        this.fallbacktolocalrsvp = "false";
        this.tksiprel1xxoptions = "false";
        this.tkgclear = null;
        this.inactivesdprequired = "false";
        this.enableoutboundoptionsping = "false";
        this.optionspingintervalwhenstatusok = null;
        this.optionspingintervalwhenstatusnotok = null;
        this.earlyoffersupportforvoicecall = "false";
        this.sendrecvsdpinmidcallinvite = "false";
        this.delivercnfbridgeid = "false";
        this.sipoptionspingtimer = null;
        this.sipoptionspingretrycount = null;
        return;
    } // reset

    /**
     * Unlike reset, this changes only two fields and keeps every other loaded value. A copy
     * therefore carries the source profile's settings under no key, with the standard mark
     * cleared.
     */
    public void resetOnCopy () {
        // Clearing the inherited key detaches the copied values from the source record's row.
        setPkid(null);
        // A copy of a profile is always marked non-standard, whatever the source's isstandard
        // value was.
        this.isstandard = "false";
    }

    /**
     * Every accessor pair in this class follows JavaBean naming. The property name is the field
     * name, and get or set is followed by that name with its first letter in capitals. For
     * example, the field siptimert1 becomes getSiptimert1 and setSiptimert1.
     */
    public String getName() {
        return name;
    }

    public void setName(String _input) {
        this.name = _input;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String _input) {
        this.description = _input;
    }

    public String getDefaulttelephonyeventpayloadtype() {
        return defaulttelephonyeventpayloadtype;
    }

    public void setDefaulttelephonyeventpayloadtype(String _input) {
        this.defaulttelephonyeventpayloadtype = _input;
    }

    public String getZzredirectbyapp() {
        return zzredirectbyapp;
    }

    public void setZzredirectbyapp(String _input) {
        this.zzredirectbyapp = _input;
    }

    public String getRinging180() {
        return ringing180;
    }

    public void setRinging180(String _input) {
        this.ringing180 = _input;
    }

    /**
     * Returns "false" after reset or resetOnCopy until a setter or the request supplies another
     * value.
     */
    public String getIsstandard() {
        return isstandard;
    }

    public void setIsstandard(String _input) {
        this.isstandard = _input;
    }

    /**
     * Timer, retry and port values are returned as the stored text. A caller needing a number must
     * parse it and handle null or non-numeric input itself.
     */
    public String getSiptimerinviteexp() {
        return siptimerinviteexp;
    }

    public void setSiptimerinviteexp(String _input) {
        this.siptimerinviteexp = _input;
    }

    public String getSiptimerregdelta() {
        return siptimerregdelta;
    }

    public void setSiptimerregdelta(String _input) {
        this.siptimerregdelta = _input;
    }

    public String getSiptimerregexpires() {
        return siptimerregexpires;
    }

    public void setSiptimerregexpires(String _input) {
        this.siptimerregexpires = _input;
    }

    public String getSiptimert1() {
        return siptimert1;
    }

    public void setSiptimert1(String _input) {
        this.siptimert1 = _input;
    }

    public String getSiptimert2() {
        return siptimert2;
    }

    public void setSiptimert2(String _input) {
        this.siptimert2 = _input;
    }

    public String getSipretryinvite() {
        return sipretryinvite;
    }

    public void setSipretryinvite(String _input) {
        this.sipretryinvite = _input;
    }

    public String getSipretrynoninvite() {
        return sipretrynoninvite;
    }

    public void setSipretrynoninvite(String _input) {
        this.sipretrynoninvite = _input;
    }

    public String getSipstartmediaport() {
        return sipstartmediaport;
    }

    public void setSipstartmediaport(String _input) {
        this.sipstartmediaport = _input;
    }

    public String getZzcallpickupuri() {
        return zzcallpickupuri;
    }

    public void setZzcallpickupuri(String _input) {
        this.zzcallpickupuri = _input;
    }

    public String getZzcallpickuplisturi() {
        return zzcallpickuplisturi;
    }

    public void setZzcallpickuplisturi(String _input) {
        this.zzcallpickuplisturi = _input;
    }

    public String getZzcallpickupgroupuri() {
        return zzcallpickupgroupuri;
    }

    public void setZzcallpickupgroupuri(String _input) {
        this.zzcallpickupgroupuri = _input;
    }

    public String getZzmeetmeserviceuri() {
        return zzmeetmeserviceuri;
    }

    public void setZzmeetmeserviceuri(String _input) {
        this.zzmeetmeserviceuri = _input;
    }

    public String getTkzzuserinfo() {
        return tkzzuserinfo;
    }

    public void setTkzzuserinfo(String _input) {
        this.tkzzuserinfo = _input;
    }

    public String getTkzzdtmfdblevel() {
        return tkzzdtmfdblevel;
    }

    public void setTkzzdtmfdblevel(String _input) {
        this.tkzzdtmfdblevel = _input;
    }

    /**
     * The underscore in the field name is kept in the accessor name. The property name used to
     * bind this value is therefore tkzzpreff_zzcallholdringback, with its underscore.
     */
    public String getTkzzpreff_zzcallholdringback() {
        return tkzzpreff_zzcallholdringback;
    }

    public void setTkzzpreff_zzcallholdringback(String _input) {
        this.tkzzpreff_zzcallholdringback = _input;
    }

    public String getTkzzpreff_zzanonymouscallblock() {
        return tkzzpreff_zzanonymouscallblock;
    }

    public void setTkzzpreff_zzanonymouscallblock(String _input) {
        this.tkzzpreff_zzanonymouscallblock = _input;
    }

    public String getTkzzpreff_zzcalleridblocking() {
        return tkzzpreff_zzcalleridblocking;
    }

    public void setTkzzpreff_zzcalleridblocking(String _input) {
        this.tkzzpreff_zzcalleridblocking = _input;
    }

    public String getTkzzdndcontrol() {
        return tkzzdndcontrol;
    }

    public void setTkzzdndcontrol(String _input) {
        this.tkzzdndcontrol = _input;
    }

    public String getTktelnetlevel() {
        return tktelnetlevel;
    }

    public void setTktelnetlevel(String _input) {
        this.tktelnetlevel = _input;
    }

    public String getZztimerkeepaliveexpires() {
        return zztimerkeepaliveexpires;
    }

    public void setZztimerkeepaliveexpires(String _input) {
        this.zztimerkeepaliveexpires = _input;
    }

    public String getZztimersubscribeexpires() {
        return zztimersubscribeexpires;
    }

    public void setZztimersubscribeexpires(String _input) {
        this.zztimersubscribeexpires = _input;
    }

    public String getZztimersubscribedelta() {
        return zztimersubscribedelta;
    }

    public void setZztimersubscribedelta(String _input) {
        this.zztimersubscribedelta = _input;
    }

    public String getZzmaxredirects() {
        return zzmaxredirects;
    }

    public void setZzmaxredirects(String _input) {
        this.zzmaxredirects = _input;
    }

    public String getZzoffhooktofirstdigittmr() {
        return zzoffhooktofirstdigittmr;
    }

    public void setZzoffhooktofirstdigittmr(String _input) {
        this.zzoffhooktofirstdigittmr = _input;
    }

    public String getZzstopmediaport() {
        return zzstopmediaport;
    }

    public void setZzstopmediaport(String _input) {
        this.zzstopmediaport = _input;
    }

    public String getZzcallforwarduri() {
        return zzcallforwarduri;
    }

    public void setZzcallforwarduri(String _input) {
        this.zzcallforwarduri = _input;
    }

    public String getZzabbreviateddialuri() {
        return zzabbreviateddialuri;
    }

    public void setZzabbreviateddialuri(String _input) {
        this.zzabbreviateddialuri = _input;
    }

    /**
     * The flags from here to zzstuttermsgwaiting hold whatever string was submitted, not only
     * "true" or "false". Only reset guarantees the value "false".
     */
    public String getZzcnfjoinenabled() {
        return zzcnfjoinenabled;
    }

    public void setZzcnfjoinenabled(String _input) {
        this.zzcnfjoinenabled = _input;
    }

    public String getZzrfc2543hold() {
        return zzrfc2543hold;
    }

    public void setZzrfc2543hold(String _input) {
        this.zzrfc2543hold = _input;
    }

    public String getZzsemiattendedtransfer() {
        return zzsemiattendedtransfer;
    }

    public void setZzsemiattendedtransfer(String _input) {
        this.zzsemiattendedtransfer = _input;
    }

    public String getZzenablevad() {
        return zzenablevad;
    }

    public void setZzenablevad(String _input) {
        this.zzenablevad = _input;
    }

    public String getZzstuttermsgwaiting() {
        return zzstuttermsgwaiting;
    }

    public void setZzstuttermsgwaiting(String _input) {
        this.zzstuttermsgwaiting = _input;
    }

    /**
     * Returns the same fixed table name whatever the field values are, so it does not depend on
     * reset or on binding.
     */
    public String getPrimaryTable() {
        return "sipprofile";
    } // getPrimaryTable

    /**
     * Returns null rather than an empty list. Any caller that iterates over the result must check
     * for null first, or it will get a NullPointerException.
     */
    public List getIgnoreList() {
        return null;
    }

    public String getFkresourceprioritynamespacelist() {
        return fkresourceprioritynamespacelist;
    }

    /**
     * The parameter's leading underscore keeps it from shadowing the field, so the assignment
     * works without this.
     */
    public void setFkresourceprioritynamespacelist(String _fkresourceprioritynamespacelist) {
        fkresourceprioritynamespacelist = _fkresourceprioritynamespacelist;
    }

    public String getT38invite() {
        return t38invite;
    }

    public void setT38invite(String _input) {
        this.t38invite = _input;
    }

    public String getEnableanatforearlyoffercalls() {
        return enableanatforearlyoffercalls;
    }

    public void setEnableanatforearlyoffercalls(String _input) {
        this.enableanatforearlyoffercalls = _input;
    }

    public String getTkrsvpoversip() {
        return tkrsvpoversip;
    }

    public void setTkrsvpoversip(String _input) {
        this.tkrsvpoversip = _input;
    }

    public String getFallbacktolocalrsvp() {
        return fallbacktolocalrsvp;
    }

    public void setFallbacktolocalrsvp(String _input) {
        this.fallbacktolocalrsvp = _input;
    }

    public String getTksiprel1xxoptions() {
        return tksiprel1xxoptions;
    }

    public void setTksiprel1xxoptions(String _input) {
        this.tksiprel1xxoptions = _input;
    }

    /**
     * Declared final, unlike the other accessors. The class is already final, so this adds no
     * further restriction on overriding.
     */
    public final String getTksipreroute() {
        return tksipreroute;
    }

    /**
     * Here the parameter has the same name as the field, so this. is required. Without it the
     * parameter would be assigned to itself and the field would stay unchanged.
     */
    public final void setTksipreroute(String tksipreroute) {
        this.tksipreroute = tksipreroute;
    }

    /**
     * Rebuilds and returns the inherited updateIgnoreList instance on each call instead of
     * creating a new list. A caller that kept the list from an earlier call sees its contents
     * replaced.
     */
    public List getUpdateIgnoreList() {
        // Clearing first keeps the list at exactly one entry. After three calls it still holds
        // only "isstandard", not three copies of it.
        updateIgnoreList.clear();
        // The name matches the field isstandard, so an update driven by this list leaves that
        // column out. The flag set by reset or resetOnCopy then matters only when inserting.
        updateIgnoreList.add("isstandard");
        return updateIgnoreList;
    }

    /**
     * Reads through this. but behaves the same as the unqualified getters, since no local variable
     * shadows the field.
     */
    public String getTkgclear() {
        return this.tkgclear;
    }

    public void setTkgclear(String tkgclear) {
        this.tkgclear = tkgclear;
    }

    public String getInactivesdprequired() {
        return this.inactivesdprequired;
    }

    public void setInactivesdprequired(String _input) {
        this.inactivesdprequired = _input;
    }

    /**
     * reset puts "false" in this flag but null in the two interval strings below. Setting the flag
     * alone therefore leaves the intervals null unless the request also supplies them.
     */
    public String getEnableoutboundoptionsping() {
        return this.enableoutboundoptionsping;
    }

    /**
     * Like the setters below, this uses a parameter named after the field, so the this. qualifier
     * is needed for the assignment to reach the field.
     */
    public void setEnableoutboundoptionsping(String enableoutboundoptionsping) {
        this.enableoutboundoptionsping = enableoutboundoptionsping;
    }

    public String getOptionspingintervalwhenstatusnotok() {
        return this.optionspingintervalwhenstatusnotok;
    }

    public void setOptionspingintervalwhenstatusnotok(String optionspingintervalwhenstatusnotok) {
        this.optionspingintervalwhenstatusnotok = optionspingintervalwhenstatusnotok;
    }

    public String getOptionspingintervalwhenstatusok() {
        return this.optionspingintervalwhenstatusok;
    }

    public void setOptionspingintervalwhenstatusok(String optionspingintervalwhenstatusok) {
        this.optionspingintervalwhenstatusok = optionspingintervalwhenstatusok;
    }

    /**
     * The setter comes before its getter here, unlike the earlier pairs. The order has no effect,
     * because binding looks accessors up by name.
     */
    public void setEarlyoffersupportforvoicecall(String earlyoffersupportforvoicecall) {
        this.earlyoffersupportforvoicecall = earlyoffersupportforvoicecall;
    }

    public String getEarlyoffersupportforvoicecall() {
        return this.earlyoffersupportforvoicecall;
    }

    /**
     * Stores the mid-call flag as given. reset puts "false" here, as for the early-offer flag
     * above.
     */
    public void setSendrecvsdpinmidcallinvite(String sendrecvsdpinmidcallinvite) {
        this.sendrecvsdpinmidcallinvite = sendrecvsdpinmidcallinvite;
    }

    public String getSendrecvsdpinmidcallinvite() {
        return this.sendrecvsdpinmidcallinvite;
    }

    /**
     * reset puts "false" here, making this the last of the seventeen flags given that default.
     */
    public String getDelivercnfbridgeid() {
        return delivercnfbridgeid;
    }

    public void setDelivercnfbridgeid(String delivercnfbridgeid) {
        this.delivercnfbridgeid = delivercnfbridgeid;
    }

    /**
     * This and the retry count below are reset to null rather than "false". They are text values,
     * not flags.
     */
    public String getSipoptionspingtimer() {
        return sipoptionspingtimer;
    }

    public void setSipoptionspingtimer(String sipoptionspingtimer) {
        this.sipoptionspingtimer = sipoptionspingtimer;
    }

    public String getSipoptionspingretrycount() {
        return sipoptionspingretrycount;
    }

    public void setSipoptionspingretrycount(String sipoptionspingretrycount) {
        this.sipoptionspingretrycount = sipoptionspingretrycount;
    }

}
