package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.LineAppearanceForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Deletes a line appearance; the next page gets the form, so it shows the same device and line index.
 */
public class LineAppearanceDeleteAction extends GenericDeleteAction implements ModelDriven<LineAppearanceForm> {

    private LineAppearanceForm laForm = new LineAppearanceForm();

    public synchronized String execute()
        throws Exception {

        // The parent performs the delete; only a result named "success" is audited and hands on the form.
        String fw = super.execute();
        if (fw.equalsIgnoreCase("success")) {
            getServletRequest().setAttribute("lineAppearanceForm", laForm);
            AuditLogUtil.logDbChange('D', 0, laForm, getServletRequest());
        }

        return fw;
    }

    public LineAppearanceForm getModel() {
        return laForm;
    }

}
