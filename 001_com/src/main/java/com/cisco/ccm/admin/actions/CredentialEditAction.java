package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CredentialForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Credential Edit Action.
 * This class is the handler class for the latest edit action introduced for Credential
 * Edit.
 */
public class CredentialEditAction extends GenericEditAction implements ModelDriven<CredentialForm> {

    /**
     * credentialForm is the model for this edit action.
     */
    private CredentialForm credentialForm = new CredentialForm();

    /**
     * This method overrides execute() from the parent class -
     * GenericEditAction
     * 
     * @return Result String 
     * 
     */
    public String execute() throws Exception {
        // The form is placed on the request after the parent's edit logic has filled it, for the
        // credential page to read.
        String result = super.execute();
        getServletRequest().setAttribute("credentialForm", credentialForm);
        return result;
    }

    /**
     * This method is called in order to return the model for the edit.
     */
    public CredentialForm getModel() {
        // Struts binds into this same instance, which the accessors below also expose.
        return this.credentialForm;
    }

    public final CredentialForm getCredentialForm() {
        return credentialForm;
    }

    public final void setCredentialForm(CredentialForm credentialForm) {
        this.credentialForm = credentialForm;
    }

}
