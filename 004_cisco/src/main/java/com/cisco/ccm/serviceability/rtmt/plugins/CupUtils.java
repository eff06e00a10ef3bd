package com.cisco.ccm.serviceability.rtmt.plugins;

/**
 * CupUtils is our "constants" class.  All of the constants
 * used by other classes are defined/coded and centralized here.
 * All constants have a 'public' access to prevent the need for
 * get/set accessors - as they are compile time constants with no
 * need for modification.
 */
public class CupUtils {
	//Group name used as top-level dir in tree-view UI
	public static final String GRP_DSP_NAME = "IM and Presence";
     
    //Logger public string name 
    public static final String CUP_LOG_NAME = "CupPlugin";
    
    //Plugin version
	public static final String CUP_PLUGIN_VER = "11.5";
	
	//This is the FilePlugin name for CUP Summary tree item
	public static final String CUP_DSP_NAME = "IM and Presence" +
		" Summary";
	/**
	 * This is used both as the screen display name and as the prefix of every Jabber chart name.
	 */
	public static final String CUPC_DSP_NAME = "Cisco Jabber" +
		" Summary";
	
	//TABLE specific constants
	//Number of columns used in UI
    public static final int CUP_COLUMN = 3;
    /**
     * Two columns, which matches the NUM_COLUMNS value that CupcScreen keeps.
     */
    public static final int CUPC_COLUMN = 2;
	
    //For serializable.
    public static final int SERIAL_VER_UID = 1;
    
    //Rate in secs to poll server
    public static final int POLLING_RATE = 60;
	
    //Initial buffer size for stack trace output
    public static final int STCK_TRC_SZ = 200;
    
    //Private cons prevents instantiation!!
	private CupUtils() {}
	
}
