/*
 * Describes the feature group template item to UCMAdminForm through fixed values: the
 * "featuregrouptemplate" table, a message key for the item name, and an edit page path.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class FeatureGroupTemplateForm extends UCMAdminForm {

    /**
     * @see com.cisco.ccm.admin.forms.UCMAdminForm#isShowDepRecords()
     */
    public boolean isShowDepRecords() {
        return true;
    }

    /**
     * @see com.cisco.ccm.admin.forms.UCMAdminForm#getTableName()
     */
    public String getTableName() {
        return "featuregrouptemplate";
    }

    /**
     * @see com.cisco.ccm.admin.forms.UCMAdminForm#getItemName()
     */
    public String getItemName() {
        return "tree.featuregrouptemplate.title";
    }

    /**
     * @see com.cisco.ccm.admin.forms.UCMAdminForm#getSource()
     */
    public String getSource() {
        // The path ends with an empty key= query parameter, ready for a key value to follow.
        return "/ccmadmin/featureGroupTemplateEdit.do?key=";
    }

    public String getPrimaryTable() {
        return "featuregrouptemplate";
    }

    public List getIgnoreList() {
        return null;
    }
}
