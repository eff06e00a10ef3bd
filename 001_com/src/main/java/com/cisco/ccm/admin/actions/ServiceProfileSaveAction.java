/*
 * Runs the inherited save for a service profile, then stores the profile form in the request as
 * "serviceProfileForm". Because the same instance is the ModelDriven model, the page shows the
 * submitted values plus anything the parent set on the form, even when the result is not success.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ServiceProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class ServiceProfileSaveAction extends GenericSaveAction
        implements ModelDriven<ServiceProfileForm> {

    // ~ Member variables /////////////////////////////////////////////////////

    // Form Name
    private ServiceProfileForm serviceProfileForm = new ServiceProfileForm();

    // ~ Methods //////////////////////////////////////////////////////////////

    @Override
    public String execute() throws Exception {
        // The outcome comes from the parent and is returned unmodified.
        String result = super.execute();
        
        getServletRequest().setAttribute("serviceProfileForm", serviceProfileForm);
        
        return result;
    }
 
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
