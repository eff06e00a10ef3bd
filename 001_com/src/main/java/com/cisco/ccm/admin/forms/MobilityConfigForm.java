/*
 * Holds two numplan entries that are edited together, a DTMF one and a handoff one, each with its
 * pattern, route partition and pkid. The constructor calls reset, which clears both sets and the
 * form's own pkid, then names dnorpattern_dtmf as the key field. This class overrides no update
 * ignore list, and getIgnoreList returns null.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 */
public class MobilityConfigForm extends BaseItemForm
{ 
    private static final String PRIMARY_TABLE = "numplan";
    
    public MobilityConfigForm()
    {
        reset();
    }
    
    @Override
    public final void reset()
    {
        pkid = null;
        dnorpattern_dtmf = null;
        dnorpattern_handoff = null;
        fkroutepartition_handoff = null;
        fkroutepartition_dtmf = null;
        dnorpattern_dtmf_pkid = null;
        dnorpattern_handoff_pkid = null;
        // The DTMF pattern, not the handoff pattern, is named as the key field.
        keyFldName = "dnorpattern_dtmf";
    }
   
   
    @Override
    public List getIgnoreList()
    {
        return null;
    }

    /**
     * @see com.cisco.ccm.admin.forms.BaseItemForm#getPrimaryTable()
     */
    @Override
    public final String getPrimaryTable()
    {
        return PRIMARY_TABLE;
    }
    
    // DISPLAY FIELDS 
    public String getDnorpattern_dtmf() { return dnorpattern_dtmf;}
    public void setDnorpattern_dtmf(String dnorpattern_dtmf) { this.dnorpattern_dtmf = dnorpattern_dtmf;}
    
    public String getDnorpattern_handoff() { return dnorpattern_handoff;}
    public void setDnorpattern_handoff(String dnorpattern_handoff) { this.dnorpattern_handoff = dnorpattern_handoff;}
    
    // MANDATORY FIELDS    
    public String getFkroutepartition_dtmf() {return this.fkroutepartition_dtmf;}
    public void setFkroutepartition_dtmf(String fkroutepartition_dtmf) { this.fkroutepartition_dtmf = fkroutepartition_dtmf;}
    
    public String getFkroutepartition_handoff() {return this.fkroutepartition_handoff;}
    public void setFkroutepartition_handoff(String fkroutepartition_handoff) { this.fkroutepartition_handoff = fkroutepartition_handoff;}
    
    // OPTIONAL FIELDS
    public String getDnorpattern_dtmf_pkid() {return this.dnorpattern_dtmf_pkid;}
    /**
     * Each pkid field pairs with the pattern of the same prefix, and reset clears both together.
     */
    public void setDnorpattern_dtmf_pkid(String dnorpattern_dtmf_pkid) { this.dnorpattern_dtmf_pkid = dnorpattern_dtmf_pkid;}
    
    public String getDnorpattern_handoff_pkid() {return this.dnorpattern_handoff_pkid;}
    public void setDnorpattern_handoff_pkid(String dnorpattern_handoff_pkid) { this.dnorpattern_handoff_pkid = dnorpattern_handoff_pkid;}
    
    /**
     * These fields are declared after the constructor, but Java runs their null initializers
     * before the constructor body, so the values reset leaves are the ones that remain.
     */
    private String dnorpattern_handoff_pkid = null; //numplan
    private String dnorpattern_handoff = null; //numplan
    private String fkroutepartition_handoff = null; //numplan
    private String dnorpattern_dtmf_pkid = null; //numplan
    private String dnorpattern_dtmf = null; //numplan
    private String fkroutepartition_dtmf = null; //numplan
    
   
}
