/*
 * Runs the base action's execute and then puts the SAML single sign-on find-list form into the
 * request for the view. getModel returns the same form, so request parameters are bound into it
 * before execute runs. The field is package-visible and can also be replaced through the setter.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SAMLSingleSignOnFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class samlRecoveryUrlAction extends BaseAction implements ModelDriven<SAMLSingleSignOnFindListForm> {

    private static final long serialVersionUID = -899859060935108718L;
    SAMLSingleSignOnFindListForm samlSingleSignOnFindListForm = new SAMLSingleSignOnFindListForm();

    public samlRecoveryUrlAction() {
    }

    @Override
    public String execute() throws Exception {
        String retValue = super.execute();
        // Set after super.execute returns, so the form is published in the state the base action
        // left it; an exception skips it.
        getServletRequest().setAttribute("samlSingleSignOnFindListForm", samlSingleSignOnFindListForm);
        return retValue;
    }

    @Override
    public SAMLSingleSignOnFindListForm getModel() {
        return samlSingleSignOnFindListForm;
    }

    public SAMLSingleSignOnFindListForm getSamlSingleSignOnFindListForm() {
        return samlSingleSignOnFindListForm;
    }

    public void setSamlSingleSignOnFindListForm(SAMLSingleSignOnFindListForm samlSingleSignOnFindListForm) {
        this.samlSingleSignOnFindListForm = samlSingleSignOnFindListForm;
    }
}
