/*
 * Form bean with three nullable string fields for a row of the expresswaycconfiguration table, the
 * name getPrimaryTable returns. The constructor and reset both set all three fields to null.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class ExpresswayCConfigForm extends BaseItemForm
{
public ExpresswayCConfigForm() {
		
		// reset leaves the fields in the same null state their initializers give.
		reset();
		
	}
	
	private static final Log LOG = LogFactory.getLog(CalForm.class);
	
	private String hostnameorip = null;
	private String description = null;
	private String x509subjectnameoraltname = null;

	public void reset()
	{
		hostnameorip = null;
		description = null;
		x509subjectnameoraltname = null;
	}
	
	public List getIgnoreList() {				
		// Returns null, not an empty list.
		return null;
	}
	public void setHostnameorip(String value)
	{
		hostnameorip = value;
	
	}
	
	public String getHostnameorip() {
		return hostnameorip;
	}
	
	public void setDescription(String value)
	{
		description = value;
	
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setX509subjectnameoraltname(String value)
	{
		x509subjectnameoraltname = value;
	
	}
	
	public String getX509subjectnameoraltname() {
		return x509subjectnameoraltname;
	}
	
	public String getPrimaryTable()
	{
		return "expresswaycconfiguration";
	}

}
