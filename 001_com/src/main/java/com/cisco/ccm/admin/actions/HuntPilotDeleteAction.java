package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HuntPilotForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * The class which carry out the functionality for Deleting the particular
 * Hunt Pilot record from the Hunt Pilot Form.
 * 
 * 
 */
public class HuntPilotDeleteAction extends GenericDeleteAction implements ModelDriven<HuntPilotForm> {

	/**
	 * Hunt Pilot Form.
	 */
	private HuntPilotForm huntPilotForm = new HuntPilotForm();
	
	/**
	 * Redirects to GenericDeleteAction with input stream as
	 * huntPilotForm.
	 * 
	 * @return String returned by GenericDeleteAction.execute method
	 * @throws Exception
	 *             if error occurs
	 */
	public String execute() throws Exception {

	// The parent deletes, then the form is exposed for the result page.
	String ret = super.execute();		
     // The attribute name must match what the page reads.
     getServletRequest().setAttribute("huntPilotForm", huntPilotForm);
     return ret;
 }

 /**
  * @return HuntPilotForm Model.
  * @see com.opensymphony.xwork2.ModelDriven#getModel()
  * 
  */
public HuntPilotForm getModel() {
     // The framework binds request parameters onto this instance.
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
