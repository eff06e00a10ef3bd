/*
 * Saves a region after a guard on its bandwidth and codec settings. execute resolves the
 * RegionFormHandler and refreshes relationships for a form that already has a pkid. It then
 * refuses to save when any setting differs from its default while no other regions are selected,
 * posting a warning banner and returning failure. Otherwise it hands off to the inherited
 * save-and-reset logic. Any exception becomes an error message and a failure result.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.formhandlers.RegionFormHandler;
import com.cisco.ccm.admin.forms.RegionForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

/**
 * RegionSaveAction saves/updates a region record.
 */
public final class RegionSaveAction extends GenericSaveResetAction implements ModelDriven<RegionForm> {

    private RegionForm regionForm = new RegionForm();

    @Override
    public String execute() {
        regionForm = getModel();
        final HttpServletRequest request = getServletRequest();
        try {
            final RegionFormHandler fh = (RegionFormHandler)FormHandlerFactory.getFormHandler(regionForm,
                    "com.cisco.ccm.admin.formhandlers");
            // A form without a pkid is a new region, so relationship handling is skipped for it.
            if(regionForm.getPkid() != null){
                fh.setRelationShips(regionForm,request);
            }
            // non-default settings require at least one other region to be selected
            if ((!regionForm.getAudiobandwidth_radio().equals("0") ||
                    !"-3".equalsIgnoreCase(regionForm.getAudiobandwidth_dropdown()) ||
                    !"-3".equalsIgnoreCase(regionForm.getVideobandwidthr()) ||
                    !"-3".equalsIgnoreCase(regionForm.getImmersivebandwidth_radio()) ||
                    (!"-3".equalsIgnoreCase(regionForm.getFkCodecList()) && regionForm.getFkCodecList() != null)) &&
                    regionForm.getOtherRegions() == null) {
                // Example: audio radio 0, with the dropdown, video and immersive values all -3 and
                // a null codec list. No clause is true, so the save proceeds with no other
                // regions. Changing the audio radio to 1 while otherRegions is null reaches this
                // warning instead.
                addActionMessages("pagebanner-warning", new ActionMessage("region.warning.selectregion"));
                saveActionMessages("pagebanner-warning");
                return "failure";
            } else {
                return super.execute();
            }

        } catch (Exception e) {
            // Covers failures from the handler lookup, setRelationShips and the inherited save
            // alike, and reports each under error.retrieve.
            handleException(e, request, "error.retrieve");
            return "failure";
        }
    }

    /**
     * GetModel method is being used From Webwork2 Architecture.
     */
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
     * @param regionForm
     *            the regionForm to set
     */
    public final void setRegionForm(RegionForm regionForm) {
        this.regionForm = regionForm;
    }
}
