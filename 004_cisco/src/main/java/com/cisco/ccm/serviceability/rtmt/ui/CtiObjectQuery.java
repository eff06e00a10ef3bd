/*
 * Holds the parameters of one CTI search: object type, node, status, device name, directory
 * number, search type and pattern, and an item limit. It writes and reads them as a
 * PersistentObject XML element. The constants give the coded values for type and status, the
 * search-type names, and display strings for statuses and for close or failure reasons. serialize
 * emits one self-closing element, and deserialize reads its attributes back by the same names.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import org.w3c.dom.Node;

/*
    This class defines CTI objects query parmeters. (CTI apps, devices and lines.)
*/
public class CtiObjectQuery implements PersistentObject
{
    final static String TYPE_LINE   = "1";
    final static String TYPE_DEVICE = "2";
    final static String TYPE_APP    = "3";
    final static String TYPE_ALL    = "255";

    final static String STATUS_ALL          = "";
    final static String STATUS_UNKNOWN      = "0";
    final static String STATUS_OPEN         = "1";
    final static String STATUS_CLOSED       = "2";
    final static String STATUS_FAILED       = "3";
    final static String STATUS_NA           = "4";

    /**
     * The full constructor always puts this item limit into _maxItems.
     */
    final static int    MAX_DEVICES = 200;

    final static String SEARCH_TYPE_NAME    = "Name";
    final static String SEARCH_TYPE_USERID  = "UserId";
    final static String SEARCH_TYPE_IPSUBNET = "IpSubnet";
    final static String SEARCH_TYPE_DN      = "DirNumber";    // Search contain DN.
    final static String SEARCH_TYPE_ANY     = "";
    final static String SEARCH_TYPE_DESC    = "Description";
    final static String SEARCH_TYPE_APPID   = "AppId";
    final static String SEARCH_TYPE_APPIP   = "AppIpAddress";
    final static String SEARCH_TYPE_APPIPv6 = "AppIpv6Address";

    // app, device.
    public static String[] _STATUS =
    {
        "Unknown",
        "Opened",
        "Closed",
        "Open Failed",
        "N/A"
    };

    static String[] PROVIDER_CLOSE_REASON_CODE =
    {
        "Unknown",
        "Heart beat from app missed",
        "Unexpected shutdown",
        "App requested provider close",
        "Provider open failure",
        "User deleted",
        "Unknown"
    };

    static String[] PROVIDER_FAIL_REASON_CODE =
    {
        "Unknown", "", "", "", "Undefined line for authentication", "User is deleted", "Unknown"
    };

    /**
     * Six positional entries, indexes 0 to 5 as the inline comments mark. LINE_CLOSE_REASON_CODE
     * below has seven, 0 to 6, and its meanings differ per index.
     */
    static String[] DEVICE_CLOSE_REASON_CODE =
    {
        "Unknown",      // 0
        "CallManager failure",
        "Device unregisterer with CallManager",
        "Device failed to rehome to CallManager",
        "Device removed",
        "Provider controlling the device is closed",    // 5
    };

    static String[] LINE_CLOSE_REASON_CODE =
    {
        "Unknown",      // 0
        "Callmanager failure",
        "Device unregistered with CallManager",
        "CTI failed to rehome the line",
        "Undefined line",
        "Device removed",
        "Provider controlling the device is closed",    // 6
    };

    static String[] LINE_FAIL_REASON_CODE =
    {
        "NoneDefined", "Access denied"
    };

    String _type;
    String _node;
    String _status;
    String _devName;
    String _dirNumber;
    Integer _maxItems;
    String _searchType;
    String _searchPattern;


    /*
        Default constructor.
    */
    CtiObjectQuery()
    {
    }


    /**
     * Sets only the search type and leaves every other field null.
     */
    CtiObjectQuery(String attrName)
    {
        _searchType = attrName;
    }


    /**
     * Normalises nulls: a missing type becomes TYPE_APP and every other missing string becomes
     * empty. The item limit is fixed at MAX_DEVICES, 200.
     */
    CtiObjectQuery(String type, String node, String status, String devName, String dn, String searchType, String searchPattern)
    {
        _type =  (type == null) ? TYPE_APP : type;
        _node = (node == null) ? "" : node;
        _status = (status == null) ? "" : status;
        _searchType = (searchType == null) ? "" : searchType;
        _devName = (devName == null) ? "" : devName;
        _dirNumber = (dn == null) ? "" : dn;
        _searchPattern = (searchPattern == null) ?  "" : searchPattern;
        _maxItems = new Integer(MAX_DEVICES);
    }


    /**
     * Only the search pattern passes through XMLencode; the other values are written as they are,
     * and a null field appears as the word null.
     */
    public String serialize()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("<PersistentObject Class=\"" + getClass().getName() + "\" ");
        sb.append("Type =\"" + _type + "\" ");
        sb.append("Node =\"" + _node + "\" ");
        sb.append("Status=\"" + _status + "\" ");
        sb.append("MaxItems=\"" + _maxItems + "\" ");
        sb.append("DevName=\"" + _devName + "\" ");
        sb.append("DirNumber=\"" + _dirNumber + "\" ");
        sb.append("SearchType=\"" + _searchType + "\" ");
        sb.append("SearchPattern=\"" + XMLTagParser.XMLencode(_searchPattern) + "\"/>");

        return sb.toString();
    }


    /**
     * Every attribute must be present, because getNamedItem returns null for a missing one and the
     * following getNodeValue call throws. The Integer constructor also throws on a non-numeric
     * MaxItems. attrName is not used, and this same instance is returned once filled.
     */
    public Object deserialize(Node node, String attrName) throws Exception
    {
        _type = node.getAttributes().getNamedItem("Type").getNodeValue();
        _node = node.getAttributes().getNamedItem("Node").getNodeValue();
        _status = node.getAttributes().getNamedItem("Status").getNodeValue();
        _maxItems = new Integer(node.getAttributes().getNamedItem("MaxItems").getNodeValue());
        _devName = node.getAttributes().getNamedItem("DevName").getNodeValue();
        _dirNumber = node.getAttributes().getNamedItem("DirNumber").getNodeValue();
        _searchType = node.getAttributes().getNamedItem("SearchType").getNodeValue();
        _searchPattern = node.getAttributes().getNamedItem("SearchPattern").getNodeValue();

        return this;
    }
}
