/*
 * Serves the route pattern edit page in one of two modes, chosen by whether a dialplan request
 * parameter is present. With dialplan present, it only copies the key parameter into the form's
 * fkdialplan and skips the inherited edit flow. Without it, the inherited flow runs and supplies
 * the result key. In both modes the form is then put on the request as routePattern2Form.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RoutePattern2Form;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RoutePattern2EditAction extends GenericEditAction implements
		ModelDriven<RoutePattern2Form> {

	/**
	 * UID for Serializable.
	 */
	private static final long serialVersionUID = -8706766913322365996L;

	/**
	 * Used for logging messages.
	 */
	private static final Log LOG = LogFactory
			.getLog(RoutePattern2EditAction.class);

	/**
	 * Form used to edit the route pattern.
	 */
	private RoutePattern2Form routePattern2Form = new RoutePattern2Form();

	@Override
	public String execute() throws Exception {
		// getModel returns this same field, so the assignment keeps the reference it already
		// holds.
		routePattern2Form = getModel();
		final HttpServletRequest request = getServletRequest();
		String key = "success";

		try {
			String key1 = request.getParameter("key");
			String dialplan = request.getParameter("dialplan");
			// Only the presence of dialplan matters, not its value. On this path the result stays
			// success.
			if (dialplan != null) {
				LOG.debug("iffffffffffffff");
				routePattern2Form.setFkdialplan(key1);
			} else {
				LOG
						.debug("elseeeeeeeeeeeeee");

				key = super.execute();
			}
		}

		catch (Exception e) {
			// Failures are logged and rethrown, so the form attribute below is never set after an
			// error.
			LOG.error("Error found " + e);
			throw e;
		}

		request.setAttribute("routePattern2Form", routePattern2Form);
		return key;
	}

	public RoutePattern2Form getRoutePattern2Form() {
		return routePattern2Form;
	}

	public void setRoutePattern2Form(RoutePattern2Form routePattern2Form) {
		this.routePattern2Form = routePattern2Form;
	}

	@Override
	public RoutePattern2Form getModel() {
		return routePattern2Form;
	}
}
