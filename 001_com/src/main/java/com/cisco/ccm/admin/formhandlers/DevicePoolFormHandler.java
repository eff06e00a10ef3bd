package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.DevicePoolForm;
import com.cisco.ccm.admin.forms.DevicePoolRouteGroupForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Controller class to handle the workflow between UI and DB Layer for
 *         DevicePool Object.
 */
public class DevicePoolFormHandler extends BaseFormHandler {

  private static final Log LOG = LogFactory.getLog(
          DevicePoolFormHandler.class);
  
  /**
   * DevicePoolFormHandler
   * 
   * @param form
   */
  public DevicePoolFormHandler(DevicePoolForm form) {
    super(form);
  }

  /**
   * Loads Device Pool into form
   * 
   * @param request
   *          - as HttpServletRequest
   * @param baseForm
   *          - as BaseItemForm
   * @return boolean
   * @throws Exception
   */
  public final boolean select(
          HttpServletRequest request,
          BaseItemForm baseForm,
          String mappingParam) throws Exception {

    boolean retVal = false;
    DevicePoolForm form = (DevicePoolForm) baseForm;
    String pkid = request.getParameter("key");

    // The route group matrix and the feature flag are loaded even when populate reports false.
    retVal = form.populate(pkid);

    List<DevicePoolRouteGroupForm> matrix = getRGroupMatrix(pkid);
    form.setRouteGroupMatrix(matrix);
    // The count covers every local route group, including ones with no mapping for this pool.
    form.setLocalLRGCount(matrix.size());

    // Display empty list if value is not specified
    if (form.getConnectionmonitorduration() != null && form
    	        .getConnectionmonitorduration().equalsIgnoreCase("-1")) {
    	form.setConnectionmonitorduration(null);
    }

    CCMConnector dbcon = null;
    ResultSet rs = null;
    try {
      dbcon = new CCMConnector();
      String currentValue = "";
      String sql = "Select value from secureconfig where name = 'NativeEmergencyCallHandling'";

      rs = dbcon.executeQuery(sql);
      if (rs.next()) {
        currentValue = rs.getString("value");
      }
      LOG.debug("current value from secureconfig table: " + currentValue);

      // if the secureconfig records indicate that the "NativeEmergencyCallHandling" service is turned on
      // then route grouop and route list menus should be inaccessable
      if (currentValue.equalsIgnoreCase("Enabled")) {
        form.setIsFeatureEnabled(true);
      }
      // if not, route group and route list menus should be accessible
      else {
        form.setIsFeatureEnabled(false);
      }
    }
    catch (Exception e) {

      LOG.error("Could not retrieve information from the table" + e
        .toString());
        throw e;
    }
    finally {
      // The connector is closed before its result set.
      if (dbcon != null) {
        dbcon.close();
      }
      if (rs != null) {
        rs.close();
      }
    }

    return retVal;
  }

  /**
   * Inserts object into DB.
   * 
   * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#insert()
   * @throws Exception
   */
  public final void insert() throws Exception {
    doUpdate(true);
  }

  /**
   * Updates object in DB.
   * 
   * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#update()
   * @throws Exception
   */
  public final void update() throws Exception {
	doUpdate(false);
  }

  /**
   * Handler for inserting/updating Device Pool
   * @param isNew insert flag
   * @throws Exception
   */
  private final void doUpdate(boolean isNew) throws Exception {
	  DevicePoolForm form = (DevicePoolForm) m_form;
	  // A null or empty duration is saved as -1, the same value select turns back into null.
	  if (form.getConnectionmonitorduration() == null || form
		        .getConnectionmonitorduration().length() == 0) {
	    form.setConnectionmonitorduration("-1");
	  }

    if (isNew)
    {
        // A new pool gets a fresh pkid before the base insert, and saveRGMatrix then uses it as
        // the foreign key.
        m_form.setPkid(new RandomGUID(false).toString());
        super.insert();
    } else {
        super.update();
    }

    // Runs after the pool row is written, so the map rows can refer to its pkid.
    saveRGMatrix(form.getRouteGroupMatrix(), isNew);
  }

  /**
   * Overwritten delete() to disassociate this item from other dependencies
   * using stored procedure.
   * 
   * @return int - number of records deleted
   */
  public int delete() throws Exception {
    CCMConnector con = new CCMConnector();
    CallableStatement cstmt = null;
    int rowCount = 0;

    try {
      String spCall = "{ call DisassociateDevicepool_dependency(?) }";
      cstmt = con.prepareCall(spCall);
      cstmt.setString(1, m_form.getPkid());
      LOG.debug("Call Stored Procedure - " + spCall
          + " with devicepool pkdi " + m_form.getPkid());

      // The base delete runs only when execute returns true, meaning the procedure produced a
      // result set.
      boolean exec = cstmt.execute();
      if (exec) {
        rowCount = super.delete();
      }
    }
    catch (SQLException e) {
      LOG.error("Failed to delete device pool", e);
      throw e;
    }
    finally {
      if (cstmt != null) {
        cstmt.close();
      }
      con.close();
    }
    return rowCount;
  }

  
  /**
   * Gets route group matirx
   * 
   * @param dpPkid
   * @return List
   * @throws Exception
   */
  private List<DevicePoolRouteGroupForm> getRGroupMatrix(String dpPkid)
      throws Exception {
    List<DevicePoolRouteGroupForm> matrixRouteGroup = new ArrayList<DevicePoolRouteGroupForm>();
    
    FastAccess fa = new FastAccess();
    fa.selectCustom(String.format(
        "Select RGL.name as LRGName, RGL.pkid as LRGPkid, RG1.pkid as RGPkid,"
        + " DPR.fkdevicepool as dpPkid, DPR.pkid as pkid "
        + "from RouteGroup as RGL "
        + "LEFT OUTER JOIN DevicePoolRouteGroupMap as DPR "
        + "ON DPR.fkroutegroup_local = RGL.pkid AND DPR.fkdevicepool = '%s' "
        + "LEFT OUTER JOIN RouteGroup as RG1 ON DPR.fkroutegroup = RG1.pkid "
        + "WHERE RGL.islocalroutegroup= 't'", escapeSql(dpPkid)));

    if (fa.count() > 0)
    {
        while (!fa.isEOF()) {
          DevicePoolRouteGroupForm f = new DevicePoolRouteGroupForm();
          f.setLocalRouteGroupName(fa.getCurrentItem().getStringVal("LRGName"));
          f.setPkid(fa.getCurrentItem().getStringVal("pkid"));
          f.setFkRouteGroup(fa.getCurrentItem().getStringVal("RGPkid"));
          f.setFkDevicePool(dpPkid);
          f.setFkRouteGroup_Local(fa.getCurrentItem().getStringVal("LRGPkid"));
          matrixRouteGroup.add(f);
          fa.moveNext();
      }
    }

    return matrixRouteGroup;
  }

  /**
   * Saves Route Group matrix
   * 
   * @param matrix
   * @param isNew
   * @throws Exception
   */
  private void saveRGMatrix(
          List<DevicePoolRouteGroupForm> matrix,
          boolean isNew) throws Exception {

    final String InsertQuery = "INSERT into devicepoolroutegroupmap "
    		+ "(pkid,fkdevicepool,fkroutegroup,fkroutegroup_local) "
    		+ "VALUES ('%s', '%s', '%s', '%s')";
    final String UpdateQuery
            = "UPDATE devicepoolroutegroupmap SET fkroutegroup='%s' WHERE pkid='%s'";
    final String DeleteQuery
            = "DELETE from devicepoolroutegroupmap WHERE fkdevicepool='%s'";
    String query = "";
    DevicePoolForm form = (DevicePoolForm) m_form;

    // Every existing mapping for the pool is deleted, and each entry is inserted again with a new
    // pkid. The old pkids held by the forms are therefore replaced.
    query = String.format(DeleteQuery, escapeSql(form.getPkid()));
    updateDB(query);

    for (DevicePoolRouteGroupForm f : matrix) {
        if (f.getFkRouteGroup() == null) {
            continue;
        }
        f.setPkid(new RandomGUID(false).toString());
    	query = String.format(
                    InsertQuery,
                    escapeSql(f.getPkid()),
                    escapeSql(form.getPkid()),
                    escapeSql(f.getFkRouteGroup()),
                    escapeSql(f.getFkRouteGroup_Local()));
        updateDB(query);
    }
  }

  
  /**
   * Updates DB
   * 
   * @param query
   * @throws Exception
   */
  private void updateDB(String query) throws Exception {
    CCMConnector con = null;
    try {
      con = new CCMConnector();
      con.beginTransaction();
      con.executeUpdate(query);
      con.commitTransaction();
    }
    catch (SQLException e) {
      // SQL failures are logged and passed on to the caller.
      LOG.error("SQL - Failed update db for " + query, e);
      throw e;
    }
    finally {
      if (con != null) {
        con.close();
      }
    }
  }

  /**
   * Doubles single quotes so a value can be placed inside a quoted SQL literal.
   */
  private static String escapeSql(String value) {
    // A null value passes through, and String.format then writes it as the text null.
    return value == null ? null : value.replace("'", "''");
  }
}
