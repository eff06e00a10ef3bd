/*
 * Schedules a bulk insert job from an uploaded file. The form's BulkJob is filled from the form
 * and request, and its INSERT is queued along with a file-to-job mapping INSERT. An override
 * setting is wrapped in a small XML snippet and stored as a UI-values batinputdata row linked to
 * the job. All statements then go to executeUpdate together.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.BulkGenericInsertForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

public class BulkGenericInsertFormHandler extends BaseFormHandler {

	public BulkGenericInsertFormHandler( BulkGenericInsertForm form )
	{
		super( form );
	}

	public void insert( HttpServletRequest _request,BaseItemForm _form )
		throws Exception
	{
		BulkGenericInsertForm form = (BulkGenericInsertForm)_form;

      	LinkedList sqlList = new LinkedList();

      	BulkJob myjob = form.getMyjob();
		myjob.initialize( true, _request );
		// info related to batjob
        form.setPkid(myjob.getPkid());
		myjob.setTkbatfunction( Long.valueOf(form.getBatfunction()).longValue() );
		myjob.setDescription( form.getDescription() );
		myjob.setEnduser( _request.getRemoteUser() );
		form.setName(Long.toString( myjob.getJobid() ) ); // set jobid as name
		// A template is attached only when one was chosen; for null or empty, setFkDevice is not
		// called.
		if(form.getTemplate() != null && form.getTemplate().length() >0) {
		myjob.setFkDevice( form.getTemplate() );
						}
				if ( form.getRunimmediately() )
				{
					myjob.setSequence( 1, _request );
					myjob.setTkbatjobstatus( TypeBATJobStatus.JOB_PENDING );
				}
		sqlList.addLast(myjob.generateSQLForUpdate());
		sqlList.addLast(myjob.generateSQLForUpdateIntoFileInfoJobMap(form.getFilename(),myjob.getPkid()));

		// Example: overridedata "Phone" with overrideconfig true yields
		// "<Phone><Override>true</Override></Phone>"; the element name is taken from the form as
		// is.
		StringBuilder overrideData = new StringBuilder("<")
		        .append(form.getOverridedata()).append("><Override>");
		        if (form.getOverrideconfig()) {
		            overrideData.append("true");
				} else {
				    overrideData.append("false");
				}
		overrideData.append("</Override></").append(form.getOverridedata()).append(">");


		BulkInputData bulkinputdata = new BulkInputData();
		// The XML is escaped with sqlEscape before it is stored, and the request locale names the
		// row from the function code.
		bulkinputdata.initialize( DbRelatedUtil.sqlEscape(overrideData.toString(), true), TypeBATUsage.USAGE_UI_VALUES, Long.parseLong(form.getBatfunction()), _request.getLocale() );
        sqlList.addLast(bulkinputdata.generateSQLForUpdate());
        sqlList.addLast(bulkinputdata.generateSQLForUpdateIntoMap(bulkinputdata.getPkid(),myjob.getPkid()));

        // Execute the update
		executeUpdate(sqlList);

		// Reset the pkid
        form.setPkid("");

	}

}
