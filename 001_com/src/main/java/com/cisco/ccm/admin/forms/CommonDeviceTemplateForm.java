/*
 * Describes the common device template item to the admin pages: both table getters return
 * "device", dependent records are shown, and the edit link ends in key= so a key can follow.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class CommonDeviceTemplateForm extends UCMAdminForm {

    public CommonDeviceTemplateForm() {
    }
    
    public boolean isShowDepRecords() {
        return true;
    }

    public String getTableName() {
        return "device";
    }

    public String getItemName() {
        return "tree.commondevicetemplate.title";
    }

    public String getSource() {
        return "/ccmadmin/commonDeviceTemplateEdit.do?key=";
    }

    public String getPrimaryTable() {
        return "device";
    }

    public List getIgnoreList() {
        return null;
    }
}
