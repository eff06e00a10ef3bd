/*
 * Generates or releases a phone's activation code by calling an HTTPS service on the publisher
 * node. execute reads the "action" and "deviceId" request parameters and sends the request to
 * createActivationCode or releaseActivationCode. Each of these looks up the device by pkid, builds
 * a small JSON body and passes it to ActivationCodeUtil.callActivationCodeAPI with the HTTP status
 * it expects back. The boolean result only chooses which banner message is queued, and the form's
 * pkid becomes the key for the next page.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.PhoneForm;
import com.cisco.ccm.admin.utilities.ActivationCodeUtil;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import java.net.HttpURLConnection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PhoneActivationCodeAction extends BaseAction implements ModelDriven<PhoneForm> {

	/**
	 * Values of the "action" request parameter; "G" runs generation and "R" runs release.
	 */
	private static final String ACTION_GENERATE = "G";
	private static final String ACTION_RELEASE = "R";
	
	private static Log LOG = LogFactory.getLog(PhoneActivationCodeAction.class);

	private PhoneForm phoneForm = new PhoneForm();
	
	private String HTTPS = "https://";
	private String createActivationCodeServiceUrl = ":8443/ccmact/v1/activationcode";
	private String releaseActivationCodeServiceUrl = ":8443/ccmact/v1/release";

	@Override
	public String execute() throws Exception {
		HttpServletRequest request = getServletRequest();
		request.getSession();
		String action = request.getParameter("action");
		
		String deviceId = request.getParameter("deviceId");
		
		boolean success = true;
		
		// Any action value other than G or R skips both branches, so no banner is added before the
		// messages are saved.
		if (action.equals(ACTION_GENERATE)) {
			success = createActivationCode(deviceId);
			if (success)
				addActionMessages("pagebanner-information", new ActionMessage("phone.activationcode.generated"));
			else
				addActionMessages("pagebanner-information", new ActionMessage("phone.activationcode.fail"));
		} else if (action.equals(ACTION_RELEASE)) {
			success = releaseActivationCode(deviceId);
			if (success)
				addActionMessages("pagebanner-information", new ActionMessage("phone.activationcode.released"));
			else
				addActionMessages("pagebanner-information", new ActionMessage("phone.activationcode.fail"));
		}
		
		saveActionMessages("pagebanner-information", true);
	
		getServletRequest().setAttribute("phoneForm", phoneForm);
		String result = "redirect";
	
		// The key is the form's pkid and "success" is returned whether or not the service call
		// worked; failure shows only through the "phone.activationcode.fail" banner.
		setKey(phoneForm.getPkid());

		
		return "success";
	}
	
	/**
	 * Resolves the device name from its pkid and asks the service to create a code for that name,
	 * expecting HTTP 201 (HTTP_CREATED). If no Device row matches, the name stays empty and the
	 * request is still sent. For a device named SEP001 the body is {"deviceName":"SEP001"}. Any
	 * exception, including database errors, is logged at info level and turns the result into
	 * false.
	 */
	public boolean createActivationCode(String deviceId) {
		String activationCode = ""; 
    	String expiresOn = "";
    	String deviceName = "";
        boolean success = true;
		try {
			CCMConnector connector = new CCMConnector("dbadminweb");
			
			PreparedStatement pstmt = null;
			ResultSet rs = null;

			String query = "SELECT name FROM Device WHERE pkid = ?"; 

			pstmt = connector.prepareStatement(query);
			pstmt.setString(1, deviceId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				deviceName = rs.getString("name");
			}
		
			LOG.info("Generate activation code for:" + deviceName);
			StringBuilder sb = new StringBuilder("{\"deviceName\":\"" + deviceName + "\"");
		    sb.append("}");
			
		    // The publisher FQDN is resolved through the same connector used for the device query.
		    String strUrl = HTTPS + ActivationCodeUtil.getPublisherFqdn(connector) + createActivationCodeServiceUrl;
			LOG.debug("Connecting to: " + strUrl);
			success = ActivationCodeUtil.callActivationCodeAPI( strUrl, sb, HttpURLConnection.HTTP_CREATED);
		} catch (Exception e) {
			LOG.info("Exception in creating activation code:" + e);
			success = false;
		}
		
		return success;
	}
	
	/**
	 * Reads the stored code halves for the device by joining ActivationCode to Device, decrypts
	 * each half and asks the service to release the joined code, expecting HTTP 200 (HTTP_OK). Any
	 * exception is logged and gives false.
	 */
	public boolean releaseActivationCode(String deviceId) {
		String deviceName = ""; 
		String activationCode = "";
		String codeUpper = "";
		String codeLower = "";
        boolean success = true;
		try {
			CCMConnector connector = new CCMConnector("dbadminweb");

			PreparedStatement pstmt = null;
			ResultSet rs = null;
	        
			String query = "SELECT ac.codeUpper, ac.codeLower, d.name FROM ActivationCode as ac, Device as d WHERE d.pkid = ac.fkDevice AND d.pkid = ?";
			pstmt = connector.prepareStatement(query);	
			pstmt.setString(1, deviceId);
			rs = pstmt.executeQuery();
			
			if (rs.next()) {
				codeUpper = rs.getString("codeUpper");
				codeLower = rs.getString("codeLower");
				deviceName = rs.getString("name");
			}
			
			// The order matters: the decrypted upper half comes first and the lower half second,
			// forming the full code sent to the service.
			activationCode = ActivationCodeUtil.decryptActivationId(codeUpper) + ActivationCodeUtil.decryptActivationId(codeLower);
			LOG.info("Release activation code for:" + deviceName);
			
			String strUrl = HTTPS + ActivationCodeUtil.getPublisherFqdn(connector) + releaseActivationCodeServiceUrl;
			LOG.debug("Connecting to: " + strUrl);
			// For code ABCD the body is {"activationCode":"ABCD","reason":"deleted"}.
			StringBuilder sb = new StringBuilder("{\"activationCode\":\"").append(activationCode).append("\",\"reason\":\"deleted\"}");
			success = ActivationCodeUtil.callActivationCodeAPI(strUrl, sb, HttpURLConnection.HTTP_OK);
		} catch (Exception e) {
			LOG.info("Exception in releasing activation code:" + e);
			success = false;
		}
		
		return success;
	}
	
	/**
	 * Get the phone page form
	 */
	public PhoneForm getPhoneForm() {
		return this.phoneForm;
	}

	/**
	 * Set the phone page form
	 */
	public void setPhoneForm(PhoneForm phoneForm) {
		this.phoneForm = phoneForm;
	}

	@Override
	public PhoneForm getModel() {
		return this.phoneForm;
	}
}
