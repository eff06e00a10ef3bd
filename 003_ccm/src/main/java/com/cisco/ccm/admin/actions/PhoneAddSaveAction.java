/*
 * Saves a new phone from the add page. execute treats the form as an insert when its pkid is
 * empty, rejects requests whose Struts token is invalid, and calls the form handler's insert. On
 * an exception it clears the pkid, reports "error.add" and returns "failure"; otherwise it sets
 * the key to the pkid and the second key to "relaySuccess".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.formhandlers.PhoneAddFormHandler;
import com.cisco.ccm.admin.forms.PhoneAddForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

public class PhoneAddSaveAction extends GenericSaveAction implements ModelDriven<PhoneAddForm> {

	private static final long serialVersionUID = 4779462777364847659L;
	private static final Log LOG = LogFactory.getLog(PhoneAddSaveAction.class);
	 private PhoneAddForm phoneAddForm;
	
	@Override
	public String execute() throws Exception {
		
		PhoneAddForm phoneAddForm = getPhoneAddForm();
		// IS_INSERT is an inherited field: true when the pkid is null or empty, e.g. "" gives true
		// and "abc" gives false. A form that already has a pkid skips the insert and goes straight
		// to the success path.
		IS_INSERT = ((phoneAddForm.getPkid() == null) || (phoneAddForm.getPkid().length() == 0)) ? true : false;
		
		HttpServletRequest request = getServletRequest();
		boolean redirect = false;
		String strRedirect = request.getParameter("redirect");
		if (strRedirect != null) {
			redirect = Boolean.valueOf(strRedirect).booleanValue();
		}
		
		// The token is checked before any database work; the key is still set so the failure page
		// can find the phone.
		if (!TokenHelper.validToken()) {
			setKey(phoneAddForm.getPkid());	
			 handleCSRF(request);
			 return "failure";
		} 
		
		try {
			
			// call generic 'insert' when the primary key is empty
			PhoneAddFormHandler fh = (PhoneAddFormHandler) FormHandlerFactory
			.getFormHandler(phoneAddForm, getPackageName());
	
			if (IS_INSERT) {
				LOG.debug("PhoneAddSaveAction :: This is an insert operation into DB");
				fh.insert();
			} 
			
    	}
    	catch (Exception e)	{
    		String errorStr = null;
    		LOG.debug("PhoneAddSaveAction :: Inside CATCH");
			if (IS_INSERT) {
				errorStr = "error.add";
				// Clearing the pkid keeps the form in add mode when the failure page is shown
				// again.
				phoneAddForm.setPkid("");
			} 
			handleException(e,request,errorStr);
			setKey(phoneAddForm.getPkid());	
			return "failure";
    	} 
       	setKey(phoneAddForm.getPkid());	
       	setKey2("relaySuccess");

		return "success";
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

	@Override
	public PhoneAddForm getModel() {
		
		// The field starts out null, so the form is created here on first use; execute reads it
		// through getPhoneAddForm and so depends on Struts having called getModel first.
		if ( phoneAddForm == null ) { 
			phoneAddForm = new PhoneAddForm();
		}
			return phoneAddForm;
	}

}
