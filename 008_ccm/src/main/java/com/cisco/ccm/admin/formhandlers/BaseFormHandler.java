/*
 * Turns a form bean into SQL against the form's primary table and runs it. getInput reflects over
 * the form's public getters (those starting with "get", minus an ignore list) to build a
 * column-to-value map, and ValueFormatter turns that map into INSERT or UPDATE text. executeUpdate
 * runs one or more statements on a single statement object, optionally inside a transaction, and
 * turns any failure into a DatabaseException carrying a code parsed from the message. initDefaults
 * copies per-column defaults from TypeFieldInfo into the form. A connector given to setConnector
 * is shared by every database method here except copy and is never closed by them; otherwise each
 * call opens and closes its own CCMConnector.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.ValueFormatter;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base class for implementing form handlers.
 * 
 */
public class BaseFormHandler implements FormHandler {
  private static final Log LOG = LogFactory.getLog(BaseFormHandler.class);

  /**
   * The prefix both selects the reflected getters and is stripped from their names to form map
   * keys; tblMethod is computed from it at field initialization, giving "getPrimaryTable".
   */
  protected String thePrefix = "get";
  protected String tblMethod = thePrefix + "PrimaryTable";
  /**
   * Holds full getter names, prefix included, because entries are compared with Method.getName();
   * without "getClass" the map would gain a "Class" key from Object.getClass.
   */
  private LinkedList ignored;
  /**
   * Rebuilt by each build or delete call, so it only reflects the most recent one.
   */
  protected HashMap inputMap;
  protected String table_name;
  protected BaseItemForm m_form;
  protected ValueFormatter vf;
  /**
   * When true, each executeUpdate batch is wrapped in begin, commit and rollback on its connector.
   */
  private boolean transactionsEnabled = true;

  private CCMConnector internalConnector = null;
  /**
   * Kept in step with internalConnector by setConnector; when true, this class borrows the
   * connector and leaves closing it to the caller.
   */
  private boolean useInternalConnector = false;

  public BaseFormHandler(BaseItemForm _form) throws IllegalArgumentException {

    if (_form == null) {
      throw new IllegalArgumentException("Form object cannot be null.");
    }

    // The form's own ignore list is merged with the framework getters below, which do not map to
    // table columns.
    ignored = new LinkedList<String>();
    m_form = _form;
    table_name = m_form.getPrimaryTable();

    if (m_form.getIgnoreList() != null)
      ignored.addAll(m_form.getIgnoreList());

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

    vf = new ValueFormatter();
  }

  /**
   * Implementation of interface method <code>select</code>. Override this method if you want to customize/override
   * select.
   */
  public boolean select(HttpServletRequest request, BaseItemForm form, String mappingParam) throws Exception {
    if (request == null) {
      throw new IllegalArgumentException("request can not be null.");
    }

    if (form == null) {
      throw new IllegalArgumentException("form can not be null.");
    }

    String pkid = request.getParameter("key");

    return form.populate(pkid);
  }

  /**
   * Methods are read from m_form's class but invoked on _form, so _form must be an instance of
   * that class or invoke fails and the whole call ends in IllegalStateException. A getter that
   * needs arguments fails the same way. Reading getPrimaryTable updates table_name as a side
   * effect instead of adding a map entry.
   */
  public HashMap getInput(BaseItemForm _form) {
    Method methods[] = m_form.getClass().getMethods();
    Object obj;
    HashMap _inputMap = new HashMap();
    try {
      for (int x = 0; x < methods.length; x++) {
        if (methods[x].getName().startsWith(thePrefix) && !ignored.contains(methods[x].getName())) {

          obj = methods[x].invoke(_form, (Object[]) null);

          if (methods[x].getName().equals(tblMethod))
            table_name = (String) obj;
          else {
            // Strips the prefix to get the key, e.g. "getDescription" becomes "Description".
            _inputMap.put(methods[x].getName().substring(thePrefix.length()), obj);
          }
        }
      }
    } catch (Exception e) {
      LOG.error("Error building input map.", e);
      throw new IllegalStateException("Error building input map.", e);
    }
    return _inputMap;
  }

  /**
   * A fresh GUID is put on the form before reflection so it lands in the map under "Pkid"; the
   * form keeps this new pkid even if the insert later fails.
   */
  public String buildInsertStatement() throws Exception {
    m_form.setPkid(new RandomGUID(false).toString());

    inputMap = getInput(m_form);
    // Must follow getInput, which may just have refreshed table_name from the form.
    vf.setTable(table_name);
    return vf.buildInsertString(inputMap);
  }

  public void insert() throws Exception {
    executeUpdate(buildInsertStatement());

  }

  /**
   * Delegates to insert(), which works on the form given to the constructor.
   */
  public void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
    insert();
  }

  public String buildUpdateStatement() throws Exception {
    inputMap = getInput(m_form);
    vf.setTable(table_name);
    // The form's update ignore list is handed to the formatter together with the full map.
    return vf.buildUpdateString(inputMap, m_form.getUpdateIgnoreList());
  }

  public void update() throws Exception {
    executeUpdate(buildUpdateStatement());
  }

  public void update(HttpServletRequest request, BaseItemForm form) throws Exception {
    update();
  }

  public int delete() throws Exception {
    int rowsDeleted = 0;
    inputMap = getInput(m_form);
    // Quotes are doubled inside the literal, so a pkid of O'x becomes 'O''x'; a null pkid becomes
    // the text "null".
    rowsDeleted = executeUpdate("DELETE FROM " + m_form.getPrimaryTable() + " WHERE pkid ='"
        + String.valueOf(m_form.getPkid()).replace("'", "''") + "'");
    return rowsDeleted;
  }

  public int delete(HttpServletRequest request, BaseItemForm form) throws Exception {

    return delete();
  }

  public void initDefaults(HttpServletRequest request) throws Exception {
    initDefaults();
  }

  public void initDefaults() throws Exception {
    LOG.debug("Initialize default values from database.");
    initDefaults(m_form.getPrimaryTable());
  }

  protected void initDefaults(String tableName) throws Exception {
    // Matching is case-insensitive through my_lower on both sides, and the table name has its
    // quotes doubled.
    String sql = "SELECT FI.* FROM TypeFieldInfo AS FI INNER JOIN TypeTableInfo AS TI "
        + " ON FI.tkTableInfo = TI.enum WHERE my_lower(TI.TableName) LIKE my_lower('"
        + String.valueOf(tableName).replace("'", "''") + "')";

    CCMConnector con = null;

    try {

      if (useInternalConnector) {
        con = this.internalConnector;
      } else
        con = new CCMConnector();

      LOG.debug("SQL: " + sql);

      ResultSet rs = con.executeQuery(sql);

      while (rs.next()) {
        String colName = rs.getString("FieldName");
        String defVal = rs.getString("DefaultValue");

        // Only rows with a non-null DefaultValue reach the form.
        if (rs.wasNull())
          defVal = null;

        if (defVal != null) {
          defVal = defVal.trim();
          // map database default keywords to form values
          if (defVal.equalsIgnoreCase("NULL") || defVal.equalsIgnoreCase("newid()"))
            defVal = null;
          else if (defVal.equalsIgnoreCase("TRUE"))
            defVal = "true";
          else if (defVal.equalsIgnoreCase("FALSE"))
            defVal = "false";
          else if (defVal.equalsIgnoreCase("EMPTY"))
            defVal = "";

          m_form.setProp(colName, defVal);
        }
      }

      rs.close();

    } catch (Exception e) {
      LOG.error("Error initializing defaults: " + e.getMessage());
      // Rethrown as is; the finally block still closes a connector this method opened.
      throw e;
    } finally {
      if (!useInternalConnector) {
        if (con != null)
          con.close();
      }
    }
  }

  /**
   * Returns a quoted SQL literal ready to splice into a statement: true gives 't' in single
   * quotes.
   */
  protected String convertBoolean(boolean mybool) {
    String conversion = "'f'";
    if (mybool)
      conversion = "'t'";

    return conversion;
  }

  protected String convertBoolean(String mybool) {
    String conversion = "'f'";
    // Only a case-insensitive "true" gives 't'; "yes" gives 'f', and a null argument throws
    // NullPointerException.
    if (mybool.equalsIgnoreCase("true"))
      conversion = "'t'";

    return conversion;
  }

  protected int deleteByPkid(String tableName, String pkid) throws Exception {
    String sql = "DELETE FROM " + tableName + " WHERE pkid ='" + String.valueOf(pkid).replace("'", "''") + "'";
    return executeUpdate(sql);
  }

  protected int executeUpdate(String _sql) throws Exception {
    String sql[] = { _sql };
    return executeUpdate(sql);
  }

  /**
   * Every element must be a String or the cast throws ClassCastException before anything runs.
   */
  protected int executeUpdate(List _sql) throws Exception {
    if (_sql == null) {
      throw new IllegalArgumentException("_sql argument can not be null.");
    }
    String sql[] = new String[_sql.size()];
    for (int i = 0; i < _sql.size(); i++) {
      sql[i] = (String) _sql.get(i);
    }
    return executeUpdate(sql);
  }
  
  /**
   * Called after every statement succeeded and before commit, on the same connector; an exception
   * here rolls back the whole batch.
   */
  protected void callbackUpdate(CCMConnector con) throws Exception {
    // use this method to add functionality to executeUpdate.
    // the transaction is not committed nor rollback.
  }

  /**
   * Statements run in array order on one Statement, and the first failure stops the rest; the
   * return value is the count of the last statement only, so counts 2, 0, 5 return 5.
   */
  protected int executeUpdate(String[] _sql) throws Exception {
    if (_sql == null) {
      throw new IllegalArgumentException("SQL array can not be null.");
    }

    CCMConnector con = null;
    Statement st = null;
    int rows = 0;
    try {

      if (useInternalConnector) {
        con = this.internalConnector;
      } else {
        con = new CCMConnector();
      }

      if (transactionsEnabled)
        con.beginTransaction();

      st = con.createStatement();

      for (int i = 0; i < _sql.length; i++) {
        LOG.debug("SQL[" + i + "]=" + _sql[i]);
        rows = st.executeUpdate(_sql[i]);
        LOG.debug(String.valueOf(rows) + " row(s) affected.");
        if (rows < 0) {
          LOG.error("update returned invalid number, possible error occurred during update [Throw DatabaseException]");
          // This exception is caught by the handler below and replaced by one built from its
          // message.
          throw new DatabaseException(rows);
        }
      }

      callbackUpdate(con);
      
      if (transactionsEnabled)
        con.commitTransaction();
    } catch (Exception e) {
      LOG.error("Error during update.", e);
      if (transactionsEnabled)
        con.rollbackTransaction();

      String dbError = e.toString();
      LOG.debug("Db Error Before :: " + dbError);

      // Keeps the text after the 22-character marker plus one character, so
      // "java.sql.SQLException: -268" gives "-268" and code -268; without the marker, indexOf
      // gives -1 and the first 22 characters are dropped.
      dbError = dbError.substring(dbError.indexOf("java.sql.SQLException:") + 23).trim();

      LOG.debug("Db Error After :: " + dbError);

      int dbInt = 0;

      if (dbError != null) {
        try {
          dbInt = Integer.valueOf(dbError).intValue();
        } catch (NumberFormatException nfe) {
          LOG.debug("Error could not be mapped using zero :: " + dbError);
          LOG.debug(nfe);
        }
      }

      LOG.debug("Error Code :: " + dbInt);

      DatabaseException dbe = new DatabaseException(dbInt);

      // Set the error string if no mapping is found...
      if (dbInt == 0)
        dbe.setErrorString(dbError);

      throw dbe;
    } finally {
      if (st != null)
        st.close();

      // A shared connector stays open for the caller, although its transaction has already been
      // committed or rolled back above.
      if (!useInternalConnector) {
        if (con != null) {
          con.close();
        }
      }

    }

    return rows;
  }

  /**
   * Copy common fields and add to database for specified record.
   */
  public String copy(HttpServletRequest request, BaseItemForm form) throws Exception {
    // Clones the row whose pkid is the "key" parameter, giving it a new GUID and the "newName"
    // parameter as name, and returns the new pkid. It inserts through DbRelatedUtil, so the shared
    // connector and transaction flag are not used.
    if (request == null) {
      throw new IllegalArgumentException("request can not be null.");
    }

    if (form == null) {
      throw new IllegalArgumentException("form can not be null.");
    }

    String pkid = request.getParameter("key");
    String newName = request.getParameter("newName");

    String newPkid = "";

    if (pkid != null && newName != null) {
      try {
        HashMap newRec = DbRead.getFirstRow(form.getPrimaryTable(), "pkid", pkid);
        if (newRec == null) {
          throw new Exception("Error: newRec is null.");
        }
        newRec.remove("pkid");

        newPkid = (new RandomGUID(false)).toString();
        newRec.put("pkid", newPkid);
        newRec.remove("name");
        newRec.put("name", newName);

        // add to db
        form.setPkid(newPkid);
        String sql = DbRelatedUtil.buildInsertString(newRec, form.getPrimaryTable());
        DbRelatedUtil.doUpdate(sql, false);

      } catch (Exception e) {
        LOG.error("Error during copy", e);
        throw e;
      }
    } else {
      // be sure to throw exception back so not to display normal page
      LOG.error("Request parameter not found, expected key and newName parameter");
      // Thrown when either parameter is missing, which keeps the normal page from being shown.
      throw new AdminException(TypeAdminError.ADMIN_ERROR_MISSING_INVALID_PARAMETERS);
    }
    return newPkid;
  }

  /**
   * Returns a HashMap with the list of supported fields for a product. The fields names are as specified in the
   * TypeSupportsFeature table.
   */
  HashMap setSupportedFeatureHm(String _product, String _protocol, String _model) throws JspException {
    // Maps each moniker to its param for the product and optional protocol; a repeated moniker
    // keeps the last row's value, and _model only appears in the log line. Only SQLException is
    // converted to JspException.
    CCMConnector con = null;
    HashMap hm = new HashMap();
    try {
      if (useInternalConnector) {
        con = this.internalConnector;
      } else {
        con = new CCMConnector();
      }
      Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

      ResultSet rs = null;

      // get the applicatable fields
      String sql = "select MONIKER, PSF.ENUM, PSF.PARAM from ProductSupportsFeature AS PSF, " +
          "TypeSupportsFeature AS TSF where PSF.tkproduct=" +
          toNumericLiteral(_product) +
          " and TSF.enum=PSF.tksupportsfeature";

      // A null protocol adds no filter, while a null product yields "tkproduct=null", which in SQL
      // matches no rows.
      if (_protocol != null)
        sql += " and PSF.tkDeviceProtocol=" + toNumericLiteral(_protocol);

      LOG.debug("Executing SQL :: " + sql);

      rs = stmt.executeQuery(sql);

      while (rs.next()) {
        hm.put(rs.getString("moniker"), rs.getString("param"));
      }
    } catch (SQLException sqle) {
      throw new JspException(sqle.getMessage());
    } finally {
      if (!useInternalConnector) {
        if (con != null)
          con.close();
      }
    }
    LOG.debug("Support fields for PRODUCT[" + _product + "] PROTOCOL[" + _protocol + "] MODEL[" + _model + "] :: " +
        hm.toString());

    return hm;

  }

  /**
   * Only parsed long values reach the SQL: " 42 " gives "42", and "4a" or a value beyond the long
   * range throws JspException.
   */
  private static String toNumericLiteral(String value) throws JspException {
    if (value == null) {
      return "null";
    }
    try {
      return String.valueOf(Long.parseLong(value.trim()));
    } catch (NumberFormatException nfe) {
      throw new JspException("Invalid numeric value: " + value);
    }
  }

  /**
   * Builds an SQL condition comparing the column with the value, or testing it for NULL when the value is null.
   */
  public String isNullCheck(String colName, String colValue) {
    // The value is spliced in verbatim, so callers pass a ready literal: ("name", "'abc'") gives "
    // name='abc'", and a null value gives " name IS NULL ".
    String retValue = " " + colName;
    if (colValue == null)
      retValue += " IS NULL ";
    else
      retValue += "=" + colValue;

    return retValue;
  }

  public void setTransactionsEnabled(boolean transactionsEnabled) {
    this.transactionsEnabled = transactionsEnabled;
  }

  /**
   * Passing null goes back to a new connector per call; a non-null connector stays owned by the
   * caller.
   */
  public void setConnector(CCMConnector internalConnector) {
    if (internalConnector == null) {
      this.internalConnector = null;
      this.useInternalConnector = false;
    } else {
      this.internalConnector = internalConnector;
      this.useInternalConnector = true;
    }
  }

}
