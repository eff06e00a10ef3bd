package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.dbl.FastAccess;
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

/**
 * Helper methods to read from database.
 */
public class DbRead {

    private static final Log LOG = LogFactory.getLog(DbRead.class);
    /**
     * Caches are static and shared by all callers in the process. They are filled on first use,
     * and nothing here removes entries.
     */
    protected static final HashMap M_PRODUCT_CONFIG = new HashMap();
    /**
     * Keyed by "PSF<model>:<feature>". Filled together with M_PRODUCT_SUPPORTS_FEATURE_PRODUCT.
     */
    protected static final HashMap M_PRODUCT_SUPPORTS_FEATURE_MODEL =
            new HashMap();
    protected static final HashMap M_PRODUCT_SUPPORTS_FEATURE_PRODUCT =
            new HashMap();
    /**
     * Keyed by "PSF<model>:<protocol>:<feature>". Filled together with the product-protocol map.
     */
    protected static final HashMap M_PRODUCT_SUPPORTS_FEATURE_MODEL_PROTOCOL =
            new HashMap();
    protected static final HashMap M_PRODUCT_SUPPORTS_FEATURE_PRODUCT_PROTOCOL =
            new HashMap();
    /**
     * Keyed by "DPT<model>". Holds the template name found for that model.
     */
    protected static final HashMap M_DEFAULT_PHONE_TEMPLATE = new HashMap();
    private static final String SELECT_PRODUCT_SUPPORTS_FEATURE =
        "SELECT tkModel, tkProduct, " +
        "tkDeviceProtocol, tkSupportsFeature " +
        "FROM productSupportsFeature ";
    private static final String SELECT_PRODUCT_CAPABILITIES =
        "Select DISTINCT enumValue FROM ProductCapabilities ";

    /**
     * Double single quotes so the value can be placed in a SQL string literal.
     */
    private static String escapeLiteral(String value) {
        // Null is passed through. Otherwise each single quote is doubled, e.g. O'Brien becomes
        // O''Brien.
        if (value == null) {
            return null;
        }
        // The extra 8 chars leave room for a few doubled quotes before the buffer has to grow.
        StringBuffer buf = new StringBuffer(value.length() + 8);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\'') {
                buf.append('\'');
            }
            buf.append(c);
        }
        return buf.toString();
    }

    /**
     * Return a hashMap of column name and columnValue.
     *
     * @param String table                 Table containing the columns.
     * @param String resultCols            Columns to retrieve.
     * @param String keyCol                Column to match on.
     * @param String keyVal                Value of keyCol to match.
     *
     * @return HashMap Key-value pair.
     * @throws Exception
     */
    public static final HashMap getFirstRow(String table, String resultCols,
                                            String keyCol, String keyVal)
        throws Exception {
        // Delegates with a case-sensitive match.
        return getFirstRow(table, resultCols, keyCol, keyVal, false);
    }

   /**
     * Return a hashMap of column name and columnValue.
     *
     * @param String table                 Table containing the columns.
     * @param String resultCols            Columns to retrieve.
     * @param String keyCol                Column to match on.
     * @param String keyVal                Value of keyCol to match.
     * @param Boolean ignoreCase           Ignoring the case of keyval?
     *
     * @return HashMap Key-value pair.
     * @throws Exception
     */
    public static final HashMap getFirstRow(String table, String resultCols,
                                            String keyCol, String keyVal,
                                            boolean ignoreCase)
        throws Exception {
        StringBuffer sql = new StringBuffer(100);
        // lower() is applied to both the column and the literal, so the match ignores case on both
        // sides.
        if ( ignoreCase ) {
            sql.append("SELECT ")
            .append(resultCols)
            .append(" FROM ")
            .append(table)
            .append(" WHERE lower(")
            .append(keyCol)
            .append(") = lower('")
            .append(escapeLiteral(keyVal))
            .append("')");
        }
        else {
            sql.append("SELECT ")
            .append(resultCols)
            .append(" FROM ")
            .append(table)
            .append(" WHERE ")
            .append(keyCol)
            .append("= '")
            .append(escapeLiteral(keyVal))
            .append("'");
        }
        HashMap colVals = null;
        colVals = getRow(sql.toString(), resultCols);
        return colVals;
    }

    /**
     * Return a hashMap of column name and columnValue for a numeric key.
     *
     * @param String table                 Table containing the columns.
     * @param String resultCols            Columns to retrieve.
     * @param String keyCol                Column to match on.
     * @param long   keyVal                Value of keyCol to match.
     *
     * @return HashMap Key-value pair.
     * @throws Exception
     */
    public static final HashMap getFirstRow(String table, String resultCols,
                                            String keyCol, long keyVal)
        throws Exception {
        StringBuffer sql = new StringBuffer(100);
        // The numeric key is appended without quotes because a long cannot contain a quote.
        sql.append("SELECT ")
           .append(resultCols)
           .append(" FROM ")
           .append(table)
           .append(" WHERE ")
           .append(keyCol)
           .append("=")
           .append(keyVal);
        HashMap colVals = null;
        colVals = getRow(sql.toString(), resultCols);
        return colVals;
    }


    /**
     * Return a hashMap of column name and columnValue.
     *
     * @param String table                 Table containing the columns.
     * @param String keyCol                Column to match on.
     * @param String keyVal                Value of keyCol to match.
     *
     * @return HashMap Key-value pair.
     * @throws Exception
     */
    public static final HashMap getFirstRow(String table, String keyCol,
                                            String keyVal)
        throws Exception {
        StringBuffer sql = new StringBuffer(100);
        sql.append("SELECT * FROM ")
           .append(table)
           .append(" WHERE ")
           .append(keyCol)
           .append("= '")
           .append(escapeLiteral(keyVal))
           .append("'");
        HashMap colVals = null;
        colVals = getRow(sql.toString());
        return colVals;
    }





    /**
     * Return a hashMap of column name and columnValue.
     *
     * @param  String sql         query.
     * @param  String resultCols  columns to retrieve.
     *
     * @return HashMap            Key-value pair.
     * @throws Exception
     */
    private static HashMap getRow(String sql, String resultCols)
        throws Exception {
        HashMap colVals  = null;
        FastAccess list = new FastAccess();
        // Map keys are the comma-separated entries of resultCols with spaces trimmed. " tkProduct,
        // tkSupportsFeature" gives the keys "tkProduct" and "tkSupportsFeature", so each entry
        // must name a column of the result as written.
        String colNames[] = resultCols.split(",");
        list.selectCustom(sql);
        // Only the first row is read. A query with no rows yields null rather than an empty map.
        if (!list.isEOF()) {
            colVals = new HashMap();
            GenericItemObj obj = list.getCurrentItem();
            for (int j=0; j < colNames.length; j++) {
                // Boolean-like types map to Boolean, character types to String, and DECIMAL,
                // INTEGER and SMALLINT to Long. Any other JDBC type, such as BIGINT or a date
                // type, aborts the whole read with ADMIN_ERROR_BAD_DATATYPE. Rows already added
                // are not returned.
                switch (obj.getColType(colNames[j].trim())) {
                    case Types.BIT:
                    case Types.BOOLEAN:
                    case Types.OTHER:
                        Boolean boolVal =
                            new Boolean(obj.isBoolVal(colNames[j].trim()));
                        colVals.put(colNames[j].trim(), boolVal);
                        break;
                    case Types.LONGVARCHAR:
                    case Types.VARCHAR:
                    case Types.CHAR:
                        colVals.put(colNames[j].trim(),
                            obj.getStringVal(colNames[j].trim()));
                        break;
                    case Types.DECIMAL:
                    case Types.INTEGER:
                    case Types.SMALLINT:
                        Long lval = new Long(obj.getLongVal(colNames[j].trim()));
                        colVals.put(colNames[j].trim(), lval);
                        break;
                    default:
                        LOG.error("Error during the retrieval of " +
                                  "columns in DbRead. Unexpected column type " +
                                  obj.getColType(colNames[j]));
                        throw new AdminException
                            (TypeAdminError.ADMIN_ERROR_BAD_DATATYPE);
                }
            }
        }
        return colVals;
    }

    /**
     * Return a hashMap of column name and columnValue.
     *
     * @param  String sql         query.
     *
     * @return HashMap            Key-value pair.
     * @throws Exception
     */
    private static HashMap getRow(String sql)
        throws Exception {
        HashMap colVals  = null;
        FastAccess list = new FastAccess();

        list.selectCustom(sql);

        if (!list.isEOF()) {
            colVals = new HashMap();
            GenericItemObj obj = list.getCurrentItem();
            for (int i = 0; i< obj.getColCount(); i++) {
                // With SELECT *, the keys are the column names reported by the result, trimmed.
                String colName = obj.getColName(i).trim();
                switch (obj.getColType(colName)) {
                    case Types.BIT:
                    case Types.BOOLEAN:
                    case Types.OTHER:
                        Boolean boolVal = new Boolean(obj.isBoolVal(colName));
                        colVals.put(colName, boolVal);
                        break;
                    case Types.LONGVARCHAR:
                    case Types.VARCHAR:
                    case Types.CHAR:
                        colVals.put(colName, obj.getStringVal(colName));
                        break;
                    case Types.DECIMAL:
                    case Types.INTEGER:
                    case Types.SMALLINT:
                        Long lval = new Long(obj.getLongVal(colName));
                        colVals.put(colName, lval);
                        break;
                    default:
                        LOG.error("Error during the retrieval of " +
                                  "columns in DbRead. Unexpected column type " +
                                  obj.getColType(colName));
                        throw new AdminException
                            (TypeAdminError.ADMIN_ERROR_BAD_DATATYPE);
                }
            }
        }
        return colVals;
    }

    /**
     * Check if a feature is supported for a product by model.
     */
    public static final boolean isFeatureSupported(long tkProduct,
                                                   long tkModel,
                                                   long tkSupportsFeature)
        throws Exception {
        boolean rv = false;

        // The cache counts as filled only when both maps hold entries. If productSupportsFeature
        // has no rows, both stay empty and every call queries the table again. Values are ""
        // placeholders, so a hit is any non-null get.
        if (!M_PRODUCT_SUPPORTS_FEATURE_MODEL.isEmpty() &&
            !M_PRODUCT_SUPPORTS_FEATURE_PRODUCT.isEmpty()) {
            LOG.debug("reading from cache...");
        }
        else {
            LOG.debug("ProductSupportsFeature not yet cached, caching..");
            // Both maps are cleared before refilling, so a fill that did not finish is rebuilt
            // from scratch instead of being extended.
            M_PRODUCT_SUPPORTS_FEATURE_MODEL.clear();
            M_PRODUCT_SUPPORTS_FEATURE_PRODUCT.clear();

            FastAccess list                 = new FastAccess();
            StringBuffer sql  =
                new StringBuffer(100);

            sql.append(SELECT_PRODUCT_SUPPORTS_FEATURE);

            list.selectCustom(sql.toString());

            while (!list.isEOF()) {
                GenericItemObj obj = list.getCurrentItem();

                long model = obj.getLongVal("tkModel");
                long product = obj.getLongVal("tkProduct");
                long feature = obj.getLongVal("tkSupportsFeature");

                StringBuffer key = new StringBuffer();
                // Keys are "PSF<product>:<feature>", e.g. product 30 and feature 12 give
                // "PSF30:12". Models use the same form in a separate map, so a product number and
                // a model number that are equal never share an entry.
                key.append("PSF").append(product).append(":").append(feature);
                M_PRODUCT_SUPPORTS_FEATURE_PRODUCT.put(key.toString(), "");
                key.setLength(0);
                key.append("PSF").append(model).append(":").append(feature);
                M_PRODUCT_SUPPORTS_FEATURE_MODEL.put(key.toString(), "");
                list.moveNext();
            }
        }

        StringBuffer propKey = new StringBuffer();

        // A tkProduct of -1 selects the lookup by model. Any other value uses the product map and
        // ignores tkModel.
        if (tkProduct != -1) {
            propKey.append("PSF").append(tkProduct).append(":").
                         append(tkSupportsFeature);
            if (M_PRODUCT_SUPPORTS_FEATURE_PRODUCT.get(propKey.toString()) != null) {
                rv = true;
            }
        }
        else {
            propKey.append("PSF").append(tkModel).append(":").
                         append(tkSupportsFeature);
            if (M_PRODUCT_SUPPORTS_FEATURE_MODEL.get(propKey.toString()) != null) {
                rv = true;
            }
        }

        return rv;
    }

    /**
     * Return the list of tkProductConfig values asscociated with a capability
     * for a particular instance of a product.
     *
     * @param long tkProduct              tkProduct is the product or model
     *                                    associated with the feature.
     * @param long tkProductConfig        tkProductConfig is the
     *                                    productCapability being
     *                                    checked for.
     *
     * @return ArrayList                  tkProductConfig values.
     * @throws Exception
     */
    public static final ArrayList getProductConfigurations(long tkProduct,
                                                          long tkProductConfig)
        throws Exception{

        String propKey = "PCFG" + String.valueOf(tkProduct) + ":" +
                                   String.valueOf(tkProductConfig);
        // containsKey is used, so an empty result list is cached as well and the query is not
        // repeated for that product and config pair.
        if (M_PRODUCT_CONFIG.containsKey(propKey)) {
            return (ArrayList) M_PRODUCT_CONFIG.get(propKey);
        }

        LOG.debug("productConfig " + propKey + " not found, caching.");
        ArrayList configList    = new ArrayList();
        FastAccess list         = new FastAccess();
        StringBuffer sql    = new StringBuffer(100);
        sql.append(SELECT_PRODUCT_CAPABILITIES)
           .append("where tkProduct = ")
           .append(tkProduct)
           .append(" AND tkProductConfig = ")
           .append(tkProductConfig);
        list.selectCustom(sql.toString());
        // Add all the data found in DB to the value list.
        while (!list.isEOF()) {
            GenericItemObj item = list.getCurrentItem();
            // Column 0 is the DISTINCT enumValue selected by SELECT_PRODUCT_CAPABILITIES.
            configList.add(new Long(item.getLongVal(0)));
            list.moveNext();
        }
        synchronized(M_PRODUCT_CONFIG) {
             M_PRODUCT_CONFIG.put(propKey, configList);
        }
        // The list returned here is the instance held in the cache. Changing it changes what later
        // callers receive for the same key.
        return configList;
    }

    /**
     * Return the name of the default template for a given model.
     *
     * @param  tkModel               enum of the model.
     *
     * @return String                name of the default template.
     * @throws Exception
     */
    public static final String getDefaultPhoneTemplate(long tkModel)
        throws Exception {

        // Cache key is "DPT" plus the model, e.g. model 7 gives "DPT7". A null template read from
        // an existing row is cached too, and later calls return it without a query.
        String propKey = "DPT" + tkModel;
        if (M_DEFAULT_PHONE_TEMPLATE.containsKey(propKey)) {
            return (String) M_DEFAULT_PHONE_TEMPLATE.get(propKey);
        }

        LOG.debug("default phone template " + propKey + " not found, caching.");
        String defTemplate    = null;
        // The defaults table is checked first and PhoneTemplateModelMap only when defaults has no
        // row for the model. If neither has a row, AdminException is thrown and nothing is cached.
        HashMap defCols = getFirstRow("defaults",
                                      "fkPhoneTemplate",
                                      "tkModel",
                                      tkModel);
        if (defCols != null) {
            // The cast needs fkPhoneTemplate to be a character column. getRow stores numeric
            // columns as Long.
            defTemplate =
                (String)defCols.get("fkPhoneTemplate");
        }

        else {
            defCols = getFirstRow("PhoneTemplateModelMap",
                                  "fkPhoneTemplate",
                                  "tkModel",
                                  tkModel);
            if (defCols == null) {
                LOG.error("Missing phone template for model "+ tkModel);
                throw new AdminException(TypeAdminError.
                                         ADMIN_ERROR_MISSING_DEF_PHONE_TEMPLATE);
            } else {
                defTemplate = (String) defCols.
                    get( "fkPhoneTemplate");
            }
        }

        synchronized(M_DEFAULT_PHONE_TEMPLATE) {
            M_DEFAULT_PHONE_TEMPLATE.put(propKey, defTemplate);
        }

        LOG.debug("default phone template is " + defTemplate);

        return defTemplate;
    }


    /**
     * (General)Get the value of the named enterprise Parameter.
     *
     * @param String paramName
     *
     * @return String           value of the enterprise Parameter.
     * @throws Exception
     */
    public static String getEnterpriseParameter(String paramName)
        throws Exception {
        String paramValue="";
        FastAccess list = new FastAccess();
        StringBuffer sql = new StringBuffer(100);

        try {
            // see if there is a DB value
            sql.append("SELECT paramValue, tkParam FROM processConfig")
            .append(" WHERE tkService = ")
            .append(TypeService.SERVICE_ENTERPRISE_WIDE)
            .append(" AND paramName = '")
            .append(escapeLiteral(paramName))
            .append("'");

            list.selectCustom(sql.toString());
            // A processConfig row overrides processConfigDefaults. The defaults table is read only
            // when processConfig has no row.
            if (!list.isEOF()) {
                paramValue = DbRelatedUtil.getColumnValueAsString(
                    list.getCurrentItem(), "paramValue");
            } else {
                // see if there is a default value
                sql.setLength(0);

                sql.append("SELECT paramValue, tkParam FROM " +
                           "processConfigDefaults")
                    .append(" WHERE tkService = ")
                    .append(TypeService.SERVICE_ENTERPRISE_WIDE)
                    .append(" AND paramName = '")
                    .append(escapeLiteral(paramName))
                    .append("'");

                list.selectCustom(sql.toString());
                if (!list.isEOF()) {
                    paramValue = DbRelatedUtil.getColumnValueAsString(
                                                       list.getCurrentItem(),
                                                       "paramValue");
                } else {
                    LOG.warn("enterprise parameter " +
                             paramName +
                             " does not exist");
                }
            }

            // "" is returned when neither table has the parameter, so an empty result does not
            // tell a missing parameter from an empty value.
            return paramValue;
        } catch (Exception e) {
            LOG.debug("*** CAUGHT EXCEPTION. " +
                     e.getMessage() );
            // The exception is logged and rethrown unchanged, so callers still see the original
            // failure.
            throw e;
        }
    }


    /**
     * (Service)Get the value of the named Parameter for a specific service.
     *
     * @param String paramName FieldParameterDefinition.PARAM_NAME
     *
     * @return String           value of the parameter
     * @throws Exception
     */
    public static String getServiceParameter(String paramName,
                                             long tkService)
        throws Exception
    {
        String paramValue="";
        FastAccess list = new FastAccess();
        StringBuffer sql = new StringBuffer(100);

        try {
            // see if there is a DB value
            sql.append("SELECT paramValue, tkParam FROM processConfig")
            .append(" WHERE tkService = ")
            .append(tkService)
            .append(" AND paramName = '")
            .append(escapeLiteral(paramName))
            .append("'");

            list.selectCustom(sql.toString());
            // Same lookup order as getEnterpriseParameter, but for the given service instead of
            // SERVICE_ENTERPRISE_WIDE.
            if (!list.isEOF()) {
                paramValue = DbRelatedUtil.getColumnValueAsString(
                    list.getCurrentItem(), "paramValue");
            } else {
                // see if there is a default value
                sql.setLength(0);

                sql.append("SELECT paramValue, tkParam FROM " +
                           "processConfigDefaults")
                    .append(" WHERE tkService = ")
                    .append(tkService)
                    .append(" AND paramName = '")
                    .append(escapeLiteral(paramName))
                    .append("'");

                list.selectCustom(sql.toString());
                if (!list.isEOF()) {
                    paramValue = DbRelatedUtil.getColumnValueAsString(
                                                       list.getCurrentItem(),
                                                       "paramValue");
                } else {
                    LOG.warn("enterprise parameter " +
                             paramName +
                             " does not exist");
                }
            }

            // "" is returned when neither table has the parameter for this service.
            return paramValue;
        } catch (Exception e) {
            LOG.debug("*** CAUGHT EXCEPTION. " +
                     e.getMessage() );
            throw e;
        }
    }


    /**
     * Runs only the feature lookup test.
     */
    public static void main(String[] args) {
         testIsFeatureSupported();
     }

     public static void testIsFeatureSupported() {
         try {
             LOG.debug("TEST CHECK FEATURE");
             LOG.debug("getting feature hasphoneTemplate for product 7960");
             // A product with -1 as the model exercises the product map. The first call fills the
             // cache.
             boolean found = isFeatureSupported(
                                             TypeProduct.PRODUCT_7960,
                                             -1,
                                             TypeSupportsFeature.
                                             SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE);
             LOG.debug("found = " + found);

             LOG.debug("getting feature autoanswer for model 7960");

             LOG.debug("found = " + found);


             LOG.debug("getting feature hasphoneTemplate for product 7960 again");
             // The repeat call is served from the cache filled by the first call.
             found = isFeatureSupported(TypeProduct.PRODUCT_7960,
                                        -1,
                                        TypeSupportsFeature.
                                        SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE);

             LOG.debug("found = " + found);

             LOG.debug("getting feature legacydevice for product 7960");
             found = isFeatureSupported(TypeProduct.PRODUCT_7960,
                                        -1,
                                        TypeSupportsFeature.
                                        SUPPORTS_FEATURE_LEGACY_DEVICE);

             LOG.debug("found = " + found);
         }
         catch (Exception e) {
             LOG.debug("*** CAUGHT EXCEPTION. " +
             e.getMessage() );
         }
     }

     public static void testGetFirstRow() {
        try {
            // The leading space in the column list is trimmed by getRow, so the keys are
            // "tkProduct" and "tkSupportsFeature".
            HashMap cols =
                getFirstRow("ProductSupportsFeature",
                            " tkProduct, tkSupportsFeature",
                            "enum",
                            2);
            LOG.debug("col tkProduct: " +
                            ((Long)cols.get("tkProduct")).longValue());
            LOG.debug("col tkSupportsFeature: " +
                          cols.get("tkSupportsFeature"));
        }
        catch (Exception e) {
            LOG.debug("*** CAUGHT EXCEPTION" + e.getMessage() );
        }
     }


    public static void testGetEnterpriseParameter() {
        try {
            String param = "restrictOnFunctionalGroupOverlap";
            // Returns "" when the parameter exists in neither config table.
            String val=getEnterpriseParameter(param);
            LOG.debug("value for enterprise parameter " + param + " is " + val);

        }
        catch (Exception e) {
            LOG.debug("*** CAUGHT EXCEPTION" + e.getMessage() );
        }
    }

    /**
     * Check if a feature is supported for a product/model and deviceProtocol,
     * not take into account configuration.
     */
    public static final boolean isFeatureSupported(long tkProduct,
                                                   long tkModel,
                                                   long tkDeviceProtocol,
                                                   long tkSupportsFeature)
        throws Exception {
        boolean rv = false;

        // This cache is separate from the one used by the three-argument overload. Filling either
        // one leaves the other empty, and each is filled from the same query.
        if (!M_PRODUCT_SUPPORTS_FEATURE_MODEL_PROTOCOL.isEmpty() &&
            !M_PRODUCT_SUPPORTS_FEATURE_PRODUCT_PROTOCOL.isEmpty()) {
            LOG.debug("reading from cache...");
        }
        else {
            LOG.debug("ProductSupportsFeature for product/model, protocol not yet cached, caching..");
            M_PRODUCT_SUPPORTS_FEATURE_MODEL_PROTOCOL.clear();
            M_PRODUCT_SUPPORTS_FEATURE_PRODUCT_PROTOCOL.clear();

            FastAccess list  =  new FastAccess();
            StringBuffer sql =  new StringBuffer(100);

            sql.append(SELECT_PRODUCT_SUPPORTS_FEATURE);

            list.selectCustom(sql.toString());

            while (!list.isEOF()) {
                GenericItemObj obj = list.getCurrentItem();

                long model    = obj.getLongVal("tkModel");
                long product  = obj.getLongVal("tkProduct");
                long feature  = obj.getLongVal("tkSupportsFeature");
                long protocol = obj.getLongVal("tkDeviceProtocol");

                StringBuffer key = new StringBuffer();
                // Keys add the protocol in the middle: product 30, protocol 1, feature 12 give
                // "PSF30:1:12". Lookups must build keys in the same order.
                key.append("PSF").append(product).append(":").
                         append(protocol).append(":").
                         append(feature);
                M_PRODUCT_SUPPORTS_FEATURE_PRODUCT_PROTOCOL.put(key.toString(), "");
                key.setLength(0);
                key.append("PSF").append(model).append(":").
                         append(protocol).append(":").
                         append(feature);
                M_PRODUCT_SUPPORTS_FEATURE_MODEL_PROTOCOL.put(key.toString(), "");
                list.moveNext();
            }
        }

        StringBuffer propKey = new StringBuffer();

        // As in the three-argument overload, -1 for tkProduct switches the lookup to model plus
        // protocol.
        if (tkProduct != -1) {
            propKey.append("PSF").append(tkProduct).append(":").
                         append(tkDeviceProtocol).append(":").
                         append(tkSupportsFeature);
            if (M_PRODUCT_SUPPORTS_FEATURE_PRODUCT_PROTOCOL.
                get(propKey.toString()) != null) {
                rv = true;
            }
        }
        else {
            propKey.append("PSF").append(tkModel).append(":").
                         append(tkDeviceProtocol).append(":").
                         append(tkSupportsFeature);
            if (M_PRODUCT_SUPPORTS_FEATURE_MODEL_PROTOCOL.
                get(propKey.toString()) != null) {
                rv = true;
            }
        }

        return rv;
    }

    /**
     * Look into a list of device, if at least one device support the feature,
     * return true, otherwise, return false
     * @param deviceList the ArrayList contains a list of device in the form of
     * SelectOption
     * @param tkSupportsFeature FeatureTable Enum value
     * @return true/false
     */
    public static final boolean isADeviceInListSupportsFeature(
            ArrayList deviceList,
            long tkSupportsFeature) throws Exception
    {
        boolean rv = false;
        Iterator it = deviceList.iterator();

        while(it.hasNext()) {
            SelectOption rec = (SelectOption) it.next();
            // getVal holds comma-separated fields. Only the first field is used, as the device
            // pkid.
            String devices[] = rec.getVal().split(",");
            String sql = "SELECT tkModel, tkDeviceProtocol FROM device where pkid = '" +
                          escapeLiteral(devices[0]) + "'";
            HashMap colList = DbRead.getRow(sql,"tkModel, tkDeviceProtocol");
            // A device with no row, or with a null model or protocol, is skipped and does not
            // count as supporting the feature.
            if (colList == null ||
                colList.get("tkModel") == null ||
                colList.get("tkDeviceProtocol") == null)
            {
                LOG.debug("model and/or deviceprotocol for device with pkid "
                              + devices[0] + " is null.");
            }
            else {
                // These casts rely on getRow mapping tkModel and tkDeviceProtocol to Long, which
                // holds only for DECIMAL, INTEGER or SMALLINT columns.
                long model    = ((Long)colList.get("tkModel")).longValue() ;
                long protocol = ((Long)colList.get("tkDeviceProtocol")).longValue();

                // Passing -1 as the product forces the model-plus-protocol lookup.
                if (DbRead.isFeatureSupported(-1,
                                              model,
                                              protocol,
                                              tkSupportsFeature))
                {
                    rv = true;
                    // Stops at the first device that supports the feature. An empty list returns
                    // false without touching the database.
                    break;
                }
            }
        }

        return rv;
    }

    /**
     * Get RIS class for model
     * @param tkModel the string contains enum of TypeModel
     * @return one of the defined RIS max for class.
     * @throws java.lang.Exception
     */
    public static final int getRisClass(String tkModel) throws Exception {
        FastAccess list                 =  new FastAccess();
        StringBuffer  sql  = new StringBuffer(100);
        // The model string is trimmed and parsed before any query, so " 7 " works. A non-numeric
        // value throws NumberFormatException instead of AdminException.
        sql.append("SELECT tkRisClass FROM typeModel where enum = ").
            append(Long.parseLong(tkModel.trim()));
        list.selectCustom(sql.toString());
        if (list.isEOF()) {
            LOG.debug("Model " + tkModel + " does not exist");
            throw new AdminException(TypeAdminError.ADMIN_ERROR_FAILURE);
        }
        GenericItemObj rec =  list.getCurrentItem();
        // The stored value is narrowed to int.
        return (int)rec.getLongVal("tkRisClass") ;

    }

    /**
     * Return a String value from database. If there is no match, the return
     * String is set to empty String.
     *
     * @param String table                 Table containing the columns.
     * @param String resultCol             Column to retrieve.
     * @param String keyCol                Column to match on.
     * @param String keyVal                Value of keyCol to match.
     *
     * @return String                      value of resultCol
     * @throws Exception.
     */
    public static final String getStringCol(String table,
                                            String resultCol,
                                            String keyCol,
                                            String keyVal)
        throws Exception {
        String retVal = "";
        FastAccess list = new FastAccess();
        StringBuffer sql = new StringBuffer(100);
        sql.append("SELECT ")
           .append(resultCol)
           .append(" FROM ")
           .append(table)
           .append(" WHERE ")
           .append(keyCol)
           .append("= '")
           .append(escapeLiteral(keyVal))
           .append("'");

        list.selectCustom(sql.toString());
        if (!list.isEOF()) {
            GenericItemObj item = list.getCurrentItem();
            // The value is read by resultCol exactly as given, without trimming. A missing row
            // returns "".
            retVal = item.getStringVal(resultCol);
        }
        return retVal;
    }

    /**
     * Return a int value from database. If there is no match, the return
     * int is set to 0.
     *
     * @param String table                 Table containing the columns.
     * @param String resultCol            Column to retrieve.
     * @param String keyCol                Column to match on.
     * @param String keyVal                Value of keyCol to match.
     *
     * @return int                         value of resultCol
     * @throws Exception.
     */
    public static final int getIntCol(String table,
                                            String resultCol,
                                            String keyCol,
                                            String keyVal)
        throws Exception {
        int retVal = 0;
        FastAccess list = new FastAccess();
        StringBuffer sql = new StringBuffer(100);
        sql.append("SELECT ")
           .append(resultCol)
           .append(" FROM ")
           .append(table)
           .append(" WHERE ")
           .append(keyCol)
           .append("= '")
           .append(escapeLiteral(keyVal))
           .append("'");

        list.selectCustom(sql.toString());
        if (!list.isEOF()) {
            GenericItemObj item = list.getCurrentItem();
            Long lval = new Long(item.getLongVal(resultCol));
            // intValue keeps only the low 32 bits, so a stored value outside int range comes back
            // changed. A missing row also returns 0, which cannot be told apart from a stored 0.
            retVal = lval.intValue();
        }
        return retVal;
    }


}
