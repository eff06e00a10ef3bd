/*
 * Runs the inherited delete flow on the mobility profile form bound through getModel. Once the
 * parent returns, it stores that form in the request as "mobilityprofileForm" for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MobilityProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class MobilityProfileDeleteAction extends GenericDeleteAction implements ModelDriven<MobilityProfileForm> {

    private MobilityProfileForm mobilityprofileForm = new MobilityProfileForm();

    @Override
    public String execute() throws Exception {
    String returning = super.execute();
        // The parent's result code is returned unchanged after this attribute is set.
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
