/*
 * Builds a cluster report of each installed server's clock and its network delays to the other
 * servers, as two tables plus status comments. generateReport runs locally and, for each server,
 * sends two reportroutine requests through grtTransporter that name getServletXMLDate and
 * getServletXMLDelay to run on that server. The date reply has the form "local#GMT". The GMT half
 * is turned into an offset from the local clock and compared with the offset of the first server
 * that replied. The delay reply is a "#"-separated list of ping times, and only the largest is
 * shown. getServletXMLDelay needs serverListStr set first; the delay request carries that list in
 * a classparameter named after setServerListStr, and runPing supplies each raw ping output.
 */
package com.cisco.ccm.common.reports;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TimeAndDelaySource extends GRTSourceBase
{
    /**
     * Semicolon-separated host list pinged by getServletXMLDelay; it stays null until
     * setServerListStr runs, and a null value makes the split there throw NullPointerException.
     */
    private String serverListStr;
    private String className = getClass().getName();
    private static final Log LOG = LogFactory.getLog(TimeAndDelaySource.class);

    public TimeAndDelaySource() {
        GRTLogger.writeInfoLog(className, "", 5);
    }

    @Override
    public StringBuffer generateReport(Object  _o) throws Exception {
        GRTLogger.writeDebugLog(className, "generateReport()", 1);
        // phm holds the provisioned servers and ihm the installed ones; ihm's keys are the server
        // names used both as transport targets and as row labels.
        LinkedHashMap phm = grtUtils.getAllProvisionedServers();
        LinkedHashMap ihm = grtUtils.buildInstalledServers(phm);

        GRTSource rootNode = grtUtils.getGRTSourceWithHeader(getClass().getName());
        try {

            // With fewer than two installed servers, only this error comment is emitted: no tables
            // are built and no transport calls are made.
            if(ihm.size() < 2){
                Comment comError = new Comment();
                comError.setStyle("error");
                rootNode.addElement(comError.addElement("This report cannot be executed because it is a single node cluster"));
            }else{
                Div div1 = new Div ("div1" + toString());
                div1.setStyle("detail");
                Table table1 = new Table ("List System Time");

                Div div2 = new Div ("div2" + toString());
                div2.setStyle("detail");
                Table table2 = new Table ("List Wan Delay");

                Row row1 = new Row();
                Row row2 = new Row();

                Cell cell11 = new Cell();
                cell11.setStyle("header");
                cell11.addElement("Server");
                row1.addElement(cell11);

                Cell cell12 = new Cell();
                cell12.setStyle("header");
                cell12.addElement("System Date");
                row1.addElement(cell12);

                Cell cell13 = new Cell();
                cell13.setStyle("header");
                cell13.addElement("Wan Delay");

                table1.addElement ( row1.addElement(cell11).addElement(cell12) );

                table2.addElement ( row2.addElement(cell11).addElement(cell13) );

                // temp2 ends with a trailing separator, e.g. "a;b;"; String.split drops trailing
                // empty strings, so getServletXMLDelay still sees exactly two hosts.
                String temp2="";

                //  Collect all the server names into a semicolon-separated string
                Iterator it2 = ihm.keySet().iterator();
                while (it2.hasNext()) {

                    String key = (String) it2.next();
                    temp2+=key+";";
                }

                Iterator it = ihm.keySet().iterator();           // Generate each row in system data table
                // Reference offset in seconds, taken from the first server whose date reply
                // contains "#"; it stays null until then, so that first server always counts as
                // aligned.
                Long seconds = null;
                // isAligned turns false once any server differs by more than 5 seconds; nodeDown
                // records that at least one transport call failed, which downgrades the "all good"
                // summaries to warnings.
                boolean isAligned = true;
                boolean nodeDown = false;
                // Per-server delay error comments keyed by server name, held back so they print
                // after the date table rather than interleaved with it.
                HashMap delayComments = new HashMap();

                while (it.hasNext()) {


                    String key = (String) it.next();

                    Row rowd = new Row();
                    Row rowd2 = new Row();
                    Cell cellh = new Cell();
                    cellh.setStyle("header");
                    cellh.addElement(key);

                    String invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.TimeAndDelaySource\" classroutine=\"getServletXMLDate\"></reportroutine>";
                    // A first element of "Error" signals a failed call, with the message in the
                    // second element; otherwise the second element holds the remote reply.
                    StringBuffer[] xml6 = grtTransporter(rootNode, invokeXml, key);
                    String myHosts="";

                    if(xml6[0].toString().equals("Error")){
                        Comment errorComment = new Comment();
                        errorComment.setStyle("error");
                        errorComment.addElement(xml6[1].toString());
                        rootNode.addElement(errorComment);
                        // On failure the error text also becomes this server's date cell.
                        myHosts = xml6[1].toString();
                        nodeDown = true;
                    }else{

                        xml6[1] = formatFile(xml6[1]);
                        myHosts = xml6[1].toString();
                        //Do the date alignment for the servers
                        String[] dates = myHosts.split("#");
                        if(dates.length > 1) {

                            // offset from the local clock when the reply arrives, so the time between the calls does not count
                            long myseconds = (Date.parse(dates[1]) - System.currentTimeMillis()) / 1000;
                            if(seconds == null){
                                seconds = myseconds;
                            }
                            // Example: the first server gives an offset of 2 s and a later one
                            // gives -4 s, so diffsecs is -6, which is outside ±5, and that server
                            // gets its own error comment.
                            long diffsecs = myseconds - seconds;
                            if(diffsecs > 5 || diffsecs < -5){
                                isAligned = false;
                                Comment timeCom = new Comment();
                                timeCom.setStyle("error");
                                rootNode.addElement(timeCom.addElement("The date/time on " + key + " was more that 5 seconds different than the publisher"));
                            }
                        }

                        // The date cell shows the local-format text; a reply without "#" is shown
                        // whole.
                        myHosts = dates[0];
                    }
                    Cell cellp = new Cell();
                    table1.addElement( rowd.addElement(cellh).addElement(cellp.addElement( myHosts )) );

                    //Do the delay aligment for the servers
                    invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.TimeAndDelaySource\" classroutine=\"getServletXMLDelay\">"+
                    "<classparameter name=\"setServerListStr\" value=\""+temp2+"\"/>"+
                    "</reportroutine>";

                    xml6 = grtTransporter(rootNode, invokeXml, key);
                    if(xml6[0].toString().equals("Error")){
                        myHosts = xml6[1].toString();
                        nodeDown = true;
                    }else{
                        xml6[1] = formatFile(xml6[1]);
                        myHosts = xml6[1].toString();
                        // maxDelay starts at 0, so a reply whose entries are all "-1" (no ping
                        // time found) is shown as "0.0 (ms)".
                        float minDelay = 1000000;
                        float maxDelay = 0;
                        // Example: "12.3#-1#85.0#" splits into 12.3, -1 and 85.0; -1 is skipped
                        // and the maximum 85.0 exceeds 80, so a comment is queued and the cell
                        // reads "85.0 (ms)". An empty reply gives one empty entry, which
                        // parseFloat rejects, sending control to the outer catch.
                        String[] delayString = myHosts.split("#");
                        for(int i = 0; i < delayString.length; ++i) {
                            if(!delayString[i].equals("-1")){
                                float delay = Float.parseFloat(delayString[i]);
                                if (delay < minDelay)
                                    minDelay = delay;

                                if (delay > maxDelay)
                                    maxDelay = delay;
                            }
                        }

                        if(maxDelay > 80){
                            Comment delayCom = new Comment();
                            delayCom.setStyle("error");
                            delayCom.addElement("The WAN delay on " + key + " was greater than 80 ms");
                            delayComments.put(key,delayCom);
                        }

                        myHosts = maxDelay + " (ms)";
                    }

                    Cell cells = new Cell();
                    table2.addElement( rowd2.addElement(cellh).addElement(cells.addElement( myHosts )) );

                }

                // When any server was misaligned, no summary is added, since each offender already
                // has its own error comment.
                if(isAligned){
                    if(nodeDown){
                        Comment c1 = new Comment();
                        c1.setStyle("warning");
                        rootNode.addElement(c1.addElement("All System dates were within acceptable limits (5 seconds)"));
                    }else{
                        Comment c1 = new Comment();
                        c1.setStyle("good");
                        rootNode.addElement(c1.addElement("All System dates were within acceptable limits (5 seconds)"));
                    }
                }

                rootNode.addElement(div1.addElement(table1));

                // HashMap iteration order is not insertion order, so queued delay comments need
                // not follow the server order of the table.
                if(!delayComments.isEmpty()){
                    Iterator it3 = delayComments.keySet().iterator();
                    while(it3.hasNext()){
                        String key = (String) it3.next();
                        Comment c2 = (Comment) delayComments.get(key);
                        rootNode.addElement(c2);
                    }
                }else{
                    if(nodeDown){
                        Comment c2 = new Comment();
                        c2.setStyle("warning");
                        rootNode.addElement(c2.addElement("All WAN Delays were within acceptable limits (80 ms)"));
                    }else{
                        Comment c2 = new Comment();
                        c2.setStyle("good");
                        rootNode.addElement(c2.addElement("All WAN Delays were within acceptable limits (80 ms)"));
                    }
                }
                rootNode.addElement(div2.addElement(table2));

            }
        } catch (Exception e) {
            // Any exception replaces the whole report with whatever throwError returns.
            return GRTLogger.throwError(e, className, "generateReport()", "");
        }
        GRTLogger.writeDebugLog(className, "generateReport()", 4);
        return new StringBuffer(rootNode.toString());
    }

    /**
     * Remote half of the date check: the current time in the default Date.toString form, then "#",
     * then the GMT form that generateReport parses.
     */
    public StringBuffer getServletXMLDate(Object _o) throws Exception {
        StringBuffer xml = new StringBuffer();
        Date mydate = new Date();
        xml.append(mydate.toString() + "#" + mydate.toGMTString());
        return (xml);
    }


    /**
     * For each host it appends the ping time text, or "-1" when the output has no "time=", each
     * followed by "#".
     */
    public StringBuffer getServletXMLDelay(Object _o) throws Exception {

        StringBuffer xml = new StringBuffer();

        String[] serverList = serverListStr.split(";");
        String delayList = "";

        for(int i = 0; i < serverList.length; ++i) {
            try{
                String pingReply = runPing(serverList[i]);
                // Example: output containing "time=0.412 ms" gives ptr just past "time=" and ptr2
                // at the following space, so "0.412" is appended.
                int ptr = pingReply.indexOf("time=");
                if(ptr != -1){
                    ptr = ptr + 5;
                    int ptr2 = pingReply.indexOf(" ",ptr+1);
                    String delay = pingReply.substring(ptr,ptr2);
                    delayList += delay + "#";
                }else{
                    // Hosts that runPing refuses return "", which also lands here as -1.
                    delayList += "-1#";
                }
            }catch(Exception ex){
                // The first exception ends the whole list; no partial delays are returned.
                return GRTLogger.throwError(ex, className, "getServletXMLDelay()", "");
            }
        }
        xml.append(delayList);
        return (xml);
    }

    public void setServerListStr(String serverListStr) {
        this.serverListStr = serverListStr;
    }

    private static String runPing(String host) throws IOException, InterruptedException {
        // Null, empty or dash-leading names never reach ping, because a leading dash would be read
        // as an option; they return "", which the caller records as -1.
        if (host == null || host.length() == 0 || host.startsWith("-")) {
            return "";
        }
        ProcessBuilder pb = new ProcessBuilder("ping", "-c", "1", host);
        // Merging stderr into stdout lets one read loop drain all output, so the process cannot
        // stall on a full error pipe.
        pb.redirectErrorStream(true);
        Process p = pb.start();
        StringBuilder out = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
        } finally {
            reader.close();
        }
        // Waits for exit only after the output is fully read; the exit status is not examined, so
        // failure shows up only as output lacking "time=".
        p.waitFor();
        return out.toString();
    }

    /**
     * Standalone driver: creates and initialises a GRTUtils, injects it, and prints the generated
     * report between marker lines.
     */
    public static void main(String[] args) {
        try {
            TimeAndDelaySource tds = new TimeAndDelaySource ();
            GRTUtils gut = new GRTUtils();
            gut.init();
            tds.setGRTUtils(gut);
            System.out.println("<------------------------------- Source ----------------------------------------->");
            System.out.println(tds.generateReport(null).toString());
            System.out.println("<------------------------------- Source ----------------------------------------->");
        } catch (Exception e) {
            LOG.error("Exception ", e);
            System.out.println("Main program failed!" + e.toString());
        }
    }
}
