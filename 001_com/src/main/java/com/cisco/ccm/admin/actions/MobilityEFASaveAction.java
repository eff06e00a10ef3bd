/*
 * Runs the inherited save flow on the form that getModel hands to the framework. It then stores
 * that same form in the request as "mobilityefaForm" so the result page can show it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.MobilityEFAForm;
import com.opensymphony.xwork2.ModelDriven;

public class MobilityEFASaveAction extends GenericSaveAction implements ModelDriven<MobilityEFAForm> {

    private MobilityEFAForm mobilityefaForm = new MobilityEFAForm();

    @Override
    public String execute() throws Exception {
        String resultCode = super.execute();
        // Reached only when super.execute returns normally.
        getServletRequest().setAttribute("mobilityefaForm", mobilityefaForm);
        return resultCode;
    }

    @Override
    public MobilityEFAForm getModel() {
        return mobilityefaForm;
    }

    public final MobilityEFAForm getMobilityefaForm() {
        return mobilityefaForm;
    }

    public final void setMobilityefaForm(MobilityEFAForm mobilityefaForm) {
        this.mobilityefaForm = mobilityefaForm;
    }

}
