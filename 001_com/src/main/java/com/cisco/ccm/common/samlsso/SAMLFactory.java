/*
 * Chooses the SAML cluster manager and utility implementations by class name from the samlsso
 * config resource bundle. It builds a new instance through the no-argument constructor on every
 * call, and falls back to CCMClusterManager or CCMUtil when the reflective steps fail. Only the
 * class names are cached, in static fields, so the bundle is read once per name while each call
 * still creates a fresh object.
 */
package com.cisco.ccm.common.samlsso;

import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.cpi.sso.saml.api.cluster.SAMLSSOClusterManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SAMLFactory
{
    private static final Log LOG = LogFactory.getLog(SAMLFactory.class);
    private static final String configProperties = "com.cisco.ccm.common.samlsso.config";
    
    // Class names read lazily from the config properties
	private static String clusterManagerClass;
	private static String utilsClass;
	
	public static SAMLSSOClusterManager getClusterManager()
	{
		SAMLSSOClusterManager manager = null;
		try
		{
		    // Only load the manager class once
		    if(clusterManagerClass == null)
		    {
		        CMUIMessageResources config = CMUIMessageResources.getCMUIMessageResources(configProperties);
		        clusterManagerClass = config.getMessageNoEscape("clusterManagerFactoryClass");
		    }

		    LOG.debug("Creating manager object from class " + clusterManagerClass);
		    manager = (SAMLSSOClusterManager) Class.forName(clusterManagerClass).newInstance();
		}
		catch (ClassCastException e)
		{
			LOG.error("Could not cast to SAMLSSOClusterManager", e);
		}
		catch (InstantiationException e)
		{
			LOG.error("Could not instantiate the class", e);
		}
		catch (IllegalAccessException e)
		{
			LOG.error("Could not access the class", e);
		}
		catch (ClassNotFoundException e)
		{
			LOG.error("Could not find the class", e);
		}

		//Catch all
		if (manager == null)
		{
			LOG.warn("Failed to initiate a config.properties specified manager class. Using CCMClusterManager default");
			manager = new CCMClusterManager();
		}

		return manager;
	}
	
	public static SAMLUtil getUtils()
	{
		SAMLUtil utils = null;
		try
		{
	          // Only load the manager class once
            if(utilsClass == null)
            {
                CMUIMessageResources config = CMUIMessageResources.getCMUIMessageResources(configProperties);
                utilsClass = config.getMessageNoEscape("utilsFactoryClass");
            }

            LOG.debug("Creating manager object from class " + utilsClass);
            utils = (SAMLUtil) Class.forName(utilsClass).newInstance();
		}
		catch (ClassCastException e)
		{
			LOG.error("Could not cast to SAMLUtil", e);
		}
		catch (InstantiationException e)
		{
			LOG.error("Could not instantiate the class", e);
		}
		catch (IllegalAccessException e)
		{
			LOG.error("Could not access the class", e);
		}
		catch (ClassNotFoundException e)
		{
			LOG.error("Could not find the class", e);
		}

		//Catch all
		if (utils == null)
		{
			LOG.warn("Failed to initiate a config.properties specified manager class. Using CCMUtil default");
			utils = new CCMUtil();
		}

		return utils;
	}
	
}
