/*
 * Deletes the ViPR services selected in a list view by running the generic delete-selected action,
 * then puts the list form on the request as "viprserviceFindListForm". The model here is
 * ViPRServiceFindListForm rather than the generic list form, and getModel returns it so the
 * ModelDriven interceptor binds the selection into it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRServiceFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class ViPRServiceFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<ViPRServiceFindListForm>  {
    private ViPRServiceFindListForm viprserviceFindListForm = new ViPRServiceFindListForm();

    
    /**
     * The annotation only silences a static-analysis rule and does not change behaviour.
     */
    @SuppressWarnings({ "PMD.ClassLoaderRegistriesRule" })
    @Override
    public String execute() throws Exception {
        String retVal;    
        retVal = super.execute();
        getServletRequest().setAttribute("viprserviceFindListForm", viprserviceFindListForm);
        return retVal;
    }
    @Override
    public ViPRServiceFindListForm getModel() {
        return viprserviceFindListForm;
    }
    public final ViPRServiceFindListForm getViprserviceFindListForm() {
        return viprserviceFindListForm;
    }
    public final void setViprserviceFindListForm(ViPRServiceFindListForm form) {
        viprserviceFindListForm = form;
    }


}
