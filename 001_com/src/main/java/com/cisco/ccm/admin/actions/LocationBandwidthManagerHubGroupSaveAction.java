/*
 * Runs the inherited save handling, then places its form on the request as
 * "locationBandwidthManagerHubGroupForm" so the following page can redisplay it. getModel and the
 * bean getter return the same field, so the values the framework binds from the submitted request
 * are the ones published.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.LocationBandwidthManagerHubGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class LocationBandwidthManagerHubGroupSaveAction extends GenericSaveAction implements ModelDriven<LocationBandwidthManagerHubGroupForm>{

	private static final long serialVersionUID = 8064986046160522751L;
	/**
	 * Package-private and replaceable through the setter. execute publishes this field only after
	 * super.execute() has finished.
	 */
	LocationBandwidthManagerHubGroupForm locationBandwidthManagerHubGroupForm = new LocationBandwidthManagerHubGroupForm();
	public LocationBandwidthManagerHubGroupForm getLocationBandwidthManagerHubGroupForm() {
		return locationBandwidthManagerHubGroupForm;
	}

	public void setLocationBandwidthManagerHubGroupForm( LocationBandwidthManagerHubGroupForm locationBandwidthManagerHubGroupForm) {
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
