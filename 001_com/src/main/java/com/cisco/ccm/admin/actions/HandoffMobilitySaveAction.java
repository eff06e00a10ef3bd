/*
 * Handoff mobility save action: the inherited save logic runs first and picks the forward. After
 * that, the same form that getModel exposes to the framework is put on the request as
 * handoffmobilityForm. The forward from the parent is returned unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HandoffMobilityForm;
import com.opensymphony.xwork2.ModelDriven;

public class HandoffMobilitySaveAction extends GenericSaveAction implements ModelDriven<HandoffMobilityForm> {
    private HandoffMobilityForm handoffmobilityForm = new HandoffMobilityForm();

    public String execute() throws Exception {
        String forward = super.execute();
        getServletRequest().setAttribute("handoffmobilityForm", handoffmobilityForm);
        return forward;
    }

    public HandoffMobilityForm getModel() {
        return handoffmobilityForm;
    }

    public final HandoffMobilityForm getHandoffmobilityForm() {
        return handoffmobilityForm;
    }

    public final void setHandoffmobilityForm(HandoffMobilityForm handoffmobilityForm) {
        this.handoffmobilityForm = handoffmobilityForm;
    }
}
