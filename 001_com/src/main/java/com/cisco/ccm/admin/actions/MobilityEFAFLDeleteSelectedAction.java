/*
 * Runs the inherited delete-selected flow on the find-list form that getModel gives the framework
 * for parameter binding. It then stores that same form in the request as "mobilityefaFindListForm"
 * so the result page can read it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class MobilityEFAFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm mobilityefaFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        String resultCode = super.execute();
        // Set only after super.execute returns, so the page sees the form as the parent left it.
        // If the parent throws, nothing is stored.
        getServletRequest().setAttribute("mobilityefaFindListForm", mobilityefaFindListForm);
        return resultCode;
    }

    @Override
    public GenericFindListForm getModel() {
        return mobilityefaFindListForm;
    }

    public final GenericFindListForm getMobilityefaFindListForm() {
        return mobilityefaFindListForm;
    }

    public final void setMobilityefaFindListForm(GenericFindListForm mobilityefaFindListForm) {
        this.mobilityefaFindListForm = mobilityefaFindListForm;
    }

}
