/*
 * Holds a translation pattern record bound to the numplan table: the pattern and its partition,
 * dial plan, route filter and calling search space keys, calling and called party transformation
 * settings, presentation bits and several flags. Every value is a string, including flags and
 * numeric codes such as "0" or "5". The constructor runs reset after the field initializers, so
 * where the two differ, a new form holds the values from reset. getUpdateIgnoreList rebuilds the
 * inherited updateIgnoreList so that it holds only Tkpatternusage.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class IntercomTranslationForm extends BaseItemForm
{
    

    /**
     * reset overrides several of the initializers below, so the initial state of a new form is
     * decided by reset.
     */
    public IntercomTranslationForm()
    {
        reset();
    }

    private String dnorpattern = null;
    /**
     * reset overwrites this in the constructor, so a new form's tkpatternusage is "14", not "3".
     */
    private String tkpatternusage = "3";
    private String fkroutepartition = null;
    private String description = null;
    private String fkdialplan = null;
    private String fkroutefilter = null;
    private String fkcallingsearchspace_translation = null;
    /**
     * tkpatternprecedence and the four presentation bit fields get the same values here and in
     * reset, so they start as "5" and "0".
     */
    private String tkpatternprecedence = "5";
    /**
     * blockenable, like outsidedialtone, holds the text "false" or "true" rather than a boolean.
     */
    private String blockenable = "false";
    private String tkreleasecausevalue = "0";
    /**
     * reset replaces the initial "true", "true" and "false" of tknetworklocation, patternurgency
     * and tkstatus_usefullyqualcallingpartynum with "0", "false" and "0". A new form therefore
     * never holds the values written on these lines.
     */
    private String tknetworklocation = "true";
    private String patternurgency = "true";
    private String tkstatus_usefullyqualcallingpartynum = "false";
    private String callingpartytransformationmask = null;
    private String callingpartyprefixdigits = null;
    private String tkpresentationbit_callingline = "0";
    private String tkpresentationbit_callingname = "0";
    private String tkpresentationbit_connectedline = "0";
    private String tkpresentationbit_connectedname = "0";
    private String fkdigitdiscardinstruction = null;
    private String calledpartytransformationmask = null;
    private String prefixdigitsout = null;
    private String outsidedialtone = "false";

    /**
     * Sets every field of this class to its start value and also nulls pkid, a field this class
     * takes from its base class. After a reset, the form no longer holds its earlier pkid.
     */
    public void reset()
    {
        pkid = null;
        dnorpattern = null;
        tkpatternusage = "14";
        fkroutepartition = null;
        description = null;
        fkdialplan = null;
        fkroutefilter = null;
        fkcallingsearchspace_translation = null;
        tkpatternprecedence = "5";
        blockenable = "false";
        tkreleasecausevalue = "0";
        tknetworklocation = "0";
        patternurgency = "false";
        tkstatus_usefullyqualcallingpartynum = "0";
        callingpartytransformationmask = null;
        callingpartyprefixdigits = null;
        tkpresentationbit_callingline = "0";
        tkpresentationbit_callingname = "0";
        tkpresentationbit_connectedline = "0";
        tkpresentationbit_connectedname = "0";
        fkdigitdiscardinstruction = null;
        calledpartytransformationmask = null;
        prefixdigitsout = null;
        outsidedialtone = "false";
    }

   
    /**
     * Each accessor pair below stores and returns its value unchanged, with no null or format
     * checks.
     */
    public String getDnorpattern() {
        return dnorpattern;
    }
    public void setDnorpattern(String _input) {
        dnorpattern = _input;
    }

   
    public String getTkpatternusage() {
        return tkpatternusage;
    }
    public void setTkpatternusage(String _input) {
        tkpatternusage = _input;
    }
   
    public String getFkroutepartition() {
        return fkroutepartition;
    }
    public void setFkroutepartition(String _input) {
        fkroutepartition = _input;
    }
   
    public String getDescription() {
        return description;
    }
    public void setDescription(String _input) {
        description = _input;
    }
   
    public String getFkdialplan() {
        return fkdialplan;
    }
    public void setFkdialplan(String _input) {
        fkdialplan = _input;
    }
   
    public String getFkroutefilter() {
        return fkroutefilter;
    }
    public void setFkroutefilter(String _input) {
        fkroutefilter = _input;
    }
   
    public String getFkcallingsearchspace_translation() {
        return fkcallingsearchspace_translation;
    }
    public void setFkcallingsearchspace_translation(String _input) {
        fkcallingsearchspace_translation = _input;
    }
   
    public String getTkpatternprecedence() {
        return tkpatternprecedence;
    }
    public void setTkpatternprecedence(String _input) {
        tkpatternprecedence = _input;
    }
   
    public String getBlockenable() {
        return blockenable;
    }
    public void setBlockenable(String _input) {
        blockenable = _input;
    }
   
    public String getTkreleasecausevalue() {
        return tkreleasecausevalue;
    }
    public void setTkreleasecausevalue(String _input) {
        tkreleasecausevalue = _input;
    }
   
    public String getTknetworklocation() {
        return tknetworklocation;
    }
    public void setTknetworklocation(String _input) {
        tknetworklocation = _input;
    }
   
    public String getPatternurgency() {
        return patternurgency;
    }
    public void setPatternurgency(String _input) {
        patternurgency = _input;
    }
   
    public String getTkstatus_usefullyqualcallingpartynum() {
        return tkstatus_usefullyqualcallingpartynum;
    }
    public void setTkstatus_usefullyqualcallingpartynum(String _input) {
        tkstatus_usefullyqualcallingpartynum = _input;
    }
   
    public String getCallingpartytransformationmask() {
        return callingpartytransformationmask;
    }
    public void setCallingpartytransformationmask(String _input) {
        callingpartytransformationmask = _input;
    }
   
    public String getCallingpartyprefixdigits() {
        return callingpartyprefixdigits;
    }
    public void setCallingpartyprefixdigits(String _input) {
        callingpartyprefixdigits = _input;
    }
   
    public String getTkpresentationbit_callingline() {
        return tkpresentationbit_callingline;
    }
    public void setTkpresentationbit_callingline(String _input) {
        tkpresentationbit_callingline = _input;
    }
   
    public String getTkpresentationbit_callingname() {
        return tkpresentationbit_callingname;
    }
    public void setTkpresentationbit_callingname(String _input) {
        tkpresentationbit_callingname = _input;
    }
   
    public String getTkpresentationbit_connectedline() {
        return tkpresentationbit_connectedline;
    }
    public void setTkpresentationbit_connectedline(String _input) {
        tkpresentationbit_connectedline = _input;
    }
   
    public String getTkpresentationbit_connectedname() {
        return tkpresentationbit_connectedname;
    }
    public void setTkpresentationbit_connectedname(String _input) {
        tkpresentationbit_connectedname = _input;
    }
   
    public String getFkdigitdiscardinstruction() {
        return fkdigitdiscardinstruction;
    }
    public void setFkdigitdiscardinstruction(String _input) {
        fkdigitdiscardinstruction = _input;
    }
   
    public String getCalledpartytransformationmask() {
        return calledpartytransformationmask;
    }
    public void setCalledpartytransformationmask(String _input) {
        calledpartytransformationmask = _input;
    }
   
    public String getPrefixdigitsout() {
        return prefixdigitsout;
    }
    public void setPrefixdigitsout(String _input) {
        prefixdigitsout = _input;
    }
    
    /**
     * Ties the record to the numplan table.
     */
    public String getPrimaryTable() { 
        return "numplan";
    }

    /**
     * Returns a list of the fields we should ignore on an insert or update
     * 
     */
 
    public List getIgnoreList() {
        // Returns null, so for inserts and general updates no getter is named to skip. Only
        // getUpdateIgnoreList names one.
        return null;
    }
    
    /**
     * Returns null, and nothing in this class reads it.
     */
    public String getProcedure() {
        return null;
    }

  
    public List getUpdateIgnoreList() {
        // Clearing first means repeated calls never build up duplicate entries. The object
        // returned is the inherited list itself, so a caller holding an earlier result sees it
        // cleared and refilled.
        updateIgnoreList.clear();
        // The entry is the property name with a leading capital and no get prefix, not a getter
        // name.
        updateIgnoreList.add("Tkpatternusage");
        
       
        return updateIgnoreList;
    }
    
    /**
     * outsidedialtone starts as "false" and reset sets it back to "false". Callers compare it as
     * text.
     */
    public String getOutsidedialtone() {
        return outsidedialtone;
    }
    public void setOutsidedialtone(String _input) {
        outsidedialtone = _input;
    }
    
}
