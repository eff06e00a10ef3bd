/*
 * Drives a find list whose primary table switches between UserGroup and enduser through two
 * setters. The search fields are group name, distinguished name and group type. reset clears those
 * fields, resets the base form and shows one row. buildDataTextLink renders a table cell that
 * holds a hidden copy of column 2 and a link whose target action depends on whether column 2 has a
 * value.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.td;

/** 
 * Find list form for LDAP synchronized user groups and end users.
 *
 **/
public final class LdapSyncUserGroupForm extends GenericFindListForm{
  
  private static final Log LOG = LogFactory.getLog(LdapSyncUserGroupForm.class);

  /**
   * reset does not touch this field, so a switch to enduser stays in force across resets.
   */
  private String primarytable = "UserGroup";

  private String groupName = null;
  private String distinguishedname = null;
  private String groupType = null;

  /**
   * Unmodifiable list of getter names, returned by getIgnoreList.
   */
  private static final List IGNORE_LIST;

  static {
    ArrayList aList = new ArrayList();

    aList.add("getPrimaryTable");
    aList.add("getGroupName");    
    aList.add("getDistinguishedname");
    aList.add("getGroupType");
    aList.add("getResult");
    aList.add("getRowsVisible");
    aList.add("getSecondaryTable");
    
    IGNORE_LIST = Collections.unmodifiableList(aList);
  }
  private String lookup = "false";
  
  public String getPrimaryTable() {
    return primarytable;
  }
  
  public void setPrimaryTableUserGroup() {
    primarytable = "UserGroup";
  }
  
  public void setPrimaryTableEndUser() {
    primarytable = "enduser";
  }

  /**
   * Default constructor 
   */
  public LdapSyncUserGroupForm() {
    reset();
  }

  /**
   * setRowsVisible("1") runs after super.reset, so "1" is the value left when this reset finishes.
   */
  public void reset() {
    groupName = null;
    distinguishedname = null;
    groupType = null;
    super.reset();
    super.setRowsVisible("1");  

  }
  
  public String getGroupName() {
    return groupName;
  }
  
  public void setGroupName(String value) {
    groupName = value;
  }

  public String getDistinguishedname() {
    return distinguishedname;
  }
  
  public void setDistinguishedname(String value) {
    distinguishedname = value;
  }

  public String getGroupType() {
    return groupType;
  }
  
  public void setGroupType(String value) {
    groupType = value;
  }  

  /**
   * Retrieve list of getters to ignore.
   *
   * @return List of getters to ignore.
   */
  public List getIgnoreList() {
    return IGNORE_LIST;
  }

  /**
   * rowIndex is parsed as an integer to pick the row from al, and non-numeric text throws
   * NumberFormatException. For rowIndex "3", the hidden input is named result[3].col[2].stringVal
   * and carries column 2's value back on submit.
   */
  public td buildDataTextLink(String textIndex, String linkIndex, String euaction, String auaction, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {
    td datatd = new td();
    FindListDisplayCols flCols = (FindListDisplayCols) al.get((Integer.valueOf(rowIndex)).intValue());
    input two = new input("hidden", "result[" + rowIndex + "].col[2].stringVal", getColValue(2, flCols)) ;
    datatd.addElement(two);
    a mya = new a();
    String thisAction = "";
    // A non-empty column 2 selects euaction, while null or "" selects auaction. The link target is
    // that action followed by the value of column linkIndex, e.g. action "edit?id=" and value "42"
    // give "edit?id=42".
    if (getColValue(2, flCols) != null && getColValue(2, flCols).length() > 0) {
      thisAction = euaction;
    } else {
      thisAction = auaction;
    }
    mya = new a(thisAction + getColValue((Integer.valueOf(linkIndex)).intValue(), flCols));
    mya.setClass("cuesTextLink");
    mya.setTagText(getColValue(Integer.valueOf(textIndex), flCols));
    datatd.addElement(mya);
    return datatd;
  }
}
