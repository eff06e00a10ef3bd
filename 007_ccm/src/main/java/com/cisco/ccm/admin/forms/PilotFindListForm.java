/*
 * Builds the selection cell of one pilot find-list row: a checkbox named result[row].chked
 * followed by hidden inputs that post back the row's pkid, alternate pkid and name under
 * result[row].col[index].stringVal. The session's "permission" value and the request's "lookup"
 * and "multiple" parameters decide whether the checkbox gets a single-select onclick handler.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.td;

public class PilotFindListForm extends GenericFindListForm  {
     
	    public td buildPilotDataCheck (String pkidIndex, 
			         String altPkidIndex,
			         String nameIndex,
			         ArrayList al,
			         String rowIndex,
			         HttpServletRequest request,
			         HttpServletResponse response) throws Exception  {
     
		
		// All index arguments are decimal strings; a non-numeric one throws NumberFormatException,
		// and an out-of-range rowIndex fails on the list lookup.
		FindListDisplayCols cols = (FindListDisplayCols) al.get(new Integer(rowIndex).intValue());
		String pkidStr = getColValue(new Integer(pkidIndex).intValue(),cols);
		String altPkidStr = getColValue(new Integer(altPkidIndex).intValue(),cols);
		String nameStr = getColValue(new Integer(nameIndex).intValue(),cols);

		td checktd = new td();

		String lookup = request.getParameter("lookup");
		String multiple = request.getParameter("multiple");
		String permStr = (String)request.getSession().getAttribute("permission");
		int perm = 0;
		// With no permission attribute in the session, perm stays 0, which takes the
		// lower-permission branch below.
		if (permStr != null) perm = new Integer(permStr).intValue();
		String checkStr = null;

		input checker = new input("checkbox", "result["+rowIndex+"].chked", "true");
		checker.setClass("content-nogroove");

		// At a permission of 2 or above the checkbox is emitted bare, with no onclick handler and
		// no trailing &nbsp;.
		if ( perm >=2 ) {
		        checkStr = checker.toString(); 
		} else {
			// If the user is doing a single select, we need to turn off
			// all the other checkboxes after checking the selected button
			if ("true".equalsIgnoreCase(lookup) && "false".equalsIgnoreCase(multiple)) {
				checker.setOnClick("clearAllButMe(this)");
			}
			checkStr = checker.toString() + "&nbsp;"; // nbsp prevents exploding table
		}

		// Field names mirror the indexes passed in, e.g. rowIndex "4" and pkidIndex "0" give
		// result[4].col[0].stringVal.
		input zero = new input("hidden", "result["+rowIndex+"].col["+pkidIndex+"].stringVal", pkidStr);
		input one = new input("hidden", "result["+rowIndex+"].col["+altPkidIndex+"].stringVal", altPkidStr);
		input two = new input("hidden", "result["+rowIndex+"].col["+nameIndex+"].stringVal", nameStr);

		StringBuffer tagText = new StringBuffer();

		tagText.append(checkStr).append(zero.toString()).append(one.toString()).append(two.toString());
		checktd.setAlign("center");
		checktd.setTagText(tagText.toString());
		return checktd;
	}

}
