/*
 * Extends the generic find-list form with a publishType string, cleared after the parent's reset,
 * and with a row builder that can return an empty cell instead of the one buildDataCheck builds.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.td;
import org.apache.struts.action.ActionMapping;

public class TimeScheduleFindListForm extends GenericFindListForm {
    
    private String publishType;
    
    /*
     * (non-Javadoc)
     * 
     * @see org.apache.struts.action.ActionForm#reset(org.apache.struts.action.ActionMapping,
     *      javax.servlet.http.HttpServletRequest)
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        super.reset(mapping, request);
        publishType = null;
    }
    
    public String getPublishType() {
        return publishType;
    }
    
    public void setPublishType(String string) {
        publishType = string;
    }
    
    public td buildDataConditionCheck(
    	String pkidIndex, 
    	String nameIndex, 
    	String checkIdxNum, 
    	String checkCondition, 
    	ArrayList al, 
    	String rowIndex, 
    	HttpServletRequest request,
        HttpServletResponse response
    ) throws Exception {
        // checkIdxNum and rowIndex must parse as integers, or new Integer throws
        // NumberFormatException. checkCondition must be non-null.
        int cbindex = (new Integer(checkIdxNum)).intValue();
        FindListDisplayCols cols = (FindListDisplayCols) al.get((new Integer(rowIndex)).intValue());
        // Example: condition "yes" matches the column value "YES" ignoring case, so without
        // lookup=true the row gets an empty td. With lookup=true, or when the values do not match,
        // the call falls through to buildDataCheck.
        if (checkCondition.equalsIgnoreCase(getColValue(cbindex, cols)) && !"true".equals(request.getParameter("lookup")))
            return new td();
        return buildDataCheck(pkidIndex, nameIndex, al, rowIndex, request, response);
    }
}
