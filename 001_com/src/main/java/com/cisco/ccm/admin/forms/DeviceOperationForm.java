/*
 * Carries a device operation's description, operation type and two flags that hold the strings
 * "true" or "false". The constructor calls reset, so a new form starts with an empty description,
 * a null operType and both flags set to "false". getPrimaryTable and getIgnoreList both return
 * null.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class DeviceOperationForm extends BaseItemForm {

    public DeviceOperationForm() {
        this.reset();
    }
    private String description;
    private String operType;
    private String isRegistered;
    private String isPending;

    /**
     * The flags go back to the string "false" rather than null, so string comparisons on them work
     * right after a reset.
     */
    public void reset() {
        this.description = "";
        this.operType = null;
        this.isRegistered = "false";
        this.isPending = "false";
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String _input) {
        description = _input;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

     public String getIsRegistered() {
        return isRegistered;
    }

    public void setIsRegistered(String isRegisterered) {
        this.isRegistered = isRegisterered;
    }

    /**
     * @return the isPending
     */
    public String getIsPending() {
        return isPending;
    }

    /**
     * @param isPending the isPending to set
     */
    public void setIsPending(String isPending) {
        this.isPending = isPending;
    }

    @Override
    public String getPrimaryTable() {
        return null;
    }

    @Override
    public List getIgnoreList() {
        return null;
    }
}
