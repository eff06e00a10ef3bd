/*
 * Extends the generic find-and-list form with one boolean flag, which stays false until its setter
 * is called.
 */
package com.cisco.ccm.admin.forms;

public final class DeviceProfileFindListForm extends GenericFindListForm {
    private boolean isBulkUdpTemplate = false;

    public boolean getIsBulkUdpTemplate() {
        return isBulkUdpTemplate;
    }

    public void setIsBulkUdpTemplate(boolean b) {
        isBulkUdpTemplate = b;
    }
}
