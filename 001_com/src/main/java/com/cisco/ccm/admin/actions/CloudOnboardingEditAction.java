/*
 * Backs the cloud onboarding edit page. Before handing over to the generic edit flow, it checks
 * the local database for a voucher record and probes remote services over HTTPS, reporting
 * problems as page banner messages. execute calls validateVoucher, then validateService, then the
 * superclass execute, and last marks the form's voucher status and stores the form on the request.
 * validateService reads the service address and proxy settings from onboardingdetails through
 * getServiceAddress and getHttpProxyDetails. On a non-200 reply it uses validateProxyDetails to
 * choose between a proxy error and a service error.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CloudOnboardingForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.CloudOnboarding;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.opensymphony.xwork2.ModelDriven;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CloudOnboardingEditAction extends GenericEditAction implements
		ModelDriven<CloudOnboardingForm> {

	private static final Log LOG = LogFactory.getLog(CloudOnboardingEditAction.class);
	/**
	 * binding object
	 */
	private CloudOnboardingForm cloudOnboardingForm;
	private ActionMessages actionMessages = null;

	public CloudOnboardingEditAction() {
		super();
		// If building the form throws, the exception is only logged and the field stays null, so
		// getModel later returns null.
		try {
			this.cloudOnboardingForm = new CloudOnboardingForm();
		} catch (Exception ex) {
			 LOG.debug("failed to initialize", ex);
		}
	}

	/*
	 * (non-Javadoc) GenericEditActions overrides execute method
	 * 
	 * @see com.cisco.ccm.admin.actions.GenericEditAction#execute()
	 */
	@Override
	public String execute() throws Exception {
		cloudOnboardingForm = getModel();
		String result = "failure";
		int flag = 0;
		// flag is 1 only when the voucher table has no rows. A query failure is rethrown, so the
		// action stops here before the generic edit runs.
		flag = validateVoucher();
		// The service check only adds page messages; its result is not used here.
		validateService();
		result = super.execute();
		// The voucher status is set after the generic edit, so a missing voucher row marks the
		// form whatever super.execute returned; a flag of 0 leaves the status as the form had it.
		if (flag == 1) {
			cloudOnboardingForm.setVoucherStatus(1);
		} else {
			 LOG.debug("Voucher is valid");
		}
		getServletRequest().setAttribute("cloudOnboardingForm", this.cloudOnboardingForm);
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.ccm.admin.actions.GenericEditAction#getModel()
	 */
	@Override
	public CloudOnboardingForm getModel() {
		return this.cloudOnboardingForm;
	}

	/**
	 * @return the cloudOnboardingForm
	 */
	public final CloudOnboardingForm getCloudOnboardingForm() {
		return cloudOnboardingForm;
	}

	/**
	 * @param cloudOnboardingForm
	 *            the cloudOnboardingForm to set
	 */
	public final void setCloudOnboardingForm(
			final CloudOnboardingForm cloudOnboardingForm) {
		this.cloudOnboardingForm = cloudOnboardingForm;
	}


	
	/**
	 * Treats any row in PLMVoucherDetails as a valid voucher: an empty table returns 1 and queues
	 * the voucher error, otherwise 0. The error banner is saved in both cases, and failures are
	 * rethrown after finally closes the result set, statement and connection in that order.
	 */
	public int validateVoucher() throws Exception{
		int flag = 0;
		CCMConnector con = null;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {
			con = new CCMConnector();
			String sql = "SELECT * FROM PLMVoucherDetails";
			pstmt = con.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (!rs.next()) {
				flag = 1;
				addActionMessages("pagebanner-error", new ActionMessage(
						"cloudOnboarding.error.voucher"));
			}
			saveActionMessages("pagebanner-error", true);
		} catch (Exception e) {
			LOG.error("Error in Validating Voucher : ", e);
			throw e;
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
			if (con != null) {
				con.close();
				con = null;
			}
		}

		return flag;

	}

	/**
	 * Returns 1 on any failure and 0 only when both pings answer 200, both sent through the stored
	 * proxy. Network exceptions from the probes are turned into banner keys rather than thrown.
	 * getServiceAddress and getActionErrorMessages run before the try, so their exceptions do
	 * propagate.
	 */
	public int validateService() throws Exception {
		int flag = 0;
		CloudOnboarding cloudOnboarding = new CloudOnboarding();
		String serviceaddress = "https://" + getServiceAddress() + "/fos/api/v1/ping";
		String httpProxyAddress="";
		String httpProxyUsername="";
		String httpProxyPassword=null;
		ActionMessages errMsgs = this.getActionErrorMessages();
		try {
			Map<String, String> httpProxyDetails=getHttpProxyDetails();
			httpProxyAddress = httpProxyDetails.get("httpProxyAddress");
			httpProxyUsername = httpProxyDetails.get("httpProxyUsername");
			httpProxyPassword = httpProxyDetails.get("httpProxyPassword");
			int resCode = cloudOnboarding.pingService(serviceaddress,httpProxyAddress,httpProxyUsername,httpProxyPassword);
			if (resCode != 200) {
				flag = 1;
				// When the first ping fails, validateProxyDetails decides the message. If
				// onboardingdetails has no row, it returns 1 and adds the proxy error itself.
				// Otherwise it returns 0 and the generic service error is added here.
				int proxyStatus = validateProxyDetails();
				if (proxyStatus == 0) {
					addActionMessages("pagebanner-error", new ActionMessage(
							"cloudOnboarding.error.service"));
					// Each message goes both to the banner queue and to the action error
					// collection that the SSL handler below inspects.
					errMsgs.add("pagebanner-error", new ActionMessage(
							"cloudOnboarding.error.service"));
					LOG.error("Error while validating Proxy");
					saveActionMessages("pagebanner-error", true);
				}
			} else {
				// This second probe runs only after the first one returned 200; its failure sets
				// the flag and logs but adds no banner.
				LOG.debug("Checking the Service connection to CI");
				serviceaddress = "https://idbroker.webex.com/idb/HealthCheck.jsp";
				resCode = cloudOnboarding.pingService(serviceaddress,httpProxyAddress,httpProxyUsername,httpProxyPassword);
				if (resCode != 200) {
					flag = 1;
					LOG.error("Error while connecting the CI service");
				}

			}
		} catch (SSLException sslEx) {
			// The certificate warning is added only while the error collection is empty, so an
			// error already collected takes precedence.
			if (null!=getActionErrorMessages() && getActionErrorMessages().size() == 0) {
				addActionMessages("pagebanner-warning", new ActionMessage(
						"cloudOnboarding.error.CA_CERTIFICATE"));
				errMsgs.add("pagebanner-warning", new ActionMessage(
						"cloudOnboarding.error.CA_CERTIFICATE"));
			}
			LOG.error("Error in validating service", sslEx);
			flag = 1;
		}
		catch (UnknownHostException uhe) {
			addActionMessages(
					"pagebanner-error",
					new ActionMessage(
							"cloudOnboarding.error.HTTP_UNKNOWNHOST_EXCEPTION"));
			errMsgs.add(
					"pagebanner-error",
					new ActionMessage(
							"cloudOnboarding.error.HTTP_UNKNOWNHOST_EXCEPTION"));
			LOG.error("Error in validating service:", uhe);

			flag = 1;
		} catch (ConnectException cex) {
			addActionMessages("pagebanner-error", new ActionMessage(
					"cloudOnboarding.error.service"));
			errMsgs.add("pagebanner-error", new ActionMessage(
					"cloudOnboarding.error.service"));
			LOG.error("Error in validating service:", cex);

			flag = 1;
		} 
		catch (SocketTimeoutException sx) {
			addActionMessages("pagebanner-error", new ActionMessage(
					"cloudOnboarding.error.service"));
			errMsgs.add("pagebanner-error", new ActionMessage(
					"cloudOnboarding.error.service"));
			LOG.error("Error in validating service:", sx);

			flag = 1;
		}
		catch (Exception e) {
			addActionMessages("pagebanner-error", new ActionMessage(
					"cloudOnboarding.error"));
			errMsgs.add("pagebanner-error", new ActionMessage(
					"cloudOnboarding.error"));
			LOG.error("Error in validating service: ", e);
			flag = 1;
		}finally{
			 LOG.debug("Validation of service done");
		}

		// Saved after every branch, so messages added in any catch block reach the page.
		saveActionMessages("pagebanner-error", true);
		saveActionMessages("pagebanner-information", true);

		return flag;
	}

	/**
	 * Checks only that onboardingdetails has a row, not the proxy address in it. No row returns 1
	 * and adds the proxy error to both collections; a row returns 0. Database errors are rethrown
	 * after the result set and connection are closed.
	 */
	public int validateProxyDetails() throws Exception {
		int flag = 0;
		CCMConnector con = null;
		ResultSet rs = null;
		ActionMessages errMsgs = this.getActionErrorMessages();
		try {
			con = new CCMConnector();
			String sql = "SELECT httpproxyaddress FROM onboardingdetails";
			rs = con.executeQuery(sql);
			if (!rs.next()) {
				flag = 1;
				addActionMessages("pagebanner-error", new ActionMessage(
						"cloudOnboarding.error.proxy"));
				errMsgs.add("pagebanner-error", new ActionMessage(
						"cloudOnboarding.error.proxy"));
			}

		} catch (Exception e) {
			throw e;
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (con != null) {
				con.close();
				con = null;
			}
		}
		return flag;
	}

	/**
	 * Returns the serviceaddress column of the first row of onboardingdetails, or null when the
	 * table is empty; other rows are ignored.
	 */
	public String getServiceAddress() throws Exception {
		String serviceaddress = null;
		CCMConnector con = null;
		ResultSet rs = null;

		try {
			con = new CCMConnector();
			String sql = "Select serviceaddress  FROM onboardingdetails";
			rs = con.executeQuery(sql);
			if (rs.next()) {
				serviceaddress = rs.getString("serviceaddress");
			}

		} catch (Exception e) {
			throw e;
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (con != null) {
				con.close();
				con = null;
			}
		}
		return serviceaddress;
	}
	
	/**
	 * Returns a map holding all three keys with non-null values, so validateService can pass them
	 * straight to pingService. A null proxy address blanks all three. A null username or password
	 * blanks both credentials.
	 */
	private Map<String, String> getHttpProxyDetails() throws Exception {
		CCMConnector con = null;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		String httpProxyAddress = "";
		String httpProxyUsername = "";
		String httpProxyPassword = null;
		Map<String,String> httpProxyDetails = new HashMap<String,String>();
		try {
			con = new CCMConnector();

			String sql = "SELECT httpproxyaddress,proxyusername,proxypassword FROM onboardingdetails";
			pstmt = con.prepareStatement(sql);
			rs = pstmt.executeQuery();
			// Only the first row is read. With no row, the address stays empty and the password
			// stays null, so the address is kept as empty and both credentials fall to the blank
			// branch below.
			if (rs.next()) {
				if(httpProxyAddress != null){
					httpProxyAddress = rs.getString("httpproxyaddress");
					httpProxyUsername = rs.getString("proxyusername");
					httpProxyPassword = rs.getString("proxypassword");
				}
			}
		} catch (Exception e) {
			
			LOG.error("Error :: ", e);
			throw e;
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
			if (con != null) {
				con.close();
				con = null;
			}
		}
		if(httpProxyAddress != null){
			httpProxyDetails.put("httpProxyAddress", httpProxyAddress);
			
			if(httpProxyUsername != null && httpProxyPassword != null){
				httpProxyDetails.put("httpProxyUsername", httpProxyUsername );
				httpProxyDetails.put("httpProxyPassword", httpProxyPassword );
			}else{
				httpProxyDetails.put("httpProxyUsername", "");
				httpProxyDetails.put("httpProxyPassword", "");
				
			}
		}else{
			httpProxyDetails.put("httpProxyAddress", "");
			httpProxyDetails.put("httpProxyUsername", "");
			httpProxyDetails.put("httpProxyPassword", "");
		}
		return httpProxyDetails;

	}
}
