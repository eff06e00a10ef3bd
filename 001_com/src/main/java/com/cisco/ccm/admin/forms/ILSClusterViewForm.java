/*
 * Holds the state of a cluster view page: a list of cluster data records plus a search string and
 * a search limit, each passed through plain getters and setters with no checks. The four
 * match-mode constants give the text values a search mode may take, and nothing in this class
 * reads them. getPrimaryTable and getIgnoreList both return null, so this form names no table and
 * no getters to skip.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.IlsUtils;

import java.util.LinkedList;
import java.util.List;

public final class ILSClusterViewForm extends BaseItemForm
{
    private static final long serialVersionUID = 1L;
    /**
     * Starts as an empty list, so getClusterList returns null only after setClusterList is given
     * null. The setter keeps the caller's list object itself, so later changes made by either side
     * are shared.
     */
    private LinkedList<IlsUtils.IlsClusterData> clusterList = new LinkedList<IlsUtils.IlsClusterData>();
    public static final String BEGINS_WITH = "beginsWith";
    public static final String CONTAINS = "contains";
    public static final String ENDS_WITH = "endsWith";
    public static final String IS_EXACTLY = "isExactly";

    public LinkedList<IlsUtils.IlsClusterData> getClusterList()
    {
        return clusterList;
    }

    public void setClusterList(LinkedList<IlsUtils.IlsClusterData> clusterList)
    {
        this.clusterList = clusterList;
    }

    
    public String getPrimaryTable() {
        return null;
    }

    /**
     * Returns a list of the fields we should ignore on an insert or update
     * 
     */
    
    public List getIgnoreList() {
        return null; 
    }

    /**
     * Both search fields start null and have no reset, so they keep their last value for as long
     * as the form object lives.
     */
    private String searchLimit;
    private String searchString;

    public String getSearchLimit()
    {
        return searchLimit;
    }

    public void setSearchLimit(final String newValue)
    {
        this.searchLimit = newValue;
    }

    public String getSearchString()
    {
        return searchString;
    }

    public void setSearchString(final String newValue)
    {
        this.searchString = newValue;
    }

}
