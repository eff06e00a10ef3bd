package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HuntListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * 
 * This class insert and update a record of a huntlist. This method extends
 * GenericSaveAction class.
 */
public class HuntListSaveAction extends GenericSaveAction implements ModelDriven <HuntListForm> {

	/**
	 * Huntlist Form.
	 */
	private HuntListForm huntListForm = new HuntListForm();
	
	/**
	 * Redirects to GenericSaveAction with input stream as huntListForm.
	 * 
	 * @return String returned by GenericSaveAction.execute method
	 * @throws Exception
	 *             if error occurs
	 */
	public String execute() throws Exception {

		// The parent performs the insert or update before the form is exposed.
		String ret = super.execute();		
        // The page reads the form under this attribute name.
        getServletRequest().setAttribute("huntListForm", huntListForm);
        return ret;
    }

    /* (non-Javadoc)
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
   public HuntListForm getModel() {
        // Submitted fields are bound onto this instance.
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
