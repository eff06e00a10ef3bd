/*
 * Checks the Tomcat keystore by file size alone: getServletKeyStoreCor calls checkKeystoreSize and
 * returns its one-line verdict in a StringBuffer.
 */
package com.cisco.ccm.common.reports;

import java.io.File;

/**
 * <code>UtilsSecuritySource</code> This Class is a Data Source for the Serviceability reports.
 * It is an extension of SecuritySource that checks the Tomcat keystore
 */
public class UtilsSecuritySource extends SecuritySource {
    private String className = this.getClass().getName();

    /**
     * Constructor.  Creates an instance of UtilsSecuritySource 
     */ 
    public UtilsSecuritySource() { 
       GRTLogger.writeInfoLog(className, "", 5);
    }


    public StringBuffer getServletKeyStoreCor(Object s)throws Exception {
         GRTUtils grtUtils = new GRTUtils();
         grtUtils.init();

         GRTLogger.writeDebugLog(className, "getServletKeyStoreCor()", 1);

         StringBuffer resultXML = new StringBuffer();
         String cliResult = "";

         // The returned text is one plain message, either the error or "No issues found".
         cliResult = checkKeystoreSize();
             
         resultXML.append(cliResult);

         GRTLogger.writeDebugLog(className, "getServletKeyStoreCor(): resultXML: " + resultXML, 2);
         GRTLogger.writeDebugLog(className, "getServletKeyStoreCor()", 4);
         return resultXML;  
    }
   

   private String checkKeystoreSize()throws Exception {
        GRTLogger.writeDebugLog(className, "checkKeystoreSize()", 1); 
	File file = new File("/usr/local/platform/.security/tomcat/certs/tomcat.keystore");
	String tomcatResult="";
	// File.length returns 0 both for an empty file and for one that does not exist, so either case
	// is reported as corrupted.
	if (file.length() == 0) {
	    tomcatResult = "ERR: Tomcat KeyStore is corrupted";
	} else {
	    tomcatResult = "No issues found";
	}

	GRTLogger.writeDebugLog(className, "checkKeystoreSize(): Result: " + tomcatResult, 2);
        GRTLogger.writeDebugLog(className, "checkKeystoreSize()", 4);
	return tomcatResult;
    }


}
