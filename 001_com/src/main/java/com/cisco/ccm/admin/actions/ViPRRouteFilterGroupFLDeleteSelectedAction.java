/*
 * Deletes the route filter groups selected in a list view by running the generic delete-selected
 * action, then puts the list form on the request as "viprroutefiltergroupFindListForm". getModel
 * returns that same form, so the ModelDriven interceptor binds the submitted list data into it
 * before the parent reads it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class ViPRRouteFilterGroupFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>  {
    private GenericFindListForm viprroutefiltergroupFindListForm = new GenericFindListForm();

    
    /**
     * The annotation only silences a static-analysis rule and does not change what execute does.
     */
    @SuppressWarnings({ "PMD.ClassLoaderRegistriesRule" })
    @Override
    public String execute() throws Exception {
        String retVal;
        retVal = super.execute();
        getServletRequest().setAttribute("viprroutefiltergroupFindListForm", viprroutefiltergroupFindListForm);
        return retVal;
    }
    @Override
    public GenericFindListForm getModel() {
        return viprroutefiltergroupFindListForm;
    }
    public final GenericFindListForm getViprroutefiltergroupFindListForm() {
        return viprroutefiltergroupFindListForm;
    }
    public final void setViprroutefiltergroupFindListForm(GenericFindListForm form) {
        viprroutefiltergroupFindListForm = form;
    }


}
