/*
 * Runs the inherited delete handling for a service profile and then exposes the profile form to
 * the page. The single form instance is both the ModelDriven model and the request attribute, so
 * the values bound from the request and any changes the parent makes are what the view renders.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ServiceProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class ServiceProfileDeleteAction extends GenericDeleteAction
        implements ModelDriven<ServiceProfileForm> {

    // ~ Member variables /////////////////////////////////////////////////////

    // Form Name
    private ServiceProfileForm serviceProfileForm = new ServiceProfileForm();

    // ~ Methods //////////////////////////////////////////////////////////////

    @Override
    public String execute() throws Exception {
        // The parent decides the outcome; this method returns its result string unchanged after
        // adding the request attribute.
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
