package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKphoneuservalidateForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * BULK Phone/User Validate Form Handler.
 * <p>
 */
public class BULKphoneuservalidateFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(BULKphoneuservalidateFormHandler.class);

//	Name of corresponding Database Table
	public static final String   TABLE_NAME                 = "batjob";

    /**
     * Constructor to make a form handler for a BULK phone/user validate form.
     */
    public BULKphoneuservalidateFormHandler(BULKphoneuservalidateForm form) {
        super(form);
    }



	/**
	 * Inserts information from the form to the database.
	 * <p>
	 * <p>
	 * @param request (The client request)
	 * @param b_form (The form to retrieve the inserted data from)
	 * @throws Exception (Thrown when a problem occurrred during the insert)
	 */
    public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception 
	{
			BulkJob         	myjob   = null;
			BULKphoneuservalidateForm    form    = (BULKphoneuservalidateForm)m_form;
					ArrayList l = new ArrayList();
	    	 	String sql = "";
        		String bjpkid = null;
        		String filepkid = null;
			int rows = 0;
			// The job object comes from the form, so the form must provide one before insert is
			// called.
			myjob=form.getMyjob();
			myjob.initialize(true,request);
			/* take the pkid from this job */
			form.setPkid(myjob.getPkid());
			// Sequence 0 together with pending status queues the validation job.
			myjob.setSequence(0, request);
			myjob.setFkDevice(form.getPhonetemplatename());
			myjob.setTkbatfunction(TypeBATFunction.FUNCTION_VALIDATE_PHONES_USERS);
			myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
			myjob.setDescription(form.getDescription());
			form.setName(Long.toString(myjob.getJobid()));
			System.out.println("Remote User :" + form.getRemoteUser());
			myjob.setEnduser(request.getRemoteUser());
			// The job row and the file map row are collected and then run together by
			// executeUpdate(list).
			sql= myjob.generateSQLForUpdate();
			l.add(sql);
			bjpkid = myjob.getPkid();	// To get the newly generated pkid
			filepkid = form.getFilename();  // pkid of File Name

			/* This query used for interact with the batFileInfoJobMap */
		 	sql=myjob.generateSQLForUpdateIntoFileInfoJobMap(filepkid, bjpkid);
			l.add(sql);
			rows = executeUpdate(l);
			LOG.debug("Number of rows affected is: " +rows);
			// The pkid is cleared after the insert, in the same way as in the other bulk handlers.
			form.setPkid("");
	}

}
