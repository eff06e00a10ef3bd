/*
 * Runs the inherited save handling, then places its form on the request as
 * "locationBandwidthManagerGroupForm" so the next page can redisplay it. getModel and the bean
 * getter return the same field, so the submitted values bound by the framework are the values
 * published.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.LocationBandwidthManagerGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class LocationBandWidthManagerSaveAction extends GenericSaveAction implements ModelDriven<LocationBandwidthManagerGroupForm>  {
	private static final long serialVersionUID = 1444163326505450768L;
	/**
	 * Package-private and replaceable through the setter. execute reads this field only after
	 * super.execute() finishes, so it publishes whatever instance the field holds then.
	 */
	LocationBandwidthManagerGroupForm locationBandwidthManagerGroupForm = new LocationBandwidthManagerGroupForm();

	public LocationBandwidthManagerGroupForm getLocationBandwidthManagerGroupForm() {
		return locationBandwidthManagerGroupForm;
	}

	public void setLocationBandwidthManagerGroupForm(
			LocationBandwidthManagerGroupForm locationBandwidthManagerGroupForm) {
		this.locationBandwidthManagerGroupForm = locationBandwidthManagerGroupForm;
	}
	
	public String execute() throws Exception {
		String nextPage = super.execute();
        getServletRequest().setAttribute("locationBandwidthManagerGroupForm", locationBandwidthManagerGroupForm);
        return nextPage;
    }
	public LocationBandwidthManagerGroupForm getModel() {
		return locationBandwidthManagerGroupForm;
	}

}
