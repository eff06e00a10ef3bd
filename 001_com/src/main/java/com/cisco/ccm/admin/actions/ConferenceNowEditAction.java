package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ConferenceNowForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * ConferenceNow Edit Action.
 * This class is the handler class for the latest edit action introduced for
 * ConferenceNow, an extension of the infrastructure
 */
public class ConferenceNowEditAction extends GenericEditAction implements ModelDriven<ConferenceNowForm> {

    /**
     * conferencenowForm can be considered as the model for the struts2 based
     * ConferenceNow Edit' Action.
     */
    private ConferenceNowForm conferencenowForm = new ConferenceNowForm();
     
    /**
     * This method is called to execute the edit action for ConferenceNow. This 
     * method overrides execute() from the parent class - GenericEditAction
     * 
     * @return Result String
     */
    @Override
    public String execute() throws Exception {
        // The form is published only after the parent's edit logic has run, so the page sees any
        // values the parent loaded into it.
        String result = super.execute();
        getServletRequest().setAttribute("conferencenowForm", conferencenowForm);
        return result;
    }

    /**
     * This method returns the model used for ConferenceNow
     * @return ConferenceNowForm
     */
    public ConferenceNowForm getModel() {
        // Returning the field lets Struts fill this instance before execute, and execute then
        // publishes that same instance.
        return this.conferencenowForm;
    }

    public final ConferenceNowForm getConferencenowForm() {
        return conferencenowForm;
    }

    public final void setConferencenowForm(ConferenceNowForm conferencenowForm) {
        this.conferencenowForm = conferencenowForm;
    }

}
