/*
 * Looks up localized text outside a tag: GetMessages formats a key from the ApplicatonResources
 * bundle with one argument, and getResBunValues reads a key through a fresh Struts 2
 * ActionSupport.
 */
package com.cisco.ccm.common.taglibs;

import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.opensymphony.xwork2.ActionSupport;

import java.util.Locale;

public class ErrorMessages {
	
	public static String GetMessages(final String key, final Object valuesArry) {
		
		// The single argument is wrapped as the one-element argument array passed to
		// getMessageNoEscape.
		final Object[] values = new Object[] { valuesArry };
		CMUIMessageResources messageBundle = null;
		messageBundle = CMUIMessageResources.getCMUIMessageResources("resource.ApplicatonResources");
		// The locale comes from a new ActionSupport, which reads the current action context rather
		// than a passed-in request.
		Locale userLocale = new ActionSupport().getLocale();
		String message = null;
		if (values == null) {
			message = messageBundle.getMessageNoEscape(userLocale, key);
		}
		else {
			message = messageBundle.getMessageNoEscape(userLocale, key, values);
		}
		return message;
	}
	
    static String getResBunValues(final String key) {
       
        final ActionSupport as = new ActionSupport();
        // Returns null when no locale is available.
        if (as.getLocale() != null) {
            return as.getText(key);
        }
        return null;
    }

}
