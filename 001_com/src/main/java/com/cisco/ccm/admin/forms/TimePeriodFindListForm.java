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

public class TimePeriodFindListForm extends GenericFindListForm {

    public TimePeriodFindListForm() {
        reset();
    }

    /**
     * Commons Logging instance.
     */
    Log LOG = LogFactory.getLog(TimePeriodForm.class);

    public td timePeriodBuildDataIsDirty(ArrayList al, String rowIndex,
        HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        int pkidColumnIndex = 0;
        // rowIndex must be a decimal integer string; otherwise Integer.valueOf throws
        // NumberFormatException.
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
        String pkid = this.getColValue(pkidColumnIndex, flCols);

        String isDirty = "false";
        // Check whether the time period is used by any time schedule.
        CCMConnector con = new CCMConnector();
        ResultSet rs = null;
        try {
            // Any count above zero marks the period as in use; a query failure is logged and
            // leaves isDirty as "false".
            String sql_num_fktimeperiod_used = "select count(*) as numUsed from timescheduletimeperiodmap where fktimeperiod ='"
                    + escapeSqlLiteral(pkid) + "'";
            rs = con.executeQuery(sql_num_fktimeperiod_used);

            if (rs.next()) {
                if (rs.getInt("numUsed") > 0) {
                    // this time period may not be deleted since it is in use.
                    isDirty = "true";
                }
            }
            // Closed only on success, since the finally block closes just the connection.
            rs.close();

        } catch (Exception e) {
            LOG.error("Exception while determining use state of time period: " +  e.getMessage(), e);

        } finally {
            con.close();
        }
        td datatd = new td();
        // The hidden field is named isDirty[row].stringVal, so each row posts its own indexed
        // value.
        input myInput = new input("hidden", "isDirty[" + rowIndex + "].stringVal", isDirty);
        datatd.setTagText(myInput.toString());

        return datatd;
    }

    public td buildDataCopyLink(String linkIndex, String action, String iconPath, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Appends the in use flag to the cell the parent builds, so the copy link and the flag
        // share one cell.
        td datatd = super.buildDataCopyLink(linkIndex, action, iconPath, al, rowIndex, request, response);

        int pkidColumnIndex = 0;
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
        String pkid = this.getColValue(pkidColumnIndex, flCols);

        String isDirty = "false";
        // Check whether the time period is used by any time schedule.
        CCMConnector con = new CCMConnector();
        ResultSet rs = null;
        try {
            String sql_num_fktimeperiod_used = "select count(*) as numUsed from timescheduletimeperiodmap where fktimeperiod ='"
                    + escapeSqlLiteral(pkid) + "'";
            rs = con.executeQuery(sql_num_fktimeperiod_used);

            if (rs.next()) {
                if (rs.getInt("numUsed") > 0) {
                    // this time period may not be deleted since it is in use.
                    isDirty = "true";
                }
            }
            rs.close();

        } catch (Exception e) {
            LOG.error("Exception while determining use state of time period: " +  e.getMessage(), e);

        } finally {
            con.close();
        }

        input myInput = new input("hidden", "isDirty["+rowIndex+"].stringVal", isDirty);
        String tagText = datatd.getTagText();
        tagText += myInput.toString();
        datatd.setTagText(tagText);

        return datatd;
    }

    public td buildDataCopyLink(String linkIndex, String action,
            ArrayList al, String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // Overload that supplies the default copy icon path.
        return buildDataCopyLink(linkIndex, action, "/ccmadmin/themes/VtgBlaf/Copy16.gif", al, rowIndex, request, response);
    }

    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String escapeSqlLiteral(String value) {
        // Doubling quotes keeps the value inside the quoted literal, for example O'Neil becomes
        // O''Neil; null passes through unchanged.
        return value == null ? null : value.replace("'", "''");
    }


    private String publishType;

    public void reset() {
        super.reset();

        publishType = null;

    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String string) {
        publishType = string;
    }

    /**
     * Builds the checkbox data column for a row.
     * <p>
     * This method uses checkIdxNum and checkCondition to hide the checkbox
     * if the specified column cell matches the specified condition. In other
     * words, this checkbox will NOT be displayed in that cell.
     */
    public td buildDataConditionCheck(String pkidIndex, String nameIndex,
            String checkIdxNum, String checkCondition,
            ArrayList al, String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        int cbindex = Integer.valueOf(checkIdxNum).intValue();
        // If the checkCondition does NOT match the value of column cbindex,
        // we will display the checkbox.
        FindListDisplayCols cols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
        // The match ignores case; a null checkCondition throws NullPointerException.
        if (!(checkCondition.equalsIgnoreCase(this.getColValue(cbindex, cols)))) {
            return buildDataCheck(pkidIndex, nameIndex, al, rowIndex, request, response);
        }
        // Checkbox is hidden (empty cell) if the checkCondition == cell value
        return new td();
    }
}
