/*
 * Maintains the Conference Now settings. The form is loaded from the numplan row with pattern
 * usage 104, and two global settings, the network hold MOH source and the maximum wait before the
 * host joins, are read from and written to globalsetting by moniker. insert runs the base insert
 * and then writes the settings; update writes the settings and then runs the base update. delete
 * clears both settings to empty strings before the base delete. Each write sets both settings in
 * one transaction that is rolled back on failure.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.ConferenceNowForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Handles Form persistence for Conference Now form
 *
 *
 */

public class ConferenceNowFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(ConferenceNowFormHandler.class);
    /**
     * Set by insert and update from the passed form before doUpdate is called.
     */
    protected ConferenceNowForm confNowForm;
    private static final	String TBL_GLOBAL = "globalsetting";
    private static final String TBL_TYPEGLOBAL = "typeglobalsetting";
    private static final String MONIC_NETMOHSOURCE = "GLOBAL_SETTING_NETWORK_MOH_SOURCE";
    private static final String MONIC_MAXWAITTIME = "GLOBAL_SETTING_MAX_WAIT_TIME_HOST_JOIN";
    /**
     * Parameter 1 is the new value and parameter 2 the moniker; the subquery maps the moniker to
     * its typeglobalsetting enum.
     */
    protected String UPDATE_QUERY = "UPDATE " + TBL_GLOBAL +
	    			    " SET settingvalue = ?"  +
				    " WHERE tkglobalsetting = (select enum from " +
				    TBL_TYPEGLOBAL +
				    " where moniker= ?)";


    /**
     * Construct a ConferenceNowFormHandler given a reference to the
     * ConferenceNowForm.
     *
     * @param form ConferenceNowForm
     */
    public ConferenceNowFormHandler (ConferenceNowForm form) {
	super(form);
    }


    public boolean select(HttpServletRequest request, BaseItemForm f, String pk)
    throws Exception {
	CCMConnector dbcon = null;
	ConferenceNowForm conferencenowForm = (ConferenceNowForm) f;
	String pkid = null;
	boolean rc = true;
	ResultSet rs = null;
	try {

	    dbcon = new CCMConnector();
	    // The form is reset before populating, so if no numplan row matches, rc stays true and the
	    // form keeps its reset values.
	    conferencenowForm.reset();

	    String sql = "SELECT pkid from numplan where tkpatternusage = 104";
			
	    rs = dbcon.executeQuery(sql);
	    if (rs.next()) {	        
		pkid = rs.getString("pkid");
		rc= conferencenowForm.populate(pkid);
	    } 
	}  	
	catch(Exception e) {
	    // Errors are logged, not rethrown, so select still goes on to read global settings with rc
	    // unchanged.
	    LOG.error("Could not retrieve information from the numplan table" + e.toString(),e);
	    	
	}
	finally { 
	    if(dbcon != null) {
		dbcon.close();
	    }
	    if(rs != null){
		rs.close();
	    }
	}
	
	LOG.debug("ConferenceNowForm::select(), Done population from numplan, rc" + rc);

	// get additional values from global settings
	if (getGlobalSettingData(conferencenowForm)== false) {
	    LOG.debug("ConferenceNowForm::select(), Error in retrieving data from global setting");
	    return false;
	}
	return rc;
    }
    
    
    /*
    * Function to get networkHold and maxWaitTime values from global setting table
    */
    
    private boolean getGlobalSettingData(ConferenceNowForm confNowForm) throws Exception {
	LOG.debug("ConferenceNowForm::getGlobalSettingData() begin");
	FastAccess fa = new FastAccess();
        GenericItemObj item;
	String query = "select " + "settingvalue from " + TBL_GLOBAL +
		       " where tkglobalsetting= (select enum from " + TBL_TYPEGLOBAL +
		       " where moniker='"+ MONIC_NETMOHSOURCE+"')";

	fa.selectCustom(query);
	String settingvalue;
	// Every returned row is applied in turn, so the last row's value is the one the form keeps.
	while(!fa.isEOF()) {
	    item = fa.getCurrentItem();
	    settingvalue = item.getStringVal("settingvalue");
	    confNowForm.setNetworkholdmohsource(settingvalue);
	    LOG.debug(" Network Hold MOH source ID"+ settingvalue);	
	    fa.moveNext();
	}

	query = "select " + "settingvalue from " + TBL_GLOBAL +
		" where tkglobalsetting= (select enum from " + TBL_TYPEGLOBAL +
	        " where moniker='"+ MONIC_MAXWAITTIME +"')";

	fa.selectCustom(query);
	while(!fa.isEOF()) {
	    item = fa.getCurrentItem();
	    settingvalue = item.getStringVal("settingvalue");
	    
	    // A null or empty stored value leaves the form's current max wait time unchanged.
	    if (null != settingvalue && !"".equalsIgnoreCase(settingvalue)) {
		confNowForm.setMaxwaittime(settingvalue);    
	    } 
	    
	    LOG.debug(" MaxWaitTime Before Host join"+ settingvalue);	
	    fa.moveNext();
	}
	return true;
    }

    public void update(HttpServletRequest request, BaseItemForm form)
    throws Exception {
	LOG.debug("ConferenceNowForm:: update()");
	confNowForm = ((ConferenceNowForm)form);
	// update global setting table with network hold media source and max wait time  
	try{
	    doUpdate(confNowForm);
	} catch(Exception e){
	    LOG.error("Exception: " + e.getMessage());
	    throw e;
	}
	// The base update runs only after the settings commit; if doUpdate throws, it is skipped.
	super.update();
    }
    
    private void doUpdate(ConferenceNowForm f) throws Exception {
	CCMConnector con = new CCMConnector();
	//default value
	Boolean rollBack = true;
	LOG.debug("ConferenceNowForm::doUpdate() begin");

	try {
	    con.beginTransaction();
	    // One statement serves both settings; the second pair of setString calls rebinds both
	    // parameters before the second execution.
	    PreparedStatement updateProcess = con.prepareStatement(UPDATE_QUERY);
	    
	    // Update Network Hold MOH source setting
	    String paramValue = f.getNetworkholdmohsource();
	    
	    // A null value is stored as an empty string, not as SQL NULL.
	    if (null == f.getNetworkholdmohsource()) {
		paramValue = "";
	    }
	    
	    updateProcess.setString(1, paramValue);
	    updateProcess.setString(2, MONIC_NETMOHSOURCE);
	    updateProcess.executeUpdate();
	    LOG.debug("ConferenceNowForm:: updated networkHold value with "	
			  + paramValue);
	    
	    // Update MaxWaitTime setting
	    
	    paramValue = f.getMaxwaittime();
	    
	    if (null == f.getMaxwaittime()) {
		paramValue = "";
	    }
	    
	    updateProcess.setString(1, paramValue);
	    updateProcess.setString(2, MONIC_MAXWAITTIME);
	    updateProcess.executeUpdate();
	    LOG.debug("ConferenceNowForm:: updated maxWaitTime value with "
			  + paramValue);
	    con.commitTransaction();
	    // Cleared only after commit, so a failure at any earlier step, commit included, triggers
	    // the rollback.
	    rollBack = false;
	}
	catch(Exception e){
	    LOG.error("Exception: " + e.getMessage());
	    if(rollBack == true){
		con.rollbackTransaction();
	    }
	    throw e;
	}
	finally{
	    if(con != null){
		con.close();
	    }
	}
	
	LOG.debug("ConferenceNowForm::doUpdate() done");

    }
    
    public void insert(HttpServletRequest request, BaseItemForm form)
    throws Exception {
	LOG.debug("ConferenceNowForm:: insert()");
	confNowForm = ((ConferenceNowForm)form);

	// doUpdate opens its own connector and transaction, so the settings commit separately from the
	// base insert that runs first.
	super.insert();
	//update the values for network hold and max wait time
	try{
	    doUpdate(confNowForm);	
	} catch(Exception e){
	    LOG.error("Exception: " + e.getMessage());
	    throw e;
	}
	    return;
    }

    public int delete()
    throws Exception {
	try {
	    // Settings are cleared first; if that throws, the base delete is skipped. Otherwise 1 is
	    // returned whatever the base delete reports.
	    doDelete();
	} catch(Exception e) {
	    throw e;
	}
	super.delete();
	return 1;
    }
    
    private void doDelete() throws Exception {
	CCMConnector con = new CCMConnector();
	// default value
	Boolean rollBack = true;
	LOG.debug("ConferenceNowForm::doDelete() begin");
	try {
	    con.beginTransaction();
	    PreparedStatement updateProcess = con.prepareStatement(UPDATE_QUERY);
	    // Clear Network Hold MOH source and max wait time settings
	    
	    String paramValue = "";
	    updateProcess.setString(1, paramValue);
	    updateProcess.setString(2, MONIC_NETMOHSOURCE);
	    updateProcess.executeUpdate();
	    LOG.debug("ConferenceNowForm:: updated NetworkMohHole value with "
			  + paramValue);
	    updateProcess.setString(1, paramValue);
	    updateProcess.setString(2, MONIC_MAXWAITTIME);
	    updateProcess.executeUpdate();
	    LOG.debug("ConferenceNowForm:: updated maxWaitTime value with "
			  + paramValue);
	    con.commitTransaction();
	    rollBack = false;
	   }
	   catch(Exception e){
	    LOG.error("Exception: " + e.getMessage());
		 if(rollBack == true){
		     con.rollbackTransaction();
		 }
		 throw e;
	   }
	   finally{
	     if(con != null){
		 con.close();
		}
	   }
	LOG.debug("ConferenceNowForm::doDelete() done");
    }
}
