package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HuntListDetailForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * This class to carry out the functionality for displaying the huntlist-detail
 * record.
 * 
 */
public class HuntListDetailEditAction extends GenericEditAction implements ModelDriven<HuntListDetailForm>{
	
	/**
	 * Huntlist Detail Form.
	 */
	private HuntListDetailForm huntListDetailForm = new HuntListDetailForm();
	

	/**
	 * Redirects to GenericEditAction with input stream as huntListDetailForm.
	 * 
	 * @return String returned by GenericEditAction.execute method
	 * @throws Exception
	 *             if error occurs
	 */
	public String execute() throws Exception {

		// The parent loads the record, including multi-row keys, into the bound form.
		String ret = super.execute(); //itll handle query for mutli-row key
		// The page reads the form under this attribute name.
		getServletRequest().setAttribute("huntListDetailForm", huntListDetailForm);
        return ret;
    }
	
	/**
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 * @return huntListDetailForm Model.
	 */
	public HuntListDetailForm getModel() {
		// Request parameters are bound onto this instance before execute.
		return huntListDetailForm;
	}

	/**
	 * @return the huntListDetailForm
	 */
	public final HuntListDetailForm getHuntListDetailForm() {
		return huntListDetailForm;
	}

	/**
	 * @param huntListDetailForm the huntListDetailForm to set
	 */
	public final void setHuntListDetailForm(HuntListDetailForm huntListDetailForm) {
		this.huntListDetailForm = huntListDetailForm;
	}

	
}
