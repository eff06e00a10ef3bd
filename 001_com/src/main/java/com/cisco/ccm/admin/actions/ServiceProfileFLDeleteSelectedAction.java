/*
 * Runs the inherited delete-selected behaviour for the service profile list and then puts the
 * find-list form in the request under "serviceProfileFindListForm". The form is the ModelDriven
 * model, so the selections bound from the request and the attribute the list page reads are one
 * object.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ServiceProfileFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class ServiceProfileFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
        implements ModelDriven<ServiceProfileFindListForm> {

    // ~ Member variables /////////////////////////////////////////////////////

    // Form Name
    private ServiceProfileFindListForm serviceProfileFindListForm =
        new ServiceProfileFindListForm();

    // ~ Methods //////////////////////////////////////////////////////////////

    @Override
    public String execute() throws Exception {
        String result = super.execute();
        
        // Placed after super.execute() so the page receives the form in the state the parent left
        // it, on success and on failure alike.
        getServletRequest().setAttribute(
            "serviceProfileFindListForm", serviceProfileFindListForm);
        
        return result;
    }
 
    /**
     * The framework binds incoming request parameters onto the instance returned here.
     */
    public ServiceProfileFindListForm getModel() {
        return serviceProfileFindListForm;
    }
    
    /**
     * @return Returns the serviceProfileFindListForm.
     */
    public final ServiceProfileFindListForm getServiceProfileFindListForm() {
        return serviceProfileFindListForm;
    }

    /**
     * @param serviceProfileFindListForm The serviceProfileFindListForm to
     * set.
     */
    public final void setServiceProfileFindListForm(
        ServiceProfileFindListForm serviceProfileFindListForm) {
        this.serviceProfileFindListForm = serviceProfileFindListForm;
    }
}
