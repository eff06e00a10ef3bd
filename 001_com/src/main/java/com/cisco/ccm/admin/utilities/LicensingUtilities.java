/*
 * Static helpers for the licensing pages. They read licensing tables through CCMConnector and turn
 * the rows into beans, warning strings and form totals, with text localized through the shared
 * System message bundle. The request-taking variants use the request for its locale, and
 * getMixedModeWarning also uses its context path. Each no-request overload passes null, so the
 * bundle resolves messages with a null locale. populateLicenseTypeBeans caches the ELM text in a
 * static field that getElmInfo returns from then on. The populate methods log errors and rethrow
 * them; the warning and phone-check methods log errors and return a default instead.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.beans.LicenseServerBean;
import com.cisco.ccm.admin.beans.LicenseTypeBean;
import com.cisco.ccm.admin.beans.LicenseUnitBean;
import com.cisco.ccm.admin.beans.LicenseUserBean;
import com.cisco.ccm.admin.forms.LicensingCalculatorForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.slm.dto.SapResponse;
import com.cisco.ccm.slm.sap.client.SapRpcClient;
import com.cisco.ccm.slm.utils.SLMException;
import com.cisco.ccm.slm.utils.SLMProperties;
import com.cisco.ccm.slm.utils.SLMStatusCode;
import com.cisco.platform.install.icluster.Cluster;
import com.cisco.platform.install.iproduct.Product;

import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Common methods for licensing.
 *
 */
public final class LicensingUtilities 
{
    /*
     * Private constructor
     */
    private LicensingUtilities()
    {
    }

    /**
     * One class-wide logger shared by every static method here; most methods log entry and exit at
     * debug level and the chosen result at info level.
     */
    private static final Log LOG = LogFactory.getLog(LicensingUtilities.class);
    /**
     * Message bundle used for every user-visible string this class builds; each lookup passes the
     * caller's locale, which may be null when a no-request overload was used.
     */
    private static final CMUIMessageResources RESOURCES = CMUIMessageResources.getCMUIMessageResources("resource.System");
    /**
     * Process-wide cache of the ELM text, shared by all callers and requests. It stays null until
     * populateLicenseTypeBeans reads an "Elm" row or setElmInfo is called. Once it is set,
     * getElmInfo returns it regardless of the requesting locale.
     */
    private static String elmInfo = null;

    /**
     * getCSSMInfo takes in a key/string as input and gives out a string value for the key
     * based on the CSSM environment information
     *
     * @param key String
     * @return value String
     * @exception SLMException
     */
    public static String getCSSMInfo(String key) throws SLMException
    {
        LOG.debug("IN - getCSSMInfo(String)");
        // The property names a marker file path; whether that file exists on this node decides
        // which variant of the requested property is read.
        String cssmAlphaConfigFile= SLMProperties.getStringValue("cssmAlphaConfigFile");
        File file = new File(cssmAlphaConfigFile);
        String mKey = null;
        boolean exists = file.exists();
        // With the marker file present, the key gets an "Alpha" suffix, so a call with "cssmURL"
        // reads the property "cssmURLAlpha" instead. Without the file, the key is used unchanged.
        if (exists)
        {
        	LOG.info("***Communicate with Alpha CSSM because "+cssmAlphaConfigFile+" file exists on the node.***");
            mKey = key + "Alpha";
            LOG.debug("Alpha CSSM Key -" + mKey);
        }
        else
        {
        	mKey = key;
        }
        LOG.debug("OUT - getCSSMInfo(String)");
        // The value comes straight from SLMProperties for the chosen key; nothing is checked or
        // defaulted here, so a missing property yields whatever SLMProperties returns for it.
        return SLMProperties.getStringValue(mKey);
    }
        /**
     * getMixedModeWarning method to get the warning message for mixed mode.
     * @param HttpServletRequest
     * @return String
     */
    public static String getMixedModeWarning(HttpServletRequest httpRequest) throws IOException
    {
        LOG.debug("IN - getMixedModeWarning(HttpServletRequest)");
        String mixedModeWarnMessage = null;
        String contextPath = httpRequest.getContextPath();
        LOG.info("ContextPath -" + contextPath);

        Product product = new Product();
        String deploymentId = product.getDeploymentID();
        LOG.info("DeploymentID -" + deploymentId);

        // The warning applies only to the admin application (context path containing "ccmadmin")
        // or to the platform application on a callmanager deployment. Any other path skips the
        // database and returns null.
        if ( (contextPath.contains("cmplatform") && deploymentId.equals("callmanager"))
            || contextPath.contains("ccmadmin"))
        {
            Locale locale = httpRequest.getLocale();
            ResultSet rs = null;
            String query = null;
            // Both flags default to "not mixed mode" and "not allowed", so a missing processconfig
            // row leaves the mode at 0 and no warning is produced.
            int clusterSecurityMode = 0;
            boolean isExportControlledAllowed = false;

            try (CCMConnector con = new CCMConnector();
                 Statement stmt = con.createStatement();)
            {
                query = "SELECT paramvalue FROM processconfig WHERE paramname = 'ClusterSecurityMode'";
                LOG.debug("query -" + query);
                rs = stmt.executeQuery(query);
                // Only the first row is read; if the parameter row is absent, clusterSecurityMode
                // keeps its default of 0.
                if (rs.next()) 
                {
                    clusterSecurityMode = rs.getInt("paramvalue");
                }
                
                // The export-control flag is queried only when the cluster is in mixed mode (value
                // 1), because it has no effect on the result otherwise.
                if (clusterSecurityMode == 1)
                {
                    query = "SELECT exportcontrolledallow FROM slminfo";
                    LOG.debug("query -" + query);
                    rs = stmt.executeQuery(query);
                    if (rs.next()) 
                    {
                        isExportControlledAllowed = rs.getBoolean("exportcontrolledallow");
                    }
                }

                LOG.debug("clusterSecurityMode -" + clusterSecurityMode
                 + " isExportControlledAllowed -" + isExportControlledAllowed);

                // The warning is raised only for the combination of mixed mode and
                // export-controlled functionality not allowed. For example, mode 1 with
                // exportcontrolledallow false yields the message, and mode 1 with true yields
                // null.
                if (clusterSecurityMode == 1 && !isExportControlledAllowed)
                {
                    mixedModeWarnMessage = RESOURCES.getMessage(locale,
                             "licensing.smartSoftwareLicensing.mixedmode.warn");
                    LOG.info("Raise mixed mode warning message -" + mixedModeWarnMessage);
                }
            }
            catch (SQLException exp)
            {
                LOG.error("Exception raised when querying the DB.", exp);
            }
            finally
            {
                // The connector and statement are closed by the try-with-resources header; only
                // the result set, which was reassigned across two queries, is closed explicitly
                // here.
                try
                {
                    if (rs != null)
                    {
                        rs.close();
                        rs = null;
                    }
                }
                catch (Exception e)
                {
                    LOG.error("Error while closing the DB related objects.", e);
                }
            }
        }

        LOG.debug("OUT - getMixedModeWarning(HttpServletRequest)");
        // Null means "no warning", either because this request is out of scope, the cluster is not
        // in mixed mode, export-controlled use is allowed, or the query failed.
        return mixedModeWarnMessage;
    }
        
    /**
     * getLicensingWarning takes in HttpServletRequest as an argument and 
     * returns the licenseWarning string
     *
     * @param HttpServletRequest _request
     * @return licenseWarning String
     * @exception SLMException
     */
    public static String getLicensingWarning(HttpServletRequest _request) throws SLMException
    {
        LOG.debug("IN - getLicensingWarning(HttpServletRequest)");
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = null;
        String registrationStatus = null;
        String authorizationStatus = null;
        // Starts as an empty string, not null, so a status combination that matches no branch
        // below returns "" and the length check can log "No License Warning".
        String licWarning = "";
        int daysLeft = 0;
        int overageDays = 0;
        Object [] args = null;
        
        //get locale from request
        Locale myLocale = _request.getLocale();
        
        try {
            con = new CCMConnector();
            
            // Joins slminfo to the two status type tables so that the registration and
            // authorization states come back as monikers. These monikers are later compared
            // against the product_* strings held in SLMProperties.
            sql = " SELECT tcrs.moniker, tcas.moniker, daysleft FROM slminfo, typecssmregstatus tcrs, typecssmauthstatus tcas WHERE tkcssmregstatus = tcrs.enum AND tkcssmauthstatus = tcas.enum";
            LOG.debug("sql -"+sql);
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();
            if (rs != null)
            {
                // isBeforeFirst is false when the result set has no rows, so an empty slminfo is
                // only logged, and the statuses stay null.
                if (!rs.isBeforeFirst())
                {
                    LOG.error("NO RECORDS FOUND");
                }
                else
                {
                    if (rs.next())
                    {
                        registrationStatus = rs.getString(1);
                        authorizationStatus = rs.getString(2);
                        daysLeft = rs.getInt("daysleft");
                    }
                }
            }
            
            // Reads the overage-day count from slmserver. Only the first row is used, and the
            // count stays 0 when the table is empty, which selects the "no provision" variants of
            // the overage messages below.
            sql = "SELECT * FROM slmserver";
            LOG.debug("sql -"+sql);
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();
            if (rs != null)
            {
                if (!rs.isBeforeFirst())
                {
                    LOG.error("NO RECORDS FOUND");
                }
                else
                {
                    // The connection and first statement stay open here; the earlier statement and
                    // result set variables are overwritten, and only the last ones are closed in
                    // the finally block.
                    if (rs.next())
                    {
                        overageDays = rs.getInt("overagedays");
                    }
                }
            }
        }
        catch (Exception e) {
            LOG.error("Error getting license warning", e);
        }
        finally {
            try
            {
                if (rs != null)
                {
                    rs.close();
                    rs = null;
                }
                if (pstmt != null)
                {
                    pstmt.close();
                    pstmt = null;
                }
                if (con != null)
                {
                    con.close();
                    con = null;
                }
            }
            catch (Exception e)
            {
                LOG.error("Error while closing the DB related objects.", e);
            }
        }
        // The branches are tried in order, and each pairs a registration status with an
        // authorization status or a day count. The first branch that matches picks the message key
        // and its arguments. For example, an unregistered product with daysLeft 30 gets the
        // "unregistered" message with arguments {30, CSSM URL}.
        if ((registrationStatus.equals(SLMProperties.getStringValue("product_unregistered")) && daysLeft>0))
        {
            args = new Object[2];
            // For the unregistered and evaluation messages, argument 0 is the day count and
            // argument 1 is the CSSM URL, which getCSSMInfo resolves against the Alpha marker
            // file.
            args[0] = daysLeft;   
            args[1] = getCSSMInfo("cssmURL");
            licWarning = RESOURCES.getMessage(myLocale, "licensingreport.smartSoftwareLicensing.warn.unregistered", args );
        }
        else if ((registrationStatus.equals(SLMProperties.getStringValue("product_unregistered")) && daysLeft==0))
        { 
            args = new Object[1];
            args[0] = getCSSMInfo("cssmURL");
            licWarning = RESOURCES.getMessage(myLocale, "licensingreport.smartSoftwareLicensing.warn.evalexpired", args );
        }
        else if ((registrationStatus.equals(SLMProperties.getStringValue("product_registration_expired")) && authorizationStatus.equals(SLMProperties.getStringValue("product_authorization_evaluation"))))
        {
            // A registration-expired product still in evaluation reuses the unregistered message,
            // so the user sees the remaining evaluation days together with the CSSM URL.
            args = new Object[2];
            args[0] = daysLeft;
            args[1] = getCSSMInfo("cssmURL");
            licWarning = RESOURCES.getMessage(myLocale, "licensingreport.smartSoftwareLicensing.warn.unregistered", args );
        }
        else if ((registrationStatus.equals(SLMProperties.getStringValue("product_registration_expired")) && authorizationStatus.equals(SLMProperties.getStringValue("product_authorization_evaluation_expired"))))
        {
            args = new Object[1];
            args[0] = getCSSMInfo("cssmURL");
            licWarning = RESOURCES.getMessage(myLocale, "licensingreport.smartSoftwareLicensing.warn.evalexpired", args ); 
        }
        else if ((registrationStatus.equals(SLMProperties.getStringValue("product_registered")) && authorizationStatus.equals(SLMProperties.getStringValue("product_authorization_expired")) && overageDays>0))
        {
            // The argument order is reversed for the overage messages: argument 0 is the CSSM URL
            // and argument 1 is overageDays, which must match the placeholders in the
            // "authexpired.overage" and "overage" bundle entries.
            args = new Object[2];
            args[0] = getCSSMInfo("cssmURL");
            args[1] = overageDays;
            licWarning = RESOURCES.getMessage(myLocale, "licensingreport.smartSoftwareLicensing.warn.authexpired.overage", args ); 
        }
        else if ((registrationStatus.equals(SLMProperties.getStringValue("product_registered")) && authorizationStatus.equals(SLMProperties.getStringValue("product_authorization_expired")) && overageDays==0))
        {
            args = new Object[1];
            args[0] = getCSSMInfo("cssmURL");
            licWarning = RESOURCES.getMessage(myLocale, "licensingreport.smartSoftwareLicensing.warn.authexpired.noprovision", args ); 
        }
        else if ((registrationStatus.equals(SLMProperties.getStringValue("product_registered")) && authorizationStatus.equals(SLMProperties.getStringValue("product_authorization_outofcompliance")) && overageDays>0))
        {
            args = new Object[2];
            args[0] = getCSSMInfo("cssmURL");
            args[1] = overageDays;
            licWarning = RESOURCES.getMessage(myLocale, "licensingreport.smartSoftwareLicensing.warn.overage", args ); 
        }
        else if ((registrationStatus.equals(SLMProperties.getStringValue("product_registered")) && authorizationStatus.equals(SLMProperties.getStringValue("product_authorization_outofcompliance")) && overageDays==0))
        {
            args = new Object[1];
            args[0] = getCSSMInfo("cssmURL");
            licWarning = RESOURCES.getMessage(myLocale, "licensingreport.smartSoftwareLicensing.warn.noprovision", args ); 
        }
        
        // An empty result means that no status combination matched, for example a registered
        // product with a current authorization.
        if (licWarning.length() == 0)
            LOG.info("No License Warning ");
        else
            LOG.info("License Warning -"+licWarning);
        
        LOG.debug("OUT - getLicensingWarning(HttpServletRequest)");
        return licWarning;
    }

    /**  
     * getElmInfo method to return the String that informs the user of the ELM settings or lack thereof.
     */
    public static String getElmInfo() throws Exception
    {
        // Passes null, so when nothing is cached the default ELM message is looked up with a null
        // locale.
        String elmInfoLocal = getElmInfo(null);
        return elmInfoLocal;
    }
    
    public static String getElmInfo(HttpServletRequest _request) throws Exception
    {
        //use the cached value if set
        if (elmInfo!=null)
        { 
            // A cached value, from populateLicenseTypeBeans or setElmInfo, wins over the localized
            // default, so later requests see that text in whatever form it was stored.
            return elmInfo;
        }

        //no ELM reference; return the default message
        Locale myLocale = null;
        // The request is optional; without it the locale stays null and the bundle picks its own
        // default.
        if (_request != null)
        {
            myLocale = _request.getLocale();
        }
        // This default text is the same message populateLicenseTypeBeans stores when the database
        // reports no ELM.
        return RESOURCES.getMessage(myLocale, "licensingdist.section.elmInfo");
    }    
        
    /**
     * setElmInfo method that is used to provide a text representation of the ELM reference.
     */
    public static void setElmInfo(String elm) throws Exception
    {
        // Replaces the shared cache for every later getElmInfo caller; passing null makes
        // getElmInfo fall back to the localized default again.
        elmInfo = elm;
    }
        
    
    /**
     * MethodFunction to populate the license types into licensetype beans from the DB records in LicenseTotals
     * and slmstatus table
     *
     * @param String key
     * @return ArrayList licTypeBeans
     * @exception Exception
     */
    public static ArrayList populateLicenseTypeBeans(String key) throws Exception
    {
        // The null request means that all messages placed in the beans are looked up with a null
        // locale.
        ArrayList licTypeBeans = populateLicenseTypeBeans(null,key);
        return licTypeBeans;
    }

    /**
     * MethodFunction to populate the license types into licensetype beans from the DB records in LicenseTotals
     * and slmstatus table
     *
     * @param HttpServletRequest _request
     * @param String key
     * @return ArrayList licTypeBeans
     * @exception Exception
     */
    public static ArrayList populateLicenseTypeBeans(HttpServletRequest _request,String key) throws Exception
    {
        ArrayList licTypeBeans = new ArrayList();
        CCMConnector con = null;
        ResultSet licenseTotalsRS = null ;
        ResultSet licenseStatusRS = null;
        PreparedStatement pstmt = null;
        Statement stmt = null;
        String elm3NoSync = "";
        SapResponse response = null;

        //get locale from request
        Locale myLocale = null;
        if (_request != null)
        {
            myLocale = _request.getLocale();
        }
        
        // The stored procedure recomputes license resource utilization; it runs only when the
        // caller asks for a refresh, before the totals are read.
        String update_sql="execute procedure UCL_GetLicenseResourceUtilization()";
        // LicenseTotals returns named rows: special names such as Timestamp, TotalUsers,
        // TotalDevices, ElmLastContact and Elm, plus one row per license tier carrying value,
        // UserValue and DeviceValue columns.
        String type_sql="EXECUTE FUNCTION LicenseTotals()";
        // Pairs each feature name with its enforcement-mode moniker, ordered by feature enum; the
        // license-row loop below scans this cursor to find a tier's status.
        String licstatus_sql = "SELECT tsf.name, tcem.moniker FROM typeslmfeature tsf , slmstatus ss, typecssmenforcemode tcem " +
                "WHERE tsf.enum=ss.tkslmfeature " +
                "AND tcem.enum = ss.tkcssmenforcemode ORDER BY tsf.enum";
        try{
            String updateDB = "";
            String name = "";
            String licenseName = "";
            // Only the exact string "true" triggers the refresh; null or any other value reads the
            // totals as they stand.
            updateDB = key;
            con = new CCMConnector();
            /*
             * If key is true, refresh the utilization data and,
             * on the master node, the entitlement status
             */
            if(updateDB != null && updateDB.equals("true")){
                // The utilization procedure runs on every node that asks for a refresh, while the
                // entitlement calls below run only on the cluster master.
                LOG.info("running procedure UCL_GetLicenseResourceUtilization()");
                pstmt = con.prepareStatement(update_sql);
                pstmt.executeUpdate();

                // The entitlement request is sent before the slmstatus update, and the slmstatus
                // table read further down reflects the result of that update.
                if(new Cluster().isNodeMaster())
                {
                	/* Send an entitlement request, then update the slmstatus table */
                	LOG.info("Sending Entitlement request..");
                	response = SapRpcClient.getInstance().requestEntitlement();
                	LOG.debug("Response after Entitlement request- "+response);

                    // Failures of either RPC are only logged; the method goes on to read the
                    // current tables, so the page still renders possibly stale statuses.
                    if (response == null || response.getmSlmStatusCode() != SLMStatusCode.Success)
                    {
                        LOG.error("Request Entitlement operation was not successful");
                    }

                	LOG.info("Updating slmstatus DB..");
                	response = SapRpcClient.getInstance().updateSlmStatus();
                	LOG.debug("Response after updating slmstatus DB- "+response);

                    if (response == null || response.getmSlmStatusCode() != SLMStatusCode.Success)
                    {
                        LOG.error("Updating slmstatus DB was not successful");
                    }
                }
            }

            // Both result sets are opened before the loop, because tier rows read from the status
            // cursor while the totals cursor is still being walked.
            stmt = con.createStatement();
            licenseTotalsRS = stmt.executeQuery(type_sql);
            licenseStatusRS = con.executeQuery(licstatus_sql);

            // Each totals row becomes exactly one LicenseTypeBean, and the row name decides which
            // bean fields are filled. Rows with an unrecognized name fall into the tier branch at
            // the end.
            while (licenseTotalsRS.next()) {
                // The name is trimmed before every comparison below, so padded database values
                // still match.
                name = licenseTotalsRS.getString("name").trim();
                if (name.equals("Timestamp")) {
                    LicenseTypeBean lsBean = new LicenseTypeBean();
                    lsBean.setPkid(licenseTotalsRS.getString("pkid"));
                    lsBean.setLicenseType(name);
                    lsBean.setTimeStamp(licenseTotalsRS.getString("value"));
                    licTypeBeans.add(lsBean);
                } else if(name.equals("TotalUsers")) {
                    LicenseTypeBean lsBean = new LicenseTypeBean();
                    lsBean.setPkid(licenseTotalsRS.getString("pkid"));
                    lsBean.setLicenseType(name);
                    lsBean.setTotalUsers(String.valueOf(licenseTotalsRS.getInt("value")));
                    licTypeBeans.add(lsBean);
                } else if(name.equals("TotalDevices")) {
                    LicenseTypeBean lsBean = new LicenseTypeBean();
                    lsBean.setPkid(licenseTotalsRS.getString("pkid"));
                    lsBean.setLicenseType(name);
                    lsBean.setTotalDevices(String.valueOf(licenseTotalsRS.getInt("value")));
                    licTypeBeans.add(lsBean);
                } else if(name.equals("ElmLastContact")) {
                    LOG.info("LicensingUtilites::ElmLastContact");
                    LicenseTypeBean lsBean = new LicenseTypeBean();
                    int lastContact =licenseTotalsRS.getInt("value");
                    if (lastContact!=0) {
                        LOG.info("LicensingUtilites::lastContact");
                        LOG.info(lastContact);
                        // The value is in seconds; multiplying by the long 1000L keeps the product
                        // from overflowing int. For example, 1,500,000,000 seconds becomes
                        // 1,500,000,000,000 milliseconds for the Date.
                        Date time = new Date(lastContact*1000L);
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        lsBean.setElmLastContact(fmt.format(time));
                        LOG.info(time.toString());
                    } else {
                        // A zero timestamp means that no synchronization has taken place;
                        // elm3NoSync starts empty, so the bean gets just the localized "no sync"
                        // message.
                        elm3NoSync = elm3NoSync + RESOURCES.getMessage(myLocale, "licensingdist.section.elm3nosync");
                        lsBean.setElmLastContact(elm3NoSync);
                        LOG.info("No Synchronization has occurred");
                    }
                    lsBean.setPkid(licenseTotalsRS.getString("pkid"));
                    lsBean.setLicenseType(name);
                    licTypeBeans.add(lsBean);
                }  else if(name.equals("Elm")) {
                    LOG.info("LicensingUtilites::Elm");
                    LicenseTypeBean lsBean = new LicenseTypeBean();
                    String elm = licenseTotalsRS.getString("value");
                    // A null or "0" value means that no ELM is configured. The localized default
                    // is stored both on the bean and in the shared cache, otherwise the trimmed
                    // ELM reference is cached, so getElmInfo afterwards returns whichever text
                    // this row produced.
                    if (elm==null || elm.trim().equals("0")) {
                        LOG.info("No ELM");
                        elmInfo = RESOURCES.getMessage(myLocale, "licensingdist.section.elmInfo");
                        lsBean.setElm(elmInfo);
                        setElmInfo(elmInfo);
                    } else {
                        LOG.info(elm);
                        lsBean.setElm(elm.trim());
                        setElmInfo(elm.trim());
                    }
                    lsBean.setPkid(licenseTotalsRS.getString("pkid"));
                    lsBean.setLicenseType(name);
                    licTypeBeans.add(lsBean);
                } else {
                    // Tier rows: the database name maps to a display label, the status cursor
                    // supplies an authorization status, and the three count columns fill the usage
                    // fields.
                    LicenseTypeBean lsBean = new LicenseTypeBean();
                    String licenseNameProp = "";
                    lsBean.setPkid(licenseTotalsRS.getString("pkid"));
                    licenseName = licenseTotalsRS.getString("name").trim();
                    LOG.info("LicensingUtilites::Others");
                    LOG.info(licenseName);
                    //map the license name from the DB to its display text
                    if (licenseName.equalsIgnoreCase("Essential")) {
                        // The checks run in order: exact matches for Essential and Basic, then a
                        // substring match for Enhanced (with Plus selecting the Enhanced Plus
                        // label), then Standard, then TelePresence Room. A name that matches none
                        // leaves licenseNameProp empty.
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
                    }

                    LOG.info("Retrieving the status for " + licenseName);
                    // The status cursor is never rewound, so the search resumes after the previous
                    // tier's match. A status is found only if its row comes later in the
                    // feature-enum order than the last one matched, and otherwise the bean keeps
                    // no status.
                    if (licenseStatusRS != null) {
                        while ( licenseStatusRS.next() )
                        {
                            // The raw database name, not the display label, is compared with the
                            // feature name, and the comparison is case-sensitive.
                            if (licenseStatusRS.getString(1).equals(licenseName))
                            {
                                lsBean.setLicenseStatus(licenseStatusRS.getString(2));
                                LOG.info("Authorization status for " + licenseStatusRS.getString(1) + " is " + licenseStatusRS.getString(2));
                                break;
                            }
                        }
                    }

                    lsBean.setLicenseType(licenseNameProp);
                    // value is the total usage for the tier, while UserValue and DeviceValue split
                    // it by users and devices; each is stored as a string for the JSP.
                    lsBean.setCurrent_usage_total(String.valueOf(licenseTotalsRS.getInt("value")));
                    lsBean.setLicenseUsers(String.valueOf(licenseTotalsRS.getInt("UserValue")));
                    lsBean.setLicenseDevices(String.valueOf(licenseTotalsRS.getInt("DeviceValue")));
                    licTypeBeans.add(lsBean);
                }
            }

            LOG.info("Number of records in licTypeBeans:"+licTypeBeans.size());
        
            // The totals set is closed and nulled here so the finally block does not close it a
            // second time on the normal path.
            if (licenseTotalsRS != null)
            {
                    licenseTotalsRS.close();
                    licenseTotalsRS = null;
            }
        }
        catch (Exception e)
        {
                LOG.error(e);
                // The exception is rethrown after logging, so callers see database and RPC errors,
                // and the finally block still closes every resource.
                throw(e);
        }
        finally
        {
            try
            {

                if(licenseTotalsRS != null) {
                    licenseTotalsRS.close();
                }

                if(licenseStatusRS != null) {
                    licenseStatusRS.close();
                }
                if(stmt != null){
                    stmt.close();
                }
                if(pstmt != null) {
                    pstmt.close();
                }

                if(con!= null) {
                    con.close();
                }
            }
            catch (Exception e){
                LOG.error("Exception while closing DB connection", e);
            }
        }
        // Beans come back in LicenseTotals row order; the ArrayList is raw, so callers cast each
        // element to LicenseTypeBean.
        return licTypeBeans;
    }

    /**
     * MethodFunction to populate the end user details into licenseuserbeans
     * @param String key
     * @return ArrayList licUserBeans
     * @exception Exception
     */

    public static ArrayList populateLicenseUserBeans(String key) throws Exception
    {
            // Delegates with a null request, so the tier labels are resolved with a null locale.
            ArrayList licUserBeans = populateLicenseUserBeans(null,key);
            return licUserBeans;
    }

    /**
     * MethodFunction to populate the end user details into licenseuserbeans
     * @param HttpServletRequest _request
     * @param String key
     * @return ArrayList licUserBeans
     * @exception Exception
     */

    public static ArrayList populateLicenseUserBeans(HttpServletRequest _request,String key) throws Exception
    {
        // The result holds one LicenseUserBean per licensed device of the user, followed by a
        // final bean that carries only the user's id.
        ArrayList licUserBeans = new ArrayList();
        LicenseUserBean lsBean;
        CCMConnector con = null;
        //get locale from request
        Locale myLocale = null;
        if (_request != null)
        {
            myLocale = _request.getLocale();
        }
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        PreparedStatement pst = null;
        String tier = null;

        String pkid = key;
        try{
            // The UNION collects devices owned by the end user and devices tied to the user as
            // mobility owner, both bound to the same pkid. Only class 1 devices whose product maps
            // to a licensed resource other than 7 are included; UNION also removes duplicate rows.
            String sql="Select D.name name, D.description desc, TP.name type, TLR.name tier From device D, typeproduct TP, typelicensedresourceproductmap TLRPM, typelicensedresource TLR "+
                       "Where D.tkproduct=TP.enum and D.tkclass = 1 and TP.enum = TLRPM.tkproduct and TLRPM.tklicensedresource=TLR.enum  AND (TLRPM.tklicensedresource != 7) and D.fkenduser= ? "+
                       "UNION Select D.name name, D.description desc, TP.name type, TLR.name tier From device D, typeproduct TP, typelicensedresourceproductmap TLRPM, typelicensedresource TLR "+
                              "Where D.tkproduct=TP.enum and D.tkclass = 1 and TP.enum = TLRPM.tkproduct and TLRPM.tklicensedresource=TLR.enum and  (TLRPM.tklicensedresource != 7) and D.fkenduser_Mobility= ?";
            String sql_user="Select userid from enduser where pkid=?";
            con= new CCMConnector();
            pstmt = con.prepareStatement(sql_user);
            pstmt.setString(1,pkid);
            rs = pstmt.executeQuery(sql_user);
            rs.next();
            // The user id is read from the first row; the key is expected to be an existing
            // enduser pkid.
            String enduser = rs.getString("userid") ;
            // The same pkid is bound to both placeholders, one for each half of the UNION.
            pst = con.prepareStatement(sql);
            pst.setString(1,pkid);
            pst.setString(2,pkid);
            rs = pst.executeQuery();
            while (rs.next()) {
                lsBean = new LicenseUserBean();
                lsBean.setDeviceName(rs.getString("name"));
                LOG.info(rs.getString("name"));
                lsBean.setDeviceDesc(rs.getString("desc"));
                LOG.info(rs.getString("desc"));
                lsBean.setDeviceType(rs.getString("type"));
                LOG.info(rs.getString("type"));
                tier = rs.getString("tier");
                // The internal tier name maps to the display labels used on the distribution page:
                // tin is Essential, copper is Basic, bronze is Enhanced and silver is Standard,
                // with telepresence and adjunct mapped to their own labels. Any other tier leaves
                // the bean's tier unset.
                if(tier.toLowerCase().equals("tin")) {
                    lsBean.setLicenseTier(RESOURCES.getMessage(myLocale,"licensingdist.section.essential"));
                } else if(tier.toLowerCase().equals("copper")) {
                    lsBean.setLicenseTier(RESOURCES.getMessage(myLocale,"licensingdist.section.basic"));
                } else if(tier.toLowerCase().equals("bronze")) {
                    lsBean.setLicenseTier(RESOURCES.getMessage(myLocale,"licensingdist.section.enhanced"));
                } else if(tier.toLowerCase().equals("silver")) {
                    lsBean.setLicenseTier(RESOURCES.getMessage(myLocale,"licensingdist.section.standard"));
                }  else if(tier.toLowerCase().equals("telepresence")) {
                    lsBean.setLicenseTier(RESOURCES.getMessage(myLocale,"licensingdist.section.telepresence"));
                }  else if(tier.toLowerCase().equals("adjunct")) {
                    lsBean.setLicenseTier(RESOURCES.getMessage(myLocale,"licensingdist.section.adjunct"));
                }  
                LOG.info(rs.getString("tier"));                    
                licUserBeans.add (lsBean) ;
            }
            // The user bean is appended after all device beans, so callers can take the last
            // element for the user name.
            lsBean = new LicenseUserBean();
            lsBean.setUserName(enduser);
            licUserBeans.add(lsBean);
            LOG.info("Number of records in licUserBeans:"+licUserBeans.size());

            if (rs != null)
            {
                    rs.close();
                    pstmt.close();
                    pst.close();                    
                    rs = null;
            }
        }		
        catch (Exception e)
        {
                LOG.error(e);
                throw(e);
        }
        finally
        {
            // Cleanup runs on both success and failure; on success rs is already null, so only the
            // connection and statements are closed here.
            if(rs != null) {
                   rs.close();
            }
            if(con!= null) {
            con.close();
            }
            if(pstmt!= null) {
            pstmt.close();
            }
            if(pst != null) {
                pst.close();
            }
        }
        return licUserBeans;
    }
        
    /**
     * MethodFunction to populate the LicenseServerBeans from the DB records in licenseServer
     * licensedistributionused and licenseinfo table
     *
     * @return ArrayList licServerBeans
     * @exception Exception
     */
    public static ArrayList populateLicenseServerBeans() throws Exception
    {
        // Delegates with a null request, so license-type labels use a null locale.
        ArrayList licServerBeans = populateLicenseServerBeans(null);
        return licServerBeans;
    }

    /**
     * MethodFunction to populate the LicenseServerBeans from the DB records in licenseServer
     * licensedistributionused and licenseinfo table
     *
     * @param HttpServletRequest _request
     * @return ArrayList licServerBeans
     * @exception Exception
     */
    public static ArrayList populateLicenseServerBeans(HttpServletRequest _request) throws Exception
    {
        ArrayList licServerBeans = new ArrayList();
        CCMConnector con = null;
        LicenseServerBean lsBean;
        int tklicensefeature;
        String licensedisusedSql;
        String licenseinfoSql;
        //get locale from request
        Locale myLocale = null;

        try{
            con = new CCMConnector();
            Statement stmt = con.createStatement();
            PreparedStatement pstmt = null;
            ResultSet rs = null;

            /* get each LicenseServer entry whose priority is 1 */
            String sql = "SELECT * FROM licenseserver WHERE priority = 1";
            LOG.debug(sql);
            // One bean per priority-1 license server, keyed by pkid; the later loops fill each
            // bean in place by that pkid.
            rs = stmt.executeQuery(sql);
            while(rs.next()) {
                lsBean = new LicenseServerBean();
                lsBean.setPkid(rs.getString("pkid"));
                lsBean.setServerName(rs.getString("name"));
                licServerBeans.add (lsBean);
            }
            if (rs != null)
            {
                    rs.close();
                    rs = null;
            }

            String licserverSql = "SELECT description from licenseserver";
            LOG.info(licserverSql);
            
            /* get the licensing units for each license server */
            for(int i = 0; i<licServerBeans.size(); i++) {
                // The first pass records used units for feature 1 (CCM node) and used and pending
                // units for feature 2 (phones) from licensedistributionused. Feature 3 rows are
                // accepted but add nothing in this pass.
                lsBean = (LicenseServerBean) licServerBeans.get(i);
                licensedisusedSql = "SELECT tklicensefeature, distributedlicenseunits, " +
                                    "usedlicenseunits, pendinglicenseunits " +
                                    "FROM licensedistributionused WHERE fklicenseserver = ?";
                pstmt = con.prepareStatement(licensedisusedSql);
                pstmt.setString(1,lsBean.getPkid());
                LOG.debug(licensedisusedSql);
                rs = pstmt.executeQuery();

                // When a server has several rows for the same feature, the last row read
                // overwrites the earlier ones.
                while(rs.next()) {
                    tklicensefeature = rs.getInt("tklicensefeature");

                    switch(tklicensefeature) {
                        case 1:
                            lsBean.setCcmnode_licenseunits_used(String.valueOf(rs.getInt("usedlicenseunits")));
                            break;
                        case 2:
                            lsBean.setPhone_licenseunits_used(String.valueOf(rs.getInt("usedlicenseunits")));
                            lsBean.setPhone_licenseunits_pending(String.valueOf(rs.getInt("pendinglicenseunits")));
                            break;
                        case 3:
                            break;
                        default:
                            LOG.error("Unknown tklicensefeature");
                            break;
                    }
                }
            }

            if (rs != null)
            {
                    rs.close();
                    rs = null;
            }

            //get locale from request
            if (_request != null)
            {
                myLocale = _request.getLocale();
            }
            /* get the license types and license information for each license server */
            for(int i = 0; i<licServerBeans.size(); i++) {
                lsBean = (LicenseServerBean) licServerBeans.get(i);

                // Every feature starts with the "missing" label, so a feature with no licenseinfo
                // row for this server keeps that label on the page.
                String licensetype = RESOURCES.getMessage(myLocale, "licensingdist.lictypeMissing");
                lsBean.setCcmnode_licensetype(licensetype);                
                lsBean.setPhone_licensetype(licensetype);
                lsBean.setVersion_licensetype(licensetype);

                licenseinfoSql = "SELECT tklicensefeature, licenseunits, overdraftunits, version, " +
                                 "isdemo, isvalid FROM licenseinfo " +
                                 "WHERE fklicenseserver = ?";

                pstmt = con.prepareStatement(licenseinfoSql);
                pstmt.setString(1,lsBean.getPkid());
                LOG.debug(licenseinfoSql);
                rs = pstmt.executeQuery();

                // Each licenseinfo row gets a label: demo takes precedence over invalid, and a
                // valid non-demo row counts as uploaded.
                while(rs.next()) {
                    boolean isvalid;
                    boolean isdemo;
                    tklicensefeature = rs.getInt("tklicensefeature");
                    isdemo = rs.getBoolean("isdemo");
                    isvalid = rs.getBoolean("isvalid");

                    if(isdemo) {
                        licensetype = RESOURCES.getMessage(myLocale, "licensingdist.lictypeDemo");
                    } else if(!isvalid) {
                        licensetype = RESOURCES.getMessage(myLocale, "licensingdist.lictypeInvalid");
                    } else {
                        licensetype = RESOURCES.getMessage(myLocale, "licensingdist.lictypeUploaded");
                    }
                    

                    // Features 1 and 2 add the row's licenseunits to the total already on the
                    // bean, so several license files accumulate. For example, two rows of 100 and
                    // 50 phone units give a phone total of 150, and the label comes from the last
                    // row read.
                    switch(tklicensefeature) {
                        case 1:
                            // Parses the bean's current total as an int before adding, so the
                            // getter has to return a numeric string on the first row.
                            int ccmnode_licenseunits_total = Integer.parseInt(lsBean.getCcmnode_licenseunits_total());
                            lsBean.setCcmnode_licenseunits_total(String.valueOf(rs.getInt("licenseunits") + ccmnode_licenseunits_total));
                            lsBean.setCcmnode_licensetype(licensetype);
                            break;
                        case 2:
                            int phone_licenseunits_total = Integer.parseInt(lsBean.getPhone_licenseunits_total());
                            lsBean.setPhone_licenseunits_total(String.valueOf(rs.getInt("licenseunits") + phone_licenseunits_total));
                            lsBean.setPhone_licensetype(licensetype);
                            break;
                        case 3:
                            // For feature 3 the version string and its label come from the last
                            // row read for the server.
                            lsBean.setVersion(rs.getString("version"));
                            lsBean.setVersion_licensetype(licensetype);
                            break;
                        default:
                            LOG.error("Unknown tklicensefeature");
                            break;
                    }
                }

            }

            if (rs != null)
            {
                    rs.close();
                    rs = null;
            }

        }
        catch (Exception e)
        {
            LOG.error(e);
            throw(e);
        }
        finally
        {
            if(con!=null) {
              con.close();
            }
        }
        return licServerBeans;
    }


    /**
     * Get the license unit definition, total number of
     * Used Licensed Units, and total number of CCM Node Used Licenses
     *
     * @param tklicensefeature String
     * @param form LicensingCalculatorForm
     * @return ArrayList licenseUnitBeans
     * @exception Exception
     */
    public static ArrayList populateLicenseUnitBeans(String tklicensefeature,
            LicensingCalculatorForm form) throws Exception
    {
        // Fills one bean per license unit of the requested feature, plus an extra adjunct bean
        // when a unit has adjunct units. It then counts the devices or users behind each unit,
        // multiplies by units per item and writes the running totals to the form.
        ArrayList licenseUnitBeans = new ArrayList();
        LicenseUnitBean licUnitBean = null;
        CCMConnector con = null;
    	int totalUsedLicenseUnitCountCalc = 0;
        int totalPendingLicenseUnitCountCalc = 0;
        int i = 0;
        int otherPhoneIndex = 0;
        // The base count for the "other phone" unit is class 1 devices with tkdeviceprofile 0
        // whose product shows in the dropdown. Each named product handled below appends an
        // exclusion to it, so other phones counts only devices not already counted under their own
        // unit.
        StringBuffer otherPhoneSql = new StringBuffer();
        boolean ccmNode = false;
        ArrayList noShowProducts = new ArrayList();
        
        otherPhoneSql.append("SELECT count(*) AS count FROM device")
                     .append(" INNER JOIN typeproduct ON device.tkproduct = typeproduct.enum")
                     .append(" WHERE tkdeviceprofile = ").append(0L)
                     .append(" AND tkclass = ").append(1L).append(" AND typeproduct.showindropdown = 't' ");

        try{
            con = new CCMConnector();
            ResultSet rs = null;

            //create ArrayList of products that don't show in drop down
            StringBuilder typeProductSql = new StringBuilder("SELECT moniker FROM typeproduct WHERE showindropdown='f' AND enum NOT IN ")
                                           .append("(SELECT tkproduct FROM productsupportsfeature WHERE tksupportsfeature = ")
                                           .append(20L).append(")");
            // Products hidden from the dropdown that lack feature 20 are collected so that their
            // license units can be skipped.
            rs = con.executeQuery(typeProductSql.toString());
            while (rs.next())
            { 
                noShowProducts.add(rs.getString("moniker"));
            }
            if (rs != null)
            {
                rs.close();
            }

            String sql = "SELECT TLU.enum, TLU.name, TLU.moniker, TLU.tklicensefeature, " +
                         "TLF.name AS tklicensefeature_name, " +
                         "TLU.units, TLU.adjunctunits FROM typelicenseunit AS TLU " +
                         "INNER JOIN typelicensefeature AS TLF ON TLF.enum = TLU.tklicensefeature " +
                         "WHERE tklicensefeature = ? ORDER BY TLU.name";
            LOG.debug(sql);
            PreparedStatement unitStmt = con.prepareStatement(sql);
            unitStmt.setString(1, tklicensefeature);
            rs = unitStmt.executeQuery();
            while(rs.next()) {
                // substring(9) strips the nine-character "LIC_UNIT_" prefix that license-unit
                // monikers put before the product moniker, the same prefix isPhoneInsertPossible
                // builds in SQL, leaving the bare product moniker for the lookup.
                if(noShowProducts.contains(rs.getString("moniker").substring(9)))
                {
                   continue; 
                }
                licUnitBean = new LicenseUnitBean();
                licUnitBean.setEnum(String.valueOf(rs.getInt("enum")));
                licUnitBean.setName(rs.getString("name"));
                licUnitBean.setMoniker(rs.getString("moniker"));
                licUnitBean.setTklicensefeature(String.valueOf(rs.getInt("tklicensefeature")));
                licUnitBean.setTklicensefeature_name(rs.getString("tklicensefeature_name"));
                licUnitBean.setUnits(String.valueOf(rs.getInt("units")));
                licUnitBean.setAdjunctunits(String.valueOf(rs.getInt("adjunctunits")));
                licenseUnitBeans.add(licUnitBean);
                // A unit with adjunct units produces a second bean with " (Adjunct)" added to the
                // name, the adjunct units as its units and the adjunct flag set. The later passes
                // count adjunct devices (those with a primary phone) separately for it.
                if (rs.getInt("adjunctunits") > 0)
                {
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

            if (rs != null)
            {
                rs.close();
                rs = null;
            }
            unitStmt.close();

            // Maps product moniker to product enum, so that the per-product device queries and the
            // other-phone exclusions can use numeric product keys.
            HashMap typeproductMap = new HashMap();
            String tpSql = "SELECT enum, moniker FROM typeproduct";
            rs = con.executeQuery(tpSql);
            while (rs.next()) { 
                typeproductMap.put(rs.getString("moniker"),rs.getString("enum"));
            }
            
            // Every bean is processed in list order. Which count query runs is chosen by the
            // moniker suffix (CCM_NODE, CUPS, CUPC, MOBILITY_ENABLED_ENDUSERS), with any other
            // unit treated as a product unit.
            for(i = 0; i<licenseUnitBeans.size(); i++) {
                licUnitBean = (LicenseUnitBean) licenseUnitBeans.get(i);

                int units = Integer.parseInt(licUnitBean.getUnits());
                String typelicenseunitMoniker = licUnitBean.getMoniker();

                if (typelicenseunitMoniker.endsWith("CCM_NODE")) 
                {
                    ccmNode = true;
                    // Counts active service rows with tkservice 0; for example, 3 active nodes at
                    // 1 unit each gives a used total of 3.
                    String sqlCount = "SELECT count(*) AS count from processnodeservice WHERE isactive = 't' AND tkservice = 0";
                    LOG.debug(sqlCount);
                    rs = con.executeQuery(sqlCount);
                    if(rs.next()) {
                        licUnitBean.setDeviceCount(String.valueOf(rs.getInt("count")));
                        licUnitBean.setUnitsUsedDeviceTotal(String.valueOf(units * rs.getInt("count")));

                        totalUsedLicenseUnitCountCalc = totalUsedLicenseUnitCountCalc + Integer.parseInt(licUnitBean.getUnitsUsedDeviceTotal());
                    }
                    // The CCM-node total on the form is the running sum at this point; seeing a
                    // CCM node unit also suppresses the other-phone pass and the phone totals on
                    // the form.
                    form.setUsedCCMNodeLicenseTotalCalc(String.valueOf(totalUsedLicenseUnitCountCalc));
                } 
                else if (typelicenseunitMoniker.endsWith("CUPS")) 
                {
                    String sqlCount = "SELECT count(*) AS count from enduserlicense WHERE enablecups = 't'";
                    LOG.debug(sqlCount);
                    rs = con.executeQuery(sqlCount);
                    if(rs.next()) {
                        licUnitBean.setDeviceCount(String.valueOf(rs.getInt("count")));
                        licUnitBean.setUnitsUsedDeviceTotal(String.valueOf(units * rs.getInt("count")));
                        totalUsedLicenseUnitCountCalc = totalUsedLicenseUnitCountCalc + Integer.parseInt(licUnitBean.getUnitsUsedDeviceTotal());
                    }                       
                } 
                else if (typelicenseunitMoniker.endsWith("CUPC")) 
                {
                    String sqlCount = "SELECT count(*) AS count from enduserlicense WHERE enablecupc = 't'";
                    LOG.debug(sqlCount);
                    rs = con.executeQuery(sqlCount);
                    if(rs.next()) {
                        licUnitBean.setDeviceCount(String.valueOf(rs.getInt("count")));
                        licUnitBean.setUnitsUsedDeviceTotal(String.valueOf(units * rs.getInt("count")));
                        totalUsedLicenseUnitCountCalc = totalUsedLicenseUnitCountCalc + Integer.parseInt(licUnitBean.getUnitsUsedDeviceTotal());
                    }
                } 
                else if (typelicenseunitMoniker.endsWith("MOBILITY_ENABLED_ENDUSERS")) 
                {
                        // The union returns two counts: mobility-enabled users with profile 1, and
                        // their device associations of type 6. The rows are told apart by the
                        // literal tablename column.
                        String sqlCount = "SELECT 'enduser' AS tablename, count(*) AS count from enduser WHERE enablemobility = 't' AND tkuserprofile = 1 " +
                        				  "UNION ALL SELECT 'enduserdevicemap' AS tablename, count(*) AS count FROM enduserdevicemap WHERE tkuserassociation = 6 " +
                        				  "AND fkenduser IN (SELECT pkid FROM enduser WHERE enablemobility = 't' AND tkuserprofile = 1)";
                        
                        LOG.debug(sqlCount);
                        rs = con.executeQuery(sqlCount);
                        int mobileUsers = 0;
                        int effMobileUsers = 0;
                        while(rs.next()) {
                        	if ("enduser".equals(rs.getString("tablename").trim()))
                        		mobileUsers = rs.getInt("count");
                        	else
                        		effMobileUsers = rs.getInt("count");
                        }
                        // Adjunct beans count the associations, and the base bean counts the users
                        // left over. For example, 10 mobility users with 3 associations at 2 units
                        // each give the base bean 7 users and 14 units, and the adjunct bean 3 and
                        // 6.
                        if (licUnitBean.isAdjunct())
                        {
                            licUnitBean.setDeviceCount(String.valueOf(effMobileUsers));
                            licUnitBean.setUnitsUsedDeviceTotal(String.valueOf(units * effMobileUsers));
                            totalUsedLicenseUnitCountCalc = totalUsedLicenseUnitCountCalc + Integer.parseInt(licUnitBean.getUnitsUsedDeviceTotal());
                        }
                        else
                        {
                            licUnitBean.setDeviceCount(String.valueOf(mobileUsers - effMobileUsers));
                            licUnitBean.setUnitsUsedDeviceTotal(String.valueOf(units * (mobileUsers - effMobileUsers)));
                            totalUsedLicenseUnitCountCalc = totalUsedLicenseUnitCountCalc + Integer.parseInt(licUnitBean.getUnitsUsedDeviceTotal());
                        }
                } 
                else 
                {
                    /* get devices that are not other phones */
                    String productMoniker = typelicenseunitMoniker.substring(9);
                    // The OTHER_PHONE unit is not counted here; its index is remembered so that it
                    // can be counted once every other product has added its exclusion.
                    if(!("OTHER_PHONE".equalsIgnoreCase(productMoniker)))
                    {
                        if(typeproductMap.containsKey(productMoniker))
                        {
                            // Each product counted on its own is removed from the other-phone
                            // count, so no device is counted under two units.
                            otherPhoneSql.append(" AND tkproduct <> ").append(typeproductMap.get(productMoniker));
                            StringBuilder sqlCount = new StringBuilder("SELECT count(*) AS count, isactive FROM device WHERE tkproduct = ")                                         
                                           .append(typeproductMap.get(productMoniker)).append(" AND tkdeviceprofile = ").append(0L)
                                           .append(" AND ikdevice_primaryphone ");  
                            // Adjunct beans count devices that have a primary phone; base beans
                            // count devices without one.
                            if(licUnitBean.isAdjunct())
                            {
                                sqlCount.append("IS NOT NULL");
                            }
                            else
                            {
                                sqlCount.append("IS NULL");
                            }
                            // Grouping by isactive yields up to two rows: active devices add to
                            // the used total and inactive ones to the pending total. For example,
                            // 5 active and 2 inactive at 4 units give 20 used and 8 pending, with
                            // a device count of 7.
                            sqlCount.append(" GROUP BY isactive");
                            rs = con.executeQuery(sqlCount.toString());
                            int deviceCount = 0;
                            while(rs.next()) 
                            {
                               boolean isActive = rs.getBoolean("isactive");
                               if(isActive)
                               {
                                  licUnitBean.setUnitsUsedDeviceTotal(String.valueOf(units * rs.getInt("count")));
                                  totalUsedLicenseUnitCountCalc += Integer.parseInt(licUnitBean.getUnitsUsedDeviceTotal());
                               }
                               else
                               {
                                  licUnitBean.setUnitsPendingDeviceTotal(String.valueOf(units * rs.getInt("count")));
                                  totalPendingLicenseUnitCountCalc += Integer.parseInt(licUnitBean.getUnitsPendingDeviceTotal());
                               }
                               deviceCount += rs.getInt("count");
                            }
                            // The device count covers active and inactive devices together, while
                            // the used and pending unit totals stay separate.
                            licUnitBean.setDeviceCount(String.valueOf(deviceCount));
                        }
                        else
                        {
                           LOG.warn(productMoniker + " not found in product hash map or typeproduct table in db!");
                        }
                    }
                    else
                       otherPhoneIndex = i;
                }
                licenseUnitBeans.set(i, licUnitBean);

                if (rs != null)
                {
                    rs.close();
                    rs = null;
                }
            }
            
            // otherPhoneIndex stays 0 unless an OTHER_PHONE unit was seen, so for a phone feature
            // the bean at index 0 is treated as the other-phone unit in that case.
            if(!ccmNode) //use otherPhoneIndex only if ccmNode doesn't need to be considered
            {
               licUnitBean = (LicenseUnitBean) licenseUnitBeans.get(otherPhoneIndex);
               int units = Integer.parseInt(licUnitBean.getUnits());
               // Products that support feature 2 are also excluded from the other-phone count.
               otherPhoneSql.append(" AND device.tkproduct NOT IN (SELECT tkproduct FROM productsupportsfeature")
               .append(" WHERE tksupportsfeature =").append(2L).append(")");
               LOG.debug(otherPhoneSql);
               rs = con.executeQuery(otherPhoneSql.toString());

               if(rs.next()) {
                   licUnitBean.setDeviceCount(String.valueOf(rs.getInt("count")));
                   licUnitBean.setUnitsUsedDeviceTotal(String.valueOf(units * rs.getInt("count")));
                   totalUsedLicenseUnitCountCalc = totalUsedLicenseUnitCountCalc + Integer.parseInt(licUnitBean.getUnitsUsedDeviceTotal());
               }
               
               licenseUnitBeans.set(otherPhoneIndex, licUnitBean);

               // For phone features the used and pending totals go to the form only after the
               // other-phone count has been added.
               form.setUsedPhoneLicenseTotalCalc(String.valueOf(totalUsedLicenseUnitCountCalc));
               form.setPendingPhoneLicenseTotalCalc(String.valueOf(totalPendingLicenseUnitCountCalc));
            }
            
            if (rs != null)
            {
                rs.close();
                rs = null;
            }

        }
        catch (Exception e)
        {
            LOG.error(e);
            throw(e);
        }
        finally
        {
            if(con!= null){
                con.close();
            }
        }
        return licenseUnitBeans;
    }
    
    /**
     * determine if a phone can be inserted into the system based on the free phone license units
     * 
     * @param tkmodel - String
     * @return boolean
     */
    public static boolean isPhoneInsertPossible(String tkmodel)    
    {
        CCMConnector con = null;
        boolean retVal = false;
        try 
        {
            int featureUnits = 0;
            int remainingUnits = 0;
            con = new CCMConnector();
            ResultSet rs = null;
            String unitsSql = "SELECT units FROM TypeLicenseUnit WHERE moniker = 'LIC_UNIT_' || " +
            					"(SELECT moniker FROM TypeProduct WHERE tkmodel = ?)";
            // Remaining phone units are distributed minus used for feature 2; for example, 100
            // distributed and 95 used leaves 5.
            String remainingUnitsSql = "SELECT usedlicenseunits, distributedlicenseunits FROM licensedistributionused where tklicensefeature = 2";
            PreparedStatement unitsStmt = con.prepareStatement(unitsSql);
            unitsStmt.setString(1, tkmodel);
            rs = unitsStmt.executeQuery();
            // The loop keeps the last row's units. With no matching model the value stays 0, and
            // the check then passes whenever the remaining units are not negative.
            while (rs!=null && rs.next()) 
            { 
                featureUnits = rs.getInt("units");
            }
            unitsStmt.close();
            rs = con.executeQuery(remainingUnitsSql);
            while (rs!=null && rs.next())
            {
                remainingUnits = rs.getInt("distributedlicenseunits")-rs.getInt("usedlicenseunits");
            }
            // The insert is allowed when the remaining units cover the model's units: with 5
            // remaining, a 6-unit model is refused and a 5-unit model is accepted.
            if (remainingUnits < featureUnits)
            {
                return retVal;
            }
            else
            {
                retVal = true;
            }
        } 
        catch (Exception e) 
        {
            // Any failure is logged at debug level and leaves retVal false, so an error counts as
            // "insert not possible".
            LOG.debug("Exception encountered when determining if phone can be inserted based on used license units: "+e.getMessage(), e);
        }
        finally 
        {
            if (con!=null)
            {
                con.close();
            }
        }
        return retVal;
    }
}
