/*
 * Hands saving a phone service to the inherited save action, then exposes its model form, the
 * object getModel returns, to the view as "phoneServicesForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PhoneServicesForm;
import com.opensymphony.xwork2.ModelDriven;

public class PhoneServicesSaveAction extends GenericSaveAction implements ModelDriven<PhoneServicesForm>
{
    /**
     * @serial
     */
    private PhoneServicesForm phoneServicesForm = new PhoneServicesForm();
    
    public String execute() throws Exception
    {
        // The parent's result code is returned as is. An exception from the parent propagates and
        // skips the request attribute.
        String returnCode = super.execute();
        getServletRequest().setAttribute("phoneServicesForm", phoneServicesForm);
        return returnCode;
    }
    
    public PhoneServicesForm getModel()
    {
        return phoneServicesForm;
    }
    
    /**
     * Getter method for property phoneServicesForm.
     * 
     * @return Returns the phoneServicesForm.
     */
    public final PhoneServicesForm getPhoneServicesForm()
    {
        return phoneServicesForm;
    }
    
    /**
     * Setter method for property phoneServicesForm.
     * 
     * @param phoneServicesForm The phoneServicesForm to set.
     */
    public final void setPhoneServicesForm(PhoneServicesForm phoneServicesForm)
    {
        this.phoneServicesForm = phoneServicesForm;
    }
    
}
