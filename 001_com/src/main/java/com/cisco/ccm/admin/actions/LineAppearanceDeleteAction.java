package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.LineAppearanceForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Adds the device and line index to the success forward so the next page shows the same device.
 */
public class LineAppearanceDeleteAction extends GenericDeleteAction {
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        LineAppearanceForm laForm = (LineAppearanceForm) form;

        // The parent performs the delete; only a forward named "success" is changed and audited.
        ActionForward fw = super.execute(mapping, form, request, response);
        if (fw.getName().equalsIgnoreCase("success")) {
            String newPath = fw.getPath() + "?fkDevice=" + laForm.getFkdevice() + "&index="
                    + laForm.getNumplanindex();

            // A new forward is built to change the path while keeping the name and redirect flag.
            fw = new ActionForward(fw.getName(), newPath, fw.getRedirect());
            AuditLogUtil.logDbChange('D', 0, laForm, request);
        }

        return fw;
    }

}
