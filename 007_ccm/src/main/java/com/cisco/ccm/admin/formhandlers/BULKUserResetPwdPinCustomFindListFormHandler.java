/*
 * Creates a bulk job that resets end-user passwords and PINs for the users listed in a custom
 * file, and records what the job works on. insert saves the BulkJob first. Then, inside one
 * transaction on a single CCMConnector, it links the custom file to the job, adds an input-data
 * row describing the search, and maps that row to the job. A failure in the last two inserts rolls
 * the transaction back, but the job row saved earlier by update is not part of that transaction.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKUserResetPwdPinCustomFindListForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class handles inserts/updates/deletes/selects for Enduser
 *
 */
public class BULKUserResetPwdPinCustomFindListFormHandler
    extends BaseFormHandler
{

  /** Logger */
  private static final Log LOG = LogFactory.getLog(BULKUserResetPwdPinCustomFindListFormHandler.class);

  /** Constant Declarations */
  protected static final String ERROR_USER_NOT_FOUND = "User not found: ";
  public static final String TABLE_NAME = "batjob";

  public BULKUserResetPwdPinCustomFindListFormHandler(BULKUserResetPwdPinCustomFindListForm form)
  {
    super(form);
  }

  /**
   * Creates the reset job for a custom file list together with its
   * file and input data mappings.
   *
   * @param request the http request object.
   * @param b_form the base item form object.
   *
   * @throws Exception on error.
   */
  public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception
  {

    String sql = "";
    CCMConnector con = new CCMConnector();
    PreparedStatement pstmt = null;
    PreparedStatement pstmt1 = null;
    PreparedStatement pstmt2 = null;

    BulkJob myjob = null;
    String sql1 = "";
    String sql2 = "";
    String pkid = "";
    try
    {
      // The inherited m_form is used, not the b_form argument; the cast fails if it is not a
      // BULKUserResetPwdPinCustomFindListForm.
      BULKUserResetPwdPinCustomFindListForm form = (BULKUserResetPwdPinCustomFindListForm)m_form;
      myjob = new BulkJob();
      myjob.initialize(true, request);
      form.setPkid(myjob.getPkid());
      myjob.setTkbatfunction(TypeBATFunction.FUNCTION_RESET_USERS_PWD_PIN_CUSTOM);
      myjob.setDescription(form.getDescription());
      myjob.setEnduser(request.getRemoteUser());
      // Only an immediate run gets sequence 1 and pending status; otherwise both keep whatever
      // initialize set.
      if (form.getRunimmediately())
      {
        myjob.setSequence(1L, request);
        myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
      }
      myjob.update();  // Insert time
      sql = "INSERT INTO BATFileInfoJobMap (pkid, fkbatfileinfo, fkbatjob) VALUES (newid(),?,?)";
      // This transaction stays open across the file map and both input-data inserts, and commits
      // only after all three.
      con.beginTransaction();
      pstmt = con.prepareStatement(sql);
      // The custom file list value fills the fkbatfileinfo column, so it must be the file's key.
      pstmt.setString(1, form.getCustomfilelist());
      pstmt.setString(2, myjob.getPkid());
      LOG.debug(pstmt.toString());
      pstmt.executeUpdate();
      pstmt.close();

      sql1 = "";
      sql2 = "";
      // One GUID serves as the input-data pkid and as its reference in the job map, which keeps
      // the two rows joined.
      pkid = new RandomGUID(false).toString();
      try
      {
            //insert into BATInputData table
            sql1 = "INSERT INTO BATInputData (pkid, name, data,tkbatfunction,tkbatusage) VALUES (?,'Custom',?,?,6)";
            pstmt1 = con.prepareStatement(sql1);
            pstmt1.setString(1, pkid);
            // sql2 first holds the stored text, not SQL: search field userid and file key F1 give
            // "userid in custom file F1". It is then reused for the map statement below.
            sql2 = form.getSearchField() + " in custom file " + form.getCustomfilelist();
            pstmt1.setString(2, sql2);
            // The function type is bound as a string, not a long.
            pstmt1.setString(3, String.valueOf(TypeBATFunction.FUNCTION_RESET_USERS_PWD_PIN_CUSTOM));
            //insert into BATinputdatajobmap table
            sql2 = "INSERT INTO BATInputDataJobMap (pkid, fkBATInputData, fkBATJob) VALUES (newid(),?,?)";
            pstmt2 = con.prepareStatement(sql2);
            pstmt2.setString(1, pkid);
            pstmt2.setString(2, myjob.getPkid());
            LOG.debug(pstmt1.toString());
            LOG.debug(pstmt2.toString());
            // The input-data row is written before the map row that refers to it.
            pstmt1.executeUpdate();
            pstmt2.executeUpdate();
            pstmt1.close();
            pstmt2.close();
            con.commitTransaction();
            con.close();
      }
      catch (Exception e)
      {
        // Rolling back undoes the file map insert too, since it ran in the same open transaction.
        con.rollbackTransaction();
        LOG.error("insert failed.  Rollback changes");
        throw e;
      }
    }
    catch (Exception e)
    {
      throw e;
    } finally {
      if (pstmt1 != null) {
        pstmt1.close();
      }
      if (pstmt2 != null) {
        pstmt2.close();
      }
    if (con != null) con.close();
    }
  }
}
