package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import java.util.List;

/**
 * The form for a numplan entry whose pattern usage defaults to 16.
 */
public final class HandoffMobilityForm extends BaseItemForm {

    public HandoffMobilityForm() {
        super();
        reset();
    }

    private String dnorpattern = null;
    private String fkroutepartition = null;
    /**
     * The pattern usage is stored as the text "16". reset() restores the same value, so the two
     * must stay in step.
     */
    private String tkpatternusage = String.valueOf(TypePatternUsage.PATTERN_MOBILITY_HANDOFF);

    /**
     * Method used to get the Pattern Usage
     *
     * @return String
     */     
    public String getTkpatternusage() {
        return tkpatternusage;
    }

    /**
     * Method used to set the Pattern Usage
     *
     * @return void
     */      
    public void setTkpatternusage(String _tkpatternusage) {
        this.tkpatternusage = _tkpatternusage;
    }
    
    /**
     * Method used to reset the values of parameters of Handoff Mobility module
     */    
    public void reset() {
        dnorpattern = null;
        fkroutepartition = null;
        // This must match the field initializer above. Otherwise a new form and a reset form would
        // start with different values.
        tkpatternusage = String.valueOf(TypePatternUsage.PATTERN_MOBILITY_HANDOFF);
    }

    /**
     * Method used to get the DNOrPattern
     *
     * @return String
     */    
    public String getDnorpattern() {
        return dnorpattern;
    }

    /**
     * Method used to set the DNOrPattern
     *
     * @return void
     */    
    public void setDnorpattern(String _dnorpattern) {
        this.dnorpattern = _dnorpattern;
    }

    /**
     * Method used to get the PkidRoutePartition
     *
     * @return String
     */    
    public String getFkroutepartition() {
        return fkroutepartition;
    }

    /**
     * Method used to set the PkidRoutePartition
     *
     * @return void
     */    
    public void setFkroutepartition(String _fkroutepartition) {
        this.fkroutepartition = _fkroutepartition;
    }

    public String getPrimaryTable(){
        return "numplan";
    }

    public List getIgnoreList(){
        return null;
    }

    public List getUpdateIgnoreList(){
        // The shared updateIgnoreList is cleared and refilled on each call. Callers get that same
        // list object back, so holding on to it across calls sees it change.
        updateIgnoreList.clear();
        // Because of this entry, Tkpatternusage is skipped on update. The pattern usage can be set
        // when the entry is created but is not written on update.
        updateIgnoreList.add("Tkpatternusage");
        return updateIgnoreList;
    }

}
