/*
 * Fetches the cluster's node list over an authenticated URL connection, parses it as XML and
 * caches it in two static collections: a vector of node names and a table from each name to its
 * address. getHostIPs and getNodeNames refetch through getNodesInfo. getSavedHostIP and
 * getSavedNodeNames return whatever the last fetch left, which is empty before any fetch. The rest
 * are separate helpers: a file-name check done by test creation, a label breaker, a Basic-auth
 * request that pulls out a deployment id, a synchronized refresh flag, and masking or decryption
 * of passwords in XML strings.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.tct.ConnectionHandler;
import com.cisco.ccm.serviceability.rtmt.tct.DisplayMessage;
import com.cisco.ccm.serviceability.rtmt.tct.TraceUtil;
import com.cisco.ccm.serviceability.rtmt.tct.XMLParser;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.serviceability.diagportal.ui.common.RTMTEncryption;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.commons.io.IOUtils;

public class RtmtUtils
{
    /**
     * Replaced by a new table on every getNodesInfo call, so a caller holding an older reference
     * keeps the old contents rather than the new ones.
     */
    private static Hashtable hostip = new Hashtable();
    private static Vector nodeNames = new Vector();

    static String AUTHORIZATION_HEADER = "Authorization";
    
    /**
     * Read and written only through the two synchronized static accessors below, so a value set on
     * one thread is visible to another.
     */
    private static boolean refreshRequiredInSCTUI = false;

    public RtmtUtils()
    {
    }

    /**
     * After a failed fetch the table holds only the entries added before the failure, possibly
     * none.
     */
    public static Hashtable getHostIPs()
    {
          RtmtUtils rtmtUtils = new RtmtUtils();
          nodeNames = rtmtUtils.getNodesInfo();
       return hostip;
    }

   /**
    * No network call; returns the table from the last fetch.
    */
   public static Hashtable getSavedHostIP()
   {
      return hostip;
   }
  
    public static Vector getNodeNames()
    {
            RtmtUtils rtmtUtils = new RtmtUtils();
            nodeNames = rtmtUtils.getNodesInfo();
     return nodeNames;
    } 
   
    public static Vector getSavedNodeNames()
    {      
    	return nodeNames;
    }
    
    /**
     * Both static collections are reset first. The whole response is then read and parsed. If any
     * ErrorMsg child exists, its Error text is shown in a dialog, or its Status text when Error is
     * null or empty, and the collections stay empty. Every exception is reported through
     * DisplayMessage and traced, and the vector is still returned.
     */
    public Vector getNodesInfo()
    {
        URLConnection urlConnect = null;

        hostip = new Hashtable();
        nodeNames = new Vector();
        try {
            URL getnodesURL = UrlFactory.GetNodesURL();
            urlConnect = ConnectionHandler.getInstance().getURLConnection(getnodesURL.toString());

            UrlFactory.setAuthenticationHeader(urlConnect);

            InputStream fps = TraceUtil.handleCookie4URLConnection(urlConnect);
            StringBuffer w = new StringBuffer();
            int ch;
                while ((ch = fps.read()) != -1) {
                                // Each byte is cast to one char, so the response is read as
                                // single-byte characters.
                                w.append((char) ch);
                }
             Debug.trace("RtmtUtils:getNodesInfo",DebugPriority.DP_DEBUG,w.toString());

             
             XMLParser parser = new XMLParser(w.toString().trim());

            int noOfErrorNodes = parser.getChildNodeCount("ErrorMsg");
             if ( noOfErrorNodes > 0){
                String errorElement = parser.getChildNodeText("Error", "ErrorMsg", 0);
                
                if(errorElement == null || errorElement.equals(""))
                	errorElement = parser.getChildNodeText("Status", "ErrorMsg", 0);
                JOptionPane.showMessageDialog(Env._frame, errorElement, "Error", JOptionPane.ERROR_MESSAGE);
            } else {
               int noOfNodes  = parser.getChildNodeCount("Node");

               for (int i = 0; i < noOfNodes ; i++){
                   String nodeText = parser.getNodeAttribute("Node", "value2", i);
                   
                   if (nodeText != null && !nodeText.equals("")) {
                       // Lower-casing means lookups in hostip must use lower-case keys. For
                       // example, value2 "Node-A" is stored under "node-a" and mapped to that
                       // node's value1.
                       String nodeName = nodeText.toLowerCase();
                       nodeNames.add(nodeName);
                       String nodeValue = parser.getNodeAttribute("Node", "value1", i);
                       hostip.put(nodeName, nodeValue);
                   } 
                   else { // no value2: use value1 both as the name and the address
                	   // This name is not lower-cased, unlike the value2 branch above.
                	   String nodeName = parser.getNodeAttribute("Node", "value1", i);
                       nodeNames.add(nodeName);
                       hostip.put(nodeName, nodeName);
                   }
               }
            }
          } catch(IOException exc) {
            DisplayMessage.displayIO(urlConnect,exc,"");
            Debug.trace("RtmtUtils:getNodesInfo",DebugPriority.DP_FATAL,exc.toString());
            Debug.trace("RtmtUtils:getNodesInfo",DebugPriority.DP_FATAL,exc.getStackTrace());
          } catch(Exception e) {
             DisplayMessage.getErrorMsg(urlConnect,e, "");
             Debug.trace("RtmtUtils:getNodesInfo",DebugPriority.DP_FATAL,e.toString());
             Debug.trace("RtmtUtils:getNodesInfo",DebugPriority.DP_FATAL,e.getStackTrace());
          }


          return nodeNames;
    } // -- getNodesInfo()
    
    /**
     * The name is joined to the directory. A missing file is created and then deleted to prove the
     * name can be created. In both branches the parent path must also equal the directory path, so
     * "sub/x.txt" (parent "dir/sub") or "../x.txt" (parent "dir/..") is refused. Null arguments or
     * an IOException give false.
     */
    public boolean isValidFileName(File directory,String fileName){
    	if(directory != null && fileName != null){    	     	
		    	File file = new File(directory,fileName);
		    	if(!file.exists()){
			    	try{
			    		boolean createNewFile = file.createNewFile();
			    		// The probe is deleted only when this call created it. If createNewFile
			    		// returns false, the method returns false.
			    		if(createNewFile)
			    			file.delete();
			    		if(file.getParent().equals(directory.getPath()))
			    			return createNewFile;
			    		else return false;
			    	}catch(IOException ioe){
			    		Debug.trace("RtmtUtils:isValidFileName",DebugPriority.DP_ERROR, ioe.getMessage());
			    	}
		    	}else {
		    		if(file.getParent().equals(directory.getPath()))
	    			return true;
		    		else return false;   
		    	}
    	
    }    
    	return false;    	
    }
    
    /**
     *     This method breaks the label. 
     *     fnBreakLabel(String str,int length,String breakstr,String repstr) 
     *     will look for joining string or folder name based on width specified , 
     *     and replaces it with the repstr which is also specified. breakstr is the name of the
     *     folder or the joining string
     */
    public String fnBreakLabel(String source, int width, String breakstr, String repstr){ 
    	StringBuffer buffer = new StringBuffer();     
    	int reStart = 0;

    	// Example: "abc/defgh", width 5, break "/", rep "\n". The prefix "abc/d" has "/" at 3, so
    	// "abc\n" is appended and the source becomes "defgh". That is not longer than 5, so the
    	// result is "abc\ndefgh".
    	while (source.length() > width){
    		String vsSub=source.substring(0, width);
    		// Takes the break nearest the width. An offset of 0 counts as not found, so a break at
    		// the very start falls back to a hard cut at width.
    		int offset = vsSub.lastIndexOf(breakstr);
    		int end = width;
    		if (offset > 0)
    			end = offset;
    		buffer.append(source.substring(reStart, end)).append(repstr);
    		// When breakstr was found, the character at end is consumed with the break, so a
    		// one-character breakstr is replaced by repstr rather than kept.
    		source = source.substring(offset > 0 ? end + 1 : end);
    		// Always 0, so each chunk is taken from the start of the already shortened source.
    		reStart = 0;
    	}
    	buffer.append(source);

    	return buffer.toString();
    }
    
	/**
	 * @param refreshRequiredInSCTUI the refreshRequiredInSCTUI to set
	 */
   public static synchronized void setRefreshRequiredInSCTUI(boolean refreshRequiredInSCTUI) {
		RtmtUtils.refreshRequiredInSCTUI = refreshRequiredInSCTUI;
	}

	/**
	 * @return the refreshRequiredInSCTUI
	 */
	public static synchronized boolean isRefreshRequiredInSCTUI() {
		return refreshRequiredInSCTUI;
	}


    /**
     * The response is scanned as text, not parsed. The method returns the quoted value after the
     * first "DeploymentID=" that follows "ProductDeployedReply", or "" when there is none or any
     * exception occurs.
     */
    public static String getProductDeployed(String product, String userName, String password)
    {
        try {
            URL getProductDeployedURL = null;

            getProductDeployedURL = UrlFactory.getProductDeployedURL(product);
            
            URLConnection con2=ConnectionHandler.getInstance().getURLConnection(getProductDeployedURL.toString());
            
            // The credentials are sent as an HTTP Basic header: "user:pass" in Base64.
            String encode = userName+":"+password;
            String encoded = Base64.base64Encode(encode);
            con2.setRequestProperty(AUTHORIZATION_HEADER, "Basic " + encoded);
            String productDeployedResponse = IOUtils.toString(con2.getInputStream());
           
            Debug.trace("RtmtUtils:getProductDeployed",DebugPriority.DP_INFO,productDeployedResponse);
            String deploymentId="";
            int objectIndex = productDeployedResponse.indexOf("ProductDeployedReply");
       	 	// If "ProductDeployedReply" is absent, objectIndex is -1, which indexOf treats as 0,
       	 	// so the whole response is searched.
       	 	int index = productDeployedResponse.indexOf("DeploymentID=", objectIndex);
       	 	if (index >=0){
       	 		// Moves past the 14 characters of DeploymentID=" so that index lands on the
       	 		// value's first character. For `DeploymentID="7"` it lands on 7.
       	 		index += "DeploymentID=\"".length();
       	 		// With no closing quote, index2 is -1 and substring throws; the catch then yields
       	 		// "".
       	 		int index2 = productDeployedResponse.indexOf('"', index);
       	 		deploymentId  = productDeployedResponse.substring(index, index2);
       	 	}
       	 	
       	 	return deploymentId;
        	
        } catch ( Exception ex ) {
            Debug.trace("RtmtUtils:getProductDeployed",DebugPriority.DP_ERROR,ex.getMessage());
        }
    	return "";
    }
    // secureStr is a copy of loggedStr with the passwords masked; it is the one traced when
    // printOnConsole is set. For a request string (isRequestStr) the encrypted passwords in
    // loggedStr are decrypted and that string is returned, otherwise the masked one.
    public static String printXMLOnConsole(String loggedStr, String msg, boolean printOnConsole, boolean isRequestStr){
    Debug.trace("Inside printXMLOnConsole",DebugPriority.DP_DEBUG,"");
    
      
    // Strings are immutable, so masking secureStr leaves loggedStr unchanged for the decryption
    // pass below.
    String secureStr = loggedStr; //disable print ssh password
    
    if(secureStr.contains("<Password>") && secureStr.contains("</Password>")) {
    	secureStr = recursiveMaskingOrDecryption(secureStr, "<Password>","</Password>", false);
    }
    
    // The attribute form checks only for its opening text, because its closing quote is searched
    // from after the start.
    if(secureStr.contains("userOnly_SftpPassword=\"")) {
    	secureStr = recursiveMaskingOrDecryption(secureStr, "userOnly_SftpPassword=\"", "\"", false);    	
    }    
    
    if(secureStr.contains("<sftpPassword>") && secureStr.contains("</sftpPassword>")) {
    	secureStr = recursiveMaskingOrDecryption(secureStr, "<sftpPassword>","</sftpPassword>", false);
    }
  
    if(printOnConsole) Debug.trace(msg, DebugPriority.DP_DEBUG, secureStr);
    
    if(isRequestStr){
	    // Decryption works on the original loggedStr, not on the masked copy.
	    if(loggedStr.contains("<Password>") && loggedStr.contains("</Password>")) {
	    	loggedStr = recursiveMaskingOrDecryption(loggedStr, "<Password>","</Password>", true);
	    }
	    
	    if(loggedStr.contains("userOnly_SftpPassword=\"")) {
	    	loggedStr = recursiveMaskingOrDecryption(loggedStr, "userOnly_SftpPassword=\"", "\"", true);    	
	    }    
	    
	    if(loggedStr.contains("<sftpPassword>") && loggedStr.contains("</sftpPassword>")) {
	    	loggedStr = recursiveMaskingOrDecryption(loggedStr, "<sftpPassword>","</sftpPassword>", true);
	    }
	    
	    return loggedStr;
    }else
    	return secureStr;
    }
    
    /**
     *  Replaces every value between pwdStartTag and pwdEndTag with its decrypted, encoded
     *  form when decrypt is set, otherwise with a fixed mask.
     */
    public static String recursiveMaskingOrDecryption(String forLogStr, String pwdStartTag, String pwdEndTag, boolean decrypt) {
    	
    	// Precondition: each start tag must have an end tag after it. Otherwise pwdEndIndex is -1
    	// and substring throws StringIndexOutOfBoundsException.
    	int pwdStartIndex = forLogStr.indexOf(pwdStartTag);
    	while(pwdStartIndex >= 0){
    		pwdStartIndex = forLogStr.indexOf(pwdStartTag, pwdStartIndex);
    		int pwdEndIndex = forLogStr.indexOf(pwdEndTag, pwdStartIndex + pwdStartTag.length());
    		String pass = forLogStr.substring(pwdStartIndex + pwdStartTag.length(), pwdEndIndex);
    		//replace the original password
    		String find = pwdStartTag + pass + pwdEndTag;
    		if(decrypt){
    			// The decrypted bytes become a String through the platform default charset. The
    			// result is passed through XMLcoding.encode and then the one-argument
    			// URLEncoder.encode.
    			forLogStr = forLogStr.replace(find, pwdStartTag + URLEncoder.encode(XMLcoding.encode(new String(RTMTEncryption.decrypt(pass)))) + pwdEndTag); 
    		} else {
    			// Every value gets the same 20-asterisk mask, whatever its length.
    			forLogStr = forLogStr.replace(find, pwdStartTag + "********************" + pwdEndTag);
    		}
    		// The search restarts one character after the previous start. For
    		// "<Password>a</Password><Password>b</Password>", the next match found is the second
    		// tag.
    		pwdStartIndex = forLogStr.indexOf(pwdStartTag, pwdStartIndex + 1);
    	}
    	
    	return forLogStr;
    }
}
