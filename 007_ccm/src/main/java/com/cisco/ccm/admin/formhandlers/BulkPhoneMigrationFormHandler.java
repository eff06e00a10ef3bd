/*
 * Turns a submitted phone migration form into one batch of inserts: the job row, its link to the
 * uploaded file, and two input data rows that are each linked back to the job. BulkJob and
 * BulkInputData only produce SQL strings here. All statements are queued in order and handed to
 * executeUpdate from the base handler.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.BulkPhoneMigrationForm;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.util.LinkedList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class BulkPhoneMigrationFormHandler extends BaseFormHandler {
	
	public BulkPhoneMigrationFormHandler(BulkPhoneMigrationForm form) {
		super(form);
	}

	
	@Override
	public void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception{
		BulkPhoneMigrationForm form = (BulkPhoneMigrationForm) baseForm;
		LinkedList sqlList = new LinkedList();

 		BulkJob myjob = form.getMyjob();
		myjob.initialize(true, request); 

 		form.setPkid(myjob.getPkid());
 		
		myjob.setTkbatfunction(TypeBATFunction.FUNCTION_PHONE_MIGRATION);
		// Set after the function so that the user's description replaces the function name that
		// setTkbatfunction wrote.
		myjob.setDescription(form.getDescription());
		myjob.setEnduser(request.getRemoteUser());
		form.setName(Long.toString(myjob.getJobid()));
	 
		BulkJob myjob1 = new BulkJob();
		String sql = null;
		Locale locale=null;

		locale =request.getLocale();


		String resetrestart = null;
		// Any value other than "0" or "1", including null, maps to 2.
		if("0".equals(form.getResetrestart())) {
		    resetrestart = String.valueOf(0);
		} else if ("1".equals(form.getResetrestart())) {
		    resetrestart = String.valueOf(1);
		} else {
		    resetrestart = String.valueOf(2);  
		}
		
		
	
		String resetXML =  "<ResetRestartQuery><reset>" + resetrestart
		+ "</reset></ResetRestartQuery>";


        long tkbatfunction = TypeBATFunction.FUNCTION_PHONE_MIGRATION;
        
        if((form.getTemplate()!=null)&& (form.getTemplate().length() > 0)) {
            myjob.setFkDevice(form.getTemplate());
        }
        // Sequence 1 reschedules the job to now, and the status chosen by initialize, hold or
        // pending, is replaced with pending.
        if(form.getRunimmediately()) {
            myjob.setSequence(1, request);            
            myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
        }
        
	    // The job insert is queued first, ahead of the rows that refer to its pkid.
	    sqlList.addLast(myjob.generateSQLForUpdate());  
	    sqlList.addLast(myjob.generateSQLForUpdateIntoFileInfoJobMap(form.getFilename(), myjob.getPkid())); 

		// Wraps the override flag in an element named by the form's override data; e.g. the value
		// X gives <X><Override>true</Override></X>.
		StringBuilder overrideData = new StringBuilder("<");
		overrideData.append(form.getOverridedata()).append("><Override>");
		if(form.getOverrideconfig()== true) {
			overrideData.append("true"); 
		} else {
			overrideData.append("false");
		}
		overrideData.append("</Override></").append(form.getOverridedata()).append(">");  
 
		
		BulkInputData bulkInputData = new BulkInputData();
        bulkInputData.initialize("RESET_RESTART_VALUE", resetXML, TypeBATUsage.USAGE_SET_VALUES, tkbatfunction);
		sqlList.addLast(bulkInputData.generateSQLForUpdate());
		sqlList.addLast(bulkInputData.generateSQLForUpdateIntoMap(bulkInputData.getPkid(), myjob.getPkid())); 
 
		BulkInputData overrideInputData = new BulkInputData();
		overrideInputData.initialize(overrideData.toString(), TypeBATUsage.USAGE_UI_VALUES, tkbatfunction, locale);
		sqlList.addLast(overrideInputData.generateSQLForUpdate());
		sqlList.addLast(overrideInputData.generateSQLForUpdateIntoMap(overrideInputData.getPkid(), myjob.getPkid()));
 
		executeUpdate(sqlList);
	    form.setPkid("");

	 }

}
