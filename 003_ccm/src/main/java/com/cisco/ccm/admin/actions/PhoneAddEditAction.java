/*
 * Prepares the data for the phone add page before it is shown. When a model (tkmodel) is already
 * chosen, PhoneAddFormHandler seeds the form: it runs the select step, fills the product
 * directory-number string and checks whether a user is required. When a directory number arrives
 * with flag=true, its numplan pkid is looked up and stored as the form's dnorpattern. The form is
 * then placed on the request and a "ready" banner is queued if no other message is pending.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.formhandlers.PhoneAddFormHandler;
import com.cisco.ccm.admin.forms.PhoneAddForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

/**
 * Phone Add Edit action class.
 * This class extends the generic edit action classes
 * and implements the pre-processing and post processing 
 * requirements for the Phone add page generation.
 * 
 */
public class PhoneAddEditAction extends GenericEditAction implements ModelDriven<PhoneAddForm> {

	// controls whether the "ready" status message is shown
	private boolean readyFalse = true;
	
	/**
	 * Model object that Struts fills from request parameters through getModel before execute runs.
	 */
	private PhoneAddForm phoneAddForm = new PhoneAddForm();

	private static final Log LOG = LogFactory.getLog(PhoneAddEditAction.class);
	


	@Override
	@SuppressWarnings("null")
	public String execute() throws Exception {

	

		HttpServletRequest request = ServletActionContext.getRequest();
		String dnorpattern = request.getParameter("directoryNumber");
		String preSelect = request.getParameter("flag");

		String param = "";
		LOG.debug("PhoneAddEditAction :: RETAIN selected = " + dnorpattern);
		
		// The factory picks the handler from the form and this action's package; the cast requires
		// it to return a PhoneAddFormHandler for this form.
		PhoneAddFormHandler fh = (PhoneAddFormHandler) FormHandlerFactory.getFormHandler(phoneAddForm, getPackageName());

		// special case for handling when we have to seed initial data prior to add step
		LOG.debug("PhoneAddSaveAction :: This is an select operation.");
		// The seeding calls run in this order and only when a model has been chosen; an empty
		// param is passed to select.
		if (phoneAddForm.getTkmodel() != null && !"".equals(phoneAddForm.getTkmodel())) {
			fh.select(request, phoneAddForm, param);
			fh.getProductDNString(phoneAddForm);
			fh.checkIfUserRequired(phoneAddForm);
		}

		// The lookup runs only when directoryNumber is non-empty and flag is exactly "true". For
		// directoryNumber=1001&flag=true, the pkid of the numplan row whose dnorpattern is 1001 is
		// stored in the form's dnorpattern field, so that field holds a pkid, not the number text.
		// If no row matches, the form keeps its current value.
		if (dnorpattern != null && !"".equals(dnorpattern) && "true".equals(preSelect)) {	
			PreparedStatement pstmt = null;	
			ResultSet rs = null;
			// look up the pkid of the preselected directory number
			try {
				// The try-with-resources closes the connector, and the outer catch logs database
				// errors without rethrowing, so the page still renders without the preselected
				// number.
				try (CCMConnector con = new CCMConnector()) {
				pstmt = con.prepareStatement("select pkid from numplan where dnorpattern = ?");	
				pstmt.setString(1, dnorpattern);	
				rs = pstmt.executeQuery();
				if (rs.next()) {
					phoneAddForm.setDnorpattern(rs.getString(1));
				}
				}
			} catch (Exception e) { 
				LOG.error("Error in fetching data from table ",e);
			}			
			finally {
				if (pstmt != null) pstmt.close();
				if (rs != null) rs.close();
			}
		} else {
			phoneAddForm.setDnorpattern(phoneAddForm.getDnorpattern());
		}		
		String tkmodel = phoneAddForm.getTkmodel();
		String ispopup = request.getParameter("ispopup");
		String user = phoneAddForm.getUser();
		String tkDeviceProtocol = phoneAddForm.getTkDeviceProtocol();
		String name = phoneAddForm.getName();
		String fkDevice = phoneAddForm.getFkDevice();
		
		LOG.debug("PhoneAddEditAction :: RETAIN = " + tkmodel + " : " + ispopup + " : " + fkDevice + " : " + user + " : " + tkDeviceProtocol + " : " + name);

		
		
		if (tkmodel != null && !"".equals(tkmodel)) {
			phoneAddForm.setTkmodel(tkmodel);
		} 
		if ( "true".equals(ispopup) ) {	
			phoneAddForm.setTkDeviceProtocol(tkDeviceProtocol);
			phoneAddForm.setName(name);
			phoneAddForm.setFkDevice(fkDevice);
			phoneAddForm.setUser(user);
		}

		//refresh the page
		request.setAttribute("phoneAddForm", phoneAddForm);
		// The ready banner is added only when no action message is already queued, so messages
		// from the handler calls above are not joined by it.
		if ( getActionMessageMessages().size() == 0 ) {
			if (readyFalse) {	
				addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));
				saveActionMessages("pagebanner-information");
			}
		} 
		


		return "success";
	}

	@Override
	public PhoneAddForm getModel() {
		return this.phoneAddForm;
	}

	/**
	 * @return the phoneAddForm
	 */
	public final PhoneAddForm getPhoneAddForm() {
		return phoneAddForm;
	}

	/**
	 * @param phoneAddForm the phoneAddForm to set
	 */
	public final void setPhoneAddForm(PhoneAddForm phoneAddForm) {
		this.phoneAddForm = phoneAddForm;
	}
}
