/*
 * Runs the inherited delete handling, then places its form on the request as
 * "locationBandwidthManagerHubGroupForm" for the resulting page. getModel and the bean getter
 * return the same field, so the parameters the framework binds and the published attribute refer
 * to one object.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.LocationBandwidthManagerHubGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class LocationBandwidthManagerHubGroupDeleteAction extends GenericDeleteAction implements ModelDriven<LocationBandwidthManagerHubGroupForm> {

	private static final long serialVersionUID = 8809949060167610809L;
	/**
	 * Package-private, so classes in this package can read or replace it directly. execute
	 * publishes whatever this field holds once super.execute() has returned.
	 */
	LocationBandwidthManagerHubGroupForm locationBandwidthManagerHubGroupForm = new LocationBandwidthManagerHubGroupForm();

	public LocationBandwidthManagerHubGroupForm getLocationBandwidthManagerHubGroupForm() {
		return locationBandwidthManagerHubGroupForm;
	}

	public void setLocationBandwidthManagerHubGroupForm(LocationBandwidthManagerHubGroupForm locationBandwidthManagerHubGroupForm) {
		this.locationBandwidthManagerHubGroupForm = locationBandwidthManagerHubGroupForm;
	}
	
	public String execute() throws Exception {
		String nextPage = super.execute();
        getServletRequest().setAttribute("locationBandwidthManagerHubGroupForm", locationBandwidthManagerHubGroupForm);
        return nextPage;
    }

	public LocationBandwidthManagerHubGroupForm getModel() {
		return locationBandwidthManagerHubGroupForm;
	}
}
