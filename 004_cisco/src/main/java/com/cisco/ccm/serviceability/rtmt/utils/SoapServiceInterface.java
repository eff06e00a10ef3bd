/*
 * Lazily builds one shared implementation, found as the first instance returned by
 * RTMTPluginUtils.findInstancesOf. It falls back to StubSoapService when the deployed product is
 * ViPR, CUBA or starts with HCS, when the class lookup fails, or when instantiation throws. The
 * stub answers with defaults worked out from the deployed product and the cluster information.
 * destroy clears the instance, so the next getInstance repeats the search.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.plugins.RTMTPluginUtils;
import com.cisco.ccm.serviceability.rtmt.ui.AstApplet;

import java.util.Collection;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Singleton representing the SoapServiceInterface.
 * If no working implementation is found, a stub is used instead.
 *
 */
public abstract class SoapServiceInterface {
    public static final String CORES = "CORES";
    public static final String CCM_STANDALONE = "CCM_STANDALONE";
    public static final String UC_STANDALONE = "UC_STANDALONE";
    public static final String MIXED_CLUSTER = "MIXED_CLUSTER"; 
    private static Logger logger = RTMTPluginUtils.getLogger("soapserviceclient");
    private static SoapServiceInterface singleton;
     
    public abstract String getInstallType();
    public abstract String getProductName(String nodeAddress);
    
    /**
     * Get an instance of the interface. If we can't get one,
     * a stub instance is returned.
     */
    public static SoapServiceInterface getInstance() {
        if(null == singleton) {
        	/* For ViPR, HCS and CUBA there is no Web Service. Hence return the Stub */
        	if(!AstApplet.ProductDeployed.equalsIgnoreCase("ViPR") && !AstApplet.ProductDeployed.toUpperCase().startsWith("HCS") && 
        			!AstApplet.ProductDeployed.equalsIgnoreCase("CUBA")) {
        		Class fInterface = null;
        		try {
        			// Looks up this abstract class by name so it can be passed to the plugin
        			// search.
        			fInterface = Class.forName("com.cisco.ccm.serviceability.rtmt.utils.SoapServiceInterface");
        		} catch (ClassNotFoundException e) {
        			singleton = new StubSoapService();
        			logger.severe("Could not find class for SoapServiceInterface!!");
        			Debug.trace("JvmSystem::getVmInfo",DebugPriority.DP_FATAL,e.getCause().toString());
        			return singleton;
        		}    
              
        		Collection implementors = RTMTPluginUtils.findInstancesOf(fInterface);
        		// This is only logged. The first implementor found is still used, the stub when there
        		// is none.
        		if(implementors.size() != 1) {
        			logger.severe("Did not find exactly one implementor of SoapServiceInterface.");
        		}
              
        		try {
        			// Elements are cast to Class and created with newInstance, so each needs an
        			// accessible no-argument constructor. With no implementor, next() throws
        			// NoSuchElementException, which the Throwable catch turns into the stub.
        			Class impl = (Class)(implementors.iterator().next());
        			singleton = (SoapServiceInterface)impl.newInstance();
        		} catch (InstantiationException e) {
        			logger.severe("Error instantiating SoapServiceInterface!!"+e.getCause());
        			singleton = new StubSoapService();
        		} catch (IllegalAccessException e) {
        			logger.severe("Illegal Access Exception instantiating SoapServiceInterface!!"+e.getCause());
        			singleton = new StubSoapService();
        		} catch (Throwable e) { // paranoid catch-all
        			logger.severe("Undifferentiated Throwable caught while instantiating SoapServiceHandler:"+e.getCause());
        			singleton = new StubSoapService();
        		}
        	} else {
        		logger.warning("This is ViPR, and NO Soap support for SoapServiceInterface. Hence stubbing it.");
        		singleton = new StubSoapService(); 
        	}
        }
        return singleton;
    }
    
    /**
     * destroy any cached state.
     */
    public void destroy() {
        // Clears the static instance from an instance method. A later getInstance creates a new
        // one, and with the stub that may show its dialog again.
        singleton = null;
    }
    
    /**
     * Stubbed soap service, which returns defaults.
     *
     */
    private static class StubSoapService extends SoapServiceInterface {
        private static String errorstr = "A request to determine the product installed on this cluster failed.\n" +
                        "Ensure the login application user is a part of group(s) \n" +
                        "         1. \"Standard Audit Users\" \n"  + 
                        "         2. \"Standard CCM Super Users\" \n" + 
                        "and retry. By default, RTMT will display all possible options, however \n" +
                        "some may not function correctly due to this error.";
        
        /**
         * Shows the error dialog unless the product is ViPR, CUBA or starts with HCS, or the
         * cluster has a CUP node. The severe log line is always written.
         */
        public StubSoapService() {
        	GetClusterInfoHandler clusterInfoHandler  = new GetClusterInfoHandler();
            if(!AstApplet.ProductDeployed.equalsIgnoreCase("ViPR") && 
            		!AstApplet.ProductDeployed.toUpperCase().startsWith("HCS") &&
            		!AstApplet.ProductDeployed.equalsIgnoreCase("CUBA") && !clusterInfoHandler.isCupNodeInCluster())
               JOptionPane.showMessageDialog(null,errorstr,"SOAP Request Error",JOptionPane.ERROR_MESSAGE);
            logger.severe("Creating StubSoapService, something has gone wrong finding the soapclient plugin");
        }

        public String getInstallType() {
        	GetClusterInfoHandler clusterInfoHandler  = new GetClusterInfoHandler(); 
        	// Example: a product "HCS-x" in a non-mixed cluster returns "HCS-x" itself. CUBA is
        	// not listed here, so it gets CORES unless a CUP node exists.
        	if(AstApplet.ProductDeployed.toUpperCase().startsWith("HCS") || 
            	AstApplet.ProductDeployed.equalsIgnoreCase("ViPR")  || clusterInfoHandler.isCupNodeInCluster()){
                if(!clusterInfoHandler.isMixedCluster())
               	return AstApplet.ProductDeployed;
           	else
               	return MIXED_CLUSTER;
            } else
            	return CORES;
        }

        public String getProductName(String nodeAddress) {
            // Every node is reported with the same default name.
            return "Common";
        }
    }
}
