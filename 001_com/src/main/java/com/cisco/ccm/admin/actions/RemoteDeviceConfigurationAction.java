package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RemoteDeviceConfigurationForm;
import com.cisco.ccm.admin.utilities.DeviceConfigurationUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoteDeviceConfigurationAction extends BaseAction implements ModelDriven<RemoteDeviceConfigurationForm> {

	private RemoteDeviceConfigurationForm remoteDeviceConfigurationForm = new RemoteDeviceConfigurationForm();
	private Log LOG = LogFactory.getLog(DeviceConfigurationAction.class);

	/**
	 * A logout request is handled first, so the device details read below reflect the state after
	 * logout.
	 */
	public String execute() throws Exception {
		DeviceConfigurationUtil dConfigUtil = new DeviceConfigurationUtil();

		HttpServletRequest request = getServletRequest();

		String logout  = request.getParameter("logout");     	 				//Flag set when user logs out in the Device config screen
		if (logout != null) {
			String pkid = request.getParameter("key"); 				 			//PKID of device
			if (pkid != null) {
				dConfigUtil.logoutDevice(pkid);  				 				// To logout remote device
			}
		}

		String deviceMobilityPKID = getDeviceMobilityPKID(request.getQueryString());  //Get the device mobility PKID
		String devicepoolPkid = request.getParameter("dppkid");  					  //Get the roaming device pool of the remote device

		// An empty id means the key was absent or too short, and then only the bare form is
		// published.
		if (deviceMobilityPKID.length() > 0) {
			HashMap displayHashMap = dConfigUtil.getDeviceInformation(deviceMobilityPKID);					//Get displayMap for info common to both remote device and home cluster	
			request.setAttribute("displayHashMap", displayHashMap);
			displayHashMap = dConfigUtil.getRemoteDeviceInformation(deviceMobilityPKID);	  		   		//Get displayMap for info for remote device only
			request.setAttribute("remotedisplayHashMap", displayHashMap);			

			// To populate roaming devicepool parameters
			if (devicepoolPkid != null && devicepoolPkid.length()>0) {
				displayHashMap = dConfigUtil.getRemoteDevicePoolInformation(devicepoolPkid); 		   		//Get displayMap for roaming device pool of the remote device
				request.setAttribute("roamingdevicepoolHashMap", displayHashMap);
			}

			request.setAttribute("fkdevice", deviceMobilityPKID);
			remoteDeviceConfigurationForm.setPkid(deviceMobilityPKID);
		}

		getServletRequest().setAttribute("remoteDeviceConfigurationForm", remoteDeviceConfigurationForm);
		return "success";
	}

	// To get the PKID value passed as query stream
	private String getDeviceMobilityPKID(String queryString) {
		final String keyWord = "key=";
		final int keyLength = 35;
		int keyStringLength = keyWord.length();
		int keyStringIndex = queryString.indexOf(keyWord);

		if (queryString.indexOf(keyWord) > -1 || queryString.indexOf(keyWord.toUpperCase()) > -1) {
			try {
				return queryString.substring(keyStringIndex+keyStringLength, keyStringIndex+keyStringLength+keyLength+1);
			} catch (Exception e) {
				LOG.debug("Error: An exception occured while determining fkdevice: " + e.getMessage(),e);
				return "";
			}
		} else
			return "";
	}

	// Make the DeviceConfig form available for JSP.
	public RemoteDeviceConfigurationForm getModel() {
		return remoteDeviceConfigurationForm;
	}

	/**
	 * @return the remoteDeviceConfigurationForm
	 */
	public RemoteDeviceConfigurationForm getRemoteDeviceConfigurationForm() {
		return remoteDeviceConfigurationForm;
	}

	/**
	 * @param remoteDeviceConfigurationForm the remoteDeviceConfigurationForm to set
	 */
	public void setRemoteDeviceConfigurationForm(RemoteDeviceConfigurationForm remoteDeviceConfigurationForm) {
		this.remoteDeviceConfigurationForm = remoteDeviceConfigurationForm;
	}
}
