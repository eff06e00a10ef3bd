/*
 * Holds a directed call park number for editing, stored in the numplan table with its pattern
 * usage fixed to the directed call park type. reset clears the fields, puts the default usage code
 * back and sets the inherited key field name to dnorpattern. getUpdateIgnoreList keeps the usage
 * out of updates.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import java.util.List;

public final class DirectCallParkForm extends BaseItemForm {
    public DirectCallParkForm() {
        reset();
    }

    private String dnorpattern = null;

    private String description = null;

    private String fkroutepartition = null;

    private String revertdestination = null;

    private String fkcallingsearchspace_revert = null;

    private String prefixdigitsout = null;

    /**
     * Stored as the decimal string of the type constant, matching the other text-valued fields;
     * reset writes the same value again.
     */
    private String tkpatternusage = String.valueOf(TypePatternUsage.PATTERN_DIRECTED_CALL_PARK);

    public void reset() {
        dnorpattern = null;
        description = null;
        fkroutepartition = null;
        revertdestination = null;
        fkcallingsearchspace_revert = null;
        prefixdigitsout = null;
        tkpatternusage = String.valueOf(TypePatternUsage.PATTERN_DIRECTED_CALL_PARK);
        // keyFldName is inherited; naming dnorpattern here makes the directory number this form's
        // key field, and it is set again on every reset.
        keyFldName = "dnorpattern";

    }

    public String getTkpatternusage() {
        return tkpatternusage;
    }

    public void setTkpatternusage(String tkpatternusage) {
        this.tkpatternusage = tkpatternusage;
    }

    public String getDnorpattern() {
        return dnorpattern;
    }

    public void setDnorpattern(String dnorpattern) {
        this.dnorpattern = dnorpattern;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFkroutepartition() {
        return fkroutepartition;
    }

    public void setFkroutepartition(String fkroutepartition) {
        this.fkroutepartition = fkroutepartition;
    }

    public String getRevertdestination() {
        return revertdestination;
    }

    public void setRevertdestination(String revertdestination) {
        this.revertdestination = revertdestination;
    }

    public String getFkcallingsearchspace_revert() {
        return fkcallingsearchspace_revert;
    }

    public void setFkcallingsearchspace_revert(String fkcallingsearchspace_revert) {
        this.fkcallingsearchspace_revert = fkcallingsearchspace_revert;
    }

    public String getPrefixdigitsout() {
        return prefixdigitsout;
    }

    public void setPrefixdigitsout(String prefixdigitsout) {
        this.prefixdigitsout = prefixdigitsout;
    }

    public String getPrimaryTable() {
        return "numplan";
    }

    public List getIgnoreList() {
        // Null rather than an empty list, so code that reads it must allow for null.
        return null;
    }

    public List getUpdateIgnoreList() {
        // Cleared first so repeated calls return just the one entry instead of growing the
        // inherited list.
        updateIgnoreList.clear();
        // Property name without the get prefix; it keeps an update from writing the usage type,
        // though setTkpatternusage can still change it in memory.
        updateIgnoreList.add("Tkpatternusage");
        return updateIgnoreList;
    }

}
