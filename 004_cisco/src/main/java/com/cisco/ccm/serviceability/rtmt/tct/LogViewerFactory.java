/*
 * Picks a TraceLogParser for a log file by matching the file's directory against the FileStartWith
 * entries of each Trace in TraceConfig.xml, then creates the configured ParserClass by reflection.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import java.io.File;

import org.w3c.dom.Node;

public class LogViewerFactory{

	private static final int IDENTIFIER_STRING_LENGTH = 3;
	private static final String SERVER_FILE_PATH_SEPARATOR = "/";
	
	public LogViewerFactory(){
	}
	
	public static TraceLogParser getLogParser(String fileName){
		XMLParser parser = null;
		String dir = System.getProperty("user.dir");
		String fnwithoutname = "";
		// Either separator is accepted; a name with neither returns null. For "logs/sdi/f.txt" the
		// directory text is "logs/sdi".
		int lastSlash = fileName.lastIndexOf(SERVER_FILE_PATH_SEPARATOR);
		int lastSlash2 = fileName.lastIndexOf("\\");
		if (lastSlash == -1){
			if (lastSlash2 == -1) return null;
			else fnwithoutname = fileName.substring(0,lastSlash2);
		} else fnwithoutname = fileName.substring(0,lastSlash);
		// The config file is read from the JVM's working directory.
		parser = new XMLParser(new File(dir+File.separator+"TraceConfig.xml"));

		int numOfLogFiles = parser.getChildNodeCount("Trace");

		for (int i=0; i < numOfLogFiles; i++) {
			Node root = parser.getChildNode("Trace", "Identifier", i, 1);
			int size = parser.getChildNodeCount(root, "FileStartWith");
			for (int j=0; j < size ; j++) {
				// Only the entry text is lowercased, not the path.
				String str = parser.getChildNodeText(root, "FileStartWith", j);				
				// csv files are matched by the "csv" entry rather than by their directory
				if (fnwithoutname.endsWith(str.toLowerCase())
						|| (fileName.endsWith("csv") && str.toLowerCase().equals("csv"))) {
					String parserClassName = parser.getNodeText("ParserClass", i);
                	String className = "com.cisco.ccm.serviceability.rtmt.tct." + parserClassName;
                	try{
                		Class logParserClass = Class.forName(className.trim());
                		// If loading or creating the class fails, the error is swallowed and the
                		// loops go on to the remaining entries.
                		return (TraceLogParser)(logParserClass.newInstance());
                	}
                	catch(ClassNotFoundException ce) { ce.printStackTrace();
                	}
                	catch(IllegalAccessException ae) {ae.printStackTrace();
                	}
                	catch(InstantiationException ie) {ie.printStackTrace(); }
                	catch(Throwable t) {}
            	}
        	}
    	}
		// Null means no entry matched or no matching class could be created.
		return null;
	}
}
