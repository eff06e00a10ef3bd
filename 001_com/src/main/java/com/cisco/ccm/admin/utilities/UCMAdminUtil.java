/*
 * Looks up localized UI text from CMUIMessageResources bundles without escaping it, and turns
 * database error text into a UI message through BaseAction. Every getMessageNoEscape overload ends
 * in the Object[] version. That version normalizes the bundle name, chooses the plain or the
 * argument-substituting lookup, and falls back to the key itself when nothing is found.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.actions.BaseAction;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UCMAdminUtil {

    private static final Log LOG = LogFactory.getLog(UCMAdminUtil.class);

    /**
     * Converts Database Exception into UI friendly error message
     */
    public static final String parseDbException(Locale locale, String errorMsg,
                                                String errorTag) {
        // Delegates to BaseAction.parseDBError with null as its last argument and returns that
        // text unchanged.
        return BaseAction.parseDBError(locale, errorMsg, errorTag, null);
    }

    public static final String getMessageNoEscape(Locale locale,
                                                  String resourceBundle,
                                                  String key, String arg0) {
        // Even a null arg0 becomes a one-element array, so the four-argument version takes the
        // substitution branch.
        Object[] args = { arg0 };
        return getMessageNoEscape(locale, resourceBundle, key, args);
    }

    public static final String getMessageNoEscape(Locale locale,
                                                  String resourceBundle,
                                                  String key) {
        // The (String) cast selects the single-argument overload, so this call also arrives as a
        // one-element {null} array, not as a null array.
        return getMessageNoEscape(locale, resourceBundle, key, (String)null);
    }

    public static final String getMessageNoEscape(Locale locale,
                                                  String resourceBundle,
                                                  String key,
                                                  Object[] replaceString) {
        // A missing locale, bundle or key yields null rather than the key fallback.
        if (locale == null || resourceBundle == null || key == null) {
            return null;
        }
        String message = null;
        CMUIMessageResources resources = null;
        // The "resource." prefix is added only when it is absent: "CommonApplicationResources"
        // becomes "resource.CommonApplicationResources", while "resource.X" is used as is.
        if (resourceBundle.indexOf("resource.") == 0) {
            resources = CMUIMessageResources.getCMUIMessageResources(resourceBundle);
        } else {
            resources =
                    CMUIMessageResources.getCMUIMessageResources("resource." +
                                                                 resourceBundle);
        }
        if (resources != null) {
            if (replaceString == null) {
                message = resources.getMessageNoEscape(locale, key);
            } else {
                message = resources.getMessageNoEscape(locale, key, replaceString);
            }
        }
        // An unmapped key, or a bundle that could not be loaded, is logged, and the key itself is
        // returned as the message.
        if (message == null) {
            LOG.error("Could not map key :: " + key);
            message = key;
        }
        return message;
    }
}
