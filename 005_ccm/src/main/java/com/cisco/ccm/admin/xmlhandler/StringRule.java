/*
 * Validates one string form field against settings that are all held as strings: nullable from the
 * base rule, plus regexp and length. It adds a Struts error under "pagebanner-error" and stops at
 * the first failure. An optional information message is added only when every check passes.
 */
package com.cisco.ccm.admin.xmlhandler;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class StringRule extends BaseRule {
    /**
     * A field value matching this pattern is rejected. The default "" matches only an empty value,
     * and validate has already accepted or refused an empty value, so the default rejects nothing.
     */
    private String regexp = "";
    /**
     * Maximum character count as a decimal string. An empty value means no limit, and a
     * non-numeric value makes Integer.parseInt throw out of validate.
     */
    private String length = "";
    private String trimWhiteSpaces = "false";
    /**
     * At its default of "" this is non-null, so a regexp match is reported through
     * productSpecific.info.showMsg with this text; only a null value selects the generic
     * invalidRegexp error.
     */
    private String onValidationShowErrorMessage = "";
    private String password = "false";
    private String isUrl = "false";

    /**
     * Checks run in this order: required, regexp, then length. The method returns false after
     * adding exactly one error, or true if all checks pass; a non-null showMessage is added to
     * messages only on success.
     */
    public boolean validate(
        ActionErrors errors,
        ActionMessages messages,
        String displayName,
        String fieldValue,
        String showMessage)
        throws Exception {

        try {

            // Required value missing
            if ((fieldValue == null || fieldValue.length() == 0) && !nullable.equalsIgnoreCase("true")) {
                // Null and empty count alike, and nullable is compared case-insensitively, so
                // "TRUE" also allows an empty value.
                errors.add("pagebanner-error", new ActionError("errors.required", displayName));
                return false;
            }

            // Empty value allowed
            if ((fieldValue == null || fieldValue.length() == 0) && nullable.equalsIgnoreCase("true")) {
                return true;
            }

            // Reject values matching the regexp.
            if (regexp != null && fieldValue.matches(regexp)) {
                if (onValidationShowErrorMessage != null) {

                    errors.add(
                        "pagebanner-error",
                        new ActionError("productSpecific.info.showMsg", displayName, onValidationShowErrorMessage));
                    return false;
                }

                else {
                    errors.add("pagebanner-error", new ActionError("productSpecific.error.invalidRegexp", displayName));
                    return false;
                }
            }

            // With length "10", an 11-character value fails and a 10-character value passes.
            if (length != null && length.length() > 0 && Integer.parseInt(length) < fieldValue.length()) {
                errors.add("pagebanner-error", new ActionError("error.name.unique", displayName));
                return false;
            }
            if (showMessage != null) {
                messages.add(
                    "pagebanner-information",
                    new ActionMessage("productSpecific.info.showMsg", displayName, showMessage));
            }

        }

        catch (Exception e) {

            // Rethrown unchanged, so number format and pattern syntax exceptions reach the caller
            // rather than becoming validation errors.
            throw e;
        }

        return true;

    }

    // Simple getters and setters...

    public String getLength() {
        return length;
    }
    public String getPassword() {
        return password;
    }

    public String getOnValidationShowErrorMessage() {
        return onValidationShowErrorMessage;
    }

    public String getRegexp() {
        return regexp;
    }

    public String getTrimWhiteSpaces() {
        return trimWhiteSpaces;
    }

    public void setLength(String string) {
        length = string;
    }
    public void setPassword(String string) {
        password = string;
    }

    public void setOnValidationShowErrorMessage(String string) {
        onValidationShowErrorMessage = string;
    }

    public void setRegexp(String string) {
        regexp = string;
    }

    public void setTrimWhiteSpaces(String string) {
        trimWhiteSpaces = string;
    }

    /**
     * @return Returns the isUrl.
     */
    public String getIsUrl() {
        return isUrl;
    }

    /**
     * @param isUrl
     *            The isUrl to set.
     */
    public void setIsUrl(String isUrl) {
        this.isUrl = isUrl;
    }

}
