/*
 * Loads and saves the busy-lamp-field speed dial entries of one device. select reads the device
 * name and phone template, counts the template's BLF speed dial buttons, builds a fixed-size list
 * of BLFMatrix rows filled from the blfspeeddial table, and puts that list in the request as
 * defaultmatrix. insert and update both go through doUpdate. doUpdate deletes every blfspeeddial
 * row of the device and inserts one row per non-empty entry, taken either from supercopymatrix or
 * from the defaultmatrix beans posted back. select clears supercopymatrix, so a caller that wants
 * its own matrix saved has to set it after select and before doUpdate runs.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.BLFMatrix;
import com.cisco.ccm.admin.forms.BLFSpeeddialForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeBLFSDOption;
import com.cisco.ccm.dbl.TypeTables.TypeFeature;

import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLFSpeeddialFormHandler extends BaseFormHandler {

  private final static Log LOG = LogFactory
      .getLog(BLFSpeeddialFormHandler.class);
  /**
   * When not null, doUpdate saves this list instead of reading the posted defaultmatrix beans;
   * select resets it to null in its finally block.
   */
  private ArrayList supercopymatrix = null;

  /**
   * Constructor
   */
  public BLFSpeeddialFormHandler(BLFSpeeddialForm form) {
    super(form);
  }

  @Override
  public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
    boolean retVal = false;
    BLFSpeeddialForm blfForm = (BLFSpeeddialForm) baseForm;
    CCMConnector con = null;
    try {
      // These request parameters drive the whole lookup: without fkDevice nothing is read, the
      // form is left unchanged and the method still returns false.
      String deviceId = request.getParameter("fkDevice");
      String tkProduct = request.getParameter("tkProduct");
      String closewin = request.getParameter("closeWin");
      String fkPhoneTemplate = null;

      LOG.debug("Parameters :: " + deviceId + " :: " + tkProduct);

      con = new CCMConnector();
      if (deviceId != null) {
        // Number of entry rows offered on the page, set apart from how many BLF buttons the
        // template has; indexes 1 to 199 each get a row.
        int defaultmatrixsize = 199;
        int onPhoneCount = 0;

        // get device information
        String deviceSql = "select D.fkphonetemplate, D.name " + "from Device AS D " + "where D.pkid=?";
        LOG.debug("SQL :: " + deviceSql);
        PreparedStatement deviceStmt = con.prepareStatement(deviceSql);
        deviceStmt.setString(1, deviceId);
        ResultSet rs = deviceStmt.executeQuery();
        // Only the first matching device row is used; if none matches, the phone template id stays
        // null and the device name is not set.
        if (rs.next()) {
          fkPhoneTemplate = rs.getString("fkphonetemplate");
          blfForm.setDevicename(rs.getString("name"));
        }
        rs.close();

        // count the BLF speed dial buttons on the phone template
        String countSql = "select count(*) as counter " +
          "from phonebutton " +
          "where fkphonetemplate=? and tkfeature=" + 
          TypeFeature.FEATURE_SPEED_DIAL_BLF;
        LOG.debug("SQL :: " + countSql);
        PreparedStatement countStmt = con.prepareStatement(countSql);
        countStmt.setString(1, fkPhoneTemplate);
        rs = countStmt.executeQuery();
        if (rs.next()) {
          onPhoneCount = rs.getInt("counter");
        }
        rs.close();

        // fall back to the on-phone count when no default size is set
        if (defaultmatrixsize == 0) {
          defaultmatrixsize = onPhoneCount;
        }

        LOG.debug("BLF On Phone Count :: " + onPhoneCount);
        LOG.debug("BLF Count :: " + defaultmatrixsize);

        LinkedList matrix = new LinkedList();
        // Placeholder at position 0 so that a stored blfindex can be used directly as the list
        // position, e.g. blfindex 5 is matrix.get(5); it is removed after the read loop, which
        // shifts that entry to position 4.
        matrix.add(new BLFMatrix());
        // Pre-fill every index with an empty row carrying the device id, so unused slots still
        // appear on the page and come back with the posted form.
        for (int i = 1; i <= defaultmatrixsize; i++) {
          BLFMatrix blfm = new BLFMatrix();
          blfm.setFkdevice(deviceId);
          blfm.setBlfindex(Integer.toString(i));
          matrix.addLast(blfm);
        }

        // get All BLF Info
        String sdSql = "select blfspeeddial.*,numplan.dnorpattern, routepartition.name from blfspeeddial "
            + "LEFT OUTER JOIN numplan ON blfspeeddial.fknumplan=numplan.pkid "
            + "LEFT OUTER JOIN routepartition ON numplan.fkroutepartition=routepartition.pkid "
            + "WHERE fkdevice=?";
        LOG.debug("SQL :: " + sdSql);
        PreparedStatement sdStmt = con.prepareStatement(sdSql);
        sdStmt.setString(1, deviceId);
        rs = sdStmt.executeQuery();
        while (rs.next()) {
          int blfIndex = rs.getInt("blfindex");
          // get the entry of the BLF matrix at this index
          BLFMatrix blfm = (BLFMatrix) matrix.get(blfIndex);
          blfm.setPkid(rs.getString("pkid"));
          blfm.setFkdevice(rs.getString("fkdevice"));
          blfm.setBlfindex(new Integer(rs.getInt("blfindex")).toString());
          blfm.setBlfdestination(rs.getString("blfdestination"));
          blfm.setLabel(rs.getString("label"));
          blfm.setLabelascii(rs.getString("labelascii"));
          blfm.setFknumplan(rs.getString("fknumplan"));
          // show the pattern together with its partition
          String dnPatternWPartition = (rs.getString("name") != null && rs.getString("name").length() != 0) ? rs
              .getString("dnorpattern")
              + " "
              + CMUIMessageResources.getCMUIMessageResources("resource.Device").getMessage(request.getLocale(),
                  "gatewayFXSFXO.in") + " " + rs.getString("name") : rs.getString("dnorpattern");
          // A null or empty partition name gives the bare pattern; otherwise the value is the
          // pattern, the localized text for key gatewayFXSFXO.in and the partition name, separated
          // by spaces.
          blfm.setDnorpattern(dnPatternWPartition);

          // read optionsbitmask
          int bitmask = rs.getInt("blfsdoptionbitmask");
          // Each declared field of TypeBLFSDOption is read with getLong, which ignores its object
          // argument for static fields, and tested against the stored mask.
          Field[] fields = TypeBLFSDOption.class.getDeclaredFields();
          for (int i = 0; i < fields.length; i++) {
            Field theField = fields[i];
            int bitval = (int) theField.getLong(theField);
            // handle only unequivocal bit masks
            if ((bitval & bitmask) == bitval) {
              // A field matches only when all its bits are set in the mask, e.g. mask 3 and field
              // value 1 give 1 & 3 = 1; only the value 1 sets callpickup, and every other match is
              // ignored.
              switch (bitval) {
              case 1:
                blfm.setCallpickup("true");
                break;
              default:
                break;
              }
            }
          }
          // update the BLF matrix
          matrix.set(blfIndex, blfm);
        }
        // remove the first blf matrix which is a junk
        matrix.removeFirst();

        // The form keeps what doUpdate needs later: fkdevice for the delete and defaultmatrixsize
        // to read the posted list back.
        blfForm.setFkdevice(deviceId);
        blfForm.setTkproduct(tkProduct);
        blfForm.setFkphonetemplate(fkPhoneTemplate);
        // The request attribute carries the rows as an ArrayList in blfindex order, 1 first.
        ArrayList al = new ArrayList();
        for (int i = 0; i < matrix.size(); i++) {
          al.add(matrix.get(i));
        }
        request.setAttribute("defaultmatrix", al);
        blfForm.setOnphonecount(onPhoneCount);
        blfForm.setDefaultmatrixsize(defaultmatrixsize);
        
        // Any non-empty closeWin value becomes "true"; otherwise the flag is reset to an empty
        // string.
        if (closewin != null && closewin.length() > 0) {
          blfForm.setCloseWin("true");
        } else {
          blfForm.setCloseWin("");
        }
      }
    } catch (Exception e) {
      LOG.error("Error populating form :: " + e.toString());
      throw e;
    } finally {
      // Runs on success and failure alike, so a matrix left from an earlier call is not reused by
      // a later save.
      setSupercopymatrix(null);
      if (con != null) {
        con.close();
      }
    }
    return retVal;
  }

  @Override
  public final void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
    // Insert and update share one path; the flag only changes the debug log, since doUpdate
    // replaces the device's rows either way.
    doUpdate(true, request);
  }

  @Override
  public final void update(HttpServletRequest request, BaseItemForm form) throws Exception {
    doUpdate(false, request);
  }

  /**
   * Does the update.
   * 
   * @param isNew <code>true</code> if is a new item being inserted.
   * @throws Exception db error
   */
  private void doUpdate(boolean isNew, HttpServletRequest request) throws Exception {
    // Works on the handler's own form, not the form argument passed to insert or update.
    BLFSpeeddialForm blfForm = (BLFSpeeddialForm) m_form;

    LOG.debug("UPDATE :: " + isNew);

    vf.setTable("blfspeeddial");
    List updateList = new LinkedList();
    // The delete comes first in the list, so the device's old rows are gone before the current
    // entries are inserted again; quoteLiteral doubles single quotes in the device id.
    updateList.add("delete from blfspeeddial where fkdevice='" + quoteLiteral(blfForm.getFkdevice()) + "'");
    ArrayList matrix = null;
    if (getSupercopymatrix() != null) {
      matrix = getSupercopymatrix();
    } else {
      // Rebuilds BLFMatrix beans from the posted defaultmatrix fields, using the row count stored
      // on the form by select.
      matrix = BeanListRequestUtils.getBeanListFromRequest(request, "defaultmatrix", "BLFMatrix", ""
          + blfForm.getDefaultmatrixsize());
    }
    for (int i = 0; i < matrix.size(); i++) {
      HashMap blfmhm = new HashMap();
      BLFMatrix blfm = (BLFMatrix) matrix.get(i);
      // Rows with neither a destination nor a directory number are skipped; the next check also
      // skips rows where the values are empty, e.g. destination "" with fknumplan null.
      if (blfm.getBlfdestination() == null && blfm.getFknumplan() == null) {
        continue;
      }
      if ((blfm.getBlfdestination() != null && blfm.getBlfdestination().length() > 0)
          || (blfm.getFknumplan() != null && blfm.getFknumplan().length() > 0)) {
        blfmhm.put("fkdevice", blfm.getFkdevice());
        blfmhm.put("blfindex", blfm.getBlfindex());
        blfmhm.put("blfdestination", blfm.getBlfdestination());
        blfmhm.put("fknumplan", blfm.getFknumplan());
        blfmhm.put("label", blfm.getLabel());
        blfmhm.put("labelascii", blfm.getLabelascii());
        long blfsdoptionbitmask = 0;
        // Any non-null callpickup value, not only "true", sets the pickup bit; otherwise the mask
        // stays 0.
        if (blfm.getCallpickup() != null) {
          blfsdoptionbitmask |= TypeBLFSDOption.BLFSD_OPTION_PICKUP;
        }
        blfmhm.put("blfsdoptionbitmask", blfsdoptionbitmask);
        // A non-blank pkid is reused, so an entry keeps its id across the delete and re-insert;
        // blank or whitespace-only ids get a new RandomGUID.
        if (blfm.getPkid() != null && blfm.getPkid().trim().length() > 0) {
          // keep the existing pkid
          blfmhm.put("pkid", blfm.getPkid());
          updateList.add(vf.buildInsertString(blfmhm));
        } else {
          // new entry
          blfmhm.put("pkid", new RandomGUID(false).toString());
          updateList.add(vf.buildInsertString(blfmhm));
        }
      }
    }
    // The delete and then each insert are passed together, in list order.
    executeUpdate(updateList);
  }

  /**
   * Returns null for a null value, which the string concatenation in doUpdate turns into the text
   * null.
   */
  private static String quoteLiteral(String value) {
    return value == null ? null : value.replace("'", "''");
  }

  public ArrayList getSupercopymatrix() {
    return supercopymatrix;
  }

  public void setSupercopymatrix(ArrayList supercopymatrix) {
    this.supercopymatrix = supercopymatrix;
  }
}
