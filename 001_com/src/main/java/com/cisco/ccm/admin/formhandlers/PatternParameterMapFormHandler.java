/*
 * Loads and inserts pattern-parameter map records that belong to a dial-rules pattern map. With no
 * "key" parameter, select prepares an add: it copies the fkDialRulesPatternMap parameter into the
 * form and proposes the next selection order. Otherwise select populates an existing record. In
 * both cases it then fills the display fields (pattern name and dial pattern type) from the parent
 * pattern map joined to its dial rule. insert assigns a fresh GUID and recomputes the selection
 * order just before the base insert. Each query opens and closes its own CCMConnector.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PatternParameterMapForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PatternParameterMapFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(PatternParameterMapFormHandler.class);

    public PatternParameterMapFormHandler(PatternParameterMapForm form)
    {
        super(form);
    }

    /**
     * overriding the select method of FormHandler
     */
    public boolean select(HttpServletRequest request, BaseItemForm pform, String resd) throws Exception
    {
        boolean retVal = false;

        PatternParameterMapForm form = (PatternParameterMapForm) pform;
        String pkid = request.getParameter("key");
        String fkDRPM = request.getParameter("fkDialRulesPatternMap");
        
        // A missing key means an add call: retVal stays false and no existing record is populated.
        if (pkid==null)
        {
        	/*
        	 * Add call.
        	 * We need to set some stuff properly here.
        	 */
        	form.setFkDialRulesPatternMap(fkDRPM);
        	// The proposed order is one past the current maximum for the parent map, e.g. existing
        	// orders 1, 2 and 5 give 6; a parent with no children gives 0.
        	form.setSelectionOrder(String.valueOf(getNextSelectionOrder(form.getFkDialRulesPatternMap())));
        }
        else
        {
            retVal = form.populate(pkid);
        }

        // Set non-standard form fields
        setNonStandardProperties(form);

        return retVal;
    } 

    /**
     * overriding insert to explicitly set the pkid
     */
    public void insert() throws Exception
    {
        m_form.setPkid((new RandomGUID(false)).toString());
        PatternParameterMapForm form = (PatternParameterMapForm) m_form;
        // Need to set the next selection order
        form.setSelectionOrder(String.valueOf(getNextSelectionOrder(form.getFkDialRulesPatternMap())));
        super.insert();
    }
    

	
    private long getNextSelectionOrder(String fkDRPM)
    	throws Exception
    {
        long sOrder = 0;
	String 		sql = "";
	CCMConnector con = null;
	PreparedStatement pstmt = null;
	ResultSet 	rs = null;	
	try
	{
	    con = new CCMConnector();

	    // do sql query
	    sql = "SELECT max(selectionOrder)+1 AS sOrder FROM PatternParameterMap WHERE fkDialRulesPatternMap=?";
	    LOG.debug(sql);
	    pstmt = con.prepareStatement(sql);
	    pstmt.setString(1, fkDRPM);
	    rs = pstmt.executeQuery();
	    // An aggregate query returns one row, but a missing row still falls back to 0.
	    if (rs.next())
	    {
		sOrder = rs.getLong("sOrder");
	    	if (rs.wasNull())
	    	    sOrder = 0;
	    }
	    else
	    {
		sOrder = 0;
	    }
	    // rs is closed and nulled here so the finally block does not close it a second time.
	    rs.close();
	    rs = null;
	} 
	catch (Exception e) 
	{
	    LOG.error("Exception: " + e.getMessage());
	    // The error is logged and rethrown; finally still closes the result set, statement and
	    // connection in that order.
	    throw e;
	} 
	finally
	{
	   if (rs != null)
    		rs.close();
	    if (pstmt != null)
    		pstmt.close();
	    if (con != null)
    		con.close();
	} 
	return sOrder;
    }

// Set non-standard form fields
    public void setNonStandardProperties(PatternParameterMapForm form) 
		throws Exception
    {
		String sql = null;
		CCMConnector con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
		    con = new CCMConnector();

		    // do sql query
		    sql = "SELECT DRPM.description, DialRules.tkDialPattern FROM DialRulesPatternMap AS DRPM"
				+ " INNER JOIN DialRules  ON DRPM.fkDialRules = DialRules.pkid"
				+ " WHERE DRPM.pkid=?";
		    LOG.debug(sql);
		    pstmt = con.prepareStatement(sql);
		    pstmt.setString(1, form.getFkDialRulesPatternMap());
		    rs = pstmt.executeQuery();
		    // When no parent row matches, the pattern name and dial pattern type are left as they
		    // were.
		    if (rs.next())
		    {
				form.setPatternName(rs.getString("description"));
				// getInt reads a SQL NULL as 0, so a missing tkDialPattern becomes the string "0".
				form.setDialPatternType(String.valueOf(rs.getInt("tkDialPattern")));
		    }
		} 
		catch (Exception e) 
		{
		    LOG.error("Exception: " + e.getMessage());
		    throw e;
		} 
		finally 
		{
	    	   if (rs != null)
    		rs.close();
	    	if (pstmt != null)
	    		pstmt.close();
	    	if (con != null)
	    		con.close();
		} 
    }
};
