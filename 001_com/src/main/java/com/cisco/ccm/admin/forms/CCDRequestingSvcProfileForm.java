package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Define Service Profile form.
 *
 */
public final class CCDRequestingSvcProfileForm extends BaseItemForm 
{

    /**
     * Contructor a new <code>CCDRequestingSvcProfileForm</code> object.
     */
    public CCDRequestingSvcProfileForm() 
    {
        // Runs reset(); seltrunklist and the other trunk fields keep their initial values.
        reset();
    }
    private String name = null;
    private String description=null;
    private String routepartition=null;
    private String learnedpatternprefix = null;
    private String pstnprefix= null;
    private String fksafservices=null;
    /**
     * Text default "false", restored by reset().
     */
    private String isactivated = "false";

    private String availtrunk=null;
    private String seltrunk=null;
    /**
     * Starts as an empty list, so getSeltrunklist() never returns null unless a setter stores
     * null.
     */
    private List seltrunklist = new ArrayList();
    private String selectedtrunkval = null;
    /**
     * 2 marks the requesting profile; the advertising form uses 1 in the same table. reset()
     * leaves it unchanged.
     */
    private long tksafservice=2L;

    // Fields to be ignored by the subsystem when persisting data.
    private static final List IGNORE_LIST;
    /**
     * Lists getter names; every UI-only trunk field and every cross-table value must appear here
     * or it will be persisted.
     */
    static
    {
        ArrayList aList = new ArrayList();
        aList.add("getRoutepartition");
        aList.add("getLearnedpatternprefix");
        aList.add("getPstnprefix");
        aList.add("getFksafservices");
        aList.add("getSeltrunklist");
        aList.add("getAvailtrunk");
        aList.add("getSeltrunk");
        aList.add("getSelectedtrunkval");

        // Unmodifiable because all instances share it.
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    // Reset form to default state
    public void reset() 
    {
        name = null;
        description = null;
        routepartition = null;
        learnedpatternprefix =null;
        pstnprefix = null;
        fksafservices = null;
        isactivated = "false";
        // Clears entries left by an earlier getUpdateIgnoreList() call.
        updateIgnoreList.clear();
    }

    /**
     * Get the name.
     *
     * @return string name of form.
     */
    public String getName() 
    {
        return name;
    }

    /**
     * Set the name.
     *
     * @param String name of form.
     */
    public void setName(String name) 
    {
        this.name = name;
    }

    /**
     * Get the description.
     *
     * @return string description of form.
     */
    public String getDescription() 
    {
        return description;
    }

    /**
     * Set the description.
     *
     * @param String description of form.
     */
    public void setDescription(String description) 
    {
        this.description = description;
    }

    /**
     * Get the routepartition.
     *
     * @return string routepartition of form.
     */
    public String getRoutepartition() 
    {
        return routepartition;
    }

    /**
     * Set the routepartition.
     *
     * @param String routepartition of form.
     */
    public void setRoutepartition(String routepartition)
    {
        this.routepartition = routepartition;
    }

    /**
     * Get the learnedpatternprefix.
     *
     * @return string learnedpatternprefix of form.
     */
    public String getLearnedpatternprefix() 
    {
        return learnedpatternprefix;
    }

    /**
     * Set the learnedpatternprefix.
     *
     * @param String learnedpatternprefix of form.
     */
    public void setLearnedpatternprefix(String learnedpatternprefix)
    {
        this.learnedpatternprefix = learnedpatternprefix;
    }

    /**
     * Get the pstnprefix.
     *
     * @return string pstnprefix of form.
     */
    public String getPstnprefix()
    {
        return pstnprefix;
    }

    /**
     * Set the pstnprefix.
     *
     * @param String pstnprefix of form.
     */
    public void setPstnprefix(String pstnprefix)
    {
        this.pstnprefix = pstnprefix;
    }

    /**
     * Get the fksafservices
     *
     * @return string fksafservices of form.
     */
    public String getFksafservices() 
    {
        return fksafservices;
    }

    /**
     * Set the fksafservices
     *
     * @param String fksafservices of form.
     */
    public void setFksafservices(String fksafservices)
    {
        this.fksafservices = fksafservices;
    }

    /**
     * Get the isactivated.
     *
     * @return string isactivated of form.
     */
    public String getIsactivated() 
    {
        return isactivated;
    }

    /**
     * Set the isactivated.
     *
     * @param String isactivated of form.
     */
    public void setIsactivated(String isactivated)
    {
        this.isactivated = isactivated;
    }

    /**
     * Return the name of the primary table associated with this form.
     *
     * @return String table name.
     */
    public String getPrimaryTable() 
    {
        return "safservices";
    }

    /**
     * Returns the array of fields to be ignored by the subsystem when persisting form field values.
     */
    public List getIgnoreList() 
    {
        return IGNORE_LIST;
    }

    /**
     * Filled with field names rather than getter names. Clearing first keeps repeated calls from
     * adding duplicates.
     */
    public List getUpdateIgnoreList() {
        this.updateIgnoreList.clear();

        this.updateIgnoreList.add("routepartition");
        this.updateIgnoreList.add("fksafservices");
        this.updateIgnoreList.add("learnedpatternprefix");
        this.updateIgnoreList.add("pstnprefix");
        // These four trunk entries match the trunk getters in IGNORE_LIST; add any new trunk field
        // to both lists.
        this.updateIgnoreList.add("seltrunklist");
        this.updateIgnoreList.add("availtrunk");
        this.updateIgnoreList.add("seltrunk");

        this.updateIgnoreList.add("selectedtrunkval");
        return this.updateIgnoreList;
    }

    public long getTksafservice() {
        return tksafservice;
    }

    public void setTksafservice(long tksafservice) {
        this.tksafservice = tksafservice;
    }

    public String getAvailtrunk() {
        return availtrunk;
    }

    public void setAvailtrunk(String availtrunk) {
        this.availtrunk = availtrunk;
    }

    public String getSeltrunk() {
        return seltrunk;
    }

    public void setSeltrunk(String seltrunk) {
        this.seltrunk = seltrunk;
    }

    public List getSeltrunklist() {
        return seltrunklist;
    }

    public void setSeltrunklist(List seltrunklist) {
        // Stores the caller's list as given; a null here makes the getter return null.
        this.seltrunklist = seltrunklist;
    }

    public String getSelectedtrunkval() {
        return selectedtrunkval;
    }

    public void setSelectedtrunkval(String selectedtrunkval) {
        this.selectedtrunkval = selectedtrunkval;
    }
}
