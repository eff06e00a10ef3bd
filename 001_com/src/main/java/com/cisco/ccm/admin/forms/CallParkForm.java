package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import java.util.List;

/**
 * CallParkForm is the Form Bean that represents the Numplan Table for CallPark
 * in the CCMAdmin Database
 */
public final class CallParkForm extends BaseItemForm {
    private String dnorpattern = null;
    private String description = null;
    private String fkroutepartition = null;
    private String fkcallmanager = null;

    /**
     * Name looked up in TypePatternUsage to yield the pattern-usage value for a call park entry.
     */
    private final static String CALL_PARK = "CallPark";


    /**
     * Resets the class member variables.
     */
    public void reset() {
        dnorpattern                    = null;
        description                    = null;
        fkroutepartition               = null;
        fkcallmanager               = null;
        // Marks dnorpattern as the key field; the other fields are plain values.
        keyFldName                     = "dnorpattern";
    }

    /**
     * Accessor method for dnorpattern.
     * * @return member variable dnorpattern.
     */
    public String getDnorpattern() {
        return dnorpattern;
    }
    /**
     * Mutator method for Dnorpattern.
     * @param _input  "dnorpattern"
     */
    public void setDnorpattern(String _input) {
        this.dnorpattern = _input;
    }

    /**
     * Accessor method for description.
     * * @return member variable description
     */
    public String getDescription() {
        return description;
    }
    /**
     * Mutator method for Description.
     * @param _input  "description"
     */
    public void setDescription(String _input) {
        this.description = _input;
    }

    /**
     * Accessor method for Fkroutepartition.
     * * @return member variable fkroutepartition
     */
    public String getFkroutepartition() {
        return (fkroutepartition);
    }

    /**
     * Mutator method for Fkroutepartition.
     * @param _input  "fkroutepartition"
     */
    public void setFkroutepartition(String _input) {
        fkroutepartition = _input;
    }

    /**
     * Accessor method for Fkcallmanager.
     * * @return member variable fkcallmanager
     */
    public String getFkcallmanager() {
        return (fkcallmanager);
    }

    /**
     * Mutator method for Fkcallmanager.
     * @param _input  "fkcallmanager"
     */
    public void setFkcallmanager(String _input) {
        fkcallmanager = _input;
    }

    /**
     * Gets the name of the primary table to be associated
     * with with this ActionForm.
     * * @return The name of the primary table.
     */
    public String getPrimaryTable(){
        return "numplan";
    }

    /**
     * Gets the list of attributes that are to be ignored
     * for processing.
     * * @return A list of method names to be ignored.
     */
    public List getIgnoreList(){
        // This form has no ignore list.
        return null;
    }

    public String getProcedure() {
        return null;
    }

    public String getTkpatternusage() throws IllegalAccessException {
        // Resolves the CallPark enum value by name on each call; the checked
        // IllegalAccessException of getEnumVal is passed on to the caller.
        return (Long.toString(EnumUtil.getEnumVal(TypePatternUsage.class, CALL_PARK)));
    }

        /**
         * Return list of attributes that should be ignored for processing.
         */
        public List getUpdateIgnoreList() {
            // Shared list cleared and refilled on each call, so it holds only Tkpatternusage, the
            // value derived above, so that it is left out of updates.
            updateIgnoreList.clear();
            updateIgnoreList.add("Tkpatternusage");
            return updateIgnoreList;
        }

}  //End CallParkForm Class
