/*
 * Runs the inherited edit handling, then copies the "setToken" request parameter into a request
 * attribute and publishes the form as "locationBandwidthManagerHubGroupForm". getModel and the
 * bean getter return the same field, so the framework's bound values and the page's form are one
 * instance.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.LocationBandwidthManagerHubGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class LocationBandwidthManagerHubGroupEditAction extends GenericEditAction implements ModelDriven<LocationBandwidthManagerHubGroupForm>{

	private static final long serialVersionUID = -1160467464018060893L;
	private LocationBandwidthManagerHubGroupForm locationBandwidthManagerHubGroupForm = new LocationBandwidthManagerHubGroupForm();
	
	public String execute() throws Exception {
		String nextPage = super.execute();
		// When the request has no "setToken" parameter, getParameter yields null, and setting a
		// null attribute removes any existing "setToken" attribute instead of storing a value.
		getServletRequest().setAttribute("setToken", getServletRequest().getParameter("setToken"));
        // Set after super.execute(), so the page sees the form as the inherited edit logic left
        // it.
        getServletRequest().setAttribute("locationBandwidthManagerHubGroupForm", locationBandwidthManagerHubGroupForm);
        return nextPage;
    }
	
	public LocationBandwidthManagerHubGroupForm getModel() {
		return locationBandwidthManagerHubGroupForm;
	}

	public final LocationBandwidthManagerHubGroupForm getLocationBandwidthManagerHubGroupForm() {
		return locationBandwidthManagerHubGroupForm;
	}

	public final void setLocationBandwidthManagerHubGroupForm(LocationBandwidthManagerHubGroupForm locationBandwidthManagerHubGroupForm) {
		this.locationBandwidthManagerHubGroupForm = locationBandwidthManagerHubGroupForm;
	}	
}
