/*
 * Reads and writes the single configuration row in onboardingdetails and the rows in
 * machineaccountdetails for the cloud onboarding page. select fills the form from the first stored
 * row and places a status banner in the session, while update and insert both hand off to
 * doUpdate. doUpdate first resolves the proxy password and then writes either the full column set
 * or a reduced one, depending on whether push notifications are enabled. The other public methods
 * are called on their own to store machine account tokens, to set tkOnboardingRegistrationStatus
 * to 1 or 2, to clear the machine account, and to gather org, voucher and node data into string
 * maps. Each database method opens its own CCMConnector and closes the statement and connection in
 * finally, and getOrgName reads the platform XML file instead of the database.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CloudOnboardingForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.dbl.RandomGUID;

import java.io.File;
import java.net.InetAddress;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Form handler built around a CloudOnboardingForm passed to BaseFormHandler; doUpdate works on the
 * stored m_form, while select works on the form object handed to it by the caller.
 */
public class CloudOnboardingFormHandler extends BaseFormHandler {

    /**
     * Eleven placeholders bound in order by doUpdate's push-enabled branch; with no WHERE clause,
     * every row of onboardingdetails receives the same values.
     */
    private static final String UPDATE_CONFIG_PUSH =
        "UPDATE onboardingdetails set enablepushnotification=?, orgname=?, enablehttpproxy=?, httpproxyaddress=?, proxyusername=?, proxypassword=?, enabletrustcacertificate=?, enableTroubleshooting=?,alarmSendEncryptedData=?,alarmencryptkey=?,allowanalyticscollection=?";
    /**
     * Reduced five-placeholder update used when push is off, so the org name, proxy settings and
     * trust CA flag keep whatever values are stored.
     */
    private static final String UPDATE_CONFIG_PUSH_WITHOUT_PROXY =
        "UPDATE onboardingdetails set enablepushnotification=?, enableTroubleshooting=?,alarmSendEncryptedData=?,alarmencryptkey=?,allowanalyticscollection=?";
    /**
     * Shared by select, getSavedCACertificateValue and getSavedProxyPassword; each of them reads
     * only the first row returned.
     */
    private static final String SELECT_QUERY = "SELECT * FROM onboardingdetails";
    /**
     * Removes every machine account row; deleteMachineAccount runs it only when the form status is
     * 1.
     */
    private static final String DELETE_MACHINEACCOUNT_ENABLEPUSH = "DELETE FROM machineaccountdetails";
    /**
     * Ten placeholders; the registration status is fixed at 2 in the SQL itself, which select
     * shows as the pending banner.
     */
    private static final String INSERT_CONFIG_PUSH =
        "INSERT INTO onboardingdetails (pkid,enablepushnotification,orgname,serviceaddress,enablehttpproxy,httpproxyaddress,proxyusername,proxypassword,enabletrustcacertificate,tkOnboardingRegistrationStatus,enableTroubleshooting) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 2, ?)";
    /**
     * Read by getDetails for the Orgname and Serviceaddress entries of its map.
     */
    private static final String SELECT_QUERY_GETOTPAPI_PUSHAUTHDETAILS = "SELECT orgname,serviceaddress from onboardingdetails";
    private static final String SELECT_QUERY_GETOTPAPI_VOUCHERDETAILS =
        "SELECT vouchercode,vouchersignature,elmcertificate,intermediatecertificate from PLMVoucherDetails";
    /**
     * Joins callmanager to processnode and keeps nodes with role 1 and usage 0; getDetails uses
     * only the first name returned.
     */
    private static final String SELECT_QUERY_GETOTPAPI_CMNAME =
        "select pn.name from callmanager cm, processnode pn  where cm.fkprocessnode = pn.pkid and pn.tkprocessnoderole=1 and pn.tknodeusage=0";
    private static final String SELECT_MACHINEACCOUNT = "SELECT * FROM machineaccountdetails";
    /**
     * Nine columns, filled in this order by insertMachineAccountDetails.
     */
    private static final String INSERT_MACHINEACCOUNT =
        "INSERT INTO machineaccountdetails (refreshtoken, expiresin, refreshtokenurl, accesstokenurl, pushmsurl, cacerturl, refreshuuid,metricsurl,alarmurl) VALUES (?, ?, ?, ?, ?, ?, ?, ?,?)";
    /**
     * Sets status 1, the only value for which select shows the completed banner.
     */
    private static final String UPDATE_ONBOARDINGDETAILS_ONBOARDINGSTATUS =
        "UPDATE onboardingdetails SET tkOnboardingRegistrationStatus=1";
    /**
     * Sets status 2, which select shows as pending.
     */
    private static final String UPDATE_ONBOARDINGDETAILS_ONBOARDINGSTATUS_POSTDELETE =
        "UPDATE onboardingdetails SET tkOnboardingRegistrationStatus=2";
    /**
     * deleteMachineAccount and diablePushNotification bind the same form flag to all three
     * placeholders.
     */
    private static final String UPDATE_ONBOARDINGDETAILS_ISENABLEPUSH =
        "UPDATE onboardingdetails set enablepushnotification=?, enableTroubleshooting=?,allowanalyticscollection=?";

    private static final Log LOG = LogFactory.getLog(CloudOnboardingFormHandler.class);
    /**
     * Absolute path of the platform XML file from which getOrgName reads the Org value.
     */
    private static String PLATFORM_CONF_FILE = "/usr/local/platform/conf/platformConfig.xml";

    public CloudOnboardingFormHandler(CloudOnboardingForm form) {
        super(form);
    }


    /**
     * Fills the form from the first onboardingdetails row, marks the machine account present if
     * any row exists, masks a stored proxy password, and adds one status banner; it returns true
     * on success and otherwise rethrows rather than returning false.
     */
    @Override
    public boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam)
        throws Exception {
        boolean retVal = false;
        CloudOnboardingForm cloudOnboardingForm = (CloudOnboardingForm) _baseForm;
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;
        ResultSet rs = null;
        try {
            con = new CCMConnector();
            pConfStmt = con.prepareStatement(SELECT_QUERY);
            rs = pConfStmt.executeQuery();
            // With no row, the form keeps the values it already had, so the banner below depends
            // on whatever status the form held before.
            if (rs.next()) {
                cloudOnboardingForm.setPkid(rs.getString("pkid"));
                cloudOnboardingForm.setEnablePushNotifications(rs.getBoolean("enablepushnotification"));
                cloudOnboardingForm.setEnablePushNotificationsHidden(rs.getBoolean("enablepushnotification"));
                cloudOnboardingForm.setServiceAddress(rs.getString("serviceaddress"));
                cloudOnboardingForm.setEnableHttpProxy(rs.getBoolean("enablehttpproxy"));
                cloudOnboardingForm.setHttpProxyAddress(rs.getString("httpproxyaddress"));
                cloudOnboardingForm.setUsername(rs.getString("proxyusername"));
                cloudOnboardingForm.setPassword(rs.getString("proxypassword"));
                cloudOnboardingForm.setStatus(rs.getInt("tkOnboardingRegistrationStatus"));
                cloudOnboardingForm.setEnableTrustCACertificate(rs.getBoolean("enabletrustcacertificate"));
                cloudOnboardingForm.setEnableTrustCACertificateHidden(rs.getBoolean("enabletrustcacertificate"));
                cloudOnboardingForm.setEnableTroubleshooting(rs.getBoolean("enabletroubleshooting"));
                cloudOnboardingForm.setClusterId(rs.getString("orgid"));
                cloudOnboardingForm.setAlarmSendEncryptedData(rs.getBoolean("alarmSendEncryptedData"));
                cloudOnboardingForm.setEncryptionKey(rs.getString("alarmencryptkey"));
            }

            // Any row in machineaccountdetails marks the machine account as present
            pConfStmt = con.prepareStatement(SELECT_MACHINEACCOUNT);
            rs = pConfStmt.executeQuery();
            if (rs.next()) {
                cloudOnboardingForm.setMachineAccountStatus(1);
            }

            // masking Proxy password again
            if (cloudOnboardingForm.getPassword() != null && cloudOnboardingForm.getPassword().length() > 0) {
                // The real password is replaced by a fixed mask, and passwordHidden receives that
                // same mask; doUpdate compares the submitted password with passwordHidden to tell
                // an untouched field from a new entry.
                cloudOnboardingForm.setPassword("****************************************");
                cloudOnboardingForm.setPasswordHidden(cloudOnboardingForm.getPassword());
            }

            // displaying the onboarding status
            ActionMessages msgs = (ActionMessages) _request.getSession().getAttribute("GLOBAL_MESSAGE");
            // A new message set is created when the session has none; it is put on the request
            // here and stored in the session further down.
            if (msgs == null) {
                msgs = new ActionMessages();
                _request.setAttribute("GLOBAL_MESSAGE", msgs);
            }

            // Status 1 gives the completed banner with the local host's canonical name; any other
            // value, including 2 or a form default, gives the pending banner.
            if (cloudOnboardingForm.getStatus() == 1) {
                msgs.add("pagebanner-information", new ActionMessage("cloudOnboarding.status.complete",
                    InetAddress.getLocalHost().getCanonicalHostName()));
            } else {
                msgs.add("pagebanner-information", new ActionMessage("cloudOnboarding.status.pending"));
            }
            // The message set, whether existing or new, is written back to the session under
            // GLOBAL_MESSAGE so the banner added above is kept there.
            _request.getSession().setAttribute("GLOBAL_MESSAGE", msgs);
            retVal = true;
        } catch (Exception _e) {
            LOG.error("Error populating form :: ", _e);
            throw _e;
        } finally {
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

    /**
     * Ignores both arguments and runs doUpdate(false) on the form held by the handler, so the
     * UPDATE statements are used.
     */
    @Override
    public void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
        LOG.debug("Update Onboarding Details");
        try
        {
            doUpdate(false);
        }
        catch (Exception e) {
            LOG.error("failed in udpate DB", e);
            throw e;
        }
    }

    /**
     * Also calls doUpdate(false), so this path runs the UPDATE statements and never
     * INSERT_CONFIG_PUSH.
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
        LOG.debug("Insert new Onborading Details");
        try {
            doUpdate(false);
        }
        catch (Exception ex) {
            LOG.error("failed in udpate DB", ex);
            throw ex;
        }
    }

    /**
     * isNew true inserts a new row, but only when push notifications are enabled, and with push
     * off it writes nothing. isNew false always runs one UPDATE, either the full or the reduced
     * version. The password handling above runs first in both cases, so the value bound later is
     * already resolved, for example a mask equal to passwordHidden becomes the stored password.
     */
    public void doUpdate(boolean isNew) throws Exception {
        CloudOnboardingForm f = (CloudOnboardingForm) m_form;

        CCMConnector con = null;
        PreparedStatement pConfStmt = null;
        String orgName = "";

        // A changed (non-masked) password is replaced by its encrypted form
        if (f.getPassword() != null) {
            // The page shows the stored password as a fixed mask, and passwordHidden holds that
            // same mask. A non-empty value equal to the hidden one therefore means "unchanged",
            // and the stored password is read back in its place. Only a non-empty value that
            // differs from it is swapped for
            // the form's encrypted password. An empty string is also written unchanged.
            if (!f.getPassword().equals("") && !f.getPassword().equals(f.getPasswordHidden()))
                f.setPassword(f.getEncPassword());
            else if (!f.getPassword().equals(""))
                f.setPassword(getSavedProxyPassword());
        }

        if (isNew) {
            LOG.debug("CloudOnboarding formhandler in do_Update, it's new entry ");
            try {
                con = new CCMConnector();
                con.beginTransaction();
                if (f.isEnablePushNotifications()) {

                    // A fresh GUID becomes the pkid and is kept on the form, so the caller can
                    // read the key of the inserted row.
                    String pkidGenerated = new RandomGUID(false).toString();
                    f.setPkid(pkidGenerated);
                    pConfStmt = con.prepareStatement(INSERT_CONFIG_PUSH);
                    pConfStmt.setString(1, f.getPkid());
                    pConfStmt.setBoolean(2, f.isEnablePushNotifications());
                    // getOrgName catches its own errors and returns an empty string, so a missing
                    // or unreadable platform file stores an empty org name instead of failing the
                    // insert.
                    orgName = getOrgName();
                    pConfStmt.setString(3, orgName);
                    pConfStmt.setString(4, f.getServiceAddress());
                    pConfStmt.setBoolean(5, f.isEnableHttpProxy());
                    pConfStmt.setString(6, f.getHttpProxyAddress());
                    pConfStmt.setString(7, f.getUsername());
                    pConfStmt.setString(8, f.getPassword());
                    pConfStmt.setBoolean(9, f.isEnableTrustCACertificate());
                    pConfStmt.setBoolean(10, f.isEnableTroubleshooting());
                    pConfStmt.executeUpdate();
                    // The commit sits inside the push check, so it runs only when a row was
                    // actually inserted.
                    con.commitTransaction();
                }
            } catch (Exception e) {
                LOG.error("failed in INSERT", e);
                // Rolls back the transaction begun above before rethrowing, so a failed insert
                // leaves no partial row.
                con.rollbackTransaction();
                throw e;
            } finally {
                if (pConfStmt != null) {
                    pConfStmt.close();
                    pConfStmt = null;
                }
                if (con != null) {
                    con.close();
                    con = null;
                }
            }
        } else {
            try {
                con = new CCMConnector();
                con.beginTransaction();
                // Push enabled: the org name is read again from the platform file, and the proxy,
                // trust and alarm fields are rewritten along with it.
                if (f.isEnablePushNotifications()) {
                    pConfStmt = con.prepareStatement(UPDATE_CONFIG_PUSH);
                    pConfStmt.setBoolean(1, f.isEnablePushNotifications());
                    orgName = getOrgName();
                    pConfStmt.setString(2, orgName);
                    pConfStmt.setBoolean(3, f.isEnableHttpProxy());
                    pConfStmt.setString(4, f.getHttpProxyAddress());
                    pConfStmt.setString(5, f.getUsername());
                    pConfStmt.setString(6, f.getPassword());
                    // Binds the Hidden trust CA flag, while the insert path binds
                    // isEnableTrustCACertificate.
                    pConfStmt.setBoolean(7, f.isEnableTrustCACertificateHidden());
                    pConfStmt.setBoolean(8, f.isEnableTroubleshooting());
                    pConfStmt.setBoolean(9, f.isAlarmSendEncryptedData());
                    pConfStmt.setString(10, f.getEncryptionKey());
                    pConfStmt.setBoolean(11, f.isEnableTroubleshooting());
                } else {
                    LOG.info("Push notification is False, so skipping the proxy update.");
                    // Push disabled: only the push, troubleshooting and alarm encryption columns
                    // are written, so stored proxy credentials and the org name are left as they
                    // are.
                    pConfStmt = con.prepareStatement(UPDATE_CONFIG_PUSH_WITHOUT_PROXY);
                    pConfStmt.setBoolean(1, f.isEnablePushNotifications());
                    pConfStmt.setBoolean(2, f.isEnableTroubleshooting());
                    pConfStmt.setBoolean(3, f.isAlarmSendEncryptedData());
                    pConfStmt.setString(4, f.getEncryptionKey());
                    pConfStmt.setBoolean(5, f.isEnableTroubleshooting());
                }

                // A single execute serves both branches, since each branch has already prepared
                // and bound its own statement.
                pConfStmt.executeUpdate();
                con.commitTransaction();
            } catch (Exception e) {
                LOG.error("failed in UPDATE onboarding details :", e);
                con.rollbackTransaction();
                throw e;
            } finally {
                if (pConfStmt != null) {
                    pConfStmt.close();
                    pConfStmt = null;
                }
                if
                (con != null) {
                    con.close();
                    con = null;
                }
            }
        }
    }

    /**
     * In one transaction, deletes all machine account rows when the form status is 1, then writes
     * the form's push flag into the three onboardingdetails columns. For example, status 2 with
     * push false only sets those three columns to false and keeps any machine account rows.
     */
    public void deleteMachineAccount(CloudOnboardingForm f) throws Exception {
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;
        try {
            con = new CCMConnector();
            con.beginTransaction();
            if (f.getStatus() == 1) {
                pConfStmt = con.prepareStatement(DELETE_MACHINEACCOUNT_ENABLEPUSH);
                pConfStmt.executeUpdate();
            }
            // Reassigning pConfStmt leaves only this second statement to be closed in finally.
            pConfStmt = con.prepareStatement(UPDATE_ONBOARDINGDETAILS_ISENABLEPUSH);
            pConfStmt.setBoolean(1, f.isEnablePushNotifications());
            pConfStmt.setBoolean(2, f.isEnablePushNotifications());
            pConfStmt.setBoolean(3, f.isEnablePushNotifications());
            pConfStmt.executeUpdate();
            // A single commit covers both the delete and the update, so both apply together.
            con.commitTransaction();
        } catch (Exception _e) {
            LOG.error("Error updating values :: ", _e);
            throw _e;
        } finally {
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

    /**
     * Writes the form's push flag into the same three columns as deleteMachineAccount, but touches
     * no machine account rows and makes no beginTransaction or commit calls.
     */
    public void diablePushNotification(CloudOnboardingForm f) throws Exception {
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;
        try {
            con = new CCMConnector();

            pConfStmt = con.prepareStatement(UPDATE_ONBOARDINGDETAILS_ISENABLEPUSH);
            pConfStmt.setBoolean(1, f.isEnablePushNotifications());
            pConfStmt.setBoolean(2, f.isEnablePushNotifications());
            pConfStmt.setBoolean(3, f.isEnablePushNotifications());
            pConfStmt.executeUpdate();
        } catch (Exception _e) {
            LOG.error("Error updating values :: ", _e);
            throw _e;
        } finally {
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

    /**
     * Returns true only when the first cloudheartbeatdetails row has a non-null clusterid. Query
     * errors are logged and not rethrown, so a failure also yields false.
     */
    private boolean checkCluster() throws Exception {
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;
        ResultSet rs = null;
        boolean retVal = false;
        try {
            con = new CCMConnector();
            pConfStmt = con.prepareStatement("select clusterid from cloudheartbeatdetails");
            rs = pConfStmt.executeQuery();
            if (rs.next()) {
                String clusterId = rs.getString("clusterid");
                if (clusterId != null) {
                    retVal = true;
                }
            }
        } catch (Exception _e) {
            LOG.error("Error while reading cluster Data ", _e);
        } finally {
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
        LOG.debug("Cluster check in DB resulted in : " + retVal);
        return retVal;
    }

    /**
     * Returns the stored enabletrustcacertificate value from the first row, or false when the
     * table is empty; errors are logged and rethrown.
     */
    public boolean getSavedCACertificateValue() throws Exception {
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;
        ResultSet rs = null;
        boolean retVal = false;
        try {
            con = new CCMConnector();
            pConfStmt = con.prepareStatement(SELECT_QUERY);
            rs = pConfStmt.executeQuery();
            if (rs.next()) {
                retVal = rs.getBoolean("enabletrustcacertificate");
            }
        } catch (Exception _e) {
            LOG.error("Error populating form :: ", _e);
            throw _e;
        } finally {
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


    /**
     * Reads the stored proxy password with its own connection, separate from the transaction
     * doUpdate opens later. It returns null when onboardingdetails has no row, and doUpdate then
     * binds that null.
     */
    private String getSavedProxyPassword() throws Exception {
        CCMConnector con = new CCMConnector();
        PreparedStatement pConfStmt = null;
        ResultSet rs = null;
        try {
            pConfStmt = con.prepareStatement(SELECT_QUERY);
            rs = pConfStmt.executeQuery();
            // Only the first row counts, matching how select and the update statements treat
            // onboardingdetails as a single row.
            return rs.next() ? rs.getString("proxypassword") : null;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (pConfStmt != null) {
                pConfStmt.close();
            }
            con.close();
        }
    }

    /**
     * Builds a map from three queries: Orgname and Serviceaddress, then VoucherCode,
     * VoucherSignature, ElmCertificate and IntermediateCertificate, then CMName. A key is absent
     * when its query returns no row, and present with a null value when the column is null.
     */
    public Map<String, String> getDetails() throws Exception {
        Map<String, String> m = new HashMap<String, String>();
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;
        ResultSet rs = null;
        try {
            con = new CCMConnector();
            pConfStmt = con.prepareStatement(SELECT_QUERY_GETOTPAPI_PUSHAUTHDETAILS);
            rs = pConfStmt.executeQuery();
            if (rs.next()) {
                m.put("Orgname", rs.getString("orgname"));
                m.put("Serviceaddress", rs.getString("serviceaddress"));
            }
            // The same statement and result-set variables are reused for each query, so the
            // finally block sees only the last ones.
            pConfStmt = con.prepareStatement(SELECT_QUERY_GETOTPAPI_VOUCHERDETAILS);
            rs = pConfStmt.executeQuery();
            if (rs.next()) {
                m.put("VoucherCode", rs.getString("vouchercode"));
                m.put("VoucherSignature", rs.getString("vouchersignature"));
                m.put("ElmCertificate", rs.getString("elmcertificate"));
                m.put("IntermediateCertificate", rs.getString("intermediatecertificate"));
            }
            pConfStmt = con.prepareStatement(SELECT_QUERY_GETOTPAPI_CMNAME);
            rs = pConfStmt.executeQuery();
            if (rs.next()) {
                m.put("CMName", rs.getString("name"));
            }
            return m;
        } catch (Exception e) {
            LOG.error("Error retrieving data ", e);
            throw e;
        } finally {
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
    }

    /**
     * Stores one machine account row from nine strings, bound in the column order of
     * INSERT_MACHINEACCOUNT; expiresIn is bound as a string too. A failure rolls back and
     * rethrows.
     */
    public void insertMachineAccountDetails(String refreshToken, String expiresIn, String refreshTokenURL,
                                            String accessTokenURL, String pushMsUrl, String CACert,
                                            String refreshUUID, String metricsUrl, String alarmUrl) throws Exception {
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;
        try {
            con = new CCMConnector();
            con.beginTransaction();
            pConfStmt = con.prepareStatement(INSERT_MACHINEACCOUNT);
            pConfStmt.setString(1, refreshToken);
            pConfStmt.setString(2, expiresIn);
            pConfStmt.setString(3, refreshTokenURL);
            pConfStmt.setString(4, accessTokenURL);
            pConfStmt.setString(5, pushMsUrl);
            pConfStmt.setString(6, CACert);
            pConfStmt.setString(7, refreshUUID);
            pConfStmt.setString(8, metricsUrl);
            pConfStmt.setString(9, alarmUrl);
            pConfStmt.executeUpdate();
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("failed in UPDATE ", e);
            con.rollbackTransaction();
            throw e;
        } finally {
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

    /**
     * Sets every onboardingdetails row back to status 2, after which select shows the pending
     * banner.
     */
    public void updateStatus() throws Exception {
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;
        try {
            con = new CCMConnector();
            con.beginTransaction();
            pConfStmt = con.prepareStatement(UPDATE_ONBOARDINGDETAILS_ONBOARDINGSTATUS_POSTDELETE);
            pConfStmt.executeUpdate();
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("failed in UPDATE ", e);
            con.rollbackTransaction();
            throw e;
        } finally {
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

    /**
     * Returns refreshToken, accessTokenURL, refreshUUID and, under the key url, the
     * refreshTokenURL column of the first machine account row. It returns an empty map when there
     * is no row.
     */
    public Map<String, String> getRefreshToken() throws Exception {
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;
        ResultSet rs = null;
        Map<String, String> m = new HashMap<String, String>();
        try {
            con = new CCMConnector();
            pConfStmt = con.prepareStatement(SELECT_MACHINEACCOUNT);
            rs = pConfStmt.executeQuery();
            if (rs.next()) {
                m.put("refreshToken", rs.getString("refreshtoken"));
                m.put("accessTokenURL", rs.getString("accesstokenurl"));
                m.put("refreshUUID", rs.getString("refreshuuid"));
                m.put("url", rs.getString("refreshTokenURL"));
            }
        } catch (Exception _e) {
            LOG.error("Error fetching value :: ", _e);
            throw _e;
        } finally {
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
        return m;
    }

    /**
     * Sets every onboardingdetails row to status 1, after which select shows the completed banner
     * with the host name.
     */
    public void updateOnboardingStatus() throws Exception {
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;
        try {
            con = new CCMConnector();
            con.beginTransaction();
            pConfStmt = con.prepareStatement(UPDATE_ONBOARDINGDETAILS_ONBOARDINGSTATUS);
            pConfStmt.executeUpdate();
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("failed in UPDATE ", e);
            con.rollbackTransaction();
            throw e;
        } finally {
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

    /**
     * Returns the text of the first ParamValue inside the first Org element of the platform file.
     * It returns an empty string when there is no Org element or when any step fails. An Org
     * element without ParamValue makes item(0) null, and the resulting exception is caught, so the
     * result is empty too.
     */
    public String getOrgName() throws Exception {
        String orgName = "";
        DocumentBuilderFactory dbFactory = null;
        DocumentBuilder dBuilder = null;
        Document doc = null;
        try {
            File platConfFile = new File(PLATFORM_CONF_FILE);
            dbFactory = DocumentBuilderFactory.newInstance();
            // no external entities or DTDs are resolved
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbFactory.setExpandEntityReferences(false);
            dBuilder = dbFactory.newDocumentBuilder();
            doc = dBuilder.parse(platConfFile);
            // Merges adjacent text nodes so the element lookup and text read below work on a
            // normalized tree.
            doc.getDocumentElement().normalize();
            NodeList nList = doc.getElementsByTagName("Org");
            // Only the first Org element is used even if the file holds several.
            if (nList.getLength() != 0) {
                Node nNode = nList.item(0);
                Element eElement = (Element) nNode;
                orgName = eElement.getElementsByTagName("ParamValue").item(0).getTextContent();
            }
        } catch (Exception e) {
            LOG.error("failed in fetching Org Name ", e);
        } finally {
            if (doc != null) {
                doc = null;
            }
            if (dBuilder != null) {
                dBuilder = null;
            }
            if (dbFactory != null) {
                dbFactory = null;
            }
        }
        return orgName;
    }
}
