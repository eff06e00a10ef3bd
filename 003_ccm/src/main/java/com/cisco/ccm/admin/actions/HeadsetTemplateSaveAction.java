/*
 * Saves a headset template through the inherited save flow. When the save fails with one of two
 * duplicate-entry error codes, it sets the keys and picks a dedicated result name so the matching
 * page is shown again.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HeadsetTemplateForm;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HeadsetTemplateSaveAction extends GenericSaveAction implements ModelDriven<HeadsetTemplateForm> {

    private HeadsetTemplateForm headsetTemplateForm = new HeadsetTemplateForm();

    private static final Log LOG = LogFactory.getLog(HeadsetTemplateSaveAction.class);

    /**
     * Compared with the form's error code only after super.execute() returns "failure".
     */
    private static final int DUPLICATE_ENTRY_INSERT_ERRORCODE = -239;
    private static final int DUPLICATE_ENTRY_UPDATE_ERRORCODE = -346;

    @Override
    public String execute() throws Exception {
        LOG.debug("HeadsetTemplateSaveAction::execute()");
        String lResult = "success";
        lResult = super.execute();
        getServletRequest().setAttribute("headsetTemplateForm", headsetTemplateForm);
        // On the insert code, key becomes the parent pkid and key2 becomes "1"; on the update
        // code, key becomes the template pkid. Any other error code keeps the plain "failure"
        // result.
        if ("failure".equals(lResult)) {
            if (headsetTemplateForm.getErrorCode() == DUPLICATE_ENTRY_INSERT_ERRORCODE) {
                setKey(headsetTemplateForm.getParentPkid());
                setKey2(Integer.toString(1));
                lResult = "failure-duplicate-template-save";
            } else if (headsetTemplateForm.getErrorCode() == DUPLICATE_ENTRY_UPDATE_ERRORCODE) {
                setKey(headsetTemplateForm.getPkid());
                lResult = "failure-duplicate-template-update";
            }
        }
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
