/*
 * Builds the table cell for one row of a find-list result, as a link for normal browsing or as
 * plain text when the request marks the page as a lookup popup.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.td;

public class UserFindListForm extends GenericFindListForm {

    private final Log LOG = LogFactory.getLog(UserFindListForm.class);

    public td buildPopupFilteredDataTextLink(String textIndex,String linkIndex,String action,
						ArrayList al,String rowIndex,HttpServletRequest request, HttpServletResponse response) throws Exception{
	// A missing parameter or "false" in any letter case gives the link; any other value, such as
	// "true" or "yes", falls through to plain text.
	String lookup = request.getParameter("lookup");

	if(lookup == null) {
	    return buildFilteredDataTextLink(textIndex, linkIndex, action, al, rowIndex, request, response);
	}

	if(lookup != null && "false".equalsIgnoreCase(lookup)) {
	    return buildFilteredDataTextLink(textIndex, linkIndex, action, al, rowIndex, request, response);
	}

	return buildFilteredDataText(textIndex,al,rowIndex,request,response);
    }
}
