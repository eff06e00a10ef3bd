package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.td;

/**
 * <b>Description: </b>The <code>UserLineAssocForm</code> is used for the find list of
 * lines associated with an end user.
 */
public class UserLineAssocForm extends GenericFindListForm {

	private String fkEndUser = null;

	private String saveSuccess = "false";
	
	/**
	 * Getter. Retrieves the fkEndUser
	 * 
	 * @return String
	 */
	public String getFkEndUser() {
		return fkEndUser;
	}

	/**
	 * Setter. Sets the fkEndUser
	 * 
	 * @param fkEndUser
	 *                the fkEndUser to set
	 */
	public void setFkEndUser(String fkEndUser) {
		this.fkEndUser = fkEndUser;
	}

	/**
	 * <b>Description: </b>customize the display of the checkbox for the row.
	 */
	public td buildUserDataCheck(String pkidIndex, String dividerIndex,
			ArrayList al, String rowIndex, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// rowIndex and pkidIndex must be decimal integer strings, or Integer.valueOf throws
		// NumberFormatException. A row index past the end of the list throws
		// IndexOutOfBoundsException.
		FindListDisplayCols cols = (FindListDisplayCols) al.get(Integer
				.valueOf(rowIndex).intValue());
		String pkidStr = getColValue(Integer.valueOf(pkidIndex).intValue(),
				cols);

		return buildUserDataCheck(pkidIndex, dividerIndex, pkidStr, al,
				rowIndex, request, response);

	}

	/**
	 * <b>Description: </b>customize the display of the checkbox for the row.
	 */
	public td buildUserDataCheck(String pkidIndex, String dividerIndex,
			String pkidStr, ArrayList al, String rowIndex,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
		td checktd = new td();

		String lookup = request.getParameter("lookup");
		String multiple = request.getParameter("multiple");
		// A missing permission attribute counts as 0. A non-numeric value throws
		// NumberFormatException.
		String permStr = (String) request.getSession().getAttribute("permission");
		int perm = 0;
		if (permStr != null)
			perm = Integer.valueOf(permStr).intValue();

		// The name binds to the indexed result property; for rowIndex "3" it is "result[3].chked".
		input checker = new input("checkbox", "result["+rowIndex+"].chked", "true");

		checker.setClass("content-nogroove");

		// The box starts checked when the row's divider column is non-empty.
		if (getColValue(Integer.valueOf(dividerIndex).intValue(),
				flCols).length() > 0) {
			checker.setChecked(true);
		}

		String checkStr = null;
		// At permission 2 or above, the plain checkbox is used. Below that, the click handler is
		// added only in single-select lookup mode: lookup "true" and multiple "false", compared
		// ignoring case. A missing parameter never matches.
		if (perm >= 2) {
			checkStr = checker.toString();
		} else {
			if ("true".equalsIgnoreCase(lookup)
					&& "false".equalsIgnoreCase(multiple)) {
				checker.setOnClick("onCheckboxClicked()");
			}
			checkStr = checker.toString() + "&nbsp;";
		}

		// Posts the row's pkid back with the form. For rowIndex "3" and pkidIndex "0" the name is
		// "result[3].col[0].stringVal".
		input zero = new input("hidden", "result["+rowIndex+"].col["+pkidIndex+"].stringVal", pkidStr);

		StringBuffer tagText = new StringBuffer();
		tagText.append(checkStr).append(zero.toString());
		checktd.setAlign("center");
		checktd.setTagText(tagText.toString());
		// now add the divider hidden field
		input hidden = new input("hidden",
				"result["+rowIndex+"].col["+dividerIndex+"].stringVal", getColValue(
						Integer.valueOf(dividerIndex).intValue(), flCols));
		// tagText still holds the checkbox and the pkid field, so this replaces the earlier tag
		// text with all three pieces in that order.
		checktd.setTagText(tagText.append(hidden.toString()).toString());
		return checktd;
	}

	/**
	 * @param saveSuccess
	 *            The saveSuccess to set.
	 */
	public void setSaveSuccess(String saveSuccess) {
		this.saveSuccess = saveSuccess;
	}

	/**
	 * @return Returns the saveSuccess.
	 */
	public String getSaveSuccess() {
		return saveSuccess;
	}
}
