/*
 * Builds the rhosts report: for each installed server it fetches the rhosts file remotely, lists
 * it in a table and compares it with a baseline file. generateReport picks the provisioned server
 * list by node type, derives the installed servers from it, then for each one calls grtTransporter
 * to run getServletXML on that host. The first file read without error becomes the baseline, and
 * each later file is compared with it in both directions, with removeComment splitting the lines.
 * Per-server errors and mismatches go into comments on the report root, and the table is added
 * last inside a detail div.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.serviceability.conf.ProductInformation;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  Lists the rhosts file of each installed server and checks
 *  that all servers have equivalent rhosts files.
 */

public class RHostsSource extends GRTSourceBase {
	
	private String className = this.getClass().getName();
    private static final Log LOG = LogFactory.getLog(RHostsSource.class);

    public RHostsSource() {
        GRTLogger.writeInfoLog(className,"",5);
    }
    
    @Override
    public StringBuffer generateReport(Object dummy) throws Exception {
        GRTLogger.writeDebugLog(className,"generateReport()",1);
        
        LinkedHashMap phm;
        ProductInformation productInformation = ProductInformation.getInstance();
        boolean isIMPNode = productInformation.isCupNode();
        // IM and Presence nodes and CUCM nodes take their server lists from different grtUtils
        // queries; only the installed subset built from that list is visited.
        if(isIMPNode)
        {
            phm = grtUtils.getIMPProvisionedServers();
        }
        else
        {
            phm = grtUtils.getCUCMProvisionedServers();
        }
        LinkedHashMap ihm = grtUtils.buildInstalledServers(phm);
        
        // Top Level XML <REPORT> Object
        GRTSource rootNode = grtUtils.getGRTSourceWithHeader(this.getClass().getName());
        
        // Container Object
        Div div1 = new Div("div1" + this.toString());
        div1.setStyle("detail");
        
        // Header Row - has the column names
        Table table1 = new Table("R Hosts");
        Row row1 = new Row();
        Cell cell11 = new Cell();
        cell11.setStyle("header");
        cell11.addElement("Server");
        row1.addElement(cell11);
        Cell cell12 = new Cell();
        cell12.setStyle("header");
        cell12.addElement("rhosts File");
        row1.addElement(cell12);
        
        table1.addElement(row1.addElement(cell11).addElement(cell12));
        
        try{
            Iterator it = ihm.keySet().iterator();
            // hosts holds the baseline: the first server in ihm iteration order that returns no
            // error, which is not necessarily the publisher named in the mismatch message.
            String hosts = null; // Publisher hosts file
            boolean hostsCompared = false;
            boolean hostsMismatch = false;
            
            // For each server found
            while(it.hasNext()) {
                String key = (String)it.next(); // host name
                Row rowd = new Row();
                Cell cellh = new Cell();
                cellh.setStyle("header");
                cellh.addElement(key); // Host Name
                
                // Invoke remote process - read of .rhosts
                String invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.RHostsSource\" classroutine=\"getServletXML\"></reportroutine>";
                // xmlResult[0] carries the status, which is compared against "Error", and
                // xmlResult[1] carries either the error text or the file content.
                StringBuffer [] xmlResult = grtTransporter(rootNode,invokeXml,key);
                
                String myHosts = "";
                
                if(xmlResult[0].toString().equals("Error")) {
                    Comment errorComment = new Comment();
                    errorComment.setStyle("error");
                    errorComment.addElement(xmlResult[1].toString());
                    rootNode.addElement(errorComment);
                    
                    // A failed server shows its error text in its table row, but it neither
                    // becomes the baseline nor takes part in any comparison.
                    Cell errorCell = new Cell();
                    errorCell.addElement(xmlResult[1].toString());
                    myHosts = errorCell.toString();
                }else{
                    xmlResult[1] = formatFile(xmlResult[1]);
                    myHosts = xmlResult[1].toString();
                    if (hosts != null){
                        hostsCompared = true;
                        boolean isHostMatch = true;
                        // Each line of this file must occur, ignoring case, somewhere inside the
                        // baseline text, and then each baseline line must occur inside this file's
                        // text. The test is substring containment, so "host" matches inside
                        // "hostA", blank lines (empty strings) always match, and a line can be
                        // matched by text inside the other file's comments. Example: baseline
                        // "hostA\nhostB" and file "HOSTB\nhostA" match.
                        String[] myHostsArr = removeComment(myHosts);
                        for (int i=0; i<myHostsArr.length; i++)
                        {
                            if (hosts.toLowerCase().indexOf(myHostsArr[i].toLowerCase()) < 0)
                            {
                                isHostMatch = false;
                                break;
                            }
                        }
                        
                        String[] hostsArr = removeComment(hosts);
                        for (int i=0; i<hostsArr.length; i++)
                        {
                            if (myHosts.toLowerCase().indexOf(hostsArr[i].toLowerCase()) < 0)
                            {
                                isHostMatch = false;
                                break;
                            }
                        }
                        // A mismatch comment is added for each differing server; the equivalence
                        // verdict is added once, after all servers have been compared.
                        if (!isHostMatch) {
                           hostsMismatch = true;
                           Comment c1 = new Comment();
                           c1.setStyle("error");
                           rootNode.addElement(c1.addElement("The rhosts file on " + key + " does not match the publisher."));
                        }
                    }
                    else {
                        hosts = myHosts;
                    }
                }
                
                rowd.addElement(cellh).addElement(myHosts);            
                table1.addElement(rowd);
            }
            
            // The good verdict needs at least one comparison, so with only one readable server
            // neither the verdict nor any mismatch comment appears.
            if (hostsCompared && !hostsMismatch) {
               Comment c2 = new Comment();
               c2.setStyle("good");
               rootNode.addElement(c2.addElement("All servers have equivalent rhosts files."));
            }
            
            rootNode.addElement(div1.addElement(table1));
        }
        catch(Exception e) {
            return GRTLogger.throwError(e,className,"generateReport()","");   
        }
        
        GRTLogger.writeDebugLog(className,"generateReport()",4);
        return new StringBuffer(rootNode.toString());
    } 
    
    /**
     * Runs on the target host, as named by classroutine in invokeXml; it picks the file path from
     * the local operating system name and returns readFile's buffer.
     */
    public StringBuffer getServletXML(Object dummy) throws Exception {
        String osName = System.getProperty("os.name").toLowerCase();
        
        if(osName.indexOf("windows") > -1) {
            return readFile("c:\\winnt\\system32\\drivers\\etc\\hosts.equiv");
        }else {
            return readFile("/home/informix/.rhosts");
        }
    }
    
    // Splits the file into trimmed lines with '#' comments stripped
    public String[] removeComment(String temp) throws Exception {
        // split drops trailing empty strings, and a "\r" left by Windows line endings is removed
        // by the trim below.
        String[] tempArr = temp.split("\n");
        String hash = "#";
        int m = tempArr.length;
        for (int i=0; i < m; i++)
        {
            tempArr[i] = tempArr[i].trim();
            // A line whose first non-blank character is '#' becomes an empty string; otherwise the
            // text before the first '#' is kept. Trimming happens before the cut, so "a b # c"
            // yields "a b " with its trailing space.
            if (tempArr[i].indexOf(hash)>=0)
            {
                if (tempArr[i].indexOf(hash)==0)
                    tempArr[i] = "";
                else 
                {
                    StringTokenizer st = new StringTokenizer(tempArr[i], hash);
                    tempArr[i] = st.nextToken();
                }
            }
        }
        return tempArr;
    }

    /**
     * Standalone entry point: GRTUtils is initialized and set before generateReport, which reads
     * the server lists through it.
     */
    public static void main(String [] args) {
        try {
            RHostsSource rhs = new RHostsSource();
            GRTUtils gut = new GRTUtils();
            gut.init();
            rhs.setGRTUtils(gut);  // Required
            System.out.println("<------------------------------- Source ----------------------------------------->");
            System.out.println(rhs.generateReport(null).toString());
            System.out.println("<------------------------------- Source ----------------------------------------->");
        }catch(Exception e) {
            LOG.error("Main program failed!"+e.toString(),e);
            System.out.println("Main program failed!"+e.toString());
        }
    }
    
	
	
}
