/*
 * Holds the inputs and job settings of a bulk phone report job. These cover the submit and
 * scheduling fields (run immediately, scheduled and submit times, recurrence and its end, job
 * status), the SQL pieces that pick the phones, and the available and selected device, line and
 * intercom line report fields. Selected fields are also kept as lists, which start empty. reset
 * restores the submit, flag and name fields, and setName must come after setDescription because it
 * builds the name from the description.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKPhoneReportForm extends BaseItemForm
{

    /**
     * Defaults to false and is set back to false by reset.
     */
    private boolean runimmediately;
    /**
     * Held as the text "false" rather than a boolean; the constructor and reset both set it to
     * "false".
     */
    private String isSubmit;

    /**
     * fkdevice, fkmgcp and fknumplan are stored as strings with no default, and reset doesn't
     * touch them.
     */
    private String fkdevice;
    private String fkmgcp;
    private String fknumplan;

    // end user fields
    private String fkenduser;
    private String enduser;

    private String hiddenkey;
    /**
     * filename and submit start null, and reset sets them back to null.
     */
    private String filename = null;
    private String submit = null;
    /**
     * The long fields here default to 0 until set; reset doesn't touch them, so they keep whatever
     * was last set on this instance.
     */
    private long sequence;
    private long tkbatfunction;
    private String scheduleddatetime;
    private String submitdatetime;
    private long tkbatrecurrence;
    private String recurrencejobend;
    private String description;
    private long tkbatjobStatus;
    private String strwhere; // fragment from where clause from SQL query
    private String sqlstring; // this is the actuall sql querey string taken from the SQL query
    private String sqlfindlist; // value of the pull down menu SQL query

    private String availDeviceReportFields = null; // Listbox of values of Device report fields
    private String availLineReportFields = null; // Listbox of values of Line report fields
    private String selDeviceReportFields = null; // Listbox of values of selected Device report
    // fields
    private String selLineReportFields = null; // Listbox of values of selected Line report
    // fields
    private String deviceList;
    private String lineList;
    /**
     * These lists start empty, so their getters return an empty list rather than null until a
     * setter replaces them; the setters store the given list itself, null included.
     */
    private List selectedDeviceReportFieldsList = new ArrayList();
    private List selectedLineReportFieldsList = new ArrayList();
    /**
     * Empty string by default rather than null, set by the constructor.
     */
    private String copyPkid;
    private String speedDials;
    private String ipServices;
    private String sdrequired;
    private String ipsrequired;
    private String intercomLineFields = null; // Listbox of values of intercomline report fields
    private String selIntercomLineFields = null; // Listbox of values of selected intercomline report
                                                 // fields
    private List selectedIntercomLineFieldsList = new ArrayList();
    private String intercomLineList = null;
    /**
     * Only set through setName, which builds it from description and a job id; reset clears it to
     * null.
     */
    private String name;

    /**
     * Sets the string flags speedDials, ipServices and isSubmit to "false" and copyPkid to empty;
     * reset restores the three flags but leaves copyPkid as it is.
     */
    public BULKPhoneReportForm()
    {
        speedDials = "false";
        ipServices = "false";
        copyPkid = "";
        isSubmit = "false";
    }

    /**
     * sdrequired and ipsrequired are plain strings with no default, so they are null until set;
     * the constructor and reset leave them alone.
     */
    public String getSdrequired()
    {
        return sdrequired;
    }

    public String getIpsrequired()
    {
        return ipsrequired;
    }

    public void setSdrequired(String _input)
    {
        this.sdrequired = _input;
    }

    public void setIpsrequired(String _input)
    {
        this.ipsrequired = _input;
    }

    /**
     * Returns the string form of the flag, "false" by default, not a boolean.
     */
    public String getSpeedDials()
    {
        return speedDials;
    }

    public String getIpServices()
    {
        return ipServices;
    }

    public void setSpeedDials(String _input)
    {
        this.speedDials = _input;
    }

    public void setIpServices(String _input)
    {
        this.ipServices = _input;
    }

    public String getFkdevice()
    {
        return fkdevice;
    }

    public void setFkdevice(String _input)
    {
        this.fkdevice = _input;
    }

    public String getFkmgcp()
    {
        return fkmgcp;
    }

    public void setFkmgcp(String _input)
    {
        this.fkmgcp = _input;
    }

    public String getFknumplan()
    {
        return fknumplan;
    }

    public void setFknumplan(String _input)
    {
        this.fknumplan = _input;
    }

    // end user fields
    public String getFkenduser()
    {
        return fkenduser;
    }

    public void setFkenduser(String _input)
    {
        this.fkenduser = _input;
    }

    /**
     * enduser and fkenduser are kept as two separate strings; setting one doesn't change the
     * other.
     */
    public String getEnduser()
    {
        return enduser;
    }

    public void setEnduser(String _input)
    {
        this.enduser = _input;
    }

    public String getDescription()
    {
        return this.description;
    }

    public void setDescription(String _input)
    {
        this.description = _input;
    }

    public String getHiddenkey()
    {
        return this.hiddenkey;
    }

    public void setHiddenkey(String _input)
    {
        this.hiddenkey = _input;
    }

    public boolean getRunimmediately()
    {
        return this.runimmediately;
    }

    public void setRunimmediately(boolean _input)
    {
        this.runimmediately = _input;
    }

    public String getIsSubmit()
    {
        return this.isSubmit;
    }

    public void setIsSubmit(String _input)
    {
        this.isSubmit = _input;
    }

    /**
     * lineList and deviceList are single strings kept apart from the selected field lists; nothing
     * in this form derives one from the other.
     */
    public String getLineList()
    {
        return lineList;
    }

    public void setLineList(String lineList)
    {
        this.lineList = lineList;
    }

    public String getDeviceList()
    {
        return deviceList;
    }

    public void setDeviceList(String deviceList)
    {
        this.deviceList = deviceList;
    }

    /**
     * Returns the list held by the form itself, so changes a caller makes to it show up in the
     * form.
     */
    public List getSelectedDeviceReportFieldsList()
    {
        return this.selectedDeviceReportFieldsList;
    }

    public void setSelectedDeviceReportFieldsList(List deviceFields)
    {
        this.selectedDeviceReportFieldsList = deviceFields;
    }

    public List getSelectedLineReportFieldsList()
    {
        return this.selectedLineReportFieldsList;
    }

    public void setSelectedLineReportFieldsList(List lineFields)
    {
        this.selectedLineReportFieldsList = lineFields;
    }

    /**
     * The available and selected report field strings start null, and reset leaves them unchanged.
     */
    public String getAvailDeviceReportFields()
    {
        return availDeviceReportFields;
    }

    public void setAvailDeviceReportFields(String _input)
    {
        this.availDeviceReportFields = _input;
    }

    public String getAvailLineReportFields()
    {
        return availLineReportFields;
    }

    public void setAvailLineReportFields(String _input)
    {
        this.availLineReportFields = _input;
    }

    public String getSelDeviceReportFields()
    {
        return selDeviceReportFields;
    }

    public void setSelDeviceReportFields(String _input)
    {
        this.selDeviceReportFields = _input;
    }

    public String getSelLineReportFields()
    {
        return selLineReportFields;
    }

    public void setSelLineReportFields(String _input)
    {
        this.selLineReportFields = _input;
    }

    public String getCopyPkid()
    {
        return copyPkid;
    }

    public void setCopyPkid(String copyPkid)
    {
        this.copyPkid = copyPkid;
    }

    /**
     * @return Returns the sequence.
     */
    public long getSequence()
    {
        return sequence;
    }

    /**
     * @param _input
     *            The sequence to set.
     */
    public void setSequence(long _input)
    {
        this.sequence = _input;
    }

    /**
     * @return Returns the tkbatfunction.
     */
    public long getTkbatfunction()
    {
        return tkbatfunction;
    }

    /**
     * @param _input
     *            The tkbatfunction to set.
     */
    public void setTkbatfunction(long _input)
    {
        this.tkbatfunction = _input;
    }

    /**
     * @return Returns the scheduleddatetime.
     */
    public String getScheduleddatetime()
    {
        return scheduleddatetime;
    }

    /**
     * @param _input
     *            The scheduleddatetime to set.
     */
    public void setScheduleddatetime(String _input)
    {
        this.scheduleddatetime = _input;
    }

    /**
     * @return Returns the submitdatetime.
     */
    public String getSubmitdatetime()
    {
        return submitdatetime;
    }

    /**
     * @param _input
     *            The submitdatetime to set.
     */
    public void setSubmitdatetime(String _input)
    {
        this.submitdatetime = _input;
    }

    /**
     * @return Returns the tkbatrecurrence.
     */
    public long getTkbatrecurrence()
    {
        return tkbatrecurrence;
    }

    /**
     * @param _input
     *            The tkbatrecurrence to set.
     */
    public void setTkbatrecurrence(long _input)
    {
        this.tkbatrecurrence = _input;
    }

    /**
     * @return Returns the recurrencejobend.
     */
    public String getRecurrencejobend()
    {
        return recurrencejobend;
    }

    /**
     * @param _input
     *            The recurrencejobend to set.
     */
    public void setRecurrencejobend(String _input)
    {
        this.recurrencejobend = _input;
    }

    /**
     * Clears filename, submit and name, sets runimmediately to false and sets isSubmit, speedDials
     * and ipServices back to "false". All other fields keep their values, including description,
     * the SQL fields and the selected field lists. For example, if speedDials was "true" with two
     * device fields selected, after reset speedDials is "false" and both device fields are still
     * selected.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        this.filename = null;
        this.submit = null;
        runimmediately = false;
        isSubmit = "false";
        speedDials = "false";
        ipServices = "false";
        name = null;
    }

    /**
     * @return the strwhere
     */
    public String getStrwhere()
    {
        return strwhere;
    }

    /**
     * @return Returns the tkbatjobStatus.
     */
    public long getTkbatjobStatus()
    {
        return tkbatjobStatus;
    }

    /**
     * @param _input
     *            The strwhere to set.
     */
    public void setStrwhere(String _input)
    {
        this.strwhere = _input;
    }

    /**
     * @param _input
     *            The tkbatjobStatus to set.
     */
    public void setTkbatjobStatus(long _input)
    {
        this.tkbatjobStatus = _input;
    }

    /**
     * @return Returns the filename.
     */
    public String getFilename()
    {
        return filename;
    }

    /**
     * @param _input
     *            The filename to set.
     */
    public void setFilename(String _input)
    {
        this.filename = _input;
    }

    /**
     * @return Returns the submit criteria in the form
     */
    public String getSubmit()
    {
        return submit;
    }

    /**
     * @param _input
     *            The submit to set.
     */
    public void setSubmit(String _input)
    {
        this.submit = _input;
    }

    /**
     * @return Returns the primaryTable.
     */
    public String getPrimaryTable()
    {
        // Always returns the constant "batjob", whatever the form holds.
        return "batjob";
    }

    /**
     * @return Returns the ignoreList.
     */
    public List getIgnoreList()
    {
        // Returns null rather than an empty list.
        return null;
    }

    /**
     * sqlfindlist and sqlstring hold the chosen find-list entry and the query text separately;
     * nothing here ties one to the other.
     */
    public String getSqlfindlist()
    {
        return sqlfindlist;
    }

    public void setSqlfindlist(String _input)
    {
        this.sqlfindlist = _input;
    }

    public String getSqlstring()
    {
        return sqlstring;
    }

    public void setSqlstring(String _input)
    {
        this.sqlstring = _input;
    }

    // Start of intercomline implementation
    public String getIntercomLineFields()
    {
        return intercomLineFields;
    }

    public void setIntercomLineFields(String intercomLineFields)
    {
        this.intercomLineFields = intercomLineFields;
    }

    /**
     * Like the device and line lists, this one starts empty, and the setter stores the given list
     * as is.
     */
    public List getSelectedIntercomLineFieldsList()
    {
        return selectedIntercomLineFieldsList;
    }

    public void setSelectedIntercomLineFieldsList(List selectedIntercomLineFieldsList)
    {
        this.selectedIntercomLineFieldsList = selectedIntercomLineFieldsList;
    }

    public String getSelIntercomLineFields()
    {
        return selIntercomLineFields;
    }

    public void setSelIntercomLineFields(String selIntercomLineFields)
    {
        this.selIntercomLineFields = selIntercomLineFields;
    }

    /**
     * @return the intercomLineList
     */
    public String getIntercomLineList()
    {
        return intercomLineList;
    }

    /**
     * @param intercomLineList
     *            the intercomLineList to set
     */
    public void setIntercomLineList(String intercomLineList)
    {
        this.intercomLineList = intercomLineList;
    }

    // end of intercomline implementation

    public void setName(String jobId)
    {
        // The parameter is a job id, not a name: the name is built from the current description,
        // so setDescription must come first. For example, description "Weekly report" and jobId
        // "42" give "Weekly report, Job id : 42"; a null description gives "null, Job id : 42".
        this.name = this.description;
        this.name = this.name + ", Job id" + " : " + jobId;
    }

    public String getName()
    {
        // Returns null until setName is called, and again after reset.
        return this.name;
    }
}
