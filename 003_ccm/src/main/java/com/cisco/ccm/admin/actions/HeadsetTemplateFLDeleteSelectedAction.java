/*
 * Deletes the selected headset templates through the inherited deleteSelected, shows a banner with
 * how many were removed, and publishes the list form to the request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

public class HeadsetTemplateFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {
    private GenericFindListForm headsetTemplateFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        // Stays 0 if deleteSelected throws, so the banner then reports "0".
        int delCount = 0;
        try {
            delCount = deleteSelected(headsetTemplateFindListForm, getServletRequest());
        } catch (Exception e) {
            // The error is reported under the headset-template message key, and the delete button
            // value on the form is cleared.
            handleException(e, getServletRequest(), "headsetTemplate.deleteSelected.customErrorMessage");
            headsetTemplateFindListForm.setDeleteSelectedButton(null);
        }

        addActionMessages("pagebanner-information", new ActionMessage("info.delete.success", Integer.toString(delCount)));
        saveActionMessages("pagebanner-information", true);
        getServletRequest().setAttribute("headsetTemplateFindListForm", headsetTemplateFindListForm);
        // Returned whether or not the deletion threw; errors reach the page through the messages
        // handled above.
        return "success";
    }

    @Override
    public GenericFindListForm getModel() {
        return headsetTemplateFindListForm;
    }

    public final GenericFindListForm getHeadsetTemplateFindListForm() {
        return headsetTemplateFindListForm;
    }

    public final void setHeadsetTemplateFindListForm(GenericFindListForm appUserFindListForm) {
        this.headsetTemplateFindListForm = appUserFindListForm;
    }
}
