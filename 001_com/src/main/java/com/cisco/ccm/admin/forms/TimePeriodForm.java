/*
 * Holds the values of a time period stored in the timeperiod table: start and end time of day,
 * start and end day of week, day and month with their end counterparts, plus description, owner
 * and state strings. The constructor calls reset, which nulls these fields, sets ispublished to
 * "false" and empties the inherited updateIgnoreList. getIgnoreList returns a fixed read-only list
 * of four getter names. getUpdateIgnoreList rebuilds the shared mutable update list with fkenduser
 * and ispublished on each call.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TimePeriodForm extends BaseItemForm {

    public TimePeriodForm() {
        // Runs reset after the field initializers; reset clears the inherited updateIgnoreList, so
        // that list must already exist when this constructor runs or it throws
        // NullPointerException.
        reset();
    }

  
    private String name = null;

    private String tktimeofday_start = null;

    private String tktimeofday_end = null;

    private String repeat = null;

    private String dayofmonth = null;

    private String tkmonthofyear = null;

    private String tkdayofweek_end = null;

    private String tkdayofweek_start = null;

    private String isdirty = null;

    private String description = null;

    private String fkenduser = null;

    /**
     * Only ever holds "false": the initializer, reset and setIspublished all store that same
     * value.
     */
    private String ispublished = "false";

    private String dayofmonth_end = null;

    private String tkmonthofyear_end = null;

    // for owner user..
    private String ownerid = null;

    private String modifiable = null;

    public void reset() {
        name = null;
        
        tktimeofday_start = null;
        
        tktimeofday_end = null;
        
        repeat = null;
        
        dayofmonth = null;
        
        tkmonthofyear = null;
        
        tkdayofweek_end = null;
        
        tkdayofweek_start = null;
        
        isdirty = null;
        
        description = null;
        
        fkenduser = null;
        
        ispublished = "false";
        
        dayofmonth_end = null;
        
        tkmonthofyear_end = null;
        
        ownerid = null;
        
        modifiable = null;
        
        // Clear the fields ignored on update
        updateIgnoreList.clear();
       
    }

    public String getDayofmonth() {
        return dayofmonth;
    }

    public void setDayofmonth(String _input) {
        this.dayofmonth = _input;
    }

    public String getTkmonthofyear() {
        return tkmonthofyear;
    }

    public void setTkmonthofyear(String _input) {
        this.tkmonthofyear = _input;
    }

    public String getTkdayofweek_end() {
        return tkdayofweek_end;
    }

    public void setTkdayofweek_end(String _input) {
        this.tkdayofweek_end = _input;
    }

    public String getTkdayofweek_start() {
        return tkdayofweek_start;
    }

    public void setTkdayofweek_start(String _input) {
        this.tkdayofweek_start = _input;
    }

    public String getName() {
        return name;
    }

    public void setName(String _input) {
        this.name = _input;
    }

    public String getTktimeofday_start() {
        return tktimeofday_start;
    }

    public void setTktimeofday_start(String _input) {
        this.tktimeofday_start = _input;
    }

    public String getTktimeofday_end() {
        return tktimeofday_end;
    }

    public void setTktimeofday_end(String _input) {
        this.tktimeofday_end = _input;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String _input) {
        this.repeat = _input;
    }

    public String getPrimaryTable() {
        return "timeperiod";
    }
    
    /**
     * Fields that are not in beans.
     */
    private static final List IGNORE_LIST;
    static {
        // Built once when the class loads and wrapped read-only, so every form shares the same
        // four entries: getRepeat, getIsdirty, getOwnerid and getModifiable, each a getter
        // declared in this class.
        ArrayList aList = new ArrayList();

        aList.add("getRepeat");
        aList.add("getIsdirty");
        aList.add("getOwnerid");
        
        aList.add("getModifiable");
        
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }
    
    /**
     * Returns the one shared unmodifiable list, not a copy; an add or remove through it throws
     * UnsupportedOperationException.
     */
    public List getIgnoreList() {       
        return IGNORE_LIST; 
    }
    
    public String getProcedure() {
        return null;
    }

    public String getIsdirty() {
        return isdirty;
    }

    public void setIsdirty(String _input) {
        this.isdirty = _input;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String _input) {
        this.description = _input;
    }

    public String getFkenduser() {
        return fkenduser;
    }

    public void setFkenduser(String _input) {
        this.fkenduser = _input;
    }

    public String getDayofmonth_end() {
        return dayofmonth_end;
    }

    public void setDayofmonth_end(String _input) {
        this.dayofmonth_end = _input;
    }

    /**
     * Does not read the ispublished field; it returns "false" in every case.
     */
    public String getIspublished() {
        return "false";
    }

    /**
     * Discards its argument: whatever is passed, for example "true", the field becomes "false".
     */
    public void setIspublished(String _input) {
        this.ispublished = "false";
    }

    public String getTkmonthofyear_end() {
        return tkmonthofyear_end;
    }

    public void setTkmonthofyear_end(String _input) {
        this.tkmonthofyear_end = _input;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public void setOwnerid(String _input) {
        this.ownerid = _input;
    }

    /**
     * @param modifiable
     *            The modifiable to set.
     */
    public void setModifiable(String modifiable) {
        this.modifiable = modifiable;
    }

    /**
     * @return Returns the modifiable.
     */
    public String getModifiable() {
        return modifiable;
    }        
    
    public List getUpdateIgnoreList() {
        // Clearing first keeps the list at exactly two entries however often this runs; without it
        // each call would append another fkenduser and ispublished.
        updateIgnoreList.clear();
        // Entries here are field names, unlike IGNORE_LIST, which holds getter names.
        updateIgnoreList.add("fkenduser"); // ignored in updating the timeperiod user    
        updateIgnoreList.add("ispublished"); // ignored in updating ispublished state.
        	
        // Returns the inherited list itself, so a later reset or another call empties or rebuilds
        // the list the caller holds.
        return updateIgnoreList;
    }
}
