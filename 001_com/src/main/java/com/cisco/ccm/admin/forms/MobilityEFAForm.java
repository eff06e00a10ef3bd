/*
 * Holds a numplan pattern record: pattern, route partition, description, pattern usage and a
 * globalsetting flag. Unlike MeetMeForm and MessageWaitingForm, pattern usage is a settable field
 * here; both its initializer and reset put it at the mobility DTMF constant, and globalsetting
 * starts at "false". Both ignore lists exclude globalsetting, and the update list also excludes
 * tkpatternusage.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import java.util.LinkedList;
import java.util.List;

/** 
 *  EFA form 
 */
public final class MobilityEFAForm extends BaseItemForm {
    
    public MobilityEFAForm()
    {
        reset();
    }
    
    // DISPLAY FIELDS IN NumPlan
    private String dnorpattern = null;
    private String fkroutepartition = null;
    private String description = null;
    private String tkpatternusage = String.valueOf(TypePatternUsage.PATTERN_MOBILITY_DTMF); 
    private String globalsetting = "false";
    
    @Override
    public void reset()
    {
        dnorpattern = null;
        fkroutepartition = null;
        description = null;
        // Restores the default as well, so a value set through setTkpatternusage does not carry
        // over into a reused form.
        tkpatternusage= String.valueOf(TypePatternUsage.PATTERN_MOBILITY_DTMF); 
        globalsetting = "false";
    }

    public String getGlobalsetting()
    {
        return globalsetting;
    }

    public void setGlobalsetting(String globalsetting)
    {
        this.globalsetting = globalsetting;
    }

    public String getTkpatternusage()
    {
        return this.tkpatternusage;
    }

    public void setTkpatternusage(String tkpatternusage)
    {
        this.tkpatternusage = tkpatternusage;
    }

    // ------------------------------------------
    // -------- START: ACCESSORS & MITTORS ------
    // ------------------------------------------
    
    // DISPLAY FIELDS 
    public String getDnorpattern() { return dnorpattern;}
    
    public void setDnorpattern(String _input) { this.dnorpattern = _input;}
    
    public String getFkroutepartition() {return this.fkroutepartition;}
    
    public void setFkroutepartition(String _input) { this.fkroutepartition = _input;}
    
    public String getDescription() { return description;}
    
    public void setDescription(String _input) { this.description = _input;}
  
    @Override
    public String getPrimaryTable() {return "numplan";}
           
    @Override
    public List getIgnoreList()
    {
        // A new list is built on each call and holds the getter name, while the update list below
        // holds the property name.
        List ignore = new LinkedList();
        ignore.add("getGlobalsetting");    // skip this field    
        return ignore;
    }
    
    /**
     * Gets a list of fields to ignore when performing the
     * wizard update.    
     */
    @Override
    public List getUpdateIgnoreList()
    {
        // Replaces the inherited field with a new list instead of clearing it, so a list returned
        // by an earlier call is left unchanged.
        this.updateIgnoreList = new LinkedList();
        updateIgnoreList.add("globalsetting");
        updateIgnoreList.add("tkpatternusage");        
        return updateIgnoreList;
    }
}
