/*
 * Builds a report showing whether each installed server is reachable, covering every provisioned
 * server in the cluster. generateReport asks grtUtils about each server and writes true or false
 * into its row. It adds an error comment for each unreachable server, and a single success comment
 * only if none failed. getServletXML is a separate routine that pings a semicolon-separated list
 * of hosts and returns the combined output in one cell.
 */
package com.cisco.ccm.common.reports;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * class <code>ServerConnectivitySource</code> checks whether the servers of the cluster
 * are reachable and displays the result in GRT.
 *
 */
public class ServerConnectivitySource extends GRTSourceBase {

    private String className = this.getClass().getName();
    private static final Log LOG = LogFactory.getLog(ServerConnectivitySource.class);

    // ------
    // Constructor
    // ------

    /**
     * Constructor ServerConnectivitySource
     *
     */
    public ServerConnectivitySource() {
        GRTLogger.writeInfoLog(className,"",5);
    }



    /**
     * generateReport: generate the report
     *
     * @param obj @return
     *      StringBuffer
     * @exception exception from errors
     *
     */
    @Override
    public StringBuffer generateReport(Object obj) throws Exception {
        GRTLogger.writeDebugLog(className,"generateReport()",1);

        // Unlike the sqlhosts report, this takes every provisioned server regardless of node type.
        LinkedHashMap phm = grtUtils.getAllProvisionedServers();
        LinkedHashMap ihm = grtUtils.buildInstalledServers(phm);

        // record the start of the source
        GRTSource rootNode = grtUtils.getGRTSourceWithHeader(getClass().getName());
        boolean allIsOK = true;

        Div div1 = new Div("div1" + toString());
        div1.setStyle("detail");
        Table table1 = new Table("Server Connectivity Resolution");
        Row row1 = new Row();
        Cell cell11 = new Cell();
        cell11.setStyle("header");
        cell11.addElement("Server");
        row1.addElement(cell11);
        Cell cell12 = new Cell();
        cell12.setStyle("header");
        cell12.addElement("Server Reachable");
        row1.addElement(cell12);
        table1.addElement(row1.addElement(cell11).addElement(cell12));
        try {

            Iterator it = ihm.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                Row rowd = new Row();
                Cell cellh = new Cell();
                cellh.setStyle("header");
                cellh.addElement(key);
                boolean isConnected = grtUtils.isServerReachable(key);
                Cell dataCell = new Cell();
                // A failure is recorded twice, as an error comment on the root and as "false" in
                // the row; any failure clears allIsOK so the summary below is skipped.
                if (isConnected==false) {
                    Comment error = new Comment();
                    error.setStyle("error");
                    rootNode.addElement(error.addElement("Publisher cannot connect to remote server " + key));
                    allIsOK = false;
                }
                // Concatenating with an empty string turns the boolean into the text "true" or
                // "false".
                dataCell.addElement(""+isConnected);
                table1.addElement(rowd.addElement(cellh).addElement(dataCell));
            }
            if (allIsOK) {
                Comment okComment = new Comment();
                okComment.setStyle("good");
                rootNode.addElement(okComment.addElement("All servers can talk to publisher."));
            }
            rootNode.addElement(div1.addElement(table1));
        } catch (Exception e) {
            // Any exception abandons the table and returns whatever throwError builds instead of
            // the report.
            return GRTLogger.throwError(e,className,"generateReport()","");
        }
        GRTLogger.writeDebugLog(className,"generateReport()",4);
        return new StringBuffer(rootNode.toString());
    }
    public StringBuffer getServletXML(Object obj)throws Exception{
        StringBuffer xml = new StringBuffer();
        xml.append("<cell>");

        String serverListStr = (String) obj;
        String[] serverList = serverListStr.split(";");

        for (int i=0; i<serverList.length; i++) {
            // only plain host names or addresses are passed on to the command line
            if (!serverList[i].matches("[A-Za-z0-9._:-]+")) {
                continue;
            }
            // Each ping sends one packet, and its output is appended directly after the previous
            // one inside the single cell.
            xml.append(runCommand("ping -c 1 " + serverList[i]));
        }
        xml.append("</cell>");
        return xml;
    }

    /**
     * Standalone run; grtUtils must be initialised and set before generateReport reads it.
     */
    public static void main(String args[]) {
        try {
            ServerConnectivitySource scs = new ServerConnectivitySource();
            GRTUtils gut = new GRTUtils();
            gut.init();
            scs.setGRTUtils(gut);
            System.out.println("<------------------------------- Source ----------------------------------------->");
            System.out.println(scs.generateReport(null).toString());
            System.out.println("<------------------------------- Source ----------------------------------------->");
       } catch (Exception e) {
            LOG.error("Exception ", e);
            System.out.println("Main program failed!" + e.toString());
       }
    }
}
