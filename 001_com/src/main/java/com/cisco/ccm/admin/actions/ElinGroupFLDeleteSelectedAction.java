package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * FindListDeleteSelected action class for Elin group
 * 
 *
 */
public class ElinGroupFLDeleteSelectedAction extends
        GenericFLDeleteSelectedAction
        implements ModelDriven<GenericFindListForm> {

    /**
     * User interface form.
     */
    private GenericFindListForm elinGroupFindListForm = new GenericFindListForm();

 
    /**
     * Do the action stuff.
     * 
     * @return String name of the result. "success" indicates the operation
     *         succeed, "error" means there is a problem and an error
     *         description is available.
     * @throws Exception
     *             Model or initialization failure
     */
    @Override
    public String execute() throws Exception {
        // The list form is exposed only after super.execute() returns, whatever the result. An
        // exception leaves the request without this attribute.
        String result = super.execute();
        getServletRequest().setAttribute("elinGroupFindListForm",
                                         elinGroupFindListForm);
        return result;
    }

    /**
     * @return Returns the UI form.
     */
    @Override
    public GenericFindListForm getModel() {
    	// This is the same instance getElinGroupFindListForm() returns, so replacing it with the
    	// setter redirects binding.
    	return elinGroupFindListForm;
    }

    /**
     * @return GenericFindListForm GenericFindListForm which contains bulk of the
     *         data for this page.
     */
    public final GenericFindListForm getElinGroupFindListForm() {
    	return elinGroupFindListForm;
    }
    
    /**
     * @param elinGroupFindListForm of the GenericFindListForm
     */
    public final void setElinGroupFindListForm(final GenericFindListForm elinGroupFindListForm) {
    	this.elinGroupFindListForm = elinGroupFindListForm;
    }
}
