/*
 * Runs the generic save action for a ViPR route filter group, then puts this class's form on the
 * request as "viprroutefiltergroupForm" for the view. getModel returns that same form, so the
 * ModelDriven interceptor binds submitted fields into it before the parent saves.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRRouteFilterGroupForm;
import com.opensymphony.xwork2.ModelDriven;

public class ViPRRouteFilterGroupSaveAction extends GenericSaveAction implements ModelDriven<ViPRRouteFilterGroupForm> {
    private ViPRRouteFilterGroupForm viprroutefiltergroupForm = new ViPRRouteFilterGroupForm();


    @Override
    public String execute() throws Exception {
        String retVal;
        retVal = super.execute();
        // Set after super.execute(), so the view sees the form as the save left it, whatever
        // result string the parent returns.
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
