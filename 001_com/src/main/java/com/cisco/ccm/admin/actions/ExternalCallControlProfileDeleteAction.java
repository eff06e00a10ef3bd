/*
 * Runs the inherited delete flow for an external call control profile with a Struts ModelDriven
 * form, then exposes that form to the view under the request attribute
 * externalcallcontrolprofileForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ExternalCallControlProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class ExternalCallControlProfileDeleteAction extends GenericDeleteAction
        implements ModelDriven<ExternalCallControlProfileForm> {

    /**
     * The model instance that getModel hands to the framework; execute publishes whichever
     * instance the setter last stored.
     */
    private ExternalCallControlProfileForm externalcallcontrolprofileForm = new ExternalCallControlProfileForm();

    /*
     * Declaring default constructor
     */

    public ExternalCallControlProfileDeleteAction() {
    }

    /*
     * Overriding the execute method
     */
    @Override
    public String execute() throws Exception {
        String result = super.execute();
        // Set only after super.execute() returns normally, so the attribute is present for any
        // result it chose but absent if it threw.
        getServletRequest().setAttribute("externalcallcontrolprofileForm", externalcallcontrolprofileForm);

        return result;
    }

    /*
     * overriding the getModel() method
     */
    @Override
    public ExternalCallControlProfileForm getModel() {
        return externalcallcontrolprofileForm;
    }

    /*
     * Setters and getters
     */
    public final ExternalCallControlProfileForm getExternalcallcontrolprofileForm() {
        return externalcallcontrolprofileForm;
    }

    public final void setExternalcallcontrolprofileForm(
            ExternalCallControlProfileForm externalcallcontrolprofileForm) {
        this.externalcallcontrolprofileForm = externalcallcontrolprofileForm;
    }

}
