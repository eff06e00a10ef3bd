package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Form for TimePeriod
 */
public final class TimeScheduleForm extends BaseItemForm {
    
    /**
     * The constructor runs reset so a new form starts with the same defaults as a reused one,
     * including the fixed category "0".
     */
    public TimeScheduleForm() {
		reset() ;
    }

    private String name = null ;
    private String availtimeperiod = null;
    private String seltimeperiod = null;

    private List seltimeperiodList = new ArrayList();
    private List availtimeperiodList = new ArrayList();
    private String memberList;
    private int totalAvailtimeperiod;
    private int totalSeltimeperiod;

    private String description  = null ;
    private String fkenduser = null ;
    private String ispublished = "false";
    private String tktimeschedulecategory = null;
    private String ownerid = null;
    private String modifiable = null;

	/**
	 * Getter names listed here are left out when the form is read generically; these cover the
	 * picker lists, their counts and the owner and modifiable values, which are not columns of the
	 * timeschedule table.
	 */
	private static final List IGNORE_LIST ;
	static {
		final List aList = new ArrayList() ;
		aList.add ("getAvailtimeperiodList");
		aList.add ("getSeltimeperiodList");
		aList.add ("getAvailtimeperiod");
		aList.add ("getMemberList");
		aList.add ("getSeltimeperiod");
		aList.add ("getTotalAvailtimeperiod");
		aList.add ("getTotalSeltimeperiod");
		aList.add ("getOwnerid");
		aList.add ("getModifiable");
		// Wrapped as unmodifiable because one list is shared by every instance through
		// getIgnoreList.
		IGNORE_LIST = Collections.unmodifiableList(aList) ;
	}

    //resets the form field variables 
    public void reset() {
        // common fields 
        name = null;
        availtimeperiod = null;
		seltimeperiod = null;
		memberList = null;
        description  = null;
        fkenduser = null;
        ispublished = "false";
        // Category is always "0" after reset, the same value setTktimeschedulecategory forces.
        tktimeschedulecategory = "0";
        ownerid = null;
        modifiable = null;
       //end of common fields 
	   updateIgnoreList.clear();

    }
	
    /**
	 * Returns the name.
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 * @param _input The name to set
	 */
	public void setName(String _input) {
		name = _input;
	}

//avail and sel period list 

	public String getAvailtimeperiod() {
		return availtimeperiod;
	}

	public void setAvailtimeperiod(String _input) {
		availtimeperiod = _input;
	}

	public String getSeltimeperiod() {
		return seltimeperiod;
	}

	public void setSeltimeperiod(String _input) {
		seltimeperiod = _input;
	}

	public List getSeltimeperiodList() {
		return seltimeperiodList;
	}

	public void setSeltimeperiodList( List _seltimeperiodList) {
		seltimeperiodList = _seltimeperiodList;
	}


	public List getAvailtimeperiodList() {
		return availtimeperiodList;
	}

	public void setAvailtimeperiodList( List _availtimeperiodList) {
		availtimeperiodList = _availtimeperiodList;
	}
//avail and sel period list end 

	public String getPrimaryTable() {
		return "timeschedule";
	}

	
	public String getMemberList() {
		return memberList;
	}

	public void setMemberList(String _memberList) {
		memberList = _memberList;
	}

	public int getTotalAvailtimeperiod() {
		return totalAvailtimeperiod;
	}

	public int getTotalSeltimeperiod() {
		return totalSeltimeperiod;
	}


	public void setTotalAvailtimeperiod( int _totalAvailtimeperiod) {
		totalAvailtimeperiod = _totalAvailtimeperiod;
	}

	public void setTotalSeltimeperiod(  int _totalSeltimeperiod) {
		totalSeltimeperiod = _totalSeltimeperiod;
	}

    /**
     * Returns the shared unmodifiable list; callers must not try to add to it.
     */
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    //This table has no reference constant, returns null 
    public String getProcedure() {
        return null;
    }

	
	/**
	 * Returns the description.
	 * @return String
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description.
	 * @param _input The description to set
	 */
	public void setDescription(String _input) {
		description = _input;
	}

	/**
	 * Returns the fkenduser.
	 * @return String
	 */
	public String getFkenduser() {
		return fkenduser;
	}

	/**
	 * Sets the fkenduser.
	 * @param _input The fkenduser to set
	 */
	public void setFkenduser(String _input) {
		fkenduser = _input;
	}
   
   /**
	 * Returns the Ispublished.
	 * always false not supported
	 * @return String
	 */
	public String getIspublished() {
		// Always returns "false" whatever the field holds, so publishing can never be turned on
		// from this form.
		return "false";
	}

	/**
	 * Sets the Ispublished.
	 * not supported
	 */
	public void setIspublished(String _input) {
		// The argument is ignored; the field is pinned to "false".
		ispublished = "false";
	}

    public String getOwnerid() {
        return ownerid;
    }

    public void setOwnerid(String _input) {
        ownerid = _input;
    }

	public String getTktimeschedulecategory() {
        return tktimeschedulecategory;
	}

	/**
	 * The argument is ignored and the category is pinned to "0", so any submitted value is
	 * dropped.
	 */
	public void setTktimeschedulecategory(String _input) {
        //Note for time schedule the category is faked to a single type 
        tktimeschedulecategory = "0";
    }


	/**
	 * Sets the modifiable.
	 * @param modifiable The modifiable to set
	 */  
	public void setModifiable(String modifiable) {
		this.modifiable = modifiable;
	}

	public String getModifiable() {
		return modifiable;
	}

	//we need to filter out these fields on update 
	public List getUpdateIgnoreList () {
		// Cleared first because the list is an inherited field; without it each call would append
		// duplicate names.
		updateIgnoreList.clear();
		updateIgnoreList.add ("fkenduser");
		updateIgnoreList.add ("ispublished");        
		return updateIgnoreList;
	}

}
