/*
 * Builds the leading cell of one find-list row, either a checkbox cell from the inherited
 * buildDataCheck or a centred icon cell, depending on one column of that row's record.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.td;

public class VMProfileFindListForm extends GenericFindListForm {
    private static final Log LOG = LogFactory.getLog(VMProfileFindListForm.class);

    public td buildDefaultImg(String pkidIndex, String nameIndex, String checkIdxNum, String checkCondition, ArrayList al, String rowIndex,
                              HttpServletRequest request, HttpServletResponse response) throws Exception {

        // A record whose column checkIdxNum matches checkCondition gets a checkbox; any other record
        // gets the default icon, placed in a checkbox cell when this is a lookup.
        String lookup = request.getParameter("lookup");
        // checkIdxNum and rowIndex arrive as strings and must parse as integers, or
        // NumberFormatException leaves the method.
        int cbindex = (Integer.valueOf(checkIdxNum)).intValue();

        // Each element of al must be a FindListDisplayCols, and rowIndex must be within the list.
        FindListDisplayCols cols = (FindListDisplayCols)al.get((Integer.valueOf(rowIndex)).intValue());

        // The match ignores case, and a null column value never matches.
        if (checkCondition.equalsIgnoreCase(getColValue(cbindex, cols)))
        {
            return buildDataCheck(pkidIndex, nameIndex, al, rowIndex, request, response);
        }
        else
        {
            td newTd;
            newTd = new td();
            newTd.setNoWrap(true);
            newTd.setID("icon" + pkidIndex);
            newTd.setAlign("center");
            img vmImg = new img("/ccmadmin/images/default.gif");

            if ((lookup != null) && (lookup.equalsIgnoreCase("true"))) {

                 // The replacement cell drops the id, nowrap and alignment set above, but the icon
                 // is still appended to it below.
                 newTd = buildDataCheck(pkidIndex, nameIndex, al, rowIndex, request, response);
            }
            newTd.addElement(vmImg);
            return newTd;
        }

    }

}
