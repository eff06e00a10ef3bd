/*
 * Builds a report table of devices whose tkclass is '1', joining each device to its registration
 * record and model name. Each row shows the name, the model, the last known config version from
 * registration, the device's own version stamp, and the description. generateReport builds the
 * header row, then reads the second comma-separated entry of the criteria as a flag, and addData
 * uses that flag to pick one of three queries. "yes" lists rows whose two versions differ and
 * whose registration version is not empty, "no" lists rows whose versions are equal, and any other
 * value lists every joined row. Every database value passes through escapeXml before it enters a
 * cell.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MismatchListSource extends GRTSourceBase {
	
	/**
	 * Fully qualified class name, passed to every GRTLogger call in this class as the log source.
	 */
	private String className = getClass().getName();
	
	//constructor
	public MismatchListSource(){
		
		GRTLogger.writeInfoLog(className,"" , 5);
	}
	
	/**
	 * Splits on commas and requires exactly two entries, so "x,yes" gives ["x","yes"], while "",
	 * "yes" and "a,b,c" are rejected with IllegalArgumentException. String.split drops trailing
	 * empty strings, so "x," also yields one entry and is rejected.
	 */
	private List<String> parseInputParameters(String text) {
	    String[] input = text.split(",");
	    if (input.length != 2) {
	      throw new IllegalArgumentException("Input must contain two entries");
	    }
	    List<String> parameters = new ArrayList<String>(input.length);//let ArrayList know its initial size to avoid internal size realloc calls
	    Collections.addAll(parameters, input);
	    return parameters;
	  }
	
	@Override
	public StringBuffer generateReport(Object criteria) throws Exception {
		
		
		GRTLogger.writeDebugLog(className, "generateReport()", 1);
		GRTSource rootNode = null;
		Table table = null;
		// retrieve data from database here 
		try{
			// The root node and the table are created before the criteria are parsed, so both
			// already exist when parsing throws and the catch runs.
			rootNode= grtUtils.getGRTSourceWithHeader(className);
			
			table = new Table("List Categories");
			
			// Null criteria become "", which splits to a single entry and so fails the two-entry
			// check.
			String inputStr = (criteria == null) ? "" : criteria.toString();
			List<String> input = parseInputParameters(inputStr);  			
			// Only the second entry is used here. The flag checks in addData are case-sensitive,
			// so "Yes" falls through to the query that lists every row.
			String flag = input.get(1);
			
			// The header is added first so it stays the table's first row, and addData appends the
			// data rows after it.
			addHeader(table);
			addData(table, flag);
		}catch(Exception e) {
			//log exception, set error element in XML report
			GRTLogger.throwError(e, className, "generateReport()",
					"Failed to obtain data from database");
		}
		
		rootNode.addElement(table);

		return new StringBuffer(rootNode.toString());
}
	
	/**
	 * Opens its own connection, runs the one query chosen by flag, and appends one row per result
	 * row. An SQLException from the query propagates to generateReport, and the finally block
	 * still releases the result set, the statement and the connection.
	 */
	private void addData(Table table, String flag) throws SQLException {
		CCMConnector conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// All three queries select the same five aliased columns, and the loops below read them by
		// alias, so renaming an alias here means changing the matching getString calls.
		final String sql = "select d.name as Name , m.name as Model, d.description as Description, d.versionstamp as configversion_cucm ,r.lastknownconfigversion as configversion_phone" +
				"  from device as d,registrationdynamic as r,typemodel m where d.pkid = r.fkdevice and d.tkclass='1' and d.tkmodel= m.enum and d.versionstamp <> r.lastknownconfigversion and r.lastknownconfigversion not like ''";
		
		final String sql2 = "select d.name as Name , m.name as Model, d.description as Description, d.versionstamp as configversion_cucm ,r.lastknownconfigversion as configversion_phone" +
		"  from device as d,registrationdynamic as r,typemodel m where d.pkid = r.fkdevice and d.tkclass='1' and d.tkmodel= m.enum and d.versionstamp = r.lastknownconfigversion";
		
		
		final String sql3 = "select d.name as Name, m.name as Model, d.description as Description, d.versionstamp as configversion_cucm ,r.lastknownconfigversion as configversion_phone"+
		"  from device as d,registrationdynamic as r,typemodel m where d.pkid = r.fkdevice and d.tkclass='1' and d.tkmodel= m.enum";
		
		
		try {
			conn = new CCMConnector();
			// Exactly one statement is prepared and run, so rs is set before the loops below
			// whenever prepareStatement and executeQuery succeed.
			if(flag.equals("yes")){
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();}
			else if (flag.equals("no")){
				pstmt = conn.prepareStatement(sql2);
				rs = pstmt.executeQuery();
			}
			else{
				pstmt = conn.prepareStatement(sql3);
				rs = pstmt.executeQuery();
					
				}
			
			// The flag-filtered branches copy the registration version as returned, while the
			// unfiltered branch replaces an empty one with placeholder text.
			if (flag.equals("yes") || flag.equals("no")){
			while(rs.next()) {
				
				
				Row dataRow = new Row();
				Cell NameCell = new Cell();
				Cell ModelCell = new Cell();
				Cell DescriptionCell = new Cell();
				Cell PhoneStampCell = new Cell();
				Cell CucmStampCell = new Cell();
				
				NameCell.addElement(escapeXml(rs.getString("Name")));
				ModelCell.addElement(escapeXml(rs.getString("Model")));
				DescriptionCell.addElement(escapeXml(rs.getString("Description")));
				PhoneStampCell.addElement(escapeXml(rs.getString("configversion_phone")));
				CucmStampCell.addElement(escapeXml(rs.getString("configversion_cucm")));
				
				// Cells are appended as name, model, registration version, device version,
				// description to match the header order in addHeader, not the order in which they
				// were filled.
				table.addElement(dataRow.addElement(NameCell).addElement(ModelCell).addElement(PhoneStampCell).addElement(CucmStampCell).addElement(DescriptionCell));
			}
		}else{
			
			while(rs.next()){
				
				Row dataRow = new Row();
				Cell NameCell = new Cell();
				Cell ModelCell = new Cell();
				Cell DescriptionCell = new Cell();
				Cell PhoneStampCell = new Cell();
				Cell CucmStampCell = new Cell();
				
				NameCell.addElement(escapeXml(rs.getString("Name")));
				ModelCell.addElement(escapeXml(rs.getString("Model")));
				DescriptionCell.addElement(escapeXml(rs.getString("Description")));
				// An empty registration version is shown as a fixed placeholder rather than a
				// blank cell.
				if(!rs.getString("configversion_phone").isEmpty()){
				PhoneStampCell.addElement(escapeXml(rs.getString("configversion_phone")));
				}else{
					PhoneStampCell.addElement(escapeXml("--No Information available--"));
				}
				CucmStampCell.addElement(escapeXml(rs.getString("configversion_cucm")));
				
				table.addElement(dataRow.addElement(NameCell).addElement(ModelCell).addElement(PhoneStampCell).addElement(CucmStampCell).addElement(DescriptionCell));
			}
			
			
		}
		} finally {
			// The result set is closed before its statement, then the connection. Each cleanup
			// logs and swallows its own SQLException, so a failed close does not skip the later
			// ones.
			cleanup(rs);
			cleanup(pstmt);
			if(conn != null) {
				conn.close();
			}
		}
	}
	
	
	/**
	 * Builds the single header row, and its five labels must stay in the same order as the data
	 * cells appended in addData.
	 */
	private void addHeader(Table table) 
	{
		Row row = new Row();
		Cell deviceHeader = new Cell();
		deviceHeader.setStyle("header");
		deviceHeader.addElement("Name");
		Cell modelHeader = new Cell();
		modelHeader.setStyle("header");
		modelHeader.addElement("Model");
		Cell configFileVersionPhone = new Cell();
		configFileVersionPhone.setStyle("header");
		configFileVersionPhone.addElement("Config file version on Phone");
		Cell configFileVersionCucm = new Cell();
		configFileVersionCucm.setStyle("header");
		configFileVersionCucm.addElement("Config file version on CUCM");
		Cell descriptionHeader = new Cell();
		descriptionHeader.setStyle("header");
		descriptionHeader.addElement("Description");
		table.addElement(row.addElement(deviceHeader).addElement(modelHeader).addElement(configFileVersionPhone).addElement(configFileVersionCucm).addElement(descriptionHeader));
	}
	
	
	/**
	 * Replaces the five XML special characters with entities, so "a<b" becomes "a&lt;b". Every
	 * other character is copied unchanged.
	 */
	private String escapeXml(String aText)
	{

		final StringBuilder result = new StringBuilder();
		final StringCharacterIterator iterator = 
		new StringCharacterIterator(aText);
		// For an empty string current() already returns DONE, so the loop is skipped and the
		// result is "". aText must be non-null, because the StringCharacterIterator constructor
		// throws NullPointerException on null.
		char character = iterator.current();
		while (character != CharacterIterator.DONE ){
			if( character == '<' ){
				result.append("&lt;");
			}
			else if (character == '>'){
				result.append("&gt;");
			}
			else if (character == '\"'){
				result.append("&quot;");
			}
			else if (character == '\''){
				result.append("&apos;");
			}
			else if (character == '&'){
				result.append("&amp;");
			}
			else{
				//the char is NOT a special XML character
				result.append(character);
			}
			character = iterator.next();
		}
		return result.toString();
	
	}
	

	/**
	 * Closes the statement if there is one. A close failure is logged rather than thrown, so the
	 * caller can go on releasing its other resources.
	 */
	private static void cleanup(Statement pstmt) {
		try {
			if(pstmt != null) {
				pstmt.close();
			}
		} catch(SQLException e) {
			LOG.error("Was not able to close PreparedStatement", e);
		}
	}
	
	/**
	 * The same pattern for result sets: null is ignored and a close failure is only logged.
	 */
	private static void cleanup(ResultSet rs) {
		try {
			if(rs != null) {
				rs.close();
			}
		} catch(SQLException e) {
			LOG.error("Was not able to close ResultSet", e);
		}
	}
	

	
}
