/*
 * Deletes a ViPR service by running the generic delete action, then puts the form on the request
 * as "viprserviceForm". getModel returns that same form, so the ModelDriven interceptor binds
 * request parameters into it before execute runs.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRServiceForm;
import com.opensymphony.xwork2.ModelDriven;

public class ViPRServiceDeleteAction extends GenericDeleteAction implements ModelDriven<ViPRServiceForm> {
    private ViPRServiceForm viprserviceForm = new ViPRServiceForm();


    @Override
    public String execute() throws Exception {
        String retVal;
        retVal = super.execute();
        // Set after the parent returns, so the view sees the form's post-delete state.
        getServletRequest().setAttribute("viprserviceForm", viprserviceForm);
        return retVal;
    }
    @Override
    public ViPRServiceForm getModel() {
        return viprserviceForm;
    }
    public final ViPRServiceForm getViprserviceForm() {
        return viprserviceForm;
    }
    public final void setViprserviceForm(ViPRServiceForm form) {
        viprserviceForm = form;
    }


}
