/*
 * Runs the inherited save flow on the mobility profile form bound through getModel. After a normal
 * return, it stores that form in the request as "mobilityprofileForm" for the result page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MobilityProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class MobilityProfileSaveAction extends GenericSaveAction implements ModelDriven<MobilityProfileForm> {

    private MobilityProfileForm mobilityprofileForm = new MobilityProfileForm();

    @Override
    public String execute() throws Exception {
        String returning = super.execute();
        // If super.execute throws, this attribute is never set.
        getServletRequest().setAttribute("mobilityprofileForm", mobilityprofileForm);
        return returning;
    }

    @Override
    public MobilityProfileForm getModel() {
        return mobilityprofileForm;
    }

    public final MobilityProfileForm getMobilityprofileForm() {
        return mobilityprofileForm;
    }

    public final void setMobilityprofileForm(MobilityProfileForm mobilityprofileForm) {
        this.mobilityprofileForm = mobilityprofileForm;
    }

}
