/*
 * Holds one ELIN group: its name, description, pattern and partition, plus a list of blank
 * ElinGroupNumberForm rows for entering numbers. Building or resetting the form queries numplan to
 * size that list. checkElin stores 100 minus the number of numplan rows with pattern usage 105,
 * and reset then fills the list with that many empty rows. Each construction therefore opens a
 * CCMConnector and runs one query.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class ElinGroupForm extends BaseItemForm {

	public ElinGroupForm()
    {
        reset();
    }
	private static final Log LOG = LogFactory.getLog(ElinGroupForm.class);
	private String name=null;
	private String description = null;
	private String dnorpattern=null;
	private String fkroutepartition=null; 
	/**
	 * Holds one entry per editable number row, and reset sets its length from numPlanMatrixSize.
	 */
	private List<ElinGroupNumberForm> numPlanMatrix=null;
	/**
	 * Starts at 100 and keeps its previous value when the query fails or returns no row.
	 */
	private int numPlanMatrixSize=100;

	/**
	 * Counts the existing rows and stores the remaining capacity. For example, a count of 30 gives
	 * 100 - 30 = 70. Any exception is logged and swallowed, and the connection is closed in
	 * finally in every case.
	 */
	public void checkElin(){
		CCMConnector con = new CCMConnector();
		try{
			String sql = "SELECT count(*) as counter from numplan where tkpatternusage = ?";
			PreparedStatement stm = con.prepareStatement(sql);
			stm.setLong(1,105L);
			ResultSet rs = stm.executeQuery();
			if(rs.next()) {
				setNumPlanMatrixSize(100-rs.getInt("counter"));
			}
			rs.close();
		}catch (Exception e) {
			LOG.error("Exception while fetching from database: "+ e.getMessage(), e);
		} finally {
			con.close();
		}
		LOG.debug("Value set to numPlanMatrixSize is :"+getNumPlanMatrixSize());
	}

	@Override public void reset() {
		name = null;
		// This must run before the list is built, because the loop below reads the size it has
		// just set.
		checkElin();
		dnorpattern = null;
		fkroutepartition=null;
		// When the count reaches 100 or more, the size is zero or negative and no list is built.
		// numPlanMatrix then keeps its earlier value, which is null on a new form.
		if(numPlanMatrixSize>0){
			numPlanMatrix = new ArrayList<ElinGroupNumberForm >();
			for(int i=0;i<numPlanMatrixSize; i++)
				numPlanMatrix.add(new ElinGroupNumberForm());
		}
	}

	/**
	 * @return Returns the dnorpattern.
	 */
	public String getDnorpattern() {
		return dnorpattern;
	}
	/**
	 * @param _input The dnorpattern to set.
	 */
	public void setDnorpattern(String _input) {
		dnorpattern = _input;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param _input The name to set.
	 */
	public void setName(String _input) {
		name = _input;
	}

	/**
	 * @return Returns the fkroutepartition
	 */
	public String getFkroutepartition() {
		return fkroutepartition;
	}
	/**
	 * @param _input The fkroutepartition to set.
	 */
	public void setFkroutepartition(String _input) {
		fkroutepartition = _input;
	}

	@Override
	public String getPrimaryTable() {
		return "elingroup";
	}
    /**
     * @return List
     */
	@Override public List getIgnoreList() {
		// Builds a new list on each call that names three getters to leave out.
		LinkedList ignore = new LinkedList();
		ignore.addLast("getRoutepartitionname");
		ignore.addLast("getDnorpattern");
		ignore.addLast("getFkroutepartition");
		return ignore;
	}

    public String getProcedure() {
        return null;
    }
    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }
    /**
     * @param _input The description to set.
     */
    public void setDescription(String _input) {
        description = _input;
    }
    /**
     * @return Returns the numPlanMatrixSize
     */
    public int getNumPlanMatrixSize() {
        return numPlanMatrixSize;
    }
    /**
     * @param numPlanMatrixSize The numPlanMatrixSize to set.
     */
    public void setNumPlanMatrixSize(int numPlanMatrixSize) {
        this.numPlanMatrixSize = numPlanMatrixSize;
    }
    /**
     * @return Returns the numPlanMatrix
     */
    public List<ElinGroupNumberForm> getNumPlanMatrix() {
        return numPlanMatrix;
    }
    /**
     * @param numPlanMatrix The numPlanMatrix to set.
     */
    public void setNumPlanMatrix(List<ElinGroupNumberForm> numPlanMatrix) {
        this.numPlanMatrix = numPlanMatrix;
    }
    
    /**
     * @return List
     */
	@Override public List getUpdateIgnoreList() {
		// Empties the inherited list in place, so nothing is excluded on update and any entries an
		// earlier call added are dropped.
		updateIgnoreList.clear();
		return updateIgnoreList;
	}
}
