package com.cisco.ccm.common.utilities;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Caching of resource Message Bundles.
 */
public final class CMUIMessageResourceManager {

    /**
     * Keys are bundle name plus "_" plus a language code, e.g. "resource.Foo_en".
     */
    private static HashMap resourcesHashMap;
    private final Log log = LogFactory.getLog(CMUIMessageResourceManager.class);
    /**
     * Created eagerly; the constructor is what assigns the static map.
     */
    protected static CMUIMessageResourceManager classInstance = new CMUIMessageResourceManager();
	
	// Constructor
    private CMUIMessageResourceManager() {
        log.info("CMUIMessageResourceManager::CMUIMessageResourceManager () Initalizing.");
        resourcesHashMap = new HashMap();
    }
	
    public static CMUIMessageResourceManager getInstance() {
        return classInstance;
    }
	
    // getMessageResourceObject
    // will return the cached MessageResources for a
    // specified Class Name or will create one and
    // return it if one has not be cached yet
    public ResourceBundle getMessageResourceObject(String name) {
        ResourceBundle rsc;
        synchronized (resourcesHashMap) {
            // A cached null counts as a miss, so a name that failed to load is retried on every
            // call. Lookup and load use separate locks, so two threads may both load and the last
            // put wins.
            rsc = (ResourceBundle) resourcesHashMap.get(name.trim() + "_" + Locale.getDefault().getLanguage());
        }
        if (rsc == null) {
            rsc = createMessageResources(name.trim());
        }
        return rsc;
    }

    //Create the MessageResource object for the specified name.
    private ResourceBundle createMessageResources(String name) {
        ResourceBundle resources = null;
        try {
            // Always loads English but caches under the default-locale language, so with a default
            // of "fr" the key "x_fr" holds the English bundle.
            resources = ResourceBundle.getBundle(name, Locale.ENGLISH);
        } catch (Exception e) {
            log.error("Exception ", e);
        }
        //this should NOT happen
        //if resources is null then there was probably the
        //wrong name sent in
        if (resources == null) {
            // If the common bundle also fails, null is cached and returned.
            try {
                resources = ResourceBundle.getBundle("resource.CommonApplicationResources", Locale.ENGLISH);
            } catch (Exception e) {
                log.error("Exception ", e);
            }
        }
        
        // Saving it with messageResource filename and Locale
        synchronized (resourcesHashMap) {
            resourcesHashMap.put(name+"_"+Locale.getDefault().getLanguage(), resources);
        }

        return resources;
    }

    //Create the MessageResource object for the specified name and Locale
    public ResourceBundle createMessageResources(String name, Locale locale) {
        ResourceBundle resources = null;
        try {
            resources = ResourceBundle.getBundle(name, locale);
        } catch (Exception e) {
            log.error("Exception ", e);
        }
        
        //this should NOT happen
        //if resources is null then there was probably the
        //wrong name sent in
        if (resources == null) {
            try {
                resources = ResourceBundle.getBundle("resource.CommonApplicationResources", locale);
            } catch (Exception e) {
                log.error("Exception ", e);
            }
        }
        
        // Saving it with messageResource filename and Locale
        synchronized (resourcesHashMap) {
            resourcesHashMap.put(name+"_"+locale.getLanguage(), resources);
        }

        return resources;
    }

    public static int getHashCount() {
        return (resourcesHashMap == null ? 0 : resourcesHashMap.size());
    }

    /**
     * Returns the bundle at position "which" in the HashMap's unordered key set. An index past the
     * end yields the last key, and an empty map yields "***". A negative index looks up "***" and
     * throws.
     */
    public static String getHashName(int which) {
        int nameCnt = 0;
        String nameStr = "***";
        String key = "***";
        if (getHashCount() > 0) {
            synchronized (resourcesHashMap) {
                for (Iterator it = resourcesHashMap.keySet().iterator();
                        it.hasNext() && nameCnt <= which && nameCnt < getHashCount(); nameCnt++) {
                    key = (String) it.next();
                }
                nameStr = ((ResourceBundle) resourcesHashMap.get(key)).toString();
            }
        }
        return nameStr;
    }

    /**
     * Returns the live map; callers iterating it should lock on it as this class does.
     */
    public static final HashMap getResourcesHashMap() {
        return resourcesHashMap;
    }

}
