/*
 * Holds one catalog record for the hosteduricatalog table, together with a load time kept both as
 * a long and as formatted text. The static ignore list names getFormattedtimestamp, marking the
 * text copy of the time as a value to leave out of inserts and updates. The constructor calls
 * reset, which nulls the four string fields but leaves both time fields as they are.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ImportedDirectoryUriCatalogForm extends BaseItemForm {

    
	public ImportedDirectoryUriCatalogForm() {
		reset();
	}

	private String name = null;
	private String description = null;
	private String routestring = null;
	private String loadedfilename = null;
	/**
	 * Starts at 0 and is not cleared by reset. Nothing here keeps it in step with
	 * formattedtimestamp, so setting one leaves the other unchanged.
	 */
	private long timestamploadedutc;
	private String formattedtimestamp;

	/**
	 * Clears only name, description, routestring and loadedfilename.
	 */
	public void reset() {
		name = null;
		description = null;
		routestring = null;
		loadedfilename = null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRoutestring() {
		return routestring;
	}

	public void setRoutestring(String routestring) {
		this.routestring = routestring;
	}

	public String getLoadedfilename() {
		return loadedfilename;
	}

	public void setLoadedfilename(String loadedfilename) {
		this.loadedfilename = loadedfilename;
	}

	
	public String getPrimaryTable() { 
		return "hosteduricatalog";
	}

	/**
	 * Returns a list of the fields we should ignore on an insert or update
	 * 
	 */
	
	public List getIgnoreList() {
		return IGNORE_LIST; 
	}

	private static final List IGNORE_LIST;
	static {
		List aList = new ArrayList();
		// Entries are getter names, not field names. Because the list is wrapped as unmodifiable,
		// a caller that tries to add to what getIgnoreList returns gets an
		// UnsupportedOperationException.
		aList.add("getFormattedtimestamp");
		IGNORE_LIST = Collections.unmodifiableList(aList);
	}

	public long getTimestamploadedutc() {
		return timestamploadedutc;
	}

	public void setTimestamploadedutc(long timestamploadedutc) {
		this.timestamploadedutc = timestamploadedutc;
	}

	public String getFormattedtimestamp() {
		return formattedtimestamp;
	}

	public void setFormattedtimestamp(String formattedtimestamp) {
		this.formattedtimestamp = formattedtimestamp;
	}

}
