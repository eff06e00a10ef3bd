package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ConferenceNowForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * ConferenceNow Delete Action.
 * This class is the handler class for the latest delete action introduced for
 * ConferenceNow,an extension of the infrastructure
 */
public class ConferenceNowDeleteAction extends GenericDeleteAction implements ModelDriven<ConferenceNowForm> {

    /**
     * conferencenowForm can be considered as the model for the struts2 based
     * ConferenceNow Delete' Action.
     */
    private ConferenceNowForm conferencenowForm = new ConferenceNowForm();
    
    /**
     * This method overrides execute() from the parent class - GenericDeleteAction
     * 
     * @return String
     * 
     */
    @Override
    public String execute() throws Exception {
        // The parent does the delete; the form is put on the request afterwards under the name the
        // page reads, whatever result the parent returns.
        String result = super.execute();
        getServletRequest().setAttribute("conferencenowForm", conferencenowForm);
        return result;
    }

    /**
     * This method is called in order to return the model for the delete.
     */
    public ConferenceNowForm getModel() {
        // Struts populates this same instance from request parameters, so the getter and setter
        // below expose the object the parent acted on.
        return this.conferencenowForm;
    }

    public final ConferenceNowForm getConferencenowForm() {
        return conferencenowForm;
    }

    public final void setConferencenowForm(ConferenceNowForm conferencenowForm) {
        this.conferencenowForm = conferencenowForm;
    }

}
