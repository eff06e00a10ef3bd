/*
 * Carries the input for a bulk job form backed by the batjob table: file name, mobile-managers and
 * shared-lines options, insert option, default selection, an assistant pool and its list, a
 * description and a run-immediately flag. Struts calls reset before populating the form. setName
 * must come after setDescription, since it builds the name from the current description.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKmagrsassistinsertForm extends BaseItemForm
	
{


	// ----------------------------------------------------- Instance Variables
	private String filename = null;
	private String mobilemanagers = null;
	private String sharedlines = null;
	private String insertoption = null;
	private String selectdefault = null;
	private boolean runimmediately;
	private String description;
	private String asstpool = null;
	private String name;
	private List asstpoollist =  new ArrayList();	


	public BULKmagrsassistinsertForm()
    {
        super();
    }
	// --------------------------------------------------------- Public Methods

    /**
     * Reset the form's properties to their default values.
     *
     * @param mapping The mapping used to select this instance.
     * @param request The servlet request we are processing.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Clears every field except description, which keeps its earlier value.
        filename = null;
        // These two option flags are Strings, and reset sets them to the text "false" rather than
        // null.
        mobilemanagers = "false";
        sharedlines = "false";
        insertoption = null;
        selectdefault = null;
        runimmediately = false;
        asstpool=null;
        // The list starts as an empty ArrayList at construction, but reset sets it to null.
        // getAsstpoollist therefore returns null after a reset until setAsstpoollist supplies a
        // new list.
        asstpoollist = null;
		name = null;
    }
    public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getMobilemanagers() {
		return mobilemanagers;
	}
	public void setMobilemanagers(String mobilemanagers) {
		this.mobilemanagers = mobilemanagers;
	}
	public String getSharedlines() {
		return sharedlines;
	}
	public void setSharedlines(String sharedlines) {
		this.sharedlines = sharedlines;
	}
	public String getInsertoption() {
		return insertoption;
	}
	public void setInsertoption(String insertoption) {
		this.insertoption = insertoption;
	}
	public String getSelectdefault() {
		return selectdefault;
	}
	public void setSelectdefault(String selectdefault) {
		this.selectdefault = selectdefault;
	}
	public boolean getRunimmediately() {
		return runimmediately;
	}
	public void setRunimmediately(boolean runimmediately) {
		this.runimmediately = runimmediately;
	}
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}	

	public String getPrimaryTable() {
		return "batjob";
	}

	public List getIgnoreList() {
		return null;
	}

	public String getAsstpool() {
		return asstpool;
	}

	public void setAsstpool(String asstpool) {
		this.asstpool = asstpool;
	}

	public List getAsstpoollist() {
		return asstpoollist;
	}

	public void setAsstpoollist(List asstpoollist) {
		this.asstpoollist = asstpoollist;
	}

	/**
	 * Builds "description, Job id : jobID". For description "Assign pool" and jobID "9" the name
	 * is "Assign pool, Job id : 9"; a null description gives "null, Job id : 9".
	 */
	public void setName(String jobID) {
		this.name = this.description;
		this.name+=", Job id : "+jobID;		
	}

	public String getName() {
		return this.name;
	}		
}
