/*
 * Creates a bulk job that generates a phone report, then stores the report's settings as input
 * data rows linked to that job. insert sets up a BulkJob and copies its pkid and job id onto the
 * form. It queues the job only when it should run immediately, then saves it. Next it builds four
 * BulkInputData records: report file name, selection query, display query and a comma-joined field
 * format. Each record adds an insert statement and a job-map statement to one list, which
 * executeUpdate runs in a single call.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKPhoneReportForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BULKPhoneReportFormHandler extends BaseFormHandler
{
    public BULKPhoneReportFormHandler(BULKPhoneReportForm form)
    {
        super(form);
    }
    private static final Log LOG = LogFactory.getLog(BULKPhoneReportFormHandler.class);
  
    @Override
	public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception
    {
        // The form is taken from m_form, set by the constructor, rather than from the b_form
        // argument.
        BULKPhoneReportForm form = (BULKPhoneReportForm)m_form;
        // get job
        BulkJob myjob = new BulkJob();
        // initialize runs first so that getPkid and getJobid below return this job's values.
        myjob.initialize(true, request);
        
        form.setPkid(myjob.getPkid());
        myjob.setEnduser(request.getRemoteUser());  
        myjob.setTkbatfunction( TypeBATFunction.FUNCTION_GENERATE_PHONES_REPORTS );
        
        
    	myjob.setDescription(form.getDescription());
    	
        // The form's name becomes the job id as text; job id 42 gives the name "42".
        form.setName(Long.toString(myjob.getJobid()));

        // Only a run-immediately job gets sequence 1 and pending status; otherwise those fields
        // keep what initialize set.
        if( form.getRunimmediately() )
        {    
            myjob.setSequence( 1, request);
            myjob.setTkbatjobstatus( TypeBATJobStatus.JOB_PENDING );
        }
        // The job row is saved before any input data; the map rows below then reference its pkid.
        myjob.update( );
    form.setHiddenkey( "Updated" );

        //get custom file, query list, and device list
        //display query, report file name, ips, and sd required, file format
        //I create inputdata and inputdatajobmap records for usages, USAGE_FILE_FORMAT, USAGE_DISPLAY_QUERY,
	       String file_format = form.getDeviceList();
	       // Each non-empty list is appended after a comma and empty ones are skipped, so no
	       // doubled commas appear. Device "A", line "", intercom "B", sd "" and ips "C" give
	       // "A,B,C". Each getter must return non-null, because equals is called on its result.
	       if( !form.getLineList().equals("") )
                 file_format += "," + form.getLineList();
	       if( !form.getIntercomLineList().equals("") )
                 file_format += "," + form.getIntercomLineList();
               if( !form.getSdrequired().equals("") )
	         file_format += "," + form.getSdrequired();
	       if( !form.getIpsrequired().equals("") )  
	         file_format += "," + form.getIpsrequired();
	       
	       
	       
	       //execute all sql operations together
	       LinkedList sqlList = new LinkedList();
	       //save report file name	       
	       BulkInputData bulkinputdata1 = new BulkInputData();
	       // Each record queues two statements in order: its own row, then a map row linking its
	       // pkid to the job's pkid.
	       bulkinputdata1.initialize("REPORT_FILE_NAME", form.getFilename(), TypeBATUsage.USAGE_UI_VALUES,TypeBATFunction.FUNCTION_GENERATE_PHONES_REPORTS);
	       sqlList.addLast(bulkinputdata1.generateSQLForUpdate());
	       sqlList.addLast(bulkinputdata1.generateSQLForUpdateIntoMap(bulkinputdata1.getPkid(), myjob.getPkid()));

	       //save what we need from customfile or querylist for the report             
	       BulkInputData bulkinputdata2 = new BulkInputData();
	       bulkinputdata2.initialize( "QUERY", form.getSqlfindlist(),TypeBATUsage.USAGE_SELECT , TypeBATFunction.FUNCTION_GENERATE_PHONES_REPORTS);
	       sqlList.addLast(bulkinputdata2.generateSQLForUpdate());
	       sqlList.addLast(bulkinputdata2.generateSQLForUpdateIntoMap(bulkinputdata2.getPkid(), myjob.getPkid()));

                    


	      
	       //save the query being executed to find the device list
	       BulkInputData bulkinputdata3 = new BulkInputData();
	       // This shares the name "QUERY" with the selection query and differs from it only by its
	       // usage type.
	       bulkinputdata3.initialize("QUERY", form.getSqlstring(),TypeBATUsage.USAGE_DISPLAY_QUERY, TypeBATFunction.FUNCTION_GENERATE_PHONES_REPORTS);
	       sqlList.addLast(bulkinputdata3.generateSQLForUpdate());
	       sqlList.addLast(bulkinputdata3.generateSQLForUpdateIntoMap(bulkinputdata3.getPkid(), myjob.getPkid()));

               
	       
	       //save the file format (device, line, intercom, sd and ips fields)
	       BulkInputData bulkinputdata4 = new BulkInputData();
	       bulkinputdata4.initialize("FILE_FORMAT", file_format,TypeBATUsage.USAGE_FILE_FORMAT,TypeBATFunction.FUNCTION_GENERATE_PHONES_REPORTS);
	       sqlList.addLast(bulkinputdata4.generateSQLForUpdate());
	       sqlList.addLast(bulkinputdata4.generateSQLForUpdateIntoMap(bulkinputdata4.getPkid(), myjob.getPkid()));
           // All eight queued statements go to executeUpdate in one call, after the job itself was
           // saved.
           executeUpdate(sqlList);
    }   
}
