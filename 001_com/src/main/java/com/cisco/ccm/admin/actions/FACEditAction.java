/*
 * Runs the inherited edit flow with a Struts ModelDriven FACForm and afterwards exposes that form
 * to the view as the request attribute facForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.FACForm;
import com.opensymphony.xwork2.ModelDriven;

public class FACEditAction extends GenericEditAction implements ModelDriven<FACForm> {

    private FACForm facForm = new FACForm();

    public FACEditAction() {
        super();
    }

    @Override
    public String execute() throws Exception {
        final String result = super.execute();

        // Added only when super.execute() returns normally, for any result string.
        getServletRequest().setAttribute("facForm", facForm);

        return result;
    }

    @Override
    public FACForm getModel() {

        return facForm;
    }

    public final FACForm getFacForm() {
        return facForm;
    }

    public final void setFacForm(final FACForm facForm) {
        this.facForm = facForm;
    }

}
