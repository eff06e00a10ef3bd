/*
 * Builds one service-name to product-ID map for a mixed cluster by asking a live CUCM node and a
 * live CUP node for their service lists. The cluster handler picks the nodes, both replies are
 * parsed through this listener, and every Service element lands in a single static map that
 * callers read through the getter.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.ui.AstError;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagListener;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagParser;

import java.util.HashMap;

import org.xml.sax.Attributes;

/**
 * to give product id like below for each service
 *<Service Name="A Cisco DB" ProductID="CM"/>
 *	<Service Name="A Cisco DB Replicator" ProductID="CM"/>
 *	<Service Name="AXL Service" ProductID="CM"/>
 *	<Service Name="Cisco AMC Service" ProductID="EMS_SRV"/>
 */
public class GetSerivceToProductIDMappingInfoHandler implements XMLTagListener {
	private XMLTagParser _parser;
	
 	/**
 	 * Static, so it is shared by all instances and is never cleared here; repeated runs add to or
 	 * overwrite earlier entries.
 	 */
 	public static HashMap<String,String>  mixedClusterSrv2ProductIDMap = new HashMap<String,String> ();
 	
	public GetSerivceToProductIDMappingInfoHandler() {}

	/**
	 *get the service to productID mapping
	 */
	public void initialiseClusterSrvProdIDMapInfo() {
		
		// A fresh handler works because its node maps are static, but they must already be filled
		// by the cluster info query, otherwise both nodes come back as empty strings.
		GetClusterInfoHandler clusterInfoHandler = new GetClusterInfoHandler();
		String cucmNode = clusterInfoHandler.getLiveCUCMNode();
		String cupNode = clusterInfoHandler.getLiveCUPNode();
		
		_parser = new XMLTagParser();
		_parser.setTagListener(this);
		_parser.readDocument(UrlFactory.GetServicesToProductIDMap(cucmNode));
		// The CUP reply is parsed second, so for a service listed by both nodes the CUP product ID
		// replaces the CUCM one.
		_parser.readDocument(UrlFactory.GetServicesToProductIDMap(cupNode));

	}

	/**
	 * Parses the xml reply
	 */
	public void processTag(String elemName, Attributes attrs) {
		if (elemName.equals("GetSerivceToProductIDMappingInfo")) {
			String errorCodeStr = attrs.getValue("ErrorCode");
			int errorCode = Integer.parseInt(errorCodeStr);
			if (errorCode == 0) {
				Env._statusBar.clearStatus();
				Debug.trace("GetSerivceToProductIDMappingInfo:: initialiseClusterSrvProdIDMapInfo",
						DebugPriority.DP_INFO,
						"received the response from the system");
			} else {
				// The error code is used directly as an index into the error string table.
				Env._statusBar.showError("Error retrieving Serivce To ProductID Mapping - " + AstError.AST_ERROR_STR[errorCode]);
				Debug.trace("GetSerivceToProductIDMappingInfo:: initialiseClusterSrvProdIDMapInfo", DebugPriority.DP_FATAL,
						"Error retrieving Serivce To ProductID Mapping");
			}
			System.out.println("received the reply from the system");
		} else if (elemName.equals("Service")) {
			String serviceName = attrs.getValue("Name");
			String productID = attrs.getValue("ProductID");
			mixedClusterSrv2ProductIDMap.put(serviceName,productID);
		}
	}

	/**
	 * @return the service name to product ID map
	 */
	public HashMap<String, String>  getSrv2ProductIDMap(){
		return mixedClusterSrv2ProductIDMap;
	}


}
