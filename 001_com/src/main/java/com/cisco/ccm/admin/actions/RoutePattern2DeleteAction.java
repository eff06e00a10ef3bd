/*
 * Runs the inherited delete flow for a route pattern and exposes the form on the request as
 * routePattern2Form once that flow returns. getModel hands the framework the same form, so request
 * parameters land in it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RoutePattern2Form;
import com.opensymphony.xwork2.ModelDriven;

public class RoutePattern2DeleteAction extends GenericDeleteAction implements
		ModelDriven<RoutePattern2Form> {

	/**
	 * Form used for deleting the route pattern.
	 */
	private RoutePattern2Form routePattern2Form = new RoutePattern2Form();

	@Override
	public String execute() throws Exception {

		// The parent's key decides the next view and is passed on as is. An exception here skips
		// the attribute.
		String key = super.execute();
		this.getServletRequest().setAttribute("routePattern2Form",
				routePattern2Form);
		return key;
	}

	@Override
	public RoutePattern2Form getModel() {
		return routePattern2Form;
	}

	/**
	 * @return the routePattern2Form
	 */
	public final RoutePattern2Form getRoutePattern2Form() {
		return routePattern2Form;
	}

	/**
	 * @param routePattern2Form
	 *            the routePattern2Form to set
	 */
	public final void setRoutePattern2Form(RoutePattern2Form routePattern2Form) {
		this.routePattern2Form = routePattern2Form;
	}

}
