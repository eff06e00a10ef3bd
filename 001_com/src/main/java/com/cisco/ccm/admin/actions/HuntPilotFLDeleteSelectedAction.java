package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Carry out the functionality for Deleting the selected record(s) in the find
 * list.
 * 
 */
public class HuntPilotFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

	/**
	 * Hunt Pilot Find List Form.
	 */
	private GenericFindListForm huntPilotFindListForm = new GenericFindListForm();

	/**
	 * Redirects to GenericFLDeleteSelectedAction with input stream as
	 * huntPilotFindListForm.
	 * 
	 * @return String returned by GenericFLDeleteSelectedAction.execute method
	 * @throws Exception
	 *             if error occurs
	 */
	public String execute() throws Exception {
		String ret = super.execute();
		getServletRequest().setAttribute("huntPilotFindListForm", huntPilotFindListForm);
		return ret;
	}

	/**
	 * @return huntPilotFindListForm Model.
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	public GenericFindListForm getModel() {
		return huntPilotFindListForm;
	}

	/**
	 * @return the huntPilotFindListForm
	 */
	public final GenericFindListForm getHuntPilotFindListForm() {
		return huntPilotFindListForm;
	}

	/**
	 * @param huntPilotFindListForm
	 *            the huntPilotFindListForm to set
	 */
	public final void setHuntPilotFindListForm(GenericFindListForm huntPilotFindListForm) {
		this.huntPilotFindListForm = huntPilotFindListForm;
	}

}
