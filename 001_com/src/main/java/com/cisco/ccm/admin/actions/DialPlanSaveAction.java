/*
 * Runs the generic save action, then publishes its DialPlanForm model as the request attribute
 * dialplanForm and returns the base result unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DialPlanForm;
import com.opensymphony.xwork2.ModelDriven;

public class DialPlanSaveAction extends GenericSaveAction implements ModelDriven<DialPlanForm> {
    private DialPlanForm dialplanForm = new DialPlanForm();

    @Override
    @SuppressWarnings("unchecked")
    public String execute() throws Exception {
        String result = super.execute();
        // Set after the base save so the view sees the model as it stands once the save has run.
        this.getServletRequest().setAttribute("dialplanForm", dialplanForm);
        return result;
    }

    @Override
    public DialPlanForm getModel() {
        return dialplanForm;
    }

    public final DialPlanForm getDialplanForm() {
        return dialplanForm;
    }

    public final void setDialplanForm(final DialPlanForm dialplanForm) {
        this.dialplanForm = dialplanForm;
    }

}
