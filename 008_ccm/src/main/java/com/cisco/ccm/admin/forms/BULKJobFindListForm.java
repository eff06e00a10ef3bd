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

/**.
 * Form bean for the bulk job find / list page.
 * 
 */

public class BULKJobFindListForm extends BulkGenericFindListForm {
    private boolean stopProcessing;

    private String currentTimeWithTZ;

    private String showHideCompletedJobs;

    private String name = null;

    /** .
     * Reset bean properties to their default state, as needed.
     *
     * @param mapping The mapping used to select this instance
     * @param request The servlet request we are processing
     */
    public final void reset(ActionMapping mapping, HttpServletRequest request) {
         // Show all job data on any Refresh/Reset of this form.
         this.showHideCompletedJobs = "show";
        
         // Reset clears the stop flag, so processing stops only when a submit sets it again.
         this.stopProcessing = false;

         // Get the current time, formatted with timezone information.
         this.currentTimeWithTZ = DateTimeUtils.FormatTimeWithTimeZone(DateTimeUtils.getCurrentTimeInMillis(),
                 request.getLocale());
        // super.reset runs after the local fields are set, so any of these fields it also resets
        // take its value. The search field is then forced to "" after super.reset.
        super.reset(mapping, request);
        this.setSearchField("");
    }

    /** .
     * Fields to use for utility list
     */
    public List getUtilityList() {
        LinkedList ul = new LinkedList();
        ul.addLast("TypeBatJobStatus.name");
        ul.addLast("ScheduledDateTime");
        return ul;
    }

    /** .
     * Fields to use for search limit list
     */
    public List getSearchLimitList() {
        LinkedList ul = new LinkedList();
        ul.addLast("Jobid");
        ul.addLast("ScheduledDateTime");
        return ul;
    }

    /**.
     * Get Current Time With Timezone Info
     *
     * @return CurrentTimeWithTZ
	*/
    public String getCurrentTimeWithTZ() {
        return this.currentTimeWithTZ;
    }

    /**.
     * Set Current Time With Timezone Info
     *
     * @param value  CurrentTimeWithTZ
     */
    public void setCurrentTimeWithTZ(final String value) {
        this.currentTimeWithTZ = value;
    }

    /**.
     * Get ShowHideCompletedJobs
     *
     * @return ShowHideCompletedJobs
     */
    public String getShowHideCompletedJobs() {
        return this.showHideCompletedJobs;
    }

    /**.
     * Set ShowHideCompletedJobs
     *
     * @param value  ShowHideCompletedJobs
     */
    public void setShowHideCompletedJobs(final String value) {
        this.showHideCompletedJobs = value;
    }

    /**.
     * Get StopProcessing
     *
     * @return StopProcessing
     */
    public boolean getStopProcessing() {
        return this.stopProcessing;
    }

    /**.
     * Set StopProcessing
     *
     * @param value  StopProcessing
     */
    public void setStopProcessing(final boolean value) {
        this.stopProcessing = value;
    }

    /**.
     * Addition HTML GUI Elements to display below the utility list section
     * and above the actual FindList items.
     *
     * @return eloelementcontainer  Element Container containing the
     *                              additional GUI elements.
     * @param inRequest   Browser request object.
     *
     * @throws Exception   If Utility List elements could not be generated.
     */
    public ElementContainer buildElementContainer(final ServletRequest inRequest)
    throws Exception {
        ElementContainer eloelementcontainer = new ElementContainer();

        // To get MessageIDs
        CMUIMessageResources msgResources
                        = CMUIMessageResources.getCMUIMessageResources("resource.BulkAdministration");

        td showhideselect = new td();
        showhideselect.setClass("cuesTableFilterAreaTd");
        showhideselect.setPrettyPrint(true);
        select dataconditionselect = new select("showHideCompletedJobs", 1);
        option showgif = new option("show");
        showgif.setTagText(msgResources.getMessageNoEscape(inRequest.getLocale(), "bulkjob.select.show"));
        showgif.setPrettyPrint(true);
        option hideoption = new option("hide");
        hideoption.setTagText(msgResources.getMessageNoEscape(inRequest.getLocale(), "bulkjob.select.hide"));
        hideoption.setPrettyPrint(true);
        // showHideCompletedJobs must not be null here. Reset sets it to "show", and if no value
        // matches "hide" the first option, "show", is the one selected.
        if (this.getShowHideCompletedJobs().equalsIgnoreCase("hide")) {
            hideoption.setSelected(true);
        }
        dataconditionselect.addElement(showgif).addElement(hideoption);
        td stringtd = new td();
        stringtd.setClass("cuesTableFilterAreaTd");
        stringtd.setPrettyPrint(true);
        stringtd.setTagText(msgResources.getMessageNoEscape(inRequest.getLocale(), "bulkjob.completedjobs"));
        // Both cells go into one container: the select cell first, then the "completed jobs" label
        // cell.
        eloelementcontainer.addElement(showhideselect.addElement(dataconditionselect))
        .addElement(stringtd);
        return eloelementcontainer;

    }

    /**.
     * Get HashMap for utility list queries
     *         Type of HashMap is <String,String>[HashMap] ItemType, Query
     *
     * @return hm
     */
    public static HashMap getUtilityListHM() {
        HashMap hm = new HashMap();
        // The map key "TypeBATJobStatus.name" differs in case from "TypeBatJobStatus.name" in
        // getUtilityList. A HashMap lookup is case-sensitive.
        hm.put("TypeBATJobStatus.name", "SELECT FIRST 250 name FROM TypeBATJobStatus ORDER BY name;");
        return hm;
    }

    /**.
    * Build a table cell with a formatted date / time value
    *
    * @param inColumnIdx Column Index Number
    * @param inDisplayCols FindList Array
    * @param inRowIdx Index of the FindList Array
    * @param inRequest Handle servlet request
    * @param inResponse Handle servlet response
    *
    * @return Cell holding the formatted date
    * @exception Exception Failed to have a BUILD
    */
    public td buildDataTimeText(final String inColumnIdx, final ArrayList inDisplayCols,
            final String inRowIdx, final HttpServletRequest inRequest, final HttpServletResponse inResponse)
                throws Exception {
        td datatd = new td();
        // The row index selects the FindListDisplayCols from the list, and the column index then
        // selects the value within that row.
        FindListDisplayCols flcols = (FindListDisplayCols) inDisplayCols.get(Integer.valueOf(inRowIdx));
        String rawtime = getColValue(Integer.valueOf(inColumnIdx), flcols);
        // The stored value is in seconds and is multiplied to get milliseconds. For example, 1000
        // becomes 1000000 ms. A null or non-numeric value throws NumberFormatException.
        String formatedtime = DateTimeUtils.FormatTimeWithTimeZone(Long.valueOf(rawtime)  * 1000L, inRequest.getLocale());
        datatd.setTagText(formatedtime);
        return (datatd);
    }       

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
