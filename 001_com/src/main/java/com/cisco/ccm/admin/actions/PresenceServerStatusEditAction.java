/*
 * Runs the inherited GenericEditAction flow, then stores the model form on the request as
 * presenceServerStatusForm, whatever result name the parent returned. getModel and the getter
 * return the same instance that is placed on the request, so values bound onto the model reach the
 * view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PresenceServerStatusForm;
import com.opensymphony.xwork2.ModelDriven;

public class PresenceServerStatusEditAction extends GenericEditAction implements ModelDriven<PresenceServerStatusForm> {

    private static final long serialVersionUID = 6651359857946299188L;
    private PresenceServerStatusForm presenceServerStatusForm = new PresenceServerStatusForm();

    public PresenceServerStatusEditAction() {
        super();
    }

    @Override
    public String execute() throws Exception {
        String result = super.execute();
        getServletRequest().setAttribute("presenceServerStatusForm", presenceServerStatusForm);
        return result;
    }

    public PresenceServerStatusForm getPresenceServerStatusForm() {
        return presenceServerStatusForm;
    }

    public void setPresenceServerStatusForm(PresenceServerStatusForm presenceServerStatusForm) {
        this.presenceServerStatusForm = presenceServerStatusForm;
    }

    @Override
    public PresenceServerStatusForm getModel() {
        return presenceServerStatusForm;
    }
}
