/*
 * Struts form for the bulk job find list. It adds three things to the generic find list form: a
 * show/hide completed jobs filter, a stop-processing flag, and the current time formatted for the
 * request locale. reset puts the filter back to "show" and captures the time.
 * buildElementContainer renders the filter as a select whose selection follows the stored value.
 * buildDataTimeText turns a seconds value from a result row into a formatted table cell.
 * getUtilityList and getSearchLimitList return fixed lists of column keys.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.utilities.DateTimeUtils;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.ElementContainer;
import org.apache.ecs.xhtml.option;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.td;
import org.apache.struts.action.ActionMapping;

/**
 * struts ActionForm for the BULKJobFindList Action
 */
public class BULKJobFindListForm extends BulkGenericFindListForm {

    private boolean stopProcessing;

    private String currentTimeWithTZ;
    private String showHideCompletedJobs;
    private String name = null;

    /**
     * Resets the filter to show completed jobs, clears the stop flag and
     * captures the current time formatted for the request's locale.
     *
     * @param mapping
     * @param request
     */
    public final void reset(final ActionMapping mapping, final HttpServletRequest request) {
        showHideCompletedJobs = "show";
        stopProcessing = false;
        // Formatted once per reset with the request locale, so the value reflects when the request
        // was handled, not a live clock.
        currentTimeWithTZ = DateTimeUtils.FormatTimeWithTimeZone(DateTimeUtils.getCurrentTimeInMillis(), request.getLocale());
        super.reset(mapping, request);
        // Runs after super.reset, so the search field ends up empty whatever the parent reset left
        // in it.
        setSearchField("");
    }

    /**
     * A new list is built on every call, so a caller may change the returned list without
     * affecting later calls.
     */
    public List getUtilityList() {
        LinkedList ul = new LinkedList();
        ul.addLast("TypeBatJobStatus.name");
        ul.addLast("ScheduledDateTime");
        return ul;
    }

    public List getSearchLimitList() {
        LinkedList ul = new LinkedList();
        ul.addLast("Jobid");
        ul.addLast("ScheduledDateTime");
        return ul;
    }

    public String getCurrentTimeWithTZ() {
        return currentTimeWithTZ;
    }

    public void setCurrentTimeWithTZ(String value) {
        currentTimeWithTZ = value;
    }

    public String getShowHideCompletedJobs() {
        return showHideCompletedJobs;
    }

    public void setShowHideCompletedJobs(String value) {
        showHideCompletedJobs = value;
    }

    public boolean getStopProcessing() {
        return stopProcessing;
    }

    public void setStopProcessing(boolean flag) {
        this.stopProcessing = flag;
    }


    /**
     * Purpose: Builds the element container holding the show/hide completed jobs filter.
     * 
     * @param request
     *            - Servlet request object
     */
    public ElementContainer buildElementContainer(ServletRequest request) throws Exception {
        ElementContainer ec = new ElementContainer();

        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.BulkAdministration");
        td showHideTd = new td();
        showHideTd.setClass("cuesTableFilterAreaTd");
        showHideTd.setPrettyPrint(true);
        select showHideSel = new select("showHideCompletedJobs", 1);
        option showOpt = new option("show");
        showOpt.setTagText(msgR.getMessageNoEscape(request.getLocale(), "bulkjob.select.show"));
        showOpt.setPrettyPrint(true);
        option hideOpt = new option("hide");
        hideOpt.setTagText(msgR.getMessageNoEscape(request.getLocale(), "bulkjob.select.hide"));
        hideOpt.setPrettyPrint(true);

        // Only the hide option is ever marked selected, matched without regard to case, so "HIDE"
        // also counts. For any other value, including "show", no option is marked and the browser
        // shows the first option, which is show. The stored value must not be null here; reset
        // sets it to "show".
        if (getShowHideCompletedJobs().equalsIgnoreCase("hide")) {
            hideOpt.setSelected(true);
        }

        showHideSel.addElement(showOpt).addElement(hideOpt);

        td stringTd = new td();
        stringTd.setClass("cuesTableFilterAreaTd");
        stringTd.setPrettyPrint(true);
        stringTd.setTagText(msgR.getMessageNoEscape(request.getLocale(), "bulkjob.completedjobs"));

        // The container ends up with two cells in order: first the cell holding the select, then
        // the cell with the localized label text.
        ec.addElement(showHideTd.addElement(showHideSel)).addElement(stringTd);

        return ec;
    }

    /**
     * Static map from a utility column key to a query listing at most 250 status names in name
     * order. A new map is built on each call.
     */
    public static HashMap getUtilityListHM() {
        HashMap hm = new HashMap();
        hm.put("TypeBATJobStatus.name", "SELECT FIRST 250 name FROM TypeBATJobStatus ORDER BY name;");
        return hm;
    }

    public td buildDataTimeText(String _colIndex, ArrayList _al, String _rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {

        td datatd = new td();

        // _rowIndex and _colIndex arrive as decimal strings. A non-numeric string makes the
        // Integer constructor throw NumberFormatException.
        FindListDisplayCols flCols = (FindListDisplayCols) _al.get(new Integer(_rowIndex).intValue());
        
        // The column value must be a whole number of seconds. It is multiplied by 1000 to get
        // milliseconds before formatting, so 90 becomes 90000. A null or non-numeric value throws
        // NumberFormatException.
        String rawTime = getColValue(new Integer(_colIndex), flCols);
        
        // raw value is in seconds
        String formattedTime = DateTimeUtils.FormatTimeWithTimeZone(new Long(rawTime)*1000, request.getLocale());
        datatd.setTagText(formattedTime);
        
        return datatd;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
