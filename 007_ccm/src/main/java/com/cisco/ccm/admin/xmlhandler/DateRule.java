package com.cisco.ccm.admin.xmlhandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Validation rule for date fields. Only emptiness is checked; min, max, dateFormat, restrictTo and
 * defaultNow are stored and returned but not read by validate.
 */
public class DateRule extends BaseRule {

    private static final Log LOG = LogFactory.getLog(DateRule.class);
	private String defaultNow = "false";
	private String min = "";
	private String max = "";
	private String dateFormat = "";
	private String restrictTo = "";

	public boolean validate(	ActionErrors error,
								ActionMessages messages,
								String instanceName,
								String value,
								String showOnChangeMessage) throws Exception {

		try {
			// A value counts as empty when null or "". nullable must be non-null here, because
			// equalsIgnoreCase is called on it.
			if ((value == null || value.equals("")) && !nullable.equalsIgnoreCase("true")) {
				error.add("pagebanner-error", new ActionError("errors.required", instanceName));
				return false;
			}
			else if ((value == null || value.equals("")) && nullable.equalsIgnoreCase("true")) {
				return true;
			} else {
				try {
					if (showOnChangeMessage != null) {
						// The information message is added only for a non-empty value, so a blank
						// optional date never shows it.
						messages.add("pagebanner-information", new ActionMessage("productSpecific.info.showMsg", instanceName, showOnChangeMessage));
					}
					return true;
				} catch (Exception ex) {
                    LOG.debug(ex);
					return false;
				}
			}
		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * Returns the dateFormat.
	 * @return String
	 */
	public String getDateFormat() {
		return dateFormat;
	}

	/**
	 * Returns the defaultNow.
	 * @return String
	 */
	public String getDefaultNow() {
		return defaultNow;
	}

	/**
	 * Returns the restrictTo.
	 * @return String
	 */
	public String getRestrictTo() {
		return restrictTo;
	}

	/**
	 * Sets the dateFormat.
	 * @param dateFormat The dateFormat to set
	 */
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	/**
	 * Sets the defaultNow.
	 * @param defaultNow The defaultNow to set
	 */
	public void setDefaultNow(String defaultNow) {
		this.defaultNow = defaultNow;
	}

	/**
	 * Sets the restrictTo.
	 * @param restrictTo The restrictTo to set
	 */
	public void setRestrictTo(String restrictTo) {
		this.restrictTo = restrictTo;
	}


	/**
	 * Returns the max.
	 * @return String
	 */
	public String getMax() {
		return max;
	}

	/**
	 * Returns the min.
	 * @return String
	 */
	public String getMin() {
		return min;
	}

	/**
	 * Sets the max.
	 * @param max The max to set
	 */
	public void setMax(String max) {
		this.max = max;
	}

	/**
	 * Sets the min.
	 * @param min The min to set
	 */
	public void setMin(String min) {
		this.min = min;
	}
}
