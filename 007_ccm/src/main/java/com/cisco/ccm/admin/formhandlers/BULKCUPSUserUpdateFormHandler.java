/*
 * Records a bulk update job for CUPS users from a submitted form. insert takes the form's BulkJob
 * and initializes it from the request. It then stamps the job with the remote user, the
 * update-by-file function and the description, queues it as pending when the form asks to run
 * immediately, and saves it. When a hidden key is present, it also links the job to a BATFileInfo
 * row in its own transaction. main gets a handler from FormHandlerFactory, calls insert, update
 * and delete in turn, and logs the elapsed milliseconds.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKCUPSUserUpdateForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class manages CUPS User UPDATE form processing for BAT filter forms.
 */

public class BULKCUPSUserUpdateFormHandler extends BaseFormHandler
{
	//The LOG category for this class
	private static final Log LOG = LogFactory.getLog(BULKCUPSUserUpdateFormHandler.class);
	protected final static String ERROR_USER_NOT_FOUND = "User not found: ";
	public static final String TABLE_NAME = "batjob";

    //BULKCUPSUserUpdateFormHandler constructor calls super
    public BULKCUPSUserUpdateFormHandler(BULKCUPSUserUpdateForm form)
    {
        super(form);
    }

    /**
     * Inserts a new batjob item into the database.
     * @throws java.lang.Exception
     */
    public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception
    {
        LOG.debug("Entering insert(): ");
        // The connector is created before the try block so that the finally block can always reach
        // it and close it.
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        BulkJob myjob = null;
        BULKCUPSUserUpdateForm form = (BULKCUPSUserUpdateForm)m_form;
        try {
            myjob = form.getMyjob();
            // Initialization has to come first, because the pkid and job id read on the next lines
            // are only meaningful after it.
            myjob.initialize(true, request);
            form.setPkid(myjob.getPkid());          
            myjob.setEnduser(request.getRemoteUser());
            myjob.setTkbatfunction(TypeBATFunction.FUNCTION_UPDATE_CUPSUSERS_CUSTOM_FILE);
            myjob.setDescription(form.getDescription());

            // The form's name becomes the numeric job id as text, so job id 42 gives the name
            // "42".
            form.setName(Long.toString(myjob.getJobid()));
            // Only an immediate run gets sequence 1 and pending status. Otherwise the job keeps
            // whatever status initialize gave it.
            if (form.getRunimmediately()) {
                myjob.setSequence(1, request);
                myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
            }
            // The job row is saved before the map row below, which refers to the job's pkid.
            myjob.update();
            form.setPkid(form.getPkid());

            //Common SQL to insert data into the join table when a batfileinfo item is specified
            String sql = "";
            // The map row is written only when the hidden key is non-null. The file-info value
            // bound is form.getFilename(), not the hidden key.
            if (form.getHiddenkey() != null) {
                sql = "INSERT INTO BATFileInfoJobMap (pkid, fkbatfileinfo, fkbatjob) VALUES (newid(),?,?)";
                con.beginTransaction();
                pstmt = con.prepareStatement(sql);
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, form.getFilename());
                pstmt.setString(2, myjob.getPkid());
                LOG.debug(pstmt.toString());
                pstmt.executeUpdate();
                pstmt.close();
                con.commitTransaction();
                con.close();
            }
        }
        catch (Exception e) {
            throw e;
        }
        finally {
            // These checks only guard against null, so the statement and connector are closed here
            // on both the success path and the failure path.
            if (pstmt != null) {
                pstmt.close();
            }
            if (con != null) {
                con.close();
            }
        }
        // This is reached only when no exception escaped the try block, so a failed insert leaves
        // the job's pkid on the form.
        form.setPkid("");
    }

	/**
	 * Provides an internal test harness for the class.
	 */
	public static void main(String[] args)
	{
		 BULKCUPSUserUpdateForm form = new BULKCUPSUserUpdateForm();
         FormHandler fh = null;
		try {
			
			// The factory is handed the form and this package name and returns the handler whose
			// no-argument methods are exercised below.
			fh = FormHandlerFactory.getFormHandler(form, "com.cisco.ccm.admin.formhandlers");
			long begin = 0;
			long end = 0;
			begin = System.currentTimeMillis();
			fh.insert();
			fh.update();
			fh.delete();
			end = System.currentTimeMillis();
			LOG.info("Milliseconds required to do DB operations: " + String.valueOf(end - begin));
			LOG.debug("Pkid: " + form.getPkid());
		} catch (Exception e) {
			LOG.error(e.toString(),e);			
			LOG.error(e.getMessage());
		}
		
	} // main
}
