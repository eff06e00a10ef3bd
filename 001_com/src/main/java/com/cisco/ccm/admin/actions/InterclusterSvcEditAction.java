/*
 * Backs the intercluster service edit page. Request parameters bind to the form through
 * ModelDriven, the base edit action runs, and then the form and two values read from it are
 * exposed on the request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.InterclusterSvcForm;
import com.opensymphony.xwork2.ModelDriven;

public class InterclusterSvcEditAction extends GenericEditAction implements
		ModelDriven<InterclusterSvcForm> {

	private InterclusterSvcForm interclusterSvcForm = new InterclusterSvcForm();

	public InterclusterSvcEditAction() {
	}

	@Override
	public String execute() throws Exception {
		String result = super.execute();
		this.getServletRequest().setAttribute("interclusterSvcForm", interclusterSvcForm);
		// These are read after super.execute, so they reflect the form as the base action left it;
		// the base result is returned unchanged.
		this.getServletRequest().setAttribute("vsXMLString" , interclusterSvcForm.getVsXMLString());
		this.getServletRequest().setAttribute("vsCheck" , interclusterSvcForm.getVsCheck());
		return result;
	}

	/**
	 * @return the interclusterSvcForm
	 */
	public InterclusterSvcForm getInterclusterSvcForm() {
		return interclusterSvcForm;
	}

	/**
	 * @param interclusterSvcForm
	 *            the interclusterSvcForm to set
	 */
	public void setInterclusterSvcForm(InterclusterSvcForm interclusterSvcForm) {
		this.interclusterSvcForm = interclusterSvcForm;
	}

	@Override
	public InterclusterSvcForm getModel() {
		return interclusterSvcForm;
	}
}
