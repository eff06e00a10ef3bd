/*
 * Wraps the inherited edit handling for a service profile. The parent's execute runs first, then
 * the same form object that serves as the ModelDriven model is stored in the request as
 * "serviceProfileForm" for the page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ServiceProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class ServiceProfileEditAction extends GenericEditAction
        implements ModelDriven<ServiceProfileForm> {

    // ~ Member variables /////////////////////////////////////////////////////

    // Form Name
    private ServiceProfileForm serviceProfileForm = new ServiceProfileForm();

    // ~ Methods //////////////////////////////////////////////////////////////

    @Override
    public String execute() throws Exception {
        String result = super.execute();
        
        // Set after the parent returns, whatever result it gave, so the view sees the form as the
        // parent left it.
        getServletRequest().setAttribute("serviceProfileForm", serviceProfileForm);
        
        return result;
    }
 
    /**
     * Returning the field itself means parameters bound by the framework land in the object that
     * execute later places in the request.
     */
    public ServiceProfileForm getModel() {
        return serviceProfileForm;
    }
    
    /**
     * @return Returns the serviceProfileForm.
     */
    public final ServiceProfileForm getServiceProfileForm() {
        return serviceProfileForm;
    }

    /**
     * @param serviceProfileForm The serviceProfileForm to set.
     */
    public final void setServiceProfileForm(ServiceProfileForm serviceProfileForm) {
        this.serviceProfileForm = serviceProfileForm;
    }
}
