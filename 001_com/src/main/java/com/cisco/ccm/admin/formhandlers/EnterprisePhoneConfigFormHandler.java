/*
 * Loads and saves one XML document of enterprise phone settings kept in the
 * EnterprisePhoneconfigxml table. select reads the pkid and xml of the first row returned and
 * turns the XML into a list of display instances with XMLInstanceParser. It exposes that list to
 * the page as the productSpecific request attribute and records the list size on the form. insert
 * and update both go through doUpdate, which rebuilds the XML from the posted request parameters
 * using that recorded count and writes it back.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.EnterprisePhoneConfigForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EnterprisePhoneConfigFormHandler extends BaseFormHandler {
    /* Logger instance */
    private static final Log LOG = LogFactory.getLog(EnterprisePhoneConfigFormHandler.class);

    public EnterprisePhoneConfigFormHandler(EnterprisePhoneConfigForm _form) {
        super(_form);
    }
    
    // overriding select due to PSC support
    @Override
    public boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String _mapParentParam) throws Exception {
    	EnterprisePhoneConfigForm form = (EnterprisePhoneConfigForm) _baseForm;
    	// Create an XMLParser to generate the arraylist for InstanceList
    	XMLInstanceParser psc = new XMLInstanceParser();
    	// Set Product Specific Configuration Parameters
    	String displayInstanceName = "xmldi://cisco.com/product/enterprisephoneconfig";
    	CCMConnector con = new CCMConnector();
    	ResultSet rs = null;
    	//sql query for retrieving pkid and xml
    	String sql = "select pkid, xml from EnterprisePhoneconfigxml";
    	// Stays empty when the query returns no rows, and the empty string is then handed to the
    	// parser.
    	String xmlString = "";
    	try{
    		rs = con.executeQuery(sql);
    		// Only the first row is read; any further rows are ignored.
    		if(rs.next()){
	    		xmlString = rs.getString("xml");
	    		form.setPkid(rs.getString("pkid"));
    		}
    	} catch (Exception e) {
	    	  LOG.error("Error populating form :: "+e.toString());
	    	  throw e;
	    } finally {
	      // The result set and connection are closed before parsing, because the XML text has
	      // already been copied into xmlString.
	      if (rs != null) {
	          rs.close();
	      }
	      if (con != null) {
	          con.close();
	      }
      			
    	}	
    	ArrayList al = psc.getXMLList(displayInstanceName, xmlString);
    	if (al != null) {
    		// The count is kept on the form and later tells buildXMLString how many
    		// productSpecific entries to read from the request; it is left unchanged when the
    		// parser returns null.
    		form.setProductSpecificCount(al.size());
    	}
    	_request.setAttribute("productSpecific", al);// put the parameters in the request so JSP can see them
    	// setup the form
    	form.setInstanceName(displayInstanceName); // setting instanceName to display parameters
    	return true;
    }
    
    @Override
    public void insert(HttpServletRequest _request, BaseItemForm _baseForm) throws Exception {
       
        doUpdate(_baseForm, _request, true);
    }
	/**
	 * Update logic for updating EnterprisePhoneConfig form.
	 */
	@Override
	public void update(HttpServletRequest _request, BaseItemForm _baseForm) throws Exception {
 	    doUpdate(_baseForm, _request, false);

	}

    private void doUpdate(BaseItemForm _baseForm, HttpServletRequest _request, boolean isNew) throws Exception{
       
        EnterprisePhoneConfigForm form = (EnterprisePhoneConfigForm) _baseForm;
        String xml = buildXMLString(_request,form.getProductSpecificCount());
        String sql ="";

    	CCMConnector con = new CCMConnector();
    	try {
    	    PreparedStatement stmt;
    	    //sql query for updating xml
    	    if(isNew){
    	        sql = "insert into EnterprisePhoneconfigxml (pkid, xml) values (?, ?)";
    	        stmt = con.prepareStatement(sql);
    	        stmt.setString(1, new RandomGUID(false).toString());
    	        stmt.setString(2, xml);
    	    } else {
    	        // The update has no where clause, so it sets the xml of every row in the table.
    	        sql = "update EnterprisePhoneconfigxml set xml = ?";
    	        stmt = con.prepareStatement(sql);
    	        stmt.setString(1, xml);
    	    }
    	    LOG.debug(sql);
    	    stmt.executeUpdate();
    	} catch (Exception e ){
    	    LOG.error("Error updating EnterprisePhoneConfigxml.xml. Exception" + e.getMessage());
    	    throw e;
    	} finally {
    	    con.close();
    	}

    }
    
	/* instance For Product Specific Configurations */
	private String buildXMLString(HttpServletRequest _req, int _productSpecificCount) throws Exception{
	    XMLInstanceParser psc = new XMLInstanceParser();
		LOG.debug("PSC :: "+_productSpecificCount);
		// Reads the productSpecific entries from the request as DisplayInstance beans, using the
		// count passed as a string, then serialises them back into one XML string.
		ArrayList productSpecific = BeanListRequestUtils.getProductSpecificListFromRequest(_req, "productSpecific", "com.cisco.ccm.admin.xmlhandler.DisplayInstance", ""+_productSpecificCount);
		
		return psc.getXMLString(productSpecific);
	}
	
	/**
	 * Runs the given SQL text as-is on a new connection, logging and rethrowing any failure; the
	 * connection is closed on every path.
	 */
	private void updateXML(String sql) throws Exception {
		CCMConnector con = new CCMConnector();
		LOG.debug(sql);
		try{
			con.executeUpdate(sql);
        } catch (Exception e ){
            LOG.error("Error updating EnterprisePhoneConfigxml.xml. Exception" + e.getMessage());
            if (con != null) {
	            con.close();
	        }
        	throw e;
		} finally {
	        if (con != null) {
	            con.close();
	        }
        }
	}

}
