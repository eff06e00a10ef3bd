/*
 * Edit action for the emergency location configuration page: it runs GenericEditAction's execute,
 * then puts its form bean into the request as emergencyLocationConfigurationForm and returns the
 * inherited result unchanged. The same form instance serves as the ModelDriven model, and the
 * getter and setter expose or replace it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.EmergencyLocationConfigurationForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Action class of Emergency Location Configuration edit page
 */
public class EmergencyLocationConfigurationEditAction extends GenericEditAction 
implements ModelDriven<EmergencyLocationConfigurationForm> {
    
    private EmergencyLocationConfigurationForm emergencyLocationConfigurationForm = new EmergencyLocationConfigurationForm();
    
    /** Serial Version ID */
    private static final long serialVersionUID = 6315734533070907018L;


    /**
     * Executes a method in this action.
     * (overridden from <code>GenericEditAction</code>)
     */
    public String execute() throws Exception {
        String result = super.execute();
        // Set after super.execute, so the view receives the form as the inherited edit logic left
        // it.
        getServletRequest().setAttribute("emergencyLocationConfigurationForm", emergencyLocationConfigurationForm);
        return result;
    }
    
	public final EmergencyLocationConfigurationForm getEmergencyLocationConfigurationForm() {
		return emergencyLocationConfigurationForm;
	}

	public final void setEmergencyLocationConfigurationForm(
			EmergencyLocationConfigurationForm emergencyLocationConfigurationForm) {
		this.emergencyLocationConfigurationForm = emergencyLocationConfigurationForm;
	}

	public EmergencyLocationConfigurationForm getModel() {
		return emergencyLocationConfigurationForm;
	}
    

}
