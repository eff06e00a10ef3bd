package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HuntListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * 
 * This class carry the necassary functionality to display the details of Hunt
 * List.
 * 
 */
public class HuntListEditAction extends GenericEditAction implements ModelDriven<HuntListForm> {

	/**
	 * Huntlist Form.
	 */
	private HuntListForm huntListForm = new HuntListForm();
	
	/**
	 * Redirects to GenericEditAction with input stream as huntListForm.
	 * 
	 * @return String returned by GenericEditAction.execute method
	 * @throws Exception
	 *             if error occurs
	 */
	public String execute() throws Exception {

		// The parent loads the record into the bound form first.
		String ret = super.execute();
		// The attribute name must match what the page reads.
		getServletRequest().setAttribute("huntListForm", huntListForm);

		return ret;
	}
		
    /* (non-Javadoc)
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
   public HuntListForm getModel() {
        // The framework binds parameters onto this instance.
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
