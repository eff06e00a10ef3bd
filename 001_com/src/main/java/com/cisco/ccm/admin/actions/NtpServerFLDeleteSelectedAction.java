/*
 * Runs the inherited delete-selected flow on the find-list form that getModel exposes for binding.
 * Afterwards it stores that form in the request as "ntpServerFindListForm" and returns the
 * parent's result code.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class NtpServerFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

    /**
     * The same serialization id as the NTP find-list action.
     */
    private static final long serialVersionUID = 4628925326352922660L;
    private GenericFindListForm ntpServerFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        String retValue = super.execute();
        // If super.execute throws, this attribute is never set.
        getServletRequest().setAttribute("ntpServerFindListForm", ntpServerFindListForm);
        return retValue;
    }

    public final GenericFindListForm getNtpServerFindListForm() {
        return ntpServerFindListForm;
    }

    public final void setNtpServerFindListForm(GenericFindListForm ntpServerFindListForm) {
        this.ntpServerFindListForm = ntpServerFindListForm;
    }

    @Override
    public GenericFindListForm getModel() {
        return ntpServerFindListForm;
    }
}
