/*
 * Builds the localized text-match options shown in a search combobox and caches one list per
 * locale. The first call for a locale reads each label from the resource.ApplicationResources
 * bundle, pairs it with its value constant in a SelectOption, and stores the list; later calls for
 * that locale return the stored list.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class contains the search options with their description
 * and value. The description is loaded from the
 * resource.ApplicationResources message resources.
 */

public class FindListSearchOptions
{
    private static final Log LOG = LogFactory.getLog(FindListSearchOptions.class);

    // constants representing the search options
    public static final String BEGINS_WITH = "beginsWith";
    public static final String CONTAINS = "contains";
    public static final String ENDS_WITH = "endsWith";
    public static final String IS_EXACTLY = "isExactly";

    /**
     * getOptList puts only the six values from BEGINS_WITH through IS_NOT_EMPTY into its list; the
     * constants below are not part of it.
     */
    public static final String IS_EMPTY = "isEmpty";
    public static final String IS_NOT_EMPTY = "isNotEmpty";


    public static final String IS_VALUE           = "is";
    public static final String LESS_THAN          = "lessThan";
    public static final String GREATER_THAN       = "greaterThan";

	public static final String ON_EXACTLY		  =	"onExactly";
    public static final String OLDER_THAN         = "olderThan";
    public static final String LATER_THAN         = "laterThan";
    public static final String IS_BEFORE          = "isBefore";
    public static final String IS_AFTER           = "isAfter";
    public static final String BEFORE             = "Before";
    public static final String AFTER              = "After";

    public static final String IS_TRUE = "isTrue";
    public static final String IS_FALSE = "isFalse";

    // Local Map of Option List to store option list for different Locale
    private static final HashMap M_LOCALEOPTIONLISTMAP = new HashMap();

    //******************************************************************
    /**
     * Returns the localized search option list for the combobox,
     * building and caching it per locale on first use.
     *
     *****************************************************************
     */
    public static final synchronized ArrayList getOptList(Locale locale)
    {
        // The cache key is the locale's string form, for example "en_US", so locales with equal
        // strings share one list; a null locale throws NullPointerException here.
        String key = locale.toString();
        // The method is static synchronized, so concurrent callers cannot build the same locale's
        // list twice or read the map while it is being filled.
        if( !M_LOCALEOPTIONLISTMAP.containsKey(key) )
        {
            LOG.debug(key + " not found, caching.");
            ArrayList opts = new ArrayList();
            // Labels come from this bundle only when a locale is first built; later changes to the
            // bundle do not reach a locale that is already cached.
            CMUIMessageResources messages = CMUIMessageResources
                    .getCMUIMessageResources("resource.ApplicationResources");
            // Each option carries the constant as its value and the unescaped localized text as
            // its label; the order added here (begins with, contains, is exactly, ends with, is
            // empty, is not empty) is the order returned.
            SelectOption opt = new SelectOption(BEGINS_WITH, messages
                    .getMessageNoEscape(locale, "option.beginsWith"));
            
            opts.add(opt);
            opt = new SelectOption(CONTAINS, messages.getMessageNoEscape(locale,
                    "option.contains"));
            
            opts.add(opt);
            opt = new SelectOption(IS_EXACTLY, messages.getMessageNoEscape(locale,
                    "option.isExactly"));
            
            opts.add(opt);
            opt = new SelectOption(ENDS_WITH, messages.getMessageNoEscape(locale,
                    "option.endsWith"));
            
            opts.add(opt);
            opt = new SelectOption(IS_EMPTY, messages.getMessageNoEscape(locale,
                    "option.isEmpty"));
            
            opts.add(opt);
            opt = new SelectOption(IS_NOT_EMPTY, messages.getMessageNoEscape(
                    locale, "option.isNotEmpty"));
            
            opts.add(opt);
            M_LOCALEOPTIONLISTMAP.put(key, opts);
        } // if ( !M_LOCALEOPTIONLISTMAP.containsKey( key ) )
        // Callers receive the cached list itself rather than a copy, so any change they make to it
        // is seen by every later caller for that locale.
        return (ArrayList) M_LOCALEOPTIONLISTMAP.get(key);
    }

}
//------- FindListSearchOptions
