/*
 * Edits a headset template through the inherited edit flow working on the ModelDriven form, then
 * publishes that form to the request for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HeadsetTemplateForm;
import com.opensymphony.xwork2.ModelDriven;

public class HeadsetTemplateEditAction extends GenericEditAction implements ModelDriven<HeadsetTemplateForm> {
    private HeadsetTemplateForm headsetTemplateForm = new HeadsetTemplateForm();

    @Override
    public String execute() throws Exception {
        String lResult = "success";

        // The initial "success" is replaced by the parent's result.
        lResult = super.execute();
        // Set whatever the result is, so the page can show the form again after a failure.
        getServletRequest().setAttribute("headsetTemplateForm", headsetTemplateForm);
        return lResult;
    }

    @Override
    public HeadsetTemplateForm getModel() {
        return headsetTemplateForm;
    }

    /**
     * @return headsetTemplateForm
     */
    public final HeadsetTemplateForm getHeadsetTemplateForm() {
        return headsetTemplateForm;
    }

    public final void setHeadsetTemplateForm(HeadsetTemplateForm headsetTemplateForm) {
        this.headsetTemplateForm = headsetTemplateForm;
    }
}
