/*
 * Creates a reset/restart phones job driven by a query and stores its inputs as input data linked
 * to the job. insert takes the job from the form, sets its function and description, queues it
 * only when it should run immediately, and saves it. The form's reset choice becomes a small XML
 * value. Three BulkInputData records hold the selection query, the display query and the reset
 * value. Each adds an insert statement and a job-map statement to one list, which executeUpdate
 * runs in a single call.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKPhoneResetRestartFindListForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BULKPhoneResetRestartFindListFormHandler extends BaseFormHandler
{
    public BULKPhoneResetRestartFindListFormHandler(BULKPhoneResetRestartFindListForm form)
    {
        super(form);
    }
  
    public static final String TABLE_NAME = "batjob";
    private static final Log LOG = LogFactory.getLog(BULKPhoneResetRestartFindListFormHandler.class);
    
    @Override
	public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception
    {
    	BulkJob myjob = null;
        
        BULKPhoneResetRestartFindListForm form = (BULKPhoneResetRestartFindListForm)m_form;
        // get job
        myjob = form.getMyjob();
        // The form must already hold a BulkJob; initialize runs before getPkid so the form
        // receives this job's pkid.
        myjob.initialize(true, request);
        form.setPkid(myjob.getPkid());           
       
        myjob.setTkbatfunction( TypeBATFunction.FUNCTION_RESET_RESTART_PHONES_QUERY );
     	myjob.setDescription(form.getDescription());
     	myjob.setEnduser(myjob.getEnduser());
        // Only a run-immediately job gets sequence 1 and pending status before update saves it.
        if( form.isRunimmediately() )
        {    
            myjob.setSequence( 1, request);
            myjob.setTkbatjobstatus( TypeBATJobStatus.JOB_PENDING );
        }
        myjob.update( );
        form.setHiddenkey( "Updated" );
       
    	
     	String resetrestart="";
     	         	
     	// "0" maps to 1 and "1" to 2. Any other value, null included, maps to 3.
     	if("0".equals(form.getResetrestart()))
    		resetrestart=String.valueOf(1);
    	else if("1".equalsIgnoreCase(form.getResetrestart()))
    		resetrestart=String.valueOf(2);
    	else
    		resetrestart=String.valueOf(3);
     	    	
    	// A form value of "0" yields "<ResetRestartQuery><reset>1</reset></ResetRestartQuery>".
    	String resetXML = "<ResetRestartQuery><reset>" + resetrestart + "</reset></ResetRestartQuery>";
    	       
    	//bulkinputdata1 is for search parameters
    	LinkedList sqlList = new LinkedList();
    	BulkInputData bulkinputdata1 = new BulkInputData();
	    // Each record queues its own row first, then a map row tying its pkid to the saved job's
	    // pkid.
	    bulkinputdata1.initialize( "QUERY", form.getSqlfindlist(), TypeBATUsage.USAGE_SELECT , TypeBATFunction.FUNCTION_RESET_RESTART_PHONES_QUERY);
	    sqlList.addLast(bulkinputdata1.generateSQLForUpdate());
        sqlList.addLast(bulkinputdata1.generateSQLForUpdateIntoMap(bulkinputdata1.getPkid(), myjob.getPkid()));
	    //save the query being executed to find the device list
	     
	    BulkInputData bulkinputdata2 = new BulkInputData();
	    // This shares the name "QUERY" with the record above and differs only by usage type.
	    bulkinputdata2.initialize("QUERY", form.getSqlstring(),TypeBATUsage.USAGE_DISPLAY_QUERY, TypeBATFunction.FUNCTION_RESET_RESTART_PHONES_QUERY);
	    sqlList.addLast(bulkinputdata2.generateSQLForUpdate());
        sqlList.addLast(bulkinputdata2.generateSQLForUpdateIntoMap(bulkinputdata2.getPkid(), myjob.getPkid()));
        
        BulkInputData bulkinputdata3 = new BulkInputData();
	    bulkinputdata3.initialize("RESET_RESTART_VALUE", resetXML,TypeBATUsage.USAGE_SET_VALUES, TypeBATFunction.FUNCTION_RESET_RESTART_PHONES_QUERY);
	    sqlList.addLast(bulkinputdata3.generateSQLForUpdate());
        sqlList.addLast(bulkinputdata3.generateSQLForUpdateIntoMap(bulkinputdata3.getPkid(), myjob.getPkid()));
	       
	    // Runs all six queued statements in one call, after the job row was saved.
	    executeUpdate(sqlList);
    }
}
