package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.ui.AstError;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagListener;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagParser;

import java.util.HashMap;

import org.xml.sax.Attributes;

/**
 * Builds the product and service maps and determines the install type.
 * The reply looks like
 *
-<GetProductInformationListReply ErrorCode="0" HostName="10.77.57.50">
-<ProductList>
  <Product productTypeId="2" Name="CUP" productId="CUP"/>
-<SubscriberList>
  <Subscriber Name="10.77.57.51"/>
  <Subscriber Name="10.77.57.52"/>
</SubscriberList>
</Product>
-<Product productTypeId="1" Name="CallManager" productId="CM">
-<SubscriberList>
  <Subscriber Name="10.77.57.53"/>
  <Subscriber Name="10.77.57.54"/>
</SubscriberList>
</Product>
</ProductList>
-<ServiceList>
  <Service productId="CUP" Name="Cisco UP Application Service"/>
  <Service productId="CM" Name="AXL Service"/>
  <Service productId="CM" Name="CDP Service"/>
</ServiceList>
</GetProductInformationListReply>

 *
 */
public class GetProductInfoHandler implements XMLTagListener {

    public static final String CORES               = "CORES";
    public static final String CCM_STANDALONE      = "CCM_STANDALONE";
    public static final String UC_STANDALONE       = "UC_STANDALONE";
    public static final String MIXED_CLUSTER       = "MIXED_CLUSTER";
   
    /**
     * Static, so the maps and install type are shared by all instances and are never cleared
     * between loads.
     */
    private static HashMap     serviceProductMap   = new HashMap();
    private static HashMap     productInfoMap      = new HashMap();
    private static String      installType         = null;
    
    private XMLTagParser       _parser;
    private boolean            _isQuerySuccess     = false;

    public GetProductInfoHandler() {
    }

    /**
     * Gets the Product info list
     *Parses the xml reply
     *Builds the productId<->Product name map
     *Builds the ServiceName<->productId map
     *Determines the install type
     */
    public void initialiseProductInfo() {
        _parser = new XMLTagParser();
        _parser.setTagListener(this);
        _parser.readDocument(UrlFactory.GetProductInfoListURL());
        System.out.println("the product list is " + productInfoMap.toString());
        System.out.println("the service list is" + serviceProductMap.toString());
       
        // Must run after readDocument, because the install type is computed from the maps the
        // parse fills.
        getInstalledProducts();
    }

    /**
     * The reply looks like
     *
-<GetProductInformationListReply ErrorCode="0" HostName="10.77.57.50">
-<ProductList>
  <Product productTypeId="2" Name="CUP" productId="CUP"/>
-<SubscriberList>
  <Subscriber Name="10.77.57.51"/>
  <Subscriber Name="10.77.57.52"/>
</SubscriberList>
</Product>
-<Product productTypeId="1" Name="CallManager" productId="CM">
-<SubscriberList>
  <Subscriber Name="10.77.57.53"/>
  <Subscriber Name="10.77.57.54"/>
</SubscriberList>
</Product>
</ProductList>
-<ServiceList>
  <Service productId="CUP" Name="Cisco UP Application Service"/>
  <Service productId="CM" Name="AXL Service"/>
  <Service productId="CM" Name="CDP Service"/>
</ServiceList>
</GetProductInformationListReply>
     */
    public void processTag(String elemName, Attributes attrs) {
        if (elemName.equals("GetProductInformationListReply")) {
            String errorCodeStr = attrs.getValue("ErrorCode");
            // A missing or non-numeric ErrorCode makes parseInt throw before anything is reported.
            int errorCode = Integer.parseInt(errorCodeStr);
            if (errorCode == 0) {
                _isQuerySuccess = true;
                Env._statusBar.clearStatus();
                Debug.trace("GetProductInfoHandler:: initialiseProductInfo", DebugPriority.DP_INFO,
                        "received the response from the system");
            } else {
                // The error code indexes AST_ERROR_STR directly, so a code outside its range
                // throws here.
                Env._statusBar.showError("Error retrieving Product Information List - "
                        + AstError.AST_ERROR_STR[errorCode]);
                Debug.trace("GetProductInfoHandler:: initialiseProductInfo", DebugPriority.DP_FATAL,
                        "Error retrieving Product Information List");
            }
            System.out.println("received the reply from the system");
        } else if (elemName.equals("ProductList")) {
            Debug.trace("GetProductInfoHandler:: initialiseProductInfo", DebugPriority.DP_INFO, "entering product list");
            System.out.println("entering product list");
        } else if (elemName.equals("Product")) {
            String productName = attrs.getValue("Name");
            // Keys come from the productId attribute, e.g. "CM" or "CUP" in the reply above, not
            // from the product name.
            String productTypeID = attrs.getValue("productId");
            productInfoMap.put(productTypeID, productName);
        } else if (elemName.equals("ServiceList")) {
            Debug.trace("GetProductInfoHandler:: initialiseProductInfo", DebugPriority.DP_INFO, "entering service list");
            System.out.println("entering service list");
        } else if (elemName.equals("Service")) {
            String serviceName = attrs.getValue("Name");
            String serviceID = attrs.getValue("productId");
            serviceProductMap.put(serviceName, serviceID);
        }
    }

    /**
     * Determines the install type from the installed products.
     */
    private void getInstalledProducts() {
        System.out.println("inseide getInstalledProducts()");
        
        boolean isCCMInstalled = false;
        boolean isUCNInstalled = false;
        // productInfoMap is keyed by productId, so productIds such as "CM" in the sample reply are
        // tested alongside the product names.
        if (productInfoMap.containsKey("CallManager") || productInfoMap.containsKey("CCM")
                || productInfoMap.containsKey("CM"))
            isCCMInstalled = true;
        if (productInfoMap.containsKey("UnityConnection") || productInfoMap.containsKey("UCN"))
            isUCNInstalled = true;

        // A fresh handler reads the static cluster maps, so the mixed-cluster branch depends on
        // GetClusterInfoHandler having been loaded first.
        GetClusterInfoHandler clusterHandler = new GetClusterInfoHandler();
        if (isCCMInstalled && isUCNInstalled) { // Coresidency installation
            installType = CORES;
        } else if (isCCMInstalled) { // CUCM Only
            installType = CCM_STANDALONE;
        } else if (isUCNInstalled) { // UCN Only
            installType = UC_STANDALONE;
        } else if (clusterHandler.isMixedCluster()) { // Mixed Cluster
            installType = MIXED_CLUSTER;
        } else
            Debug.trace("GetProductInfoHandler:: getInstalledProducts", DebugPriority.DP_FATAL,
                    "Something went wrong.Invalid install Type.");
        Debug.trace("getProductInfoHandler:: getInstalledProducts", DebugPriority.DP_INFO, "InstallType is: "
                + installType);

    }

    /**
     * Get a product name for a given service
     */
    public String getProductName(String serviceName) {
        // Returns the productId string, e.g. "CM" for "AXL Service", or null for an unknown
        // service.
        return (String) serviceProductMap.get(serviceName);
    }

    /**
     * Returns the Install type
     */
    public String getInstallType() {
        return installType;
    }
    
}
