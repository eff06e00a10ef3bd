/*
 * Holds editable form state for a numbered pattern as string-valued bean properties: pattern and
 * routing keys, forwarding destinations and their calling search spaces, presentation bits,
 * numbering settings and queue settings. The constructor calls reset, which reassigns most fields
 * to the same defaults as their declarations, clears the inherited pkid and passes "dnorpattern"
 * to the base class as the key field name. Numeric and yes/no settings are strings such as "0",
 * "5", "false", "32" and "900". Only setTkstatus_usefullyqualcallingpartynum transforms its input.
 * getIgnoreList and getUpdateIgnoreList give the base form two exclusion lists in different
 * formats: getter method names with the "get" prefix, and property names without it.
 */
package com.cisco.ccm.admin.forms;

import java.util.LinkedList;
import java.util.List;

public final class HuntPilotForm extends BaseItemForm {
    // Construct a new Item form instance with default values
    // for all properties.
    public HuntPilotForm() {
        // Field initializers run before this body, so the values reset assigns win.
        // queuecallsenable, declared null, therefore starts as "false" on every new instance.
        reset();
    }

    // local variables
    private String tkpatternprecedence = "5";
    private String tkpatternusage = "7";
    private String dnorpattern = null;
    private String fkroutepartition = null;
    private String description = null;
    private String fkdialplan = null;
    private String fkroutefilter = null;
    private String blockenable = "false";
    private String tkreleasecausevalue = "0";

    /**
     * Yes/no options are held as the strings "true" or "false", not as booleans, so tests on them
     * must compare strings.
     */
    private String outsidedialtone = "false";          // true false
    private String displayconnectedpartynumber = "false";   // true false
    private String supportoverlapsending = "false";         // true false
    private String patternurgency = "false";                // true false

    /**
     * Starts as "0", but its setter can store "0", "1", "true" or "false" depending on what it is
     * given, so code reading the getter must accept both spellings.
     */
    private String tkstatus_usefullyqualcallingpartynum = "0";
    private String callingpartytransformationmask = null;
    private String callingpartyprefixdigits = null;
    private String tkpresentationbit_callingline = "0";
    private String tkpresentationbit_callingname = "0";
    private String tkpresentationbit_connectedline = "0";
    private String tkpresentationbit_connectedname= "0";
    private String fkdigitdiscardinstruction = null;
    private String calledpartytransformationmask = null;
    private String prefixdigitsout = null;
    private String fkdevice = null;
    /**
     * The pff_cfna and pff_cfb values default to "0" and accept any string; no setter checks them.
     */
    private String pff_cfna = "0";
    private String pff_cfb = "0";

    private String cfnadestination = null;
    private String cfnaintdestination = null;
    private String cfbdestination = null;
    private String cfbintdestination = null;

    private String fkcallingsearchspace_cfna = null;
    private String fkcallingsearchspace_cfnaint = null;
    private String fkcallingsearchspace_cfb = null;
    private String fkcallingsearchspace_cfbint = null;

    private String cfnaduration = null;
    private String fkaarneighborhood = null;
    private String e164mask = null;
    private String fkpickupgroup = null;
    private String tkpriofnumber_called = null;
    private String tknumberingplan_called = null;
    private String tkpriofnumber_calling = null;
    private String tknumberingplan_calling = null;
    private String parkmonforwardnoretrievedn = null;
    private String fkcallingsearchspace_pkmonfwdnoret = null;

    private String alertingname = null;
    private String alertingnameascii = null;
    private String networkholdmohaudiosourceid = null;
    private String hpqueueing_pkid = null;
    private String fknumplan_pilot = null;
    /**
     * Along with maxwaittimeinqueue, the only queue settings with a non-null default; reset
     * restores the same "32" and "900".
     */
    private String maxcallersinqueue = "32"; //default value
    private String queuefulldestination = null;
    private String fkcallingsearchspace_pilotqueuefull = null;
    private String maxwaittimeinqueue = "900"; //default value
    private String maxwaittimedestination = null;
    private String fkcallingsearchspace_maxwaittime = null;
    private String noagentdestination = null;
    private String fkcallingsearchspace_noagent = null;
    private String queuecallsenable = null;


    // Reset all form values to their default values
    public void reset() {
        // pkid is inherited from BaseItemForm; reset clears it together with this form's own
        // fields.
        pkid = null;
        dnorpattern = null;
        tkpatternusage = "7";
        fkroutepartition = null;
        description = null;
        fkdialplan = null;
        fkroutefilter = null;
        tkpatternprecedence = "5";
        blockenable = "false";
        tkreleasecausevalue = "0";

        outsidedialtone = "false";          // true false
        displayconnectedpartynumber = "false";   // true false
        supportoverlapsending = "false";         // true false
        patternurgency = "false";                // true false

        tkstatus_usefullyqualcallingpartynum = "0";
        callingpartytransformationmask = null;
        callingpartyprefixdigits = null;
        tkpresentationbit_callingline = "0";
        tkpresentationbit_callingname = "0";
        tkpresentationbit_connectedline = "0";
        tkpresentationbit_connectedname= "0";
        fkdigitdiscardinstruction = null;
        calledpartytransformationmask = null;
        prefixdigitsout = null;
        fkdevice = null;

        pff_cfna = "0";
        pff_cfb = "0";

        cfnadestination = null;
        cfnaintdestination = null;
        cfbdestination = null;
        cfbintdestination = null;

        fkcallingsearchspace_cfna = null;
        fkcallingsearchspace_cfnaint = null;
        fkcallingsearchspace_cfb = null;
        fkcallingsearchspace_cfbint = null;

        cfnaduration = null;
        fkaarneighborhood = null;
        e164mask = null;

        tkpriofnumber_called = null;
        tknumberingplan_called = null;
        tkpriofnumber_calling = null;
        tknumberingplan_calling = null;

        parkmonforwardnoretrievedn = null;
        fkcallingsearchspace_pkmonfwdnoret = null;
        // The name passed matches the getDnorpattern/setDnorpattern property pair.
        setKeyFldName("dnorpattern");
        hpqueueing_pkid = null;
        fknumplan_pilot = null;
        maxcallersinqueue = "32"; //default value
        queuefulldestination = null;
        fkcallingsearchspace_pilotqueuefull = null;
        maxwaittimeinqueue = "900"; //default value
        maxwaittimedestination = null;
        fkcallingsearchspace_maxwaittime = null;
        noagentdestination = null;
        fkcallingsearchspace_noagent = null;
        // Set to "false" here although its declaration gives null. This is the value every
        // instance actually starts with.
        queuecallsenable = "false";
        // reset does not assign alertingname, alertingnameascii or fkpickupgroup, so those keep
        // whatever value they held before the call.
        networkholdmohaudiosourceid = null;
    }


    public String getPff_cfna() {
        return pff_cfna;
    }
    public void setPff_cfna(String _input) {
        pff_cfna = _input;
    }

    public String getPff_cfb() {
        return pff_cfb;
    }
    public void setPff_cfb(String _input) {
        pff_cfb = _input;
    }

    public String getCfnaintdestination() {
        return cfnaintdestination;
    }
    public void setCfnaintdestination(String _input) {
        cfnaintdestination = _input;
    }

    public String getCfbintdestination() {
        return cfbintdestination;
    }
    public void setCfbintdestination(String _input) {
        cfbintdestination = _input;
    }


    public String getFkcallingsearchspace_cfna() {
        return fkcallingsearchspace_cfna;
    }
    public void setFkcallingsearchspace_cfna(String _input) {
        fkcallingsearchspace_cfna = _input;
    }

    public String getFkcallingsearchspace_cfb() {
        return fkcallingsearchspace_cfb;
    }
    public void setFkcallingsearchspace_cfb(String _input) {
        fkcallingsearchspace_cfb = _input;
    }

    public String getCfnaduration() {
        return cfnaduration;
    }
    public void setCfnaduration(String _input) {
        cfnaduration = _input;
    }

    /**
     * Named as the key field in reset; like every other setter here, its setter stores any string,
     * including null, unchecked.
     */
    public String getDnorpattern() {
        return dnorpattern;
    }

    public void setDnorpattern(String _input) {
        this.dnorpattern = _input;
    }

    public String getTkpatternusage() {
        return tkpatternusage;
    }
    public void setTkpatternusage(String _input) {
        this.tkpatternusage = _input;
    }

    public String getFkroutepartition() {
        return fkroutepartition;
    }
    public void setFkroutepartition(String _input) {
        this.fkroutepartition = _input;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String _input) {
        this.description = _input;
    }

    public String getFkdialplan() {
        return fkdialplan;
    }
    public void setFkdialplan(String _input) {
        this.fkdialplan = _input;
    }

    public String getFkroutefilter() {
        return fkroutefilter;
    }
    public void setFkroutefilter(String _input) {
        this.fkroutefilter = _input;
    }

    /**
     * Defaults to "5" in both the declaration and reset. The setter accepts any string.
     */
    public String getTkpatternprecedence() {
        return tkpatternprecedence;
    }
    public void setTkpatternprecedence(String _input) {
        this.tkpatternprecedence = _input;
    }

    public String getBlockenable() {
        return blockenable;
    }
    public void setBlockenable(String _input) {
        this.blockenable = _input;
    }

    public String getTkreleasecausevalue() {
        return tkreleasecausevalue;
    }
    public void setTkreleasecausevalue(String _input) {
        this.tkreleasecausevalue = _input;
    }


    public String getOutsidedialtone() {
        return outsidedialtone;
    }
    public void setOutsidedialtone(String _input) {
        this.outsidedialtone = _input;
    }

    public String getDisplayconnectedpartynumber() {
        return displayconnectedpartynumber;
    }
    public void setDisplayconnectedpartynumber(String _input) {
        this.displayconnectedpartynumber = _input;
    }

    public String getSupportoverlapsending() {
        return supportoverlapsending;
    }
    public void setSupportoverlapsending(String _input) {
        this.supportoverlapsending = _input;
    }

    public String getPatternurgency() {
        return patternurgency;
    }
    public void setPatternurgency(String _input) {
        this.patternurgency = _input;
    }

    public String getTkstatus_usefullyqualcallingpartynum() {
        return tkstatus_usefullyqualcallingpartynum;
    }

    public void setTkstatus_usefullyqualcallingpartynum(String _input) {
        // Maps case-insensitively: "true" stores "1", "false" stores "0", "1" stores "true" and
        // "0" stores "false". Any other string leaves the current value unchanged, and a null
        // input throws NullPointerException because equalsIgnoreCase is called on it. For example,
        // passing "1" makes the getter return "true", and passing that result back in stores "1",
        // so each round trip flips the spelling.
        if (_input.equalsIgnoreCase("true"))
            this.tkstatus_usefullyqualcallingpartynum = "1";
        else if(_input.equalsIgnoreCase("false"))
            this.tkstatus_usefullyqualcallingpartynum = "0";
        else if(_input.equalsIgnoreCase("1"))
            this.tkstatus_usefullyqualcallingpartynum = "true";
        else if(_input.equalsIgnoreCase("0"))
            this.tkstatus_usefullyqualcallingpartynum = "false";
    }

    public String getCallingpartytransformationmask() {
        return callingpartytransformationmask;
    }
    public void setCallingpartytransformationmask(String _input) {
        this.callingpartytransformationmask = _input;
    }

    public String getCallingpartyprefixdigits() {
        return callingpartyprefixdigits;
    }
    public void setCallingpartyprefixdigits(String _input) {
        this.callingpartyprefixdigits = _input;
    }

    /**
     * The four presentation-bit properties default to "0" and are stored exactly as set.
     */
    public String getTkpresentationbit_callingline() {
        return tkpresentationbit_callingline;
    }
    public void setTkpresentationbit_callingline(String _input) {
        this.tkpresentationbit_callingline = _input;
    }

    public String getTkpresentationbit_callingname() {
        return tkpresentationbit_callingname;
    }
    public void setTkpresentationbit_callingname(String _input) {
        this.tkpresentationbit_callingname = _input;
    }

    public String getTkpresentationbit_connectedline() {
        return tkpresentationbit_connectedline;
    }
    public void setTkpresentationbit_connectedline(String _input) {
        this.tkpresentationbit_connectedline = _input;
    }

    public String getTkpresentationbit_connectedname() {
        return tkpresentationbit_connectedname;
    }
    public void setTkpresentationbit_connectedname(String _input) {
        this.tkpresentationbit_connectedname = _input;
    }


    public String getFkdigitdiscardinstruction() {
        return fkdigitdiscardinstruction;
    }
    public void setFkdigitdiscardinstruction(String _input) {
        this.fkdigitdiscardinstruction = _input;
    }

    public String getCalledpartytransformationmask() {
        return calledpartytransformationmask;
    }
    public void setCalledpartytransformationmask(String _input) {
        this.calledpartytransformationmask = _input;
    }

    public String getPrefixdigitsout() {
        return prefixdigitsout;
    }
    public void setPrefixdigitsout(String _input) {
        this.prefixdigitsout = _input;
    }

    public String getFkdevice() {
        return fkdevice;
    }
    public void setFkdevice(String _input) {
        this.fkdevice = _input;
    }

    public String getFkaarneighborhood() {
        return fkaarneighborhood;
    }
    public void setFkaarneighborhood(String _input) {
        this.fkaarneighborhood = _input;
    }

    public String getE164mask() {
        return e164mask;
    }
    public void setE164mask(String _input) {
        this.e164mask = _input;
    }


    /**
     * Fixed table name "numplan" for every instance, where HuntListForm returns "device".
     */
    public String getPrimaryTable() {
        return "numplan";
    }


    public List getIgnoreList() {
        // A new LinkedList is built on every call, so a caller may change the returned list
        // without affecting later calls or other instances. Entries are full getter names with the
        // "get" prefix; renaming a getter means changing its string here too.
        LinkedList ignore = new LinkedList();
        // getFkdevice, getE164mask and getFkpickupgroup are in this list only; getUpdateIgnoreList
        // leaves them out.
        ignore.add("getFkdevice");
        ignore.add("getE164mask");
        ignore.add("getFkpickupgroup");
        ignore.add("getQueuecallsenable");
        ignore.add("getNetworkholdmohaudiosourceid");
        ignore.add("getHpqueueing_pkid");
        ignore.add("getFknumplan_pilot");
        ignore.add("getMaxcallersinqueue");
        ignore.add("getQueuefulldestination");
        ignore.add("getFkcallingsearchspace_pilotqueuefull");
        ignore.add("getMaxwaittimeinqueue");
        ignore.add("getMaxwaittimedestination");
        ignore.add("getFkcallingsearchspace_maxwaittime");
        ignore.add("getNoagentdestination");
        ignore.add("getFkcallingsearchspace_noagent");

        return ignore;
    }

    public String getProcedure() {
        // Always returns null, as in HuntListForm.
        return null;
    }

    public List getUpdateIgnoreList() {
        // updateIgnoreList is inherited. Clearing it first means repeated calls do not pile up
        // duplicates, but anything else put into it before this call is dropped. The list returned
        // is that same field, so a caller's changes to it last until the next call.
        updateIgnoreList.clear();
        // Names here omit the "get" prefix used by getIgnoreList. Tkpatternusage is in this list
        // only, while the twelve queue and hold settings from Queuecallsenable onward are in both
        // lists.
        updateIgnoreList.add("Tkpatternusage");
        updateIgnoreList.add("Queuecallsenable");
        updateIgnoreList.add("Networkholdmohaudiosourceid");
        updateIgnoreList.add("Hpqueueing_pkid");
        updateIgnoreList.add("Fknumplan_pilot");
        updateIgnoreList.add("Maxcallersinqueue");
        updateIgnoreList.add("Queuefulldestination");
        updateIgnoreList.add("Fkcallingsearchspace_pilotqueuefull");
        updateIgnoreList.add("Maxwaittimeinqueue");
        updateIgnoreList.add("Maxwaittimedestination");
        updateIgnoreList.add("Fkcallingsearchspace_maxwaittime");
        updateIgnoreList.add("Noagentdestination");
        updateIgnoreList.add("Fkcallingsearchspace_noagent");

        return updateIgnoreList;
    }

    /**
     * fkpickupgroup is in getIgnoreList and is left alone by reset.
     */
    public String getFkpickupgroup() {
        return fkpickupgroup;
    }

    public void setFkpickupgroup(String fkpickupgroup) {
        this.fkpickupgroup = fkpickupgroup;
    }

    public String getCfbdestination() {
        return cfbdestination;
    }

    public void setCfbdestination(String cfbdestination) {
        this.cfbdestination = cfbdestination;
    }

    public String getCfnadestination() {
        return cfnadestination;
    }

    public void setCfnadestination(String cfnadestination) {
        this.cfnadestination = cfnadestination;
    }

    public String getFkcallingsearchspace_cfbint() {
        return fkcallingsearchspace_cfbint;
    }

    public void setFkcallingsearchspace_cfbint(String fkcallingsearchspace_cfbint) {
        this.fkcallingsearchspace_cfbint = fkcallingsearchspace_cfbint;
    }

    public String getFkcallingsearchspace_cfnaint() {
        return fkcallingsearchspace_cfnaint;
    }

    public void setFkcallingsearchspace_cfnaint(String fkcallingsearchspace_cfnaint) {
        this.fkcallingsearchspace_cfnaint = fkcallingsearchspace_cfnaint;
    }

    public String getTkpriofnumber_called() {
        return tkpriofnumber_called;
    }

    public void setTkpriofnumber_called(String _input) {
        tkpriofnumber_called = _input;
    }

    public String getTknumberingplan_called() {
        return tknumberingplan_called;
    }

    public void setTknumberingplan_called(String _input) {
        tknumberingplan_called = _input;
    }

    public String getTkpriofnumber_calling() {
        return tkpriofnumber_calling;
    }

    public void setTkpriofnumber_calling(String _input) {
        tkpriofnumber_calling = _input;
    }

    public String getTknumberingplan_calling() {
        return tknumberingplan_calling;
    }

    public void setTknumberingplan_calling(String _input) {
        tknumberingplan_calling = _input;
    }

    /**
     * Setting this and its calling search space below are independent; neither setter checks or
     * uses the other.
     */
    public String getParkmonforwardnoretrievedn()
   {
       return parkmonforwardnoretrievedn;
   }
   public void setParkmonforwardnoretrievedn(String value)
   {
       parkmonforwardnoretrievedn = value;
   }
   public String getFkcallingsearchspace_pkmonfwdnoret()
   {
       return fkcallingsearchspace_pkmonfwdnoret;
   }
   public void setFkcallingsearchspace_pkmonfwdnoret(String value)
   {
       fkcallingsearchspace_pkmonfwdnoret = value;
   }


   /**
    * alertingname and alertingnameascii are in neither exclusion list and are not reset, so a
    * reused form carries their last values.
    */
   public String getAlertingname() {
       return alertingname;
   }

   public void setAlertingname(String alertingname) {
       this.alertingname = alertingname;
   }

   public String getAlertingnameascii() {
       return alertingnameascii;
   }

   public void setAlertingnameascii(String alertingnameascii) {
       this.alertingnameascii = alertingnameascii;
   }

    public String getFkcallingsearchspace_maxwaittime() {
        return fkcallingsearchspace_maxwaittime;
    }

    public void setFkcallingsearchspace_maxwaittime(
            String fkcallingsearchspace_maxwaittime) {
        this.fkcallingsearchspace_maxwaittime = fkcallingsearchspace_maxwaittime;
    }

    public String getFkcallingsearchspace_noagent() {
        return fkcallingsearchspace_noagent;
    }

    public void setFkcallingsearchspace_noagent(String fkcallingsearchspace_noagent) {
        this.fkcallingsearchspace_noagent = fkcallingsearchspace_noagent;
    }

    public String getFkcallingsearchspace_pilotqueuefull() {
        return fkcallingsearchspace_pilotqueuefull;
    }

    public void setFkcallingsearchspace_pilotqueuefull(
            String fkcallingsearchspace_pilotqueuefull) {
        this.fkcallingsearchspace_pilotqueuefull = fkcallingsearchspace_pilotqueuefull;
    }

    public String getFknumplan_pilot() {
        return fknumplan_pilot;
    }

    public void setFknumplan_pilot(String fknumplan_pilot) {
        this.fknumplan_pilot = fknumplan_pilot;
    }

    /**
     * Like the other queue settings, this value is in both exclusion lists, so the base form's
     * handling of those lists decides whether it is ever written.
     */
    public String getHpqueueing_pkid() {
        return hpqueueing_pkid;
    }

    public void setHpqueueing_pkid(String hpqueueing_pkid) {
        this.hpqueueing_pkid = hpqueueing_pkid;
    }


    /**
     * Returned as a string; code that parses it as a number must handle any text, since the setter
     * accepts whatever it is given.
     */
    public String getMaxcallersinqueue() {
        return maxcallersinqueue;
    }


    public void setMaxcallersinqueue(String maxcallersinqueue) {
        this.maxcallersinqueue = maxcallersinqueue;
    }

    public String getMaxwaittimedestination() {
        return maxwaittimedestination;
    }

    public void setMaxwaittimedestination(String maxwaittimedestination) {
        this.maxwaittimedestination = maxwaittimedestination;
    }

    public String getMaxwaittimeinqueue() {
        return maxwaittimeinqueue;
    }

    public void setMaxwaittimeinqueue(String maxwaittimeinqueue) {
        this.maxwaittimeinqueue = maxwaittimeinqueue;
    }

    public String getNoagentdestination() {
        return noagentdestination;
    }

    public void setNoagentdestination(String noagentdestination) {
        this.noagentdestination = noagentdestination;
    }

    public String getQueuefulldestination() {
        return queuefulldestination;
    }

    public void setQueuefulldestination(String queuefulldestination) {
        this.queuefulldestination = queuefulldestination;
    }

    public String getNetworkholdmohaudiosourceid() {
        return networkholdmohaudiosourceid;
    }

    public void setNetworkholdmohaudiosourceid(String networkholdmohaudiosourceid) {
        this.networkholdmohaudiosourceid = networkholdmohaudiosourceid;
    }

    /**
     * Returns "false" after a reset, otherwise whatever string was last set.
     */
    public String getQueuecallsenable() {
        return queuecallsenable;
    }

    public void setQueuecallsenable(String queuecallsenable) {
        this.queuecallsenable = queuecallsenable;
    }


}
