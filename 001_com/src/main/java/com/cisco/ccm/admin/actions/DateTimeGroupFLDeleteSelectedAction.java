/*
 * Deletes the date/time groups selected on a find-list page through the inherited bulk-delete
 * flow. It then places the list form on the request under the name datetimeGroupFindListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class DateTimeGroupFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>{

	private static final long serialVersionUID = 4042694675924752173L;
	
	/**
	 * This is a plain GenericFindListForm rather than a type-specific subclass. getModel hands it
	 * to Struts 2 for parameter binding, and the setter swaps it.
	 */
	private GenericFindListForm datetimeGroupFindListForm = new GenericFindListForm();
	
	
	public DateTimeGroupFLDeleteSelectedAction() {
		super();
	}

	public String execute() throws Exception {
		String result = super.execute();
		this.getServletRequest().setAttribute("datetimeGroupFindListForm", datetimeGroupFindListForm);
		return result;
	}

  
	public GenericFindListForm getModel() {
		return datetimeGroupFindListForm;
	}

	public final GenericFindListForm getDatetimeGroupFindListForm() {
		return datetimeGroupFindListForm;
	}

	public final void setDatetimeGroupFindListForm(GenericFindListForm datetimeGroupFindListForm) {
		this.datetimeGroupFindListForm = datetimeGroupFindListForm;
	}

}
