/*
 * Renders the link cell of a remote destination find list, pointing at the edit page keyed by
 * column 0 and flagging dual-mode or mobile smart client rows by whether column 5 or column 6 is
 * filled.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.td;

/**
 * RemoteDestinationFindListForm
 * 
 *
 * Form to hold all the search criteria
 */
public class RemoteDestinationFindListForm extends GenericFindListForm {

    /**
     * Builds the link cell, pointing to the remote destination edit page
     * for dual mode and mobile smart client rows
     */
    @Override
    public td buildDataTextLink(String textIndex, String linkIndex, String action, ArrayList al,
                                          String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {

        td datatd = new td();
        // Column 5 is tested first, so a row with both columns filled gets only "&dualmode=true".
        int fkdevice_dualmodeIndex = 5;
		int fkdevice_mobileSmartClientIndex = 6;
		String paramName = "";
        int colIndexInt = new Integer(textIndex).intValue();

        FindListDisplayCols flCols = (FindListDisplayCols)al.get(new Integer(rowIndex).intValue());
        
        if ((getColValue(fkdevice_dualmodeIndex,flCols) != null) && (getColValue(fkdevice_dualmodeIndex,flCols).length() > 0) ) {
		    paramName = "&dualmode=true";
		   }
		   else if ( (getColValue(fkdevice_mobileSmartClientIndex,flCols) != null) && (getColValue(fkdevice_mobileSmartClientIndex,flCols).length() > 0) ) {
             paramName = "&cumc=true";
		}	

        // E.g. key "abc" with column 5 filled gives
        // "/ccmadmin/remoteDestinationEdit.do?key=abc&dualmode=true".
        String url =  "/ccmadmin/remoteDestinationEdit.do?key="+getColValue(0,flCols)+paramName;


        // preparing the link
        a sla = new a(url);
        sla.setClass("cuesTextLink");
        sla.setTagText(getColValue(colIndexInt,flCols));

        datatd.addElement(sla);
        
        // The cell built here is kept only for flagged rows in column 1 or 2; otherwise it is
        // discarded and the base method builds the cell. paramName starts as "", so it is never
        // null here.
        if ((paramName != null && paramName.length() > 0) && (colIndexInt == 1 || colIndexInt == 2)) {
            //do not do additional parsing down below
            return datatd;   
        }
        return super.buildDataTextLink(textIndex, linkIndex, action, al, rowIndex, request, response);

    }

}
