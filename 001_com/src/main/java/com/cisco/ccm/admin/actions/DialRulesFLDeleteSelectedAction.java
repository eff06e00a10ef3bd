/*
 * Runs the generic delete of rows selected in a dial rules find list, then publishes its
 * GenericFindListForm model as the request attribute dialRulesFindListForm and returns the base
 * result unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class DialRulesFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {
    private GenericFindListForm dialRulesFindListForm = new GenericFindListForm();

    @Override
    @SuppressWarnings("unchecked")
    public String execute() throws Exception {
        String result = super.execute();
        // Set after the base delete returns, so the list view sees the model as the delete left
        // it.
        this.getServletRequest().setAttribute("dialRulesFindListForm", dialRulesFindListForm);
        return result;
    }

    @Override
    public GenericFindListForm getModel() {
        return dialRulesFindListForm;
    }

    public final GenericFindListForm getDialRulesFindListForm() {
        return dialRulesFindListForm;
    }

    public final void setDialRulesFindListForm(final GenericFindListForm dialRulesFindListForm) {
        this.dialRulesFindListForm = dialRulesFindListForm;
    }

}
