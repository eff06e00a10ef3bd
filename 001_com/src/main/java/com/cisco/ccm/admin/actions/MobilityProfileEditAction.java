/*
 * Runs the inherited edit flow on the mobility profile form bound through getModel. Once the
 * parent returns, it stores that form in the request as "mobilityprofileForm" for the page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MobilityProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class MobilityProfileEditAction extends GenericEditAction implements ModelDriven<MobilityProfileForm> {


    private MobilityProfileForm mobilityprofileForm = new MobilityProfileForm();

    @Override
    public String execute() throws Exception {
    String returning = super.execute();
        // Stored after super.execute, so the page gets the form as the parent filled it.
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
