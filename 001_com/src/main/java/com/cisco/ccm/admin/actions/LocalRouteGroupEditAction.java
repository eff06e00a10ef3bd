/*
 * Runs the inherited edit handling, then puts its form on the request as "localRouteGroupForm" for
 * the view. Because the class is ModelDriven, getModel returns this same instance, so the
 * framework binds request parameters into the object that is later published on the request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.LocalRouteGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class LocalRouteGroupEditAction extends GenericEditAction implements ModelDriven<LocalRouteGroupForm>{
	
	private LocalRouteGroupForm localRouteGroupForm = new LocalRouteGroupForm();

    private static final long serialVersionUID = 6315734533070907018L;

    public String execute() throws Exception {
        String nextPage = super.execute();
        getServletRequest().setAttribute("localRouteGroupForm", localRouteGroupForm);
        return nextPage;
    }

	public final LocalRouteGroupForm getLocalRouteGroupForm() {
		return localRouteGroupForm;
	}

	public final void setLocalRouteGroupForm(LocalRouteGroupForm localRouteGroupForm) {
		this.localRouteGroupForm = localRouteGroupForm;
	}

	public LocalRouteGroupForm getModel() {
		return localRouteGroupForm;
	}	
}
