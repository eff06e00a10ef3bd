package com.cisco.ccm.admin.forms;

import java.util.HashMap;

/**
* CtiRoutePointFindListForm is the form for CTI Route Point FindList Form
*/
public final class CtiRoutePointFindListForm extends GenericFindListForm
{
    /**
     * Maps a column key to the SQL that fills its selection list; each query returns at most 250
     * names, sorted.
     */
    public static HashMap getUtilityListHM()
    {
        HashMap   hm = new HashMap();
        hm.put("callingsearchspace.name", "SELECT FIRST 250 name FROM callingsearchspace ORDER BY name;");
        hm.put("devicepool.name", "SELECT FIRST 250 name FROM devicepool ORDER BY name;");				
        return hm;
    }
}
