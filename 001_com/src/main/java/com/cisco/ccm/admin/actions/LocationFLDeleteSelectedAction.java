/*
 * Deletes the location rows chosen on the find list through the inherited delete logic. It then
 * publishes the ModelDriven form as the locationFindListForm request attribute so the result page
 * can render it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.LocationFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class LocationFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<LocationFindListForm> {

    private static final long serialVersionUID = 1378230376692301089L;
    LocationFindListForm locationFindListForm = new LocationFindListForm();

  
public LocationFindListForm getLocationFindListForm() {
    return locationFindListForm;
  }

  
public void setLocationFindListForm(LocationFindListForm locationFindListForm) {
    this.locationFindListForm = locationFindListForm;
  }

  
@Override
public String execute() throws Exception {

	String result = super.execute();
	// Set after the inherited execute, so the page sees the form as the delete left it.
	getServletRequest().setAttribute("locationFindListForm", locationFindListForm);
    return result;
}

  
@Override
public LocationFindListForm getModel() {
    return locationFindListForm;
  }
}
