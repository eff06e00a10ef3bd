/*
 * Deletes a CSS entry through GenericDeleteAction, with parameters bound into the CSSForm from
 * getModel. execute then puts the form on the request as "cssForm" and returns the parent's
 * result.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CSSForm;
import com.opensymphony.xwork2.ModelDriven;

@SuppressWarnings(value = { "unchecked", "fallthrough" })
public class CSSDeleteAction extends GenericDeleteAction implements
		ModelDriven<CSSForm> {

	private CSSForm cssForm = new CSSForm();

	public String execute() throws Exception {
		String res = super.execute();
		getServletRequest().setAttribute("cssForm", cssForm);
		return res;
	}

	public CSSForm getModel() {
		return cssForm;
	}

	public final CSSForm getCssForm() {
		return cssForm;
	}

	public final void setCssForm(CSSForm cssForm) {
		this.cssForm = cssForm;
	}
}
