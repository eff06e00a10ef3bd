package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.ui.AstError;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagListener;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagParser;

import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * Collects the names of the CUP only services.
 * The reply looks like
 *
-<GetCUPServiceInfoListReply ErrorCode="0" HostName="10.77.59.91">
-<ServiceList>
<Service Name="Cisco DRF Local"/>
<Service Name="Cisco DRF Master"/>
<Service Name="Cisco MIDlet Deployment Service"/>
<Service Name="Cisco Serviceability Reporter"/>
<Service Name="Cisco UP Access Management"/>
<Service Name="Cisco UP LPM"/>
<Service Name="Cisco UP Local Routing"/>
<Service Name="Cisco UP Rollback"/>
<Service Name="Cisco UP Sync Agent"/>
<Service Name="Cisco UP SysAgent"/>
<Service Name="Cisco UP UDP Proxy Server Listener"/>
<Service Name="Cisco UP UDP Proxy Server Worker"/>
<Service Name="Cisco UP XCP Authentication Service"/>
<Service Name="Cisco UP XCP Authorization Service"/>
<Service Name="Cisco UP XCP Config Manager"/>
<Service Name="Cisco UP XCP Directory Service"/>
<Service Name="Cisco UP XCP Directory Service Proxy"/>
<Service Name="Cisco UP XCP Message Archiver"/>
<Service Name="Cisco UP XCP Router"/>
<Service Name="Cisco UP XCP SIP Federation Connection Manager"/>
<Service Name="Cisco UP XCP Text Conference Manager"/>
<Service Name="Cisco UP XCP Text Conference Processor"/>
<Service Name="Cisco UP XCP Web Connection Manager"/>
</ServiceList>
</GetCUPServiceInfoListReply>
 *
 */
public class GetCUPInfoHandler implements XMLTagListener {
	private XMLTagParser _parser;
	private boolean _isQuerySuccess = false;
	/**
	 * Static and append-only: each call to initialiseCUPInfo adds the names again, so a second
	 * load holds duplicates.
	 */
	public static Vector<String> cupOnlyServices = new Vector<String>();

	public GetCUPInfoHandler() {
	}

	/**
	 * Gets the CUP service info list and parses the xml reply.
	 */
	public void initialiseCUPInfo() {
		_parser = new XMLTagParser();
		_parser.setTagListener(this);
		_parser.readDocument(UrlFactory.GetCUPInfoListURL());
	}

	/**
	 * The reply looks like
	 *
-<GetCUPServiceInfoListReply ErrorCode="0" HostName="10.77.59.91">
-<ServiceList>
<Service Name="Cisco DRF Local"/>
<Service Name="Cisco DRF Master"/>
<Service Name="Cisco MIDlet Deployment Service"/>
<Service Name="Cisco Serviceability Reporter"/>
<Service Name="Cisco UP Access Management"/>
<Service Name="Cisco UP LPM"/>
<Service Name="Cisco UP Local Routing"/>
<Service Name="Cisco UP Rollback"/>
<Service Name="Cisco UP Sync Agent"/>
<Service Name="Cisco UP SysAgent"/>
<Service Name="Cisco UP UDP Proxy Server Listener"/>
<Service Name="Cisco UP UDP Proxy Server Worker"/>
<Service Name="Cisco UP XCP Authentication Service"/>
<Service Name="Cisco UP XCP Authorization Service"/>
<Service Name="Cisco UP XCP Config Manager"/>
<Service Name="Cisco UP XCP Directory Service"/>
<Service Name="Cisco UP XCP Directory Service Proxy"/>
<Service Name="Cisco UP XCP Message Archiver"/>
<Service Name="Cisco UP XCP Router"/>
<Service Name="Cisco UP XCP SIP Federation Connection Manager"/>
<Service Name="Cisco UP XCP Text Conference Manager"/>
<Service Name="Cisco UP XCP Text Conference Processor"/>
<Service Name="Cisco UP XCP Web Connection Manager"/>
</ServiceList>
</GetCUPServiceInfoListReply>
	 */
	public void processTag(String elemName, Attributes attrs) {
		if (elemName.equals("GetCUPServiceInfoListReply")) {
			String errorCodeStr = attrs.getValue("ErrorCode");
			// A missing or non-numeric ErrorCode makes parseInt throw before anything is reported.
			int errorCode = Integer.parseInt(errorCodeStr);
			if (errorCode == 0) {
				_isQuerySuccess = true;
				Env._statusBar.clearStatus();
				Debug.trace(
						"GetCUPInfoHandler:: initialiseCUPInfo",
						DebugPriority.DP_INFO,
						"received the response from the system");
			} else {
				// The error code indexes AST_ERROR_STR directly, so a code outside its range
				// throws here.
				Env._statusBar.showError("Error retrieving CUP Information List - " + AstError.AST_ERROR_STR[errorCode]);
				Debug.trace("GetCUPInfoHandler:: initialiseCUPInfo", DebugPriority.DP_FATAL,
						"Error retrieving CUP Information List");
			}
			System.out
					.println("---> received the reply from the system for GetCUPServiceInfoListReply <---");
		} else if (elemName.equals("ServiceList")) {
			Debug.trace("GetCUPInfoHandler:: initialiseCUPInfo",
					DebugPriority.DP_INFO, "entering service list");
		} else if (elemName.equals("Service")) {
			String serviceName = attrs.getValue("Name");
			// A Service tag without a Name attribute adds null to the list.
			cupOnlyServices.add(serviceName);
		} 
	}
	
	/**
	 * @return the names of the CUP only services
	 */
	public static Vector<String> getCUPServicesNames(){
		// Returns the shared vector itself, so callers that modify it change what every other
		// caller sees.
		return cupOnlyServices;
	}
}
