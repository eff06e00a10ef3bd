/*
 * Runs the inherited delete handling, then places its form on the request as
 * "locationBandwidthManagerGroupForm" for the resulting page. getModel and the bean getter return
 * the same field, so the parameters the framework binds and the published attribute are one
 * object.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.LocationBandwidthManagerGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class LocationBandWidthManagerDeleteAction extends GenericDeleteAction implements ModelDriven<LocationBandwidthManagerGroupForm>{
	private static final long serialVersionUID = 1710927186724993L;
	/**
	 * Package-private, so classes in this package can read or replace it directly. execute
	 * publishes whatever instance this field holds once super.execute() returns.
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
