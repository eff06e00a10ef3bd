/*
 * Holds the fields of a numplan record: pattern, description, route partition and minimum security
 * mode. The constructor calls reset, which clears all four and names dnorpattern as the key field.
 * The pattern usage is not stored but is always derived from TypePatternUsage.PATTERN_CONF, and
 * the update ignore list names it so wizard updates skip it.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.SecureField;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import java.util.List;

/** 
 *  Meet-Me number form.
 */
public final class MeetMeForm extends BaseItemForm {
    
    public MeetMeForm()
    {
        reset();
    }
    
    // DISPLAY FIELDS IN NumPlan
    private String dnorpattern = null;
    private String description = null;

    // MANDATORY FIELDS IN NumPlan
    private String fkroutepartition = null;
    @SecureField(setAutoDefault = false)
    private String tkdevicesecuritymode_minimumallowed = null;
    
    
    @Override
    public void reset()
    {
        dnorpattern = null;
        description = null;
        fkroutepartition = null;
        tkdevicesecuritymode_minimumallowed = null;
        // keyFldName is restored on every reset, so a reused form still reports dnorpattern as its
        // key.
        keyFldName = "dnorpattern";
    }
    
    // ------------------------------------------
    // -------- START: ACCESSORS & MITTORS ------
    // ------------------------------------------
    
    // DISPLAY FIELDS 
    public String getDnorpattern() { return dnorpattern;}
    public void setDnorpattern(String _input) { this.dnorpattern = _input;}
    
    public String getDescription() { return description;}
    public void setDescription(String _input) { this.description = _input;}

    // MANDATORY FIELDS    
    public String getFkroutepartition() {return this.fkroutepartition;}
    public void setFkroutepartition(String _input) { this.fkroutepartition = _input;}
    
    public String getTkdevicesecuritymode_minimumallowed() {return this.tkdevicesecuritymode_minimumallowed;}
    public void setTkdevicesecuritymode_minimumallowed(String _input) { this.tkdevicesecuritymode_minimumallowed = _input;}
    
    
    @Override
    public String getPrimaryTable() {return "numplan";}
    
    
    @Override
    public List getIgnoreList()
    {
        return null;
    }
    
    public String getProcedure()
    {
        return null;
    }
    
        
    public String getTkpatternusage() 
    {
        // No setter exists, so every instance reports the same value whatever was submitted.
        return String.valueOf(TypePatternUsage.PATTERN_CONF);
    }
    
    /**
     * Gets a list of fields to ignore when performing the
     * wizard update.    
     */
    @Override
    public List getUpdateIgnoreList()
    {
        // The list is the inherited field, cleared and refilled on each call. A reference kept
        // from an earlier call therefore sees the same single entry.
        updateIgnoreList.clear();
        updateIgnoreList.add("Tkpatternusage");
        return updateIgnoreList;
    }

}
