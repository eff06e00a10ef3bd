/*
 * Runs the inherited delete-selected action for a phone services find list, then puts its model
 * form on the request as "phoneServicesFindListForm" and returns the parent's result code
 * unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class PhoneServicesFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {
	
	/**
     * @serial
     */
    private GenericFindListForm phoneServicesFindListForm = new GenericFindListForm();
    
    public String execute() throws Exception
    {
        // The parent runs first, so the form is published in whatever state the deletion leaves
        // it. If the parent throws, the attribute is never set.
        String returnCode = super.execute();
        getServletRequest().setAttribute("phoneServicesFindListForm", this.phoneServicesFindListForm);
        return returnCode;
    }
    
    public GenericFindListForm getModel()
    {
        return phoneServicesFindListForm;
    }
    
    
    
    /**
     * Getter method for property phoneServicesFindListForm.
     * 
     * @return  Returns the phoneServicesFindListForm.
     */
    public final GenericFindListForm getPhoneServicesFindListForm()
    {
        return phoneServicesFindListForm;
    }
    
    /**
     * Setter method for property phoneServicesFindListForm.
     * 
     * @param phoneServicesFindListForm The phoneServicesFindListForm to set.
     */
    public final void setPhoneServicesFindListForm(final GenericFindListForm phoneServicesFindListForm)
    {
        this.phoneServicesFindListForm = phoneServicesFindListForm;
    }
    
}
