/*
 * Static helpers for the Swing screens in this package. They convert between the integer codes
 * stored for products, trace levels, protocols, job types and web protocols and their display,
 * database and enum forms. They validate user input such as addresses, ports, passwords, host
 * names, descriptions and field lengths, returning either a boolean or a localized message where
 * null means valid. They turn per-device exceptions into localized text and show it in an error
 * dialog, read and write parameters under /rtmt/global/parameters in the file named by
 * RTMT_XML_FILEPATH, and draw rotated icons. Every message comes from one resource bundle loaded
 * at class initialization, and most converters fall back to a per-method default instead of
 * failing on unknown input.
 */
package com.cisco.serviceability.diagportal.ui.util;

import com.cisco.ccm.serviceability.rtmt.plugins.EnhancedXMLTagListener;
import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.utils.XmlConfig;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType;
import com.cisco.serviceability.diagportal.deviceservices.Constants.TraceLevels;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceConnectionFailedException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceInvalidPortException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceMissingServiceException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceNotSupportedException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceServerBusyException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceUnAuthorizedException;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DPSoapDBAccess;
import com.cisco.serviceability.diagportal.ui.common.UIException;
import com.cisco.serviceability.diagportal.ui.job.ScheduledJob.JobStatus;
import com.cisco.serviceability.diagportal.ui.job.ScheduledJob.ScheduledJobType;
import com.cisco.serviceability.soap.DPService.DPServiceBindingStub;
import com.cisco.serviceability.soap.DPService.Dpdevice;

import java.awt.Dialog;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DPUtil {

	/**
	 * Device access protocol codes; convertToProtocolName and convertToProtocolInt translate them
	 * to and from upper-case names.
	 */
	public static final int DP_DEVICE_PROTOCOL_TELNET = 0;
	public static final int DP_DEVICE_PROTOCOL_SSH = 1;
	public static final int DP_DEVICE_PROTOCOL_HTTPS = 2;
	public static final int DP_DEVICE_PROTOCOL_FTP = 3;
	public static final int DP_DEVICE_PROTOCOL_SFTP = 4;
	public static final int DP_DEVICE_PROTOCOL_SMTP = 5;

	/**
	 * Codes 0 to 9 are the values the product converters switch on; DP_PRODUCT_OTHER is produced
	 * only by convertToProdInt for unrecognized text, and every int-to-name converter here turns
	 * it into "Unknown" or null.
	 */
	public static final int DP_PRODUCT_CUCM = 0;
	public static final int DP_PRODUCT_CUCMBE = 1;
	public static final int DP_PRODUCT_CVP = 2;
	public static final int DP_PRODUCT_ICM = 3;
	public static final int DP_PRODUCT_UCCX = 4;
	public static final int DP_PRODUCT_IOS = 5;
	public static final int DP_PRODUCT_EA = 6;
	public static final int DP_PRODUCT_UC = 7;
	public static final int DP_PRODUCT_CUP = 8;
	public static final int DP_PRODUCT_UCCE = 9;
	public static final int DP_PRODUCT_OTHER = 100;

	/**
	 * Verification state codes; no method in this class reads them.
	 */
	public static final int DP_VERIFICATION_NOTDONE = 0;
	public static final int DP_VERIFICATION_FAILED = 1;
	public static final int DP_VERIFICATION_SUCCESS = 2;

	/**
	 * Levels 0 to 3 are contiguous while CUSTOM and NO_CHANGE sit apart at 99 and 100, so any
	 * array indexed by level, such as OfficialTraceLevelList, cannot be indexed with those two
	 * directly.
	 */
	public static final int DP_TRACELEVEL_LEVEL0 = 0;
	public static final int DP_TRACELEVEL_LEVEL1 = 1;
	public static final int DP_TRACELEVEL_LEVEL2 = 2;
	public static final int DP_TRACELEVEL_LEVEL3 = 3;
	public static final int DP_TRACELEVEL_CUSTOM = 99;
	public static final int DP_TRACELEVEL_NO_CHANGE = 100;

	/**
	 * DEVICE_LIST and DEVICELIST hold the same text.
	 */
	public static final String DEVICE_LIST = "DeviceList";
	public static final String PRODUCTCOMP_LIST = "ProdCompList";
	public static final String DEVICEACCESS_LIST = "DeviceAccessList";

	public static final String DEVICE = "Device";
	public static final String PRODUCTCOMP = "ProdComp";
	public static final String DEVICEACCESS = "DeviceAccess";
	public static final String GROUP = "Group";
	public static final String DEVICELIST = "DeviceList";
	public static final String TEMPLATE = "Template";
	public static final String MAILSERVER = "MailServer";

	/**
	 * Display names for products, listed by OfficialProductList in the same order as the product
	 * codes.
	 */
	public static final String STR_UCM = "CUCM Voice/Video";
	public static final String STR_CUCMBE = "CUCMBE";
	public static final String STR_CVP = "Unified CVP";
	public static final String STR_ICM = "Unified ICME";
	public static final String STR_UCX = "Unified CCX";
	public static final String STR_IOS = "IOS Gateway";
	public static final String STR_EA = "Unified Expert Advisor";
	public static final String STR_UC = "Unity Connection";
	public static final String STR_CUPS = "CUCM IM and Presence";
	public static final String STR_NOCHANGE = "No Change";
	

	/**
	 * Display names of trace levels; convertDbTraceValuesToString maps the STR_DB_ forms below
	 * onto these.
	 */
	public static final String STR_LEVEL0_DEFAULT = "Default";
	public static final String STR_LEVEL1_WARNING = "Warning";
	public static final String STR_LEVEL2_INFO = "Informational";
	public static final String STR_LEVEL3_DEBUG = "Debug";
	public static final String STR_CUSTOM = "Custom";

	/**
	 * Trace level text in database form; convertToTraceInt accepts these as well as the display
	 * names.
	 */
	public static final String STR_DB_LEVEL0 = "Level 0";
	public static final String STR_DB_LEVEL1 = "Level 1";
	public static final String STR_DB_LEVEL2 = "Level 2";
	public static final String STR_DB_LEVEL3 = "Level 3";
	public static final String STR_DB_NOCHANGE = "No Change";
	public static final String STR_DB_CUSTOM = "Custom";

	/**
	 * DP_WEBPROTOCOL_NA has no case in convertIntToWebProt and therefore becomes REST there.
	 */
	public static final int DP_WEBPROTOCOL_REST = 0;
	public static final int DP_WEBPROTOCOL_SOAP = 1;
	public static final int DP_WEBPROTOCOL_NA = 2;
	
	
	/**
	 * Position equals product code for codes 0 to 8, e.g. OfficialProductList[DP_PRODUCT_IOS] is
	 * STR_IOS; DP_PRODUCT_UCCE (9) has no entry.
	 */
	public static final String[] OfficialProductList = { STR_UCM, STR_CUCMBE,
			STR_CVP, STR_ICM, STR_UCX, STR_IOS, STR_EA, STR_UC, STR_CUPS };
	/**
	 * Indices 0 to 3 line up with DP_TRACELEVEL_LEVEL0 to LEVEL3, but the no-change entry sits at
	 * index 4, not at DP_TRACELEVEL_NO_CHANGE (100).
	 */
	public static final String[] OfficialTraceLevelList = { STR_LEVEL0_DEFAULT, STR_LEVEL1_WARNING,
			STR_LEVEL2_INFO, STR_LEVEL3_DEBUG, STR_NOCHANGE };
	
	/**
	 * Both are fetched once when the class initializes; every localized message in this class is
	 * read from resourceBundle.
	 */
	private static Logger log = DPLogger.getLogger();
	private static ResourceBundle resourceBundle = UiUtils.getResourceBundle();

	/**
	 * GROUP_LIMIT caps devices per group or list, STRING_LIMIT and CHAR_LIMIT cap field lengths;
	 * every check treats the limit as inclusive.
	 */
	public final static int GROUP_LIMIT = 20;
	public final static int STRING_LIMIT = 255;
	public final static int CHAR_LIMIT = 127;
	/**
	 * Public and not final, so the config read and write methods follow whatever path is assigned
	 * here; the initial value is the base directory plus conf plus the file name.
	 */
	public static String RTMT_XML_FILEPATH = SystemUtil.getBaseDir()+File.separator+"conf"+File.separator+"rtmt.xml";
	/**
	 * Resource bundle keys for validation messages, not the message text itself.
	 */
	private static final String DPUTIL_INVALID_IP = "DPUtil_InvalidIP";
	private static final String DPUTIL_INVALID_HOSTNAME = "DPUtil_InvalidHostName";
	private static final String DPUTIL_EMPTY_IP = "DPUtil_EmptyIP";
	private static final String DPUTIL_INVALID_PORT = "DPUtil_InvalidPort";
	private static final String DPUTIL_EMPTY_PORT = "DPUtil_EmptyPort";
	private static final String DPUTIL_INVALID_PASSWORD = "DPUtil_InvalidPassword";
	private static final String DPUTIL_INVALID_CONFIRM_PASSWORD = "DPUtil_InvalidConfPassword";
	private static final String DPUTIL_CONFIRM_PASSWORD_DONT_MATCH = "DPUtil_ConfPswPswNotMatch";
	private static final String DPUTIL_HOSTNAME_NEEDED = "DPUtil_HostNameNeeded";
	
	/**
	 * Keys for the trace-collection wording of exception messages, chosen by getExceptionMessg.
	 */
	private static final String TRACE_RUNTIME_EXCEPTION = "Trace_RuntimeException";
	private static final String TRACE_GENERIC_EXCEPTION = "Trace_GenericException";
	private static final String TRACE_DS_CONNECTION_FAILED_EXCEPTION = "Trace_DeviceServiceConnectionFailedException";
	private static final String TRACE_DS_SERVER_BUSY_EXCEPTION = "Trace_DeviceServiceServerBusyException";
	private static final String TRACE_DS_NOT_AUTHORIZED_EXCEPTION = "Trace_DeviceServiceUnAuthorizedException";
	private static final String TRACE_DS_MISSING_SERVICE_EXCEPTION = "Trace_DeviceServiceMissingServiceException";
	private static final String TRACE_DS_INVALID_PORT_EXCEPTION = "Trace_DeviceServiceInvalidPortException";
	private static final String TRACE_DS_NOT_SUPPORTED_EXCEPTION = "Trace_DeviceServiceNotSupportedException";

	/**
	 * Keys for the system-information wording, chosen by getExceptionMessgSystemInfo.
	 */
	private static final String SYSTEM_RUNTIME_EXCEPTION = "System_RuntimeException";
	private static final String SYSTEM_GENERIC_EXCEPTION = "System_GenericException";
	private static final String SYSTEM_DS_CONNECTION_FAILED_EXCEPTION = "System_DeviceServiceConnectionFailedException";
	private static final String SYSTEM_DS_SERVER_BUSY_EXCEPTION = "System_DeviceServiceServerBusyException";
	private static final String SYSTEM_DS_NOT_AUTHORIZED_EXCEPTION = "System_DeviceServiceUnAuthorizedException";
	private static final String SYSTEM_DS_MISSING_SERVICE_EXCEPTION = "System_DeviceServiceMissingServiceException";
	private static final String SYSTEM_DS_INVALID_PORT_EXCEPTION = "System_DeviceServiceInvalidPortException";
	private static final String SYSTEM_DS_NOT_SUPPORTED_EXCEPTION = "System_DeviceServiceNotSupportedException";
	
	/*
	 * Port for SOAP requests
	 */

	public static DPServiceBindingStub getPort() throws Exception {
		// Logs a severe line and rethrows the same exception, so callers still receive the
		// original failure.
		try {
			return DPSoapDBAccess.getPort();
		} catch (Exception e) {
			DPLogger.getLogger().severe(" ---->>>>Exception retrieving SOAP Port");
			throw e;
		}
	}


	/**
	 * Indexes TraceLevels by ordinal, so i must be from 0 to values().length - 1; anything outside
	 * that throws ArrayIndexOutOfBoundsException.
	 */
	public static TraceLevels convertToTraceLevels(int i) {
		TraceLevels tl = TraceLevels.values()[i];
		return tl;
	}
	
	/**
	 * Matches display names case-insensitively; text matching none of them, including null since
	 * equalsIgnoreCase(null) is false, ends as NOCHANGE, not the CUSTOM the variable starts with.
	 */
	public static TraceLevels convertToTraceLevels(String s) {
		TraceLevels tl = TraceLevels.CUSTOM;
		if ("Default".equalsIgnoreCase(s))
			tl = TraceLevels.LEVEL0;
		else if ("Warning".equalsIgnoreCase(s))
			tl = TraceLevels.LEVEL1;
		else if ("Informational".equalsIgnoreCase(s))
			tl = TraceLevels.LEVEL2;
		else if ("Debug".equalsIgnoreCase(s))
			tl = TraceLevels.LEVEL3;
		else if ("Custom".equalsIgnoreCase(s))
			tl = TraceLevels.CUSTOM;
		else
			tl = TraceLevels.NOCHANGE;
		return tl;
	}

	/**
	 * Maps database text such as "Level 2" to its display name, here "Informational"; null or
	 * unknown text gives "No Change".
	 */
	public static String convertDbTraceValuesToString(String s){
		String  res= "No Change";
		
		if(STR_DB_LEVEL0.equalsIgnoreCase(s))
			res= STR_LEVEL0_DEFAULT;
		else if(STR_DB_LEVEL1.equalsIgnoreCase(s))
			res= STR_LEVEL1_WARNING;	
		else if(STR_DB_LEVEL2.equalsIgnoreCase(s))
			res= STR_LEVEL2_INFO;
		else if(STR_DB_LEVEL3.equalsIgnoreCase(s))
			res= STR_LEVEL3_DEBUG;
		else if(STR_DB_NOCHANGE.equalsIgnoreCase(s))
			res = STR_NOCHANGE;
		else if(STR_DB_CUSTOM.equalsIgnoreCase(s))
			res= STR_CUSTOM;
		return res;
	}
	
	/**
	 * Accepts either form, so "debug" and "level 3" both give DP_TRACELEVEL_LEVEL3; "Custom" gives
	 * 99 and anything else, null included, gives 100. The LEVEL0 starting value is always
	 * overwritten by one of the branches.
	 */
	public static int convertToTraceInt(String s) {
		int res=DP_TRACELEVEL_LEVEL0;
		if("Default".equalsIgnoreCase(s)||STR_DB_LEVEL0.equalsIgnoreCase(s))
			res=DP_TRACELEVEL_LEVEL0;
		else if("Warning".equalsIgnoreCase(s)||STR_DB_LEVEL1.equalsIgnoreCase(s)) 
			res=DP_TRACELEVEL_LEVEL1;	
		else if("Informational".equalsIgnoreCase(s)||STR_DB_LEVEL2.equalsIgnoreCase(s))
			res=DP_TRACELEVEL_LEVEL2;
		else if("Debug".equalsIgnoreCase(s)||STR_DB_LEVEL3.equalsIgnoreCase(s))
			res=DP_TRACELEVEL_LEVEL3;
		else if("Custom".equalsIgnoreCase(s))	
			res=DP_TRACELEVEL_CUSTOM;
		else 
			res=DP_TRACELEVEL_NO_CHANGE;
		return res;
	}
	
	/**
	 * Recognizes several long, short and display spellings per product case-insensitively and
	 * returns null for anything else; a null argument throws NullPointerException because s is
	 * dereferenced first.
	 */
	public static ProductType convertToProductTypeString(String s) {
		ProductType pt = null;
		if (s.equalsIgnoreCase("Cisco Unified Communications Manager") || s.equalsIgnoreCase("Unified CM") || s.equalsIgnoreCase(STR_UCM))
			pt = ProductType.UCM;
		else if (s.equalsIgnoreCase("Cisco Unified Call Manager Business Edition") || s.equalsIgnoreCase("Unified CMBE") || s.equalsIgnoreCase(STR_CUCMBE))
			pt = ProductType.UCMBE;
		else if (s.equalsIgnoreCase("Cisco Unified Customer Voice Portal") || s.equalsIgnoreCase("Unified CVP") )		
			pt = ProductType.CVP;
		else if (s.equalsIgnoreCase("Cisco Unified Intelligent Contact Management Enterprise") || s.equalsIgnoreCase("Unified ICME") )		
			pt = ProductType.ICM;
		else if (s.equalsIgnoreCase("Cisco Unified Contact Center Express") || s.equalsIgnoreCase("Unified CCX") )		
			pt = ProductType.UCCX;
		else if (s.equalsIgnoreCase("IOS Gateway") || s.equalsIgnoreCase("IOS") )	
			pt = ProductType.IOS;
		else if (s.equalsIgnoreCase("Cisco Unified Expert Advisor") || s.equalsIgnoreCase("Unified Expert Advisor"))
			pt = ProductType.EA;
		else if (s.equalsIgnoreCase("Cisco Unified Presence") || s.equalsIgnoreCase("Unified Presence") || s.equalsIgnoreCase(STR_CUPS))
			pt = ProductType.CUP;
		else if(s.equalsIgnoreCase(STR_UC))
			pt = ProductType.UC;
		else if (s.equalsIgnoreCase("Cisco Unified Call Center Enterprise"))
			pt = ProductType.UCCE;
	
		return pt;
	}
	
	
	/**
	 * Codes without a case, such as DP_PRODUCT_OTHER, leave the result null.
	 */
	public static ProductType convertToProdType(int prodType) {
		ProductType pt = null;

		switch (prodType) {
		case DPUtil.DP_PRODUCT_CUCM:
			pt = ProductType.UCM;
			break;
		case DPUtil.DP_PRODUCT_CUCMBE:
			pt = ProductType.UCMBE;
			break;
		case DPUtil.DP_PRODUCT_CVP:
			pt = ProductType.CVP;
			break;
		case DPUtil.DP_PRODUCT_ICM:
			pt = ProductType.ICM;
			break;
		case DPUtil.DP_PRODUCT_UCCX:
			pt = ProductType.UCCX;
			break;
		case DPUtil.DP_PRODUCT_IOS:
			pt = ProductType.IOS;
			break;
		case DPUtil.DP_PRODUCT_EA:
			pt = ProductType.EA;
			break;
		case DPUtil.DP_PRODUCT_UC:
			pt = ProductType.UC;
			break;
		case DPUtil.DP_PRODUCT_CUP:
			pt = ProductType.CUP;
			break;
		case DPUtil.DP_PRODUCT_UCCE:
			pt = ProductType.UCCE;
			break;
		}

		return pt;
	}
	
 
	 /**
	  * DP_PRODUCT_UCCE returns the same STR_ICM text as DP_PRODUCT_ICM, and codes without a case
	  * return "Unknown".
	  */
	 public static String getOfficialProdName(int prodType) { String v = "Unknown";
	
 	switch (prodType) { 
 	case DP_PRODUCT_CUCM:  
 		v = STR_UCM; 
 		break; 
 	case DP_PRODUCT_CUCMBE:
 		v = STR_CUCMBE;
 	    break;  
 	case DP_PRODUCT_CVP:  
 		v = STR_CVP; 
 		break;  
 	case DP_PRODUCT_ICM:
 		v = STR_ICM;
 		break;  
 	case DP_PRODUCT_UCCX: 
 		v = STR_UCX;
 	    break; 
 	case DP_PRODUCT_IOS: 
 		v = STR_IOS;
 	    break;  
	case DP_PRODUCT_EA:
		v = STR_EA; 
	    break;  
 	case DP_PRODUCT_UC:
 		v = STR_UC;  
 		break;  
 	case DP_PRODUCT_CUP:
 		v = STR_CUPS;
 		break;  
 	case DP_PRODUCT_UCCE:
 		v = STR_ICM;
 		break;
 	}

 	return v;  
 	}

	/**
	 * Differs from getOfficialProdName for CUCMBE, ICM and UCCE, which get their own literals,
	 * with ICM and UCCE sharing one. convertToProdInt maps that shared literal to DP_PRODUCT_ICM,
	 * so a UCCE name read back becomes ICM.
	 */
	public static String convertToProdName(int prodType) {String rtValue = "Unknown";
		
	if ( prodType == DP_PRODUCT_CUCM) 
		rtValue = STR_UCM;
	else if ( prodType == DP_PRODUCT_CUCMBE) 
		rtValue = "Unified CM Business Edition";
	else if ( prodType == DP_PRODUCT_CVP) 
		rtValue = STR_CVP;
	else if ( prodType == DP_PRODUCT_ICM) 
		rtValue = "Unified ICM/CCE";
	else if ( prodType == DP_PRODUCT_UCCX) 
		rtValue = STR_UCX;
	else if ( prodType == DP_PRODUCT_IOS) 
		rtValue = STR_IOS;
	else if ( prodType == DP_PRODUCT_EA)
		rtValue = "Unified Expert Advisor";
	else if ( prodType == DP_PRODUCT_UC)
		rtValue = STR_UC;
	else if ( prodType == DP_PRODUCT_CUP)
		rtValue = STR_CUPS;
	else if ( prodType == DP_PRODUCT_UCCE)
		rtValue = "Unified ICM/CCE";
		
		return rtValue;
	}

	/**
	 * Case-insensitive lookup over internal short names, long names and display names; only the
	 * single short form tested in its branch reaches DP_PRODUCT_UCCE. Unknown text gives
	 * DP_PRODUCT_OTHER and null throws NullPointerException.
	 */
	public static int convertToProdInt(String s) {
		
		
		int i = DP_PRODUCT_OTHER;
		if (s.equalsIgnoreCase("UCM") || s.equalsIgnoreCase("Unified CM") || s.equalsIgnoreCase("Cisco Unified Communications Manager") || s.equalsIgnoreCase(STR_UCM))
			i = DP_PRODUCT_CUCM;
		else if (s.equalsIgnoreCase("CUCMBE") || s.equalsIgnoreCase("Cisco Unified Call Manager Business Edition") || s.equalsIgnoreCase("Unified CM Business Edition"))
			i = DP_PRODUCT_CUCMBE;
		else if (s.equalsIgnoreCase("CVP") || s.equalsIgnoreCase("Unified CVP") || s.equalsIgnoreCase("Cisco Unified Customer Voice Portal"))		
			i = DP_PRODUCT_CVP;
		else if (s.equalsIgnoreCase("ICM") || s.equalsIgnoreCase("Unified ICM/CCE") || s.equalsIgnoreCase("Cisco Unified Intelligent Contact Management Enterprise") || s.equalsIgnoreCase("Unified ICME"))		
			i = DP_PRODUCT_ICM;
		else if (s.equalsIgnoreCase("UCCE"))		
			i = DP_PRODUCT_UCCE;
		else if (s.equalsIgnoreCase("UCCX") || s.equalsIgnoreCase("Unified CCX") || s.equalsIgnoreCase("Cisco Unified Contact Center Express"))		
			i = DP_PRODUCT_UCCX;
		else if (s.equalsIgnoreCase("IOS") || s.equalsIgnoreCase("IOS Gateway"))	
			i = DP_PRODUCT_IOS;
		else if (s.equalsIgnoreCase("EA") || s.equalsIgnoreCase("Unified Expert Advisor") || s.equalsIgnoreCase("Cisco Unified Expert Advisor"))
			i = DP_PRODUCT_EA;
		else if (s.equalsIgnoreCase("UC") || s.equalsIgnoreCase("Unity Connection")) 
			i = DP_PRODUCT_UC;
		else if (s.equalsIgnoreCase("CUP") || s.equalsIgnoreCase("Cisco Unified Presence") || s.equalsIgnoreCase("CUCM IM and Presence") || s.equalsIgnoreCase("CUCM IM and Presence"))
			i = DP_PRODUCT_CUP;

		return i;
	}

	/*
	 * Validate File Name
	 */
	
	public static boolean isValidFileName(String fileName) {
		
		// a list of characters that aren't allowed in windows paths
		if (fileName.indexOf(":") > 0 || fileName.indexOf("?") > 0
				|| fileName.indexOf("\"") > 0 || fileName.indexOf("<") > 0
				|| fileName.indexOf("~") > 0 || fileName.indexOf("!") > 0
				|| fileName.indexOf("@") > 0 || fileName.indexOf("#") > 0
				|| fileName.indexOf("^") > 0 || fileName.indexOf("$") > 0
				|| fileName.indexOf("%") > 0 || fileName.indexOf("&") > 0
				|| fileName.indexOf(">") > 0 || fileName.indexOf("|") > 0
				|| fileName.indexOf("*") > 0)
			return false;
 
		else
			return true;
	}


	 /**
	  * Returns null for a valid IPv6 literal, otherwise the invalid-IP message. Surrounding
	  * brackets are dropped first, so "[::1]" is checked as "::1"; input must be non-empty because
	  * charAt(0) is read without a length check, which validateip ensures by rejecting blank text.
	  */
	 private static String validateIPv6( String input )
	    {
	        String ipv6 = input;
	        if ( ipv6.charAt(0) == '[' && ipv6.charAt(ipv6.length()-1) == ']'){
				ipv6 = ipv6.substring( 1, ipv6.length() - 1 );
			}
	        // The -1 limit keeps empty leading and trailing pieces, so "::1" splits into "", "",
	        // "1" (three parts) and "1:2::" into "1", "2", "", "" (four).
	        String[] parts = ipv6.split(":", -1);
	        if ( parts.length > 8  || parts.length < 3)
	        	return resourceBundle.getString(DPUTIL_INVALID_IP); //IPV6 must have 3 to 8 parts
	        
	        int index = 0;
	        boolean compressedZeroPartEncountered = false;
	        
	        for ( String part : parts )
	        {
	            index++;
	            
	            // Empty pieces mark the :: compression: the first and last may be empty freely,
	            // but only one inner empty piece is allowed, so "1::2::3" is rejected at its
	            // second inner gap.
	            if ( part.isEmpty() )
	            {
	                // Leading or trailing compressed 0, like ::1 or 1:2::
	                if ( index == 1 || index == parts.length )
					{
					    continue;
					}
	                
	                // This is a formatting exception, one address can only have one compressed position
	                if ( compressedZeroPartEncountered ){
						return resourceBundle.getString(DPUTIL_INVALID_IP);
					}
	                
	                compressedZeroPartEncountered = true;
	                continue;
	            }

	            // Check that this piece of the IPV6 is valid hex format
	            if ( !part.matches("^[0-9a-fA-F]{1,4}$") )
	            {
                    if(parts.length >= 8 || index != parts.length)
                        return resourceBundle.getString(DPUTIL_INVALID_IP);
						
	                // validate v4
	                String err = validateIPv4( part.trim() );
	                if(err != null)
						return err;
	            } 
	        }
	        return null;	        
	    }
	 
	    /**
	     * Returns null when every dot-separated piece is one to three digits with value at most
	     * 255, otherwise the invalid-IP message. More than four pieces are rejected but fewer are
	     * not, so "10.1" returns null; empty pieces, as in "1..2", fail the digit pattern.
	     */
	    private static String validateIPv4( String ftext )
	    {
	        String[] nums = ftext.split("\\.", -1);
	        if(nums.length > 4)return resourceBundle.getString(DPUTIL_INVALID_IP); //IPV4 cannot have more than 4 parts.
	        for (String numStr : nums )
	        {
	            
	            if (! numStr.matches("^[0-9]{1,3}$") )
				{
				    return resourceBundle.getString(DPUTIL_INVALID_IP);
				}
	            int t;
	            try
	            {
	                // With one to three digits already guaranteed by the pattern this parse cannot
	                // fail; the catch maps any failure to the same message.
	                t = Integer.parseInt( numStr );
	            }
	            catch ( NumberFormatException nfe )
	            {
	                return resourceBundle.getString(DPUTIL_INVALID_IP);
	            }
	            if ( t > 255 ){
                    return resourceBundle.getString(DPUTIL_INVALID_IP);}
	        }
	        return null;
	    }
	    

	 /**
	  * One DNS-style label: a letter, then optionally up to 61 letters, digits or hyphens and a
	  * final letter or digit, so 1 to 63 characters; "a-1" passes while "1a" and "a-" fail.
	  */
	 private static String validateLabel(String label) {
		    
		    if (!label.matches("^[a-zA-Z](?:[0-9a-zA-Z\\-]{0,61}[a-zA-Z0-9]){0,1}$")) {
		        return resourceBundle.getString(DPUTIL_INVALID_HOSTNAME);
		    }
		    return null;
	   }
	    
	    /**
	     * Null when domain is 1 to 255 characters and every label passes validateLabel; otherwise
	     * the invalid-hostname message, returned at the first bad label.
	     */
	    private static String validateDomain( String domain )
	    {
		    String error = null;
	        if ( domain  == null || domain.isEmpty() || domain.length() > 255) 
			{
			    error = resourceBundle.getString(DPUTIL_INVALID_HOSTNAME);
			}
			else
			{	
		         // split without a limit drops trailing empty strings, so "host." is checked as
		         // just "host", whereas a leading or doubled dot yields an empty label that
		         // validateLabel rejects.
		         String[] labels = domain.split( "\\." );
		         for ( String label : labels )
		         {
		             /*
		              * Each label must start with a letter, end with a letter or digit,
		              * have as interior characters only letters, digits and hyphen,
		              * and be 63 characters or less.
		              */
		           
		             error = validateLabel(label);
		             if(error != null)
					 {
					     return error;
					 }
		         }
				}
		         return error;
		}

	    public static String validateip(String ip)
		{

	    	 if (ip == null)
			{
			    return resourceBundle.getString(DPUTIL_EMPTY_IP);
			}
	        
	        String strip = ip.trim();
	        
	        if(strip.isEmpty())
			{
			    return resourceBundle.getString(DPUTIL_EMPTY_IP);
			}
	        
	        String error;
	        
	        error = validateDomain(strip);
	        if (error != null)
				error = validateIPv4(strip);
	        if (error != null)
			{
			    // Once both the hostname and IPv4 checks fail, the result of the IPv6 check is
			    // returned, so a valid IPv6 literal gives null and anything else the invalid-IP
			    // message.
			    return validateIPv6(strip);
			}
	         
	        return error;//null when address is a valid hostname or IPv4 address
	    }
	    
	    /**
	     * Only checks that the trimmed text parses as an int: "8080" gives null, "80a" the
	     * invalid-port message, and null or blank the empty-port message.
	     */
	    public static String validateport(String port)
		{
		    String error = null;
		    
		    try
		    {
				if(port == null || port.trim().isEmpty())
				{
				    error = resourceBundle.getString(DPUTIL_EMPTY_PORT);
				}
				else
				{
					// The parsed value is discarded; the parse is there only to raise
					// NumberFormatException for non-numeric text.
					int tempQPort = Integer.parseInt(port.trim());
				} 
		    }
		    catch(NumberFormatException e)
		    {
			    error = resourceBundle.getString(DPUTIL_INVALID_PORT);
			    System.out.println("Error validating Port Number"+e.toString() );
		    }
		    
		    return error;
		}
	    
	    /**
	     * Collects every problem into one string by joining messages with no separator, in the
	     * order blank password, blank confirmation, mismatch. Returns null only when both are
	     * non-blank and equal; " " and "  " collect all three messages.
	     */
	    public static String validatepassword(String password,String confirmpassword)
		{
		    String error = null;
		    
		    if(password == null || password.trim().isEmpty())
			{
			    error =  resourceBundle.getString(DPUTIL_INVALID_PASSWORD);
			}
		    
		    if(confirmpassword == null || confirmpassword.trim().isEmpty())
			{
			    if(error != null)
				{
				    error = error + resourceBundle.getString(DPUTIL_INVALID_CONFIRM_PASSWORD);
				}
			    else
				{
				    error = resourceBundle.getString(DPUTIL_INVALID_CONFIRM_PASSWORD);
				}
			}
		    
		    // The comparison is exact and untrimmed, so "abc" and "abc " count as a mismatch.
		    if( password != null && confirmpassword != null && !password.equals(confirmpassword) )
			{
		    	if(error != null)
				{
				    error =  error + resourceBundle.getString(DPUTIL_CONFIRM_PASSWORD_DONT_MATCH);
				}
		    	else
				{
				    error =  resourceBundle.getString(DPUTIL_CONFIRM_PASSWORD_DONT_MATCH);
				}
			}
		    
		    return error;
		    
		}
	    
		/**
		 * The cause is checked first, so a wrapper around a device service exception gets that
		 * exception's text even when the wrapper is a RuntimeException; only then do
		 * RuntimeException itself and a message containing "Exception creating Inet" get their own
		 * text, and anything else the generic message.
		 */
		public static String getExceptionMessg(Exception e) {
		
			String msg = "";
			if (e.getCause() instanceof DeviceServiceConnectionFailedException)
				msg = resourceBundle.getString(TRACE_DS_CONNECTION_FAILED_EXCEPTION);
			else if (e.getCause() instanceof DeviceServiceServerBusyException)
				msg = resourceBundle.getString(TRACE_DS_SERVER_BUSY_EXCEPTION);
			else if (e.getCause() instanceof DeviceServiceUnAuthorizedException)
				msg = resourceBundle.getString(TRACE_DS_NOT_AUTHORIZED_EXCEPTION);
			else if (e.getCause() instanceof DeviceServiceMissingServiceException)
				msg = resourceBundle.getString(TRACE_DS_MISSING_SERVICE_EXCEPTION);
			else if (e.getCause() instanceof DeviceServiceInvalidPortException)
				msg = resourceBundle.getString(TRACE_DS_INVALID_PORT_EXCEPTION);
			else if (e.getCause() instanceof DeviceServiceNotSupportedException)
				msg = resourceBundle.getString(TRACE_DS_NOT_SUPPORTED_EXCEPTION);
			else if (e instanceof RuntimeException)
				msg = resourceBundle.getString(TRACE_RUNTIME_EXCEPTION);
			else if (e.getMessage() != null && e.getMessage().contains("Exception creating Inet"))
				msg = resourceBundle.getString(TRACE_DS_CONNECTION_FAILED_EXCEPTION);
			else
				msg = resourceBundle.getString(TRACE_GENERIC_EXCEPTION);
			
			return msg;
	}

	/**
	 * Same mapping with system-information wording, but RuntimeException is tested first: a
	 * RuntimeException caused by DeviceServiceServerBusyException gives the runtime message here
	 * and the server-busy message in getExceptionMessg.
	 */
	public static String getExceptionMessgSystemInfo(Exception e) {

		String msg = "";
		if (e instanceof RuntimeException)
			msg = resourceBundle.getString(SYSTEM_RUNTIME_EXCEPTION);
		else if (e.getCause() instanceof DeviceServiceConnectionFailedException)
			msg = resourceBundle.getString(SYSTEM_DS_CONNECTION_FAILED_EXCEPTION);
		else if (e.getCause() instanceof DeviceServiceServerBusyException)
			msg = resourceBundle.getString(SYSTEM_DS_SERVER_BUSY_EXCEPTION);
		else if (e.getCause() instanceof DeviceServiceUnAuthorizedException)
			msg = resourceBundle.getString(SYSTEM_DS_NOT_AUTHORIZED_EXCEPTION);
		else if (e.getCause() instanceof DeviceServiceMissingServiceException)
			msg = resourceBundle.getString(SYSTEM_DS_MISSING_SERVICE_EXCEPTION);
		else if (e.getCause() instanceof DeviceServiceInvalidPortException)
			msg = resourceBundle.getString(SYSTEM_DS_INVALID_PORT_EXCEPTION);
		else if (e.getCause() instanceof DeviceServiceNotSupportedException)
			msg = resourceBundle.getString(SYSTEM_DS_NOT_SUPPORTED_EXCEPTION);
		else if (e.getMessage() != null && e.getMessage().contains("Exception creating Inet"))
			msg = resourceBundle.getString(SYSTEM_DS_CONNECTION_FAILED_EXCEPTION);
		else
			msg = resourceBundle.getString(SYSTEM_GENERIC_EXCEPTION);

		return msg;
}

	
	/**
	 * Unwraps the per-key exception map carried by the UIException and formats it like the Map
	 * overload.
	 */
	public static String getErrorMsg(UIException eMap) {
		return getErrorMsg(eMap.getExceptionMap());
	}
	 // Each entry is surrounded by linefeeds
	public static String getErrorMsg(Map<String, Exception> eMap) {
		// One entry keyed host1 gives a newline, "host1 - ", its message and then two newlines
		// because of the closing append; entries follow the map's key iteration order, and a null
		// or empty map gives the empty string.
		StringBuffer strBfer = new StringBuffer();
		if (eMap == null || eMap.size() == 0)
			return strBfer.toString();
		for (String key : eMap.keySet()) {
			Exception e = eMap.get(key);
			strBfer.append('\n').append(key).append(" - ")
					.append(getExceptionMessg(e)).append('\n');
		}
		strBfer.append('\n');
		
		return strBfer.toString();
	}

	/**
	 * Status panel form: one "key: Error - message" line per entry, with no leading newline and no
	 * closing blank line.
	 */
	public static String getErrorMsgForStatusPanel(Map<String, Exception> eMap) {
		StringBuffer strBfer = new StringBuffer();
		if (eMap == null || eMap.size() == 0)
			return strBfer.toString();
		for (String key : eMap.keySet()) {
			Exception e = eMap.get(key);
			strBfer.append(key).append(": Error - ")
					.append(getExceptionMessg(e)).append('\n');
		}
		return strBfer.toString();
	}

	/**
	 * Every overload ends in the String version, which logs the text at severe level before
	 * showing the dialog.
	 */
	public static void showErrMesg(UIException ue, String title, Dialog dlg) {
		showErrMesg(ue.getExceptionMap(), title, dlg);
	}

	public static void showErrMesg(Map<String, Exception> eMap, String title,
			Dialog dlg) {
		String rtnMsg = DPUtil.getErrorMsg(eMap);

		showErrMesg(rtnMsg, title, dlg);
	}

	/**
	 * JOptionPane.showMessageDialog shows a modal error dialog parented to dlg and blocks the
	 * calling thread until it is closed.
	 */
	public static void showErrMesg(String rtnMsg, String title, Dialog dlg) {
		DPLogger.getLogger().severe(rtnMsg);
		JOptionPane.showMessageDialog(dlg, rtnMsg, title,
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Only checks characters and length: 1 to 256 letters, digits, hyphens, underscores or dots.
	 * Null gives false.
	 */
	public static boolean validateHostnameIPAddress(String strhostnameip) {
		String ipReg = "^[a-zA-Z0-9-_.]{1,256}+$";
		if (strhostnameip == null  || !strhostnameip.matches(ipReg))
			return false;
		else
			return true;
	}

public static boolean validEmailAddress(String emailAddress) {
		Pattern pattern = Pattern.compile("^[\\w\\-]([\\.\\w])+[\\w]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);  
		Matcher mat = pattern.matcher(emailAddress);  
		return mat.matches(); 
	}

	/**
	 * Allows 0 to 128 characters containing no double quote, percent, ampersand, backslash,
	 * less-than, greater-than or colon; an empty description is valid and null is not.
	 */
	public static boolean validateDescription(String strdescription) {
		String descReg = "^[^\"\"%&\\\\<>:]{0,128}$";

		if (strdescription == null  || !strdescription.matches(descReg))
			return false;
		else
			return true;
	}
	
	/**
	 * Short labels for product codes; DP_PRODUCT_UCCE and codes without a branch give "Unknown".
	 */
	public static String convertToProdShortName(int i) {
		String s = "Unknown";
		
		if ( i == DP_PRODUCT_CUCM) 
			s = "Unified CM";
		else if ( i == DP_PRODUCT_CUCMBE) 
			s = "Unified CMBE";
		else if ( i == DP_PRODUCT_CVP) 
			s = "Unified CVP";
		else if ( i == DP_PRODUCT_ICM) 
			s = "Unified ICME";
		else if ( i == DP_PRODUCT_UCCX) 
			s = "Unified CCX";
		else if ( i == DP_PRODUCT_IOS) 
			s = "IOS";
		else if ( i == DP_PRODUCT_EA)
			s = "Unified Expert Advisor";
		else if ( i == DP_PRODUCT_UC)
			s = "Unity Connection";
		else if ( i == DP_PRODUCT_CUP)
			s = "Unified Presence";
		
		return s;
	}   

	public static String validatHostname(String strhostname) {
		
	    
	    String error= null;
	    
	    try
	    {
	        
			if( strhostname == null || strhostname.trim().isEmpty())
			{
			    error =  resourceBundle.getString(DPUTIL_INVALID_HOSTNAME);
			}
				
			else
			{ 
			    String segments[] = strhostname.split("\\.");
			    
			    for(int i=0;i<segments.length;i++)
			    {
				    // Used only for its NumberFormatException, which is the signal that the text
				    // is a name rather than numbers.
				    int segLen = Integer.parseInt(segments[i]);
			    }
			    
			    // every segment is numeric, so this is an IP address rather than a host name
			    error = resourceBundle.getString(DPUTIL_HOSTNAME_NEEDED);
			}
	    }
	    catch(NumberFormatException e)
	    {
		    error = null;
		    System.out.println("Error Validate HostName"+e.toString() );
	    }
	    
	    return error;
		
	}

	
	/**
	 * Internal short names; convertToProdInt accepts each of them back except "Unknown".
	 * DP_PRODUCT_UCCE has no branch here.
	 */
	public static String convertToInternalProdName(int i) {
		String s = "Unknown";
		
		if ( i == DP_PRODUCT_CUCM) 
			s = "UCM";
		else if ( i == DP_PRODUCT_CUCMBE) 
			s = "CUCMBE";
		else if ( i == DP_PRODUCT_CVP) 
			s = "CVP";
		else if ( i == DP_PRODUCT_ICM) 
			s = "ICM";
		else if ( i == DP_PRODUCT_UCCX) 
			s = "UCCX";
		else if ( i == DP_PRODUCT_IOS) 
			s = "IOS";
		else if ( i == DP_PRODUCT_EA)
			s = "EA";
		else if ( i == DP_PRODUCT_UC)
			s = "UC";
		else if ( i == DP_PRODUCT_CUP)
			s = "CUP";

		return s;
	}
	/**
	 * True when the cached group holds at most GROUP_LIMIT (20) devices; 21 gives false, as does a
	 * null list. Failures from DPObjectCache propagate unchanged.
	 */
	public static boolean isValidGroupSize(String groupName) throws Exception
	 {
		 
	    	List<?> uiDevList = null;
			try {
				uiDevList = DPObjectCache.getDevicesInGroup(groupName);
			} catch (Exception e) {
				throw e;
			}
			if(uiDevList != null)
			{
				if ( uiDevList.size() > GROUP_LIMIT  )
		    		return false;
		    	else
		    		return true; 
			}
			else
				return false; 

	 }

	 /**
	  * Same 20-device ceiling applied to a list already in hand; null gives false and an empty
	  * list true.
	  */
	 public static boolean isValidDeviceSize(List<Dpdevice> devList)
	 {
		 if(devList != null)
			{
				if ( devList.size() > GROUP_LIMIT  )
		    		return false;
		    	else
		    		return true; 
			}
			else
				return false; 

	 }
	 
	 /**
	  * Looks up the network interface bound to the local host's address and renders its hardware
	  * address as upper-case hex with no separators. Lookup failures are rethrown as they are.
	  */
	 public static String getMacAddress() throws Exception{
			
			InetAddress ip = null;
			String macAddress = "";
			try {

				ip = InetAddress.getLocalHost();

				NetworkInterface network = NetworkInterface
						.getByInetAddress(ip);

				byte[] mac = network.getHardwareAddress();
				
				for (int i = 0; i < mac.length; i++) {
					// Adding 0x100 forces a three-digit hex string whose first digit is then
					// dropped, giving two zero-padded digits: byte 0x0A becomes 266, "10a", then
					// "0a".
					macAddress += Integer.toString((mac[i] & 0xFF) + 0x100, 16).substring(1);
				}
				System.out.println("##### Mac is ###" + macAddress.toUpperCase());
			} catch (UnknownHostException e) {

				throw e;

			} catch (SocketException e) {

				throw e;

			}

			return macAddress.toUpperCase();
		}
	
	 /**
	  * Codes without a branch give the empty string.
	  */
	 public static String convertToProtocolName(int index) {
		 String proName = "";
		 if (index == DP_DEVICE_PROTOCOL_SFTP) {
			 proName = "SFTP";
		 }
		 else if (index == DP_DEVICE_PROTOCOL_FTP) {
			 proName = "FTP";
		 }
		 else if (index == DP_DEVICE_PROTOCOL_TELNET) {
			 proName = "TELNET";
		 }
		 else if (index == DP_DEVICE_PROTOCOL_SSH) {
			 proName = "SSH";
		 }
		 else if (index == DP_DEVICE_PROTOCOL_HTTPS) {
			 proName = "HTTPS";
		 }
		 else if (index == DP_DEVICE_PROTOCOL_SMTP) {
			 proName = "SMTP";
		 }
		 return proName;
	 }
	 
	 /**
	  * Exact, case-sensitive match; unknown names keep the starting 0, which equals
	  * DP_DEVICE_PROTOCOL_TELNET, so "ssh" maps to TELNET. Null throws NullPointerException.
	  */
	 public static int convertToProtocolInt(String protocolName) {
		 int index = 0;
		 if (protocolName.equals("SFTP")) {
			 index = DP_DEVICE_PROTOCOL_SFTP;
		 }
		 else if (protocolName.equals("FTP")) {
			 index = DP_DEVICE_PROTOCOL_FTP;
		 }
		 else if (protocolName.equals("TELNET")) {
			 index = DP_DEVICE_PROTOCOL_TELNET;
		 }
		 else if (protocolName.equals("SSH")) {
			 index = DP_DEVICE_PROTOCOL_SSH;
		 }
		 else if (protocolName.equals("HTTPS")) {
			 index = DP_DEVICE_PROTOCOL_HTTPS;
		 }
		 else if (protocolName.equals("SMTP")) {
			 index = DP_DEVICE_PROTOCOL_SMTP;
		 }
		 return index;
	 }
	 
	 /**
	  * True for 0 to STRING_LIMIT (255) characters inclusive; null gives false.
	  */
	 public static boolean isValidFieldLength(String data) {
		 
	   	if(data != null)
	   	{
	   		if(data.length()>STRING_LIMIT)
	   			return false;
	   		else
	   			return true;
	   	}
	   	return false;
	  }


	/**
	 * The Integer is unboxed for each comparison, so null throws NullPointerException; values
	 * other than 0 and 1 fall back to SCHEDULE_TRACE_COLLECTION.
	 */
	public static ScheduledJobType convertIntToJobType(Integer i) {
		ScheduledJobType sjt = ScheduledJobType.SCHEDULE_TRACE_COLLECTION;
		if (i == 0) {
			sjt = ScheduledJobType.SCHEDULE_TRACE_COLLECTION;
		} else if (i == 1){
			sjt = ScheduledJobType.SCHEDULE_TRACE_COLLECTION_AND_SETTING;
		}
		return sjt;
	}
	

	/**
	 * Codes 0 to 5 map to the statuses in the order listed; other values fall back to SCHEDULED,
	 * and null throws NullPointerException on unboxing.
	 */
	public static JobStatus convertIntToJobStatus(Integer i) {
		JobStatus js = JobStatus.SCHEDULED;
		if (i == 0) {
			js = JobStatus.SCHEDULED;
		} else if (i == 1){
			js = JobStatus.RUNNING;
		}
		else if (i == 2) {
			js = JobStatus.COMPLETED;
		} 
		else if (i == 3) {
			js = JobStatus.PENDING;
		} 
		else if (i == 4) {
			js = JobStatus.ABORTED;
		} 
		else if (i == 5) {
			js = JobStatus.CANCELLED;
		} 
		return js;
	}
	
	/**
	 * Only DP_WEBPROTOCOL_SOAP changes the REST default, so DP_WEBPROTOCOL_NA and any other value
	 * give REST.
	 */
	public static Constants.WebProtocol convertIntToWebProt(Integer i) {
		Constants.WebProtocol wp = Constants.WebProtocol.REST;
		if (i == DP_WEBPROTOCOL_REST) {
			wp = Constants.WebProtocol.REST;
		} else if (i == DP_WEBPROTOCOL_SOAP){
			wp = Constants.WebProtocol.SOAP;
		}
		return wp;
	}
	
	/**
	 * Case-insensitive; anything but "SOAP" gives DP_WEBPROTOCOL_REST, and null throws
	 * NullPointerException.
	 */
	public static int convertToWebProtInt(String s) {
		int res=DP_WEBPROTOCOL_REST;
		if( s.equalsIgnoreCase("REST"))
			res= DP_WEBPROTOCOL_REST;
		else if( s.equalsIgnoreCase("SOAP"))
			res= DP_WEBPROTOCOL_SOAP;	
		return res;
		
	}

	/**
	 * An instance method because XMLConfigTagListener is a non-static inner class, which needs an
	 * enclosing DPUtil instance to be created.
	 */
	public XMLConfigTagListener getXMLConfigTagInstance(ArrayList<String> searchParameters)
	{
		return new XMLConfigTagListener( searchParameters);
	}
	
	  /**
     * Generic utility to obtain the rtmt config file values
     * 
     * @param arParams
     *            list of parameters to query
     * @return a map of values corresponding to the parameter list, key being
     *         the tag name and value its corresponding value, an empty string
     *         when the lookup for a given tag name fails
     */
    public static synchronized Map<String,String> getConfigValuesForParams( List<String> arParams) 
    {
    	// Holds the class lock for the whole call, the same lock setConfigValuesForParams takes,
    	// so within this process a read never interleaves with a write made through these methods.
    	// The file is loaded afresh on every call.
    	Map<String,String> retData = new HashMap<String,String>(); 
        XmlConfig xmlHandle = null;
        
        if( arParams == null || arParams.size() == 0) {
        	log.info( " getConfigValuesForParams: input values are empty " );
        	return retData; 
        }
        
        log.info( " getConfigValuesForParams: XML handle to RTMT file " + RTMT_XML_FILEPATH + " is null , attempt to initialize" );

        try {
        	System.out.println(" strXmlFile ... " + RTMT_XML_FILEPATH);

        	URL url = new URL( "file:///" + RTMT_XML_FILEPATH );
        	xmlHandle = new XmlConfig( url );
        }
        catch ( Exception e ) {
        	
        	System.out.println(" ==Exception setLastSelected ... path== " + e.toString());
        	log.info( " Exceptions while setting XML handle to RTMT file " + RTMT_XML_FILEPATH + " : " + e.toString() );
        	xmlHandle = null;
        }
        
        // Any failure building the URL or loading the file leaves xmlHandle null, so the caller
        // gets an empty map rather than an exception.
        if( xmlHandle == null ) {
        	return retData;    
        }
        
        for( String tag: arParams) {
        	
        	try {
        		
	    	    // Each tag is read from under /rtmt/global/parameters; a lookup that throws stores
	    	    // the empty string for that tag and the loop carries on with the rest.
	    	    String tagValue = xmlHandle.getValue( "/rtmt/global/parameters/" + tag );
	    	    retData.put( tag, tagValue );
	    	    System.out.println( " TAG XML " + tag + " TAG value " + tagValue  );

        	}
        	catch (Exception e) {
        		System.out.println( " ==Exception while parsing for tag " + tag +" with exception " + e.toString());
        		log.info( " ==Exception while parsing for tag " + tag +" with exception " + e.toString());
        		retData.put( tag, new String (""));
        	}
        }
    	 
        return retData;
    }

    /**
     * Generic utility to set the rtmt config file values
     * 
     * @param strParamName
     *            parameter name to set
     * @param strParamValue
     * 			  value to set 
     * @return true if success, false if not
     */
    public static synchronized boolean setConfigValuesForParams(String strParamName, String strParamValue) 
    {
    	// Loads the file, replaces the value at /rtmt/global/parameters/strParamName and saves the
    	// whole document back to the same path. Returns false if loading or saving fails and true
    	// otherwise.
    	XmlConfig xmlHandle = null;
        boolean retVal = true;

        String xmlPath = "/rtmt/global/parameters/" + strParamName;
        
        try {

        	URL url = new URL("file:///" + RTMT_XML_FILEPATH);
        	xmlHandle = new XmlConfig( url );
        }
        catch ( Exception e ) {
        	System.out.println( "Exception while saving the file "+ e.toString() );
        	log.info( "Exceptions while obtaining handle for the file " + RTMT_XML_FILEPATH + " , " + e.toString());
        	return false;
        }
        
    	// The current value is read only to be printed.
    	String pathValue = xmlHandle.getValue( xmlPath );
  
    	System.out.println(" GET VALUE  " + pathValue);
    	 xmlHandle.setValue(xmlPath, strParamValue );
    	 // Writes back over the file that was loaded, so later calls to getConfigValuesForParams
    	 // see the new value.
    	 File out = new File( RTMT_XML_FILEPATH );
    	 try{
    		 xmlHandle.save(out);
    	 }
    	 catch( IOException e ) {
    		 System.out.println(" Exception while IO file " + e.toString());
    		 log.info( " Exceptions while saving the file " + e.toString() );
    		 retVal = false;
    	 }
    	 
        return retVal;
    }


	/**
	 * Listener that records the text of selected tags from tag-start, character and tag-end
	 * callbacks; build it with getXMLConfigTagInstance and read the results from getTagValuesMap
	 * afterwards.
	 */
	class XMLConfigTagListener implements EnhancedXMLTagListener
	{

		// 	hold the current tag being processed, saves us testing against each
		//	tag and helps parse the value
		String currentTag = null;
		/**
		 * The map starts with an empty string for every requested tag, so tags never seen still
		 * appear with "", and characters uses key presence as its filter.
		 */
		ArrayList<String> searchParametersList = new ArrayList<String>();
		HashMap<String,String> paramNameValueMap = new HashMap<String,String>();


		public XMLConfigTagListener( ArrayList<String> searchParameters)
		{
			if ( searchParameters != null)
			{
				// The caller's list is kept by reference, not copied.
				searchParametersList = searchParameters;
				for( String tagName: searchParametersList)
				{
					paramNameValueMap.put(tagName, new String("") );
				}
			}
		}

		/**
		 * identifies the current tag being processed , to help filter value for
		 * the corresponding tag
		 * 
		 * @see com.cisco.ccm.serviceability.rtmt.plugins.EnhancedXMLTagListener#processTag(java.lang.String, org.xml.sax.Attributes)
	 */
		@Override
		public void processTag(String name, Attributes attributes)
		{

			// Remembers the tag that the following characters calls belong to; attributes are
			// ignored.
			this.currentTag = name;
		}

		/**
		 * @see com.cisco.ccm.serviceability.rtmt.plugins.EnhancedXMLTagListener#characters(char[], int, int)
	 */
		@Override
		public void characters(char[] ch, int start , int length) throws SAXException
		{

			// Each call replaces the stored value with this chunk, trimmed, rather than appending,
			// so if one element's text arrives in several chunks only the last remains.
			if( paramNameValueMap.containsKey( currentTag ) )
			{


				StringBuffer tagValue =  new StringBuffer( new String(ch, start, length) ) ;

				if ( tagValue != null)
				{  
					String tagValueString = tagValue.toString().trim();
					paramNameValueMap.put( currentTag, tagValueString );

				}
			}		}

		/**
		 * @see com.cisco.ccm.serviceability.rtmt.plugins.EnhancedXMLTagListener#endTag(java.lang.String)
	 */
		@Override
		public void endTag(String name) throws SAXException
		{	
			// Resetting to the empty string keeps whitespace between elements from being stored
			// under the tag that just closed; for nested tags, a parent's text after a child's end
			// is not recorded either.
			currentTag = "";
		}

		/**
		 * Returns the live map, not a copy.
		 */
		public HashMap<String, String> getTagValuesMap()
		{
			return paramNameValueMap;
		}

	}//end inner class





       /**
        * Reads the sctDefaultPath parameter from the configuration file and prints each returned
        * entry.
        */
       public static void main(String args[])
       {
               ArrayList<String> arlTagNames = new ArrayList<String>();
               arlTagNames.add("sctDefaultPath");
               Map<String,String> retMap = DPUtil.getConfigValuesForParams( arlTagNames );

               if( retMap != null)
               {
                       Set<String> paramNames = retMap.keySet();                
                       for( String param: paramNames)
                       {         
                    	   System.out.println(" LIST VALES : PARAM Name " + param + " :-> Value: " + retMap.get(param)  );  
                       }
               }

       }
	/* For validation of Domain name */
	public static String validateDomainonly(String domainname )
	{
	    // Null throws NullPointerException at the length check. More than STRING_LIMIT characters
	    // gives the length message; otherwise only letters, digits, underscore, dot and hyphen are
	    // allowed, and the empty string returns null.
	    if ( domainname.length() > STRING_LIMIT){
			return resourceBundle.getString("CRSInven_InvalidDomainNameLength"); //Domain Length 255 characters.
		}
        String ipv6 = domainname;
        if (! ipv6.matches("^[0-9A-Za-z_.-]{0,255}$") )   
        { 
            return resourceBundle.getString("DPUTIL_INVALID_DOMAINNAME");
        }

		return null;   
	}
	/**
	 * True for 0 to CHAR_LIMIT (127) characters inclusive; null gives false.
	 */
	public static boolean isValidFieldCharLength(String data) {
		
	   	if(data != null)
	   	{
	   		if(data.length()>CHAR_LIMIT)
	   			return false;
	   		else
	   			return true;
	   	}
	   	return false;
	}


	 /**
	  * The same right angle in degrees and in radians: DEGREE_90_value feeds the % arithmetic and
	  * DEGREE_90 the sine terms.
	  */
	 public static final double DEGREE_90_value = 90;
     public static final double DEGREE_90 = Math.PI / 2;

  /**
   * Returns a new ARGB icon just large enough to hold ii1 turned by angle degrees about its
   * center; comp is passed only to paintIcon.
   */
  public static ImageIcon createRotatedImage(ImageIcon ii1, double angle, JComponent comp )
    {
        double newWidth, newHeight;

        // For non-negative angles, degree is angle modulo 360 with nonzero multiples of 360 kept
        // as 360, and degree2 is degree modulo 90 with nonzero multiples of 90 kept as 90.
        double degree = angle % 360;
        if( angle != 0.0 && degree == 0.0)degree = 360;
        double degree2 = degree % DEGREE_90_value;
        if( degree != 0.0 && degree2 == 0.0)degree2 = DEGREE_90_value;
 
        
        double degree3 = Math.toRadians(degree2);
             

        int w1 = ii1.getIconWidth();
        int h1 = ii1.getIconHeight();

        // Bounding box of the turned rectangle, using sin(90° − θ) = cos θ: a 100×50 icon at 30°
        // gives about 86.6 + 25 = 111.6 by 50 + 43.3 = 93.3, truncated to 111×93. At 90° the first
        // branch gives 50×100; at 180° the second branch swaps the terms and gives back 100×50.
        if ((degree >= 0.0 && degree <= 90.0) || (degree > 180 && degree <= 270)){
            newWidth = w1 * Math.sin(DEGREE_90 - degree3) + h1 * Math.sin(degree3);
            newHeight = w1 * Math.sin(degree3) + h1 * Math.sin(DEGREE_90 - degree3);
        } else {
            newWidth = h1 * Math.sin(DEGREE_90 - degree3) + w1 * Math.sin(degree3);
            newHeight = h1 * Math.sin(degree3) + w1 * Math.sin(DEGREE_90 - degree3);
        }

        // The casts truncate, and if either side becomes 0 the BufferedImage constructor throws
        // IllegalArgumentException.
        BufferedImage bf1 = new BufferedImage((int) newWidth, (int) newHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g3 = (Graphics2D) bf1.getGraphics().create();

        // Drawing moves the origin to the new image's center, rotates about it by the full degree
        // value, then paints the icon offset by half its own size so its center lands on that
        // origin.
        int x1 = w1 / 2;
        int y1 = h1 / 2;

        int x2 = (int) newWidth / 2;
        int y2 = (int) newHeight / 2;

        g3.translate(x2, y2);
        g3.rotate(Math.toRadians(degree));
        g3.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        ii1.paintIcon(comp, g3, -x1, -y1);
        
        // Releases the Graphics copy made by create(); the image keeps what was drawn.
        g3.dispose();
        
        return new ImageIcon(bf1);

}


}
