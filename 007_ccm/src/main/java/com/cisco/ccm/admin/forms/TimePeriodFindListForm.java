/*
 * Find-list form for time periods that adds, per result row, a hidden isDirty input telling
 * whether the row's time period is referenced in timescheduletimeperiodmap. For each row it takes
 * the pkid from column 0 of the row's FindListDisplayCols, runs a count query through a new
 * CCMConnector and writes true or false into an Apache ECS hidden input named
 * isDirty[row].stringVal. The copy-link cell carries this input after the base class markup, and
 * buildDataConditionCheck decides per row whether a check cell is drawn.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.td;
import org.apache.struts.action.ActionMapping;

public class TimePeriodFindListForm extends GenericFindListForm {

    private String publishType;

    // Builds a cell holding a hidden input that tells whether the
    // time period of the row is used by a time schedule
    public td timePeriodBuildDataIsDirty(ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {
        // rowIndex is parsed as an int to pick the row; a non-numeric value throws
        // NumberFormatException before any query, and that escapes the method.
        int pkidColumnIndex = 0;
        FindListDisplayCols flCols =
            (FindListDisplayCols)al.get(new Integer(rowIndex));
        String pkid = getColValue(pkidColumnIndex, flCols);
        String isDirty = "false";

        // Entries are logged under the TimePeriodForm logger name, not this class's.
        Log LOG = LogFactory.getLog(TimePeriodForm.class);
        CCMConnector con = new CCMConnector();
        ResultSet rs = null;
        try {
            // Counts map rows for this pkid; two schedules using it give numUsed 2 and isDirty
            // true, zero gives false. Any failure is only logged, so the cell then reports false.
            String sql_num_fktimeperiod_used =
                "select count(*) as numUsed from timescheduletimeperiodmap where fktimeperiod ='" +
                escapeSqlLiteral(pkid) + "'";
            rs = con.executeQuery(sql_num_fktimeperiod_used);
            if (rs.next() && rs.getInt("numUsed") > 0) {
                // time period is used
                isDirty = "true";
            }
            rs.close();
        } catch (Exception e) {
            LOG.error("Exception while determining use state of time period: " +
                      e.getMessage());
        } finally {
            // Closed in finally so the connector is released on both paths.
            con.close();
        }

        td datatd = new td();
        // For rowIndex 3 the input is named isDirty[3].stringVal.
        input myInput = new input("hidden", "isDirty[" + rowIndex + "].stringVal", isDirty);
        datatd.setTagText(myInput.toString());
        return datatd;
    }

    // Override buildDataCopyLink to add a hidden input tag to
    // indicate if the time period has been used to configure other
    // objects in the system
    @Override
    public td buildDataCopyLink(String linkIndex, String action, String iconPath,
            ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {
        // The base cell is built first and the hidden input is appended to its tag text, so the
        // copy link markup comes before the input. The lookup repeats timePeriodBuildDataIsDirty's
        // query and its false-on-error rule.
        td datatd = super.buildDataCopyLink(linkIndex, action, iconPath, al, rowIndex, request, response);
        int pkidColumnIndex = 0;
        FindListDisplayCols flCols =
                (FindListDisplayCols)al.get(new Integer(rowIndex));
            String pkid = getColValue(pkidColumnIndex, flCols);
            String isDirty = "false";

            Log LOG = LogFactory.getLog(TimePeriodForm.class);
            CCMConnector con = new CCMConnector();
            ResultSet rs = null;
            try {
                String sql_num_fktimeperiod_used =
                    "select count(*) as numUsed from timescheduletimeperiodmap where fktimeperiod ='" +
                    escapeSqlLiteral(pkid) + "'";
                rs = con.executeQuery(sql_num_fktimeperiod_used);
                if (rs.next() && rs.getInt("numUsed") > 0) {
                    // time period is used
                    isDirty = "true";
                }
                rs.close();
            } catch (Exception e) {
                LOG.error("Exception while determining use state of time period: " +
                          e.getMessage());
            } finally {
                con.close();
            }

            input myInput = new input("hidden", "isDirty[" + rowIndex + "].stringVal", isDirty);
            String tagText = datatd.getTagText() + myInput.toString();
            datatd.setTagText(tagText);
            return datatd;
    }

    /**
     * Delegates with a fixed Copy16.gif icon path, so both overloads add the isDirty input.
     */
    @Override
    public td buildDataCopyLink(String linkIndex, String action,
            ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        return buildDataCopyLink(linkIndex, action,
            "/ccmadmin/themes/VtgBlaf/Copy16.gif", al, rowIndex, request, response);
    }

    /**
     * Lets the base class reset its state first, then clears publishType.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        super.reset(mapping, request);
        this.publishType = null;
    }

    public String getPublishType() {
        return this.publishType;
    }

    public void setPublishType(String string) {
        this.publishType = string;
    }

    @Override
    public td buildDataConditionCheck(String pkidIndex, String nameIndex, String checkIdxNum,
        String checkCondition, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response)
        throws Exception {


        // checkIdxNum names the column to test. If that column's value differs from checkCondition
        // ignoring case, a normal check cell is built; if it matches, an empty td is returned. For
        // checkCondition true and a column value TRUE the cell is empty; a null column value never
        // matches, so the check is built, while a null checkCondition throws NullPointerException.
        int cbindex = new Integer(checkIdxNum).intValue();
        FindListDisplayCols cols =
            (FindListDisplayCols)al.get(new Integer(rowIndex));
        if (!checkCondition.equalsIgnoreCase(this.getColValue(cbindex, cols))) {
            return this.buildDataCheck(pkidIndex, nameIndex, al, rowIndex, request, response);
        }
        return new td();
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSqlLiteral(String value) {
        // Null input returns null; otherwise a'b becomes a''b.
        return value == null ? null : value.replace("'", "''");
    }
}
