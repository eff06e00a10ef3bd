/*
 * Holds a numplan record: pattern, description, on/off flag, route partition and calling search
 * space. The constructor runs reset, which clears the record including pkid, sets the flag to
 * "true" and makes dnorpattern the key field, so a new form starts in that state. The pattern
 * usage is a fixed class constant with no setter, and the update ignore list names it so wizard
 * updates skip it.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import java.util.List;

/** 
 *  Message Waiting form
 *  
 *
 */
public final class MessageWaitingForm extends BaseItemForm
{

    private static final String PRIMARY_TABLE = "numplan"; //NumPlan table

    public MessageWaitingForm()
    {
        reset();
    }

    // DISPLAY FIELDS
    private String dnorpattern = null;
    private String description = null;
    private String ismessagewaitingon = null;
    private String fkroutepartition = null;
    private String fkcallingsearchspace_mwi = null;

    /**
     * Computed once when the class loads from the message waiting pattern usage, so every instance
     * returns the same string.
     */
    private static final String TKPATTERNUSAGE = String.valueOf(TypePatternUsage.PATTERN_MESSAGE_WAITING);

    @Override
    public void reset()
    {
        pkid = null;
        dnorpattern = null;
        description = null;
        // A fresh or reset form has the flag at "true" rather than null.
        ismessagewaitingon = "true";
        fkroutepartition = null;
        fkcallingsearchspace_mwi = null;
        keyFldName = "dnorpattern";
    }

    // ------------------------------------------
    // -------- START: ACCESSORS & MITTORS ------
    // ------------------------------------------

    // DISPLAY FIELDS
    public String getDescription() { return description;}

    public void setDescription(String _input) { this.description = _input;}

    /**
     * @see com.cisco.ccm.admin.forms.BaseItemForm#getPrimaryTable()
     */
    @Override
    public String getPrimaryTable()
    {
        return PRIMARY_TABLE;
    }

    @Override
    public List getIgnoreList()
    {
        return null;
    }

    public String getProcedure()
    {
        return null;
    }

    public String getFkcallingsearchspace_mwi()
    {
        return fkcallingsearchspace_mwi;
    }

    public void setFkcallingsearchspace_mwi(String string)
    {
        fkcallingsearchspace_mwi = string;
    }

     /**
     * @return Returns the dnorpattern.
     */  
    public String getDnorpattern() 
    {
        return dnorpattern;
    }

    /**
     * @return Returns the fkroutepartition.
     */
    
    public String getFkroutepartition()
    {
        return fkroutepartition;
    }

    /**
     * @param string the dnorpattern.
     */

    public void setDnorpattern(String string)
    {
        dnorpattern = string;
    }

    /**
     * @param string the fkroutepartition.
     */

    public void setFkroutepartition(String string)
    {
        fkroutepartition = string;
    }
    /**
     * @return Returns the ismessagewaitingon.
     */

    public String getIsmessagewaitingon()
    {
        return ismessagewaitingon;
    }

    /**
     * @param string - The ismessagewaitingon to set.
     */
    public void setIsmessagewaitingon(String string)
    {
        ismessagewaitingon = string;
    }

    public String getTkpatternusage()
    {
        return TKPATTERNUSAGE;
    }

    /**
     * Gets a list of fields to ignore when performing the
     * wizard update.
     */
    @Override
    public List getUpdateIgnoreList()
    {
        // Clears and refills the inherited list on each call, so it holds only this one entry when
        // returned.
        updateIgnoreList.clear();
        updateIgnoreList.add("Tkpatternusage");
        return updateIgnoreList;
    }
}
