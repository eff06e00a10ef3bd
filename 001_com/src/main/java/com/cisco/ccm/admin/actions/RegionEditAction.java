/*
 * Prepares the region edit page. When the request carries a non-empty key parameter, execute looks
 * up the RegionFormHandler for the form and has it load that region into the form. With no key,
 * the blank form is left as it is, for creating a region. Both paths return success, so one view
 * serves both add and edit.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.formhandlers.RegionFormHandler;
import com.cisco.ccm.admin.forms.RegionForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * edits and retrieves the user input for the regionForm. Initializing regionForm along with its related information to start with an Add Region
 */
public final class RegionEditAction extends BaseAction implements ModelDriven<RegionForm> {

    private RegionForm regionForm = new RegionForm();
    private static final Log LOG = LogFactory.getLog(RegionEditAction.class);

    @Override
    public String execute() {
        final HttpServletRequest request = getServletRequest();
        regionForm = getModel();
        final String key = request.getParameter("key");
        if (key != null && key.length() != 0) {
            try {
                // The handler is chosen from the form and the formhandlers package name. The cast
                // expects that lookup to yield a RegionFormHandler, and a failed cast is caught
                // below like any other error.
                final RegionFormHandler fh = (RegionFormHandler)FormHandlerFactory.getFormHandler(regionForm,
                        "com.cisco.ccm.admin.formhandlers");
                // The primary table, the key and the request are passed along so the handler fills
                // this same form instance, which the view then reads through getModel.
                fh.show(regionForm.getPrimaryTable(), key, regionForm, request);
            } catch (Exception e) {
                // A failed load is reported through handleException but still falls through to
                // success, so the page renders with whatever the form held.
                handleException(e, request, "error.retrieve");
            }
            return "success";
        }
        if (LOG.isDebugEnabled()) {
            LOG.info("execute: key id is null, must be a create new request");
        }
        return "success";
    }

    @Override
    public RegionForm getModel() {
        return regionForm;
    }

    /**
     * @return the regionForm
     */
    public final RegionForm getRegionForm() {
        return regionForm;
    }

    /**
     * @param regionForm the regionForm to set
     */
    public final void setRegionForm(RegionForm regionForm) {
        this.regionForm = regionForm;
    }


}
