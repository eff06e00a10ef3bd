/*
 * Runs the generic edit action, then publishes its DialRulesForm model as the request attribute
 * dialRulesForm and returns the base result unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DialRulesForm;
import com.opensymphony.xwork2.ModelDriven;

public class DialRulesEditAction extends GenericEditAction implements ModelDriven<DialRulesForm> {
    private DialRulesForm dialRulesForm = new DialRulesForm();

    @Override
    @SuppressWarnings("unchecked")
    public String execute() throws Exception {
        String result = super.execute();
        // Set after the base edit so the view sees the model as the edit left it.
        this.getServletRequest().setAttribute("dialRulesForm", dialRulesForm);
        return result;
    }

    @Override
    public DialRulesForm getModel() {
        return dialRulesForm;
    }

    public final DialRulesForm getDialRulesForm() {
        return dialRulesForm;
    }

    public final void setDialRulesForm(final DialRulesForm dialRulesForm) {
        this.dialRulesForm = dialRulesForm;
    }

}
