/*
 * Builds time zone choices as SelectOption entries from the TypeTimeZone table. Each zone's name
 * comes from a locale-specific message bundle, or from the table's name column when the bundle has
 * no translation. The name is then prefixed with a GMT offset label worked out from the bias
 * column. Both methods share one static cache of translated names and open a CCMConnector per
 * call, closing it in finally. One method returns every zone ordered by bias; the other returns
 * only the rows for one moniker, as a read-only list.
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

public class TimeZoneEnumUtil extends Utils {
    private static final Log LOG = LogFactory.getLog(TimeZoneEnumUtil.class);

    /**
     * Appended to a zone's label only when showNotes is true and the row's legacyname is
     * non-empty.
     */
    private static final String LEGACY_INDICATOR = "\u2021";

    /**
     * Shared by every call and every locale; it holds only names found in a bundle, so a key with
     * no translation misses here each time and is looked up in the bundle again.
     */
    private static TypeTablesCacheHashMap typetablesCache = new TypeTablesCacheHashMap(3072, 0.75f, true);

    /**
     * Returns one option per TypeTimeZone row, with text such as "(GMT+5:30) name" and both val
     * and lval set to the row's enum. Any exception while reading rows is logged, and the options
     * built so far are returned, so a caller can get a partial or empty list instead of an error.
     */
    public static List getLocalizedStrings(Class cls, Locale locale, Boolean showNotes) throws IllegalAccessException {
        if (cls == null) {
            throw new IllegalArgumentException("Class argument can not be null.");
        }

        if (locale == null) {
            throw new IllegalArgumentException("Locale argument can not be null.");
        }

        CMUIMessageResources resources = null;
        // Locale.US or any locale whose language is English reads the TypeTables bundle; every
        // other locale reads resource.TypeTimeZone.
        if (locale.equals(Locale.US) || "en".equalsIgnoreCase(locale.getLanguage())) {
            resources = CMUIMessageResources.getCMUIMessageResources("com.cisco.ccm.dbl.TypeTables.TypeTimeZone");
        } else {
            resources = CMUIMessageResources.getCMUIMessageResources("resource.TypeTimeZone");
        }

        CCMConnector con = null;
        ArrayList list = new ArrayList();
        try {

            String name = null;
            String key = null;
            String localeName = locale.getDisplayName();
            SelectOption option = null;

            con = new CCMConnector();
            ResultSet rs;
            String sql = "";
            Integer biasTZ = 0;
            int enumTZ = 0;
            String legacyInd = "";

            // Order by descending bias
            sql = "SELECT enum,name,bias,moniker, legacyname FROM TypeTimeZone ORDER BY bias DESC";
            LOG.debug(sql);

            // Positive biases come first, so with biases 300 and -330 the list shows (GMT-5:00)
            // before (GMT+5:30).
            rs = con.executeQuery(sql);
            while (rs.next()) {
                option = new SelectOption();
                key = "TypeTimeZone." + rs.getString("moniker");
                legacyInd = "";
                // The locale display name is prepended so the same moniker is cached separately
                // for each locale.
                String cacheKey = localeName + key;
                name = (String) typetablesCache.get(cacheKey);
                if (name == null) {
                    name = resources.getMessage(locale, key);
                    // A null result, or the key coming back unchanged, means there is no
                    // translation; the table's name is then used for this call only and is not
                    // cached.
                    if (name == null || name.equals(key)) {
                        name = rs.getString("name");
                    } else {
                        typetablesCache.put(cacheKey, name);
                    }
                }

                enumTZ = rs.getInt("enum");
                biasTZ = rs.getInt("bias");

                if (showNotes) {
                    // A null legacyname would throw here and end the loop through the catch below.
                    if (rs.getString("legacyName").length() > 0) {
                        legacyInd = LEGACY_INDICATOR;
                    }
                }

                // prepend the GMT label to the name
                // if GMT+
                if (biasTZ.intValue() < 0) {
                    // The sign is inverted, so a negative bias is labeled GMT+. For bias -330,
                    // -330/60 is -5 and -330%60 is -30, and both are made positive to give
                    // "(GMT+5:30)"; minutes under ten get a leading zero, so bias -545 gives
                    // "(GMT+9:05)".
                    if (Math.abs(biasTZ.intValue() % 60) < 10) {
                        name = "(GMT+" + Math.abs(biasTZ.intValue() / 60) + ":0" + Math.abs(biasTZ.intValue() % 60)
                                + ") " + name + legacyInd;
                    } else {
                        name = "(GMT+" + Math.abs(biasTZ.intValue() / 60) + ':' + Math.abs(biasTZ.intValue() % 60) + ") "
                                + name + legacyInd;
                    }

                } else {

                    // A zero bias gets "(GMT)" with no hours or minutes.
                    if (biasTZ.intValue() == 0) {
                        name = "(GMT) " + name + legacyInd;
                    } else {
                        // For a positive bias such as 300, the division gives 5 and the remainder
                        // gives 0, which is padded to produce "(GMT-5:00)".
                        if (Math.abs(biasTZ.intValue() % 60) < 10) {
                            name = "(GMT-" + Math.abs(biasTZ.intValue() / 60) + ":0" + Math.abs(biasTZ.intValue() % 60)
                                    + ") " + name + legacyInd;
                        } else {
                            name = "(GMT-" + Math.abs(biasTZ.intValue() / 60) + ':' + Math.abs(biasTZ.intValue() % 60)
                                    + ") " + name + legacyInd;
                        }

                    }
                }

                option.setText(name);
                option.setVal(String.valueOf(enumTZ));
                // Only this overload sets lval; the single-moniker overload sets just val and
                // text.
                option.setLval(enumTZ);
                list.add(option);
            }
            rs.close();
        } catch (Exception e) {
            LOG.error(e.getMessage());
            return list;
        } finally {
            // con stays null if the CCMConnector constructor threw, so close is attempted only on
            // a connector that was created.
            if (con != null) {
                con.close();
            }
        }
        return list;
    }

    /**
     * Builds options for the rows whose moniker equals the argument, with val set to the enum and
     * text labeled like the full list. Any exception, including one from a null moniker, is
     * logged, and the read-only list of what was built before it is returned.
     */
    public static List getLocalizedStrings(Class cls, Locale locale, String moniker, Boolean showNotes)
            throws IllegalAccessException {
        if (cls == null) {
            throw new IllegalArgumentException("Class argument can not be null.");
        }

        if (locale == null) {
            throw new IllegalArgumentException("Locale argument can not be null.");
        }
        CMUIMessageResources resources = null;
        if (locale.equals(Locale.US) || "en".equalsIgnoreCase(locale.getLanguage())) {
            resources = CMUIMessageResources.getCMUIMessageResources("com.cisco.ccm.dbl.TypeTables.TypeTimeZone");
        } else {
            resources = CMUIMessageResources.getCMUIMessageResources("resource.TypeTimeZone");
        }

        ArrayList list = new ArrayList();
        CCMConnector con = null;

        try {

            SelectOption option = null;
            con = new CCMConnector();
            ResultSet rs;
            String sql = "";

            // Single quotes in the moniker are doubled so the value stays inside the SQL string
            // literal; for example a'b becomes a''b.
            sql = "SELECT enum,name,bias, legacyname FROM TypeTimeZone WHERE moniker='" + moniker.replace("'", "''") + "'";
            LOG.debug(sql);

            rs = con.executeQuery(sql);

            String localeName = locale.getDisplayName();
            Integer biasTZ = 0;
            String legacyInd = "";

            while (rs.next()) {
                option = new SelectOption();
                String name = null;
                biasTZ = 0;
                legacyInd = "";
                // The key is built from the argument rather than from the row, so every row for
                // one moniker shares the same translated name.
                String key = "TypeTimeZone." + moniker;
                String cacheKey = localeName + key;
                name = (String) typetablesCache.get(cacheKey);
                if (name == null) {
                    name = resources.getMessage(locale, key);

                    if (name == null || name.equals(key)) {
                        name = rs.getString("name");
                    } else {
                        typetablesCache.put(cacheKey, name);
                    }
                }

                biasTZ = rs.getInt("bias");

                if (showNotes) {
                    if (rs.getString("legacyName").length() > 0) {
                        legacyInd = LEGACY_INDICATOR;
                    }
                }

                // prepend the GMT label to the name
                // if GMT+
                if (biasTZ.intValue() < 0) {
                    // Here the padding zero is written after the minutes, so bias -300 gives 5 and
                    // 0 and produces "(GMT+5:00)".
                    if (Math.abs(biasTZ.intValue() % 60) < 10) {
                        name = "(GMT+" + Math.abs(biasTZ.intValue() / 60) + ':' + Math.abs(biasTZ.intValue() % 60)
                                + "0) " + name + legacyInd;
                    } else {
                        name = "(GMT+" + Math.abs(biasTZ.intValue() / 60) + ':' + Math.abs(biasTZ.intValue() % 60)
                                + ") " + name + legacyInd;
                    }
                } else {
                    if (biasTZ.intValue() == 0) {
                        name = "(GMT) " + name + legacyInd;
                    } else {
                        if (Math.abs(biasTZ.intValue() % 60) < 10) {
                            // Bias 480 gives 8 and 0 and produces "(GMT-8:00)".
                            name = "(GMT-" + Math.abs(biasTZ.intValue() / 60) + ':' + Math.abs(biasTZ.intValue() % 60)
                                    + "0) " + name + legacyInd;
                        } else {
                            name = "(GMT-" + Math.abs(biasTZ.intValue() / 60) + ':' + Math.abs(biasTZ.intValue() % 60)
                                    + ") " + name + legacyInd;
                        }
                    }
                }

                option.setVal(String.valueOf(rs.getInt("enum")));
                option.setText(name);
                list.add(option);
            }
            rs.close();
        } catch (Exception e) {
            LOG.error(e.getMessage());
        } finally {
            if (con != null) {
                con.close();
            }
        }
        // Wrapped read-only, unlike the list from the other overload, so callers cannot add or
        // remove options.
        return Collections.unmodifiableList(list);
    }
}
