/*
 * Builds HTML table cells for the user group find-list page with Apache ECS elements, on top of
 * GenericFindListForm. Each builder parses rowIndex to pick a FindListDisplayCols row from the
 * given list, reads a column with the inherited getColValue and wraps it in a link around an icon.
 * The icon's alt and title text come from message resources. buildDataCopyLink also copies the
 * lookup request parameter into the session, and escapeJsString encodes the column value placed
 * inside the JavaScript onCopy call.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.td;

public class UserGroupFindListForm extends GenericFindListForm {
	
	private final Log log = LogFactory.getLog(UserGroupFindListForm.class);
	
	private String lookup = "false";

	 /**
	  * create a <td> containing a <a> html link for the Copy User Group function
	  * 
	  * @param al
	  * @param rowIndex
	  * @param request
	  * @param response
	  * @return
	  * @throws Exception
	  */

	 public td buildDataCopyLink(ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response ) throws Exception {
	 	// This local lookup hides the field, which is never changed here. "true" sets the session
	 	// attribute, a missing parameter clears it, and any other value such as "false" leaves it
	 	// as it was.
	 	String lookup = request.getParameter("lookup");
	 	if (lookup != null && lookup.equals("true")) {
			request.getSession().setAttribute("lookup", "true");
		}

	 	if (lookup == null) {
	 		request.getSession().setAttribute("lookup", null);
	 	}
	    td datatd = new td();
	    // rowIndex must be a decimal index into al, or NumberFormatException or
	    // IndexOutOfBoundsException is thrown.
	    FindListDisplayCols flCols = (FindListDisplayCols) al.get(new Integer(rowIndex).intValue());
	
	    // Create the copy link
	    a mya;	
		// Column 0 is escaped before it goes between the double quotes; a null column turns into
		// onCopy("null") through string concatenation.
		mya = new a("javascript:onCopy(\""+escapeJsString(getColValue(0, flCols))+"\")");
	 	mya.setClass("cuesTextLink");
	   
	 	// Create the copy icon
		img cpimg = new img("/ccmadmin/themes/VtgBlaf/Copy16.gif");
		CMUIMessageResources msgR =	CMUIMessageResources.getCMUIMessageResources("resource.CommonApplicationResources");
		cpimg.setAlt(msgR.getMessage(request.getLocale(),"findlist.heading.copy"));
		cpimg.setTitle(msgR.getMessage(request.getLocale(),"findlist.heading.copy"));
		
	    //Add tags to data cell
	    datatd.addElement(mya.addElement(cpimg));
		
	    return datatd;
	} 

	public td buildRoleLink(String linkIndex, String action, ArrayList al, String rowIndex, 
						HttpServletRequest request, HttpServletResponse response) throws Exception{
		td datatd = new td();
		FindListDisplayCols flCols = (FindListDisplayCols) al.get(new Integer(rowIndex).intValue());
		a mya = new a(action + getColValue(new Integer(linkIndex).intValue(), flCols));
		mya.setClass("cuesTextLink");
		img cpimg = new img("/ccmadmin/themes/VtgBlaf/About16.gif");
		CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.User");
		cpimg.setAlt(msgR.getMessage(request.getLocale(), "userGroup.role"));
		cpimg.setTitle(msgR.getMessage(request.getLocale(), "userGroup.role"));
		
	    datatd.addElement(mya.addElement(cpimg));
		return datatd;
	}

	private static String escapeJsString(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < 128 && Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					sb.append('0');
				}
				sb.append(hex);
			}
		}
		return sb.toString();
	}

	public void setLookup(String lookup) {
		this.lookup = lookup;
	}

	public String getLookup() {
		return lookup;
	}	
}
