package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

/**
 * This class handles all the Trace collection tool url Connections. It determines whether a
 * particular node needs to be reached using ip or hostname and also connect to the node and retrieves the
 * values.
 *
 */
public class TCTConnection{
    /**
     * ipHash and hostHash are caches shared between callers: TRUE marks the address form that last
     * worked for a node.
     */
    String ip;
    String hostName;
    String urlName;
    String xmlQuery;
    Hashtable ipHash;
    Hashtable hostHash;
    URL  url;
    StringBuffer sb;

    String collectType;
    /**
     * Returns an instance of this class
     * @param ip ipaddress of the the node.
     * @param hostName hostname of the node.
     * @param uname the URIname (LiteOnDemand, SystemMonitor e.t.c).
     * @param query the XML query to post, or null
     * @param ipHash hashtable containing nodes that are reachable through ip
     * @param hostHash hashtable containing nodes that are reachable through hostname.
     */
    public TCTConnection(String ip, String hostName, String uname, String query,Hashtable ipHash, Hashtable hostHash){
        this.ip = ip;
        this.hostName = hostName;
        this.urlName  = uname;
        this.xmlQuery = query;
        this.ipHash   = ipHash;
        this.hostHash = hostHash;
        sb = new StringBuffer();
    }

    /**
     * Returns an instance of this class
     * @param ip ipaddress of the the node.
     * @param hostName hostname of the node.
     * @param uname the URIname (LiteOnDemand, SystemMonitor e.t.c).
     * @param query the XML query to post, or null
     * @param type the collection type
     * @param ipHash hashtable containing nodes that are reachable through ip
     * @param hostHash hashtable containing nodes that are reachable through hostname.
     */
    public TCTConnection(String ip, String hostName, String uname, String query, String type, Hashtable ipHash, Hashtable hostHash){
        this.ip = ip;
        this.hostName = hostName;
        this.urlName  = uname;
        this.xmlQuery = query;
        this.ipHash   = ipHash;
        this.hostHash = hostHash;
        this.collectType     = type;
        sb = new StringBuffer();
    }

    /**
     * Connects to the node & returns the response of the request.
     * @param target name of the node
     * @exception  Exception If connection could not be done
     * @return StringBuffer the response
     * @see buildconnection()
     */
    public StringBuffer connect(String target) throws Exception{
        URLConnection conn = null;
        conn = createConnection(target);
        UrlFactory.setAuthenticationHeader(conn);
        // With a query, the body is written before the input stream is opened; without one, a
        // plain read is done.
        if(xmlQuery != null) {
            OutputStream out = TraceUtil.handleCookie4URLOutputConnection(conn);
            out.write(xmlQuery.getBytes());
            out.flush();
        }

        InputStream in;
        if(xmlQuery == null)
            in = TraceUtil.handleCookie4URLConnection(conn);
        else {
            in = conn.getInputStream();
            TraceUtil.storeCookies(conn);
        }
        // sb is shared with the caller and cleared each time, so a buffer returned earlier is
        // overwritten by the next call.
        sb.delete(0, sb.length());
        int i = 0;
        // Each byte is cast straight to a char, so only single-byte text comes through intact.
        while( (i = in.read()) != -1) {
            sb.append((char)i);
        }
        return sb;
    }//end connect()

    /**
     * Returns the reply; on total failure it returns an empty buffer and does not throw.
     */
    public StringBuffer buildconnection(){
        boolean flag = true;
        // Starts with the hostname. A cached ip success switches to the ip, but a cached hostname
        // success wins when both are TRUE.
        String target = hostName;
        boolean connected = false;
        URLConnection conn = null;
        try{
            if(ipHash != null) {
                Boolean b = (Boolean)ipHash.get(ip);
                if(b !=null && b.booleanValue()) {
                    flag = false;
                    target = ip;
                }
            }
            if(hostHash != null) {
                Boolean b = (Boolean)hostHash.get(hostName);
                if(b !=null && b.booleanValue()) {
                    flag = true;
                    target = hostName;
                }
            }
            sb = this.connect(target);
            connected = true;
        }catch (Exception e) {
            // indexOf greater than 0 means the phrase must follow some prefix; a certificate
            // refusal counts as connected so no retry is made.
            if(e.getMessage() != null && e.getMessage().indexOf("Server Certificate not accepted by user") > 0) {
                connected = true;
            }
            else{
                try{
                    // One retry is made using the other address form; flag records which form is
                    // in use.
                    if(flag) {
                        target = ip;
                        flag   = false;
                        Debug.trace(this, DebugPriority.DP_INFO, "Could not connect to node using host name "+ hostName+" "+e.toString());
                        Debug.trace(this, DebugPriority.DP_INFO, "Attempt to connect to node using ipAddress "+ip+" "+e.toString());
                    }//end if
                    else {
                        target = hostName;
                        flag   = true;
                        Debug.trace(this, DebugPriority.DP_INFO, "Could not connect to node using ipAddress "+ip+" "+e.toString());
                        Debug.trace(this, DebugPriority.DP_INFO, "Attempt to connect to node using hostname "+hostName);
                    }
                    // Only logs a message; the second attempt still goes ahead when the ip and
                    // hostname are the same.
                    if(ip!=null && ip.equalsIgnoreCase(hostName))
                        Debug.trace(this, DebugPriority.DP_INFO, "Do not have sufficient information, Aborting second attempt as hostname and ip are same "+hostName);

                    sb = this.connect(target);
                    connected = true;
                }catch (IOException ioe){
                    sb.delete(0,sb.length());
                    DisplayMessage.displayIO(conn,ioe,hostName);
                    if(ioe.getMessage() != null){
                        Debug.trace(this, DebugPriority.DP_FATAL, ioe.getMessage());
                        if(ioe.getMessage().indexOf("Server Certificate not accepted by user") > 0) {
                            connected = true;
                        }
                    }else if(ioe.getMessage() != null){
                        Debug.trace(this, DebugPriority.DP_FATAL, ioe.getMessage());
                    } else {
                        Debug.trace(this, DebugPriority.DP_FATAL, ioe.toString());
                    }
                    Debug.trace(this, DebugPriority.DP_FATAL, ioe.getStackTrace());
                }catch (Exception ce){
                    // A non-IO failure on the retry marks the hostname as unreachable.
                    if(hostHash != null)
                        hostHash.put(hostName, new Boolean(false));
                    DisplayMessage.displayGeneral(ce);
                    if(ce.getMessage() != null){
                        Debug.trace(this, DebugPriority.DP_FATAL, ce.getMessage());
                    } else {
                        Debug.trace(this, DebugPriority.DP_FATAL, ce.toString());
                    }
                    Debug.trace(this, DebugPriority.DP_FATAL, ce.getStackTrace());
                }//end catch
            }//else
            // Records the form that worked in the caches so later connections try it first.
            if(connected) {
                if(flag) {
                    if(hostHash != null)
                        hostHash.put(hostName, Boolean.TRUE);
                    if(ipHash != null)
                        ipHash.put(ip, Boolean.FALSE);
                    Debug.trace("TCTConnection:buildConnection",DebugPriority.DP_INFO,"Node "+ hostName+" reached using hostname");
                } else {
                    if(hostHash != null)
                        hostHash.put(hostName, Boolean.FALSE);
                    if(ipHash != null)
                        ipHash.put(ip, Boolean.TRUE);
                    Debug.trace("TCTConnection:buildConnection",DebugPriority.DP_INFO,"Node "+ hostName +" reached using ipAddress " +ip);
                }
            }
        }

        new RtmtUtils();
        Debug.trace("Response",DebugPriority.DP_DEBUG,RtmtUtils.printXMLOnConsole(sb.toString(),"",false, false));
        return sb;
    }//end buildconnection()

    /**
     * An unrecognised urlName leaves url as it was, which is null on the first call, so
     * url.toString() throws.
     */
    private URLConnection createConnection(String hostName) throws Exception {
        if(urlName.equals("TimeZoneURL")){
            url = UrlFactory.GetTimeZoneURL(hostName);
        } else if(urlName.equals("ServiceList")){
            url = UrlFactory.GetRunningServiceURL(hostName);
        } else if(urlName.equals("EventJobList")){
            url = UrlFactory.GetEventJobListURL(hostName);
        } else if(urlName.equals("DemandStatus")){
            url = UrlFactory.GetOnDemandStatusURL(hostName);
        } else if(urlName.equals("LiteOnDemand")) {
            url = UrlFactory.GetLiteOnDemandURL(hostName);
        } else if(urlName.equals("SystemMonitor")){
            url = UrlFactory.GetSystemMonitorControllerURL(hostName);
        } else if(urlName.equals("SFTPTest")){
            url = UrlFactory.GetSftpTestURL(hostName);
        } else if(urlName.equals("OnDemand")){
            url = UrlFactory.GetOnDemandURL(hostName,collectType);
        }

        return ConnectionHandler.getInstance().getURLConnection(url.toString());
    }
}
