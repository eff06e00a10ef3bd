/*
 * Runs the generic save flow for a credential, using the form field as the model, and then places
 * that form on the request under credentialForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CredentialForm;
import com.opensymphony.xwork2.ModelDriven;

public final class CredentialSaveAction extends GenericSaveAction implements ModelDriven<CredentialForm> {

    private CredentialForm credentialForm = new CredentialForm(); 

    public CredentialForm getCredentialForm() {
        return credentialForm;
    }

    public void setCredentialForm(CredentialForm credentialForm) {
        this.credentialForm = credentialForm;
    }

    public CredentialForm getModel() {
        return credentialForm;
    }

    public String execute() throws Exception {
        String result = super.execute();
        // getModel returns this same field, so the assignment leaves it unchanged; the attribute
        // holds the form the save worked on.
        this.credentialForm = getModel();
        getServletRequest().setAttribute("credentialForm", credentialForm);
        return result;
    }    
}
