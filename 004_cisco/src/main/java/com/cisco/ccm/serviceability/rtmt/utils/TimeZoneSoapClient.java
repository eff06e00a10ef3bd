/*
 * Fetches each node's time zone from the server at JRtmtMainEnv.ipAddress and returns it as a map
 * of node name to zone value. An authenticated connection is opened, and XMLTagParser passes the
 * response to a TimeZoneResponseListener, whose map is returned. An empty map is returned when no
 * URL is available or an exception is caught.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.tct.ConnectionHandler;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagParser;

import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public class TimeZoneSoapClient {
	
	public static HashMap<String,String> getTimeZoneInfo()
	{
		HashMap<String,String> tzInfo = new HashMap<String,String>();
		try
		{
			long startTime = System.currentTimeMillis();
			URL timezoneURI = UrlFactory.GetTimeZoneURL(JRtmtMainEnv.ipAddress);
			if (timezoneURI == null)
			{
				Debug.trace("TraceObjectSelectionDialog:InstallLogsPane", DebugPriority.DP_DEBUG, "Could not get TimeZoneURL ");
				return tzInfo;
			}
			URLConnection conn = ConnectionHandler.getInstance().getURLConnection(timezoneURI.toString());
    	    
			// SAML mode sends the bearer token. Otherwise the credentials go Base64-encoded in
			// three headers: "name:password" joined in authorization, for example "u:p" for user u
			// and password p, and the name and the password each encoded on their own.
			if(JRtmtMainEnv.isSAMLSSOMode)
			{
				conn.setRequestProperty("Authorization", "Bearer " + JRtmtMainEnv.access_token);
			}
			else
			{
				String usrPwd = JRtmtMainEnv.name + ":" + JRtmtMainEnv.passWord;
				Object base64Encoder = new Base64();
				String encodedUserPass = ((Base64) base64Encoder).Base64EncodeString(usrPwd);
				conn.setRequestProperty("authorization", encodedUserPass);
				base64Encoder = new Base64();
				String encodedUsr = ((Base64) base64Encoder).Base64EncodeString(JRtmtMainEnv.name);
				conn.setRequestProperty("username", encodedUsr);
				base64Encoder = new Base64();
				String encodedPwd = ((Base64) base64Encoder).Base64EncodeString(JRtmtMainEnv.passWord);
				conn.setRequestProperty("password", encodedPwd);
			}
			XMLTagParser parser = new XMLTagParser();
	    	TimeZoneResponseListener timezoneListener = new TimeZoneResponseListener();
	        parser.setTagListener(timezoneListener);
        	// Reading the document drives the listener's processTag, characters and endTag
        	// callbacks, which fill its map.
        	parser.readDocument(conn);
        	long endTime = System.currentTimeMillis();        
        	Debug.trace("TraceObjectSelectionDialog:InstallLogsPane", DebugPriority.DP_DEBUG, "Obtained TimeZoneInfo for InstallLogsPane in "+(endTime-startTime)+" milliseconds");
        	// This is the listener's own map, which is returned directly without being copied.
        	tzInfo = timezoneListener.getTimeZoneForNodes();
		}
		catch(Exception e)
		{
			Debug.trace("TraceObjectSelectionDialog:InstallLogsPane", DebugPriority.DP_FATAL, e.toString());
		}
		
		return tzInfo;
	}

}
