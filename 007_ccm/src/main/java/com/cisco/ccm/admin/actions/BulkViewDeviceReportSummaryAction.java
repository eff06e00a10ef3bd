/*
 * Writes an HTML table directly to the response that counts devices per model, protocol and number
 * of lines. A query of distinct models gives each model a SIP header column and an SCCP header
 * column. A pass over every non-profile device then counts its line mappings to find the largest
 * line count. For each line count from zero to that maximum, the model result set is rewound and
 * two count queries run per model, filling one table row. The page is printed in one piece, then
 * the writer and connection are closed and the path of the "success" forward is returned.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.head;
import org.apache.ecs.xhtml.html;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.title;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Device Report generation for Bulk Administration Tool
 */

public class BulkViewDeviceReportSummaryAction extends BaseEditAction {

    private static final Log LOG = LogFactory.getLog(BulkLogFileAction.class);

    private static final String CONTENT_TYPE = "text/html";


    /**
     * Method to view Device Report Summary Action For Bulk Administration Tool
     * 
     * @param mapping ActionMapping used to select this instance.
     * @param form ActionForm (optional) bean for this request.
     * @param request HTTP request we are processing.
     * @param response HTTP response we are creating.
     * @return ActionForward instance describing where and how control should be forwarded, or null
     *         if the response has already been completed.
     * @throws exception on processing error.
     */ 
    public final synchronized ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        CMUIMessageResources messages =
                CMUIMessageResources.getCMUIMessageResources("resource.BulkAdministration");
        this.getLocale(request);

        // The content type is set before getWriter so that it applies to the writer.
        response.setContentType(CONTENT_TYPE);

        PrintWriter writer = response.getWriter();

        BufferedReader inBuffer = null;
        // Closed in the finally block, whether or not the report succeeds.
        CCMConnector con = new CCMConnector();
        Statement stmt = null;
        Statement stmt1 = null;
        Statement stmt2 = null;
        Statement stmt3 = null;
        Statement stmt4 = null;

        ResultSet Rs = null;
        ResultSet Rs1 = null;
        ResultSet Rs2 = null;
        ResultSet Rs3 = null;
        ResultSet Rs4 = null;
        try {

            html ht = new html();
            ht.setPrettyPrint(true);
            head hd = new head();
            title tl = new title(messages.getMessage(request.getLocale(), "result.title"));
            body bd = new body();
            bd.setPrettyPrint(true);

            // connection and query for Device Details
            stmt = con.createStatement((ResultSet.TYPE_SCROLL_INSENSITIVE), (ResultSet.CONCUR_READ_ONLY));
            // Each nested loop needs its own statement, because re-executing a JDBC Statement
            // closes its open ResultSet. Rs and Rs1 stay open while Rs2, Rs3 and Rs4 queries run.
            // The scroll-insensitive type allows the first and previous calls used to rewind Rs.
            stmt1 = con.createStatement((ResultSet.TYPE_SCROLL_INSENSITIVE), (ResultSet.CONCUR_READ_ONLY)); //Create Statement to get Max number of Lines
            stmt2 = con.createStatement((ResultSet.TYPE_SCROLL_INSENSITIVE), (ResultSet.CONCUR_READ_ONLY)); //Create Statement Count number of Lines
            stmt3 = con.createStatement((ResultSet.TYPE_SCROLL_INSENSITIVE), (ResultSet.CONCUR_READ_ONLY)); //Create Statement to get SIP
            stmt4 = con.createStatement((ResultSet.TYPE_SCROLL_INSENSITIVE), (ResultSet.CONCUR_READ_ONLY)); //Create Statement to get SCCP

            // The row order of this result fixes the column order of every later row.
            Rs =
                    stmt
                            .executeQuery("Select distinct (TM.name),DE.tkmodel from TypeModel as TM, Device as DE where DE.tkmodel=TM.enum and DE.tkdeviceprofile='0' AND DE.tkclass=1");

            /* Creation of Table */
            table objTable = new table();
            objTable.setBgColor("FFFFFF");
            objTable.setBorder("1");
            tr objName = new tr();
            objName.setBgColor("AAAABB");
            // The first header labels the line-count column.
            th objNumLines = new th();
            objNumLines.setTagText("Number of Lines");
            objName.addElement(objNumLines); //Adding Heading one to the Table
            // Each model adds two headers, so with N models every row has 2N+1 cells.
            while (Rs.next()) {
                String strName = Rs.getString("name");
                LOG.debug("The Name :" + strName + " AND tkModel " + Rs.getString("tkmodel"));
                th objHeadSIP = new th();
                th objHeadSCCP = new th();
                String strNameSIP = strName + " SIP";
                objHeadSIP.setTagText(strNameSIP);
                objName.addElement(objHeadSIP);
                String strNameSCCP = strName + " SCCP";
                objHeadSCCP.setTagText(strNameSCCP);
                objName.addElement(objHeadSCCP);
            }

            objTable.addElement(objName); //Adding Heading one to the Table

            //to get the Maximum Number of Lines for Device     
            String strpkid;
            int maxlines = 0;
            // Selects every non-profile device, of any class, to find the largest number of line
            // mappings.
            Rs1 = stmt1.executeQuery("select pkid,name from device where tkdeviceprofile='0'");

            while (Rs1.next()) {

                strpkid = Rs1.getString("pkid");
                try {

                    // One count query per device. A failure for one device is logged and skipped,
                    // so the maximum comes from the remaining devices.
                    Rs2 =
                            stmt2
                                    .executeQuery("select count(*) as maxlines from devicenumplanmap where fkdevice='"
                                            + strpkid + "' ");
                    if (Rs2.next()) {
                        int templines = Rs2.getInt("maxlines");
                        // For example, devices with 2, 4 and 1 mappings give a maxlines of 4,
                        // which produces rows 0 through 4.
                        if (maxlines < templines) {
                            maxlines = templines;
                        }
                    }

                } catch (Exception e) {

                    if (LOG.isDebugEnabled()) {
                        LOG.debug("caught exception while writing Log file. " + e);
                    }

                }
            }
            // Moving to the first row and then back one leaves the cursor before the first row, so
            // the next call to Rs.next() returns the first model.
            Rs.first();
            Rs.previous();
            LOG.debug("Maximum number of Lines " + maxlines);
            // For retrieving the data displayed
            int i;
            try {
                // The upper bound is inclusive, and row 0 is reserved for devices with no lines.
                for (i = 0; i <= (maxlines); i++) {
                    tr objL = new tr();
                    td objC = new td();
                    objC.setTagText(Integer.toString(i));
                    objL.addElement(objC);
                    String strResult = null;
                    String strmodel;
                    String strQuery = null;
                    String strQuery1 = null;
                    while (Rs.next()) {

                        strmodel = Rs.getString("tkmodel");
                        // For i of 0, the query counts devices of this model that have no
                        // devicenumplanmap row. For any other i, it counts devices with exactly i
                        // mappings. Protocol '1' fills the SIP column.
                        if (i == 0) {

                            //SIP device without lines SQL String
                            strQuery =
                                    "select COUNT(DISTINCT D.name) as Count from Device D, Numplan N, DeviceNumPlanMap DNP where D.pkid NOT IN (SELECT DISTINCT dnp.fkdevice FROM devicenumplanmap dnp GROUP BY dnp.fkdevice) AND D.tkDeviceProfile = '0' AND D.tkModel = '"
                                            + strmodel
                                            + "' And D.tkClass = 1 AND D.tkdeviceprotocol='1'";

                        } else {
                            //SQL String for Getting data from database for different Lines 
                            strQuery =
                                    "select COUNT(DISTINCT D.name) as Count from Device D,Numplan N,DeviceNumPlanMap DNP where DNP.fkdevice IN (SELECT DISTINCT dnp.fkdevice FROM devicenumplanmap dnp GROUP BY dnp.fkdevice HAVING COUNT(*) = '"
                                            + i
                                            + "') AND D.pkid=DNP.fkDevice AND DNP.fknumplan = N.pkid  AND D.tkDeviceProfile = '0' AND D.tkmodel = '"
                                            + strmodel
                                            + "' AND D.tkclass='1' AND D.tkdeviceprotocol='1'";
                        }

                        Rs3 = stmt3.executeQuery(strQuery); //SIP Data Information

                        if (Rs3.next()) {
                            strResult = Rs3.getString("Count");
                        }
                        td objNSIP = new td();
                        objNSIP.setTagText(strResult);
                        objL.addElement(objNSIP);
                        // The same pair of queries with protocol '0' fills the SCCP cell, which
                        // sits right after the SIP cell to match the header order.
                        if (i == 0) {
                            // SCCP Device without Lines SQL String
                            strQuery1 =
                                    "select COUNT(DISTINCT D.name) as Count from Device D, Numplan N, DeviceNumPlanMap DNP where D.pkid NOT IN (SELECT DISTINCT dnp.fkdevice FROM devicenumplanmap dnp GROUP BY dnp.fkdevice) AND D.tkDeviceProfile = '0' AND D.tkModel = '"
                                            + strmodel
                                            + "' And D.tkClass = 1 AND D.tkdeviceprotocol='0'";
                        } else {
                            // SQL String for SCCP Device
                            strQuery1 =
                                    "select COUNT(DISTINCT D.name) as Count from Device D,Numplan N,DeviceNumPlanMap DNP where DNP.fkdevice IN (SELECT DISTINCT dnp.fkdevice FROM devicenumplanmap dnp GROUP BY dnp.fkdevice HAVING COUNT(*) = '"
                                            + i
                                            + "') AND D.pkid=DNP.fkDevice AND DNP.fknumplan = N.pkid  AND D.tkDeviceProfile = '0' AND D.tkmodel = '"
                                            + strmodel
                                            + "' AND D.tkclass='1' AND D.tkdeviceprotocol='0'";
                        }
                        Rs4 = stmt4.executeQuery(strQuery1); //SCCP Data Information
                        if (Rs4.next()) {
                            strResult = Rs4.getString("Count");
                        }
                        td objNSCCP = new td();
                        objNSCCP.setTagText(strResult);
                        objL.addElement(objNSCCP);
                    }
                    // The model result set is rewound again so that the next row walks through
                    // every model from the start.
                    Rs.first();
                    Rs.previous();
                    objTable.addElement(objL);

                }
            } catch (Exception e) {
                // Any failure here stops adding rows, but the rows already built are still
                // printed.
                if (LOG.isDebugEnabled()) {
                    LOG.debug("caught exception while writing Log file. " + e);
                }
            }

            //Adding to table to Display the List of Devices Added
            bd.addElement(objTable);
            ht.addElement(hd).addElement(tl).addElement(bd);

            // The whole document is written in a single print call after the table is complete.
            writer.print(ht.toString());

        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("caught exception while writing Log file. " + e);
            }
            // If any failure occurs outside the inner handlers, a fixed message is written instead
            // of the table.
            writer.println("Log file can not be found on the Location specified");
        } finally {
            // The buffered output is flushed before the writer and connection are closed.
            response.flushBuffer();
            if (inBuffer != null) {
                inBuffer.close();
            }
            writer.close();

            // A failure while closing the connection is only logged, so the forward is still
            // returned.
            try {
                if (con != null) {
                    con.close();
                }
            } catch (Exception e) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug("caught exception while writing Log file. " + e);
                }
            }

        } //End of Finally

        ActionForward forward = mapping.findForward("success");
        // The forward is built from the success mapping's path after the page has already been
        // written.
        return new ActionForward(forward.getPath());
    }
}
