/*
 * Extends the find-list table tag so that, when a divider column index is set, rows are visually
 * grouped by that column and a "show my device" checkbox row is offered below the table.
 * buildDataRows walks the list in order and calls buildDividerLine before each data row.
 * buildDividerLine inserts a full-width line of "=" characters wherever the divider column's
 * string value differs from the previous row's. getColValue supplies those compared values. Only
 * adjacent rows are compared, so equal values that are not contiguous in the list each start a new
 * group.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.common.taglibs.CMUIFindListTag;
import com.cisco.ccm.dbl.ColumnDef;

import java.util.ArrayList;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;

public class CCMADMINFindListTag extends CMUIFindListTag {
    private static final Log LOG = LogFactory.getLog(CCMADMINFindListTag.class);
    
    /** Set to column that trigger the horizontal line to be drawn. **/
    private String dividerIndex =  null;
    /** Returns the string value of the integer index of the dividerIndex column. **/
    public String getDividerIndex() {
        return dividerIndex;
    }
    /** Set the string value of the integer index of the dividerIndex column. **/
    public void setDividerIndex(String dividerIndex) {
        this.dividerIndex = dividerIndex;
    }
    /**
     * @see com.cisco.ccm.common.taglibs.CMUIFindListTag#createAdditionalContainerBelow(ServletRequest request)
     */
    @Override
    public tr createAdditionalContainerBelow(ServletRequest request) throws Exception {
        tr returnContainer = null;
        // With no divider index this returns null, so no extra row is added below the table.
        if(getDividerIndex() != null) {
            tr tr1 = new tr();
            tr1.setID("checkerRow");
            td td1 = new td();
            td1.setColSpan("100%");
            input checker = new input("checkbox", "showMyDevice", "true");
            checker.setClass("content-nogroove");
            checker.setOnClick("onShowMyDevice(this)");
            // The checkbox starts checked only when the ShowMyDevice property reads "true",
            // ignoring case; any other value, including a missing one, leaves it unchecked.
            if ("true".equalsIgnoreCase(getPropertyValue(this.pageContext, "ShowMyDevice", "is"))){
                checker.setChecked(true);
            }
            tr1.addElement(td1.addElement(checker).addElement(msgRSpecific.getMessage(this.pageContext.getRequest().getLocale(), "userDevAssoc.showMyDevice")));
            returnContainer = tr1;
        }
        return returnContainer;
    }
    /** Creates the divider line per datarow **/
    @Override
    protected final table buildDividerLine(table theTab, ArrayList al, String rowIndexStr, ServletRequest request) throws Exception {
        table myTab = theTab;
        if(getDividerIndex() != null) {
            // rowIndexStr must parse as an int within the list's bounds; otherwise parsing or the
            // list lookup throws.
            int rowIndex = Integer.parseInt(rowIndexStr);
            FindListDisplayCols cols = (FindListDisplayCols)al.get(rowIndex);
            // Gather thisRow's value
            String thisHiddenFld = getColValue(Integer.parseInt(getDividerIndex()), cols);
            // Gather the previous row's value
            String prevHiddenFld = "";
            FindListDisplayCols prevCols = null;
            // Row 0 has no predecessor, so prevHiddenFld stays "" and the check below never draws
            // a line above the first row.
            if(rowIndex > 0) {
                prevCols = (FindListDisplayCols)al.get(rowIndex-1);
                prevHiddenFld = getColValue(Integer.parseInt(getDividerIndex()), prevCols);
            }
            // Example: divider values "A", "A", "B" at rows 0, 1, 2 give one line, inserted just
            // before row 2.
            if((rowIndex > 0) && (!thisHiddenFld.equals(prevHiddenFld))) {
                tr linetr = new tr();
                td linetd = new td();
                linetd.setNoWrap(true);
                linetd.setColSpan(5); // How many cols seperator line be
                linetd.setTagText("=================================================================================================================");

                linetr.addElement(linetd);
                myTab.addElement(linetr);
            }
        }
        return myTab;
    }
    /**
     * Each divider is added to the table before its data row, so the line sits above the first row
     * of a new group.
     */
    protected final table buildDataRows(table theTab, String virtualLeft, ArrayList al, ServletRequest request) throws Exception {
        table myTab = theTab;
        for (int j = 0; j < al.size(); j++) {
            tr datatr = new tr();
            // Add divider line if necessary
            myTab = buildDividerLine(myTab, al, "" + j, request);
            // Alternate color
            if(j%2 > 0) {
                datatr.setClass("cuesTableRowOdd");
            } else {
                datatr.setClass("cuesTableRowEven");
            }
            
            // Loop till list of display fields set in the JSP has been reached
            String[] cellList = getDisplaypattern().split(";");
            // Pattern entry k is paired with headers.get(k), so headers needs at least as many
            // entries as the display pattern.
            for (int k = 0; k < cellList.length; k++) {
                    tr tmpElem = datatr;
                    // Create row's cell
                    td datatd = buildDataCell(cellList[k], al, "" + j, headers.get(k), (HttpServletRequest)request, response);
                    String alignStr = datatd.getAttribute("align");
                    // Cells that set no alignment of their own fall back to virtualLeft.
                    if(alignStr == null) {
                        datatd.setAlign(virtualLeft);
                    }
                    tmpElem.addElement(datatd);
            } // Display_set
            myTab.addElement(datatr);
        } // Stored_set
        return myTab;
    }
    /** Gets the column's string(toString) value by its index **/
    protected final String getColValue(int index, FindListDisplayCols cols) throws Exception {
        // A null cols is rejected outright. A missing column or a null string value becomes "", so
        // buildDividerLine's equals check never sees null.
        if (cols == null)
            throw new Exception("Invlaid parameter value, cols is null.");
        String value = null;
        ColumnDef cd = cols.getCol(index);
        if (cd != null) {
            value = cd.getStringVal();
        }
        if (value == null) {
            value = "";
        }
        return value;
    }
}
