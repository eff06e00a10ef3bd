/*
 * Creates a Generate Device Reports bulk job. A BulkJob is initialized, filled from the form and
 * request, and saved through its own update call. Then four BulkInputData items (report file name,
 * find query, display query and file format) are each given an insert statement and a map
 * statement that links them to the job's pkid. All eight statements are collected in a list and
 * passed together to the base handler's executeUpdate.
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

/**
 * Handle creation of a Generate Device Reports job.
 */
public class BULKPhoneReportFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(BULKPhoneReportFormHandler.class);

    public BULKPhoneReportFormHandler(BULKPhoneReportForm form) {
        super(form);
    }

    public void insert(HttpServletRequest request, BaseItemForm baseForm)
        throws Exception {

        BULKPhoneReportForm form = (BULKPhoneReportForm)m_form; 
        BulkJob myjob = new BulkJob();
        myjob.initialize(true, request);
        // The form and the four map statements below share this job key.
        form.setPkid(myjob.getPkid());
		myjob.setEnduser(request.getRemoteUser());
        myjob.setTkbatfunction(TypeBATFunction.FUNCTION_GENERATE_PHONES_REPORTS);
        myjob.setDescription(form.getDescription());
		form.setName(Long.toString(myjob.getJobid()));
        // A job set to run immediately gets sequence 1 and pending status. Otherwise it keeps
        // whatever status initialize gave it.
        if (form.getRunimmediately()) {
            myjob.setSequence(1L, request);
            myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
        }

        myjob.update();
		form.setHiddenkey("Updated");
    
        //Build the file format from the lists selected in the form.
		String fileFormat = form.getDeviceList();
		if (form.getLineList().length() != 0 )
			fileFormat = fileFormat + "," + form.getLineList();

		if (form.getIntercomLineList().length() != 0 )
			fileFormat = fileFormat + "," + form.getIntercomLineList();

		if (form.getSdrequired().length() != 0 )
			fileFormat = fileFormat + "," + form.getSdrequired();

		if (form.getIpsrequired().length() != 0 )
			fileFormat = fileFormat + "," + form.getIpsrequired();	

		// Each item adds its data row statement and then its map row statement, in that order, so
		// the list holds eight statements.
		LinkedList sqlList = new LinkedList();
		BulkInputData bulkinputdata1 = new BulkInputData();
        
        //Insert report file name
        bulkinputdata1.initialize("REPORT_FILE_NAME", form.getFilename(), TypeBATUsage.USAGE_UI_VALUES,TypeBATFunction.FUNCTION_GENERATE_PHONES_REPORTS);
        sqlList.addLast(bulkinputdata1.generateSQLForUpdate());
		sqlList.addLast(bulkinputdata1.generateSQLForUpdateIntoMap(bulkinputdata1.getPkid(), myjob.getPkid()));
		
		//Insert the find list query
		BulkInputData bulkinputdata2 = new BulkInputData();
		bulkinputdata2.initialize("QUERY", form.getSqlfindlist(), TypeBATUsage.USAGE_SELECT, TypeBATFunction.FUNCTION_GENERATE_PHONES_REPORTS);
		sqlList.addLast(bulkinputdata2.generateSQLForUpdate());
		sqlList.addLast(bulkinputdata2.generateSQLForUpdateIntoMap(bulkinputdata2.getPkid(), myjob.getPkid()));
		
		
		//Insert the display query
		BulkInputData bulkinputdata3 = new BulkInputData();
		bulkinputdata3.initialize("QUERY", form.getSqlstring(), TypeBATUsage.USAGE_DISPLAY_QUERY, TypeBATFunction.FUNCTION_GENERATE_PHONES_REPORTS);
		sqlList.addLast(bulkinputdata3.generateSQLForUpdate());
		sqlList.addLast(bulkinputdata3.generateSQLForUpdateIntoMap(bulkinputdata3.getPkid(), myjob.getPkid()));
		
		//Insert file format 
		BulkInputData bulkinputdata4 = new BulkInputData();
		bulkinputdata4.initialize("FILE_FORMAT", fileFormat, TypeBATUsage.USAGE_FILE_FORMAT, TypeBATFunction.FUNCTION_GENERATE_PHONES_REPORTS);
		sqlList.addLast(bulkinputdata4.generateSQLForUpdate());
		sqlList.addLast(bulkinputdata4.generateSQLForUpdateIntoMap(bulkinputdata4.getPkid(), myjob.getPkid()));
		
		executeUpdate(sqlList);	
	}
}
