/*
 * Reads and clears cloud onboarding state kept in database tables, reads one setting from a
 * properties file, and asks a remote service to delete a stored refresh token. The voucher,
 * registration and provisioning checks each run one query and report a boolean from its first row.
 * manageProvisioningStatus and manageRegistrationStatus combine those checks with the delete and
 * update statements. callDeleteAPI first calls getHttpProxyDetails, which fills the three static
 * proxy fields that callDeleteAPI then passes to both remote calls. It then trades the stored
 * refresh token for an access token and uses that token to request deletion of the refresh token.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.formhandlers.CloudOnboardingFormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.CloudOnboardingForm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.SSLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.jettison.json.JSONObject;

public class CloudOnboardingUtil {
    private static final Log LOG = LogFactory.getLog(CloudOnboardingUtil.class);
    /**
     * Shared by every caller and rewritten each time callDeleteAPI runs getHttpProxyDetails. After
     * getHttpProxyDetails returns normally, none of the three is null.
     */
    private static String httpProxyAddress = "";
    private static String httpProxyUsername = "";
    private static String httpProxyPassword = "";
    public static final String TBL_PLMVOUCHERDETAILS = "plmvoucherdetails";
    public static final String TBL_ONBOARDINGDETAILS = "onboardingdetails";
    public static final String TBL_MACHINEACCOUNTDETAILS = "machineaccountdetails";

    // Queries as constants
    static String UPDATE_ONBOARDINGDETAILS = "Update " + TBL_ONBOARDINGDETAILS
            + " set enablepushnotification='f' , tkonboardingregistrationstatus=2";
    /**
     * None of these statements has a WHERE clause. The update above sets push notification off and
     * registration status 2 on every onboardingdetails row, and each delete empties its whole
     * table.
     */
    static String DELETE_PLMVOUCHERDETAILS = "Delete from " + TBL_PLMVOUCHERDETAILS;
    static String DELETE_MACHINEACCOUNTDETAILS = "Delete from " + TBL_MACHINEACCOUNTDETAILS;

    /**
     * Checks if a voucher is present in the PLMVoucherDetails table.
     *
     * @return true if a voucher is found, false otherwise
     */
    public static boolean isVoucherPresent() throws Exception {
        boolean isVoucherPresent = false;
        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;

        try {
            con = new CCMConnector();
            // Only whether a row exists matters, so the first row is enough. An empty table gives
            // false.
            String sql = "SELECT * FROM PLMVoucherDetails";
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();

            if (rs.next()) {
                isVoucherPresent = true;
            }
        } catch (Exception e) {
            LOG.error("Error in checking isVoucherPresent : ", e);
            // The exception is rethrown, so manageProvisioningStatus and manageRegistrationStatus
            // skip all cleanup when this query fails.
            throw e;
        } finally {
            // Resources are closed in reverse order of opening: result set, then statement, then
            // connection.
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
        return isVoucherPresent;
    }

    /**
     * Checks if Push Notification or Troubleshooting is enabled in the
     * OnboardingDetails table.
     *
     * @return true if enabled, false otherwise
     */
    public static boolean isPushNotificationOrTroubleshootingEnabled() throws Exception {
        boolean isEnabled = false;
        String sql = "SELECT enabletroubleshooting, enablepushnotification FROM onboardingdetails";
        // Try-with-resources closes the result set, statement and connection in reverse order,
        // even when the query throws.
        try (CCMConnector con = new CCMConnector();
                PreparedStatement pstmt = con.prepareStatement(sql);
                ResultSet rs = pstmt.executeQuery()) {
            // Only the first row is read. Under JDBC a SQL NULL column reads as false, so two
            // NULLs give false.
            if (rs.next()) {
                isEnabled = rs.getBoolean("enablepushnotification") || rs.getBoolean("enabletroubleshooting");
            }
        } catch (Exception e) {
            LOG.error("Error in checking isPushNotificationOrTroubleshootingEnabled : ", e);
            throw e;
        }
        return isEnabled;
    }

    /**
     * Checks the CSSM registration status in the SLMInfo table.
     *
     * @return true if status is 1, false otherwise
     */
    public static boolean isCSSMRegStatus() throws Exception {
        boolean cssmRegStatus = false;
        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            con = new CCMConnector();
            String sql = "SELECT tkcssmregstatus FROM slminfo";
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                int status = rs.getInt("tkcssmregstatus");
                // Only the value 1 counts as registered. Any other value, or an empty slminfo
                // table, returns false.
                if (status == 1) {
                    cssmRegStatus = true;
                }
            }
        } catch (Exception e) {
            LOG.error("Error in checking isCSSMRegStatus : ", e);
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
        return cssmRegStatus;
    }

    /**
     * Reads isprovisionallowed from the first slmserver row. It returns false when the table is
     * empty or the column is NULL, and logs and rethrows any failure.
     */
    public static boolean isProvisionAllowed() throws Exception {
        boolean isProvisionAllowed = false;
        CCMConnector con = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        try {
            con = new CCMConnector();
            String sql = "SELECT isprovisionallowed FROM slmserver";
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                isProvisionAllowed = rs.getBoolean("isprovisionallowed");
            }
        } catch (Exception e) {
            LOG.error("Error in checking isProvisionAllowed : ", e);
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
        return isProvisionAllowed;
    }

    /**
     * Empties the machineaccountdetails table. Exceptions from opening, preparing or running the
     * statement are logged rather than thrown, so checked exceptions reaching the caller can come
     * only from the close calls in the finally block.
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
     * Empties plmvoucherdetails with the same handling: failures while deleting are logged, not
     * thrown.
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
     * Applies the unconditional update to every onboardingdetails row. Failures while updating are
     * logged, not thrown.
     */
    public static void updateOnboardingDetails() throws Exception {
        CCMConnector con = null;
        PreparedStatement pConfStmt = null;

        try {
            con = new CCMConnector();
            pConfStmt = con.prepareStatement(UPDATE_ONBOARDINGDETAILS);

            pConfStmt.executeUpdate();

        } catch (SQLException e) {
            LOG.error("SQLException while updating the onboardingdetails table ", e);
        } catch (Exception e) {
            LOG.error("failed in UPDATE ", e);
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
     * Checks the voucher status and performs cleanup operations if needed.
     * If a voucher is present but provisioning is not allowed FROM SLMSERVER
     * table, it deletes the voucher details, machine account details, and
     * updates the OnboardingDetails table.
     */
    public static void manageProvisioningStatus() {
        try {
            // Both queries run before any decision. If either throws, the catch below logs it and
            // nothing is deleted or updated.
            boolean isVoucherPresent = isVoucherPresent();
            boolean isProvisionAllowed = isProvisionAllowed();
            if (isVoucherPresent && !isProvisionAllowed) {
                // Runs in this order: vouchers, then machine accounts, then the onboarding update.
                // The delete and update methods log their own failures instead of throwing, so
                // later steps still run after an earlier one fails, and the debug lines print
                // either way.
                CloudOnboardingUtil.deletePlmVoucherDetails();
                LOG.debug("Voucher deleted Successfully");
                CloudOnboardingUtil.deleteMachineAccountDetails();
                LOG.debug("MachineAccount deleted Successfully");
                CloudOnboardingUtil.updateOnboardingDetails();
                LOG.debug("Onboardingdetails table updated Successfully");
            }
        } catch (Exception e) {
            LOG.error("failed in checkProvisioningStatuS ", e);
        }
    }

    /**
     * Checks the voucher status and performs cleanup operations if needed.
     * If a voucher is present but the CSSM registration status FROM SLMINFO table is false,
     * it deletes the voucher details.
     */
    public static void manageRegistrationStatus() {
        try {
            boolean isVoucherPresent = isVoucherPresent();
            boolean isRegistrationAllowed = CloudOnboardingUtil.isCSSMRegStatus();
            // Only the voucher rows are removed here. Machine account and onboarding rows are left
            // as they are.
            if (isVoucherPresent && !isRegistrationAllowed) {
                CloudOnboardingUtil.deletePlmVoucherDetails();
                LOG.debug("Voucher deleted Successfully");
            }
        } catch (Exception e) {
            LOG.error("failed in checkRegistrationStatus ", e);
        }
    }

    /**
     * Reads APNSEntitlementTag from a fixed file path. It returns null when the file is missing or
     * unreadable, and those failures are logged rather than thrown.
     */
    public static String getEntitlementTag() throws Exception {
        String entitlement_Tag = null;
        File file = null;
        FileInputStream fileInput = null;
        try {
            file = new File("/usr/local/cm/slm/conf/SLMServer.properties");
            fileInput = new FileInputStream(file);
            Properties properties = new Properties();
            properties.load(fileInput);
            Enumeration enuKeys = properties.keys();
            // This only tests that the file holds at least one property. getProperty still returns
            // null when APNSEntitlementTag itself is absent, so a file holding only some other key
            // yields null.
            if (enuKeys.hasMoreElements()) {
                entitlement_Tag = properties.getProperty("APNSEntitlementTag");
            }
            LOG.debug("Entitlement Tag value :'" + entitlement_Tag + "'");
        } catch (FileNotFoundException e) {
            LOG.error("SLMServer.properties File Not Found for getEntitlementTag ", e);
        } catch (IOException e) {
            LOG.error("failed in getEntitlementTag ", e);
        } catch (Exception e) {
            LOG.error("failed in getEntitlementTag ", e);
        } finally {
            // close can throw IOException, which is not caught here and so leaves through the
            // method's throws clause.
            if (fileInput != null) {
                fileInput.close();
            }
        }

        return entitlement_Tag;
    }

    /**
     * Calls the DELETE API to remove the refresh token from FOS.
     * 
     * @return 0 on success, 1 on failure.
     * @throws Exception
     */
    public static int callDeleteAPI() throws Exception {
        // The new form object serves only to select the handler from the factory, which is then
        // cast to CloudOnboardingFormHandler.
        CloudOnboardingForm cloudOnboardingForm = new CloudOnboardingForm();
        CloudOnboardingFormHandler fh = (CloudOnboardingFormHandler) FormHandlerFactory
                .getFormHandler(cloudOnboardingForm, "com.cisco.ccm.admin.formhandlers");
        CloudOnboarding objCloud = null;
        Map<String, String> refreshTokenDetails = null;
        String responseCode = null;

        // Retrieve HTTP proxy details from the database
        getHttpProxyDetails();

        // The proxy lookup above runs outside the try, so a database error there propagates
        // without passing through the catch blocks below. returnValue starts at 1, so any path
        // that does not reach a 204 reports failure.
        int returnValue = 1;

        try {

            // Four keys of this map are used: refreshToken and accessTokenURL for the token
            // request, and refreshUUID and url for the delete request.
            refreshTokenDetails = fh.getRefreshToken();
            objCloud = new CloudOnboarding();
            String grantType = "refresh_token";
            StringBuilder sResponse = objCloud.createAccessToken(grantType, refreshTokenDetails.get("refreshToken"),
                    refreshTokenDetails.get("accessTokenURL"), httpProxyAddress, httpProxyUsername, httpProxyPassword);
            // The response body carries the access token, so only its presence is logged
            LOG.debug("RESPONSE received : " + (sResponse != null));
            // The response is expected as a status code, a comma, then the body. For
            // "200,{\"access_token\":\"abc\"}" the code is "200" and the JSON body is
            // {"access_token":"abc"}. A null or empty response, or one with no comma, returns 1
            // without the delete call.
            if (sResponse != null && !sResponse.toString().equals("") && sResponse.toString().contains(",")) {
                responseCode = sResponse.toString().substring(0, sResponse.toString().indexOf(","));
                // A non-numeric prefix makes parseInt throw NumberFormatException, which is logged
                // and rethrown below. Any status other than 200 returns 1.
                if (Integer.parseInt(responseCode) == 200) {
                    String JSONResponse = sResponse.toString().substring(sResponse.toString().indexOf(",") + 1,
                            sResponse.length());
                    JSONObject jsonObject = new JSONObject(JSONResponse);
                    // With Jettison, get throws JSONException when access_token is missing, and
                    // the final catch logs and rethrows it.
                    String accessToken = jsonObject.get("access_token").toString();
                    LOG.debug("ACCESSTOKEN Created Successfully");

                    String refreshUUID = refreshTokenDetails.get("refreshUUID");
                    String deleteURL = refreshTokenDetails.get("url");
                    LOG.debug("REFRESH UUID :::" + refreshUUID);
                    StringBuilder sResponseDeleteAPI = objCloud.deleteRefreshToken(accessToken, refreshUUID, httpProxyAddress,
                            httpProxyUsername, httpProxyPassword, deleteURL);
                    LOG.debug("*********sResponse for DELETE API********" + sResponseDeleteAPI);
                    // The delete response is expected to be a bare status code. For example, "204"
                    // sets the result to 0 and "404" leaves it at 1. Text that is not a number
                    // throws NumberFormatException.
                    if (sResponseDeleteAPI != null && !sResponseDeleteAPI.toString().equals("")) {
                        /*
                         * HTTP/1.1 204 No Content Response when API is deleted successfully
                         */
                        if (Integer.parseInt(sResponseDeleteAPI.toString()) == 204) {
                            LOG.debug("Machine Account Deleted Successfully from FOS");
                            // returnValue set to 0 for success
                            returnValue = 0;
                        } else {
                            LOG.debug("Error in deleting Machine Account from FOS");
                        }
                    }
                }
            }
            return returnValue;

        } catch (ConnectException connEx) {
            LOG.error("Connection timeout Exception:", connEx);
            throw connEx;
        } catch (SocketTimeoutException socEx) {
            LOG.error("Socket Timeout Exception:", socEx);
            throw socEx;
        } catch (SSLException sslEx) {
            LOG.error("SSL exception while connecting to Auth service : ", sslEx);
            throw sslEx;
        } catch (UnknownHostException uhe) {
            LOG.error("Auth service is not reachable:", uhe);
            throw uhe;
        } catch (NumberFormatException nfe) {
            LOG.error("Number Format Exception while parsing the Response Code:", nfe);
            throw nfe;
        } catch (Exception e) {
            LOG.error("Exception: ", e);
            throw e;
        }
    }

    /**
     * Retrieves HTTP proxy server details from the database and stores them in
     * class-level fields. If any value is null, sets it to an empty string.
     * 
     * @throws Exception
     *             if a database error occurs.
     */
    private static void getHttpProxyDetails() throws Exception {
        String sql = "SELECT httpproxyaddress,proxyusername,proxypassword FROM onboardingdetails";
        try (CCMConnector con = new CCMConnector()) {
            ResultSet rs = con.executeQuery(sql);
            // Only the first row is used. With no row, the fields keep the values from the
            // previous call, or their empty defaults.
            if (rs.next()) {
                CloudOnboardingUtil.httpProxyAddress = rs.getString("httpproxyaddress");
                CloudOnboardingUtil.httpProxyUsername = rs.getString("proxyusername");
                CloudOnboardingUtil.httpProxyPassword = rs.getString("proxypassword");
            }
        } catch (Exception e) {
            LOG.error("Error :: ", e);
            throw e;
        }
        // The address is normalized on its own, separately from the credentials.
        if (CloudOnboardingUtil.httpProxyAddress == null) {
            CloudOnboardingUtil.httpProxyAddress = "";
        }
        // The credentials are treated as a pair. If either is null, both become empty; for
        // example, username "u" with a null password leaves both as "".
        if (CloudOnboardingUtil.httpProxyUsername == null || CloudOnboardingUtil.httpProxyPassword == null) {
            CloudOnboardingUtil.httpProxyUsername = "";
            CloudOnboardingUtil.httpProxyPassword = "";
        }
    }
}
