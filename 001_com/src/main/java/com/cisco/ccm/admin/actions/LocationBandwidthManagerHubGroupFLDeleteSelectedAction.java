/*
 * Runs the inherited delete-selected handling for a find-list page, then publishes its
 * GenericFindListForm under "locationBandwidthManagerGroupFindListForm". That is the same
 * attribute name the LocationBandWidthManagerFLDeleteSelectedAction uses, not the hub-group
 * find-list name. getModel returns the same form instance.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class LocationBandwidthManagerHubGroupFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>{

	private static final long serialVersionUID = 4762218125186141088L;
	/**
	 * Package-private and replaceable through the setter. The published attribute reflects
	 * whatever this field holds after super.execute() returns.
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
