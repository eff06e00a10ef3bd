/*
 * Registers this node with a cloud onboarding service and undoes that registration, keeping the
 * state in three database tables: onboardingdetails, plmvoucherdetails and machineaccountdetails.
 * generateVoucher fetches a voucher through the RPC client and stores it. validateEdit and
 * validateSave run checks that each return a CoErrorMsg, or null when the check passes.
 * addOnboarding sends the stored voucher to the service's createRefresh endpoint, saves the
 * returned tokens and URLs, and sets the registration status to 1. removeOnboarding trades the
 * stored refresh token for an access token, deletes the refresh token remotely and sets the status
 * back to 2. Every database helper opens and closes its own CCMConnector, so calls share state
 * only through those tables.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.security.CCMDecryption;
import com.cisco.ccm.slm.dto.SapResponse;
import com.cisco.ccm.slm.sap.client.SapRpcClient;
import com.cisco.ccm.util.prefs.Preferences;
import com.cisco.ccm.util.prefs.PreferencesException;
import com.cisco.cpi.certMgmt.util.CertUtil;
import com.cisco.vos.platform.api.manager.CertificateManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.X509Certificate;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.net.ssl.SSLException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * Utility class for any common CloudOnboarding related methods
 */
public class CloudOnboardingUtil {

    /**
     * One logger shared by the static and instance methods, so all log lines appear under this
     * class name.
     */
    private static final Log LOG = LogFactory.getLog(CloudOnboardingUtil.class);

    /**
     * Table names exposed for other classes; the SQL strings below spell the same tables inline
     * rather than building on these constants.
     */
    public static final String TBL_PLMVOUCHERDETAILS = "plmvoucherdetails";
    public static final String TBL_ONBOARDINGDETAILS = "onboardingdetails";
    public static final String TBL_MACHINEACCOUNTDETAILS = "machineaccountdetails";
    /**
     * Has no WHERE clause, so it resets every onboardingdetails row: push and the gds
     * communication flag are set false and the registration status is set to 2, the same value the
     * pending update writes.
     */
    private static String UPDATE_ONBOARDINGDETAILS = "Update onboardingdetails set enablepushnotification='f', enablegdscommunication='f' , tkonboardingregistrationstatus=2";
    /**
     * Also unfiltered, so every stored voucher is removed, not just the current one.
     */
    private static String DELETE_PLMVOUCHERDETAILS = "Delete from plmvoucherdetails";
    private static String DELETE_MACHINEACCOUNTDETAILS = "Delete from machineaccountdetails";
    /**
     * Feeds getDetails; orgname and serviceaddress come from the first onboardingdetails row only.
     */
    private static final String SELECT_QUERY_GETOTPAPI_PUSHAUTHDETAILS = "SELECT orgname,serviceaddress from onboardingdetails";
    private static final String SELECT_QUERY_GETOTPAPI_VOUCHERDETAILS = "SELECT vouchercode,vouchersignature,elmcertificate,intermediatecertificate from PLMVoucherDetails";
    /**
     * Returns the name of a process node joined to its callmanager row, filtered by fixed role and
     * usage codes; getDetails keeps only the first row it gets.
     */
    private static final String SELECT_QUERY_GETOTPAPI_CMNAME = "select pn.name from callmanager cm, processnode pn  where cm.fkprocessnode = pn.pkid and pn.tkprocessnoderole=1 and pn.tknodeusage=0";
    /**
     * Status 1 is the value getFinalStatus treats as complete; any other value counts as pending
     * there.
     */
    private static final String UPDATE_ONBOARDINGDETAILS_ONBOARDINGSTATUS_COMPLETE = "UPDATE onboardingdetails SET tkOnboardingRegistrationStatus=1";
    private static final String SELECT_MACHINEACCOUNT = "SELECT * FROM machineaccountdetails";
    /**
     * Column order here must match the parameter indexes 1 to 9 set in
     * insertMachineAccountDetails; expiresin is bound as a string.
     */
    private static final String INSERT_MACHINEACCOUNT = "INSERT INTO machineaccountdetails (refreshtoken, expiresin, refreshtokenurl, accesstokenurl, pushmsurl, cacerturl, refreshuuid,metricsurl,alarmurl) VALUES (?, ?, ?, ?, ?, ?, ?, ?,?)";
    /**
     * The four placeholders are all bound to the same boolean in updateOnboardingFlags, so these
     * columns are always switched on or off together.
     */
    private static final String UPDATE_ONBOARDINGDETAILS_ISENABLEPUSH = "UPDATE onboardingdetails set enablepushnotification=?, enableTroubleshooting=?,allowanalyticscollection=?,enablegdscommunication=?";
    private static final String UPDATE_ONBOARDINGDETAILS_ONBOARDINGSTATUS_PENDING = "UPDATE onboardingdetails SET tkOnboardingRegistrationStatus=2";
    /**
     * The pkid is supplied by the caller from a new RandomGUID rather than generated by the
     * database.
     */
    private static final String INSERT_PLMVOUCHERDETAILS = "INSERT INTO plmvoucherdetails (pkid, vouchercode, vouchersignature, elmcertificate, intermediatecertificate) VALUES (?, ?, ?, ?, ?)";
    private static final String UPDATE_TRUSTCACERTSTATUS = "UPDATE onboardingdetails set enabletrustcacertificate = ?";
    /**
     * The ping checks in validateService and validateCCMActIsRunning compare against this code;
     * any other code, including other 2xx codes, counts as failure.
     */
    private static int API_STATUS_OK = 200;
    private static String HTTPS = "https://";
    /**
     * Read by getOrgName, which takes the organisation name from this XML file rather than from
     * the database.
     */
    private static String PLATFORM_CONF_FILE = "/usr/local/platform/conf/platformConfig.xml";

    /** The cloud services' address, https://HOST:PORT: setting cloudonboarding.address (README). */
    public static String cloudAddress() {
        return HTTPS + System.getProperty("cloudonboarding.address", "localhost:8443");
    }

    /**
     * INFO marks a success message, for example the one saveVoucherDetails returns;
     * generateVoucher checks for anything other than ERROR before it goes on.
     */
    public enum ErrorType {
        INFO, WARN, ERROR
    }

    /**
     * A non-static inner class, so it can only be built through a CloudOnboardingUtil instance;
     * for that reason the static helpers never return one. errorMessage holds a resource key such
     * as cloudOnboarding.error, not display text.
     */
    public class CoErrorMsg {
        public ErrorType errorType;
        public String errorMessage;

        public CoErrorMsg(ErrorType eType, String eMsg) {
            errorType = eType;
            errorMessage = eMsg;
        }
    }

    /**
     * Pairs a password with a flag saying whether value already holds the encrypted form.
     */
    public class CoPassword {
        public String value;
        public boolean isEncrypted;
    }

    // Variable to initate the CloudOnboarding Class
    private CloudOnboarding cloudOnboarding = new CloudOnboarding();
    // Variable to initate the CertificateManager
    private CertificateManager certificateManager = CertificateManager
            .getInstance();

    /**
     * Returns true as soon as one voucher row exists, and never reads its columns. A query failure
     * is logged and rethrown, and the statement and connection are closed in either case.
     */
    public static boolean isVoucherPresent() throws Exception {
        boolean flag = false;
        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            con = new CCMConnector();
            String sql = "SELECT * FROM PLMVoucherDetails";
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();

            // One row is enough; the extra rows of a table holding several vouchers are not read.
            if (rs.next()) {
                flag = true;
            }
        } catch (Exception e) {
            LOG.error("Error in checking isVoucherPresent : ", e);
            throw e;
        } finally {
            if (rs != null)
                try {
                    rs.close();
                } catch (Exception e) {
                }
            if (pstmt != null)
                try {
                    pstmt.close();
                } catch (Exception e) {
                }
            if (con != null)
                try {
                    con.close();
                } catch (Exception e) {
                }
        }
        return flag;
    }

    /**
     * A true value in either column of the first row gives true; with no row the result is false.
     */
    public static boolean isPushNotificationOrTroubleshootingEnabled()
            throws Exception {
        boolean flag = false;

        final String sql = "SELECT enabletroubleshooting, enablepushnotification FROM onboardingdetails";

        // try-with-resources closes the result set, statement and connector in reverse order, even
        // when the query throws.
        try (CCMConnector con = new CCMConnector();
                PreparedStatement pstmt = con.prepareStatement(sql);
                ResultSet rs = pstmt.executeQuery()) {
            if (rs.next()) {
                flag = rs.getBoolean("enablepushnotification")
                        || rs.getBoolean("enabletroubleshooting");
            }
        } catch (Exception e) {
            LOG.error(
                    "Error in checking isPushNotificationOrTroubleshootingEnabled : ",
                    e);
            throw e;
        }
        return flag;
    }

    /**
     * The status is true only when the first slminfo row holds exactly 1; any other value, or no
     * row, gives false.
     */
    public static boolean isCSSMRegStatus() throws Exception {
        boolean flag = false;
        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            con = new CCMConnector();
            String sql = "SELECT tkcssmregstatus FROM slminfo";
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();

            if (rs.next()) {
                // getInt widens into a long here; the comparison with 1 is the same either way.
                long status = rs.getInt("tkcssmregstatus");
                if (status == 1) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            LOG.error("Error in checking isCSSMRegStatus : ", e);
            throw e;
        } finally {
            if (rs != null)
                try {
                    rs.close();
                } catch (Exception e) {
                }
            if (pstmt != null)
                try {
                    pstmt.close();
                } catch (Exception e) {
                }
            if (con != null)
                try {
                    con.close();
                } catch (Exception e) {
                }
        }
        return flag;
    }

    /**
     * Reads the flag from the first slmserver row only; an empty table gives false, and
     * manageProvisioningStatus treats that as not allowed.
     */
    public static boolean isProvisionAllowed() throws Exception {
        boolean flag = false;
        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            con = new CCMConnector();
            String sql = "SELECT isprovisionallowed FROM slmserver";
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();

            if (rs.next()) {
                flag = rs.getBoolean("isprovisionallowed");
            }
        } catch (Exception e) {
            LOG.error("Error in checking isProvisionAllowed : ", e);
            throw e;
        } finally {
            if (rs != null)
                try {
                    rs.close();
                } catch (Exception e) {
                }
            if (pstmt != null)
                try {
                    pstmt.close();
                } catch (Exception e) {
                }
            if (con != null)
                try {
                    con.close();
                } catch (Exception e) {
                }
        }
        return flag;
    }

    /**
     * This method deletes the MachineAccountDetails table in DataBase
     * 
     * @throws Exception
     */
    public static void deleteMachineAccountDetails() throws Exception {
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;
        try {

            con = new CCMConnector();
            pConfStmt = con.prepareStatement(DELETE_MACHINEACCOUNTDETAILS);
            pConfStmt.executeUpdate();
        } catch (SQLException e) {
            LOG.error("SQLException while deleting the MACHINEACCOUNT ", e);
        } catch (Exception e) {
            LOG.error("failed in DELETE ", e);
        } finally {
            if (pConfStmt != null)
                try {
                    pConfStmt.close();
                } catch (Exception e) {
                }
            if (con != null)
                try {
                    con.close();
                } catch (Exception e) {
                }
        }
    }

    /**
     * This method deletes the Voucher information from DataBase
     * 
     * @throws Exception
     */
    public static void deletePlmVoucherDetails() throws Exception {
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;
        try {

            con = new CCMConnector();
            pConfStmt = con.prepareStatement(DELETE_PLMVOUCHERDETAILS);
            pConfStmt.executeUpdate();
        } catch (SQLException e) {
            LOG.error("SQLException while deleting the PLMVOUCHERDETAILS ", e);
        } catch (Exception e) {
            LOG.error("failed in DELETE ", e);
        } finally {
            if (pConfStmt != null)
                try {
                    pConfStmt.close();
                } catch (Exception e) {
                }
            if (con != null)
                try {
                    con.close();
                } catch (Exception e) {
                }
        }
    }

    /**
     * This method updates the OnBoardingDetails table in Database for Feature
     * Notification
     * 
     * @throws Exception
     */
    public static void updateOnboardingDetails() throws Exception {
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;

        try {
            con = new CCMConnector();
            pConfStmt = con.prepareStatement(UPDATE_ONBOARDINGDETAILS);
            pConfStmt.executeUpdate();

        } catch (SQLException e) {
            LOG.error(
                    "SQLException while updating the onboardingdetails table ",
                    e);
        } catch (Exception e) {
            LOG.error("failed in UPDATE ", e);
        } finally {
            if (pConfStmt != null)
                try {
                    pConfStmt.close();
                } catch (Exception e) {
                }
            if (con != null)
                try {
                    con.close();
                } catch (Exception e) {
                }
        }
    }

    /**
     * Runs as a reconciliation step. Only when a voucher exists but provisioning is not allowed
     * does it remove the voucher and the machine account and then reset the onboarding flags. A
     * voucher with provisioning allowed, or no voucher at all, leaves everything as it is.
     */
    public static void manageProvisioningStatus() {
        boolean isVoucherPresent;
        try {
            isVoucherPresent = isVoucherPresent();
            boolean isProvisionAllowed = isProvisionAllowed();

            // Both reads finish before any change is made, so a failed read, caught below, means
            // nothing is deleted.
            if (isVoucherPresent && !isProvisionAllowed) {
                deletePlmVoucherDetails();
                LOG.debug("Voucher deleted Successfully");

                deleteMachineAccountDetails();
                LOG.debug("MachineAccount deleted Successfully");

                updateOnboardingDetails();
                LOG.debug("Onboardingdetails table updated Successfully");
            }
        } catch (Exception e) {
            LOG.error("failed in checkProvisioningStatuS ", e);
        }
    }

    /**
     * Narrower than manageProvisioningStatus: when the registration status is not 1 it deletes
     * only the voucher, and keeps the machine account and onboarding flags.
     */
    public static void manageRegistrationStatus() {
        try {
            boolean isVoucherPresent = isVoucherPresent();
            boolean isCSSMRegStatus = isCSSMRegStatus();

            if (isVoucherPresent && !isCSSMRegStatus) {
                deletePlmVoucherDetails();
                LOG.debug("Voucher deleted Successfully");
            }
        } catch (Exception e) {
            LOG.error("failed in checkRegistrationStatus ", e);
        }
    }

    /**
     * This method is used to get the Entitlement Tag value which is used in
     * callGetVoucherAPI method
     * 
     * @return
     * @throws Exception
     */
    public static String getEntitlementTag() throws Exception {

        String entitlement_Tag = null;
        File file = null;
        FileInputStream fileInput = null;

        try {
            file = new File(
                    "/usr/local/cm/slm/conf/SLMServer.properties");

            fileInput = new FileInputStream(file);
            Properties properties = new Properties();
            properties.load(fileInput);
            Enumeration enuKeys = properties.keys();
            // The tag is read only when the file has at least one key; a file with other keys but
            // no APNSEntitlementTag still gives null from getProperty.
            if (enuKeys.hasMoreElements()) {
                entitlement_Tag = properties.getProperty("APNSEntitlementTag");
            }
            LOG.debug("Entitlement Tag value :'" + entitlement_Tag + "'");
        } catch (FileNotFoundException e) {
            LOG.error(
                    "SLMServer.properties File Not Found for getEntitlementTag ",
                    e);
        } catch (IOException e) {
            LOG.error("failed in getEntitlementTag ", e);
        } catch (Exception e) {
            LOG.error("failed in getEntitlementTag ", e);
        } finally {
            if (fileInput != null) {
                fileInput.close();
            }
        }
        return entitlement_Tag;
    }

    /**
     * Writes paramVal into every processconfig row whose paramname matches; if no row matches,
     * nothing changes and nothing is reported. Exceptions are logged and swallowed.
     */
    public static void updateServiceParameter(String paramName, String paramVal) {
        final String sql = "UPDATE processconfig SET paramvalue = ? WHERE paramname = ?";

        try (CCMConnector conn = new CCMConnector();
                PreparedStatement pstmt = conn.prepareStatement(sql);) {

            pstmt.setString(1, paramVal);
            pstmt.setString(2, paramName);
            pstmt.executeUpdate();

        } catch (Exception e) {
            LOG.error("Exception caught while updating service parameter", e);
        }

    }

    /**
     * Depends on onboardingdetails having a row with a string column serviceaddress;
     * getValueFromOnboardingDetails returns null otherwise, and dereferencing that null throws
     * here.
     */
    public String getServiceAddress() throws Exception {
        String serviceaddress = getValueFromOnboardingDetails(
                "serviceaddress").getStringVal();
        return serviceaddress;
    }

    /**
     * The column must come back as a BOOLEAN type, or getValueFromOnboardingDetails throws for the
     * unexpected type before this returns.
     */
    public boolean getSavedCACertificateValue() throws Exception {
        return getValueFromOnboardingDetails(
                "enabletrustcacertificate").isBoolVal();
    }

    public boolean getEncryptionStatus() throws Exception {
        boolean encryptData = getValueFromOnboardingDetails(
                "alarmSendEncryptedData").isBoolVal();
        return encryptData;
    }

    /**
     * This method is used to retrieve the encrypted HTTPProxyPassword as it is
     * saved in onboardingdetails
     * 
     * @return
     */
    public String retrieveHTTPProxyPassword() throws Exception {
        // Returns the stored value unchanged; decryptPassword must be applied to get the plain
        // text.
        String psw_encryped = getValueFromOnboardingDetails("proxypassword")
                .getStringVal();
        return psw_encryped;
    }

    public int getOnboardingStatus() throws Exception {
        // The column is read as an INTEGER into a long and narrowed to int; status values such as
        // 1 and 2 fit without loss.
        int status = (int) getValueFromOnboardingDetails(
                "tkOnboardingRegistrationStatus").getLongVal();
        return status;
    }

    /**
     * Makes a fresh random 256-bit AES key through a named JCE provider and returns it
     * Base64-encoded; for example 32 key bytes give a 44-character string ending in one '='. If
     * the provider is missing or the key size is refused, the error is logged and null is
     * returned.
     */
    public String generateEncryptionKey() {
        String key = null;
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES", "JsafeJCE");
            keyGen.init(256);
            SecretKey secretKey = keyGen.generateKey();
            Base64 base64 = new Base64();
            key = Base64.encodeBase64String(secretKey.getEncoded());
        } catch (Exception e) {
            LOG.error("Exception while generating encryption Key.", e);
        }
        return key;
    }

    /**
     * Reads the whole first onboardingdetails row and picks the column whose name matches colName,
     * ignoring case. The value is stored in the ColumnDef field that suits its SQL type. Returns
     * null when the table is empty or no column matches. Any other column type, such as SMALLINT
     * or CHAR, throws, and that error is logged and rethrown.
     */
    public ColumnDef getValueFromOnboardingDetails(String colName)
            throws Exception {
        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        ColumnDef colInfo = null;
        try {
            con = new CCMConnector();
            String sql = "SELECT * FROM onboardingdetails";
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                ResultSetMetaData rsmd = rs.getMetaData();
                int colCount = rsmd.getColumnCount();

                // JDBC column indexes start at 1, so the loop runs from 1 to colCount inclusive.
                for (int i = 1; i <= colCount; i++) {
                    // The loop does not stop at the first match; if two columns matched, the later
                    // one would replace colInfo.
                    if (colName.equalsIgnoreCase(rsmd.getColumnName(i))) {
                        colInfo = new ColumnDef();
                        colInfo.setColType(rsmd.getColumnType(i));
                        colInfo.setColName(rsmd.getColumnName(i));
                        switch (colInfo.getColType()) {
                        case Types.BOOLEAN:
                            colInfo.setBoolVal(rs.getBoolean(colInfo
                                    .getColName()));
                            break;
                        case Types.INTEGER:
                            colInfo.setLongVal(rs.getLong(colInfo.getColName()));
                            break;
                        case Types.LONGVARCHAR:
                        case Types.VARCHAR:
                            colInfo.setStringVal(rs.getString(colInfo
                                    .getColName()));
                            break;
                        default:
                            throw new Exception("Unexpected data type"
                                    + colInfo.getColType()
                                    + " in getValueFromOnboardingDetails");
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOG.error("Error while reading " + colName + ". Exception ", e);
            throw e;
        } finally {
            if (rs != null)
                try {
                    rs.close();
                } catch (Exception e) {
                }
            if (pstmt != null)
                try {
                    pstmt.close();
                } catch (Exception e) {
                }
            if (con != null)
                try {
                    con.close();
                } catch (Exception e) {
                }
        }

        return colInfo;
    }

    /**
     * Writes one boolean into enabletrustcacertificate for every onboarding row; any failure is
     * logged and rethrown after the statement and connector are closed.
     */
    public void updateCACertsStatus(boolean caStatus) throws Exception {
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;
        try {
            con = new CCMConnector();
            pConfStmt = con
                    .prepareStatement("UPDATE onboardingdetails set enabletrustcacertificate = ?");
            pConfStmt.setBoolean(1, caStatus);
            pConfStmt.executeUpdate();
        } catch (Exception ex) {
            LOG.error(
                    "Error updating onboardingdetails.enabletrustcacertificate:: ",
                    ex);
            throw ex;
        } finally {
            if (pConfStmt != null)
                try {
                    pConfStmt.close();
                } catch (Exception e) {
                }
            if (con != null)
                try {
                    con.close();
                } catch (Exception e) {
                }
        }
    }

    /**
     * Uploads each regular file in files, skipping folders, into the given group, type and store
     * through the platform CertificateManager, using the file name as the certificate name. When
     * the loop ends, the shared socket factory is reset so later connections build their trust
     * store anew. The first failure stops the loop and returns an ERROR message; success returns
     * null.
     */
    private CoErrorMsg uploadCertificates(File[] files, String certGroup,
            String certType, String certName) {
        File path = null;
        FileInputStream fis = null;
        DataInputStream dis = null;
        String description = null;
        CoErrorMsg errorMsg = null;
        try {
            // The label only serves the continue below; skipping non-files keeps readFully from
            // being used on directories.
            veryLowKeyBytes: for (File file : files) {
                if (!file.isFile()) {
                    continue veryLowKeyBytes;
                }

                path = new File(file.toString());
                fis = new FileInputStream(path);
                dis = new DataInputStream(fis);
                // The buffer is sized from the file length, so readFully reads the whole file in
                // one call; a 1,500-byte file gives a 1,500-byte array.
                byte[] keyBytes = new byte[(int) path.length()];
                dis.readFully(keyBytes);
                dis.close();

                String keyString = new String(keyBytes);
                description = file.getName() + " description";
                certificateManager.uploadCertificate(certGroup, certType,
                        certName, file.getName(), "Dummy Root cert", keyBytes,
                        description);
            }
            // Runs only after every upload succeeds; an exception earlier skips the reset.
            PNSTLSSocketFactory.resetInstance();
        } catch (Exception ex) {
            LOG.error("Error while uploading certificates ", ex);
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.certificateUploadFailed");
            return errorMsg;
        } finally {
            path = null;
            fis = null;
            dis = null;
        }
        return errorMsg;
    }

    /**
     * For each regular file, loads it as an X.509 certificate and takes the subject DN. The value
     * getCertSubjCN derives from that DN, with .pem added, becomes the name of the trust entry to
     * delete. Any failure stops the loop and returns an ERROR message instead of throwing.
     */
    private CoErrorMsg deleteCertificates(File[] files, String certGroup,
            String certType, String certName) throws Exception {
        CoErrorMsg errorMsg = null;

        try {
            veryLowKeyBytes: for (File file : files) {
                if (!file.isFile()) {
                    continue veryLowKeyBytes;
                }
                CertUtil certUtil = new CertUtil();
                X509Certificate x509Certificate = certUtil
                        .loadCertFromFile(file);
                String distinguishedName = x509Certificate
                        .getSubjectDN().getName();
                String commonName = certUtil
                        .getCertSubjCN(distinguishedName) + ".pem";
                certificateManager.deleteTrustCertificate(certGroup, certType,
                        certName, commonName);
            }
        } catch (Exception ex) {
            LOG.error("Error while deleting CA certificates ", ex);
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.certificateDeleteFailed");
        }

        return errorMsg;
    }

    /**
     * Reads every entry of the pns directory and either uploads them all as trust certificates or
     * deletes the matching trust entries, depending on the flag. listFiles returns null when the
     * path is not a readable directory; that case gives the missingCertificateFiles message.
     * Otherwise the helper's result is returned, which is null on success.
     */
    public CoErrorMsg updateCertificates(boolean enableTrustCertificates)
            throws Exception {
        CertificateManager certificateManager = CertificateManager
                .getInstance();
        String certGroup = "product-cpi";
        String certType = "trust-certs";
        String certName = "tomcat-trust";
        File file = new File("/usr/local/platform/conf/pns");
        File[] files = file.listFiles();
        CoErrorMsg errorMsg = null;

        if (null != files) {
            if (enableTrustCertificates) {
                errorMsg = uploadCertificates(files, certGroup, certType,
                        certName);
            } else {
                errorMsg = deleteCertificates(files, certGroup, certType,
                        certName);
            }
        } else {
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.missingCertificateFiles");
            LOG.error("/usr/local/platform/conf/pns was not found when working to update the CertifcateManager");
        }
        return errorMsg;
    }

    /**
     * This method is used to retrieve the HTTP Proxy details from
     * onboardingdetails table
     * 
     * @return
     * @throws Exception
     */
    public static Map<String, String> getHttpProxyDetails() throws Exception {
        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        String httpProxyAddress = "";
        String httpProxyUsername = "";
        String httpProxyPassword_encrypted = null;

        Map<String, String> httpProxyDetails = new HashMap<>();
        try {
            con = new CCMConnector();
            String sql = "SELECT httpproxyaddress,proxyusername,proxypassword FROM onboardingdetails";
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();

            if (rs.next()) {
                if (httpProxyAddress != null) {
                    httpProxyAddress = rs.getString("httpproxyaddress");
                    httpProxyUsername = rs.getString("proxyusername");
                    httpProxyPassword_encrypted = rs.getString("proxypassword");
                }
            }
        } catch (Exception e) {
            LOG.error("Error :: ", e);
            throw e;
        } finally {
            if (rs != null)
                try {
                    rs.close();
                } catch (Exception e) {
                }
            if (pstmt != null)
                try {
                    pstmt.close();
                } catch (Exception e) {
                }
            if (con != null)
                try {
                    con.close();
                } catch (Exception e) {
                }
        }
        // A null address from the database turns all three entries into empty strings. A username
        // or password that is null on its own blanks both of them, so a proxy user is never
        // returned without a password.
        if (httpProxyAddress != null) {
            httpProxyDetails.put("httpProxyAddress", httpProxyAddress);
            if (httpProxyUsername != null
                    && httpProxyPassword_encrypted != null) {
                httpProxyDetails.put("httpProxyUsername", httpProxyUsername);
                httpProxyDetails.put("httpProxyPassword",
                        httpProxyPassword_encrypted);
            } else {
                httpProxyDetails.put("httpProxyUsername", "");
                httpProxyDetails.put("httpProxyPassword", "");
            }
        } else {
            httpProxyDetails.put("httpProxyAddress", "");
            httpProxyDetails.put("httpProxyUsername", "");
            httpProxyDetails.put("httpProxyPassword", "");
        }
        return httpProxyDetails;
    }

    /**
     * Parses the platform configuration XML and returns the text of the first ParamValue inside
     * the first Org element. Any failure, including an Org element with no ParamValue, whose
     * item(0) is null, is logged, and the method returns an empty string.
     */
    public String getOrgName() throws Exception {
        String orgName = "";
        DocumentBuilderFactory dbFactory = null;
        DocumentBuilder dBuilder = null;
        Document doc = null;

        try {
            File platConfFile = new File(PLATFORM_CONF_FILE);
            dbFactory = DocumentBuilderFactory.newInstance();
            // These standard SAX features, together with the entity-expansion setting, stop the
            // parser from loading external entities referenced by the file.
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setExpandEntityReferences(false);
            dBuilder = dbFactory.newDocumentBuilder();
            doc = dBuilder.parse(platConfFile);
            doc.getDocumentElement().normalize();

            NodeList nList = doc.getElementsByTagName("Org");
            if (nList.getLength() != 0) {
            	Node nNode = nList.item(0);
                Element eElement = (Element) nNode;
                orgName = eElement.getElementsByTagName("ParamValue").item(0)
                        .getTextContent();
            }
        } catch (Exception e) {
            LOG.error("failed in fetching Org Name ", e);
        }finally {
        	if(doc!=null) {
        		doc = null;
        	}
        	if(dBuilder!=null) {
        		dBuilder = null;
        	}
        	if(dbFactory!=null) {
        		dbFactory = null;
        	}
        }
        return orgName;
    }

    /**
     * Collects into one map the values addOnboarding needs: Orgname and Serviceaddress, the four
     * voucher fields, and CMName. It runs three queries on one connection, each reading only its
     * first row. A table with no rows leaves its keys absent, so get returns null for them later.
     */
    public Map<String, String> getDetails() throws Exception {
        Map<String, String> m = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;
        ResultSet rs = null;
        try {
            con = new CCMConnector();
            pConfStmt = con
                    .prepareStatement(SELECT_QUERY_GETOTPAPI_PUSHAUTHDETAILS);
            rs = pConfStmt.executeQuery();

            if (rs.next()) {
                m.put("Orgname", rs.getString("orgname"));
                m.put("Serviceaddress", rs.getString("serviceaddress"));
            }
            // pConfStmt and rs are reassigned for each query, so the finally block closes only the
            // last statement and result set; the connector close ends the session.
            pConfStmt = con
                    .prepareStatement(SELECT_QUERY_GETOTPAPI_VOUCHERDETAILS);
            rs = pConfStmt.executeQuery();
            if (rs.next()) {
                m.put("VoucherCode", rs.getString("vouchercode"));
                m.put("VoucherSignature", rs.getString("vouchersignature"));
                m.put("ElmCertificate", rs.getString("elmcertificate"));
                m.put("IntermediateCertificate",
                        rs.getString("intermediatecertificate"));
            }

            pConfStmt = con.prepareStatement(SELECT_QUERY_GETOTPAPI_CMNAME);
            rs = pConfStmt.executeQuery();
            if (rs.next()) {
                m.put("CMName", rs.getString("name"));
            }
            return m;
        } catch (Exception ex) {
            LOG.error("Error retrieving data ", ex);
            throw ex;
        } finally {
            if (rs != null)
                try {
                    rs.close();
                } catch (Exception e) {
                }
            if (pConfStmt != null)
                try {
                    pConfStmt.close();
                } catch (Exception e) {
                }
            if (con != null)
                try {
                    con.close();
                } catch (Exception e) {
                }
        }
    }

    /**
     * Inserts one machine-account row inside a transaction, committing after the single insert. On
     * failure the transaction is rolled back and the exception rethrown. Parameter order must
     * follow the INSERT_MACHINEACCOUNT column list.
     */
    public void insertMachineAccountDetails(String refreshToken,
            String expiresIn, String refreshTokenURL, String accessTokenURL,
            String pushMsUrl, String CACert, String refreshUUID,
            String metricsUrl, String alarmUrl) throws Exception {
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
            if (pConfStmt != null)
                try {
                    pConfStmt.close();
                } catch (Exception e) {
                }
            if (con != null)
                try {
                    con.close();
                } catch (Exception e) {
                }
        }
    }

    /**
     * Sets the registration status to 1 on every onboarding row inside a transaction; failures
     * roll back and are rethrown.
     */
    public void updateOnboardingStatusComplete() throws Exception {
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;

        try {
            con = new CCMConnector();
            con.beginTransaction();
            pConfStmt = con
                    .prepareStatement(UPDATE_ONBOARDINGDETAILS_ONBOARDINGSTATUS_COMPLETE);
            pConfStmt.executeUpdate();
            con.commitTransaction();

        } catch (Exception e) {
            LOG.error("failed in UPDATE ", e);
            con.rollbackTransaction();
            throw e;
        } finally {
            if (pConfStmt != null)
                try {
                    pConfStmt.close();
                } catch (Exception e) {
                }
            if (con != null)
                try {
                    con.close();
                } catch (Exception e) {
                }
        }
    }

    /**
     * In one transaction, status 1 first deletes every machine-account row, then the single flag
     * is written to the push, troubleshooting, analytics and gds columns. Any other status skips
     * the delete. Errors are logged and rethrown.
     */
    public void updateOnboardingFlags(long obStatus,
            boolean isEnablePushNotifications) throws Exception {
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;

        try {
            con = new CCMConnector();
            con.beginTransaction();
            if (obStatus == 1) {
                // This statement is replaced by the update below without being closed; only the
                // last statement is closed in the finally block.
                pConfStmt = con.prepareStatement(DELETE_MACHINEACCOUNTDETAILS);
                pConfStmt.executeUpdate();
            }
            pConfStmt = con.prepareStatement(UPDATE_ONBOARDINGDETAILS_ISENABLEPUSH);
            pConfStmt.setBoolean(1, isEnablePushNotifications);
            pConfStmt.setBoolean(2, isEnablePushNotifications);
            pConfStmt.setBoolean(3, isEnablePushNotifications);
            pConfStmt.setBoolean(4, isEnablePushNotifications);
            pConfStmt.executeUpdate();
            con.commitTransaction();
        } catch (Exception ex) {
            LOG.error("Error updating onboarding detail:: ", ex);
            throw ex;
        } finally {
            if (pConfStmt != null)
                try {
                    pConfStmt.close();
                } catch (Exception e) {
                }
            if (con != null)
                try {
                    con.close();
                } catch (Exception e) {
                }
        }

    }

    /**
     * Returns refreshToken, accessTokenURL, refreshUUID and url from the first machine-account
     * row, or an empty map when there is none; removeOnboarding then passes nulls to the service
     * calls.
     */
    public Map<String, String> getRefreshTokenInfo() throws Exception {
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;
        ResultSet rs = null;
        Map<String, String> m = new HashMap<>();
        try {
            con = new CCMConnector();
            pConfStmt = con.prepareStatement(SELECT_MACHINEACCOUNT);
            rs = pConfStmt.executeQuery();

            if (rs.next()) {
                m.put("refreshToken", rs.getString("refreshtoken"));
                m.put("accessTokenURL", rs.getString("accesstokenurl"));
                m.put("refreshUUID", rs.getString("refreshuuid"));
                // The map key is url although it comes from the refresh token URL column;
                // removeOnboarding reads it under url as the delete endpoint.
                m.put("url", rs.getString("refreshTokenURL"));
            }
        } catch (Exception ex) {
            LOG.error("Error fetching value :: ", ex);
            throw ex;
        } finally {
            if (rs != null)
                try {
                    rs.close();
                } catch (Exception e) {
                }
            if (pConfStmt != null)
                try {
                    pConfStmt.close();
                } catch (Exception e) {
                }
            if (con != null)
                try {
                    con.close();
                } catch (Exception e) {
                }
        }
        return m;
    }

    /**
     * Inside a transaction, sets the registration status of every onboarding row to 2, the value
     * getFinalStatus treats as pending.
     */
    public void updateOnboardStatusToPending() throws Exception {
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;

        try {

            con = new CCMConnector();
            con.beginTransaction();
            pConfStmt = con
                    .prepareStatement(UPDATE_ONBOARDINGDETAILS_ONBOARDINGSTATUS_PENDING);
            pConfStmt.executeUpdate();
            con.commitTransaction();

        } catch (Exception e) {
            LOG.error("failed in UPDATE ", e);
            con.rollbackTransaction();
            throw e;
        } finally {
            if (pConfStmt != null)
                try {
                    pConfStmt.close();
                } catch (Exception e) {
                }
            if (con != null)
                try {
                    con.close();
                } catch (Exception e) {
                }
        }
    }

    /**
     * Reads the voucher and address data through getDetails, posts them with the org name from the
     * platform XML to the service's createRefresh endpoint, and on HTTP 201 stores the returned
     * tokens and marks onboarding complete. A bare 401 clears all local onboarding data and
     * returns null. Other codes map through setErrorMessages, which can also give null. Network,
     * TLS and other exceptions are logged and rethrown.
     */
    public CoErrorMsg addOnboarding(String proxyAddr, String proxyUser,
            String proxyPsw) throws Exception {
        String[] OTPResponse = null;
        Map<String, String> getOTP = null;
        CloudOnboarding objCloud = null;
        StringBuilder sResponse = null;
        String responseCode = null;
        CoErrorMsg errorMsg = null;
        try {
            getOTP = getDetails();
            objCloud = new CloudOnboarding();
            String voucher = getOTP.get("VoucherCode");
            String voucherSignature = getOTP.get("VoucherSignature");
            String elmPublicCert = getOTP.get("ElmCertificate");
            String intermediateCert = getOTP.get("IntermediateCertificate");

            String URL = new StringBuilder().append(HTTPS)
                    .append(getOTP.get("Serviceaddress")).append("/fos/api/v1/createRefresh")
                    .toString();

            String orgName = getOrgName();
            sResponse = objCloud.createRefresh(orgName, voucher,
                    voucherSignature, elmPublicCert, intermediateCert,
                    getOTP.get("CMName"), URL, proxyAddr, proxyUser, proxyPsw);
            LOG.debug("RESPONSE XXXXX");
            // An empty or null reply from createRefresh gives the generic error message without
            // any parsing.
            if ((sResponse == null) || (sResponse.toString().equals(""))) {
                LOG.error("Error while creating refresh token"
                        + sResponse);
                errorMsg = new CoErrorMsg(ErrorType.ERROR,
                        "cloudOnboarding.error");
            } else if (sResponse.toString().contains(",")) {
                responseCode = sResponse.toString().substring(0,
                        sResponse.toString().indexOf(","));
                if (Integer.parseInt(responseCode) == 201) {
                    String JSONResponse = sResponse.toString().substring(
                            sResponse.toString().indexOf(",") + 1,
                            sResponse.length());
                    // get throws JSONException for any missing key, and the general catch below
                    // then rethrows it, so every field listed here must be in the reply.
                    JSONObject jsonObject = new JSONObject(JSONResponse);
                    String createAccessTokenURL = jsonObject.get(
                            "createAccessTokenUrl")
                            .toString();
                    String CACert = jsonObject.get("caCert")
                            .toString();
                    String metricsUrl = jsonObject.get("metricsUrl").toString();
                    String alarmUrl = jsonObject.get("alarmUrl").toString();
                    String pushMSUrl = jsonObject.get("pushMsUrl")
                            .toString();
                    String refreshUUID = jsonObject.get("refreshUuid")
                            .toString();
                    // refreshToken is itself a JSON object serialised as text, so it is parsed a
                    // second time to get token, expiresIn and url.
                    String refreshToken = jsonObject.get(
                            "refreshToken").toString();
                    JSONObject refreshTokenResponse = new JSONObject(
                            refreshToken);
                    String token = refreshTokenResponse.get("token")
                            .toString();
                    String expiresIn = refreshTokenResponse.get(
                            "expiresIn")
                            .toString();
                    String url = refreshTokenResponse.get("url")
                            .toString();
                    // The database row is written before the status update; if the status update
                    // then fails, the inserted row stays and the exception propagates.
                    insertMachineAccountDetails(token, expiresIn, url,
                            createAccessTokenURL, pushMSUrl, CACert,
                            refreshUUID, metricsUrl, alarmUrl);
                    updateOnboardingStatusComplete();
                    LOG.debug("Insert/Update Completed Successfully");
                } else {
                    errorMsg = setErrorMessages(responseCode);
                }
            } else if (Integer.parseInt(sResponse.toString()) == 401) {
                // A 401 wipes the stored voucher and machine account, though only on the publisher
                // node (see cleanupOnboardingDetails), and returns a null message.
                cleanupOnboardingDetails();
            } else {
                errorMsg = setErrorMessages(sResponse.toString());
            }
        } catch (ConnectException connEx) {
            LOG.error("Connection timeout Exception:", connEx);
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.connectiontimeout");
            throw connEx;
        } catch (SocketTimeoutException socEx) {
            LOG.error("Socket Timeout Exception:", socEx);
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.sockettimeout");
            throw socEx;
        } catch (SSLException sslEx) {
            LOG.error("SSL exception while connecting to Auth service : ",
                    sslEx);
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.CA_CERTIFICATE");
            throw sslEx;
        } catch (UnknownHostException uhe) {
            LOG.error("Auth service is not reachable:", uhe);
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.HTTP_UNKNOWNHOST_EXCEPTION");
            throw uhe;
        } catch (Exception e) {
            LOG.error("General Exception in createRefreshToken: ", e);
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error");
            throw e;
        }
        return errorMsg;
    }

    /**
     * Uses the stored refresh token and the saved proxy settings to get an access token with grant
     * type refresh_token. It then asks the service to delete the refresh token at the stored URL.
     * On 204 the onboarding flags are updated and the status set to pending. A bare 400 from the
     * token call wipes local data instead. Unlike addOnboarding, every exception becomes a
     * returned message rather than being rethrown.
     */
    public CoErrorMsg removeOnboarding(long obStatus,
            boolean isEnablePushNotifications) throws Exception {
        CloudOnboarding objCloud = null;
        Map<String, String> refreshTokenDetails = null;
        String responseCode = null;
        String httpProxyAddress = "";
        String httpProxyUsername = "";
        String httpProxyPassword = null;
        CoErrorMsg errorMsg = null;

        try {
            refreshTokenDetails = getRefreshTokenInfo();
            objCloud = new CloudOnboarding();
            final String grantType = "refresh_token";

            Map<String, String> httpProxyDetails = CloudOnboardingUtil
                    .getHttpProxyDetails();
            httpProxyAddress = httpProxyDetails.get("httpProxyAddress");
            httpProxyUsername = httpProxyDetails.get("httpProxyUsername");
            httpProxyPassword = httpProxyDetails.get("httpProxyPassword");

            StringBuilder sResponse = objCloud.createAccessToken(grantType,
                    refreshTokenDetails.get("refreshToken"),
                    refreshTokenDetails.get("accessTokenURL"), httpProxyAddress,
                    httpProxyUsername, httpProxyPassword);
            LOG.debug("RESPONSE XXXXX");
            if ((sResponse == null) || (sResponse.toString().equals(""))) {
                LOG.error("Error in creating access token "
                        + sResponse);
                errorMsg = new CoErrorMsg(ErrorType.ERROR,
                        "cloudOnboarding.error");
            } else if (sResponse.toString().contains(",")) {
                responseCode = sResponse.toString().substring(0,
                        sResponse.toString().indexOf(","));
                if (Integer.parseInt(responseCode) == 200) {
                    String JSONResponse = sResponse.toString().substring(
                            sResponse.toString().indexOf(",") + 1,
                            sResponse.length());
                    JSONObject jsonObject = new JSONObject(JSONResponse);
                    String accessToken = jsonObject.get("access_token")
                            .toString();

                    LOG.debug("ACCESSTOKEN Created Successfully");

                    String refreshUUID = refreshTokenDetails.get("refreshUUID");
                    String deleteURL = refreshTokenDetails.get("url");
                    LOG.debug("REFRESH UUID :::" + refreshUUID);

                    StringBuilder sResponseDeleteAPI = objCloud.deleteRefreshToken(
                                    accessToken, refreshUUID, httpProxyAddress,
                                    httpProxyUsername, httpProxyPassword,
                                    deleteURL);

                    LOG.debug("*********sResponse for DELETE API********"
                            + sResponseDeleteAPI);
                    if ((sResponseDeleteAPI == null)
                            || (sResponseDeleteAPI.toString().equals(""))) {
                        LOG.error("General error in deleteRefreshToken. ");
                        errorMsg = new CoErrorMsg(ErrorType.ERROR,
                                "cloudOnboarding.error");
                    } else if (Integer.parseInt(sResponseDeleteAPI.toString()) == 204) {
                        try {
                            // Status changes are made only after the service confirmed the delete.
                            // A failure here is logged at debug level and returned as the generic
                            // error, so the remote token is gone while local rows may remain.
                            updateOnboardingFlags(obStatus,
                                    isEnablePushNotifications);
                            updateOnboardStatusToPending();
                            LOG.debug("Machine Account Deleted Successfully");
                        } catch (Exception e) {
                            LOG.debug("updateOnboardingFlags failed. Exception "
                                    + e.getMessage());
                            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                                    "cloudOnboarding.error");
                        }
                    } else {
                        LOG.debug("Error in call to CloudOnboarding.deleteRefreshToken");
                        errorMsg = setErrorMessages(sResponseDeleteAPI
                                .toString());
                    }
                } else {
                    errorMsg = setErrorMessages(responseCode);
                }
            } else if (Integer.parseInt(sResponse.toString()) == 400) {
                cleanupOnboardingDetails();
            } else {
                LOG.error("Unexpected response while creating access token. Response: "
                        + sResponse.toString());
                errorMsg = setErrorMessages(sResponse.toString());
            }
        } catch (ConnectException connEx) {
            LOG.error("Connection timeout Exception:", connEx);
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.connectiontimeout");
        } catch (SocketTimeoutException socEx) {
            LOG.error("Socket Timeout Exception:", socEx);
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.sockettimeout");
        } catch (SSLException sslEx) {
            LOG.error("SSL exception while connecting to Auth service : ",
                    sslEx);
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.CA_CERTIFICATE");
        } catch (UnknownHostException uhe) {
            LOG.error("Auth service is not reachable:", uhe);
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.HTTP_UNKNOWNHOST_EXCEPTION");
        } catch (Exception e) {
            LOG.error("General Exception: ", e);
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error");
        }
        return errorMsg;
    }

    /**
     * Passes when onboardingdetails has at least one row; the address value itself is neither read
     * nor checked, so a row with an empty address still passes.
     */
    public CoErrorMsg validateExistingProxyDetails() throws Exception {
        CCMConnector con = null;
        ResultSet rs = null;
        CoErrorMsg errorMsg = null;
        try {
            con = new CCMConnector();
            String sql = "SELECT httpproxyaddress FROM onboardingdetails";
            rs = con.executeQuery(sql);
            if (!rs.next()) {
                errorMsg = new CoErrorMsg(ErrorType.ERROR,
                        "cloudOnboarding.error.proxy");
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (rs != null)
                try {
                    rs.close();
                } catch (Exception e) {
                }
            if (con != null)
                try {
                    con.close();
                } catch (Exception e) {
                }
        }
        return errorMsg;
    }

    /**
     * Requests a generated voucher from the RPC client using the entitlement tag from
     * SLMServer.properties, and parses the returned licence details as JSON. Returns null when the
     * client returns nothing, the text is not valid JSON, or any other exception occurs;
     * generateVoucher reports that null as a failed generation.
     */
    public JSONObject callGetVoucherAPI() {
        JSONObject jsonObject = null;
        try {
            SapResponse response = null;
            String voucher = null;
            String entitlement_Tag = CloudOnboardingUtil.getEntitlementTag();
            LOG.debug("Entitlement Tag value :'" + entitlement_Tag + "'");

            response = SapRpcClient.getInstance().getVoucher("VOUCHER_CODE",
                    entitlement_Tag, "APNS", "GENERATE");
            if (response != null) {
                voucher = response.getSmartLicDetails();
                LOG.debug("GETVOUCHER API CALL SUCCESSFUL.");
                jsonObject = new JSONObject(voucher);
            } else {
                LOG.debug("GETVOUCHER API CALL FAILED. NOTHING WAS RETURNED IN THE RESPONSE");
            }
        } catch (JSONException e) {
            LOG.error("JSONException: in calling GetVoucher ", e);
        } catch (Exception e) {
            LOG.error("Exception in callGetVoucherAPI: ", e);
        }
        return jsonObject;
    }

    /**
     * Copies the data, signature, signingCert and intermediateCerts fields into one new
     * plmvoucherdetails row under a fresh GUID key. Success returns an INFO message; a missing
     * field or a database error returns an ERROR message and nothing is thrown. Any older voucher
     * rows are not removed here.
     */
    private CoErrorMsg saveVoucherDetails(JSONObject jsonResult) throws Exception {
        CoErrorMsg errorMsg = null;
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;
        String pkidGenerated = new RandomGUID(false).toString();
        String voucherCode = "";
        String voucherSignature = "";
        String elmCertificate = "";
        String intermediateCertificate = "";

        try {
            // Fetch the data from the JSON Object
            voucherCode = jsonResult.get("data").toString();
            voucherSignature = jsonResult.get("signature").toString();
            elmCertificate = jsonResult.get("signingCert").toString();
            intermediateCertificate = jsonResult.get("intermediateCerts")
                    .toString();

            con = new CCMConnector();
            // Insert data into PlmVoucherDetails Table
            pConfStmt = con.prepareStatement(INSERT_PLMVOUCHERDETAILS);
            pConfStmt.setString(1, pkidGenerated);
            pConfStmt.setString(2, voucherCode);
            pConfStmt.setString(3, voucherSignature);
            pConfStmt.setString(4, elmCertificate);
            pConfStmt.setString(5, intermediateCertificate);
            pConfStmt.executeUpdate();

            errorMsg = new CoErrorMsg(ErrorType.INFO,
                    "cloudOnboarding.vouchergenerated");
        } catch (JSONException e) {
            LOG.error("JSONException while fetching data from JSONObject ", e);
            errorMsg = new CoErrorMsg(
                    ErrorType.ERROR,
                    "cloudOnboarding.error.generatevoucherfailed");
        } catch (Exception e) {
            LOG.error("Exception while fetching data from JSONObject ", e);
            errorMsg = new CoErrorMsg(
                    ErrorType.ERROR,
                    "cloudOnboarding.error.generatevoucherfailed");
        } finally {
            if (pConfStmt != null)
                try {
                    pConfStmt.close();
                } catch (Exception e) {
                }
            if (con != null)
                try {
                    con.close();
                } catch (Exception e) {
                }
        }

        return errorMsg;
    }

    /**
     * Returns the cloudOnboarding.error.voucher message when no voucher row exists, and null when
     * at least one does; query failures are logged and rethrown.
     */
    public CoErrorMsg validateVoucher() throws Exception {
        CoErrorMsg errorMsg = null;
        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            con = new CCMConnector();
            String sql = "SELECT * FROM PLMVoucherDetails";
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();

            if (!rs.next()) {
                errorMsg = new CoErrorMsg(ErrorType.ERROR,
                        "cloudOnboarding.error.voucher");
            }
        } catch (Exception e) {
            LOG.error("Error in Validating Voucher : ", e);
            throw e;
        } finally {
            if (rs != null)
                try {
                    rs.close();
                } catch (Exception e) {
                }
            if (pstmt != null)
                try {
                    pstmt.close();
                } catch (Exception e) {
                }
            if (con != null)
                try {
                    con.close();
                } catch (Exception e) {
                }
        }
        return errorMsg;
    }

    /**
     * Pings the service's /fos/api/v1/ping through the given proxy first. Only a 200 there leads
     * to a second ping of the health-check page at cloudAddress(). A failed first ping either
     * falls back to checking the saved proxy row or reports the new proxy as invalid, depending on
     * useExistingProxy. Network errors become messages, so a failed check never throws from here.
     */
    public CoErrorMsg validateService(String proxyAddr, String proxyUser,
            String proxyPsw, String serviceAddress, boolean useExistingProxy)
            throws Exception {
        String serviceaddress = new StringBuilder().append(HTTPS)
                .append(serviceAddress).append("/fos/api/v1/ping").toString();
        int resCode;
        CoErrorMsg errorMsg = null;
        try {
            resCode = cloudOnboarding.pingService(serviceaddress, proxyAddr,
                    proxyUser, proxyPsw);
            if (resCode != API_STATUS_OK) {
                if (useExistingProxy) {
                    errorMsg = validateExistingProxyDetails();
                } else {
                    errorMsg = new CoErrorMsg(ErrorType.ERROR,
                            "cloudOnboarding.newProxyInvalid");
                }
            } else {
                // Uses the same proxy settings as the first ping; a non-200 code here gives the
                // connectToCI message instead of a proxy message.
                serviceaddress = cloudAddress() + "/idb/HealthCheck.jsp";
                resCode = cloudOnboarding.pingService(serviceaddress, proxyAddr,
                        proxyUser, proxyPsw);
                if (resCode != API_STATUS_OK) {
                    errorMsg = new CoErrorMsg(ErrorType.ERROR,
                            "cloudOnboarding.error.connectToCI");
                }
            }
        } catch (SSLException sslEx) {
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.CA_CERTIFICATE");
        } catch (UnknownHostException uhe) {
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.HTTP_UNKNOWNHOST_EXCEPTION");
        } catch (ConnectException cex) {
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.service");
        } catch (SocketTimeoutException sx) {
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.service");
        } catch (Exception e) {
            LOG.error("Error validating service: " + e.getLocalizedMessage());
            // For an unexpected exception, the message key depends on the proxy address: a
            // non-empty address gives the generic error, and a null or empty one gives
            // cloudOnboarding.error.proxy.
            if ((proxyAddr != null) && (!proxyAddr.equals(""))) {
                LOG.error("Unexpected error in validateService");
                errorMsg = new CoErrorMsg(ErrorType.ERROR,
                        "cloudOnboarding.error");
            } else {
                errorMsg = new CoErrorMsg(ErrorType.ERROR,
                        "cloudOnboarding.error.proxy");
            }
        }
        return errorMsg;
    }

    /**
     * Passes when at least one Defaults row has preferActCodeOverAutoreg set to 'T'; otherwise
     * returns the noPhoneWithActCodeEnabled message.
     */
    public CoErrorMsg validatePhonesEnabledForActCode() throws Exception {
        CoErrorMsg errorMsg = null;
        CCMConnector con = null;
        ResultSet rs = null;
        try {
            con = new CCMConnector();
            String sql = "SELECT pkid FROM Defaults WHERE preferActCodeOverAutoreg = 'T'";
            rs = con.executeQuery(sql);
            if (!rs.next()) {
                errorMsg = new CoErrorMsg(
                        ErrorType.ERROR,
                        "cloudOnboarding.error.noPhoneWithActCodeEnabled");
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (rs != null)
                try {
                    rs.close();
                } catch (Exception e) {
                }
            if (con != null)
                try {
                    con.close();
                } catch (Exception e) {
                }
        }
        return errorMsg;
    }

    public CoErrorMsg validateCCMActIsRunning() throws Exception {

        CoErrorMsg errorMsg = null;
        CCMConnector connector = new CCMConnector("dbadminweb");
        String pingActivationCodeServiceUrl = ":8443/ccmact/v1/ping";
        int retCode = 0;

        try {
            String serviceUrl = HTTPS
                    + ActivationCodeUtil.getPublisherFqdn(connector)
                    + pingActivationCodeServiceUrl;

            retCode = cloudOnboarding.pingService(serviceUrl,
                    null, null, null);
        } catch (SocketTimeoutException e) {
            // retCode stays 0 and is reported as not running below
        } finally {
            try {
                connector.close();
            } catch (Exception e) {
            }
        }

        if (retCode != API_STATUS_OK) {
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.CCMActNotRunning");
        }
        return errorMsg;
    }

    /**
     * Returns a status message whenever an onboarding row exists, chosen by the status and the
     * push flag, and null when the table is empty. Status 1 with push on gives APN.complete, and
     * with push off gives complete. Any other status with push off gives APN.pending, and with
     * push on gives pending. All four use ErrorType.ERROR.
     */
    public CoErrorMsg getFinalStatus() throws Exception {
        CoErrorMsg errorMsg = null;
        CCMConnector con = null;
        ResultSet rs = null;
        try {
            con = new CCMConnector();
            String sql = "SELECT tkOnboardingRegistrationStatus, enablePushNotification FROM onboardingdetails";
            rs = con.executeQuery(sql);
            if (rs.next()) {
                if (rs.getInt("tkOnboardingRegistrationStatus") == 1) {
                    if (rs.getBoolean("enablePushNotification")) {
                        errorMsg = new CoErrorMsg(
                                ErrorType.ERROR,
                                "cloudOnboarding.status.APN.complete");
                    } else {
                        errorMsg = new CoErrorMsg(
                                ErrorType.ERROR,
                                "cloudOnboarding.status.complete");
                    }
                } else {
                    if (!rs.getBoolean("enablePushNotification")) {
                        errorMsg = new CoErrorMsg(
                                ErrorType.ERROR,
                                "cloudOnboarding.status.APN.pending");
                    } else {
                        errorMsg = new CoErrorMsg(
                                ErrorType.ERROR,
                                "cloudOnboarding.status.pending");
                    }
                }

            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (rs != null)
                try {
                    rs.close();
                } catch (Exception e) {
                }
            if (con != null)
                try {
                    con.close();
                } catch (Exception e) {
                }
        }
        return errorMsg;
    }

    /**
     * Runs the voucher, phone, activation-service and service checks in that order and collects
     * each non-null message; the final status is added only when showFinalStatus is set. An
     * exception from any check stops the sequence and propagates. The service check uses the saved
     * proxy row as its fallback.
     */
    public ArrayList<CoErrorMsg> validateEdit(String proxyAddr,
            String proxyUser, String proxyPsw_encrypted,
            String serviceAddress, boolean showFinalStatus) throws Exception {
        CoErrorMsg errorMsg1 = null;
        CoErrorMsg errorMsg2 = null;
        CoErrorMsg errorMsg3 = null;
        CoErrorMsg errorMsg4 = null;
        CoErrorMsg errorMsg5 = null;
        ArrayList<CoErrorMsg> errorMessages = new ArrayList<CoErrorMsg>();

        errorMsg1 = validateVoucher();
        if (errorMsg1 != null) {
            errorMessages.add(errorMsg1);
        }
        errorMsg2 = validatePhonesEnabledForActCode();
        if (errorMsg2 != null) {
            errorMessages.add(errorMsg2);
        }
        errorMsg3 = validateCCMActIsRunning();
        if (errorMsg3 != null) {
            errorMessages.add(errorMsg3);
        }
        errorMsg4 = validateService(proxyAddr, proxyUser, proxyPsw_encrypted,
                serviceAddress, true);
        if (errorMsg4 != null) {
            errorMessages.add(errorMsg4);
        }

        if (showFinalStatus) {
            errorMsg5 = getFinalStatus();
            if (errorMsg5 != null) {
                errorMessages.add(errorMsg5);
            }
        }

        return errorMessages;
    }

    /**
     * Runs only the service reachability check, with the saved-proxy fallback off, so a failed
     * first ping is reported as newProxyInvalid. Returns an empty list when it passes.
     */
    public ArrayList<CoErrorMsg> validateSave(String proxyAddr,
            String proxyUser, String proxyPsw, String serviceAddress)
            throws Exception {
        CoErrorMsg errorMsg1 = null;
        ArrayList<CoErrorMsg> errorMessages = new ArrayList<CoErrorMsg>();

        errorMsg1 = validateService(proxyAddr, proxyUser, proxyPsw,
                serviceAddress, false);
        if (errorMsg1 != null) {
            errorMessages.add(errorMsg1);
        }
        return errorMessages;
    }

    /**
     * A null locale falls back to Locale.US. The key is looked up in the resource.Application
     * bundle without escaping, so the text is used as stored.
     */
    public String getDisplayText(String key, java.util.Locale locale) {

        if (locale == null) {
            locale = java.util.Locale.US;
        }
        CMUIMessageResources msgR = CMUIMessageResources
                .getCMUIMessageResources("resource.Application");
        String displayText = msgR.getMessageNoEscape(locale, key);
        return displayText;
    }

    /**
     * Any failure from the encryptor is replaced by a new Exception with a fixed message; the
     * original cause is not attached.
     */
    public String encryptPassword(String plainTextPsw) throws Exception {
        CCMDecryption decryptor = new CCMDecryption();
        String encryptedPsw = "";
        try {
            encryptedPsw = decryptor.encryptPasswordHex(plainTextPsw);
        } catch (Exception e) {
            throw new Exception("Exception thrown during encryptPassword");
        }
        return encryptedPsw;
    }

    /**
     * This method is used to decrypt a hex encoded password and return it
     */
    public String decryptPassword(String encryptedPsw) throws Exception {
        // The input must be the hex form; hexToByte turns it into bytes before decryption, and any
        // error is logged and rethrown as a generic Exception.
        CCMDecryption decryptor = new CCMDecryption();
        String plaintextPsw = "";
        try {
            plaintextPsw = decryptor.decryptPassword(CCMDecryption
                    .hexToByte(encryptedPsw));
        } catch (Exception e) {
            LOG.error("Exception thrown in decryptPassword: " + e.getMessage());
            throw new Exception("Exception thrown during decryptPassword");
        }
        return plaintextPsw;
    }

    /**
     * This method deletes the MachineAccountDetails and PLMVoucherDetails table
     * and sets the Onboardingdetails table value to false .
     * 
     * @throws Exception
     */
    public static void cleanupOnboardingDetails() throws Exception {
        if (checkIfPub()) {
            String refreshUUID = null;
            String scratchTableEntry = "PNS_RUUID";

            CCMConnector con = null;
            CCMConnector con1 = null;
            ResultSet rs = null;
            ResultSet rs1 = null;
            PreparedStatement pstmt = null;
            PreparedStatement pstmt1 = null;

            try {
                con = new CCMConnector();
                // The scratch insert runs on its own connector, separate from the one reading
                // machineaccountdetails.
                con1 = new CCMConnector();
                String sql = "SELECT refreshuuid FROM machineaccountdetails";
                String sql1 = "INSERT into scratch (name, content) values (?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt1 = con1.prepareStatement(sql1);
                rs = pstmt.executeQuery();

                // With no machine-account row, nothing is written to scratch, but the deletes and
                // reset below still run.
                if (rs.next()) {
                    refreshUUID = rs.getString(1);
                    pstmt1.setString(1, scratchTableEntry);
                    pstmt1.setString(2, refreshUUID);
                    pstmt1.execute();
                }
            } catch (Exception e) {
                throw e;
            } finally {
                if (rs != null) {
                    try {
                        rs.close();
                    } catch (Exception e) {
                    }
                    rs = null;
                }
                if (pstmt != null) {
                    try {
                        pstmt.close();
                    } catch (Exception e) {
                    }
                    pstmt = null;
                }
                if (con != null) {
                    try {
                        con.close();
                    } catch (Exception e) {
                    }
                    con = null;
                }
                if (pstmt1 != null) {
                    try {
                        pstmt1.close();
                    } catch (Exception e) {
                    }
                    pstmt1 = null;
                }
                if (con1 != null) {
                    try {
                        con1.close();
                    } catch (Exception e) {
                    }
                    con1 = null;
                }
            }
            // These three helpers log and swallow their own errors, so a failure in one does not
            // stop the others.
            deletePlmVoucherDetails();
            LOG.debug("Voucher deleted Successfully");

            deleteMachineAccountDetails();
            LOG.debug("MachineAccount deleted Successfully");

            updateOnboardingDetails();
            LOG.debug("Onboardingdetails table updated Successfully");
        }
    }

    /**
     * Reads the publisher value from the dbl preferences; the default is IS_PUB_NODE, so a missing
     * entry counts as publisher. Preference or other errors are logged and give false.
     */
    private static boolean checkIfPub() {
        boolean isPub = false;
        try {
            Preferences prefs = new Preferences(1,
                    "dbl");
            String publisher = prefs.get("publisher", "IS_PUB_NODE");

            LOG.debug("publisher :: " + publisher);

            if ("IS_PUB_NODE".equals(publisher)) {
                isPub = true;
            }

        } catch (PreferencesException pfe) {
            LOG.error(pfe.getMessage(), pfe);
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        }
        return isPub;
    }

    /**
     * Fetches a voucher and stores it. Only when saving gives a non-ERROR message are the
     * machine-account rows deleted and the onboarding flags and status reset, so a new voucher
     * starts from a pending state. A null JSON result gives the generatevoucherfailed message
     * without touching the database.
     */
    public CoErrorMsg generateVoucher() throws Exception {
        CoErrorMsg errorMsg = null;
        JSONObject jsonResult = callGetVoucherAPI();

        if (jsonResult != null) {
            errorMsg = saveVoucherDetails(jsonResult);
            if ((errorMsg != null) && (errorMsg.errorType != ErrorType.ERROR)) {
                // The below code will make sure MachineAcctDetails and
                // OnboardingDetails
                // is updated as the same will be cleaned up if
                // saveVoucherDetails
                // is success.
                deleteMachineAccountDetails();
                updateOnboardingDetails();
            }
        } else {
            errorMsg = new CoErrorMsg(
                    ErrorType.ERROR,
                    "cloudOnboarding.error.generatevoucherfailed");
        }
        return errorMsg;
    }

    /**
     * Returns null after deletePlmVoucherDetails returns; that helper logs its own database errors
     * rather than throwing, so those still give null here.
     */
    public CoErrorMsg removeVoucher() {

        CoErrorMsg errorMsg = null;
        try {
            CloudOnboardingUtil.deletePlmVoucherDetails();
        } catch (Exception e) {
            errorMsg = new CoErrorMsg(
                    ErrorType.ERROR,
                    "cloudOnboarding.error.removevoucherfailed");
        }
        return errorMsg;
    }

    /**
     * Maps HTTP status codes 400, 401, 403, 404, 405, 413, 500 and 503 to their message keys. Any
     * other number, for example "418", returns null, which callers pass back as if nothing went
     * wrong. Text that is not a number throws NumberFormatException.
     */
    private CoErrorMsg setErrorMessages(String errorResponse) throws Exception {
        CoErrorMsg errorMsg = null;
        if (Integer.parseInt(errorResponse) == 400) {
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.HTTP_BAD_REQUEST");
        } else if (Integer.parseInt(errorResponse) == 401) {
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.HTTP_UNAUTHORIZED");
        } else if (Integer.parseInt(errorResponse) == 405) {
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.HTTP_BAD_METHOD");
        } else if (Integer.parseInt(errorResponse) == 413) {
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.HTTP_ENTITY_TOO_LARGE");
        } else if (Integer.parseInt(errorResponse) == 500) {
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.HTTP_INTERNAL_ERROR");
        } else if (Integer.parseInt(errorResponse) == 503) {
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.HTTP_UNAVAILABLE");
        } else if (Integer.parseInt(errorResponse) == 404) {
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.HTTP_NOT_FOUND");
        } else if (Integer.parseInt(errorResponse) == 403) {
            errorMsg = new CoErrorMsg(ErrorType.ERROR,
                    "cloudOnboarding.error.HTTP_FORBIDDEN");
        }
        return errorMsg;
    }

}
