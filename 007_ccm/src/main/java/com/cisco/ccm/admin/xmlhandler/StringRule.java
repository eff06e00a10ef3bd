package com.cisco.ccm.admin.xmlhandler;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Validation rule for string fields. The checks run in this order: presence, the regexp, then the
 * length limit.
 */
public class StringRule extends BaseRule {

	private String regexp;
	private String length;
	private String trimWhiteSpaces;
	private String onValidationShowErrorMessage;
	
	/**
	 * regexp and length start as "", not null. An empty length sets no length limit.
	 */
	public StringRule() {
		String EMPTY_STR = "";
		regexp = EMPTY_STR;
		length = EMPTY_STR;
		trimWhiteSpaces = "false";
		onValidationShowErrorMessage = EMPTY_STR;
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
			} else if ((regexp != null) && (value.matches(regexp) == true)) {
				// onValidationShowErrorMessage defaults to "", so this branch is taken unless the
				// setter passed null.
				if(onValidationShowErrorMessage != null){
					errors.add("pagebanner-error", new ActionError("productSpecific.info.showMsg", instanceName, onValidationShowErrorMessage));
					return false;
				}
				errors.add("pagebanner-error", new ActionError("productSpecific.error.invalidRegexp", instanceName));
				return false;
			} else if( (length != null ) && ( length.length() > 0 ) && ( Integer.parseInt(length) < value.length() ) ) {
				errors.add("pagebanner-error", new ActionError("error.name.unique", instanceName));
				return false;
			} else {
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
	 * Returns the length.
	 * @return String
	 */
	public String getLength() {
		return length;
	}

	/**
	 * Returns the regexp.
	 * @return String
	 */
	public String getRegexp() {
		return regexp;
	}

	public String getTrimWhiteSpaces() {
		return trimWhiteSpaces;
	}

	/**
	 * Sets the length.
	 * @param length The length to set
	 */
	public void setLength(String length) {
		this.length = length;
	}

	/**
	 * Sets the regexp.
	 * @param regexp The regexp to set
	 */
	public void setRegexp(String regexp) {
		this.regexp = regexp;
	}

	
		/**
		 * Gets the onValidationShowErrorMessage.
		 * @return onValidationShowErrorMessage
		 */
		public String getOnValidationShowErrorMessage() {
			return onValidationShowErrorMessage;
		}
	
		/**
		 * Sets the onValidationShowErrorMessage.
		 * @param onValidationShowErrorMessage The onValidationShowErrorMessage to set
		 */
		public void setOnValidationShowErrorMessage(String onValidationShowErrorMessage) {
			this.onValidationShowErrorMessage = onValidationShowErrorMessage;
		}
		
		/**
		 * Sets the trimWhiteSpaces.
		 * @param trimWhiteSpaces The trimWhiteSpaces to set
		 */
		public void setTrimWhiteSpaces(String trimWhiteSpaces)
		{
			this.trimWhiteSpaces = trimWhiteSpaces;
		}
}
