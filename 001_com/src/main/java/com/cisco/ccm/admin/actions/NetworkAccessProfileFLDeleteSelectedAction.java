/*
 * Runs the inherited delete-selected flow on the find-list form that getModel exposes for binding.
 * It then stores that same form in the request as "networkAccessProfileFindListForm" so the list
 * page can render it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class NetworkAccessProfileFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm networkAccessProfileFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        String resultCode = super.execute();
        // Set only after super.execute returns normally. The parent's result code is passed back
        // unchanged.
        getServletRequest().setAttribute("networkAccessProfileFindListForm", networkAccessProfileFindListForm);
        return resultCode;
    }

    @Override
    public GenericFindListForm getModel() {
        return networkAccessProfileFindListForm;
    }

    public final GenericFindListForm getNetworkAccessProfileFindListForm() {
        return networkAccessProfileFindListForm;
    }

    public final void setNetworkAccessProfileFindListForm(GenericFindListForm networkAccessProfileFindListForm) {
        this.networkAccessProfileFindListForm = networkAccessProfileFindListForm;
    }

}
