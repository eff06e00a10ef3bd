/*
 * Builds a connectivity report: it picks the provisioned server list by node type, reduces it to
 * installed servers, and sends each one a request naming getServletXML through grtTransporter.
 * Each reply is either an error, which is shown as a cell, or a "status:code" string. That string
 * is mapped to a styled comment on the root node and placed raw in a fixed-format cell.
 * getServletXML runs on the remote side: it enables the test, then reads the results and the error
 * code. main wires in a GRTUtils by hand before calling generateReport.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.serviceability.conf.ProductInformation;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** 
 * <code>UtilsNetworkSource</code> 
 * This Class is a Data Source for the Serviceability  GUI.  
 * It is an extension of GRTSourceBase that overrides the generateReport 
 */ 
public class UtilsNetworkSource extends GRTSourceBase {
    private static final Log LOG = LogFactory.getLog(UtilsNetworkSource.class);
    private String className = this.getClass().getName();

    /** 
     * Constructor.  Instantiates a new instance of 
     * UtilsNetworkSource 
     */ 
    public UtilsNetworkSource() { 
        GRTLogger.writeInfoLog(className, "", 5);
    }

    
    /** 
     * generateReport 
     * 
     * @return StringBuffer - Contents of report 
     */ 
    @Override
    public StringBuffer generateReport(Object reportParamNode) throws Exception {
        GRTLogger.writeDebugLog(className, "generateReport()", 1);
    	ProductInformation productInformation = ProductInformation.getInstance();
    	// Only the source of the provisioned list differs between node types; everything after it
    	// is shared.
    	boolean isIMPNode = productInformation.isCupNode();
    	LinkedHashMap allServers;
    	if (isIMPNode) {
    	    allServers = grtUtils.getIMPProvisionedServers();
    	} else {
    		allServers = grtUtils.getCUCMProvisionedServers();
    	}
    	
        // Rows follow the key order of this LinkedHashMap, so servers appear in the order the map
        // holds them.
        LinkedHashMap installedServers = grtUtils.buildInstalledServers(allServers);
    	
        GRTSource rootNode = grtUtils.getGRTSourceWithHeader(this.getClass().getName());

        // create section div
        Div div1 = new Div("div1"+toString());
        div1.setStyle("detail");

        // Add table for each Provisioned Server
        Table table1 = new Table("utils network connectivity");	

        // create data table header Row 
        Row row1 = new Row();

        // create data table header cells
        Cell cell11 = new Cell();
        cell11.setStyle("header");
        cell11.addElement("Server");
        row1.addElement(cell11);

        Cell cell12 = new Cell();
        cell12.setStyle("header");
        cell12.addElement("1=Success, 0=In Progress, -1=Error  : followed by error code");
        row1.addElement(cell12);

        // row1 already holds both header cells, so it goes into the table as it is.
        table1.addElement(row1);
        // add a row for each installed server
        String[] temp;

        for (Iterator it=installedServers.keySet().iterator(); it.hasNext();) {
            String key = (String) it.next();

            // Add Row with the connectivity result for this server
            Row rowd = new Row();
            Cell cellh = new Cell(); 
            cellh.setStyle("header");
            cellh.addElement(key); 

            // if server is down ensure we print an error
            String invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.UtilsNetworkSource\" classroutine=\"getServletXML\"></reportroutine>";
            // A results[0] of "Error" marks a failure, with the message in results[1]; otherwise
            // results[1] carries the remote output.
            StringBuffer[] results = grtTransporter(rootNode, invokeXml, key);
            String myHosts= "";
            if ((results[0].toString().equals("Error"))) {
                Comment errorComment = new Comment();
                errorComment.setStyle("error");
                errorComment.addElement(results[1].toString());
                rootNode.addElement(errorComment); 
                Cell errorCell = new Cell();
                errorCell.addElement(results[1].toString());
                // The error path skips the CDATA wrapping below and puts the cell's markup in the
                // second column.
                myHosts=errorCell.toString();
            }
            else {
                results[1] = formatFile(results[1]);
                myHosts = results[1].toString();
                // getServletXML joins the result and the code with ":", so "-1:10" gives
                // temp[0]="-1" and temp[1]="10".
                temp = myHosts.split(":");
                // "-1" does not start with "1", so an error status never lands in the success
                // branch.
                if (temp[0].startsWith("1")) {
                    Comment diff = new Comment();
                    diff.setStyle("good");
                    rootNode.addElement(diff.addElement("Connectivity Success for " + key));
                }
                else if (temp[0].startsWith("-1")) {
               		// Only the first character picks the case, so codes "1" and "10" both reach
               		// case '1'.
               		char errorCode = temp[1].charAt(0);
               		Comment diff = new Comment();
               		diff.setStyle("error");
               		switch (errorCode) {
                    	case '1': 
           					// The second character tells code 10 from code 1: "10" gives '0' and
           					// the hostname message, while "1" gives ' ' and the UDP port message.
           					char second = temp[1].length() > 1 ? temp[1].charAt(1) : ' ';
           					if (second == '0') {
               					rootNode.addElement(diff.addElement("Unknown hostname on " + key));
           					} else {
               					rootNode.addElement(diff.addElement("Could not send UDP message on port 8500 for " + key));
           					}
                   		break;
                    	case '2': 
            				rootNode.addElement(
            							diff.addElement("Could not send/receive large UDP packets for " + key));
            				break;
                    	case '3':  
            				rootNode.addElement(diff.addElement("Internal error on " + key));
	    					break;
                    	case '4':  
            				rootNode.addElement(diff.addElement("Could not send/receive UDP packets for " + key));
	    					break;
                    	case '5':  
            				rootNode.addElement(diff.addElement(
            					"Could not create outgoing TCP connection for " + key));
	    					break;
                    	case '6':  
            				rootNode.addElement(diff.addElement("Could not connect via a TCP port " + key));
	    					break;
                    	case '7':  
            				rootNode.addElement(diff.addElement("Could not send TCP packets for " + key));
	    					break;
                    	case '8':  
            				rootNode.addElement(diff.addElement("Could not receive TCP packets for " + key));
	    					break;
                    	case '9': 
            				rootNode.addElement(diff.addElement("Timed out waiting for TCP packet on " + key));
	    					break;
                    	// Codes whose first character is not 1 to 9, such as "0", end up here.
                    	default:
               				rootNode.addElement(diff.addElement("Invalid error code for " + key));
                	}
            	}
            	else {
                	// Any status that starts with neither "1" nor "-1", such as "0", is reported
                	// as still in progress.
                	Comment diff = new Comment();
                	diff.setStyle("warning");
                	rootNode.addElement(diff.addElement("Connectivity Check in progress for " + key));
            	}
        
            	// CDATA keeps the raw remote output from being read as markup when the row is
            	// rendered.
            	myHosts = "<cell style='fixedFormat'><![CDATA[" + myHosts + "]]></cell>";
            }
            // The second column is added as a string, either the error cell's text or the CDATA
            // cell built above.
            rowd.addElement(cellh).addElement(myHosts); 
            table1.addElement(rowd);
        }
     
        // The table is added after all the per-server comments, so those comments come before it
        // in the output.
        rootNode.addElement(div1.addElement(table1));
        GRTLogger.writeDebugLog(className, "generateReport()", 4);
        return new StringBuffer(rootNode.toString());
    } 
    
    /**  
     * Runs the connectivity test and returns its result followed by
     * ":" and the error code
     * 
     * @param servlet 
     * @return test result and error code 
     * @throws Exception 
     */ 
	public StringBuffer getServletXML(Object servlet) throws Exception { 
    	StringBuffer xml = new StringBuffer();
    
    	// Enabling the test comes first, so the two reads that follow report on a run that has
    	// been switched on.
    	xml.append(runCommand("/usr/local/platform/bin/clm/clm_ctl set clm_connectivity_test enable"));
    	xml.append(runCommand("/usr/local/platform/bin/clm/clm_ctl get clm_connectivity_test_results"));
    	xml.append(":");
    	xml.append(runCommand("/usr/local/platform/bin/clm/clm_ctl get clm_error_code"));

    	return xml;
    }

    /**  
     * DEBUG ROUTINE ONLY!!  
     * @param args 
     */ 
    public static void main(String[] args) { 
        // generateReport reads grtUtils, so main must init a GRTUtils and set it before the call.
        try { 
        	UtilsNetworkSource utn = new UtilsNetworkSource(); 
        	GRTUtils gut = new GRTUtils();
        	gut.init();
        	utn.setGRTUtils(gut);
        	System.out.println("<------------------------------- Source ----------------------------------------->");
        	System.out.println(utn.generateReport(null).toString()); 
        	System.out.println("<------------------------------- Source ----------------------------------------->");
        } catch(Exception e) { 
            LOG.error("Exception ", e);
            System.out.println("Main program failed!"+e.toString()); 
        } 
    } 
}
