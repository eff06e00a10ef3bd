/*
 * Runs the generic save action for a ViPR service, then puts the form on the request as
 * "viprserviceForm". getModel returns that same form, so the ModelDriven interceptor binds
 * submitted fields into it before the parent saves.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRServiceForm;
import com.opensymphony.xwork2.ModelDriven;

public class ViPRServiceSaveAction extends GenericSaveAction implements ModelDriven<ViPRServiceForm> {
    private ViPRServiceForm viprserviceForm = new ViPRServiceForm();


    @Override
    public String execute() throws Exception {
        String retVal;
        retVal = super.execute();
        // Set after the save returns, so the view sees the form as the save left it.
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
