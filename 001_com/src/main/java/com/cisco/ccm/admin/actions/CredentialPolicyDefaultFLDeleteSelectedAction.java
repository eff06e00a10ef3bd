package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CredentialPolicyDefaultFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * CredentialPolicyDefaultFLDeleteSelectedAction.
 * This class is the handler class for the action of Deleted Selected Actions on
 * Credential Policy Default List.
 */
public class CredentialPolicyDefaultFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<CredentialPolicyDefaultFindListForm> {

    /**
     * Struts fills this instance with the selected rows through getModel before execute hands off
     * to the parent.
     */
    private CredentialPolicyDefaultFindListForm credentialpolicydefaultFindListForm = new CredentialPolicyDefaultFindListForm();

    /**
     * This method is called to execute the FL_deleteselected action for Credential Policy
     * This method overrides execute() from the parent class - GenericFLDeleteSelectedAction
     * 
     * @return Result String 
     */
    public String execute() throws Exception {
        // The parent deletes the selected rows; the list form is then put on the request under
        // credentialpolicydefaultFindListForm so the list page can redisplay.
        String result = super.execute();
        getServletRequest().setAttribute("credentialpolicydefaultFindListForm", credentialpolicydefaultFindListForm);
        return result;
    }

    /**
     * This method returns the model used for Credential Policy Default Findlist action.
     * @return CredentialPolicyDefaultFindListForm
     */
    public CredentialPolicyDefaultFindListForm getModel() {
        return this.credentialpolicydefaultFindListForm;
    }

    /**
     * The accessors use the property name CredentialPolicyDefaultFindListForm, which differs in
     * case from both the field and the request attribute name.
     */
    public final CredentialPolicyDefaultFindListForm getCredentialPolicyDefaultFindListForm() {
        return credentialpolicydefaultFindListForm;
    }

    public final void setCredentialPolicyDefaultFindListForm(CredentialPolicyDefaultFindListForm credentialpolicydefaultFindListForm) {
        this.credentialpolicydefaultFindListForm = credentialpolicydefaultFindListForm;
    }

}
