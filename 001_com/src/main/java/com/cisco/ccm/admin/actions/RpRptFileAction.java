/*
 * Streams a route plan report to the client as a UTF-8 CSV download. execute sets the response
 * headers, writes a byte order mark, writes a localized header row, then writes the rows of six
 * database queries in a fixed order. Each dbFetch method runs one SQL query through executeSQL and
 * walks the FastAccessLocal cursor. For each row it fills a fresh RowBean, clears nulls and hands
 * the bean to appendBean, which joins the eleven columns with commas. A partition pkid-to-name map
 * is read once up front and shared by the three methods that resolve local partitions, while the
 * two learned-pattern methods each load a partition rule cache of their own.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.utilities.RemoteObjectPartitionRuleCache;
import com.cisco.ccm.admin.utilities.RemoteRoutingPatternHelper;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Writes the route plan report to a CSV file.
 */
public class RpRptFileAction extends BaseAction {

    /**
     * Logger.
     */
    private static final Log LOG = LogFactory.getLog(GenericFindListAction.class);

    /**
     * Holds all the message template values required to write the bean items.
     */
    private CMUIMessageResources messages =
            CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");

    /**
     * Only the starting capacity of the StringBuffer in appendBean; a row longer than 120
     * characters makes the buffer grow and is not truncated.
     */
    private static final int PAGE_WIDTH = 120;

    // CSV file delimiter
    private static final String SEPARATOR = ",";

    // This is how the server responds with the export file.
    private static final String CONTENT_TYPE = "application/csv; charset=UTF-8";
    /**
     * Header name and value are added together by execute, so the response names the download file
     * NumPlan.csv.
     */
    private static final String CONTENT_HEADER_DISP = "Content-Disposition";
    private static final String CONTENT_HEADER_FILE = "attached;filename=NumPlan.csv;";

    /**
     * Holds WHERE-clause fragments that the two learned-number queries append directly after "
     * WHERE ". One fragment selects learned patterns and numbers, the other selects learned
     * directory URIs.
     */
    private final class LearnedNumber {
        final private static String IS_LEARNED_PATTERN_OR_NUMBER = "tkpatternUsage IN (23,24,25,26)  "; // Hex
                                                                                                        // 0x17,0x18,0x19,0x1A
        final private static String IS_LEARNED_DIRECTORY_URI = "tkpatternUsage = 28"; // Hex 0x1C
    }

    /**
     * Use this class to build a bean for CSV formatting.
     *
     */
    private class RowBean {
        /**
         * Eleven public fields, one per CSV column; appendBean writes them in the order they are
         * declared here, and execute fills the same fields with localized headings to produce the
         * first line.
         */
        public String dn;
        public String rfClause;
        public String partition;
        public String usage;
        public String owningObject;
        public String owningObjectPartition;
        public String cluster;
        public String catalog;
        public String routeString;
        public String deviceName;
        public String deviceDesc;

        RowBean() {
            reset();
        }

        public void reset() {
            String dn = "";
            String rfClause = "";
            String partition = "";
            String usage = "";
            String owningObject = "";
            String owningObjectPartition = "";
            String cluster = "";
            String catalog = "";
            String routeString = "";
            String deviceName = "";
            String deviceDesc = "";
        }

        /**
         * Maps null to the empty string and returns any other value unchanged.
         */
        private String ensureNotNull(String s) {
            if (s == null) {
                return "";
            }
            return s;
        }

        /**
         * Must run before appendBean. StringBuffer.append writes a null String as the text null,
         * and dquoteForCSV returns null for null, so any unset field would otherwise appear as
         * null in the CSV. After this call an unset field becomes an empty column, or an empty
         * quoted pair for the three columns that appendBean quotes.
         */
        public void ensureNoNulls() {
            dn = ensureNotNull(dn);
            rfClause = ensureNotNull(rfClause);
            partition = ensureNotNull(partition);
            usage = ensureNotNull(usage);
            owningObject = ensureNotNull(owningObject);
            owningObjectPartition = ensureNotNull(owningObjectPartition);
            cluster = ensureNotNull(cluster);
            catalog = ensureNotNull(catalog);
            routeString = ensureNotNull(routeString);
            deviceName = ensureNotNull(deviceName);
            deviceDesc = ensureNotNull(deviceDesc);
        }
    }

    /**
     * Writes the bean data as a single CSV line.
     *
     * @param writer
     * @param bean
     */
    private void appendBean(PrintWriter writer, RowBean bean) {
        // Only rfClause, deviceName and deviceDesc are quoted here. The dbFetch methods pass dn
        // already quoted, and quote owningObject when they copy it from a pattern or URI;
        // partition, usage, cluster, catalog and routeString are written as they are.
        StringBuffer sb = new StringBuffer(RpRptFileAction.PAGE_WIDTH);

        sb.setLength(0);
        sb.append(bean.dn)
                .append(RpRptFileAction.SEPARATOR)
                .append(dquoteForCSV(bean.rfClause))
                .append(RpRptFileAction.SEPARATOR)
                .append(bean.partition)
                .append(RpRptFileAction.SEPARATOR)
                .append(bean.usage)
                .append(RpRptFileAction.SEPARATOR)
                .append(bean.owningObject)
                .append(RpRptFileAction.SEPARATOR)
                .append(bean.owningObjectPartition)
                .append(RpRptFileAction.SEPARATOR)
                .append(bean.cluster)
                .append(RpRptFileAction.SEPARATOR)
                .append(bean.catalog)
                .append(RpRptFileAction.SEPARATOR)
                .append(bean.routeString)
                .append(RpRptFileAction.SEPARATOR)
                .append(dquoteForCSV(bean.deviceName))
                .append(RpRptFileAction.SEPARATOR)
                .append(dquoteForCSV(bean.deviceDesc));

        // println ends the row with the PrintWriter's platform line separator, so line endings
        // follow the server's system setting.
        writer.println(sb.toString());
    }

    /**
     * Fetch all of the route partitions.
     *
     * @return A String-keyed (pkid), String-valued (name) HashMap of all of the Route Partitions
     */
    private HashMap<String, String> dbFetchAllPartitions() throws Exception {
        // Reads the whole table once, so every later query resolves partition names by a map
        // lookup rather than a join.
        final String sql = "SELECT pkid,name FROM RoutePartition";

        // Set up call to database
        FastAccessLocal dbList = new FastAccessLocal();
        GenericItemObj obj = new GenericItemObj();

        // Keyed by pkid; a duplicate pkid would keep the last name read.
        HashMap<String, String> map = new HashMap<String, String>();
        int i = 0;
        try {
            executeSQL(sql, dbList);

            // Format all the items found and place them in the map
            while (!dbList.isEOF()) {
                obj = dbList.getCurrentItem();

                String pkid = obj.getStringVal("pkid");
                String name = obj.getStringVal("name");

                map.put(pkid, name);

                i += 1;
                // moveNext must follow each read, otherwise isEOF never turns true and the loop
                // repeats the same row.
                dbList.moveNext();
            }
        }
        catch (Exception e) {
            // The error is logged only at debug level and then rethrown, so the catch block in
            // execute decides what the client sees.
            if (LOG.isDebugEnabled()) {
                LOG.debug(String.format("Error [%s] processing SQL [%s]:", e.getMessage(), sql));
            }
            throw e;
        }

        return map;
    }

    /**
     * Execute the SQL and populate the FastAccessLocal object with the respective "selectCustom"-driven query.
     *
     * @param sql
     * @param dbList FastAccessLocal object that receives the results
     * @throws Exception
     */
    void executeSQL(String sql, FastAccessLocal dbList) throws Exception {

        LOG.debug(String.format("Execute [%s]", sql));
        long msStart = System.currentTimeMillis();

        // Fills dbList with the query result; callers then read it through isEOF, getCurrentItem
        // and moveNext.
        dbList.selectCustom(sql);

        long msEnd = System.currentTimeMillis();
        // Whole seconds by integer division: a query taking 1999 ms logs elapsed=1 sec, and
        // anything under 1000 ms logs 0.
        long sec = (msEnd - msStart) / 1000;

        LOG.debug(String.format("Execute complete elapsed=%d sec", sec));
    }

    /**
     * Encapsulate the given string in double-quotes (") suitable for CSV processing, doubling any internal
     * double-quotes.
     *
     * @param s
     * @return A new dquoted String object, or null if the given string is null
     */
    private String dquoteForCSV(String s) {

        // Null passes through as null, not as an empty quoted pair; RowBean.ensureNoNulls keeps
        // that null from reaching appendBean.
        if (s == null) {
            return null;
        }

        /*
         * Internal dquote processing. Have to break the string into substrings at each dquote, anywhere it occurs. Then
         * rebuild the string with an extra dquote before each (original) dquote.
         *
         * If there are no dquotes in the given string, that will become obvious immediately when splitting it on
         * dquote, and the rebuilding will create a dquoted version with no internal dquotes.
         */
        String result = "";

        // Trace for say "hi" now: split gives say , hi and  now; the loop puts a doubled quote
        // before each later part, building say ""hi"" now, which the return wraps in outer quotes.
        String[] parts = s.split("\"");
        for (String part : parts) {

            if (result.length() > 0) {
                result += "\"\"";
            }
            result += part;

        }

        return "\"" + result + "\"";
    }

    // Streams the route plan report as a CSV download.
    @Override
    public synchronized String execute() throws Exception {

        // synchronized, so concurrent calls on the same action instance write their reports one
        // after another.
        HttpServletRequest request = getServletRequest();
        HttpServletResponse response = getServletResponse();

        // The request's preferred locale chooses the language of the header row, the pattern-type
        // labels and the error line.
        Locale locale = request.getLocale();

        // Headers are set before anything is written to the output stream, because they cannot
        // change once the response body has been committed.
        response.setContentType(CONTENT_TYPE);
        response.addHeader(CONTENT_HEADER_DISP, CONTENT_HEADER_FILE);

        RowBean bean = new RowBean();

        response.setHeader("Pragma", "cache");
        response.setHeader("Cache-Control", "cache");
        /* print out the Byte Order Marker for UTF-8 */
        OutputStream os = response.getOutputStream();
        // The mark bytes go straight to the raw stream ahead of the writer, so they are not
        // re-encoded and come before the header row.
        os.write(0xEF);
        os.write(0xBB);
        os.write(0xBF);

        // All text after the mark is encoded as UTF-8, matching the charset declared in
        // CONTENT_TYPE.
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(os, "UTF-8"));

        try {

            // Get the Partition preliminaries out of the way
            HashMap<String, String> partitionMap = dbFetchAllPartitions();

            // The first CSV line reuses RowBean filled with localized headings, so headings and
            // data share appendBean's column order; the rfClause, deviceName and deviceDesc
            // headings come out quoted.
            bean.dn = getMessages().getMessage(locale, "rprpt.heading.DN");
            bean.rfClause = getMessages().getMessage(locale, "rprpt.heading.routeFilterClause");
            bean.partition = getMessages().getMessage(locale, "rprpt.heading.partition");
            bean.usage = getMessages().getMessage(locale, "rprpt.heading.patternUsage");
            bean.owningObject = getMessages().getMessage(locale, "rprpt.heading.owningObject");
            bean.owningObjectPartition =
                    getMessages().getMessage(locale, "rprpt.heading.owningObjectPartition");
            bean.cluster = getMessages().getMessage(locale, "rprpt.heading.cluster");
            bean.catalog = getMessages().getMessage(locale, "rprpt.heading.catalog");
            bean.routeString = getMessages().getMessage(locale, "rprpt.heading.routeString");
            bean.deviceName = getMessages().getMessage(locale, "rprpt.heading.deviceName");
            bean.deviceDesc = getMessages().getMessage(locale, "rprpt.heading.deviceDesc");
            // Turns any heading that came back null into an empty column.
            bean.ensureNoNulls();
            appendBean(writer, bean);

            // Sections are appended in this order: local patterns, alternate numbers, directory
            // URIs, hosted URIs, learned patterns and learned URIs. Only the first three need
            // partitionMap.
            dbFetchNumPlan(writer, partitionMap);
            dbFetchAlternateNumber(writer, partitionMap, locale);
            dbFetchNumPlanURI(writer, partitionMap, locale);
            dbFetchHostedURI(writer, locale);
            dbFetchRemoteRoutingPattern(writer, locale);

            dbFetchRemoteURI(writer, locale);

            LOG.debug("CSV generation complete");
        }
        catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("caught exception while writing route plan report file. " + e);
            }
            // A failure in any section skips the remaining sections. Rows already written stay in
            // the output, this localized error line follows them, and execute still returns
            // success.
            writer.println(getMessages().getMessage(locale, "rprpt.error.reportBuildError"));
        }
        finally {
            response.flushBuffer();
            // close flushes the writer's buffered text into the response stream and closes it; it
            // runs on both the normal path and the failure path.
            writer.close();
        }

        return "success";
    }

    /**
     * Build the DN/Pattern data.
     *
     * @param partitionMap
     * @param writer
     */
    public void dbFetchNumPlan(PrintWriter writer, HashMap<String, String> partitionMap) throws Exception {

        // Only NumPlan rows whose tkPatternUsage is in this list are reported. The LEFT OUTER
        // JOINs keep patterns that have no device or route filter, and a pattern mapped to several
        // devices yields one row per device.
        final String sql =
                "SELECT"
                        + " n.dNOrPattern,"
                        + " n.fkRoutePartition,"
                        + " f.clause,"
                        + " u.name AS patternUsage,"
                        + " d.name AS deviceName,"
                        + " d.description"
                        + " FROM NumPlan AS n"
                        + " INNER JOIN TypePatternUsage AS u ON u.enum = n.tkPatternUsage"
                        + " LEFT OUTER JOIN DeviceNumPlanMap AS m ON n.pkid = m.fkNumPlan"
                        + " LEFT OUTER JOIN Device AS d ON d.pkid = m.fkDevice"
                        + " LEFT OUTER JOIN RouteFilter AS f ON n.fkRouteFilter = f.pkid"
                        + " WHERE n.tkPatternUsage IN (0,1,2,3,4,5,6,7,8,9,10,12,13,14,15,16,17,18,20,104,105)";

        // Set up call to database
        FastAccessLocal dbList = new FastAccessLocal();
        GenericItemObj obj = new GenericItemObj();

        this.executeSQL(sql, dbList);

        int i = 0;
        while (!dbList.isEOF()) {

            obj = dbList.getCurrentItem();

            RowBean bean = new RowBean();

            bean.dn = this.dquoteForCSV(obj.getStringVal("dnorpattern"));

            bean.rfClause = obj.getStringVal("clause");

            String fkRoutePartition = obj.getStringVal("fkroutepartition");
            // A pattern with no partition leaves partition null, and a pkid missing from
            // partitionMap also yields null; ensureNoNulls turns either case into an empty column.
            if (fkRoutePartition != null) {
                bean.partition = partitionMap.get(fkRoutePartition);
            }

            bean.usage = obj.getStringVal("patternusage");

            // A local pattern owns itself: the owning object is the already quoted dn, in the same
            // partition.
            bean.owningObject = bean.dn;
            bean.owningObjectPartition = bean.partition;

            bean.deviceName = obj.getStringVal("devicename");
            bean.deviceDesc = obj.getStringVal("description");

            bean.ensureNoNulls();
            this.appendBean(writer, bean);

            dbList.moveNext();
            i += 1;
        }
        LOG.debug(String.format("Rows retrieved=%d", i));
    }

    /**
     * Build the Alternate Number data.
     *
     * @param partitionMap
     * @param writer
     * @param locale
     * @throws Exception
     */
    public void dbFetchAlternateNumber(PrintWriter writer,
            HashMap<String, String> partitionMap, Locale locale) throws Exception {

        // Lists only alternate numbers with doRouteLocal set and isTemplate false. The joins go
        // through the owning NumPlan row, so the device and route filter columns describe that
        // pattern.
        final String sql =
                "SELECT"
                        + " an.dnDerived,"
                        + " an.fkRoutePartition,"
                        + " an.tkGlobalNumber,"
                        + " n.dNOrPattern,"
                        + " n.fkRoutePartition AS n_fkRoutePartition,"
                        + " f.clause,"
                        + " d.name AS deviceName,"
                        + " d.description"
                        + " FROM AlternateNumber AS an"
                        + " INNER JOIN NumPlan AS n ON an.fkNumPlan = n.pkid"
                        + " LEFT OUTER JOIN DeviceNumPlanMap AS m ON n.pkid = m.fkNumPlan"
                        + " LEFT OUTER JOIN Device AS d ON d.pkid = m.fkDevice"
                        + " LEFT OUTER JOIN RouteFilter AS f ON n.fkRouteFilter = f.pkid"
                        + " WHERE an.doRouteLocal = 't' AND isTemplate='f'";

        // Set up call to database
        FastAccessLocal dbList = new FastAccessLocal();
        GenericItemObj obj = new GenericItemObj();

        this.executeSQL(sql, dbList);

        int i = 0;
        while (!dbList.isEOF()) {

            obj = dbList.getCurrentItem();

            RowBean bean = new RowBean();

            bean.dn = this.dquoteForCSV(obj.getStringVal("dnderived"));

            bean.rfClause = obj.getStringVal("clause");

            // The partition column is the alternate number's own partition. owningObjectPartition
            // below comes from the NumPlan row, read through the n_fkRoutePartition alias that
            // keeps the two fkRoutePartition columns apart.
            String fkRoutePartition = obj.getStringVal("fkroutepartition");
            if (fkRoutePartition != null) {
                bean.partition = partitionMap.get(fkRoutePartition);
            }

            // 100 selects the enterprise number label and 200 the E.164 label without plus; any
            // other value leaves the usage column as ?.
            int tkGlobalNumber = (int) obj.getLongVal("tkglobalnumber");
            String sPatternType = "?";
            if (tkGlobalNumber == 100L) {
                sPatternType =
                        getMessages().
                                getMessage(locale, "rprpt.type.enterpriseNumber");
            } else if (tkGlobalNumber == 200L) {
                sPatternType =
                        getMessages().
                                getMessage(locale, "rprpt.type.e164Number.noplus");
            }
            bean.usage = sPatternType;

            // The owning object is the NumPlan pattern the alternate number hangs off, quoted like
            // dn.
            bean.owningObject = this.dquoteForCSV(obj.getStringVal("dnorpattern"));

            String owningFkRoutePartition = obj.getStringVal("n_fkroutepartition");
            if (owningFkRoutePartition != null) {
                bean.owningObjectPartition = partitionMap.get(owningFkRoutePartition);
            }

            bean.deviceName = obj.getStringVal("devicename");
            bean.deviceDesc = obj.getStringVal("description");

            bean.ensureNoNulls();
            this.appendBean(writer, bean);

            dbList.moveNext();
            i += 1;
        }
        LOG.debug(String.format("Rows retrieved=%d", i));
    }

    /**
     * Build the URI/Pattern data.
     *
     * @param partitionMap
     * @param writer
     * @param locale
     * @throws Exception
     */
    public void dbFetchNumPlanURI(PrintWriter writer,
            HashMap<String, String> partitionMap, Locale locale) throws Exception {

        // Lists every NumPlanURI row. The URI is passed through uriToPresentationFormat for the
        // first column, and the owning NumPlan pattern fills the owning object columns.
        final String sql =
                "SELECT"
                        + " uriToPresentationFormat(uri.uri) AS uri,"
                        + " uri.fkRoutePartition,"
                        + " n.dNOrPattern,"
                        + " n.fkRoutePartition AS n_fkRoutePartition,"
                        + " f.clause,"
                        + " d.name AS deviceName,"
                        + " d.description"
                        + " FROM NumPlanURI AS uri"
                        + " INNER JOIN NumPlan AS n ON uri.fkNumPlan = n.pkid"
                        + " LEFT OUTER JOIN DeviceNumPlanMap AS m ON n.pkid = m.fkNumPlan"
                        + " LEFT OUTER JOIN Device AS d ON d.pkid = m.fkDevice"
                        + " LEFT OUTER JOIN RouteFilter AS f ON n.fkRouteFilter = f.pkid";

        // Set up call to database
        FastAccessLocal dbList = new FastAccessLocal();
        GenericItemObj obj = new GenericItemObj();

        this.executeSQL(sql, dbList);

        int i = 0;
        while (!dbList.isEOF()) {

            obj = dbList.getCurrentItem();

            RowBean bean = new RowBean();

            bean.dn = this.dquoteForCSV(obj. getStringVal("uri"));

            bean.rfClause = obj.getStringVal("clause");

            String fkRoutePartition = obj.getStringVal("fkroutepartition");
            if (fkRoutePartition != null) {
                bean.partition = partitionMap.get(fkRoutePartition);
            }

            // Every row here gets the same directory URI label, regardless of the URI's owning
            // pattern type.
            bean.usage = getMessages().getMessage(locale, "rprpt.type.directoryURI");

            bean.owningObject = this.dquoteForCSV(obj.getStringVal("dnorpattern"));

            String owningFkRoutePartition = obj.getStringVal("n_fkroutepartition");
            if (owningFkRoutePartition != null) {
                bean.owningObjectPartition = partitionMap.get(owningFkRoutePartition);
            }

            bean.deviceName = obj.getStringVal("devicename");
            bean.deviceDesc = obj.getStringVal("description");

            bean.ensureNoNulls();
            this.appendBean(writer, bean);

            dbList.moveNext();
            i += 1;
        }
        LOG.debug(String.format("Rows retrieved=%d", i));
    }

    /**
     * Build the Hosted URI/Pattern data.
     *
     * @param writer
     * @param locale
     * @throws Exception
     */
    public void dbFetchHostedURI(PrintWriter writer,
            Locale locale) throws Exception {

        // The inner JOIN drops hosted URIs that have no catalog key row. The LEFT JOIN keeps URIs
        // whose key points to no catalog, and for those the catalog and routeString columns end up
        // empty.
        final String sql =
                "SELECT"
                        + " uriToPresentationFormat(uri.pattern) AS uri,"
                        + " cat.name AS catalog,"
                        + " cat.routeString,"
                        + " uri.tkpatternusage"
                        + " FROM HostedURI uri"
                        + " JOIN hostedUriCatalogKey catkey ON"
                        + " catkey.hosteduricatalogkey_id = uri.hosteduricatalogkey_id "
                        + " LEFT JOIN HostedURICatalog cat ON catkey.fkHostedURICatalog = cat.pkid";

        // Set up call to database
        FastAccessLocal dbList = new FastAccessLocal();
        GenericItemObj obj = new GenericItemObj();

        this.executeSQL(sql, dbList);

        int i = 0;
        while (!dbList.isEOF()) {

            obj = dbList.getCurrentItem();

            RowBean bean = new RowBean();

            bean.dn = this.dquoteForCSV(obj. getStringVal("uri"));

            // A hosted URI owns itself, and no partition, cluster or device columns are filled for
            // these rows.
            bean.owningObject = bean.dn;

            long tkPatternUsage = obj.getLongVal("tkpatternusage");
            // Usage value 22 gets the hosted URI label; every other value is reported as an
            // imported pattern.
            if (tkPatternUsage == 22L) {
                bean.usage =
                        getMessages().
                                getMessage(locale, "rprpt.type.hostedURI");
            } else {
                bean.usage =
                        getMessages().
                                getMessage(locale, "rprpt.type.importedPattern");
            }

            bean.catalog = obj.getStringVal("catalog");
            bean.routeString = obj.getStringVal("routeString");

            bean.ensureNoNulls();
            this.appendBean(writer, bean);

            dbList.moveNext();
            i += 1;
        }
        LOG.debug(String.format("Rows retrieved=%d", i));
    }

    /**
     * Build the Learned Number data for directory numbers and patterns.
     *
     * @param writer
     * @param locale
     * @throws Exception
     */
    public void dbFetchRemoteRoutingPattern(PrintWriter writer, Locale locale)
            throws Exception {

        // Every join is LEFT, so a learned pattern is still listed when its catalog key, catalog
        // or remote cluster is missing; the corresponding columns then come out empty.
        final String sql =
                "SELECT"
                        + " p.pattern,"
                        + " p.tkpatternusage,"
                        + " p.tkpatternhandlingflaginfo,"
                        + " p.pkid AS pkidCommonInfo," // UUID for the Common Info
                        + " k.remoteCatalogkey_id,"
                        + " cat.name AS catalogName,"
                        + " cat.routeString,"
                        + " cat.peerID,"
                        + " cluster.clusterID"
                        + " FROM remoteRoutingPattern p"
                        + " LEFT JOIN RemoteCatalogKey k ON p.remoteCatalogKey_id = k.remoteCatalogKey_id "
                        + " LEFT JOIN RemoteClusterURICatalog cat ON k.remoteClusterURICatalog_peerId = cat.peerID"
                        + " LEFT JOIN RemoteCluster AS cluster ON cat.fkRemoteCluster=cluster.pkid"
                        + " WHERE "
                        + LearnedNumber.IS_LEARNED_PATTERN_OR_NUMBER;

        // Partition names for learned patterns are derived from the partition rules
        RemoteObjectPartitionRuleCache partitionRulesCache = new RemoteObjectPartitionRuleCache();
        // Rules are loaded once per call, before the loop, so every row's partition lookup reads
        // the same cache.
        partitionRulesCache.loadRules();

        // Set up call to database
        FastAccessLocal dbList = new FastAccessLocal();
        GenericItemObj obj = new GenericItemObj();

        this.executeSQL(sql, dbList);

        // Format all the items found and write them to the report
        int i = 0;
        while (!dbList.isEOF()) {
            obj = dbList.getCurrentItem();

            RowBean bean = new RowBean();

            bean.dn = this.dquoteForCSV(obj.getStringVal("pattern"));

            bean.usage =
                    getMessages().getMessage(locale, "rprpt.type.learnedPattern");

            int tkPatternUsage = (int) obj.getLongVal("tkpatternUsage");
            int tkPatternHandlingFlagInfo =
                    (int) obj.getLongVal("tkPatternHandlingFlagInfo");

            // Remote rows carry no partition key for partitionMap, so the name is computed from
            // the usage and handling-flag values through the rules cache.
            String partitionName = RemoteRoutingPatternHelper.getPartitionNameForTag(tkPatternUsage,
                    tkPatternHandlingFlagInfo, partitionRulesCache);

            bean.partition = partitionName;

            // Empty in the output when no remote cluster row was joined.
            bean.cluster = obj.getStringVal("clusterID");

            // The catalog name is only reported when a peer ID is present
            String peerID = obj.getStringVal("peerID");

            if (peerID != null) {
                // When peerID is null, catalog stays unset and ensureNoNulls writes it as an empty
                // column.
                bean.catalog = obj.getStringVal("catalogName");
            }

            bean.routeString = obj.getStringVal("routeString");

            String pkidCommonInfo = obj.getStringVal("pkidCommonInfo");
            if (pkidCommonInfo != null) {
                // The owning object is the row's pkid wrapped in braces, so abc becomes {abc}; it
                // is not passed through dquoteForCSV.
                bean.owningObject = String.format("{%s}", pkidCommonInfo);
            }

            // Do the output...
            bean.ensureNoNulls();
            this.appendBean(writer, bean);

            dbList.moveNext();
            i += 1;
        }
        LOG.debug(String.format("Rows retrieved=%d", i));
    }

    /**
     * Build the Learned Number data for URIs.
     *
     * @param writer
     * @param locale
     * @throws Exception
     */
    public void dbFetchRemoteURI(PrintWriter writer, Locale locale)
            throws Exception {

        // Uses the same joins as dbFetchRemoteRoutingPattern but is filtered by
        // IS_LEARNED_DIRECTORY_URI and converts the pattern with uriToPresentationFormat. No
        // partition column is filled for these rows.
        final String sql =
                "SELECT"
                        + " uriToPresentationFormat(uri.pattern) AS uri,"
                        + " uri.pkid AS pkidCommonInfo,"
                        + " cat.peerId,"
                        + " cat.name AS catalogName,"
                        + " cat.routeString,"
                        + " cat.peerID,"
                        + " cluster.clusterID"
                        + " FROM RemoteRoutingPattern uri"
                        + " LEFT JOIN remoteCatalogKey k ON uri.remoteCatalogKey_id = k.remoteCatalogKey_id"
                        + " LEFT JOIN RemoteClusterURICatalog cat ON k.remoteClusterURICatalog_peerid = cat.peerId"
                        + " LEFT JOIN RemoteCluster AS cluster ON cat.fkRemoteCluster=cluster.pkid"
                        + " WHERE " + LearnedNumber.IS_LEARNED_DIRECTORY_URI;

        RemoteObjectPartitionRuleCache partitionRulesCache = new RemoteObjectPartitionRuleCache();
        partitionRulesCache.loadRules();

        // Set up call to database
        FastAccessLocal dbList = new FastAccessLocal();
        GenericItemObj obj = new GenericItemObj();

        this.executeSQL(sql, dbList);

        // Format all the items found and write them to the report
        int i = 0;
        while (!dbList.isEOF()) {
            obj = dbList.getCurrentItem();

            RowBean bean = new RowBean();

            bean.dn = this.dquoteForCSV(obj.getStringVal("uri"));

            // Every learned URI row gets the same usage label, whatever its catalog or cluster.
            bean.usage =
                    getMessages().getMessage(locale, "rprpt.type.learnedURI");

            bean.cluster = obj.getStringVal("clusterID");

            // The catalog name is only reported when a peer ID is present
            String peerID = obj.getStringVal("peerId");

            if (peerID != null) {
                bean.catalog = obj.getStringVal("catalogName");
            }

            bean.routeString = obj.getStringVal("routeString");

            String pkidCommonInfo = obj.getStringVal("pkidCommonInfo");
            if (pkidCommonInfo != null) {
                bean.owningObject = String.format("{%s}", pkidCommonInfo);
            }

            // Do the output...
            bean.ensureNoNulls();
            this.appendBean(writer, bean);

            dbList.moveNext();
            i += 1;
        }
        LOG.debug(String.format("Rows retrieved=%d", i));
    }

    /**
     * Replaces the message resources behind getMessages, which every heading, label and error
     * lookup in this action uses.
     */
    void setMessages(CMUIMessageResources _messages) {
        messages = _messages;
    }

    CMUIMessageResources getMessages() {
        return messages;
    }

}
