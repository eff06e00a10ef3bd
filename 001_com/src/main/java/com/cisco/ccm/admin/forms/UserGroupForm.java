package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.td;

/**
 * This class extends GenericFindListForm.java. It holds the user group data
 * and the find and list of its users.
 */
public final class UserGroupForm extends GenericFindListForm {

  /**
   * Creates an UserGroupForm Object
   */
    public UserGroupForm() {
      // Field initializers run before this body, so reset() overrides them here; for example,
      // minimumUserRank becomes "1" rather than null.
      reset();
    }

    private String name = null;
    private String isStandard = "false";

    /**
     * reset() does not touch roles, totalUserCnt, primarytable or lookup, so their values survive
     * a reset.
     */
    private List roles = new java.util.ArrayList();
    private String role = null;  // pkid of the role to remove  
    private String newUserList = null; // new list of user to be added to the controlled group.  
    private String roleList = null;
  
    private int totalUserCnt=0;
  
    /**
     * This contains the primary table used for find and list related operations. Default is enduser.
     */
    private String primarytable = "enduser";

    private static final List IGNORE_LIST;

	private String lookup = "false";  //used to indicate that this form is called as a lookup.
    private String minimumUserRank = null;	
  static
  {
    // Entries must match getter method names exactly, including case; getters named here,
    // including inherited ones, are left out wherever getIgnoreList is used.
    final java.util.ArrayList aList = new java.util.ArrayList();
    aList.add("getSqljoin");
    aList.add("getNewUserList");
    aList.add("getRoleList");
    aList.add("getRoles");           
    aList.add("getRole");
    aList.add("getTotalUserCnt");
        
    //from the super class    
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
    aList.add("getSqlstring");    
    aList.add("getSqlfindlist");
    aList.add("getExtendSearchArray");
    aList.add("getTimeStamp");
    
    IGNORE_LIST = java.util.Collections.unmodifiableList(aList);
     }


  /**
   * Reset all properties and prepare for a new request
   *
   */
  @Override
  public void reset() {
    this.name = null;
    this.role = null;
    this.newUserList = null;
    this.roleList = null;
    this.minimumUserRank = "1";
    this.isStandard = "false";

    // This runs after this class's fields are cleared, and before the search defaults below, so
    // those calls override whatever super.reset() set for them.
    super.reset();

    // Clear any previous search criteria
    super.setSearchField("userid"); 
	super.setSearchLimit("beginsWith");
	super.setSearchString("");
	// Ten empty entries clear every slot of the search string array.
	String[] theClearArray = {"", "", "", "", "", "", "", "", "", ""};
	super.setSearchStringArray(theClearArray);

  
    // Order by user id
    super.setOrderKey("userid");
    super.setOrderKey("userid");
    // Rows visible is stored as the string "1".
    super.setRowsVisible("1");
  }

  @Override
  public String getName() { return name; }
  @Override
  public void setName(String _input) { this.name = _input; }
  
  /**
   * Returns the primary table on which find and list is building the query.
   * @return String
   */
  @Override
  public String getPrimaryTable()
  {
    return primarytable;
  }

  /**
   * Set the primary table for find and list to dirgroup
   */
  public void setPrimaryTableUserGroup()
  {
    // This switches the table that getPrimaryTable reports; the choice stays until one of these
    // setters is called again.
    primarytable = "dirgroup";
  }

  /**
   * Set the primary table for find and list to end user.
   */
  public void setPrimaryTableEndUser()
  {
    primarytable = "enduser";
  }

  /**
   * Returns the getter names to be ignored.
   * @return List
   */
  @Override
  public List getIgnoreList()
  {
    return IGNORE_LIST;
  }
  		 
  public String getNewUserList() { return newUserList; }
  
  public void setNewUserList(String newUserList) {
	this.newUserList = newUserList;
  }
  
  public List getRoles() {
    return (this.roles);
  }

  public void setRoles(List roles) {
    this.roles = roles;
    return;
  }
  
  public String getRoleList() { return roleList; }

  public void setRoleList(String roleList) {
	this.roleList = roleList;
  }
  
  public String getRole() {
    return (this.role);
  }

  public void setRole(String role) {
    this.role = role;
    return;
  }
  
  public int getTotalUserCnt() { return totalUserCnt; }
  public void setTotalUserCnt(int totalUserCnt) { this.totalUserCnt = totalUserCnt; }
  
  public String getIsStandard()  { return isStandard; }
  public void setIsStandard(String isStandard) { this.isStandard = isStandard; }
  
/**
 * @param rtLookup
 *            rtLookup sets Lookup
 */

  @Override
  public void setLookup(String rtLookup) {
    lookup = rtLookup;
  }

  @Override
  public String getLookup() {
    return lookup;
  }

  public String getMinimumUserRank() {
    return (this.minimumUserRank);
  }

  public void setMinimumUserRank(String _minimumUserRank) {
    this.minimumUserRank = _minimumUserRank;
    return;
  }  
	  
  	/**
   * Returns a list of the fields that should not be sent to hidden items
   * in the jsp file that are involved in the (unique attribute) updates.
   * This allows us to override the sending of fields to the jsp code
   * 
   * @return List -- list of invalid field names for updateIgnoreList
   */
  
    @Override
    public List getUpdateIgnoreList()
    {
      // The inherited list is cleared on every call, so entries never pile up across calls and
      // anything the superclass placed there is dropped; the result is always just "isstandard".
      updateIgnoreList.clear();
          
      updateIgnoreList.add("isstandard");

      return updateIgnoreList;
    }
  /**
   * Creates a text link whose action depends on whether the row is an end user
   *
   * @param textIndex
   *            where the line of text comes from
   * @param linkIndex
   *            the pkid
   * @param euaction
   *            what to do on a click if there is an end user associated
   * @param auaction
   *            what to do on a click for an application user
   * @param al
   *            the list of FindListDisplayCols rows
   * @param rowIndex
   *            which row to take
   * @param request
   *            user's HTTP request
   * @param response
   *            what is ultimately returned
   *
   */
  public td buildDataTextLink(String textIndex, String linkIndex,
      String euaction, String auaction, ArrayList al, String rowIndex,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
        //determine whether this row is an application user or end user
        org.apache.ecs.xhtml.td datatd = new org.apache.ecs.xhtml.td();
        FindListDisplayCols flCols = (FindListDisplayCols)al.get(Integer.valueOf(rowIndex).intValue());
        // Column 2 is fixed here: it is posted back as a hidden field and also decides the link
        // action.
        org.apache.ecs.xhtml.input two = new org.apache.ecs.xhtml.input("hidden","result["+rowIndex+"].col[2].stringVal",getColValue(2,flCols));
        datatd.addElement(two);
        org.apache.ecs.xhtml.a mya = new org.apache.ecs.xhtml.a();
        String thisAction = "";
        // A non-empty column 2 selects euaction; null or empty selects auaction.
        if (getColValue(2,flCols) !=null && getColValue(2,flCols).length()>0) //end user
        	thisAction = euaction;
        else //application user
        	thisAction = auaction;
        mya = new org.apache.ecs.xhtml.a(thisAction+getColValue(Integer.valueOf(linkIndex).intValue(),flCols));
        mya.setClass("cuesTextLink");
        // The display text is escaped because setTagText inserts raw markup.
        mya.setTagText(toHtmlText(getColValue(Integer.valueOf(textIndex).intValue(),flCols)));
        datatd.addElement(mya);
        return(datatd);
  }

  /**
   * Returns null for null input. Each character is replaced in one pass, so entities already
   * produced are never escaped again; for example, a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;.
   */
  private static String toHtmlText(String value) {
    if (value == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }


  
  
 /**
   * Creates an icon link for a row
   *
   * @param iconName
   *            the path to the icon
   * @param linkIndex
   *            what is the pkid
   * @param iconAction
   *            what action to perform on a click
   * @param al
   *            the list of FindListDisplayCols rows
   * @param rowIndex
   *            which row to build from
   * @param request
   *            user's HTTP request
   * @param response
   *            what is ultimately sent back
   *
   */
  
  @Override
  public td buildDataGenericIcon(String iconName, String linkIndex,
      String iconAction, ArrayList al, String rowIndex,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
	FindListDisplayCols cols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
	org.apache.ecs.xhtml.td newTd = new org.apache.ecs.xhtml.td();
	newTd.setNoWrap(true);
    // The id and image path both come from iconName; "Copy16.gif" gives the id "iconCopy16.gif"
    // and the path "/ccmadmin/themes/VtgBlaf/Copy16.gif".
    newTd.setID("icon"+iconName);
    org.apache.ecs.xhtml.a mya = new org.apache.ecs.xhtml.a(iconAction + getColValue(Integer.valueOf(linkIndex).intValue(), cols));
	mya.setClass("cuesTextLink");
	org.apache.ecs.xhtml.img piImg = new org.apache.ecs.xhtml.img("/ccmadmin/themes/VtgBlaf/" + iconName);
	// The alt and title text is the same shared "icon.alt" message for every icon, whatever
	// iconName is.
	String iconAltName = CMUIMessageResources.getMRM(request.getLocale(), "CommonApplicationResources", "icon.alt");
	
    piImg.setAlt(iconAltName);
	piImg.setTitle(iconAltName);
	piImg.setClass("content-grid-button-image");
	newTd.addElement(mya.addElement(piImg));
	return (newTd);
  }
  

  
}
