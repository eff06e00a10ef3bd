/*
 * Saves a trunk through the inherited GenericSaveAction flow, binding request data into a
 * TrunkForm via ModelDriven.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.TrunkForm;
import com.opensymphony.xwork2.ModelDriven;

public class TrunkSaveAction extends GenericSaveAction implements ModelDriven<TrunkForm> {
    private TrunkForm trunkForm = new TrunkForm();

    public String execute() throws Exception {
        // The form is placed on the request only after super.execute, carrying whatever state the
        // save left.
        String result = super.execute();
        getServletRequest().setAttribute("trunkForm", trunkForm);
        return result;
    }

    public TrunkForm getModel() {
        return trunkForm;
    }

    public final TrunkForm getTrunkForm() {
        return trunkForm;
    }

    public final void setTrunkForm(TrunkForm trunkForm) {
        this.trunkForm = trunkForm;
    }
}
