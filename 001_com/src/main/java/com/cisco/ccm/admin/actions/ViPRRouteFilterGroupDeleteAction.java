/*
 * Deletes a ViPR route filter group by running the generic delete action, then puts this class's
 * form on the request as "viprroutefiltergroupForm" for the result view. getModel returns that
 * same form, so the ModelDriven interceptor binds request parameters into it before execute runs.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRRouteFilterGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class ViPRRouteFilterGroupDeleteAction extends GenericDeleteAction implements ModelDriven<ViPRRouteFilterGroupForm> {
    private ViPRRouteFilterGroupForm viprroutefiltergroupForm = new ViPRRouteFilterGroupForm();


    @Override
    public String execute() throws Exception {
        String retVal;
        retVal = super.execute();
        // Set only after super.execute() returns, so the view sees the form as the parent left it;
        // the parent's result string is passed back unchanged.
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
