/*
 * Renders the checkbox cell of a find-list row, leaving the cell empty when the row's chosen
 * column matches a condition, except in lookup mode, where every row keeps its checkbox.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.td;

public class GeolocationFindListForm extends GenericFindListForm {

    public GeolocationFindListForm() {
       super();
    }

    /*  (non-Javadoc)
     * @see com.cisco.ccm.admin.forms.GenericFindListForm#buildDataConditionCheck(String, String, String, String, ArrayList, String, HttpServletRequest, HttpServletResponse)
     */
    public td buildDataConditionCheck(String pkid, String name, String checkIdxNum, String checkCondition, ArrayList al, String buttonsrow, HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Both indices arrive as strings, and a non-numeric value makes Integer.valueOf throw
        // NumberFormatException; buttonsrow picks the row's column data out of al.
        int cbindex = Integer.valueOf(checkIdxNum).intValue();
        FindListDisplayCols cols = (FindListDisplayCols)al.get(Integer.valueOf(buttonsrow).intValue());
        String lookup = request.getParameter("lookup");
        // The match ignores case: a checkCondition of "true" against a column value of "TRUE"
        // gives an empty td, unless the lookup parameter is "true" in any case.
        if (checkCondition.equalsIgnoreCase(getColValue(cbindex, cols)) &&
             (lookup == null || !lookup.equalsIgnoreCase("true"))) {
            return new td();
        }
        // Append the CheckBox
        return buildDataCheck(pkid, name, al, buttonsrow, request, response);
    }
}
