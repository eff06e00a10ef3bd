/*
 * Carries one service status row for display. The six text fields are stored unparsed, and
 * isCritical is a Boolean that stays null until set.
 */
package com.cisco.ccm.admin.beans;

import java.io.Serializable;

/**
 * The status of one service of a presence server as the server reports it.
 */
public class ServiceInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String serviceName;
    private String status;
    /**
     * reasonCode and reasonCodeStr are kept side by side and are never derived from each other
     * here, so they agree only if both are set to match.
     */
    private String reasonCode;
    private String reasonCodeStr;
    private String startTime;
    private String upTime;
    /**
     * Unboxing a null isCritical, as in if (bean.getIsCritical()), throws NullPointerException.
     * Use Boolean.TRUE.equals(bean.getIsCritical()) when the value may be unset.
     */
    private Boolean isCritical;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getReasonCodeStr() {
        return reasonCodeStr;
    }

    public void setReasonCodeStr(String reasonCodeStr) {
        this.reasonCodeStr = reasonCodeStr;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public Boolean getIsCritical() {
        return isCritical;
    }

    public void setIsCritical(Boolean isCritical) {
        this.isCritical = isCritical;
    }
}
