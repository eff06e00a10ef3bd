package com.cisco.ccm.admin.xmlhandler;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Validation rule for fields whose choices come from a table lookup. Only emptiness is checked
 * here; the table, key, description and filter settings are only stored.
 */
public class DynamicListRule extends BaseRule {
	private String tableName;
	private String keyFieldName;
	private String descFieldName;
	private String multiKey;
	private String filter;

	/**
	 * multiKey is the string "false" by default, and every other setting starts empty.
	 */
	public DynamicListRule() {
		String EMPTY_STR = "";
		tableName = EMPTY_STR;
		keyFieldName = EMPTY_STR;
		descFieldName = EMPTY_STR;
		multiKey = "false";
		filter = EMPTY_STR;
	}

	public boolean validate(	ActionErrors errors,
								ActionMessages messages,
								String instanceName,
								String value,
								String showMessage) throws Exception {

		try {
			// Both null and "" count as missing. The nullable flag must be non-null, and only a
			// case-insensitive "true" allows a missing value.
			if ((value == null || value.equals("")) && !nullable.equalsIgnoreCase("true")) {
				errors.add("pagebanner-error", new ActionError("errors.required", instanceName));
				return false;
			} else if ((value == null || value.equals("")) && nullable.equalsIgnoreCase("true")) {
				return true;
			} else {
                // The information message is queued only for a non-empty value that passed the
                // checks.
                if (showMessage != null) {
                    messages.add("pagebanner-information", new ActionMessage("productSpecific.info.showMsg", instanceName, showMessage));
                } 
				return true;
			}
		} catch (Exception e) {
			throw e;
		}

	}
	/**
	 * Returns the descFieldName.
	 * @return String
	 */
	public String getDescFieldName() {
		return descFieldName;
	}

	/**
	 * Returns the filter.
	 * @return String
	 */
	public String getFilter() {
		return filter;
	}

	/**
	 * Returns the keyFieldName.
	 * @return String
	 */
	public String getKeyFieldName() {
		return keyFieldName;
	}

	/**
	 * Returns the multiKey.
	 * @return String
	 */
	public String getMultiKey() {
		return multiKey;
	}

	/**
	 * Returns the tableName.
	 * @return String
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * Sets the descFieldName.
	 * @param descFieldName The descFieldName to set
	 */
	public void setDescFieldName(String descFieldName) {
		this.descFieldName = descFieldName;
	}

	/**
	 * Sets the filter.
	 * @param filter The filter to set
	 */
	public void setFilter(String filter) {
		this.filter = filter;
	}

	/**
	 * Sets the keyFieldName.
	 * @param keyFieldName The keyFieldName to set
	 */
	public void setKeyFieldName(String keyFieldName) {
		this.keyFieldName = keyFieldName;
	}

	/**
	 * Sets the multiKey.
	 * @param multiKey The multiKey to set
	 */
	public void setMultiKey(String multiKey) {
		this.multiKey = multiKey;
	}

	/**
	 * Sets the tableName.
	 * @param tableName The tableName to set
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

}
