package com.cisco.ccm.admin.forms;

import java.util.HashMap;

/**
 * Form bean for a Struts application.
 * 
 */
public class MOHServerFindListForm extends GenericFindListForm {
    /**
     * @return Returns utilityListHM.
     */
    public static HashMap getUtilityListHM() {
        HashMap hm = new HashMap();

        // The result is capped at 250 device pool names, in name order. A new map is built on each
        // call, so callers may change it.
        hm.put("devicepool.name", "SELECT FIRST 250 name FROM devicepool ORDER BY name;");

        return hm;
    }
}
