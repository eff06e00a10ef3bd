package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.HandoffMobilityForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is the formhandler for the Handoff Pattern Configuration (Mobility).  It just selects 
 * the pattern that has a pattern usage of TypePatternUsage.PATTERN_MOBILITY_HANDOFF.  There
 * is no validation that there is only one handoff pattern; the first one found is used.
 */

public class HandoffMobilityFormHandler extends BaseFormHandler {

    private final Log log = LogFactory.getLog( HandoffMobilityFormHandler.class );

    public HandoffMobilityFormHandler(HandoffMobilityForm form)
    {
        super(form);
    }
    
    public boolean select(HttpServletRequest request,BaseItemForm baseForm, String mappingParam) throws Exception
    {
    	CCMConnector dbcon = null;
    	HandoffMobilityForm form = (HandoffMobilityForm) baseForm;
    	String pkid = null;	
    	String sql = null;
    	boolean rc = true;
    	
    	ResultSet rs = null;
    	
    	try {
    		dbcon = new CCMConnector();
    		// The form is reset first. If no handoff pattern exists, it comes back empty and rc
    		// stays true.
    		form.reset(null,null);
    		
    		sql = "SELECT pkid from numplan where tkpatternusage = " + TypePatternUsage.PATTERN_MOBILITY_HANDOFF;
    		
            rs = dbcon.executeQuery(sql);
            
            // There should only be one row
            if (rs.next()){
            	pkid = rs.getString("pkid");     	
            	// rc reflects populate only when a pattern row was found.
            	rc = form.populate(pkid);
            }
            
    	} catch (Exception e){
    		// A query failure is only logged; rc stays true and the form is left reset.
    		log.error("Could not retrieve information from the numplan table" + e.toString());
    	} finally {
    		if (dbcon != null)
    			dbcon.close();
    		if (rs != null)
    			rs.close();
    	}
    	
    	return rc;
    }
}
