/*
 * Manages location records for an admin form: it reads, inserts, updates, copies and deletes rows
 * of the location table, along with two kinds of links to other locations. Call-policy links are
 * matrixmember rows keyed by each location's fkmatrix. Bandwidth links are locationmatrix rows
 * keyed by the location pkids on sides a and b. Most edits are queued as SQL strings built through
 * vf and run together by executeUpdate, while copy writes through one connection inside a
 * transaction. The instance field pkidOfRelationship passes the row matched by
 * doesRelationshipExist to the code that reads it right after the call.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.beans.LocationRelationship;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LocationForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.LocationCollator;
import com.cisco.ccm.admin.utilities.MLA;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeMatrixValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LocationFormHandler extends BaseFormHandler {
  private static final Log LOG = LogFactory.getLog(LocationFormHandler.class);
  private static final String PKID = "pkid";
  /**
   * Table names passed to vf.setTable before building insert or update strings; the column-name
   * constants below are the keys of the maps that vf turns into SQL.
   */
  private final String MTX_MBR_TBL = "MatrixMember";
  private final String MTX_TBL = "Matrix";
  private final String LOCATION_MTX_TBL = "LocationMatrix";
  private final String LOCATION_TBL = "Location";
  private final String FKMATRIX = "fkmatrix";
  private final String MATRIX_1 = "fkmatrix_1";
  private final String MATRIX_2 = "fkmatrix_2";
  private final String LOCATION_A = "fklocation_a";
  private final String LOCATION_B = "fklocation_b";
  private static final String WEIGHT = "weight";
  private static final String KBITS = "kbits";
  private static final String VIDEOKBITS = "videokbits";
  private static final String IMMERSIVEKBITS = "immersivekbits";
  private final String TKMATRIXVALUE = "tkmatrixvalue";
  /**
   * Values of the reqType request parameter: bandwidth makes select load one edge and makes update
   * call updateBandwidth, while bwdelete makes update call deleteSelectedBandwidth.
   */
  private final String REQ_TYPE_BANDWIDTH = "bandwidth";
  private final String REQ_TYPE_BW_DELETE = "bwdelete";
  /**
   * Pkid of the matrixmember row last matched by doesRelationshipExist; it is not reset between
   * calls, so it is only meaningful right after a call that returned true.
   */
  private String pkidOfRelationship = null;
  /**
   * Pkid of the locationmatrix row for the pair being handled in updateAll, or an empty string
   * when the pair has no row yet.
   */
  private String pkidOfBwRelationship = null;
  private static final String SELECT_MATRIX =
    "SELECT * FROM matrix WHERE ";
  private static final String SELECT_LOCATION_MATRIX =
    "SELECT * FROM locationmatrix WHERE ";
  // the upper limit of locations the bandwidth control model can handle
  private static final int MAX_LOC_BW = 20000;
  private static final int BUFFER_SIZE = 512;
  
  public LocationFormHandler(LocationForm _form) {
    super(_form);
  }
  
  /**
   * init defaults values - set default values in text fields so they dont appear blank
   * do this the first time a page appears for a new location
   */
  public void initDefaults(String primaryTable) throws Exception {
    super.initDefaults(primaryTable);
    // m_form is cast to LocationForm, which matches the constructor that only accepts a
    // LocationForm.
    LocationForm form = (LocationForm)m_form;
    form.setWithinlocation_kbits("0");
    form.setWithinlocation_videokbits("0");
    form.setWithinlocation_immersivekbits("0");
    // Edge values are the starting weight and bandwidths shown for a new link to another location,
    // while the within-location bandwidths start at zero.
    form.setEdgeweight("50");
    form.setEdgekbits("0");
    form.setEdgevideokbits("384");
    form.setEdgeimmersivekbits("384");
  }
  
  /**
   * Select a location from the location table
   * and assocaited audio and video bandwidth requirements;
   * returns whether the location was found
   */
  public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
    boolean retVal = false;
    LocationForm form = (LocationForm)baseForm;
    String pkid = request.getParameter("key");
    String reqType = request.getParameter("reqType");
    String locName = request.getParameter("locName");
    String showAdv = request.getParameter("showAdvance");
    /* initialize default values */
    initDefaults(form.getPrimaryTable());
    if (showAdv != null) {
      // parseBoolean yields true only for the text true in any letter case; any other text hides
      // the advanced section, and a missing parameter leaves the current setting alone.
      boolean bShowAdv = Boolean.parseBoolean(showAdv);
      form.setAdvanceddisplayed(bShowAdv);
    }
    form.setPkid(pkid);
    form.setName(locName);
    // locations available for bandwidth, ordered by name
    form.setBwloclist(buildAvailBwList(form.getPkid()));
    /**
     *  if bandwidth requested, call local method to pull those data back;
     *  otherwise, normal way - using base class method
     */
    if (reqType != null && reqType.equals(REQ_TYPE_BANDWIDTH)) {
      // if an edge is given, load the bandwidth between this location and that edge
      String edge = request.getParameter("edge");
      if (edge != null) {
        // The selected location's name is read from the location table by pkid, so the page can
        // show it next to the edge values.
        form.setSelectedlocname(DbRead.getStringCol("location", "name", "pkid", edge));
        form.setSelectedlocpkid(edge);
        populateBandwidth(form, edge);
      }
      // A bandwidth request returns true whether or not an edge was given or a matching row was
      // found.
      retVal = true;
    } else {
      // populate reports whether the location row exists; the relationship list is loaded only
      // then, because populateLrList queries by the form's fkmatrix.
      retVal = form.populate(pkid);
      // prepopulate location relationship
      if (retVal) {
        populateLrList(request, form);
      }
    }
    CCMConnector con = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      // read whether audio bandwidth is deducted from the audio pool for video calls
      con = new CCMConnector();
      pstmt =
          con.prepareStatement("SELECT paramvalue FROM processconfig WHERE paramname=?");
      pstmt.setString(1, "DeductAudioBandwidthFromAudioPoolForVideoCall");
      rs = pstmt.executeQuery();
      // If the parameter row appears more than once, the last row read decides the value; if it is
      // missing, the form field keeps whatever it held before.
      while (rs.next()) {
        if (rs.getInt("paramvalue") == 1) {
          form.setDeductAudioBandwidthFromAudioPoolForVideoCall("true");
      LOG.debug("Value of paramvalue in deductAudioBW: "
            + form.getDeductAudioBandwidthFromAudioPoolForVideoCall());
        } else {
          form.setDeductAudioBandwidthFromAudioPoolForVideoCall("false");
      LOG.debug("Value of paramvalue in deductaudioBW: "
            + form.getDeductAudioBandwidthFromAudioPoolForVideoCall());
        }
      }
    } catch (Exception e) {
    LOG.error("setDeductAudioBandwidthFromAudioPoolForVideoCall fail.  Exception: "
              + e.getMessage());
      // The error is rethrown after logging, so the caller sees the failure, and the finally block
      // still closes the statement, result set and connection.
      throw e;
    } finally {
      if (pstmt != null) {
        pstmt.close();
      }
      if (rs != null) {
        rs.close();
      }
      if (con != null) {
        con.close();
      }
    }
    return retVal;
  }
  
	/* insert location, then its relationships (MatrixMember table) and 
	 * bandwidth information (LocationMatrix table)
	 */
  public void insert() throws Exception {
    CCMConnector con = null;
    LocationForm form = (LocationForm)m_form;
    try {
      // The base insert writes the location row first, so its fkmatrix can be read back below; the
      // lookup is by the form's name, which has to match the row just written.
      super.insert();
      con = new CCMConnector();
      LinkedList insertList = new LinkedList();
      PreparedStatement matrixPkidStmt = con.prepareStatement("select fkmatrix from location where name=?");
      matrixPkidStmt.setString(1, form.getName());
      ResultSet rs = matrixPkidStmt.executeQuery();
      rs.next();
      String matrixPkid = rs.getString("fkmatrix");
      // One map is reused for every row: it is cleared before each row's columns are put, and
      // buildInsertString turns its current content into SQL text.
      HashMap clone = new HashMap();
      String[] locations = form.getOtherlocations();
      vf.setTable(MTX_MBR_TBL);
      // cycle through the list of other locations (other than self)//
      // if any, and add all the rows to the ...MatrixMember table//
      // to enable calls between those locations//
      if (locations != null) {
        for (int i = 0; i < locations.length; i++) {
          //only add new row if the rsvp policy is other than the system default
          if (!form.getTkmatrixvalue().equals(Long.toString(TypeMatrixValue.RSVP_POLICY_SYSTEM_DEFAULT))) {
            clone.clear();
            clone.put("pkid", new RandomGUID(false).toString());
            clone.put("fkmatrix_1", matrixPkid);
            clone.put("fkmatrix_2", locations[i]);
            clone.put("tkmatrixvalue", form.getTkmatrixvalue());
            insertList.addLast(vf.buildInsertString(clone));
          }
        }
      }
      String[] bwLocations = form.getOtherbwlocations();
      vf.setTable(LOCATION_MTX_TBL);
      // cycle through the list of other locations (other than self)//
      // if any, and add all the rows to the ...locationMatrix table//
      if (bwLocations != null) {
        // Each chosen location gets one locationmatrix row with the form's weight and three
        // bandwidth values; for example, two chosen locations queue two rows with identical values
        // and different side b.
        for (int i = 0; i < bwLocations.length; i++) {
          clone.clear();
          clone.put("pkid", new RandomGUID(false).toString());
          clone.put(LOCATION_A, form.getPkid());
          clone.put(LOCATION_B, bwLocations[i]);
          clone.put(WEIGHT, form.getEdgeweight());
          clone.put(KBITS, form.getEdgekbits());
          clone.put(VIDEOKBITS, form.getEdgevideokbits());
          clone.put(IMMERSIVEKBITS, form.getEdgeimmersivekbits());
          insertList.addLast(vf.buildInsertString(clone));
        }
      }
      // The statements run in one call only after both lists are built, so no link rows are sent
      // if building any of them threw.
      executeUpdate(insertList);
    } catch (Exception e) {
      LOG.error( "Error inserting new location", e);
      // re-populate on error
      form.setBwloclist(buildAvailBwList(form.getPkid()));
      throw e;
    } finally {
      if (con != null) {
        con.close();
      }
    }
  }
  
  /**
   * Routes by reqType: all, a missing value or any unknown value runs updateAll, bandwidth runs
   * updateBandwidth, and bwdelete runs deleteSelectedBandwidth.
   */
  public void update(HttpServletRequest request, BaseItemForm form) throws Exception {
    String reqType = request.getParameter("reqType");
    if (reqType != null && reqType.equals("all")) {
      updateAll(request, form);
    } else if (reqType != null && reqType.equals(REQ_TYPE_BANDWIDTH)) {
      updateBandwidth(form);
    } else if (reqType != null && reqType.equals(REQ_TYPE_BW_DELETE)) {
      deleteSelectedBandwidth(request, form);
    } else {
      updateAll(request, form);
    }
  }
  
  public void updateAll(HttpServletRequest request, BaseItemForm form) throws Exception {
    LocationForm locationForm = (LocationForm)form;
    // Put Location Relativeship list for display
    populateLrList(request, locationForm);
    HashMap clone = new HashMap();
    LinkedList updateList = new LinkedList();
    vf.setTable(locationForm.getPrimaryTable());
    String updateLoc = vf.buildUpdateString(getInput(locationForm));
    updateList.addLast(updateLoc);
    clone.clear();
    // The matrix row keyed by the location's fkmatrix gets the same name as the location, keeping
    // both names in step within the same batch.
    clone.put(PKID, locationForm.getFkmatrix());
    clone.put("name", locationForm.getName());
    vf.setTable(MTX_TBL);
    updateList.addLast(vf.buildUpdateString(clone));
    LOG.debug(new StringBuilder().append("\n\n****\ntkmatrixvalue:<").append(locationForm.getTkmatrixvalue())
                  .append(">\n")
                  .append("TypeMatrixValue.RSVP_POLICY_SYSTEM_DEFAULT:<").append(Long.toString(TypeMatrixValue.RSVP_POLICY_SYSTEM_DEFAULT))
                  .append(">\n")
                  .append("locationForm.getTkmatrixvalue().equals(Long.toString(TypeMatrixValue.RSVP_POLICY_SYSTEM_DEFAULT):")
                  .append(locationForm.getTkmatrixvalue().equals(Long.toString(TypeMatrixValue.RSVP_POLICY_SYSTEM_DEFAULT)))
                  .append("\n****\n\n").toString());
    // if existing matrixmember entry exists, we delete or updated it
    // cycle through the list of other locs (other than self if any and add
    // all the corp rows to the ...matrixmember table
    // to enable calls between those locations
    String[] locations = locationForm.getOtherlocations();
    if (locations != null) {
      vf.setTable(MTX_MBR_TBL);
      for (int i = 0; i < locations.length; i++) {
        clone.clear();
        LOG.debug("\n****\nlocations[i]:" + locations[i] + "\n****\n");
        // does it exist already?
        if (doesRelationshipExist(locations[i].trim(), locationForm)) {
          clone.put(PKID, getPkidOfRelationship());
          // there is an existing rsvp relationship and user want it to be deleted
          if ( locationForm.getTkmatrixvalue().equals( Long.toString(TypeMatrixValue.RSVP_POLICY_SYSTEM_DEFAULT))) {
            updateList.addLast("delete from " + MTX_MBR_TBL + " where pkid='" + clone.get(PKID) + "'");
          } else {
          // updated rsvp value for existing matrixmember record
            clone.put(TKMATRIXVALUE, locationForm.getTkmatrixvalue());
            updateList.addLast(vf.buildUpdateString(clone));
          }
        } else {   // relationship does not exist
          // add new row only if the rsvp policy is other than the system default
          // this will prevent empty records from being added to matrixmember table
          if (!locationForm.getTkmatrixvalue().equals(Long.toString(TypeMatrixValue.RSVP_POLICY_SYSTEM_DEFAULT))) {
            // A fresh connection per location turns the location pkid into its fkmatrix; a failed
            // query is only logged and leaves mPkid null.
            CCMConnector con = new CCMConnector();
            ResultSet rs = null;
            String mPkid = null;
            try {
              PreparedStatement pstmt = con.prepareStatement("select fkmatrix from location where pkid=?");
              pstmt.setString(1, locations[i].trim());
              rs = pstmt.executeQuery();
              if (rs.next()) {
                mPkid = rs.getString("fkmatrix");
              }
            } catch (Exception e) {
              LOG.debug("Query for location fkmatrix failed.  Exception: "
                                    + e.getMessage(), e);
            } finally {
              try {
                if (rs != null) {
                  rs.close();
                  rs = null;
                }
                if (con != null) {
                  con.close();
                  con = null;
                }
              } catch (Exception excep) {
                LOG.debug("Connection Exception ", excep);
              }
            }
            clone.clear();
            LOG.debug("\n****\n" + locationForm.getFkmatrix() + "\n****");
            clone.put(PKID, new RandomGUID(false).toString());
            LOG.debug("\n****\n" + locationForm.getFkmatrix() + "\n****");
            clone.put(MATRIX_1, locationForm.getFkmatrix());
            // When no fkmatrix was found, the trimmed location value itself is stored on side 2.
            if (mPkid != null) {
              clone.put(MATRIX_2, mPkid);
            } else {
              clone.put(MATRIX_2, locations[i].trim());
            }
            clone.put(TKMATRIXVALUE, locationForm.getTkmatrixvalue());
            // ensure that an existing record is not added to the table again
            if (!doesRelationshipExist(mPkid, locationForm)) {
              updateList.addLast(vf.buildInsertString(clone));
            } else {
              // The update map is rebuilt with only pkid and the policy, so both matrix columns of
              // the existing row stay as they are.
              clone.clear();
              clone.put(PKID, getPkidOfRelationship());
              clone.put(TKMATRIXVALUE, locationForm.getTkmatrixvalue());
              updateList.addLast(vf.buildUpdateString(clone));
            }
          }
        }
      }
    }
    String[] bwLocations = locationForm.getOtherbwlocations();
    // cycle through the list of other locs (other than self if any and add
    // all the corp rows to the ...LocationMatrix table
    if (bwLocations != null) {
      vf.setTable(LOCATION_MTX_TBL);
      for (int i = 0; i < bwLocations.length; i++) {
        clone.clear();
        LOG.debug("\n****\bwLocations[i]:" + bwLocations[i] + "\n****\n");
        // The pair is looked up in the database in either direction; an empty string means no row,
        // so the length test picks update or insert.
        setPkidOfBwRelationship(getExistingMatrixPkid(locationForm.getPkid(), bwLocations[i].trim()));
        if (getPkidOfBwRelationship().length() > 0) {
          // update bandwidth for existing locationmatrix record
          clone.put(PKID, getPkidOfBwRelationship());
          clone.put(WEIGHT, locationForm.getEdgeweight());
          clone.put(KBITS, locationForm.getEdgekbits());
          clone.put(VIDEOKBITS, locationForm.getEdgevideokbits());
          clone.put(IMMERSIVEKBITS, locationForm.getEdgeimmersivekbits());
          updateList.addLast(vf.buildUpdateString(clone));
        } else {
          clone.clear();
          clone.put(PKID, new RandomGUID(false).toString());
          // form and locationForm are the same object, so side a is this location's pkid.
          clone.put(LOCATION_A, form.getPkid());
          clone.put(LOCATION_B, bwLocations[i]);
          clone.put(WEIGHT, locationForm.getEdgeweight());
          clone.put(KBITS, locationForm.getEdgekbits());
          clone.put(VIDEOKBITS, locationForm.getEdgevideokbits());
          clone.put(IMMERSIVEKBITS, locationForm.getEdgeimmersivekbits());
          updateList.addLast(vf.buildInsertString(clone));
        }
      }
    }
    // Queued statements run in the order added: location row, matrix name, matrixmember rows, then
    // locationmatrix rows.
    executeUpdate(updateList);
  }
  
  /*
   * Updates or inserts the bandwidth between this location and the selected locations;
   * a selected location on the form replaces the list of other bandwidth locations
   */
  public void updateBandwidth(BaseItemForm _form) throws Exception {
    LocationForm locationForm = (LocationForm)_form;
    HashMap clone = new HashMap();
    LinkedList updateList = new LinkedList();
    try {
      // When a single location is selected, it replaces the whole other-bandwidth list, so only
      // that one pair is written.
      if (locationForm.getSelectedlocpkid() != null &&
          locationForm.getSelectedlocpkid().length() > 0) {
        String[] otherbw = new String[1];
        otherbw[0] = locationForm.getSelectedlocpkid();
        locationForm.setOtherbwlocations(otherbw);
        // have the page close and refresh
        locationForm.setCloseNrefresh(true);
      }
      // this is the array of user selected locations
      String[] bwLocations = locationForm.getOtherbwlocations();
      if (bwLocations != null) {
        vf.setTable(LOCATION_MTX_TBL);
        for (int i = 0; i < bwLocations.length; i++) {
          clone.clear();
          LOG.debug("\n****\bwLocations[i]:" + bwLocations[i] + "\n****\n");
          // check to see if there is an existing entry in db for these 2 locations
          String matrixPkid = getExistingMatrixPkid(locationForm.getPkid(), bwLocations[i]);
          if (matrixPkid.length() > 0) {
            // update existing record
            clone.put(PKID, matrixPkid);
            clone.put(WEIGHT, locationForm.getEdgeweight());
            clone.put(KBITS, locationForm.getEdgekbits());
            clone.put(VIDEOKBITS, locationForm.getEdgevideokbits());
            clone.put(IMMERSIVEKBITS, locationForm.getEdgeimmersivekbits());
            updateList.addLast(vf.buildUpdateString(clone));
          } else {
            clone.clear();
            clone.put(PKID, new RandomGUID(false).toString());
            clone.put(LOCATION_A, locationForm.getPkid());
            clone.put(LOCATION_B, bwLocations[i]);
            clone.put(WEIGHT, locationForm.getEdgeweight());
            clone.put(KBITS, locationForm.getEdgekbits());
            clone.put(VIDEOKBITS, locationForm.getEdgevideokbits());
            clone.put(IMMERSIVEKBITS, locationForm.getEdgeimmersivekbits());
            updateList.addLast(vf.buildInsertString(clone));
          }
        }
      }
      executeUpdate(updateList);
    } catch (Exception e) {
      LOG.error( "Error updating inside update bandwidth", e);
      throw e;
    } finally {
      // re-populate after insert or update operation
      locationForm.setBwloclist(buildAvailBwList(locationForm.getPkid()));
    } 
  }
  
  /**
   * Deletes each locationmatrix row whose result line is checked on the form; column 0 of each
   * line holds that row's pkid.
   */
  private void deleteSelectedBandwidth(HttpServletRequest _request,
                                       BaseItemForm _form) throws Exception {
    LocationForm locForm = (LocationForm)_form;
    // One connection serves all deletes and is closed in the outer finally even when a delete
    // fails.
    CCMConnector con = new CCMConnector();
    try {
      List uList = locForm.getResult();
      for (int i = 0; i < uList.size(); i++) {
        // each item contains the columns of one row
        FindListDisplayCols item = (FindListDisplayCols)uList.get(i);
        try {
          if (item.getChked().equals(Boolean.TRUE)) {
            PreparedStatement pstmt =
              con.prepareStatement("DELETE FROM locationmatrix WHERE pkid = ?");
            try {
              pstmt.setString(1, item.getCol(0).getStringVal());
              pstmt.executeUpdate();
            } finally {
              // Each statement is closed right after its delete, whether or not the delete
              // succeeded.
              pstmt.close();
            }
          }
        } catch (Exception e) {
          // On failure MLA.logDbChange gets the row's pkid and the remote user, then the error is
          // logged and rethrown, so lines after the failing one are not processed.
          MLA.logDbChange('D', item.getCol(0).getStringVal(),
                            0,
                            "delete location bandwidth from location in LocationFormHandler",
                            _request.getRemoteUser());
        LOG.debug("DeleteSelectedBandwidth faile.  Exception: " +
                                  e.getMessage());
          throw e;
        }
      }
    } finally {
      con.close();
    }
  }

  /**
   * Appends each name read followed by a comma, so two rows named A and B give A,B, and the result
   * is the empty string when nothing is read or the query fails.
   */
  private String getLocationPairName(String matrixPkid) {
    CCMConnector con = null;
    String namePair = "";
    String query = "SELECT name FROM location, locationmatrix WHERE " +
      "location.pkid = locationmatrix.fklocation_a OR " +
      "location.pkid = locationmatrix.fklocation_b " +
      "AND locationmatrix.pkid  = '" + matrixPkid + "'";
    try {
      ResultSet rs = con.createStatement().executeQuery(query);
      while (rs.next()) {
        namePair = namePair + rs.getString("name") + ",";
      }
    } catch (Exception e) {
      LOG.debug("getLocationPairName faile.  Exception: " +
                                e.getMessage(), e);
    } finally {
      if (con != null) {
        con.close();
      }
    }
    return namePair;
  }

  /**
   * Searches the relationship list already on the form, not the database, for a row linking the
   * form's fkmatrix and the given value in either order.
   */
  private boolean doesRelationshipExist(String _otherLocationPkid,
                                        LocationForm _lf) {
    LOG.debug(new StringBuilder().append("\n\n**\n_otherLocationPkid:<").append(_otherLocationPkid)
                  .append(">\n")
                  .append("_lf.getFkmatrix():").append(_lf.getFkmatrix()).append("\n")
                  .append("\n_lf.getLr().size():").append(_lf.getLr().size()).append("**\n\n").toString());
    LocationRelationship lr;
    for (int i = 0; _lf.getLr() != null && i < _lf.getLr().size();
         i++) {
      lr = (LocationRelationship)_lf.getLr().get(i);
      LOG.debug(new StringBuilder().append("\n\n**\nlr.getFkmatrix_1():<").append(lr.getFkmatrix_1())
                    .append(">\n")
                    .append("lr.getFkmatrix_2():").append(lr.getFkmatrix_2()).append("\n**\n\n").toString());
      // Order does not matter: a row with sides X and Y matches when the form's key is X and the
      // argument is Y, or the reverse.
      if ((lr.getFkmatrix_1().equals(_lf.getFkmatrix()) &&
           lr.getFkmatrix_2().equals(_otherLocationPkid)) ||
          (lr.getFkmatrix_1().equals(_otherLocationPkid) &&
           lr.getFkmatrix_2().equals(_lf.getFkmatrix()))) {
        // Only the first match is kept; any later duplicate in the list is not examined.
        setPkidOfRelationship(lr.getPkid());
        return true;
      }
    }
    return false;
  }
  
  private void setPkidOfRelationship(String _pkidOfRelationship) {
    pkidOfRelationship = _pkidOfRelationship;
  }
  
  private String getPkidOfRelationship() {
    return pkidOfRelationship;
  }
  
  /**
   * Loads the matrixmember rows that touch this location's fkmatrix into the form, each with the
   * other side's matrix name and its policy as localized text, sorted by a US-locale collator.
   */
  public static void populateLrList(HttpServletRequest request,
                                    LocationForm form) throws Exception {
    // nothing to populate when form.getPkid() is not set
    if (form.getPkid() == null || form.getPkid().length() < 0) {
      return;
    }
    LocationCollator usCollator = LocationCollator.getInstance(Locale.US);
    // The TreeSet orders entries by the collator, and entries the collator treats as equal are
    // kept only once.
    TreeSet locTreeSet = new TreeSet(usCollator);
    CCMConnector con = null;
    CCMConnector matrix = null;
    try {
      con = new CCMConnector();
      // A second connection runs the name lookups, so they do not share the connection whose
      // result set is still being read.
      matrix = new CCMConnector();
      // Find the matrixmember rows that relate directly to this location
      PreparedStatement pstmt = con.prepareStatement(
        "select pkid, fkmatrix_1, fkmatrix_2, tkmatrixvalue from matrixmember where fkmatrix_1=? OR fkmatrix_2=?");
      pstmt.setString(1, form.getFkmatrix());
      pstmt.setString(2, form.getFkmatrix());
        ResultSet rs = pstmt.executeQuery();
      while (rs.next()) {
        // Find location names based on the matrix key (fkmatrix)
        String whereClause = (rs.getString("fkmatrix_2").equals(
          form.getFkmatrix())) ?
          "where pkid='" + rs.getString("fkmatrix_1") + "'" :
          "where pkid='" + rs.getString("fkmatrix_2") + "'";
        ResultSet rsName =
          matrix.executeQuery("select name from matrix " + whereClause);
        rsName.next();
        LocationRelationship lr = new LocationRelationship();
        lr.setPkid(rs.getString("pkid"));
        lr.setName(rsName.getString("name"));
        lr.setFkmatrix_1(rs.getString("fkmatrix_1"));
        lr.setFkmatrix_2(rs.getString("fkmatrix_2"));
        // The policy is stored as text localized for the request's locale, so each entry holds a
        // display value rather than the numeric code.
        lr.setTkmatrixvalue(EnumUtil.getLocalizedString(TypeMatrixValue.class,
                                                         request.getLocale(),
                                                         rs.getInt("tkmatrixvalue")));
        locTreeSet.add(lr);
      }
      form.setLr(new ArrayList(locTreeSet));
    LOG.debug("\n\nform.getLr().size():" + form.getLr().size() +
                          "\n\n");
    LOG.debug(form.getLr().toString());
    } finally {
      if (con != null) {
        con.close();
      }
      if (matrix != null) {
        matrix.close();
      }
    }
  }
  
  public String getPkidOfBwRelationship() {
    return pkidOfBwRelationship;
  }
  
  public void setPkidOfBwRelationship(String pkidOfBwRelationship) {
    this.pkidOfBwRelationship = pkidOfBwRelationship;
  }
  
  /**
   * Fills the form's other-bandwidth array and edge values from locationmatrix rows that include
   * this location, either for one given edge or for every edge.
   */
  public static void populateBandwidth(LocationForm _form,
                                       String _edgePkid) throws Exception {
    // nothing to populate when form.getPkid() is not set
    if (_form.getPkid() == null || _form.getPkid().length() < 0) {
      return;
    }
    CCMConnector con = null;
    PreparedStatement pstmt = null;
    try {
      con = new CCMConnector();
      // if we know the edge, we don't have to read all edge and quickly populate all the variable
      if (_edgePkid != null) {
        pstmt =
            con.prepareStatement("SELECT pkid, fklocation_a, fklocation_b, weight, kbits, videokbits, immersivekbits " +
              "FROM locationmatrix WHERE (fklocation_a= ? AND fklocation_b=?) " +
              "OR (fklocation_a=? AND fklocation_b=?)");
        pstmt.setString(1, _form.getPkid());
        pstmt.setString(2, _edgePkid);
        pstmt.setString(3, _edgePkid);
        pstmt.setString(4, _form.getPkid());
      } else {
        pstmt =
            con.prepareStatement("SELECT pkid, fklocation_a, fklocation_b, weight, kbits, videokbits, immersivekbits " +
              "FROM locationmatrix WHERE fklocation_a= ? " +
              "OR fklocation_b=?");
        pstmt.setString(1, _form.getPkid());
        pstmt.setString(2, _form.getPkid());
      }
      ResultSet rs = pstmt.executeQuery();
      // otherbwlocations is sized to the fixed upper limit of locations
      String[] otherbw = new String[MAX_LOC_BW];
      int bwIdx = 0;
      // For each row the other side goes into the next slot: if side a is this location, side b is
      // stored, otherwise side a.
      while (rs.next()) {
        if (rs.getString("fklocation_a").equals(_form.getPkid())) {
          otherbw[bwIdx++] = rs.getString("fklocation_b");
        } else {
          otherbw[bwIdx++] = rs.getString("fklocation_a");
        }
        // The edge fields are overwritten on every row, so with several rows the form shows the
        // last row read; unused slots of the array stay null.
        _form.setOtherbwlocations(otherbw);
        _form.setEdgeweight(rs.getInt(WEIGHT) + "");
        _form.setEdgekbits(rs.getInt(KBITS) + "");
        _form.setEdgevideokbits(rs.getInt(VIDEOKBITS) + "");
        _form.setEdgeimmersivekbits(rs.getInt(IMMERSIVEKBITS) + "");
      }
    } finally {
      if (con != null) {
        con.close();
      }
    }
  }
  
  /**
   * Returns the pkid of a locationmatrix row joining the two locations in either order, or the
   * empty string when there is none; callers test the length to choose update or insert.
   */
  private String getExistingMatrixPkid(String _pkid,
                                       String _otherLoc) throws Exception {
    String matrixPkid = "";
    CCMConnector con = null;
    try {
      con = new CCMConnector();
      PreparedStatement pstmt =
        con.prepareStatement("SELECT pkid FROM locationmatrix WHERE (fklocation_a= ? AND fklocation_b=?) " +
                             "OR (fklocation_b= ? AND fklocation_a=?) ");
      pstmt.setString(1, _pkid);
      pstmt.setString(2, _otherLoc);
      pstmt.setString(3, _pkid);
      pstmt.setString(4, _otherLoc);
      ResultSet rs = pstmt.executeQuery();
      if (rs.next()) {
        matrixPkid = rs.getString("pkid");
      }
    } finally {
      if (con != null) {
        con.close();
      }
    }
    return matrixPkid;
  }
  
  /**
   * Copies a location, with its matrixmember and locationmatrix rows,
   * under a new name and returns the pkid of the new location
   */
  public String copy(HttpServletRequest request,
                     BaseItemForm form) throws Exception {
    String pkid = request.getParameter("key");
    String newName = request.getParameter("newName");
    String audDetails = "";
    String newLocationId = null;
    // The connection comes from DbRelatedUtil with a transaction opened on it, so the new location
    // and all copied rows are committed together.
    CCMConnector con = DbRelatedUtil.getConnection();
    con.beginTransaction();
    // Both parameters are required; when either is missing, an AdminException with the
    // missing-parameter error is thrown.
    if ((pkid != null) && (newName != null)) {
      try {
        HashMap newRec = DbRead.getFirstRow(LOCATION_TBL, PKID, pkid);
        // When no location has the given key, nothing is written or committed and null is
        // returned.
        if (newRec != null) {
          audDetails = "Copy location " + newRec.get("name") +
            " to location " + newName;
          // Location record exists
          newRec.remove(PKID);
          // The new pkid is a fresh random GUID that replaces the source row's pkid.
          newLocationId = new RandomGUID(false).toString();
          newRec.put(PKID, newLocationId);
          // name, id and fkmatrix are dropped so the insert does not carry over the source's
          // values for them; only the new name is put back.
          newRec.remove("name");
          newRec.remove("id");
          newRec.remove(FKMATRIX);
          newRec.put("name", newName);
          // The form's pkid is set to the new id, so later steps on this form refer to the copy.
          form.setPkid(newLocationId);
          String sql = DbRelatedUtil.buildInsertString(newRec, LOCATION_TBL);
          DbRelatedUtil.doUpdate(sql, con, false);
          // Links are copied only after the location row is inserted, because
          // copyMatrixMemberTable reads the new row's fkmatrix through this same connection.
          copyMatrixMemberTable(con, pkid, newLocationId);
          copyLocationMatrixTable(con, pkid, newLocationId);
          LOG.debug("insert successful.  Commit changes");
          // The commit happens only after every copy succeeds, and the success audit entry is
          // written after the commit.
          con.commitTransaction();
          AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(),
                                     request.getRemoteAddr(),
                                     5,
                                     form.getAuditEventType(),
                                     0);
        }
      } catch (Exception e) {
        // A failure writes an audit entry whose last argument is 1 instead of 0, logs the error
        // and rethrows it; the finally block closes the connection in both cases.
        AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(),
                                   request.getRemoteAddr(),
                                   5,
                                   form.getAuditEventType(),
                                   1);
        LOG.error( "Caught exception: " + e);
        throw e;
      } finally {
        con.close();
      }
    } else {
        LOG.error( "Request parameter not found, expected key and newName parameter");
      throw new AdminException(TypeAdminError.ADMIN_ERROR_MISSING_INVALID_PARAMETERS);
    }
    return newLocationId;
  }
  
  /**
   * Copies the matrixmember rows of the old location to the matrix of the
   * new location; rows relating the old location to itself are skipped.
   */
  private void copyMatrixMemberTable(CCMConnector con, String oldId,
                                     String newId) throws Exception {
    HashMap newRec = new HashMap();
    FastAccess list = new FastAccess();
    // The old fkmatrix is read through DbRead, while the new one is read through con, where the
    // uncommitted new row can be seen.
    String oldFkMatrix =
      DbRead.getStringCol("location", FKMATRIX, PKID, oldId);
    String newFkMatrix = getNewFkmatrix(con, newId);
    // The key is escaped before it is placed inside the quoted SQL literals.
    String quotedFkMatrix = escapeQuotes(oldFkMatrix);
    String sql =
      "SELECT * from matrixmember WHERE fkmatrix_1 = '" + quotedFkMatrix +
      "' OR fkmatrix_2 = '" + quotedFkMatrix + "'";
    list.selectCustom(sql);
    String matrix_1;
    String matrix_2;
    while (!list.isEOF()) {
      newRec = DbRelatedUtil.copyItem(list.getCurrentItem());
      newRec.remove(PKID);
      newRec.put(PKID, new RandomGUID(false).toString());
      matrix_1 = (String)newRec.get(MATRIX_1);
      matrix_2 = (String)newRec.get(MATRIX_2);
      // A row linking the old matrix to itself is skipped; for any other row, the side holding the
      // old key is switched to the new key and the other side is kept, so X with old becomes X
      // with new.
      if (matrix_1.equals(oldFkMatrix) && matrix_2.equals(oldFkMatrix)) {
        list.moveNext();
        continue;
      } else if (matrix_1.equals(oldFkMatrix)) {
        newRec.remove(MATRIX_1);
        newRec.put(MATRIX_1, newFkMatrix);
      } else if (matrix_2.equals(oldFkMatrix)) {
        newRec.remove(MATRIX_2);
        newRec.put(MATRIX_2, newFkMatrix);
      }
      // Each row is inserted through con and so joins the copy's transaction.
      String newSql = DbRelatedUtil.buildInsertString(newRec, MTX_MBR_TBL);
      DbRelatedUtil.doUpdate(newSql, con, false);
      // moveNext is called on both the skip path and the insert path; without it the loop would
      // keep reading the same item.
      list.moveNext();
    }
  }
  
  /**
   * Duplicates each locationmatrix row touching the old location with a new pkid, putting the new
   * location id on each side that held the old one; a row with the old id on both sides gets the
   * new id on both.
   */
  private void copyLocationMatrixTable(CCMConnector con, String oldId,
                                       String newId) throws Exception {
    HashMap newRec = new HashMap();
    FastAccess list = new FastAccess();
    String quotedOldId = escapeQuotes(oldId);
    String sql =
      "SELECT * FROM locationmatrix WHERE fklocation_a = '" + quotedOldId +
      "' OR fklocation_b = '" + quotedOldId + "'";
    list.selectCustom(sql);
    String loc_a;
    String loc_b;
    while (!list.isEOF()) {
      newRec = DbRelatedUtil.copyItem(list.getCurrentItem());
      newRec.remove(PKID);
      newRec.put(PKID, new RandomGUID(false).toString());
      loc_a = (String)newRec.get(LOCATION_A);
      if (loc_a.equals(oldId)) {
        newRec.remove(LOCATION_A);
        newRec.put(LOCATION_A, newId);
      }
      loc_b = (String)newRec.get(LOCATION_B);
      if (loc_b.equals(oldId)) {
        newRec.remove(LOCATION_B);
        newRec.put(LOCATION_B, newId);
      }
      String newSql = DbRelatedUtil.buildInsertString(newRec, LOCATION_MTX_TBL);
      DbRelatedUtil.doUpdate(newSql, con, false);
      list.moveNext();
    }
  }
  
  /**
   * Reads the fkmatrix of the given location through the caller's connection, returning the empty
   * string when no row is found and rethrowing any error unchanged.
   */
  private String getNewFkmatrix(CCMConnector _con,
                                String _newId) throws Exception {
    String fkmatrix = "";
    try {
      PreparedStatement pstmt =
        _con.prepareStatement("SELECT fkmatrix FROM location WHERE pkid = ?");
      pstmt.setString(1, _newId);
      ResultSet rs = pstmt.executeQuery();
      if (rs.next()) {
        fkmatrix = rs.getString(FKMATRIX);
      }
      return fkmatrix;
    } catch (Exception e) {
      throw e;
    }
  }
  
  // doubles single quotes so the value can be placed inside a quoted SQL literal
  private static String escapeQuotes(String _value) {
    // null passes through as null; for example, a'b becomes a''b.
    return _value == null ? null : _value.replace("'", "''");
  }
  
  /**
   * Builds the drop-down list of locations that have no bandwidth
   * relationship with the given location yet, ordered by name.
   */
  private static ArrayList buildAvailBwList(String _pkid) throws Exception {
    // The pkid is escaped once and then used in all three literals of the query.
    String pkid = escapeQuotes(_pkid);
    // The subquery gathers every location already linked to this one in either direction, and the
    // location itself is excluded, so only locations with no bandwidth link yet remain; two fixed
    // names are also excluded.
    String sql =
      "SELECT distinct pkid, name FROM location WHERE not name in ('Phantom','Shadow') " +
      "AND pkid  not in ('" + pkid + "') " +
      "AND pkid  not in (" +
      " SELECT fklocation_a FROM locationmatrix " +
      "WHERE fklocation_b = '" + pkid + "'" +
      "UNION " +
      "SELECT fklocation_b FROM locationmatrix " +
      "WHERE fklocation_a = '" + pkid + "')" +
      "ORDER BY name ";
    // Each option uses the pkid as its value and the name as its label.
    return DropDownListDBCollection.getOptList(sql, PKID, "name");
  }
}
