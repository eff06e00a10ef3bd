/*
 * Saves a location through the inherited save flow, with the ModelDriven form filled from the
 * request. It then exposes that form as the locationForm request attribute for the result page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.LocationForm;
import com.opensymphony.xwork2.ModelDriven;

public class LocationSaveAction extends GenericSaveAction implements ModelDriven<LocationForm> {

    private static final long serialVersionUID = 599002973588297764L;
    LocationForm locationForm = new LocationForm();

  
public LocationForm getLocationForm() {
    return locationForm;
  }

  
public void setLocationForm(LocationForm locationForm) {
    this.locationForm = locationForm;
  }

  
@Override
public String execute()  throws Exception {

	String result = super.execute();
	// Set after saving, so the page renders the form as the save left it.
	getServletRequest().setAttribute("locationForm", locationForm);
    return result;
}

	
@Override
public LocationForm getModel() {
	    return locationForm;
	  }
}
