/*
 * Base class for trace log parsers. Each subclass turns a log file into a Vector of table rows
 * through parse, while the shared getColumnNames methods supply the column headings. The headings
 * come either from TraceConfig.xml entries matched on a server path or from the header line of a
 * CSV file. TraceFileViewerThread calls one of these methods, then parse, and passes both results
 * to the viewer.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import java.io.File;
import java.io.FileInputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Node;

/*
 * This is a abstract class, the method parse is implemented by extending this class
 * Classes Extending this abstract class are used to parse the Trace Log files and generate Report 
 * in the form of Table
 */

public abstract class TraceLogParser {

	private static final int IDENTIFIER_STRING_LENGTH = 3;

    // Constants for server paths
    private static final String SERVER_FILE_PATH_SEPARATOR = "/";
	
	
	
	public abstract Vector parse(File logFile)
		throws Exception;
	
	/**
	 * Takes the text before the last /, or before the last backslash when there is no /, and
	 * matches it against each lower-cased FileStartWith entry of TraceConfig.xml in the working
	 * directory. For example, /x/ccm/f.txt gives /x/ccm, which matches an entry ccm. Returns null
	 * when there is no separator or no match, and a later match replaces an earlier one.
	 */
	public Vector getColumnNames(String fileName)
	{
		String nodeName = "";
		int index = fileName.lastIndexOf(SERVER_FILE_PATH_SEPARATOR);
        int index1 = fileName.lastIndexOf("\\");
		if(index == -1 && index1 == -1)
			return null;
        if(index == -1)
		nodeName = fileName.substring(0, index1);
		else
		nodeName = fileName.substring(0, index);
		
		
		Vector columnNames = null ;
		
		String userDir = System.getProperty("user.dir");
		XMLParser config = new XMLParser(new File(userDir+File.separator+"TraceConfig.xml"));
		
		int fileCount = config.getChildNodeCount("Trace");
		int searchCount = 0;
		
		for(int index2 = 0; index2 < fileCount; index2++)
		{
			Node currentNode = config.getChildNode("Trace", "Identifier", index2, 1);
			
			searchCount = config.getChildNodeCount(currentNode, "FileStartWith");
			for(int index3 = 0; index3 < searchCount; index3++)
			{
				String text = config.getChildNodeText(currentNode, "FileStartWith", index3);
				if(nodeName.endsWith(text.toLowerCase()))
				{
					Node fieldNode = config.getChildNode("Trace", "SupportedFields", index2, 3);
					int childCount;
					childCount = config.getChildNodeCount(fieldNode, "FieldName");
					// Each pass builds a fresh Vector, so repeating this loop leaves a single copy
					// of the field names.
					for(int index4 = 0; index4 < searchCount; index4++)
					{
						if(childCount > 0)
							columnNames = new Vector();
						for(int index5 = 0; index5 < childCount; index5++)
						{
							String colName = config.getChildNodeText(fieldNode, "FieldName", index5);
							columnNames.add(colName);
						}
					}
				}
			}
				
		}
		
		return columnNames;
	}
	
	/**
	 * Reads only the first line as a comma-separated header. It returns an empty Vector, not null,
	 * when that header is unusable, and the stream is closed whether or not reading fails.
	 */
	public Vector getColumnNames(File fileData)
	throws Exception
	{
		TraceUtil traceUtil;
		FileInputStream fileInputStream;
		Vector columnNames;
		String columnName;
	        String columnValue = null;
		fileInputStream = null;
		columnName = null;
		int index = 0;
	       
		try
		{
			fileInputStream = new FileInputStream(fileData);
			traceUtil = new TraceUtil();
			columnNames = new Vector();
			columnName = traceUtil.readLine(fileInputStream);
			// A run of ,, is accepted only as trailing padding. For example, Time,Level,,, yields
			// Time and Level, while A,,B returns an empty list; the check stops before the last
			// character.
			index = columnName.indexOf(",,");
			if(index != -1)
			{
				for(int index1 = index; index1 < -1 + columnName.length(); index1++)
				{
					String substring = columnName.substring(index1, index1 + 1);

					if(!substring.equals(","))
						return columnNames;
				}
			} else
			{
				index = columnName.length();
			}
			columnName = columnName.substring(0, index);
			StringTokenizer stringtokenizer = new StringTokenizer(columnName, ",");
			// A header with a single column counts as no header and yields an empty list.
			if(stringtokenizer.countTokens() > 1)
			{
				while(stringtokenizer.hasMoreElements())
				{
					columnValue = stringtokenizer.nextToken();
					if(columnValue.equals(""))
					{
						columnNames.clear();
						return columnNames;
					}
					columnNames.add(columnValue);
				}
				return columnNames;
			}
			columnNames.clear();
			return columnNames;
		}
		finally
		{
			if(fileInputStream != null)
				fileInputStream.close();	
		}
	}
	
}
