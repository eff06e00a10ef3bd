/*
 * Static helpers behind the licensing admin pages: they read licensing state from the database
 * through CCMConnector and turn it into localized warning strings or lists of display beans, and
 * they start or restart services and check their status. Methods that take an HttpServletRequest
 * use it only for its locale, and each overload without a request passes null, so messages resolve
 * with a null locale. populateLicenseTypeBeans merges usage details from SLMLicensingUtils with
 * the status maps from getLicenseStatus and getBe6kStatus, and it stores the ELM text in the
 * static elmInfo field that getElmInfo returns. serviceAction runs controlcenter.sh and then polls
 * serviceStatus, calling itself again until the status is 0 or a retry limit is passed.
 * populateLicenseUnitBeans computes usage for each unit and writes the totals into the
 * LicensingCalculatorForm it is given.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.beans.LicenseServerBean;
import com.cisco.ccm.admin.beans.LicenseTypeBean;
import com.cisco.ccm.admin.beans.LicenseUnitBean;
import com.cisco.ccm.admin.beans.LicenseUserBean;
import com.cisco.ccm.admin.forms.LicensingCalculatorForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.serviceability.serviceactivation.ServMResponse;
import com.cisco.ccm.serviceability.serviceactivation.ServiceInfo;
import com.cisco.ccm.serviceability.serviceactivation.ServiceMgrCommunicator;
import com.cisco.ccm.slm.dto.SapResponse;
import com.cisco.ccm.slm.sap.client.SapRpcClient;
import com.cisco.ccm.slm.utils.SLMException;
import com.cisco.ccm.slm.utils.SLMLicensingUtils;
import com.cisco.ccm.slm.utils.SLMProperties;
import com.cisco.ccm.slm.utils.SLMStatusCode;
import com.cisco.ccm.slm.utils.SLMUtil;
import com.cisco.platform.install.icluster.Cluster;
import com.cisco.platform.install.iproduct.Product;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.simple.JSONObject;

/**
 * Holds only static members; the private constructor below stops anyone from creating an instance.
 */
public final class LicensingUtilities {

    private LicensingUtilities() {
    }

    private static final Log LOG = LogFactory.getLog(LicensingUtilities.class);
    /**
     * Every user-facing message in this class comes from the "resource.System" bundle, looked up
     * by key together with a locale that may be null.
     */
    private static final CMUIMessageResources RESOURCES = CMUIMessageResources
            .getCMUIMessageResources("resource.System");

    /**
     * Static ELM text shared by every caller and every request. It starts as null and is set only
     * through setElmInfo or by the Elm branch of populateLicenseTypeBeans. Nothing in this class
     * resets it to null, so once it is set, getElmInfo returns it whatever locale is asked for.
     */
    private static String elmInfo = null;

    /**
     * To retrieve the Cluster Smart Software Manager Information
     *
     * @param key Key to be used as reference to retrieve the Value from SLMProperties
     * @return -String. Cluster Smart Software Manager Information
     */
    @SuppressWarnings("unchecked")
    public static String getCSSMInfo(String key) throws SLMException {
        LOG.debug("IN - getCSSMInfo(String)");

        // The property gives the path of a marker file, and the file's presence on this node
        // decides whether lookups go to the Alpha variant of the key.
        String cssmAlphaConfigFile = SLMProperties.getStringValue("cssmAlphaConfigFile");
        File file = new File(cssmAlphaConfigFile);

        String mKey = null;

        if (file.exists()) {

            LOG.info("***Communicate with Alpha CSSM because " + cssmAlphaConfigFile + " file exists on the node.***");

            // The Alpha variant is the key with "Alpha" appended, so "cssmURL" becomes
            // "cssmURLAlpha". Both names must exist in SLMProperties for the switch to work.
            mKey = (key + "Alpha");
            LOG.debug("Alpha CSSM Key -" + mKey);
        } else

            mKey = key;


        LOG.debug("OUT - getCSSMInfo(String)");
        // The file check runs on every call and nothing is cached, so creating or deleting the
        // marker file takes effect on the next lookup.
        return SLMProperties.getStringValue(mKey);

    }

    /**
     * To retrieve Mixed Mode Warning for getLeftPanelTrees for License Management page
     *
     * @param httpRequest
     * @return - String.Mixed Mode Warning.
     * @throws IOException
     */

    public static String getMixedModeWarning(
            final HttpServletRequest httpRequest)
            throws IOException {
        LOG.debug("IN - getMixedModeWarning(HttpServletRequest)");

        // Get the locale and messages from resource
        String mixedModeWarnMessage = null;
        // The context path and the deployment id decide whether any database check runs; on other
        // pages the method skips the queries and returns null.
        String contextPath = httpRequest.getContextPath();
        LOG.info("ContextPath -" + contextPath);
        Product product = new Product();
        String deploymentId = product.getDeploymentID();
        LOG.info("DeploymentID -" + deploymentId);
        // && binds tighter than ||, so this reads as (path contains "cmplatform" AND deployment is
        // "callmanager") OR path contains "ccmadmin". Under ccmadmin the checks always run,
        // whatever the deployment id.
        if (contextPath.contains("cmplatform") &&
                deploymentId.equals("callmanager") ||
                contextPath.contains("ccmadmin")) {

            final Locale locale = httpRequest.getLocale();
            ResultSet rs = null;
            String sql = null;
            // These defaults stand when a query finds no row: with no ClusterSecurityMode row the
            // mode stays 0 and neither warning can be raised.
            int clusterSecurityMode = 0;
            boolean isExportControlledAllowed = false;
            boolean isExportRestrictedAllowed = false;
            // try-with-resources closes the Statement and then the connector when the block ends,
            // so the finally below only has to close the last ResultSet.
            try (final CCMConnector con = new CCMConnector();
                 Statement stmt = con.createStatement();) {
                sql = "SELECT paramvalue FROM processconfig WHERE paramname = 'ClusterSecurityMode'";
                LOG.debug("query -" + sql);
                // The same Statement is reused for every query; under JDBC, running a new query on
                // it closes the previous ResultSet, so rs always refers to the latest result.
                rs = stmt.executeQuery(sql);
                if (rs.next()) {
                    clusterSecurityMode = rs.getInt("paramvalue");
                }
                // The export permissions are read only in mixed mode (value 1). In any other mode
                // both flags stay false, but both warning conditions also require mode 1, so no
                // warning is raised.
                if (clusterSecurityMode == 1) {
                    sql = "SELECT exportcontrolledallow FROM slminfo";
                    LOG.debug("query -" + sql);
                    rs = stmt.executeQuery(sql);
                    if (rs.next()) {
                        // Only the first slminfo row is read for the export-controlled flag.
                        isExportControlledAllowed = rs.getBoolean("exportcontrolledallow");
                    }

                    // Any matching row is enough; the column values are not read, only whether a
                    // row exists.
                    sql = "SELECT * FROM slmstatus WHERE tkslmfeature = 7 AND exportstatus = 'RESTRICTED_ALLOWED'";
                    LOG.debug("query -" + sql);
                    rs = stmt.executeQuery(sql);
                    if (rs.next()) {
                        isExportRestrictedAllowed = true;
                    }
                }
                LOG.debug("clusterSecurityMode -" + clusterSecurityMode + " isExportControlledAllowed -" + isExportControlledAllowed + "isExportRestrictedAllowed -" + isExportRestrictedAllowed);

                // The SLR status is read even when the cluster is not in mixed mode; it only
                // decides which of the two message keys is used.
                boolean slrStatus = SLMUtil.getSLRStatus();

                // The two conditions differ only in slrStatus, so at most one message is chosen.
                // For example, mode 1 with both export flags false gives the plain key when SLR is
                // off and the ".slr" key when it is on. If either export flag is true, no warning
                // is raised.
                if ((clusterSecurityMode == 1) && (!isExportControlledAllowed) && (!isExportRestrictedAllowed) && (!slrStatus)) {
                    mixedModeWarnMessage = RESOURCES
                            .getMessage(
                                    locale,
                                    "licensing.smartSoftwareLicensing.mixedmode.warn");
                    LOG.info("Raise mixed mode warning message -"
                            + mixedModeWarnMessage);
                }
                if ((clusterSecurityMode == 1) && (!isExportControlledAllowed) && (!isExportRestrictedAllowed) && (slrStatus)) {
                    mixedModeWarnMessage = RESOURCES
                            .getMessage(
                                    locale,
                                    "licensing.smartSoftwareLicensing.mixedmode.warn.slr");
                    LOG.info("Raise mixed mode warning message when SLR is enabled -"
                            + mixedModeWarnMessage);
                }
            } catch (final SQLException exp) {
                LOG.error("Exception raised when querying the DB.", exp);
            } catch (final Exception e) {
                LOG.error("Exception caught ", e);
            } finally {
                try {
                    // Only the ResultSet is closed here; the Statement and connector were already
                    // closed by try-with-resources.
                    if (rs != null) {
                        rs.close();
                        rs = null;
                    }

                } catch (final Exception e) {
                    LOG.error("Error while closing the DB related objects.", e);
                }
            }


        }
        LOG.debug("OUT - getMixedModeWarning(HttpServletRequest)");
        // Returns null when no warning applies, when the context check skipped the queries, or
        // when a query failed before a message was set.
        return mixedModeWarnMessage;

    }

    /**
     * To retriev Licence Warning for getLeftPanelTrees for License Management page
     *
     * @param _request
     * @return - String . For License registration In or Out of compliance
     * @throws SLMException
     */
    public static String getLicensingWarning(final HttpServletRequest _request)
            throws SLMException {

        LOG.debug("IN - getLicensingWarning(HttpServletRequest)");

        // These are declared outside the try so that the finally block can close whatever was
        // opened, even after a failure part way through.
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String registrationStatus = null;
        String authorizationStatus = null;
        // Starts as an empty string, so callers get "" and not null when no branch below matches.
        String licWarning = "";
        // Both counters stay 0 when their query returns no row or fails, and 0 selects the
        // "expired" or "no provision" branches below.
        int daysLeft = 0, overageDays = 0;
        Object[] args = null;

        // Get the locale and messages from resource
        Locale myLocale = _request.getLocale();

        // Get the modes from the db and set them for decision.
        try {

            con = new CCMConnector();

            // The joins turn the enum columns of slminfo into moniker strings, which are compared
            // below against moniker values read from SLMProperties. Only the first row is used.
            String sql = " SELECT tcrs.moniker, tcas.moniker, daysleft"
                    + " FROM slminfo, typecssmregstatus tcrs, typecssmauthstatus tcas"
                    + " WHERE tkcssmregstatus = tcrs.enum AND tkcssmauthstatus = tcas.enum";
            LOG.debug("sql -" + sql);
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();
            if (rs != null) {
                // isBeforeFirst() is false on an empty result set, so an empty table is logged and
                // the statuses stay null.
                if (!rs.isBeforeFirst()) {
                    LOG.error("NO RECORDS FOUND");
                } else if (rs.next()) {
                    registrationStatus = rs.getString(1);
                    authorizationStatus = rs.getString(2);
                    daysLeft = rs.getInt("daysleft");
                }
            }
            // Only the overagedays column of the first slmserver row is used.
            sql = "SELECT * FROM slmserver";
            LOG.debug("sql -" + sql);
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();
            if (rs != null) {
                if (!rs.isBeforeFirst()) {
                    LOG.error("NO RECORDS FOUND");
                } else if (rs.next()) {
                    overageDays = rs.getInt("overagedays");
                }
            }

        } catch (final Exception e) {
            LOG.error("Error getting license warning", e);
        } finally {
            try {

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

            } catch (final Exception e) {
                LOG.error("Error while closing the DB related objects.", e);
            }
        }

        // The SLR status and the moniker properties are read after the connection has been
        // released, so no database resource is held while messages are built.
        boolean slrStatus = SLMUtil.getSLRStatus();

        // Each property holds the moniker string that typecssmregstatus or typecssmauthstatus uses
        // for that state; the branches compare the fetched monikers with these values.
        String registered = SLMProperties
                .getStringValue("product_registered");
        String unRegistered = SLMProperties
                .getStringValue("product_unregistered");
        String regExpired = SLMProperties
                .getStringValue("product_registration_expired");
        String slrInProgress = SLMProperties
                .getStringValue("product_registered_reservation_in_progress");
        String registeredSlr = SLMProperties
                .getStringValue("product_registered_specific_license_reservation");
        String evaluation = SLMProperties
                .getStringValue("product_authorization_evaluation");
        String evalExpired = SLMProperties
                .getStringValue("product_authorization_evaluation_expired");
        String authExpired = SLMProperties
                .getStringValue("product_authorization_expired");
        String outOfCompliance = SLMProperties
                .getStringValue("product_authorization_outofcompliance");
        String notAuthorized = SLMProperties
                .getStringValue("product_authorization_notauthorized_reserved");

        // Two separate chains, one for SLR mode and one for normal smart licensing. In each chain
        // the first matching branch wins, and if none matches the warning stays empty.
        if (slrStatus) {
            // SLR Enabled
            if (registrationStatus.equals(unRegistered) && daysLeft > 0) {
                args = new Object[1];
                args[0] = daysLeft;
                licWarning = RESOURCES
                        .getMessage(
                                myLocale,
                                "licensingreport.smartSoftwareLicensing.warn.eval.slr",
                                args);
            } else if ((registrationStatus.equals(unRegistered)) && daysLeft == 0) {
                licWarning = RESOURCES
                        .getMessage(
                                myLocale,
                                "licensingreport.smartSoftwareLicensing.error.evalexpired.slr");
            } else if (registrationStatus.equals(slrInProgress) && daysLeft > 0) {
                args = new Object[1];
                args[0] = daysLeft;
                licWarning = RESOURCES
                        .getMessage(
                                myLocale,
                                "licensingreport.smartSoftwareLicensing.warn.eval.slr",
                                args);
            } else if ((registrationStatus.equals(slrInProgress)) && daysLeft == 0) {
                licWarning = RESOURCES
                        .getMessage(
                                myLocale,
                                "licensingreport.smartSoftwareLicensing.error.evalexpired.slr");
            } else if (registrationStatus.equals(registeredSlr)
                    && authorizationStatus.equals(notAuthorized) && overageDays > 0) {
                args = new Object[1];
                args[0] = overageDays;
                licWarning = RESOURCES
                        .getMessage(
                                myLocale,
                                "licensingreport.smartSoftwareLicensing.warn.overage.slr",
                                args);
            } else if (registrationStatus.equals(registeredSlr)
                    && authorizationStatus.equals(notAuthorized) && overageDays == 0) {
                licWarning = RESOURCES
                        .getMessage(
                                myLocale,
                                "licensingreport.smartSoftwareLicensing.error.noprovision.slr");

            }
        } else {

            // In the normal chain most messages also carry the smart software manager URL from
            // getCSSMInfo, so the Alpha marker file changes the link shown. Argument order differs
            // by key: the unregistered messages take days then URL, and the overage messages take
            // URL then days, to match each message's placeholders.
            if (registrationStatus.equals(unRegistered) && daysLeft > 0) {
                args = new Object[2];
                args[0] = daysLeft;
                args[1] = getCSSMInfo("cssmURL");
                licWarning = RESOURCES
                        .getMessage(
                                myLocale,
                                "licensingreport.smartSoftwareLicensing.warn.unregistered",
                                args);
            } else if ((registrationStatus.equals(unRegistered))
                    && daysLeft == 0) {
                // An expired evaluation carries only the URL, because no days remain to report.
                args = new Object[1];
                args[0] = getCSSMInfo("cssmURL");
                licWarning = RESOURCES
                        .getMessage(
                                myLocale,
                                "licensingreport.smartSoftwareLicensing.warn.evalexpired",
                                args);
            } else if (registrationStatus.equals(regExpired)
                    && authorizationStatus.equals(evaluation)) {
                args = new Object[2];
                args[0] = daysLeft;
                args[1] = getCSSMInfo("cssmURL");
                licWarning = RESOURCES
                        .getMessage(
                                myLocale,
                                "licensingreport.smartSoftwareLicensing.warn.unregistered",
                                args);
            } else if (registrationStatus.equals(regExpired)
                    && authorizationStatus.equals(evalExpired)) {
                args = new Object[1];
                args[0] = getCSSMInfo("cssmURL");
                licWarning = RESOURCES
                        .getMessage(
                                myLocale,
                                "licensingreport.smartSoftwareLicensing.warn.evalexpired",
                                args);
            } else if (registrationStatus.equals(registered)
                    && authorizationStatus.equals(authExpired) && overageDays > 0) {
                args = new Object[2];
                args[0] = getCSSMInfo("cssmURL");
                args[1] = overageDays;
                licWarning = RESOURCES
                        .getMessage(
                                myLocale,
                                "licensingreport.smartSoftwareLicensing.warn.authexpired.overage",
                                args);
            } else if (registrationStatus.equals(registered)
                    && authorizationStatus.equals(authExpired) && overageDays == 0) {
                args = new Object[1];
                args[0] = getCSSMInfo("cssmURL");
                licWarning = RESOURCES
                        .getMessage(
                                myLocale,
                                "licensingreport.smartSoftwareLicensing.warn.authexpired.noprovision",
                                args);
            } else if (registrationStatus.equals(registered)
                    && authorizationStatus.equals(outOfCompliance) && overageDays > 0) {
                args = new Object[2];
                args[0] = getCSSMInfo("cssmURL");
                args[1] = overageDays;
                licWarning = RESOURCES
                        .getMessage(
                                myLocale,
                                "licensingreport.smartSoftwareLicensing.warn.overage",
                                args);
            } else if (registrationStatus.equals(registered)
                    && authorizationStatus.equals(outOfCompliance) && overageDays == 0) {
                args = new Object[1];
                args[0] = getCSSMInfo("cssmURL");
                licWarning = RESOURCES
                        .getMessage(
                                myLocale,
                                "licensingreport.smartSoftwareLicensing.warn.noprovision",
                                args);
            }
        }

        // An empty string means no branch matched, so only the log line differs between the two
        // outcomes.
        if (licWarning.length() == 0) {
            LOG.info("No License Warning ");
        } else {
            LOG.info("License Warning -" + licWarning);
        }
        LOG.debug("OUT - getLicensingWarning(HttpServletRequest)");
        return licWarning;
    }

    /**
     * Only start and restart (compared without case) launch the script. For those, the service
     * status is checked after the launch, and the method calls itself with count + 1 while the
     * status is non-zero and count does not exceed the retry limit. It returns true only when a
     * start or restart ends with status 0; for any other operation it launches nothing and returns
     * false.
     */
    public static boolean serviceAction(String service, String operation,
                                        int count) {

        StringBuilder output = new StringBuilder();
        BufferedReader bufferedReader = null;
        boolean status = false;
        int maxRetryCount = 0;
        LOG.debug("IN - serviceAction(-,-,-)");
        try {
            // Get the service retry count from SLMServer.properties
            SapResponse response = SapRpcClient.getInstance().getSlmServerPropertyValue("serviceRestartRetryCount");
            if (response.getmSlmStatusCode().equals(SLMStatusCode.Success)) {
                // A non-numeric value makes parseInt throw. The catch below logs it, the script is
                // not launched, and maxRetryCount stays 0 for the retry decision.
                maxRetryCount = Integer.parseInt(response.getSmartLicDetails());
            } else {
                LOG.info("Failed to retrieve maxServiceRetryCount value from SLMServer.properties. So, set it to default(3) retries");
                // The default of 3 applies only when the server answers with a status other than
                // Success.
                maxRetryCount = 3; // use default setting
            }

            // The script path is absolute, and the service and operation are passed as separate
            // arguments with no shell, so they are not split or expanded.
            ProcessBuilder pb = new ProcessBuilder(
                    "/usr/local/cm/bin/controlcenter.sh", service, operation);

            if ("start".equalsIgnoreCase(operation)
                    || "restart".equalsIgnoreCase(operation)) {
                // The returned status is not used here; the call only logs the service's state
                // before the launch.
                serviceStatus(service);

                Process process = pb.start();

                // The method blocks until the script exits. Standard output is read after that and
                // logged as a whole; standard error is not read.
                process.waitFor();
                bufferedReader = new BufferedReader(new InputStreamReader(
                        process.getInputStream()));
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    output.append(line + "\n");
                }
                LOG.info("Response -" + output);
            }

        } catch (Exception e) {
            LOG.error("Exception raised ", e);
        } finally {
            try {
                // The reader exists only when a process was started, hence the null check.
                if (bufferedReader != null) {
                    bufferedReader.close();
                }

                bufferedReader = null;
            } catch (Exception e) {
                LOG.error("Exception raised ", e);
            }
        }

        // Example with maxRetryCount 3 and a first call with count 1: calls with count 1 to 3 each
        // see a non-zero status and call again, and the call with count 4 gives up. That is four
        // launches in all before false is returned.
        if ("start".equals(operation) || "restart".equals(operation)) {
            int serviceStatus = serviceStatus(service);
            // Status 0 is treated as success; -1 from serviceStatus, meaning no status came back,
            // counts as failure and triggers another attempt.
            if (serviceStatus != 0 && count <= maxRetryCount) {
                count = count + 1;
                status = serviceAction(service, operation, count);
            } else if (serviceStatus != 0 && count > maxRetryCount) {
                LOG.info(service + " service did not " + operation
                        + " after " + maxRetryCount + " tries");
                status = false;
            } else {
                LOG.info(service + " service " + operation
                        + " done successfully");
                status = true;
            }
        }
        LOG.debug("OUT - serviceAction(-,-,-)");
        return status;
    }

    public static int serviceStatus(String serviceName) {

        LOG.debug("IN - serviceStatus(-)");
        // -1 is returned when the service manager reports no entries for the service.
        int serviceStatus = -1;

        // The request lists exactly one service, filled in by name only.
        ServiceMgrCommunicator serviceMgrCommunicator = new ServiceMgrCommunicator();

        Vector<ServiceInfo> serviceInfoVector = new Vector<ServiceInfo>();
        ServiceInfo serviceInfo = new ServiceInfo();
        serviceInfo.setServiceName(serviceName);
        serviceInfoVector.add(serviceInfo);

        ServMResponse servMResponse = serviceMgrCommunicator
                .getServiceStatus(serviceInfoVector);
        Vector<ServiceInfo> serviceInfoListVector = new Vector<ServiceInfo>();
        serviceInfoListVector = servMResponse.getServiceInfoList();

        if (null != serviceInfoListVector && !serviceInfoListVector.isEmpty()) {
            // If several entries come back, the last one's status is the one returned.
            for (ServiceInfo serviceInfoObj : serviceInfoListVector) {
                serviceStatus = serviceInfoObj.getServiceStatus();
                LOG.info("Service status of " + serviceName + " is "
                        + serviceStatus);

            }
        }
        LOG.debug("OUT - serviceStatus(-)");
        return serviceStatus;

    }

    /**
     * To retrieve the ELM Information, or the default message when none is set
     *
     * @return -String. ELM Information
     */

    public static String getElmInfo() throws Exception {
        // Delegates with a null request, so the fallback message is resolved with a null locale.
        String elmInfoLocal = getElmInfo(null);
        return elmInfoLocal;
    }

    public static String getElmInfo(final HttpServletRequest _request)
            throws Exception {
        // A cached value wins over the request's locale, so once it is set every caller sees the
        // same text.
        if (elmInfo != null) {
            return elmInfo;
        }

        Locale myLocale = null;
        if (_request != null) {
            // Get the locale and messages from resource
            myLocale = _request.getLocale();
        }

        // The fallback message is looked up on each call and is not stored in the cache here.
        return RESOURCES.getMessage(myLocale, "licensingdist.section.elmInfo");

    }

    public static void setElmInfo(String elm) throws Exception {
        // Overwrites the shared cache for all callers; passing null makes getElmInfo fall back to
        // the resource message again.
        elmInfo = elm;
    }

    public static ArrayList populateLicenseTypeBeans(boolean calculateLicenseUsage) throws Exception {
        // With no request, every message is resolved with a null locale.
        ArrayList licTypeBeans = populateLicenseTypeBeans(null, calculateLicenseUsage);
        return licTypeBeans;
    }

    public static ArrayList populateLicenseTypeBeans(
            final HttpServletRequest _request, boolean calculateLicenseUsage) throws Exception {
        // One LicenseTypeBean per entry of the usage-details map, in the map's iteration order.
        // Special keys become single-value beans, and any other key becomes a license row with
        // usage counts and an authorization status.
        ArrayList licTypeBeans = new ArrayList();

        Map<String, JSONObject> licenseUsageDetails = null;

        CCMConnector con = null;
        PreparedStatement pstmt = null;
        Statement stmt = null;
        // It is appended to with +=, but map keys are unique, so the ElmLastContact branch runs at
        // most once and this holds at most one message.
        String elm3NoSync = "";
        String licenseName = "";

        // Request entitlement parse the response and update DB with new usage
        SapResponse response = null;

        Locale myLocale = null;
        if (_request != null) {
            // Get the locale and messages from resource
            myLocale = _request.getLocale();
        }

        try {

            con = new CCMConnector();

            // When asked, usage is recalculated before it is read: the stored procedure refreshes
            // utilization, and on the master node an entitlement request and an slmstatus update
            // follow. Failures of those two calls are only logged, and the beans are still built
            // from whatever data is present.
            if (calculateLicenseUsage) {
                LOG.debug("Calculate the license usage and do request entitlement");

                String update_sql = "execute procedure UCL_GetLicenseResourceUtilization()";
                LOG.info("Run procedure -" + update_sql);
                pstmt = con.prepareStatement(update_sql);
                pstmt.executeUpdate();

                Cluster clObj = new Cluster();
                // Only the master node talks to the licensing server, so on other nodes only the
                // stored procedure runs.
                if (clObj.isNodeMaster()) {
                    LOG.info("Sending Entitlement request..");
                    response = SapRpcClient.getInstance().requestEntitlement();

                    LOG.debug("Response after Entitlement request- " + response);

                    if (response == null || response.getmSlmStatusCode() != SLMStatusCode.Success) {
                        LOG.error("Request Entitlement operation was not successful");
                    }

                    LOG.info("Updating slmstatus DB..");
                    // The slmstatus update is sent even when the entitlement request failed, so
                    // the status tables are refreshed either way.
                    response = SapRpcClient.getInstance().updateSlmStatus();

                    LOG.debug("Response after updating slmstatus DB- " + response);

                    if (response != null && response.getmSlmStatusCode() == SLMStatusCode.Success) {
                        //success
                    } else {
                        LOG.error("Updating slmstatus DB was not successful");
                    }

                }
            }

            stmt = con.createStatement();

            // Each entry maps a name to a JSON object carrying fields such as pkid and count, and,
            // for license rows, userCount, deviceCount and status.
            licenseUsageDetails = SLMLicensingUtils.getLicenseUsageDetails();

            // Each of these opens its own connection, and each returns an empty map, never null,
            // when its query fails.
            Map<String, String> licenseStatus = getLicenseStatus();
            Map<String, String> be6kStatus = getBe6kStatus();

            String name = "";
            if (licenseUsageDetails != null && !licenseUsageDetails.isEmpty()) {
                LOG.debug("Size of licenseUsageDetails " + licenseUsageDetails.size());

                for (Map.Entry<String, JSONObject> entry : licenseUsageDetails
                        .entrySet()) {

                    // Display the Name keys
                    name = entry.getKey();

                    LOG.debug("Name is " + name);

                    // The first five keys are metadata, not licenses; they produce beans with a
                    // single field set and no status lookup.
                    if (name.equals("Timestamp")) {
                        LicenseTypeBean lsBean = new LicenseTypeBean();
                        lsBean.setPkid((String) entry.getValue().get("pkid"));
                        lsBean.setLicenseType(name);
                        lsBean.setTimeStamp((String) entry.getValue().get("count"));
                        licTypeBeans.add(lsBean);
                    } else if (name.equals("TotalUsers")) {
                        LicenseTypeBean lsBean = new LicenseTypeBean();
                        lsBean.setPkid((String) entry.getValue().get("pkid"));
                        lsBean.setLicenseType(name);
                        lsBean.setTotalUsers((String) (entry.getValue().get("count")));
                        licTypeBeans.add(lsBean);
                    } else if (name.equals("TotalDevices")) {
                        LicenseTypeBean lsBean = new LicenseTypeBean();
                        lsBean.setPkid((String) entry.getValue().get("pkid"));
                        lsBean.setLicenseType(name);
                        lsBean.setTotalDevices((String) entry.getValue().get("count"));
                        licTypeBeans.add(lsBean);
                    } else if (name.equals("ElmLastContact")) {
                        LOG.info("LicensingUtilites::ElmLastContact");
                        LicenseTypeBean lsBean = new LicenseTypeBean();
                        // The count is epoch seconds held in a string, and 0 means no
                        // synchronization has happened yet. A non-numeric value throws, and the
                        // exception is rethrown from this method.
                        int lastContact = Integer.valueOf((String) entry.getValue().get("count"));
                        if (lastContact != 0) {
                            LOG.info("LicensingUtilites::lastContact");
                            LOG.info(lastContact);
                            // The cast to long before multiplying avoids int overflow:
                            // 1,500,000,000 seconds becomes 1,500,000,000,000 ms, far beyond the
                            // int range.
                            Date time = new Date((long) lastContact * 1000L);
                            // The time is formatted in the JVM's default time zone.
                            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            lsBean.setElmLastContact(fmt.format(time));
                            LOG.info(time.toString());
                        } else {
                            elm3NoSync += RESOURCES.getMessage(myLocale, "licensingdist.section.elm3nosync");
                            lsBean.setElmLastContact(elm3NoSync);
                            LOG.info("No Synchronization has occurred");
                        }
                        lsBean.setPkid((String) entry.getValue().get("pkid"));
                        lsBean.setLicenseType(name);
                        licTypeBeans.add(lsBean);
                    } else if (name.equals("Elm")) {
                        LOG.info("LicensingUtilites::Elm");
                        LicenseTypeBean lsBean = new LicenseTypeBean();
                        String elm = ((String) entry.getValue().get("count"));
                        // A null value or "0" (whitespace trimmed) means no ELM is configured.
                        if ((elm != null) && (!elm.trim().equals("0"))) {
                            LOG.info(elm);
                            lsBean.setElm(elm.trim());
                            setElmInfo(elm.trim());
                        } else {
                            LOG.info("No ELM");
                            // The localized fallback is written into the shared cache, so later
                            // getElmInfo calls return this locale's text until a real ELM value
                            // replaces it.
                            elmInfo = RESOURCES.getMessage(myLocale, "licensingdist.section.elmInfo");
                            lsBean.setElm(elmInfo);
                            setElmInfo(elmInfo);
                        }
                        lsBean.setPkid((String) entry.getValue().get("pkid"));
                        lsBean.setLicenseType(name);
                        licTypeBeans.add(lsBean);
                    } else {
                        LicenseTypeBean lsBean = new LicenseTypeBean();
                        String licenseNameProp = "";
                        lsBean.setPkid((String) entry.getValue().get("pkid"));
                        //for license the names should displayed from messages.properties
                        licenseName = entry.getKey();
                        LOG.info("LicensingUtilites::Others");
                        LOG.info(licenseName);
                        // Names map to localized display names. The order matters: any name
                        // containing "Enhanced" is checked for "Plus" first, and any containing
                        // "Standard" matches by substring. A name that matches nothing leaves
                        // licenseNameProp empty, and the bean's license type is then blank.
                        if (licenseName.equalsIgnoreCase("Essential")) {
                            licenseNameProp = RESOURCES.getMessage(myLocale, "licensingdist.section.essential");
                        } else if (licenseName.equalsIgnoreCase("Basic")) {
                            licenseNameProp = RESOURCES.getMessage(myLocale, "licensingdist.section.basic");
                        } else if (licenseName.indexOf("Enhanced") != -1) {
                            if (licenseName.indexOf("Plus") != -1) {
                                licenseNameProp = RESOURCES.getMessage(myLocale, "licensingdist.section.enhancedplus");
                            } else {
                                licenseNameProp = RESOURCES.getMessage(myLocale, "licensingdist.section.enhanced");
                            }
                        } else if (licenseName.indexOf("Standard") != -1) {
                            LOG.info("Inside LicensingUtilities::Standard");
                            licenseNameProp = RESOURCES.getMessage(myLocale, "licensingdist.section.standard");
                        } else if (licenseName.equalsIgnoreCase("TelePresence Room")) {
                            licenseNameProp = RESOURCES.getMessage(myLocale, "licensingdist.section.telepresence");
                        } else if (licenseName.equalsIgnoreCase("BE6000 UCL Starter Bundle")) {
                            licenseNameProp = RESOURCES.getMessage(myLocale, "licensingdist.section.uclstarterbundle");
                        } else if (licenseName.equalsIgnoreCase("BE6000 UWL Starter Bundle")) {
                            licenseNameProp = RESOURCES.getMessage(myLocale, "licensingdist.section.uwlstarterbundle");
                        }

                        LOG.info("Retrieving the status for " + licenseName);

                        // Statuses are matched to the license name without regard to case. The
                        // starter-bundle map is searched after the feature map, so if a name
                        // appears in both, the starter-bundle status overwrites the feature
                        // status.
                        if ((licenseStatus != null) || (!licenseStatus.isEmpty())) {
                            for (Map.Entry<String, String> licenseStat : licenseStatus.entrySet())
                                if (licenseStat.getKey().equalsIgnoreCase(licenseName)) {
                                    lsBean.setLicenseStatus(licenseStat.getValue());
                                    LOG.info("Authorization Status for license " + licenseStat.getKey() + " is " + licenseStat.getValue());
                                    break;
                                }

                        }

                        if ((be6kStatus != null) || (!be6kStatus.isEmpty())) {
                            for (Map.Entry<String, String> be6kStat : be6kStatus.entrySet())
                                if (be6kStat.getKey().equalsIgnoreCase(licenseName)) {
                                    lsBean.setLicenseStatus(be6kStat.getValue());
                                    LOG.info("Authorization Status for be6k starter bundle " + be6kStat.getKey() + " is " + be6kStat.getValue());
                                    break;
                                }

                        }

                        // The displayed type is the localized name, not the raw key used to match
                        // statuses.
                        lsBean.setLicenseType(licenseNameProp);
                        lsBean.setCurrent_usage_total((String) entry.getValue().get("count"));
                        lsBean.setLicenseUsers((String) entry.getValue().get("userCount"));
                        lsBean.setLicenseDevices((String) entry.getValue().get("deviceCount"));
                        // The "status" field must be a Boolean; anything else makes the cast
                        // throw, and the exception is rethrown after logging.
                        lsBean.setIsAdjusted(String.valueOf((boolean) (entry.getValue().get("status"))));
                        LOG.info("IsAdjusted value: "+lsBean.getIsAdjusted()+" - Total Usage(Updated): "+lsBean.getCurrent_usage_total()+" - Total Usage(Actual): "+lsBean.getLicenseDevices());
                        licTypeBeans.add(lsBean);

                    }
                    LOG.info("Number of records in licTypeBeans:" + licTypeBeans.size());
                }
            }

        } catch (Exception e) {
            // Failures are logged and rethrown, so callers see them, unlike in the warning
            // methods; the finally block still releases the DB resources.
            LOG.error(e);
            throw e;
        } finally {
            // standard close of DB resources
            try {
                if (stmt != null) stmt.close();
                if (pstmt != null) pstmt.close();
                if (con != null) con.close();
            } catch (Exception e) {
                LOG.error("Exception while closing DB connection", e);
            }
        }

        return licTypeBeans;
    }

    /**
     * Maps each starter-bundle name to its enforce-mode moniker. The LinkedHashMap keeps the rows
     * in enum order, and after a SQLException it returns whatever was read before the failure,
     * possibly nothing.
     */
    public static Map<String, String> getBe6kStatus() {

        LOG.info("In getBE6KStatus");

        final String query = "SELECT tsb.name, tcem.moniker FROM typebe6000starterbundle tsb , starterbundlestatus sbs, typecssmenforcemode tcem WHERE tsb.enum=sbs.tkbe6000starterbundle AND tcem.enum = sbs.tkcssmenforcemode ORDER BY tsb.enum";
        LOG.info("Query is :" + query);
        Map<String, String> status = new LinkedHashMap<>();

        // The connector and ResultSet are closed automatically when the block ends, in reverse
        // order of opening.
        try (CCMConnector conn = new CCMConnector();
             ResultSet rs = conn.executeQuery(query)) {

            if (rs != null) {
                LOG.info("Successfully executed query : " + query);
                while (rs.next()) {
                    // If a name repeats, the later row overwrites the earlier value.
                    status.put(rs.getString(1), rs.getString(2));
                    LOG.debug("Authorization status for " + rs.getString(1) + " is " + rs.getString(2));
                }
            }
        } catch (SQLException e) {
            LOG.error("Exception", e);
        }

        return status;
    }

    /**
     * Same shape as getBe6kStatus, but for SLM features via slmstatus. populateLicenseTypeBeans
     * matches these keys to usage-detail names without regard to case.
     */
    public static Map<String, String> getLicenseStatus() {

        LOG.info("In getLicenseStatus()");

        final String query = "SELECT tsf.name, tcem.moniker FROM typeslmfeature tsf , slmstatus ss, typecssmenforcemode tcem WHERE tsf.enum=ss.tkslmfeature AND tcem.enum = ss.tkcssmenforcemode ORDER BY tsf.enum";
        LOG.info("Query is :" + query);
        Map<String, String> status = new LinkedHashMap<>();

        try (CCMConnector conn = new CCMConnector();
             ResultSet rs = conn.executeQuery(query)) {

            if (rs != null) {
                LOG.info("Successfully executed query : " + query);
                while (rs.next()) {
                    status.put(rs.getString(1), rs.getString(2));
                    LOG.debug("Authorization status for " + rs.getString(1) + " is " + rs.getString(2));
                }
            }
        } catch (SQLException e) {
            LOG.error("Exception", e);
        }

        return status;

    }

    /**
     * To retrieve the Licensing Information for a particular user.
     *
     * @param key - Unique identifier to fetch details for a particular user.
     * @return -ArrayList will all the details of License Usage.
     */

    public static ArrayList populateLicenseUserBeans(final String key)
            throws Exception {

        // Delegates with a null request, so the tier names are resolved with a null locale.
        ArrayList licUserBeans = populateLicenseUserBeans(null, key);
        return licUserBeans;
    }

    public static ArrayList populateLicenseUserBeans(
            final HttpServletRequest _request, final String key)
            throws Exception {

        // The result holds one bean per device linked to the user, followed by one last bean that
        // carries only the user's userid, so callers find the name in the final element.
        ArrayList licUserBeans = new ArrayList();

        CCMConnector con = null;

        Locale myLocale = null;
        if (_request != null) {
            // Get the locale and messages from resource
            myLocale = _request.getLocale();
        }

        ResultSet rs = null;
        PreparedStatement pstmt = null;
        PreparedStatement pst = null;
        String tier = null;
        String pkid = key;
        try {

            // The UNION joins devices where the user is the owner (fkenduser) with devices where
            // the user is the mobility user. UNION drops duplicate rows, so a device matching both
            // ways is listed once. Both halves exclude licensed resource 7.
            String sql = "Select D.name name, D.description desc, TP.name type, TLR.name tier From device D, typeproduct TP, typelicensedresourceproductmap TLRPM, typelicensedresource TLR Where " +
                    "D.tkproduct=TP.enum and D.tkclass = 1 and TP.enum = TLRPM.tkproduct and TLRPM.tklicensedresource=TLR.enum  AND (TLRPM.tklicensedresource != 7) " +
                    "and D.fkenduser= ? UNION " +
                    "Select D.name name, D.description desc, TP.name type, TLR.name tier From device D, typeproduct TP, typelicensedresourceproductmap TLRPM, typelicensedresource TLR Where " +
                    "D.tkproduct=TP.enum and D.tkclass = 1 and TP.enum = TLRPM.tkproduct and TLRPM.tklicensedresource=TLR.enum and  (TLRPM.tklicensedresource != 7) and D.fkenduser_Mobility= ?";
            String sql_user = "Select userid from enduser where pkid=?";
            con = new CCMConnector();
            pstmt = con.prepareStatement(sql_user);
            pstmt.setString(1, pkid);
            rs = pstmt.executeQuery();

            // The result of next() is not checked. With an unknown pkid there is no current row,
            // getString throws, and the exception is rethrown to the caller.
            rs.next();
            String enduser = rs.getString("userid");

            pst = con.prepareStatement(sql);
            // The same pkid fills both placeholders, one for each half of the UNION.
            pst.setString(1, pkid);
            pst.setString(2, pkid);

            rs = pst.executeQuery();

            while (rs.next()) {
                LicenseUserBean lsBean = new LicenseUserBean();

                lsBean.setDeviceName(rs.getString("name"));
                LOG.info(rs.getString("name"));

                lsBean.setDeviceDesc(rs.getString("desc"));
                LOG.info(rs.getString("desc"));
                lsBean.setDeviceType(rs.getString("type"));
                LOG.info(rs.getString("type"));
                tier = rs.getString("tier");

                // Tiers are compared in lowercase: tin is shown as essential, copper as basic,
                // bronze as enhanced, silver as standard, plus telepresence and adjunct. Any other
                // tier leaves the bean's tier unset, and a null tier makes toLowerCase throw.
                if (tier.toLowerCase().equals("tin")) {
                    lsBean.setLicenseTier(RESOURCES.getMessage(myLocale, "licensingdist.section.essential"));
                } else if (tier.toLowerCase().equals("copper")) {
                    lsBean.setLicenseTier(RESOURCES.getMessage(myLocale, "licensingdist.section.basic"));
                } else if (tier.toLowerCase().equals("bronze")) {
                    lsBean.setLicenseTier(RESOURCES.getMessage(myLocale, "licensingdist.section.enhanced"));
                } else if (tier.toLowerCase().equals("silver")) {
                    lsBean.setLicenseTier(RESOURCES.getMessage(myLocale, "licensingdist.section.standard"));
                } else if (tier.toLowerCase().equals("telepresence")) {
                    lsBean.setLicenseTier(RESOURCES.getMessage(myLocale, "licensingdist.section.telepresence"));
                } else if (tier.toLowerCase().equals("adjunct")) {
                    lsBean.setLicenseTier(RESOURCES.getMessage(myLocale, "licensingdist.section.adjunct"));
                }


                LOG.info(rs.getString("tier"));

                licUserBeans.add(lsBean);

            }

            // This last bean carries only the user name and is added after every device bean.
            LicenseUserBean lsBean = new LicenseUserBean();
            lsBean.setUserName(enduser);
            licUserBeans.add(lsBean);

            LOG.info("Number of records in licUserBeans:" + licUserBeans.size());

            if (rs != null) {
                rs.close();
                pstmt.close();
                pst.close();
                rs = null;
            }

        } catch (Exception e) {
            LOG.error(e);
            throw e;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (con != null) {
                con.close();
            }
            if (pstmt != null) {
                pstmt.close();
            }
            if (pst != null) {
                pst.close();
            }
        }

        return licUserBeans;
    }

    /**
     * To retrieve the Overall License Information for in segregated format - License Server, Device Telephony, Device Voice Messaging etc
     *
     * @return -ArrayList will all the details of License Usage.
     */

    public static ArrayList populateLicenseServerBeans() throws Exception {
        ArrayList licServerBeans = populateLicenseServerBeans(null);
        return licServerBeans;
    }

    /**
     * Builds one bean per licenseserver row with priority 1. Used and pending units come from
     * licensedistributionused; totals and license type come from licenseinfo.
     */
    public static ArrayList populateLicenseServerBeans(
            final HttpServletRequest _request) throws Exception {
        ArrayList licServerBeans = new ArrayList();
        Locale myLocale = null;

        CCMConnector con = null;
        try {

            con = new CCMConnector();
            Statement stmt = con.createStatement();
            PreparedStatement pstmt = null;
            ResultSet rs = null;

            // First try to pull the primary license server info
            String sql = "SELECT * FROM licenseserver WHERE priority = 1";
            LOG.debug(sql);

            rs = stmt.executeQuery(sql);

            // Each matching row becomes a bean, so several priority-1 servers give several beans.
            while (rs.next()) {
                LicenseServerBean lsBean = new LicenseServerBean();
                lsBean.setPkid(rs.getString("pkid"));
                lsBean.setServerName(rs.getString("name"));
                licServerBeans.add(lsBean);
            }
            if (rs != null) {
                rs.close();
                rs = null;
            }

            String licserverSql = "SELECT description from licenseserver";
            LOG.info(licserverSql);
            for (int i = 0; i < licServerBeans.size(); i++) {

                LicenseServerBean lsBean = (LicenseServerBean) licServerBeans
                        .get(i);

                String licensedisusedSql = "SELECT tklicensefeature, distributedlicenseunits, usedlicenseunits, pendinglicenseunits FROM licensedistributionused WHERE fklicenseserver = ?";
                pstmt = con.prepareStatement(licensedisusedSql);
                pstmt.setString(1, lsBean.getPkid());

                LOG.debug(licensedisusedSql);

                rs = pstmt.executeQuery();
                while (rs.next()) {
                    int tklicensefeature = rs.getInt("tklicensefeature");

                    // The case comments label feature 1 as CCMNODE, 2 as PHONE and 3 as VERSION. A
                    // later row for the same feature overwrites the values set by an earlier one.
                    switch (tklicensefeature) {
                        case 1:
                            // CCMNODE
                            lsBean.setCcmnode_licenseunits_used(String.valueOf(rs.getInt("usedlicenseunits")));
                            break;
                        case 2:

                            // PHONE
                            lsBean.setPhone_licenseunits_used(String.valueOf(rs.getInt("usedlicenseunits")));
                            lsBean.setPhone_licenseunits_pending(String.valueOf(rs.getInt("pendinglicenseunits")));
                            break;

                        case 3:
                            // VERSION
                            break;

                        default:
                            // ERROR
                            LOG.error("Unknown tklicensefeature");
                            break;
                    }

                }

            }
            if (rs != null) {
                rs.close();
                rs = null;
            }

            if (_request != null) {
                // Get the locale and messages from resource
                myLocale = _request.getLocale();
            }

            for (int i = 0; i < licServerBeans.size(); i++) {
                LicenseServerBean lsBean = (LicenseServerBean) licServerBeans
                        .get(i);

                // Set default
                String licensetype = RESOURCES.getMessage(myLocale,
                        "licensingdist.lictypeMissing");
                lsBean.setCcmnode_licensetype(licensetype);
                lsBean.setPhone_licensetype(licensetype);
                lsBean.setVersion_licensetype(licensetype);

                String licinfoSql = "SELECT tklicensefeature, licenseunits, overdraftunits, version, isdemo, isvalid FROM licenseinfo WHERE fklicenseserver = ?";
                pstmt = con.prepareStatement(licinfoSql);
                pstmt.setString(1, lsBean.getPkid());

                LOG.debug(licinfoSql);
                rs = pstmt.executeQuery();
                while (rs.next()) {

                    int tklicensefeature = rs.getInt("tklicensefeature");
                    boolean isdemo = rs.getBoolean("isdemo");
                    boolean isvalid = rs.getBoolean("isvalid");

                    // Demo takes precedence over validity: a row with isdemo true and isvalid
                    // false is shown as Demo. Only valid rows that are not demo rows count as
                    // Uploaded.
                    if (isdemo) {
                        licensetype = RESOURCES.getMessage(myLocale,
                                "licensingdist.lictypeDemo");
                    } else if (!isvalid) {
                        licensetype = RESOURCES.getMessage(myLocale,
                                "licensingdist.lictypeInvalid");
                    } else {
                        licensetype = RESOURCES.getMessage(myLocale,
                                "licensingdist.lictypeUploaded");
                    }

                    switch (tklicensefeature) {
                        case 1:
                            // CCMNODE
                            // multiple licenses should add all totals together
                            int ccmnode_licenseunits_total = Integer
                                    .parseInt(lsBean
                                            .getCcmnode_licenseunits_total());
                            lsBean.setCcmnode_licenseunits_total(String
                                    .valueOf(rs.getInt("licenseunits")
                                            + ccmnode_licenseunits_total));
                            lsBean.setCcmnode_licensetype(licensetype);
                            break;
                        case 2:
                            // PHONE
                            // multiple licenses should add all totals together
                            int phone_licenseunits_total = Integer
                                    .parseInt(lsBean
                                            .getPhone_licenseunits_total());
                            lsBean.setPhone_licenseunits_total(String
                                    .valueOf(rs.getInt("licenseunits")
                                            + phone_licenseunits_total));
                            lsBean.setPhone_licensetype(licensetype);
                            break;
                        case 3:
                            // VERSION
                            lsBean.setVersion(rs.getString("version"));
                            lsBean.setVersion_licensetype(licensetype);
                            break;
                        default:
                            // ERROR
                            LOG.error("Unknown tklicensefeature");
                            break;
                    }
                }

            }

            if (rs != null) {
                rs.close();
                rs = null;
            }

        } catch (Exception e) {
            // Failures are rethrown after logging; the finally block closes the connection.
            LOG.error(e);
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }

        return licServerBeans;
    }

    /**
     * To retrieve the Current and Total License Usage Information for Telephony, Device Voice Messaging etc
     *
     * @return -ArrayList will all the details of License Usage.
     */

    public static ArrayList populateLicenseUnitBeans(
            final String tklicensefeature, LicensingCalculatorForm form)
            throws Exception {

        // Builds one bean per typelicenseunit of the given feature, plus an adjunct twin wherever
        // adjunctunits > 0. It then fills in device counts and used or pending units for each bean
        // according to its moniker suffix, and writes the totals into the form.
        ArrayList licenseUnitBeans = new ArrayList();
        CCMConnector con = null;

        // Initialize the form calculated used totals.
        int totalUsedLicenseUnitCountCalc = 0;
        int totalPendingLicenseUnitCountCalc = 0;
        int otherPhoneIndex = 0;
        StringBuffer otherPhoneSql = new StringBuffer();
        boolean ccmNode = false;

        // Typeproducts hidden from the dropdown; their license units are skipped
        ArrayList noShowProducts = new ArrayList();

        // Base count of devices for the OTHER_PHONE unit: shown products with device profile 0 and
        // class 1. Each product that gets its own count later is appended as an exclusion, so
        // OTHER_PHONE counts only what is left.
        otherPhoneSql
                .append(
                        "SELECT count(*) AS count FROM device")
                .append(
                        " INNER JOIN typeproduct ON device.tkproduct = typeproduct.enum WHERE tkdeviceprofile = ")
                .append(0L)
                .append(" AND tkclass = ").append(1L)
                .append(" AND typeproduct.showindropdown = 't' ");

        try {
            con = new CCMConnector();

            ResultSet rs = null;

            // Get list of typeproducts with showindropdown set to false that don't support feature 20
            StringBuilder typeProductSql = new StringBuilder("SELECT moniker FROM typeproduct WHERE showindropdown='f' AND enum NOT IN ")
                    .append("(SELECT tkproduct FROM productsupportsfeature WHERE tksupportsfeature = ")
                    .append(20L)
                    .append(")");
            rs = con.executeQuery(typeProductSql.toString());

            // Collect the monikers of the hidden typeproducts
            while (rs.next()) {
                noShowProducts.add(rs.getString("moniker"));
            }
            if (rs != null) {
                rs.close();
            }

            String sql = "SELECT TLU.enum, TLU.name, TLU.moniker, TLU.tklicensefeature, TLF.name AS tklicensefeature_name, TLU.units, TLU.adjunctunits FROM typelicenseunit AS TLU INNER JOIN typelicensefeature AS TLF ON TLF.enum = TLU.tklicensefeature WHERE tklicensefeature = ?"
                    + " ORDER BY TLU.name";
            LOG.debug(sql);
            PreparedStatement unitPstmt = con.prepareStatement(sql);
            unitPstmt.setString(1, tklicensefeature);
            rs = unitPstmt.executeQuery();

            // Pull out everything from typelicenseunit
            while (rs.next()) {

                // Special handling of licenseunits beans if typeproducts corresponding to the units are not to be shown on screen
                if (noShowProducts.contains(rs.getString("moniker").substring(9))) {
                    continue;
                }

                LicenseUnitBean licUnitBean = new LicenseUnitBean();
                licUnitBean.setEnum(String.valueOf(rs.getInt("enum")));
                licUnitBean.setName(rs.getString("name"));
                licUnitBean.setMoniker(rs.getString("moniker"));
                licUnitBean.setTklicensefeature(String.valueOf(rs.getInt("tklicensefeature")));
                licUnitBean.setTklicensefeature_name(rs.getString("tklicensefeature_name"));
                licUnitBean.setUnits(String.valueOf(rs.getInt("units")));
                licUnitBean.setAdjunctunits(String.valueOf(rs.getInt("adjunctunits")));
                licenseUnitBeans.add(licUnitBean);
                // Example: units 2 with adjunctunits 1 gives two beans. The second has the same
                // enum and moniker, a name ending in " (Adjunct)", units 1, and the adjunct flag
                // set.
                if (rs.getInt("adjunctunits") > 0) {
                    LicenseUnitBean licUnitBeanAdjunct = new LicenseUnitBean();
                    licUnitBeanAdjunct.setEnum(String.valueOf(rs.getInt("enum")));
                    licUnitBeanAdjunct.setName(rs.getString("name") + " (Adjunct)");
                    licUnitBeanAdjunct.setMoniker(rs.getString("moniker"));
                    licUnitBeanAdjunct.setTklicensefeature(String.valueOf(rs.getInt("tklicensefeature")));
                    licUnitBeanAdjunct.setTklicensefeature_name(rs.getString("tklicensefeature_name"));
                    licUnitBeanAdjunct.setUnits(String.valueOf(rs.getInt("adjunctunits")));
                    licUnitBeanAdjunct.setAdjunctunits(String.valueOf(rs.getInt("adjunctunits")));
                    licUnitBeanAdjunct.setAdjunct(true);
                    licenseUnitBeans.add(licUnitBeanAdjunct);
                }
            }
            if (rs != null) {
                rs.close();
                rs = null;
            }
            unitPstmt.close();

            // Get the mapping for moniker to primary key for products
            HashMap typeproductMap = new HashMap();
            String tpSql = "SELECT enum, moniker FROM typeproduct";
            rs = con.executeQuery(tpSql);

            while (rs.next()) {
                typeproductMap.put(rs.getString("moniker"),
                        rs.getString("enum"));
            }

            for (int i = 0; i < licenseUnitBeans.size(); i++) {
                LicenseUnitBean licUnitBean = (LicenseUnitBean) licenseUnitBeans
                        .get(i);

                // For adjunct twins this is the adjunct unit value, so every count below is
                // multiplied by the right rate.
                int units = Integer.parseInt(licUnitBean.getUnits());
                String typelicenseunitMoniker = licUnitBean.getMoniker();

                // Suffixes are checked in order: CCM_NODE, CUPS, CUPC and mobility, and anything
                // else is treated as a phone product.
                if (typelicenseunitMoniker.endsWith("CCM_NODE")) {

                    // Seeing a node unit skips the OTHER_PHONE step after the loop, so the phone
                    // totals are then not written to the form.
                    ccmNode = true;
                    // Counts active processnodeservice rows for service 0; each one uses the
                    // unit's units value.
                    String sqlCount = "SELECT count(*) AS count from processnodeservice WHERE isactive = 't' AND tkservice = 0";
                    LOG.debug(sqlCount);
                    rs = con.executeQuery(sqlCount);

                    if (rs.next()) {
                        licUnitBean.setDeviceCount(String.valueOf(rs
                                .getInt("count")));
                        licUnitBean.setUnitsUsedDeviceTotal(String
                                .valueOf(units * rs.getInt("count")));
                        // totalUsedLicenseUnitCountCalc is a running total across all beans, so
                        // the node total written to the form includes any units processed before
                        // this one in name order.
                        totalUsedLicenseUnitCountCalc += Integer
                                .parseInt(licUnitBean
                                        .getUnitsUsedDeviceTotal());
                    }

                    form.setUsedCCMNodeLicenseTotalCalc(String
                            .valueOf(totalUsedLicenseUnitCountCalc));

                } else if (typelicenseunitMoniker.endsWith("CUPS")) {

                    String sqlCount = "SELECT count(*) AS count from enduserlicense WHERE enablecups = 't'";
                    LOG.debug(sqlCount);
                    rs = con.executeQuery(sqlCount);

                    if (rs.next()) {
                        licUnitBean.setDeviceCount(String.valueOf(rs
                                .getInt("count")));
                        licUnitBean.setUnitsUsedDeviceTotal(String
                                .valueOf(units * rs.getInt("count")));
                        totalUsedLicenseUnitCountCalc += Integer
                                .parseInt(licUnitBean
                                        .getUnitsUsedDeviceTotal());
                    }

                } else if (typelicenseunitMoniker.endsWith("CUPC")) {

                    String sqlCount = "SELECT count(*) AS count from enduserlicense WHERE enablecupc = 't'";
                    LOG.debug(sqlCount);
                    rs = con.executeQuery(sqlCount);

                    if (rs.next()) {
                        licUnitBean.setDeviceCount(String.valueOf(rs
                                .getInt("count")));
                        licUnitBean.setUnitsUsedDeviceTotal(String
                                .valueOf(units * rs.getInt("count")));
                        totalUsedLicenseUnitCountCalc += Integer
                                .parseInt(licUnitBean
                                        .getUnitsUsedDeviceTotal());
                    }
                } else if (typelicenseunitMoniker.endsWith("MOBILITY_ENABLED_ENDUSERS")) {
                    // Returns two rows: mobility-enabled users with profile 1, and their
                    // associations of type 6. Example with units 2, 10 mobile users and 4
                    // associations: the normal bean gets deviceCount 6 and 12 used units, and the
                    // adjunct bean gets deviceCount 4 times its own units.
                    String sqlCount = "SELECT 'enduser' AS tablename, count(*) AS count from enduser WHERE enablemobility = 't' AND tkuserprofile = 1"
                            + " UNION ALL "
                            + "SELECT 'enduserdevicemap' AS tablename, count(*) AS count FROM enduserdevicemap WHERE tkuserassociation = 6"
                            + " AND fkenduser IN (SELECT pkid FROM enduser WHERE enablemobility = 't' AND tkuserprofile = 1)";
                    LOG.debug(sqlCount);
                    rs = con.executeQuery(sqlCount);
                    int mobileUsers = 0;
                    int effMobileUsers = 0;

                    while (rs.next()) {
                        // Rows are told apart by the tablename literal, trimmed before the
                        // comparison.
                        if ("enduser".equals(rs.getString("tablename").trim())) {
                            mobileUsers = rs.getInt("count");
                        } else {
                            effMobileUsers = rs.getInt("count");
                        }
                    }

                    // Adjunct units count the effective associations; the others count the remaining mobility users
                    if (licUnitBean.isAdjunct()) {
                        licUnitBean.setDeviceCount(String.valueOf(effMobileUsers));
                        licUnitBean.setUnitsUsedDeviceTotal(String.valueOf(units * effMobileUsers));
                        totalUsedLicenseUnitCountCalc += Integer.parseInt(licUnitBean.getUnitsUsedDeviceTotal());
                    } else {
                        licUnitBean.setDeviceCount(String.valueOf(mobileUsers - effMobileUsers));
                        licUnitBean.setUnitsUsedDeviceTotal(String.valueOf(units * (mobileUsers - effMobileUsers)));
                        totalUsedLicenseUnitCountCalc += Integer.parseInt(licUnitBean.getUnitsUsedDeviceTotal());
                    }
                } else {
                    // All other Phones
                    String productMoniker = typelicenseunitMoniker
                            .substring(9);

                    // Handle this at end.
                    if (!"OTHER_PHONE".equalsIgnoreCase(productMoniker)) {

                        if (typeproductMap.containsKey(productMoniker)) {
                            // Removing this product from the OTHER_PHONE query keeps its devices
                            // from being counted twice.
                            otherPhoneSql.append(" AND tkproduct <> ").append(
                                    typeproductMap.get(productMoniker));

                            // Devices of this product with profile 0 are grouped by isactive.
                            // Adjunct beans count devices that have a primary phone
                            // (ikdevice_primaryphone not null), and normal beans count those that
                            // do not.
                            StringBuilder sqlCount = new StringBuilder(
                                    "SELECT count(*) AS count, isactive FROM device WHERE tkproduct = ")
                                    .append(
                                            typeproductMap.get(productMoniker))
                                    .append(" AND tkdeviceprofile = ").append(
                                            0L)
                                    .append(" AND ikdevice_primaryphone ");

                            if (licUnitBean.isAdjunct()) {
                                sqlCount.append("IS NOT NULL");
                            } else {
                                sqlCount.append("IS NULL");
                            }

                            sqlCount
                                    .append(" GROUP BY isactive");

                            rs = con.executeQuery(sqlCount.toString());
                            int deviceCount = 0;

                            while (rs.next()) {
                                boolean isActive = rs.getBoolean("isactive");
                                // Active devices count as used units and inactive ones as pending.
                                // Example with units 3, 5 active and 2 inactive: 15 used, 6
                                // pending, deviceCount 7.
                                if (isActive) {
                                    licUnitBean.setUnitsUsedDeviceTotal(String
                                            .valueOf(units
                                                    * rs.getInt("count")));
                                    totalUsedLicenseUnitCountCalc += Integer
                                            .parseInt(licUnitBean
                                                    .getUnitsUsedDeviceTotal());
                                } else {
                                    licUnitBean
                                            .setUnitsPendingDeviceTotal(String
                                                    .valueOf(units
                                                            * rs.getInt("count")));
                                    totalPendingLicenseUnitCountCalc += Integer
                                            .parseInt(licUnitBean
                                                    .getUnitsPendingDeviceTotal());
                                }
                                deviceCount += rs.getInt("count");
                            }

                            licUnitBean.setDeviceCount(String
                                    .valueOf(deviceCount));
                        } else {
                            LOG.warn(productMoniker
                                    + " not found in product hash map or typeproduct table in db!");
                        }
                    } else {
                        // OTHER_PHONE is handled after the loop, once every other product's
                        // exclusion has been appended to its query.
                        otherPhoneIndex = i;
                    }
                }
                licenseUnitBeans.set(i, licUnitBean);
                // Closing here releases each unit's count result before the next query reuses rs.
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
            }

            // Without a CCM_NODE unit, count the remaining phones under OTHER_PHONE
            if (!ccmNode) {
                // Runs only when no CCM_NODE unit was seen. It adds the exclusion of products that
                // support feature 2 and stores the remaining count on the bean at otherPhoneIndex.
                LicenseUnitBean licUnitBean = (LicenseUnitBean) licenseUnitBeans
                        .get(otherPhoneIndex);
                int units = Integer.parseInt(licUnitBean.getUnits());

                otherPhoneSql.append(
                        " AND device.tkproduct NOT IN (SELECT tkproduct FROM productsupportsfeature")
                        .append(" WHERE tksupportsfeature =").append(2L)
                        .append(")");
                LOG.debug(otherPhoneSql);
                rs = con.executeQuery(otherPhoneSql.toString());

                if (rs.next()) {
                    licUnitBean.setDeviceCount(String.valueOf(rs
                            .getInt("count")));
                    licUnitBean.setUnitsUsedDeviceTotal(String.valueOf(units
                            * rs.getInt("count")));
                    totalUsedLicenseUnitCountCalc += Integer
                            .parseInt(licUnitBean.getUnitsUsedDeviceTotal());
                }
                licenseUnitBeans.set(otherPhoneIndex, licUnitBean);

                // Set the calculated phone license unit totals
                form.setUsedPhoneLicenseTotalCalc(String
                        .valueOf(totalUsedLicenseUnitCountCalc));

                // The pending total comes only from inactive device rows; OTHER_PHONE, CUPS, CUPC
                // and mobility units add nothing to it.
                form.setPendingPhoneLicenseTotalCalc(String
                        .valueOf(totalPendingLicenseUnitCountCalc));

            }
            if (rs != null) {
                rs.close();
                rs = null;
            }
        } catch (Exception e) {
            LOG.error(e);
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }

        return licenseUnitBeans;
    }

    /**
     * Check if the Phone insert is possible. If there are sufficient units to allow device_inserts.
     *
     * @return - boolean value indicating if Phone insert is possible or not.
     */

    public static boolean isPhoneInsertPossible(String tkmodel) {
        // Compares the units a model needs with the units left (distributed minus used) for
        // feature 2, and allows the insert when enough remain.
        CCMConnector con = null;
        try {
            int featureUnits = 0;
            int remainingUnits = 0;
            con = new CCMConnector();
            ResultSet rs = null;
            // The unit moniker is 'LIC_UNIT_' joined to the model's product moniker, the same
            // prefix that populateLicenseUnitBeans strips with substring(9).
            String unitsSql = "SELECT units FROM TypeLicenseUnit WHERE " +
                    "moniker = 'LIC_UNIT_' || (SELECT moniker FROM TypeProduct WHERE tkmodel = ?)";
            String remainingUnitsSql = "SELECT usedlicenseunits, distributedlicenseunits FROM licensedistributionused " +
                    "where tklicensefeature = 2";
            PreparedStatement unitsPstmt = con.prepareStatement(unitsSql);
            unitsPstmt.setString(1, tkmodel);
            rs = unitsPstmt.executeQuery();
            // If several rows come back, the last one wins. If none does, featureUnits stays 0 and
            // the insert is allowed whenever the units left are zero or more.
            while (rs != null && rs.next()) {
                featureUnits = rs.getInt("units");
            }
            rs = con.executeQuery(remainingUnitsSql);
            while (rs != null && rs.next()) {
                // Example: 100 distributed and 95 used leave 5. A model needing 6 is refused, and
                // one needing 5 is allowed, because the check is strictly less-than.
                remainingUnits =
                        rs.getInt("distributedlicenseunits") - rs.getInt("usedlicenseunits");
            }
            if (remainingUnits < featureUnits) {
                return false;
            }
            return true;
        } catch (Exception e) {
            // on any error, do not allow the insert
            LOG.debug("Exception encountered when determining if phone can be inserted based on used license units: "
                    + e.getMessage(), e);
            // Any exception means the insert is refused; the error is logged only at debug level.
            return false;
        } finally {
            if (con != null) {
                // The connection is closed on every path, including the early returns above.
                con.close();
            }
        }
    }
}
