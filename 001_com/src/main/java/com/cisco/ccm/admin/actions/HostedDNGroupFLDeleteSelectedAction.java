/*
 * Hosted DN group list action for deleting the selected rows: execute runs the inherited
 * delete-selected logic, then exposes the form as hosteddngroupFindListForm on the request.
 * Through ModelDriven, getModel gives the framework the same form instance that is later published
 * for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class HostedDNGroupFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>{
    private GenericFindListForm hosteddngroupFindListForm = new GenericFindListForm();
    public String execute() throws Exception {
        String forward = super.execute();
        getServletRequest().setAttribute("hosteddngroupFindListForm", hosteddngroupFindListForm);
        return forward;
    }
    public GenericFindListForm getModel() {
        return hosteddngroupFindListForm;
    }
    public final GenericFindListForm getHosteddngroupFindListForm() {
        return hosteddngroupFindListForm;
    }
    public final void setHosteddngroupFindListForm(GenericFindListForm hosteddngroupFindListForm) {
        this.hosteddngroupFindListForm = hosteddngroupFindListForm;
    }
}
