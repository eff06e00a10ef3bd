/*
 * Supplies fixed metadata for one admin screen: a mixed-case primary table and a lowercase table
 * name, a title key and an edit-page URL prefix ending in "key=". Dependent records are shown, and
 * there is no ignore list.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class SdpTransparencyProfileForm extends UCMAdminForm
{


  private static final String PRIMARY_TABLE = "SDPAttributeList";

  public String getPrimaryTable() {
     return PRIMARY_TABLE;
  }

  public List getIgnoreList() {
     return null;
  }

  public boolean isShowDepRecords() {
     return true;
  }

@Override
public String getTableName() {
	return "sdpattributelist";
}

@Override
public String getItemName() {
	return "tree.sdpTransparencyProfile.title";
}

@Override
public String getSource() {
	return "/ccmadmin/sdpTransparencyProfileEdit.do?key=";
}


}
