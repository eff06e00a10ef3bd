/*
 * Save action for the emergency location configuration page: it runs GenericSaveAction's execute,
 * then places its form bean in the request as emergencyLocationConfigurationForm and returns the
 * inherited result unchanged. That same instance is the ModelDriven model, and the final getter
 * and setter expose or replace it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.EmergencyLocationConfigurationForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Action class for Emergency Location Configuration Save page.
 */
public class EmergencyLocationConfigurationSaveAction extends GenericSaveAction 
implements ModelDriven<EmergencyLocationConfigurationForm> {
	private EmergencyLocationConfigurationForm emergencyLocationConfigurationForm = new EmergencyLocationConfigurationForm();
	
	/**
     * Executes a method in this action.
     * (overridden from <code>GenericSaveAction</code>)
     * @see com.cisco.ccm.admin.actions.GenericSaveAction#execute()
     */
    public String execute() throws Exception {
        String result = super.execute();
        // Set after super.execute, so the view gets the form as the inherited save logic left it.
        getServletRequest().setAttribute("emergencyLocationConfigurationForm", emergencyLocationConfigurationForm);
        return result;
    }
    
	public EmergencyLocationConfigurationForm getModel() {
		return emergencyLocationConfigurationForm;
	}

	public final EmergencyLocationConfigurationForm getEmergencyLocationConfigurationForm() {
		return emergencyLocationConfigurationForm;
	}

	public final void setEmergencyLocationConfigurationForm(
			EmergencyLocationConfigurationForm emergencyLocationConfigurationForm) {
		this.emergencyLocationConfigurationForm = emergencyLocationConfigurationForm;
	}

}
