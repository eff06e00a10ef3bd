/*
 * Runs the inherited edit handling, then places its form on the request as
 * "locationBandwidthManagerGroupForm" so the view can show it. getModel and the bean getter return
 * the same field, so the values the framework binds are the values the page reads.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.LocationBandwidthManagerGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class LocationBandWidthManagerEditAction extends GenericEditAction implements ModelDriven<LocationBandwidthManagerGroupForm>  {
	private static final long serialVersionUID = 6383104023337817293L;
	/**
	 * Package-private and replaceable through the setter. The attribute is set from this field
	 * only after super.execute() has finished, so the page sees the instance held at that point.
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
