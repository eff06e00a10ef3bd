/*
 * Builds the activated checkbox cell for service find lists. The first overload reads the pkid and
 * flag columns of the row at rowIndex and passes them to the second. The second reads the user's
 * permission level from the session, and the lookup and multiple request parameters, to choose the
 * checkbox's onclick handler. The cell holds the checkbox plus a hidden field carrying the flag as
 * loaded.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.td;

//This implements handling the vipr activated disabled setting for the service find forms. 

public class ViPRServiceFindListForm extends GenericFindListForm {
	
	public td buildViprDataCheck(String pkidIndex, String nameIndex, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {		
		FindListDisplayCols cols = (FindListDisplayCols)al.get(new Integer(rowIndex).intValue());		
		String pkidStr = getColValue(new Integer(pkidIndex).intValue(),cols);	
		String nameStr = getColValue(new Integer(nameIndex).intValue(),cols);	
		
		 return buildViprDataCheck(pkidIndex,nameIndex,pkidStr,nameStr,rowIndex,request, response);
	}
	
	public td buildViprDataCheck(String pkidIndex, String nameIndex, String pkidStr, String nameStr, String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {
        td checktd = new td();
       
        String lookup = request.getParameter("lookup");         
        String multiple = request.getParameter("multiple");
        
        //get permission level of current user
        String permStr = (String) request.getSession().getAttribute("permission");
        // A missing permission attribute leaves the level at 0. A non-numeric one makes the
        // Integer constructor throw NumberFormatException.
        int perm = 0;
        if(permStr != null){
            perm = new Integer(permStr).intValue();
        }       
        
        input checker;
        checker = new input(	"checkbox","result[" + rowIndex +	"].col[" + nameIndex+"].stringVal",		"true");
        checker.setClass("content-nogroove");     
        checker.setOnClick("activateOnChange(this)");
        
        if(nameStr !=null && nameStr.equalsIgnoreCase("true")){
        	checker.setChecked(true);
        } 
        
        String checkStr = null;     
        // At level 2 or higher the checkbox keeps activateOnChange. Lower levels get a trailing
        // &nbsp;, and in a single-choice lookup (lookup=true, multiple=false) the handler becomes
        // clearAllButMe instead.
        if (perm >= 2) {            
            checkStr = checker.toString();
        }else{
        	if("true".equalsIgnoreCase(lookup)&&"false".equalsIgnoreCase(multiple)){
        		//invoke clearAllButMe to allow single choice when lookup.
        		checker.setOnClick("clearAllButMe(this)");
        	}  
            
            checkStr = checker.toString() + "&nbsp;";
        }        
        
        // The hidden field carries the flag as loaded under the fixed column index 5, whatever
        // nameIndex is.
        input one = new input("hidden", "result[" + rowIndex +	"].col[" + 5+"].stringVal", nameStr );
       
        StringBuffer tagText = new StringBuffer();       
        tagText.append(checkStr).append(one.toString());
        
        checktd.setAlign("center");
        checktd.setTagText(tagText.toString());

        return checktd;
    }
			
}
