/*
 * Service-reset action for an advertising service profile. It exposes a
 * CCDAdvertisingSvcProfileForm as the ModelDriven model so request fields bind into it, runs the
 * parent GenericServiceResetAction logic, and then puts the same form on the request under
 * ccdAdvertisingSvcProfileForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CCDAdvertisingSvcProfileForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * CCD Advertising Service profile form Reset action
 * 
 * 
 */
public class CCDAdvertisingSvcProfileServiceResetAction extends GenericServiceResetAction implements ModelDriven<CCDAdvertisingSvcProfileForm> {

    /**
     * CCD Advertising Service profile form
     */
    private CCDAdvertisingSvcProfileForm ccdAdvertisingSvcProfileForm = new CCDAdvertisingSvcProfileForm();

    public CCDAdvertisingSvcProfileServiceResetAction() {
        super();
    }

    @Override
    public String execute() throws Exception {
        String returnStr = super.execute();
        // This is reached only if the parent returns without throwing, and it is set whatever
        // result string the parent gives back.
        getServletRequest().setAttribute("ccdAdvertisingSvcProfileForm", ccdAdvertisingSvcProfileForm);
        return returnStr;
    }

    /**
     * Returning the field itself keeps bound parameters and the request attribute on one object.
     */
    public CCDAdvertisingSvcProfileForm getModel() {
        return ccdAdvertisingSvcProfileForm;
    }

    public final CCDAdvertisingSvcProfileForm getCcdAdvertisingSvcProfileForm() {
        return ccdAdvertisingSvcProfileForm;
    }

    public final void setCcdAdvertisingSvcProfileForm(CCDAdvertisingSvcProfileForm ccdAdvertisingSvcProfileForm) {
        this.ccdAdvertisingSvcProfileForm = ccdAdvertisingSvcProfileForm;
    }
}
