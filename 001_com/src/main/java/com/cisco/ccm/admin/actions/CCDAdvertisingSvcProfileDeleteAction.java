/*
 * Runs the inherited delete flow for a CCD advertising service profile. It then publishes the form
 * as "ccdAdvertisingSvcProfileForm". The published form is the same object returned by getModel,
 * so request values bound to the model are visible to the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CCDAdvertisingSvcProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class CCDAdvertisingSvcProfileDeleteAction extends GenericDeleteAction implements
        ModelDriven<CCDAdvertisingSvcProfileForm> {

    private CCDAdvertisingSvcProfileForm ccdAdvertisingSvcProfileForm = new CCDAdvertisingSvcProfileForm();

    public String execute() throws Exception {

        String _resultsPage = super.execute();
        // Published after super.execute(); if the delete throws, the view gets no form attribute.
        getServletRequest().setAttribute("ccdAdvertisingSvcProfileForm", ccdAdvertisingSvcProfileForm);
        return _resultsPage;

    }

    //GET CURRENT MODEL - EXTENDS ModelDriven<T>
    public CCDAdvertisingSvcProfileForm getModel() {
        return ccdAdvertisingSvcProfileForm;
    }

    /**
     * The accessor pair lets the form be read or replaced by name; replacing it also changes what
     * getModel returns.
     */
    public final CCDAdvertisingSvcProfileForm getCcdAdvertisingSvcProfileForm() {
        return ccdAdvertisingSvcProfileForm;
    }

    public final void setCcdAdvertisingSvcProfileForm(CCDAdvertisingSvcProfileForm ccdAdvertisingSvcProfileForm) {
        this.ccdAdvertisingSvcProfileForm = ccdAdvertisingSvcProfileForm;
    }
}
