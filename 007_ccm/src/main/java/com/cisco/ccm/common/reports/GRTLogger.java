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
 * <p>
 * Title: GRTLogger
 * <p>
 * Description: The purpose of this class is to centralize the Logging of GRT.
 */
public class GRTLogger {

	public static final int ENTRY = 1;

	public static final int MESSAGE = 2;

	public static final int EXCEPTION = 3;

	public static final int EXIT = 4;

	public static final int INITIALIZING = 5;

	public static final GRTUtils grtUtils = new GRTUtils();

	private static HashMap<String, Log> logFiles = new HashMap<String, Log>();

	private static LinkedList<String> logQueue = new LinkedList<String>();

	/**
	 * At most 20 Logs are cached; the 21st distinct class evicts the one added earliest, whether
	 * or not it is still in use.
	 */
	private static final int queueSize = 20;

	private static final String thisClassName = "com.cisco.ccm.common.reports.GRTLogger";

	/**
	 * Creates a Log for the class, dropping the oldest one when the cache is full
	 *
	 * @param String
	 *            className
	 */
	private static void addLogFile(String className) {
		if (logQueue.size() >= queueSize) {
			// The queue and the map always hold the same class names, so the oldest name is
			// removed from both.
			logFiles.remove(logQueue.removeFirst());
		}

		logFiles.put(className, LogFactory.getLog(className));
		logQueue.addLast(className);
	}

	/**
	 * Gets the Log for the class, creating it if needed
	 *
	 * @param String
	 *            className
	 * @return Log
	 */
	private static synchronized Log getLogFile(String className) {
		if (!logFiles.containsKey(className)) {
			addLogFile(className);
		}

		// addLogFile has just put the entry, so this lookup never misses.
		return (Log) logFiles.get(className);
	}

	/**
	 * Creates the Error XML.
	 * 
	 * @param Exception
	 *            e - The exception if any.
	 * @param String
	 *            className - The class that the error came from.
	 * @param String
	 *            methodName - The methode that the error came from.
	 * @param String
	 *            Message - A brief message describing the error.
	 * @return StringBuffer - The error XML.
	 */
	public static StringBuffer throwError(Exception e, String className,
			String methodName, String message) throws Exception {
		Log logFile = getLogFile(className);

		ByteArrayOutputStream stackOutput = null;
		BufferedReader br = null;

		GRTSource rootNode = null;
		String stackTrace = "";

		try {
			// The stack trace is captured only when debug logging is on, and only for a non-null
			// exception.
			if (logFile.isDebugEnabled() && e != null) {
				try {
					// Get the stack trace data
					stackOutput = new java.io.ByteArrayOutputStream();
					e.printStackTrace(new java.io.PrintStream(stackOutput,
							true));
					br = new BufferedReader(new InputStreamReader(
							new java.io.ByteArrayInputStream(stackOutput
									.toByteArray())));
					String line = br.readLine();
					while (line != null) {
						// Each trace line is preceded by a newline, so the text starts with a line
						// break.
						stackTrace = stackTrace + "\n";
						stackTrace = stackTrace + line;
						line = br.readLine();
					}
				} catch (Exception ex) {
					writeErrorLog(thisClassName, ex.getClass().getName()
							+ "--" + "Could not print StackTrace" + "", EXCEPTION);
				}
			}

			// Log the error
			writeDebugLog(className, "StackTrace:" + stackTrace, EXCEPTION);
			// With no exception only the message is logged and shown.
			writeErrorLog(className, (e != null ? e.getClass().getName() : "") + "-" + message,
					EXCEPTION);

			Row errorRow2;
			Row errorRow1;
			Cell errorCell11;
			Cell errorCell12;
			Table errorTable;

			// The error table gets the same header as a normal source, so it can take the place of
			// the report.
			rootNode = grtUtils.getGRTSourceWithHeader(className);
			errorTable = new Table("Error in: " + className + "." + methodName);

			errorRow1 = new Row();
			errorCell11 = new Cell();
			errorCell11.addElement("Exception: " + (e != null ? e.getMessage() + ":"
					+ e.getClass().getName() : message));

			errorRow2 = new Row();
			errorCell12 = new Cell();
			errorCell12.addElement("Source: " + className);

			rootNode.addElement(errorTable.addElement(
					errorRow1.addElement(errorCell11)).addElement(
					errorRow2.addElement(errorCell12)));
		} catch (Exception ex) {
			// Log the GRTLogging Error
			writeErrorLog(thisClassName,
					"GRTLogger.throwError() has failed!/n" + ex.toString(),
					EXCEPTION);
		} finally {
			try {
				if (stackOutput != null) {
					stackOutput.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (Exception ex) {
				writeErrorLog(thisClassName, ex.getClass().getName()
						+ "--" + "Could not close buffers" + "", EXCEPTION);
			}
		}
		// rootNode is null only if building the XML failed; the fallback is plain text, not XML.
		if (rootNode != null)
			return new StringBuffer(rootNode.toString());
		else {
			writeErrorLog(thisClassName, "Could Not Create XML", EXCEPTION);
			return new StringBuffer("Could Not Create XML");
		}
	}

	/**
	 * Logs an INFO item to the class's log
	 *
	 * @param String
	 *            className
	 * @param String
	 *            message
	 * @param int - The
	 *            type of log entry. One of: ENTRY, MESSAGE, EXIT, INITIALIZING
	 */
	public static void writeInfoLog(String className, String message, int type) {
		// Types other than ENTRY, MESSAGE, EXIT and INITIALIZING log nothing.
		Log LOG = getLogFile(className);
		switch (type) {
		case ENTRY:
			LOG.info("Entering:" + className + "." + message);
			break;

		case MESSAGE:
			LOG.info("Source:" + className + "-" + message);
			break;

		case EXIT:
			LOG.info("Exiting:" + className + "." + message);
			break;

		case INITIALIZING:
			LOG.info("Initializing:" + className);
			break;
		}
	}

	/**
	 * Logs an ERROR item to the class's log
	 *
	 * @param String
	 *            className
	 * @param String
	 *            message
	 * @param int
	 *            type - The type of log entry. One of: MESSAGE, EXCEPTION
	 */
	public static void writeErrorLog(String className, String message, int type) {
		// Only MESSAGE and EXCEPTION produce output; other types are ignored.
		Log LOG = getLogFile(className);
		switch (type) {
		case MESSAGE:
			LOG.error("Source:" + className + "\n" + message);
			break;

		case EXCEPTION:
			LOG.error("Exception at:" + className + "-Exception Type:" + message);
			break;
		}
	}

	/**
	 * Logs a DEBUG item to the class's log
	 *
	 * @param String
	 *            className
	 * @param String
	 *            message
	 * @param int
	 *            type - The type of log entry. One of: ENTRY, MESSAGE,
	 *            EXCEPTION, EXIT
	 */
	public static void writeDebugLog(String className, String message, int type) {
		Log LOG = getLogFile(className);
		// The level is checked first so nothing is written when debug is off; INITIALIZING is not
		// handled here.
		if (LOG.isDebugEnabled()) {
			switch (type) {
			case ENTRY:
				LOG.debug("Entering:" + className + "." + message);
				break;
			case MESSAGE:
				LOG.debug("Source:" + className + "\n" + message);
				break;
			case EXCEPTION:
				LOG.debug("Exception at:" + className + ":" + "\n" + message);
				break;
			case EXIT:
				LOG.debug("Exiting:" + className + "." + message);
				break;
			}
		}
	}
}
