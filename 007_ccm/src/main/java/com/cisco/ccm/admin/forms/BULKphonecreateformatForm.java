/*
 * Holds one request's worth of state for a bulk phone-creation file format: a format name, device,
 * line and intercom-line field selections kept both as strings and as Lists, upper limits for
 * lines, speed dials, services and intercoms kept as strings, and a block of job scheduling and
 * reference fields. Struts calls reset and then fills the form through its getter/setter pairs.
 * Because reset clears only part of the state, fields it skips carry over whenever the same
 * instance is reused. getPrimaryTable and getIgnoreList supply fixed answers that do not depend on
 * the form's contents.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKphonecreateformatForm extends BaseItemForm {

    /**
     * Format name entered by the user; reset sets it back to null.
     */
    private String formatname = null;
    /**
     * Field selections kept as plain strings, one pair each for device, line and intercom line.
     * reset clears none of them, so they hold their last value on a reused instance.
     */
    private String deviceFields = null;
    private String selDeviceFields = null;
    private String lineFields = null;
    private String selLineFields = null;
    private String intercomLineFields = null;
    private String selIntercomLineFields = null;

    private String runimmediately = null;
    /**
     * String companions to the device, line and intercom selections. reset clears the device and
     * line ones but not hidIntercomLineList.
     */
    private String hidDeviceList = null;
    private String hidLineList = null;
    private String hidIntercomLineList = null;

    /**
     * Limits are kept as strings rather than numbers, so any arithmetic needs parsing first, and a
     * null or non-numeric value reaches that parse unchanged. reset clears all of them except
     * maxBlfSpeedDial and maxBlfDirectedCallPark.
     */
    private String maxLines = null;
    private String maxSpeedDial = null;
    private String maxIpService = null;
    private String maxIpServiceParam = null;
    private String maxBlfSpeedDial = null;
    private String maxBlfDirectedCallPark = null;
    private String maxIntercoms = null;
    /**
     * Has no initialiser and reset does not touch it, so it stays null until set and then keeps
     * its value.
     */
    private String hiddenkey;

    /**
     * Each list starts empty, so its getter returns a non-null List until a setter stores null.
     * The lists are raw types, so their elements come back as Object. reset does not clear them.
     */
    private List selectedDeviceFieldsList = new ArrayList();
    private List selectedLineFieldsList = new ArrayList();
    private List selectedIntercomLineFieldsList = new ArrayList();

    /**
     * Status text and status flag; both start null and reset returns both to null.
     */
    private String statusMessage = null;

    private String status = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status1) {
        status = status1;
    }

    /**
     * reset clears this field, but the final accessors cannot be overridden by a subclass.
     */
    private String usermodifiable;

    public final String getUsermodifiable() {
        return usermodifiable;
    }

    public final void setUsermodifiable(String usermodifiable0) {
        usermodifiable = usermodifiable0;
    }

    public String getStatusMessage() {
        return this.statusMessage;
    }

    public void setStatusMessage(String statusMessage1) {
        this.statusMessage = statusMessage1;
    }

    public String getFormatname() {
        return formatname;
    }

    public void setFormatname(String formatname1) {
        this.formatname = formatname1;
    }

    public String getMaxIpService() {
        return this.maxIpService;
    }

    public void setMaxIpService(String maxIpService) {
        this.maxIpService = maxIpService;
    }

    public String getMaxSpeedDial() {
        return this.maxSpeedDial;
    }

    public void setMaxSpeedDial(String maxSpeedDial) {
        this.maxSpeedDial = maxSpeedDial;
    }

    public String getMaxLines() {
        return this.maxLines;
    }

    public void setMaxLines(String maxLines) {
        this.maxLines = maxLines;
    }

    public String getMaxIntercoms() {
        return this.maxIntercoms;
    }

    public void setMaxIntercoms(String maxIntercoms) {
        this.maxIntercoms = maxIntercoms;
    }

    public String getMaxIpServiceParam() {
        return this.maxIpServiceParam;
    }

    public void setMaxIpServiceParam(String maxIpServiceParam) {
        this.maxIpServiceParam = maxIpServiceParam;
    }

    public String getHiddenkey() {
        return hiddenkey;
    }

    public void setHiddenkey(String hiddenkey1) {
        this.hiddenkey = hiddenkey1;
    }

    public List getSelectedDeviceFieldsList() {
        return this.selectedDeviceFieldsList;
    }

    public void setSelectedDeviceFieldsList(List selectedDeviceFieldsList1) {
        this.selectedDeviceFieldsList = selectedDeviceFieldsList1;
    }

    public List getSelectedLineFieldsList() {
        return this.selectedLineFieldsList;
    }

    public void setSelectedLineFieldsList(List selectedLineFieldsList1) {
        this.selectedLineFieldsList = selectedLineFieldsList1;
    }

    public String getSelDeviceFields() {
        return this.selDeviceFields;
    }

    public void setSelDeviceFields(String selDeviceFields1) {
        this.selDeviceFields = selDeviceFields1;
    }

    public String getSelLineFields() {
        return this.selLineFields;
    }

    public void setSelLineFields(String selLineFields1) {
        this.selLineFields = selLineFields1;
    }

    public String getDeviceFields() {
        return this.deviceFields;
    }

    public void setDeviceFields(String deviceFields1) {
        this.deviceFields = deviceFields1;
    }

    public String getLineFields() {
        return this.lineFields;
    }

    public void setLineFields(String lineFields1) {
        this.lineFields = lineFields1;
    }

    /**
     * Clears only the format name, the device and line companion strings, most limits, the status
     * fields and usermodifiable. Every other field keeps its earlier value.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        System.out.println("I am inside reset" + statusMessage);
        formatname = null;
        hidDeviceList = null;
        hidLineList = null;
        maxLines = null;
        maxSpeedDial = null;
        maxIpService = null;
        maxIpServiceParam = null;
        maxIntercoms = null;
        statusMessage = null;
        usermodifiable = null;
        status = null;

    }

    public String getRunimmediately() {
        return this.runimmediately;
    }

    public void setRunimmediately(String runimmediately) {
        this.runimmediately = runimmediately;
    }

    public String getHidDeviceList() {
        return this.hidDeviceList;
    }

    public void setHidDeviceList(String hidDeviceList1) {
        this.hidDeviceList = hidDeviceList1;
    }

    public String getHidLineList() {
        return this.hidLineList;
    }

    public void setHidLineList(String hidLineList1) {
        this.hidLineList = hidLineList1;
    }

    /**
     * Scheduling and reference values. The long fields default to 0 and the String fields default
     * to null. reset resets none of them.
     */
    private long sequence;

    private long tkbatfunction;

    private String scheduleddatetime;

    private String submitdatetime;

    private long tkbatrecurrence;

    private String recurrencejobend;

    private String fkdevice;

    private String fkmgcp;

    private String fknumplan;

    private String fkenduser;

    private String enduser;

    private String description;

    private long tkbatjobStatus;

    public long getSequence() {
        return this.sequence;
    }

    public void setSequence(long sequence1) {
        this.sequence = sequence1;
    }

    public long getTkbatfunction() {
        return this.tkbatfunction;
    }

    public void setTkbatfunction(long tkbatfunction1) {
        this.tkbatfunction = tkbatfunction1;
    }

    public String getScheduleddatetime() {
        return this.scheduleddatetime;
    }

    public void setScheduleddatetime(String scheduleddatetime1) {
        this.scheduleddatetime = scheduleddatetime1;
    }

    public String getSubmitdatetime() {
        return this.submitdatetime;
    }

    public void setSubmitdatetime(String submitdatetime1) {
        this.submitdatetime = submitdatetime1;
    }

    public long getTkbatrecurrence() {
        return this.tkbatrecurrence;
    }

    public void setTkbatrecurrence(long tkbatrecurrence1) {
        this.tkbatrecurrence = tkbatrecurrence1;
    }

    public String getRecurrencejobend() {
        return this.recurrencejobend;
    }

    public void setRecurrencejobend(String recurrencejobend1) {
        this.recurrencejobend = recurrencejobend1;
    }

    public String getFkdevice() {
        return this.fkdevice;
    }

    public void setFkdevice(String fkdevice1) {
        this.fkdevice = fkdevice1;
    }

    public String getFkmgcp() {
        return this.fkmgcp;
    }

    public void setFkmgcp(String fkmgcp1) {
        this.fkmgcp = fkmgcp1;
    }

    public String getFknumplan() {
        return this.fknumplan;
    }

    public void setFknumplan(String fknumplan1) {
        this.fknumplan = fknumplan1;
    }

    public String getFkenduser() {
        return this.fkenduser;
    }

    public void setFkenduser(String fkenduser1) {
        this.fkenduser = fkenduser1;
    }

    public String getEnduser() {
        return this.enduser;
    }

    public void setEnduser(String enduser1) {
        this.enduser = enduser1;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description1) {
        this.description = description1;
    }

    public long getTkbatjobStatus() {
        return this.tkbatjobStatus;
    }

    public void setTkbatjobStatus(long tkbatjobStatus1) {
        this.tkbatjobStatus = tkbatjobStatus1;
    }

    /**
     * Always returns the fixed table name "batinputdata", whatever the form holds.
     */
    public String getPrimaryTable() {
        return "batinputdata";
    }

    /**
     * Returns null instead of an empty list, so a caller that iterates the result without a null
     * check will throw NullPointerException.
     */
    public List getIgnoreList() {
        return null;
    }

    /**
     * The intercom-line accessors follow the same pattern as the device and line ones above.
     */
    public List getSelectedIntercomLineFieldsList() {
        return selectedIntercomLineFieldsList;
    }

    public void setSelectedIntercomLineFieldsList(
        List selectedIntercomLineFieldsList) {
        this.selectedIntercomLineFieldsList = selectedIntercomLineFieldsList;
    }

    public String getIntercomLineFields() {
        return intercomLineFields;
    }

    public void setIntercomLineFields(String intercomLineFields) {
        this.intercomLineFields = intercomLineFields;
    }

    public String getSelIntercomLineFields() {
        return selIntercomLineFields;
    }

    public void setSelIntercomLineFields(String selIntercomLineFields) {
        this.selIntercomLineFields = selIntercomLineFields;
    }

    public String getHidIntercomLineList() {
        return hidIntercomLineList;
    }

    public void setHidIntercomLineList(String hidIntercomLineList) {
        this.hidIntercomLineList = hidIntercomLineList;
    }

    /**
     * reset does not touch either BLF limit, unlike the other max fields.
     */
    public String getMaxBlfSpeedDial() {
        return maxBlfSpeedDial;
    }

    public void setMaxBlfSpeedDial(String maxBlfSpeedDial) {
        this.maxBlfSpeedDial = maxBlfSpeedDial;
    }

    public String getMaxBlfDirectedCallPark() {
        return maxBlfDirectedCallPark;
    }

    public void setMaxBlfDirectedCallPark(String maxBlfDirectedCallPark) {
        this.maxBlfDirectedCallPark = maxBlfDirectedCallPark;
    }
}
