package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CredentialPolicyDefaultForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * CredentialPolicyDefaultDeleteAction.
 * This class is the handler class for the delete action for Credential Policy Defaults
 */
public class CredentialPolicyDefaultDeleteAction extends GenericDeleteAction implements ModelDriven<CredentialPolicyDefaultForm> {

    /**
     * The property accessors for this field use the name CredentialPolicyDefaultForm, while the
     * request attribute is credentialpolicydefaultForm.
     */
    private CredentialPolicyDefaultForm credentialpolicydefaultForm = new CredentialPolicyDefaultForm();

    /**
     * This method overrides execute() from the parent class -
     * GenericDeleteAction
     * 
     * @return Result String
     * 
     */
    public String execute() throws Exception {
        // The parent performs the delete; the form is published afterwards under the attribute
        // name the page reads, whatever result comes back.
        String result = super.execute();
        getServletRequest().setAttribute("credentialpolicydefaultForm", credentialpolicydefaultForm);
        return result;
    }

    /**
     * This method is called in order to return the model for the delete.
     */
    public CredentialPolicyDefaultForm getModel() {
        return this.credentialpolicydefaultForm;
    }

    public final CredentialPolicyDefaultForm getCredentialPolicyDefaultForm() {
        return credentialpolicydefaultForm;
    }

    public final void setCredentialPolicyDefaultForm(CredentialPolicyDefaultForm credentialpolicydefaultForm) {
        this.credentialpolicydefaultForm = credentialpolicydefaultForm;
    }

}
