package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * This class to cary out the functionality for delete the selected record(s) in
 * a Find List.
 * 
 * 
 */
public class HuntListFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven <GenericFindListForm>{

	/**
     * Huntlist Find List Form.
     */
    private GenericFindListForm huntListFindListForm	= new GenericFindListForm();  
    
    /**
	 * Redirects to GenericFLDeleteSelectedAction with input stream as
	 * huntListFindListForm.
	 * 
	 * @return String returned by GenericFLDeleteSelectedAction.execute method
	 * @throws Exception
	 *             if error occurs
	 */
	public String execute() throws Exception
    {
		// The parent deletes the selected rows, then the form is exposed for the redisplayed list.
		String ret = super.execute();
        // The page reads the list form under this attribute name.
        getServletRequest().setAttribute("huntListFindListForm", huntListFindListForm);
        return ret;
    }

	/**
	 * @return huntListFindListForm Model
	 */
	public GenericFindListForm getModel() {
		// Selected row keys are bound onto this instance before execute.
		return huntListFindListForm;
	}

	/**
	 * @return the huntListFindListForm
	 */
	public final GenericFindListForm getHuntListFindListForm() {
		return huntListFindListForm;
	}

	/**
	 * @param huntListFindListForm the huntListFindListForm to set
	 */
	public final void setHuntListFindListForm(
			GenericFindListForm huntListFindListForm) {
		// A replaced form is what getModel then returns.
		this.huntListFindListForm = huntListFindListForm;
	}
	
}
