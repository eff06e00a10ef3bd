package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.td;

/**
 *
 *  User Association form class
 * 		-special case handling is needed for our User Association form, since we're dealing with our
 * 		 many-to-many relationship.
 * subclassed from GenericFindListForm
 */
public class UserUserProfileAssocForm extends GenericFindListForm {

    private String fkUcUserProfile = null;
    private String userProfileName = null;
    private boolean showMyDevice = true;	// if true, show devices that are checked at the top.
	private String hiddenShowMyUsers = "true";	// hidden showmydevice var to determine if the checkbox status has changed between pages
    private String selectAllInSearch = "false";
    private String removeAllMine = "false";	// if true, when the form is submitted, all original checked entries are now removed.
    private String additionalsearch;

    public String getAdditionalsearch() {
        return additionalsearch;
    }

    public void setAdditionalsearch(String additionalsearch) {
        this.additionalsearch = additionalsearch;
    }
    
	/**
	 * @return Returns the fkUcUserProfile.
	 */
	public String getFkUcUserProfile() {
		return fkUcUserProfile;
	}
	/**
	 * @param fkUcUserProfile The fkUcUserProfile to set.
	 */
	public void setFkUcUserProfile(String fkUcUserProfile) {
		this.fkUcUserProfile = fkUcUserProfile;
	}
    /**
     * @return Returns the selectAllInSearch.
     */
    public String getSelectAllInSearch() {
        return selectAllInSearch;
    }
    /**
     * @param selectAllInSearch The selectAllInSearch to set.
     */
    public void setSelectAllInSearch(String selectAllInSearch) {
        this.selectAllInSearch = selectAllInSearch;
    }	
	/**
	 * @return Returns the userProfileName.
	 */
	public String getUserProfileName() {
		return userProfileName;
	}
	/**
	 * @param userProfileName The userProfileName to set.
	 */
	public void setUserProfileName(String userProfileName) {
		this.userProfileName = userProfileName;
	}
	/**
	 * @return Returns the removeAllMine.
	 */
	public String getRemoveAllMine() {
		return removeAllMine;
	}
	/**
	 * @param removeAllMine The removeAllMine to set.
	 */
	public void setRemoveAllMine(String removeAllMine) {
		this.removeAllMine = removeAllMine;
	}
	/**
	 * @return boolean value of showMyDevice
	 */
	public boolean isShowMyDevice() {
		return showMyDevice;
	}
	/**
	 * @param showmydevice (boolean) what value to set the showMyDevice to
	 */
	public void setShowMyDevice(boolean showmydevice) {
		this.showMyDevice = showmydevice;
	}
	/**
	 * @return Returns the hiddenShowMyUsers.
	 */
	public String getHiddenShowMyUsers() {
		return hiddenShowMyUsers;
	}
	/**
	 * @param hiddenShowMyUsers The hiddenShowMyUsers to set.
	 */
	public void setHiddenShowMyUsers(String hiddenShowMyUsers) {
		this.hiddenShowMyUsers = hiddenShowMyUsers;
	}	
	
	/**
	 * build the checkbox & stuff (table cell) for outputDataCheck
	 * @param pkidIndex (String) number in the colList which represents the PKID of the resource
	 * @param nameIndex  (String) number in the colList which represents the Name of the resource
	 * @param markIndex (String) number in the colList which determines whether the box should be marked (1 = checked)
	 * @param al (ArrayList) resultArray + ccmTableColumnList
	 * @param rowIndex (String) rowIndex of the table being created
	 * @param request (HttpServletRequest)
	 * @param response (HttpServletResponse)
	 * @return (td) table data cell
	 * @throws Exception
	 */
	public td buildUserDataCheck(String pkidIndex, String nameIndex, String markIndex, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		// rowIndex, pkidIndex and nameIndex arrive as decimal strings; a non-numeric value throws
		// NumberFormatException, and an out-of-range index throws IndexOutOfBoundsException.
		FindListDisplayCols cols = (FindListDisplayCols)al.get(Integer.valueOf(rowIndex).intValue());		
		String pkidStr = getColValue(Integer.valueOf(pkidIndex).intValue(), cols);
		String nameStr = getColValue(Integer.valueOf(nameIndex).intValue(), cols);	
		// Delegates with the pkid and name read from the row, so both overloads render the same
		// cell.
		return buildUserDataCheck(pkidIndex, nameIndex, markIndex, pkidStr, nameStr, al, rowIndex, request, response);
	}	
	
	/**
	 * build the checkbox & stuff (table cell) for outputDataCheck
	 * @param pkidIndex (String) number in the colList which represents the PKID of the resource
	 * @param nameIndex  (String) number in the colList which represents the Name of the resource
	 * @param markIndex (String) number in the colList which determines whether the box should be marked (1 = checked)
	 * @param pkidStr (String) value of pkid
	 * @param nameStr (String) value of name
	 * @param al (ArrayList) resultArray + ccmTableColumnList
	 * @param rowIndex (String)
	 * @param request (HttpServletRequest)
	 * @param response (HttpServletResponse)
	 * @return (td) table data cell
	 * @throws Exception
	 */	
	public td buildUserDataCheck(String pkidIndex, String nameIndex, String markIndex, String pkidStr, String nameStr, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		FindListDisplayCols flCols = null;
		flCols = (FindListDisplayCols)al.get(Integer.valueOf(rowIndex).intValue());
		String checkStr = null;
		td checktd = new td();
		String lookup = request.getParameter("lookup");
		String multiple = request.getParameter("multiple");
		// A missing "permission" session attribute counts as 0, which takes the lower-permission
		// branch below.
		String permStr = (String) request.getSession().getAttribute("permission");
		int perm = 0;
		if (permStr != null) {
		    perm = Integer.valueOf(permStr).intValue();
		}
		// The checkbox posts "true" under result[row].chked, so only ticked rows submit that
		// property.
		input checker = new input("checkbox", "result["+rowIndex+"].chked", "true");
		checker.setClass("content-nogroove");
		// The box starts ticked only when the mark column holds "1", compared without case.
		if(getColValue(Integer.valueOf(markIndex).intValue(), flCols).equalsIgnoreCase("1")){ 
			checker.setChecked(true);
		}
		// At permission 2 or higher the checkbox is rendered bare; below that it gets a trailing
		// non-breaking space and, in single-select lookup mode, a click handler.
		if (perm >= 2) {
		    checkStr = checker.toString();
		} else {	// in single-select lookup mode, notify the page when the box is clicked
		    // Both request parameters must match exactly, without case: lookup "true" and multiple
		    // "false". A missing parameter leaves the handler off.
		    if ("true".equalsIgnoreCase(lookup) && "false".equalsIgnoreCase(multiple)) {
		        checker.setOnClick("onCheckboxClicked()");
		    }
		    checkStr = checker.toString() + "&nbsp;";
		}
		

		
		// Hidden inputs send back the pkid and name under the same result[row].col[index] names as
		// the row data, so they are repopulated on submit.
		input zero = new input("hidden", "result["+rowIndex+"].col["+pkidIndex+"].stringVal", pkidStr);
		input one = new input("hidden", "result["+rowIndex+"].col["+nameIndex+"].stringVal", nameStr);
		
		StringBuffer tagText = new StringBuffer();
		tagText.append(checkStr);
		tagText.append(zero.toString());
		tagText.append(one.toString());
		checktd.setAlign("center");
		checktd.setTagText(tagText.toString());
		
		// The mark value is sent back too, so the original checked state can be compared with the
		// new one.
		input hidden = new input("hidden", "result["+rowIndex+"].col["+markIndex+"].stringVal", getColValue(Integer.valueOf(markIndex).intValue(), flCols));
		// setTagText is called a second time with the hidden mark input appended; this second call
		// sets the cell's final text.
		checktd.setTagText( tagText.append(hidden.toString()).toString() );
		
		return checktd;
	}
}
