/*
 * Records a bulk user-insert job and, when the form carries a hidden key, links the uploaded file
 * and one input-data row to it. insert first saves a BulkJob through its own initialize and update
 * calls. It then writes three rows through one CCMConnector, each in its own transaction: the
 * file-to-job map, an input-data row with an XML flag saying whether the file came from an export,
 * and the input-data-to-job map. The form supplies the inputs and receives the job id and the
 * input-data pkid. main runs insert, update and delete once and logs the time taken.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKUserInsertForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class handles inserts/updates/deletes/selects for BULK User Insert
 *
 */
public class BULKUserInsertFormHandler
    extends BaseFormHandler
{

  /** Logger */
  private static final Log LOG = LogFactory.getLog(BULKUserInsertFormHandler.class);

  /** Constant Declarations */
  protected static final String ERROR_USER_NOT_FOUND = "User not found: ";
  public static final String TABLE_NAME = "batjob";


  public BULKUserInsertFormHandler(BULKUserInsertForm form)
  {
    super(form);
  }

  /**
   * Insert forms.
   *
   * @param request the request.
   * @param b_form the form.
   *
   * @throws Exception if an error occurs.
   */
  public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception {

    String sql = "";
    String strFilecreatedwithexportusers = "File created with export users";
    String valFilecreatedwithexportusers = null;
    CCMConnector con = new CCMConnector();
    PreparedStatement pstmt = null;
    BulkJob myjob = null;
    try {
      // The inherited m_form is used, not the b_form argument; the cast fails if it is not a
      // BULKUserInsertForm.
      BULKUserInsertForm form = (BULKUserInsertForm)m_form;

      myjob = new BulkJob();
      myjob.initialize(true, request);
      // The job pkid sits on the form only until the job row is saved, after which it is cleared
      // to an empty string.
      form.setPkid(myjob.getPkid());
      // The user template name goes into the job's end-user key, while setEnduser below records
      // the logged-in remote user.
      myjob.setFkenduser(form.getUsertemplatename());
      myjob.setTkbatfunction(TypeBATFunction.FUNCTION_INSERT_USERS);
      myjob.setDescription(form.getDescription());
      myjob.setEnduser(request.getRemoteUser());
      // The numeric job id, not the pkid, becomes the form's name.
      form.setName(Long.toString( myjob.getJobid() ));
      // Only an immediate run gets sequence 1 and pending status; otherwise both keep whatever
      // initialize set.
      if (form.getRunimmediately()) {
        myjob.setSequence(1L, request);
        myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
      }
      myjob.update();  // Insert time
      form.setPkid("");
      sql = "";
      // Without a hidden key only the job row is written, and no file or input data is linked to
      // it.
      if (form.getHiddenkey() != null) {
        sql = "INSERT INTO BATFileInfoJobMap (pkid, fkbatfileinfo, fkbatjob) VALUES (newid(),?,?)";
        con.beginTransaction();
        pstmt = con.prepareStatement(sql);
        // The filename value fills the fkbatfileinfo column, so it must hold a BATFileInfo key.
        pstmt.setString(1, form.getFilename());
        pstmt.setString(2, myjob.getPkid());

        LOG.debug(pstmt.toString());
        pstmt.executeUpdate();
        pstmt.close();
        // Each of the three inserts commits on its own, so a later failure leaves the earlier rows
        // in place.
        con.commitTransaction();
        strFilecreatedwithexportusers = "File created with export users";
        valFilecreatedwithexportusers = null;
        if ( form.getFilecreatedwithexportusers() ) {
          valFilecreatedwithexportusers = "<InsertUsers><isExported>true</isExported></InsertUsers>";
        } else {
          valFilecreatedwithexportusers = "<InsertUsers><isExported>false</isExported></InsertUsers>";
        }

       //3. insert into BATInputData
        sql = "INSERT INTO BATInputData (pkid,name,data,tkbatusage,tkbatfunction) VALUES (?,?,?,?,?)";
        con.beginTransaction();
        // The new GUID is kept on the form so the map insert below refers to the same input-data
        // row.
        form.setPkidinputdata(new RandomGUID(false).toString());
        pstmt = con.prepareStatement(sql);
        pstmt.setString(1, form.getPkidinputdata());
        pstmt.setString(2, strFilecreatedwithexportusers);
        pstmt.setString(3, valFilecreatedwithexportusers);
        // Usage marks the row as UI values, and the function ties it to user insert.
        pstmt.setLong(4, TypeBATUsage.USAGE_UI_VALUES);
        pstmt.setLong(5,TypeBATFunction.FUNCTION_INSERT_USERS);

        LOG.debug(pstmt.toString());
        pstmt.executeUpdate();
        pstmt.close();
        con.commitTransaction();

        //4. insert into BATInputDataJobmap
        sql = "INSERT INTO BATInputDataJobMap (pkid,fkbatinputdata,fkbatjob) VALUES (newid(),?,?)";
        con.beginTransaction();
        pstmt = con.prepareStatement(sql);
        pstmt.setString(1, form.getPkidinputdata());
        pstmt.setString(2, myjob.getPkid());
        LOG.debug(pstmt.toString());
        pstmt.executeUpdate();
        pstmt.close();
        con.commitTransaction();
        con.close();
      }
    } catch (Exception e) {
      throw e;
    } finally {
    if (pstmt != null) {
      pstmt.close();
    }
    if (con != null) con.close();
    }
  }

  /**
   * Utility method intended to test database
   * functionality.
   *
   * @param args program entry arguments.
   */
  public static void main(String[] args)
  {
    BULKUserInsertForm form = new BULKUserInsertForm();
    form.setTkbatfunction(TypeBATFunction.FUNCTION_INSERT_USERS);
    form.setSubmitdatetime("date");
    try {
      FormHandler fh = FormHandlerFactory.getFormHandler(form, "com.cisco.ccm.admin.formhandlers");
      long begin = 0, end = 0;

      // The timing covers insert, update and delete together.
      begin = System.currentTimeMillis();
        // create a new record
        fh.insert();

        // change the form values
        form.setTkbatfunction(TypeBATFunction.FUNCTION_INSERT_USERS);
        form.setSubmitdatetime("Today");

        // now update
        fh.update();

        // now delete
        fh.delete();

        end = System.currentTimeMillis();
        LOG.info("Milliseconds required to do DB operations: " + String.valueOf((end-begin)));
        LOG.debug("Pkid: " + form.getPkid());
        LOG.debug("Dept: " + form.getTkbatfunction());
        LOG.debug("Manager: " + form.getSubmitdatetime());
    } catch (Exception e) {
      LOG.error(e.toString(), e);
      LOG.error(e.getMessage());
    }
  }
}
