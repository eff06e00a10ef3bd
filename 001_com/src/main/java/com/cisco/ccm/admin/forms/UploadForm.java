/*
 * Holds a name for a mohaudiosource row. The constructor calls reset, which clears the inherited
 * pkid and the name, and getIgnoreList returns null.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class UploadForm extends BaseItemForm {

	public UploadForm(){
		this.reset();
	}

	private String name;
	
	@Override
	public void reset() {
		this.pkid = null;
		this.name = null;
	}

	public String getName() { return this.name; }
	
	public void setName(String _input) { this.name = _input; }
	
	@Override
	public String getPrimaryTable() { return "mohaudiosource"; }
	@Override
	public List getIgnoreList() { return null; }
}
