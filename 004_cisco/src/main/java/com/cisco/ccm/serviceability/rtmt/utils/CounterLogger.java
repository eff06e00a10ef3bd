/*
 * Writes rows of counter values to size-rotated CSV files through a log4j logger whose header
 * lists the counter names. A caller gets an instance from one of the createLogger factories. For
 * each sample it calls setTime, then setMessage once per counter, then writeMessages, which logs
 * the row and empties the row buffer. Backup count and file size come from the static limits held
 * by CounterLoggerPreferenceDialog.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.ui.Env;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;

public class CounterLogger {
	/**
	 * CounterLoggerConfigDialog also uses FILE_EXTN to build the file names it checks for
	 * existence.
	 */
	public static String DELIMETER = ",";
	public static String FILE_EXTN = ".csv";
	public static String DATE_PATTERN = "MM/dd/yyyy HH:mm:ss";
	public static String MSG_PATTERN = "%m\n";

	private String fileName = null;
	private StringBuffer messageBuff = new StringBuffer();
	/**
	 * Maps a counter name to its latest value. Entries are never removed, so a counter not set
	 * again before writeMessages repeats its previous value.
	 */
	private Hashtable messages = new Hashtable();
	private Logger logger = null;
	public Vector counterNames = null;


	/**
	 * If anything here throws, the error is printed and logger stays null, so a later
	 * writeMessages throws NullPointerException.
	 */
	private CounterLogger(String name, int maxFileCount, int maxFileSize, Vector counterNames) {		
		try {
			this.counterNames = counterNames;
			// log4j returns the same Logger for the same name, so the appender added below joins
			// any appenders already attached to it.
			Logger logger = Logger.getLogger(name);
			ExtendedPatternLayout layout =
				new ExtendedPatternLayout(MSG_PATTERN);
			layout.setHeader(getHeader(counterNames));
			RollingFileAppender appender =
				new RollingFileAppender(layout, new String(name + FILE_EXTN), false);		
							
			appender.setMaxBackupIndex(maxFileCount);			
			// For 10 this gives the size string "10KB".
			appender.setMaxFileSize(""+maxFileSize+"KB");		
			logger.addAppender(appender);
			logger.setLevel(Level.DEBUG);
			this.logger = logger;
		} catch (Exception e) {
			System.out.println("The Error creating appender with filename "+name +"and the error is :"+e);
		}
	}

	/**
	 * For counters A and B this returns "(PDH-CSV)","A","B", with each item quoted and a newline
	 * at the end.
	 */
	private String  getHeader(Vector counterNames) {
		String header = "\"(PDH-CSV)\"" ;
		for (int i = 0; i < counterNames.size(); i++) {
			header = header + DELIMETER + "\""+ (String) counterNames.elementAt(i) +"\"";
		}
		return header + "\n" ;
	}

	/*
	 * Create the logger and return the handle
	 */
	public static CounterLogger createLogger(String defaultFileName,String host,Vector counterNames,Hashtable hostList) {
		CounterLogger counterLogger = null;
		boolean start = false;
		int maxFileCount;
		int maxFileSize;
		String fileName = null;
		String configName = "Counter Logging Configuration";
		// The dialog is modal and shows itself from its constructor, so this line returns only
		// after the user closes it.
		CounterLoggerConfigDialog dialog = new CounterLoggerConfigDialog(Env._parentFrame, true, configName,defaultFileName,hostList);
		start = dialog.isOkButtonPressed();
		// Cancel leaves the result null; on OK the fileName field keeps the dialog's path without
		// the host suffix.
		if (start) {
			fileName = dialog.getFileName();
			maxFileCount = CounterLoggerPreferenceDialog.getMaxFileCount();
			maxFileSize = CounterLoggerPreferenceDialog.getMaxFileSize();
			counterLogger = new CounterLogger(fileName+"-"+host,maxFileCount,maxFileSize,counterNames);
			counterLogger.fileName = fileName;
		}		
		return counterLogger;		
	}
		
		
	/**
	 * Skips the dialog, so the fileName field stays null for loggers made here.
	 */
	public static CounterLogger createLogger(String fileName,String host,Vector counterNames) {
		CounterLogger counterLogger = null;
		int maxFileCount;
		int maxFileSize;
		maxFileCount = CounterLoggerPreferenceDialog.getMaxFileCount();
		maxFileSize = CounterLoggerPreferenceDialog.getMaxFileSize();
		counterLogger = new CounterLogger(fileName+"-"+host,maxFileCount,maxFileSize,counterNames);
					
		return counterLogger;		
	}

	public void setTime(long time) {
		// Only the first call per row adds the timestamp, so repeated calls before writeMessages
		// keep the earliest one; the format is month/day/year with 24-hour time.
		if (messageBuff.length() == 0) {
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
			String date = sdf.format(new Date(time));
			messageBuff.append("\"");
			messageBuff.append(date);
			messageBuff.append("\"");
			messageBuff.append(DELIMETER);
		}		
	}

	public void setMessage(String key,String value) {
		messages.put(key, value);
	}

	/*
	 * Writes one quoted CSV row with the value of each counter, in counter order
	 */
	public void writeMessages() {		
		for (int i = 0; i < counterNames.size(); i++) {
			// A counter with no stored value is written as "null", because appending a null String
			// to a StringBuffer appends that text.
			String msg = (String) messages.get(counterNames.elementAt(i));
			messageBuff.append("\"");
			messageBuff.append(msg);
			messageBuff.append("\"");
			messageBuff.append(DELIMETER);
		}
		String logMsg = messageBuff.toString();
		// Strips the delimiter after the last value. With no counters and no time set, the row is
		// empty and is logged that way.
		if (logMsg.endsWith(DELIMETER)) {
			logMsg = logMsg.substring(0, logMsg.length()-1);
		}
		logger.debug(logMsg);
		// A fresh buffer lets the next setTime add a new timestamp.
		messageBuff = new StringBuffer();
	}

	public String getFileName() {
		return fileName;
	}
}
