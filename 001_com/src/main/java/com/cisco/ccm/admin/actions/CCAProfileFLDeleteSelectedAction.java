/*
 * Deletes the rows selected on the CCA profile list through the inherited delete-selected flow. It
 * then publishes the list form, which is also the ModelDriven model, as "ccaprofileFindListForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class CCAProfileFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements
        ModelDriven<GenericFindListForm> {

    private GenericFindListForm ccaprofileFindListForm = new GenericFindListForm();

    public String execute() throws Exception {

        String _resultsPage = super.execute();
        // This is the same name CCAProfileFindListAction uses for its form.
        getServletRequest().setAttribute("ccaprofileFindListForm", ccaprofileFindListForm);
        return _resultsPage;

    }

    public GenericFindListForm getModel() {
        return ccaprofileFindListForm;
    }

    public final GenericFindListForm getCcaprofileFindListForm() {
        return ccaprofileFindListForm;
    }

    public final void setCcaprofileFindListForm(
            GenericFindListForm ccaprofileFindListForm) {
        this.ccaprofileFindListForm = ccaprofileFindListForm;
    }
}
