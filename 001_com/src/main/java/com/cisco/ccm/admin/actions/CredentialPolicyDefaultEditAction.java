package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CredentialPolicyDefaultForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * CredentialPolicyDefaultEditAction.
 * This class is the handler class for the edit action for Credential Policy Defaults.
 */
public class CredentialPolicyDefaultEditAction extends GenericEditAction implements ModelDriven<CredentialPolicyDefaultForm> {

    /**
     * credentialpolicydefaultForm in this edit action.
     */
    private CredentialPolicyDefaultForm credentialpolicydefaultForm = new CredentialPolicyDefaultForm();

    /**
     * This method overrides execute() from the parent class -
     * GenericEditAction
     * 
     * @return Result String 
     * 
     */
    public String execute() throws Exception {
        // Published after the parent's edit logic so the page sees the loaded policy default
        // values.
        String result = super.execute();
        getServletRequest().setAttribute("credentialpolicydefaultForm", credentialpolicydefaultForm);
        return result;
    }

    /**
     * This method is called in order to return the model for the edit.
     */
    public CredentialPolicyDefaultForm getModel() {
        return this.credentialpolicydefaultForm;
    }

    /**
     * The accessors here use the all-lowercase property name credentialpolicydefaultForm, matching
     * the request attribute.
     */
    public final CredentialPolicyDefaultForm getCredentialpolicydefaultForm() {
        return credentialpolicydefaultForm;
    }

    public final void setCredentialpolicydefaultForm(CredentialPolicyDefaultForm credentialpolicydefaultForm) {
        this.credentialpolicydefaultForm = credentialpolicydefaultForm;
    }

}
