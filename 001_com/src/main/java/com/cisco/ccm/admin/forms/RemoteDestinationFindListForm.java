package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.td;

/**
 * Remote Destination find list
 */
public class RemoteDestinationFindListForm  extends GenericFindListForm {
    private final Log log = LogFactory.getLog(RemoteDestinationFindListForm.class);
    
    /**
     * Build a text column with link to the editor for the Remote Destination
     * @param textIndex index in al to get the data which will be displayed with link
     * @param linkIndex index for primary key in al to create link URL
     * @param action action of the url
     * @param al the data array
     * @param rowIndex row index in al
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return the td will be generated
     * @throws Exception
     */
    @Override
    public td buildDataTextLink(String textIndex, String linkIndex,
            String action, ArrayList al,
            String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // Cell returned when this method handles the column itself; it stays empty if the call
        // falls through to the superclass.
        td datatd = new td();
        // Column positions within a find list row
        int fkdevice_dualmodeIndex = 5;
        int tkmodel_dualmodeIndex = 7;
        int fkdevice_mobileSmartClientIndex = 8;
        int fkdevice_imsIndex = 10;
        int fkdevice_ctirdIndex = 12;
        int tkmodel_ctirdIndex = 14;
        String paramName = "";
        // textIndex must parse as an integer; a non-numeric value throws NumberFormatException.
        int colIndexInt = Integer.valueOf(textIndex).intValue();
        boolean hideRDeditURL = false;
        // rowIndex selects the row in al, so it must be numeric and within the list's bounds.
        FindListDisplayCols flCols = (FindListDisplayCols)al.get(Integer.valueOf(rowIndex).intValue());
       // The dual-mode check runs first, so a row with several device columns filled gets the
       // dual-mode parameters even if later columns are set too.
       if(getColValue(fkdevice_dualmodeIndex,flCols)!=null && getColValue(fkdevice_dualmodeIndex,flCols).length()>0) {
            // The model column is parsed as a long, so it must be present and numeric once the
            // device column is non-empty; otherwise valueOf throws.
            if(Long.valueOf(getColValue(tkmodel_dualmodeIndex,flCols)).longValue() == 642L ) {
               // ims client destination workflow
               paramName = "&dualmode=true&imsClient=true";
            } else {
               paramName = "&dualmode=true";
            }
       } else if(getColValue(fkdevice_mobileSmartClientIndex,flCols)!=null && getColValue(fkdevice_mobileSmartClientIndex,flCols).length()>0) {
           // Only reached when the dual-mode device column is null or empty.
           paramName = "&cumc=true";
       } else if(getColValue(fkdevice_imsIndex,flCols)!=null && getColValue(fkdevice_imsIndex,flCols).length()>0) {
               paramName = "&dualmode=true&imsClient=true";
       } else if (getColValue(fkdevice_ctirdIndex,flCols)!=null && getColValue(fkdevice_ctirdIndex,flCols).length()>0) {
            // The CTI model value must be numeric, as in the dual-mode branch; only model 36235
            // hides the edit link.
            if(Long.valueOf(getColValue(tkmodel_ctirdIndex,flCols)).longValue() == 36235L) {
               // CTI Remote device WF
              hideRDeditURL = true;
            }
            // Set even when the link is hidden, so the early return below still applies to CTI
            // rows.
            paramName = "&ctird=true";
       }

        // The link key is taken from column 0 of the row, and paramName is appended as-is; for
        // example key=X&cumc=true.
        if(!hideRDeditURL) {
            String url = "/ccmadmin/remoteDestinationEdit.do?key=" +
                    getColValue(0, flCols) + paramName;
            a sla = new a(url);
            sla.setClass("cuesTextLink");
            sla.setTagText(getColValue(colIndexInt, flCols));
            datatd.addElement(sla);
        } else {
            // When hidden, the text is rendered with no href, so the row cannot be opened for
            // editing.
            a sla = new a();
            sla.setClass("content-label");
            sla.setTagText(getColValue(colIndexInt, flCols));
            datatd.addElement(sla);
        }

        // Only columns 1 and 2 keep this custom cell, and only for rows whose type set paramName;
        // every other case goes to the superclass and discards datatd.
        if(paramName != null && paramName.length()>0 && (colIndexInt==1 || colIndexInt==2)) {
           return datatd;
        }
        return super.buildDataTextLink (textIndex, linkIndex, action, al, rowIndex, request, response);
    }

    /**
     * Build a check box for the Remote Destination
     * @param pkidIndex the primary key index of the Remote Destination
     * @param nameIndex the name index of the Remote Destination
     * @param ctirdIndex the index of the CTI remote device column
     * @param checkIdxCond the index for checking condition
     * @param al the condition data array
     * @param rowIndex row index for the condition array
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @return the td will be generated
     * @throws Exception
     */
    @Override
    public td buildDataConditionCheck(String pkidIndex, String nameIndex,String ctirdIndex,
            String checkIdxCond, ArrayList al, String rowIndex,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // All four index strings must be numeric; the two passed in here give the CTI device and
        // model column positions.
        FindListDisplayCols cols = (FindListDisplayCols)al.get(Integer.valueOf(rowIndex).intValue());
        boolean hideRDcheckbox = false;
        int fkdevice_ctirdIndex = Integer.valueOf(ctirdIndex).intValue();
        int tkmodel_ctirdIndex = Integer.valueOf(checkIdxCond).intValue();

        if(getColValue(fkdevice_ctirdIndex,cols)!=null && getColValue(fkdevice_ctirdIndex,cols).length()>0) {
            // The model column must parse as a long whenever the device column is non-empty.
            if(Long.valueOf(getColValue(tkmodel_ctirdIndex,cols)).longValue() == 36235L) {
             // CTI Remote device WF
                hideRDcheckbox = true;
            }
        }
        if(!hideRDcheckbox) {
            return buildDataCheck(pkidIndex, nameIndex, al, rowIndex, request, response);
        }
        // Hidden rows get an empty cell rather than a missing one, so the table columns stay
        // aligned.
        return new td();
    }

    /**
     * Same rule as buildDataConditionCheck: CTI rows with model 36235 get an empty cell instead of
     * a copy link.
     */
    @Override
    public td buildDataConditonCopy(String ctirdIndex, String conditionIndex,
            String linkIndex, String action, ArrayList al,
            String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        FindListDisplayCols cols = (FindListDisplayCols)al.get(Integer.valueOf(rowIndex).intValue());
        boolean hideRDcheckbox = false;
        int fkdevice_ctirdIndex = Integer.valueOf(ctirdIndex).intValue();
        int tkmodel_ctirdIndex = Integer.valueOf(conditionIndex).intValue();

        if(getColValue(fkdevice_ctirdIndex,cols)!=null && getColValue(fkdevice_ctirdIndex,cols).length()>0) {
            // A non-numeric model value throws NumberFormatException here.
            if(Long.valueOf(getColValue(tkmodel_ctirdIndex,cols)).longValue() == 36235L ) {
            // CTI Remote device WF
                hideRDcheckbox = true;
            }
        }
        if(!hideRDcheckbox) {
            return buildDataCopyLink(linkIndex, action, al, rowIndex, request, response);
        }

        return new td();
    }



}
