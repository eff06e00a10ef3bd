/*
 * Runs the inherited delete-selected flow on the find-list form that getModel exposes for binding.
 * It then stores that form in the request as "mobilityprofileFindListForm" and returns the
 * parent's result code.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class MobilityProfileFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm mobilityprofileFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        String resultCode = super.execute();
        // Skipped when super.execute throws, so the attribute is set only after a normal return.
        getServletRequest().setAttribute("mobilityprofileFindListForm", mobilityprofileFindListForm);
        return resultCode;
    }

    @Override
    public GenericFindListForm getModel() {
        return mobilityprofileFindListForm;
    }

    public final GenericFindListForm getMobilityprofileFindListForm() {
        return mobilityprofileFindListForm;
    }

    public final void setMobilityprofileFindListForm(GenericFindListForm mobilityprofileFindListForm) {
        this.mobilityprofileFindListForm = mobilityprofileFindListForm;
    }

}
