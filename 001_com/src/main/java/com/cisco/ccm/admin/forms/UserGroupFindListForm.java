package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.td;

/**
 * This class extends GenericFindListForm.java to provide copy and role
 * links in the rows of the user group find and list page.
 */
public class UserGroupFindListForm extends GenericFindListForm {

  private final Log log = LogFactory.getLog(UserGroupFindListForm.class);

/**
 * Creates a copy image hot link
 *
 * @param al
 *            the list of FindListDisplayCols rows
 * @param rowIndex
 *            the row in the search results we are working with
 * @param request
 *            the user's HTTP request
 * @param response
 *            the response which is going back
 *
 */

  public td buildDataCopyLink(ArrayList al, String rowIndex,
      HttpServletRequest request, HttpServletResponse response) throws Exception {

    String lookup = request.getParameter("lookup");
    
    // Only the exact value "true" sets the session flag; any other non-null value, such as
    // "false", leaves the existing session value as it was.
    if (lookup != null && lookup.equals("true")){
        request.getSession().setAttribute("lookup", "true");        
    }
    if (lookup == null){
        // Under the Servlet API, setting a null value removes the attribute, so the flag is
        // cleared only when the parameter is absent.
        request.getSession().setAttribute("lookup", null);
    } 
      
	org.apache.ecs.xhtml.td datatd = new org.apache.ecs.xhtml.td();
	FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
	// Column 0 of the row is the value handed to onCopy, so the query must put that value first;
	// it is placed inside a double-quoted script argument.
	org.apache.ecs.xhtml.a mya = new org.apache.ecs.xhtml.a("javascript:onCopy(\""+getColValue(0,flCols)+"\")");
	mya.setClass("cuesTextLink");
	org.apache.ecs.xhtml.img cpimg =
	        new org.apache.ecs.xhtml.img("/ccmadmin/themes/VtgBlaf/Copy16.gif");
	CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.CommonApplicationResources");
	cpimg.setAlt(msgR.getMessage(request.getLocale(), "findlist.heading.copy"));
	cpimg.setTitle(msgR.getMessage(request.getLocale(), "findlist.heading.copy"));
	datatd.addElement(mya.addElement(cpimg));
	return (datatd);
  }
  
/**
 * Creates an edit roles image hot link
 *
 * @param linkIndex
 *            a string pointer to one of the columns in FindListDisplayCols
 * @param action
 *            the action to take on a click
 * @param al
 *            the list of FindListDisplayCols rows
 * @param rowIndex
 *            the row in the search results we are working with
 * @param request
 *            the user's HTTP request
 * @param response
 *            the response which is going back
 *
 */  
  public td buildRoleLink(String linkIndex, String action, ArrayList al,
      String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {

    org.apache.ecs.xhtml.td datatd = new org.apache.ecs.xhtml.td();
    FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
    // The action is used as a prefix, and the column value is appended directly, with no separator
    // added.
    org.apache.ecs.xhtml.a mya = new org.apache.ecs.xhtml.a(action+getColValue(Integer.valueOf(linkIndex).intValue(),flCols));
    mya.setClass("cuesTextLink");
    org.apache.ecs.xhtml.img cpimg =
            new org.apache.ecs.xhtml.img("/ccmadmin/themes/VtgBlaf/About16.gif");
    CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.User");
    cpimg.setAlt(msgR.getMessage(request.getLocale(), "userGroup.role"));
    cpimg.setTitle(msgR.getMessage(request.getLocale(), "userGroup.role"));
    datatd.addElement(mya.addElement(cpimg));
    return (datatd);

  }

  /**
   * This field shadows the parent's lookup and starts at "false"; it is independent of the session
   * "lookup" attribute set in buildDataCopyLink.
   */
  private String lookup = "false";
  
  @Override
  public void setLookup(String rtLookup)
  {
      this.lookup = rtLookup;
  }
  
  @Override
  public String getLookup()
  {
      return this.lookup;
  }

}
