package com.cisco.ccm.admin.xmlhandler;

import com.cisco.ccm.common.taglibs.ActionErrors;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;

/**
 * Validates one string field from the rule's string-valued settings. Only nullable (from
 * BaseRule), regexp, length and onValidationShowErrorMessage take part in validate; the other
 * fields are only stored and returned.
 */
public class StringRule extends BaseRule 
{

	private String regexp = "";
	private String length = "";
	private String trimWhiteSpaces = "false";
	private String onValidationShowErrorMessage = "";
	private String password="false";
	private String isUrl = "false";
	private String minLength="";
	private String maxLength="";

	
	
	/**
	 * Returns false after adding one "pagebanner-error" entry to errors, or true, possibly after
	 * adding one "pagebanner-information" entry to msgs. The checks run in order and the first
	 * that applies decides the result.
	 */
	public boolean validate(ActionErrors errors,ActionMessages msgs, String fieldName,
			String fieldValue, String displayInfoMessage) throws Exception {

		try {
			// An empty or null value fails unless nullable is "true" in any letter case; when it
			// is, the next branch accepts it without running any further check.
			if ((fieldValue == null || fieldValue.length() == 0) && !("true".equalsIgnoreCase(nullable))) {

				errors.add("pagebanner-error", new ActionMessage("errors.required", fieldName));
				
				return false;
			}
			
			else if ((fieldValue == null || fieldValue.length() == 0) &&  ("true".equalsIgnoreCase(nullable)))
				return true;
			else if ((regexp != null) && (fieldValue.matches(regexp))) {
				// With the default "" this branch is always taken, so the invalid-regexp message
				// below is reached only when the message is set to null.
				if (onValidationShowErrorMessage != null) {
					errors.add("pagebanner-error", new ActionMessage(
								"productSpecific.info.showMsg", fieldName,
								onValidationShowErrorMessage));
					return false;
				}
				
					errors.add("pagebanner-error", new ActionMessage("productSpecific.error.invalidRegexp", fieldName));
					return false;
			} else if ((length != null) && (length.length() > 0) && (Integer.parseInt(length) < fieldValue.length())) {

				errors.add("pagebanner-error", new ActionMessage("error.name.unique", fieldName));

				return false;
			}
			else if (displayInfoMessage != null) {
				msgs.add("pagebanner-information", new ActionMessage("productSpecific.info.showMsg", fieldName, displayInfoMessage));
				return true;
			
			}
		} catch (Exception e) {
			throw e;
		}
		return true;
	}

	/**
	 * @return Returns the length.
	 */
	public String getLength() {
		return length;
	}

	/**
	 * @return Returns the password.
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @return Returns the onValidationShowErrorMessage.
	 */
	public String getOnValidationShowErrorMessage() {
		return onValidationShowErrorMessage;
	}

	

	/**
	 * @return Returns the regexp.
	 */
	public String getRegexp() {
		return regexp;
	}

	/**
	 * @return Returns the trimWhiteSpaces.
	 */
	public String getTrimWhiteSpaces() {
		return trimWhiteSpaces;
	}

	/**
	 * @param length
	 *            The length to set.
	 */
	public void setLength(String length) {
		this.length = length;
	}

	/**
	 * @param password
	 *            The password to set.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @param displayError
	 *            The onValidationShowErrorMessage to set.
	 */
	public void setOnValidationShowErrorMessage(String displayError) {
		this.onValidationShowErrorMessage = displayError;
	}

	/**
	 * @param regExp
	 *            The regexp to set.
	 */
	public void setRegexp(String regExp) {
		this.regexp = regExp;
	}

	/**
	 * @param trimWhiteSpaces
	 *            The trimWhiteSpaces to set.
	 */
	public void setTrimWhiteSpaces(String trimWhiteSpaces) {
		this.trimWhiteSpaces = trimWhiteSpaces;
	}

	/**
	 * @return the isUrl
	 */
	public String getIsUrl() {
		return isUrl;
	}

	/**
	 * @param isUrl the isUrl to set
	 */
	public void setIsUrl(String isUrl) {
		this.isUrl = isUrl;
	}
	
	/**
	 * @return the minLength
	 */
	public String getMinLength() {
		return minLength;
	}

	/**
	 * @param minLength the minLength to set
	 */
	public void setMinLength(String minLength) {
		this.minLength = minLength;
	}

	/**
	 * @return the maxLength
	 */

	public String getMaxLength() {
		return maxLength;
	}

	/**
	 * @param maxLength the maxLength to set
	 */
	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}
	
	
	
}
