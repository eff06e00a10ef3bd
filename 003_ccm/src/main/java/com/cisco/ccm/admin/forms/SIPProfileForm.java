/*
 * Holds every editable setting of one SIP profile record as a String property, on top of the
 * behaviour inherited from BaseItemForm. The constructor calls reset, which fills each field with
 * its default: most flags get "false", a few codes, counters and ports get "0", and free-text or
 * key fields get null. getPrimaryTable ties the form to the "sipprofile" table. getIgnoreList and
 * getUpdateIgnoreList tell a caller which columns to leave out of writes, and populate hands
 * loading by key to the base class. resetOnCopy and the update ignore list work together around
 * isstandard: a copy is never marked standard, and an update never writes that column.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * Declared final, so no subclass can change the accessors or the defaults in reset. A new setting
 * therefore needs its field, a getter and setter pair, and a line in reset, all in this class;
 * without the reset line the field keeps its initializer and is not restored when the form is
 * reset.
 */
public final class SIPProfileForm extends BaseItemForm
{

  /**
   * Constructor for the form object
   */
  public SIPProfileForm()
  {
    // This body runs after the field initializers, which Java executes once the superclass
    // constructor returns, so the values assigned in reset are what a new form starts with. For
    // example, zzredirectbyapp is declared as null but reads "false" right after construction.
    reset();
  }

  /**
   * Text and key fields such as this one start as null and reset puts them back to null, so code
   * reading them must handle null. No setter here trims, checks or converts its argument; whatever
   * is passed in is stored and returned as is.
   */
  private String name = null;

  public String getName() { return name; }
  public void setName(String _input) { name = _input; }

  private String description = null;

  public String getDescription() { return description; }
  public void setDescription(String _input) { description = _input; }

  /**
   * Numeric settings such as this payload type, the timers, the retry counts and the ports are all
   * kept as text. Nothing in this class parses them or checks a range, so a value like "abc" or
   * "-5" is stored and returned unchanged.
   */
  private String defaulttelephonyeventpayloadtype = null;

  public String getDefaulttelephonyeventpayloadtype() { return defaulttelephonyeventpayloadtype; }
  public void setDefaulttelephonyeventpayloadtype(String _input) { defaulttelephonyeventpayloadtype = _input; }

  /**
   * Flags like this one hold the strings "true" or "false". The initializer says null, but reset,
   * run from the constructor, sets "false", so a fresh form returns "false" here unless a caller
   * stores null through the setter.
   */
  private String zzredirectbyapp = null;

  public String getZzredirectbyapp() { return zzredirectbyapp; }
  public void setZzredirectbyapp(String _input) { zzredirectbyapp = _input; }

  private String ringing180 = null;

  public String getRinging180() { return ringing180; }
  public void setRinging180(String _input) { ringing180 = _input; }

  /**
   * isstandard is guarded in two places. getUpdateIgnoreList keeps it out of updates, and
   * resetOnCopy forces it back to "false" on a duplicate, so the value held here is not written
   * when an existing record is updated.
   */
  private String isstandard = null;

  public String getIsstandard() { return isstandard; }
  public void setIsstandard(String _input) { isstandard = _input; }

  private String siptimerinviteexp = null;

  public String getSiptimerinviteexp() { return siptimerinviteexp; }
  public void setSiptimerinviteexp(String _input) { siptimerinviteexp = _input; }

  private String siptimerregdelta = null;

  public String getSiptimerregdelta() { return siptimerregdelta; }
  public void setSiptimerregdelta(String _input) { siptimerregdelta = _input; }

  private String siptimerregexpires = null;

  public String getSiptimerregexpires() { return siptimerregexpires; }
  public void setSiptimerregexpires(String _input) { siptimerregexpires = _input; }

  private String siptimert1 = null;

  public String getSiptimert1() { return siptimert1; }
  public void setSiptimert1(String _input) { siptimert1 = _input; }

  private String siptimert2 = null;

  public String getSiptimert2() { return siptimert2; }
  public void setSiptimert2(String _input) { siptimert2 = _input; }

  private String sipretryinvite = null;

  public String getSipretryinvite() { return sipretryinvite; }
  public void setSipretryinvite(String _input) { sipretryinvite = _input; }

  private String sipretrynoninvite = null;

  public String getSipretrynoninvite() { return sipretrynoninvite; }
  public void setSipretrynoninvite(String _input) { sipretrynoninvite = _input; }

  /**
   * Start of the media port range; the matching stop value is zzstopmediaport further down. Both
   * reset to null, unlike the video port pair, which resets to "0".
   */
  private String sipstartmediaport = null;

  public String getSipstartmediaport() { return sipstartmediaport; }
  public void setSipstartmediaport(String _input) { sipstartmediaport = _input; }

  private String zzcallpickupuri = null;

  public String getZzcallpickupuri() { return zzcallpickupuri; }
  public void setZzcallpickupuri(String _input) { zzcallpickupuri = _input; }

  private String zzcallpickuplisturi = null;

  public String getZzcallpickuplisturi() { return zzcallpickuplisturi; }
  public void setZzcallpickuplisturi(String _input) { zzcallpickuplisturi = _input; }

  private String zzcallpickupgroupuri = null;

  public String getZzcallpickupgroupuri() { return zzcallpickupgroupuri; }
  public void setZzcallpickupgroupuri(String _input) { zzcallpickupgroupuri = _input; }

  private String zzmeetmeserviceuri = null;

  public String getZzmeetmeserviceuri() { return zzmeetmeserviceuri; }
  public void setZzmeetmeserviceuri(String _input) { zzmeetmeserviceuri = _input; }
  
  private String tkzzuserinfo = null;
  
  public String getTkzzuserinfo() { return tkzzuserinfo; }
  public void setTkzzuserinfo(String _input) { tkzzuserinfo = _input; }
  
  private String tkzzdtmfdblevel = null;
  
  public String getTkzzdtmfdblevel() { return tkzzdtmfdblevel; }
  public void setTkzzdtmfdblevel(String _input) { tkzzdtmfdblevel = _input; }
  
  private String tkzzpreff_zzcallholdringback = null;
  
  public String getTkzzpreff_zzcallholdringback() { return tkzzpreff_zzcallholdringback; }
  public void setTkzzpreff_zzcallholdringback(String _input) { tkzzpreff_zzcallholdringback = _input; }
  
  private String tkzzpreff_zzanonymouscallblock = null;
  
  public String getTkzzpreff_zzanonymouscallblock() { return tkzzpreff_zzanonymouscallblock; }
  public void setTkzzpreff_zzanonymouscallblock(String _input) { tkzzpreff_zzanonymouscallblock = _input; }

  private String tkzzpreff_zzcalleridblocking = null;
  
  public String getTkzzpreff_zzcalleridblocking() { return tkzzpreff_zzcalleridblocking; }
  public void setTkzzpreff_zzcalleridblocking(String _input) { tkzzpreff_zzcalleridblocking = _input; }
  
  private String tkzzdndcontrol = null;
  
  public String getTkzzdndcontrol() { return tkzzdndcontrol; }
  public void setTkzzdndcontrol(String _input) { tkzzdndcontrol = _input; }
  
  private String tktelnetlevel = null;
  
  public String getTktelnetlevel() { return tktelnetlevel; }
  public void setTktelnetlevel(String _input) { tktelnetlevel = _input; }
  
  private String zztimerkeepaliveexpires = null;
  
  public String getZztimerkeepaliveexpires() { return zztimerkeepaliveexpires; }
  public void setZztimerkeepaliveexpires(String _input) { zztimerkeepaliveexpires = _input; }

  private String zztimersubscribeexpires = null;
  
  public String getZztimersubscribeexpires() { return zztimersubscribeexpires; }
  public void setZztimersubscribeexpires(String _input) { zztimersubscribeexpires = _input; }

  private String zztimersubscribedelta = null;
  
  public String getZztimersubscribedelta() { return zztimersubscribedelta; }
  public void setZztimersubscribedelta(String _input) { zztimersubscribedelta = _input; }

  private String zzmaxredirects = null;
  
  public String getZzmaxredirects() { return zzmaxredirects; }
  public void setZzmaxredirects(String _input) { zzmaxredirects = _input; }

  private String zzoffhooktofirstdigittmr = null;
  
  public String getZzoffhooktofirstdigittmr() { return zzoffhooktofirstdigittmr; }
  public void setZzoffhooktofirstdigittmr(String _input) { zzoffhooktofirstdigittmr = _input; }

  private String zzstopmediaport = null;
  
  public String getZzstopmediaport() { return zzstopmediaport; }
  public void setZzstopmediaport(String _input) { zzstopmediaport = _input; }

  private String zzcallforwarduri = null;
  
  public String getZzcallforwarduri() { return zzcallforwarduri; }
  public void setZzcallforwarduri(String _input) { zzcallforwarduri = _input; }

  private String zzabbreviateddialuri = null;
  
  public String getZzabbreviateddialuri() { return zzabbreviateddialuri; }
  public void setZzabbreviateddialuri(String _input) { zzabbreviateddialuri = _input; }
  
  private String zzcnfjoinenabled = null;
  
  public String getZzcnfjoinenabled() { return zzcnfjoinenabled; }
  public void setZzcnfjoinenabled(String _input) { zzcnfjoinenabled = _input; }

  private String zzrfc2543hold = null;
  
  public String getZzrfc2543hold() { return zzrfc2543hold; }
  public void setZzrfc2543hold(String _input) { zzrfc2543hold = _input; }
  
  private String zzsemiattendedtransfer = null;

  public String getZzsemiattendedtransfer() { return zzsemiattendedtransfer; }
  public void setZzsemiattendedtransfer(String _input) { zzsemiattendedtransfer = _input; }
  
  private String zzenablevad = null;
  
  public String getZzenablevad() { return zzenablevad; }
  public void setZzenablevad(String _input) { zzenablevad = _input; }
  
  private String zzstuttermsgwaiting = null;
  
  public String getZzstuttermsgwaiting() { return zzstuttermsgwaiting; }
  public void setZzstuttermsgwaiting(String _input) { zzstuttermsgwaiting = _input; }  
  
  private String isassuredsipserviceenabled = null;
  
  public String getIsassuredsipserviceenabled() { return isassuredsipserviceenabled; }
  public void setIsassuredsipserviceenabled(String _input) { isassuredsipserviceenabled = _input; }
  
  private String enableexternalqos = null;
  
  public String getEnableexternalqos() { return enableexternalqos; }
  public void setEnableexternalqos(String _input) { enableexternalqos = _input; }
  
  private String mlppuserauthorization = null;
  
  public String getMlppuserauthorization() { return mlppuserauthorization; }
  public void setMlppuserauthorization(String _input) { mlppuserauthorization = _input; }
  
  /**
   * @return Returns the name of the primary table in the database.
   */
  public String getPrimaryTable()
  {
    // Returns a constant that does not depend on any field, so every instance maps to the same
    // table whatever its contents.
    return "sipprofile";
  }

  /**
   * @return List of the columns in the table that will not be inserted
   * or updated with a default value or user input.
   */
  public List getIgnoreList()
  {
    // Returns null, not an empty list, so a caller reading this must check for null before
    // iterating.
    return null;
  }

  /**
  ** Resource Priority Namespace List
  */
  private String fkresourceprioritynamespacelist = null;
  public String getFkresourceprioritynamespacelist() { return fkresourceprioritynamespacelist;}
  public void setFkresourceprioritynamespacelist(String _fkresourceprioritynamespacelist)
    { fkresourceprioritynamespacelist = _fkresourceprioritynamespacelist;}

  /**
  ** Resource Priority Namespace Value
  */
  private String fkresourceprioritynamespace = null;
  public String getFkresourceprioritynamespace() { return fkresourceprioritynamespace;}
  public void setFkresourceprioritynamespace(String _fkresourceprioritynamespace)
  { fkresourceprioritynamespace = _fkresourceprioritynamespace;}

  /**
   * t38invite and faxinvite behave like the other flags: declared as null, set to "false" by
   * reset.
   */
  private String t38invite = null;
  public String getT38invite() { return t38invite; }
  public void setT38invite(String _input) { t38invite = _input;  }

  private String faxinvite = null;
  public String getFaxinvite() { return faxinvite; }
  public void setFaxinvite(String _input) { faxinvite = _input;  }

  private String enableanatforearlyoffercalls = null;
  public String getEnableanatforearlyoffercalls() { return enableanatforearlyoffercalls; }
  public void setEnableanatforearlyoffercalls(String _input) { enableanatforearlyoffercalls = _input;  }

  /**
   * Unlike the flags around it, tkrsvpoversip resets to "0", a code rather than "true" or "false".
   * fallbacktolocalrsvp below is the one setting that reset turns to "true", so a fresh form
   * reports it as on.
   */
  private String tkrsvpoversip = null;

  public String getTkrsvpoversip()                  { return tkrsvpoversip;}
  public void setTkrsvpoversip(String _input)       { tkrsvpoversip = _input;}

  private String fallbacktolocalrsvp = null;

  public String getFallbacktolocalrsvp()                { return fallbacktolocalrsvp; }
  public void setFallbacktolocalrsvp(String _input)     { fallbacktolocalrsvp = _input; }

  private String tksiprel1xxoptions=null;
  public String getTksiprel1xxoptions ()          { return tksiprel1xxoptions; }
  public void setTksiprel1xxoptions (String _input) { tksiprel1xxoptions = _input; }

  private String tksipreroute = null;

  /**
   * @return the tksipreroute
   */
  public final String getTksipreroute()
  {
    return tksipreroute;
  }

  /**
   * @param tksipreroute the tksipreroute to set
   */
  public final void setTksipreroute(String tksipreroute)
  {
    this.tksipreroute = tksipreroute;
  }



  /**
   * @return List of the columns in the table that will not be udated.
   */
  public List getUpdateIgnoreList()
  {
    // Clearing first keeps the list at exactly one entry however often this runs; without it each
    // call would append another "isstandard".
    updateIgnoreList.clear();
    // Keeps an update from writing isstandard, so a form whose isstandard is "false" after reset
    // or resetOnCopy does not overwrite the stored value.
    updateIgnoreList.add("isstandard");
    // Returns the inherited list object itself, not a copy, so a list a caller kept from an
    // earlier call is cleared and refilled by the next one.
    return updateIgnoreList;
  }

  private String tkgclear = null;
  public String getTkgclear() { return tkgclear; }
  public void setTkgclear(String tkgclear) { this.tkgclear = tkgclear;}
  
  private String tksipbandwidthmodifier = null;
  public String getTksipbandwidthmodifier() { return tksipbandwidthmodifier; }
  public void setTksipbandwidthmodifier(String tksipbandwidthmodifier) { this.tksipbandwidthmodifier = tksipbandwidthmodifier;}

  private String inactivesdprequired = null;
  public String getInactivesdprequired() { return inactivesdprequired; }
  public void setInactivesdprequired(String _input) { inactivesdprequired = _input;}

  //OPTIONS ping settings
  private String enableoutboundoptionsping = null;
  public String getEnableoutboundoptionsping() { return enableoutboundoptionsping; }
  public void setEnableoutboundoptionsping(String enableoutboundoptionsping) { this.enableoutboundoptionsping = enableoutboundoptionsping;}

  /**
   * Two ping intervals are held, one for a status that is not ok and one for a status that is ok.
   * Both reset to null, while the flag that enables outbound pinging resets to "false".
   */
  private String optionspingintervalwhenstatusnotok = null;
  public String getOptionspingintervalwhenstatusnotok() { return optionspingintervalwhenstatusnotok; }
  public void setOptionspingintervalwhenstatusnotok(String optionspingintervalwhenstatusnotok) { this.optionspingintervalwhenstatusnotok = optionspingintervalwhenstatusnotok;}

  private String optionspingintervalwhenstatusok = null;
  public String getOptionspingintervalwhenstatusok() { return optionspingintervalwhenstatusok; }
  public void setOptionspingintervalwhenstatusok(String optionspingintervalwhenstatusok) { this.optionspingintervalwhenstatusok = optionspingintervalwhenstatusok;}

  private String sendrecvsdpinmidcallinvite = null;
  public void setSendrecvsdpinmidcallinvite(String sendrecvsdpinmidcallinvite) {this.sendrecvsdpinmidcallinvite = sendrecvsdpinmidcallinvite;}
  public String getSendrecvsdpinmidcallinvite() {return sendrecvsdpinmidcallinvite;}

  private String delivercnfbridgeid = null;
  public String getDelivercnfbridgeid() { return delivercnfbridgeid; }
  public void setDelivercnfbridgeid(String delivercnfbridgeid) { this.delivercnfbridgeid = delivercnfbridgeid; }
  
  /**
   * The ping timer and retry count are plain text like the other numeric settings and reset to
   * null.
   */
  private String sipoptionspingtimer = null;
  public String getSipoptionspingtimer() { return sipoptionspingtimer; }
  public void setSipoptionspingtimer(String sipoptionspingtimer) { this.sipoptionspingtimer = sipoptionspingtimer; }

  private String sipoptionspingretrycount = null;
  public String getSipoptionspingretrycount() { return sipoptionspingretrycount; }
  public void setSipoptionspingretrycount(String sipoptionspingretrycount) { this.sipoptionspingretrycount = sipoptionspingretrycount; }
  
  private String tkuseragentserverheaderinfo = null;
  public String getTkuseragentserverheaderinfo() { return tkuseragentserverheaderinfo; }
  public void setTkuseragentserverheaderinfo(String tkuseragentserverheaderinfo) { this.tkuseragentserverheaderinfo = tkuseragentserverheaderinfo; }

  private String enableurioutdialsupport = null;
  public String getEnableurioutdialsupport() { return enableurioutdialsupport; }
  public void setEnableurioutdialsupport(String _input) { enableurioutdialsupport = _input;}

  private String allowpresentationsharingusingbfcp = null;
  public String getAllowpresentationsharingusingbfcp() { return allowpresentationsharingusingbfcp; }
  public void setAllowpresentationsharingusingbfcp(String _input) { allowpresentationsharingusingbfcp = _input;}

  private String tkstatus_handlingofreceivedoffercodecpreferences = null;
  public String getTkstatus_handlingofreceivedoffercodecpreferences() { return tkstatus_handlingofreceivedoffercodecpreferences; }
  public void setTkstatus_handlingofreceivedoffercodecpreferences(String _input) { tkstatus_handlingofreceivedoffercodecpreferences = _input;}

  private String tkvideocalltrafficclass = null;
  public String getTkvideocalltrafficclass() { return tkvideocalltrafficclass; }
  public void setTkvideocalltrafficclass(String tkvideocalltrafficclass) { this.tkvideocalltrafficclass = tkvideocalltrafficclass; }

  private String allowixchannel = null;
  public String getAllowixchannel() { return allowixchannel; }
  public void setAllowixchannel(String _input) { allowixchannel = _input;}

  /**
   * The script key, its parameters, the trace flag and the parameter row count are reset together
   * in one block of reset.
   */
  private String fksipnormalizationscript = null;
  public void setFksipnormalizationscript(String fksipnormalizationscript) { this.fksipnormalizationscript = fksipnormalizationscript; }
  public String getFksipnormalizationscript() { return fksipnormalizationscript;}

  private String scriptparameters = null;
  public void setScriptparameters(String scriptparameters) { this.scriptparameters = scriptparameters; }
  public String getScriptparameters() { return scriptparameters;}

  /**
   * The initializer and reset agree on "false" here, so this flag reads "false" before and after
   * construction alike.
   */
  private String isscripttraceenabled = "false";
  public void setIsscripttraceenabled(String isscripttraceenabled) { this.isscripttraceenabled = isscripttraceenabled; }
  public String getIsscripttraceenabled() { return isscripttraceenabled;}

  /**
   * Starts at "0" in both its initializer and reset, so the getter returns "0", not null, on a
   * fresh form unless a caller stores something else.
   */
  private String scriptparameterrows = "0";
  public String getScriptparameterrows(){return scriptparameterrows;}
  public void setScriptparameterrows(String scriptparameterrows) { this.scriptparameterrows= scriptparameterrows; }

  private String tkuridisambiguationpolicy = null;
  public String getTkuridisambiguationpolicy() { return tkuridisambiguationpolicy; }
  public void setTkuridisambiguationpolicy(String tkuridisambiguationpolicy) { this.tkuridisambiguationpolicy = tkuridisambiguationpolicy;}

  private String tkcalheaders = null;
  public String getTkcalheaders() { return tkcalheaders; }
  public void setTkcalheaders(String tkcalheaders) { this.tkcalheaders = tkcalheaders;}

  /**
   * calleriddn and callername reset to null, while the flag below that refers to caller id and
   * caller name resets to "false".
   */
  private String calleriddn = null;
  public String getCalleriddn() { return calleriddn; }
  public void setCalleriddn(String _input) { calleriddn = _input;}

  private String callername = null;
  public String getCallername() { return callername; }
  public void setCallername(String _input) { callername = _input;}

  private String tkcallinglineidentification = null;
  public String getTkcallinglineidentification() { return tkcallinglineidentification; }
  public void setTkcallinglineidentification(String tkcallinglineidentification) { this.tkcallinglineidentification = tkcallinglineidentification;}
  
  private String usecalleridcallernameinurioutgoingrequest = null;
  public void setUsecalleridcallernameinurioutgoingrequest(String _input) { usecalleridcallernameinurioutgoingrequest = _input;}
  public String getUsecalleridcallernameinurioutgoingrequest() { return usecalleridcallernameinurioutgoingrequest;}
  
  private String rejectanonymousincomingcall = null;
  public void setRejectanonymousincomingcall(String _input) { rejectanonymousincomingcall = _input;}
  public String getRejectanonymousincomingcall() { return rejectanonymousincomingcall;}
  
  private String rejectanonymousoutgoingcall = null;
  public void setRejectanonymousoutgoingcall(String _input) { rejectanonymousoutgoingcall = _input;}
  public String getRejectanonymousoutgoingcall() { return rejectanonymousoutgoingcall;}
  
  /**
   * The initializer and reset both give "false", as with the other flags that carry an
   * initializer.
   */
  private String conncallbeforeplayingann = "false";
  public void setConncallbeforeplayingann(String _input) { conncallbeforeplayingann = _input;}
  public String getConncallbeforeplayingann() { return conncallbeforeplayingann;}

  //SDP Attribute List
  private String fksdpattributelist = null;
  public String getFksdpattributelist() { return fksdpattributelist; }
  public void setFksdpattributelist(String fksdpattributelist) { this.fksdpattributelist = fksdpattributelist;}

  private String tksipsessionrefreshmethod = null;
  public String getTksipsessionrefreshmethod() { return tksipsessionrefreshmethod; }
  public void setTksipsessionrefreshmethod(String tksipsessionrefreshmethod) { this.tksipsessionrefreshmethod = tksipsessionrefreshmethod;}
  
  /**
   * Held as "0" both by its initializer and by reset, a code rather than a "true" or "false" flag.
   */
  private String tkeosuppvoicecall = "0";
  public String getTkeosuppvoicecall() { return tkeosuppvoicecall; }
  public void setTkeosuppvoicecall(String tkeosuppvoicecall) { this.tkeosuppvoicecall = tkeosuppvoicecall;}
  
  private String tkcucmversioninsipheader = null;
  public String getTkcucmversioninsipheader() { return tkcucmversioninsipheader; }
  public void setTkcucmversioninsipheader(String tkcucmversioninsipheader) { this.tkcucmversioninsipheader = tkcucmversioninsipheader;}

  private String allowmultiplecodecsinanswersdp = null;
  public String getAllowmultiplecodecsinanswersdp() { return allowmultiplecodecsinanswersdp; }
  public void setAllowmultiplecodecsinanswersdp(String allowmultiplecodecsinanswersdp) { this.allowmultiplecodecsinanswersdp = allowmultiplecodecsinanswersdp; }

  private String destroutestring = null;
  /**
   * Only the setter sits here; getDestroutestring comes after the DSCP fields. The field is
   * declared as null, but reset sets "false", so a new form returns "false" from the getter.
   */
  public void setDestroutestring(String input) { destroutestring = input;}
  
  /**
   * The initializer and reset both give "false", so this value is never null unless a caller
   * stores null.
   */
  private String isAnonymous = "false";
  public String getIsAnonymous() { return isAnonymous; }
  public void setIsAnonymous(String _input) { isAnonymous = _input;}

  private String allowrrandrsbandwidthmodifier = null;
  public String getAllowrrandrsbandwidthmodifier() { return allowrrandrsbandwidthmodifier;}
  public void setAllowrrandrsbandwidthmodifier(String allowrrandrsbandwidthmodifier) { this.allowrrandrsbandwidthmodifier = allowrrandrsbandwidthmodifier; }

  /**
   * The video port pair defaults to "0" in both its initializers and reset, whereas the media port
   * pair defaults to null.
   */
  private String sipstartvideoport = "0";
  public void setSipstartvideoport(String _input) { sipstartvideoport = _input; }
  public String getSipstartvideoport() { return sipstartvideoport; }
  
  private String sipstopvideoport = "0";
  public void setSipstopvideoport(String _input) { sipstopvideoport = _input; }
  public String getSipstopvideoport() { return sipstopvideoport; }
 
  /**
   * The five DSCP value fields, for audio, video and telepresence traffic, all start as null and
   * reset returns them to null.
   */
  private String tkdscpvalue_audiocalls = null;
  public void setTkdscpvalue_audiocalls(String _input) { tkdscpvalue_audiocalls = _input; }
  public String getTkdscpvalue_audiocalls() { return tkdscpvalue_audiocalls; }

  private String tkdscpvalue_audioportionofvideocalls = null;
  public void setTkdscpvalue_audioportionofvideocalls(String _input) { tkdscpvalue_audioportionofvideocalls = _input; }
  public String getTkdscpvalue_audioportionofvideocalls() { return tkdscpvalue_audioportionofvideocalls; }
  
  private String tkdscpvalue_videocalls = null;
  public void setTkdscpvalue_videocalls(String _input) { tkdscpvalue_videocalls = _input; }
  public String getTkdscpvalue_videocalls() { return tkdscpvalue_videocalls; }
  
  private String tkdscpvalue_audioportionoftelepresencecalls = null;
  public void setTkdscpvalue_audioportionoftelepresencecalls(String _input) { tkdscpvalue_audioportionoftelepresencecalls = _input; }
  public String getTkdscpvalue_audioportionoftelepresencecalls() { return tkdscpvalue_audioportionoftelepresencecalls; }
  
  private String tkdscpvalue_telepresencecalls = null;
  public void setTkdscpvalue_telepresencecalls(String _input) { tkdscpvalue_telepresencecalls = _input; }
  public String getTkdscpvalue_telepresencecalls() { return tkdscpvalue_telepresencecalls; } 
		
  public String getDestroutestring() { return destroutestring; }
  
  /**
   * Reset some fields on a copy.
   */
  public void resetOnCopy()
  {
    // Clears the inherited key through setPkid, so the copy no longer carries the source record's
    // key. Every other field keeps the value copied from the source.
    setPkid(null);
    // Written straight to the field, so a copy of a profile that was marked standard is not marked
    // standard itself.
    isstandard = "false";
  }

  public boolean populate(String key) throws Exception
  {
    // Only delegates: returns whatever the base class returns for this key and lets its exceptions
    // pass out. No field of this class is set here beyond what the base class does.
    return super.populate(key);
  }

  /**
   * Restore all the fields to their defaults when the form has to be reset
   */
  public void reset()
  {
    // Overwrites each field declared in this class but touches no inherited state; the key is
    // cleared only by resetOnCopy. The constructor relies on this method for every starting value
    // that differs from a field's initializer.
    name = null;
    description = null;
    defaulttelephonyeventpayloadtype = null;
    // From here most flags get "false" rather than null, so a reset form reports them as off
    // instead of unset.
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
    zzcnfjoinenabled = "false";
    zzrfc2543hold = "false";
    zzsemiattendedtransfer = "false";
    zzenablevad = "false";
    zzstuttermsgwaiting = "false";
    isassuredsipserviceenabled = "false";
    enableexternalqos = "false";
    mlppuserauthorization = "false";
    t38invite = "false";
    faxinvite = "false";
    fkresourceprioritynamespacelist = null;
    fkresourceprioritynamespace = null;
    tksipreroute = null;
    enableanatforearlyoffercalls = "false";
    // Set to "0", matching the code style of this setting rather than the "true" or "false" of the
    // flags.
    tkrsvpoversip = "0";
    // The only setting that reset turns to "true".
    fallbacktolocalrsvp = "true";
    tksiprel1xxoptions = "false";
    tkgclear = null;
    tksipbandwidthmodifier = null;
    inactivesdprequired = "false";
    enableoutboundoptionsping = "false";
    optionspingintervalwhenstatusok = null;
    optionspingintervalwhenstatusnotok = null;
    sendrecvsdpinmidcallinvite = "false";
    delivercnfbridgeid = "false";
  	sipoptionspingtimer = null;
  	sipoptionspingretrycount = null;
  	tkuseragentserverheaderinfo = null;
  	enableurioutdialsupport = "false";
  	allowpresentationsharingusingbfcp = "false";
    tkvideocalltrafficclass = null;
  	enableurioutdialsupport = "false";
  	allowpresentationsharingusingbfcp = "false";
  	tkstatus_handlingofreceivedoffercodecpreferences = null;
  	allowixchannel = "false";
  	fksipnormalizationscript = null;
    scriptparameters = null;
    isscripttraceenabled = "false";
    // "0" here keeps the row count consistent with scriptparameters having just been set to null.
    scriptparameterrows = "0";
    tkuridisambiguationpolicy = null;
    tkcalheaders = null;
    calleriddn = null;
    callername = null;
    tkcallinglineidentification = null;
    usecalleridcallernameinurioutgoingrequest = "false";
    rejectanonymousincomingcall = "false";
    rejectanonymousoutgoingcall = "false";
    conncallbeforeplayingann = "false";
    fksdpattributelist = null;
    tksipsessionrefreshmethod = null;
    isAnonymous = "false";
    // Reset to "0", the same value as its initializer.
    tkeosuppvoicecall = "0";
    tkcucmversioninsipheader = null;
    allowmultiplecodecsinanswersdp = "false";
    // Reset to "false" although the field is declared as null, so this string reads "false" after
    // reset.
    destroutestring = "false";
    allowrrandrsbandwidthmodifier = "false";
    // Both video ports go back to "0", their initializer value.
    sipstartvideoport = "0";
    sipstopvideoport = "0";
    // The DSCP values are reset to null last.
    tkdscpvalue_audiocalls = null;
    tkdscpvalue_audioportionofvideocalls = null;
    tkdscpvalue_videocalls = null;
    tkdscpvalue_audioportionoftelepresencecalls = null;
    tkdscpvalue_telepresencecalls = null;
    
  }
}
