package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.td;

/**
 * Find-list form for voice-mail pilots. It adds cell builders that treat the default pilot row
 * differently.
 */
public class VMPilotFindListForm extends GenericFindListForm {
    private static final Log LOG = LogFactory.getLog( VMPilotFindListForm.class );
    /**
     * Constructs a TD for a row. If the value of the <code>checkIdxNum</code> column matches
     * <code>checkCondition</code>, a data checkbox cell is built; otherwise the cell holds the
     * default image.
     * @param pkidIndex - column index for PKID
     * @param nameIndex - column index for name
     * @param checkIdxNum - column index of the value to check
     * @param checkCondition - value that selects the checkbox cell
     * @param al - list of the rows' display columns
     * @param rowIndex - index of the row in <code>al</code>
     * @param request - request object
     * @param response - response object
     * @return the built TD
     * @throws Exception - thrown from original call further up.
     */
    public td buildVMPilotDefaultImg(String pkidIndex, String nameIndex, String checkIdxNum, String checkCondition, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Both index strings are parsed as decimal ints. A non-numeric value throws
        // NumberFormatException.
        int cbindex = Integer.valueOf(checkIdxNum).intValue(); 
        FindListDisplayCols cols = (FindListDisplayCols)al.get(Integer.valueOf(rowIndex).intValue());
        
        // The comparison ignores case. For example, checkCondition "T" matches a column value of
        // "t". When the column value is null, there is no match and the image cell is built.
        if(checkCondition.equalsIgnoreCase(this.getColValue(cbindex, cols))) {
            return buildDataCheck(pkidIndex, nameIndex, al, rowIndex, request, response);
        } else {  
            td newTd = new td();
            newTd.setNoWrap(true);
            // The cell ID is built from the PKID column index passed in, not from the row's key
            // value.
            newTd.setID("icon" + pkidIndex);
            newTd.setAlign("center");
            
            img vmImg = new img("/ccmadmin/images/default.gif");
            newTd.addElement(vmImg);
            
            return newTd;
            
        } //if_else
    } //buildVMPilotDefaultImg
    
    /**
     * Builds the name link for a row. Only the row whose key equals the fixed value below has its
     * action replaced. All other rows keep the action passed in.
     */
    public td buildDataTextLinkVM(String textIndex, String linkIndex, String action, ArrayList al, String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception{
        FindListDisplayCols flCols = (FindListDisplayCols)al.get(Integer.valueOf(rowIndex).intValue());
        String key = this.getColValue(Integer.valueOf(linkIndex).intValue(), flCols);
        
        // The replacement action ends in "key=". The base builder is expected to append the row
        // key to it, just as it does for the normal action.
        String theAction = action;
        // the row with this fixed key links to its own edit page
        if ( key.equalsIgnoreCase("00000000-1111-0000-0000-000000000000") ) {
            theAction = "vmPilotDefaultEdit.do?key=";
        } 
        
        return super.buildDataTextLink(textIndex, linkIndex, theAction, al, rowIndex, request, response);
    } //buildDataTextLinkVM
}
