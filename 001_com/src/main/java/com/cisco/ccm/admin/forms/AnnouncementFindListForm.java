package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.td;

/**
 * Used to allow the disabling of system announcments.
 *
 */
public class AnnouncementFindListForm extends GenericFindListForm
{
    /**
     * helper method for building check box.
     */
    public td buildDataCheck( String pkidIndex, String nameIndex,
        ArrayList al, String rowIndex, HttpServletRequest request,
        HttpServletResponse response ) throws Exception
    {
        // rowIndex comes in as a string and selects the row's column set.
        FindListDisplayCols cols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());		
        // Column 3 holds the system flag and column 4 the configured flag, both compared as the
        // text "true" or "false".
        String isSystemAnnouncement = getColValue ( Integer.valueOf("3").intValue(), cols );
        String isConfigured = getColValue ( Integer.valueOf("4").intValue(), cols );
		String lookup = request.getParameter("lookup");

		// Other rows get an empty cell, so they cannot be selected for the list action.
		td checktd = new td();
		// add check box only for unconfigured non-system announcements, or in lookup mode
		if ( ("false".equalsIgnoreCase( isSystemAnnouncement ) && "false".equalsIgnoreCase( isConfigured )) 
				|| "true".equalsIgnoreCase( lookup ) )
        {
			checktd = super.buildDataCheck( pkidIndex, nameIndex, al, rowIndex, request, 
			        response );
        }
        return (checktd);
    }    
    
    /**
     * Builds the link cell of a list row, passing the announcement's
     * isconfigured flag along in the link.
     * @param textIndex
     * @param linkIndex
     * @param action
     * @param al
     * @param rowIndex
     * @param request
     * @param response
     * @return the link cell
     * @throws Exception
     */
    public td buildDataTextLink( String textIndex, String linkIndex, 
        String action, ArrayList al, String rowIndex, HttpServletRequest request,
        HttpServletResponse response ) throws Exception
    {
        td datatd = new td();
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
        String isConfigured = getColValue( 4, flCols );

	    // The configured flag is added to the link, so the target page knows if the announcement
	    // is in use without querying again.
	    a mya = new a(action + getColValue(Integer.valueOf(linkIndex).intValue(), flCols) + "&configured=" + isConfigured);
        mya.setClass("cuesTextLink");
        mya.setTagText(getColValue(Integer.valueOf(textIndex), flCols));
        datatd.addElement(mya);

        return (datatd);
    }
}
