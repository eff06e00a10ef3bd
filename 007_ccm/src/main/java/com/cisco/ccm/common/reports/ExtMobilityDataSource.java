/*
 * Lists Extension Mobility logins from the database, one row per login, showing the user's first
 * and last name, user id, device name, device description and login time, ordered by device name.
 * generateReport builds the header row before it connects. It then appends one row for each result
 * row, closes the connection, and attaches the table to a header node obtained from grtUtils. main
 * sets an initialised GRTUtils on the instance before calling generateReport, because the root
 * node is read from grtUtils inside the try. Any failure yields the error XML from
 * GRTLogger.throwError instead of the table.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;
import java.util.Date;

/**
 * Lists the devices with an Extension Mobility login and the users logged in.
 * 
 */
public class ExtMobilityDataSource extends GRTSourceBase {

	private final String className = this.getClass().getName();
    /**
     * Holds the root node of the latest report. It is replaced on each call to generateReport.
     */
    protected GRTSource rootNode = null;
	public ExtMobilityDataSource() {
		GRTLogger.writeInfoLog(className, "", GRTLogger.INITIALIZING);
	}

	/**
	 * Returns XML string report for the Extension Mobility data.
	 * 
	 * @return the xml data
	 */
	public StringBuffer generateReport(Object argData) throws Exception {
		GRTLogger.writeDebugLog(className, "generateReport()", GRTLogger.ENTRY);
        CCMConnector con = null;
        // The header row goes in before the query runs, so an empty result still gives a table
        // holding only the headers.
        Table Table1 = new Table("Extension Mobility Data Detail");
        Row row1 = new Row();
        Cell cell11 = new Cell();
        cell11.setStyle("header");
        cell11.addElement("First");
        Cell cell12 = new Cell();
        cell12.setStyle("header");
        cell12.addElement("Last");
        Cell cell13 = new Cell();
        cell13.setStyle("header");
        cell13.addElement("UserId");
        Cell cell14 = new Cell();
        cell14.setStyle("header");
        cell14.addElement("Device Name");
        Cell cell15 = new Cell();
        cell15.setStyle("header");
        cell15.addElement("Device Description");
        Cell cell16 = new Cell();
        cell16.setStyle("header");
        cell16.addElement("Time Stamp");
        Table1.addElement(
            row1
                .addElement(cell11)
                .addElement(cell12)
                .addElement(cell13)
                .addElement(cell14)
                .addElement(cell15)
                .addElement(cell16));
        
		try {
            con = new CCMConnector();
            // The root node is fetched inside the try, so a failure here also turns into error
            // XML.
            rootNode = grtUtils.getGRTSourceWithHeader(className);
            // Joins each ExtensionMobilityDynamic row to its end user and device, and drops rows
            // whose fkdevice_currentloginprofile is the empty string. The column aliases are the
            // names read with getString below.
            String sql = "select eu.firstname as First, eu.lastname as Last, eu.userid as Userid, d.name as Device_Name, d.description as Device_Description, emd.dateTimeStamp as TimeStamp from ExtensionMobilityDynamic as emd, device as d, enduser as eu where (eu.pkid = emd.fkenduser) and (d.pkid = emd.fkdevice) and not(fkdevice_currentloginprofile ='') order by d.name;";	
            ResultSet rs = con.executeQuery(sql);
   			// A single Date is reused for every row. This works because its text is taken with
   			// toString before the next setTime.
   			java.util.Date timeStamp = new java.util.Date();
            
    		while (rs.next()) {
    			Row row = new Row();
    	        Cell cell1 = new Cell();
    	        Cell cell2 = new Cell();
    	        Cell cell3 = new Cell();
    	        Cell cell4 = new Cell();
    	        Cell cell5 = new Cell();
    	        Cell cell6 = new Cell();

    	        // The stored time stamp is in seconds
    	        timeStamp.setTime(Long.parseLong(rs.getString("TimeStamp")) * 1000);
    	        
    	        cell1.addElement(rs.getString("First"));
    	        cell2.addElement(rs.getString("Last"));
    	        cell3.addElement(rs.getString("Userid"));
    	        cell4.addElement(rs.getString("Device_Name"));
    	        cell5.addElement(rs.getString("Device_Description"));
    	        cell6.addElement(timeStamp.toString());
    	        Table1.addElement(
    	            row
    	                .addElement(cell1)
    	                .addElement(cell2)
    	                .addElement(cell3)
    	                .addElement(cell4)
    	                .addElement(cell5)
    	                .addElement(cell6));
    		}
		} catch (Exception e) {
			// Rows built before the failure are discarded, and only the error XML is returned.
			return GRTLogger.throwError(e, className, "generateReport()",
					"Could not access the database for Report");
		} finally {
			// The connection is closed on both the success and error paths, before the return
			// above completes.
			if (con != null) {
				con.close();
			}
		}
        // This is reached only when the query and the loop both succeed.
        rootNode.addElement(Table1);

		return new StringBuffer(rootNode.toString());
	}

	/**
	 * Runs the source standalone and prints its XML between two marker lines.
	 */
	public static void main(String args[]) {
		try {
			ExtMobilityDataSource emds = new ExtMobilityDataSource();
			GRTUtils gut = new GRTUtils();
			gut.init();
			emds.setGRTUtils(gut);

			System.out
					.println("<------------------------------- Source ----------------------------------------->");
			System.out.println(emds.generateReport(null).toString());
			System.out
					.println("<------------------------------- Source ----------------------------------------->");
		} catch (Exception e) {
			System.out.println("Main program failed!" + e.toString());
		}
	}
}
