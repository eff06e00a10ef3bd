/*
 * Maps column keys such as "devicepool.name" to SQL queries, each returning up to 250 names in
 * name order; a new map is built on every call.
 */
package com.cisco.ccm.admin.forms;

import java.util.HashMap;

public class VMPortFindListForm extends GenericFindListForm{
    public static HashMap getUtilityListHM(){
        HashMap hm = new HashMap();
        hm.put("callingsearchspace.name","SELECT FIRST 250 name FROM callingsearchspace ORDER BY name;");
        hm.put("devicepool.name","SELECT FIRST 250 name FROM devicepool ORDER BY name;");
        // This query alone also filters rows, keeping only those with tksecuritypolicy equal to 5.
        hm.put("securityprofile.name","SELECT FIRST 250 name FROM securityprofile WHERE tksecuritypolicy = 5 ORDER BY name;");
        return hm;
    }
}
