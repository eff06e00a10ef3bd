/*
 * Runs the inherited delete-selected flow for the external call control profile find-list page,
 * using a Struts ModelDriven generic find-list form that it afterwards publishes as the request
 * attribute externalcallcontrolprofileFindListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class ExternalCallControlProfileFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
        implements ModelDriven<GenericFindListForm> {
    /**
     * The model the framework fills from request parameters through getModel; execute later
     * publishes this same instance.
     */
    private GenericFindListForm externalcallcontrolprofileFindListForm = new GenericFindListForm();

    /*
     * Declaring the default constructor
     */

    public ExternalCallControlProfileFLDeleteSelectedAction() {
    }

    /*
     * Overriding the execute method
     */
    @Override
    public String execute() throws Exception {
        String result = super.execute();

        // Placed only after super.execute() returns normally, so the view sees the form for any
        // result string but not when an exception escapes.
        getServletRequest().setAttribute("externalcallcontrolprofileFindListForm", externalcallcontrolprofileFindListForm);

        return result;
    }

    /*
     * Overriding the getModel() method
     */
    @Override
    public GenericFindListForm getModel() {

        return externalcallcontrolprofileFindListForm;
    }

    /*
     * Setters and getters
     */
    public final GenericFindListForm getExternalcallcontrolprofileFindListForm() {
        return externalcallcontrolprofileFindListForm;
    }

    public final void setExternalcallcontrolprofileFindListForm(
            GenericFindListForm externalcallcontrolprofileFindListForm) {
        this.externalcallcontrolprofileFindListForm = externalcallcontrolprofileFindListForm;
    }

}
