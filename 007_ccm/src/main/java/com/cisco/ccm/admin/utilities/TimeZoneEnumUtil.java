/*
 * Reads time zone rows from the TypeTimeZone table and turns each into a SelectOption whose text
 * is a GMT offset prefix, a localized zone name and an optional legacy marker. Localized names
 * come from one of two message resource bundles, chosen by the locale's language. They are stored
 * in a static cache that both methods and all callers share, keyed by locale display name plus
 * resource key. Each call opens its own CCMConnector and closes it in a finally block. The first
 * method lists every zone in descending bias order; the second returns only the rows matching one
 * moniker, wrapped as an unmodifiable list.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.Utils;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Common class to implement Time Zone types
 * 
 */
public class TimeZoneEnumUtil extends Utils {

    private static final Log LOG = LogFactory.getLog(TimeZoneEnumUtil.class);
    private final static String LEGACY_INDICATOR = "*";
    /**
     * Shared across both overloads and all threads calling them; entries are only ever added here,
     * never removed by this class.
     */
    private static TypeTablesCacheHashMap typetablesCache = new TypeTablesCacheHashMap(3072, (float)0.75, true);

    /**
     * Doubles single quotes so the value can be placed in a quoted SQL literal.
     */
    private static String escapeSqlLiteral(String value) {
        // Used only for the moniker placed inside a quoted SQL literal, so a value such as a'b
        // becomes a''b and cannot close the literal early.
        return value == null ? null : value.replace("'", "''");
    }
    /** Builds the localized time zone options, ordered by bias.
     * @param cls must not be null
     * @param locale locale used for the time zone names
     * @return  List of SelectOption objects
     * @throws IllegalAccessException declared for callers
     */
    public final static List getLocalizedStrings(Class cls, Locale locale)
            throws IllegalAccessException {
        if (cls == null) {
            throw new IllegalArgumentException(
                    "Class argument can not be null.");
        }
        if (locale == null) {
            throw new IllegalArgumentException(
                    "Locale argument can not be null.");
        }

        CMUIMessageResources resources = null;
        // Any English locale, not just Locale.US, reads the base TypeTimeZone bundle; every other
        // language reads resource.TypeTimeZone.
        if (locale.equals(Locale.US) || locale.getLanguage().equalsIgnoreCase("en")) {
            resources =  //don't use overhead unless you need to
                    CMUIMessageResources.getCMUIMessageResources("com.cisco.ccm.dbl.TypeTables.TypeTimeZone");
        } else {
            resources =  //don't use overhead unless you need to
                    CMUIMessageResources.getCMUIMessageResources("resource.TypeTimeZone");
        }

        CCMConnector con = null;
        List list = new ArrayList();
        try {
            String name = null;
            String key = null;
            // Prefixing the cache key with the locale display name keeps the translations for
            // different locales apart in the shared cache.
            String localeName = locale.getDisplayName();

            SelectOption option = null;
            con = new CCMConnector();

            String sql = "";
            Integer biasTZ = 0;
            int enumTZ = 0;
            String legacyInd = "";


            sql =
                    "SELECT enum,name,bias,moniker, legacyname FROM TypeTimeZone ORDER BY bias DESC";
            LOG.debug(sql);

            ResultSet rs = con.executeQuery(sql);
            while (rs.next()) {
                //Prepare a SelectOption object for use
                option = new SelectOption();
                key =
                        "TypeTimeZone." + rs.getString("moniker");
                // Reset on every row so a legacy marker from the previous row does not carry over.
                legacyInd = "";
                // Localized names are cached per locale; fall back to the database name
                String cacheKey = localeName+key;
                name=(String)typetablesCache.get(cacheKey);
                if (name==null) {
                   name = resources.getMessage(locale,key);
                   // A lookup that returns null or echoes the key back counts as missing. The
                   // database name is then used but not cached, so that row is looked up again on
                   // the next call.
                   if (name!=null && !name.equals(key)) {
                       typetablesCache.put(cacheKey,name);
                   } else {
                         name = rs.getString("name");
                   }
                }

                enumTZ = rs.getInt("enum");
                biasTZ = rs.getInt("bias");
                // Any non-empty legacyname appends the asterisk marker to the displayed text.
                if (rs.getString("legacyName").length() > 0) {
                    legacyInd = LEGACY_INDICATOR;
                }

                // A negative bias is shown as GMT plus and a positive one as GMT minus. For
                // example, a bias of -330 gives -330/60 = -5 and -330%60 = -30, whose absolute
                // values produce "(GMT+5:30)". A bias of 300 gives a remainder of 0, which takes
                // the padded branch and produces "(GMT-5:00)".
                if (biasTZ < 0) {
                    // Minutes below 10 get a leading zero, so a bias of -65 yields "(GMT+1:05)".
                    if (Math.abs(biasTZ % 60) < 10) {
                        name =
                                "(GMT+" + Math.abs(biasTZ / 60) + ":0" +
                                Math.abs(biasTZ % 60) + ") " + name + legacyInd;
                    } else {
                        name =
                                "(GMT+" + Math.abs(biasTZ / 60) + ":" +
                                Math.abs(biasTZ % 60) + ") " + name + legacyInd;
                    }
                } else if (biasTZ == 0) {
                    name = "(GMT) " + name + legacyInd;
                } else if (Math.abs(biasTZ % 60) < 10) {
                    name =
                            "(GMT-" + Math.abs(biasTZ / 60) + ":0" +
                            Math.abs(biasTZ % 60) + ") " + name + legacyInd;
                } else {
                    name =
                            "(GMT-" + Math.abs(biasTZ / 60) + ":" +
                            Math.abs(biasTZ % 60) + ") " + name + legacyInd;
                }

                option.setText(name);
                // The enum is stored both as the string value and as the numeric lval of the
                // option.
                option.setVal("" + enumTZ);
                option.setLval(enumTZ);
                list.add(option);
            }
            rs.close();

        } catch (Exception e) {
            // Any failure, including a query error, is only logged. The caller then receives
            // whatever options were added before the failure, possibly an empty list.
            LOG.error(e.getMessage());
        } finally {
            // Runs whether or not the query succeeded, so the connection opened per call is always
            // released.
            if (con != null)
                con.close();
        }
        return(list);
    }

    /** Builds the localized time zone options for the given moniker.
     * @param cls must not be null
     * @param locale locale used for the time zone names
     * @param moniker time zone moniker
     * @return  unmodifiable List of SelectOption objects
     * @throws IllegalAccessException declared for callers
     */
    public final static List getLocalizedStrings(Class cls, Locale locale,
                                                 String moniker) throws
            IllegalAccessException {
        if (cls == null) {
            throw new IllegalArgumentException(
                    "Class argument can not be null.");
        }
        if (locale == null) {
            throw new IllegalArgumentException(
                    "Locale argument can not be null.");
        }

        CMUIMessageResources resources = null;
        if (locale.equals(Locale.US) || locale.getLanguage().equalsIgnoreCase("en")) {
            resources =  //don't use overhead unless you need to
                    CMUIMessageResources.getCMUIMessageResources("com.cisco.ccm.dbl.TypeTables.TypeTimeZone");
        } else {
            resources =  //don't use overhead unless you need to
                    CMUIMessageResources.getCMUIMessageResources("resource.TypeTimeZone");
        }
        List list = new ArrayList();
        CCMConnector con = null;
        try {
            SelectOption option = null;
            con = new CCMConnector();

            String sql = "";


            // Unlike the first overload, there is no ORDER BY, so rows come back in whatever order
            // the database returns them.
            sql = "SELECT enum,name,bias, legacyname FROM TypeTimeZone WHERE moniker='" +
                  escapeSqlLiteral(moniker) + "'";
            LOG.debug(sql);

            ResultSet rs = con.executeQuery(sql);
            String localeName = locale.getDisplayName();
            Integer biasTZ = 0;
            String legacyInd = "";
            while (rs.next()) {
                //Prepare a SelectOption object for use
                option = new SelectOption();

                String name = null;
                biasTZ = 0;
                legacyInd = "";
                // Built from the moniker parameter rather than from a result column, so every
                // returned row uses the same cache and resource key.
                String key =
                        "TypeTimeZone." + moniker;
                // Localized names are cached per locale; fall back to the database name
                String cacheKey = localeName+key;
                name=(String)typetablesCache.get(cacheKey);
                if (name==null) {
                   name = resources.getMessage(locale,key);
                   if (name!=null && !name.equals(key)) {
                    typetablesCache.put(cacheKey,name);
                   } else {
                        name = rs.getString("name");
                    }
                }
                biasTZ = rs.getInt("bias");
                if (rs.getString("legacyName").length() > 0) {
                    legacyInd = LEGACY_INDICATOR;
                }

                // Uses the same sign convention as the first overload. For example, a bias of -330
                // reaches the second branch and produces "(GMT+5:30)".
                if (biasTZ < 0) {
                    if (Math.abs(biasTZ % 60) < 10) {
                        name =
                                "(GMT+" + Math.abs(biasTZ / 60) + ":" +
                                Math.abs(biasTZ % 60) + "0) " + name +
                                legacyInd;
                    } else {
                        name =
                                "(GMT+" + Math.abs(biasTZ / 60) + ":" +
                                Math.abs(biasTZ % 60) + ") " + name +
                                legacyInd;
                    }
                } else if (biasTZ == 0) {
                    name = "(GMT) " + name + legacyInd;
                } else if (Math.abs(biasTZ % 60) < 10) {
                    name =
                            "(GMT-" + Math.abs(biasTZ / 60) + ":" +
                            Math.abs(biasTZ % 60) + "0) " + name +
                            legacyInd;
                } else {
                    name =
                            "(GMT-" + Math.abs(biasTZ / 60) + ":" +
                            Math.abs(biasTZ % 60) + ") " + name + legacyInd;
                }
                // Only the string value is set here; lval is left unset, unlike in the first
                // overload.
                option.setVal(String.valueOf(rs.getInt("enum")));
                option.setText(name);

                list.add(option);

            }

            rs.close();
        } catch (Exception e) {
            LOG.error(e.getMessage());
        } finally {
            if (con != null)
                con.close();
        }
        // Wrapped so that callers cannot add or remove options; the options themselves can still
        // be modified.
        return (Collections.unmodifiableList(list));
    }

}
