/*
 * Runs the inherited delete-selected action for the physical location find list, then places the
 * model form on the request as "physicallocationFindListForm" and returns the parent's result
 * code. The find list action publishes its form under the same key.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class PhysicalLocationFilterDeleteAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

	/**
     * @serial
     */
    private static final long serialVersionUID = 4628925326352922660L;

    private GenericFindListForm physicallocationFindListForm = new GenericFindListForm();
    
    public String execute() throws Exception
    {
        // If the parent throws, the form is not published and the exception propagates.
        String returnCode = super.execute();
        getServletRequest().setAttribute("physicallocationFindListForm", this.physicallocationFindListForm);
        return returnCode;
    }
    
    /**
     * Getter method for property physicallocationFindListForm.
     * 
     * @return  Returns the physicallocationFindListForm.
     */
    public final GenericFindListForm getPhysicallocationFindListForm()
    {
        return physicallocationFindListForm;
    }
    
    /**
     * Setter method for property physicallocationFindListForm.
     * 
     * @param physicallocationFindListForm The physicallocationFindListForm to set.
     */
    public final void setPhysicallocationFindListForm(final GenericFindListForm physicallocationFindListForm)
    {
        this.physicallocationFindListForm = physicallocationFindListForm;
    }
    
    public GenericFindListForm getModel()
    {
        return physicallocationFindListForm;
    }
    
	
}
