/*
 * Holds the input of a bulk gateway file-format dialog as a Struts form bean. Its properties cover
 * a format name, available and selected device and line field strings, hidden list strings, a
 * maximum line count, status text, and scheduling and job columns. Most members are plain
 * accessors that the framework fills from request parameters and reads back when rendering. reset
 * clears only the format, hidden list, line count, status and name fields, so the field strings,
 * the selected lists and the scheduling properties keep their previous values. getName recomputes
 * the name from the description on each call.
 */
package com.cisco.ccm.admin.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * The form object for Bulk Gateway Format dialog box. This 
 * form extends BaseItemForm.
 */
public class BulkGatewayCreateFileFormatForm extends BaseItemForm
{
    private java.lang.String formatname = null;
    /**
     * The device and line field strings, both available and selected, start null and are not
     * cleared by reset.
     */
    private java.lang.String deviceFields = null;
    private java.lang.String selDeviceFields = null;
    private java.lang.String lineFields = null;
    private java.lang.String selLineFields = null;
    /**
     * Kept as a string here, unlike the boolean in the user report and reset forms, so it is null
     * until set and is not cleared by reset.
     */
    private java.lang.String runimmediately = null;
    private java.lang.String hidDeviceList = null;
    private java.lang.String hidLineList = null;
    /**
     * Held as text with no numeric conversion in this class; reset returns it to null.
     */
    private java.lang.String maxLines = null;
    private java.lang.String hiddenkey;

    /**
     * Both lists start empty, are not cleared by reset, and are replaced by reference through
     * their setters.
     */
    private java.util.List selectedDeviceFieldsList = new java.util.ArrayList();
    private java.util.List selectedLineFieldsList = new java.util.ArrayList();

    /**
     * statusMessage and status are cleared to null on every reset, so a message from one request
     * does not show again after the next population.
     */
    private java.lang.String statusMessage = null;

    private java.lang.String status = null;

    /**
     * Cleared to null by reset; its accessors are final.
     */
    private java.lang.String usermodifiable;

    /**
     * No scheduling or job column from here on is touched by reset, so each keeps its last value
     * across requests.
     */
    private long sequence;
    private long tkbatfunction;
    private java.lang.String scheduleddatetime;
    private java.lang.String submitdatetime;
    private long tkbatrecurrence;
    private java.lang.String recurrencejobend;
    private java.lang.String fkdevice;
    private java.lang.String fkmgcp;
    private java.lang.String fknumplan;
    private java.lang.String fkenduser;
    private java.lang.String enduser;
    private java.lang.String description;
    private long tkbatjobStatus;
    /**
     * Written only by reset and getName; it has no setter.
     */
    private java.lang.String name;



    /**
     * status
     */
    public java.lang.String getStatus()
    {
        return status;
    }

    public void setStatus(java.lang.String value)
    {
        this.status = value;
    }

    /**
     * usermodifiable
     */
    public final java.lang.String getUsermodifiable()
    {
        return this.usermodifiable;
    }

    public final void setUsermodifiable(java.lang.String _input)
    {
        this.usermodifiable = _input;
    }


    /**
     * Status Message that gets displayed on the form.
     */
    public java.lang.String getStatusMessage()
    {
        return statusMessage;
    }
    public void setStatusMessage(java.lang.String _input)
    {
        this.statusMessage = _input;
    }

    /**
     * Format Name Input
     */
    public java.lang.String getFormatname()
    {
        return formatname;
    }
    public void setFormatname(java.lang.String _input)
    {
        this.formatname = _input;
    }

    /**
     * Max Lines Input
     */
    public java.lang.String getMaxLines()
    {
        return maxLines;
    }
    public void setMaxLines(java.lang.String _input)
    {
        this.maxLines = _input;
    }

    /**
     * hiddenkey
     */
    public java.lang.String getHiddenkey()
    {
        return this.hiddenkey;
    }
    public void setHiddenkey(java.lang.String _input)
    {
        this.hiddenkey = _input;
    }

    /**
     * Selected Device Field List
     */
    public java.util.List getSelectedDeviceFieldsList()
    {
        return selectedDeviceFieldsList;
    }

    /**
     * Stores the caller's list itself rather than a copy; null is accepted.
     */
    public void setSelectedDeviceFieldsList(java.util.List list)
    {
        selectedDeviceFieldsList = list;
    }

    /**
     * Selected Line Field List
     */

    public java.util.List getSelectedLineFieldsList()
    {
        return selectedLineFieldsList;
    }

    public void setSelectedLineFieldsList(java.util.List list)
    {
        selectedLineFieldsList = list;
    }

    /**
     * selDeviceFields 
     */
    public java.lang.String getSelDeviceFields()
    {
        return selDeviceFields;
    }
    public void setSelDeviceFields(java.lang.String _input)
    {
        this.selDeviceFields = _input;
    }

    /**
     * selLineFields  
     */
    public java.lang.String getSelLineFields()
    {
        return selLineFields;
    }

    public void setSelLineFields(java.lang.String _input)
    {
        this.selLineFields = _input;
    }

    /**
     * Device Fields  
     */
    public java.lang.String getDeviceFields()
    {
        return deviceFields;
    }
    public void setDeviceFields(java.lang.String _input)
    {
        this.deviceFields = _input;
    }

    /**
     * Line Fields  
     */
    public java.lang.String getLineFields()
    {
        return lineFields;
    }
    public void setLineFields(java.lang.String _input)
    {
        this.lineFields = _input;
    }

    /**
     * Reset all properties to their default values.
     *
     * @param mapping The mapping used to select this instance
     * @param request The servlet request we are processing
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        // Only these eight fields are cleared; the device and line field strings, runimmediately,
        // hiddenkey, the selected lists and every scheduling field keep their earlier values.
        formatname = null;
        hidDeviceList = null;
        hidLineList = null;
        maxLines = null;
        statusMessage = null;
        usermodifiable = null;
        status = null;
        // This null lasts only until the next getName call, which overwrites it with the
        // description.
        name = null;

    }

    /**
     * RunImmediate
     */
    public java.lang.String getRunimmediately()
    {
        return runimmediately;
    }
    public void setRunimmediately(java.lang.String _input)
    {
        this.runimmediately = _input;
    }

    public java.lang.String getHidDeviceList()
    {
        return hidDeviceList;
    }
    public void setHidDeviceList(java.lang.String _input)
    {
        this.hidDeviceList = _input;
    }

    public java.lang.String getHidLineList()
    {
        return hidLineList;
    }
    public void setHidLineList(java.lang.String _input)
    {
        this.hidLineList = _input;
    }

    public long getSequence()
    {
        return sequence;
    }

    public void setSequence(long _input)
    {
        this.sequence = _input;
    }

    public long getTkbatfunction()
    {
        return tkbatfunction;
    }

    public void setTkbatfunction(long _input)
    {
        this.tkbatfunction = _input;
    }

    public java.lang.String getScheduleddatetime()
    {
        return scheduleddatetime;
    }

    public void setScheduleddatetime(java.lang.String _input)
    {
        this.scheduleddatetime = _input;
    }

    public java.lang.String getSubmitdatetime()
    {
        return submitdatetime;
    }

    public void setSubmitdatetime(java.lang.String _input)
    {
        this.submitdatetime = _input;
    }

    public long getTkbatrecurrence()
    {
        return tkbatrecurrence;
    }

    public void setTkbatrecurrence(long _input)
    {
        this.tkbatrecurrence = _input;
    }

    public java.lang.String getRecurrencejobend()
    {
        return recurrencejobend;
    }

    public void setRecurrencejobend(java.lang.String _input)
    {
        this.recurrencejobend = _input;
    }

    public java.lang.String getFkdevice()
    {
        return fkdevice;
    }

    public void setFkdevice(java.lang.String _input)
    {
        this.fkdevice = _input;
    }

    public java.lang.String getFkmgcp()
    {
        return fkmgcp;
    }

    public void setFkmgcp(java.lang.String _input)
    {
        this.fkmgcp = _input;
    }

    public java.lang.String getFknumplan()
    {
        return fknumplan;
    }

    public void setFknumplan(java.lang.String _input)
    {
        this.fknumplan = _input;
    }

    public java.lang.String getFkenduser()
    {
        return fkenduser;
    }

    public void setFkenduser(java.lang.String _input)
    {
        this.fkenduser = _input;
    }

    public java.lang.String getEnduser()
    {
        return enduser;
    }

    public void setEnduser(java.lang.String _input)
    {
        this.enduser = _input;
    }

    public java.lang.String getDescription()
    {
        return description;
    }

    public void setDescription(java.lang.String _input)
    {
        this.description = _input;
    }

    public long getTkbatjobStatus()
    {
        return tkbatjobStatus;
    }

    public void setTkbatjobStatus(long _input)
    {
        this.tkbatjobStatus = _input;
    }

    public java.lang.String getPrimaryTable()
    {
        // Returns a fixed table name that differs from the "batjob" returned by the user report
        // and reset forms.
        return "batinputdata";
    }

    public java.util.List getIgnoreList()
    {
        // Returns null rather than an empty list, so callers must check before iterating.
        return null;
    }

    public java.lang.String getName()
    {
        // Copies the description into name on each call, so whatever reset stored is replaced, and
        // a null description gives null. For example, description "Gateway format" returns exactly
        // "Gateway format", with no job id appended, unlike setName in the user forms.
        name = description;
        return name;
    }
}
