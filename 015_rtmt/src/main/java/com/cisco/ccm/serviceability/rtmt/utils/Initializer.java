/*
 * Decides whether the connected server suits this client build. The build type comes from
 * conf/rtmt.xml. Builds other than VIPR or HCS pass at once, while those two fetch the server's
 * product-deployed reply over HTTPS and require its DeploymentID to match the build type, case
 * ignored. Results are kept in static fields shared across calls, and any failure except an SSL
 * handshake error is logged and treated as compatible.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.ui.HttpsConnectionHandler;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainUrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

public class Initializer {

    private static final String strProductDeployedReplyTag = "ProductDeployedReply";
    /**
     * Last ErrorCode read from the server; "0" means the DeploymentID attribute is read from the
     * reply.
     */
    private static String strErrorCode = "0";
    private static String strServerDeploymentID = "CCM";
    private static String strClientBuildType = "CCM";
    private static final String strVIPR = "VIPR";
    private static final String strHCS = "HCS";

    public static boolean isServerCompatible() throws SSLHandshakeException {
        boolean isCompatible = false;
        HttpsURLConnection httpsUrlConnection = null;
        XmlConfig xmlConfig = null;
        
        String configFilePathName = "conf" + SystemUtil.getFileSeparator() + "rtmt.xml";
        
        try {
                XmlConfig generalxmlconfig = new XmlConfig(configFilePathName);
                strClientBuildType = generalxmlconfig.getValue("/rtmt/global/parameters/ClientBuildType");
                JRtmtMainEnv.iMainTrace.log(ITrace.T_DEBUG , "Initializer.isServerCompatible(): strClientBuildType: " + strClientBuildType);
                // A null build type fails both checks and so passes as compatible.
                if (!"VIPR".equalsIgnoreCase(strClientBuildType) && !"HCS".equalsIgnoreCase(strClientBuildType)) {
                        isCompatible = true; // always return true for CUCM
                } else {
                	// The header is set before the connection is handed to XmlConfig for reading.
                	httpsUrlConnection = HttpsConnectionHandler.getInstance().getHttpsURLConnection(JRtmtMainUrlFactory.getProductDeployedURL().toString());
                	JRtmtMainUrlFactory.setAuthenticationHeader(httpsUrlConnection);
                	xmlConfig = new XmlConfig(httpsUrlConnection);
                	

    			strErrorCode = xmlConfig.getValue(strProductDeployedReplyTag + "/@ErrorCode");
    			JRtmtMainEnv.iMainTrace.log(ITrace.T_DEBUG , "Initializer.isServerCompatible(): strErrorCode: " + strErrorCode);
    			if ("0".equalsIgnoreCase(strErrorCode)) {
    				strServerDeploymentID = xmlConfig.getValue(strProductDeployedReplyTag + "/@DeploymentID");
    			} 
    			else {
    				// A non-zero ErrorCode forces CCM, so a VIPR or HCS client then gets false,
    				// e.g. ErrorCode "1" with build HCS.
    				strServerDeploymentID = "CCM";
    			}
    			JRtmtMainEnv.iMainTrace.log(ITrace.T_DEBUG , "Initializer.isServerCompatible(): strServerDeploymentID: " + strServerDeploymentID);
    			isCompatible = (strClientBuildType.equalsIgnoreCase(strServerDeploymentID)) ? true : false;
                	
                }
            
        } catch (Exception e) {
		// Handshake failures are rethrown to the caller instead of being counted as compatible.
		if (e instanceof SSLHandshakeException)
			throw (SSLHandshakeException)e;
        
		JRtmtMainEnv.iMainTrace.log(ITrace.T_DEBUG, "Initializer.isServerCompatible(): Exception : " + e.getMessage());
		isCompatible = true;
		JRtmtMainEnv.iMainTrace.log(ITrace.T_DEBUG , "Initializer.isServerCompatible(): Exception caught, to be on safer side assuming the server product is compatible with the client.");
        } 

		return isCompatible;
	 }

}
