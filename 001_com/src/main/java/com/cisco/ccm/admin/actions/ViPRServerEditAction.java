/*
 * Runs the generic edit action for a ViPR server, then puts the form on the request as
 * "viprserverForm". getModel returns that same form, so the ModelDriven interceptor binds request
 * parameters into it first.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRServerForm;
import com.opensymphony.xwork2.ModelDriven;

public class ViPRServerEditAction extends GenericEditAction implements ModelDriven<ViPRServerForm> {
    private ViPRServerForm viprserverForm = new ViPRServerForm();


    @Override
    public String execute() throws Exception {
        String retVal;
        retVal = super.execute();
        // Set after the parent returns, so the view sees the form as the parent left it.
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
