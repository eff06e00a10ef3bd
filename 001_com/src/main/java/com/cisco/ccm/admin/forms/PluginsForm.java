package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Item form for one row of the "plugin" table.
 */
public final class PluginsForm extends BaseItemForm 
{
    private static final String PRIMARY_TABLE = "plugin";

    // The list of fields to ignore when creating/updating/retrieving and adding/deleting associated group list items.
    private static final List IGNORE_LIST;

    private String name;
    private String url;
    private String customurl;
    private String showonuseroption = "false";

    /**
     * Getter names are listed here, not property names, so matching is on the accessor name.
     */
    static
    {
        // Add the fields that should not be updated directly in the database to prevent them from getting fouled up.
        ArrayList aList = new ArrayList();
        aList.add("getUrl");
        aList.add("getName");

        IGNORE_LIST = Collections.unmodifiableList(aList);
    }


    public PluginsForm()
    {
        reset();
    }


    public final void reset()
    {
        // customurl is not cleared here, so it keeps its value across reset.
        pkid = null;
        name = null;
        url = null;
        showonuseroption = "false";
    }

    public final List getIgnoreList()
    {
        return IGNORE_LIST;
    }

    public final String getProcedure()
    {
        return null;
    }

    public final String getPrimaryTable()
    {
        return PRIMARY_TABLE;
    }

    public final String getName()
    {
        return name;
    }

    public final String getUrl()
    {
        return url;
    }

    public final void setName(String _input)
    {
        name = _input;
    }

    public final void setUrl(String _input)
    {
        url = _input;
    }

    public final String getCustomurl()
    {
        return customurl;
    }

    public final String getShowonuseroption()
    {
        return showonuseroption;
    }

    public final void setCustomurl(String _input)
    {
        customurl = _input;
    }

    public final void setShowonuseroption(String _input)
    {
        showonuseroption = _input;
    }

    // return a list of fields that should not be updated.
    public List getUpdateIgnoreList()
    {
	// The shared update ignore list is emptied on every call, so every field is written on update.
	updateIgnoreList.clear();
	return updateIgnoreList;
    }
}
