/*
 * Saves a CCA profile through the inherited save flow, then publishes the form, which is also the
 * ModelDriven model, as "ccaprofileForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CCAProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class CCAProfileSaveAction extends GenericSaveAction implements ModelDriven<CCAProfileForm> {

    private CCAProfileForm ccaprofileForm = new CCAProfileForm();

    public String execute() throws Exception {

        String _resultsPage = super.execute();
        // Set only once super.execute() has returned normally.
        getServletRequest().setAttribute("ccaprofileForm", ccaprofileForm);
        return _resultsPage;

    }

    //GET CURRENT MODEL - EXTENDS ModelDriven<T>
    public CCAProfileForm getModel() {
        return ccaprofileForm;
    }

    public final CCAProfileForm getCcaprofileForm() {
        return ccaprofileForm;
    }

    public final void setCcaprofileForm(CCAProfileForm ccaprofileForm) {
        this.ccaprofileForm = ccaprofileForm;
    }
}
