package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ConferenceNowForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * ConferenceNow Save Action.
 * This class is the handler class for the updated save actions for ConferenceNow,
 * an extension of the infrastructure
 */
public class ConferenceNowSaveAction extends GenericSaveAction implements ModelDriven<ConferenceNowForm> {

    /**
     * conferencenowForm can be considered as the model for the struts2 based
     * actions. This object is populated based on the request parameters
     */
    private ConferenceNowForm conferencenowForm = new ConferenceNowForm();

    /**
     * This method is called to execute the save action for ConferenceNow. This 
     * method overrides execute() from the parent class - GenericSaveAction
     * 
     * @return Result String
     * 
     */
    @Override
    public String execute() throws Exception {
        // The parent performs the save; the form goes on the request afterwards so either result
        // page can redisplay what was submitted.
        String result = super.execute();
        getServletRequest().setAttribute("conferencenowForm", conferencenowForm);
        return result;
    }

    /**
     * This method returns the model used for ConferenceNow
     * @return ConferenceNowForm
     */
    public ConferenceNowForm getModel() {
        // Returns the live field, so Struts parameter binding lands on the object execute later
        // publishes.
        return this.conferencenowForm;
    }

    public final ConferenceNowForm getConferencenowForm() {
        return conferencenowForm;
    }

    public final void setConferencenowForm(ConferenceNowForm conferencenowForm) {
        this.conferencenowForm = conferencenowForm;
    }

}
