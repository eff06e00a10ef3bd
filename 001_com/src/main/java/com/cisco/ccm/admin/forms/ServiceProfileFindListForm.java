/*
 * Renders the system-default column of the service-profile find list as a table cell that shows a
 * localized default-profile label on the default row and is empty on every other row.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.td;

public class ServiceProfileFindListForm extends GenericFindListForm
{

    public td buildSystemDefaultColumn(String colIndex, ArrayList al, 
            String rowIndex, HttpServletRequest request, HttpServletResponse response) 
            throws Exception
    {
    	CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources(
    			"resource.User");
    	String defaultMessage = messages.getMessage(request.getLocale(), 
    			"serviceprofile.defaultprofile");
        td datatd = new td();
        // rowIndex and colIndex arrive as strings and are parsed as decimal ints. Non-numeric text
        // throws NumberFormatException, and a row past the list's end throws
        // IndexOutOfBoundsException.
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex));
        String colValue = getColValue(Integer.valueOf(colIndex), flCols);
        //determine if profile is the default profile
        if("true".equals(colValue))
        	colValue = defaultMessage;
        else
        	colValue="";
        datatd.setTagText(colValue);
        return datatd;
    }
}
