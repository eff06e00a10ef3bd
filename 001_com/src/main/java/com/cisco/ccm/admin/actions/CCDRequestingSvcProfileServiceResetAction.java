/*
 * Service-reset action for a requesting service profile. It exposes a CCDRequestingSvcProfileForm
 * as its ModelDriven model so request fields bind into it, runs the parent
 * GenericServiceResetAction logic, and then puts the form on the request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CCDRequestingSvcProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class CCDRequestingSvcProfileServiceResetAction extends GenericServiceResetAction implements ModelDriven<CCDRequestingSvcProfileForm> {

    /**
     * CCD Requesting Service profile form
     */
    private CCDRequestingSvcProfileForm ccdRequestingSvcProfileForm = new CCDRequestingSvcProfileForm();

    public CCDRequestingSvcProfileServiceResetAction() {
        super();
    }

    @Override
    public String execute() throws Exception {
        String returnStr = super.execute();
        // This is skipped if the parent throws; otherwise the form is published whatever result
        // string the parent returned.
        getServletRequest().setAttribute("ccdRequestingSvcProfileForm", ccdRequestingSvcProfileForm);
        return returnStr;
    }

    /**
     * This returns the field itself, so values bound by the framework are the ones published in
     * execute.
     */
    public CCDRequestingSvcProfileForm getModel() {
        return ccdRequestingSvcProfileForm;
    }

    public final CCDRequestingSvcProfileForm getCcdRequestingSvcProfileForm() {
        return ccdRequestingSvcProfileForm;
    }

    public final void setCcdRequestingSvcProfileForm(CCDRequestingSvcProfileForm ccdRequestingSvcProfileForm) {
        this.ccdRequestingSvcProfileForm = ccdRequestingSvcProfileForm;
    }

}
