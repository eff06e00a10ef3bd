/*
 * Runs the inherited delete-selected handling for the hosted DN pattern find list, then stores the
 * list form as the request attribute hosteddnpatternsFindListForm. getModel returns that same
 * form, so XWork binds the submitted selection to it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * HostedDNPatterns Find List Delete Selected Action
 */
public class HostedDNPatternsFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements
        ModelDriven<GenericFindListForm> {

    private GenericFindListForm hosteddnpatternsFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        String r=super.execute();
        // Set after the parent call, so the attribute reflects any changes that call made to the
        // form.
        getServletRequest().setAttribute("hosteddnpatternsFindListForm", hosteddnpatternsFindListForm);
        return r;
    }

	public GenericFindListForm getModel() {
		return hosteddnpatternsFindListForm;
	}

	public final GenericFindListForm getHosteddnpatternsFindListForm() {
		return hosteddnpatternsFindListForm;
	}

	public final void setHosteddnpatternsFindListForm(
			GenericFindListForm hosteddnpatternsFindListForm) {
		this.hosteddnpatternsFindListForm = hosteddnpatternsFindListForm;
	}
}
