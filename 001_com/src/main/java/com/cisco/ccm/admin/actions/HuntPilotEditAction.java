package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.HuntPilotForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class to carry out the functionality for return huntPilot form bean to
 * jsp.
 * 
 */
public class HuntPilotEditAction extends GenericEditAction implements ModelDriven<HuntPilotForm> {

	/**
	 * Huntpilot Form Bean.
	 */
	private HuntPilotForm huntPilotForm = new HuntPilotForm();
	
	/**
	 * Logger for this class and subclasses.
	 */
	private static final Log LOG = LogFactory.getLog(HuntPilotEditAction.class);

	/**
	 * When called with a dialplan parameter, sets the dial plan key on the
	 * form and returns "success"; otherwise redirects to GenericEditAction
	 * with the huntPilotForm bean.
	 * 
	 * @return "success" or String returned by GenericEditAction.execute
	 *         method
	 * @throws Exception
	 *             Throws if error occurs
	 */
	public final synchronized String execute() throws Exception {

		// Set on each successful path below.
		String ret = null;

		// Every exception is logged at error level and rethrown to the caller.
		try {

			HttpServletRequest request = getServletRequest();
			String key = request.getParameter("key");
			// check to see if this is called with a dial plan
			String dialplan = request.getParameter("dialplan");
			 
			// lastly get this bean for presentation
			huntPilotForm = getModel();
			// Any dialplan parameter, even empty, skips the record load and only sets the dial
			// plan key.
			if (dialplan != null) {
				// A missing key parameter sets the dial plan key to null.
				huntPilotForm.setFkdialplan(key);
				ret = "success";
			} else {

				ret = super.execute();
				// The form is exposed only on this path, not on the dial plan path.
				request.setAttribute("huntPilotForm", huntPilotForm);
			}
		} catch (Exception e) {
			// Log and pass the error on so the framework can report it.
			LOG.error("Error found " + e.getMessage(), e);
			throw e;
		}

		return ret;
	}

	/**
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 * @return huntPilotForm Model.
	 */
	public HuntPilotForm getModel() {
		return huntPilotForm;
	}

	/**
	 * @return the huntPilotForm
	 */
	public HuntPilotForm getHuntPilotForm() {
		return huntPilotForm;
	}

	/**
	 * @param huntPilotForm
	 *            the huntPilotForm to set
	 */
	public void setHuntPilotForm(HuntPilotForm huntPilotForm) {
		this.huntPilotForm = huntPilotForm;
	}

}
