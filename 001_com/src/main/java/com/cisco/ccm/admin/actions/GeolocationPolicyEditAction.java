/*
 * Edits a geolocation policy through the generic edit flow. The same form instance serves as the
 * framework model and, after execution, as the "geolocationpolicyForm" request attribute.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GeolocationPolicyForm;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GeolocationPolicyEditAction extends GenericEditAction implements ModelDriven<GeolocationPolicyForm> {
    
	private static final Log LOG = LogFactory
    .getLog(GeolocationPolicyEditAction.class);
	
	/**
	 * Created eagerly, so the model exists before request values are bound to it.
	 */
	private GeolocationPolicyForm geolocationpolicyForm = new GeolocationPolicyForm();
	
	public String execute() throws Exception {
		String result = super.execute();
		// Runs after super.execute, so the page gets the form as the edit flow left it.
		this.getServletRequest().setAttribute("geolocationpolicyForm",this.geolocationpolicyForm);
		return result;
	}

	@Override
	public GeolocationPolicyForm getModel() {
		return this.geolocationpolicyForm;
	}
	
	public final GeolocationPolicyForm getGeolocationpolicyForm() {
		return this.geolocationpolicyForm;
	}

	public final void setGeolocationpolicyForm(
			GeolocationPolicyForm _geolocationpolicyForm) {
		this.geolocationpolicyForm = _geolocationpolicyForm;
	}
	
}
