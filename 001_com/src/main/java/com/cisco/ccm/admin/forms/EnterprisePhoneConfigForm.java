/*
 * Form bean for enterprise phone configuration rows in the enterprisephoneconfigxml table, holding
 * a product-specific count and an instance name whose getters are reported as ignored.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EnterprisePhoneConfigForm extends BaseItemForm {

    private int productSpecificCount = 0;
    private String instanceName = "";
    
    /**
     * Names of the two getters to exclude, shared by every instance and wrapped unmodifiable so
     * callers of getIgnoreList cannot change it.
     */
    private static final List IGNORE_LIST;

    static {
        final ArrayList aList = new ArrayList();

        aList.add("getProductSpecificCount");
        aList.add("getInstanceName");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }
    
    /**
     * Clears the inherited list before returning it, so no properties are excluded on update.
     */
    public List getUpdateIgnoreList() {
        updateIgnoreList.clear();
        return updateIgnoreList;
    }

    
    public String getPrimaryTable() {
        return "enterprisephoneconfigxml";
    }

    public List getIgnoreList() {
        return IGNORE_LIST;
    }

	public int getProductSpecificCount() {
		return productSpecificCount;
	}

	public void setProductSpecificCount(int i) {
		productSpecificCount = i;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String name) {
		instanceName = name;
	}
}
