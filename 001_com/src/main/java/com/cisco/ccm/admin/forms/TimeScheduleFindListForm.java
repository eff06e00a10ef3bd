/*
 * Extends the generic find-list form with a publishType string, which reset clears after the
 * parent's reset, and with a per-row checkbox cell that can be hidden.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.td;

public class TimeScheduleFindListForm extends GenericFindListForm {

    public TimeScheduleFindListForm() {
        reset();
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
 
    // The checkbox is hidden when the cell matches checkCondition, unless in lookup mode.
    public td buildDataConditionCheck(String pkidIndex, String nameIndex,
            String checkIdxNum, String checkCondition,
            ArrayList al, String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // checkIdxNum and rowIndex must be decimal integers, or Integer.valueOf throws
        // NumberFormatException.
        int cbindex = Integer.valueOf(checkIdxNum).intValue();
        FindListDisplayCols cols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
            // Example: with checkCondition "true" and a cell holding "TRUE", the cell stays empty
            // unless the lookup parameter is exactly "true"; the parameter check is
            // case-sensitive, the cell check is not.
            if (checkCondition.equalsIgnoreCase(this.getColValue(cbindex, cols))
                && !"true".equals(request.getParameter("lookup"))) {
                return new td();
            }
        return buildDataCheck(pkidIndex, nameIndex, al, rowIndex, request, response);
    }
}
