/*
 * Runs the inherited delete-selected flow of the route list find-list page and then stores its
 * find-list form on the request as routeListTwoFindListForm. getModel returns that same instance,
 * so parameter binding by the framework and the redrawn page both work on one object.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class RouteListTwoFLDeleteSelectedAction extends
		GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

	/**
	 * Form bean for the Find List page.
	 */
	private GenericFindListForm routeListTwoFindListForm = new GenericFindListForm();

	@Override
	public String execute() throws Exception {
		// Only a normal return from the parent reaches the attribute line, and its key is returned
		// as given. An exception skips publishing the form.
		String key = super.execute();
		this.getServletRequest().setAttribute("routeListTwoFindListForm",
				routeListTwoFindListForm);
		return key;
	}

	@Override
	public GenericFindListForm getModel() {
		return routeListTwoFindListForm;
	}

	/**
	 * @return the routeListTwoFindListForm
	 */
	public final GenericFindListForm getRouteListTwoFindListForm() {
		return routeListTwoFindListForm;
	}

	/**
	 * @param routeListTwoFindListForm
	 *            the routeListTwoFindListForm to set
	 */
	public final void setRouteListTwoFindListForm(
			GenericFindListForm routeListTwoFindListForm) {
		this.routeListTwoFindListForm = routeListTwoFindListForm;
	}
}
