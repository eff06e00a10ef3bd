/*
 * Checks a submitted form value as a whole number inside the inclusive range named by the min and
 * max strings, and writes Struts errors or an information message into the caller's collections.
 * Both bounds start as empty strings and must be set to parseable integers before validate is
 * called. Otherwise no non-empty value can pass.
 */
package com.cisco.ccm.admin.xmlhandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class IntegerRule extends BaseRule {

    private static final Log LOG = LogFactory.getLog(IntegerRule.class);
	private String max;
	private String min;

	public IntegerRule() {
		String EMPTY_STR = "";
		max = EMPTY_STR;
		min = EMPTY_STR;
	}

	public boolean validate(	ActionErrors errors,
								ActionMessages messages,
								String instanceName,
								String value,
								String showMessage) throws Exception {

		try {
			if ((value == null || value.equals("")) && !nullable.equalsIgnoreCase("true")) {
				errors.add("pagebanner-error", new ActionError("errors.required", instanceName));
				return false;
			} else if ((value == null || value.equals("")) && nullable.equalsIgnoreCase("true")) {
				return true;
			} else {
				// Integer.parseInt accepts only whole decimal numbers within int range, so "3.0"
				// and "3000000000" both end in errors.integer rather than errors.range.
				int in = 0;
				// an unparseable min or max is reported like an unparseable value
				try {
					in = Integer.parseInt(value);
					// With min "0" and max "100", the value "100" passes and "101" adds
					// errors.range naming both bounds.
					if ((in < Integer.parseInt(min)) || (in > Integer.parseInt(max))) {
						errors.add("pagebanner-error", new ActionError("errors.range", instanceName, min, max));
						return false;
					} else {
						if (showMessage != null) {
							messages.add("pagebanner-information", new ActionMessage("productSpecific.info.showMsg", instanceName, showMessage));
						}
						return true;
					}
				} catch (NumberFormatException nm) {
					errors.add("pagebanner-error", new ActionError("errors.integer", instanceName));
					LOG.debug(nm);
					return false;
				}
			}
		} catch (Exception e) {
			throw e;
		}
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
