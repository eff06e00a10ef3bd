/*
 * Holds the values of a SIP profile edit page as strings for the form framework; the primary table
 * is "sipprofile". reset puts every field back to a default before the request is applied: the
 * yes/no style fields get "false" and the rest get null. resetOnCopy prepares the form when an
 * existing profile is copied. It clears the key and marks the copy as not standard.
 * getUpdateIgnoreList returns a list whose only entry is "isstandard".
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Declared final, so no subclass can override reset or the ignore lists.
 */
public final class SIPProfileForm extends BaseItemForm  {
    /**
     * Every field is a String, including the flags, which hold the text "true" or "false" rather
     * than booleans.
     */
    private String name = null;
    private String description = null;
    private String defaulttelephonyeventpayloadtype = null;
    /**
     * The zz and tk names match the property names used by the getters and setters, which Struts
     * matches to request parameters.
     */
    private String zzredirectbyapp = null;
    private String ringing180 = null;
    private String isstandard = null;
    private String siptimerinviteexp = null;
    private String siptimerregdelta = null;
    private String siptimerregexpires = null;
    private String siptimert1 = null;
    private String siptimert2 = null;
    private String sipretryinvite = null;
    private String sipretrynoninvite = null;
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
    /**
     * Flag field: reset sets it to "false", not null.
     */
    private String t38invite = null;
    /**
     * Like the other fields, it is stored as text. This class does not parse it.
     */
    private String fkresourceprioritynamespacelist = null;
    private String tksipreroute = null;

    /**
     * Flag field: reset sets it to "false".
     */
    private String enableanatforearlyoffercalls = null;

    /**
     * tkrsvpoversip resets to null, while fallbacktolocalrsvp beside it resets to "false".
     */
    private String tkrsvpoversip = null;
    private String fallbacktolocalrsvp = null;
    private String tksiprel1xxoptions = null;

    /**
     * Reset to null and never read within this class except by its getter.
     */
    private String tkgclear = null;

    /**
     * Struts calls reset on the form before it copies in request parameters, so a field with no
     * parameter in the request keeps the value set here. The twelve fields set to "false"
     * therefore read "false" when the request omits them, and the others read null. Fields
     * inherited from BaseItemForm, such as pkid, are not touched here.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        name = null;
        description = null;
       
    	defaulttelephonyeventpayloadtype = null;
        // Flag fields are given "false" rather than null, so code that compares them to "true"
        // gets a definite answer.
        zzredirectbyapp = "false";
        ringing180 = "false";
        // isstandard also starts as "false" and is set back to "false" again on copy.
        isstandard = "false";
        // The timer and retry values stay as unparsed text. A non-numeric entry is held as it is,
        // and any range check is left to the code that reads it.
        siptimerinviteexp = null;
        siptimerregdelta = null;
        siptimerregexpires = null;
        siptimert1 = null;
        siptimert2 = null;
        sipretryinvite = null;
        sipretrynoninvite = null;
        sipstartmediaport = null;
        // The URI fields are plain strings, and no format is checked in this class.
        zzcallpickupuri = null;
        zzcallpickuplisturi = null;
        zzcallpickupgroupuri = null;
        zzmeetmeserviceuri = null;
        tkzzuserinfo = null;
        tkzzdtmfdblevel = null;
        tkzzpreff_zzcallholdringback = null;
        tkzzpreff_zzanonymouscallblock = null;   
        tkzzpreff_zzcalleridblocking = null;
        tkzzdndcontrol = null;
        tktelnetlevel = null;
        zztimerkeepaliveexpires = null;
        zztimersubscribeexpires = null;
        zztimersubscribedelta = null;
        zzmaxredirects = null;
        zzoffhooktofirstdigittmr = null;
        zzstopmediaport = null;
        zzcallforwarduri = null;
        zzabbreviateddialuri = null;
        // The second run of flag fields, again defaulted to "false".
        zzcnfjoinenabled = "false";
        zzrfc2543hold = "false";
        zzsemiattendedtransfer = "false";
        zzenablevad = "false";
        zzstuttermsgwaiting = "false";
        t38invite = "false";
        fkresourceprioritynamespacelist = null;
        // The tk reference fields default to null, which marks them as not chosen yet.
        tksipreroute = null;
        
        enableanatforearlyoffercalls = "false";
        
        tkrsvpoversip = null;
        fallbacktolocalrsvp = "false";
        // Unlike most tk fields, tksiprel1xxoptions defaults to "false" rather than null.
        tksiprel1xxoptions = "false";

        tkgclear = null;
    }

    /**
     * Runs when an existing profile is copied into a new one. Nothing else from the source is
     * changed, so every other value carries over.
     */
    @Override
    public void resetOnCopy() {
        // Clearing the inherited key leaves the copy without the source's pkid.
        setPkid(null);
        // A copied profile is never marked standard, even when its source was.
        setIsstandard("false");
    }

    /* Get/Set methods */
    public String getName() {
        return name;
    }

    public void setName(String _input) {
        name = _input;
    }
    
    public String getDescription() {
        return description;
    }

    public void setDescription(String _input) {
        description = _input;
    }
   
	public String getDefaulttelephonyeventpayloadtype() {
        return defaulttelephonyeventpayloadtype;
    }
	public void setDefaulttelephonyeventpayloadtype(String _input) {
		defaulttelephonyeventpayloadtype = _input;
	}

    public String getZzredirectbyapp() {
        return zzredirectbyapp;
    }

    public void setZzredirectbyapp(String _input) {
        zzredirectbyapp = _input;
    }

    public String getRinging180() {
        return ringing180;
    }

    public void setRinging180(String _input) {
        ringing180 = _input;
    }

    /**
     * isstandard is reset on copy and appears in the update ignore list, so the value posted here
     * is not the only thing that decides it.
     */
    public String getIsstandard() {
        return isstandard;
    }

    public void setIsstandard(String _input) {
        isstandard = _input;
    }

    /**
     * Each timer getter returns the raw text exactly as it was submitted or last set.
     */
    public String getSiptimerinviteexp() {
        return siptimerinviteexp;
    }

    public void setSiptimerinviteexp(String _input) {
        siptimerinviteexp = _input;
    }

    public String getSiptimerregdelta() {
        return siptimerregdelta;
    }

    public void setSiptimerregdelta(String _input) {
        siptimerregdelta = _input;
    }

    public String getSiptimerregexpires() {
        return siptimerregexpires;
    }

    public void setSiptimerregexpires(String _input) {
        siptimerregexpires = _input;
    }

    public String getSiptimert1() {
        return siptimert1;
    }

    public void setSiptimert1(String _input) {
        siptimert1 = _input;
    }

    public String getSiptimert2() {
        return siptimert2;
    }

    public void setSiptimert2(String _input) {
        siptimert2 = _input;
    }

    public String getSipretryinvite() {
        return sipretryinvite;
    }

    public void setSipretryinvite(String _input) {
        sipretryinvite = _input;
    }

    public String getSipretrynoninvite() {
        return sipretrynoninvite;
    }

    public void setSipretrynoninvite(String _input) {
        sipretrynoninvite = _input;
    }

    /**
     * The start media port and the stop media port, zzstopmediaport, are separate strings, and no
     * ordering between them is checked here.
     */
    public String getSipstartmediaport() {
        return sipstartmediaport;
    }

    public void setSipstartmediaport(String _input) {
        sipstartmediaport = _input;
    }

    public String getZzcallpickupuri() {
        return zzcallpickupuri;
    }

    public void setZzcallpickupuri(String _input) {
        zzcallpickupuri = _input;
    }

    public String getZzcallpickuplisturi() {
        return zzcallpickuplisturi;
    }

    public void setZzcallpickuplisturi(String _input) {
        zzcallpickuplisturi = _input;
    }

    public String getZzcallpickupgroupuri() {
        return zzcallpickupgroupuri;
    }

    public void setZzcallpickupgroupuri(String _input) {
        zzcallpickupgroupuri = _input;
    }

    public String getZzmeetmeserviceuri() {
        return zzmeetmeserviceuri;
    }

    public void setZzmeetmeserviceuri(String _input) {
        zzmeetmeserviceuri = _input;
    }

    public String getTkzzuserinfo() {
        return tkzzuserinfo;
    }

    public void setTkzzuserinfo(String _input) {        
        tkzzuserinfo = _input;
    }

    public String getTkzzdtmfdblevel() {
        return tkzzdtmfdblevel;
    }

    public void setTkzzdtmfdblevel(String _input) {
        tkzzdtmfdblevel = _input;
    }

    public String getTkzzpreff_zzcallholdringback() {
        return tkzzpreff_zzcallholdringback;
    }

    public void setTkzzpreff_zzcallholdringback(String _input) {
        tkzzpreff_zzcallholdringback = _input;
    }

    public String getTkzzpreff_zzanonymouscallblock() {
        return tkzzpreff_zzanonymouscallblock;
    }

    public void setTkzzpreff_zzanonymouscallblock(String _input) {
        tkzzpreff_zzanonymouscallblock = _input;
    }

    public String getTkzzpreff_zzcalleridblocking() {
        return tkzzpreff_zzcalleridblocking;
    }

    public void setTkzzpreff_zzcalleridblocking(String _input) {
        tkzzpreff_zzcalleridblocking = _input;
    }

    public String getTkzzdndcontrol() {
        return tkzzdndcontrol;
    }

    public void setTkzzdndcontrol(String _input) {
        tkzzdndcontrol = _input;
    }

    public String getTktelnetlevel() {
        return tktelnetlevel;
    }

    public void setTktelnetlevel(String _input) {
        tktelnetlevel = _input;
    }
    
    public String getZztimerkeepaliveexpires() {
        return zztimerkeepaliveexpires;
    }
    
    public void setZztimerkeepaliveexpires(String _input) {
        zztimerkeepaliveexpires = _input;
    }
    
    public String getZztimersubscribeexpires() {
        return zztimersubscribeexpires;
    }
    
    public void setZztimersubscribeexpires(String _input) {
        zztimersubscribeexpires = _input;
    }
    
    public String getZztimersubscribedelta() {
        return zztimersubscribedelta;
    }
    
    public void setZztimersubscribedelta(String _input) {
        zztimersubscribedelta = _input;
    }
    
    public String getZzmaxredirects() {
        return zzmaxredirects;
    }
    
    public void setZzmaxredirects(String _input) {
        zzmaxredirects = _input;
    }
    
    public String getZzoffhooktofirstdigittmr() {
        return zzoffhooktofirstdigittmr;
    }
    
    public void setZzoffhooktofirstdigittmr(String _input) {
        zzoffhooktofirstdigittmr = _input;
    }
    
    public String getZzstopmediaport() {
        return zzstopmediaport;
    }
    
    public void setZzstopmediaport(String _input) {
        zzstopmediaport = _input;
    }

    public String getZzcallforwarduri() {
        return zzcallforwarduri;
    }
    
    public void setZzcallforwarduri(String _input) {
        zzcallforwarduri = _input;
    }
    
    public String getZzabbreviateddialuri() {
        return zzabbreviateddialuri;
    }
    
    public void setZzabbreviateddialuri(String _input) {
        zzabbreviateddialuri = _input;
    }
    
    /**
     * This getter and the ones that follow return "false" after reset unless the request supplied
     * a value.
     */
    public String getZzcnfjoinenabled() {
        return zzcnfjoinenabled;
    }
    
    public void setZzcnfjoinenabled(String _input) {
        zzcnfjoinenabled = _input;
    }
    
    public String getZzrfc2543hold() {
        return zzrfc2543hold;
    }
    
    public void setZzrfc2543hold(String _input) {
        zzrfc2543hold = _input;
    }
    
    public String getZzsemiattendedtransfer() {
        return zzsemiattendedtransfer;
    }
    
    public void setZzsemiattendedtransfer(String _input) {
        zzsemiattendedtransfer = _input;
    }
    
    public String getZzenablevad() {
        return zzenablevad;
    }
    
    public void setZzenablevad(String _input) {
        zzenablevad = _input;
    }
    
    public String getZzstuttermsgwaiting() {
        return zzstuttermsgwaiting;
    }
    
    public void setZzstuttermsgwaiting(String _input) {
        zzstuttermsgwaiting = _input;
    }

    /**
     * The table name used by the base form for this item.
     */
    @Override
    public String getPrimaryTable() {
        return "sipprofile";
    }

    public List getIgnoreList() {
        return null;
    }

    /**
     * The setter for this field uses a parameter named after the field instead of _input, with the
     * same effect.
     */
    public String getFkresourceprioritynamespacelist() {
        return fkresourceprioritynamespacelist;
    }

    public void setFkresourceprioritynamespacelist(String _fkresourceprioritynamespacelist) {
        fkresourceprioritynamespacelist = _fkresourceprioritynamespacelist;
    }
    
    public String getT38invite() {
        return t38invite;
    }

    public void setT38invite(String _input) {
        t38invite = _input;
    }
    
    /**
     * Reads "false" after reset unless the request sends a value.
     */
    public String getEnableanatforearlyoffercalls() {
        return enableanatforearlyoffercalls;
    }

    public void setEnableanatforearlyoffercalls(String _input) {
        enableanatforearlyoffercalls = _input;
    }
    
    /**
     * Returns null after reset until a value is posted.
     */
    public String getTkrsvpoversip() {
        return tkrsvpoversip;
    }

    public void setTkrsvpoversip(String _input) {
        tkrsvpoversip = _input;
    }

    /**
     * Reads "false" after reset unless a value is posted.
     */
    public String getFallbacktolocalrsvp() {
        return fallbacktolocalrsvp;
    }

    public void setFallbacktolocalrsvp(String _input) {
        fallbacktolocalrsvp = _input;
    }

    /**
     * Reads "false" after reset, unlike most tk fields.
     */
    public String getTksiprel1xxoptions() {
        return tksiprel1xxoptions;
    }

    public void setTksiprel1xxoptions(String _input) {
        tksiprel1xxoptions = _input;
    }

    /**
     * This getter and its setter are final, unlike the other accessors. The setter's parameter
     * hides the field, so it assigns through this.
     */
    public final String getTksipreroute() {
        return tksipreroute;
    }

    public final void setTksipreroute(String tksipreroute) {
        this.tksipreroute = tksipreroute;
    }

    /**
     * Reuses the inherited updateIgnoreList object instead of building a new one on each call.
     */
    @Override
    public List getUpdateIgnoreList() {
        // Clearing first means repeated calls still leave one "isstandard" entry instead of adding
        // duplicates. A caller that keeps an earlier reference sees the same list contents.
        updateIgnoreList.clear();
        updateIgnoreList.add("isstandard");
        return updateIgnoreList;
    }

    /**
     * @return the tkgclear
     */
    public String getTkgclear() {
        // Returns null after reset until a value is posted or set.
        return tkgclear;
    }

    /**
     * @param tkgclear the tkgclear to set
     */
    public void setTkgclear(String tkgclear) {
        // The parameter hides the field, so the assignment goes through this.
        this.tkgclear = tkgclear;
    }

}
