package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PhoneForm;
import com.cisco.ccm.admin.utilities.DeviceConfigurationUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * PhoneLogoutAction class handles the logout of the selected phone.
 * It uses DeviceConfigurationUtil class to log out the selected phone.
 * 
 */
public class PhoneLogoutAction extends BaseAction implements ModelDriven<PhoneForm> {

	/**
	 * Logs out the device whose pkid is in the "key" parameter.
	 */
	private static final long serialVersionUID = 4806529741931342486L;
	private PhoneForm phoneForm = new PhoneForm();
	private Log LOG = LogFactory.getLog(PhoneLogoutAction.class);

    /**
     * Execute the request for the action. This action takes the phone key
     * from the request and uses DeviceConfigurationUtil class to log out the selected phone.
     * 
     * @return String value of fwd mapping
     */    
	@Override
	public String execute() throws Exception {

		final DeviceConfigurationUtil dConfigUtil = new DeviceConfigurationUtil();
		final HttpServletRequest request = getServletRequest();
		
		String pkid = request.getParameter("key");

		// Without a key no logout happens, yet the action still returns "success".
		if(pkid != null) {
			dConfigUtil.logoutDevice(pkid);
			LOG.debug("logout device: "+ pkid);
		}

		// The key is passed on, null included, for the page that follows.
		setKey(pkid);
		getServletRequest().setAttribute("phoneForm", phoneForm);
		return "success";
	}
	public PhoneForm getPhoneForm() {
		return phoneForm;
	}
	public void setPhoneForm(PhoneForm phoneForm) {
		this.phoneForm = phoneForm;
	}
	@Override
	public PhoneForm getModel() {
		return phoneForm;
	}
}
