/*
 * Backs the user-to-device association find-and-list page: it holds the bound end-user key and
 * name, show-my-device state and select/remove-all flags, and renders each result row's checkbox
 * cell. The first buildUserDataCheck overload reads the row's pkid and name columns and passes
 * them to the second, which also uses request parameters and the session "permission" attribute to
 * shape the checkbox. Row and column indexes arrive as decimal strings.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.td;

public class UserDevAssocForm extends GenericFindListForm {

    private String fkEndUser = null;
    private String userName;
    private boolean showMyDevice = true;
    /**
     * String twin of showMyDevice; both start as "true", and the setters do not keep them in sync.
     */
    private String hiddenShowMyDevice = "true";
    /**
     * Flags are held as the strings "true"/"false" as posted, not booleans.
     */
    private String selectAllInSearch = "false";
    private String removeAllMine = "false";

    /* overrides the additional search of GenericFindListForm */
    private String additionalsearch;

    private boolean endUserType;

    public boolean isEndUserType() {
        return endUserType;
    }
    public void setEndUserType(boolean endUserType) {
        this.endUserType = endUserType;
    }
    /**
     * Overrides the parent accessor pair, so additionalsearch reads and writes this class's own
     * field.
     */
    @Override
    public String getAdditionalsearch() {
        return additionalsearch;
    }
    @Override
    public void setAdditionalsearch(String additionalsearch) {
        this.additionalsearch = additionalsearch;

    }
    public String getFkEndUser() {
		return fkEndUser;
	}
	public void setFkEndUser(String fkEndUser) {
		this.fkEndUser = fkEndUser;
	}

	public String getSelectAllInSearch() {
        return selectAllInSearch;
    }
    public void setSelectAllInSearch(String param) {
        selectAllInSearch = param;
    }
    public String getUserName() {
        return userName;
    }
    public void setUserName(String name) {
        userName = name;
    }
    public String getRemoveAllMine() {
		return removeAllMine;
	}
	public void setRemoveAllMine(String removeAllMine) {
		this.removeAllMine = removeAllMine;
	}
	public boolean isShowMyDevice() {
        return showMyDevice;
    }
    public void setShowMyDevice(boolean showmydevice) {
        this.showMyDevice = showmydevice;
    }
    public String getHiddenShowMyDevice() {
        return hiddenShowMyDevice;
    }
    public void setHiddenShowMyDevice(String showmydevice) {
        this.hiddenShowMyDevice=showmydevice;
    }

    /**
     * Each index string is parsed with Integer.valueOf, so a non-numeric value throws
     * NumberFormatException before any HTML is built.
     */
    public td buildUserDataCheck(String pkidIndex, String nameIndex,
    		String dividerIndex, ArrayList al, String rowIndex,
    		HttpServletRequest request, HttpServletResponse response) throws Exception {
    	FindListDisplayCols cols = (FindListDisplayCols)al.get(Integer.valueOf(rowIndex).intValue());

    	//Build the pkid
    	String pkidStr = getColValue(Integer.valueOf(pkidIndex).intValue(),cols);
    	//Build the name
    	String nameStr = getColValue(Integer.valueOf(nameIndex).intValue(), cols);
    	return buildUserDataCheck(pkidIndex, nameIndex, dividerIndex, pkidStr, nameStr, al, rowIndex, request, response);
    }

    public td buildUserDataCheck(String pkidIndex, String nameIndex,
    		String dividerIndex, String pkidStr, String nameStr, ArrayList al, 
    		String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {
    	FindListDisplayCols flCols = (FindListDisplayCols)al.get(Integer.valueOf(rowIndex).intValue());
    	org.apache.ecs.xhtml.td checktd = new org.apache.ecs.xhtml.td();

    	//Build the checkbox
    	String lookup = request.getParameter("lookup");
    	String multiple = request.getParameter("multiple");
    	// A missing permission attribute leaves perm at 0, which takes the lower-permission branch
    	// below.
    	String permStr = (String)request.getSession().getAttribute("permission");
    	int perm = 0;
    	if (permStr != null) {
    		perm = Integer.valueOf(permStr).intValue();
    	}

    	// Binds back to the posted row, e.g. rowIndex "3" gives the field name result[3].chked
    	// with value "true".
    	org.apache.ecs.xhtml.input checker =
    	    new org.apache.ecs.xhtml.input("checkbox","result[" 
                + rowIndex + "].chked", "true");
    	checker.setClass("content-nogroove"); 
    	// The divider column value "1" (any case) means the row is already associated, so the box
    	// starts checked.
    	if(getColValue(Integer.valueOf(dividerIndex).intValue(),flCols).equalsIgnoreCase("1")) {
    		checker.setChecked(true);
    	}
    	String checkStr = null;

    	//With permission 2 or higher use the plain checkbox, otherwise a single-select lookup gets a click handler
    	if (perm >= 2)
    		checkStr = checker.toString();
    	else {
    		// Only a single-select lookup (lookup=true, multiple=false) gets the click handler;
    		// perm 2 or more never does.
    		if ("true".equalsIgnoreCase(lookup) && "false".equalsIgnoreCase(multiple))    	
    			checker.setOnClick("onCheckboxClicked()");		
    		// Only this branch adds a trailing non-breaking space after the checkbox.
    		checkStr = checker.toString() + "&nbsp;";
    	}


        //Build the pkid
        org.apache.ecs.xhtml.input zero =
    	    new org.apache.ecs.xhtml.input(
    	    		"hidden", "result[" + rowIndex + "].col[" + pkidIndex + "].stringVal", pkidStr);

        //Build the name
        org.apache.ecs.xhtml.input one =
    	    new org.apache.ecs.xhtml.input(
    	    		"hidden", "result[" + rowIndex + "].col[" + nameIndex + "].stringVal", nameStr);

    	// The checkbox is followed by hidden pkid and name inputs, so the row's values are posted
    	// with the form.
    	StringBuffer tagText = new StringBuffer();
        tagText.append(checkStr).
        	append(zero.toString()).
        	append(one.toString());

        checktd.setAlign("center");
        checktd.setTagText(tagText.toString());

        // Echoes the divider column, e.g. rowIndex 3 and dividerIndex 5 give
        // result[3].col[5].stringVal.
        org.apache.ecs.xhtml.input two =
    	    new org.apache.ecs.xhtml.input(
    	    		"hidden", "result[" + rowIndex + "].col[" + dividerIndex + "].stringVal", getColValue(Integer.valueOf(dividerIndex).intValue(), flCols));

        // Replaces the tag text set above, so the returned cell holds checkbox, pkid, name and
        // divider inputs in that order.
        checktd.setTagText(tagText.append(two.toString()).toString());
        return (checktd);
    }
}
