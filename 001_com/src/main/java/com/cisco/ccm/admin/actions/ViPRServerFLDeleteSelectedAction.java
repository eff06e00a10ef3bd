/*
 * Deletes the ViPR servers selected in a list view by running the generic delete-selected action,
 * then puts the list form on the request as "viprserverFindListForm". getModel returns that same
 * form, so the ModelDriven interceptor binds the submitted selection into it before the parent
 * reads it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class ViPRServerFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>  {
    private GenericFindListForm viprserverFindListForm = new GenericFindListForm();

    
    /**
     * The annotation only silences a static-analysis rule and does not change behaviour.
     */
    @SuppressWarnings({ "PMD.ClassLoaderRegistriesRule" })
    @Override
    public String execute() throws Exception {
        String retVal;
        retVal = super.execute();
        getServletRequest().setAttribute("viprserverFindListForm", viprserverFindListForm);
        return retVal;
    }
    @Override
    public GenericFindListForm getModel() {
        return viprserverFindListForm;
    }
    public final GenericFindListForm getViprserverFindListForm() {
        return viprserverFindListForm;
    }
    public final void setViprserverFindListForm(GenericFindListForm form) {
        viprserverFindListForm = form;
    }


}
