package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.Utils;

import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EnumUtil extends Utils {

    private final static Log LOG = LogFactory.getLog(EnumUtil.class);
    private static TypeTablesCacheHashMap typetablesCache = null;

    static {
        // Shared access-ordered map with an initial capacity of 3072, used to cache localized
        // names. Keys are the locale display name followed by the type-table key.
        typetablesCache = new TypeTablesCacheHashMap(3 * 1024, 0.75f, true);
    }

    /**
     * This method retrieves a list of values specified by the class argument. The
     * list contains the values and their localized resource string. If a value
     * has no resource string then the name stored in the database is used.
     * 
     * @param cls
     *            The class object whose string fields are to be localized
     * @param locale
     *            The locale representing the language to return
     * 
     * @return A list of the values and their localized strings. This
     *         list is not modifiable (calls to add, set and remove are not
     *         supported). Each entry is a <CODE>SelectOption</CODE> object with the
     *         <CODE>getText</CODE> method returning the localized string
     * 
     */
    public static final List getLocalizedStrings(Class cls, Locale locale, CMUIMessageResources resources, String whereClause,
                    String orderBy) throws IllegalAccessException {
        return getLocalizedStrings(cls, locale, resources, whereClause, orderBy, null);
    }

    /**
     * Builds a SELECT of enum, name (or nativename for TypeUserLocale) and moniker from the table
     * whose name is the simple class name. whereClause, orderBy and joinTable are pasted into the
     * SQL text as given. Any query error is logged, and whatever was collected so far is still
     * returned.
     */
    public static final List getLocalizedStrings(Class cls, Locale locale, CMUIMessageResources resources, String whereClause,
                    String orderBy, String joinTable) throws IllegalAccessException {
        if (cls == null) {
            throw new IllegalArgumentException("Class argument can not be null.");
        }
        if (locale == null) {
            throw new IllegalArgumentException("Locale argument can not be null.");
        }
        if (resources == null) {
            throw new IllegalArgumentException("CMUIMessageResources argument can not be null.");
        }

        // Special Case TypeUserLocale
        String className = cls.getName().substring(cls.getName().lastIndexOf(".") + 1);
        String name = null;
        String key = null;
        ArrayList list = new ArrayList();
        SelectOption option = null;

        CCMConnector con = null;
        try {
            con = new CCMConnector();
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT ").append(className).append(".enum, ");
            if (className != null && className.equalsIgnoreCase("TypeUserLocale")) {
                sb.append(className).append(".nativename, ");
            } else {
                sb.append(className).append(".name, ");
            }

            sb.append(className).append(".moniker ");

            sb.append("FROM ").append(className);

            if (joinTable != null && joinTable.length() > 0) {
                sb.append(",").append(joinTable);
            }
            if (whereClause != null && whereClause.length() > 0) {
                sb.append(" WHERE (").append(whereClause).append(")");
            }

            if (orderBy != null && orderBy.length() > 0) {
                sb.append(" ORDER BY ").append(orderBy);
            }
            LOG.debug(sb.toString());

            ResultSet rs = con.executeQuery(sb.toString());
            String localeName = locale.getDisplayName();
            String cacheKey = null;
            while (rs.next()) {
                option = new SelectOption();
                name = null;
                key = className + '.' + rs.getString("moniker");
                cacheKey = localeName + key;
                // A cache hit skips both the resource lookup and the database name. Cache keys
                // look like "English (United States)TypeProduct.MONIKER".
                name = (String) typetablesCache.get(cacheKey);
                if (name == null) {
                    if (className != null && className.equalsIgnoreCase("TypeUserLocale")) {
                        name = rs.getString("nativename");
                        typetablesCache.put(cacheKey, name);
                    } else {
                        name = resources.getMessageNoEscape(locale, key);
                        // When the lookup returns the key itself, there is no resource for it. The
                        // database name is then used and is not cached, so the lookup is repeated
                        // next time.
                        if (name != null && !name.equals(key)) {
                            typetablesCache.put(cacheKey, name);
                        } else {
                            name = rs.getString("name");
                        }
                    }
                }
                option.setText(name);
                option.setVal(String.valueOf(rs.getInt("enum")));
                option.setLval(rs.getInt("enum"));
                list.add(option);
            }
            rs.close();
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        } finally {
            if (con != null) {
                con.close();
            }
        }

        return Collections.unmodifiableList(list);
    }

    /**
     * This method retrieves a list of values specified by the class argument. The
     * list contains the values and their localized resource string. If a value
     * has no resource string then the name stored in the database is used.
     * 
     * @param cls
     *            The class object whose string fields are to be localized
     * @param locale
     *            The locale representing the language to return
     * 
     * @return A list of the values and their localized strings. This
     *         list is not modifiable (calls to add, set and remove are not
     *         supported). Each entry is a <CODE>SelectOption</CODE> object with the
     *         <CODE>getText</CODE> method returning the localized string
     * 
     */
    public static final List getLocalizedStrings(Class cls, Locale locale, CMUIMessageResources resources)
                    throws IllegalAccessException {
        return getLocalizedStrings(cls, locale, resources, null, null);
    }

    /**
     * This method retrieves a list of values specified by the class argument. The
     * list contains the values and their localized resource string. If a value
     * has no resource string then the name stored in the database is used.
     * 
     * @param cls
     *            The class object whose string fields are to be localized
     * @param locale
     *            The locale representing the language to return
     * 
     * @return A list of the values and their localized strings. This
     *         list is not modifiable (calls to add, set and remove are not
     *         supported). Each entry is a <CODE>SelectOption</CODE> object with the
     *         <CODE>getText</CODE> method returning the localized string
     * 
     */
    public static final List getLocalizedStrings(Class cls, Locale locale, String whereClause, String orderBy)
                    throws IllegalAccessException {
        return getLocalizedStrings(cls, locale, whereClause, orderBy, null);
    }

    public static final List getLocalizedStrings(Class cls, Locale locale, String whereClause, String orderBy, String joinTable)
                    throws IllegalAccessException {
        if (cls == null) {
            throw new IllegalArgumentException("Class argument can not be null.");
        }
        if (locale == null) {
            throw new IllegalArgumentException("Locale argument can not be null.");
        }

        CMUIMessageResources resources = null;

        // US or any English locale uses the base TypeTables bundle; every other locale uses
        // resource.TypeTables.
        if (locale.equals(Locale.US)
                        || locale.getLanguage().equalsIgnoreCase("en")) {
            resources = CMUIMessageResources.getCMUIMessageResources("com.cisco.ccm.dbl.TypeTables.TypeTables");
        } else {
            resources = CMUIMessageResources.getCMUIMessageResources("resource.TypeTables");
        }
        return getLocalizedStrings(cls, locale, resources, whereClause, orderBy, joinTable);
    }

    /**
     * This method retrieves a list of values specified by the class argument. The
     * list contains the fields and their localized resource string. If the field
     * has no resource string then the name of the field is used.
     * 
     * @param cls
     *            The class object whose string fields are to be localized
     * @param locale
     *            The locale representing the language to return
     * 
     * @return A list of the fields and their localized strings. Each entry is a
     *         <CODE>SelectOption</CODE> object with the
     *         <CODE>getText</CODE> method returning the localized string
     * 
     */
    public static final List getLocalizedStrings(Class cls, Locale locale) throws IllegalAccessException {
        if (cls == null) {
            throw new IllegalArgumentException("Class argument can not be null.");
        }
        if (locale == null) {
            throw new IllegalArgumentException("Locale argument can not be null.");
        }

        CMUIMessageResources resources_backup = CMUIMessageResources.getCMUIMessageResources("com.cisco.ccm.dbl.TypeTables.TypeTables");

        CMUIMessageResources resources = null;

        if (locale.equals(Locale.US)
                        || locale.getLanguage().equalsIgnoreCase("en")) {
            resources = CMUIMessageResources.getCMUIMessageResources("com.cisco.ccm.dbl.TypeTables.TypeTables");
        } else {
            resources = CMUIMessageResources.getCMUIMessageResources("resource.TypeTables");
        }

        // Special Case TypeUserLocale
        String className = cls.getName().substring(cls.getName().lastIndexOf(".") + 1);
        if (className != null && !className.equalsIgnoreCase("TypeUserLocale")) {
            Field[] fields = cls.getDeclaredFields();
            Field theField = null;
            long val = 0L;
            String name = null;
            String key = null;
            ArrayList list = new ArrayList();
            String localeName = locale.getDisplayName();
            SelectOption option = null;
            for (int i = 0; i < fields.length; i++) {
                theField = fields[i];
                option = new SelectOption();
                key = className + '.' + theField.getName();
                String cacheKey = localeName + key;
                name = (String) typetablesCache.get(cacheKey);
                if (name == null) {
                    name = resources.getMessageNoEscape(locale, key);
                    if (name == null || name.equals(key)) {
                        // When the locale bundle has no entry, the English bundle is tried before
                        // falling back to the field name.
                        name = resources_backup.getMessageNoEscape(locale, key);
                    }
                    if (name != null && !name.equals(key)) {
                        typetablesCache.put(cacheKey, name);
                    } else {
                        name = theField.getName();
                        LOG.error("No resource for: " + key);
                    }
                }
                option.setText(name);
                // The fields are expected to be static, since getLong reads them with the Field
                // object passed as the instance. A field that is not a long-compatible type throws
                // here.
                val = theField.getLong(theField);
                option.setVal("" + val);
                option.setLval(val);
                list.add(option);
            }
            return list;
        } else {
            return getLocalizedStrings(cls, locale, resources);
        }
    }

    /**
     * This method retrieves a single value specified by the class argument and
     * monikerNumber. It returns the localized resource string. If the field has no
     * resource string then the name stored in the database, or else the name of
     * the field, is used.
     * 
     * @param classObj
     *            The class object whose string we want to retrieve
     * @param locale
     *            The locale representing the language to return
     * @param monikerNumber
     *            The index of the value with the given class
     * 
     * @return The localized strings.
     * 
     */
    public static String getLocalizedString(Class classObj, Locale locale, long monikerNumber) throws IllegalAccessException {
        if (classObj == null || locale == null) {
            throw new IllegalAccessException("ERROR: getResourceString () : bad parameters: className=" + (classObj == null ? "null"
                            : classObj.getName()) + ", locale=" + (locale == null ? "null" : locale.getDisplayCountry()));
        }

        String className = classObj.getName().substring(classObj.getName().lastIndexOf(".") + 1);

        String retStr = null;
        String languageStr = locale.getDisplayName();
        // This cache key uses the number, not the field name, for example "English (United
        // States)TypeProduct2". It is a separate key space from the one used by the list methods.
        String cacheKey = languageStr + className + monikerNumber;
        retStr = (String) typetablesCache.get(cacheKey);
        if (retStr != null) {
            return retStr;
        }
        // Check the properties files first, then fall back to the database.
        if (LOG.isDebugEnabled()) {
            LOG.debug("getResourceString () : Using locale: " + languageStr);
        }

        CMUIMessageResources resource = null;
        if (locale.equals(Locale.US)
                        || locale.getLanguage().equalsIgnoreCase("en")) {
            resource = CMUIMessageResources.getCMUIMessageResources("com.cisco.ccm.dbl.TypeTables.TypeTables");
        } else {
            resource = CMUIMessageResources.getCMUIMessageResources("resource.TypeTables");
        }

        Field[] fields = classObj.getDeclaredFields();
        Field field = null;
        String key = null;

        for (int i = 0; i < fields.length; i++) {
            field = fields[i];
            // Only the first declared field with a matching value is used. When none matches, key
            // stays null and the database is asked.
            if (field.getLong(field) == monikerNumber) {
                key = className + '.' + field.getName();
                retStr = resource.getMessageNoEscape(locale, key);
                break;
            }
        }

        if (retStr == null || (retStr != null && retStr.equals(key))) {
            CCMConnector con = null;
            try {
                con = new CCMConnector();
                String sql = "SELECT name FROM " + className + " WHERE enum=" + monikerNumber;
                if (LOG.isDebugEnabled()) {
                    LOG.debug("getResourceString () : " + sql);
                }
                ResultSet rs = con.executeQuery(sql);
                if (rs.next()) {
                    retStr = rs.getString(1);
                }
                rs.close();
            } catch (Exception e) {
                LOG.error("getResourceString () : " + e.getMessage(), e);
            } finally {
                if (con != null) {
                    con.close();
                }
            }
        }

        if (retStr != null) {
            typetablesCache.put(cacheKey, retStr);
        } else {
            // field here is the last field looked at, not necessarily one that matched. When there
            // are no declared fields at all, the text "Field Not Found" is returned.
            if (field != null) {
                retStr = field.getName();
                if (LOG.isDebugEnabled()) {
                    LOG.debug("ERROR: No resource for found for: " + className + '.' + field.getName());
                }
            } else {
                retStr = "Field Not Found";
                LOG.error("ERROR: No field found. Class=" + classObj.toString() + ", Locale=" + locale.getDisplayCountry()
                                + "monikernumber=" + monikerNumber);
            }
        }
        return retStr;
    }

    /**
     * This method retrieves a single value specified by the class argument and the
     * name of a value. It returns the enum value. If there is no such name in this
     * class it returns -1.
     * 
     * @param cls
     *            The class object whose string we want to retrieve
     * @param name
     *            The name of the value with the given class
     * 
     * @return The enum value. If there is no such name in this class it returns
     *         -1.
     * 
     */
    public static long getEnumVal(Class cls, String name) throws IllegalAccessException {
        // -1 is returned when no row has this name or when the query fails; only the first
        // matching row is used.
        long theValue = -1L;
        if (cls == null) {
            throw new IllegalArgumentException("Class argument can not be null.");
        }
        if (name == null) {
            throw new IllegalArgumentException("Name argument can not be null.");
        }

        String className = cls.getName().substring(cls.getName().lastIndexOf(".") + 1);

        CCMConnector con = null;
        try {
            con = new CCMConnector();
            // quotes are doubled so the name stays a single SQL literal
            String sql = "SELECT enum, name, moniker FROM " + className + " WHERE name='" + name.replace("'", "''") + "'";
            LOG.debug(sql);
            ResultSet rs = con.executeQuery(sql);
            if (rs.next()) {
                theValue = rs.getInt("enum");
            }
            rs.close();
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        } finally {
            if (con != null) {
                con.close();
            }
        }
        return theValue;
    }

    /**
     * Returns the name of a value with a given <CODE>value</CODE> in <CODE>cls</CODE>.
     * The name of a value is the text string that matches the value.
     * 
     * @param cls
     *            The class object in which we want to retrieve the name
     * @param value
     *            The value to match in cls' static fields
     * 
     * @return A String specifying the name of cls.field with the specified value
     * 
     */
    public static String getName(Class cls, long value) throws IllegalAccessException {
        return getLocalizedString(cls, Locale.US, value);
    }

    /**
     * Returns the name of a value with a given <CODE>value</CODE> in <CODE>cls</CODE>.
     * The name of a value is the text string that matches the value.
     * 
     * 
     * @param cls
     *            The class object in which we want to retrieve the name
     * @param value
     *            The value to match in cls' static fields
     * @param locale
     *            The language of the value to return
     * 
     * @return A String specifying the name of cls.field with the specified value
     * 
     */
    public static String getName(Class cls, long value, Locale locale) throws IllegalAccessException {
        return getLocalizedString(cls, locale, value);
    }

    /**
     * This starts at -1, so it returns the total length of all keys and values minus one. It
     * counts characters, not bytes.
     */
    public static synchronized int byteSizeOfCache() {
        int size = -1;
        if (typetablesCache != null) {
            Iterator it = typetablesCache.keySet().iterator();
            String key = null;
            while (it.hasNext()) {
                key = (String) it.next();
                size = size + key.length();
            }
            it = typetablesCache.values().iterator();
            String value = null;
            while (it.hasNext()) {
                value = (String) it.next();
                size = size + value.length();
            }
        }

        return size;

    }

    public static synchronized int sizeOfCache() {
        return (typetablesCache != null ? typetablesCache.size() : -1);

    }

    /**
     * Manual timing check of the lookups against TypeProduct; it needs a live database.
     */
    public static void main(String args[]) {
        long begin = 0;
        long end = 0;
        try {
            begin = System.currentTimeMillis();
            String msg = EnumUtil.getName(TypeProduct.class, 2);
            end = System.currentTimeMillis();
            System.out.println("Name = " + msg + ", time = " + (end - begin));
            begin = System.currentTimeMillis();
            msg = EnumUtil.getMoniker(TypeProduct.class, 2L);
            end = System.currentTimeMillis();
            System.out.println("Moniker = " + msg + ", time = " + (end - begin));
            begin = System.currentTimeMillis();
            long val = EnumUtil.getEnumValFromMoniker(TypeProduct.class, "PRODUCT_CAT_6K_E1_GATEWAY");
            end = System.currentTimeMillis();
            System.out.println("Enum from moniker = " + val + ", time = " + (end - begin));
            begin = System.currentTimeMillis();
            val = EnumUtil.getEnumVal(TypeProduct.class, "Cisco Catalyst 6000 E1 VoIP Gateway");
            end = System.currentTimeMillis();
            System.out.println("Enum = " + val + ", time = " + (end - begin));

        } catch (Exception e) {
            LOG.error("Exception caught ", e);
        }
    }

}
