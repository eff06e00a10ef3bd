/*
 * Handoff mobility edit action that runs the inherited edit logic, then places its form on the
 * request under handoffmobilityForm for the view. getModel, the getter and the setter all work on
 * one field, so the published form is whichever instance the field holds at that moment.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HandoffMobilityForm;
import com.opensymphony.xwork2.ModelDriven;

public class HandoffMobilityEditAction extends GenericEditAction implements ModelDriven<HandoffMobilityForm> {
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
