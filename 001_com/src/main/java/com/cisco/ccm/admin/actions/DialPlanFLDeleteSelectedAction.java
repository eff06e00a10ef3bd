/*
 * Runs the generic delete of the rows selected in a find list, then publishes its
 * GenericFindListForm model as the request attribute dialplanFindListForm for the list view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class DialPlanFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm> {
    private GenericFindListForm dialplanFindListForm = new GenericFindListForm();

    @Override
    @SuppressWarnings("unchecked")
    public String execute() throws Exception {
        String result = super.execute();
        // Set only after the base execute returns, so the view sees the model with whatever the
        // delete changed. The base result passes through as is.
        this.getServletRequest().setAttribute("dialplanFindListForm", dialplanFindListForm);
        return result;
    }

    @Override
    public GenericFindListForm getModel() {
        return dialplanFindListForm;
    }

    public final GenericFindListForm getDialplanFindListForm() {
        return dialplanFindListForm;
    }

    public final void setDialplanFindListForm(final GenericFindListForm dialplanFindListForm) {
        this.dialplanFindListForm = dialplanFindListForm;
    }

   
}
