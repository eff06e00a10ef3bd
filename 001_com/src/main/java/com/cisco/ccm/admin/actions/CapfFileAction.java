/*
 * Streams a CSV report of phone-class devices and their security, certificate and ownership
 * details directly into the HTTP response as an attachment named Device.csv. A localized heading
 * row is written first. Then a WHERE clause is chosen: the fixed device filter alone, or that
 * filter plus the search criteria cached for this session by the phone find list, built by
 * buildWhereClause. The joined SELECT runs through FastAccessLocal, and each row becomes one
 * comma-separated line, with null text shown as empty and second-based timestamps shown as
 * MM/dd/yyyy. A failure after the writer is obtained appends a localized error line, and the
 * response is still flushed and closed.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;

import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CapfFileAction extends BaseAction {

    private static final Log LOG = LogFactory.getLog(GenericFindListAction.class);
    /**
     * Heading and error texts come from the "resource.Device" bundle; the package-private setter
     * lets another instance replace it.
     */
    private CMUIMessageResources messages = CMUIMessageResources
            .getCMUIMessageResources("resource.Device");

    /**
     * This is only the initial capacity of the line buffer, which grows as needed for longer rows.
     */
    private static final int PAGE_WIDTH = 120;
    private static final int SEARCH_KEY_SIZE = 6;
    private static final String SEPARATOR = ",";

    private static final String CONTENT_TYPE = "application/csv";
    private static final String CONTENT_HEADER_DISP = "Content-Disposition";
    private static final String PHONE_FIND_LIST_SRCH_COOKIE = "phoneFindList";
    /**
     * The disposition header gives the browser the fixed download file name Device.csv.
     */
    private static final String CONTENT_HEADER_FILE = "attached;filename=Device.csv;";
    /**
     * The LEFT OUTER JOINs keep devices that have no line, partition, security profile or owner.
     * The plain JOINs on the type tables keep only rows whose enum values match, so a device whose
     * security profile finds no match is left out. A device mapped to several lines produces one
     * row per deviceNumPlanMap entry. The column aliases are the names the loop reads values back
     * by.
     */
    private static final String SELECT_DEVICE = "SELECT device.name as devName, device.description as devDesc, routePartition.name as partition, " +
        " NumPlan.DnOrPattern as dn, TypeDeviceSecurityMode.name as devSecMode, SecurityProfile.name as secProfile, EndUser.userid as ownerid, TypeCertificateStatus.name as certStatus, " +
         " device.LSCValidUntil as certExpires , device.LSCIssuerName as certIssuer , device.LSCIssuerValidUntil as certIssuerExpires , " +
         " Device.authenticationString as authString, TypeAuthenticationMode.name as authMode " +
         " FROM Device LEFT OUTER JOIN deviceNumPlanMap ON Device.pkid = deviceNumPlanMap.fkDevice " +
         " LEFT OUTER JOIN NumPlan ON " +
         " NumPlan.pkid = deviceNumPlanMap.fkNumPlan " +
         " LEFT OUTER JOIN routePartition ON " +
         " routePartition.pkid = NumPlan.fkRoutePartition " +
         " LEFT OUTER JOIN SecurityProfile ON Device.fkSecurityProfile = SecurityProfile.pkid" +
         " LEFT OUTER JOIN EndUser ON Device.fkEndUser = EndUser.pkid" +
         " JOIN TypeDeviceSecurityMode ON " +
         " TypeDeviceSecurityMode.enum = SecurityProfile.tkDeviceSecurityMode " +
         " JOIN TypeCertificateOperation ON " +
         " TypeCertificateOperation.enum = Device.tkCertificateOperation " +
         " JOIN TypeCertificateStatus ON " +
         " TypeCertificateStatus.enum = Device.tkCertificateStatus " +
         " JOIN TypeAuthenticationMode ON " +
         " TypeAuthenticationMode.enum = SecurityProfile.tkAuthenticationMode ";

    @Override
    public String execute() throws Exception {
        HttpServletResponse response = getServletResponse();
        Locale locale = getServletRequest().getLocale();
        response.setContentType(CONTENT_TYPE);
        response.addHeader(CONTENT_HEADER_DISP, CONTENT_HEADER_FILE);
        // Both headers carry the value "cache".
        response.setHeader("Pragma", "cache");
        response.setHeader("Cache-Control", "cache");
        PrintWriter writer = response.getWriter();
        String result = "success";
        try {

            // set up the header
            StringBuffer sb = new StringBuffer(PAGE_WIDTH); // output string

            // Heading order must match the field order of each data row below: name, description,
            // partition, DN, profile, security mode, certificate status, expiry, issuer, issuer
            // expiry, owner, auth mode, auth string. The SELECT column order does not matter
            // because values are read by alias.
            sb.append(
                getMessages()
                    .getMessage(locale, "capfrpt.heading.deviceName")).append(SEPARATOR).append(
                getMessages()
                    .getMessage(locale, "capfrpt.heading.deviceDesc")).append(SEPARATOR).append(
                getMessages()
                    .getMessage(locale, "capfrpt.heading.partition")).append(SEPARATOR).append(
                getMessages().getMessage(locale, "capfrpt.heading.dn")).append(SEPARATOR).append(
                getMessages().getMessage(locale, "capfrpt.heading.securityProfile")).append(
                SEPARATOR).append(
                getMessages()
                    .getMessage(locale, "capfrpt.heading.securityMode")).append(SEPARATOR).append(
                getMessages()
                    .getMessage(locale, "capfrpt.heading.certStatus")).append(SEPARATOR).append(
                getMessages()
                    .getMessage(locale, "capfrpt.heading.certExpires")).append(SEPARATOR).append(
                getMessages()
                    .getMessage(locale, "capfrpt.heading.lscissuedby")).append(SEPARATOR).append(
                getMessages()
                    .getMessage(locale, "capfrpt.heading.lscissuedbyexpires")).append(SEPARATOR)
                .append(
                    getMessages()
                        .getMessage(locale, "capfrpt.heading.ownerUserID")).append(SEPARATOR)
                .append(getMessages().getMessage(locale, "capfrpt.heading.authMode")).append(
                    SEPARATOR).append(
                    getMessages().getMessage(locale, "capfrpt.heading.authString"));
            writer.println(sb.toString());

            // set up and execute query
            FastAccessLocal deviceList = new FastAccessLocal();
            GenericItemObj deviceObj = new GenericItemObj();
            // This default limits the report to device class 1 and excludes model 645.
            // buildWhereClause starts from the same condition, so the two strings must stay in
            // step.
            String whereClause = " WHERE device.tkClass =  1 AND device.tkmodel != 645";

            // extract session id cookie and look for search settings cached
            // from phone find list
            // for this session id
            FindListQueryManager queryManager = FindListQueryManager.getInstance();
            FindListQueryBean queryBean = null;
            String srchCookie = null;
            // Cached search settings are looked up by the session id the client sent, under the
            // phone find list's key.
            if (queryManager != null) {
                queryBean = queryManager.getPageQuery(
                    getServletRequest().getRequestedSessionId(), PHONE_FIND_LIST_SRCH_COOKIE);
                if (queryBean != null) {
                    srchCookie = queryBean.getSrchCookie();
                    if (srchCookie != null) {
                        String srchInfo[] = new String[SEARCH_KEY_SIZE];
                        // The cookie is split on "@@@", and its parts are passed in reverse: part
                        // 0 is the column, part 1 the pattern and part 2 the limit. For example,
                        // "device.name@@@SEP@@@beginsWith" calls buildWhereClause("beginsWith",
                        // "SEP", "device.name"). A cookie with fewer than three parts throws, and
                        // the exception ends in the error line.
                        srchInfo = srchCookie.split("@@@");
                        LOG.debug(srchCookie.toString());
                        whereClause = buildWhereClause(srchInfo[2], srchInfo[1], srchInfo[0]);
                    }
                }
            }

            // in case session cookie does nt exist, only the table key is
            // present
            // in the query
            whereClause = whereClause + " ORDER BY Device.name, routePartition.name, NumPlan.dNOrPattern";

            LOG.debug(SELECT_DEVICE + whereClause);
            deviceList.selectCustom(SELECT_DEVICE + whereClause);

            // loop through the list, creating entries in the report
            while (!deviceList.isEOF()) {
                deviceObj = deviceList.getCurrentItem();
                String dn = "";
                String secProfile = "";
                String partition = "";
                String secMode = "";
                String authMode = "";
                String authString = "";
                String certStatus = "";
                String certExpires = "";
                String certIssuer = "";
                String certIssuerExpires = "";
                String devName = "";
                String devDesc = "";
                String ownerID = "";

                // Null text columns become empty strings so that every line keeps all thirteen
                // fields.
                if (deviceObj.getStringVal("devName") != null) {
                    devName = deviceObj.getStringVal("devName");
                }
                if (deviceObj.getStringVal("devDesc") != null) {
                    devDesc = deviceObj.getStringVal("devDesc");
                }
                if (deviceObj.getStringVal("dn") != null) {
                    dn = deviceObj.getStringVal("dn");
                }
                if (deviceObj.getStringVal("partition") != null) {
                    partition = deviceObj.getStringVal("partition");
                }
                if (deviceObj.getStringVal("devSecMode") != null) {
                    secMode = deviceObj.getStringVal("devSecMode");
                }

                if (deviceObj.getStringVal("secProfile") != null) {
                    secProfile = deviceObj.getStringVal("secProfile");
                }
                if (deviceObj.getStringVal("ownerid") != null) {
                    ownerID = deviceObj.getStringVal("ownerid");
                }
                if (deviceObj.getStringVal("certStatus") != null) {
                    certStatus = deviceObj.getStringVal("certStatus");
                }
                // A stored value of 0 is treated as "no date", and the cell is left empty instead
                // of being formatted.
                if (deviceObj.getLongVal("certExpires") != 0) {
                    // Format the date

                    long certExpiresTemp = deviceObj.getLongVal("certExpires");

                    certExpires = (formatDate(certExpiresTemp));
                }
                if (deviceObj.getStringVal("certIssuer") != null) {
                    certIssuer = deviceObj.getStringVal("certIssuer");
                }
                if (deviceObj.getLongVal("certIssuerExpires") != 0) {
                    // Format the date

                    long certIssuerExpiresTemp = deviceObj.getLongVal("certIssuerExpires");

                    certIssuerExpires = formatDate(certIssuerExpiresTemp);
                }
                if (deviceObj.getStringVal("authString") != null) {
                    authString = deviceObj.getStringVal("authString");
                }
                if (deviceObj.getStringVal("authMode") != null) {
                    authMode = deviceObj.getStringVal("authMode");
                }

                // The one buffer is cleared and reused for each line instead of allocating a new
                // one per row.
                sb.setLength(0);
                sb.append(devName).append(SEPARATOR).append(devDesc).append(SEPARATOR).append(
                    partition).append(SEPARATOR).append(dn).append(SEPARATOR).append(secProfile).append(
                    SEPARATOR).append(secMode).append(SEPARATOR).append(certStatus).append(SEPARATOR)
                    .append(certExpires).append(SEPARATOR).append(certIssuer).append(SEPARATOR)
                    .append(certIssuerExpires).append(SEPARATOR).append(ownerID).append(SEPARATOR)
                    .append(authMode).append(SEPARATOR).append(authString);
                writer.println(sb.toString());
                deviceList.moveNext();
            }
        } catch (Exception e) {
            // Lines written before the failure stay in the file, and the localized error text is
            // appended after them.
            if (LOG.isDebugEnabled()) {
                LOG.debug("caught exception while writing CAPF report file. " + e);
            }
            writer.println(getMessages().getMessage(locale, "capfrpt.error.reportBuildError"));
        } finally {
            // Runs on both paths, so the client always receives whatever was written and the
            // writer is closed.
            response.flushBuffer();
            writer.close();
        }
        return result;
    }

    /**
     * This is package-private, so only code in this package can replace the message source used
     * for headings and errors.
     */
    void setMessages(CMUIMessageResources _messages) {
        messages = _messages;
    }

    CMUIMessageResources getMessages() {
        return messages;
    }

    /**
     * Builds the full WHERE text from a cached find-list search. Each argument is split on commas,
     * and only its first element is used. Text limits produce a case-insensitive LIKE; for
     * example, key device.name, pattern SEP and beginsWith give "... AND my_lower(device.name)
     * LIKE my_lower('SEP%') ". Empty and date limits produce a parenthesized group; for example,
     * isEmpty on device.description gives "... AND ((device.description) IS NULL OR
     * device.description='')".
     */
    private static final String buildWhereClause(String _srchLimit, String _pattern, String _srchKey)
        throws Exception {

        String[] srchLimitArray = _srchLimit.split(",");
        String[] patternArray = _pattern.split(",");
        String[] srchKeyArray = _srchKey.split(",");
        // This is one day in seconds, used to move a date bound to the next day or to define a
        // whole-day range.
        long SECONDS_FOR_A_DAY = 86400L;
        String pattern = "";
        if (patternArray != null && patternArray.length > 0) {
            pattern = patternArray[0];
        }
        String srchKey = srchKeyArray[0];
        String srchLimit = srchLimitArray[0];
        // For the empty and not-empty tests the typed pattern is irrelevant and is dropped.
        // Otherwise it goes through DbRelatedUtil.sqlEscape before being placed inside quotes.
        if (srchLimit.equalsIgnoreCase("isEmpty") || srchLimit.equalsIgnoreCase("isNotEmpty")) {
            pattern = ""; // ignore guf dialog box value
        } else {
            pattern = DbRelatedUtil.sqlEscape(pattern, false);
        }
        StringBuffer sb = new StringBuffer();
        LOG.debug("PATTERN TYPE :: " + srchLimit);

        // Each text limit differs only in where the % wildcard goes: after the pattern for
        // beginsWith, on both sides for contains, before it for endsWith, and none for isExactly.
        if (srchLimit.equalsIgnoreCase("beginsWith")) {
            sb.append(") LIKE my_lower('");
            sb.append(pattern).append("%') ");
        } else if (srchLimit.equalsIgnoreCase("contains")) {
            sb.append(") LIKE my_lower('%");
            sb.append(pattern).append("%') ");
        } else if (srchLimit.equalsIgnoreCase("endsWith")) {
            sb.append(") LIKE my_lower('%");
            sb.append(pattern).append("') ");
        } else if (srchLimit.equalsIgnoreCase("isExactly")) {
            sb.append(") LIKE my_lower('");
            sb.append(pattern).append("') ");
        } else if (srchLimit.equalsIgnoreCase("isEmpty")) {
            sb.append(") IS NULL OR " + srchKey + "=''");
        } else if (srchLimit.equalsIgnoreCase("isNotEmpty")) {
            sb.append(") IS NOT NULL AND " + srchKey + "!=''");
        } else if (srchLimit.equalsIgnoreCase("isBefore")) {
            sb.append(") > 0 AND " + srchKey + "<");
            sb.append(GenericFindListAction3.getDateInSeconds(pattern) + " ");
        } else if (srchLimit.equalsIgnoreCase("isAfter")) {
            long tempSearchVal = GenericFindListAction3.getDateInSeconds(pattern)
                + SECONDS_FOR_A_DAY;
            sb.append(") > 0 AND " + srchKey + ">=");
            sb.append(tempSearchVal + " ");
        } else if (srchLimit.equalsIgnoreCase("onExactly")) {
            long searchStart = GenericFindListAction3.getDateInSeconds(pattern);
            long searchEnd = searchStart + SECONDS_FOR_A_DAY;
            sb.append(") > 0 AND " + srchKey + ">=");
            sb.append(searchStart).append(" AND " + srchKey + "<");
            sb.append(searchEnd + " ");
        }

        // Must match the default filter used in execute, so a cached search only narrows the
        // standard device set.
        String whereClausePart1 = " WHERE device.tkClass = 1 AND device.tkmodel != 645";
        if (srchLimit.equalsIgnoreCase("isEmpty") || srchLimit.equalsIgnoreCase("isNotEmpty")
            || srchLimit.equalsIgnoreCase("isBefore") || srchLimit.equalsIgnoreCase("isAfter")
            || srchLimit.equalsIgnoreCase("onExactly")) {
            // These limits open with "((" around the key, and this closing ")" balances that
            // group.
            return whereClausePart1 + " AND ((" + srchKey + sb.toString() + ")";
        }

        return whereClausePart1 + " AND my_lower(" + srchKey + sb.toString();
    }

    /*
     * Format the seconds to MM/dd/yyyy
     */
    private String formatDate(long date) {
        // Data from DB are in Seconds. SimpleDateFormat used is
        // milliseconds.
        try {
            // Database values are in seconds, while Date expects milliseconds, so the value is
            // multiplied by 1000. For example, 86400 becomes 86400000 ms, which is 01/02/1970 in
            // UTC. The formatter uses the JVM's default time zone, so the day shown can differ. A
            // new formatter is created on every call.
            long dateInMilliseconds = date * 1000;
            Date tempDate = new Date(dateInMilliseconds);
            DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
            return df.format(tempDate);
        } catch (Exception e) {
            LOG.debug("Exception in date " + e);
            return null;
        }
    }
}
