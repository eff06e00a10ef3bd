/*
 * Loads and saves a set of ILS settings, stored as keyname/value rows in featureConfig with
 * tkFeatureConfig = 6, and can activate or restart the ILS service on the publisher node. select
 * reads each setting into the form, turning the stored seconds into minutes and T/F flags into
 * booleans, and posts a page banner based on the stored ILSState. update either takes one of two
 * short paths (registration server only, or cancel) or builds a batch of UPDATE statements, runs
 * them through executeUpdate, and then calls updateServices. updateServices starts a
 * ServiceActivator thread and waits up to 90 seconds for it. The thread writes results into
 * msgList and errorList, which are cleared at the start of select and update and then placed on
 * the request.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.ILSForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.IlsUtils;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.serviceability.soap.ControlCenterServices.ControlCenterServicesBindingImpl;
import com.cisco.ccm.serviceability.soap.ControlCenterServices.ControlCenterServicesBindingStub;
import com.cisco.ccm.serviceability.soap.ControlCenterServices.ControlCenterServicesLocator;
import com.cisco.ccm.serviceability.soap.ControlCenterServices.DeployType;
import com.cisco.ccm.serviceability.soap.ControlCenterServices.DeploymentServiceRequest;
import com.cisco.ccm.serviceability.soap.ControlCenterServices.ServiceInformationResponse;
import com.cisco.ccm.serviceability.soap.risport.CiscoSoapClientTestTrustManager;
import com.cisco.security.ims.authentication.AuthenticationImpl;
import com.cisco.security.ims.response.IMSexception;

import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

/**
 * Form handler for the ILSForm class.
 */
public class ILSFormHandler extends BaseFormHandler
{
    /**
     * Template for every settings write: the first %s is the value and the second is the keyname,
     * both inside single quotes. For example, format(updateStatement, "0", "ILSState") yields
     * value = '0' where keyname = 'ILSState'. Free-text form values go through escapeSql before
     * they are substituted.
     */
    private static final String updateStatement = "UPDATE featureConfig set value = '%s' where keyname = '%s' and tkFeatureConfig = 6";
    private static final Log LOG = LogFactory.getLog(ILSFormHandler.class);
    /**
     * Success messages added by ServiceActivator.performServiceAction; updateServices exposes this
     * list as the request attribute ILSMsgs.
     */
    private ActionMessages msgList = new ActionMessages();
    /**
     * Error messages added by ServiceActivator and by the timeout check in updateServices; exposed
     * as the request attribute ILSErrors.
     */
    private ActionMessages errorList = new ActionMessages();

    /**
     * Creates a new instance of <code>ILSFormHandler</code>.
     * 
     * @param _form
     */
    public ILSFormHandler( ILSForm _form )
    {
        super( _form );
    }

    /**
     * Loads the ILS configuration into the form and sets the page messages.
     * 
     * @param request
     * @param form
     * @return true if succeeded, else false
     * @throws Exception
     */
    @Override
    public boolean select( HttpServletRequest request, BaseItemForm form, String mappingParam )
        throws Exception
    {
        LOG.debug( "Entering ILSFormHandler::select()" );
        ILSForm ilsForm = (ILSForm) form;
        // Each select gives the form a freshly generated pkid rather than one read from the
        // database.
        form.setPkid( new RandomGUID( false ).toString() );
        // The lists are instance state, so messages from an earlier call on this handler are
        // dropped here.
        msgList.clear();
        errorList.clear();

        if ( request == null )
            throw new IllegalArgumentException( "request can not be null." );
        
        if ( form == null )
            throw new IllegalArgumentException( "form can not be null." );

        if(request!=null)
        {
    	   // Exposes the directory group of the logged-in user to the page as accessName; the
    	   // value is null when the user has no group.
    	   String accessName = getAccessControlByUserId();
    	   request.setAttribute("accessName", accessName);
        }
        // Each required setting that has no row makes select return false at once, so the settings
        // after it are left unset on the form.
        if(!getFeatureConfigValue( form, "RegistrationServer", "RegistrationServer" )){
        	return false;
        }
        if(!getFeatureConfigValue(form, "ILSState", "ILSState")){
        	return false;
        }
        
        String role = IlsUtils.getRole();
        form.setProp("role", role);
        if(!getFeatureConfigValue(form, "RoutingString", "RoutingString")){
        	return false;
        }
        // An unset routing string is shown as the canonical host name of the publisher node; name
        // resolution happens here and can throw UnknownHostException.
        if(ilsForm.getRoutingString() == null || ilsForm.getRoutingString().isEmpty()){
        	String publisher = getPublisher();
            InetAddress pubAddr = InetAddress.getByName(publisher);
            ilsForm.setRoutingString(pubAddr.getCanonicalHostName());
        }
        if(!getFeatureConfigValue( form, "SyncInterval", "PingInterval" )){
        	return false;
        }
        // Integer division drops the remainder, so a stored value of 330 seconds is shown as 5
        // minutes; a non-numeric stored value throws NumberFormatException.
        ilsForm.setSyncInterval(Integer.toString(Integer.valueOf(ilsForm.getSyncInterval()) / 60)); //The form will hold the value in minutes but the DB value will be seconds
        
        String exchangeData = IlsUtils.getFeatureConfigValue("IsURIEnabled"); // Values may be "T" or "F"
        // Only "T", in any case, turns the option on; every other value shows it as off.
        ilsForm.setExchangeData(exchangeData.equalsIgnoreCase("T"));
        
        // Display the cluster secure connection state on the GUI
        String useTls = IlsUtils.getFeatureConfigValue("UseTLS"); // Values may be "T" or "F"
        form.setProp("UseTls", useTls);
        // The mapping is inverted here compared with the line above: only "F" shows TLS as off,
        // and any other stored value shows it as on.
        if(useTls.equalsIgnoreCase("F")) {
        	ilsForm.setUseTls("false");
        } else {
        	ilsForm.setUseTls("true");
        }
        
        // check if a replication password exists
        String replication_password = IlsUtils.getFeatureConfigValue("ReplicationPassword");
        form.setProp("ReplicationPassword", replication_password);
        // The stored value is the hex hash that update writes, so the page only learns whether a
        // password exists, not what it is.
        if(replication_password == null || replication_password.isEmpty()) {
        	ilsForm.setUsePassword("false");
        } else {
        	ilsForm.setUsePassword("true");
        }
        
        // Set or clear the checkBox value
        ilsForm.setIsActive(IlsUtils.isIlsActivated());
        
        ActionMessages msgs; 
        // If global messages wasn't defined then we need to create an instance, to reflect current activation state
        msgs = (ActionMessages) request.getAttribute("GLOBALS_MESSAGE_KEY");
        if (msgs == null){
        	msgs = new ActionMessages();
        	request.setAttribute("GLOBALS_MESSAGE_KEY", msgs); 
        }

        // ILSState "1" shows a pending-delete banner and flags the page. "2" and "4" show local or
        // remote delete completion and then write "3", so each completion banner appears only
        // once. Any other value adds no banner.
        String IlsStatus=IlsUtils.getIlsState(); // Get the ILS status value
      	if (IlsStatus.equals("1")) {
      		// The sync interval passed to the message has already been converted to minutes above.
      		msgs.add("pagebanner-information", new ActionMessage("IlsClusterView.delete.pending", IlsUtils.getLocalClusterId(), ilsForm.getSyncInterval()));
      		request.setAttribute("ILSState", "1");
      	}
      	// If local delete has complete and status inidcates it, display appropriate message and reset the status to idle.
      	else if (IlsStatus.equals("2")) {
      		msgs.add("pagebanner-information", new ActionMessage("IlsClusterView.local.delete.succeeded", IlsUtils.getLocalClusterId()));
      		IlsUtils.setIlsState("3"); // Reset the state to idle
      	}
      	// If remote delete has complete and status inidcates it, display appropriate message and reset the status.
      	else if (IlsStatus.equals("4")) {
      		msgs.add("pagebanner-information", new ActionMessage("IlsClusterView.remote.delete.succeeded", IlsUtils.getLocalClusterId()));
      		IlsUtils.setIlsState("3"); // Reset the state to idle
      	}
      	// The same collection is also published under GLOBAL_MESSAGE, alongside
      	// GLOBALS_MESSAGE_KEY.
      	request.setAttribute("GLOBAL_MESSAGE", msgs);
        
        return true;
    }

    /**
     * Getting the Access Control Group Name
     * @return
     * @throws SQLException 
     */     
    public String getAccessControlByUserId() throws SQLException
    {
    	// Joins enduser to dirgroup through enduserDirGroupMap for the request's remote user and
    	// returns the first group name row, or null when there is none. The query has no ORDER BY,
    	// so for a user in several groups, which name comes back is up to the database.
    	LOG.debug("Entering ILSFormHandler ::: getAccessControlByUserId()");
    	
    	String acsName = null;
    	HttpServletRequest request = null;
    	
    	CCMConnector dbConnector = new CCMConnector();
    	String query = "select dgrp.name from dirgroup dgrp, enduser euser, enduserDirGroupMap euserDGMap where euser.pkid = euserDGMap.fkenduser and euserDGMap.fkdirgroup = dgrp.pkid and euser.userid = ?";

        LOG.debug("query ::: " + query);
        
        try {
        	try (PreparedStatement pstmt = dbConnector.prepareStatement( query )) {
        		// The request comes from the Struts action context rather than from a parameter,
        		// so this method only works while a Struts request is being handled.
        		request = ServletActionContext.getRequest();
        		String remoteUser = request.getRemoteUser();
        		
        		LOG.debug("remoteUser ::: " + remoteUser);
        		
        		pstmt.setString(1, remoteUser);
        		try (ResultSet rs = pstmt.executeQuery()) {
            		if(rs.next()){
            			acsName=rs.getString( "name" );
            		}
        		}
        		
        		LOG.debug("Access Control Name ::: " + acsName);
        	}
		}
        catch(SQLException e) { 
			// The exception is rethrown unchanged; the finally block still closes the connector
			// whether the query succeeds or fails.
			throw e;
		}
        finally {
        	dbConnector.close();
        }
        return acsName;
    }
    
    /**
     * Update the records defined for this form instance.
     *
     * @param request
     * @param _form
     * @throws Exception
     */
    @Override
    public void update( HttpServletRequest request, BaseItemForm _form )
        throws Exception
    {
        LOG.debug( "Entering ILSFormHandler::update()" );
        msgList.clear();
        errorList.clear();
        
        // Two request flags select short paths; each one returns before any other setting is
        // written or any service is touched.
        String regSvrOnly = request.getParameter("registrationServerOnly");
        String cancelRegistration = request.getParameter("cancelRegistration");
        ILSForm form = (ILSForm) _form;
        
        // A registration-only submit writes just the registration server and a fresh start time.
        if(regSvrOnly != null && regSvrOnly.compareToIgnoreCase("true") == 0)
        {
        	updateRegistrationServer(form);
        	return;
        }
        
        if(cancelRegistration != null && cancelRegistration.compareToIgnoreCase("true") == 0){
        	cancelRegistration(); // Cancel the ongoing registration
        	return;
        }

        ArrayList<String> updateList = new ArrayList<String>();
        String regServer = form.getRegistrationServer();
        
        // The registration server row is written on every full submit, including when the field is
        // empty.
        updateList.add(String.format(updateStatement, escapeSql(regServer) 
        		,"RegistrationServer"));
        
        if(regServer != null && !regServer.isEmpty()){
        	// The start time is stored as epoch milliseconds. It is written only when no start
        	// time exists yet, so resubmitting the form keeps the original start of an ongoing
        	// registration.
        	String registrationStartTime = IlsUtils.getFeatureConfigValue("RegistrationStartTime");
        	// Only add the registration start time if it isn't set yet
        	if(registrationStartTime == null || registrationStartTime.isEmpty()){
        		Date now = new Date();
        		updateList.add(String.format(updateStatement, now.getTime()
            			,"RegistrationStartTime"));
        	}
        	
        }
        
        // The reverse of the conversion in select: the form holds minutes, so "5" is stored as
        // "300". A non-numeric value throws here, before any statement runs.
        String syncInterval = Integer.toString(Integer.parseInt(form.getSyncInterval())*60); // Stored in DB as seconds
        
        updateList.add(String.format(updateStatement, syncInterval
    			,"PingInterval"));
        
        updateList.add(String.format(updateStatement, escapeSql(form.getRoutingString()) 
    			,"RoutingString"));
        
        String exchangeData = (form.getExchangeData()? "T" : "F");
        updateList.add(String.format(updateStatement, exchangeData
    			,"IsURIEnabled"));
        
        // Store the cluster secure connection state
        String useTls = (form.getUseTls().equalsIgnoreCase("true")? "T" : "F");
        String usePassword = (form.getUsePassword().equalsIgnoreCase("true")? "T" : "F");
        // With a password in use, the stored hash is replaced only when the page sets
        // updatePassword=true; otherwise the existing row is left untouched.
        if(usePassword.equalsIgnoreCase("T"))
        {
        	String password = form.getReplicationPassword();
        	String updatePassword = request.getParameter("updatePassword");
        	if(updatePassword != null && updatePassword.equalsIgnoreCase("true")) { // replication password entered
        		// store the password as a hash
            	MessageDigest md = MessageDigest.getInstance("SHA-256");

            	// getBytes uses the platform default charset, so the same password typed with
            	// non-ASCII characters can hash differently on hosts with different defaults.
            	md.update(password.getBytes());
                byte byteData[] = md.digest();
                //convert the byte to hex format
                Formatter formatter = null;
                try {
                	formatter = new Formatter();
	                for (int i = 0; i < byteData.length; i++) {
	                	// Each of the 32 SHA-256 bytes becomes two lowercase hex digits, giving 64
	                	// characters; a negative byte such as -1 formats as "ff" because Formatter
	                	// treats a Byte argument as unsigned for %x.
	                	formatter.format("%02x", byteData[i]);
	                }
	                updateList.add(String.format(updateStatement, formatter.toString() 
                			,"ReplicationPassword"));
                }
                finally {
                	if (formatter != null) 
						formatter.close();
				}
        	}
        } else {
        	// Turning the password option off clears both the form value and the stored row,
        	// written as an empty literal.
        	form.setReplicationPassword(""); // clear the replication password
        	updateList.add(String.format(updateStatement, form.getReplicationPassword() 
        			,"ReplicationPassword"));	
        }
        updateList.add(String.format(updateStatement, useTls 
    			,"UseTLS"));
        
        String roleChanged = request.getParameter("roleChanged");
        // Role rows are written only when the page reports a change. A standAlone role writes
        // ILSState 1. Hub, or any other role, writes IsHubCluster T or F and ILSState 0. The role
        // comparisons ignore case.
        if(roleChanged != null && roleChanged.equals("true")) {
            String role = form.getRole();
            if(role.compareToIgnoreCase("standAlone") == 0)
            	updateList.add(String.format(updateStatement, "1", "ILSState"));
            else { //HUB or SPOKE
            	if(role.compareToIgnoreCase("hub") == 0)
                	updateList.add(String.format(updateStatement, "T", "IsHubCluster"));
                else
                	updateList.add(String.format(updateStatement, "F", "IsHubCluster"));
            	updateList.add(String.format(updateStatement, "0", "ILSState"));
            }
        }
        // All statements collected above go to one executeUpdate call, in the order they were
        // added.
        executeUpdate( updateList.toArray( new String[ 0 ] ) );
        
        // Service activation runs only after the settings have been written, so a restarted
        // service starts with the new values.
        updateServices(request, form);
    }
    
    /**
     * Update only the registration server in the DB
     *
     * @param _form
     * @throws Exception
     */
    public void updateRegistrationServer( BaseItemForm _form )
        throws Exception
    {
        LOG.debug( "Entering ILSFormHandler::updateRegistrationServer()" );
        
        ILSForm form = (ILSForm) _form;
        ArrayList<String> updateList = new ArrayList<String>();
        
        // Unlike update, this path always overwrites the registration start time with the current
        // time.
        updateList.add(String.format(updateStatement, escapeSql(form.getRegistrationServer())
    			,"RegistrationServer"));

        Date now = new Date();
        updateList.add(String.format(updateStatement, now.getTime()
    			,"RegistrationStartTime"));
        
        executeUpdate( updateList.toArray( new String[ 0 ] ) );
    }
    
    /**
     * Cancels an ongoing registration by clearing the registration server and start time.
     *
     * @throws Exception
     */
    public void cancelRegistration() throws Exception{
        
        // Cancelling does nothing when no registration server is stored.
        LOG.debug("Entering ILSFormHandler::updateILSStateandRS()");
        
        String regSvr = IlsUtils.getFeatureConfigValue("RegistrationServer");
        
        if(regSvr.isEmpty()){
        	return;
        }
        
        ArrayList<String> updateList = new ArrayList<String>();
        
        String role = IlsUtils.getRole();
        
        // Only a role of exactly "spoke" also resets ILSState to "3"; this comparison is
        // case-sensitive, unlike the role checks in update.
        if(role.equals("spoke"))
        	updateList.add(String.format(updateStatement, "3"
        			,"ILSState"));
                
        // Clearing both rows to empty literals lets update write a new start time on the next
        // registration, because it only sets the start time when that row is empty.
        updateList.add(String.format(updateStatement, "", "RegistrationServer"));
        updateList.add(String.format(updateStatement, "", "RegistrationStartTime"));
    	
        executeUpdate(updateList.toArray(new String[0]));
    }

    /**
     * Doubles single quotes so the value can be embedded in a quoted SQL literal.
     *
     * @param value
     * @return the escaped value, or null if value is null
     */
    private static String escapeSql( String value )
    {
        // Doubling quotes keeps a value inside its SQL literal; for example, O'Brien becomes
        // O''Brien.
        return value == null ? null : value.replace( "'", "''" );
    }

    /**
     * Reads the value having a keyname of key from
     * the form's primary table and puts it in the
     * form property named property.
     *
     * @param form
     * @param property
     * @param key
     * @return true if the value was found, else false
     * @throws Exception
     */
    private boolean getFeatureConfigValue( BaseItemForm form, String property, String key )
        throws Exception
    {
        // Reads from the form's primary table, so the same helper serves any form whose settings
        // use keyname/value rows with tkFeatureConfig = 6. Property and key can differ, as with
        // SyncInterval and PingInterval.
        FastAccess rs = new FastAccess();
        rs.selectCustom(
            String.format("SELECT value from %s where keyname = '%s' AND tkFeatureConfig = 6",
            		form.getPrimaryTable(), key ) );

        // False means no row; with several matching rows, only the current, first, row is used.
        if ( rs.isEOF() )
            return false;
        GenericItemObj item = rs.getCurrentItem();
        form.setProp( property, item.getStringVal( "value" ) );
        return true;
    }
    
    /**
     * Activates/Restarts the ILS hidden services, if the ILS checkbox was checked.
     * @param request
     * @param form
     * @throws Exception
     */
    private void updateServices(HttpServletRequest request, ILSForm form) throws Exception {
    	// The publisher node is the only target for activation or restart.
    	String publisher = getPublisher();
    	boolean authenticationMethodChanged = false;
    	// A changed authentication method forces a restart even when the activation checkbox is
    	// off. Otherwise the service is activated only when activation was requested and it is not
    	// already active.
    	if (request.getParameter("authenticationMethodChanged") != null
    			&& request.getParameter("authenticationMethodChanged").equalsIgnoreCase("true"))
    		authenticationMethodChanged = true;
    	ServiceActivator thread;
        if (authenticationMethodChanged) {
        	LOG.debug("Restarting the ILS on: " + publisher);
            thread = new ServiceActivator(ServiceActivator.ACTION_RESTART, publisher);
        	} else {
        	// Nothing to do if no services should be activated or if Deployment is already active
    		if (!form.getActivateServices() || form.getIsActive())
    			return;	
    		thread = new ServiceActivator(ServiceActivator.ACTION_ACTIVATE, publisher);
        }
        // The activator's constructor has already resolved addresses and read the admin user name
        // on this thread; start runs only the deployment work in the background.
        thread.start();

        long timeout = 90000; // this time is in ms
        Date startTime = new Date();
        Date currentTime;
        LOG.debug("timeout = " + timeout);
        
        // join returns after the timeout even if the thread is still working, so the thread may go
        // on after this request returns.
        thread.join(timeout);
        currentTime = new Date();
        // Elapsed wall-clock time above 90000 ms counts as a timeout and adds an error banner; the
        // request still completes normally.
        if(currentTime.getTime() - startTime.getTime() > timeout) {
        	// Activating the ILS took too long. Adding a time out message.
        	LOG.error("Activating/Restarting the ILS took longer than 90 seconds - timed out.");
       		errorList.add( "pagebanner-error", new ActionMessage("ILS.error.timedout"));
        }
        // Both lists are published even when the thread succeeded, so the page shows whatever the
        // thread has recorded by this point.
        request.setAttribute("ILSErrors", errorList);
        request.setAttribute("ILSMsgs", msgList);
    }
    
    /**
     * @return the publisher's node name
     * @throws SQLException
     */
    private String getPublisher() throws SQLException{
    	// Stays null when no publisher row exists; callers then pass null to name resolution.
    	String publisher=null;
    	CCMConnector con = new CCMConnector();
        // only the node of role=CCM(1), usage=PUB(0) is considered
        final String query = "select name from processnode where tknodeusage = 0 and tkprocessnoderole = 1";
        ResultSet rs = null;
    	try{
            rs = con.executeQuery( query );
            if(rs.next()){ // there is only one PUB, so use the first record
            	publisher = rs.getString( "name" );
            }
        }
        catch(SQLException e){
            LOG.error("SQLException caught while getting active/inactive services from processNodeService table", e);
            throw e;
        }
        finally {
	        con.close();
            if (rs != null) {
	            try {
	                rs.close();
	            }
	            catch (SQLException e) {
	                LOG.error("SQLException caught while closing result set", e);
	            }
	        }
    	}
    	return publisher;
    }
    
    /**
     * Inner class to deploy the ILS on a node in a separate thread.
     */
    private class ServiceActivator extends Thread {
        /**
         * The SOAP stub, set only by setupRemoteRequest, so it is used only when the target is not
         * the local node.
         */
        private ControlCenterServicesBindingStub port;
        public static final int ACTION_ACTIVATE = 1;
        public static final int ACTION_DEACTIVATE = 2;
        public static final int ACTION_RESTART = 3;
        /**
         * One of the ACTION_ constants; it picks both the deployment steps and the message keys.
         */
        private int serviceAction;
        private String userName;
        private String server;
        private String ipAddress;
        /**
         * True when the target address equals the address InetAddress.getLocalHost returns; on a
         * host with several addresses, only that one address is compared.
         */
        private boolean localNode;
        private String localHostAddress;
        /**
         * Construct each instance of ServiceActivator
         * 
         * @param serviceAction
         * @param server
         * @throws UnknownHostException
         * @throws Exception
         */
        public ServiceActivator(int serviceAction, String server) throws UnknownHostException, Exception {
            this.serviceAction = serviceAction;
            this.server = server;
            // The admin account name is read once here and later used both as the SOAP user and as
            // the actor in the audit log.
            userName = getAdminUserName();
            // Resolves the target name to one IP address; both the remote URL and the deployment
            // request use this address instead of the name.
            ipAddress = InetAddress.getByName(server).getHostAddress();
            localHostAddress = InetAddress.getLocalHost().getHostAddress();
            if(localHostAddress.equals(ipAddress))
            	localNode = true;
            else
            	localNode = false;
        } 
        /*
         * Main thread method
         */
        @Override
        public void run(){
        	// A local target is handled in-process. A remote target first needs a working TLS
        	// connection and a SOAP stub; if that setup fails, a "cant.connect" error is recorded
        	// and the action is skipped.
        	if (localNode) 
            	performServiceAction();
            else {
	        	try {
	            	setupRemoteRequest();
	            }
	            catch (Exception ex) {
	                LOG.error("Caught exception while activating/deactivating the ILS service on a remote node", ex);
	
	                String msg = "";
	                switch (serviceAction) {
	                    case ServiceActivator.ACTION_ACTIVATE:
	                        msg = "ILS.error.activating.cant.connect";
	                        break;
	                    case ServiceActivator.ACTION_DEACTIVATE:
	                        msg = "ILS.error.deactivating.cant.connect";
	                        break;
	                    case ServiceActivator.ACTION_RESTART:
	                        msg = "ILS.error.restarting.cant.connect";
	                        break;
	                }
	                // There may be other threads accessing same list.
	                synchronized (this) {
	                	errorList.add( "pagebanner-error", new ActionMessage(msg, server));
					}
	                return;
	            }
	        	performServiceAction();
            }
        }

        /**
         * Sets up a connection to the remote
         * Control Center Services SOAP API
         * 
         * @throws Exception
         */
        private void setupRemoteRequest()
        	throws Exception {
            // The control center endpoint is always reached over HTTPS on port 8443 at the
            // resolved IP address.
            String urlString = "https://" + ipAddress + ":8443/controlcenterservice/services/ControlCenterServicesPort";
        	URL url = new URL("https://" + ipAddress + ":8443/controlcenterservice/services/ControlCenterServicesPort");

            SSLSocket socket = null;

            try {
            	// These system properties and the default socket factory set below are JVM-wide,
            	// so they affect every other HTTPS connection the process makes afterward.
            	System.setProperty("javax.net.ssl.trustStore", "/usr/local/thirdparty/jakarta-tomcat/conf/ccmclient.truststore");
            	System.setProperty("javax.net.ssl.trustStorePassword", "TRUSTSTORE_PASSWORD");

    			// The Self Trust factory instance
    			CiscoSoapClientTestTrustManager tm = null;
    			tm = new CiscoSoapClientTestTrustManager("/usr/local/thirdparty/jakarta-tomcat/conf/ccmclient.truststore", "TRUSTSTORE_PASSWORD");
    			SSLContext sslcontext = SSLContext.getInstance("TLS");
    			sslcontext.init(null, new TrustManager[] {tm}, new java.security.SecureRandom());
    			LOG.debug("Created SSLContext");
    			LOG.debug("Getting socketfactory");
    			SSLSocketFactory factory = sslcontext.getSocketFactory();
    			HttpsURLConnection.setDefaultSSLSocketFactory(factory);

                // The probe socket exists only to prove that the peer is reachable and passes the
                // trust manager's certificate check; it is closed in the finally block, and any
                // failure is rethrown to run.
                socket = (SSLSocket) factory.createSocket(url.getHost(), url.getPort());

                // Get only TLS enabled protocols
                String[] protocols = socket.getEnabledProtocols();
                Set<String> set = new HashSet<>();
                // Every enabled protocol is kept except SSLv3 and SSLv2Hello.
                for (String protocol : protocols) {
                	if (protocol.equals("SSLv3") || protocol.equals("SSLv2Hello")) {
    				}
                	else {
    					set.add(protocol);
    				}
    			}
                socket.setEnabledProtocols(set.toArray(new String[0]));

                socket.startHandshake();
    		}
            catch (Exception ex) {
    			LOG.error("Exception in CreatingTrustManager and setting as DefaultSocketFactory", ex);
    			throw ex;
    		}
            finally {
        		if (socket != null) 
					socket.close();
    		}

    		ControlCenterServicesLocator locator = new ControlCenterServicesLocator();
            try {
                // The stub holds the endpoint, credentials and a 120000 ms call timeout
                // (2*60*1000). Session maintenance lets consecutive calls, such as the two calls
                // of a restart, reuse one session.
                port = new ControlCenterServicesBindingStub(url, locator);
                port._setProperty("javax.xml.rpc.service.endpoint.address", urlString);
                port._setProperty("javax.xml.rpc.security.auth.username", userName);
                port.setTimeout(2*60*1000);
                port.setMaintainSession(true);
                // The password is fetched last, so a credential lookup failure surfaces as a setup
                // failure and becomes a "cant.connect" error in run.
                port._setProperty("javax.xml.rpc.security.auth.password", getPassword(userName));				
    		}
            catch (Exception ex) {
    			LOG.error("Exception while connecting Remote SOAP", ex);
    			throw ex;
    		}
    	}

        /**
         * Activates or deactivates the ILS on the server.
         */
        private void activateService(boolean activate)
                throws Exception {
            String serviceName = "Cisco Intercluster Lookup Service";
            ServiceInformationResponse activationResponse = null;
            DeploymentServiceRequest deployServReq = new DeploymentServiceRequest();
            ControlCenterServicesBindingImpl impl = new ControlCenterServicesBindingImpl();
            // The node is named by its IP address, and the request always carries exactly one
            // service name.
            deployServReq.setNodeName(ipAddress);
            deployServReq.setServiceList(new String[] {serviceName});
            if(activate)
            	deployServReq.setDeployType(DeployType.Deploy);
            else
            	deployServReq.setDeployType(DeployType.UnDeploy);
            // Remote nodes go through the SOAP stub; the local node calls the implementation class
            // directly with the same request object.
            if(!localNode)
        		activationResponse = port.soapDoServiceDeployment(deployServReq);
            else
            	activationResponse = impl.soapDoServiceDeployment(deployServReq);
            
        	LOG.debug("activationResponse.getReturnCode() returned: " + activationResponse.getReturnCode());
        	String errorString = activationResponse.getReasonString();
            // Any non-null reason string counts as failure, whatever the return code, and the
            // thrown exception turns into an error banner in performServiceAction.
            if(errorString != null){
                LOG.error("Error String: " + errorString);
                throw new Exception("An error occurred while starting or stopping the ILS on " + ipAddress);
            }  
            // There may be other threads writing the audit log.
            try {
                synchronized (this) {
                    AuditLogUtil.logAdminAudit((activate ? "Activated" : "Deactivated") + " ILS on " + server, userName, localHostAddress,
                                               6, 0, 0);
				}
            }
            catch (Exception e) {
                LOG.error("Exception caught while updating audit log", e);
            }
            return;
        }
        
        /**
         * Carries out the requested action and handles the exceptions
         */
        private void performServiceAction() {
        	try {
	            // Restart is an undeploy followed by a deploy; if the undeploy throws, the deploy
	            // is never attempted.
	            switch (serviceAction) {
	            	case ServiceActivator.ACTION_ACTIVATE:
	            		LOG.info(String.format("Activating the ILS on %s (%s)", server, ipAddress));
	            		activateService(true);
	            		break;
	            	case ServiceActivator.ACTION_DEACTIVATE:
	            		LOG.info(String.format("Deactivating the ILS on %s (%s)", server, ipAddress));
	            		activateService(false);
	            		break;
	            	case ServiceActivator.ACTION_RESTART:
	            		LOG.info(String.format("Restarting the ILS on %s (%s)", server, ipAddress));
	             		activateService(false);
	            		activateService(true);
	                	break;
	            }
        	}
        	catch (Exception ex) {
        		// Any failure records one error keyed by action and returns before the success
        		// message below, so an action never produces both.
        		LOG.error("Caught exception while activating/deactivating/restarting the ILS service on a remote node", ex);

        		String msg = "";
        		switch (serviceAction) {
        		case ServiceActivator.ACTION_ACTIVATE:
        			msg = "ILS.error.activating";
        			break;
        		case ServiceActivator.ACTION_DEACTIVATE:
        			msg = "ILS.error.deactivating";
        			break;
        		case ServiceActivator.ACTION_RESTART:
        			msg = "ILS.error.restarting";
        			break;
        		}
                // There may be other threads accessing same list.
        		synchronized (this) {
        			errorList.add("pagebanner-error", new ActionMessage(msg, server));
        			return;
				}
        	}
        	// Reached only when every deployment call for the action has completed without an
        	// exception.
        	String msg = "";
            switch (serviceAction) {
            case ServiceActivator.ACTION_ACTIVATE:
            	msg = "ILS.activated.success";
            	break;
            case ServiceActivator.ACTION_DEACTIVATE:
            	msg = "ILS.deactivated.success";
            	break;
            case ServiceActivator.ACTION_RESTART:
            	msg = "ILS.restarted.success";
            	break;
            }
            // There may be other threads accessing same list.
            synchronized (this) {
            	msgList.add("pagebanner-information", new ActionMessage(msg, server));
			}	
        }
        
        
        /**
         * Retrieves the application credential of the given user.
         * Must be used to carry out activation on remote nodes
         * 
         * @param userName
         * @return String representing the admin password
         */
        private String getPassword(String userName) throws Exception
        {
            LOG.debug("Entering ILSFormHandler::getPassword");
            String password="";

            try
               {
                   // Reads the stored application credential for the given account; this value
                   // becomes the SOAP password for remote calls.
                   AuthenticationImpl auth = new AuthenticationImpl();
                   password=auth.getApplicationCredential(userName);
                         
               }
            catch (IMSexception ex)
               {
                   password="";
                   LOG.error("ILSFormHandler::getPassword: got IMSexception= "+ex);
                   // An IMSexception is rethrown as a plain Exception carrying only its message,
                   // so callers see a single exception type.
                   throw new Exception(ex.getMessage());
               }  
               catch (Exception e)
               {
            	   LOG.error("ILSFormHandler::getPassword: got Generic Exception= "+e);
                   password="";
                   throw e;
               }
          
            LOG.debug("Exiting ILSFormHandler::getPassword");
            return password;
           
        }
        
        /**
         * Looks up the application administrator's user name
         * 
         * @return String representing the application administrator's username, or an empty string if not found
         */
        private String getAdminUserName()
        	throws Exception {
            FastAccess rs = new FastAccess();
            // Looks up one fixed application user row by pkid; when it is absent, an empty user
            // name is returned and used for the remote calls and the audit entry.
            rs.selectCustom("SELECT name FROM applicationuser WHERE pkid='06bae444-79f0-34bc-0b73-042e90ad941b'"); // pkid of the application administrator account
            if (rs.isEOF()) {
            	LOG.error("Unable to get the application administrator account");
            	return "";
            }
            GenericItemObj item = rs.getCurrentItem();
	        return item.getStringVal("name");
        }
    }
}
