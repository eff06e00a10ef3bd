/*
 * Runs the inherited edit flow for a route list and then puts this action's form on the request as
 * routeListTwoForm for the view. getModel returns the same form, so the framework binds request
 * parameters into that one object.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RouteListTwoForm;
import com.opensymphony.xwork2.ModelDriven;

public class RouteListTwoEditAction extends GenericEditAction implements
		ModelDriven<RouteListTwoForm> {

	/**
	 * Form used for editing the route list.
	 */
	private RouteListTwoForm routeListTwoForm = new RouteListTwoForm();

	@Override
	public String execute() throws Exception {

		// The parent flow runs first, and its result key is passed back unchanged. If the parent
		// flow throws, the form is never published.
		String key = super.execute();
		this.getServletRequest().setAttribute("routeListTwoForm",
				routeListTwoForm);
		return key;

	}

	@Override
	public RouteListTwoForm getModel() {
		return routeListTwoForm;
	}

	/**
	 * @return the routeListTwoForm
	 */
	public final RouteListTwoForm getRouteListTwoForm() {
		return routeListTwoForm;
	}

	/**
	 * @param routeListTwoForm
	 *            the routeListTwoForm to set
	 */
	public final void setRouteListTwoForm(RouteListTwoForm routeListTwoForm) {
		this.routeListTwoForm = routeListTwoForm;
	}

}
