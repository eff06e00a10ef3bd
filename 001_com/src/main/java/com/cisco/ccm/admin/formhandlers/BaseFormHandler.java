package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.BuildType;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.SecureField;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.ValueFormatter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Maps the form's getters to columns of its primary table and runs insert, update and delete.
 * Instances hold per-form state (inputMap, table_name), so each form needs its own handler.
 */
public class BaseFormHandler implements FormHandler 
{

  private static final Log LOG = LogFactory.getLog(BaseFormHandler.class);
  
  /**
   * The session key is also written as a literal in the methods below, and those literals must
   * stay equal to this constant.
   */
  public static final String DEFAULT_VALUE_CONTAINER = "defaultValueContainer";
  protected String thePrefix = "get";
  /**
   * Computed once at field initialisation from the initial prefix, so changing thePrefix later
   * does not change the table getter's name.
   */
  protected String tblMethod = thePrefix + "PrimaryTable";
  private LinkedList ignored;
  protected HashMap inputMap;
  protected String table_name;
  protected BaseItemForm m_form;
  protected ValueFormatter vf;
  private boolean transactionsEnabled = true;
  private CCMConnector internalConnector = null;
  private boolean useInternalConnector = false;

  /**
   *
   * @throws IllegalArgumentException thrown when the argument is null.
   */
  public BaseFormHandler(BaseItemForm _form) throws IllegalArgumentException
  {
    // The input argument must not be null.
    if(_form == null) {
      // Fails before any field is set, because table_name and the ignore list are read from the
      // form.
      throw new IllegalArgumentException("Form object cannot be null.");
    }

    ignored = new LinkedList();
    m_form = _form;
    table_name = m_form.getPrimaryTable();
    
    // The form class can also specify a list of members to be ignored.
    if( m_form.getIgnoreList() != null )
      ignored.addAll(m_form.getIgnoreList());
    
    // These names are full getter names, matching how getInput compares method names, so they are
    // never sent to the database as columns.
    ignored.add(thePrefix + "MultipartRequestHandler");
    ignored.add(thePrefix + "ResultValueMap");
    ignored.add(thePrefix + "ServletWrapper");
    ignored.add(thePrefix + "ValidatorResults");
    ignored.add(thePrefix + "Page");
    ignored.add(thePrefix + "Class");
    ignored.add(thePrefix + "IgnoreList");
    ignored.add(thePrefix + "CurrentFieldSearch");
    ignored.add(thePrefix + "Procedure");
    ignored.add(thePrefix + "AffectedDeviceCount");
    ignored.add(thePrefix + "ValidationHashMap");
    ignored.add(thePrefix + "ValidationIgnoreList");
    ignored.add(thePrefix + "ButtonMap");
    ignored.add(thePrefix + "OriginalPkid");
    ignored.add(thePrefix + "RemoteUser");
    ignored.add(thePrefix + "UpdateIgnoreList");
    ignored.add(thePrefix + "KeyFldName");
    ignored.add(thePrefix + "Logged_entity");
    ignored.add(thePrefix + "AuditEventType");
    ignored.add("getToken");
    ignored.add("getSearchString0");
    ignored.add("getSearchString1");
    ignored.add("getSearchString2");
    ignored.add("getSearchString3");
    ignored.add("getSearchString4");
    ignored.add("getSearchString5");
    ignored.add("getSearchString6");
    ignored.add("getSearchString7");
    ignored.add("getSearchString8");
    ignored.add("getSearchString9");
    ignored.add("getSearchLimit0");
    ignored.add("getSearchLimit1");
    ignored.add("getSearchLimit2");
    ignored.add("getSearchLimit3");
    ignored.add("getSearchLimit4");
    ignored.add("getSearchLimit5");
    ignored.add("getSearchLimit6");
    ignored.add("getSearchLimit7");
    ignored.add("getSearchLimit8");
    ignored.add("getSearchLimit9");
    ignored.add("getSearchLimVal0");
    ignored.add("getSearchLimVal1");
    ignored.add("getSearchLimVal2");
    ignored.add("getSearchLimVal3");
    ignored.add("getSearchLimVal4");
    ignored.add("getSearchLimVal5");
    ignored.add("getSearchLimVal6");
    ignored.add("getSearchLimVal7");
    ignored.add("getSearchLimVal8");
    ignored.add("getSearchLimVal9");
    ignored.add("getSearchField0");
    ignored.add("getSearchField1");
    ignored.add("getSearchField2");
    ignored.add("getSearchField3");
    ignored.add("getSearchField4");
    ignored.add("getSearchField5");
    ignored.add("getSearchField6");
    ignored.add("getSearchField7");
    ignored.add("getSearchField8");
    ignored.add("getSearchField9");
    ignored.add("getRowsPerPageControl");
    ignored.add("getPagename");
    ignored.add("getColCnt");
    ignored.add("getRecCnt");
    ignored.add("get");
    ignored.add("getSetToken");
    ignored.add("getLookup");
    ignored.add("getMultiple");
    vf = new ValueFormatter();
  }

  /**
   * Populate the form from the record identified by the
   * request's "key" parameter.
   */
  @Override
  public boolean select(HttpServletRequest request, BaseItemForm form, String mappingParam) throws Exception
  {
	if (request == null) {
    throw new IllegalArgumentException("request can not be null.");		
	}
	if (form == null) {
    throw new IllegalArgumentException("form can not be null.");		
	}
    String pkid = request.getParameter("key");
    // The key parameter may be absent, in which case null is passed to populate.
    boolean retCode = form.populate(pkid);
    // fill default values for secure fields after UI get loaded ( only for select)
    fillDefaultsForSecureFields(request, form);
    
    return retCode;
    
  }

  @Override
  public void activateLocalUser() throws Exception
  {
      inputMap = getInput(m_form);
      executeUpdate("update enduser set status=1 where pkid='" + escapeLiteral(m_form.getPkid()) +"'");
  }

  @Override
  public void deactivateLDAPUser() throws Exception
  {
      inputMap = getInput(m_form);
      executeUpdate("update enduser set status=3 where pkid='" + escapeLiteral(m_form.getPkid()) +"'");
  }

  @Override
  public void deactivateLocalUser() throws Exception
  {
    inputMap = getInput(m_form);
    executeUpdate("update enduser set status=2 where pkid='" + escapeLiteral(m_form.getPkid()) +"'");
  }

  /** The first column of the rows the query finds for the key, joined by ;. */
  protected static String keys(String sql, String key) throws Exception {
    StringBuilder keys = new StringBuilder();
    try (CCMConnector con = new CCMConnector(); java.sql.PreparedStatement ps = con.prepareStatement(sql)) {
      ps.setString(1, key);
      try (ResultSet rs = ps.executeQuery()) {
        while (rs.next()) {
          // The separator is added only between values: rows "a" and "b" give "a;b", and no rows
          // give "". A null column value is appended as the text "null".
          keys.append(keys.length() > 0 ? ";" : "").append(rs.getString(1));
        }
      }
    }
    return keys.toString();
  }

  /**
   * Doubles single quotes so the value can be placed inside a quoted SQL string literal.
   */
  private static String escapeLiteral(Object value)
  {
    // O'Brien becomes O''Brien. A null value becomes the text "null".
    return String.valueOf(value).replace("'", "''");
  }

  /**
   * Collect the values of the form's getters into a map keyed
   * by property name.
   */
  public HashMap getInput(BaseItemForm _form)
  {
     // Methods are read from m_form's class but invoked on _form, so _form must be an instance of
     // that class; otherwise the invoke error is rethrown as IllegalStateException.
     Method [] methods = m_form.getClass().getMethods();
    HashMap _inputMap = new HashMap();
    try
    {
      for(int x = 0; x < methods.length; x++)
      {
        // Only public no-argument methods starting with the prefix are read. Entries in ignored
        // must be full method names, because they are matched exactly.
        if(methods[x].getName().startsWith(thePrefix) &&
           methods[x].getParameterTypes().length == 0 &&
           !ignored.contains(methods[x].getName()))
        {
          Object obj = methods[x].invoke(_form, (Object[])null);
          // The table getter's value replaces table_name instead of becoming a column. Every other
          // getter is keyed by its name without the prefix, e.g. getFirstName gives "FirstName".
          if(methods[x].getName().equals(tblMethod))
          {
            table_name = (String)obj;
          }
          else
          {
            _inputMap.put(methods[x].getName().substring(thePrefix.length()), obj);
          }
        }
      }
    }
    catch(Exception e) {
      LOG.error("Error building input map.", e);
      throw new IllegalStateException("Error building input map.", e);
    }
    return _inputMap;
  }

  /**
   * Build the insert string from the input fields on
   * the form.
   */
  public String buildInsertStatement() throws Exception
  {
    // A fresh pkid is set on the form before the input map is read, so the generated key is part
    // of the insert. Each call replaces the form's pkid.
    m_form.setPkid(new RandomGUID(false).toString());
    inputMap = getInput(m_form);
    vf.setTable(table_name);
      return (vf.buildInsertString(inputMap));
  }

  /**
   * Build the insert string from the input fields on
   * the form and insert the record.
   */
  @Override
  public void insert() throws Exception
  {
    executeUpdate(buildInsertStatement());
  }
  
  /**
   * Build the insert string from the form input and insert the record.
   */
  @Override
  public void insert(HttpServletRequest request, BaseItemForm form) throws Exception
  {
    // fill default values for secure fields before the record get inserted
    fillDefaultsForSecureFields(request);
    insert();
  	 
  }
  
  /**
   * fill the previously saved default values for all the fields marked as securefield and setAutoDefault = true.
   * uses the current formHandler object.
   */
  @Override
  public void fillDefaultsForSecureFields(HttpServletRequest request) throws Exception{
      fillDefaultsForSecureFields(request, m_form);
  }
  
  /**
   * fill the previously saved default values for all the fields marked as securefield and setAutoDefault = true.
   * for a formHandler object whose formClass is m_form.
   * Need to pass in class type to correctly discover the field annotation and read values for the particular field from session. 
   */
  @Override
  public  void fillDefaultsForSecureFields(HttpServletRequest request, BaseItemForm m_form) throws Exception {
	  
	  // Outside the unrestricted build, the form is left exactly as loaded or submitted.
	  if(BuildType.isActiveUnrestricted()){
		  
    	  Class formClass = m_form.getClass();
    	  String formClassName = formClass.getName();
    	  
    	  
          HttpSession session = request.getSession(false);
          // Defaults are stored per runtime class name, so nothing is filled until
          // saveDefaultsForSecureFields has run for this exact class in the same session.
          if (session != null && session.getAttribute("defaultValueContainer") != null ) {   
            HashMap defaultValueContainer = (HashMap)session.getAttribute("defaultValueContainer");
            
            // check if the values for current form's fields are already saved in session.
            if (defaultValueContainer.get(formClassName) != null) {
            	HashMap defaultValueHM = (HashMap)defaultValueContainer.get(formClassName);
            	Iterator it = defaultValueHM.entrySet().iterator();
        		while (it.hasNext()) {
        			Map.Entry entry = (Map.Entry) it.next();
        			String secureFieldName = (String)entry.getKey();
        			// find the set method and dynamically call set method for each secure attribute and assign the default value.
        			  // e.g for firstName= dynamically frame method name as -> "setFirstName"
        			  String setMethodName = "set" + secureFieldName.substring(0,1).toUpperCase() + secureFieldName.substring(1);
    			      Object[] valueArray = {entry.getValue()};
    					// This array is overwritten during the lookup, so after it completes it
    					// records which setter type was found; the boolean check below relies on
    					// that.
    					Class[] paramClassArray = { String.class };
    					
    					try {
    						Method setMethod = null;

    						// if the value is String then used the String type argument.
    						try {
    							// Lookup order is String, then boolean, then Boolean. If none
    							// exists, NoSuchMethodException reaches the outer catch and is
    							// rethrown.
    							setMethod = formClass.getMethod(setMethodName,
    									paramClassArray);

    						} catch (NoSuchMethodException e) {

    							if (LOG.isDebugEnabled()) {
    								LOG.debug("Trying a method with boolean argument "+ e);
    							}
    							
    							// fall back to a boolean, then a Boolean setter
    							try {
    								  paramClassArray[0] = Boolean.TYPE;
        								setMethod = formClass.getMethod(setMethodName, paramClassArray);
    							} catch (NoSuchMethodException newEx) {
    								if (LOG.isDebugEnabled()) {
        								LOG.debug("Trying a method with Boolean argument "+ newEx);
        							}
    								paramClassArray[0] = Boolean.class;
        							setMethod = formClass.getMethod(setMethodName, paramClassArray);
    							}
    						}
    						
    						if (Boolean.TYPE.equals(paramClassArray[0]) || Boolean.class.equals(paramClassArray[0]) ) {
    							// check values
    							String stringValue = valueArray[0].toString();
    							// Only true/t/false/f (any case) are converted. Any other text
    							// stays a String, and invoking a boolean setter with it fails and
    							// is rethrown.
    							if ("true".equalsIgnoreCase(stringValue) || "t".equalsIgnoreCase(stringValue) ) {
    								valueArray[0] = true;
    							} else if ("false".equalsIgnoreCase(stringValue) || "f".equalsIgnoreCase(stringValue)) {
    								valueArray[0] = false;
    							}
    						}

    						setMethod.invoke(m_form, valueArray);
    					
    						if(LOG.isDebugEnabled()){
    						    LOG.debug("Value  filled for "+ secureFieldName + "= "+ entry.getValue());
    						}
    					} catch (Exception e) {
    						LOG.error(
    								"Could not  setDefault Value for "+ setMethodName + ' ' + e);
    						throw e;
    					}
        		}
          }
        }
	  }
  }
  /**
   * Build the update string from the input fields on
   * the form.
   */
  public String buildUpdateStatement() throws Exception
  {
    inputMap = getInput(m_form);
    vf.setTable(table_name);
    return (vf.buildUpdateString(inputMap, m_form.getUpdateIgnoreList()));
  }

  /**
   * Build the update string from the input fields on
   * the form and update the current record.
   */
  @Override
  public void update() throws Exception
  {
    executeUpdate(buildUpdateStatement());
  }

  /**
   * Build the update string from the input fields on
   * the form and update the current record.
   */
  @Override
  public void update(HttpServletRequest request, BaseItemForm form) throws Exception
  {
    // fill default values for secure fields before the record gets updated
    fillDefaultsForSecureFields(request);
  	 update();
  }
 /** 
 *  Deletes the current record in the database and returns the number of deleted rows.
 */
@Override
public int delete() throws Exception
  {
    int rowsDeleted = 0;
    inputMap        = getInput(m_form);
    rowsDeleted=executeUpdate("DELETE FROM " + m_form.getPrimaryTable() + " WHERE pkid ='" + escapeLiteral(m_form.getPkid()) + "'");
    return rowsDeleted;
  }
/**
 *  
 *  Deletes the current record in the database.
 */
  @Override
  public int delete(HttpServletRequest request, BaseItemForm form) throws Exception
  {
    return delete();
  }
  
/**
 * Initializes default values using information from the database
 * lookup information.
 */
@Override
public void initDefaults(HttpServletRequest request) throws Exception
{
	// initializes defaults for all the fields.
	initDefaults();
	
	// initialize default values for secured fields 
	saveDefaultsForSecureFields(request);	
}

/**
 * save default values for all the fields marked as securefield and setAutoDefault = true.
 * for a formHandler object whose formClass is m_form.
 * Need to pass in class type to correctly discover the field annotation and save for the particular field. 
 * for each secure field the get method is called dynamically based on the name of the field. 
 * The HashMap for each form's class gets saved in session named as -> "defaultValueContainer"
 * Sample containerHashMap-> (defaultValueContainer) -> defaultValueHM, HashMap -> (key) firstname-> (value) value1 
 * 														lastname -> value2
 */
@Override
public void saveDefaultsForSecureFields(HttpServletRequest request) throws Exception{
	HttpSession session = request.getSession(false);
	// Without an existing session, or outside the unrestricted build, nothing is saved, and fill
	// then finds nothing.
	if(BuildType.isActiveUnrestricted()){
			
			if(session != null){
				if(session.getAttribute("defaultValueContainer") == null){
					session.setAttribute("defaultValueContainer",new HashMap());
				}
				HashMap defaultValueContainer = (HashMap)session.getAttribute("defaultValueContainer");

				Class formClass = m_form.getClass();
				String formClassName = formClass.getName();
				if(LOG.isDebugEnabled()){
				    LOG.debug(" The class name is " + formClassName) ;
				}
				// The snapshot is taken once per form class per session; later calls keep the
				// first saved values.
				if( defaultValueContainer.get(formClassName)==null){
				    if(LOG.isDebugEnabled()){
					LOG.debug("default values for "+ formClassName + " are not set in session");
				    }
					 HashMap defaultValueHM = new HashMap();
					// retrieve all declared fields for the current form
					Field[] formFields = formClass.getDeclaredFields();
					// getDeclaredFields returns only fields declared by this class, so secure
					// fields inherited from a superclass are not saved.
					for (int i = 0; i < formFields.length; i++) {
						 // check annotation for each field
						 if(formFields[i].isAnnotationPresent(SecureField.class)){
							 // get annotation object of secure field
							 SecureField fieldAnnotation = formFields[i].getAnnotation(SecureField.class);
							 if(fieldAnnotation.setAutoDefault()){
								 try{
									// if auto save is true then save current value for each secured fields in session.
									String fieldName = formFields[i].getName();
									// find the get method and dynamically call get method for each secure attribute and save the value.
									  // e.g for firstName= dynamically frame method name -> "getFirstName"
									String methodName = "get" + fieldName.substring(0,1).toUpperCase() + fieldName.substring(1);
									Method getMethod = formClass.getMethod(methodName, (Class[]) null);
									// A null getter result is saved as the text "null", and that
									// text is what fill later passes to the setter.
									String fieldValue = String.valueOf(getMethod.invoke(m_form, (Object[]) null));
									if(LOG.isDebugEnabled()){
									    LOG.debug("Saving value(" + fieldValue + ") for " + fieldName);
									}
									defaultValueHM.put(fieldName, fieldValue);
								}catch(Exception e){
									 LOG.error("Could not invoke method for"+ formFields[i].getName() + ", for" + e);
								}
							 }
						 }
					}
					// Stored even when empty, so the class counts as done and is not scanned
					// again.
					defaultValueContainer.put(formClassName,defaultValueHM);
				}
			}
		}
	}

/**
 * Sets a default value for the particular field and form class
 * in the session's default value container.
 */
@Override
public void setDefaultValue(String fieldName, String fieldValue, String formClassName,HttpServletRequest request) throws Exception{
	if(BuildType.isActiveUnrestricted()){
		// getSession(false) does not create a session, so a session must already exist.
		HashMap defaultValueContainer = (HashMap)request.getSession(false).getAttribute("defaultValueContainer");
		if(defaultValueContainer == null){
			defaultValueContainer = new HashMap();
			request.getSession(false).setAttribute("defaultValueContainer",defaultValueContainer);
		}
		HashMap defaultValueHM = (HashMap)defaultValueContainer.get(formClassName);
		if(defaultValueHM == null){
			defaultValueHM = new HashMap();
		}
		defaultValueHM.put(fieldName, fieldValue);
		// Putting the inner map back is needed when it was just created; otherwise the value would
		// be lost.
		defaultValueContainer.put(formClassName,defaultValueHM);
	}
}

/**
 * Sets a default value for a field by running a query on the database.
 * Once a value is stored for a form class, the query is not run again.
 */
@Override
public void setDefaultValueFromDB(String fieldName, String sqlQuery, String formClassName,HttpServletRequest request) throws Exception{
	if(BuildType.isActiveUnrestricted()){
		LOG.info("the sql Query " + sqlQuery);
		HashMap defaultValueContainer = (HashMap)request.getSession(false).getAttribute("defaultValueContainer");
		if(defaultValueContainer == null){
			defaultValueContainer = new HashMap();
			request.getSession(false).setAttribute("defaultValueContainer",defaultValueContainer);
		}
		HashMap defaultValueHM = (HashMap)defaultValueContainer.get(formClassName);
		if(defaultValueHM == null){
			defaultValueHM = new HashMap();
		}
		// A query that returns no rows stores null, and get then returns null again, so for that
		// field the query runs again on the next call.
		if(defaultValueHM.get(fieldName)== null){
		  CCMConnector dbcon = null;
		  String fieldValue = null;
		  try
		  {
			   dbcon = new CCMConnector();
			   ResultSet dbrs = null;

			   // Only the first column of the first row is used; further rows are ignored.
			   dbrs = dbcon.executeQuery(sqlQuery);
	 	       if(dbrs.next())
			   {
	 	       	fieldValue = dbrs.getString(1);
	 	       	if(LOG.isDebugEnabled()){
				    LOG.debug("fieldValue = " + fieldValue);
				}
			   }
			   else{
			       if(LOG.isDebugEnabled()){
				    LOG.debug("sql query did not return anything");
				}
			   }
			  if(dbrs!=null)
			  {
				  dbrs.close();
			  }

		  }
		  catch(Exception _e){
			  throw _e;
	      }
		  finally
		  {
			  if(dbcon!=null)
			  {
				  dbcon.close();
				  
			  }
		  }
		  defaultValueHM.put(fieldName, fieldValue);
		  defaultValueContainer.put(formClassName,defaultValueHM);
		}
	}
}

@Override
public void initDefaults() throws Exception {
  LOG.debug("Initialize default values from database.");
  initDefaults(m_form.getPrimaryTable());
}

// Reads the default values of the table's fields from TypeFieldInfo and sets them on the form.
protected void initDefaults(String tableName) throws Exception
{
  
   String q = "SELECT FI.* "
	   		+ "FROM TypeFieldInfo AS FI "
	   		+ "INNER JOIN TypeTableInfo AS TI "
	   		+ " ON FI.tkTableInfo = TI.enum "
	   		+ "WHERE my_lower(TI.TableName) LIKE my_lower('" + tableName + "')" ;

  CCMConnector con = null;
  try
  {
	// A supplied connector is reused and left open in the finally block below.
	if (useInternalConnector) {
		con = internalConnector;
	} else {
	  con = new CCMConnector();
	}
	LOG.debug("SQL: " + q);
    ResultSet rs = con.executeQuery(q);
    while(rs.next())
    {
      String colName=rs.getString("FieldName");
      String defVal = rs.getString("DefaultValue");
      if(rs.wasNull()) defVal = null;

      // Map 'NULL' and 'newid()' to null, TRUE/FALSE to lower case and EMPTY to ""
      if(defVal!=null)
      {
        defVal=defVal.trim();
        // 'NULL' and 'newid()' become null, and null defaults skip setProp, leaving the form's
        // current value. TRUE/FALSE become lower case, and EMPTY becomes "".
        if(defVal.equalsIgnoreCase("NULL") || defVal.equalsIgnoreCase("newid()")) defVal = null;
        else if(defVal.equalsIgnoreCase("TRUE")) defVal = "true";
        else if(defVal.equalsIgnoreCase("FALSE")) defVal = "false";
        else if(defVal.equalsIgnoreCase("EMPTY")) defVal="";

        // Set the default value into the form ...
        m_form.setProp(colName, defVal);
      }   
    }
    rs.close();
  }
  catch(Exception e)
  {
    LOG.error("Error initializing defaults: " + e.getMessage());
    throw e;
  }
  finally
  {
    if(!useInternalConnector && con != null)
    {
      con.close();
    }
  }
}

  protected String convertBoolean(boolean mybool)
  {
    // The result includes the quotes, ready to be concatenated into SQL.
    String conversion = "'f'";
    if(mybool) conversion = "'t'";
    return conversion;
  }

  protected String convertBoolean(String mybool)
  {
    String conversion = "'f'";
    // Any text other than "true" (any case) gives 'f', so "t" gives 'f'. A null argument throws
    // NullPointerException.
    if(mybool.equalsIgnoreCase("true")) conversion = "'t'";
    return conversion;
  }

  protected int deleteByPkid(String tableName, String pkid) throws Exception
  {
    String sql = "DELETE FROM " + tableName + " WHERE pkid ='" + escapeLiteral(pkid) + "'";
    return executeUpdate(sql);
  }

  protected int executeUpdate(String _sql) throws Exception {
    String[] sql = {_sql};
    return executeUpdate(sql);
  }

  protected int executeUpdate(List _sql) throws Exception {
    if( _sql == null )
      throw new IllegalArgumentException("_sql argument can not be null.");
    // Every element must be a String or the cast fails. An empty list still opens and commits a
    // transaction, runs callbackUpdate and returns 0.
    String[] sql = new String[ _sql.size() ];

    for( int i = 0; i < _sql.size(); i++ )
      sql[ i ] = (String)_sql.get( i );

    return executeUpdate( sql );
  }

  protected void callbackUpdate(CCMConnector con) throws Exception {}

  /**
   *  @throws DatabaseException thrown when the number of updated rows is negative. This indicates that the
   * update failed.
   *
   *  @throws IllegalArgumentException thrown when the _sql argument is null.
   */
  protected int executeUpdate(String[] _sql) throws Exception
  {
    if(_sql == null) throw new IllegalArgumentException("SQL array can not be null.");
    CCMConnector con = null;
    Statement st = null;
    int rows = 0;
    try
    {
    	if (useInternalConnector) {
    		con = internalConnector;
    	} else {
          con = new CCMConnector();
    	}
    	// With transactions disabled, no begin, commit or rollback is issued here; transaction
    	// control is left to whoever owns the connector.
    	if (transactionsEnabled) {
          con.beginTransaction();
    	}
        st = con.createStatement();

      for(int i = 0; i < _sql.length; i++)
      {
        LOG.debug("SQL[" + i + "]=" + _sql[i]);
        rows = st.executeUpdate(_sql[i]);
        LOG.debug(String.valueOf(rows) + " row(s) affected.");
        // This exception is caught by the catch below, so the caller receives a DatabaseException
        // rebuilt from its message, not this one.
        if(rows < 0)
        {
          LOG.error("update returned invalid number, possible error occurred during update [Throw DatabaseException]");
          throw new DatabaseException(rows);
        }
      }
      // The hook runs on the same connector before commit, so an exception from it rolls back
      // every statement in the array.
      callbackUpdate(con);
      if (transactionsEnabled) {
        con.commitTransaction();
      }
    }
    catch(Exception e)
    {
      LOG.error("Error during update.", e);
      if (transactionsEnabled && con != null) {
        con.rollbackTransaction();
      }
      String dbError = e.toString();

      //Error to string will be "java.sql.SQLException: " followed
      //by the actual exception error code.
      LOG.debug("Db Error Before :: " + dbError);
      // "java.sql.SQLException:" is 22 characters, so +23 also skips the following space.
      // "java.sql.SQLException: -268" becomes "-268", which parses to the code -268.
      dbError = dbError.substring(dbError.indexOf("java.sql.SQLException:")+23).trim();
      LOG.debug("Db Error After :: " + dbError);
      int dbInt = 0;

      if(dbError != null)
      {
        try
        {
          // Casting the error to int
          dbInt = Integer.valueOf(dbError).intValue();
        }
        catch(NumberFormatException nfe)
        {
          LOG.debug("Error could not be mapped using zero :: " + dbError);
          LOG.debug(nfe);
        }
      }
      LOG.debug("Error Code :: " + dbInt);
      DatabaseException dbe = new DatabaseException(dbInt);
      // Handle if database error can't be mapped
      if(dbInt == 0)
      {
        dbe.setErrorString(dbError);
      }
      throw dbe;
    }
    finally
    {
      if(st != null) st.close();
      // A connector supplied through setConnector is never closed here; its owner must close it.
      if(!useInternalConnector && con != null) con.close();
    }

  // Only the row count of the last statement is returned. For three statements affecting 2, 5 and
  // 1 rows, the result is 1.
  return rows;
}

  /**
   *
   *  @throws AdminException thrown when the parameter is not found.
   *
   * @throws IllegalArgumentException thrown when the request or form is null.
   */
  @Override
  public String copy(HttpServletRequest request, BaseItemForm form) throws Exception
  {
	if (request == null) {
    throw new IllegalArgumentException("request can not be null.");		
	}
	if (form == null) {
    throw new IllegalArgumentException("form can not be null.");		
	}
    String pkid = request.getParameter("key");
    String newName = request.getParameter("newName");
    String newPkid = "";
    // Both parameters are required. Only pkid and name are replaced; all other columns are copied
    // unchanged from the source row.
    if(pkid != null && newName != null)
    {
      try
      {
        HashMap newRec = DbRead.getFirstRow(form.getPrimaryTable(), "pkid", pkid);
        if(newRec == null) throw new Exception("Error: newRec is null.");
        newRec.remove("pkid");
        newPkid = new RandomGUID(false).toString();
        newRec.put("pkid", newPkid);
        newRec.remove("name");
        newRec.put("name", newName);
        // The form carries the new pkid even if the insert below fails.
        form.setPkid(newPkid);
        String sql = DbRelatedUtil.buildInsertString(newRec, form.getPrimaryTable());
        DbRelatedUtil.doUpdate(sql, false);
      }
      catch(Exception e)
      {
        LOG.error("Error during copy", e);
        throw e;
      }
    }
    else
    {
      LOG.error("Request parameter not found, expected key and newName parameter");
      throw new AdminException( TypeAdminError.ADMIN_ERROR_MISSING_INVALID_PARAMETERS );
    }
    return (newPkid);
  }


/**
 * Constructs a HashMap with all ENUM corr to SUPPORTS_* for a particular Product, Protocol COMBO
 *
 *
 * @param _product  ENUM value for Product related to PhoneFeature
 * @param _protocol ENUM value for Protocol related to PhoneCapabilities
 * @param _model value for model Device
 */
  HashMap setSupportedFeatureHm(String _product, String _protocol, String _model)
      throws JspException {
	  CCMConnector con = null;
	  HashMap hm = new HashMap();
	  try {
	if (useInternalConnector) {
		con = internalConnector;
	} else {
	  con = new CCMConnector();
	}
    Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
    ResultSet rs = null;

	    String sql = "select MONIKER, PSF.ENUM, PSF.PARAM from "
	    		+ "ProductSupportsFeature AS PSF, " + "TypeSupportsFeature AS TSF "
	    		+ "where PSF.tkproduct=" + _product + " " + "and TSF.enum=PSF.tksupportsfeature";

    if (_protocol != null)  {
    	sql += " and PSF.tkDeviceProtocol=" + _protocol;
    }
	    LOG.debug("Executing SQL :: " + sql);

    rs = stmt.executeQuery(sql);
    
    while (rs.next()) {
        // A later row with the same moniker overwrites an earlier one. _model is only logged.
        hm.put(rs.getString("moniker"), rs.getString("param") );
    }
	  }
	  catch(SQLException sqle) {
		  LOG.error("SQL EXCEPTION", sqle);
		  throw new JspException(sqle.getMessage());
    }
	  finally {
	    if(!useInternalConnector && con!=null) {
		    con.close();
	    }
	  }
	  LOG.debug("Support fields for PRODUCT[" + _product + "] PROTOCOL[" + _protocol + "] MODEL[" + _model + "] :: " + hm.toString());
	  return hm;

  }

/**
 *	Returns a String with appropriate SQL syntax to handle the NULL condition
 */
 public String isNullCheck(String colName, String colValue) {
      // colValue is inserted as is, so the caller passes an already quoted literal: ("name",
      // "'abc'") gives " name='abc'", and null gives " name IS NULL ".
      String retValue = " " +colName;
      if(colValue==null) {
    	  retValue+=" IS NULL ";
      }
      else {
    	  retValue+= "=" + colValue;
      }
    return retValue;
  }

  /**
   *	Enables or disables the transaction in executeUpdate() method
   */
  public void setTransactionsEnabled(boolean transactionsEnabled) {
    this.transactionsEnabled = transactionsEnabled;
  }

  /**
   * Passing null reverts to opening and closing a new connector on every call.
   */
  public void setConnector(CCMConnector internalConnector) {
    if (internalConnector == null) {
      this.internalConnector = null;
      useInternalConnector = false;
    }
    else {
      this.internalConnector = internalConnector;
      useInternalConnector = true;
    }
  }

@Override
public void setMappinParam(String mappingParam) {
}
}
