/*
 * Handoff mobility delete action: execute lets the inherited delete logic run and decide the
 * forward, then stores the model form on the request as handoffmobilityForm. The ModelDriven
 * getModel hands the framework that same field, so both sides share one form instance.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HandoffMobilityForm;
import com.opensymphony.xwork2.ModelDriven;

public class HandoffMobilityDeleteAction extends GenericDeleteAction implements ModelDriven<HandoffMobilityForm> {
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
