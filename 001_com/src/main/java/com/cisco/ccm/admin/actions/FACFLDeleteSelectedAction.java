/*
 * Runs the inherited delete-selected flow on the FAC find-list page with a Struts ModelDriven
 * generic find-list form, then publishes that form as the request attribute facFindListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class FACFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm facFindListForm = new GenericFindListForm();

    public FACFLDeleteSelectedAction() {
        super();
    }

    @Override
    public String execute() throws Exception {
        final String result = super.execute();

        // Set only after super.execute() finishes without throwing, so the view receives the form
        // whatever result was chosen.
        getServletRequest().setAttribute("facFindListForm", facFindListForm);

        return result;
    }

    @Override
    public GenericFindListForm getModel() {

        return facFindListForm;
    }

    public final GenericFindListForm getFacFindListForm() {
        return facFindListForm;
    }

    public final void setFacFindListForm(final GenericFindListForm facFindListForm) {
        this.facFindListForm = facFindListForm;
    }

}
