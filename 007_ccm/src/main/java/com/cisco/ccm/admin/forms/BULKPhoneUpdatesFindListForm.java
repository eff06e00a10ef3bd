package com.cisco.ccm.admin.forms;

import java.util.HashMap;

/**
 * Find list form for bulk phone updates that adds canned drop-down queries and a custom file
 * choice to the phone find list.
 */
public class BULKPhoneUpdatesFindListForm extends PhoneFindListForm
{
    /**
     * @return Returns the HashMap of utilityList. This is a HashMap<K,V> with K = utilitylist name V = Query
     *         of the utilitylist
     */
    // In the HashMap, KEY = name of utility list, VALUE = SQL query for the utility list.
    // All queries are limited to 250 (FIRST 250)
    public HashMap getUtilityListHM()
    {
        // Keys are table-qualified column names and values are SQL run to fill each drop-down;
        // each query is capped with FIRST 250, so a table with more rows shows only the first 250
        // in sort order. A HashMap keeps no key order.
        HashMap hm = new HashMap();
        hm.put("numplan.dnorpattern", " SELECT FIRST 250 dnorpattern from numplan ORDER BY dnorpattern;");
        hm.put("callingsearchspace.name", "SELECT FIRST 250 name FROM callingsearchspace ORDER BY name;");
        hm.put("devicepool.name", "SELECT FIRST 250 name FROM devicepool ORDER BY name;");
        // Only products flagged for drop-down display and whose model class is 1 are listed; the
        // outer join on typemodel still drops rows with no model, because the where clause tests
        // m.tkclass.
        hm.put(
                "TypeProduct.name",
                                "SELECT FIRST 250 p.name FROM TypeProduct AS p LEFT OUTER JOIN typemodel AS m ON p.tkmodel = m.enum where p.showindropdown='t' AND m.tkclass = 1 ORDER BY p.name;");
        hm.put("pickupgroup.name", "SELECT FIRST 250 name FROM pickupgroup ORDER BY name;");
        hm.put("TypeCertificateStatus.name", "SELECT FIRST 250 name FROM TypeCertificateStatus ORDER BY name;");
        hm.put("TypeDeviceProtocol.name", "SELECT FIRST 250 name FROM TypeDeviceProtocol ORDER BY name;");
        hm.put("location.name", "SELECT FIRST 250 name FROM location ORDER BY name;");
        hm.put("securityprofile.name", "SELECT FIRST 250 name FROM securityprofile ORDER BY name;");
        return hm;
    }

    // custom file
    private String customfilelist = null;

    /**
     * This method is used to get the custom filelist.
     * 
     * @return Returns the customfilelist.
     */
    public String getCustomfilelist()
    {
        return this.customfilelist;
    }

    /**
     * This method is used to set the custom file list value.
     * 
     * @param customfilelist
     *            The customfilelist to set.
     */
    public void setCustomfilelist(String customfilelist)
    {
        this.customfilelist = customfilelist;
    }
}
