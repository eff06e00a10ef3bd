/*
 * Schedules a bulk export job. The form's BulkJob is filled from the form and written through its
 * own update(). A list of INSERT statements then adds the file name, the selection query and the
 * display query as batinputdata rows, each tied to the job in batinputdatajobmap. The form
 * receives the job's pkid, its job id as name, and the hiddenkey marker "Updated" once the job is
 * saved.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.BulkGenericExportForm;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

public class BulkGenericExportFormHandler extends BaseFormHandler {

	public BulkGenericExportFormHandler( BulkGenericExportForm form )
	{
		super( form );
	}

	public void insert( HttpServletRequest _request,BaseItemForm _form )
		throws Exception
	{
		BulkGenericExportForm form = (BulkGenericExportForm)_form;

		BulkJob myjob = form.getMyjob();
		myjob.initialize( true, _request );
		// info related to batjob
        form.setPkid(myjob.getPkid());
		myjob.setTkbatfunction( Long.valueOf(form.getBatfunction()).longValue() );
		myjob.setDescription( form.getDescription() );
		myjob.setEnduser( myjob.getEnduser() );
		form.setName(Long.toString( myjob.getJobid() ) ); // set jobid as name

		if ( form.getRunimmediately() )
		{
			myjob.setSequence( 1, _request );
			myjob.setTkbatjobstatus( TypeBATJobStatus.JOB_PENDING );
		}
		// The job row is saved here, before the input-data statements run, so it is not part of
		// the sqlList batch.
		myjob.update();
		form.setHiddenkey("Updated");

		LinkedList sqlList = new LinkedList();
        // info related to batinputdata
		BulkInputData bulkinputdata = new BulkInputData();
		// The named initialize sets each row's name explicitly (EXPORT_FILE_NAME, QUERY) instead
		// of looking it up from the function code.
		bulkinputdata.initialize( "EXPORT_FILE_NAME", form.getFilename(), TypeBATUsage.USAGE_UI_VALUES,Long.parseLong(form.getBatfunction()) );
        sqlList.addLast(bulkinputdata.generateSQLForUpdate());
        sqlList.addLast(bulkinputdata.generateSQLForUpdateIntoMap(bulkinputdata.getPkid(),myjob.getPkid()));

        // A second map row is built with the file format value in the input-data column and the
        // job's pkid.
        sqlList.addLast(bulkinputdata.generateSQLForUpdateIntoMap(form.getFileformat(),myjob.getPkid()));

		BulkInputData bulkinputdata2 = new BulkInputData();
		bulkinputdata2.initialize( "QUERY", form.getSqlfindlist(), TypeBATUsage.USAGE_SELECT,Long.parseLong(form.getBatfunction()) );
        sqlList.addLast(bulkinputdata2.generateSQLForUpdate());
        sqlList.addLast(bulkinputdata2.generateSQLForUpdateIntoMap(bulkinputdata2.getPkid(),myjob.getPkid()));

		BulkInputData bulkinputdata3 = new BulkInputData();
		bulkinputdata3.initialize( "QUERY",form.getStrwhere(), TypeBATUsage.USAGE_DISPLAY_QUERY,Long.parseLong(form.getBatfunction()) );
        sqlList.addLast(bulkinputdata3.generateSQLForUpdate());
        sqlList.addLast(bulkinputdata3.generateSQLForUpdateIntoMap(bulkinputdata3.getPkid(),myjob.getPkid()));

		executeUpdate(sqlList);
	}

}
