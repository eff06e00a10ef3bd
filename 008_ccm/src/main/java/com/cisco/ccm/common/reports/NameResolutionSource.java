/*
 * Builds a cluster name-resolution report in which every installed server resolves the host names
 * of all installed servers, one row per server. generateReport joins the installed hosts into a
 * semicolon list and sends each host an XML request naming this class, its setServerListStr
 * parameter and its getServletXML routine. setServerListStr must run before getServletXML, which
 * splits that list and resolves each name through lookupServer. The first server whose reply is
 * not an error becomes the reference text, and each later reply is compared against it line by
 * line.
 */
package com.cisco.ccm.common.reports;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 *  Checks that every installed server resolves the cluster's host names the same way
 */
public class NameResolutionSource extends GRTSourceBase{
    private String className = getClass().getName();
    /**
     * Semicolon-separated host list, filled only through setServerListStr and read by
     * getServletXML; it stays null until set.
     */
    private String serverListStr;


    public NameResolutionSource(){
        GRTLogger.writeInfoLog(className,"", 5);
    }

    ///////Overwrite--------------------------
    /**
    * Return a generated object
    */
    @Override
    public StringBuffer generateReport(Object obj) throws Exception{
        GRTLogger.writeDebugLog(className, "generateReport()",  1);
        LinkedHashMap installedServers = grtUtils.getInstalledServers();
        GRTSource rootNode = grtUtils.getGRTSourceWithHeader(getClass().getName());
        // allIsOK turns false on any mismatch, and nodeDown records that some server replied with
        // an error; together they choose the closing comment: good, warning, or none at all.
        boolean allIsOK = true;
        boolean nodeDown = false;/** couldn't connection to a node */
        Div div1 = new Div("div1" + toString());
        div1.setStyle("detail");
        Table table1 = new Table("Name Resolution");
        Row row1 = new Row();
        Cell cell11 = new Cell();
        cell11.setStyle("header");
        cell11.addElement("Server");
        row1.addElement(cell11);
        Cell cell12 = new Cell();
        cell12.setStyle("header");
        cell12.addElement("Name Resolution Matrix");
        row1.addElement(cell12);
        table1.addElement(
            row1.addElement(cell11).addElement(cell12));

        try{
            //the serverListStr is needed by the servlet
            Iterator it = installedServers.keySet().iterator();
            // This local variable shadows the field and is what goes into the request XML; hosts A
            // and B give "A;B;", and split on the receiving side drops the trailing separator
            // again.
            String serverListStr = "";
            while(it.hasNext()){
                String host = (String) it.next();
                serverListStr = serverListStr + host + ";";
            }
            it = installedServers.keySet().iterator();
            // Reference output: null until the first server that replies without error, whose
            // formatted reply is then kept for every later comparison.
            String pubHosts = null;
            while(it.hasNext()) {
                String host = (String) it.next();
                Row row2 = new Row();
                Cell cell21 = new Cell();
                cell21.setStyle("header");
                cell21.addElement(host);
                String xml = "<reportroutine classname=\"com.cisco.ccm.common.reports.NameResolutionSource\" "+ "classroutine=\"getServletXML\">" +
                    "<classparameter name=\"setServerListStr\" value=\"" + serverListStr + "\"/>" +
                    "</reportroutine>";

                // Index 0 holds the literal "Error" when the call failed, with the message at
                // index 1; otherwise index 1 carries the reply text that is compared and shown.
                StringBuffer bigBuffer[] = (StringBuffer[]) grtTransporter(rootNode, xml, host);
                String pubHostsCheck = ""; //used to pass the checked pub hosts to the matrix

                if(bigBuffer[0].toString().equals("Error")) {
                    Comment c1 = new Comment();
                    c1.setStyle("error");
                    rootNode.addElement(c1.addElement(bigBuffer[1].toString()));
                    Cell cell22 = new Cell();
                    cell22.addElement(bigBuffer[1].toString());
                    // A failed server still gets a matrix row, holding the rendered cell with its
                    // error message, and is left out of the comparison.
                    pubHostsCheck = cell22.toString();
                    nodeDown = true;
                } else { //work on the buffer
                    bigBuffer[1] = formatFile(bigBuffer[1]);
                    pubHostsCheck = bigBuffer[1].toString();
                    if(pubHosts != null) {
                        //parse it out
                        String hostsCheckList[] = pubHostsCheck.split("\n");
                        boolean problemExists = true;
                        // A mismatch is flagged as soon as one line of this server's output does
                        // not occur anywhere in the reference text; if every line is found, the
                        // server counts as matching.
                        for(int i = 0; i< hostsCheckList.length; i++) {
                            if(pubHosts.indexOf(hostsCheckList[i]) < 0) {
                                problemExists = false;
                                break;
                            }
                        }
                        if(!problemExists) {
                            allIsOK = false;
                            Comment c1 = new Comment();
                            c1.setStyle("error");
                            rootNode.addElement(c1.addElement("The name resolution on "+host+ " does not match the publisher."));
                        }
                    } else {
                        // The first successful reply is only stored, never checked, so it defines
                        // what matching means for all later servers.
                        pubHosts = pubHostsCheck;
                    }
                }
                table1.addElement(
                    row2.addElement(cell21).addElement(pubHostsCheck));
            }
            // The summary is added only when no mismatch was found; a server that failed to answer
            // downgrades it from good to warning style.
            if(allIsOK){
                if (nodeDown){
                    Comment c1 = new Comment();
                    c1.setStyle("warning");
                    rootNode.addElement(c1.addElement("All names resolve the same."));
                }else{
                    Comment c1 = new Comment();
                    c1.setStyle("good");
                    rootNode.addElement(c1.addElement("All names resolve the same."));
                }
            }
            // The table is appended after all comments, so in rootNode the messages come before
            // the matrix.
            rootNode.addElement(div1.addElement(table1));
        }catch(Exception e){
            // Any failure replaces the whole report with what GRTLogger.throwError returns.
            return GRTLogger.throwError(e,className,"generateReport()","");
        }

        GRTLogger.writeDebugLog(className, "generateReport()", 4);
        return new StringBuffer(rootNode.toString());
    }

    //Servlet routines -------------------------------------------------------------------------------------------

    /**
     * Returns an XML snippet with information to be presented to the user
     */
    public StringBuffer getServletXML(Object obj) throws Exception{
        StringBuffer buffer = new StringBuffer();

        buffer.append("<cell style='fixedFormat'><![CDATA[");
        // Split drops trailing empty strings, so "A;B;" yields the two names A and B; if
        // setServerListStr was never called, the null list throws here.
        String serverList[] = serverListStr.split(";");

        for(int i = 0; i < serverList.length;i++) {
            // Entries are separated with <filebr/>, the same marker lookupServer puts between its
            // own two lines.
            if(i>0) {
                buffer.append("<filebr/>");
            }

            try{
                buffer.append(lookupServer(serverList[i]));
            }catch(Exception ex){
                // One failed lookup discards the entries already built and returns the throwError
                // result instead.
                return GRTLogger.throwError(ex, className, "getServletXML()", "Error");
            }
        }
        buffer.append("]]></cell>");
        return buffer;
    }

    /**
     * Resolves the host and returns its name and dotted address
     */
    private String lookupServer(String host) throws Exception {
        StringBuffer out = new StringBuffer();
        out.append("Name: " + host + "<filebr/>");
        InetAddress ip;
        String ipAddress = null;

        StringBuffer buf1 = new StringBuffer();

        try {
            ip = InetAddress.getByName(host);
            byte[] addrBytes;
            int addr;
            addrBytes = ip.getAddress();
            for (int i=0; i<addrBytes.length; i++) {
              addr = addrBytes[i];
              if (addr<0) addr += 256;
              buf1.append(addr);
              buf1.append(".");
            }

            ipAddress = (buf1.toString()).substring(0,buf1.length()-1);
            out.append("Address: " + ipAddress);
        } catch (UnknownHostException ue) {
            System.out.println("Cannot find host "+ host + ":" + ue.getMessage());
            out.append("Address: Cannot resolve hostname");
            GRTLogger.throwError(ue, className, "lookupServer", "Cannot find host");
        }
        return out.toString();
    }


    ////////////////////////////////////////////// GET and SET
    /**
    * required as part of the servlet call
    */
    public void setServerListStr(String str){
        serverListStr = str;
    }


    ////////////////////////////////////////////// MAIN for testing
    /**
    * Test the report augmentor class
    */
    public static void main (String args[]){
        try {
            // Runs the report once locally, with an initialised GRTUtils attached before
            // generating it, and prints the result.
            NameResolutionSource nrs = new NameResolutionSource();
            GRTUtils gut = new GRTUtils();
            gut.init();
            nrs.setGRTUtils(gut);
            System.out.println("<------------------------------- Source ----------------------------------------->");
            System.out.println(nrs.generateReport(null).toString());
            System.out.println("<------------------------------- Source ----------------------------------------->");
        }
        catch(Exception e) {
            System.out.println("Main program failed!"+e.toString());
        }
    }
}
