/*
 * Find-list form for the emergency notification wizard popup. It keeps the search state (the extra
 * search text, the end user, the user name and several string or boolean flags) and renders the
 * selection cell of each result row. The short buildUserDataCheck reads a row's pkid and name
 * columns and hands them to the long one. The long one builds an ECS td holding a checkbox and
 * hidden inputs named result[row].col[index].stringVal, so each row's pkid, name and divider
 * values go back with the posted form.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.td;

public class EmergencyNotificationWizardPopupForm extends GenericFindListForm {

	private String fkEndUser = null;

	private String userName;

	private boolean showMyDevice = true;

	private String hiddenShowMyDevice = "true";
	
	/**
	 * Kept as the text "true" or "false" rather than a boolean, and defaults to "false".
	 */
	private String selectAllInSearch = "false";
	
	private String removeAllMine = "false";  
	
    /*Additional search parameter for Advanced Search variables*/
    private String additionalsearch;
	/**
     * @return Returns the additionalsearch.
     */
    public String getAdditionalsearch()
    {
        return additionalsearch;
    }
    /**
     * @param _as The additionalsearch to set.
     */
    public void setAdditionalsearch(String _as)
    {
        additionalsearch = _as;
    }

	/**
	 * @return Returns the fkEndUser.
	 */
	public String getFkEndUser() {
		return fkEndUser;
	}
    
	/**
     * Whether this is an end user type.
     */
	private boolean endUserType;

	/**
     * IsEndUserType
     * 
     * @return boolean
     */
	public boolean isEndUserType() {
		return endUserType;
	}

	/**
     * IsEndUserType
     *
     * @param endUserType
     */
	public void setEndUserType(boolean endUserType) {
		this.endUserType = endUserType;
	}

	/**
	 * @param fkEndUser
	 */
	public void setFkEndUser(String fkEndUser) {
		this.fkEndUser = fkEndUser;
	}
	
	public String getSelectAllInSearch() {
    	return selectAllInSearch;
    }
    
    public void setSelectAllInSearch(String selectAllInSearch) {
    	this.selectAllInSearch = selectAllInSearch;
    }
	
	/**
	 * @return Returns the userName.
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
    /**
     * @return Returns the removeAllMine.
     */
    public String getRemoveAllMine() {
        return removeAllMine;
    }
    /**
     * @param removeAllMine
     */
    public void setRemoveAllMine(String removeAllMine) {
        this.removeAllMine = removeAllMine;
    }

	/**
	 * @return Returns the showMyDevice.
	 */
	public boolean isShowMyDevice() {
		return showMyDevice;
	}

	/**
	 * @param showmydevice
	 *            The showMyDevice to set.
	 */
	public void setShowMyDevice(boolean showmydevice) {
		this.showMyDevice = showmydevice;
	}

	/**
	 * @return Returns the hiddenShowMyDevice.
	 */
	public String getHiddenShowMyDevice() {
		return hiddenShowMyDevice;
	}

	/**
	 * @param showmydevice
	 *            The hiddenShowMyDevice to set.
	 */
	public void setHiddenShowMyDevice(String showmydevice) {
		this.hiddenShowMyDevice = showmydevice;
	}

	/**
	 * Every index is a decimal string. For example, rowIndex "2", pkidIndex "0" and nameIndex "1"
	 * read columns 0 and 1 of the third entry in al. A non-numeric index throws
	 * NumberFormatException, and a row past the end of al throws IndexOutOfBoundsException.
	 */
	public td buildUserDataCheck(String pkidIndex, String nameIndex,
			String dividerIndex, ArrayList al, String rowIndex,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		FindListDisplayCols cols = (FindListDisplayCols) al
				.get(Integer.valueOf(rowIndex));

		String pkidStr = getColValue(Integer.valueOf(pkidIndex), cols);

		String nameStr = getColValue(Integer.valueOf(nameIndex), cols);

		return buildUserDataCheck(pkidIndex, nameIndex, dividerIndex, pkidStr,
				nameStr, al, rowIndex, request, response);
	}

	public td buildUserDataCheck(String pkidIndex, String nameIndex,
			String dividerIndex, String pkidStr, String nameStr, ArrayList al,
			String rowIndex, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// Fetches the row again because this overload also accepts pkid and name values that a
		// caller supplies directly, and still needs the row's divider column.
		FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex));

		td checktd = new td();

		String lookup = request.getParameter("lookup");

		String multiple = request.getParameter("multiple");

		// The session "permission" attribute is parsed as an int. When it is absent the level is
		// 0, and a non-numeric value throws NumberFormatException.
		String permStr = (String) request.getSession().getAttribute(
				"permission");
		int perm = 0;
		if (permStr != null) {
			perm = Integer.valueOf(permStr).intValue();
		}

		input checker = new input("checkbox", "result[" + rowIndex + "].chked",
				"true");
		checker.setClass("content-nogroove");

		// A divider column value of "1" (compared ignoring case) renders the box as already
		// checked.
		if (getColValue(Integer.valueOf(dividerIndex), flCols).equalsIgnoreCase(
				"1")) {
			checker.setChecked(true);
		}

		String checkStr = null;
		// At permission level 2 or higher the plain checkbox is used. Lower levels add a trailing
		// &nbsp;, and in a single-select lookup (lookup=true, multiple=false) the box also calls
		// onCheckboxClicked() when clicked.
		if (perm >= 2) {
			checkStr = checker.toString();
		} else {
			if ("true".equalsIgnoreCase(lookup)
					&& "false".equalsIgnoreCase(multiple)) {
				checker.setOnClick("onCheckboxClicked()");
			}
			checkStr = checker.toString() + "&nbsp;";
		}

		// For row 2 with pkidIndex 0, this input is named result[2].col[0].stringVal and carries
		// pkidStr.
		input zero = new input("hidden", "result[" + rowIndex + "].col["
				+ pkidIndex + "].stringVal", pkidStr);
		input one = new input("hidden", "result[" + rowIndex + "].col["
				+ nameIndex + "].stringVal", nameStr);

		StringBuffer tagText = new StringBuffer();
		tagText.append(checkStr).append(zero.toString()).append(one.toString());

		checktd.setAlign("center");

		checktd.setTagText(tagText.toString());

		input hidden = new input("hidden", "result[" + rowIndex + "].col["
				+ dividerIndex + "].stringVal", getColValue(Integer.valueOf(dividerIndex)
				.intValue(), flCols));

		// The second setTagText call replaces the first. The cell ends up holding the checkbox,
		// pkid, name and divider inputs, in that order.
		checktd.setTagText(tagText.append(hidden.toString()).toString());

		return checktd;
	}

}
