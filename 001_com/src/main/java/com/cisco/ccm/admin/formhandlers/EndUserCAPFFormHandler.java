/*
 * Saves and loads the end user CAPF settings through the base handler. Before each insert or
 * update it derives the certificate status from the requested operation, and after select it looks
 * up the user's id for display.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.EndUserCAPFForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.TypeTables.TypeCertificateStatus;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The CAPF for the end user model.
 */
public class EndUserCAPFFormHandler extends BaseFormHandler 
{

    private static final Log LOG = LogFactory.getLog(EndUserCAPFFormHandler.class);
    
	public EndUserCAPFFormHandler(EndUserCAPFForm _form) 
	{
		super(_form);
	}

	/**
	 * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#insert()
	 */
	@Override
	public final void insert() throws Exception
	{  
		// The status is set before the base insert so that the saved row carries it.
		handleCertificateStatus();
		super.insert();
	}
	
	/**
	 * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#update()
	 */
	@Override
	public final void update() throws Exception 
	{
		handleCertificateStatus();
		super.update(); 
	}
	
	/**
	 * A null operation or the value 1 sets the status to none; any other value, for example 2,
	 * sets CERT_STATUS_SCHEDULE.
	 */
	private final void handleCertificateStatus() throws Exception 
	{
	    EndUserCAPFForm form = (EndUserCAPFForm) m_form; 
	    if (form.getTkCertificateOperation() != null && !"1".equals(form.getTkCertificateOperation())) 
		{
	    	LOG.debug("update: Setting Certificate status to [TypeCertificateStatus.CERT_STATUS_SCHEDULE]");
	    	form.setTkCertificateStatus(String.valueOf(TypeCertificateStatus.CERT_STATUS_SCHEDULE));
	    }
	    else
	    { 
    		LOG.debug("update: Setting Certificate status to [TypeCertificateStatus.CERT_STATUS_NONE]");
	        form.setTkCertificateStatus(String.valueOf(TypeCertificateStatus.CERT_STATUS_NONE));
	    }
	}
	
	@Override
	public final boolean select(HttpServletRequest request, BaseItemForm form, String mappingParam) throws Exception
	{			
		EndUserCAPFForm myForm = (EndUserCAPFForm) form;
		// The base select runs first and its result is returned unchanged; the lookup below uses
		// fkEndUser as the form holds it afterwards.
		boolean stat = super.select(request, form, mappingParam);
		
		CCMConnector con = new CCMConnector();
		try
		{
			PreparedStatement stm = con.prepareStatement("select userid from enduser where pkid = ?");
			stm.setString(1, myForm.getFkEndUser());
			ResultSet rs = stm.executeQuery();

			// the result has only one row
			if(rs.next())
			{
			    // If no user matches, userid keeps whatever value the form already had.
			    myForm.setUserid(rs.getString("userid"));
			}
			rs.close();
			stm.close();
		}
		finally
		{
			con.close();
		}
		
		return stat;
	}

}
