/*
 * Delete action for an IVR form. execute runs the parent's delete flow and then stores the form as
 * request attribute "ivrForm", but only when the parent returns without throwing.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.IvrForm;
import com.opensymphony.xwork2.ModelDriven;

public class IvrDeleteAction extends GenericDeleteAction implements ModelDriven<IvrForm>{

	private static final long serialVersionUID = 9067960651705265667L;

	/**
	 * Package-private; the same object getModel hands to ModelDriven binding.
	 */
	IvrForm ivrForm = new IvrForm();

	public IvrForm getIvrForm() {
		return ivrForm;
	}

	public void setIvrForm(IvrForm ivrForm) {
		this.ivrForm = ivrForm;
	}

	@Override
	public String execute() throws Exception {
		String result=super.execute();
		getServletRequest().setAttribute("ivrForm", ivrForm);
		return result;
	}

	/* (non-Javadoc)
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	public IvrForm getModel() {
		return ivrForm;
	}
	
}
