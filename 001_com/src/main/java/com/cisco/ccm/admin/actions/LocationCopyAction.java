/*
 * Runs the inherited copy handling, publishes its form as "locationForm", and then sets the
 * action's key to that form's pkid. getModel returns the same form, so request parameters are
 * bound into it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.LocationForm;
import com.opensymphony.xwork2.ModelDriven;

public class LocationCopyAction extends GenericCopyAction implements ModelDriven<LocationForm>{
	
	private static final long serialVersionUID = 3753341240294013075L;
	LocationForm locationForm = new LocationForm();
	
	public LocationForm getLocationForm() {
		return locationForm;
	}

	public void setLocationForm(LocationForm locationForm) {
		this.locationForm = locationForm;
	}
	public String execute() throws Exception{
        String nextPage = super.execute();
        getServletRequest().setAttribute("locationForm", locationForm);
        // Done after super.execute(), so the key is taken from the form as the inherited copy
        // logic left it.
        setKey(locationForm.getPkid());
        return nextPage;
    }
	public LocationForm getModel() {
		return locationForm;
	}
}
