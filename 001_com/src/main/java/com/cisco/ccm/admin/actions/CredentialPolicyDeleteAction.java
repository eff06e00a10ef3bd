/*
 * Runs the generic delete flow for a credential policy, using this form as the model, and then
 * publishes the form on the request under credentialPolicyForm. The view sees whatever state the
 * base delete left on the form.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CredentialPolicyForm;
import com.opensymphony.xwork2.ModelDriven;

public class CredentialPolicyDeleteAction extends GenericDeleteAction implements ModelDriven<CredentialPolicyForm> {
    private CredentialPolicyForm credentialPolicyForm = new CredentialPolicyForm();

    public String execute() throws Exception{
        String result = super.execute();
        // Set only after super.execute returns normally; if the base throws, the attribute is
        // never added.
        getServletRequest().setAttribute("credentialPolicyForm", credentialPolicyForm);
        return result;
    }
    
    public CredentialPolicyForm getModel(){
        return credentialPolicyForm;
    }

    /**
     * @return the credentialPolicyForm
     */
    public final CredentialPolicyForm getCredentialPolicyForm() {
        return credentialPolicyForm;
    }

    /**
     * @param credentialPolicyForm the credentialPolicyForm to set
     */
    public final void setCredentialPolicyForm(CredentialPolicyForm credentialPolicyForm) {
        this.credentialPolicyForm = credentialPolicyForm;
    }

}
