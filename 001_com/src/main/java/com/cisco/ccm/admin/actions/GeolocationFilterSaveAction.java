package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GeolocationFilterForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * GeolocationFilterSaveAction is used to add and edit geolocation filters.
 */

public class GeolocationFilterSaveAction extends GenericSaveAction implements ModelDriven<GeolocationFilterForm> {

	/**
	 * The model filled from the request; whether it has a pkid decides insert or update in the
	 * parent.
	 */
	private GeolocationFilterForm geolocationfilterForm = new GeolocationFilterForm();

	/**
	 * Save action for GeolocationFilter configuration
	 * @throws Exception
	 *             if the application business logic throws an exception 
	 * @return value String specifying which forward to call
	 */
	public String execute() throws Exception {
		final String result = super.execute();
		// Set after the save so the page sees any pkid assigned by an insert.
		this.getServletRequest().setAttribute("geolocationfilterForm",this.geolocationfilterForm);

		return result;
	}

//	 used to get instance of ModelDriven<GeolocationFilterForm>
	@Override
	public GeolocationFilterForm getModel() {
		return geolocationfilterForm;
	}

	public final GeolocationFilterForm getGeolocationfilterForm() {
		return geolocationfilterForm;
	}

	public final void setGeolocationfilterForm(
			GeolocationFilterForm geolocationfilterForm) {
		this.geolocationfilterForm = geolocationfilterForm;
	}

}
