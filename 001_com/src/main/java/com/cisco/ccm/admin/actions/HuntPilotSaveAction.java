package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HuntPilotForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * This class to carry out the functionality for saving the HuntPilotFOrm.
 * 
 * 
 */
public class HuntPilotSaveAction extends GenericSaveAction implements ModelDriven<HuntPilotForm> {

	/**
	 * Hunt Pilot Form bean.
	 */
	private HuntPilotForm huntPilotForm = new HuntPilotForm();
	
	/**
	 * Redirects to GenericSaveAction with input stream as
	 * huntPilotForm.
	 * 
	 * @return String returned by GenericSaveAction.execute method
	 * @throws Exception
	 *             if error occurs
	 */
	public String execute() throws Exception {
		
		// The parent inserts or updates before the form is exposed.
		String ret = super.execute();	//save super
		// The attribute name must match what the page reads.
		getServletRequest().setAttribute("huntPilotForm", huntPilotForm);
		return ret;
	}

	/**
	 * @return huntPilotForm Model.
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 * 
	 */
	public HuntPilotForm getModel() {
     // Submitted fields are bound onto this instance.
     return huntPilotForm;
 }
	
	/**
	 * @return the huntPilotForm
	 */
	public final HuntPilotForm getHuntPilotForm() {
		return huntPilotForm;
	}

	/**
	 * @param huntPilotForm the huntPilotForm to set
	 */
	public final void setHuntPilotForm(HuntPilotForm huntPilotForm) {
		this.huntPilotForm = huntPilotForm;
	}

}
