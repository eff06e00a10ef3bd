/*
 * Asks the device layer to pull configuration from one video endpoint and reports the outcome to
 * the page. The device key comes from the "key" request parameter and is passed to
 * PhoneFormHandler.updateXConfigPull. A localized success or failure message then goes into the
 * "xConfigPullStatus" request attribute.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.PhoneFormHandler;
import com.cisco.ccm.admin.forms.PhoneForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PhoneVideoEndpointXConfigPullAction  extends BaseAction {
	private final static Log LOG = LogFactory.getLog(PhoneVideoEndpointXConfigPullAction.class);
	 private CMUIMessageResources msgR =null ;
	    
	public PhoneVideoEndpointXConfigPullAction(){
	        super();
	    }
	
	    
	public String execute() throws Exception {
		
		// Stays "failure" when the key is missing or an exception is thrown; exceptions are only
		// logged at debug level and never reach the caller.
		String result = "failure";
		msgR = CMUIMessageResources.getCMUIMessageResources("resource.Device");
		
		try
		{
			LOG.debug("Entering action class for xConfigPull of video endpoint device");
		    final HttpServletRequest request = getServletRequest();
		  
		    final String pkidOfTPDevice = request.getParameter("key");
		    
		    if(null!=pkidOfTPDevice)
		    {
		    	LOG.info("Pkid of tp device is ::  "+pkidOfTPDevice);
		    	 final PhoneForm phoneForm = new PhoneForm();
		    	 phoneForm.setPkid(pkidOfTPDevice);
		    	 final PhoneFormHandler phoneFormhandler = new PhoneFormHandler(phoneForm);
		    	 LOG.debug("back in the phonevideendpointxconfigpull action.");
		    	 if(phoneFormhandler.updateXConfigPull(pkidOfTPDevice))
		    	 {
		    		 LOG.debug("Query is successful");
		    		 request.setAttribute("xConfigPullStatus", msgR.getMessage(request.getLocale(),"phone.productSpecific.xConfigSuccess"));
		    	 }
		    	 else
		    	 {
		    		 LOG.debug("Query is not successful");
		    		 request.setAttribute("xConfigPullStatus", msgR.getMessage(request.getLocale(),"phone.productSpecific.xConfigFailure"));
		    	 }
		    	 
		    	 // Set whether the pull worked or not, because the outcome travels in the request
		    	 // attribute, not in the returned result.
		    	 result = "success";
				   
		    }
		    else
		    {
		    	 LOG.debug("pkid of tpdevice could not be retrieved. Xconfig pull failed.");
		    	 request.setAttribute("xConfigPullStatus", false);
		    }
		    
		}
		catch (Exception e)
	    {
	            LOG.debug(e.toString());
	    }
	    return result;
		
		
		
	}
}
