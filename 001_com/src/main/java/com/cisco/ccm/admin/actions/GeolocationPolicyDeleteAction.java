/*
 * Deletes a geolocation policy through the generic delete flow, then exposes the bound form to the
 * page under "geolocationpolicyForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GeolocationPolicyForm;
import com.opensymphony.xwork2.ModelDriven;

public class GeolocationPolicyDeleteAction extends GenericDeleteAction implements ModelDriven<GeolocationPolicyForm> {
	
	/**
	 * Created eagerly, so getModel never returns null unless the setter replaces it.
	 */
	private GeolocationPolicyForm geolocationpolicyForm = new GeolocationPolicyForm();
	
	public String execute() throws Exception {
		String result = super.execute();
		// Set after super.execute, so the attribute holds the form as the delete left it.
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
