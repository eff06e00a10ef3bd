/*
 * Loads and saves the cloud onboarding settings kept in the onboardingdetails table for an admin
 * form. select reads the first row into the form. It marks the machine account complete when
 * machineaccountdetails has any row, masks a stored proxy password, and queues a status banner in
 * the session. update and insert both call doUpdate(false). That method resolves which proxy
 * password to store and rewrites the push, proxy, alarm and troubleshooting columns in one
 * transaction. It then calls updateActivationCodeOnboardingSettings, which writes the
 * activation-code columns on a separate connection and may seed a default MRAServiceDomain row
 * when that table is empty.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CloudOnboardingForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.CloudOnboardingUtil;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.dbl.RandomGUID;

import java.net.InetAddress;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CloudOnboardingFormHandler extends BaseFormHandler {

    /**
     * With no WHERE clause this sets the same values on every onboardingdetails row; doUpdate
     * binds parameters 1 to 11 in exactly this column order.
     */
    private static final String UPDATE_CONFIG_PUSH = "UPDATE onboardingdetails set " +
                                        "enablepushnotification=?, " + 
                                        "orgname=?, " + 
                                        "enablehttpproxy=?, " + 
                                        "httpproxyaddress=?, " + 
                                        "proxyusername=?, " + 
                                        "proxypassword=?, " + 
                                        "enabletrustcacertificate=?, " +
                                        "enableTroubleshooting=?," +
                                        "alarmSendEncryptedData=?," +
                                        "alarmencryptkey=?," +
                                        "allowanalyticscollection=?";

    private static final String UPDATE_CONFIG_PUSH_WITHOUT_PROXY = "UPDATE onboardingdetails set " + 
        "enablepushnotification=?, " +
        "enableTroubleshooting=?," +
        "alarmSendEncryptedData=?," +
        "alarmencryptkey=?," +
        "allowanalyticscollection=?";

    // registration status is always inserted as 2
    private static final String INSERT_CONFIG_PUSH = "INSERT INTO onboardingdetails (" + 
                                        "pkid," + 
                                        "enablepushnotification," +
                                        "orgname," + 
                                        "serviceaddress," + 
                                        "enablehttpproxy," + 
                                        "httpproxyaddress," + 
                                        "proxyusername," + 
                                        "proxypassword," + 
                                        "enabletrustcacertificate," +
                                        "tkOnboardingRegistrationStatus," +
                                        "enableTroubleshooting) " +
                                        "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 2, ?)";

    /**
     * Only whether this query returns any row matters; select never reads its columns.
     */
    private static final String SELECT_MACHINEACCOUNT = "SELECT * " +
                                                        "FROM machineaccountdetails";

    private static final String UPDATE_ONBOARDINGDETAILS_ISENABLEPUSH = "UPDATE onboardingdetails set enablepushnotification=?, " +
                                                               "enableTroubleshooting=?," +
                                                               "allowanalyticscollection=?";

    // Activation code onboarding queries
    private static final String UPDATE_CONFIG_ACTCODE_ENABLED = "UPDATE onboardingdetails set enableGdsCommunication=?,mraActivationDomain=?";    
	/**
	 * Used when GDS communication is off; mraActivationDomain is left as it was.
	 */
	private static final String UPDATE_CONFIG_ACTCODE_DISABLED = "UPDATE onboardingdetails set enableGdsCommunication=?";
	private static final String SELECT_MRASERVICEDOMAIN = "SELECT pkid FROM MRAServiceDomain";
    /**
     * The domain string fills both serviceDomains and name, and the row is always marked default
     * with 't'.
     */
    private static final String INSERT_MRASERVICEDOMAIN = "INSERT into MRAServiceDomain (serviceDomains, name, isDefault) VALUES (?,?,'t')";
    
	
    private static final String SELECT_QUERY = "SELECT * FROM onboardingdetails";
    /**
     * Compared against both the onboarding registration status and the machine account status.
     */
    private static final int STATUS_COMPLETE = 1;
    private static final Log LOG = LogFactory.getLog(CloudOnboardingFormHandler.class);

    /**
     * Supplies the organisation name and the proxy password already stored in the database, so
     * neither is taken from the form on save.
     */
    private CloudOnboardingUtil cloudOnboardingUtil;


    public CloudOnboardingFormHandler(CloudOnboardingForm _form) {
        super(_form);
        cloudOnboardingUtil = new CloudOnboardingUtil();
    }

    @Override
    public boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam)
        throws Exception {
        // Any failure is rethrown from the catch block, so the method either returns true or
        // throws.
        boolean retVal = false;
        CloudOnboardingForm cloudOnboardingForm = (CloudOnboardingForm)_baseForm;
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;
        ResultSet rs = null;

        try {
            con = new CCMConnector();
            pConfStmt = con.prepareStatement(SELECT_QUERY);
            rs = pConfStmt.executeQuery();
            // Only the first row is read; if the table is empty the form keeps whatever values it
            // already had.
            if (rs.next()) {
                cloudOnboardingForm.setPkid(rs.getString("pkid"));
                cloudOnboardingForm.setEnablePushNotifications(rs.getBoolean("enablepushnotification"));
                cloudOnboardingForm.setServiceAddress(rs.getString("serviceaddress"));
                cloudOnboardingForm.setEnableHttpProxy(rs.getBoolean("enablehttpproxy"));
                cloudOnboardingForm.setHttpProxyAddress(rs.getString("httpproxyaddress"));
                cloudOnboardingForm.setUsername(rs.getString("proxyusername"));
                cloudOnboardingForm.setPassword(rs.getString("proxypassword"));
                cloudOnboardingForm.setOnboardingStatus(rs.getInt("tkOnboardingRegistrationStatus"));
                cloudOnboardingForm.setEnableTrustCACertificate(rs.getBoolean("enabletrustcacertificate"));
                cloudOnboardingForm.setEnableTroubleshooting(rs.getBoolean("enabletroubleshooting"));
                cloudOnboardingForm.setClusterId(rs.getString("orgid"));
                cloudOnboardingForm.setAlarmSendEncryptedData(rs.getBoolean("alarmSendEncryptedData"));
                cloudOnboardingForm.setEncryptionKey(rs.getString("alarmencryptkey"));
                //Activation Code Onboarding Settings
                cloudOnboardingForm.setEnableGdsCommunication(rs.getBoolean("EnableGdsCommunication"));
                cloudOnboardingForm.setMraActivationDomain(rs.getString("MraActivationDomain"));
            }

            // The form's machine account status is changed only when a row exists; otherwise it
            // keeps its prior value.
            pConfStmt = con.prepareStatement(SELECT_MACHINEACCOUNT);
            rs = pConfStmt.executeQuery();

            // machine account is complete once a machine account row exists
            if (rs.next()) {
                cloudOnboardingForm.setMachineAccountStatus(STATUS_COMPLETE);
            }

            // masking password in HTTP Proxy Address
            if(cloudOnboardingForm.getPassword() != null && cloudOnboardingForm.getPassword().length()>0) {
                cloudOnboardingForm.setPassword("****************************************");
                cloudOnboardingForm.setPasswordHidden(cloudOnboardingForm.getPassword());
            }
            
            //Set banner text message
            ActionMessages msgs = (ActionMessages) _request.getSession().getAttribute("GLOBAL_MESSAGE");
            if (msgs == null) {
                msgs = new ActionMessages();
                _request.setAttribute("GLOBAL_MESSAGE", msgs);
            }
                       
            //Set onboarding status banner
            if( cloudOnboardingForm.getOnboardingStatus()== STATUS_COMPLETE)
            {            
                  if(cloudOnboardingForm.isEnablePushNotifications() == true)
                  {
                      msgs.add("pagebanner-information", new ActionMessage("cloudOnboarding.status.APN.complete", InetAddress.getLocalHost().getCanonicalHostName()));
                  }
                  else
                  {
                      msgs.add("pagebanner-information", new ActionMessage("cloudOnboarding.status.complete", InetAddress.getLocalHost().getCanonicalHostName()));
                  }
                  
                  
            }
           else
            {
                  if(cloudOnboardingForm.isEnablePushNotifications() == false)
                  {
                      msgs.add("pagebanner-information", new ActionMessage("cloudOnboarding.status.APN.pending"));
                  }
                  else
                  {
                      msgs.add("pagebanner-information", new ActionMessage("cloudOnboarding.status.pending"));
                  }
            }
            _request.getSession().setAttribute("GLOBAL_MESSAGE", msgs);
            // end of banner text message setup
            
            retVal = true;
        }
        catch (Exception _e) {
            LOG.error("Error populating form :: ", _e);
            throw _e;
        }
        finally {
            // Closes result set, statement and connection in that order. Each is null-checked
            // because an exception can occur before it is assigned.
            if (rs != null) {
                rs.close();
                rs = null;
            }

            if (pConfStmt != null) {
                pConfStmt.close();
                pConfStmt = null;
            }
                      
            if (con != null) {
                con.close();
                con = null;
            }
        }

        return retVal;

    }

    @Override
    public void update(HttpServletRequest request,BaseItemForm baseForm)throws Exception {
        LOG.debug("Update Onboarding Details");
        try {
            // Always passes false, so the UPDATE path and the activation-code update run.
            this.doUpdate(false);
        }
        catch (Exception e) {
            LOG.error("failed in udpate DB", e);
            throw e;
        }
    }

    @Override
    public void insert(HttpServletRequest request,BaseItemForm baseForm)throws Exception {
        LOG.debug("Insert new Onborading Details");
        try {
            // Also passes false, so an insert request rewrites the existing row through
            // UPDATE_CONFIG_PUSH rather than running INSERT_CONFIG_PUSH.
            this.doUpdate(false);
        }
        catch (Exception ex) {
            LOG.error("failed in udpate DB", ex);
            throw ex;
        }
    }

    /**
     * With isNew true it inserts a new row only when push is enabled; otherwise it updates every
     * row and then the activation-code columns. The form comes from the inherited m_form, cast to
     * CloudOnboardingForm.
     */
    public void doUpdate(boolean isNew) throws Exception {
        CloudOnboardingForm f = (CloudOnboardingForm)m_form;
        CCMConnector con =null;
        PreparedStatement pConfStmt = null;
        String orgName = "";

        // resolve the HTTP Proxy password to store
        if(f.getPassword() != null && !(f.getPassword().equals("")))
        {
            // A value differing from the hidden copy means the user typed a new password, and its
            // encrypted form from getEncPassword is stored instead of the plain field.
            if(!f.getPassword().equals(f.getPasswordHidden()))
            {
                f.setPassword(f.getEncPassword());
            }
            else
            {//User did not change HTTP Proxy password. Setting password from DB
                String passwordDB = cloudOnboardingUtil.retrieveHTTPProxyPassword();
                f.setPassword(passwordDB);
            }    
        }

        if (isNew) {
            LOG.debug("CloudOnboarding formhandler in do_Update, it's new entry ");
            try {
                con = new CCMConnector();
                con.beginTransaction();
                // Only with push notifications enabled is a row written. The pkid is a fresh GUID
                // that is also stored back on the form.
                if(f.isEnablePushNotifications()){
                    String pkidGenerated = new RandomGUID(false).toString();
                    f.setPkid(pkidGenerated);
                    pConfStmt = con.prepareStatement(INSERT_CONFIG_PUSH);
                    pConfStmt.setString(1,f.getPkid());
                    pConfStmt.setBoolean(2, f.isEnablePushNotifications());
                    orgName = cloudOnboardingUtil.getOrgName();
                    pConfStmt.setString(3,orgName);
                    pConfStmt.setString(4,f.getServiceAddress());
                    pConfStmt.setBoolean(5,f.isEnableHttpProxy());
                    pConfStmt.setString(6,f.getHttpProxyAddress());
                    pConfStmt.setString(7,f.getUsername());
                    pConfStmt.setString(8,f.getPassword());
                    pConfStmt.setBoolean(9,f.isEnableTrustCACertificate());
                    pConfStmt.setBoolean(10, f.isEnableTroubleshooting());
                    pConfStmt.executeUpdate();
                    con.commitTransaction();
                }
            }
            catch (Exception e) {
               LOG.error("failed in INSERT", e);
               // Undoes the partial insert before rethrowing to the caller.
               con.rollbackTransaction();
               throw e;
            }
            finally {
                if (pConfStmt != null) {
                    pConfStmt.close();
                    pConfStmt = null;
                }
                if (con != null) {
                    con.close();
                    con = null;
                }
            }
        }
        else {
            try {
                con = new CCMConnector();
                con.beginTransaction();
                LOG.debug("CloudOnboarding formhandler in do_Update, it's not new entry");
                // The organisation name comes from cloudOnboardingUtil, not the form, so it is
                // refreshed on every save.
                pConfStmt = con.prepareStatement(UPDATE_CONFIG_PUSH);
                pConfStmt.setBoolean(1,f.isEnablePushNotifications());
                orgName = cloudOnboardingUtil.getOrgName();
                pConfStmt.setString(2,orgName);
                pConfStmt.setBoolean(3,f.isEnableHttpProxy());
                pConfStmt.setString(4,f.getHttpProxyAddress());
                pConfStmt.setString(5,f.getUsername());
                pConfStmt.setString(6,f.getPassword());
                pConfStmt.setBoolean(7,f.isEnableTrustCACertificate());
                pConfStmt.setBoolean(8,f.isEnableTroubleshooting());
                pConfStmt.setBoolean(9,f.isAlarmSendEncryptedData());
                pConfStmt.setString(10,f.getEncryptionKey());
                pConfStmt.setBoolean(11, f.isEnableTroubleshooting());
                pConfStmt.executeUpdate();
                con.commitTransaction();
            }
            catch (Exception e) {
                LOG.error("failed in UPDATE onboarding details :", e);
                // Rolls back so a failed update leaves the earlier values in place, then rethrows.
                con.rollbackTransaction();
                throw e;
            }
            finally {
                if (pConfStmt != null) {
                    pConfStmt.close();
                    pConfStmt = null;
                }
                if (con != null) {
                    con.close();
                    con = null;
                }
            }
            
            // Runs only after the main update has committed and its connection is closed. A
            // failure here throws to the caller but does not undo that committed update.
            updateActivationCodeOnboardingSettings();
           
        } 
    }
    /**
     * Seeds a default MRAServiceDomain row using the given domain, but only when the table has no
     * rows at all. Failures are logged and swallowed, so the caller carries on regardless.
     */
    private void insertDefaultMraServiceDomain(String url) {
		CCMConnector conn = new CCMConnector();
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try{
			pStmt = conn.prepareStatement(SELECT_MRASERVICEDOMAIN);
			
			rs = pStmt.executeQuery();
			// An existing row, default or not, means nothing is inserted. The select statement is
			// closed before its variable is reused for the insert.
			if(!rs.next()){
				pStmt.close();
				pStmt = conn.prepareStatement(INSERT_MRASERVICEDOMAIN);
				pStmt.setString(1,url);
				pStmt.setString(2, url);
				pStmt.executeUpdate();
			}
		}catch (Exception ex) {
			LOG.error("Exception caught while inserting default MRA Service Domain", ex);
		}finally{
			if(conn != null)
				conn.close();
			try {
				if(pStmt != null)
					pStmt.close();
				if(rs != null)
					rs.close();
		
			} catch (SQLException e) {
				LOG.error("Exception caught while closing resultset or preparedStatement",e);
			}
		}
	}
    

    /**
     * Writes the GDS communication flag, and when it is enabled also the activation domain, to
     * every onboardingdetails row. It uses a fresh connection with no explicit transaction.
     */
    public void updateActivationCodeOnboardingSettings() throws Exception {
        CloudOnboardingForm f = (CloudOnboardingForm)m_form;
    	CCMConnector conn = new CCMConnector();
    	PreparedStatement pStmt = null;
    	try{
    		if (f.isEnableGdsCommunication()) {
    			pStmt = conn.prepareStatement(UPDATE_CONFIG_ACTCODE_ENABLED);
    			pStmt.setBoolean(1, f.isEnableGdsCommunication());
    			// Seeding happens before this update executes and on its own connection, so a
    			// seeded domain row can remain even if the update below fails.
    			insertDefaultMraServiceDomain(f.getMraActivationDomain());
    			pStmt.setString(2, f.getMraActivationDomain());
    		} else {
    			pStmt = conn.prepareStatement(UPDATE_CONFIG_ACTCODE_DISABLED);
    			pStmt.setBoolean(1, f.isEnableGdsCommunication());
    		}

    		// Both query variants lack a WHERE clause, so all rows receive the flag.
    		pStmt.executeUpdate();
    	}
    	catch(SQLException e){
    		// Only SQLException is wrapped with this message; other exceptions propagate
    		// unchanged.
    		throw new Exception("Exception caught while updating Activation code onboarding info:", e);
    	}
    	finally{
    		if (conn != null)
    			conn.close();
    		try {
    			if (pStmt != null)
    				pStmt.close();
    		} catch (SQLException e) {
    			LOG.error("Exception caught while closing preparedStatement",e);
    		}
    	}
    }
}
