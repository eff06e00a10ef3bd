/*
 * Schedules a bulk delete job whose targets come from a find-list query. insert queues one batjob
 * INSERT and two batinputdata INSERTs, each followed by a batinputdatajobmap INSERT linking it to
 * the job, and passes all five statements to executeUpdate in one list. The job's pkid, read once
 * its SQL is built, is the foreign key in both map rows.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.BulkGenericDeleteQueryFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * FormHandler class for scheduling a bulk delete job built from a find-list query
 */
public class BulkGenericDeleteQueryFindListFormHandler extends BaseFormHandler {
	private static final Log LOG = LogFactory.getLog( BulkGenericDeleteQueryFindListForm.class );

	protected static final String ERROR_USER_NOT_FOUND = "User not found: ";

	public static final String TABLE_NAME = "batjob";

	public BulkGenericDeleteQueryFindListFormHandler( BulkGenericDeleteQueryFindListForm form )
	{
		super( form );
	}

	public void insert( HttpServletRequest request, BaseItemForm b_form ) throws Exception
	{
		// Works on the form held by the base handler; the b_form parameter is not read.
		BulkGenericDeleteQueryFindListForm form = (BulkGenericDeleteQueryFindListForm) m_form;

		ArrayList sqlList = new ArrayList();

		BulkJob bj = new BulkJob();
		long tkbatfunction = Long.valueOf(form.getBatfunction()).longValue();
		bj.initialize( true, request );
		bj.setTkbatfunction( tkbatfunction );
		bj.setDescription( form.getDescription() );
		bj.setEnduser( request.getRemoteUser() );
		// Running immediately gives the job sequence 1 and pending status; otherwise both stay as
		// initialize left them.
		if ( form.getRunimmediately() )
		{
			bj.setSequence( 1, request );
			bj.setTkbatjobstatus( TypeBATJobStatus.JOB_PENDING );
		}
		sqlList.add(bj.generateSQLForUpdate());
		String bjpkid = bj.getPkid();
        Locale locale = request.getLocale();

		BulkInputData bid = new BulkInputData();
		// The find-list SQL is stored for selecting rows; the locale lets the row's name be looked
		// up from the function code.
		bid.initialize( form.getSqlfindlist(), TypeBATUsage.USAGE_SELECT, tkbatfunction, locale );
		sqlList.add(bid.generateSQLForUpdate());
		sqlList.add(bid.generateSQLForUpdateIntoMap(bid.getPkid(), bjpkid));

		BulkInputData bid2 = new BulkInputData();
		bid2.initialize(DbRelatedUtil.sqlEscape(form.getSqlstring(), true), TypeBATUsage.USAGE_DISPLAY_QUERY, tkbatfunction, locale );
		sqlList.add(bid2.generateSQLForUpdate());
		sqlList.add(bid2.generateSQLForUpdateIntoMap(bid2.getPkid(), bjpkid));

		// Execute the update
		int rows;
		rows = executeUpdate( sqlList );

		LOG.debug("Number of rows affected is: " + rows);

	}

}
