/*
 * Provides shared plumbing for report sources: subclasses override generateReport and
 * getServerXML, which here only log and return null, and use the protected helpers to fetch XML
 * from other servers. grtTransporter checks a server through the injected grtUtils and then calls
 * invokeRoutine, which POSTs the request XML over HTTPS to port 8443 and collects the reply.
 * setGRTUtils must therefore run before any transport. Text from files and commands is flattened
 * into one line, with a <filebr/> marker for each line break, and formatFile turns the markers
 * back into newlines.
 */
package com.cisco.ccm.common.reports;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GRTSourceBase 
{
    protected static final Log LOG = LogFactory.getLog(ClusterOverviewReport.class);
    /**
     * Null until setGRTUtils runs, and grtTransporter dereferences it in its first step.
     */
    protected GRTUtils grtUtils = null;
    
    public GRTSourceBase()
    {
        GRTLogger.writeInfoLog(getClass().getName(), 
                                "GRTSourceBase: initalizing",
                                5 );
    }

    /**
     * generateReport()
     * Intended to be overridden by subclasses, which execute the report
     * generation logic and return the GRTReport xml.
     * This base version returns null.
     */
    public StringBuffer generateReport( Object input ) throws Exception
    {
        GRTLogger.writeDebugLog(getClass().getName(), 
                "generateReport()",
                2 );
        
        return null;
    }

    /** 
     * calls invokeRoutine to get XML from the given server
     * @param rootNode - root node of source
     * @param invokeXml - GRT xml
     * @param sendToServer - server to send request to
     * @return           - array of StringBuffer containing status string (Success/Error) and response
     */
    
    protected StringBuffer[] grtTransporter(GRTSource rootNode, String invokeXml, String sendToServer) throws Exception
    {
    	// Index 0 holds the status word "Success" or "Error", and index 1 holds the server's reply
    	// or a readable error message.
    	StringBuffer xml[] = new StringBuffer[2];
        try 
        { 	
            // The checks run in order: ping the host, then check that the server answers, and only
            // then send the request, so each kind of failure gets its own message.
            if(grtUtils.isServerPingable(sendToServer)) {
                if(grtUtils.isServerReachable(sendToServer)) 
                {
                	xml[1] = invokeRoutine(sendToServer, invokeXml);
                	// invokeRoutine leaves its result null when the connection or read throws
                	// before any reply is buffered, and that case is reported here as a time-out.
                	if(xml[1] == null) 
                	{
                		xml[0] = new StringBuffer("Error");
                		xml[1] = new StringBuffer("Source has failed due to source on "+sendToServer+" timing out");
               			GRTLogger.writeErrorLog(this.getClass().getName(),
               					xml[1].toString(),
	                            3 );
	                } else {
	                	//Transport successful. Return 'Success'
	                   	xml[0] = new StringBuffer("Success");
	                }
                }
                else
                {
                	xml[0] = new StringBuffer("Error");
                	xml[1] = new StringBuffer("Source has failed due to Tomcat on "+sendToServer+" being unreachable");
                    GRTLogger.writeErrorLog(this.getClass().getName(),
                    		xml[1].toString(),
                            3 );
                }
            }
            else
            {
            	xml[0] = new StringBuffer("Error");
            	xml[1] = new StringBuffer(sendToServer+" is down and cannot be reached.");
                GRTLogger.writeErrorLog(this.getClass().getName(),
                		xml[1].toString(),
                        3 );
            }
        }
        catch(Exception ex)
        {
            // This is also reached when grtUtils was never set, because the null dereference
            // throws. Once throwError returns, the caller still gets an Error pair rather than an
            // exception.
            GRTLogger.throwError(ex, getClass().getName(), "grtTransporter()", "Error in GRTSourceBase");
            xml[0] = new StringBuffer("Error");
            xml[1] = new StringBuffer("Could not execute routine.");
        }
        
        return xml;
    } 
    
    /**
     * Builds the source failed error message
     * @param sendToServer - server to be queried
     * @return - error message
     */
    protected String getGRTFailureString(String sendToServer)
    {
        return "The " + sendToServer + " server cannot be reached.";
    }

    /**
     * Builds XML cell with source failed error message
     * @param sendToServer - server to be queried
     * @return - error Cell xml 
     */
    protected String getGRTFailureCell(String sendToServer)
    {
        // Example: for server ccm1 the cell text is "The ccm1 server cannot be reached."
        Cell celld = new Cell(  );
        celld.addElement( this.getGRTFailureString(sendToServer) );
        return celld.toString();
    }
    
    /**
     * sends xml request to given host. Host should have tomcat running on
     * port 8443
     * @param serverName - hostname to send request to
     * @param body - content of xml request
     * @return - server response xml
     */
    protected StringBuffer invokeRoutine( String serverName, Object body ) throws Exception
    {
        GRTLogger.writeDebugLog(getClass().getName(), 
                "invokeRoutine()",
                1 );
        
        // A body that is not a String fails this cast and is handled by the outer catch, so the
        // result stays null.
        String xmlBody = (String)body;
        StringBuffer xml = null;
        

        PrintWriter pw = null;
        BufferedReader in = null;

        try { 
	        // The request always goes to the /grt/ path on port 8443 of the named host.
	        URL url = new URL("https://" + serverName + ":8443/grt/");
	        HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
	        // the GRT socket factory and a verifier accepting any host name serve this connection only
	        con.setSSLSocketFactory(new GRTSSLSocketFactory());
	        con.setHostnameVerifier(new HostnameVerifier(){
	            @Override
	            public boolean verify(String hostname, SSLSession session) {
	                return true;
	            }
	        });
	        con.setRequestProperty("Content-Type", "text/xml");
	        con.setRequestProperty("Content-transfer-encoding", "UTF-8");
	        con.setRequestProperty("Content-length", "" + xmlBody.length());
	    
	         // Basic authentication joins a fixed user name and the password from
	         // GRTUtils.getPwd() with a colon, then Base64-encodes the bytes of the platform
	         // default charset.
	         String authString = "informix:" + GRTUtils.getPwd();
	         con.setRequestProperty("Authorization", "Basic "+ new String( Base64.encodeBase64(authString.getBytes()) ));
	  
	        con.setRequestMethod("POST");
	        con.setDoOutput(true);
	        con.setDoInput(true);
	        // Opening the output stream and writing the body here sends the POST before connect()
	        // below, which is ignored on a connection that is already open.
	        pw = new PrintWriter(con.getOutputStream());
	        pw.println(xmlBody.toString());
	        pw.flush();

	    	String inputLine;
	        int rcode = 0;
	        try {
		        con.connect();
		        in = new BufferedReader(
			        	new InputStreamReader(con.getInputStream()));
				
					// The buffer is created only after the input stream opens, so an HTTP error
					// status or a refused connection keeps xml null. Because readLine drops line
					// breaks, a multi-line reply comes back joined into one line.
					xml = new StringBuffer();
					
					while ((inputLine = in.readLine()) != null)
						xml.append(inputLine);
				
					// The response code is read after the body, so it stays 0 in the log below if
					// anything above threw.
					rcode = con.getResponseCode();
					
					con.disconnect();
	        } catch (Exception e) {
	            GRTLogger.throwError( e, getClass().getName(), "invokeRoutine()", "Error in GRTSourceBase" );
	        }
        
	        GRTLogger.writeDebugLog(getClass().getName(), "GRT:invokeRoutine: Return code: " + rcode, 2 );
        } catch( Exception ex ) {
            GRTLogger.throwError( ex, getClass().getName(), "invokeRoutine()", "Error in GRTSourceBase" );
        } finally {
        	// The finally closes both streams whether or not the request succeeded, while the
        	// connection is disconnected only on the success path.
        	if(pw != null) { pw.close(); }
        	if(in != null) { in.close(); }
        }
        
        return xml;

    }

    public StringBuffer formatFile(StringBuffer fileBuffer)
    {
        String fileStr = fileBuffer.toString();
        StringBuffer newFileBuffer = new StringBuffer();
        // Reverses the markers written by readFile and runCommand: "a<filebr/>b<filebr/>" becomes
        // "a\nb\n".
        newFileBuffer.append(fileStr.replaceAll("<filebr/>", "\n"));
        return newFileBuffer;
    } 
    
    public StringBuffer readFile(String fileName) throws Exception
    {
        StringBuffer xml = new StringBuffer();
        // The file contents go inside a CDATA section, so markup characters in the file are not
        // parsed as XML.
        xml.append("<cell style='fixedFormat'><![CDATA[");
        BufferedReader inBuffer = null;
        File theFile = null;
        try {
        	theFile = new File(fileName);
        	inBuffer = new BufferedReader( new FileReader(theFile));
        	String myLine = "";
        	// Append one line at a time
        	while( (myLine = inBuffer.readLine()) != null)
        	{
        		// readLine strips \n, \r or \r\n, so each line ends with exactly one marker. Lines
        		// "a" and "b" give "a<filebr/>b<filebr/>", and an empty file gives an empty CDATA
        		// section.
        		xml.append(myLine);
        		xml.append("<filebr/>");
        	}
        } catch(Exception e) {
            // On failure the caller gets whatever throwError returns instead of the partial cell,
            // and the finally still closes the reader.
            return GRTLogger.throwError( e, getClass().getName(), "readFile()", "Error in GRTSourceBase" );
        } finally {
        	if(inBuffer != null) { inBuffer.close(); }
        }
        	
        xml.append("]]></cell>");
     
        return xml;
    } 

    public StringBuffer getServerXML( Object g ) throws Exception
    {
        GRTLogger.writeDebugLog(getClass().getName(), 
                "getServerXML()",
                1 );
        GRTLogger.writeDebugLog(getClass().getName(), 
                "getServerXML()",
                4 );
        return null;
    }

    /**
     * Declared final so that subclasses cannot replace the injection that grtTransporter relies
     * on.
     */
    public final void setGRTUtils( GRTUtils grt ) 
    {
        GRTLogger.writeDebugLog(getClass().getName(), 
                "setGRTReport()",
                1 );
        grtUtils = grt;
        GRTLogger.writeDebugLog(getClass().getName(), 
                "setGRTReport()",
                4 );
    }

	public String runCommand(String cmdStr) throws Exception
	{
		GRTLogger.writeDebugLog(this.getClass().getName(), "Running cmdStr", 2);
		RunCmd run = new RunCmd(cmdStr);
        String sbStr = run.getOutput();
        StringBuffer sb = new StringBuffer();
        // replaceAll treats "\n" as a regex that matches a newline, so output "x\ny\n" becomes
        // "x<filebr/>y<filebr/>", the same form that readFile produces. Any carriage returns stay
        // in the text.
        sb.append(sbStr.replaceAll("\n", "<filebr/>"));
        return sb.toString();
	}
      

}
