/*
 * Runs the inherited delete handling, then places its form on the request as "locationForm" for
 * the resulting page. getModel returns that same field, so the request parameters the framework
 * binds and the published attribute are one object.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.LocationForm;
import com.opensymphony.xwork2.ModelDriven;

public class LocationDeleteAction  extends GenericDeleteAction implements ModelDriven<LocationForm> {

	private static final long serialVersionUID = 3551175139747508346L;
	LocationForm locationForm = new LocationForm();
	
	public LocationForm getLocationForm() {
		return locationForm;
	}

	public void setLocationForm(LocationForm locationForm) {
		this.locationForm = locationForm;
	}
	
	public String execute() throws Exception {
		String nextPage = super.execute();
        getServletRequest().setAttribute("locationForm", locationForm);
        return nextPage;
    }

	public LocationForm getModel() {
		return locationForm;
	}
}
