/*
 * Runs the inherited edit flow for a CCD advertising service profile, then publishes the form as
 * "ccdAdvertisingSvcProfileForm". This is the same object getModel returns, so values bound from
 * the request reach the page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CCDAdvertisingSvcProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class CCDAdvertisingSvcProfileEditAction extends GenericEditAction implements ModelDriven<CCDAdvertisingSvcProfileForm> {

    private CCDAdvertisingSvcProfileForm ccdAdvertisingSvcProfileForm = new CCDAdvertisingSvcProfileForm();

    public String execute() throws Exception {

        String _resultsPage = super.execute();
        // Set after super.execute(), so the view gets the form in whatever state the edit flow
        // left it.
        getServletRequest().setAttribute("ccdAdvertisingSvcProfileForm", ccdAdvertisingSvcProfileForm);
        return _resultsPage;
    }

    //GET CURRENT MODEL - EXTENDS ModelDriven<T>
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
