/*
 * Deletes a headset template through the inherited delete flow, then puts the model form on the
 * request as headsetTemplateForm for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HeadsetTemplateForm;
import com.opensymphony.xwork2.ModelDriven;

public class HeadsetTemplateDeleteAction extends GenericDeleteAction implements ModelDriven<HeadsetTemplateForm> {
    private HeadsetTemplateForm headsetTemplateForm = new HeadsetTemplateForm();

    @Override
    public String execute() throws Exception {
        String lResult = "success";
        lResult = super.execute();
        // Set after super.execute() so the view sees the form as the delete flow left it, whatever
        // result is returned.
        getServletRequest().setAttribute("headsetTemplateForm", headsetTemplateForm);
        return lResult;
    }

    @Override
    public HeadsetTemplateForm getModel() {
        return headsetTemplateForm;
    }

    public final HeadsetTemplateForm getHeadsetTemplateForm() {
        return headsetTemplateForm;
    }

    public final void setHeadsetTemplateForm(HeadsetTemplateForm headsetTemplateForm) {
        this.headsetTemplateForm = headsetTemplateForm;
    }
}
