/*
 * Runs the inherited delete-selected flow for the route pattern find-list page, then stores the
 * form on the request as routePattern2FindListForm so the redrawn list can read it. getModel
 * returns that instance, so framework parameter binding fills the same object.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class RoutePattern2FLDeleteSelectedAction extends
		GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

	/**
	 * Form bean for the Find List page.
	 */
	private GenericFindListForm routePattern2FindListForm = new GenericFindListForm();

	@Override
	public String execute() throws Exception {
		// An exception from the parent skips publishing the form. A normal key is returned
		// unchanged.
		String key = super.execute();
		this.getServletRequest().setAttribute("routePattern2FindListForm",
				routePattern2FindListForm);
		return key;
	}

	@Override
	public GenericFindListForm getModel() {
		return routePattern2FindListForm;
	}

	/**
	 * @return the routePattern2FindListForm
	 */
	public final GenericFindListForm getRoutePattern2FindListForm() {
		return routePattern2FindListForm;
	}

	/**
	 * @param routePattern2FindListForm
	 *            the routePattern2FindListForm to set
	 */
	public final void setRoutePattern2FindListForm(
			GenericFindListForm routePattern2FindListForm) {
		this.routePattern2FindListForm = routePattern2FindListForm;
	}

}
