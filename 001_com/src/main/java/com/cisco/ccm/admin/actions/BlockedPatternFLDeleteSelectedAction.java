/*
 * Deletes the rows selected on the blocked pattern list page through the inherited delete-selected
 * flow. It then publishes the list form, which is also the ModelDriven model, as
 * "blockedPatternFindListForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class BlockedPatternFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements
        ModelDriven<GenericFindListForm> {

    private GenericFindListForm blockedPatternFindListForm = new GenericFindListForm();

    public String execute() throws Exception {

        String _resultsPage = super.execute();
        // This is the same attribute name BlockedPatternFindListAction publishes, so both actions
        // leave the list form under one name.
        getServletRequest().setAttribute("blockedPatternFindListForm", blockedPatternFindListForm);
        return _resultsPage;

    }

    public GenericFindListForm getModel() {
        return blockedPatternFindListForm;
    }

    public final GenericFindListForm getBlockedPatternFindListForm() {
        return blockedPatternFindListForm;
    }

    public final void setBlockedPatternFindListForm(
            GenericFindListForm blockedPatternFindListForm) {
        this.blockedPatternFindListForm = blockedPatternFindListForm;
    }
}
