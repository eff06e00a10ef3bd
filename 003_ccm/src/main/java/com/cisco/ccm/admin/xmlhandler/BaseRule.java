package com.cisco.ccm.admin.xmlhandler;

/**
 * Settings every validation rule of a configurable field has: whether the field may be left
 * empty ("true" or "false"), its default value, and the text shown for that default.
 */
public class BaseRule {

	/**
	 * The flag is text, not a boolean. A field counts as required unless its rule sets "true".
	 */
	protected String nullable = "false";

	/**
	 * Null until a rule sets a default.
	 */
	protected String defaultVal;

	/**
	 * Set by the rule reader; this class has no getter for it.
	 */
	protected String defaultString;

	/**
	 * Returns the nullable flag, "true" when the field may be left empty.
	 * @return String
	 */
	public String getNullable() {
		return nullable;
	}

	/**
	 * Sets the nullable flag.
	 * @param nullable The nullable flag to set
	 */
	public void setNullable(String nullable) {
		this.nullable = nullable;
	}

	/**
	 * Returns the default value.
	 * @return String
	 */
	public String getDefaultVal() {
		return defaultVal;
	}

	/**
	 * Sets the default value.
	 * @param defaultVal The default value to set
	 */
	public void setDefaultVal(String defaultVal) {
		this.defaultVal = defaultVal;
	}

	/**
	 * Sets the text shown for the default value.
	 * @param defaultString The text to set
	 */
	public void setDefaultString(String defaultString) {
		this.defaultString = defaultString;
	}
}
