/*
 * Reads single rows, single columns and configuration values from database tables by building SQL
 * text and running it through FastAccessLocal, whose current item is read as a GenericItemObj. The
 * getFirstRow overloads build a WHERE clause and pass it to one of two getRow helpers, which turn
 * the first result row into a HashMap of String, Long or Boolean values chosen by JDBC column
 * type. Feature-support flags, product configuration lists and default phone templates are held in
 * static HashMaps shared by every caller and filled lazily on first lookup. Parameter lookups read
 * processConfig first and fall back to processConfigDefaults when no row matches.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeService;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** * This class contains methods to retrieving generic column values * from DB tables. */

public class DbRead {

    /**
     * Shared logger; cache misses and lookups log at debug, missing parameters at warn and
     * unexpected column types at error.
     */
    private static final Log LOG = LogFactory.getLog(DbRead.class);
    /**
     * Cache for getProductConfigurations, keyed "PCFG<tkProduct>:<tkProductConfig>" and holding an
     * ArrayList of Long enum values; an empty list is cached too, so a combination with no rows is
     * not queried again.
     */
    protected final static HashMap M_PRODUCT_CONFIG = new HashMap();
    /**
     * Set of "PSF<tkModel>:<tkSupportsFeature>" keys, filled together with the product map below
     * by the three-argument isFeatureSupported; only key presence matters, every value is "".
     */
    protected final static HashMap M_PRODUCT_SUPPORTS_FEATURE_MODEL = new HashMap();
    /**
     * Set of "PSF<tkProduct>:<tkSupportsFeature>" keys built from the same rows as the model map;
     * both maps are cleared and reloaded whenever either one is empty.
     */
    protected final static HashMap M_PRODUCT_SUPPORTS_FEATURE_PRODUCT = new HashMap();
    /**
     * Model keys that also carry the device protocol,
     * "PSF<tkModel>:<tkDeviceProtocol>:<tkSupportsFeature>", filled by the four-argument
     * isFeatureSupported.
     */
    protected final static HashMap M_PRODUCT_SUPPORTS_FEATURE_MODEL_PROTOCOL = new HashMap();
    /**
     * Product keys with protocol, "PSF<tkProduct>:<tkDeviceProtocol>:<tkSupportsFeature>", loaded
     * in the same pass as the model-protocol map.
     */
    protected final static HashMap M_PRODUCT_SUPPORTS_FEATURE_PRODUCT_PROTOCOL = new HashMap();
    /**
     * Cache for getDefaultPhoneTemplate, keyed "DPT<tkModel>" and holding the fkPhoneTemplate
     * string.
     */
    protected final static HashMap M_DEFAULT_PHONE_TEMPLATE = new HashMap();
    /**
     * Full-table query read by both isFeatureSupported overloads; it has no WHERE clause, so the
     * whole table is loaded in one pass.
     */
    private final static String SELECT_PRODUCT_SUPPORTS_FEATURE =
            "SELECT tkModel, tkProduct, tkDeviceProtocol, tkSupportsFeature FROM productSupportsFeature ";
    /**
     * The trailing space matters because getProductConfigurations appends "where ..." directly
     * after this text.
     */
    private final static String SELECT_PRODUCT_CAPABILITIES =
            "Select DISTINCT enumValue FROM ProductCapabilities ";

    /**
     * Delegates to the String-key overload with case-sensitive matching.
     */
    public static final HashMap getFirstRow(String table, String resultCols, String keyCol, String keyVal) throws Exception {
        return getFirstRow(table, resultCols, keyCol, keyVal, false);
    }

    // get specified col values for the first row found from table
    // that matches the col key and keyVal.
    // return null if no such row exists.
    // caller is responsible for getting columns of expected datatypes
    public static final HashMap getFirstRow(String table, String resultCols,
                                            String keyCol, String keyVal, boolean ignoreCase) throws Exception {
        // With ignoreCase both sides go through lower(), so keyVal "Phone" matches a stored
        // "PHONE"; the key value is escaped, but table and column names are inserted unchanged.
        // Only the columns named in resultCols end up in the map.
        StringBuffer sql = new StringBuffer(100);
        if (ignoreCase) {
            sql.append("SELECT ").append(resultCols).append(" FROM ").append(table).append(" WHERE ").append("lower(").append(keyCol).append(")").append(" = lower('").append(escapeLiteral(keyVal)).append("')");
        } else {
            sql.append("SELECT ").append(resultCols).append(" FROM ").append(table).append(" WHERE ").append(keyCol).append("= '").append(escapeLiteral(keyVal)).append("'");
        }
        // getRow returns null when the query yields no rows, which is passed straight back to the
        // caller.
        HashMap colVals = null;
        colVals = getRow(sql.toString(), resultCols);
        return colVals;
    }

    // get specified col values for the first row found from table
    // that matches the col key and keyVal.
    // return null if no such row exists.
    // caller is responsible for getting columns of expected datatypes
    public static final HashMap getFirstRow(String table, String resultCols, String keyCol, long keyVal) throws Exception {
        StringBuffer sql = new StringBuffer(100);
        sql.append("SELECT ").append(resultCols).append(" FROM ").append(table).append(" WHERE ").append(keyCol).append("=").append(keyVal);
        HashMap colVals = null;
        colVals = getRow(sql.toString(), resultCols);
        return colVals;
    }

    // get all col values for the first row found from table
    // that matches the col key and keyVal.
    // return null if no such row exists.
    public static final HashMap getFirstRow(String table, String keyCol, String keyVal) throws Exception {
        StringBuffer sql = new StringBuffer(100);
        sql.append("SELECT * FROM ").append(table).append(" WHERE ").append(keyCol).append("= '").append(escapeLiteral(keyVal)).append("'");
        HashMap colVals = null;
        colVals = getRow(sql.toString());
        return colVals;
    }

    // doubles single quotes so the value can be placed inside a quoted SQL string literal
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    // helper method for getFirstRow
    private static HashMap getRow(String sql, String resultCols) throws Exception {
        HashMap colVals = null;
        FastAccessLocal list = new FastAccessLocal();
        String[] colNames = resultCols.split(",");
        list.selectCustom(sql);
        if (!list.isEOF()) {
            colVals = new HashMap();
            GenericItemObj obj = list.getCurrentItem();
            for (int j = 0; j < colNames.length; j++) {
                switch (obj.getColType(colNames[j].trim())) {
                    case Types.CHAR:
                    case Types.LONGVARCHAR:
                    case Types.VARCHAR:
                        colVals.put(colNames[j].trim(), obj.getStringVal(colNames[j].trim()));
                        break;
                    case Types.INTEGER:
                    case Types.SMALLINT:
                    case Types.DECIMAL:
                        Long lVal = obj.getLongVal(colNames[j].trim());
                        colVals.put(colNames[j].trim(), lVal);
                        break;
                    case Types.BIT:
                    case Types.BOOLEAN:
                    case Types.OTHER:
                        Boolean boolVal = obj.isBoolVal(colNames[j].trim());
                        colVals.put(colNames[j].trim(), boolVal);
                        break;
                    default:
                        LOG.error("Error during the retrieval of columns in DbRead. " + "Unexpected column type " + obj.getColType(colNames[j]));
                        throw new AdminException(TypeAdminError.ADMIN_ERROR_BAD_DATATYPE);
                }
            }
        }
        return colVals;
    }

    // helper method for getFirstRow, get ALL columns
    private static HashMap getRow(String sql) throws Exception {
        HashMap colVals = null;
        FastAccessLocal list = new FastAccessLocal();
        list.selectCustom(sql);
        if (!list.isEOF()) {
            colVals = new HashMap();
            GenericItemObj obj = list.getCurrentItem();
            for (int i = 0; i < obj.getColCount(); i++) {
                String colName = obj.getColName(i).trim();
                switch (obj.getColType(colName)) {
                    case Types.CHAR:
                    case Types.LONGVARCHAR:
                    case Types.VARCHAR:
                        colVals.put(colName, obj.getStringVal(colName));
                        break;
                    case Types.INTEGER:
                    case Types.SMALLINT:
                    case Types.DECIMAL:
                        Long lVal = obj.getLongVal(colName);
                        colVals.put(colName, lVal);
                        break;
                    case Types.BIT:
                    case Types.BOOLEAN:
                    case Types.OTHER:
                        Boolean boolVal = obj.isBoolVal(colName);
                        colVals.put(colName, boolVal);
                        break;
                    default:
                        LOG.error("Error during the retrieval of columns in DbRead. " + "Unexpected column type " + obj.getColType(colName));
                        throw new AdminException(TypeAdminError.ADMIN_ERROR_BAD_DATATYPE);
                }
            }
        }
        return colVals;
    }

    // return true if tkSupportsFeature is supported by the tkProduct.
    // this method caches the whole productSupportsFeature table.
    // when tkProduct is -1, the lookup is done by tkModel instead.
    public static final boolean isFeatureSupported(long tkProduct,
                                                   long tkModel, long tkSupportsFeature) throws Exception {
        // The cache is loaded only when one of the two maps is empty; if the table has no rows
        // both stay empty and every call queries again.
        boolean rv = false;
        if (M_PRODUCT_SUPPORTS_FEATURE_MODEL.isEmpty() || M_PRODUCT_SUPPORTS_FEATURE_PRODUCT.isEmpty()) {
            LOG.debug("ProductSupportsFeature not yet cached, caching..");
            // Both maps are cleared before reloading so they are always built from the same query
            // result.
            M_PRODUCT_SUPPORTS_FEATURE_MODEL.clear();
            M_PRODUCT_SUPPORTS_FEATURE_PRODUCT.clear();
            FastAccessLocal list = new FastAccessLocal();
            StringBuffer sql = new StringBuffer(100);
            sql.append(SELECT_PRODUCT_SUPPORTS_FEATURE);
            list.selectCustom(sql.toString());
            GenericItemObj obj;
            long model;
            long product;
            long feature;
            StringBuffer key;
            while (!list.isEOF()) {
                obj = list.getCurrentItem();
                model = obj.getLongVal("tkModel");
                product = obj.getLongVal("tkProduct");
                feature = obj.getLongVal("tkSupportsFeature");
                key = new StringBuffer();
                // Each row adds one product key and one model key, e.g. product 30, model 8,
                // feature 4 give "PSF30:4" and "PSF8:4".
                key.append("PSF").append(product).append(":").append(feature);
                M_PRODUCT_SUPPORTS_FEATURE_PRODUCT.put(key.toString(), "");
                key.setLength(0);
                key.append("PSF").append(model).append(":").append(feature);
                M_PRODUCT_SUPPORTS_FEATURE_MODEL.put(key.toString(), "");
                // Advancing the cursor is what ends the loop once isEOF turns true.
                list.moveNext();
            }
        } else {
            LOG.debug("reading from cache...");
        }

        StringBuffer propKey = new StringBuffer();
        // A tkProduct of -1 selects the model lookup, in which case tkModel is used and tkProduct
        // ignored; otherwise tkModel is ignored.
        if (tkProduct != -1) {
            // use product version
            propKey.append("PSF").append(tkProduct).append(":").append(tkSupportsFeature);
            // Stored values are "", not null, so a non-null get means the key was loaded.
            if (M_PRODUCT_SUPPORTS_FEATURE_PRODUCT.get(propKey.toString()) != null) rv = true;
        } else {
            // use model version
            propKey.append("PSF").append(tkModel).append(":").append(tkSupportsFeature);
            if (M_PRODUCT_SUPPORTS_FEATURE_MODEL.get(propKey.toString()) != null) rv = true;
        }
        return rv;
    }

    // This method takes a product enum and productConfig enum,
    // it returns a list of enum from ProductCapabilities table that
    // match the given parameters.
    public static final ArrayList getProductConfigurations(long tkProduct, long tkProductConfig) throws Exception {
        // Key pairs product and config, e.g. 5 and 2 give "PCFG5:2"; containsKey is used so a
        // cached empty list still counts as a hit.
        String propKey = "PCFG" + String.valueOf(tkProduct) + ":" + String.valueOf(tkProductConfig);
        if (M_PRODUCT_CONFIG.containsKey(propKey)) return (ArrayList) M_PRODUCT_CONFIG.get(propKey);
        LOG.debug("productConfig " + propKey + " not found, caching.");
        ArrayList configList = new ArrayList();
        FastAccessLocal list = new FastAccessLocal();
        StringBuffer sql = new StringBuffer(100);
        sql.append(SELECT_PRODUCT_CAPABILITIES).append("where tkProduct = ").append(tkProduct).append(" AND tkProductConfig = ").append(tkProductConfig);
        list.selectCustom(sql.toString());
        GenericItemObj item;
        while (!list.isEOF()) {
            item = list.getCurrentItem();
            // Reads the first selected column, enumValue, by position and boxes it as Long.
            configList.add(Long.valueOf(item.getLongVal(0)));
            list.moveNext();
        }
        // The write is synchronized on the map, but the containsKey and get above are not, so two
        // callers can both miss and both query; the later put simply replaces the earlier list.
        synchronized (M_PRODUCT_CONFIG) {
            M_PRODUCT_CONFIG.put(propKey, configList);
        }
        return configList;
    }


    // return the default phone template enum for tkModel param.
    // first check if default phone template's been cached, if present simply
    // return cache value, otherwise query from defaults table.
    // if not present, query from PhoneTemplateModelMap table.
    // if still not found, throws exception
    public static final String getDefaultPhoneTemplate(long tkModel) throws Exception {
        // Key is "DPT" followed by the model number, e.g. model 7 gives "DPT7".
        String propKey = "DPT" + tkModel;
        if (M_DEFAULT_PHONE_TEMPLATE.containsKey(propKey))
            return (String) M_DEFAULT_PHONE_TEMPLATE.get(propKey);

        LOG.debug("default phone template " + propKey + " not found, caching.");
        // The defaults table is tried first; PhoneTemplateModelMap is read only when defaults has
        // no row for the model.
        HashMap defCols = getFirstRow("defaults", "fkPhoneTemplate", "tkModel", tkModel);
        String defTemplate;
        if (defCols != null) defTemplate = (String) defCols.get("fkPhoneTemplate");
        else {
            defCols = getFirstRow("PhoneTemplateModelMap", "fkPhoneTemplate", "tkModel", tkModel);
            if (defCols == null) {
                LOG.error("Missing phone template for model " + tkModel);
                // No row in either table ends the lookup with an AdminException, and nothing is
                // cached for that model, so the next call queries again.
                throw new AdminException(TypeAdminError.ADMIN_ERROR_MISSING_DEF_PHONE_TEMPLATE);
            }
            defTemplate = (String) defCols.get("fkPhoneTemplate");
        }
        // A found row is cached even if its fkPhoneTemplate value is null, and containsKey then
        // returns that null on later calls without querying.
        synchronized (M_DEFAULT_PHONE_TEMPLATE) {
            M_DEFAULT_PHONE_TEMPLATE.put(propKey, defTemplate);
        }
        LOG.debug("default phone template is " + defTemplate);
        return defTemplate;
    }

    // return the value (in string format) of paramName
    // from enterprise parameter/default table, return "" if no such parameter
    // exists
    public static String getEnterpriseParameter(String paramName)
            throws Exception {
        // Stays "" when neither table has the parameter, so callers cannot tell a missing
        // parameter from an empty value.
        String paramValue = "";

        FastAccessLocal list = new FastAccessLocal();
        StringBuffer sql = new StringBuffer(100);
        try {
            // first retrieve from enterprise parameter table.
            sql.append("SELECT paramValue, tkParam FROM processConfig")
                    .append(" WHERE tkService = ")
                    .append(TypeService.SERVICE_ENTERPRISE_WIDE)
                    .append(" AND paramName = '")
                    .append(escapeLiteral(paramName))
                    .append("'");
            // The same FastAccessLocal is reused for the fallback query, and the StringBuffer is
            // emptied with setLength(0) before the second statement is built.
            list.selectCustom(sql.toString());
            if (!list.isEOF()) {
                // Only the first matching row is read; tkParam is selected but not used.
                paramValue = DbRelatedUtil.getColumnValueAsString(
                        list.getCurrentItem(), "paramValue");
            } else {
                // enterprise parameter does not exist, check default table
                sql.setLength(0);
                sql.append("SELECT paramValue, tkParam FROM processConfigDefaults")
                        .append(" WHERE tkService = ")
                        .append(TypeService.SERVICE_ENTERPRISE_WIDE)
                        .append(" AND paramName = '")
                        .append(escapeLiteral(paramName))
                        .append("'");
                list.selectCustom(sql.toString());
                if (!list.isEOF()) {
                    paramValue = DbRelatedUtil.getColumnValueAsString(
                            list.getCurrentItem(), "paramValue");
                } else LOG.warn("enterprise parameter " + paramName + " does not exist");
            }
        } catch (Exception e) {
            // Exceptions are logged at debug level and rethrown unchanged, so the caller still
            // sees the failure.
            LOG.debug("*** CAUGHT EXCEPTION. " + e.getMessage());
            throw e;
        }
        return paramValue;
    }

    // return parameter value (string) for the speciified service
    public static String getServiceParameter(String paramName, long tkService) throws Exception {
        // Same two-table lookup as getEnterpriseParameter, but with the caller's service key
        // instead of the enterprise-wide one; returns "" if neither table has the parameter.
        String paramValue = "";

        FastAccessLocal list = new FastAccessLocal();
        StringBuffer sql = new StringBuffer(100);
        try {
            // first retrieve from parameter table.
            sql.append("SELECT paramValue, tkParam FROM processConfig").append(" WHERE tkService = ").append(tkService).append(" AND paramName = '").append(escapeLiteral(paramName)).append("'");
            list.selectCustom(sql.toString());
            if (!list.isEOF()) {
                paramValue = DbRelatedUtil.getColumnValueAsString(list.getCurrentItem(), "paramValue");
            } else {
                // service parameter does not exist, check default table
                sql.setLength(0);
                sql.append("SELECT paramValue, tkParam FROM processConfigDefaults").append(" WHERE tkService = ").append(tkService).append(" AND paramName = '").append(escapeLiteral(paramName)).append("'");
                list.selectCustom(sql.toString());
                if (!list.isEOF())
                    paramValue = DbRelatedUtil.getColumnValueAsString(list.getCurrentItem(), "paramValue");
                else
                    LOG.warn("enterprise parameter " + paramName + " does not exist");
            }
        } catch (Exception e) {
            // Logged at debug and rethrown, as in getEnterpriseParameter.
            LOG.debug("*** CAUGHT EXCEPTION. " + e.getMessage());
            throw e;
        }
        return paramValue;
    }


    /**
     * Command-line entry that runs only the feature-support check.
     */
    public static void main(String[] args) {
        testIsFeatureSupported();
    }

    // testing method
    public static void testIsFeatureSupported() {
        try {
            LOG.debug("TEST CHECK FEATURE");
            boolean found;

            LOG.debug("getting feature hasphoneTemplate for product 7960");
            found =
                    isFeatureSupported(com.cisco.ccm.dbl.TypeTables.TypeProduct.PRODUCT_7960,
                            -1, com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature.SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE);
            LOG.debug("found = " + found);


            LOG.debug("getting feature autoanswer for model 7960");
            // No lookup runs between these two log lines, so the previous result is logged again.
            LOG.debug("found = " + found);

            LOG.debug("getting feature hasphoneTemplate for product 7960 again");
            found =
                    isFeatureSupported(com.cisco.ccm.dbl.TypeTables.TypeProduct.PRODUCT_7960,
                            -1, com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature.SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE);
            LOG.debug("found = " + found);

            LOG.debug("getting feature legacydevice for product 7960");
            found =
                    isFeatureSupported(com.cisco.ccm.dbl.TypeTables.TypeProduct.PRODUCT_7960,
                            -1, com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature.SUPPORTS_FEATURE_LEGACY_DEVICE);
            LOG.debug("found = " + found);

        } catch (Exception e) {
            LOG.debug("*** CAUGHT EXCEPTION. " + e.getMessage());
        }
    }

    // testing method
    public static void testGetFirstRow() {
        try {
            HashMap cols = getFirstRow("ProductSupportsFeature",
                    " tkProduct, tkSupportsFeature", "enum", 2);
            if (cols == null) throw new Exception("cols is null");
            // The cast to Long holds because getRow maps integer columns to Long.
            LOG.debug("col tkProduct: " + ((Long) cols.get("tkProduct")).longValue());
            LOG.debug("col tkSupportsFeature: " + cols.get("tkSupportsFeature"));
        } catch (Exception e) {
            LOG.debug("*** CAUGHT EXCEPTION" + e.getMessage());
        }
    }

    // testing method
    public static void testGetEnterpriseParameter() {
        try {
            String param = "restrictOnFunctionalGroupOverlap";
            String val = getEnterpriseParameter(param);
            LOG.debug("value for enterprise parameter " + param + " is " + val);
        } catch (Exception e) {
            LOG.debug("*** CAUGHT EXCEPTION. " + e.getMessage());
        }
    }

    // same as isFeatureSupported above, additionally keyed by device protocol.
    public static final boolean isFeatureSupported(long tkProduct,
                                                   long tkModel, long tkDeviceProtocol, long tkSupportsFeature)
            throws Exception {
        // Uses its own pair of maps, so loading the protocol cache does not fill or depend on the
        // three-argument cache.
        boolean rv = false;
        if (M_PRODUCT_SUPPORTS_FEATURE_MODEL_PROTOCOL.isEmpty() || M_PRODUCT_SUPPORTS_FEATURE_PRODUCT_PROTOCOL.isEmpty()) {
            LOG.debug("ProductSupportsFeature for product/model, protocol not yet cached, caching..");
            M_PRODUCT_SUPPORTS_FEATURE_MODEL_PROTOCOL.clear();
            M_PRODUCT_SUPPORTS_FEATURE_PRODUCT_PROTOCOL.clear();
            FastAccessLocal list = new FastAccessLocal();
            StringBuffer sql = new StringBuffer(100);
            sql.append(SELECT_PRODUCT_SUPPORTS_FEATURE);
            list.selectCustom(sql.toString());
            GenericItemObj obj;
            long model;
            long product;
            long feature;
            long protocol;
            StringBuffer key;
            while (!list.isEOF()) {
                obj = list.getCurrentItem();
                model = obj.getLongVal("tkModel");
                product = obj.getLongVal("tkProduct");
                feature = obj.getLongVal("tkSupportsFeature");
                protocol = obj.getLongVal("tkDeviceProtocol");
                key = new StringBuffer();
                // Each row adds one product key and one model key, e.g. product 30, protocol 1,
                // feature 4 give "PSF30:1:4".
                key.append("PSF").append(product).append(":").append(protocol).append(":").append(feature);
                M_PRODUCT_SUPPORTS_FEATURE_PRODUCT_PROTOCOL.put(key.toString(), "");
                key.setLength(0);
                key.append("PSF").append(model).append(":").append(protocol).append(":").append(feature);
                M_PRODUCT_SUPPORTS_FEATURE_MODEL_PROTOCOL.put(key.toString(), "");
                list.moveNext();
            }
        } else {
            LOG.debug("reading from cache...");
        }

        StringBuffer propKey = new StringBuffer();
        // As in the three-argument form, -1 for tkProduct switches to the model lookup.
        if (tkProduct != -1) {
            // use product version
            propKey.append("PSF").append(tkProduct).append(":").
                    append(tkDeviceProtocol).append(":").append(tkSupportsFeature);
            if (M_PRODUCT_SUPPORTS_FEATURE_PRODUCT_PROTOCOL.get(propKey.toString())
                    != null)
                rv = true;
        } else {
            // use model version
            propKey.append("PSF").append(tkModel).append(":").
                    append(tkDeviceProtocol).append(":").append(tkSupportsFeature);
            if (M_PRODUCT_SUPPORTS_FEATURE_MODEL_PROTOCOL.get(propKey.toString())
                    != null)
                rv = true;
        }
        return rv;
    }

    // return true if one of the device in the list tkDevice supports
    // tkSupportsFeature
    public static final boolean isADeviceInListSupportsFeature(ArrayList deviceList,
                                                               long tkSupportsFeature) throws Exception {
        // Returns false for an empty list or when no listed device qualifies, and stops at the
        // first device that supports the feature.
        boolean rv = false;
        for (Iterator it = deviceList.iterator(); it.hasNext(); ) {
            // Each element must be a SelectOption; anything else fails the cast with a
            // ClassCastException.
            SelectOption rec = (SelectOption) it.next();
            // The option value is split on commas and only the first part is used as the device
            // pkid, so "abc,xyz" looks up pkid "abc".
            String[] devices = rec.getVal().split(",");
            String sql = "SELECT tkModel, tkDeviceProtocol FROM device where pkid = '" +
                    escapeLiteral(devices[0]) + "'";
            // Reuses the column-list getRow, so tkModel and tkDeviceProtocol come back as Long.
            HashMap colList = getRow(sql, "tkModel, tkDeviceProtocol");
            if (colList == null || (colList.get("tkModel") == null) ||
                    (colList.get("tkDeviceProtocol") == null)) {
                LOG.debug("model and/or deviceprotocol for device with " +
                        "pkid " + devices[0] + " is null.");
                // A device with no row, or with a missing model or protocol, is skipped rather
                // than failing the whole check.
                continue;
            }
            long model = ((Long) colList.get("tkModel")).longValue();
            long protocol = ((Long) colList.get("tkDeviceProtocol")).longValue();
            // Passing -1 as tkProduct forces the model-and-protocol lookup.
            if (isFeatureSupported(-1, model, protocol, tkSupportsFeature)) {
                rv = true;
                break;
            }
        }
        return rv;
    }

    // return risclass associated with the tkModel
    public static final int getRisClass(String tkModel) throws Exception {
        FastAccessLocal list = new FastAccessLocal();
        StringBuffer sql = new StringBuffer(100);
        sql.append("SELECT tkRisClass FROM typeModel where enum = ").append(Long.parseLong(tkModel.trim()));
        list.selectCustom(sql.toString());
        if (!list.isEOF()) {
            // The long column value is narrowed to int.
            return (int) list.getCurrentItem().getLongVal("tkRisClass");
        }
        LOG.debug("Model " + tkModel + " does not exist");
        // A model with no typeModel row raises a generic AdminException instead of returning a
        // default.
        throw new AdminException(TypeAdminError.ADMIN_ERROR_FAILURE);
    }

    // helper method, retrieve value of the column resultCol of table, where
    // keyCol = keyVal
    // currently only returns the first record of the table that matches the keys
    // return "" if no such record exists.
    // assumes the result column is of type String
    public static final String getStringCol(String table, String resultCol,
                                            String keyCol, String keyVal) throws Exception {
        // Stays "" when no row matches; only the first matching row is read.
        String retVal = "";
        FastAccessLocal list = new FastAccessLocal();
        StringBuffer sql = new StringBuffer(100);
        sql.append("SELECT ").append(resultCol).append(" FROM ").append(table).
                append(" WHERE ").append(keyCol).append("= '").append(escapeLiteral(keyVal)).append("'");
        list.selectCustom(sql.toString());
        if (!list.isEOF()) {
            retVal = list.getCurrentItem().getStringVal(resultCol);
        }
        return retVal;
    }

    // helper method, retrieve value of the column resultCol of table, where
    // keyCol = keyVal
    // currently only returns the first record of the table that matches the keys
    // return 0 if no such record exists.
    // assumes the result column is of type integer
    public static final int getIntCol(String table, String resultCol,
                                      String keyCol, String keyVal) throws Exception {
        // Stays 0 when no row matches, so callers cannot tell a missing row from a stored 0.
        int retVal = 0;
        FastAccessLocal list = new FastAccessLocal();
        StringBuffer sql = new StringBuffer(100);
        sql.append("SELECT ").append(resultCol).append(" FROM ").append(table).
                append(" WHERE ").append(keyCol).append("= '").append(escapeLiteral(keyVal)).append("'");
        list.selectCustom(sql.toString());
        if (!list.isEOF()) {
            Long lval = list.getCurrentItem().getLongVal(resultCol);
            // intValue keeps only the low 32 bits, so values outside the int range wrap.
            retVal = lval.intValue();
        }
        return retVal;
    }

    /**
     * Looks up one keyname under a feature config enum and returns its value as a string, or ""
     * when no row matches; exceptions are logged at debug and rethrown.
     */
    public static String getFeatureParam(long tkfeature, String param) throws Exception {
        String paramValue = "";
        FastAccessLocal list = new FastAccessLocal();
        StringBuffer sql = new StringBuffer(100);
        try {
            sql.append(" SELECT keyname, value FROM featureconfig ").
                    append(" WHERE tkfeatureconfig = ").append(tkfeature).
                    append(" AND keyname = '").append(escapeLiteral(param)).append("'");
            list.selectCustom(sql.toString());
            if (!list.isEOF()) {
                paramValue = DbRelatedUtil.getColumnValueAsString(
                        list.getCurrentItem(), "value");
            }
        } catch (Exception e) {
            LOG.debug("*** CAUGHT EXCEPTION. " + e.getMessage());
            throw e;
        }
        return paramValue;
    }
}
