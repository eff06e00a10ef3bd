/*
 * Holds the criteria of one device search and writes them to, or reads them from, a single XML
 * element. The constructors turn null arguments into empty strings, except protocol, and always
 * store MAX_DEVICES as the limit. serialize writes every field as an attribute of a
 * PersistentObject element tagged with the runtime class name, and deserialize reads the same
 * attributes by name from a DOM node into this object and returns it. DeviceQueryThread calls
 * isDbOnly to choose how replies are gathered and compares its device count with MAX_DEVICES.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import org.w3c.dom.Node;

public class DeviceQuery implements com.cisco.ccm.serviceability.rtmt.ui.PersistentObject {
	
	/**
	 * TYPE_ALL, STATUS_ALL and SEARCH_TYPE_ANY are empty strings, the same value the constructors
	 * give a null argument.
	 */
	static final String TYPE_ALL                             = "";
	static final String TYPE_PHONE                           = "1";
	static final String TYPE_GATEWAY                         = "2";
	static final String TYPE_H323                            = "3";
	static final String TYPE_CTI                             = "4";
	static final String TYPE_VOICEMAIL                       = "5";
	static final String TYPE_MEDIARESOURCES                  = "6";
	static final String TYPE_HUNTLIST                        = "7";
	static final String TYPE_SIPTRUNK                        = "8";
	static final String TYPE_INVALID 						 = "0";

	static final String NAME_PHONE                           = "Phone";
	static final String NAME_GATEWAY                         = "Gateway Devices";
	static final String NAME_H323                            = "H323 Devices";
	static final String NAME_CTI                             = "CTI Devices";
	static final String NAME_VOICEMAIL                       = "Voice Mail Devices";
	static final String NAME_MEDIARESOURCES                  = "Media Resources";
	static final String NAME_HUNTLIST                        = "Hunt List";
	static final String NAME_SIPTRUNK                        = "SIP Trunk";

	/**
	 * Indexed by the numeric Type of a saved element whose version is not "4.0", e.g. a stored "4"
	 * becomes "2" and a stored "2" becomes "1"; an index outside 0 to 8 throws.
	 */
	static final String BRAVO_DEVICE_MAP[] 					 = {"0", "0", "1", "0", "2", "3", "4", "5", "6"};
	
	static final String SUBSYS_CM                            = "0";
	static final String SUBSYS_TFTP                          = "1";
	static final String SUBSYS_DB							 = "dbonly";
	
	/**
	 * DeviceQueryThread compares the reported total with this limit: with 250 matches the status
	 * says only the first 200 will be monitored.
	 */
	static final int MAX_DEVICES                             = 200;
	
	static final String STATUS_ALL                           =  "";
	static final String STATUS_REGISTERED                    =  "1";
	static final String STATUS_UNREGISTERED                  =  "2";
	static final String STATUS_REJECTED                      =  "3";
	static final String STATUS_PARTIALLYREGISTERED			 =  "4";

	
	static final String STATUS_UPGRADING                     =  "1";
	static final String STATUS_SUCCESSFUL                    =  "2";
	static final String STATUS_FAILED                        =  "3";
	
	
	static final String SEARCH_TYPE_NAME                     = "Name";
	static final String SEARCH_TYPE_USERID                   = "UserId";
	static final String SEARCH_TYPE_IP                       = "IpAddress";
	static final String SEARCH_TYPE_IPV6                     = "Ipv6Address";
	static final String SEARCH_TYPE_IPSUBNET                 = "IpSubnet";
	static final String SEARCH_TYPE_DN                       = "DirNumber";
	static final String SEARCH_TYPE_ANY                      = "";
	static final String SEARCH_TYPE_DESC                     = "Description";
	static final String SEARCH_TYPE_MODEL                    = "Model";
	static final String SEARCH_TYPE_PROTOCOL                 = "Protocol";
	
	static final String REGISTRATION_STATUS_TABLE[]          = {"Registered", "Unregistered", "Rejected", "Partially Registered"};
	/* SIP trunk service states */
	static final String REGISTRATION_STATUS_TABLE_SIPTRUNK[] = {"No Service", "Full Service", "Partial Service", "UNKNOWN  - Options Ping not enabled"};
            
	/**
	 * Leaves every field null until deserialize fills them, so isDbOnly called before that throws
	 * a NullPointerException.
	 */
	DeviceQuery() {
	}
	
	/**
	 * Null arguments become empty strings so serialize and isDbOnly can use the fields without
	 * checks; protocol is kept as given. This form always leaves the download status empty.
	 */
	DeviceQuery(String type, String node, String subSystem, String status, String searchType, String pattern, String model, String protocol) {
		_type              = type       == null ? "" : type;
		_node              = node       == null ? "" : node;
		_subSystem         = subSystem  == null ? "" : subSystem;
		_dnldStatus        = "";
		_status            = status     == null ? "" : status;
		// The limit is not a parameter; only deserialize can load a different number.
		_maxDevices        = new Integer(MAX_DEVICES);
		_searchType        = searchType == null ? "" : searchType;
		_searchPattern     = pattern    == null ? "" : pattern;
		_model             = model      == null ? "" : model;
	    _protocol          = protocol;
	}

	DeviceQuery(String type, String node, String subSystem, String dnldStatus, String status, String searchType, String pattern, String model, String protocol) {
		_type              = type       == null ? "" : type;
		_node              = node       == null ? "" : node;
		_subSystem         = subSystem  == null ? "" : subSystem;
		_dnldStatus        = dnldStatus == null ? "" : dnldStatus;
		_status            = status     == null ? "" : status;
		_maxDevices        = new Integer(MAX_DEVICES);
		_searchType        = searchType == null ? "" : searchType;
		_searchPattern     = pattern    == null ? "" : pattern;
		_model             = model      == null ? "" : model;
	    _protocol          = protocol;
	}

	/**
	 * Attributes go out in a fixed order; only SearchPattern is passed through
	 * XMLTagParser.XMLencode, the other values are appended as they are.
	 */
	public String serialize() {
		return new StringBuilder()
		.append("<").append("PersistentObject")
		.append(" ").append("Class").append("=\"").append(getClass().getName()).append("\"")
		.append(" ").append("Type").append("=\"").append(_type).append("\"")
		.append(" ").append("Node").append("=\"").append(_node).append("\"")
		.append(" ").append("Subsystem").append("=\"").append(_subSystem).append("\"")
		.append(" ").append("DownloadStatus").append("=\"").append(_dnldStatus).append("\"")
		.append(" ").append("Status").append("=\"").append(_status).append("\"")
		.append(" ").append("MaxDevices").append("=\"").append(_maxDevices).append("\"")
		.append(" ").append("Model").append("=\"").append(_model).append("\"")
		.append(" ").append("SearchType").append("=\"").append(_searchType).append("\"")
		.append(" ").append("SearchPattern").append("=\"").append(XMLTagParser.XMLencode(_searchPattern)).append("\"")
		.append(" ").append("Protocol").append("=\"").append(_protocol).append("\"")
		.append("/>")
		.toString();
	}

	/**
	 * Attributes are looked up by name, so their order does not matter. Type, Node, Subsystem,
	 * Status, MaxDevices, SearchType and SearchPattern must be present, since getNamedItem returns
	 * null for a missing one; DownloadStatus and Model default to empty, and a missing Protocol
	 * leaves the current value unchanged.
	 */
	public Object deserialize(org.w3c.dom.Node n, String version) throws Exception {
		_type          = (					     n.getAttributes().getNamedItem("Type")             ).getNodeValue();
		// Any version other than "4.0" is remapped through BRAVO_DEVICE_MAP; a non-numeric Type
		// throws NumberFormatException out of this method.
		if(!version.equals("4.0")) {
		   _type = BRAVO_DEVICE_MAP[ Integer.parseInt(_type) ];
		}
		_node          = (					     n.getAttributes().getNamedItem("Node")             ).getNodeValue();
		_subSystem     = (					     n.getAttributes().getNamedItem("Subsystem")        ).getNodeValue();
		_dnldStatus    = (n.getAttributes().getNamedItem("DownloadStatus") == null)? "": (n.getAttributes().getNamedItem("DownloadStatus")).getNodeValue();
		_status        = (					     n.getAttributes().getNamedItem("Status")           ).getNodeValue();
		// A non-numeric MaxDevices also throws NumberFormatException.
		_maxDevices    = new Integer(  n.getAttributes().getNamedItem("MaxDevices").getNodeValue());
		_model         = (n.getAttributes().getNamedItem("Model") == null) ? "": (n.getAttributes().getNamedItem("Model")).getNodeValue();
		_searchType    = (                        n.getAttributes().getNamedItem("SearchType")       ).getNodeValue();
		_searchPattern = (                        n.getAttributes().getNamedItem("SearchPattern")    ).getNodeValue();
		if(n.getAttributes().getNamedItem("Protocol") != null) {
			_protocol      = (    n.getAttributes().getNamedItem("Protocol")         ).getNodeValue();
		}
		return this;
	}

	
	/**
	 * DeviceQueryThread caches this result in setDeviceQuery, so changing the subsystem afterwards
	 * does not affect a query already set.
	 */
	public boolean isDbOnly() {
		return _subSystem.equals(SUBSYS_DB);
	}
	
	String _type;
	String _node;
	String _subSystem;
	String _dnldStatus;
	String _status;
	Integer _maxDevices;
	String _searchType;
	String _searchPattern;
	String _model;
	/**
	 * May be null: the constructors keep it as given and deserialize leaves it unchanged when the
	 * attribute is absent.
	 */
	String _protocol;

}
