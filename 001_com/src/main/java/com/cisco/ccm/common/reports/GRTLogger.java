package com.cisco.ccm.common.reports;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.LinkedList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provide several interfaces for writing messages to log files. Static methods are provided to
 * handle some of the more tedious actions and various logging constants are provided.
 * 
 * <p>
 * Several methods for writing entries to the log are provided as well. Calling methods pass in
 * appropriate values for logging categories, log file names, and the body of the message to display
 * in the log. The logging categories tell EG how to treat that log entry; as of this writing the
 * following types are recognized:
 * <ul>
 * <li>ENTRY (1) - called at the top of a method to indicate that the method is being entered in the
 * flow of execution
 * <li>MESSAGE (2) - called wherever the developer wishes. It is intended to be used for everything
 * other than ENTRY, EXIT, and EXCEPTION
 * <li>EXCEPTION (3) - called when an exception is thrown
 * <li>EXIT (4) - called at the bottom of a method to indicate that the method is being exited in
 * the flow of execution
 * <li>INITIALIZING (5) - called in the constructor or class initializer to indicate that the class
 * is being instantiated
 * </ul>
 * 
 * <p>
 * As of this writing, INFO and ERROR logging levels are available in the log files themselves.
 * These items are logged directly, and this does not need to be handled by EG itself. However, if
 * this facility is being used, it needs to be activated in any log4j properties file in any Report
 * Manager instance. This only affects production code; if it is hard-coded to not print certain
 * levels of messages, then they will not ever appear no matter what the log4j properties file might
 * contain. See the log4j documentation for more information.
 * 
 * <p>
 * A hash map is used to hold the loggers to work against; use of this patten reduces resources
 * required by only keeping those loggers currently in use. It is assumed that logging isn't being
 * done to more than n loggers at a time, where n is whatever number the developer decides upon.
 */
public class GRTLogger {
    /*
     * NOTE: Logged entry and exit points are always written to log files at DEBUG level. As a
     * result, you will not see these messages by default and will have to change some of the
     * logging parameters in the log4j.properties file to turn on debugging.
     */
    //
    // The message codes we use for logging
    //
    /** ENTRY - ask EG to log a method entry */
    public final static int ENTRY = 1;

    /** MESSAGE - ask EG to log a general message */
    public final static int MESSAGE = 2;

    /** EXCEPTION - ask EG to log a message describing an exception that was thrown */
    public final static int EXCEPTION = 3;

    /** EXIT - ask EG to log a method exit */
    public final static int EXIT = 4;

    /** INITIALIZING - ask EG to log that a class is being initialized */
    public final static int INITIALIZING = 5;

    /** Used to store open log files for the duration of the application */
    private static HashMap<String, Log> logFiles = new HashMap<String, Log>();

    /** Used to hold the names of the log files that are currently open */
    private static LinkedList<String> logQueue = new LinkedList<String>();

    /** The maximum number of log files to keep open */
    private static final int queueSize = 20;

    private final static String thisClassName = "com.cisco.ccm.common.reports.GRTLogger";

    /** Shared utilities used to build the error output */
    public static final GRTUtils grtUtils = new GRTUtils();

    /**
     * Initialize a log file and add it to our collection of open logs. Manage the collection to
     * minimize the number of file connections we keep open.
     * 
     * @param logFileName the name of the log file to open
     */
    private static void addLogFile(String logFileName) {
        // At most 20 logs are kept; once full, the oldest added is evicted first, not the least
        // used. The shared map and list are guarded by the class lock held in getLogFile.
        if (logQueue.size() >= queueSize)
            logFiles.remove(logQueue.removeFirst());
        logFiles.put(logFileName, LogFactory.getLog(logFileName));
        logQueue.addLast(logFileName);
    }

    /**
     * Fetch a log file by its name.
     * 
     * @param logFileName the name of the log file to fetch
     * @return the associated Log.
     */
    private static synchronized Log getLogFile(String logFileName) {
        // Looking up an unknown name creates and caches its log, which may evict another.
        if (!logFiles.containsKey(logFileName))
            addLogFile(logFileName);
        return logFiles.get(logFileName);
    }

    /**
     * Print an error to the log file and to the web; log the complete stack trace to the log file,
     * but display XML indicating the exception occurred on the website.
     * <p>
     * 
     * @param e Exception
     * @param logFileName Filename to log too (use of the full pathname is recommended, but not
     *            required)
     * @param methodName the name of the method being called so that the error message html can be
     *            created correctly
     * @param message the message to report to the user
     * @return StringBuffer containing the XML representation of the error
     * @throws Exception
     */
    public static StringBuffer throwError(Exception e, String logFileName, String methodName,
            String message) throws Exception {
        Log lf = getLogFile(logFileName);
        ByteArrayOutputStream baos = null;
        BufferedReader f = null;
        GRTSource root = null;
        String stackTrace = "";
        try {
            //
            // Write the trace to the log file
            //
            if (lf.isDebugEnabled() && e != null) {
                try {
                    baos = new ByteArrayOutputStream();
                    e.printStackTrace(new PrintStream(baos, true));
                    f = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(baos
                            .toByteArray())));
                    for (String s = f.readLine(); s != null; s = f.readLine()) {
                        stackTrace = stackTrace + "\n";
                        stackTrace = stackTrace + s;
                    }
                } catch (Exception e2) {
                    GRTLogger.writeErrorLog(thisClassName, e2.getClass().getName()
                            + "--Could not print StackTrace", GRTLogger.EXCEPTION);
                }
            }
            GRTLogger.writeDebugLog(logFileName, "StackTrace:" + stackTrace, GRTLogger.EXCEPTION);
            // With no exception only the message is logged and shown.
            GRTLogger.writeErrorLog(logFileName, (e != null ? e.getClass().getName() : "") + "-" + message,
                    GRTLogger.EXCEPTION);

            //
            // Print a friendly message to the end user
            //
            root = grtUtils.getGRTSourceWithHeader(logFileName);
            Table exceptionMsg = new Table("Error in: " + logFileName + "." + methodName);
            Row row = new Row();
            Cell cell = new Cell();
            cell.addElement("Exception: " + (e != null ? e.getMessage() + ":" + e.getClass().getName() : message));
            Row row1 = new Row();
            Cell cell1 = new Cell();
            cell1.addElement("Source: " + logFileName);
            exceptionMsg.addElement(row.addElement(cell)).addElement(row1.addElement(cell1));
            root.addElement(exceptionMsg);
        } catch (Exception e3) {
            // Failures while building the error output are only logged; the caller then gets the
            // plain "Could Not Create XML" text.
            GRTLogger.writeErrorLog(thisClassName,
                    "GRTLogger.throwError() has failed!/n" + e3.toString(), GRTLogger.EXCEPTION);
        } finally {
            /* clean up for garbage collection */
            try {

                if (baos != null) {
                    baos.close();
                }
                if (f != null) {
                    f.close();
                }
            } catch (Exception e4) {
                GRTLogger.writeErrorLog(thisClassName, e4.getClass().getName()
                        + "--Could not close buffers", GRTLogger.EXCEPTION);
            }
        }

        //
        // Display the error message to the end user
        //
        if (root != null)
            return new StringBuffer(root.toString());
        else {
            GRTLogger.writeErrorLog(thisClassName, "Could Not Create XML", GRTLogger.EXCEPTION);
        }
        return new StringBuffer("Could Not Create XML");

    }

    /**
     * Write an information message to the log file indicated by the given field: INITIALIZING -
     * writes a line indicating an entry point, for tracing the flow of execution ENTRY - writes a
     * line indicating a method has been entered, for tracing the flow of execution MESSAGE - the
     * message is printed out directly EXIT - writes a line indicating a method has been exited, for
     * tracing the flow of execution
     * 
     * @param logFileName the file to write to
     * @param message the text of the entry
     * @param field the type of entry, indicated by a constant
     */
    public static void writeInfoLog(String logFileName, String message, int field) {
        Log lf = getLogFile(logFileName);
        // Codes not listed, such as EXCEPTION, write nothing.
        switch (field) {
        case INITIALIZING:
            lf.info("Initializing:" + logFileName);
            break;
        case ENTRY:
            lf.info("Entering:" + logFileName + "." + message);
            break;
        case MESSAGE:
            lf.info("Source:" + logFileName + "-" + message);
            break;
        case EXIT:
            lf.info("Exiting:" + logFileName + "." + message);
            break;
        }
    }

    /**
     * Log a message or exception to the file indicated by the given field: MESSAGE - print out the
     * message with its source EXCEPTION - prepend "Exception at:" and the source to the message
     * 
     * @param logFileName the file to write to
     * @param message the text of the entry
     * @param field the type of entry, indicated by a constant
     */
    public static void writeErrorLog(String logFileName, String message, int field) {
        Log lf = getLogFile(logFileName);
        // Only MESSAGE and EXCEPTION are written; other codes are ignored.
        switch (field) {
        case MESSAGE:
            lf.error("Source:" + logFileName + "\n" + message);
            break;
        case EXCEPTION:
            lf.error("Exception at:" + logFileName + "-Exception Type:" + message);
            break;

        }
    }

    /**
     * Write a message to the log file indicated by the given field: ENTRY - writes a line
     * indicating a method has been entered, for debugging tracing MESSAGE - the message is printed
     * out directly EXCEPTION - the keyword "Exception" is printed out, and the message is appended
     * EXIT - writes a line indicating a method has been exited, for debugging tracing
     * 
     * @param logFileName the file to write to
     * @param message the text of the entry
     * @param field the type of entry, indicated by a constant
     */
    public static void writeDebugLog(String logFileName, String message, int field) {
        Log lf = getLogFile(logFileName);
        // The check skips building message strings when debug is off.
        if (lf.isDebugEnabled()) {
            switch (field) {
            case ENTRY:
                lf.debug("Entering:" + logFileName + "." + message);
                break;
            case MESSAGE:
                lf.debug("Source:" + logFileName + "\n" + message);
                break;
            case EXCEPTION:
                lf.debug("Exception at:" + logFileName + ":" + "\n" + message);
                break;
            case EXIT:
                lf.debug("Exiting:" + logFileName + "." + message);
                break;
            }
        }
    }

}
