/*
 * Moves data between an admin web form and the apdiscoveryserver and apdiscoveryschedule tables:
 * select loads one server row (with its optional schedule row and sync status name) into the form,
 * insert and update write the form back, and delete removes both rows. The accessPointForm field
 * is shared state: the constructor sets it, select, insert and update replace it with the form
 * they are given, and delete, syncNow, cancelSyncNow and the schedule helpers read its pkid. Times
 * are stored as epoch seconds and shown as "yyyy-MM-dd HH:mm" text. Every method opens its own
 * CCMConnector, so helpers called from update run in their own transactions. Failures in insert,
 * update, delete and the schedule insert are rolled back and rethrown as DatabaseException
 * carrying a numeric code parsed from the message.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.WirelessAccessPointForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WirelessAccessPointFormHandler extends BaseFormHandler {

  private static final Log LOG = LogFactory.getLog(WirelessAccessPointFormHandler.class);

  /**
   * Form that delete, syncNow, cancelSyncNow, isScheduleEnabled and the schedule helpers read the
   * key and schedule fields from; it must hold a valid pkid before those are called.
   */
  private WirelessAccessPointForm accessPointForm = null;

  /**
   * Parameterized constructor for the WirelessAccessPointFormHandler.
   * @param _form
   * @throws IllegalArgumentException
   */
  public WirelessAccessPointFormHandler(WirelessAccessPointForm _form)
      throws IllegalArgumentException {
    super(_form);
    // Kept here as well as in the base class so methods without a form parameter, such as delete()
    // and syncNow(), have a form to read.
    accessPointForm = _form;

  }

  /*
   *
   * (non-Javadoc)
   * @see
   * com.cisco.ccm.admin.formhandlers.BaseFormHandler#select(javax.servlet.http.HttpServletRequest,
   * com.cisco.ccm.admin.forms.BaseItemForm, java.lang.String)
   */
  @Override
  public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam)
      throws Exception {
    boolean retVal = false;

    // Both arguments are needed: the request supplies the key, clone flag and locale, and the form
    // receives the values.
    if (baseForm == null || request == null) {
      LOG.error("null parameter supplied");
      throw new IllegalArgumentException("request and form objects can not be null.");
    } else {
      // "key" is the pkid of the record to show; any non-null "clone" value means the page is
      // copying an existing record.
      String pkid = request.getParameter("key");
      String clone = request.getParameter("clone");
      accessPointForm = (WirelessAccessPointForm) baseForm;
      // Reset comes first so no values from an earlier record stay behind, both when the key is
      // blank and when no row matches.
      accessPointForm.reset();
      CCMConnector con = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        // With a blank or missing key no query runs and false is returned with the form left in
        // its reset state.
        if ((pkid != null) && !pkid.trim().equals("")) {
          con = new CCMConnector();

          // Left outer joins keep the server row even when it has no schedule row or no matching
          // status; those columns then come back as SQL NULL.
          String sql_select = "select " + "Apdiscoveryserver.Name,"
              + "Apdiscoveryserver.Description," + "Apdiscoveryserver.tkSNMPVersion,"
              + "Apdiscoveryserver.syncnow," + "Apdiscoveryserver.UserIDOrCommunityString,"
              + "Apdiscoveryserver.Password," + "Apdiscoveryserver.tkSNMPAuthenticationProtocol,"
              + "Apdiscoveryserver.SNMPPrivacyPassword,"
              + "Apdiscoveryserver.tkSNMPPrivacyProtocol, "
              + "TypeSyncStatus.name as tkSyncStatus," + "Apdiscoveryserver.LastSyncTime,"
              + "APDiscoverySchedule.nextsynctime," + "APDiscoverySchedule.intervalvalue,"
              + "APDiscoverySchedule.tkscheduleunit  " + "from Apdiscoveryserver "
              + "LEFT OUTER JOIN APDiscoverySchedule ON Apdiscoveryserver.pkid= APDiscoverySchedule.fkAPDiscoveryServer  "
              + "LEFT OUTER JOIN TypeSyncStatus ON Apdiscoveryserver.tksyncstatus=TypeSyncStatus.enum "
              + "where Apdiscoveryserver.pkid =?";
          stmt = con.prepareStatement(sql_select);
          stmt.setString(1, pkid);
          rs = stmt.executeQuery();
          // Only the first row is read; pkid is used as a single-record key.
          if (rs.next()) {

            /**
             * if clone option is selected than ignore some fields
             */

            if (clone == null) {
              accessPointForm.setName(rs.getString("name"));
              accessPointForm.setPkid(pkid);
              accessPointForm.setPassword(rs.getString("Password"));
              accessPointForm.setSnmpprivacypassword(rs.getString("SNMPPrivacyPassword"));
            }
            accessPointForm.setDescription(rs.getString("Description"));
            accessPointForm.setTksnmpversion(rs.getInt("tkSNMPVersion"));
            accessPointForm.setUseridorcommunitystring(rs.getString("UserIDOrCommunityString"));
            accessPointForm.setTksnmpauthenticationprotocol(rs.getInt("tkSNMPAuthenticationProtocol"));
            accessPointForm.setTksnmpprivacyprotocol(rs.getInt("tkSNMPPrivacyProtocol"));

            // This is the joined TypeSyncStatus name, not its enum value, so it is compared
            // against fixed English names below.
            String tkSyncStatus = rs.getString("tkSyncStatus");
            String syncStatusAlias = tkSyncStatus;

            // Each known name is swapped for its localized text from the resource.System bundle;
            // any other name is shown unchanged.
            if (tkSyncStatus != null) {
              if (tkSyncStatus.equals("Never Synced")) {
                syncStatusAlias = CMUIMessageResources
                    .getCMUIMessageResources("resource.System")
                    .getMessageNoEscape(request.getLocale(), "status.sync.neverSynced");
              } else if (tkSyncStatus.equals("Pending")) {
                syncStatusAlias = CMUIMessageResources
                    .getCMUIMessageResources("resource.System")
                    .getMessageNoEscape(request.getLocale(), "status.sync.pending");
              } else if (tkSyncStatus.equals("In Process")) {
                syncStatusAlias = CMUIMessageResources
                    .getCMUIMessageResources("resource.System")
                    .getMessageNoEscape(request.getLocale(), "status.sync.inProcess");
              } else if (tkSyncStatus.equals("Failure")) {
                syncStatusAlias = CMUIMessageResources
                    .getCMUIMessageResources("resource.System")
                    .getMessageNoEscape(request.getLocale(), "status.sync.failure");
              } else if (tkSyncStatus.equals("Success")) {
                syncStatusAlias = CMUIMessageResources
                    .getCMUIMessageResources("resource.System")
                    .getMessageNoEscape(request.getLocale(), "status.sync.success");
              } else if (tkSyncStatus.equals("Cancelled")) {
                syncStatusAlias = CMUIMessageResources
                    .getCMUIMessageResources("resource.System")
                    .getMessageNoEscape(request.getLocale(), "status.sync.cancelled");
              }
            }

            // The status text and the last sync time share one field, e.g. status "Success" with
            // LastSyncTime "0" gives the localized success text followed by "(-)".
            accessPointForm.setLastsynctime(syncStatusAlias + "("
                + getDateInString(rs.getString("LastSyncTime")) + ")");
            accessPointForm.setNextsynctime(getDateInString(rs.getString("nextsynctime")));
            // getInt returns 0 for SQL NULL, so a server without a schedule row gets interval 0
            // and schedule unit 0.
            accessPointForm.setIntervalvalue(rs.getInt("intervalvalue"));
            accessPointForm.setTkscheduleunit(rs.getInt("tkscheduleunit"));

            // The sync-now flag is on only while a sync is waiting or running, as told by the
            // status name.
            accessPointForm.setSyncNow(tkSyncStatus != null
                && (tkSyncStatus.equals("Pending") || tkSyncStatus.equals("In Process")));

            // Schedule checkbox is derived: a positive interval means a schedule row exists; 0
            // from a missing row clears it.
            accessPointForm.setSyncSchedule(accessPointForm.getIntervalvalue() > 0);
          }

          // True means a query was run for the key, not that a row was found.
          retVal = true;

        }
      } catch (Exception _e) {
        LOG.error("Error populating form :: ", _e);
        throw _e;
      } finally {
        // JDBC objects are closed here whether the query succeeded or threw, so the connection is
        // released on every path.
        if (stmt != null) {
          try {
            stmt.close();
          } catch (Exception e) {
            LOG.error("Error closing JDBC :: ", e);
          }
        }
        if (rs != null) {
          try {
            rs.close();
          } catch (Exception e) {
            LOG.error("Error closing JDBC :: ", e);
          }
        }
        if (con != null) {
          con.close();
        }
      }
      return retVal;
    }
  }

  /**
   * Method to return the drop-down values from the associated tables.
   */
  public static HashMap<String, String> getDropDownValues(String tableName) {
    HashMap<String, String> dropDownValues = new HashMap<String, String>();
    try {
      // The table name is joined into the SQL text as given, so it must name a table with enum and
      // name columns.
      String sql = "SELECT enum,name from " + tableName;
      try (CCMConnector con = new CCMConnector();
          PreparedStatement stmt = con.prepareStatement(sql);
          ResultSet rs = stmt.executeQuery();) {
        while (rs.next()) {
          // Keys are the enum values read as strings; if an enum value repeats, the later row
          // replaces the earlier one.
          dropDownValues.put(rs.getString("enum"), rs.getString("name"));
        }

      } catch (Exception _exp1) {
        LOG.error("Exception :: ", _exp1);
      }
    } catch (Exception _e) {
      LOG.error("Error populating form :: ", _e);
    }
    return dropDownValues;
  }

  /**
   * Method to load all the drop-down values int the form.
   * @param accessPointForm
   */
  public static void loadDropDownValues(WirelessAccessPointForm accessPointForm) {
    // Four separate queries, each on its own connection, fill the lookup maps the form uses for
    // its choice lists.
    accessPointForm.setAuthProtocolMap(getDropDownValues("TypeSNMPAuthenticationProtocol"));
    accessPointForm.setPrivProtocolMap(getDropDownValues("TypeSNMPPrivacyProtocol"));
    accessPointForm.setSnmpVersionmap(getDropDownValues("TypeSNMPVersion"));
    accessPointForm.setResyncMap(getDropDownValues("typescheduleunit"));
  }

  /*
   *
   * (non-Javadoc)
   * @see
   * com.cisco.ccm.admin.formhandlers.BaseFormHandler#insert(javax.servlet.http.HttpServletRequest,
   * com.cisco.ccm.admin.forms.BaseItemForm)
   */
  @Override
  public void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception {

    // Runs before the connection is opened and before any form field is read.
    fillDefaultsForSecureFields(request);

    CCMConnector con = null;
    PreparedStatement pst = null;
    int rows = 0;
    try {
      accessPointForm = (WirelessAccessPointForm) baseForm;

      // One transaction covers the server insert and the optional schedule insert, so either both
      // rows are stored or neither.
      con = new CCMConnector("database");
      con.beginTransaction();
      String sql =
          "insert into apdiscoveryserver(" + "pkid,"
              + "name," + "description,"
              + "tksnmpversion," + "useridorcommunitystring,"
              + "password," + "tksnmpauthenticationprotocol,"
              + "tksnmpprivacyprotocol," + "snmpprivacypassword" + ") values ( "
              + "?," + "?," + "?," + "?," + "?," + "?," + "?," + "?," + "?" + ")";
      // The key is generated here, not taken from the form, and is reused as the schedule row's
      // foreign key.
      String pkid = new RandomGUID(false).toString();
      pst = con.prepareStatement(sql);
      pst.setString(1, pkid);
      pst.setString(2, accessPointForm.getName());
      pst.setString(3, accessPointForm.getDescription());
      pst.setInt(4, accessPointForm.getTksnmpversion());
      pst.setString(5, accessPointForm.getUseridorcommunitystring());
      pst.setString(6, accessPointForm.getPassword());
      pst.setInt(7, accessPointForm.getTksnmpauthenticationprotocol());
      pst.setInt(8, accessPointForm.getTksnmpprivacyprotocol());
      pst.setString(9, accessPointForm.getSnmpprivacypassword());
      rows = pst.executeUpdate();
      // executeUpdate returns a row count of zero or more, so a negative value is treated as a
      // failure.
      if (rows < 0) {
        LOG.error("update returned invalid number, possible error occurred during update "
            + "[Throw DatabaseException]");
        throw new DatabaseException(rows);
      }
      // Closed here because pst is reused for the schedule insert; the finally block closes
      // whichever statement pst holds last.
      if (pst != null) {
        pst.close();
      }
      // A schedule row is written only when the form's schedule option is set.
      if (accessPointForm.isSyncSchedule()) {
        String sql_apdiscoveryschedule =
            "insert into apdiscoveryschedule (pkid,fkapdiscoveryserver,nextsynctime,intervalvalue,tkscheduleunit) values(?,?,?,?,?)";
        pst = con.prepareStatement(sql_apdiscoveryschedule);
        pst.setString(1, new RandomGUID(false).toString());
        pst.setString(2, pkid);
        // The text time is turned into epoch seconds; unparsable text is stored as 0.
        pst.setLong(3, getDateInLong(accessPointForm.getNextsynctime()));
        pst.setInt(4, accessPointForm.getIntervalvalue());
        pst.setInt(5, accessPointForm.getTkscheduleunit());
        rows = pst.executeUpdate();

        if (rows < 0) {
          LOG.error("update returned invalid number, possible error occurred during update "
              + "[Throw DatabaseException]");
          throw new DatabaseException(rows);
        }
      }
      // The new key is put on the form before commit so the caller can show or reload the saved
      // record.
      accessPointForm.setPkid(pkid);
      con.commitTransaction();
    } catch (Exception e) {
      LOG.error("Error during update.", e);
      // Rolls back both inserts if either failed.
      con.rollbackTransaction();
      String dbError = e.toString();
      // Skips past the exception class name and the space after it, e.g. "java.sql.SQLException:
      // -268" leaves "-268".
      dbError = dbError.substring(dbError.indexOf("java.sql.SQLException:") + 23).trim();
      int dbInt = 0;

      // Text that is not a whole number leaves the code at 0 and is kept as the error string
      // instead.
      if (dbError != null) {
        try {
          dbInt = Integer.valueOf(dbError);

        } catch (NumberFormatException nfe) {
          LOG.debug("Error could not be mapped using zero :: " + dbError);
          LOG.debug(nfe);
        }

      }

      DatabaseException dbe = new DatabaseException(dbInt);
      if (dbInt == 0) {
        dbe.setErrorString(dbError);
      }
      throw dbe;
    } finally {
      if (pst != null) {
        pst.close();
      }
      if (con != null) {
        con.close();
      }
    }
  }

  /*
   *
   * (non-Javadoc)
   * @see
   * com.cisco.ccm.admin.formhandlers.BaseFormHandler#update(javax.servlet.http.HttpServletRequest,
   * com.cisco.ccm.admin.forms.BaseItemForm)
   */
  @Override
  public void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception {

    // Runs before the connection is opened and before any form field is read.
    fillDefaultsForSecureFields(request);

    CCMConnector con = null;
    PreparedStatement pst = null;
    int rows = 0;
    try {
      accessPointForm = (WirelessAccessPointForm) baseForm;

      con = new CCMConnector("database");
      con.beginTransaction();

      // The name column is not in the SET list, so update never changes the name; only insert
      // writes it.
      String sql =
          "UPDATE "
              + "apdiscoveryserver SET " + "description=?,"
              + "tksnmpversion=?," + "useridorcommunitystring=?," + "password=?,"
              + "tksnmpauthenticationprotocol=?," + "tksnmpprivacyprotocol=?,"
              + "snmpprivacypassword=? " + "WHERE pkid=?";

      pst = con.prepareStatement(sql);
      pst.setString(1, accessPointForm.getDescription());
      pst.setInt(2, accessPointForm.getTksnmpversion());
      pst.setString(3, accessPointForm.getUseridorcommunitystring());
      pst.setString(4, accessPointForm.getPassword());
      pst.setInt(5, accessPointForm.getTksnmpauthenticationprotocol());
      pst.setInt(6, accessPointForm.getTksnmpprivacyprotocol());
      pst.setString(7, accessPointForm.getSnmpprivacypassword());
      // The WHERE key comes from the form, so the form must carry the pkid loaded by select.
      pst.setString(8, accessPointForm.getPkid());
      rows = pst.executeUpdate();
      if (rows < 0) {
        LOG.error("update returned invalid number, possible error occurred during update "
            + "[Throw DatabaseException]");
        throw new DatabaseException(rows);
      }
      if (pst != null) {
        pst.close();
      }
      // Server changes are committed on their own, so a later failure in the schedule step does
      // not undo them.
      con.commitTransaction();

      con.beginTransaction();

      // Checks the stored state on a separate connection, comparing it with the form's schedule
      // option to pick one of the branches below.
      boolean syncScheduleEnabled = isScheduleEnabled();

      // Stored schedule but option cleared deletes it; no stored schedule but option set inserts
      // one; both present updates it; neither does nothing.
      if ((syncScheduleEnabled) && !(accessPointForm.isSyncSchedule())) {
        // The helper commits in its own connection and transaction, so the transaction opened
        // above stays empty in this branch.
        deleteApDiscoverySchedule();
      } else if (!(syncScheduleEnabled) && (accessPointForm.isSyncSchedule())) {
        insertApDiscoverSchedule(accessPointForm.getPkid());
      } else if (syncScheduleEnabled && accessPointForm.isSyncSchedule()) {
        // Only this branch uses the transaction opened on con.
        String sql_apdiscoveryschedule =
            "UPDATE apdiscoveryschedule SET nextsynctime=?,intervalvalue=?,tkscheduleunit=? WHERE fkapdiscoveryserver=?";
        pst = con.prepareStatement(sql_apdiscoveryschedule);
        pst.setLong(1, getDateInLong(accessPointForm.getNextsynctime()));
        pst.setInt(2, accessPointForm.getIntervalvalue());
        pst.setInt(3, accessPointForm.getTkscheduleunit());
        pst.setString(4, accessPointForm.getPkid());
        rows = pst.executeUpdate();
        if (rows < 0) {
          LOG.error("update returned invalid number, possible error occurred during update "
              + "[Throw DatabaseException]");
          throw new DatabaseException(rows);
        }
      }
      con.commitTransaction();
    } catch (Exception e) {
      LOG.error("Error during update.", e);
      // Only the second transaction can be undone here; the server row update was already
      // committed.
      con.rollbackTransaction();
      String dbError = e.toString();
      dbError = dbError.substring(dbError.indexOf("java.sql.SQLException:") + 23).trim();
      int dbInt = 0;

      if (dbError != null) {
        try {
          dbInt = Integer.valueOf(dbError);

        } catch (NumberFormatException nfe) {
          LOG.debug("Error could not be mapped using zero :: " + dbError);
          LOG.debug(nfe);
        }

      }

      DatabaseException dbe = new DatabaseException(dbInt);
      if (dbInt == 0) {
        dbe.setErrorString(dbError);
      }
      throw dbe;
    } finally {
      if (pst != null) {
        pst.close();
      }
      if (con != null) {
        con.close();
      }
    }
  }

  /*
   *
   * (non-Javadoc)
   * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#delete()
   */
  @Override
  public int delete() throws Exception {
    int rowsDeleted = 0;
    CCMConnector con = null;
    PreparedStatement pstmt = null;

    String apdiscoveryschedule_sql =
        "delete from apdiscoveryschedule where fkapdiscoveryserver=? ";
    String apdiscoveryserver_sql = "delete from apdiscoveryserver where pkid=? ";

    try {

      con = new CCMConnector("database");
      con.beginTransaction();
      // Schedule rows are removed before the server row they reference through
      // fkapdiscoveryserver.
      pstmt = con.prepareStatement(apdiscoveryschedule_sql);
      // The key comes from the held form, so select, insert, update or the constructor must have
      // supplied one.
      pstmt.setString(1, accessPointForm.getPkid());
      rowsDeleted = pstmt.executeUpdate();
      if (rowsDeleted < 0) {
        LOG.error("update returned invalid number, possible error occurred during update "
            + "[Throw DatabaseException]");
        throw new DatabaseException(rowsDeleted);
      }
      if (pstmt != null) {
        pstmt.close();
      }
      pstmt = con.prepareStatement(apdiscoveryserver_sql);
      pstmt.setString(1, accessPointForm.getPkid());
      // rowsDeleted is overwritten, so the returned count is the number of server rows removed, 0
      // if the key matched nothing.
      rowsDeleted = pstmt.executeUpdate();
      if (rowsDeleted < 0) {
        LOG.error("update returned invalid number, possible error occurred during update "
            + "[Throw DatabaseException]");
        throw new DatabaseException(rowsDeleted);
      }

      // Both deletes commit together; a failure in either rolls back both.
      con.commitTransaction();

    } catch (Exception e) {
      LOG.error("Error during update.", e);
      con.rollbackTransaction();
      String dbError = e.toString();
      dbError = dbError.substring(dbError.indexOf("java.sql.SQLException:") + 23).trim();
      int dbInt = 0;

      if (dbError != null) {
        try {
          dbInt = Integer.valueOf(dbError);

        } catch (NumberFormatException nfe) {
          LOG.debug("Error could not be mapped using zero :: " + dbError);
          LOG.debug(nfe);
        }

      }

      DatabaseException dbe = new DatabaseException(dbInt);
      if (dbInt == 0) {
        dbe.setErrorString(dbError);
      }
      throw dbe;
    } finally {
      if (pstmt != null) {
        pstmt.close();
      }
      if (con != null) {
        con.close();
      }
    }
    return rowsDeleted;
  }

  /*
   *
   * (non-Javadoc)
   * @see
   * com.cisco.ccm.admin.formhandlers.BaseFormHandler#delete(javax.servlet.http.HttpServletRequest,
   * com.cisco.ccm.admin.forms.BaseItemForm)
   */
  @Override
  public int delete(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
    // The arguments are ignored; the record deleted is the one whose pkid is on the held form.
    return delete();
  }

  private Long getDateInLong(String datetime) {
    // Parse time Stamp from string
    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Long datetimeLong = 0L;
    try {
      // Parsed in the JVM's default time zone, so the stored value depends on that zone.
      datetimeLong = simpleDateFormat.parse(datetime).getTime();
    } catch (ParseException ex) {
      LOG.error("Error Parsing Date Time Input: " + ex.getMessage(), ex);
    }

    // Milliseconds are truncated to whole seconds, e.g. 90500 ms becomes 90.
    return datetimeLong / 1000;

  }

  private String getDateInString(String datetime) {
    String dateTme = null;
    // A missing time or the value "0" is shown as "-" rather than as the epoch start.
    if (datetime != null && !datetime.equals("0")) {
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      try {
        // The stored value is in seconds, so it is multiplied by 1000 for Date, e.g. "90" becomes
        // 90000 ms before formatting.
        dateTme = dateFormat.format(new Date((new Long(datetime)).longValue() * 1000));
      } catch (Exception e) {
        LOG.error("Error Parsing Date Time Input: " + e.getMessage(), e);
      }

      // Non-numeric input is logged and gives null rather than "-".
      return dateTme;
    } else {
      return "-";
    }
  }

  public boolean syncNow() throws Exception {

    CCMConnector con = null;
    PreparedStatement pstmt = null;
    boolean status = true;
    // Marks the server for an immediate sync, sets its status enum and records the request time in
    // epoch seconds.
    String apdiscoveryserver_sql =
        "update apdiscoveryserver set syncnow='t' ,tksyncstatus=1,lastsynctime=? where pkid=?";

    try {

      con = new CCMConnector("database");

      con.beginTransaction();
      pstmt = con.prepareStatement(apdiscoveryserver_sql);
      pstmt.setLong(1, new Date().getTime() / 1000);
      pstmt.setString(2, accessPointForm.getPkid());
      // execute returns true only when the statement yields a result set, so after a successful
      // update this returns false.
      status = pstmt.execute();

      con.commitTransaction();

    } catch (SQLException e) {
      LOG.error("Error deleting server: " + e.getMessage(), e);
      con.rollbackTransaction();
      throw e;
    } finally {
      if (pstmt != null) {
        pstmt.close();
      }
      if (con != null) {
        con.close();
      }
    }
    return status;

  }

  public boolean cancelSyncNow() throws Exception {

    CCMConnector con = null;
    PreparedStatement pstmt = null;
    boolean status = true;
    // Clears the sync-now flag and sets the status enum used when a sync is cancelled.
    String apdiscoveryserver_sql =
        "update apdiscoveryserver set syncnow='f' ,tksyncstatus=5 where pkid=?";

    try {

      con = new CCMConnector("database");

      con.beginTransaction();
      pstmt = con.prepareStatement(apdiscoveryserver_sql);
      pstmt.setString(1, accessPointForm.getPkid());
      // As in syncNow, the returned value is false after a successful update.
      status = pstmt.execute();

      con.commitTransaction();

    } catch (SQLException e) {
      LOG.error("Error while Cancel Sync: " + e.getMessage(), e);
      con.rollbackTransaction();
      throw e;
    } finally {
      if (pstmt != null) {
        pstmt.close();
      }
      if (con != null) {
        con.close();
      }
    }
    return status;

  }

  private boolean isScheduleEnabled() throws Exception {
    boolean status = false;
    CCMConnector con = null;
    PreparedStatement pstmt = null;
    // The query checks only that a row exists; the unit value read is never used.
    String apdiscoveryserver_sql =
        "select tkscheduleunit from apdiscoveryschedule where fkapdiscoveryserver=?";
    ResultSet resultSet = null;
    try {

      con = new CCMConnector("database");
      pstmt = con.prepareStatement(apdiscoveryserver_sql);
      pstmt.setString(1, accessPointForm.getPkid());
      resultSet = pstmt.executeQuery();
      // True when at least one schedule row exists for the form's pkid.
      if (resultSet.next()) {
        status = true;
      }
    } catch (SQLException e) {
      LOG.error("Error deleting server: " + e.getMessage(), e);
      con.rollbackTransaction();
      throw e;
    } finally {
      if (pstmt != null) {
        pstmt.close();
      }
      if (con != null) {
        con.close();
      }
    }
    return status;
  }

  public int deleteApDiscoverySchedule() throws Exception {
    int rowsDeleted = 0;
    CCMConnector con = null;
    PreparedStatement pstmt = null;
    String apdiscoveryschedule_sql = "delete from apdiscoveryschedule where fkapdiscoveryserver=?";

    try {

      con = new CCMConnector("database");
      con.beginTransaction();
      pstmt = con.prepareStatement(apdiscoveryschedule_sql);
      pstmt.setString(1, accessPointForm.getPkid());
      // Returns how many schedule rows were removed, 0 when the server had none.
      rowsDeleted = pstmt.executeUpdate();

      if (pstmt != null) {
        pstmt.close();
      }

      con.commitTransaction();

    } catch (SQLException e) {
      LOG.error("Error deleting server: " + e.getMessage(), e);
      con.rollbackTransaction();
      throw e;
    } finally {
      if (pstmt != null) {
        pstmt.close();
      }
      if (con != null) {
        con.close();
      }
    }
    return rowsDeleted;
  }

  private void insertApDiscoverSchedule(String pkid) throws Exception {
    CCMConnector con = null;
    PreparedStatement pst = null;
    int rows = 0;
    try {

      con = new CCMConnector("database");
      con.beginTransaction();

      // The schedule option is checked again; when it is off, no row is written and only the key
      // is set and an empty transaction committed.
      if (accessPointForm.isSyncSchedule()) {
        String sql_apdiscoveryschedule =
            "insert into apdiscoveryschedule (pkid,fkapdiscoveryserver,nextsynctime,intervalvalue,"
                + "tkscheduleunit) values(?,?,?,?,?)";
        pst = con.prepareStatement(sql_apdiscoveryschedule);
        pst.setString(1, new RandomGUID(false).toString());
        pst.setString(2, pkid);
        pst.setLong(3, getDateInLong(accessPointForm.getNextsynctime()));
        pst.setInt(4, accessPointForm.getIntervalvalue());
        pst.setInt(5, accessPointForm.getTkscheduleunit());
        rows = pst.executeUpdate();

        if (rows < 0) {
          LOG.error("update returned invalid number, possible error occurred during update "
              + "[Throw DatabaseException]");
          throw new DatabaseException(rows);
        }
      }
      // Stores the given key on the form; from update this is the key the form already held.
      accessPointForm.setPkid(pkid);
      con.commitTransaction();
    } catch (Exception e) {
      LOG.error("Error during update.", e);
      con.rollbackTransaction();
      String dbError = e.toString();
      // Same code extraction as in insert: the text after the SQLException prefix becomes the
      // error code when it is a whole number.
      dbError = dbError.substring(dbError.indexOf("java.sql.SQLException:") + 23).trim();
      int dbInt = 0;

      if (dbError != null) {
        try {
          dbInt = Integer.valueOf(dbError);

        } catch (NumberFormatException nfe) {
          LOG.debug("Error could not be mapped using zero :: " + dbError);
          LOG.debug(nfe);
        }

      }

      DatabaseException dbe = new DatabaseException(dbInt);
      if (dbInt == 0) {
        dbe.setErrorString(dbError);
      }
      throw dbe;
    } finally {
      if (pst != null) {
        pst.close();
      }
      if (con != null) {
        con.close();
      }
    }
  }

}
