package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HuntListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * This class to carry out the functionality for deleting a huntlist record.
 * 
 */
public class HuntListDeleteAction extends GenericDeleteAction implements ModelDriven <HuntListForm> {
	
	
	/**
	 * Huntlist Form.
	 */
	private HuntListForm huntListForm = new HuntListForm();
	
	/**
	 * Redirects to GenericDeleteAction with input stream as huntListForm.
	 * 
	 * @return String returned by GenericDeleteAction.execute method
	 * @throws Exception
	 *             if error occurs
	 */
	public String execute() throws Exception {

		// The delete happens in the parent; the form is exposed on every outcome.
		String ret = super.execute();	
		// The page looks the form up under this attribute name.
		getServletRequest().setAttribute("huntListForm", huntListForm);
        return ret;
    }
	
    /* (non-Javadoc)
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
   public HuntListForm getModel() {
        // Request parameters are bound onto this instance.
        return huntListForm;
    }

/**
 * @return the huntListForm
 */
public final HuntListForm getHuntListForm() {
	return huntListForm;
}

/**
 * @param huntListForm the huntListForm to set
 */
public final void setHuntListForm(HuntListForm huntListForm) {
	this.huntListForm = huntListForm;
}
	
}
