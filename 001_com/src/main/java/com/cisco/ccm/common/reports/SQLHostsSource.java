/*
 * Builds a cluster report that fetches the sqlhosts file from each installed server and checks the
 * files against each other. generateReport picks the server list by node type. For each server it
 * sends a request naming this class's getServletXML routine, which reads the file from a path
 * chosen by operating system. The first file fetched without error becomes the reference, and each
 * later file is checked line by line against it. The report gets an error comment for each
 * mismatch, or one success comment at the end.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.serviceability.conf.ProductInformation;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * class <code>SQLHostsSource</code> is to get the sqlhosts file contents from the cluster
 * and to display contents in GRT.
 *
 */
public class SQLHostsSource extends GRTSourceBase {

    private String className = this.getClass().getName();
    private static final Log LOG = LogFactory.getLog(SQLHostsSource.class);
    // ------
    // Constructor
    // ------

    /**
     * Constructor SQLHostsSource
     *
     */
    public SQLHostsSource() {
        GRTLogger.writeInfoLog(className,"",5);
    }

    /**
     * generateReport: generate the report
     *
     * @return StringBuffer
     * @exception Exception
     *
     */
    @Override
    public StringBuffer generateReport(Object obj) throws Exception {
        GRTLogger.writeDebugLog(className,"generateReport()",1);

        ProductInformation productInformation = ProductInformation.getInstance();
        // IM and Presence nodes and other nodes use different provisioned lists; the
        // installed-server map built from that list supplies the keys iterated below, in its
        // order.
        boolean isIMPNode = productInformation.isCupNode();

        // variable declaration
        LinkedHashMap phm;
                // get all provisioned servers
        if (isIMPNode) {
            phm = grtUtils.getIMPProvisionedServers();
        } else {
            phm = grtUtils.getCUCMProvisionedServers();
        }
        LinkedHashMap ihm = grtUtils.buildInstalledServers(phm);

        // record the start of the source
        GRTSource rootNode = grtUtils.getGRTSourceWithHeader(getClass().getName());

        Div div1 = new Div("div1" + toString());
        div1.setStyle("detail");
        Table table1 = new Table("SQL Hosts");
        Row row1 = new Row();
        Cell cell11 = new Cell();
        cell11.setStyle("header");
        cell11.addElement("Server");
        row1.addElement(cell11);
        Cell cell12 = new Cell();
        cell12.setStyle("header");
        cell12.addElement("sqlhosts File");
        row1.addElement(cell12);
        table1.addElement(row1.addElement(cell11).addElement(cell12));
        try {

            // for each provisioned server
            Iterator it = ihm.keySet().iterator();
            // hosts holds the publisher's sqlhosts so we can compare all servers that follow
            String key, hosts = null;
            // allMatch turns false on any mismatch, while compared turns true only once a later
            // file has matched, so with a single server, or when every fetch after the first
            // fails, no success comment is written.
            boolean allMatch = true, compared = false;
            while (it.hasNext()) {
                key = (String) it.next();
                Row rowd = new Row();
                Cell cellh = new Cell();
                cellh.setStyle("header");
                cellh.addElement(key);
                String invokeXml = "<reportroutine classname=\"" + SQLHostsSource.class.getName() + "\" classroutine=\"getServletXML\"></reportroutine>";
                // Index 0 is the literal "Error" on a transport failure, with the message in index
                // 1; otherwise index 1 holds the remote file contents.
                StringBuffer[] xml5 = grtTransporter(rootNode, invokeXml, key);
                String myHosts = "";

                // on a transport error, report it and show the message in the row
                if (xml5[0].toString().equals("Error")) {
                    Comment errorComment = new Comment();
                    errorComment.setStyle("error");
                    errorComment.addElement(xml5[1].toString());
                    rootNode.addElement(errorComment);
                    Cell errorCell = new Cell();
                    errorCell.addElement(xml5[1].toString());
                    // A failed server never sets the reference copy and never affects allMatch;
                    // its row shows only the error cell.
                    myHosts = errorCell.toString();
                } else {
                    // if this node isn't first, compare to the first one...
                    xml5[1] = formatFile(xml5[1]);
                    myHosts = xml5[1].toString();
                    // hosts is set by the first server whose fetch succeeds in the map's iteration
                    // order, not by a fixed publisher entry.
                    if (hosts != null) {
                        String [] myHostsArr = myHosts.split("\n");
                        boolean isHostMatch = true;
                        for (int i=0; i<myHostsArr.length; i++) {
                            // Each line must occur somewhere in the reference text, ignoring case,
                            // unless it contains LOCAL; an empty line always passes because
                            // indexOf of an empty string is 0. Example: reference holds "ol_a
                            // onsoctcp HostA svc"; a later line "ol_a onsoctcp hosta svc" passes,
                            // while "ol_b onsoctcp hostB svc" fails and stops the loop. Only this
                            // direction is checked, so a line present only in the reference causes
                            // no mismatch.
                            if (hosts.toLowerCase().indexOf(myHostsArr[i].toLowerCase())<0 && !myHostsArr[i].contains("LOCAL")) {
                                isHostMatch = false;
                                break;
                            }
                        }
                        if (!isHostMatch) {
                            allMatch = false;
                            Comment c1 = new Comment();
                            c1.setStyle("error");
                            rootNode.addElement(c1.addElement("The sqlhosts file on " + key + " does not match the publisher."));
                        } else {
                            compared = true;
                        }
                    } else {
                        // if this node is first, plant a flag
                        hosts = myHosts;
                    }
                }
                rowd.addElement(cellh).addElement(myHosts);
                table1.addElement(rowd);
            }
            if (compared && allMatch) {
                Comment c2 = new Comment();
                c2.setStyle("good");
                // This message is added once for the whole cluster, and only when no server
                // was reported as a mismatch.
                rootNode.addElement(c2.addElement("All servers have equivalent sqlhosts files."));
            }
            rootNode.addElement(div1.addElement(table1));
        } catch (Exception e) {
            // Any exception in the loop abandons the table and returns whatever throwError builds
            // instead.
            return GRTLogger.throwError(e,className,"generateReport()","");
        }
        GRTLogger.writeDebugLog(className,"generateReport()",4);
        return new StringBuffer(rootNode.toString());
    }
    public StringBuffer getServletXML(Object obj)throws Exception{
        // os.name is lowercased so any value containing "Windows" selects the Windows path.
        String osName = System.getProperty("os.name").toLowerCase();
        if (osName.indexOf("windows") > -1) {
            return readFile("c:\\informix\\etc\\sqlhosts");
        } else {
            return readFile("/usr/local/cm/db/informix/etc/sqlhosts");
        }
    }

    /**
     * Runs the report standalone; the utilities must be initialised and set before generateReport,
     * which reads them through grtUtils.
     */
    public static void main(String args[]) {
        try {
            SQLHostsSource shs = new SQLHostsSource();
            GRTUtils gut = new GRTUtils();
            gut.init();
            shs.setGRTUtils(gut);
            System.out.println("<------------------------------- Source ----------------------------------------->");
            System.out.println(shs.generateReport(null).toString());
            System.out.println("<------------------------------- Source ----------------------------------------->");
       } catch (Exception e) {
            LOG.error("Exception ", e);
            System.out.println("Main program failed!" + e.toString());
       }
    }
}
