package com.cisco.ccm.admin.forms;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Struts form for a SIP profile record stored in the sipprofile table. Every field is a String,
 * and the accessors store and return values unchanged. Numbers such as timers and ports are
 * therefore held as text here, with no parsing or range check.
 */
public final class SIPProfileForm extends BaseItemForm
{
	/** Holds the name of this data element */
	private String name = null;
	/** Holds the description for this data element */
	private String description = null;
	/** Holds the defaulttelephonyeventpayloadtype for this data element */
	private String defaulttelephonyeventpayloadtype = null;
	/** Holds the zzredirectbyapp for this data element */
	private String zzredirectbyapp = null;
	/** Holds the ringing180 for this data element */
	private String ringing180 = null;
	/** Holds the isstandard for this data element */
	private String isstandard = null;
	/** Holds the siptimerinviteexp for this data element */
	private String siptimerinviteexp = null;
	/** Holds the siptimerregdelta for this data element */
	private String siptimerregdelta = null;
	/** Holds the siptimerregexpires for this data element */
	private String siptimerregexpires = null;
	/** Holds the siptimert1 for this data element */
	private String siptimert1 = null;
	/** Holds the siptimert2 for this data element */
	private String siptimert2 = null;
	/** Holds the sipretryinvite for this data element */
	private String sipretryinvite = null;
	/** Holds the sipretrynoninvite for this data element */
	private String sipretrynoninvite = null;
	/** Holds the sipstartmediaport for this data element */
	private String sipstartmediaport = null;
	/** Holds the zzcallpickupuri for this data element */
	private String zzcallpickupuri = null;
	/** Holds the zzcallpickuplisturi for this data element */
	private String zzcallpickuplisturi = null;
	/** Holds the zzcallpickupgroupuri for this data element */
	private String zzcallpickupgroupuri = null;
	/** Holds the zzmeetmeserviceuri for this data element */
	private String zzmeetmeserviceuri = null;
	/** Holds the tkzzuserinfo for this data element */
	private String tkzzuserinfo = null;
	/** Holds the tkzzdtmfdblevel for this data element */
	private String tkzzdtmfdblevel = null;
	/** Holds the tkzzpreff_zzcallholdringback for this data element */
	private String tkzzpreff_zzcallholdringback = null;
	
	/** Holds the tkzzpreff_zzanonymouscallblock for this data element */
	private String tkzzpreff_zzanonymouscallblock = null;

	/** Holds the tkzzpreff_zzcalleridblocking for this data element */
	private String tkzzpreff_zzcalleridblocking = null;
	
	/** Holds the tkzzdndcontrol for this data element */
	private String tkzzdndcontrol = null; 
	/** Holds the tktelnetlevel for this data element */
	private String tktelnetlevel = null;
	/** Holds the zztimerkeepaliveexpires for this data element */
	private String zztimerkeepaliveexpires = null;
	/** Holds the zztimersubscribeexpires for this data element */
	private String zztimersubscribeexpires = null;
	/** Holds the zztimersubscribedelta for this data element */
	private String zztimersubscribedelta = null;
	/** Holds the zzmaxredirects for this data element */
	private String zzmaxredirects = null;
	/** Holds the zzoffhooktofirstdigittmr for this data element */
	private String zzoffhooktofirstdigittmr = null;
	/** Holds the zzstopmediaport for this data element */
	private String zzstopmediaport = null;
	/** Holds the zzcallforwarduri for this data element */
	private String zzcallforwarduri = null;
	/** Holds the zzabbreviateddialuri for this data element */
	private String zzabbreviateddialuri = null;
	/** Holds the zzcnfjoinenabled for this data element */
	private String zzcnfjoinenabled = null;
	/** Holds the zzrfc2543hold for this data element */
	private String zzrfc2543hold = null;
	/** Holds the zzsemiattendedtransfer for this data element */
	private String zzsemiattendedtransfer = null;
	/** Holds the zzenablevad for this data element */
	private String zzenablevad = null;
	/** Holds the zzstuttermsgwaiting for this data element */
	private String zzstuttermsgwaiting = null;
	/** Holds the T.38 Invite setting for this data element */
	private String t38invite = null;
	/** Holds the Namespace for the resource priority namespace configured */
	private String fkresourceprioritynamespacelist = null;	

	/** Holds the tksipreroute for this data element */
	private String tksipreroute = null;
	
	/** Holds the enableanatforearlyoffercalls for this data element */
	private String enableanatforearlyoffercalls = null;

	/**
	 * Reset to null, like the other non-boolean fields.
	 */
	private String tkgclear = null;
	
	/**
	 * reset the values of the form.
	 */
	@Override
	public void reset(ActionMapping mapping, HttpServletRequest request)
	{
		// Struts calls reset before copying request parameters, so any field the request omits
		// keeps the value set here.
		name = null;
		description = null;
		defaulttelephonyeventpayloadtype = null;
		// Boolean-valued fields start at "false" rather than null. A browser sends nothing for an
		// unchecked checkbox, so this default makes an unchecked box end up as "false" rather than
		// null or a value left from an earlier request.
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
		// The start and stop media ports are independent strings. Nothing in this form checks that
		// the start is below the stop.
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
		zzcnfjoinenabled = "false";
		zzrfc2543hold = "false";
		zzsemiattendedtransfer = "false";
		zzenablevad = "false";
		zzstuttermsgwaiting = "false";
		t38invite = "false";
		fkresourceprioritynamespacelist = null;
		tksipreroute = null;
		enableanatforearlyoffercalls = "false";
		tkgclear = null;
	}
	
	/**
	 * reset the values of the form after a copy.
	 */
	@Override
	public void resetOnCopy()
	{
		// The pkid is cleared so the copy no longer carries the identifier of the record it was
		// copied from. isstandard is forced to "false" so a copy is never marked standard.
		setPkid(null);
		setIsstandard( "false" );
	}
	
	/**
	 * Getter for the property name.
	 */
	public String getName(){
		// Struts binds request parameters through these getter and setter names. Renaming a pair
		// changes the parameter name the page must send.
		return name;
	}
	
	/**
	 * Setter for the property name.
	 */
	public void setName(String _input){
		name = _input;
	}
	
	/**
	 * Getter for the property description.
	 */
	public String getDescription(){
		return description;
	}
	
	/**
	 * Setter for the property description.
	 */
	public void setDescription(String _input){
		description = _input;
	}
	
	/**
	 * Getter for the property defaulttelephonyeventpayloadtype.
	 */
	public String getDefaulttelephonyeventpayloadtype(){
		return defaulttelephonyeventpayloadtype;
	}
	
	/**
	 * Setter for the property defaulttelephonyeventpayloadtype.
	 */
	public void setDefaulttelephonyeventpayloadtype(String _input){
		defaulttelephonyeventpayloadtype = _input;
	}
	
	/**
	 * Getter for the property zzredirectbyapp.
	 */
	public String getZzredirectbyapp(){
		return zzredirectbyapp;
	}
	
	/**
	 * Setter for the property zzredirectbyapp.
	 */
	public void setZzredirectbyapp(String _input){
		zzredirectbyapp = _input;
	}
	
	/**
	 * Getter for the property ringing180.
	 */
	public String getRinging180(){
		return ringing180;
	}
	
	/**
	 * Setter for the property ringing180.
	 */
	public void setRinging180(String _input){
		ringing180 = _input;
	}
	
	/**
	 * Getter for the property isstandard.
	 */
	public String getIsstandard(){
		return isstandard;
	}
	
	/**
	 * Setter for the property isstandard.
	 */
	public void setIsstandard(String _input){
		isstandard = _input;
	}
	
	/**
	 * Getter for the property siptimerinviteexp.
	 */
	public String getSiptimerinviteexp(){
		return siptimerinviteexp;
	}
	
	/**
	 * Setter for the property siptimerinviteexp.
	 */
	public void setSiptimerinviteexp(String _input){
		siptimerinviteexp = _input;
	}
	
	/**
	 * Getter for the property siptimerregdelta.
	 */
	public String getSiptimerregdelta(){
		return siptimerregdelta;
	}
	
	/**
	 * Setter for the property siptimerregdelta.
	 */
	public void setSiptimerregdelta(String _input){
		siptimerregdelta = _input;
	}
	
	/**
	 * Getter for the property siptimerregexpires.
	 */
	public String getSiptimerregexpires(){
		return siptimerregexpires;
	}
	
	/**
	 * Setter for the property siptimerregexpires.
	 */
	public void setSiptimerregexpires(String _input){
		siptimerregexpires = _input;
	}
	
	/**
	 * Getter for the property siptimert1.
	 */
	public String getSiptimert1(){
		return siptimert1;
	}
	
	/**
	 * Setter for the property siptimert1.
	 */
	public void setSiptimert1(String _input){
		siptimert1 = _input;
	}
	
	/**
	 * Getter for the property siptimert2.
	 */
	public String getSiptimert2(){
		return siptimert2;
	}
	
	/**
	 * Setter for the property siptimert2.
	 */
	public void setSiptimert2(String _input){
		siptimert2 = _input;
	}
	
	/**
	 * Getter for the property sipretryinvite.
	 */
	public String getSipretryinvite(){
		return sipretryinvite;
	}
	
	/**
	 * Setter for the property sipretryinvite.
	 */
	public void setSipretryinvite(String _input){
		sipretryinvite = _input;
	}
	
	/**
	 * Getter for the property sipretrynoninvite.
	 */
	public String getSipretrynoninvite(){
		return sipretrynoninvite;
	}
	
	/**
	 * Setter for the property sipretrynoninvite.
	 */
	public void setSipretrynoninvite(String _input){
		sipretrynoninvite = _input;
	}
	
	/**
	 * Getter for the property sipstartmediaport.
	 */
	public String getSipstartmediaport(){
		return sipstartmediaport;
	}
	
	/**
	 * Setter for the property sipstartmediaport.
	 */
	public void setSipstartmediaport(String _input){
		sipstartmediaport = _input;
	}
	
	/**
	 * Getter for the property zzcallpickupuri.
	 */
	public String getZzcallpickupuri(){
		return zzcallpickupuri;
	}
	
	/**
	 * Setter for the property zzcallpickupuri.
	 */
	public void setZzcallpickupuri(String _input){
		zzcallpickupuri = _input;
	}
	
	/**
	 * Getter for the property zzcallpickuplisturi.
	 */
	public String getZzcallpickuplisturi(){
		return zzcallpickuplisturi;
	}
	
	/**
	 * Setter for the property zzcallpickuplisturi.
	 */
	public void setZzcallpickuplisturi(String _input){
		zzcallpickuplisturi = _input;
	}
	
	/**
	 * Getter for the property zzcallpickupgroupuri.
	 */
	public String getZzcallpickupgroupuri(){
		return zzcallpickupgroupuri;
	}
	
	/**
	 * Setter for the property zzcallpickupgroupuri.
	 */
	public void setZzcallpickupgroupuri(String _input){
		zzcallpickupgroupuri = _input;
	}
	
	/**
	 * Getter for the property zzmeetmeserviceuri.
	 */
	public String getZzmeetmeserviceuri(){
		return zzmeetmeserviceuri;
	}
	
	/**
	 * Setter for the property zzmeetmeserviceuri.
	 */
	public void setZzmeetmeserviceuri(String _input){
		zzmeetmeserviceuri = _input;
	}
	
	/**
	 * Getter for the property tkzzuserinfo.
	 */
	public String getTkzzuserinfo(){
		return tkzzuserinfo;
	}
	
	/**
	 * Setter for the property tkzzuserinfo.
	 */
	public void setTkzzuserinfo(String _input){
		tkzzuserinfo = _input;
	}
	
	/**
	 * Getter for the property tkzzdtmfdblevel.
	 */
	public String getTkzzdtmfdblevel(){
		return tkzzdtmfdblevel;
	}
	
	/**
	 * Setter for the property tkzzdtmfdblevel.
	 */
	public void setTkzzdtmfdblevel(String _input){
		tkzzdtmfdblevel = _input;
	}
	
	/**
	 * Getter for the property tkzzpreff_zzcallholdringback.
	 */
	public String getTkzzpreff_zzcallholdringback(){
		return tkzzpreff_zzcallholdringback;
	}
	
	/**
	 * Setter for the property tkzzpreff_zzcallholdringback.
	 */
	public void setTkzzpreff_zzcallholdringback(String _input){
		tkzzpreff_zzcallholdringback = _input;
	}
	
	/**
	 * Getter for the property tkzzpreff_zzanonymouscallblock.
	 */
	public String getTkzzpreff_zzanonymouscallblock(){
		return tkzzpreff_zzanonymouscallblock;
	}
	
	/**
	 * Setter for the property tkzzpreff_zzanonymouscallblock.
	 */
	public void setTkzzpreff_zzanonymouscallblock(String _input){
		tkzzpreff_zzanonymouscallblock = _input;
	}
	
	/**
	 * Getter for the property tkzzpreff_zzcalleridblocking.
	 */
	public String getTkzzpreff_zzcalleridblocking(){
		return tkzzpreff_zzcalleridblocking;
	}
	
	/**
	 * Setter for the property tkzzpreff_zzcalleridblocking.
	 */
	public void setTkzzpreff_zzcalleridblocking(String _input){
		tkzzpreff_zzcalleridblocking = _input;
	}
	
	/**
	 * Getter for the property tkzzdndcontrol.
	 */
	public String getTkzzdndcontrol(){
		return tkzzdndcontrol;
	}
	
	/**
	 * Setter for the property tkzzdndcontrol.
	 */
	public void setTkzzdndcontrol(String _input){
		tkzzdndcontrol = _input;
	}
	
	/**
	 * Getter for the property tktelnetlevel.
	 */
	public String getTktelnetlevel(){
		return tktelnetlevel;
	}
	
	/**
	 * Setter for the property tktelnetlevel.
	 */
	public void setTktelnetlevel(String _input){
		tktelnetlevel = _input;
	}
	
	/**
	 * Getter for the property zztimerkeepaliveexpires.
	 */
	public String getZztimerkeepaliveexpires(){
		return zztimerkeepaliveexpires;
	}
	
	/**
	 * Setter for the property zztimerkeepaliveexpires.
	 */
	public void setZztimerkeepaliveexpires(String _input){
		zztimerkeepaliveexpires = _input;
	}
	
	/**
	 * Getter for the property zztimersubscribeexpires.
	 */
	public String getZztimersubscribeexpires(){
		return zztimersubscribeexpires;
	}
	
	/**
	 * Setter for the property zztimersubscribeexpires.
	 */
	public void setZztimersubscribeexpires(String _input){
		zztimersubscribeexpires = _input;
	}
	
	/**
	 * Getter for the property zztimersubscribedelta.
	 */
	public String getZztimersubscribedelta(){
		return zztimersubscribedelta;
	}
	
	/**
	 * Setter for the property zztimersubscribedelta.
	 */
	public void setZztimersubscribedelta(String _input){
		zztimersubscribedelta = _input;
	}
	
	/**
	 * Getter for the property zzmaxredirects.
	 */
	public String getZzmaxredirects(){
		return zzmaxredirects;
	}
	
	/**
	 * Setter for the property zzmaxredirects.
	 */
	public void setZzmaxredirects(String _input){
		zzmaxredirects = _input;
	}
	
	/**
	 * Getter for the property zzoffhooktofirstdigittmr.
	 */
	public String getZzoffhooktofirstdigittmr(){
		return zzoffhooktofirstdigittmr;
	}
	
	/**
	 * Setter for the property zzoffhooktofirstdigittmr.
	 */
	public void setZzoffhooktofirstdigittmr(String _input){
		zzoffhooktofirstdigittmr = _input;
	}
	
	/**
	 * Getter for the property zzstopmediaport.
	 */
	public String getZzstopmediaport(){
		return zzstopmediaport;
	}
	
	/**
	 * Setter for the property zzstopmediaport.
	 */
	public void setZzstopmediaport(String _input){
		zzstopmediaport = _input;
	}
	
	/**
	 * Getter for the property zzcallforwarduri.
	 */
	public String getZzcallforwarduri(){
		return zzcallforwarduri;
	}
	
	/**
	 * Setter for the property zzcallforwarduri.
	 */
	public void setZzcallforwarduri(String _input){
		zzcallforwarduri = _input;
	}
	
	/**
	 * Getter for the property zzabbreviateddialuri.
	 */
	public String getZzabbreviateddialuri(){
		return zzabbreviateddialuri;
	}
	
	/**
	 * Setter for the property zzabbreviateddialuri.
	 */
	public void setZzabbreviateddialuri(String _input){
		zzabbreviateddialuri = _input;
	}
	
	/**
	 * Getter for the property zzcnfjoinenabled.
	 */
	public String getZzcnfjoinenabled(){
		return zzcnfjoinenabled;
	}
	
	/**
	 * Setter for the property zzcnfjoinenabled.
	 */
	public void setZzcnfjoinenabled(String _input){
		zzcnfjoinenabled = _input;
	}
	
	/**
	 * Getter for the property zzrfc2543hold.
	 */
	public String getZzrfc2543hold(){
		return zzrfc2543hold;
	}
	
	/**
	 * Setter for the property zzrfc2543hold.
	 */
	public void setZzrfc2543hold(String _input){
		zzrfc2543hold = _input;
	}
	
	/**
	 * Getter for the property zzsemiattendedtransfer.
	 */
	public String getZzsemiattendedtransfer(){
		return zzsemiattendedtransfer;
	}
	
	/**
	 * Setter for the property zzsemiattendedtransfer.
	 */
	public void setZzsemiattendedtransfer(String _input){
		zzsemiattendedtransfer = _input;
	}
	
	/**
	 * Getter for the property zzenablevad.
	 */
	public String getZzenablevad(){
		return zzenablevad;
	}
	
	/**
	 * Setter for the property zzenablevad.
	 */
	public void setZzenablevad(String _input){
		zzenablevad = _input;
	}
	
	/**
	 * Getter for the property zzstuttermsgwaiting.
	 */
	public String getZzstuttermsgwaiting(){
		return zzstuttermsgwaiting;
	}
	
	/**
	 * Setter for the property zzstuttermsgwaiting.
	 */
	public void setZzstuttermsgwaiting(String _input){
		zzstuttermsgwaiting = _input;
	}
	
    /**
     * Fixed table name for this form.
     */
    @Override
    public String getPrimaryTable() { return "sipprofile"; }
    /**
     * Returns null, not an empty list, so callers must check for null.
     */
    @Override
    public List getIgnoreList() { return null; }
	
	/**
	 * Stored as text like the other fields and reset to null.
	 */
	public String getFkresourceprioritynamespacelist() {
		return fkresourceprioritynamespacelist;
	}

	public void setFkresourceprioritynamespacelist(
			String _fkresourceprioritynamespacelist) {
		this.fkresourceprioritynamespacelist = _fkresourceprioritynamespacelist;
	}

	/**
	 * Getter for the property t38invite.
	 */
	public String getT38invite(){
		return t38invite;
	}
	
	/**
	 * Setter for the property t38invite.
	 */
	public void setT38invite(String _input){
		t38invite = _input;
	}
	
	/**
	 * Getter for the property enableanatforearlyoffercalls.
	 */
	public String getEnableanatforearlyoffercalls(){
		return enableanatforearlyoffercalls;
	}
	
	/**
	 * Setter for the property enableanatforearlyoffercalls.
	 */
	public void setEnableanatforearlyoffercalls(String _input){
		enableanatforearlyoffercalls = _input;
	}

	/**
	 * Declared final, unlike the other accessors; the class itself is final as well.
	 */
	public final String getTksipreroute() {
		return tksipreroute;
	}

	public final void setTksipreroute(String tksipreroute) {
		this.tksipreroute = tksipreroute;
	}

	/**
	 * The inherited list is cleared on each call so repeated calls do not pile up duplicate
	 * entries. The same list object is returned every time, with isstandard as its only entry.
	 */
	@Override
	public List getUpdateIgnoreList()
	{
		updateIgnoreList.clear();
		updateIgnoreList.add("isstandard");
		return updateIgnoreList;
	}

	public String getTkgclear()
	{
		return tkgclear;
	}

	public void setTkgclear(String tkgclear)
	{
		this.tkgclear = tkgclear;
	}

}
