/*
 * Runs the inherited edit handling for a service URL and then makes the form available to the page
 * as "serviceUrlForm". One form instance serves as both the ModelDriven model and the request
 * attribute, so the view renders the object bound from the request as the parent left it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ServiceUrlForm;
import com.opensymphony.xwork2.ModelDriven;

public class ServiceUrlEditAction extends GenericEditAction
        implements ModelDriven<ServiceUrlForm> {

    // ~ Member variables /////////////////////////////////////////////////////

    // Form Name
    private ServiceUrlForm serviceUrlForm = new ServiceUrlForm();

    // ~ Methods //////////////////////////////////////////////////////////////

    @Override
    public String execute() throws Exception {
        String result = super.execute();
        
        // Added only after the parent finishes, so it reflects the parent's processing.
        getServletRequest().setAttribute("serviceUrlForm", serviceUrlForm);
        
        return result;
    }
 
    public ServiceUrlForm getModel() {
        return serviceUrlForm;
    }
    
    /**
     * @return Returns the serviceUrlForm.
     */
    public final ServiceUrlForm getServiceUrlForm() {
        return serviceUrlForm;
    }

    /**
     * @param serviceUrlForm The serviceUrlForm to set.
     */
    public final void setServiceUrlForm(ServiceUrlForm serviceUrlForm) {
        this.serviceUrlForm = serviceUrlForm;
    }
}
