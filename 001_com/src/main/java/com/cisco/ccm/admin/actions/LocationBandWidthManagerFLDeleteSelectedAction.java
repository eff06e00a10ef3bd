/*
 * Runs the inherited delete-selected handling for a find-list page, then publishes its
 * GenericFindListForm as "locationBandwidthManagerGroupFindListForm". getModel returns that same
 * form, so the selection bound from the request and the object shown on the next page are one
 * instance.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class LocationBandWidthManagerFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>{
	private static final long serialVersionUID = 181929931077189048L;
	/**
	 * Package-private, so classes in this package can read or replace it directly. execute
	 * publishes whatever this field holds after super.execute() returns.
	 */
	GenericFindListForm locationBandwidthManagerGroupFindListForm = new GenericFindListForm();
		
    public GenericFindListForm getLocationBandwidthManagerGroupFindListForm() {
		return locationBandwidthManagerGroupFindListForm;
	}

	public void setLocationBandwidthManagerGroupFindListForm(
			GenericFindListForm locationBandwidthManagerGroupFindListForm) {
		this.locationBandwidthManagerGroupFindListForm = locationBandwidthManagerGroupFindListForm;
	}
	
	public String execute() throws Exception {
		String nextPage = super.execute();
        getServletRequest().setAttribute("locationBandwidthManagerGroupFindListForm", locationBandwidthManagerGroupFindListForm);
        return nextPage;
    }

	public GenericFindListForm getModel() {
		return locationBandwidthManagerGroupFindListForm;
	}

}
