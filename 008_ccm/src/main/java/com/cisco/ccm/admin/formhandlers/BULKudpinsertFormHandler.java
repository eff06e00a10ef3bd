/*
 * Records a bulk job that inserts or generates user device profiles, with the kind of job chosen
 * by the form's insertdetails value "0", "1" or "2", and then stores the job's options in the
 * database. The one insert method first sets up and saves a BulkJob: a new one for "0", the job
 * held on the form for "1" and "2". It then, while the form's hidden key is not null, writes a
 * file link row, an XML options row in BATInputData and a row linking those options to the job.
 * All of these writes go through one CCMConnector, each in its own transaction, and the form's
 * pkid is cleared at the end whatever the outcome.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKudpinsertForm;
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
 * class handles form functionality with respect to the insert UDP page
 * 
 */

public class BULKudpinsertFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory
            .getLog(BULKudpinsertFormHandler.class);

    /** Constants */
    protected static final String ERROR_USER_NOT_FOUND = "User not found: ";

    public static final String TABLE_NAME = "batjob";

    public BULKudpinsertFormHandler(BULKudpinsertForm form) {
        super(form);
    }

    /**
     * Method called when the insert is done
     * 
     * @exception exception
     *                Unexpected error occurred, for example, database
     *                connection... etc
     * 
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm b_form)
            throws Exception {
        // One connector serves every write below; it is closed in the finally block even when a
        // step throws.
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        BulkJob myjob = null;
        // This fresh job is only used by the "0" branch; "1" and "2" replace it with the job
        // stored on the form.
        myjob = new BulkJob();
        BULKudpinsertForm form = (BULKudpinsertForm) m_form;
        try {
            if ("0".equals(form.getInsertdetails())) {
                // insert a new job
                myjob.initialize(true, request);
                // The form's pkid is copied from the job just after initialize, and the finally
                // block later resets it to an empty string.
                form.setPkid(myjob.getPkid());
                myjob.setFkDevice(form.getUdptemplate());
                myjob
                        .setTkbatfunction(TypeBATFunction.FUNCTION_INSERT_SPECIFIC_UDP);
                myjob.setDescription(form.getDescription());
                myjob.setEnduser(request.getRemoteUser());
                // The form name shows the job's numeric id as text, so a jobid of 42 gives the
                // name "42".
                form.setName(Long.toString(myjob.getJobid()));
                // Only a job run immediately gets sequence 1 and pending status; otherwise those
                // fields keep whatever initialize gave them.
                if (form.getRunimmediately() == true) {
                    myjob.setSequence(1L, request);
                    myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
                }
                // update Job
                myjob.update();
                // Setting the hidden key is what lets the database writes below run for this
                // branch.
                form.setHiddenkey("Updated");
            } else if ("1".equals(form.getInsertdetails())) {
                // The form must already hold a job here, or the initialize call on the next line
                // fails with a NullPointerException.
                myjob = form.getMyjob();
                myjob.initialize(true, request);
                form.setPkid(myjob.getPkid());
                myjob.setTkbatfunction(TypeBATFunction.FUNCTION_INSERT_ALL_UDP);
                myjob.setDescription(form.getDescription());
                myjob.setEnduser(request.getRemoteUser());
                form.setName(Long.toString(myjob.getJobid()));
                if (form.getRunimmediately() == true) {
                    myjob.setSequence(1L, request);
                    myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
                }
                // update Job
                myjob.update();
                form.setHiddenkey("Updated");

            } else if ("2".equals(form.getInsertdetails())) {
                myjob = form.getMyjob();
                myjob.initialize(true, request);
                form.setPkid(myjob.getPkid());
                // A generate job has no file link: the BATFileInfoJobMap insert below is skipped
                // for "2".
                myjob.setTkbatfunction(TypeBATFunction.FUNCTION_GENERATE_UDP);
                myjob.setDescription(form.getDescription());
                myjob.setEnduser(request.getRemoteUser());
                form.setName(Long.toString(myjob.getJobid()));
                if (form.getRunimmediately() == true) {
                    myjob.setSequence(1L, request);
                    myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
                }
                // update Job
                myjob.update();
                form.setHiddenkey("Updated");

            }
            String sql = "";
            // If insertdetails matched none of the three branches and the hidden key is still
            // null, no rows are written and only the connection is closed.
            if (form.getHiddenkey() != null) {
                if (!"2".equals(form.getInsertdetails())) {
                    // insert the record in BATFileInfoJobMap table
                    sql = "INSERT INTO BATFileInfoJobMap (pkid, fkbatfileinfo, fkbatjob) VALUES (newid(),?,?)";
                    // Each insert commits on its own, so rows written by earlier steps stay
                    // committed if a later step throws.
                    con.beginTransaction();
                    pstmt = con.prepareStatement(sql);
                    if ("0".equals(form.getInsertdetails())) {
                        // The linked file comes from getFilename for "0" and from getFilename1 for
                        // "1"; the map row's own pkid is made by newid() in the SQL.
                        pstmt.setString(1, form.getFilename());
                    } else if ("1".equals(form.getInsertdetails())) {
                        pstmt.setString(1, form.getFilename1());
                    }
                    pstmt.setString(2, myjob.getPkid());
                    LOG.debug(pstmt.toString());
                    pstmt.executeUpdate();
                    pstmt.close();
                    con.commitTransaction();
                }
                // Insert the record for update UDPs
                sql = "INSERT INTO BATInputData (pkid,name,data,tkbatusage,tkbatfunction) VALUES (?,?,?,?,?)";
                con.beginTransaction();
                // The options row gets a new GUID kept on the form, so the job map insert further
                // down can point at the same row.
                form.setPkidinputdata(new RandomGUID(false).toString());
                String valUpdateCSV;
                if (!"2".equals(form.getInsertdetails())) {
                    // For "0" and "1" the XML holds five true/false flags in a fixed order; for
                    // example, custom CSV on and every delete off gives
                    // <InsertUDP><Override>true</Override><DeleteSd>false</DeleteSd>... ending in
                    // </InsertUDP>.
                    valUpdateCSV = "<InsertUDP>";
                    String valOverRide = null;
                    String valDeleteSd = null;
                    String valDeleteBlfSd = null;
                    String valDeleteBlfDirCallPark = null;
                    String valDeleteServices = null;
                    if (form.isUpdateudpwithcustomcsvfile()) {
                        valOverRide = "<Override>true</Override>";
                    } else {
                        valOverRide = "<Override>false</Override>";
                    }
                    valUpdateCSV = valUpdateCSV + valOverRide;

                    if (form.isDeleteexistingsds()) {
                        valDeleteSd = "<DeleteSd>true</DeleteSd>";
                    } else {
                        valDeleteSd = "<DeleteSd>false</DeleteSd>";
                    }
                    valUpdateCSV = valUpdateCSV + valDeleteSd;

                    if (form.isDeleteexistingblfsds()) {
                        valDeleteBlfSd = "<DeleteBlfSd>true</DeleteBlfSd>";
                    } else {
                        valDeleteBlfSd = "<DeleteBlfSd>false</DeleteBlfSd>";
                    }
                    valUpdateCSV = valUpdateCSV + valDeleteBlfSd;

                    if (form.isDeleteexistingblfdircallparks()) {
                        valDeleteBlfDirCallPark = "<DeleteBlfDirCallPark>true</DeleteBlfDirCallPark>";
                    } else {
                        valDeleteBlfDirCallPark = "<DeleteBlfDirCallPark>false</DeleteBlfDirCallPark>";
                    }
                    valUpdateCSV = valUpdateCSV + valDeleteBlfDirCallPark;

                    if (form.isDeleteexistingservices()) {
                        valDeleteServices = "<DeleteServices>true</DeleteServices>";
                    } else {
                        valDeleteServices = "<DeleteServices>false</DeleteServices>";
                    }
                    valUpdateCSV = valUpdateCSV + valDeleteServices;

                    valUpdateCSV = valUpdateCSV + "</InsertUDP>";
                } else {
                    // A generate job stores only whether the profile becomes the device's default
                    // logout profile.
                    if (form.isSetudpaslogoutprofileforthedevice()) {
                        valUpdateCSV = "<InsertUDP><DefaultLogoutProfile>true"
                                + "</DefaultLogoutProfile></InsertUDP>";
                    } else {
                        valUpdateCSV = "<InsertUDP><DefaultLogoutProfile>false"
                                + "</DefaultLogoutProfile></InsertUDP>";
                    }
                }
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, form.getPkidinputdata());
                // The row is always named UpdateCSV with usage USAGE_UI_VALUES, and its function
                // code matches the one set on the job for the same insertdetails value.
                pstmt.setString(2, "UpdateCSV");
                pstmt.setString(3, valUpdateCSV);
                pstmt.setLong(4, TypeBATUsage.USAGE_UI_VALUES);
                if ("0".equals(form.getInsertdetails())) {
                    pstmt.setLong(5,
                            TypeBATFunction.FUNCTION_INSERT_SPECIFIC_UDP);
                } else if ("1".equals(form.getInsertdetails())) {
                    pstmt.setLong(5, TypeBATFunction.FUNCTION_INSERT_ALL_UDP);
                } else if ("2".equals(form.getInsertdetails())) {
                    pstmt.setLong(5, TypeBATFunction.FUNCTION_GENERATE_UDP);
                }
                LOG.debug(pstmt.toString());
                pstmt.executeUpdate();
                pstmt.close();
                con.commitTransaction();

                // Insert the record in BATInputDataJobMap table
                sql = "INSERT INTO BATInputDataJobMap (pkid,fkbatinputdata,fkbatjob) VALUES (newid(),?,?)";
                con.beginTransaction();
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, form.getPkidinputdata());
                pstmt.setString(2, myjob.getPkid());
                LOG.debug(pstmt.toString());
                pstmt.executeUpdate();
                pstmt.close();
                con.commitTransaction();
            }
            // On success the connection is closed here and close is called again in the finally
            // block.
            con.close();
        } catch (Exception e) {
            // The exception is passed on unchanged to the caller once the finally block has run.
            throw e;
        } finally {
            // The pkid is cleared on every exit, success or failure, so the form does not keep the
            // job's key.
            form.setPkid("");
            if (pstmt != null) {
                pstmt.close();
            }
            if (con != null) {
                con.close();
            }
        }
    }
}
