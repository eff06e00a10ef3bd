/*
 * Deletes selected rows from an IVR find list. The parent's flow runs first, then the list form is
 * stored as request attribute "ivrFindListForm". getModel returns that same object, so bound
 * parameters and the published form are one instance.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.IvrFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class IvrFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<IvrFindListForm>{

	private static final long serialVersionUID = -3064034995287985706L;
	
	/**
	 * Package-private field shared by the getter, getModel and execute; the setter swaps it for
	 * all three.
	 */
	IvrFindListForm ivrFindListForm = new IvrFindListForm();

	public IvrFindListForm getIvrFindListForm() {
		return ivrFindListForm;
	}

	public void setIvrFindListForm(IvrFindListForm ivrFindListForm) {
		this.ivrFindListForm = ivrFindListForm;
	}

	@Override
	public String execute() throws Exception {
		String result=super.execute();
		getServletRequest().setAttribute("ivrFindListForm", ivrFindListForm);
		return result;
	}

	/* (non-Javadoc)
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	public IvrFindListForm getModel() {
		return ivrFindListForm;
	}
	
}
