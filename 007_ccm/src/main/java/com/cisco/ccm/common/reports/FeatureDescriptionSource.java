/*
 * Lists the phone features from TypeSupportsFeature, with the name and description of each,
 * ordered by name. generateReport builds a two-column header row first. It then reads the rows,
 * escapes each value through forXML, closes the connection, and attaches the table to a header
 * node from grtUtils. That field must be set with setGRTUtils beforehand, as main does. On any
 * failure the caller gets the error XML from GRTLogger.throwError instead of the table.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

/**
 * Lists the phone features with their descriptions.
 * 
 */
public class FeatureDescriptionSource extends GRTSourceBase {

	private String className = this.getClass().getName();
    /**
     * Holds the root node of the latest report. It is replaced on each call to generateReport.
     */
    protected GRTSource rootNode = null;

    public FeatureDescriptionSource() {
		GRTLogger.writeInfoLog(className, "", GRTLogger.INITIALIZING);
	}

	/**
	 * Returns XML string report for the feature descriptions.
	 * 
	 * @return the xml data
	 */
	public StringBuffer generateReport(Object argData) throws Exception {
		GRTLogger.writeDebugLog(className, "generateReport()", GRTLogger.ENTRY);
        CCMConnector con = null;
        // The header row is added before the query, so no matching features gives a header-only
        // table.
        Table Table1 = new Table("Feature Descriptions");
        Row row1 = new Row();
        Cell cell11 = new Cell();
        cell11.setStyle("header");
        cell11.addElement("Feature");
        Cell cell12 = new Cell();
        cell12.setStyle("header");
        cell12.addElement("Description");
        Table1.addElement(
            row1
                .addElement(cell11)
                .addElement(cell12));
        
		try {
            con = new CCMConnector();
            rootNode = grtUtils.getGRTSourceWithHeader(className);
	        // Only rows with isphonefeature equal to 't' are listed.
	        String sql = "SELECT name, description FROM TypeSupportsFeature where isphonefeature='t' order by name";
            ResultSet rs = con.executeQuery(sql);
   
    		while (rs.next()) {
    			Row row = new Row();
    	        Cell cell1 = new Cell();
    	        Cell cell2 = new Cell();
    	        
    	        // A null name or description makes forXML throw. That aborts the whole report into
    	        // the error path rather than skipping the row.
    	        cell1.addElement(forXML(rs.getString("name")));
    	        cell2.addElement(forXML(rs.getString("description")));
    	        Table1.addElement(
    	            row
    	                .addElement(cell1)
    	                .addElement(cell2));
    		}
		} catch (Exception e) {
			// Rows collected so far are dropped, and the error XML is returned in their place.
			return GRTLogger.throwError(e, className, "generateReport()",
					"Could not access the database for Report");
		} finally {
			// The connection is closed whether the query succeeded or failed.
			if (con != null) {
				con.close();
			}
		}
        rootNode.addElement(Table1);

		return new StringBuffer(rootNode.toString());
	}

	/**
	 * Replaces the five XML special characters with entities; for example "a<b&c" becomes
	 * "a&lt;b&amp;c". An empty string gives an empty result; null throws.
	 */
	private String forXML(String aText){
	    final StringBuilder result = new StringBuilder();
	    final StringCharacterIterator iterator = new StringCharacterIterator(aText);
	    char character =  iterator.current();
	    while (character != CharacterIterator.DONE ){
	      // Each character is checked once and the output is never rescanned, so an ampersand
	      // coming from an entity is not escaped twice. The input "&lt;" becomes "&amp;lt;",
	      // keeping the literal text.
	      if (character == '<') {
	        result.append("&lt;");
	      }
	      else if (character == '>') {
	          result.append("&gt;");
	      }
	      else if (character == '\"') {
	          result.append("&quot;");
	      }
	      else if (character == '\'') {
	          result.append("&apos;");
	      }
	      else if (character == '&') {
	          result.append("&amp;");
	      }
	      else {
	        //the char is not a special one
	        //add it to the result as is
	        result.append(character);
	      }
	      // Past the last character, next returns DONE, which ends the loop.
	      character = iterator.next();
	    }
	    return result.toString();
	}	

	/**
	 * Runs the source standalone and prints its XML between two marker lines.
	 */
	public static void main(String args[]) {
		try {
			FeatureDescriptionSource fds = new FeatureDescriptionSource();
			GRTUtils gut = new GRTUtils();
			gut.init();
			fds.setGRTUtils(gut);

			System.out
					.println("<------------------------------- Source ----------------------------------------->");
			System.out.println(fds.generateReport(null).toString());
			System.out
					.println("<------------------------------- Source ----------------------------------------->");
		} catch (Exception e) {
			System.out.println("Main program failed!" + e.toString());
		}
	}
}
