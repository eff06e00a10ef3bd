/*
 * Queues a bulk job that validates phones and users against a chosen phone template and links the
 * job to an uploaded file. insert takes the BulkJob the form already holds and sets its function,
 * status, template, description and owner. It then submits the job row and the file-to-job map row
 * together through one executeUpdate call.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKphoneuservalidateForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BULKphoneuservalidateFormHandler extends BaseFormHandler {
    
    private static final Log LOG = 
        LogFactory.getLog(BULKphoneuservalidateFormHandler.class);

    public static final String TABLE_NAME = "batjob";

    /**
     * The Constructor.
     *
     * @param form the form handled
     */
    public BULKphoneuservalidateFormHandler(BULKphoneuservalidateForm form) {
        super(form);
    }

    
   

    public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception {



    	BulkJob        myjob      = null;
    	// Reads m_form rather than the b_form argument; the form must already hold a job from
    	// getMyjob, since a null job would throw NullPointerException at initialize.
    	BULKphoneuservalidateForm form =(BULKphoneuservalidateForm)m_form;
    	ArrayList      l         =new ArrayList();
    	String 		bjpkid = null;
        String 		filepkid = null;
            
    	myjob=form.getMyjob();
    	myjob.initialize(true, request);   	
        
        // The form's pkid is set from the job right after initialize, so it names the job row
        // about to be written.
        form.setPkid(myjob.getPkid());
    	myjob.setSequence(0, request);
    	myjob.setFkDevice(form.getPhonetemplatename());
		myjob.setTkbatfunction(TypeBATFunction.FUNCTION_VALIDATE_PHONES_USERS);
		myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
		myjob.setDescription(form.getDescription());
    	// The job id becomes the form's name for display to the caller.
    	form.setName(Long.toString(myjob.getJobid()));
        System.out.println("Remote User :"+form.getRemoteUser());
    	myjob.setEnduser(request.getRemoteUser());
		

    	String sql = myjob.generateSQLForUpdate();
        l.add(sql);
        
        bjpkid = myjob.getPkid();
        filepkid = form.getFilename();
        // The form's filename value is used as the file info key in the map row that ties the file
        // to this job.
        sql = myjob.generateSQLForUpdateIntoFileInfoJobMap(filepkid, bjpkid);
        l.add(sql);
        
       
        
        // Both rows go through one executeUpdate call; exceptions are not caught here and reach
        // the caller.
        int rows = executeUpdate(l);
        
        LOG.debug("Number of rows affected is: " + rows);
    }
    
    

}
