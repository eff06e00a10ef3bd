package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.Locale;

/**
 * Thrown when a directory synchronization configuration would assign users to access control
 * groups whose rank is higher than the configuration's own rank; the message names the
 * configuration, its rank and the access control groups at fault.
 */
public class FailedACGAssociationException extends Exception {

    private static final long serialVersionUID = 1L;

    private static final String ERROR_FAILEDACGASSOCIATION_MSG = "error.failedacgassociation";

    private static final String RESOURCE_NAME = "resource.ApplicationResources";

    /**
     * The three slots follow the order of the placeholders in the message resource: configuration
     * name, rank, then group names.
     */
    private final String[] messageParams = new String[3];

    private final Locale locale;

    public FailedACGAssociationException(String configName, int configRank, String acgNames,
            Locale localeToUse) {
        // Null names become empty text, so the message never shows "null".
        this.messageParams[0] = (configName == null) ? ("") : (configName);
        // The rank is stored as decimal text, for example 3 becomes "3".
        this.messageParams[1] = String.valueOf(configRank);
        this.messageParams[2] = (acgNames == null) ? ("") : (acgNames);
        this.locale = localeToUse;
    }

    public Locale getLocale() {
        return this.locale;
    }

    /**
     * The message is looked up again on every call, in the stored locale, instead of being fixed
     * at construction. Any change to the resource therefore shows on the next call.
     */
    public String getMessage() {
        final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources(RESOURCE_NAME);
        return messages.getMessage(getLocale(), ERROR_FAILEDACGASSOCIATION_MSG, messageParams);
    }

    /**
     * The result is the canonical class name, then " occurred. ", then the localized message.
     */
    public String toString() {
        return new StringBuilder().append(getClass().getCanonicalName()).append(" occurred. ")
                .append(getMessage()).toString();
    }
}
