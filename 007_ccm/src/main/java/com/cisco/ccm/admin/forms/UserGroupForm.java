/*
 * Form bean for the user group page, which also serves as a find list through GenericFindListForm.
 * It carries the group name, standard flag, role selections and a new user list. reset clears
 * these, calls the parent reset and then seeds the search defaults: userid, beginsWith, empty
 * strings and one visible row. The primary table starts as enduser and two setters switch it to
 * dirgroup and back. The cell builders parse rowIndex to pick a row and build ECS td elements with
 * links, hidden inputs and icons, and escapeHtml escapes the text they show.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.td;
import org.apache.struts.action.ActionMapping;

/**
 * Form bean for the User Group  Form page.
 */

public final class UserGroupForm extends GenericFindListForm {
	
	private String name = null;
	
	/**
	 * Defaults to the string "false" and reset restores it; getUpdateIgnoreList always lists
	 * isstandard.
	 */
	private String isStandard = "false";
	
	/**
	 * reset does not clear roles, totalUserCnt, primarytable or lookup, so they keep their values
	 * when the same form object is reused.
	 */
	private List roles = new ArrayList();
	private String role = null;

	private String newUserList = null;
	private String roleList = null;

	private int totalUserCnt = 0;
	
	/**
	 * Unlike the constant in UserForm this can change: setPrimaryTableUserGroup and
	 * setPrimaryTableEndUser switch it, and reset leaves it as it is.
	 */
	private String primarytable = "enduser";
	//The list of getters to be ignored during Add and Update
	private static final List IGNORE_LIST;

	private String lookup = "false";

	static {
		// Besides this form's own getters, the list names find-list getters such as getResult and
		// getSearchField, so those are excluded too; it is made unmodifiable and shared by all
		// instances.
		ArrayList aList = new ArrayList();
		aList.add("getSqljoin");
		aList.add("getNewUserList");
		aList.add("getRoleList");
		aList.add("getRoles");
		aList.add("getRole");
		aList.add("getTotalUserCnt");
		aList.add("getAdditionalsearch");
		aList.add("getColValue");
		aList.add("getDeleteAll");
		aList.add("getDeleteSelectedButton");
		aList.add("getDispCols");
		aList.add("getDisplayString");
		aList.add("getExtendingClause");
		aList.add("getExtendQuery");
		aList.add("getFindButton");
		aList.add("getOldSearchKey");
		aList.add("getOrderKey");
		aList.add("getPrimaryTable");
		aList.add("getProcedure");
		aList.add("getResult");
		aList.add("getRisstatus");
		aList.add("getRowsVisible");
		aList.add("getSearchField");
		aList.add("getSearchFieldArray");
		aList.add("getSearchLimit");
		aList.add("getSearchLimitArray");
		aList.add("getSearchString");
		aList.add("getSearchStringArray");
		aList.add("getTotalLen");
		aList.add("getWildcards");
		aList.add("getLookup");
		IGNORE_LIST = Collections.unmodifiableList(aList);
	}
	
	/**
	 * This method resets all the values in the form.
	 * 
	 */
		
	public void reset(	ActionMapping mapping, HttpServletRequest request ){
		// The form's own fields are cleared before super.reset, and the search defaults are set
		// after it so the parent reset cannot overwrite them.
		name = null;
		role = null;
		newUserList = null;
		roleList = null;
		
		isStandard = "false";
		
		super.reset(mapping, request);
		//intialize the search boxes	 
        super.setSearchField("userid");
		super.setSearchLimit("beginsWith"); 
        super.setSearchString("");
        // Ten empty strings clear the search string array.
        String[] theClearArray={"", "", "", "", "", "", "", "", "", ""};
        super.setSearchStringArray(theClearArray);
        super.setOrderKey("userid");
        super.setOrderKey("userid");
        //initialize rows visible
        super.setRowsVisible("1");
	}
	
	public String getName(){
		return name;
	}

	public void setName(String _input){
		this.name = _input;
	}

	public String getPrimaryTable() {
		return primarytable;
	}

	public void setPrimaryTableUserGroup() {
		primarytable = "dirgroup";
	}

	public void setPrimaryTableEndUser() {
		primarytable = "enduser";
	}

	//To set the list of fields to be ignored for the Add and Update
	public List getIgnoreList(){
		return IGNORE_LIST;
	}
		
	public String getNewUserList() {
		return newUserList;
	}

	public void setNewUserList(String value) {
		newUserList = value;
	}

	public List getRoles() {
		return roles;
	}

	public void setRoles(List list) {
		roles = list;
	}

	public String getRoleList() {
		return roleList;
	}
	
	public void setRoleList(String value) {
		roleList = value;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String value) {
		role = value;
	}
	
			
	public int getTotalUserCnt() {
		return totalUserCnt;
	}
	
	public void setTotalUserCnt(int count) {
		totalUserCnt = count;
	}
	
	public String getIsStandard(){
		return isStandard;
	}
	
	public void setIsStandard(String value) {
		isStandard = value;
	}
		
	public void setLookup(String lookup) {
		this.lookup = lookup;
	}
		
	public String getLookup() {
		return lookup;
	}

	//The list of fields to be ignored during the Update
	public List getUpdateIgnoreList(){ 
		// updateIgnoreList is inherited and cleared on each call, so repeated calls do not pile up
		// entries and the result holds only one name. That name is the column-style "isstandard",
		// not a getter name as in IGNORE_LIST.
		updateIgnoreList.clear(); 
		updateIgnoreList.add("isstandard"); 
		return updateIgnoreList; 
	}
	
	/**
	 * Column 2 picks the target: a non-empty value uses EUaction, and null or "" uses AUaction, so
	 * "abc" picks EUaction. The linkIndex column is appended to the chosen action, and the
	 * textIndex column, HTML-escaped, becomes the link text.
	 */
	public td buildDataTextLink(String textIndex, String linkIndex, String EUaction, String AUaction, ArrayList al, 
								String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception{
		td datatd = new td();
		FindListDisplayCols flCols = (FindListDisplayCols) al.get(new Integer(rowIndex).intValue());

		// Create the input
		input two = new input("hidden", "result["+rowIndex+"].col["+2+"].stringVal", getColValue(2, flCols));
		datatd.addElement(two);

		// This empty anchor is replaced by the one built below before it is used.
		a mya = new a();
		String thisAction = "";
		if (getColValue(2, flCols) != null && getColValue(2, flCols).length() > 0) {
			thisAction = EUaction;
		}
		else {
			thisAction = AUaction;
		}

		mya = new a(thisAction + getColValue(new Integer(linkIndex).intValue(), flCols));
		mya.setClass("cuesTextLink");	
			
		//Make sure we pass in java integer to getColValue here.
		mya.setTagText(escapeHtml(getColValue(new Integer(textIndex), flCols)));
		
		//Add tags to data cell
		datatd.addElement(mya);
		
		return datatd;
	}

	/**
	 * Replaces &, <, >, " and ' with entities, so a<b becomes a&lt;b. Null stays null.
	 */
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Both the td id and the image path come from iconName, so "X.gif" gives the id iconX.gif and
	 * the path /ccmadmin/themes/VtgBlaf/X.gif. Every icon uses the same icon.alt message for its
	 * alt and title.
	 */
	public td buildDataGenericIcon(String iconName, String linkIndex, String iconAction, ArrayList al, 
		String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {	
		
		FindListDisplayCols cols = (FindListDisplayCols) al.get(new Integer(rowIndex).intValue());
		td newTd = new td();
		//No_wrap will use the html attribute of no_wrap.
    	//this is needed to get the 1 widter icon in the grid to work properly.
    	newTd.setNoWrap(true);
		newTd.setID("icon"+iconName);
		a mya = new a(iconAction + getColValue(new Integer(linkIndex).intValue(), cols));
		mya.setClass("cuesTextLink");
		//Create image
		img piImg = new img("/ccmadmin/themes/VtgBlaf/" + iconName);
    	//for i18n, use resource message
		String iconAltName = CMUIMessageResources.getMRM(request.getLocale(), "CommonApplicationResources", "icon.alt");
		piImg.setAlt(iconAltName);
    	piImg.setTitle(iconAltName);
       	//set class
       	piImg.setClass("content-grid-button-image");
       	//Add them to the returning cell
       	newTd.addElement(mya.addElement(piImg));

		return newTd;
	}
}
