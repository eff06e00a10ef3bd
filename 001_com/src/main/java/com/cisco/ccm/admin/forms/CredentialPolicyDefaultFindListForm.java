/*
 * Builds one table cell holding a styled text link for a single row of find-list results. The link
 * carries that row's credential user type and credential type as query parameters, and its text
 * comes from a third column.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.td;

public class CredentialPolicyDefaultFindListForm extends GenericFindListForm
{
    
    public td credentialPolicyDefaultBuildDataTextLink(
        String textIndex, 
        String credUserTypeIndex,
        String credTypeIndex,
        String action, 
        ArrayList al,
        String rowIndex,
        HttpServletRequest request,
        HttpServletResponse response
        ) throws Exception
    {
        td              newTd = new td();                
        // Each index string must parse as an integer, and rowIndex must select a
        // FindListDisplayCols element within al.
        FindListDisplayCols flCols = 
        (FindListDisplayCols)al.get(Integer.valueOf(rowIndex).intValue());
        // For example, action "x.do" with column values "A" and "B" gives
        // "x.do?credusertype=A&credtype=B".
        a           newA = new a(action + 
                                 "?credusertype=" + getColValue(Integer.valueOf(credUserTypeIndex).intValue(), flCols) +
                                 "&credtype=" + getColValue(Integer.valueOf(credTypeIndex).intValue(), flCols));
        newA.setClass("cuesTextLink");
        newA.setTagText(getColValue(Integer.valueOf(textIndex), flCols));
        newTd.addElement(newA);
        return newTd;        
    }    
}
