package com.cisco.ccm.serviceability.rtmt.plugins;

import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.PluginsLoader;
import com.cisco.serviceability.diagportal.ui.common.RTMTEncryption;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * <p>
 * PluginManager is the primary interface through which to interact with the RTMT
 * plugin architecture. It allows for performing operations on all loaded plugins
 * without needing to know what sorts of plugins are installed.
 * </p>
 */
public class PluginManager {

    /**
     * <p>
     * single
     * </p>
     * <p>
     * This singleton instance allows for multiple classes to interact with the
     * plugin architecture without having to continuously have references to the
     * current PluginManager instance.
     * </p>
     * 
     */
    private static PluginManager single = null;
    
    /**
     * <p>
     * loaders
     * </p>
     * <p>
     * This map contains all of the loaded plugins, keyed by name, each hosted
     * as a Collection of PluginsLoaders.
     * </p>
     * 
     */
    private Map loaders = new HashMap();

    /**
     * <p>
     * intCache
     * </p>
     * <p>
     * A simple cache mapping a class to the Collection of entries that
     * implement or extend it.
     * </p>
     * 
     */
    private Map intCache = new HashMap();
    
    /**
     * <p>
     * loadedPlugins
     * </p>
     * <p>
     * This is a set of RTMTPlugin instances that describe the plugins currently
     * loaded.
     * </p>
     * 
     */
    private Set loadedPlugins = new HashSet();

    /**
     * <p>
     * loggerFactory
     * </p>
     * <p>
     * The loggerFactory class that returns the logger instance for plugin developers
     * to use for internal logging.
     * </p>
     * 
     */
    private LoggerFactory loggerFactory;
    
    /**
     * <p>
     * getPluginManager()
     * </p>
     * <p>
     * getPluginManager() returns the plugin manager in place for this JVM
     * instance. This will return the first instance created.
     * </p>
     * 
     * @return single  The singleton.
     */
    public static synchronized PluginManager getPluginManager() {
        // Returns the stored instance when there is one, so every caller after the first shares
        // the same loaders and cache.
        if (single != null)
            return single;
        return new PluginManager();
    }

    /**
     * Constructor PluginManager
     * 
     */
    private PluginManager() {
        // The constructor registers itself as the singleton; only the first instance built is kept
        // in single.
        if (single == null)
            single = this;
        // Plugin log files go into a "plugins" folder under the local log path, and mkdirs()
        // creates the folder before the LoggerFactory is given it.
        File dir = new File(SystemUtil.getLocalLogPath() + SystemUtil.getFileSeparator() + "plugins");
        dir.mkdirs();
        loggerFactory = new LoggerFactory(dir);
    }

    /**
     * <p>
     * findInstancesOf(String)
     * </p>
     * <p>
     * This method returns the collection of instances that implement interfaces that
     * are assignable to the named class. This will cache the first call to the class
     * and return any that are subsequently created.
     * </p>
     * 
     * @param name The name of the class of which to find instances.
     * @return Collection of the instances that implement or extend name in some way.
     */
    public Collection findInstancesOf(String name) {
        Class cls = null;
        try {
            // The name is resolved only through this class's own loader, so a class that exists
            // only inside a plugin is not found here and the caller gets an empty list.
            cls = Class.forName(name);
        } catch (ClassNotFoundException ex) {
            Debug.trace("PluginManager:", DebugPriority.DP_ERROR, "Ex:" + ex.getMessage());
            Debug.trace("PluginManager.findInstancesOf(String)", DebugPriority.DP_FATAL,
                    "CNFE on forName(String). Returning empty set.");
            return new LinkedList();
        }
        return findInstancesOf(cls);
    }

    /**
     * <p>
     * findInstancesOf(Class)
     * </p>
     * <p>
     * This method returns the collection of instances that implement interfaces that
     * are assignable to the named class. This will cache the first call to the class
     * and return any that are subsequently created.
     * </p>
     * 
     * @param clazz The Class to implement.
     * @return Collection of instances that implement or extend clazz in some way.
     */
    public Collection findInstancesOf(Class clazz) {
        // The scan and the cache insert run under the same lock, so two callers asking for the
        // same class at once cannot both scan and overwrite each other's entry.
        synchronized (intCache) {
            if (!intCache.containsKey(clazz)) {
                Debug.trace("PluginManager.findInstancesOf", DebugPriority.DP_FATAL, "Cache miss!" + clazz.getName());
                intCache.put(clazz, scanPlugins(clazz));
            } else {
                Debug.trace("PluginManager.findInstancesOf", DebugPriority.DP_INFO, "Cache hit!");
            }
        }
        // The returned Collection is the cached object itself, so later addPlugin calls grow it,
        // and anything a caller adds or removes changes the cache.
        return (Collection) intCache.get(clazz);
    }

    /**
     * <p>
     * scanPlugins(Class)
     * </p>
     * <p>
     * This method returns a Collection of all the instances that are of the given class.
     * It will attempt to look at every plugin.
     * </p>
     * 
     * @param clazz The class of which to find instances.
     * @return Collection of the instances they may be cast into Class.
     */
    private Collection scanPlugins(Class clazz) {
        // Every loader of every plugin is asked, and the results are put together in plugin-map
        // order; if nothing matches, the list is empty.
        Collection ret = new LinkedList();
        for (Iterator iter = loaders.values().iterator(); iter.hasNext();) {
            for (Iterator iter2 = ((Collection) iter.next()).iterator(); iter2.hasNext();) {
                PluginsLoader cl = (PluginsLoader) iter2.next();
                ret.addAll(cl.findInstancesOf(clazz));
            }
        }
        return ret;
    }

    /**
     * <p>
     * addPlugin(String, Collection)
     * </p>
     * <p>
     * This method adds a loaded plugin to the set of known loaded plugins. 
     * Each plugin provides a descriptive name and the collection of
     * PluginsLoaders to search for instances of any given class type.
     * </p>
     * 
     * @param name The name of the plugin.
     * @param urls The collection of PluginLoaders to search for instances
     */
    public void addPlugin(String name, Collection urls) {
        // A plugin added under a name that is already present replaces the earlier loaders for
        // that name, but entries already cached from the old loaders remain.
        loaders.put(name, urls);
        // With nothing cached there is nothing to refresh, because the first findInstancesOf call
        // scans every loader, the new one included.
        if (intCache.isEmpty())
            return;
        synchronized (intCache) {
            for (Iterator iter = intCache.keySet().iterator(); iter.hasNext();) {
                Class cls = (Class) iter.next();
                Collection cl = (Collection) intCache.get(cls);
                for (Iterator iter2 = urls.iterator(); iter2.hasNext();) {
                    PluginsLoader cl2 = (PluginsLoader) iter2.next();
                    // Each cached class is extended with the matches from the new plugin's loaders
                    // only, so a lookup later on sees the new plugin without scanning everything
                    // again.
                    cl.addAll(cl2.findInstancesOf(cls));
                }
                intCache.put(cls, cl);
            }
        }
    }

    /**
     * <p>
     * checkLoadersForName(String)
     * </p>
     * <p>
     * This method will check the loaders for the given name, if it doesn't exist in the
     * current ClassLoader. This is needed when a class will only be found once the
     * plugin that contains it is installed.
     * </p>
     * 
     * @param name The name of the class to attempt to find.
     * @return Class The Class of name, found in one of the PluginsLoaders
     * @exception ClassNotFoundException If the Class cannot be found in the current base ClassLoader or any PluginsLoader.
     */
    protected Class checkLoadersForName(String name) throws ClassNotFoundException {
        Iterator iter = loaders.keySet().iterator();
        ClassNotFoundException ex = null;
        Class cls = null;
        try {
            // The base class loader is tried first; the plugin loaders are only used when it
            // fails.
            cls = Class.forName(name);
        } catch (ClassNotFoundException e) {
            ex = e;
        }
        // The search stops at the first loader that resolves the name, so when two plugins define
        // the same class, the one reached first in map order wins.
        while (iter.hasNext() && (cls == null)) {
            String xmlName = (String) iter.next();
            for (Iterator iter2 = ((Collection) loaders.get(xmlName)).iterator(); iter2
                    .hasNext()
                    && (cls == null);) {
                try {
                    // Passing true runs the class's static initializers in the plugin loader as
                    // soon as it is found.
                    cls = Class.forName(name, true, (ClassLoader) iter2.next());
                } catch (ClassNotFoundException e) {
                    ex = e;
                    cls = null;
                }
            }
        }
        // ex holds the failure from the last loader that was tried, or from the base loader when
        // no plugins are registered.
        if (cls == null)
            throw ex;
        return cls;
    }

    /**
     * <p>
     * importCache(Map)
     * </p>
     * <p>
     * This method keeps the plugin descriptor reader separate from the plugin
     * manager itself. It will insert pointers to all the classes from their
     * list of implementing classes.
     * </p>
     * 
     * @param cache The cache to import from.
     */
    protected void importCache(Map cache) {
        String clToExtend, clToInst;
        Iterator iter = cache.keySet().iterator();
        synchronized (intCache) {
            while (iter.hasNext()) {
                Class base = null;
                clToExtend = (String) iter.next();
                try {
                    // If the base type cannot be resolved, its whole list of implementations is
                    // skipped.
                    base = checkLoadersForName(clToExtend);
                } catch (ClassNotFoundException ex) {
                    Debug.trace("PluginManager:", DebugPriority.DP_ERROR, "Ex:" + ex.getMessage());
                    Debug.trace("PluginManager.importCache()", DebugPriority.DP_ERROR,
                            "CNFE thrown while trying to instantiate " + clToExtend);
                    continue;
                }
                for (Iterator iter2 = ((List) cache.get(clToExtend)).iterator(); iter2.hasNext();) {
                    clToInst = (String) iter2.next();
                    Collection instances;
                    Class impl;
                    try {
                        impl = checkLoadersForName(clToInst);
                    } catch (ClassNotFoundException ex) {
                        Debug.trace("PluginManager:", DebugPriority.DP_ERROR, "Ex:" + ex.getMessage());
                        Debug.trace("PluginManager.importCache()", DebugPriority.DP_FATAL, 
                                "CNFE thrown while trying to instantiate " + clToInst);
                        continue;
                    }
                    // An existing entry is cast to List, so entries already stored for this base
                    // must be Lists; the ones created here are LinkedLists.
                    if (intCache.containsKey(base))
                        instances = (List) intCache.get(base);
                    else {
                        instances = new LinkedList();
                        intCache.put(base, instances);
                    }

                    // Only classes that really extend or implement the base are recorded; a
                    // mismatch in the descriptor is logged and left out.
                    if (base.isAssignableFrom(impl))
                        instances.add(impl);
                    else
                        Debug.trace("PluginManager.importCache()", DebugPriority.DP_FATAL,
                                "Cannot assign " + base.toString() + " from " + impl.toString()
                                        + ", bad plugin XML data!");

                }
            }
        }
    }

    /**
     * <p>
     * initPlugins()
     * </p>
     * <p>
     * This method will initialize the plugins that have been loaded and that
     * have not been initialized yet.
     * </p>
     * 
     */
    protected void initPlugins() {
        Debug.trace("PluginManager.initPlugins", DebugPriority.DP_FATAL, "RTMTEncryption.init() called");
    	try{
    		// Any failure from the encryption setup is logged and swallowed, so plugins are still
    		// loaded even when it fails.
    		RTMTEncryption.init();
    	}catch(Throwable e){
    		Debug.trace("PluginManager.initPlugins()", DebugPriority.DP_FATAL, 
                    "Generic exception caught when instantiating plugin ");
    	}
        Collection ret = findInstancesOf("com.cisco.ccm.serviceability.rtmt.plugins.RTMTPlugin");
        // Only classes found again that are not in loadedPlugins are set up.
        HashSet nlp = new HashSet(ret);
        for (Iterator it = loadedPlugins.iterator(); it.hasNext();)
            nlp.remove(it.next().getClass());
        Debug.trace("PluginManager.initPlugins", DebugPriority.DP_FATAL, "Searching for new plugins.");
        RTMTPlugin plg = null;
        for (Iterator iter = nlp.iterator(); iter.hasNext();) {
            Class cls = (Class) iter.next();
            ClassLoader current = Thread.currentThread().getContextClassLoader();
            // The plugin's own loader is made the context loader while the plugin is constructed,
            // so resource and class lookups in its constructor go through its loader; the finally
            // block puts the caller's loader back.
            Thread.currentThread().setContextClassLoader(cls.getClassLoader());
            String name, version;
            try {
                // newInstance() needs a public no-argument constructor; without one the class is
                // logged and skipped.
                plg = (RTMTPlugin) cls.newInstance();
                name = plg.getGroupDisplayName();
                version = plg.getVersion();
            } catch (InstantiationException ex) {
                Debug.trace("PluginManager:", DebugPriority.DP_ERROR, "Ex:" + ex.getMessage());
                Debug.trace("PluginManager.initPlugins()", DebugPriority.DP_FATAL, 
                        "InstantiationException caught when instantiating plugin " + cls);
                continue;//Other plugins may use different formats.
            } catch (IllegalAccessException ex) {
                Debug.trace("PluginManager:", DebugPriority.DP_ERROR, "Ex:" + ex.getMessage());
                Debug.trace("PluginManager.initPlugins()", DebugPriority.DP_FATAL,
                        "IllegalAccessException caught when instantiating plugin " + cls);
                continue;
            } catch (Throwable ex) {//We don't know what the plugin will throw here, so we catch base.
                Debug.trace("PluginManager.initPlugins()", DebugPriority.DP_FATAL, 
                        "Generic exception caught when instantiating plugin " + cls + ": " + ex);
                continue;
            } finally {
                Thread.currentThread().setContextClassLoader(current);
            }
            Debug.trace("PluginManager.initPlugins()", DebugPriority.DP_FATAL, "Loaded " + name + " v" + version);
            // The plugin is recorded only after construction and both getters have returned
            // without error.
            loadedPlugins.add(plg);
        }
    }
    
    
    /**
     * <p>
     * destroyPlugins()
     * </p>
     * <p>
     * This calls the performCleanup() method on every RTMTPlugin loaded, then
     * clears the local list so that initPlugins() can be called again
     * without having new instances of the same plugin. It calls the performCleanup()
     * method in a try-catch block so that a buggy plugin will not halt the progress
     * of the application, and catches Throwable so that no plugin can prevent
     * progress through this call.
     * </p>
     *
     */
    public void destroyPlugins() {
        RTMTPlugin plg = null;
        for (Iterator iter = getRTMTPlugins().iterator(); iter.hasNext();) {
            plg = (RTMTPlugin) iter.next();
            try {
                // A failing cleanup is logged and the loop goes on, so one plugin cannot stop the
                // others from being cleaned up.
                plg.performCleanup();
            } catch (Throwable ex) {
                Debug.trace("PluginManager.initPlugins()", DebugPriority.DP_FATAL, 
                        "Generic exception caught when destroying plugin " + plg + ": " + ex);
            }
        }
        loadedPlugins.clear();//Allows initPlugins() to load fresh instances afterwards.
    }

    /**
     * <p>
     * setLoggersLevel(String)
     * </p>
     * <p>
     * This method sets the log level to use for any and all plugin loggers that are
     * created. This is set via a string in order to decouple the plugin manager level
     * debug with the RTMT debug priorities.
     * </p>
     * 
     * @param level The string value of the debug level desired.
     */
    public void setLoggersLevel(String level){
        // The string is turned into a DebugPriority here, and the level is then set on every
        // logger the factory hands out.
        loggerFactory.setAllLevels(DebugPriority.getDebugPriority(level));
    }

    /**
     * <p>
     * getRTMTPlugins()
     * </p>
     * <p>
     * This method returns a collection of the RTMTPlugin instances for the 
     * found plugins.
     * </p>
     * 
     * @return Collection The RTMTPlugin instances that are found.
     */
    public Collection getRTMTPlugins(){
        // This returns the live set, not a copy, so destroyPlugins' clear() empties what earlier
        // callers are holding.
        return loadedPlugins;
    }
    
    /**
     * <p>
     * listXMLNames()
     * </p>
     * <p>
     * This method returns a collection of the names under which the plugins
     * were added.
     * </p>
     * 
     * @return Collection The names as String objects.
     */
    public Collection listXMLNames(){
        // This is the live key set of the loader map, so it changes as plugins are added.
        return loaders.keySet();
    }
    
    /**
     * <p>
     * getLogger(String)
     * </p>
     * <p>
     * This method returns a logger instance to be used in internal logging. This
     * is exposed for developers that want to contribute to an overall debugging
     * strategy in their plugins.
     * </p>
     * 
     * @param name The application name of the logger instance.
     */
    public Logger getLogger(String name){
        return loggerFactory.getLogger(name);
    }
}
