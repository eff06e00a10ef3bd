package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.td;

/**
 * Customized the Default Icon
 * 
 */
public class ResourcePriorityNamespaceFindListForm extends GenericFindListForm 
{

    private static final Log LOG = LogFactory.getLog(ResourcePriorityNamespaceFindListForm.class);

    
    /**
     * buildDefaultImg
     * 
     * @param pkidIndex
     *            Index of the pkid column
     * @param nameIndex
     *            Index of the name column
     * @param al
     *            FindList Records
     * @param rowIndex
     *            Index of the current row
     * @param req
     *            Current Request
     * @param res
     *            Current Response
     */
    public td buildDefaultImg(String pkidIndex, String nameIndex, ArrayList al, String rowIndex,
            HttpServletRequest req, HttpServletResponse res) throws Exception
    {
        // rowIndex and pkidIndex come as strings and are parsed here; a non-numeric value throws
        // NumberFormatException, and a bad row index throws out of range.
        FindListDisplayCols display = (FindListDisplayCols) ((al).get(new Integer(rowIndex).intValue()));
        String pkidStr = this.getColValue(new Integer(pkidIndex).intValue(), display);

        // Only the row whose pkid matches the form's pkid, ignoring case, gets the default icon;
        // other rows get the usual check cell.
        if (!pkidStr.equalsIgnoreCase(getPkid()))
        {
            
            return buildDataCheck(pkidIndex, nameIndex, al, rowIndex, req, res);
        }
        
        td newTd = new td();
        newTd.setNoWrap(true);
        // The cell id uses the column index, not the row, so the one default cell per page is
        // given "icon" plus the pkid column index.
        newTd.setID("icon" + pkidIndex);
        newTd.setAlign("center");
        img vmImg = new img("/ccmadmin/images/default.gif");
        // The alt text comes from the system bundle in the request's locale; a missing key throws
        // MissingResourceException.
        ResourceBundle rb = ResourceBundle.getBundle("resource.System", req.getLocale());
        vmImg.setAlt(rb.getString("resourcePriorityNamespace.defaulticon"));
        newTd.addElement(vmImg);
        return newTd;
    }
}
