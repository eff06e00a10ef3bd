package com.cisco.ccm.serviceability.rtmt.plugins;

import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * A Java Logger factory. This factory stores all existing Loggers for each
 * plugin, and returns the same Logger when the same plugin name is requested.
 * This factory also sets up and initializes all Loggers prior to handing
 * them out for the first time.
 */
public class LoggerFactory {

    /** Number of files to limit in the log rotation */
    private static int numfiles  = 10;

    /** Maximum size (in bytes) that any log file can grow */
    private static int filesize = 200 * 1024;

    /** Logger default level of each logger */
    private static final Level defaultLevel = Level.FINEST;

    /** Directory to store all log files */
    private File storeDirectory;

    /** Existing Loggers currently in memory */
    private Map loggers = new HashMap();


    /**
     * Creates a new Logger factory that will generate and store log files in the
     * specified directory.
     */
    protected LoggerFactory(File dir) {
        storeDirectory = dir;
    }

    /**
     * Sets all levels for all currently existing Loggers, defined by
     * calls to getLogger(name)
     */
    public void setAllLevels(Level l) {
        for(Iterator i = loggers.values().iterator(); i.hasNext();)
            ((Logger) i.next()).setLevel(l);
    }

    /**
     * Sets all levels for all currently existing Loggers given a
     * DebugPriority
     */
    public void setAllLevels(DebugPriority dp) {
        // Only these five priorities change anything, and any other value leaves the levels as
        // they are. DP_WARN maps to CONFIG, not WARNING.
        if(dp == DebugPriority.DP_FATAL) setAllLevels(Level.SEVERE);
        if(dp == DebugPriority.DP_ERROR) setAllLevels(Level.WARNING);
        if(dp == DebugPriority.DP_WARN ) setAllLevels(Level.CONFIG);
        if(dp == DebugPriority.DP_INFO ) setAllLevels(Level.INFO);
        if(dp == DebugPriority.DP_DEBUG) setAllLevels(Level.ALL);
    }

    /**
     * Creates a Logger with a default FileHandler and default level, or
     * returns the existing one for that name.
     *
     * @param name Name of the plugin for which we are requesting a Logger
     * @return an initialized Logger or null if there was a problem
     * with the LoggerFactory defaults or configuration.
     */
    public Logger getLogger(String name) {
        // Only successful creations are cached. After a null return, the next call for the same
        // name tries again.
        if(loggers.get(name) != null)
            return (Logger) loggers.get(name);

        Handler h;
        try {
            // Each plugin writes to name-%g.log, where %g is the rotation number. The handler
            // appends and keeps up to 10 files of 204800 bytes (200 * 1024) each, about 2 MB per
            // plugin.
            h = new FileHandler(storeDirectory.getCanonicalPath() + SystemUtil.getFileSeparator() + name + "-%g.log",
                                filesize, numfiles, true);
        } catch(SecurityException ex) {
            Debug.trace("LoggerFactory:", DebugPriority.DP_ERROR, "Ex:"+ex.getMessage());
            Debug.trace("LoggerFactory.getLogger", DebugPriority.DP_FATAL,
                        "SecurityException while creating log handler!");
            return null;
        } catch(IOException ex) {
            Debug.trace("LoggerFactory:", DebugPriority.DP_ERROR, "Ex:"+ex.getMessage());
            Debug.trace("LoggerFactory.getLogger", DebugPriority.DP_FATAL,
                        "IOException while creating log handler!");
            return null;
        }

        h.setFormatter(new SimpleFormatter());

        // Logger.getLogger returns the JVM-wide logger for this name. The map above makes sure
        // this factory adds its handler only once.
        Logger l = Logger.getLogger(name);
        l.setLevel(defaultLevel);
        // Records go only to this plugin's file, not also to the parent handlers.
        l.setUseParentHandlers(false);
        l.addHandler(h);

        loggers.put(name, l);

        return l;
    }
}
