package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.tct.ConnectionHandler;
import com.cisco.ccm.serviceability.rtmt.ui.AstError;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagListener;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagParser;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xml.sax.Attributes;

public class GetClusterInfoHandler implements XMLTagListener  {

    /**
     * All maps are static, so every new GetClusterInfoHandler reads the data loaded by any earlier
     * instance. Keys are lower-cased host names and role values are productTypeId strings, "1" for
     * CallManager and "2" for CUP.
     */
    public static Map<String, String>   hostRoleMap         = new HashMap<String, String>();  
    public static Map<String, String>   roleNameMap         = new HashMap<String, String>(); 
    public static Map<String, String>   hostFQDNMap         = new HashMap<String, String>();
    public static Map<String, String>   fqdnHostNameMap     = new HashMap<String, String>(); 
    public static Map<String, Boolean>  hostDNSResolvedMap  = new HashMap<String, Boolean>(); 
    public static Map<String, Boolean>  hostASTAliveMap     = new HashMap<String, Boolean>(); 
    /**
     * Filled only by checkTCTDeadHostNamesInMixedCluster, and subtracted from every live-node
     * list.
     */
    public static Set<String>           tctDeadNodesArrList = new HashSet<String>();  
    public static Set<String>           tctDeadNodesAsFQDN  = new HashSet<String>();

    private String                      installType = null;
    private XMLTagParser                _parser;
    private boolean                     _isQuerySuccess = false;

	public GetClusterInfoHandler() {
	}

    /**
     * Gets the Cluster info list
     *Builds map : Host vs Role. E.g 
     *  10.77.57.53=1
     *  10.77.57.51=2
     *  10.77.57.52=2
     *  
     *Builds map : Role vs Name. E.g 
     * 2=CUP
     * 1=CallManager
     * 
     *Builds map : Host vs FQDN. E.g
     *  10.77.57.53=10.77.57.53
     *  10.77.57.51=10.77.59.91
     *  10.77.57.52=10.77.59.92
     *
     *Builds map : FQDN vs Host. E.g
     *  10.77.57.53=10.77.57.53
     *  10.77.59.91=10.77.57.51
     *  10.77.59.92=10.77.57.52
     */
    public void initialiseClusterInfo() {
        _parser = new XMLTagParser();
        _parser.setTagListener(this);
        _parser.readDocument(UrlFactory.GetClusterInfoListURL());
    }

    /**
     * The reply looks like
     *
     <GetClusterInformationListReply ErrorCode="0" HostName="10.77.57.50">
     +<NodeList>
     <Node productTypeId="2" HostName="10.77.57.51" FQDN="10.77.59.91" Role="CUP" DNSResolved="true" ASTAlive="true"/>
     <Node productTypeId="2" HostName="10.77.57.52" FQDN="10.77.59.92" Role="CUP" DNSResolved="true" ASTAlive="true"/>
     <Node productTypeId="1" HostName="10.77.57.53" FQDN="10.77.57.53" Role="CallManager" DNSResolved="true" ASTAlive="true"/>
     <Node productTypeId="1" HostName="10.77.57.54" FQDN="10.77.57.54" Role="CallManager" DNSResolved="true" ASTAlive="true"/>
     </NodeList>
     </GetClusterInformationListReply>
     * 
     */
    public void processTag(String elemName, Attributes attrs) {
        if (elemName.equals("GetClusterInformationListReply")) {
            String errorCodeStr = attrs.getValue("ErrorCode");
            // A missing or non-numeric ErrorCode makes parseInt throw before anything is reported.
            int errorCode = Integer.parseInt(errorCodeStr);
            if (errorCode == 0) {
                _isQuerySuccess = true;
                Env._statusBar.clearStatus();
                Debug.trace("GetClusterInfoHandler:: initialiseProductInfo", DebugPriority.DP_INFO,
                        "received the response from the system");
            } else {
                // The error code indexes AST_ERROR_STR directly, so a code outside its range
                // throws here.
                Env._statusBar.showError("Error retrieving Product Information List - "
                        + AstError.AST_ERROR_STR[errorCode]);
                Debug.trace("GetClusterInfoHandler:: initialiseProductInfo", DebugPriority.DP_FATAL,
                        "Error retrieving Product Information List");
            }
            System.out.println("received the reply from the system");
        } else if (elemName.equals("NodeList")) {
            Debug.trace("GetClusterInfoHandler:: initialiseProductInfo", DebugPriority.DP_INFO, "entering node list");
        } else if (elemName.equals("Node")) {
            String productTypeId    = attrs.getValue("productTypeId");
            String roleName         = attrs.getValue("Role");
            String hostname         = attrs.getValue("HostName");
            // HostName and FQDN are required: a Node without either throws on toLowerCase.
            hostname                = hostname.toLowerCase();
            String fqdn             = attrs.getValue("FQDN");
            fqdn                    = fqdn.toLowerCase();
            Boolean isDNSResolved   = Boolean.parseBoolean(attrs.getValue("DNSResolved"));
            Boolean isASTAlive      = Boolean.parseBoolean(attrs.getValue("ASTAlive"));
            // Role names are keyed by productTypeId, so nodes of the same type overwrite one entry
            // with the same value.
            roleNameMap.put(productTypeId, roleName);
            hostRoleMap.put(hostname, productTypeId);
            hostFQDNMap.put(hostname, fqdn);
            // If two hosts share one FQDN, only the last one parsed is kept in the reverse map.
            fqdnHostNameMap.put(fqdn, hostname);
            hostDNSResolvedMap.put(hostname, isDNSResolved);
            
            // a host whose FQDN equals its host name counts as resolved when AST is alive
            if (hostname.equals(fqdn) && isASTAlive)
                hostDNSResolvedMap.put(hostname, true);
            
            hostASTAliveMap.put(hostname, isASTAlive);
        }

    }

    /**
     * Checks if CUCM node in the cluster
     */
    public boolean isCucmNodeInCluster() {
        boolean ret = false;
        // True once any node with productTypeId "1" was parsed, whether or not it is alive.
        if (roleNameMap.containsKey("1"))
            ret = true;
        return ret;
    }

    /**
     * Checks if CUP node in the cluster
     */
    public boolean isCupNodeInCluster() {
        boolean ret = false;
        if (roleNameMap.containsKey("2"))
            ret = true;
        return ret;
    }

    /**
     * List host names of the CUCM nodes
     */
    public String[] listHostNamesOfCUCM() {
        List<String> nodeList = new ArrayList<String>();
        for (Map.Entry<String, String> node : hostRoleMap.entrySet()) {
            String host = node.getKey();
            String role = node.getValue();
            if (role.equals("1"))
                nodeList.add(host);
        }
        return nodeList.toArray(new String[nodeList.size()]);
    }

    /**
     * List host names of the CUP nodes
     */
    public String[] listHostNamesOfCUP() {
        List<String> nodeList = new ArrayList<String>();
        for (Map.Entry<String, String> node : hostRoleMap.entrySet()) {
            String host = node.getKey();
            String role = node.getValue();
            if (role.equals("2"))
                nodeList.add(host);
        }
        return nodeList.toArray(new String[nodeList.size()]);
    }

    /**
     * List live host names of the CUCM nodes DNS is resolved
     */

    public String[] listHostNamesOfCUCM(boolean islive) {
        List<String> nodeList = new ArrayList<String>();
        for (Map.Entry<String, String> node : hostRoleMap.entrySet()) {
            String host = node.getKey();
            String role = node.getValue();
            if (role.equals("1")) {
                // Do an additional check whether the DNS is resolved or AST
                // Alive
                if (isHostDNSResolvedAndASTAlive(host))
                    nodeList.add(host);
            }
        }
        
        // Dead TCT hosts are removed after the DNS and AST filter, so a node must pass both checks
        // to be listed.
        nodeList.removeAll(tctDeadNodesArrList);
        
        return nodeList.toArray(new String[nodeList.size()]);
    }

    /**
     * List live host names of the CUP nodes if DNS is resolved and AST is alive
     */

    public String[] listHostNamesOfCUP(boolean islive) {
        List<String> nodeList = new ArrayList<String>();
        for (Map.Entry<String, String> node : hostRoleMap.entrySet()) {
            String host = node.getKey();

            String role = node.getValue();
            if (role.equals("2")) {
                // Do an additional check whether the DNS is resolved or AST
                // Alive
                if (isHostDNSResolvedAndASTAlive(host))
                    nodeList.add(host);
            }
        }

        nodeList.removeAll(tctDeadNodesArrList);

        return nodeList.toArray(new String[nodeList.size()]);
    }

    /*
     * checks if DNS is resolved and AST is alive for active host
     */
    
    public boolean isHostDNSResolvedAndASTAlive(String host) {
        
        boolean ret = false;
        // Both maps are unboxed, so a host that was never parsed gives null and throws a
        // NullPointerException instead of returning false.
        if(hostDNSResolvedMap.get(host) && hostASTAliveMap.get(host)){
            ret = true;
        }
        return ret;
    }
    
    /**
     * List host names of the CUCM nodes as FQDNs
     */
    public String[] listHostNamesOfCUCMasFQDNs() {
        List<String> nodeList = new ArrayList<String>();
        for (Map.Entry<String, String> node : hostRoleMap.entrySet()) {
            String host = node.getKey();
            String role = node.getValue();
            if (role.equals("1"))
                nodeList.add(hostFQDNMap.get(host));
        }
        return nodeList.toArray(new String[nodeList.size()]);
    }

    /**
     * List host names of the CUP nodes as FQDNs
     */
    public String[] listHostNamesOfCUPasFQDNs() {
        List<String> nodeList = new ArrayList<String>();
        for (Map.Entry<String, String> node : hostRoleMap.entrySet()) {
            String host = node.getKey();
            String role = node.getValue();
            if (role.equals("2"))
                nodeList.add(hostFQDNMap.get(host));
        }
        return nodeList.toArray(new String[nodeList.size()]);
    }

    /**
     * Get the role for a given host FQDN
     */
    public String roleOfHostName(String fqdn) {
        // Linear search over the values; with duplicate FQDNs the first match in HashMap order
        // wins.
        for (Map.Entry<String, String> node : hostFQDNMap.entrySet()) {
            String fqdnTemp = node.getValue();
            if (fqdnTemp.equals(fqdn)) {
                String host = node.getKey();
                String role = hostRoleMap.get(host);
                return roleNameMap.get(role);
            }
        }
        return null;
    }

    /**
     * Get the role for a given host
     */
    public String roleOfHost(String host) {
        for (Map.Entry<String, String> node : hostRoleMap.entrySet()) {
            String hostTemp = node.getKey();
            if (hostTemp.equals(host)) {
                String role = hostRoleMap.get(host);
                return roleNameMap.get(role);
            }
        }
        return null;
    }
    
    /**
     * Get the ptdId for a given host
     */
    public int ptdIdOfHostName(String nodeName) {
        // -999 means the host is unknown; the lookup is exact, so pass the lower-cased host name.
        if (hostRoleMap.containsKey(nodeName))
            return Integer.parseInt(hostRoleMap.get(nodeName));
        else
            return -999;
    }
    
    /**
     * Get the ptdId for a given host using FQDN
     */
    public int ptdIdOfFQDNHostName(String nodeName) {
        for (Map.Entry<String, String> node : hostFQDNMap.entrySet()) {
            String fqdnTemp = node.getValue();
            if (fqdnTemp.equals(nodeName)) {
                String host = node.getKey();
                return Integer.parseInt(hostRoleMap.get(host));
            }
        }
        
        return -999;
    }


    /**
     * Returns the Install type
     */
    public String getInstallType() {
        return installType;
    }
    
    /**
     * Returns if it is a CUCM Node or not
     */
    public boolean isCUCMNode(String nodeName) {
        if(ptdIdOfHostName(nodeName) == 1)
            return true;
        else
            return false;
    }
    
    /**
     * Returns if it is a CUP Node or not
     */
    public boolean isCUPNode(String nodeName) {
        if(ptdIdOfHostName(nodeName) == 2)
            return true;
        else
            return false;
    }
    
    /**
     * Returns if it is a CUCM Node or not
     */
    public boolean isCUCMNode(String nodeName, boolean isFQDN) {
        // An unknown FQDN turns nodeName into null, which matches no key and so ends as false.
        if(isFQDN)
            nodeName = fqdnHostNameMap.get(nodeName);
        
        if(ptdIdOfHostName(nodeName) == 1)
            return true;
        else
            return false;
    }
    
    /**
     * Returns if it is a CUP Node or not
     */
    public boolean isCUPNode(String nodeName, boolean isFQDN) {
        if(isFQDN)
            nodeName = fqdnHostNameMap.get(nodeName);
        
        if(ptdIdOfHostName(nodeName) == 2)
            return true;
        else
            return false;
    }
    
    /**
     * Returns if it is a CUCM Node or not using FQDN
     */
    public boolean isFQDNCUCMNode(String nodeName) {
        if(ptdIdOfFQDNHostName(nodeName) == 1)
            return true;
        else
            return false;
    }
    
    /**
     * Returns if it is a CUP Node or not using FQDN
     */
    public boolean isFQDNCUPNode(String nodeName) {
        if(ptdIdOfFQDNHostName(nodeName) == 2)
            return true;
        else
            return false;
    }    
    
    /**
     * Checks if the cluster is a mixed cluster.
     */
    public boolean isMixedCluster() {
        if (isCupNodeInCluster() && isCucmNodeInCluster())
            return true;
        else
            return false;
    }

    
    /**
     * Gets a live CUCM node.
     */
    public String getLiveCUCMNode() {
        String[] cucm = listHostNamesOfCUCM(true);
        if (cucm.length == 0) {
            System.out.println("No Live CUCM node found.");
            return "";
        } else {
            // HashMap order decides which live node comes first, so the choice is not stable
            // between loads.
            return cucm[0];
        }
    }

    /**
     * Gets a live CUP node.
     */
    public String getLiveCUPNode() {
        String[] cup = listHostNamesOfCUP(true);
        if (cup.length == 0) {
            System.out.println("No Live IM and Presence node found.");
            return "";
        } else {
            return cup[0];
        }
    }
    

    /**
     * Marks every node whose connection cannot be opened as a dead TCT node.
     */
    public void checkTCTDeadHostNamesInMixedCluster() {
        
        // Cleared first so a node that answers now is no longer counted dead from an earlier
        // check.
        tctDeadNodesArrList.clear();
        System.out.println("Inside checkTCTDeadHostNamesInMixedCluster ...");
        for (Map.Entry<String, String> node : hostRoleMap.entrySet()) {
            String host = node.getKey();
            
            try {
                URL url = UrlFactory.GetTimeZoneURL(host);
                URLConnection tomcatUrlConn = ConnectionHandler.getInstance().getURLConnection(
                        url.toString());
                // In SAML SSO mode the host is probed with the bearer token instead of the
                // credential headers.
                if (JRtmtMainEnv.isSAMLSSOMode) {
                    tomcatUrlConn.setRequestProperty("Authorization", "Bearer " + JRtmtMainEnv.access_token);
                    tomcatUrlConn.setConnectTimeout(1000);
                    tomcatUrlConn.connect();
                    continue;
                }
                String usernamePassword = JRtmtMainEnv.name + ":" + JRtmtMainEnv.passWord;
                String base64_htt_format = Base64.Base64EncodeString(usernamePassword);
                tomcatUrlConn.setRequestProperty("authorization", base64_htt_format);
                base64_htt_format = Base64.Base64EncodeString(JRtmtMainEnv.name);
                tomcatUrlConn.setRequestProperty("username", base64_htt_format);

                base64_htt_format = Base64.Base64EncodeString(JRtmtMainEnv.passWord);
                tomcatUrlConn.setRequestProperty("password", base64_htt_format);
                // A one-second connect timeout: a host that does not answer within it throws and
                // is marked dead.
                tomcatUrlConn.setConnectTimeout(1000);
                tomcatUrlConn.connect();
            } catch (Exception e) {
                // Any exception counts as a dead node, including URL building or header errors,
                // not only connection failures.
                tctDeadNodesArrList.add(host);
            }
        }
    }

    /**
     * To check live CUCM Nodes in case of Mixed Cluster
     */
    public boolean isLiveCUCMNodeInCluster() {
        boolean ret = false;
        List<String> nodeList = new ArrayList<String>();
        for (Map.Entry<String, String> node : hostRoleMap.entrySet()) {
            String host = node.getKey();
            
            String role = node.getValue();
            if (role.equals("1")) {
                // Do an additional check whether the DNS is resolved or AST Alive
                if(isHostDNSResolvedAndASTAlive(host))
                    nodeList.add(host);
            }
        }
        
        nodeList.removeAll(tctDeadNodesArrList);
        if (!nodeList.isEmpty())
            ret = true;
        
        return ret;
    }
    /**
     * To check live CUP Nodes in case of Mixed Cluster
     */
    public boolean isLiveCUPNodeInCluster() {
        boolean ret = false;
        List<String> nodeList = new ArrayList<String>();
        for (Map.Entry<String, String> node : hostRoleMap.entrySet()) {
            String host = node.getKey();
            
            String role = node.getValue();
            if (role.equals("2")) {
                // Do an additional check whether the DNS is resolved or AST Alive
                if(isHostDNSResolvedAndASTAlive(host))
                    nodeList.add(host);
            }
        }

        nodeList.removeAll(tctDeadNodesArrList);
        if (!nodeList.isEmpty())
            ret = true;

        return ret;
    }
    
    /*
     * returns the dead TCT nodes in FQDN format
     */ 
    public Set<String> getDeadTCTNodesinFQDN(){
        
        Set<String> deadTcTNodes = new HashSet<String>();
        
        for (String host : tctDeadNodesArrList) {
            // A host with no FQDN entry adds null to the set.
            deadTcTNodes.add(hostFQDNMap.get(host));
        }
        return deadTcTNodes;
    }
}
