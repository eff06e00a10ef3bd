/*
 * Builds an HTML-style report of SAML single sign-on status across the cluster's nodes and returns
 * it as a StringBuffer. generateReport reads each non-system node's stored SSO mode from the
 * processnode table and asks the cluster manager for every node's live status. It then writes one
 * table row per node through processOneServer, with nodes whose last test did not pass listed
 * first. Helper methods then compare live status, IdP metadata, stored mode and recovery URL
 * flags. Each difference adds a warning or error comment, and a single success comment appears
 * only when none was found. getServletXML separately pings a semicolon-separated list of hosts.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DateTimeUtils;
import com.cisco.ccm.common.samlsso.SAMLFactory;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.common.utilities.SSOUtils;
import com.cisco.cpi.sso.saml.api.cluster.SAMLSSOClusterManager;
import com.cisco.cpi.sso.saml.app.jaxb.response.Response;
import com.cisco.cpi.sso.saml.app.jaxb.response.SSOResult;
import com.cisco.cpi.sso.saml.app.jaxb.response.SSOStatusGroup;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * grtUtils is used by generateReport but not declared here; it is supplied through setGRTUtils, as
 * main does, before a report is generated.
 */
public class SAMLSSOStatusSource extends GRTSourceBase {
    /**
     * Runtime class name passed as the source tag to every GRTLogger call.
     */
    private String                     className = this.getClass().getName();
    /**
     * Message bundle that supplies every localized heading, cell text and comment in the report;
     * keys are looked up with the locale handed to generateReport.
     */
    private CMUIMessageResources       RESOURCE  = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
    private static final Log           LOG       = LogFactory.getLog(SAMLSSOStatusSource.class);

    public SAMLSSOStatusSource() {
        GRTLogger.writeInfoLog(className, "", 5);
    }

    @Override
    public StringBuffer generateReport(Object obj) throws Exception {
        // The argument is not read by either overload, and reports built through this entry point
        // always use US English messages.
        return generateReport(obj, Locale.US);
    }

    /**
     * Work happens in a fixed order: header row, stored modes, live cluster status, failed-node
     * comments, data rows, then the comparison checks. allOk starts true and any check that finds
     * a problem clears it, so the success comment appears only when every check passed. Exceptions
     * from getDbStatus or dBAndSSOStatusMatched escape to the caller, while a failure inside one
     * row only adds a warning.
     */
    public StringBuffer generateReport(Object obj, Locale locale) throws Exception {
        GRTLogger.writeDebugLog(className, "generateReport()", 1);
        // Root element that collects comments in the order they are added; the table div is
        // appended last, so every warning renders above the table.
        GRTSource rootNode = grtUtils.getGRTSourceWithHeader(this.getClass().getName());
        boolean allIsOK = true;

        Div div1 = new Div("div1" + toString());
        div1.setStyle("detail");
        // Header order must match the order in which processOneServer appends its eight data
        // cells: server, live SSO mode, stored mode, import time, export time, last test time,
        // test result, recovery URL.
        Table table1 = new Table(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.tabletitle"));
        Row rowh1 = new Row();
        Cell cell11 = new Cell();
        cell11.setStyle("header");
        cell11.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.server"));
        rowh1.addElement(cell11);

        Cell cell12a = new Cell();
        cell12a.setStyle("header");
        cell12a.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.ssostatus"));
        rowh1.addElement(cell12a);

        Cell cell12b = new Cell();
        cell12b.setStyle("header");
        cell12b.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.dbssostatus"));
        rowh1.addElement(cell12b);

        Cell cell13 = new Cell();
        cell13.setStyle("header");
        cell13.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.lastimport"));
        rowh1.addElement(cell13);

        Cell cell14 = new Cell();
        cell14.setStyle("header");
        cell14.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.lastexport"));
        rowh1.addElement(cell14);

        Cell cell15 = new Cell();
        cell15.setStyle("header");
        cell15.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.lastssotest"));
        rowh1.addElement(cell15);

        Cell cell16 = new Cell();
        cell16.setStyle("header");
        cell16.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.lastssoteststatus"));
        rowh1.addElement(cell16);

        Cell cell17 = new Cell();
        cell17.setStyle("header");
        cell17.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.recoveryurl"));
        rowh1.addElement(cell17);

        table1.addElement(rowh1.addElement(cell11).addElement(cell12a).addElement(cell12b).addElement(cell13).addElement(cell14).addElement(cell15).addElement(cell16)
                .addElement(cell17));

        boolean allOk = true;
        // Node name to stored tkssomode, queried once and reused by every row and by the
        // stored-versus-live comparison.
        Map<String, Long> dbStatusList = getDbStatus();
        SAMLSSOClusterManager manager = SAMLFactory.getClusterManager();

        // Live status keyed by node name; every later step iterates this map, so a node absent
        // from it gets no row and takes part in no comparison.
        Map<String, SSOResult> SSOServerList = manager.getClusterStatus();
        String publisher = manager.getPublisherNode();
        /*
         * Report the nodes that failed the cluster status call, then remove them from the
         * manager so that a later report does not show the same errors again.
         */
        List<String> failedNodes = manager.getErrorNodes();
        // Certificate failures and other failures are reported as separate error comments, and
        // either kind clears allOk.
        if (failedNodes.size() > 0) {
            List<String> certificateErrorNodes = manager.getCertificateErrorNodes();
            if (certificateErrorNodes.size() > 0) {
                String errorNodeString = StringUtils.join(certificateErrorNodes, ", ");
                LOG.error("getClusterStatus failed for the following nodes " + errorNodeString);
                Comment warnComment = new Comment();
                warnComment.setStyle("error");
                warnComment.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.certfailednodes", errorNodeString));
                rootNode.addElement(warnComment);
            }
            List<String> otherErrorNodes = manager.getNonCertificateErrorNodes();
            if (otherErrorNodes.size() > 0) {
                String errorNodeString = StringUtils.join(otherErrorNodes, ", ");
                LOG.error("getClusterStatus failed for the following nodes " + errorNodeString);
                Comment warnComment = new Comment();
                warnComment.setStyle("error");
                warnComment.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.failednodes", errorNodeString));
                rootNode.addElement(warnComment);
            }
            allOk = false;
            SSOUtils.removeErrorNodes(manager, failedNodes);
        }

        // Rows for nodes whose last test did not pass are written first, so they sit at the top of
        // the table; the second loop then adds the remaining nodes.
        List<String> testFailedNodes = getServersWithTestFailed(SSOServerList);
        for (String node: testFailedNodes) {
            SSOResult status = SSOServerList.get(node);
            if (status != null) {
                try {
                    // The stored mode is unboxed from Long to long here, so a node missing from
                    // dbStatusList throws and lands in the catch below as a warning, the same as a
                    // failure inside processOneServer.
                    processOneServer(node, status, table1, dbStatusList.get(node), locale);
                } catch (Exception e) {
                    LOG.error("Error occurred processing SSO status for node :: " + node, e);
                    Comment warnComment = new Comment();
                    warnComment.setStyle("warning");
                    warnComment.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.errorprocessingssostatus", node));
                    rootNode.addElement(warnComment);
                    allOk = false;
                }
            }
        }
        for (String node: SSOServerList.keySet()) {
            // Skips nodes already written by the first loop and nodes listed in failedNodes; a
            // node that is in both lists was still written by the first loop.
            if (!failedNodes.contains(node) && !testFailedNodes.contains(node)) {
                SSOResult status = SSOServerList.get(node);
                if (status != null) {
                    try {
                        processOneServer(node, status, table1, dbStatusList.get(node), locale);
                    } catch (Exception e) {
                        LOG.error("Error occurred processing SSO status for node :: " + node, e);
                        Comment warnComment = new Comment();
                        warnComment.setStyle("warning");
                        warnComment.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.errorprocessingssostatus", node));
                        rootNode.addElement(warnComment);
                        allOk = false;
                    }
                }
            }
        }

        String statusNotMatched = getStatusNotMatched(SSOServerList, publisher);
        if (statusNotMatched.length() > 0) {
            Comment warnComment = new Comment();
            warnComment.setStyle("warning");
            warnComment.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.mismatchedstatus", statusNotMatched, publisher));
            rootNode.addElement(warnComment);
            allOk = false;
        }

        // Called for its effect on the manager, whose hasError result decides this block; the
        // return value is not used.
        manager.getClusterIdPMetaDataStatus();
        if (manager.hasError()){
            // The metadata warning is shown only when the publisher reports a nonzero SSO status
            // code, but allOk is cleared on any error, even when the publisher is missing or its
            // code is 0.
            Response response = SSOServerList.get(publisher) != null ? SSOServerList.get(publisher).getResponse() : null;
            if (response != null) {
                int status = response.getSSOStatusGroup().getSSOStatus().getStatusCode();
                if (status != 0) {
                    List<String> notMatchedNodes = manager.getErrorNodes();
                    Comment warnComment = new Comment();
                    warnComment.setStyle("warning");
                    warnComment.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.mismatchedidp", StringUtils.join(notMatchedNodes, ", ")));
                    rootNode.addElement(warnComment);
                }
            }
            allOk = false;
        }

        // Only whether the returned list is empty matters here; the message itself names no nodes.
        String dbAndSSONotMatched = this.dBAndSSOStatusMatched(SSOServerList, dbStatusList);
        if (dbAndSSONotMatched.length() > 0) {
            Comment warnComment = new Comment();
            warnComment.setStyle("warning");
            warnComment.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.dbandssostatusmismatch"));
            rootNode.addElement(warnComment);
            allOk = false;
        }

        // Same comparison as the status check, applied to the recovery URL flag and again measured
        // against the publisher.
        String vanityURLNotMatched = vanityURLMatched(SSOServerList, publisher);
        if (vanityURLNotMatched.length() > 0) {
            Comment warnComment = new Comment();
            warnComment.setStyle("warning");
            warnComment.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.mismatchedrecoveryurl", vanityURLNotMatched, publisher));
            rootNode.addElement(warnComment);
            allOk = false;
        }

        if (allOk == true) {
            Comment okComment = new Comment();
            okComment.setStyle("good");
            rootNode.addElement(okComment.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.syncedservers")));
        }
        rootNode.addElement(div1.addElement(table1));
        GRTLogger.writeDebugLog(className, "generateReport()", 4);
        return new StringBuffer(rootNode.toString());
    }

    /**
     * Appends one eight-cell row for a node in the header's column order. For both the live and
     * the stored mode, codes 1 and 2 pick their own messages and any other value, including 0,
     * shows the disabled text. Throws if the result has no response or status group; both callers
     * catch that and add a warning.
     */
    private void processOneServer(String nodeName, SSOResult _result, Table _table1, long dbStatus, Locale locale) {
        Row rowd = new Row();
        Cell cellh = new Cell();
        cellh.setStyle("header");
        cellh.addElement(nodeName);

        SSOStatusGroup statusGroup = _result.getResponse().getSSOStatusGroup();
        int ssoStatus = statusGroup.getSSOStatus().getStatusCode();

        String sysStatusText = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.disabled");
        Cell sysStatusCell = new Cell();
        if (ssoStatus == 1) {
            sysStatusText = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.openam");
        } else if (ssoStatus == 2) {
            sysStatusText = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.saml");
        }
        sysStatusCell.addElement(sysStatusText);

        String dbStatusText = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.disabled");
        Cell dbStatusCell = new Cell();
        if (dbStatus == 1) {
            dbStatusText = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.openam");
        } else if (dbStatus == 2) {
            dbStatusText = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.saml");
        }
        dbStatusCell.addElement(dbStatusText);

        Cell importMetadataTimeCell = new Cell();
        // Times are formatted with Locale.ENGLISH whatever locale the report uses; a timestamp of
        // 0 or below shows the never message instead.
        long idPTimestamp = statusGroup.getIdPTimeStamp();
        if (idPTimestamp > 0) {
            importMetadataTimeCell.addElement(DateTimeUtils.FormatTime(idPTimestamp, Locale.ENGLISH));
        } else {
            importMetadataTimeCell.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.never"));
        }

        Cell exportMetadataTimeCell = new Cell();
        long exportTimestamp = statusGroup.getSpTimeStamp();
        if (exportTimestamp > 0) {
            exportMetadataTimeCell.addElement(DateTimeUtils.FormatTime(exportTimestamp, Locale.ENGLISH));
        } else {
            exportMetadataTimeCell.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.never"));
        }

        Cell testTimeCell = new Cell();
        long testTimestamp = statusGroup.getTestTimeStamp();
        if (testTimestamp > 0) {
            testTimeCell.addElement(DateTimeUtils.FormatTime(testTimestamp, Locale.ENGLISH));
        } else {
            testTimeCell.addElement(RESOURCE.getMessage(locale, "cucreports.samlssostatussource.never"));
        }

        // The timestamp decides first: with testTimestamp 0 the cell reads never even if
        // isTestStatus is true; with a positive timestamp, true gives passed and false gives
        // failed.
        Cell testStatusCell = new Cell();
        String testStatus = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.never");
        if (statusGroup.isTestStatus() && testTimestamp > 0) {
            testStatus = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.passed");
        } else if (!statusGroup.isTestStatus() && testTimestamp > 0) {
            testStatus = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.failed");
        }
        testStatusCell.addElement(testStatus);

        Cell vanityURLCell = new Cell();
        // Enabled is the default; only a false recovery URL flag switches the cell to disabled.
        String urlStatus = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.enabled");
        if (!statusGroup.isVanityURLStatus()) {
            urlStatus = RESOURCE.getMessage(locale, "cucreports.samlssostatussource.disabled");
        }
        vanityURLCell.addElement(urlStatus);

        _table1.addElement(rowd.addElement(cellh).addElement(sysStatusCell).addElement(dbStatusCell).addElement(importMetadataTimeCell).addElement(exportMetadataTimeCell)
                .addElement(testTimeCell).addElement(testStatusCell).addElement(vanityURLCell));
    }

    /**
     * Builds a cell fragment with one ping result per host. obj must be a String of hosts
     * separated by semicolons, and any other type fails the cast.
     */
    public StringBuffer getServletXML(Object obj) throws Exception {
        StringBuffer xml = new StringBuffer();
        xml.append("<cell>");
        String serverListStr = (String)obj;
        String[] serverList = serverListStr.split(";");

        for (int i = 0; i < serverList.length; i++) {
            // only plain host names or addresses are passed on to the command line
            if (!serverList[i].matches("[A-Za-z0-9.:][A-Za-z0-9.:_-]*")) {
                continue;
            }
            // The result of runCommand is appended as returned, with no separator between hosts.
            xml.append(runCommand("ping -c 1 " + serverList[i]));
        }
        xml.append("</cell>");
        return xml;
    }

    /*
     * Method: getServersWithTestFailed
     * Returns the nodes whose last SSO test did not pass.
     */
    private List<String> getServersWithTestFailed(Map<String, SSOResult> _SSOServerList) {
        // A node whose response or status group is null is not added here, so it falls through to
        // the second row loop in generateReport.
        String node;
        List<String> list = new ArrayList<String>();
        SSOResult oneResult;
        for (Iterator<String> nodeIt = _SSOServerList.keySet().iterator(); nodeIt.hasNext();) {
            node = nodeIt.next();
            oneResult = _SSOServerList.get(node);
            Response response = oneResult.getResponse();
            if (response != null) {
                SSOStatusGroup statusGroup = response.getSSOStatusGroup();
                if (statusGroup != null) {
                    if (!statusGroup.isTestStatus()) {
                        list.add(node);
                    }
                }
            }
        }
        return list;
    }

    /*
     * Method: getStatusNotMatched
     * returns a comma-separated list of nodes whose SSO status differs from the publisher's,
     * or an empty string.
     */
    private String getStatusNotMatched(Map<String, SSOResult> _SSOServerList, String publisher) {
        String node;
        String nonMatched = "";
        // publisherStatus stays 0 when the publisher is missing or has no response, so in that
        // case every node with a nonzero code is listed.
        int publisherStatus = 0, thisStatus = 0;

        Response response = null;
        try {
            // A missing publisher entry makes get return null and this call throw; the catch logs
            // it and the comparison goes on against 0.
            response = _SSOServerList.get(publisher).getResponse();
            if (response != null) {
                publisherStatus = response.getSSOStatusGroup().getSSOStatus().getStatusCode();
            }
        } catch (NullPointerException e) {
            LOG.error("NullPointerException ", e);
        }

        for (Iterator<String> nodeIt = _SSOServerList.keySet().iterator(); nodeIt.hasNext();) {
            node = nodeIt.next();

            if (node.equals(publisher)) {
                continue;
            }

            try {
                response = _SSOServerList.get(node).getResponse();
                if (response != null) {
                    thisStatus = response.getSSOStatusGroup().getSSOStatus().getStatusCode();
                }
            } catch (NullPointerException ne) {
                LOG.error("NullPointerException ", ne);
                continue;
            }

            // Example: publisher code 2 and nodes A=2, B=0, C=1 give "B, C"; names follow the
            // map's iteration order.
            if (thisStatus != publisherStatus) {
                if (nonMatched.length() > 0) {
                    nonMatched += ", ";
                }
                nonMatched += node;
            }
        }
        return nonMatched;
    }

    /**
     * Compares each stored node's mode with its live status code and returns the differing names
     * comma-separated, or an empty string. Iteration runs over the stored map, so a node known
     * only to the cluster is never compared. Any exception is logged and rethrown, which aborts
     * generateReport.
     */
    private String dBAndSSOStatusMatched(Map<String, SSOResult> _SSOServerList, Map<String, Long> dbStatusList) throws Exception {
        String nonMatched = "";
        try {
            Iterator<String> it = dbStatusList.keySet().iterator();

            while (it.hasNext()) {
                String node = it.next();
                SSOResult ssoResult = _SSOServerList.get(node);

                // A database node with no entry in the status map is skipped.
                if (ssoResult == null) {
                    continue;
                }
                Response response = ssoResult.getResponse();
                if (response != null) {
                    SSOStatusGroup statusGroup = response.getSSOStatusGroup();

                    // The int status code is widened to long for the comparison; for example, live
                    // code 2 with stored tkssomode 0 lists the node.
                    if (statusGroup.getSSOStatus().getStatusCode() != dbStatusList.get(node).longValue()) {
                        if (nonMatched.length() > 0) {
                            nonMatched += ", ";
                        }
                        nonMatched += node;
                    }
                }
            }
        } catch (Exception e) {
            LOG.error((Object)this, e);
            throw e;
        }

        return nonMatched;
    }

    /**
     * Returns the non-publisher nodes whose recovery URL flag differs from the publisher's,
     * comma-separated, or an empty string. When the publisher is missing or has no response, the
     * reference flag stays false, so every node with the flag enabled is listed.
     */
    private String vanityURLMatched(Map<String, SSOResult> _SSOServerList, String publisher) {
        String node;
        String nonMatched = "";
        boolean thisStatus = false;
        boolean isPubVanityEnabled = false;

        Response response = null;
        try {
            response = _SSOServerList.get(publisher).getResponse();
            if (response != null) {
                isPubVanityEnabled = response.getSSOStatusGroup().isVanityURLStatus();
            }
        } catch (NullPointerException e) {
            LOG.error("NullPointerException ", e);
        }

        for (Iterator<String> nodeIt = _SSOServerList.keySet().iterator(); nodeIt.hasNext();) {
            node = nodeIt.next();

            if (node.equals(publisher)) {
                continue;
            }

            try {
                response = _SSOServerList.get(node).getResponse();
                if (response != null) {
                    thisStatus = response.getSSOStatusGroup().isVanityURLStatus();
                }
            } catch (NullPointerException e) {
                LOG.error("NullPointerException ", e);
                continue;
            }

            if (thisStatus != isPubVanityEnabled) {
                if (nonMatched.length() > 0) {
                    nonMatched += ", ";
                }
                nonMatched += node;
            }
        }
        return nonMatched;
    }

    /**
     * Reads the SSO mode stored for each non-system node and maps it by node name. The ORDER BY
     * has no effect on the HashMap's order. A duplicate name keeps the last row read, and a SQL
     * NULL tkssomode becomes 0 through getLong, which the report shows as disabled.
     */
    private Map<String, Long> getDbStatus() throws Exception {
        CCMConnector con = new CCMConnector();
        Map<String, Long> dbStatusList = new HashMap<String, Long>();
        try {
            String sql = "SELECT pkid, name, tkssomode FROM processnode WHERE systemnode = 'f' ORDER BY name";
            ResultSet rs = con.executeQuery(sql);
            while (rs.next()) {
                dbStatusList.put(rs.getString("name"), rs.getLong("tkssomode"));
            }
        } catch (Exception e) {
            LOG.error((Object)this, e);
            // Errors are logged and rethrown, so generateReport fails rather than comparing
            // against an empty map.
            throw e;
        } finally {
            // The finally block closes the connection on both the normal and the failing path.
            if (con != null) {
                con.close();
            }
        }
        return dbStatusList;

    }

    /**
     * Standalone run that sets up GRTUtils by hand, since generateReport needs it, and prints the
     * report between marker lines. The null argument does no harm because the report never reads
     * it.
     */
    public static void main(String[] args) {
        try {
            SAMLSSOStatusSource scs = new SAMLSSOStatusSource();
            GRTUtils gut = new GRTUtils();
            gut.init();
            scs.setGRTUtils(gut);
            System.out.println("<------------------------------- Source ----------------------------------------->");
            System.out.println((scs.generateReport(null)).toString());
            System.out.println("<------------------------------- Source ----------------------------------------->");
        } catch (Exception e) {
            LOG.error("Exception ", e);
            System.out.println("Main program failed!" + e.toString());
        }
    }
}
