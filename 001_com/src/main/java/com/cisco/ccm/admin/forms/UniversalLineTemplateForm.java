/*
 * Fixes UCMAdminForm's settings for universal line templates. Its getters return constants for the
 * numplan table, a title key, an edit URL and the skipped tables, and isShowDepRecords is always
 * true. The inherited setters therefore no longer change what these getters return.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class UniversalLineTemplateForm extends UCMAdminForm {
	@Override
    public boolean isShowDepRecords() {    
        return true;
    }

	@Override
    public String getTableName() {
        return "numplan";
    }

	@Override
    public String getItemName() {
        return "tree.universallinetemplate.title";
    }

	@Override
    public String getSource() {
        return "/ccmadmin/universalLineTemplateEdit.do?key=";
    }

	/**
	 * A comma-separated list of five table names.
	 */
	@Override
    public String getSkipTables() {
        return "IPMAStaticData,IPMAlineinfo,EndUserNumPlanMap,CallForwardDynamic,pickupgrouplinemap";
    }

	//UCMAdminForm methods
	@Override
    public String getPrimaryTable() { return "numplan"; }
	@Override
    public List getIgnoreList() { return null; }
}
