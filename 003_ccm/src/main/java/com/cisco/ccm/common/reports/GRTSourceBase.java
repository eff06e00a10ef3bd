package com.cisco.ccm.common.reports;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.servlet.http.HttpServletRequest;

import org.apache.catalina.util.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

/**
 * @description The scripts invoker class.  This class will call the individual
 *              scripts to run, and return their results.
 */
public class GRTSourceBase
{
    protected static final Log LOG = LogFactory.getLog(ClusterOverviewReport.class);
    protected GRTUtils grtUtils = null;

    public GRTSourceBase()
    {
        GRTLogger.writeInfoLog(getClass().getName(), "GRTSourceBase: initalizing", 5);
    }

    /**
     * Returns null here. GRTReportGenerator calls toString on a source's result, so any method
     * mapped to a source must return a buffer.
     */
    public StringBuffer generateReport(Object obj) throws Exception
    {
        GRTLogger.writeDebugLog(getClass().getName(), "generateReport()", 2);
        return null;
    }

    /**
     * Sends the invoke XML to the given server and collects the result.
     * @param rootNode source node
     * @param invokeXml XML body to send
     * @param sendToServer target server
     * @throws Exception
     * @return StringBuffer[] with the status in [0] and the result or error message in [1]
     */
    protected StringBuffer[] grtTransporter(GRTSource rootNode, String invokeXml, String sendToServer)
        throws Exception
    {
        // Slot [0] holds "Success" or "Error", and slot [1] holds the body or a message. Both are
        // set on every path that returns normally.
        StringBuffer[] xml = new StringBuffer[2];
        try
        {
            // Get servers ping list
            HttpServletRequest request = ServletActionContext.getRequest();
            HashMap<String, Boolean> serverPingMap = (HashMap<String, Boolean>) request.getAttribute("serverPingMap");
            
            // If servers is in the ping list, its IP address is reachable by machine that is running CCMAdmin.            
            if (serverPingMap.get(sendToServer).booleanValue())
            {
                /*
                 * 1. Check whether the Tomcat on the target node can be reached
                 * 2. If the above check fails, then do not make connections to
                 * Tomcat, but send back an error message saying Tomcat is not
                 * available.
                 */

                /*
                 * 1. The script timed out meaning Tomcat is accessible 
                 * 2. Send error message saying the source has failed due to the script timing out
                 */
                if (grtUtils.isServerReachable(sendToServer))
                {
                    xml[1] = invokeRoutine(sendToServer, invokeXml);
                    // invokeRoutine returns null only when the request fails before reading
                    // starts. That case is reported as a timeout.
                    if (xml[1] == null)
                    {
                        xml[0] = new StringBuffer ("Error");
                        xml[1] = new StringBuffer ("Source has failed due to source on " + sendToServer + " timing out");
                        GRTLogger.writeErrorLog(getClass().getName(), xml[1].toString(), 3);
                    }
                    else
                    {
                        xml[0] = new StringBuffer ("Success");
                    }
                }
                else
                {
                    xml[0] = new StringBuffer ("Error");
                    xml[1] = new StringBuffer("Source has failed due to Tomcat on " + sendToServer + " being unreachable");
                    GRTLogger.writeErrorLog(getClass().getName(), xml[1].toString(), 3);
                }
            }
            else
                /* We have determined this server is currently not reachable, so bail out. */
            {
                xml[0] = new StringBuffer ("Error");
                xml[1] = new StringBuffer(sendToServer + " is down and cannot be reached.");
                GRTLogger.writeErrorLog(getClass().getName(), xml[1].toString(), 3);
            }
        }
        catch (Exception ex)
        {
            GRTLogger.throwError(ex, getClass().getName(), "grtTransporter()", "Error in GRTSourceBase");
            xml[0] = new StringBuffer ("Error");
            xml[1] = new StringBuffer ("Could not execute routine.");        
        }
        
        return xml;
    }

    protected String getGRTFailureString(String sendToServer)
    {
        return "The " + sendToServer + " server cannot be reached.";
    }

    protected String getGRTFailureCell(String sendToServer)
    {
        Cell celld = new Cell();
        celld.addElement(getGRTFailureString(sendToServer));
        return celld.toString();
    }

    /**
     * invokeRoutine
     * @param serverName String
     * @param obj Object
     * @throws Exception
     * @return StringBuffer
     */
    protected StringBuffer invokeRoutine(String serverName, Object obj) throws Exception
    {
        GRTLogger.writeDebugLog(getClass().getName(), "invokeRoutine()", 1);
        
        String xmlBody = (String)obj;
        StringBuffer s = null;
        // url connection to the given server
        String url_str = "https://" + serverName + ":8443/grt/";
        URL url = null; 
        HostnameVerifier hv = null;

        try
        {
            final GRTSSLSocketFactory socketFactory = new GRTSSLSocketFactory();
            url = new URL(null, url_str, new URLStreamHandler()
            {

                /**
                 * Opens the connection with the GRT socket factory
                 * @param url target URL
                 * @throws IOException
                 * @return the connection
                 */
                @Override
                protected URLConnection openConnection(URL url) throws IOException
                {
                    // The copy is built without a handler, so the default https handler opens it.
                    // Calling openConnection on the given url would re-enter this handler.
                    URL target = new URL(url.toString());
                    HttpsURLConnection connection = (HttpsURLConnection) target.openConnection();
                    connection.setSSLSocketFactory(socketFactory);
                    return connection;
                }
            });
            // make hostname verifier that will accept anything, for this connection only
            hv = new HostnameVerifier()
            {
                @Override
                public boolean verify(String urlHostName, SSLSession session)
                {
                    return true;
                }
            };
        
        }
        catch (Exception e)
        {
            GRTLogger.throwError(e, getClass().getName(), "invokeRoutine()", "Error in GRTSourceBase");
        }
        PrintWriter pw = null;
        BufferedReader in = null;
        try
        {
            HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
            con.setHostnameVerifier(hv);
            con.setRequestProperty("Content-Type", "text/xml");
            con.setRequestProperty("Content-transfer-encoding", "UTF-8");
            con.setRequestProperty("Content-length", "" + xmlBody.length());
            
            String authString = new String("informix:" + GRTUtils.getPwd());
            con.setRequestProperty("Authorization", "Basic " + new String(Base64.encode(authString.getBytes()))); 
            
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setDoInput(true);
            pw = new PrintWriter(con.getOutputStream());
            pw.println(xmlBody.toString());
            pw.flush();

            int rcode = 0;
            try
            {
                con.connect();
                in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String inputLine;
                // Created just before reading, so a failure partway through the read returns the
                // partial body rather than null.
                s = new StringBuffer();        
                while ((inputLine = in.readLine()) != null)
                {
                    // readLine strips line ends, so the response lines are joined with no
                    // separator.
                    s.append(inputLine);                    
                }
                // The status code is read only after the body and is used only for the debug log.
                rcode = con.getResponseCode();
                con.disconnect();
            }
            catch (Exception e)
            {
                GRTLogger.throwError(e, getClass().getName(), "invokeRoutine()", "Error in GRTSourceBase");
            }
            GRTLogger.writeDebugLog(getClass().getName(), "GRT:invokeRoutine: Return code: " + rcode, 2);
        }
        catch (Exception ex)
        {
            GRTLogger.throwError(ex, getClass().getName(), "invokeRoutine()", "Error in GRTSourceBase");
        }
        finally
        {
            if (pw != null)
                pw.close();                
            if (in != null)            
                in.close();
        }
        return s;
    }

    public StringBuffer formatFile(StringBuffer fileBuffer)
    {
    	String fileStr = fileBuffer.toString();

    	StringBuffer newFileBuffer = new StringBuffer();
        newFileBuffer.append(fileStr.replaceAll("<filebr/>", "\n"));
        // "<filebr/>" stands for a line break. readFile and runCommand insert it, and this method
        // turns it back into "\n".
        return newFileBuffer;
    }

    public StringBuffer readFile(String fileName) throws Exception
    {
        StringBuffer xml = new StringBuffer();
        // Wraps the file in a fixed-format cell as CDATA, so markup characters in the file are not
        // parsed as XML.
        xml.append("<cell style='fixedFormat'><![CDATA[");
        BufferedReader inBuffer1 = null;
        File theFile = null;
        try {
            theFile = new File(fileName);
            inBuffer1 = new BufferedReader(new FileReader(theFile));
            String myLine = "";
            while ((myLine = inBuffer1.readLine()) != null) {
            	xml.append(myLine);
            	xml.append("<filebr/>");
            }
        } catch (Exception e) {
            return GRTLogger.throwError(e, getClass().getName(), "readFile()", "Error in GRTSourceBase");
        } finally {
            if (inBuffer1 != null) {
                inBuffer1.close();
            }
        }
        xml.append("]]></cell>");
        return xml;
    }

    public StringBuffer getServerXML(Object obj) throws Exception
    {
        GRTLogger.writeDebugLog(getClass().getName(), "getServerXML()", 1);
        GRTLogger.writeDebugLog(getClass().getName(), "getServerXML()", 4);
        return null;
    }

    /**
     * Final because GRTReportGenerator finds it by reflection by this exact name with a GRTUtils
     * parameter.
     */
    public final void setGRTUtils(GRTUtils obj)
    {
        GRTLogger.writeDebugLog(getClass().getName(), "setGRTReport()", 1);
        grtUtils = obj;
        GRTLogger.writeDebugLog(getClass().getName(), "setGRTReport()", 4);
    }

    /**
     * runCommand
     * @param cmdStr String
     * @throws Exception
     * @return String
     */
    public String runCommand(String cmdStr) throws Exception
    {        
        GRTLogger.writeDebugLog(getClass().getName(), "Running cmdStr", 2);
        
        RunCmd run = new RunCmd(cmdStr);

        String sbStr = run.getOutput();
        StringBuffer sb = new StringBuffer();
        sb.append(sbStr.replaceAll("\n", "<filebr/>"));

        return sb.toString();
    }
}
