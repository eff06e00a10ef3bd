/*
 * Runs a six-page setup wizard as a Struts2 action. execute reads the request parameters event,
 * event1 and event2 and takes one of three paths: it steps the page flow through processEvent,
 * runs one background setup step named by event2 and answers with HTTP status 200 or 404, or, when
 * neither parameter is given, picks the resume page from saved progress. Progress, the banner
 * switch, the remote server's address, user name and encrypted password, and the chosen route
 * pattern, partition and messages are all kept as name/content rows of the scratch table, each
 * read or write using its own new CCMConnector. Session attributes carry page state between
 * requests, and static fields keep the server address, password, certificate and SNMP start time
 * from one request to a later one. The page-three next event must come before loadCertificate,
 * configSNMPUser and callRestAPI, because it stores the address, password and certificate those
 * steps read.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.EmergencyNotificationWizardForm;
import com.cisco.ccm.admin.forms.Wizard;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.security.CCMEncryption;
import com.cisco.vos.platform.api.manager.CertificateManager;
import com.opensymphony.xwork2.ModelDriven;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.bind.DatatypeConverter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

/**
 * ModelDriven makes Struts2 bind request parameters onto the object returned by getModel. That
 * object is the form taken from the session when one exists, so values entered on earlier pages
 * are kept.
 */
public final class EmergencyNotificationWizardAction extends WizardAction
implements ModelDriven<EmergencyNotificationWizardForm> {

	/**
	 * Restored from the session attribute _enWizard in the constructor, but execute and
	 * processEvent both replace it with getWizard() before using it.
	 */
	private Wizard _enWizard = null;
	private String _errorField = ""; 
	/**
	 * startTime is set when activateSNMP runs, and endTime when callRestAPI runs. Both are static,
	 * so the gap is measured across two separate requests and action instances. If activateSNMP
	 * never ran, startTime is 0, the elapsed time equals the current clock value, and callRestAPI
	 * does not wait.
	 */
	public static long startTime=0;
	public static long endTime=0;
	public static final String PROCESS_STATE = "ProcessState";
	
	/**
	 * Taken from the session attribute emergencyNotificationWizardForm when present, so page state
	 * survives between requests. Otherwise it is a new form that this class does not put into the
	 * session.
	 */
	EmergencyNotificationWizardForm emergencyNotificationWizardForm = null; 
	
	private static final Log LOG = LogFactory.getLog(EmergencyNotificationWizardAction.class);
	/**
	 * Server certificate captured by getThumbPrint when the server answers HTTP 200. It is static
	 * so that the page-three next request can hand it to later loadCertificate and callRestAPI
	 * requests. It stays null until such a response arrives.
	 */
	private static X509Certificate certificate;
	/**
	 * Group, type and name passed to CertificateManager.uploadCertificate to place the server
	 * certificate in the tomcat-trust store.
	 */
	private static final String CERT_NAME = "tomcat-trust";
	private static final String CERT_TYPE = "trust-certs";
	private static final String CERT_GROUP = "product-cpi";
	private boolean snmpStatus;
	private boolean snmpServStatus;
	private boolean ctiServStatus;
	public int counts=0;
	/**
	 * Static and set from the ipAddr and password request parameters in the page-three next event.
	 * configSNMPUser and callRestAPI read them in later requests, which use new action instances,
	 * so they always hold the values from the most recent request that set them.
	 */
	public static String ipaddr = null;
	public static String paswd = null;
	/**
	 * Filled from the scratch table by execute when no event is given and used only to choose the
	 * resume page. The completion status starts as the text false.
	 */
	public String wizCompletionStatus="false";
	public String currentPage=null;
	public String informacastIp=null;
	public String informacastPwd=null;

	/** Constructor
	 */
	public EmergencyNotificationWizardAction() {
		// Reuses the form held in the session when one exists; otherwise a new form is used for
		// this request only.
		if(getServletRequest().getSession().getAttribute("emergencyNotificationWizardForm")!=null) {
			emergencyNotificationWizardForm = (EmergencyNotificationWizardForm) getServletRequest().getSession().getAttribute("emergencyNotificationWizardForm");
		}else{
			emergencyNotificationWizardForm = new EmergencyNotificationWizardForm();
		}
			
		// Any wizard found in the session is logged and kept, but getWizard() overrides it before
		// pages are added or used.
		if(getServletRequest().getSession().getAttribute("_enWizard")!=null) {
			_enWizard= (Wizard)getServletRequest().getSession().getAttribute("_enWizard");
			LOG.info("enwizard is : "+_enWizard);
		}
	}
	
	/**
	 * @return the emergencyNotificationWizardForm
	 */
	public EmergencyNotificationWizardForm getEmergencyNotificationWizardForm() {
		return emergencyNotificationWizardForm;
	}

	/**
	 * Ignores the given form; the form is taken from the session or created in the constructor.
	 */
	public void setEmergencyNotificationWizardForm(
			EmergencyNotificationWizardForm emergencyNotificationWizardForm) {
		
	}

	/**
	 * Returns the same form as the getter, so Struts2 binds request parameters onto the
	 * session-held form when there is one.
	 */
	@Override
	public EmergencyNotificationWizardForm getModel() {
		return emergencyNotificationWizardForm;
}

	

	/* 
	 * Dynamically set up EMERGENCY NOTIFICATION wizard page.
	 */
	public void setupEmergencyNotificationWizardPage() 
	{
		// Registers the six pages in wizard order. The first argument of each page is the key that
		// setNextPage uses to select it, and the second is its JSP. processEvent calls this on
		// every navigation event, so the pages are added again to whatever wizard getWizard
		// returns each time.
		_enWizard = getWizard();
		_enWizard.addPage(new EmergencyNotificationWizardPage("emergencyNotificationmain",
				"enintroduction.jsp", "InformaCast_Introduction"));
		
		_enWizard.addPage(new EmergencyNotificationWizardPage("emergencyInstallation",
				"eninstallation.jsp", "Installing_InformaCast_VM_wizard"));
		
		_enWizard.addPage(new EmergencyNotificationWizardPage("emergencyConnection",
				"enconnectin.jsp", "Connecting_CUCM_and_InformaCast_VM_wizard"));
		
		_enWizard.addPage(new EmergencyNotificationWizardPage("emergencyPanicButton",
				"enPanicButton.jsp", "Configuring_Panic_Button"));	
		
		_enWizard.addPage(new EmergencyNotificationWizardPage("emergencyCallAlert",
				"enCallAlert.jsp", "Configuring_Call_Alerting"));
		
		_enWizard.addPage(new EmergencyNotificationWizardPage("emergencyCallAlertSummary",
				"enSummary.jsp", "Configuring_Call_Alerting_Summary"));
		
		_errorField = "";
		
	}

	/**
	 * This is the execute method to be called by Struts2 frame work.
	 */
	@Override
	public String execute(){
		// Dispatch order: event selects page navigation through processEvent; otherwise event1
		// selects a background step named by event2; otherwise the resume page is worked out from
		// stored progress. Every path returns the same result string, so the page shown depends
		// only on genForm's next page.
		_enWizard = getWizard();
		String result = null;
		
		EmergencyNotificationWizardForm genForm = getModel();
		
		//get the values of servlet context and session
		final HttpServletRequest request = ServletActionContext.getRequest();
		final HttpSession session = request.getSession();
		

		//declare variables for the form and next page link
		String next = null;
		BaseItemForm form = null;

		//set the events
		final String reqEvent = request.getParameter("event");
		final String intEvent = request.getParameter("event1");
		final String opEvent = request.getParameter("event2");
		
		// The banner switch is read again on every request and copied to configWarningStatus. If
		// reading fails, the failure is only logged and the session keeps its previous value.
		try{
			String content = loadValues(); 
			LOG.debug("loadValues() for Banner status :"+content);
			session.setAttribute("configWarningStatus", content);
		}catch(Exception ex){
			LOG.debug("Exception " +ex);
		}
		
		//event to talk to the page controller
		if (null != reqEvent) 
		{
			final String viewId = request.getParameter("wizardID");
			processEvent(genForm, request, session, reqEvent, viewId);	
		}
		//event to talk to the backing java pages
		else if(null != intEvent && null == reqEvent)
		{
			LOG.debug("event name::::"+intEvent);
			/*
			 * If the event2 is equal to loadcertificate, a certificate will be loaded to tomcat-trust
			 */
			if(opEvent.equalsIgnoreCase("loadCertificate"))
			{
				LOG.debug("in loading certificate and eventname is::::"+opEvent);
				session.setAttribute("event", "reloadagain");
				loadCerticateToTrustStrore();
			}
			
				
			else if(opEvent.equalsIgnoreCase("checkPagingMode"))
			{
				EmergencyNotificationsAPIsAction api=new EmergencyNotificationsAPIsAction();
				Boolean basicPagingMode=api.checkBasicPagingmode();
				LOG.info("basicPagingMode :"+basicPagingMode);
				HttpServletResponse response = ServletActionContext.getResponse(); 
				if(basicPagingMode)
				{
					boolean status =api.changeToAdvancedTrialMode();
					LOG.info("trial mode status :"+status);
					if(status){
						response.setStatus(200);//success
					} else{
						response.setStatus(404);//failure
					}
				}
				else
				{
					LOG.info("InformCast is already in AT mode");
				}
			}

			else if(opEvent.equalsIgnoreCase("checkTrialMode"))
			{
				EmergencyNotificationsAPIsAction api=new EmergencyNotificationsAPIsAction();
				Boolean trialMode=api.checkInTrialMode();
				LOG.info("trial Mode is : "+trialMode);
				HttpServletResponse response = ServletActionContext.getResponse(); 
				if(trialMode)
				{
					response.setStatus(200);//success
				} else{
					response.setStatus(404); //failure
				}
			}
			
			else if(opEvent.equalsIgnoreCase("configSNMPUser")){
				
				EmergencyNotificationsSNMPConfigAction snmpConfig = new EmergencyNotificationsSNMPConfigAction();
				this.snmpStatus = snmpConfig.configureSNMPService(request,this.ipaddr);
				LOG.info("snmp status"+this.snmpStatus);
				HttpServletResponse response = ServletActionContext.getResponse();
				if(this.snmpStatus){
					LOG.debug("SNMP configuration is done successfully " + this.snmpStatus );
					request.setAttribute("snmpStatus", "statusok");
					response.setStatus(200);//success
				}
				else 
				{ 
					LOG.debug("Failed to configure SNMP" + this.snmpStatus);
					request.setAttribute("snmpStatus", "false");
					response.setStatus(404); //failure
				}
				
				LOG.info("SNMP configuration is done");
			}
			else if(opEvent.equalsIgnoreCase("activateSNMP")){
				LOG.debug("in activate snmp and eventname is::::"+opEvent);
				EmergencyNotificationsSNMPConfigAction snmpConfig = new EmergencyNotificationsSNMPConfigAction();
				// The start time is recorded before activation begins, so callRestAPI can later
				// wait until 60 seconds have passed from this moment.
				startTime = System.currentTimeMillis();
				LOG.info("Starting time for SNMP service activation in milliseconds ::"+startTime);
				boolean snmpServStatus = snmpConfig.activateSNMPService();
				HttpServletResponse response = ServletActionContext.getResponse();
				if(snmpServStatus){
					request.setAttribute("snmpServStatus", "true");
					LOG.debug("SNMP Service activated Succcessfully"+ snmpServStatus);
					response.setStatus(200);//success
				} 
				else{
					request.setAttribute("snmpServStatus", "false");
					LOG.debug("Failed to activate SNMP service "+ snmpServStatus );
					response.setStatus(404); //failure
				}
				
				LOG.info("SNMP service Activated" + snmpServStatus);
			}
			else if(opEvent.equalsIgnoreCase("activateCTI")){
				EmergencyNotificationsSNMPConfigAction snmpConfig = new EmergencyNotificationsSNMPConfigAction();
				boolean ctiServStatus = snmpConfig.activateCTIService();
				HttpServletResponse response = ServletActionContext.getResponse();
				if(ctiServStatus){
					request.setAttribute("ctiServStatus", "true");
					LOG.debug("CTI service activated Successfully" + ctiServStatus);
					response.setStatus(200);//success
				} 
				else{
					LOG.debug("Failed to activate CTI service" + ctiServStatus);
					request.setAttribute("ctiServStatus", "false");
					response.setStatus(404); //failure
				}
				
				LOG.info("CTI service Activated " + ctiServStatus);
			}
			else if(opEvent.equalsIgnoreCase("configDB")){
				EmergencyNotificationsDBAction dbAction=new EmergencyNotificationsDBAction();
				try{
					LOG.debug("Started configuring db:::");
					boolean dbConf=dbAction.ConfigureDB();
					LOG.debug("db configuration is completed:::"+ dbConf);
					HttpServletResponse response = ServletActionContext.getResponse();
					if(dbConf){
						LOG.debug("db configuration status:::" + dbConf);
						request.setAttribute("dbstatus", "true");
						response.setStatus(200);//success
					}else{
						LOG.debug("db configuration status:::::" + dbConf);
						request.setAttribute("dbstatus", "false");
						response.setStatus(404); //failure
					}
				}
				catch(Exception ex){
					LOG.error("Exception in configuring CUCM DB Operations"+ex);
				}
			}

			else if(opEvent.equalsIgnoreCase("callRestAPI"))
			{
				try{
					HttpServletResponse response = ServletActionContext.getResponse();
	
					EmergencyNotificationsAPIsAction api=new EmergencyNotificationsAPIsAction();
					
					LOG.info("InformaCast Provisioning Begins");
					Integer clusterId = api.getClusterID();
					LOG.info("Cluster id for updating InformaCast is::" + clusterId);
					
					// createCluster receives the certificate captured by getThumbPrint and the
					// static address and password from the page-three next event.
					boolean isCreateCluster =  api.createCluster(certificate, request, this.ipaddr, this.paswd, clusterId);
					
					boolean bStatus =  api.enableBroadcast();
					LOG.debug("BroadCast status :"+bStatus);
					
					//Wait until at least one minute has passed since the SNMP service activation
					endTime = System.currentTimeMillis();
					LOG.info("Starting time for refresh recipient group ::"+endTime);
					long elapsedTime=endTime-startTime;
					LOG.info("Elapsed time is ::"+elapsedTime);
					if(elapsedTime < 60000)
					{
						long neededTime= 60000 - elapsedTime; 
						try {
							LOG.debug("Waiting for the operations to be completed : "+neededTime+" milliseconds");
							Thread.sleep(neededTime);
							
						} catch (InterruptedException ex) {
							LOG.info("Exception while holding the operations :"+ex);
						}
					}
					
	
					
					boolean isRefreshRecepients =api.refreshRecipients(certificate,request, this.ipaddr, this.paswd);
	
					boolean issetSipAccess = api.setSIPAccessToDeny(certificate, request, this.ipaddr, this.paswd);
	
					boolean isCreateSip = api.createSipAccess(certificate, request, this.ipaddr, this.paswd);
	
					LOG.debug("isCreateCluster val::" + isCreateCluster);
					LOG.debug("isRefreshRecepients val::" + isRefreshRecepients);
					LOG.debug("issetSipAccess val::"+issetSipAccess);
					LOG.debug("isCreateSip val::"+isCreateSip);

					LOG.info("InformaCast Provision for page 3 is done");
	
					// bStatus is part of the success test even though it is logged before the
					// wait.
					if(isCreateCluster && isRefreshRecepients && issetSipAccess && isCreateSip && bStatus){
						LOG.debug("restapi status in if");
						updateCurrentPage("pageThree");
						request.setAttribute("restApi","true");
						response.setStatus(200); //success
					}
					else
					{
						request.setAttribute("restApi", "false");
						LOG.debug("restapi status in else");
						response.setStatus(404); //failure
					}
	
				}catch (Exception ex) {
					LOG.error("Exception while executing REST api for configuring Informacast"+ex);
					request.setAttribute("restApi", "false");
					genForm.setNextPage("emergencyConnection");
				}
				
				// Runs whether provisioning succeeded or not: the stored route pattern and phone
				// selections are copied to the session for the page popups. The default no is
				// replaced by a single space so the page gets blank text instead of the word.
				String routePatternSelected = "";
		 		try{
		 			
		 			routePatternSelected = loadRoutePatternSelected();
		 			if(routePatternSelected.equalsIgnoreCase("no")){
		 				routePatternSelected = " ";
		 			}
		 			
		 			LOG.info("Selected routePattern :: "+routePatternSelected);
		 			session.setAttribute("routePatternValuesInPopup", routePatternSelected);
		 			
		 		}catch(Exception ex){
		 			LOG.error("Exception in loading route pattern values "+ex);
		 		}
		 		
			 	String phoneSelected = "";
			 		try{
			 			
			 			phoneSelected = loadPhoneSelected();
			 			if(phoneSelected.equalsIgnoreCase("no")){
			 				phoneSelected = " ";
			 			}
			 			
			 			session.setAttribute("phoneValuesInPopup", phoneSelected);
			 			
			 		}catch(Exception ex){
			 			LOG.error("Exception occured while loading phones:: "+ex);
			 		}
			}
		
		//event for the main wiz and for setting the next link
		}else{
			// With no event, the wizard resumes. A completion status of false or partially
			// completed opens the page after the last one saved, so pageOne leads to installation
			// and pageTwo to connection. A status of completed shows the already-configured page
			// instead.
			try{
				this.wizCompletionStatus=wizCompletionStatus();
				// loadInformacastPassword returns the decrypted password. It reaches the session
				// only on the pageTwo resume path, together with the address.
				this.informacastIp=loadInformacastIpAddress();
				this.informacastPwd=loadInformacastPassword();
				LOG.debug("Emergency Notifications completion status :" + this.wizCompletionStatus);
				this.currentPage=loadPageValues();
				LOG.debug(" Emergency Notifications currentPage :"+this.currentPage);
				if(this.currentPage.equalsIgnoreCase("false") && this.currentPage == null){
					genForm.setNextPage("emergencyNotificationmain");
				}else if(this.wizCompletionStatus.equalsIgnoreCase("false") || this.wizCompletionStatus.equalsIgnoreCase("partially completed")){
					if(this.currentPage.equalsIgnoreCase("pageOne")){
						genForm.setNextPage("emergencyInstallation");
					}else if(this.currentPage.equalsIgnoreCase("pageTwo")){
						session.setAttribute("ip", this.informacastIp);
						session.setAttribute("pw", this.informacastPwd);
						genForm.setNextPage("emergencyConnection");
					}
					else if(this.currentPage.equalsIgnoreCase("pageThree")){
						genForm.setNextPage("emergencyPanicButton");
					}
					else if(this.currentPage.equalsIgnoreCase("pageFour")){
						genForm.setNextPage("emergencyCallAlert");
					}
					else if(this.currentPage.equalsIgnoreCase("pageFive")){
						genForm.setNextPage("emergencyCallAlertSummary");
					}
				}else if(this.wizCompletionStatus.equalsIgnoreCase("completed")){
					session.setAttribute("informacastIpAddress", this.informacastIp);
					_enWizard.addPage(new EmergencyNotificationWizardPage("emergencyalreadyconfig",
							"enalreadyconfigured.jsp", "AlreadyConfigured_InformaCast_VM_wizard"));
					genForm.setNextPage("emergencyalreadyconfig");
				}
			}catch (Exception e) {
				LOG.error("Exception ", e);
			}

		}

		//set the forms and the next page string
		next = genForm.getNextPage(); 
		// The same result string is returned on every path; genForm's next page carries the choice
		// of page.
		result = "any";
		return result;  
	}
	
	
	/**
	 * Returns the content of the route pattern popup row, or no when there is no row or the query
	 * fails. The while loop keeps the last row if several rows share the name. Query errors are
	 * logged, not rethrown.
	 */
	public String loadRoutePatternSelected() throws Exception{
		LOG.info("Inside loadRoutePatternSelected()");
		String sQuery="SELECT content FROM scratch WHERE name ='wiz_informacast_RoutePatternPopup'";
		String sContent="no";
    	Statement stmt = null;
    	ResultSet rs = null;
    	
    	CCMConnector conn = null;
    	
    	try{
    		conn = new CCMConnector();
  
    		stmt = conn.createStatement();
    		rs = stmt.executeQuery(sQuery);
	        while (rs.next()) { 
	        	sContent = rs.getString("content");
	        }
	        
	        LOG.info("Loading routePatterns from DB::Success::"+sContent);
    	}catch(Exception ex){
    		LOG.error("Exception in loadRoutePatternSelected:: "+ex);
    	}finally {
    		conn.close();
        }
		return sContent;
	}
	
	/**
	 * Same contract as loadRoutePatternSelected, but only the first row is read. The early return
	 * inside try still runs the finally block, which closes the connection.
	 */
	public String loadPhoneSelected() throws Exception{
		LOG.debug("Enter :: loadPhoneSelected.");
		
    	final String selectSQL = "SELECT content FROM scratch WHERE name ='wiz_informacast_PhonePopup'";
    	String sContent = "no";
    	
    	PreparedStatement pstmt = null;
        ResultSet rs = null;

        CCMConnector conn = new CCMConnector();
        try{
        	pstmt = conn.prepareStatement(selectSQL);
        	rs = pstmt.executeQuery();
    		if(rs.next()){
    			sContent = rs.getString("content");
    			return sContent;
    		}
    		LOG.info("Loading phones from DB::Success::"+sContent);
    	}catch(Exception ex){
    		LOG.error("Exception occured while loading the selected phones:: "+ex);
    	}finally {
            conn.close();
        }
    	return sContent;
	}

	/**
	 * This method is for to process all the events
	 * @param genForm
	 * @param request
	 * @param session
	 * @param event
	 * @param wizardID
	 */
	public void processEvent(EmergencyNotificationWizardForm genForm, HttpServletRequest request, HttpSession session, String event, String wizardID) {
		// The pages are registered again on every navigation event, before the switch runs.
		// wizardID is the number of the page that raised the event, 1 to 6. A non-numeric value
		// makes parseInt throw NumberFormatException, which nothing in execute catches.
		setupEmergencyNotificationWizardPage();
		String status="";
		_enWizard = getWizard();
		
		// disableConfig stores yes and enableConfig stores no in the banner switch row, then
		// copies the same value into configWarningStatus. Both checks run before, and apart from,
		// the page switch.
		if(event.equalsIgnoreCase("disableConfig")){
			LOG.debug("Inside disableConfig");
			status="yes";
			LOG.debug("disableConfig status :"+status);
			updateConfigStatus(status);
			session.setAttribute("configWarningStatus", status);
		}
		
		if(event.equalsIgnoreCase("enableConfig")){
			LOG.debug("Inside enableConfig");
			status="no";
			LOG.debug("enableConfig status :"+status);
			updateConfigStatus(status);
			session.setAttribute("configWarningStatus", status);
		}
		
		// Without a wizardID, every event returns to the first page.
		if(wizardID!=null){			
			switch (Integer.parseInt(wizardID)) {
			// Next saves pageOne as progress and resets the completion status to false, so a
			// finished wizard that is started again becomes resumable. Any other event stays on
			// page 1.
			case 1: 
				if(event.equalsIgnoreCase("next"))
				{
					LOG.info("Next button is clicked on page 1.Redirecting to Page 2");
					updateCurrentPage("pageOne");
					updateWizStatus("false");
					genForm.setNextPage("emergencyInstallation");
				}else{
					LOG.info("Cancel button is clicked on page 1.Redirecting to Page 1");
					genForm.setNextPage("emergencyNotificationmain");
				}
				break;
			// Next saves pageTwo and clears ip, pw and connStatus so the connection page opens
			// empty. Back and any other event both return to page 1.
			case 2: 
				if(event.equalsIgnoreCase("next")){
					LOG.info("Next button is clicked on page 2.Redirecting to Page 3");
					updateCurrentPage("pageTwo");
					session.setAttribute("ip", "");
					session.setAttribute("pw", "");
					session.setAttribute("connStatus", "empty");
					session.setAttribute("event", "onload");
					genForm.setNextPage("emergencyConnection");
					
				} else if(event.equalsIgnoreCase("back")){
					LOG.info("Back button is clicked on page 2.Redirecting to Page1");
					genForm.setNextPage("emergencyNotificationmain");
					
				}
				else{
					LOG.info("Cancel button is clicked on page 2.Redirecting to Page 1");
					genForm.setNextPage("emergencyNotificationmain");
				} 
				break;
				
			// Next stores the connection details, probes the server and stays on
			// emergencyConnection, with the thumbprint and connStatus in the session. It does not
			// save pageThree; callRestAPI does that on success. redirect4thpage is the forward
			// move to page 4. An unlisted event leaves the next page unchanged.
			case 3:
				if(event.equalsIgnoreCase("back"))
				{
					LOG.info("Back button is clicked on page 3.Redirecting to Page2");
					genForm.setNextPage("emergencyInstallation");
				}				
				else if(event.equalsIgnoreCase("cancel"))
				{
					LOG.info("Cancel button is clicked on page 3.Redirecting to Page 1");
					genForm.setNextPage("emergencyNotificationmain");
				}				
				else if(event.equalsIgnoreCase("redirect4thpage"))
				{
					genForm.setNextPage("emergencyPanicButton");
				}
				else if(event.equalsIgnoreCase("next"))
				{
					LOG.info("Next button is clicked on page 3.Redirecting to Page4");
					updateWizStatus("partially completed");
					String ipAddress = request.getParameter("ipAddr");
					this.ipaddr=ipAddress;
					LOG.debug("Informacast IP::"+this.ipaddr);
					String password = request.getParameter("password");
					this.paswd=password;
					/* username is hardcoded to "Admin"
					 */
					String username="Admin";
					// updateScratchTable stores the password encrypted, while the plain value
					// stays in the static paswd for the REST calls made by later requests.
					updateScratchTable(ipAddress, username, password);
					// getThumbPrint also sets connStatus and the static certificate, which
					// loadCertificate and callRestAPI read later.
					String thumbPrint = getThumbPrint(ipAddress, username, password,session);
					session.setAttribute("thumbprint", thumbPrint);
					session.setAttribute("ip", ipAddress);
					session.setAttribute("event", "reload");
					session.setAttribute("page4event", "onload");
					
					// noOfPhones starts at zero for the panic button page; the validate event
					// replaces it with the count reported by the server.
					Integer noOfPhones=0;
	               	session.setAttribute("noOfPhones", noOfPhones);
					
					genForm.setNextPage("emergencyConnection");
				}
				break;
							
			// Next saves pageFour and the chosen route pattern, partition and message to the
			// scratch table, then configures the server and the local database. trialModeWarning
			// and createDialCasts are outside any try. Each of the last four steps has its own
			// try, so one failure does not stop the others, and the user still moves to page 5.
			case 4:
		         	if(event.equalsIgnoreCase("next")){
			         	
			         	LOG.info("Next button is clicked on page 4.Redirecting to Page 5");
			            updateCurrentPage("pageFour");
			            session.setAttribute("page5event", "onload");
		         	
			         	String routePattern = request.getParameter("_dnPanicButton");
			         	String routePartition = request.getParameter("fkroutepartition");
			         	String message = request.getParameter("_msgListName");
			         	updateRoutePattern(routePattern);
			         	updateRoutePartition(routePartition);
			         	updateMessage(message,4);
			         	
			         	String primaryUri = null;        
			          	EmergencyNotificationsAPIsAction api=new EmergencyNotificationsAPIsAction();
			          	EmergencyNotificationsDBAction routeDBAction= new EmergencyNotificationsDBAction();
			          	api.trialModeWarning(session);
			          	api.createDialCasts(session);
			          	try{
			        	
				        	LOG.info("Generating URI for ECC Profile");
				        	// If getPrimaryForECC throws, primaryUri stays null and is still
				        	// passed to routeDBConfig.
				        	primaryUri=api.getPrimaryForECC();
				        	LOG.info("The Primary URI is: "+primaryUri);
			          	}catch(Exception ex){
				        	LOG.error("Exception in configuring ECC Profile: "+ex);
			          	}
			          	
			          	try{
			        	
			        		routeDBAction.routeDBConfig(routePattern, routePartition, primaryUri);
			          	}catch(Exception ex){
			        	  LOG.error("Exception in configuring CUCM route DB Operations:"+ex);
			          	}
			          	
			          	try{
			        	
			        		api.speedDialConfig(routePattern);
			          	}catch(Exception ex){
			        	  LOG.error("Exception in configuring Speed Dial :"+ex);
			          	}
			        	try{
			        	
			          	routeDBAction.sipDeviceReset();
			          
			          	}catch(Exception ex){
			          	LOG.error("Exception in resetting SIPTrunk : "+ex);
			          	}
		           	
			            genForm.setNextPage("emergencyCallAlert");
					
					}else if(event.equalsIgnoreCase("back")){
			         	LOG.info("Back button is clicked on page 4.Redirecting to Page 3");
			       	    String getInformacastIpAddress = loadInformacastIpAddress();
						session.setAttribute("ip", getInformacastIpAddress);
			            genForm.setNextPage("emergencyConnection");
					}
		         	else if(event.equalsIgnoreCase("validate")){
		         		LOG.info("Validate Rules button is clicked on page 4.");
		         		session.setAttribute("page4event", "reload");
		         		EmergencyNotificationsAPIsAction api=new EmergencyNotificationsAPIsAction();
			          	Map<String, BigInteger> recDataMap =api.getRecipientIDForPanic();
			          	BigInteger recId=new BigInteger("0");
			          	// New recipients must be created.
		       			if(null == recDataMap.get("total") || recDataMap.get("total").equals(new BigInteger("0"))){
		       				recId = api.createRecipients(request, session);
		       			}
		       			else{
		       				recId = api.updateRecipients(request, session, recDataMap.get("recipientsId"));
		       			}
		       			String dialCode = request.getParameter("_dnPanicButton");
		       			String msgSelected = request.getParameter("_msgListName");
		       			LOG.info("Rec Id of Panic Button :"+recId +" DialCode :"+dialCode);
		       			session.setAttribute("recId", recId);
		       			session.setAttribute("dialCode", dialCode);
		       			session.setAttribute("msgSelected", msgSelected);
		       			
		       			// The recipient name is passed already percent-encoded, with %20 standing
		       			// for each space.
		       			Integer noOfPhones = api.getRecipientPhones("Panic%20Button");
		               	session.setAttribute("noOfPhones", noOfPhones);
		               	
		               	String phoneSelected = "";
		         		try{
		         			
		         			phoneSelected = loadPhoneSelected();
		         			if(phoneSelected.equalsIgnoreCase("no")){
		         				phoneSelected = " ";
		         			}
		         			
		         			session.setAttribute("phoneValuesInPopup", phoneSelected);
		         			
		         		}catch(Exception ex){
		         			LOG.error("Exception occured while loading phones:: "+ex);
		         		}
		         		
		            	genForm.setNextPage("emergencyPanicButton");
		         	}
					else
					{ 
						LOG.info("Cancel button is clicked on page 4.Redirecting to Page 1");
						genForm.setNextPage("emergencyNotificationmain");
					}				
					
					break;
			// Next saves pageFive, marks the wizard completed and stores the page-5 message. It
			// then asks the server to create the routing request and update route patterns. The
			// result of updateRoutePattern only affects what is logged.
			case 5:
				LOG.debug("Request from wizard_5::");
		         		if(event.equalsIgnoreCase("next")){
			         		LOG.info("Next button is clicked on page 5.Redirecting to Page 6");
				            updateCurrentPage("pageFive");
				            updateWizStatus("completed");
				            EmergencyNotificationsAPIsAction api =new EmergencyNotificationsAPIsAction();
				            /*--Code to get the selected message and update in DB for page-5--*/
				      		String msgSelected = request.getParameter("_msgListName");
				      		updateMessage(msgSelected,5);
				      		session.setAttribute("msgSelected", msgSelected);
				      		api.createRoutingRequest(session);
				      		String result = api.updateRoutePattern();
				      		if(result.equals("notpresent")){
				      			LOG.debug("The ECC Profile 'ICVA_ECCP' is not present");
				      		}
				      		if(result.equals("success")){
				      			LOG.debug("The Route Pattern selected were updated successfully");
				      		}
				      		genForm.setNextPage("emergencyCallAlertSummary");
						}else if(event.equalsIgnoreCase("back")){
			         		LOG.info("Back button is clicked on page 5.Redirecting to Page 4");
			         		
			         		String phoneSelected = "";
			         		try{
			         			
			         			phoneSelected = loadPhoneSelected();
			         			if(phoneSelected.equalsIgnoreCase("no")){
			         				phoneSelected = " ";
			         			}
			         			
			         			session.setAttribute("phoneValuesInPopup", phoneSelected);
			         			
			         		}catch(Exception ex){
			         			LOG.error("Exception occured while loading phones:: "+ex);
			         		}
			         		session.setAttribute("page4event", "reloadagain");
				            genForm.setNextPage("emergencyPanicButton");
			         	}
			         	//Event to validate CallAlert configuration in Page 5
			         	else if(event.equalsIgnoreCase("validateCallAlert")){
			         		LOG.info("Validarte Rules button is clicked on page 5");
			         		session.setAttribute("page5event", "reload");
			         		EmergencyNotificationsAPIsAction api=new EmergencyNotificationsAPIsAction();
			         		 
			         		//Get Recipient ID for Call Alert
			         		Map <String, BigInteger> recDataMap = api.getRecipientIDForCallAware();
			         		BigInteger recId = new BigInteger("0");
			         		// New recipients must be created.
			       			if(recDataMap.get("total").equals(new BigInteger("0"))){
			       				recId = api.createRecipientsForCallAlert(request, session);
			       			}
			       			else{
			       				recId = api.updateRecipientsForCallAlert(request, session, recDataMap.get("recipientsId"));
			       			}
			       			String msgSelected = request.getParameter("_msgListName");
			       			LOG.info("Call Aware Rec ID :"+recId +" Call Aware msg selected ::"+msgSelected);
			       			session.setAttribute("recIDforRouting", recId);
			       			session.setAttribute("msgSelected", msgSelected);
			       			Integer noOfPhones = api.getRecipientPhones("Emergency%20Called%20Phones");
			               	session.setAttribute("noOfPhones", noOfPhones);
			               	
			         		String routePatternSelected = "";
			         		try{
			         			
				         			routePatternSelected = loadRoutePatternSelected();
				         			if(routePatternSelected.equalsIgnoreCase("no")){
				         				routePatternSelected = " ";
				         			}
				         			
				         			LOG.info("Selected routePatterns_2:: "+routePatternSelected);
				         			session.setAttribute("routePatternValuesInPopup", routePatternSelected);
			         			
			         		}catch(Exception ex){
			         			LOG.error("Inside catch loadValues() "+ex);
			         		}
			               	
			            	genForm.setNextPage("emergencyCallAlert");
			         	}else{
			         		LOG.info("Cancel button is clicked on page 5.Redirecting to Page 1");
			         		genForm.setNextPage("emergencyNotificationmain");
			         	}
					break;
			// Next and every other event both return to page 1.
			case 6:
				LOG.debug("Request from SummaryWizard::");
				if(event.equalsIgnoreCase("next")){
					genForm.setNextPage("emergencyNotificationmain");
				}
				else{
					genForm.setNextPage("emergencyNotificationmain");
				}
				break;

			// An unknown page number clears the form and its display message before returning to
			// page 1.
			default: genForm.reset_all();
				genForm.set_displayMsg("");
				genForm.setNextPage("emergencyNotificationmain");
				break;
			
			}	
		}else{
			genForm.setNextPage("emergencyNotificationmain");
		}
	}
	/**
	 * Connects to InformaCast, records the connection status in the session
	 * and returns the thumbprint of the server certificate.
	 */
	public static String getThumbPrint(String ip, String user, String pwd, HttpSession session)
	{
		new EmergencyNotificationsCertificatesAction();
		String thumbPrint="";

		HttpsURLConnection  connWithoutCert = EmergencyNotificationsCertificatesAction.getConnectionWithoutCertificate(ip, user, pwd);
		// statusCode stays 0 when getResponseCode throws, so the HTTP_OK test below fails and
		// connStatus is set to notconn a second time.
		int statusCode=0;
		try {
			statusCode = connWithoutCert.getResponseCode();
		} catch (IOException e) {
			session.setAttribute("connStatus", "notconn");
			LOG.error("Exception while creating connection with Informacast: Status Code is " + statusCode, e);
		}

		// The certificate is captured only on an HTTP 200 answer. Otherwise the static certificate
		// keeps any earlier value and an empty thumbprint is returned.
		if(statusCode==HttpsURLConnection.HTTP_OK) {
			session.setAttribute("connStatus", "conn");
			//1. Get the certificate from the response 
			certificate = EmergencyNotificationsCertificatesAction.getCertificate(connWithoutCert);
			//2. Get the thumbprint of the certificate 
			try {
				// If hashing fails, the thumbprint stays empty while connStatus remains conn.
				thumbPrint = EmergencyNotificationsCertificatesAction.getThumbPrint(certificate);
			}catch (CertificateEncodingException e) {
				LOG.error("CertificateEncodingException" + e);
			}catch (NoSuchAlgorithmException e) {
				LOG.error("NoSuchAlgorithmException" +e);
			}

		} else {
			session.setAttribute("connStatus", "notconn");
		}

		return thumbPrint;

	}


	/*
	 * Function to upload certificate 
	 */
	public void loadCerticateToTrustStrore(){

		// Writes the certificate as one base64 line between BEGIN and END CERTIFICATE lines to a
		// fixed path, then uploads its encoded bytes to the trust store. The file supplies only
		// the name given to the upload. If the certificate is still null, getEncoded throws and
		// the exception is only logged.
		try {
			// Write the certificate into a file
			File ICcert = new File("/usr/local/platform/InformacastCertificate.pem");
			// Creates the parent directory if it does not exist, so the PrintWriter can open the
			// file.
			ICcert.getParentFile().mkdirs();
			PrintWriter writer = new PrintWriter(ICcert);
			writer.println("-----BEGIN CERTIFICATE-----");
			writer.println(DatatypeConverter.printBase64Binary(certificate.getEncoded()));
			writer.println("-----END CERTIFICATE-----");
			writer.close();


			//Upload the certificate to trustore
			CertificateManager.initSecurityProvider();
			CertificateManager certMgr = CertificateManager.getInstance();

			certMgr.uploadCertificate(CERT_GROUP, CERT_TYPE, CERT_NAME, ICcert.getName(),
					"Informacast Root Cert", certificate.getEncoded(), "Informacast Singlewire Configuration Certificate Description");
			LOG.debug("Certificate is uploaded to trust store");

		}  catch (FileNotFoundException ex) {
			LOG.error("Exception while uploading certificate to trust store"+ex);
		}catch (Exception ex) {
			LOG.error("Exception while uploading certificate to trust store"+ex);
		}

	}
	/*
	 * Function to update values in Scratch table in database. 
	 */
	public void updateScratchTable(String ipAddress, String userName, String password){
		// Replaces the three connection rows. The password row holds encryptPasswordHex output,
		// which loadInformacastPassword turns back into plain text with hexToByte and
		// decryptPassword.
		CCMConnector con = null;

		ResultSet fetchIpRs = null;
		try {

			LOG.info("InformaCast Ip, password, User name are updating to scratch table");
			con = new CCMConnector();
			CCMEncryption encrypter = new CCMEncryption();
			String encrPassword=encrypter.encryptPasswordHex(password);

			final String fetchIpQuery = "select count(pkid) from scratch where name ='wiz_informacast_InformacastIPAddress'";
			fetchIpRs = con.executeQuery(fetchIpQuery);
			// count(pkid) always returns exactly one row, even when no row matches, so the three
			// deletes run once on every call before the inserts.
			while(fetchIpRs.next())
			{

				final String deleteIPQuery = "DELETE from scratch where name ='wiz_informacast_InformacastIPAddress'";
				final String deleteUnQuery = "DELETE from scratch where name ='wiz_informacast_InformacastUserName'";
				final String deletePwdQuery = "DELETE from scratch where name ='wiz_informacast_InformacastPassword'";
				con.executeUpdate(deleteIPQuery);
				con.executeUpdate(deleteUnQuery);
				con.executeUpdate(deletePwdQuery);

			}

			String queryIP = "INSERT INTO scratch (name,content,readonly) values"
					+ "('wiz_informacast_InformacastIPAddress',?,'t')";
			String queryUN = "INSERT INTO scratch (name,content,readonly) values"
					+ "('wiz_informacast_InformacastUserName',?,'t')";
			String queryPWD = "INSERT INTO scratch (name,content,readonly) values"
					+ "('wiz_informacast_InformacastPassword',?,'t')";

			// Each insert uses a bound parameter. String.valueOf turns a null argument into the
			// text null instead of storing SQL NULL.
			PreparedStatement pStmtIP = con.prepareStatement(queryIP);
			pStmtIP.setString(1, String.valueOf(ipAddress));
			pStmtIP.executeUpdate();
			PreparedStatement pStmtUN = con.prepareStatement(queryUN);
			pStmtUN.setString(1, String.valueOf(userName));
			pStmtUN.executeUpdate();
			PreparedStatement pStmtPWD = con.prepareStatement(queryPWD);
			pStmtPWD.setString(1, String.valueOf(encrPassword));
			pStmtPWD.executeUpdate();
			

		} catch (Exception ex) {
			LOG.error("Exception while inserting Informacast details"+ex);
		}finally {
			if(con != null){
				con.close();
			}
		}

	}
	
	
	/*
	 * Function to update banner status in database. 
	 */
	public void updateConfigStatus(String status){
    	// count holds the number of rows the update changed. Zero means no banner row exists yet,
    	// so one is inserted.
    	int count = -1;
    	final String insertSQL = "Insert into scratch (name,content,readonly) values ('wiz_informacast_BannerSwitch','yes','t')";
    	final String updateSQL = "UPDATE scratch SET content = ? WHERE name = 'wiz_informacast_BannerSwitch'";
    	
    	PreparedStatement pStmt = null;
    	CCMConnector con = null;
    	
    	try {
			con = new CCMConnector();
			LOG.debug("Inside try insert() "+status);
			pStmt = con.prepareStatement(updateSQL);
			pStmt.setString(1, status);
			count = pStmt.executeUpdate();
			LOG.debug("The counter value in Informacast_BannerSwitch::"+count);
			if(count == 0){
				LOG.info("Nothing to update or update failed and row count:: "+count); 
				count = con.executeUpdate(insertSQL);
			}
			else{
				LOG.info("Successfully updated Banner status");
			}
		} catch (Exception exp) {
			LOG.error("Exception in updateConfigStatus"+exp);
		}finally{
			con.close();
			
		}
	}
	
	/*
	 *  Function to fetch banner status from scratch table
	 */
	public String loadValues() throws Exception{
		// Returns the banner switch content, or no when no row exists or the query fails. execute
		// stores the result in the session as configWarningStatus on every request.
		LOG.debug("Inside loadValues() for Banner status ");
    	final String Query="SELECT content FROM scratch WHERE name ='wiz_informacast_BannerSwitch'";
    	String sContent="no";
    	
    	PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        CCMConnector conn = new CCMConnector();
        try{
        	LOG.debug("Query for Banner status :"+Query);
        	pstmt = conn.prepareStatement(Query);
        	rs = pstmt.executeQuery();
    		if(rs.next()){
    			sContent = rs.getString("content");
    			
    			return sContent; 
    		}
    	}catch(Exception ex){
    		LOG.debug("Exception in loadValues()" + ex);
    	}finally {
            conn.close();
        }
    	return sContent;
	}

	/*
	 * Function to fetch the wizard completion status.
	 */

	public String wizCompletionStatus(){
		// Returns the completion row's content, which updateWizStatus writes as false, partially
		// completed or completed. It returns false when the row is missing or the query fails.
		LOG.debug("Inside wizCompletionStatus() ");
    	final String query="select * from scratch where name = 'wiz_informacast_completed'";
    	String sContent="false";
    	PreparedStatement pstmt = null;
        ResultSet rs = null;
	    
		 CCMConnector conn = new CCMConnector();
		    try{
		    	LOG.debug("wizCompletionStatus Query "+query);
		    	pstmt = conn.prepareStatement(query);
        	rs = pstmt.executeQuery();
        	if(rs.next()){
        		sContent = rs.getString("content");
    			return sContent;
        	}
        	pstmt.close();
    		rs.close();
		    	}catch(Exception ex){
		    		sContent = "false";
		    		LOG.debug("Exception in wizCompletionStatus() :"+ex);
		    	}finally {
		            conn.close();
		        }
		    	return sContent;
		
	}

	/**
	 * Function to fetch the Informacast IP Address from database
	 */

	public String loadInformacastIpAddress(){
		// Returns null, not an empty string, when no address row exists. Callers place the value
		// straight into the session.
		LOG.debug("Fetching InformaCast Ip Address");
    	final String query="select content from scratch where name ='wiz_informacast_InformacastIPAddress'";
    	String ipAddress=null;
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	
    	CCMConnector conn = new CCMConnector();
    	try{
    		pstmt = conn.prepareStatement(query);
    		rs = pstmt.executeQuery();
    		if(rs.next()){
    			ipAddress = rs.getString("content");
    			LOG.debug("ipAddress :"+ipAddress);
    			return ipAddress;
    		}
    	}catch(Exception ex){
    		LOG.debug("Exception in loadInformacastIpAddress() :"+ex);
    	}finally {
            conn.close();
        }
    	return ipAddress;
		
	}
	/**
	 * Function to fetch and decrypt the Informacast password from database
	 */
	public String loadInformacastPassword(){
		// The stored value is the hex text made by encryptPasswordHex, so it is decoded with
		// hexToByte before decryptPassword. If several rows match, the last one read is used.
		LOG.debug("Fetching InformacastPassword");
		
    	final String query="select content from scratch where name ='wiz_informacast_InformacastPassword'";
    	String informacastPassword="";
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	
    	CCMConnector conn = new CCMConnector();
    	try{
    		pstmt = conn.prepareStatement(query);
        	rs = pstmt.executeQuery();
    		while (rs.next()) {
    			informacastPassword = rs.getString("content");
    		}
    		CCMEncryption encrypt = new CCMEncryption();
    		//decode the stored hex string first
    		byte[] userPwdByte=CCMEncryption.hexToByte(informacastPassword);
    		//then decrypt the password
    		informacastPassword = encrypt.decryptPassword(userPwdByte);
    	}catch(Exception ex){
    				LOG.debug("Exception in loadInformacastPassword():"+ex);
		}finally {
            conn.close();
        }
    	return informacastPassword;
	}

/**
 * Returns the saved page name, pageOne to pageFive as written by updateCurrentPage, or an empty
 * string when no row exists or the query fails.
 */
public String loadPageValues() throws Exception{
	LOG.debug("Fetching loading PageValues");
	
    	final String Query="SELECT content FROM scratch WHERE name ='wiz_informacast_pageName'";
    	String sContent="";
    	
    	
    	PreparedStatement pstmt = null;
        ResultSet rs = null;
        
    	CCMConnector conn = new CCMConnector();
        try{
        	
        	pstmt = conn.prepareStatement(Query);
        	rs = pstmt.executeQuery();
    		if(rs.next()){
    			sContent = rs.getString("content");
    			return sContent; 
    		}
    	}catch(Exception ex){
    		LOG.debug("Exception in loadPageValues() : "+ex);
    	}finally {
            conn.close();
        }
    	return sContent;
	}

	/*
	* Function to update current page in the required tables for tracking. 
	*/
	public void updateCurrentPage(String pageName){
		// Called with pageOne to pageFive as the wizard moves forward. execute reads the row back
		// through loadPageValues to choose the resume page. The update count decides whether a row
		// has to be inserted first.
		CCMConnector con = null;
		int count = -1;
		try {
			con = new CCMConnector();
			String sQuery = "update scratch SET content='"
					+ pageName + "' where name='wiz_informacast_pageName'";
			count = con.executeUpdate(sQuery);
			if (count==0){
				final String query = "INSERT INTO scratch (name,content,readonly) values"
					+ "('wiz_informacast_pageName','pageOne','t')";
			con.executeUpdate(query);
			}
			else {
				LOG.debug("Successfully updated Emergency notification current page status");
			}
		} catch (SQLException ex) {
			LOG.error("Exception in updateCurrentPage"+ex);
		} finally {
			if (con != null) {
				con.close();
			}
		}
	}

	/*
	* Function to update Wiz Completion Status in the required tables for tracking. 
	*/
	public void updateWizStatus(String wizStatus) {
		// Called with false, partially completed or completed. wizCompletionStatus reads the value
		// back, and execute uses it to decide between resuming and the already-configured page.
		CCMConnector con = null;
		int count = -1;
		try {
			con = new CCMConnector();
			String sQuery = "update scratch SET content='"
					+ wizStatus + "' where name='wiz_informacast_completed'";
			count = con.executeUpdate(sQuery);
			if (count==0){
				final String query = "INSERT INTO scratch (name,content,readonly) values"
					+ "('wiz_informacast_completed','false','t')";
				con.executeUpdate(query);
			}
			else {
				LOG.debug("Successfully updated Emergency notification status");
			}

		} catch (SQLException ex) {
			LOG.error("Exception in updateWizStatus"+ex);
		} finally {
			if (con != null) {
				con.close();
			}
		}
	}
	 
	
	/**
	 * Stores the page-4 route pattern, updating the row or inserting one when none matched.
	 * String.valueOf turns a missing _dnPanicButton parameter into the text null.
	 */
	public void updateRoutePattern(String routePattern) {

		LOG.debug("Inside update informacast routepattern status"+ routePattern);
		CCMConnector con = null;
		int count = -1;
		try {
			con = new CCMConnector();
			String sQuery = "update scratch SET content=?"
					+ " where name='wiz_informacast_routepattern'";
			LOG.debug("sQuery for update informacast routepattern : "+sQuery);
			PreparedStatement pStmt = con.prepareStatement(sQuery);
			pStmt.setString(1, String.valueOf(routePattern));
			count = pStmt.executeUpdate();
			if (count==0){
				LOG.debug("Inside if update informacast routepattern status: "+count);
				final String query = "INSERT INTO scratch (name,content) values"
					+ "('wiz_informacast_routepattern',?)";
				LOG.debug("query for update informacast routepattern : "+query);
				PreparedStatement insertStmt = con.prepareStatement(query);
				insertStmt.setString(1, String.valueOf(routePattern));
				insertStmt.executeUpdate();
			}
			else {
				LOG.debug("Successfully updated informacast routepattern status");
			}

		} catch (SQLException ex) {
			LOG.error("Exception in updating routepattern"+ex);
		} finally {
			if (con != null) {
				con.close();
			}
		}
	}
	/**
	 * Same update-then-insert pattern as updateRoutePattern, applied to the page-4 route partition
	 * row.
	 */
	public void updateRoutePartition(String routePartition) {

		CCMConnector con = null;
		int count = -1;
		try {
			con = new CCMConnector();
			String sQuery = "update scratch SET content=?"
					+ " where name='wiz_informacast_routepartition'";
			LOG.debug("sQuery for informacast updateRoutePartition : "+sQuery);
			PreparedStatement pStmt = con.prepareStatement(sQuery);
			pStmt.setString(1, String.valueOf(routePartition));
			count = pStmt.executeUpdate();
			if (count==0){
				LOG.debug("inside if informacast updateRoutePartition status: "+count);
				final String query = "INSERT INTO scratch (name,content) values"
					+ "('wiz_informacast_routepartition',?)";
				LOG.debug("query for informacast updateRoutePartition : "+query);
				PreparedStatement insertStmt = con.prepareStatement(query);
				insertStmt.setString(1, String.valueOf(routePartition));
				insertStmt.executeUpdate();
			}
			else {
				LOG.debug("Successfully updated informacast routepartition status");
			}

		} catch (SQLException ex) {
			LOG.error("Exception in updating routepartition"+ex);
		} finally {
			if (con != null) {
				con.close();
			}
		}
	}
	
	/*
	* Function to update Message selected in the required tables for tracking. 
	*/
	public void updateMessage(String content, int page) {
		// The row name is built from the page number. Page 4 gives wiz_informacast_4thpagemessage,
		// the row loadMessage reads, and page 5 gives wiz_informacast_5thpagemessage.
		final String columnName = "wiz_informacast_" + page + "thpagemessage";
		CCMConnector con = null;
		int count = -1;
		try {
			con = new CCMConnector();
			String sQuery = "update scratch SET content=?"
					+ " where name='"+columnName+"'";
			PreparedStatement pStmt = con.prepareStatement(sQuery);
			pStmt.setString(1, String.valueOf(content));
			count = pStmt.executeUpdate();
			if (count==0){
				final String query = "INSERT INTO scratch (name,content) values"
					+ "('"+columnName+"',?)";
				PreparedStatement insertStmt = con.prepareStatement(query);
				insertStmt.setString(1, String.valueOf(content));
				insertStmt.executeUpdate();
			}
			else {
				LOG.debug("Successfully updated informacast "+page+" thpagemessage status");
			}

		} catch (SQLException ex) {
			LOG.error("Exception in updating "+page+" thpagemessage"+ex);
		} finally {
			if (con != null) {
				con.close();
			}
		}
	}
	
	/**
	 * Function to fetch the message that was selected in 4th page from the DB
	 * @return String
	 * @throws Exception
	 */
	
	public String loadMessage() throws Exception{
		// Returns the page-4 message saved by updateMessage, or an empty string when there is no
		// row or the query fails.
		LOG.debug("Fetching 4th page selected Message");
    	final String Query="SELECT content FROM scratch WHERE name ='wiz_informacast_4thpagemessage'";
    	String sContent="";

    	PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        CCMConnector conn = new CCMConnector();
        try{
        	pstmt = conn.prepareStatement(Query);
        	rs = pstmt.executeQuery();
    		if(rs.next()){
    			sContent = rs.getString("content");
    			return sContent; 
    		}
    	}catch(Exception ex){
    		LOG.debug("Exception in loadMessage() : "+ex);
    	}finally {
            conn.close();
        }

    	return sContent;
	}
	
	
}
