package com.cisco.serviceability.diagportal.common;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * The one logger of the diagnostic portal panels. Besides the console handlers of the root
 * logger, it writes to diagportal0.log … diagportal4.log (1 MB each, rotating) in the folder
 * named by the system property diagportal.log.dir, by default "log" under the user's home
 * folder's .diagportal folder. The level comes from the system property diagportal.log.level
 * (a java.util.logging level name, INFO when unset).
 */
public class DPLogger {

    public static final String LOGGER_NAME = "com.cisco.serviceability.diagportal";

    private static Logger logger;

    private DPLogger() {
    }

    public static synchronized Logger getLogger() {
        // Created once. The lock keeps concurrent first calls from adding two file handlers.
        if (logger == null) {
            logger = Logger.getLogger(LOGGER_NAME);
            logger.setLevel(level(System.getProperty("diagportal.log.level")));
            String dir = System.getProperty("diagportal.log.dir",
                    System.getProperty("user.home") + File.separator + ".diagportal" + File.separator + "log");
            try {
                File folder = new File(dir);
                // Uses the folder if it exists or can be created. Otherwise no file handler is
                // added and only the console gets records.
                if (folder.isDirectory() || folder.mkdirs()) {
                    FileHandler handler = new FileHandler(new File(folder, "diagportal%g.log").getPath(),
                            1024 * 1024, 5, true);
                    handler.setFormatter(new SimpleFormatter());
                    logger.addHandler(handler);
                }
            } catch (IOException e) {
                logger.warning("diagnostic portal log file not opened in " + dir + ": " + e);
            } catch (SecurityException e) {
                logger.warning("diagnostic portal log file not opened in " + dir + ": " + e);
            }
        }
        return logger;
    }

    private static Level level(String name) {
        if (name == null) {
            return Level.INFO;
        }
        try {
            // Names are trimmed and upper-cased, so " fine" becomes FINE. Unknown names fall back
            // to INFO.
            return Level.parse(name.trim().toUpperCase());
        } catch (IllegalArgumentException e) {
            return Level.INFO;
        }
    }
}
