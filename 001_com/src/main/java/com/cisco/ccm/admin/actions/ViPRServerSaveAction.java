/*
 * Runs the generic save action for a ViPR server, then puts the form on the request as
 * "viprserverForm". getModel returns that same form, so the ModelDriven interceptor binds
 * submitted fields into it before the parent saves.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRServerForm;
import com.opensymphony.xwork2.ModelDriven;

public class ViPRServerSaveAction extends GenericSaveAction implements ModelDriven<ViPRServerForm> {
    private ViPRServerForm viprserverForm = new ViPRServerForm();


    @Override
    public String execute() throws Exception {
        String retVal;
        retVal = super.execute();
        // Set after the save returns, so the view sees the form as the save left it.
        getServletRequest().setAttribute("viprserverForm", viprserverForm);
        return retVal;
    }
    @Override
    public ViPRServerForm getModel() {
        return viprserverForm;
    }
    public final ViPRServerForm getViprserverForm() {
        return viprserverForm;
    }
    public final void setViprserverForm(ViPRServerForm form) {
        viprserverForm = form;
    }


}
