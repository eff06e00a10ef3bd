/*
 * Runs the generic edit action for a ViPR route filter group, then puts this class's form on the
 * request as "viprroutefiltergroupForm" for the view. getModel returns that same form, so the
 * ModelDriven interceptor binds request parameters into it before execute runs.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRRouteFilterGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class ViPRRouteFilterGroupEditAction extends GenericEditAction implements ModelDriven<ViPRRouteFilterGroupForm> {
    private ViPRRouteFilterGroupForm viprroutefiltergroupForm = new ViPRRouteFilterGroupForm();


    @Override
    public String execute() throws Exception {
        String retVal;
        retVal = super.execute();
        // Set after super.execute(), so the view gets the form in whatever state the parent left
        // it; the parent's result is returned unchanged.
        getServletRequest().setAttribute("viprroutefiltergroupForm", viprroutefiltergroupForm);
        return retVal;
    }
    @Override
    public ViPRRouteFilterGroupForm getModel() {
        return viprroutefiltergroupForm;
    }
    public final ViPRRouteFilterGroupForm getViprroutefiltergroupForm() {
        return viprroutefiltergroupForm;
    }
    public final void setViprroutefiltergroupForm(ViPRRouteFilterGroupForm form) {
        viprroutefiltergroupForm = form;
    }


}
