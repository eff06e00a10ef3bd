/*
 * Deletes the rows selected on the CCD advertising service profile list through the inherited
 * delete-selected flow. It then publishes the list form, which is also the ModelDriven model, as
 * "ccdAdvertisingSvcProfileFindListForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class CCDAdvertisingSvcProfileFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements
        ModelDriven<GenericFindListForm> {

    private GenericFindListForm ccdAdvertisingSvcProfileFindListForm = new GenericFindListForm();

    public String execute() throws Exception {

        String _resultsPage = super.execute();
        // Published only when super.execute() returns normally; the result page string from the
        // parent is passed through unchanged.
        getServletRequest().setAttribute("ccdAdvertisingSvcProfileFindListForm", ccdAdvertisingSvcProfileFindListForm);
        return _resultsPage;

    }

    public GenericFindListForm getModel() {
        return ccdAdvertisingSvcProfileFindListForm;
    }

    public final GenericFindListForm getCcdAdvertisingSvcProfileFindListForm() {
        return ccdAdvertisingSvcProfileFindListForm;
    }

    public final void setCcdAdvertisingSvcProfileFindListForm(GenericFindListForm ccdAdvertisingSvcProfileFindListForm) {
        this.ccdAdvertisingSvcProfileFindListForm = ccdAdvertisingSvcProfileFindListForm;
    }
}
