/*
 * Directory number form whose pattern usage is always the constant string "11".
 */
package com.cisco.ccm.admin.forms;

public final class BULKLineTemplateForm extends DirectoryNumberForm {

	protected static final String TK_PATTERN_USAGE = String.valueOf(11); 
	

	public String getTkPatternUsage() {
		return TK_PATTERN_USAGE;
	}


}
