package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CredentialPolicyDefaultForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Save Action for CredentialPolicyDefault
 */
public final class CredentialPolicyDefaultSaveAction extends GenericSaveAction implements
        ModelDriven<CredentialPolicyDefaultForm> {
    private CredentialPolicyDefaultForm credentialpolicydefaultForm = new CredentialPolicyDefaultForm();

    @Override
    public String execute() throws Exception {
        CredentialPolicyDefaultForm form = getModel();
        // If the parent save throws, the key is left unchanged.
        String result = super.execute();
        // append the user type and credential type to the key so they become part of the url
        setKey(getKey() + "&credusertype="
                + form.getTkcredentialusernum() + "&credtype=" + form.getTkcredentialnum());
        return result;
    }

    public CredentialPolicyDefaultForm getModel() {
        return credentialpolicydefaultForm;
    }

    /**
     * @return the credentialpolicydefaultForm
     */
    public final CredentialPolicyDefaultForm getCredentialPolicyDefaultForm() {
        return credentialpolicydefaultForm;
    }

    /**
     * @param credentialpolicydefaultForm
     *            the credentialpolicydefaultForm to set
     */
    public final void setCredentialPolicyDefaultForm(
            final CredentialPolicyDefaultForm credentialpolicydefaultForm) {
        this.credentialpolicydefaultForm = credentialpolicydefaultForm;
    }

}
