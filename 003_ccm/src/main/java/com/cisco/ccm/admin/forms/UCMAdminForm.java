/*
 * Carries the values of an admin item page as a mutable bean extending BaseItemForm: names, a page
 * key and token, table and item names, a source, two display flags, a skip-tables string and four
 * integer permission values. The constructor gives every field its starting value, and all other
 * members are plain getters and setters with no checks. getPrimaryTable and getIgnoreList both
 * return null, so the form names no primary table and no ignore list.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public class UCMAdminForm extends BaseItemForm
{

    /**
     * The fields below have no initializers, so these assignments are the real defaults;
     * showBackToFindList starts true and skipTables starts as an empty string rather than null.
     */
    public UCMAdminForm()
    {
        name = null;
        tkwebpage = null;
        token = null;
        showBackToFindList = true;
        showDepRecords = false;
        skipTables = "";
        tableName = null;
        itemName = null;
        source = null;
        // The four permission values start at zero, and their setters do no range check, so any
        // int a caller passes is kept as is.
        pswdSubResourcePermission = 0;
        userRankSubResourcePermission = 0;
        permissionSubResource = 0;
        addNewSubResource = 0;
    }
	private String name;
    private String tkwebpage;
    private String token;
    private boolean showBackToFindList;
    private boolean showDepRecords;
    private String skipTables;
    private String tableName;
    private String itemName;
    private String source;
    private int pswdSubResourcePermission;
    private int userRankSubResourcePermission;
    private int permissionSubResource;
    private int addNewSubResource;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getTkwebpage()
    {
        return tkwebpage;
    }

    public void setTkwebpage(String tkwebpage)
    {
        this.tkwebpage = tkwebpage;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public String getToken()
    {
        return token;
    }

    /**
     * Returns null rather than a table name.
     */
    public String getPrimaryTable()
    {
        return null;
    }

    /**
     * Returns null rather than an empty list, so a caller must test for null before iterating.
     */
    public List getIgnoreList()
    {
        return null;
    }

    public void setShowDepRecords(boolean showDepRecords)
    {
        this.showDepRecords = showDepRecords;
    }

    public boolean isShowDepRecords()
    {
        return showDepRecords;
    }

    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }

    public String getTableName()
    {
        return tableName;
    }

    public void setItemName(String itemName)
    {
        this.itemName = itemName;
    }

    public String getItemName()
    {
        return itemName;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public String getSource()
    {
        return source;
    }

    public boolean isShowBackToFindList()
    {
        return showBackToFindList;
    }

    public void setShowBackToFindList(boolean showBackToFindList)
    {
        this.showBackToFindList = showBackToFindList;
    }

    /**
     * Non-null from construction because the constructor sets it to an empty string, until a
     * caller sets null.
     */
    public String getSkipTables()
    {
        return skipTables;
    }

    public void setSkipTables(String skipTables)
    {
        this.skipTables = skipTables;
    }

	public int getPswdSubResourcePermission()
	{
		return pswdSubResourcePermission;
	}

	public void setPswdSubResourcePermission(int pswdSubResourcePermission)
	{
		this.pswdSubResourcePermission = pswdSubResourcePermission;
	}

	public int getUserRankSubResourcePermission()
	{
		return userRankSubResourcePermission;
	}

	public void setUserRankSubResourcePermission(int userRankSubResourcePermission)
	{
		this.userRankSubResourcePermission = userRankSubResourcePermission;
	}

	public int getPermissionSubResource()
	{
		return permissionSubResource;
	}

	public void setPermissionSubResource(int permissionSubResource)
	{
		this.permissionSubResource = permissionSubResource;
	}

	public int getAddNewSubResource()
	{
		return addNewSubResource;
	}

	public void setAddNewSubResource(int addNewSubResource)
	{
		this.addNewSubResource = addNewSubResource;
	}

}
