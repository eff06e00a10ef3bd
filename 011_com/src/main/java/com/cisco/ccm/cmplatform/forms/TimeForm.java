/*
 * Carries the platform date and time as six text fields, each null until set, and an NTP flag that
 * starts false. Nothing here parses or range-checks the fields.
 */
package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.BaseItemForm;

import java.util.List;

/**
 * Struts form for the platform's date and time: its fields as text, and whether NTP servers keep
 * the time (then it cannot be set by hand).
 */
public final class TimeForm extends BaseItemForm {

    /**
     * Each part is kept exactly as set, so a month of "13" or a non-numeric hour is stored
     * unchanged.
     */
    private String year = null;
    private String month = null;
    private String day = null;
    private String hour = null;
    private String minute = null;
    private String second = null;
    /**
     * The flag is only stored here; this form does not clear or lock the time fields when it is
     * true.
     */
    private boolean ntpenabled = false;

    /**
     * This is a fixed name and not read from any field, with a null ignore list below.
     */
    public String getPrimaryTable() {
        return "notused";
    }

    public List getIgnoreList() {
        return null;
    }

    public String getYear() { return year; }
    public void setYear(String year) { this.year = year; }

    public String getMonth() { return month; }
    public void setMonth(String month) { this.month = month; }

    public String getDay() { return day; }
    public void setDay(String day) { this.day = day; }

    public String getHour() { return hour; }
    public void setHour(String hour) { this.hour = hour; }

    public String getMinute() { return minute; }
    public void setMinute(String minute) { this.minute = minute; }

    public String getSecond() { return second; }
    public void setSecond(String second) { this.second = second; }

    public boolean isNtpenabled() { return ntpenabled; }
    public void setNtpenabled(boolean ntpenabled) { this.ntpenabled = ntpenabled; }
}
