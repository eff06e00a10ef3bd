/*
 * Find/list form for uploaded bulk files. It adds active-BPS and name filter values to the bulk
 * find/list base and supplies the lookup queries for its utility lists.
 */
package com.cisco.ccm.admin.forms;

import java.util.HashMap;

/**
 * Supports JSP find/list behavior in generic fashion.
 */
public class BULKFileUploadFindListForm extends BulkGenericFindListForm 
{
	private String activebps = null;
	private String name = null;
	
	public BULKFileUploadFindListForm() {
		super();
	}

	/**
     * @return Returns the activebps.
     */
    public String getActivebps() {
        return activebps;
    }
    /**
     * @param activebps The activebps to set.
     */
    public void setActivebps(String activebps) {
        this.activebps = activebps;
    }
  
    /**
     * Builds a new map on every call, keyed by table.column. Each SQL query in it returns at most
     * 250 rows, sorted by name.
     */
    public HashMap getUtilityListHM()
    {
		HashMap hm = new HashMap();
		hm.put("batfileinfo.name", " SELECT FIRST 250 name from batfileinfo ORDER BY name;");

      hm.put("TypeBATFile.name","SELECT FIRST 250 name,moniker FROM typebatfile ORDER BY name;");
  		

		return hm;

    }

    public void setName(String string) {
    	name= string;

	}
	public String getName() {
		return name;
	}
}
