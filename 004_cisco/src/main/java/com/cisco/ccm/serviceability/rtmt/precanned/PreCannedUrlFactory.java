package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;

import java.net.URL;

/**
 * Factory for the set of URLs that are supported by the rtmt.
 */
public class PreCannedUrlFactory extends UrlFactory {
    /**
     * The Java IServer URI for the Get all request
     */
    final private static String ALL_SUMMARY_URI = "ASTIsapi.dll?GetPreCannedInfo&Items=getCpuAndMemoryRequest;getPartitionInfoRequest";

    /**
     * The Java IServer URI for the Get CMSummary request
     */
    final private static String CM_SUMMARY_URI = "ASTIsapi.dll?GetPreCannedInfo&Items=getRegisteredDeviceRequest;getCallActivityRequest;getGatewayActivityRequest";

    /**
     * The Java IServer URI for the deviceSummary Request
     */
    final private static String DEVICE_SUMMARY_URI = "ASTIsapi.dll?GetPreCannedInfo&Items=getRegisteredDeviceRequest;getRegisteredOtherStationDeviceRequest";

    /**
     * The Java IServer URI for the serverService request
     */
    final private static String SERVER_SERVICE_URI = "ASTIsapi.dll?GetPreCannedInfo&Items=getServiceInfoRequest";

    /**
     * The Java IServer URI for the serverProcess Request
     */
    final private static String SERVER_PROCESS_URI = "ASTIsapi.dll?GetPreCannedInfo&Items=getCpuAndMemoryRequest";

    /**
     * The Java IServer URI for the serverDisk Request
     */
    final private static String SERVER_DISK_URI = "ASTIsapi.dll?GetPreCannedInfo&Items=getPartitionInfoRequest";
    
    /**
     * The Java IServer URI for the activityPhone Request
     */
    final private static String ACTIVITY_PHONE_URI = "ASTIsapi.dll?GetPreCannedInfo&Items=getCallActivityRequest";
    
    /**
     * The Java IServer URI for the activityGateway Request
     */
    final private static String ACTIVITY_GATEWAY_URI = "ASTIsapi.dll?GetPreCannedInfo&Items=getGatewayActivityRequest";
    
    /**
     * The Java IServer URI for the activityTrunk Request
     */
    final private static String ACTIVITY_TRUNK_URI = "ASTIsapi.dll?GetPreCannedInfo&Items=getTrunkActivityRequest";
    
    /**
     * The Java IServer URI for the activitySdl Request
     */
    final private static String ACTIVITY_SDL_URI = "ASTIsapi.dll?GetPreCannedInfo&Items=getSdlqueueInfoRequest";
    
    /**
     * The Java IServer URI for the serviceCti Request
     */
    final private static String SERVICE_CTI_URI = "ASTIsapi.dll?GetPreCannedInfo&Items=getCtiManagerInfoRequest";
    
    /**
     * The Java IServer URI for the geTftServiceInfo Request
     */
    final private static String SERVICE_TFTP_URI = "ASTIsapi.dll?GetPreCannedInfo&Items=getTftpInfoRequest";        
    
    /**
     * The Java IServer URI for the geServiceDir Request
     */
    final private static String SERVICE_DIR_URI = "ASTIsapi.dll?GetPreCannedInfo&Items=getServiceDirRequest";          
    
    /**
     * The Java IServer URI for geServiceHeartbeat Request
     */
    final private static String SERVICE_HEARTBEAT_URI = "ASTIsapi.dll?GetPreCannedInfo&Items=getHeartbeatInfoRequest";        

    /**
     * Each relative URI below is resolved against _codeBase, so a change to the base changes every
     * request target.
     */
    final private static String RISCOLLECTOR_INFO_URI = "ASTIsapi.dll?GetPreCannedInfo&Items=getRisCollectorInfoRequest";


    final private static String PHONE_SUMMARY_URI = "ASTIsapi.dll?GetPreCannedInfo&Items=getPhoneSummary";

    final private static String SIP_PHONE_ACTIVTY = "ASTIsapi.dll?GetPreCannedInfo&Items=getSipPhoneActivity";

    final private static String DB_CHANGE_NOTIFICATION = "ASTIsapi.dll?GetPreCannedInfo&Items=getDbChngNotifyRequest";

    final private static String VIPR_SERVER_URI = "ASTIsapi.dll?GetPreCannedInfo&Items=getViprServerInfoRequest";

    final private static String VIPR_CLIENT_URI = "ASTIsapi.dll?GetPreCannedInfo&Items=getViPRClientInfoRequest";

    /**
     * Fetch ViPR client info url
     */
    public static URL getViprClientInfoURL(){
        // Inlines the same text as VIPR_CLIENT_URI, so editing the constant does not change this
        // URL.
        URL url = null;
        try{
            // new URL throws MalformedURLException for a bad base or spec; that case is printed
            // and mapped to null, so callers must check for null.
            url = new URL(_codeBase, "ASTIsapi.dll?GetPreCannedInfo&Items=getViPRClientInfoRequest");
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return url;
    }

     /**
     * Fetch ViPR server info url
     */
    public static URL getViprServerInfoURL(){
        URL url = null;
        try{
            // Inlines the same text as VIPR_SERVER_URI; keep the two in step by hand.
            url = new URL(_codeBase, "ASTIsapi.dll?GetPreCannedInfo&Items=getViprServerInfoRequest");
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return url;
    }

     
     /**
      * Both arguments are ignored and rv is never used; every call returns the same index path.
      */
     public static String helpURL(String name, String locale) { // always returns the fixed help index path
		String rv = "";
		return "/help/en_US/rtmt/index.html";
	}
	/**
     * Fetche all summary url
     */
    public static URL allSummaryURL(){
        URL url = null;
        try{
            // Inlines ALL_SUMMARY_URI, which requests CPU/memory and partition info in one call.
            url = new URL(_codeBase, "ASTIsapi.dll?GetPreCannedInfo&Items=getCpuAndMemoryRequest;getPartitionInfoRequest");
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return url;
    }
    /**
     * Fetche CMSummary url
     */
    public static URL CMSummaryURL(){
        URL url = null;
        try{
            // Inlines CM_SUMMARY_URI, which requests three items separated by ';' in one request.
            url = new URL(_codeBase, "ASTIsapi.dll?GetPreCannedInfo&Items=getRegisteredDeviceRequest;getCallActivityRequest;getGatewayActivityRequest");
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return url;
    }
    /**
     * Fetche device summary url
     */
    public static URL deviceSummaryURL(){
        URL url = null;
        try{
            // Inlines DEVICE_SUMMARY_URI; editing the constant alone has no effect here.
            url = new URL(_codeBase, "ASTIsapi.dll?GetPreCannedInfo&Items=getRegisteredDeviceRequest;getRegisteredOtherStationDeviceRequest");
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return url;
    }
    /**
     * Fetche server service url
     */
    public static URL serverServiceURL(){
        URL url = null;
        try{
            url = new URL(_codeBase, SERVER_SERVICE_URI);
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return url;
    }
    /**
     * Fetche server process url
     */
    public static URL serverProcessURL(){
        URL url = null;
        try{
            url = new URL(_codeBase, SERVER_PROCESS_URI);
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return url;
    }

    /**
     * Fetch Phone Summary url
     */

     public static URL phoneSummaryURL(){
        URL url = null;
        try{
            // The item here has no "Request" suffix, unlike most others, so the server must accept
            // these exact names.
            url = new URL(_codeBase, PHONE_SUMMARY_URI);
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return url;

     }


    /**
     * Fetch sip Phone Activity url
     */

     public static URL sipPhoneActivityURL(){
        URL url = null;
        try{
            // Uses the SIP_PHONE_ACTIVTY constant spelled as it is declared.
            url = new URL(_codeBase, SIP_PHONE_ACTIVTY);
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return url;

     }

	  
	 /**
	  * Same null-on-failure rule as the other URL getters.
	  */
	 public static URL dbChangeNotifyURL(){
        URL url = null;
        try{
            url = new URL(_codeBase, DB_CHANGE_NOTIFICATION);
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return url;

     }


    /**
     * Fetche server disk url
     */
    public static URL serverDiskURL(){
        URL url = null;
        try{
            url = new URL(_codeBase, SERVER_DISK_URI);
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return url;
    }
    /**
     * Fetche activityPhone url
     */
    public static URL activityPhoneURL(){
        URL url = null;
        try{
            url = new URL(_codeBase, ACTIVITY_PHONE_URI);
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return url;
    }
    /**
     * Fetche activityGateway url
     */
    public static URL activityGatewayURL(){
        URL url = null;
        try{
            url = new URL(_codeBase, ACTIVITY_GATEWAY_URI);
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return url;
    }
    /**
     * Fetche activityTrunk url
     */
    public static URL activityTrunkURL(){
        URL url = null;
        try{
            url = new URL(_codeBase, ACTIVITY_TRUNK_URI);
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return url;
    }
    /**
     * Fetche activitySdl url
     */
    public static URL activitySdlURL(){
        URL url = null;
        try{
            url = new URL(_codeBase, ACTIVITY_SDL_URI);
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return url;
    }
    /**
     * Fetche serviceCti url
     */
    public static URL serviceCtiURL(){
        URL url = null;
        try{
            url = new URL(_codeBase, SERVICE_CTI_URI);
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return url;
    }
    /**
     * Fetch tftp url
     */
    public static URL serviceTftpURL(){
        URL url = null;
        try{
            url = new URL(_codeBase, SERVICE_TFTP_URI);
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return url;
    }
    /**
     * Fetch service directory url
     */
    public static URL serviceDirURL(){
        URL url = null;
        try{
            url = new URL(_codeBase, SERVICE_DIR_URI);
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return url;
    }    
    /**
     * Fetch service heartbeat url
     */
    public static URL serviceHeartbeatURL(){
        URL url = null;
        try{
            url = new URL(_codeBase, SERVICE_HEARTBEAT_URI);
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return url;
    }

    /**
     * Used by ViPRSystem.processXml(2) to read the RIS collecting rate.
     */
    public static URL risCollectorInfoURL() {
        URL url = null;
        try{
            url = new URL(_codeBase, RISCOLLECTOR_INFO_URI);
        }catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return url;
    }

}
