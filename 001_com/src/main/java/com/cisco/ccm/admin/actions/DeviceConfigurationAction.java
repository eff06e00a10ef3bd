package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.utilities.DeviceConfigurationUtil;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Loads the device information for the device mobility pkid given in the
 * query string and puts it in the request for display.
 * 
 *
 */

public class DeviceConfigurationAction extends BaseAction
{
	private Log LOG = LogFactory.getLog(DeviceConfigurationAction.class);
	/**
	 * Put the device information into the request.
	 * 
	 * @return The string 'success'
	 */
	public String execute() throws Exception
	{
		HttpServletRequest request = getServletRequest();

		String strQuery = request.getQueryString();
		String deviceMobilityPKID=getDeviceMobilityPKID(strQuery);
		
		// An empty pkid skips the lookup, and no displayHashMap attribute is set.
		if(deviceMobilityPKID.length() > 0 )
		{
			DeviceConfigurationUtil dConfigUtil = new DeviceConfigurationUtil();
			HashMap displayHashMap = dConfigUtil.getDeviceInformation(deviceMobilityPKID);
			request.setAttribute("displayHashMap", displayHashMap);
		}

		return "success";
	}
	
	
	/*
	 * Utility method that will take query string of this action and return the key that
	 * represents the device mobility pkid, or an empty string if there is none.
	 * 		QryString = key=xxx (where xxx is the pkid)
	 * 
	 */
	private String getDeviceMobilityPKID(String queryString)
	{
		String keyWord = "key=";
		int keyLength = 35; // used for substring to grab key value
		int keyStringLength = keyWord.length(); //used for substring
		// A missing query string yields "" instead of throwing.
		if(queryString == null)
		{
			return "";
		}
		int keyStringIndex = queryString.indexOf(keyWord);
		
		if(queryString.indexOf(keyWord) > -1 || queryString.indexOf(keyWord.toUpperCase()) > -1)
		{	
			try {
			// Takes exactly 36 characters after "key=", from index+4 to index+40. Anything after
			// is cut off, and a shorter value throws and yields "".
			return queryString.substring(keyStringIndex + keyStringLength, 
										 keyStringIndex + keyLength + keyStringLength + 1);
			} catch (Exception e){
				LOG.debug("Error: An exception occured while determining fkdevice: " + e.getMessage(), e );
				return "";
			}
		}
		
		return "";
	}
}
