/*
 * Builds the Extension Mobility Data Detail report as XML: a seven-column header row, then one row
 * per login record read from the database. Each row shows the user's names and ID, plus either the
 * local device name and description with cluster "local" or, when a remote cluster ID is present,
 * the remote device name and that cluster ID. The table hangs off a root node from grtUtils, which
 * setGRTUtils must supply before generateReport runs, as main does.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;
import java.text.DateFormat;
import java.util.Date;

/**
 * New report source class created to address the Extension Mobility Data Detail Report.  This class checks
 * the database for locally or remotely logged in users.  In the case that the user is remote, the remote
 * device name is shown and the cluster ID lets the user know where the device is logged in.  In the case
 * that the device is not remote, the device description is shown instead and local is listed as the cluster
 * ID.
 */

public class ExtMobilityDataSource extends GRTSourceBase {
    private final String className = this.getClass().getName();

    /**
     * Root XML node of the last generated report; each generateReport call replaces it, so calls
     * on one instance share it.
     */
    protected GRTSource rootNode = null;

    public ExtMobilityDataSource() {
        GRTLogger.writeInfoLog(className, "", GRTLogger.INITIALIZING);
    }

    @Override
    public StringBuffer generateReport(Object param) throws Exception {
        GRTLogger.writeDebugLog(className, "generateReport()", GRTLogger.ENTRY);
        CCMConnector con = null;
        // The header row is built before the database is touched, and its column order must match
        // the order cells are added to each data row below.
        Table table = new Table("Extension Mobility Data Detail");
        table.setID("emDataDetail");
        Row headerRow = new Row();
        Cell firstHeaderCell = new Cell();
        firstHeaderCell.setStyle("header");
        firstHeaderCell.addElement("First");
        Cell lastHeaderCell = new Cell();
        lastHeaderCell.setStyle("header");
        lastHeaderCell.addElement("Last");
        Cell userIdHeaderCell = new Cell();
        userIdHeaderCell.setStyle("header");
        userIdHeaderCell.addElement("UserId");
        Cell deviceNameHeaderCell = new Cell();
        deviceNameHeaderCell.setStyle("header");
        deviceNameHeaderCell.addElement("Device Name");
        Cell deviceDescriptionHeaderCell = new Cell();
        deviceDescriptionHeaderCell.setStyle("header");
        deviceDescriptionHeaderCell.addElement("Device Description");
        Cell clusterHeaderCell = new Cell();
        clusterHeaderCell.setStyle("header");
        clusterHeaderCell.addElement("Remote Cluster ID");
        Cell timeStampHeaderCell = new Cell();
        timeStampHeaderCell.setStyle("header");
        timeStampHeaderCell.addElement("Time Stamp");
        table.addElement(headerRow.addElement(firstHeaderCell).addElement(lastHeaderCell).addElement(
                userIdHeaderCell).addElement(deviceNameHeaderCell).addElement(
                deviceDescriptionHeaderCell).addElement(clusterHeaderCell).addElement(
                timeStampHeaderCell));
        try {
            con = new CCMConnector();
            // Fetched inside the try so a failure here also yields the error XML; rootNode is read
            // at the end only if this whole block completes.
            rootNode = grtUtils.getGRTSourceWithHeader(className);
            // Joins each login with its end user and device, adds the remote-login device and
            // cluster columns, and keeps only rows with a login time; the aliases are the labels
            // the loop reads.
            String sql = "select eu.firstname as First, eu.lastname as Last, eu.userid as Userid, d.description as "
                    + "Device_Description, d.name as Device_Name, emd.logintime as Timestamp, emccd.devicename as "
                    + "Remote_Device_Name, emrd.remoteclusterid as Remote_ClusterID "
                    + "FROM ExtensionMobilityDynamic as emd JOIN enduser as eu ON eu.pkid=emd.fkenduser "
                    + "JOIN device as d ON d.pkid=emd.fkdevice FULL OUTER JOIN EMCCDynamic as emccd "
                    + "ON emd.fkdevice = emccd.fkdevice JOIN EMRemoteDynamic as emrd ON emrd.fkdevice = "
                    + "emd.fkdevice where emd.logintime is not null";
            ResultSet rs = con.executeQuery(sql);
            Cell firstCell, lastCell, userIdCell, deviceNameCell, deviceDescriptionCell, clusterCell, timeStampCell;
            Row dataRow;
            // One Date is reused for every row, which works because each value is formatted into a
            // string before the next row resets it.
            Date timeStamp = new Date();
            //We need to determine if it is a local device, or a device in a remote cluster....
            while (rs.next()) {
                dataRow = new Row();
                firstCell = new Cell();
                lastCell = new Cell();
                userIdCell = new Cell();
                deviceNameCell = new Cell();
                deviceDescriptionCell = new Cell();
                clusterCell = new Cell();
                timeStampCell = new Cell();
                // The login time is read as whole seconds and scaled to milliseconds for Date,
                // e.g. 1500 becomes 1500000 ms.
                timeStamp.setTime(Long.parseLong(rs.getString("TimeStamp"))*1000);
                firstCell.addElement(rs.getString("First"));
                lastCell.addElement(rs.getString("Last"));
                userIdCell.addElement(rs.getString("Userid"));
                // An empty remote cluster ID marks a local login, so the device's own name and
                // description are shown with cluster "local". Otherwise the remote device name and
                // cluster ID are shown, and the description is not applicable.
                if(rs.getString("Remote_ClusterID").length() == 0){
                    deviceNameCell.addElement(rs.getString("Device_Name"));
                    deviceDescriptionCell.addElement(rs.getString("Device_Description"));
                    clusterCell.addElement("local");
                }
                else{
                    deviceNameCell.addElement(rs.getString("Remote_Device_Name"));
                    deviceDescriptionCell.addElement("Not Applicable");
                    clusterCell.addElement(rs.getString("Remote_ClusterID"));
                }
                // Uses the default locale's date-time style, so the text depends on the server's
                // locale.
                timeStampCell.addElement(DateFormat.getDateTimeInstance().format(timeStamp));
                table.addElement(dataRow.addElement(firstCell).addElement(lastCell).addElement(
                        userIdCell).addElement(deviceNameCell).addElement(deviceDescriptionCell)
                        .addElement(clusterCell).addElement(timeStampCell));
            }
        }
        catch (Exception e) {
            // A failure in the query or the row loop discards the partial table and returns
            // GRTLogger's error XML instead.
            return GRTLogger.throwError(e, className, "generateReport()",
                    "Could not access the database for Report");
        }
        finally {
            // Runs on the normal path and after the early return above, so the connection is
            // released either way.
            if (con != null)
                con.close();
        }
        rootNode.addElement(table);
        return new StringBuffer(rootNode.toString());
    }

    /**
     * Standalone driver: initialises a GRTUtils and injects it first, since generateReport needs
     * grtUtils for the root node.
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
        } 
        catch (Exception e) {
            System.out.println("Main program failed!" + e.toString());
        }
    }
}
