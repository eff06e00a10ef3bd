/*
 * Holds one profile record's settings as plain strings for a Struts form, with a getter and setter
 * per field that Struts calls while copying request parameters in. Struts calls reset before each
 * population. It sets text, number and other value fields to null and sets the flag fields to
 * "false", so a flag whose parameter is absent from the request stays "false" instead of keeping
 * an older value. getPrimaryTable and the two ignore-list methods give the BaseItemForm code a
 * table name and lists of field names to skip, and isstandard is the one field named for updates.
 * resetOnCopy prepares a loaded record to be saved as a copy.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Declared final, so no subclass can change the defaults set in reset or the field names returned
 * by the ignore-list methods.
 */
public final class SIPProfileForm extends BaseItemForm {

    /**
     * Each field keeps the request value exactly as submitted, with no parsing, trimming or range
     * check in this form. Timers, ports, counts and levels stay strings until other code converts
     * them. Before the first reset, every field, flags included, is null.
     */
    private String name = null;
    private String description = null;
    private String defaulttelephonyeventpayloadtype = null;
    private String zzredirectbyapp = null;
    private String ringing180 = null;
    /**
     * Set to "false" by both reset and resetOnCopy, and the only name that getUpdateIgnoreList
     * returns, so the value held here is listed to be skipped when an existing record is updated.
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
     * sipstartmediaport and zzstopmediaport are independent strings, and this form does not
     * compare them, so a start value above the stop value is accepted here unchanged.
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
	/**
	 * From here on, fields are declared without "= null". Java gives them null anyway, so they
	 * start in the same state as the fields above.
	 */
	private String tksiprel1xxoptions = null;
	private String tkgclear;
	private String tksipbandwidthmodifier;
	private String inactivesdprequired;
    /**
     * enableoutboundoptionsping is a flag that reset sets to "false", while the two interval
     * fields that follow are reset to null. After a reset, the flag therefore reads "false" and
     * the intervals read null.
     */
    private String enableoutboundoptionsping;
    private String optionspingintervalwhenstatusok;
    private String optionspingintervalwhenstatusnotok;
    private String earlyoffersupportforvoicecall;
    private String sendrecvsdpinmidcallinvite;
    private String delivercnfbridgeid;
    private String sipoptionspingtimer;
    private String sipoptionspingretrycount;
             
    /**
     * Struts calls this before copying request parameters in, so each submit starts from these
     * defaults rather than from the previous request's values. Flags take "false" and every other
     * field takes null. A field left out here would keep whatever value the form held last.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        name = null;
        description = null;
        defaulttelephonyeventpayloadtype = null;
        // Flag fields use the string "false" rather than null. Struts calls setters only for
        // parameters present in the request, so a missing flag parameter leaves "false" in place
        // and a submitted one overwrites it.
        zzredirectbyapp = "false";
        ringing180 = "false";
        isstandard = "false";
        siptimerinviteexp = null;
        siptimerregdelta = null;
        siptimerregexpires = null;
        siptimert1 = null;
        siptimert2 = null;
        sipretryinvite = null;
        sipretrynoninvite = null;
        sipstartmediaport = null;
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
        // Example: a submit that sends zzcnfjoinenabled=true but no zzrfc2543hold parameter ends
        // with zzcnfjoinenabled "true" and zzrfc2543hold "false".
        zzcnfjoinenabled = "false";
        zzrfc2543hold = "false";
        zzsemiattendedtransfer = "false";
        zzenablevad = "false";
        zzstuttermsgwaiting = "false";
        t38invite = "false";
        // This field and tksipreroute reset to null, not "false", so they stay null when no
        // parameter for them arrives.
        fkresourceprioritynamespacelist = null;
        tksipreroute = null;
        enableanatforearlyoffercalls = "false";
        tkrsvpoversip = null;
        // fallbacktolocalrsvp is a flag and takes "false", unlike tkrsvpoversip just above, which
        // takes null.
        fallbacktolocalrsvp = "false";
        tksiprel1xxoptions = "false";
        // tkgclear and tksipbandwidthmodifier are set to null explicitly even though their
        // declarations have no initializer, so a repeated reset clears values left from an earlier
        // submit.
        tkgclear = null;
        tksipbandwidthmodifier = null;
        inactivesdprequired = "false";
        enableoutboundoptionsping ="false";
        optionspingintervalwhenstatusok = null;
        optionspingintervalwhenstatusnotok = null;
        earlyoffersupportforvoicecall = "false";
        sendrecvsdpinmidcallinvite = "false";
        delivercnfbridgeid = "false";
        // The options ping timer and retry count reset to null. A submitted empty string is stored
        // as "" and is not turned back into null.
        sipoptionspingtimer = null;
        sipoptionspingretrycount = null;
    }

    /**
     * Clears the key inherited from BaseItemForm through setPkid(null) and forces isstandard to
     * "false". Every other field keeps its loaded value, and reset is not called, so the copy
     * starts with the source record's settings. Values set after this call, including a key, are
     * not cleared by it.
     */
    public void resetOnCopy() {
        setPkid(null);
        isstandard = "false";
    }

    public String getName() {
        return name;
    }

    /**
     * Like every setter in this form, stores the argument as given, so null or an empty string
     * replaces the current value without a check.
     */
    public void setName( String _input ) {
        name = _input;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription( String _input ) {
        description = _input;
    }

    public String getDefaulttelephonyeventpayloadtype() {
        return defaulttelephonyeventpayloadtype;
    }

    /**
     * The payload type is kept as text, so a non-numeric value is accepted here unchanged.
     */
    public void setDefaulttelephonyeventpayloadtype( String _input ) {
        defaulttelephonyeventpayloadtype = _input;
    }

    public String getZzredirectbyapp() {
        return zzredirectbyapp;
    }

    public void setZzredirectbyapp( String _input ) {
        zzredirectbyapp = _input;
    }

    public String getRinging180() {
        return ringing180;
    }

    public void setRinging180( String _input ) {
        ringing180 = _input;
    }

    public String getIsstandard() {
        return isstandard;
    }

    public void setIsstandard( String _input ) {
        isstandard = _input;
    }

    public String getSiptimerinviteexp() {
        return siptimerinviteexp;
    }

    public void setSiptimerinviteexp( String _input ) {
        siptimerinviteexp = _input;
    }

    public String getSiptimerregdelta() {
        return siptimerregdelta;
    }

    public void setSiptimerregdelta( String _input ) {
        siptimerregdelta = _input;
    }

    public String getSiptimerregexpires() {
        return siptimerregexpires;
    }

    public void setSiptimerregexpires( String _input ) {
        siptimerregexpires = _input;
    }

    public String getSiptimert1() {
        return siptimert1;
    }

    public void setSiptimert1( String _input ) {
        siptimert1 = _input;
    }

    public String getSiptimert2() {
        return siptimert2;
    }

    public void setSiptimert2( String _input ) {
        siptimert2 = _input;
    }

    public String getSipretryinvite() {
        return sipretryinvite;
    }

    public void setSipretryinvite( String _input ) {
        sipretryinvite = _input;
    }

    public String getSipretrynoninvite() {
        return sipretrynoninvite;
    }

    public void setSipretrynoninvite( String _input ) {
        sipretrynoninvite = _input;
    }

    public String getSipstartmediaport() {
        return sipstartmediaport;
    }

    public void setSipstartmediaport( String _input ) {
        sipstartmediaport = _input;
    }

    public String getZzcallpickupuri() {
        return zzcallpickupuri;
    }

    public void setZzcallpickupuri( String _input ) {
        zzcallpickupuri = _input;
    }

    public String getZzcallpickuplisturi() {
        return zzcallpickuplisturi;
    }

    public void setZzcallpickuplisturi( String _input ) {
        zzcallpickuplisturi = _input;
    }

    public String getZzcallpickupgroupuri() {
        return zzcallpickupgroupuri;
    }

    public void setZzcallpickupgroupuri( String _input ) {
        zzcallpickupgroupuri = _input;
    }

    public String getZzmeetmeserviceuri() {
        return zzmeetmeserviceuri;
    }

    public void setZzmeetmeserviceuri( String _input ) {
        zzmeetmeserviceuri = _input;
    }

    public String getTkzzuserinfo() {
        return tkzzuserinfo;
    }

    public void setTkzzuserinfo( String _input ) {
        tkzzuserinfo = _input;
    }

    public String getTkzzdtmfdblevel() {
        return tkzzdtmfdblevel;
    }

    public void setTkzzdtmfdblevel( String _input ) {
        tkzzdtmfdblevel = _input;
    }

    public String getTkzzpreff_zzcallholdringback() {
        return tkzzpreff_zzcallholdringback;
    }

    public void setTkzzpreff_zzcallholdringback( String _input ) {
        tkzzpreff_zzcallholdringback = _input;
    }

    public String getTkzzpreff_zzanonymouscallblock() {
        return tkzzpreff_zzanonymouscallblock;
    }

    public void setTkzzpreff_zzanonymouscallblock( String _input ) {
        tkzzpreff_zzanonymouscallblock = _input;
    }

    public String getTkzzpreff_zzcalleridblocking() {
        return tkzzpreff_zzcalleridblocking;
    }

    public void setTkzzpreff_zzcalleridblocking( String _input ) {
        tkzzpreff_zzcalleridblocking = _input;
    }

    public String getTkzzdndcontrol() {
        return tkzzdndcontrol;
    }

    public void setTkzzdndcontrol( String _input ) {
        tkzzdndcontrol = _input;
    }

    public String getTktelnetlevel() {
        return tktelnetlevel;
    }

    public void setTktelnetlevel( String _input ) {
        tktelnetlevel = _input;
    }

    public String getZztimerkeepaliveexpires() {
        return zztimerkeepaliveexpires;
    }

    public void setZztimerkeepaliveexpires( String _input ) {
        zztimerkeepaliveexpires = _input;
    }

    public String getZztimersubscribeexpires() {
        return zztimersubscribeexpires;
    }

    public void setZztimersubscribeexpires( String _input ) {
        zztimersubscribeexpires = _input;
    }

    public String getZztimersubscribedelta() {
        return zztimersubscribedelta;
    }

    public void setZztimersubscribedelta( String _input ) {
        zztimersubscribedelta = _input;
    }

    public String getZzmaxredirects() {
        return zzmaxredirects;
    }

    public void setZzmaxredirects( String _input ) {
        zzmaxredirects = _input;
    }

    public String getZzoffhooktofirstdigittmr() {
        return zzoffhooktofirstdigittmr;
    }

    public void setZzoffhooktofirstdigittmr( String _input ) {
        zzoffhooktofirstdigittmr = _input;
    }

    public String getZzstopmediaport() {
        return zzstopmediaport;
    }

    public void setZzstopmediaport( String _input ) {
        zzstopmediaport = _input;
    }

    public String getZzcallforwarduri() {
        return zzcallforwarduri;
    }

    public void setZzcallforwarduri( String _input ) {
        zzcallforwarduri = _input;
    }

    public String getZzabbreviateddialuri() {
        return zzabbreviateddialuri;
    }

    public void setZzabbreviateddialuri( String _input ) {
        zzabbreviateddialuri = _input;
    }

    public String getZzcnfjoinenabled() {
        return zzcnfjoinenabled;
    }

    public void setZzcnfjoinenabled( String _input ) {
        zzcnfjoinenabled = _input;
    }
    
    public String getZzrfc2543hold() {
        return zzrfc2543hold;
    }
    
    public void setZzrfc2543hold( String _input ) {
        zzrfc2543hold = _input;
    }
 
    public String getZzsemiattendedtransfer() {
        return zzsemiattendedtransfer;
    }

    public void setZzsemiattendedtransfer( String _input ) {
        zzsemiattendedtransfer = _input;
    }
    
    public String getZzenablevad() {
        return zzenablevad;
    }

    public void setZzenablevad( String _input ) {
        zzenablevad = _input;
    }
    
    public String getZzstuttermsgwaiting() {
        return zzstuttermsgwaiting;
    }

    public void setZzstuttermsgwaiting( String _input ) {
        zzstuttermsgwaiting = _input;
    }
            
    /**
     * Returns the fixed name "sipprofile" for every instance, independent of any field value.
     */
    public String getPrimaryTable() {
        return "sipprofile";
    }

    /**
     * Returns null rather than an empty list, so a caller must test for null before iterating.
     * Only the update list below names any field.
     */
    public List getIgnoreList() {
        return null;
    }

	public String getFkresourceprioritynamespacelist() {
		return fkresourceprioritynamespacelist;
	}

	public void setFkresourceprioritynamespacelist(String _fkresourceprioritynamespacelist) {
		this.fkresourceprioritynamespacelist = _fkresourceprioritynamespacelist;
	}
	
    public String getT38invite() {
        return t38invite;
    }

    public void setT38invite(String _input ) {
        t38invite = _input;
    }
    
    public String getEnableanatforearlyoffercalls() {
        return enableanatforearlyoffercalls;
    }

    public void setEnableanatforearlyoffercalls(String _input ) {
        enableanatforearlyoffercalls = _input;
    }
    
	public String getTkrsvpoversip() {
		return tkrsvpoversip;
	}

	public void setTkrsvpoversip(String _input ) {
		this.tkrsvpoversip = _input;
	}

	public String getFallbacktolocalrsvp() {
		return fallbacktolocalrsvp;
	}

	public void setFallbacktolocalrsvp(String _input ) {
		this.fallbacktolocalrsvp = _input;
	}
	
	public String getTksiprel1xxoptions() {
		return tksiprel1xxoptions;
	}
	
	public void setTksiprel1xxoptions( String _input ) {
		tksiprel1xxoptions = _input;
	    }

	/**
	 * @return the tksipreroute
	 */
	public final String getTksipreroute() {
		return tksipreroute;
	}

	/**
	 * @param tksipreroute the tksipreroute to set
	 */
	public final void setTksipreroute(String tksipreroute) {
		this.tksipreroute = tksipreroute;
	}
	
	/**
	 * Reuses the inherited updateIgnoreList. It clears the list first and then adds "isstandard",
	 * so repeated calls always return exactly one entry and never build up duplicates. The same
	 * list object is returned each time, so anything a caller adds stays there only until the next
	 * call clears it.
	 */
	public List getUpdateIgnoreList() {
		updateIgnoreList.clear();
		updateIgnoreList.add( "isstandard");        
		return updateIgnoreList;
	}

	public String getTkgclear() {
	    return tkgclear;
	}
	
	public void setTkgclear(String tkgclear) {
	    this.tkgclear = tkgclear;
	}
	
    
	public String getTksipbandwidthmodifier() {
		return tksipbandwidthmodifier;
	}
	
	public void setTksipbandwidthmodifier(String tksipbandwidthmodifier) {
		this.tksipbandwidthmodifier = tksipbandwidthmodifier;
	}
	
	public String getInactivesdprequired() {
		return inactivesdprequired;
	}
	
	/**
	 * Stored as a flag string. reset sets it to "false", so it stays "false" when the request has
	 * no matching parameter.
	 */
	public void setInactivesdprequired(String _input ) {
	    inactivesdprequired = _input;
	}

    /**
     * @return Returns the enableoutboundoptionsping.
     */
    public String getEnableoutboundoptionsping() {
        // Returns null only before the first reset. After that it returns "false" or whatever
        // string the request submitted.
        return enableoutboundoptionsping;
    }
    /**
     * @param enableoutboundoptionsping The enableoutboundoptionsping to set.
     */
    public void setEnableoutboundoptionsping(String enableoutboundoptionsping) {
        this.enableoutboundoptionsping = enableoutboundoptionsping;
    }
    /**
     * @return Returns the optionspingintervalwhenstatusnotok.
     */
    public String getOptionspingintervalwhenstatusnotok() {
        return optionspingintervalwhenstatusnotok;
    }
    /**
     * @param optionspingintervalwhenstatusnotok The optionspingintervalwhenstatusnotok to set.
     */
    public void setOptionspingintervalwhenstatusnotok(
            String optionspingintervalwhenstatusnotok) {
        // Stored unchanged. The not-OK and OK intervals are separate fields, and this form does
        // not compare them or tie them to enableoutboundoptionsping.
        this.optionspingintervalwhenstatusnotok = optionspingintervalwhenstatusnotok;
    }
    /**
     * @return Returns the optionspingintervalwhenstatusok.
     */
    public String getOptionspingintervalwhenstatusok() {
        return optionspingintervalwhenstatusok;
    }
    /**
     * @param optionspingintervalwhenstatusok The optionspingintervalwhenstatusok to set.
     */
    public void setOptionspingintervalwhenstatusok(
            String optionspingintervalwhenstatusok) {
        // Like its not-OK counterpart, reset sets this to null, so it is null unless the request
        // supplies a value.
        this.optionspingintervalwhenstatusok = optionspingintervalwhenstatusok;
    }
    
    /**
     * @param earlyoffersupportforvoicecall The earlyoffersupportforvoicecall to set.
     */
    public void setEarlyoffersupportforvoicecall(String earlyoffersupportforvoicecall) {
        // earlyoffersupportforvoicecall, sendrecvsdpinmidcallinvite and delivercnfbridgeid are
        // flags that reset sets to "false".
        this.earlyoffersupportforvoicecall = earlyoffersupportforvoicecall;
    }
    /**
     * @return Returns the earlyoffersupportforvoicecall.
     */
    public String getEarlyoffersupportforvoicecall() {
        return earlyoffersupportforvoicecall;
    }
    /**
     * @param sendrecvsdpinmidcallinvite The sendrecvsdpinmidcallinvite to set.
     */
    public void setSendrecvsdpinmidcallinvite(String sendrecvsdpinmidcallinvite) {
        this.sendrecvsdpinmidcallinvite = sendrecvsdpinmidcallinvite;
    }
    /**
     * @return Returns the sendrecvsdpinmidcallinvite.
     */
    public String getSendrecvsdpinmidcallinvite() {
        return sendrecvsdpinmidcallinvite;
    }
    /**
     * @return Returns the delivercnfbridgeid.
     */
    public String getDelivercnfbridgeid() {
        // Returns "false" after a reset with no matching parameter, the submitted string
        // otherwise, and null only before the first reset.
        return delivercnfbridgeid;
    }
    /**
     * @param delivercnfbridgeid The delivercnfbridgeid to set.
     */
    public void setDelivercnfbridgeid(String delivercnfbridgeid) {
        this.delivercnfbridgeid = delivercnfbridgeid;
    }
    /**
     * @return Returns the sipoptionspingtimer.
     */
    public String getSipoptionspingtimer() {
        return sipoptionspingtimer;
    }
    /**
     * @param sipoptionspingtimer The sipoptionspingtimer to set.
     */
    public void setSipoptionspingtimer(String sipoptionspingtimer) {
        // sipoptionspingtimer and sipoptionspingretrycount reset to null, not "false". A submitted
        // value is kept as the raw string.
        this.sipoptionspingtimer = sipoptionspingtimer;
    }
    /**
     * @return Returns the sipoptionspingretrycount.
     */
    public String getSipoptionspingretrycount() {
        return sipoptionspingretrycount;
    }
    /**
     * @param sipoptionspingretrycount The sipoptionspingretrycount to set.
     */
    public void setSipoptionspingretrycount(String sipoptionspingretrycount) {
        // Like every other setter here, performs no conversion, so a count such as "3" stays the
        // string "3".
        this.sipoptionspingretrycount = sipoptionspingretrycount;
    }
}
