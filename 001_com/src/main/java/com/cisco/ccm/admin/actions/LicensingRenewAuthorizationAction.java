/*
 * Triggers an immediate renewal of the licensing authorization. execute marks the bound form with
 * the RENEW_AUTHORIZATION_NOW action, gets a handler for that form from FormHandlerFactory, and
 * returns whatever result name the handler's renewAuthorization call produces.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.formhandlers.LicensingDistributionFormHandler;
import com.cisco.ccm.admin.forms.LicensingDistributionForm;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicensingRenewAuthorizationAction extends GenericEditAction implements ModelDriven<com.cisco.ccm.admin.forms.LicensingDistributionForm> {
    private LicensingDistributionForm licensingDistributionForm = new LicensingDistributionForm();
    private LicensingDistributionFormHandler licensingDistributionFormHandler; 
    private static final Log LOG = LogFactory.getLog(LicensingRenewAuthorizationAction.class);

    public LicensingRenewAuthorizationAction() {       
    }

	@Override
	public LicensingDistributionForm getModel() {
		return licensingDistributionForm;
	}

	public LicensingDistributionForm getLicensingDistributionForm() {
		return licensingDistributionForm;
	}

	public void setLicensingDistributionForm(LicensingDistributionForm licensingDistributionForm) {
		this.licensingDistributionForm = licensingDistributionForm;
	}
    
	@Override
    public String execute() throws Exception {
		LOG.debug("IN - execute()");
		// This starting value is replaced by the handler's result whenever renewAuthorization
		// returns, so it is never returned as written.
		String status = "failure-communication-error";	
		// The action is set before the factory call, so the form handed to the factory already
		// carries it.
		licensingDistributionForm.setAction(LicensingDistributionForm.Actions.RENEW_AUTHORIZATION_NOW.toString());
		LOG.debug("Action -" + getLicensingDistributionForm().getAction());	 
		// A new handler is looked up on every execute; the field is not read anywhere else in this
		// class.
		licensingDistributionFormHandler = ((LicensingDistributionFormHandler) FormHandlerFactory.getFormHandler(getModel(), getPackageName()));
		LOG.debug("licensingDistributionFormHandler Object :" + licensingDistributionFormHandler);
		status = licensingDistributionFormHandler.renewAuthorization();
		LOG.debug("OUT - execute()");
       	return status;		        	
    }	
}
