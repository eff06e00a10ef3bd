/*
 * Handles the SAML single sign-on test page of the admin interface, building the form the page
 * shows and returning "success". When a testStatus parameter is present it only posts the test
 * result banner. Otherwise it takes reqAction and serverName from the request and rewrites the
 * server name to match the host form (IPv4 address or host name) of the request URL. When
 * subAction is "finish" it enables cluster SSO, for the node list held in the session if there is
 * one. It then loads the test users and stores the form as a request attribute for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SAMLSingleSignOnConfigurationForm3;
import com.cisco.ccm.common.samlsso.SAMLFactory;
import com.cisco.ccm.common.samlsso.SAMLUtil;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.cpi.sso.saml.api.cluster.SAMLSSOClusterManager;
import com.cisco.vos.platform.api.element.ClusterNode;
import com.cisco.vos.platform.api.manager.ClusterManager;
import com.cisco.vos.platform.api.manager.NetworkManager;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class SAMLSingleSignOnConfigurationAction3 extends GenericEditAction implements
		ModelDriven<SAMLSingleSignOnConfigurationForm3> {
	Locale locale = null;

	private static final Log LOG = LogFactory
			.getLog(SAMLSingleSignOnConfigurationAction3.class);
	private static final String REQ_WIZARD = "wizard";
	private static final String REQ_TEST_ONE = "testOne";

	private static final String REQ_FINISH_TEST = "finish";

	private static final String SES_VAR_ENABLELIST = "enableList";

	/**
	 * Model object for this action; getModel returns this field, so execute works on the same
	 * instance.
	 */
	SAMLSingleSignOnConfigurationForm3 sAMLSingleSignOnConfigurationForm3 = new SAMLSingleSignOnConfigurationForm3();

	HttpServletRequest request;

	@Override
	public String execute() throws Exception {
		this.sAMLSingleSignOnConfigurationForm3 = this.getModel();
		this.request = this.getServletRequest();
		this.locale = request.getLocale(); // To get the locale value

		SAMLSSOClusterManager manager = SAMLFactory.getClusterManager();

		// capture test status
		String testStatus = request.getParameter("testStatus");

		// Read before the branch below because the finish step runs whether or not a testStatus
		// was sent.
		String subAction = this.request.getParameter("subAction");
		String reqAction = null;

		// show the test status as action messages
		if (testStatus != null) {
			// With a testStatus, the reqAction and server name handling is skipped, but the finish
			// step and the test user loading below still run.
			setStatusmessages(sAMLSingleSignOnConfigurationForm3, testStatus,
					request);
		}

		else {
			try {
				reqAction = request.getParameter("reqAction");
				if (reqAction != null) {
					this.sAMLSingleSignOnConfigurationForm3
							.setReqAction(reqAction);

					String serverName = request.getParameter("serverName");
					if (serverName != null) {
						this.sAMLSingleSignOnConfigurationForm3
								.setServerName(serverName);
					}
					// default to the local host name
					if (sAMLSingleSignOnConfigurationForm3.getServerName() == null
							|| sAMLSingleSignOnConfigurationForm3
									.getServerName().length() == 0) {
						// A missing or empty server name falls back to the local host name, so the
						// conversion below always has a value to work on.
						sAMLSingleSignOnConfigurationForm3
								.setServerName(NetworkManager.getHostname());
					}

					// align the server name with the form (IP or host name) used in the request URL
					try {
						LOG.debug("server Before change:"
								+ sAMLSingleSignOnConfigurationForm3
										.getServerName());

						String url = this.request.getRequestURL().toString();				
						String[] ipArray = url.split("//");
						String parentURL = ipArray[1].split("/")[0].split(":")[0];
						LOG.debug("parent :"+parentURL);
						
						Pattern ipPattern = Pattern.compile("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$");			
						Matcher matchParent = ipPattern.matcher(parentURL);
						Matcher matchChild = ipPattern.matcher(sAMLSingleSignOnConfigurationForm3.getServerName());
						
						// The browser reached the page by IP address, so a server given by name is
						// resolved to its IP address to use the same form.
						if(matchParent.find()){
							if (!matchChild.find()){
									LOG.debug("NetworkManager.getIpAddress(sAMLSingleSignOnConfigurationForm3.getServerName()) ::" + NetworkManager.getIpAddress(sAMLSingleSignOnConfigurationForm3.getServerName()));
									sAMLSingleSignOnConfigurationForm3.setServerName(NetworkManager.getIpAddress(sAMLSingleSignOnConfigurationForm3.getServerName()));
							}
						}
						else if (matchChild.find(0)) {
						LOG.debug("child is using IP while parent is not");
						
						String ipToHost = NetworkManager.getHostname(sAMLSingleSignOnConfigurationForm3.getServerName());
						
						LOG.debug("Data returned from getHostName is:" + ipToHost);
						if (ipToHost != null && ipToHost.length() > 0) {
							sAMLSingleSignOnConfigurationForm3.setServerName(ipToHost);
						}
					} else {
						// Neither side is an IP address: each cluster node's host name is compared
						// exactly with the request host, and on a match the server name becomes
						// that host name. If several nodes match, the last one wins.
						LOG.debug("child is not using IP");
						ClusterManager clustermanager = ClusterManager
								.getInstance();
						Object[] clusterNodeArray = clustermanager
								.getClusterNodes().toArray();
						LOG.debug("Length of Cluster Node Array:: "
								+ clusterNodeArray.length);
						for (int nodeCtr = 0; nodeCtr < clusterNodeArray.length; nodeCtr++) {
							ClusterNode node = (ClusterNode) clusterNodeArray[nodeCtr];
							if ((sAMLSingleSignOnConfigurationForm3
									.getServerName() != null)
									&& (node.getHostname() != null)) {
								if (parentURL.equals(node.getHostname())){
									LOG.debug("Setting servername as fqdn:: "
											+ node.getHostname());
									sAMLSingleSignOnConfigurationForm3
											.setServerName(node.getHostname());
								} 
							}
						}
					}	
					} catch (Exception e) {
						// Any failure while resolving or parsing is only logged, and the server
						// name keeps whatever value it had before the failure.
						LOG.debug("There was a problem while converting."
								+ "Server name is retained as original."
								+ "Exception:" + e);
					}
					LOG.debug("Final Child URL after conversion:"
							+ sAMLSingleSignOnConfigurationForm3.getServerName());
				}

				if (subAction != null && !subAction.equals(REQ_FINISH_TEST)) {
				}
			}

			catch (Exception e) {
				LOG.error("Could not retrieve local hostname or clear SSO status", e);
			}
		}
		
		if (subAction != null && subAction.equals(REQ_FINISH_TEST)) {			
			// The session attribute holds the node names chosen earlier; without it the whole
			// cluster is enabled.
			ArrayList<String> enableList = (ArrayList<String>) this.request.getSession().getAttribute(SES_VAR_ENABLELIST);			
			if (enableList == null) {
					// enable ssoConfig for cluster if nodes is not passed
					LOG.debug("enabling all nodes in cluster");
					manager.enableClusterSSO(true, false);
					this.addActionMessages("pagebanner-success", new ActionMessage("info.ssoenable.success"));
					this.saveActionMessages("pagebanner-success");
				} else {
					// enable ssoConfig for the selected nodes
					manager.setNodes(enableList);
					// setNodes is called first so that enabling applies only to the chosen nodes.
					// The session entry is then cleared, so a later finish with no new selection
					// enables the whole cluster.
					manager.enableClusterSSO(true, false);
					this.request.getSession().setAttribute(SES_VAR_ENABLELIST, null);
					this.addActionMessages("pagebanner-success", new ActionMessage("info.ssoenable.selected.success"));
					this.saveActionMessages("pagebanner-success");
				}
				if (sAMLSingleSignOnConfigurationForm3.getReqAction() == null || sAMLSingleSignOnConfigurationForm3.getReqAction()
						.length() == 0) {
					// default the request action to the wizard, if not already set
					sAMLSingleSignOnConfigurationForm3
							.setReqAction(REQ_WIZARD);
				}
				// Marks the form so the view knows SSO was just enabled.
				sAMLSingleSignOnConfigurationForm3.setSubAction("enableSSO");				
			}		
				
		// for the testUserConfig form:
		SAMLUtil utils = SAMLFactory.getUtils();
		List<String> users = utils.getTestUsers();

		sAMLSingleSignOnConfigurationForm3.setUsers(users);
		// True only when at least one test user exists.
		sAMLSingleSignOnConfigurationForm3.setNoOfUsers(users.size() > 0);

		LOG.debug("status returnType"
				+ sAMLSingleSignOnConfigurationForm3.getReturnType());

		// this is to display the status of test
		if (!sAMLSingleSignOnConfigurationForm3.getReturnType()
				&& (reqAction == null || (reqAction != null && !reqAction
						.equals(REQ_TEST_ONE)))) {
			// do not display message for REQ_TEST_ONE
			this.addActionMessages("pagebanner-warning", new ActionMessage(
					"info.page3.title"));
			// The warning banner appears when getReturnType is false, unless the request asked for
			// testOne.
			this.saveActionMessages("pagebanner-warning");
		}
		// The view reads the form under this attribute name.
		this.request.setAttribute("sAMLSingleSignOnConfigurationForm3",
				sAMLSingleSignOnConfigurationForm3);

		return "success";
	}

	/**
	 * testStatus "1" posts a success banner and sets the return type to true, and "0" posts an
	 * error banner and sets it to false. Any other value changes nothing, so the return type keeps
	 * whatever value the form already has.
	 */
	private void setStatusmessages(
			SAMLSingleSignOnConfigurationForm3 sAMLSingleSignOnConfigurationForm3, String testStatus,
			HttpServletRequest request) throws Exception {

		if ((getActionMessages() != null) && testStatus != null
				&& (testStatus.equals("1"))) {
			this.addActionMessages("pagebanner-success", new ActionMessage(
					"info.metadata.success"));
			this.saveActionMessages("pagebanner-success");
			sAMLSingleSignOnConfigurationForm3.setReturnType(true);
		} else if ((getActionMessages() != null) && testStatus != null
				&& (testStatus.equals("0"))) {
			this.addActionMessages("pagebanner-error", new ActionMessage(
					"info.metadata.fail"));
			this.saveActionMessages("pagebanner-error");
			sAMLSingleSignOnConfigurationForm3.setReturnType(false);
		}
	}

	@Override
	public SAMLSingleSignOnConfigurationForm3 getModel() {
		return this.sAMLSingleSignOnConfigurationForm3;
	}

	public SAMLSingleSignOnConfigurationForm3 getSAMLSingleSignOnConfigurationForm3() {
		return sAMLSingleSignOnConfigurationForm3;
	}

	public void setSAMLSingleSignOnConfigurationForm3(
			SAMLSingleSignOnConfigurationForm3 sAMLSingleSignOnConfigurationForm3) {
		this.sAMLSingleSignOnConfigurationForm3 = sAMLSingleSignOnConfigurationForm3;
	}

}
