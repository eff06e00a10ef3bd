/*
 * xwork action for license deregistration that delegates to the LicensingDistributionFormHandler
 * that FormHandlerFactory returns for the model form and this package. execute either loads the
 * form and returns "load", or marks the form's action as DEREGISTER and returns whatever result
 * name the handler's deregister call gives.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.formhandlers.LicensingDistributionFormHandler;
import com.cisco.ccm.admin.forms.LicensingDistributionForm;
import com.cisco.ccm.admin.utilities.LicensingUtilities;
import com.cisco.ccm.slm.utils.SLMException;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicensingDeregisterAction extends GenericEditAction implements
		ModelDriven<LicensingDistributionForm> {

	private static final Log LOG = LogFactory
			.getLog(LicensingDeregisterAction.class);

	private LicensingDistributionForm licensingDistributionForm = new LicensingDistributionForm();

	private LicensingDistributionFormHandler licensingDistributionFormHandler;

	private String cssmURL;

	/**
	 * Looks the URL up through LicensingUtilities on every call and stores it in the field; an
	 * SLMException from the lookup reaches the caller.
	 */
	public String getCssmURL() throws SLMException {
		this.cssmURL = LicensingUtilities
				.getCSSMInfo("cssmURL");
		LOG.debug("cssmURL -" + cssmURL);
		return cssmURL;
	}

	public String execute() throws Exception {

		LOG.debug("IN - execute()");
		String status = "success";

		// Get the form handler for this form
		this.licensingDistributionFormHandler = (LicensingDistributionFormHandler) FormHandlerFactory
				.getFormHandler(getModel(), getPackageName());
		LOG.debug("licensingDistributionFormHandler Object :"
				+ this.licensingDistributionFormHandler);

		// Check if load
		String pageLoad = getServletRequest().getParameter("load");

		// Only the exact text "true" selects loading; any other value, or none, runs the
		// deregister path.
		if (pageLoad != null && "true".equals(pageLoad)) {
			this.licensingDistributionFormHandler.loadForm(
					getServletRequest(),
					this.licensingDistributionForm);
			status = "load";
		} else {
			// The action is recorded on the form before deregister is called, so the handler
			// receives the form with DEREGISTER already set.
			this.licensingDistributionForm.setAction(LicensingDistributionForm.Actions.DEREGISTER
					.toString());
			LOG.debug("Action -"
					+ this.getLicensingDistributionForm().getAction());
			status = this.licensingDistributionFormHandler
					.deregister(licensingDistributionForm);
		}
		LOG.debug("status -" + status);
		LOG.debug("OUT - execute()");
		return status;
	}

	public LicensingDistributionForm getModel() {
		return this.licensingDistributionForm;
	}

	public LicensingDistributionForm getLicensingDistributionForm() {
		return this.licensingDistributionForm;
	}

	public void setLicensingDistributionForm(
			LicensingDistributionForm licensingDistrbutionForm) {
		this.licensingDistributionForm = licensingDistrbutionForm;
	}
}
