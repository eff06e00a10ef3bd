/*
 * Reads single rows, single columns and configuration values from the database by building SQL
 * text and running it through FastAccessLocal, turning the first result row into a map keyed by
 * trimmed column names. Quoted string values pass through escapeLiteral before being placed in a
 * literal. Feature support, product configurations and default phone templates are held in static
 * HashMap caches that are filled from the database on first use and then consulted; nothing in
 * this class refreshes an entry once it is stored. Parameter lookups check processConfig first and
 * fall back to processConfigDefaults. Device descriptions use a CCMConnector result set instead,
 * falling back from the device table to the mgcp table.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;

import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/********************************************************************************************************************************
	This class contains a set of utility methods for reading database contents
*/

public class DbRead
{
	private static final Log LOG = LogFactory.getLog(DbRead.class);
	
	// cache contents in memory for products requiring specific provisioning
	protected final static HashMap M_PRODUCT_CONFIG= new HashMap();
	
	// maintain a ProductSupportsFeature for product property cache hash.
	protected final static HashMap M_PRODUCT_SUPPORTS_FEATURE_MODEL = new HashMap();
	/**
	 * Keys here have the form PSF<product>:<feature>, and the model map above uses
	 * PSF<model>:<feature>; the stored value is an empty string, so only the presence of a key
	 * matters.
	 */
	protected final static HashMap M_PRODUCT_SUPPORTS_FEATURE_PRODUCT = new HashMap();
	
	/**
	 * Protocol-aware counterparts, filled by the four-argument isFeatureSupported; this one is
	 * keyed PSF<model>:<protocol>:<feature>.
	 */
	protected final static HashMap M_PRODUCT_SUPPORTS_FEATURE_MODEL_PROTOCOL= new HashMap();
	/**
	 * Keyed PSF<product>:<protocol>:<feature>; both protocol maps are rebuilt together whenever
	 * either one is empty.
	 */
	protected final static HashMap M_PRODUCT_SUPPORTS_FEATURE_PRODUCT_PROTOCOL = new HashMap();	
	
	// maintain a defaultPhoneTemplat cache hash.
	protected final static HashMap M_DEFAULT_PHONE_TEMPLATE = new HashMap();
	
	// private sql queries
	private static final String SELECT_PRODUCT_SUPPORTS_FEATURE = 
		"SELECT tkModel, tkProduct, tkDeviceProtocol, tkSupportsFeature FROM productSupportsFeature ";
	
	/**
	 * Callers append a clause that starts with where; getProductConfigurations appends tkProduct
	 * and tkProductConfig conditions.
	 */
	private static final String SELECT_PRODUCT_CAPABILITIES = "Select DISTINCT enumValue FROM ProductCapabilities ";	
	/**
	 * The text ends with enum >=, so the caller appends a numeric bound; each name is the enum
	 * text, a dash and the rank name, e.g. enum 3 with name X yields 3-X.
	 */
	public  static String rankSelectQuery = "select TO_CHAR(enum)||'-'||name as name,enum from userrank where enum >=";
	/**
	 * The text ends with fkenduser=, so the caller appends the end user key; each row pairs a
	 * group name with its pkid.
	 */
	public  static String rankBasedACGSelect = "select d1.name as name,fkdirgroup as pkid from dirgroup d1 ,enduserdirgroupmap e1 where d1.pkid = e1.fkdirgroup and fkenduser="; 
	/**
	 * The text ends with where enum followed by a space, so the caller supplies both the
	 * comparison and the value.
	 */
	public  static String ranksSelectQuery = "select TO_CHAR(enum)||'-'||name as name,enum from userrank where enum ";
	/**
		Returns the first row in a query.
		@param table the name of the table to query
		@param resultCols the column/s to return. If more than one they should be a comma separated list.
		@param keyCol the key column to be used for the where clause; used with operator '='
		@param keyVal the value to look for in where clause; a literal string
		@return an object with key and value representing column and respective value
	*/
	public final static HashMap getFirstRow(String table,String resultCols,
		String keyCol, String keyVal) throws Exception
	{
		// Delegates with ignoreCase false, so the key must match exactly.
		return getFirstRow(table,resultCols,keyCol,keyVal,false);
	}
					
	/**
	 * Runs a fixed query and builds the map from every selected column through the one-argument
	 * getRow; null comes back when no row matches.
	 */
	public final static HashMap getLdapDirRow()throws Exception
	{
		StringBuffer sql = new StringBuffer(100);
		sql.append("SELECT pkid FROM directorypluginconfig WHERE agreementstatus = '1' AND tkldapdirectoryfunction = '0'");		
		HashMap colVals=null;
			
		colVals=getRow(sql.toString());
		return colVals;
	}
	
	public final static HashMap getFirstRow(String table,String resultCols, 
		String keyCol, String keyVal,boolean ignoreCase) throws Exception
	{
		StringBuffer sql = new StringBuffer(100);
				
		// With ignoreCase, both the column and the literal are wrapped in lower(), so Abc matches
		// aBC; the value is escaped in either branch.
		if (ignoreCase)
		{
			sql.append("SELECT ").append(resultCols).append(" FROM ").append(table)
				.append(" WHERE lower(").append(keyCol).append(") = lower('")
				.append(escapeLiteral(keyVal)).append("')");
		}
		else
		{
			sql.append("SELECT ").append(resultCols).append(" FROM ").append(table)
				.append(" WHERE ").append(keyCol).append("= ").append("'")
				.append(escapeLiteral(keyVal)).append("'");			
		}
		HashMap colVals=null;
			
		// Only the columns named in resultCols are read from the row, and null comes back when the
		// query finds no row.
		colVals=getRow(sql.toString(),resultCols);
		return colVals;
	}

	public final static HashMap getFirstRow(String table,String resultCols, 
		String keyCol, long keyVal) throws Exception
	{
		StringBuffer sql = new StringBuffer(100);
		// The numeric key is appended without quotes, e.g. keyCol tkModel and keyVal 7 give WHERE
		// tkModel=7.
		sql.append("SELECT ").append(resultCols).append(" FROM ").append(table)
			.append(" WHERE ").append(keyCol).append("=").append(keyVal);
		HashMap colVals=null;		

		colVals=getRow(sql.toString(),resultCols);
		return colVals;
	}
	
	public final static HashMap getFirstRow(String table, String keyCol, String keyVal) throws Exception 	 
	{ 
		StringBuffer sql = new StringBuffer(100); 
  
		// Because every column is selected, the map is built from the row's own column list by the
		// one-argument getRow.
		sql.append("SELECT * FROM ").append(table) 
			.append(" WHERE ").append(keyCol).append("= ").append("'") 
			.append(escapeLiteral(keyVal)).append("'"); 

		HashMap colVals=null; 
		colVals=getRow(sql.toString()); 
		return colVals; 
 	} 
		  
	/**
	 * Takes its column names from the caller's list: resultCols is split on commas and each name
	 * is trimmed, so " tkProduct, tkSupportsFeature" reads tkProduct and tkSupportsFeature.
	 * Returns null when the query yields no rows.
	 */
	private static HashMap getRow(String sql, String resultCols) throws Exception 
	{
		HashMap colVals = null;
		FastAccessLocal list = new FastAccessLocal();		
		String[] colNames = resultCols.split(",");
		
		list.selectCustom(sql);
		
		// only return the first item
		if (!list.isEOF())
		{			
			// fill the object
			colVals = new HashMap();
			GenericItemObj obj = list.getCurrentItem();
			
			for (int j = 0; j < colNames.length; j++)
			{
				// Text types become String, DECIMAL, INTEGER and SMALLINT become Long, and BIT,
				// BOOLEAN and OTHER become Boolean; any other column type stops the whole read
				// with ADMIN_ERROR_BAD_DATATYPE rather than returning a partial map.
				switch (obj.getColType(colNames[j].trim()))
				{
					case Types.VARCHAR:
					case Types.LONGVARCHAR:
					case Types.CHAR:
					{
						colVals.put(colNames[j].trim(),obj.getStringVal(colNames[j].trim()));
						break;
					}
					case Types.DECIMAL:
					case Types.INTEGER:
					case Types.SMALLINT:
					{
						Long lval=obj.getLongVal(colNames[j].trim());				
						colVals.put(colNames[j].trim(),lval);
						break;
					}
					case Types.BIT:
					case Types.BOOLEAN:
					case Types.OTHER:
					{
						Boolean boolVal=obj.isBoolVal(colNames[j].trim());
						colVals.put(colNames[j].trim(),boolVal);							
						break;
					}
					default:
					{						
						LOG.error("Error during the retrieval of columns in DbRead. Unexpected column type " + obj.getColType(colNames[j]));
						throw new AdminException(TypeAdminError.ADMIN_ERROR_BAD_DATATYPE);
					}
				};	
			}			
		}
		return colVals;
	}	
		
	/**
	 * Uses the same type mapping as the column-list overload, but takes the column names from the
	 * row itself, so it suits SELECT * queries.
	 */
	private static HashMap getRow(String sql) throws Exception
	{
		HashMap colVals = null;
		FastAccessLocal list = new FastAccessLocal();
		
		list.selectCustom(sql);
		// only return the first item
		if (!list.isEOF())
		{			
			// fill the object
			colVals = new HashMap();
			GenericItemObj obj = list.getCurrentItem();
			
			for (int i = 0; i < obj.getColCount(); i++)
			{
				// Names are trimmed so the map keys match the trimmed names that callers look up.
				String colName=obj.getColName(i).trim();
				switch (obj.getColType(colName))
				{
					case Types.VARCHAR:
					case Types.LONGVARCHAR:
					case Types.CHAR:
					{
						colVals.put(colName,obj.getStringVal(colName));
						break;
					}
					case Types.DECIMAL:
					case Types.INTEGER:
					case Types.SMALLINT:
					{
						Long lval=obj.getLongVal(colName);				
						colVals.put(colName,lval);
						break;
					}
					case Types.BIT:
					case Types.BOOLEAN:
					case Types.OTHER:
					{
						Boolean boolVal=obj.isBoolVal(colName);
						colVals.put(colName,boolVal);							
						break;
					}
					default:
					{						
						LOG.error("Error during the retrieval of columns in DbRead. Unexpected column type " + obj.getColType(colName));
						throw new AdminException(TypeAdminError.ADMIN_ERROR_BAD_DATATYPE);
					}
				};	
			}			
		}
		return colVals;
	}	
	
	/**
		Doubles the single quotes in a value placed inside a quoted SQL string literal.
	*/
	private static String escapeLiteral(String value)
	{
		// String.valueOf turns a null value into the text null before escaping; O'Brien becomes
		// O''Brien, so the quote stays inside the literal.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
		Checks for the availability of a particular feature based on the supplied tkProduct
		(or tkModel when tkProduct is -1) and tkSupportsFeature
		
		@param tkProduct the product to check for, or -1 to check by model
		@param tkModel the model to check for when tkProduct is -1
		@param tkSupportsFeature the enum of the feature to check for
		@return true if product supports feature
	*/	
	public final static synchronized boolean isFeatureSupported(long tkProduct,long tkModel, long tkSupportsFeature) throws Exception
	{
		
		boolean rv=false;
		
		// The class-level lock makes loading and lookup a single step per call. The cache is
		// rebuilt from the whole productSupportsFeature table whenever either map is empty, so a
		// table with no rows is queried again on every call.
		if(M_PRODUCT_SUPPORTS_FEATURE_MODEL.isEmpty() || M_PRODUCT_SUPPORTS_FEATURE_PRODUCT.isEmpty()) 
		{

			LOG.debug("ProductSupportsFeature not yet cached, caching..");
			M_PRODUCT_SUPPORTS_FEATURE_MODEL.clear();
			M_PRODUCT_SUPPORTS_FEATURE_PRODUCT.clear();
			FastAccessLocal list = new FastAccessLocal();
			StringBuffer sql = new StringBuffer(100);

			sql.append(DbRead.SELECT_PRODUCT_SUPPORTS_FEATURE);
			list.selectCustom(sql.toString());

			StringBuffer key;
			long model, product,feature;
			while(!list.isEOF())
			{
				GenericItemObj obj = list.getCurrentItem();
				model = obj.getLongVal("tkModel");
				product = obj.getLongVal("tkProduct");
				feature = obj.getLongVal("tkSupportsFeature");

				key = new StringBuffer();
				// Each row adds one product key and one model key, e.g. product 35, model 8 and
				// feature 13 yield PSF35:13 and PSF8:13.
				key.append("PSF").append(product).append(":").append(feature);
				M_PRODUCT_SUPPORTS_FEATURE_PRODUCT.put(key.toString(),"");

				key.setLength(0);
				key.append("PSF").append(model).append(":").append(feature);
				M_PRODUCT_SUPPORTS_FEATURE_MODEL.put(key.toString(),"");

				// Each row must be followed by moveNext, or the loop would never reach EOF.
				list.moveNext();
			}
		}
		else
		{
			LOG.debug("reading from cache...");
		}

		StringBuffer propKey = new StringBuffer();

		// Any tkProduct other than -1 uses the product map and ignores tkModel; -1 switches to the
		// model map.
		if (tkProduct!=-1)
		{
			propKey.append("PSF").append(tkProduct).append(":").append(tkSupportsFeature);
			if (M_PRODUCT_SUPPORTS_FEATURE_PRODUCT.get(propKey.toString()) != null )
			{
				rv=true;
			}
		}
		else
		{
			propKey.append("PSF").append(tkModel).append(":").append(tkSupportsFeature);
			if (M_PRODUCT_SUPPORTS_FEATURE_MODEL.get(propKey.toString()) != null )
			{
				rv=true;
			}
		}
		
		return rv;
	}
	
	/**
		Checks for the availability of a particular configuration.
		@param tkProduct the product to look up
		@param tkProductConfig the product configuration to look up
		@return the list of configuration values for the product
	*/
	public final static ArrayList getProductConfigurations(long tkProduct, 
		long tkProductConfig) throws Exception
	{
		// Key example: product 5 with config 2 gives PCFG5:2.
		String propKey = "PCFG" +
			String.valueOf(tkProduct) + ":" + String.valueOf(tkProductConfig);

		// do we already have the configuration cached?
		if (M_PRODUCT_CONFIG.containsKey(propKey))
		{
			// The cached list object itself is returned, so every caller for this key receives the
			// same list.
			return ((ArrayList) (M_PRODUCT_CONFIG.get(propKey)));
		}

		LOG.debug("productConfig " + propKey + " not found, caching.");
		FastAccessLocal list = new FastAccessLocal();
		ArrayList configList = new ArrayList();
		
		StringBuffer sql = new StringBuffer(100);
		sql.append(DbRead.SELECT_PRODUCT_CAPABILITIES)
			.append("where tkProduct = ").append(tkProduct)
			.append(" AND tkProductConfig = ").append(tkProductConfig);
				
		list.selectCustom(sql.toString());
		
		while (! list.isEOF())
		{
			GenericItemObj item = list.getCurrentItem();			
			// Reads column 0, the single enumValue column; the DISTINCT in the base query keeps
			// duplicate values out of the list.
			configList.add( Long.valueOf( item.getLongVal(0) ));
			list.moveNext();
		}

		// place contents in cache
		synchronized (DbRead.M_PRODUCT_CONFIG)
		{
			// Writes take the map's lock; an empty list is cached as well, so a combination with
			// no rows is not queried again.
			DbRead.M_PRODUCT_CONFIG.put(propKey, configList);
		}
		return (configList);
	}

	/**
		@return the default phone template associated to the supplied device model
	*/
	public final static String getDefaultPhoneTemplate(long tkModel)
		throws Exception
	{
		// Cache key example: model 7 gives DPT7.
		String propKey = "DPT" + tkModel;

		// do we already have the configuration cached?
		if (M_DEFAULT_PHONE_TEMPLATE.containsKey(propKey))
		{
			return ((String) (M_DEFAULT_PHONE_TEMPLATE.get(propKey)));
		}

		LOG.debug("default phone template " + propKey
			+ " not found, caching.");

		// our select statements
		HashMap defCols = DbRead.getFirstRow("defaults",
			"fkPhoneTemplate",
			"tkModel",
			tkModel);

		String defTemplate;
		// The defaults table is tried first, PhoneTemplateModelMap is consulted only when it has
		// no row for the model, and a model found in neither table is an error.
		if (defCols != null)
		{
			// fkPhoneTemplate must come back as a text-typed column here, because getRow stores
			// numeric columns as Long and the String cast would fail.
			defTemplate = (String)defCols.get("fkPhoneTemplate");
		}
		else
		{
			defCols = DbRead.getFirstRow("PhoneTemplateModelMap",
				"fkPhoneTemplate",
				"tkModel",
				tkModel);

			if (defCols == null)
			{
				LOG.error("Missing phone template for model " + tkModel);
				throw new AdminException(TypeAdminError.ADMIN_ERROR_MISSING_DEF_PHONE_TEMPLATE);
			}
			else
			{
				defTemplate = (String)defCols.get("fkPhoneTemplate");
			}
		}

		// cache the contents
		synchronized (M_DEFAULT_PHONE_TEMPLATE)
		{
			// A failed lookup throws before this point, so only templates that were found are
			// cached.
			M_DEFAULT_PHONE_TEMPLATE.put(propKey,defTemplate);
		}

		LOG.debug("default phone template is " + defTemplate);
		return defTemplate;
	}

	public static String getEnterpriseParameter(String paramName) throws Exception
	{
		// A parameter missing from both tables yields an empty string rather than null.
		String paramValue = "";
		FastAccessLocal list = new FastAccessLocal();
		StringBuffer sql = new StringBuffer(100);
		try
		{
			// The service key is fixed at 11 here, whereas getServiceParameter takes it as an
			// argument.
			sql.append("SELECT paramValue, tkParam FROM processConfig")
				.append(" WHERE tkService = ")
				.append(11L)
				.append(" AND paramName = '").append(escapeLiteral(paramName))
				.append("'");
			list.selectCustom(sql.toString());
		 	if (!list.isEOF())		 		
		 		paramValue = DbRelatedUtil.getColumnValueAsString(list.getCurrentItem(), "paramValue");
			else
			{
				// The buffer is cleared and reused for the defaults-table query, which runs only
				// when processConfig has no matching row.
				sql.setLength(0);
				sql.append("SELECT paramValue, tkParam FROM processConfigDefaults")
					.append(" WHERE tkService = ")
					.append(11L)
					.append(" AND paramName = '").append(escapeLiteral(paramName))
					.append("'");
				list.selectCustom(sql.toString());
			 	if (!list.isEOF())	 		
			 		paramValue = DbRelatedUtil.getColumnValueAsString(list.getCurrentItem(), "paramValue");
				else
					LOG.warn("enterprise parameter " + paramName + " does not exist");			 	
		 	}			
		}
		catch (Exception e)
		{
			// Failures are logged at debug level and rethrown unchanged, so callers still receive
			// the original exception.
			LOG.debug("*** CAUGHT EXCEPTION. " + e.getMessage());
			throw e;
		}

		return paramValue;
	}
	
	/**
	 * Performs the same two-table lookup as getEnterpriseParameter with a service key supplied by
	 * the caller, and returns an empty string when neither table has the parameter.
	 */
	public static String getServiceParameter(String paramName, long tkService) throws Exception
	{
		String paramValue = "";
		FastAccessLocal list = new FastAccessLocal();
		StringBuffer sql = new StringBuffer(100);
		try
		{
			sql.append("SELECT paramValue, tkParam FROM processConfig")
				.append(" WHERE tkService = ")
				.append(tkService)
				.append(" AND paramName = '").append(escapeLiteral(paramName))
				.append("'");
			list.selectCustom(sql.toString());
		 	if (!list.isEOF())
		 		paramValue = DbRelatedUtil.getColumnValueAsString(list.getCurrentItem(), "paramValue");
			else
			{
				sql.setLength(0);
				sql.append("SELECT paramValue, tkParam FROM processConfigDefaults")
					.append(" WHERE tkService = ")
					.append(tkService)
					.append(" AND paramName = '").append(escapeLiteral(paramName))
					.append("'");
				list.selectCustom(sql.toString());
			 	if (!list.isEOF())
			 		paramValue = DbRelatedUtil.getColumnValueAsString(list.getCurrentItem(), "paramValue");
				else
					LOG.warn("enterprise parameter " + paramName + " does not exist");
		 	}
		}
		catch (Exception e)
		{
			LOG.debug("*** CAUGHT EXCEPTION. " + e.getMessage());
			throw e;
		}
		return paramValue;
	}
	
	public static void main(String[] args)
	{
		// Running the class directly exercises only the feature-support test, which writes its
		// results to the debug log.
		testIsFeatureSupported();
	}

	public static void testIsFeatureSupported()
	{
		try
		{
			LOG.debug("TEST CHECK FEATURE");

			// test for caching
			LOG.debug("getting feature hasphoneTemplate for product 7960");
			// tkProduct 35 is not -1, so the product map is used and tkModel is ignored; on first
			// use this call also fills the cache.
			boolean found = isFeatureSupported(35,-1,13);
			LOG.debug("found = " + found);

			LOG.debug("getting feature autoanswer for model 7960");
			LOG.debug("found = " + found);
			LOG.debug("getting feature hasphoneTemplate for product 7960 again");
			// Once the first call has filled both maps, this repeat logs reading from cache... and
			// skips the query.
			found = isFeatureSupported(35,-1,13);
			LOG.debug("found = " + found);

			LOG.debug("getting feature legacydevice for product 7960");
			found = isFeatureSupported(35,-1,2);
			LOG.debug("found = " + found);
		}
		catch (Exception e)
		{
			LOG.debug("*** CAUGHT EXCEPTION. " + e.getMessage(),e);
		}
	}

	public static void testGetFirstRow()
	{
		try
		{
			/* test for getFirstRow with a numeric key */
			HashMap cols = getFirstRow("ProductSupportsFeature"," tkProduct, tkSupportsFeature","enum",2);
			// Uses the numeric getFirstRow overload; the leading spaces in its column list are
			// trimmed by getRow.
			if (cols == null)
			{
				throw new Exception("cols is null");
			}
			else
			{
				// The cast relies on getRow storing integer-typed columns as Long.
				LOG.debug("col tkProduct: " + ((Long) cols.get("tkProduct")).longValue());
				LOG.debug("col tkSupportsFeature: " + cols.get("tkSupportsFeature"));
			}
		}
		catch (Exception e)
		{
			LOG.debug("*** CAUGHT EXCEPTION" + e.getMessage(),e);
		}
	}

	public static void testGetEnterpriseParameter()
	{
		try
		{
			String param = "restrictOnFunctionalGroupOverlap";
			// Looks the name up through getEnterpriseParameter and logs the result, which is empty
			// when the parameter is absent.
			String val = getEnterpriseParameter(param);
			LOG.debug("value for enterprise parameter " + param + " is " +
				val);
		}
		catch (Exception e)
		{
			LOG.debug("*** CAUGHT EXCEPTION" + e.getMessage(),e);
		}
	}

	public final static synchronized boolean isFeatureSupported(long tkProduct,long tkModel, long tkDeviceProtocol, long tkSupportsFeature)
		throws Exception
	{
		boolean rv=false;
		// Loads lazily like the three-argument overload but into the protocol maps, reusing the
		// same query with tkDeviceProtocol added to each key.
		if(M_PRODUCT_SUPPORTS_FEATURE_MODEL_PROTOCOL.isEmpty() || M_PRODUCT_SUPPORTS_FEATURE_PRODUCT_PROTOCOL.isEmpty()) 
		{
			LOG.debug("ProductSupportsFeature for product/model, protocol not yet cached, caching..");
			M_PRODUCT_SUPPORTS_FEATURE_MODEL_PROTOCOL.clear();
			M_PRODUCT_SUPPORTS_FEATURE_PRODUCT_PROTOCOL.clear();
			FastAccessLocal list = new FastAccessLocal();
			StringBuffer sql = new StringBuffer(100);

			sql.append(DbRead.SELECT_PRODUCT_SUPPORTS_FEATURE);
			list.selectCustom(sql.toString());

			StringBuffer key;
			long model, product,feature,protocol;
			while(!list.isEOF())
			{
				GenericItemObj obj = list.getCurrentItem();
				model = obj.getLongVal("tkModel");
				product = obj.getLongVal("tkProduct");
				feature = obj.getLongVal("tkSupportsFeature");
				protocol = obj.getLongVal("tkDeviceProtocol");

				key = new StringBuffer();
				// Example: product 35, protocol 2 and feature 13 give PSF35:2:13.
				key.append("PSF").append(product).append(":").append(protocol).append(":").append(feature);
				M_PRODUCT_SUPPORTS_FEATURE_PRODUCT_PROTOCOL.put(key.toString(),"");

				key.setLength(0);
				key.append("PSF").append(model).append(":").append(protocol).append(":").append(feature);;
				M_PRODUCT_SUPPORTS_FEATURE_MODEL_PROTOCOL.put(key.toString(),"");

				list.moveNext();
			}
		}
		else
		{
			LOG.debug("reading from cache...");
		}

		StringBuffer propKey = new StringBuffer();

		// A tkProduct of -1 switches to the model-and-protocol map.
		if (tkProduct!=-1)
		{
			propKey.append("PSF").append(tkProduct).append(":").append(tkDeviceProtocol).append(":").append(tkSupportsFeature);
			if (M_PRODUCT_SUPPORTS_FEATURE_PRODUCT_PROTOCOL.get(propKey.toString()) != null )
			{
				rv=true;
			}
		}
		else
		{
			propKey.append("PSF").append(tkModel).append(":").append(tkDeviceProtocol).append(":").append(tkSupportsFeature);
			if (M_PRODUCT_SUPPORTS_FEATURE_MODEL_PROTOCOL.get(propKey.toString()) != null )
			{
				rv=true;
			}
		}
		return rv;
	}
	
	/**
	 * Returns true as soon as one listed device's model and protocol support the feature; an empty
	 * list, or devices without a model or protocol, give false.
	 */
	public final static boolean isADeviceInListSupportsFeature(ArrayList deviceList, long tkSupportsFeature)
		throws Exception
	{
		boolean rv = false;
		HashMap colList = null;
		
		Iterator it = deviceList.iterator();
		while(it.hasNext())
		{
		    long model, protocol;
			SelectOption rec = (SelectOption) it.next();
			// Each option value is split on commas, and only the first part is used as the device
			// pkid.
			String[] devices = rec.getVal().split(",");
			String sql = "SELECT tkModel, tkDeviceProtocol FROM device where pkid = '" + escapeLiteral(devices[0]) + "'";
			// With a column list, getRow returns null when the pkid matches no device, and that
			// case is skipped just like a missing value.
			colList = DbRead.getRow(sql,"tkModel, tkDeviceProtocol");
			if (colList==null||colList.get("tkModel")==null||
				colList.get("tkDeviceProtocol")==null)
			{
				LOG.debug("model and/or deviceprotocol for device with pkid " + 
					devices[0] + " is null.");
				continue;
			}

			model = ((Long)colList.get("tkModel")).longValue();
			protocol = ((Long)colList.get("tkDeviceProtocol")).longValue();
			// Passing -1 as the product forces the model-and-protocol lookup.
			if (isFeatureSupported(-1,model,protocol,tkSupportsFeature))
			{
				rv = true;
				break;
			}
		}
		
		return rv;
	}	

	/**
	 * Return the risclass value for the given model.
		@param tkModel the tkmodel to get the risclass from.
		@return the risclass value for the given tkModel
	*/
	public final static int getRisClass(String tkModel)
	throws Exception
	{
		FastAccessLocal list = new FastAccessLocal();
		StringBuffer sql = new StringBuffer(100);


		// tkModel is trimmed and parsed as a long, so a non-numeric value fails with
		// NumberFormatException before any query runs.
		sql.append("SELECT tkRisClass FROM typeModel where enum = ").append(Long.parseLong(tkModel.trim()));
		list.selectCustom(sql.toString());
	 	if (!list.isEOF())
	 	{
			// The stored long is narrowed to int.
			return (int) list.getCurrentItem().getLongVal("tkRisClass");
	 	}
		else
		{
			LOG.debug("Model " + tkModel + " does not exist");
			throw new AdminException(TypeAdminError.ADMIN_ERROR_FAILURE);
		}
	}

	/**
		Returns a string column
		
		@param table the name of the table to query
		@param resultCol the column to return
		@param keyCol the key column used for where condition
		@param keyVal the value of the key column used for where condition
		@return a string object representing the value in the resultCol 
	*/
	public final static String getStringCol(String table,String resultCol,
		String keyCol, String keyVal) throws Exception
	{
		// An empty string is returned when no row matches; only the first row is read.
		String retVal="";
		FastAccessLocal list = new FastAccessLocal();
		StringBuffer sql = new StringBuffer(100);
		sql.append("SELECT ").append(resultCol).append(" FROM ").append(table)
			.append(" WHERE ").append(keyCol).append("= ").append("'")
			.append(escapeLiteral(keyVal)).append("'");
		list.selectCustom(sql.toString());
	 	if (!list.isEOF())
	 		retVal=list.getCurrentItem().getStringVal(resultCol);
		return retVal;
	}
	
	public final static int getIntCol(String table,String resultCol,
		String keyCol, String keyVal) throws Exception
	{
		int retVal=0;
		FastAccessLocal list = new FastAccessLocal();
		StringBuffer sql = new StringBuffer(100);
		// Both the column and the literal pass through my_lower before they are compared.
		sql.append("SELECT ").append(resultCol).append(" FROM ").append(table)
			.append(" WHERE my_lower(").append(keyCol).append(") = my_lower('")
			.append(escapeLiteral(keyVal)).append("')");
		LOG.debug("sql query is: "+sql.toString());
		list.selectCustom(sql.toString());
	 	if (!list.isEOF())
	 	{
	 		Long lval = list.getCurrentItem().getLongVal(resultCol);
	  		// No match returns 0; larger values are cut down to int by intValue.
	  		retVal=lval.intValue();
	 	}
		return retVal;
	}						
	
    public static String getFeatureParam(long tkfeature, String param)
        throws Exception
    {
        String paramValue = "";
        FastAccessLocal list = new FastAccessLocal();
        StringBuffer sql = new StringBuffer(100);
        try
        {                               
        	// The row's value column becomes the result, and an empty string comes back when no
        	// featureconfig row matches.
        	sql.append(" SELECT keyname, value FROM featureconfig ")            
            	.append(" WHERE tkfeatureconfig = ")
            	.append(tkfeature)
            	.append(" AND keyname = '").append(escapeLiteral(param))
            	.append("'");
        	list.selectCustom(sql.toString());

        	if (!list.isEOF()){             
						paramValue = DbRelatedUtil.getColumnValueAsString(list.getCurrentItem(), "value");
        	}
      }
        catch (Exception e)
        {
            LOG.debug("*** CAUGHT EXCEPTION. " + e.getMessage());
            throw e;
        }

        return paramValue;
    }
    
    /**
     * Return the device description for a pkid, looking in the mgcp table
     * when the device table has no match.
     * @param pkid pkid of the gw or tdm device that we want the description for.
     * @param locale locale used for the product name
     * @return the device name with its description and product
     */
    public static String getDeviceDescription(String pkid, Locale locale)
    {
    	// The connector is closed in the finally block whatever happens during the lookup.
    	CCMConnector con = null;
        String result = "", name="", description="", localizedProduct="";
        int product=0, deviceProtocol=0;
        String deviceSql = "SELECT name, description, tkproduct, tkdeviceprotocol from device where pkid = '" + escapeLiteral(pkid) + "'";
        try
        {
            con = new CCMConnector();            
            ResultSet rs = con.executeQuery(deviceSql.toString());
            if(rs.next())
            {               
                name = rs.getString("name");
                description = rs.getString("description");
                product = rs.getInt("tkproduct");
                deviceProtocol = rs.getInt("tkdeviceprotocol");
                localizedProduct = EnumUtil.getLocalizedString(TypeProduct.class, locale, product);
            }
        	else
            {
        		// The mgcp table is tried only when the device table has no row, and there
        		// domainname serves as the name; deviceProtocol stays 0 on this path.
        		LOG.warn("Device description is empty for " + deviceSql + " checking mgcp table.");
                // Look up the mgcp table if its in there.
        		String mgcpSql = "SELECT domainname, description, tkproduct from mgcp where pkid = '" + escapeLiteral(pkid) + "'";
                rs = con.executeQuery(mgcpSql.toString());                
                if(rs.next())
                {               
                    name = rs.getString("domainname");
                    description = rs.getString("description");
                    product = rs.getInt("tkproduct");
                    localizedProduct = EnumUtil.getLocalizedString(TypeProduct.class, locale, product);
                }
        		else
                   LOG.warn("Device description is empty for " + deviceSql + " Info from mgcp table is empty for " + mgcpSql);
            }
        	if(rs!=null)
        	{
            	rs.close();
        	}
            // Formatting example: name GW1, description Lobby and localized product P give GW1
            // (Lobby; P); a null or empty description gives GW1 (P), and when both tables miss the
            // result is " ()".
            if(description!=null && description.length()>0)
            {
                // Only a device-table row can reach this fixed label, since the mgcp path leaves
                // deviceProtocol at 0.
                if (deviceProtocol==11 && product==30071)
                {
                	// virtual SIP gateway phones get a fixed product label
                    result = name + " (" + description + "; " + "SIP Gateway Virtual Phone" + ")";                    
                }
                else
                {
                    result = name + " (" + description + "; " + localizedProduct + ")";                
                }
            }
            else
            {     
                result = name + " (" + localizedProduct + ")";
            }            
        }    
    	catch (Exception e)
        {
            // Errors are logged and not rethrown, so the method returns whatever result held,
            // which is an empty string if formatting was never reached.
            LOG.error("getDeviceDescription --- Unable to find pkid = " + pkid, e);
        }
    	finally
    	{
    		if(con!=null)
    			con.close();
    	}
        return result;
    }    
}
