/*
 * Carries a config item name, the user's rank and the config's rank, and turns them into a
 * localized error.insufficientrank message from the application resources only when getMessage is
 * called.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.Locale;

/**
 * Indicates that a CMUI user doesn't have sufficient privileges (i.e. rank)
 * for a config item
 */
public class InsufficientRankPrivilegesException extends Exception {

    private static final String ERROR_INSUFFICIENTRANK_MSG = "error.insufficientrank";

    private static final String RESOURCE_NAME = "resource.ApplicationResources";

    /**
     * Message arguments in placeholder order: config name (empty when null), user rank, then
     * config rank.
     */
    private final String[] messageParams = new String[3];

    private final Locale locale;

    public InsufficientRankPrivilegesException(String configName,
													int userRank,
													int configRank,
													Locale localeToUse)
    {
        this.messageParams[0] = (configName == null) ? ("") : (configName);

        this.messageParams[1] = String.valueOf(userRank);

        this.messageParams[2] = String.valueOf(configRank);

        this.locale = localeToUse;
    } // end constructor

    public Locale getLocale() {
        return this.locale;
    }

    /**
     * Builds the text again on every call from the stored locale instead of caching it; toString
     * prefixes it with the class name.
     */
    public String getMessage() {
        final CMUIMessageResources messages
                = CMUIMessageResources.getCMUIMessageResources(RESOURCE_NAME);

        return messages.getMessage(getLocale(), ERROR_INSUFFICIENTRANK_MSG, messageParams);
    } // end getMessage()

    public String toString() {
        return new StringBuilder()
            .append(getClass().getCanonicalName())
            .append(" occurred. ")
            .append(getMessage())
        .toString();
    } // end toString


} // end class definition InsufficientRankPrivilegesException
