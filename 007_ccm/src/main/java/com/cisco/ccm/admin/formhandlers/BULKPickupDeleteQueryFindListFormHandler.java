package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKPickupDeleteQueryFindListForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * BULKPickupDeleteQueryFindListFormHandler creates a bulk job that deletes
 * pickup groups selected by a query.
 * 
 * 
 */
public class BULKPickupDeleteQueryFindListFormHandler extends BaseFormHandler
{
	private static final Log LOG = LogFactory
			.getLog( BULKPickupDeleteQueryFindListFormHandler.class );

	protected static final String ERROR_USER_NOT_FOUND = "User not found: ";

	public static final String TABLE_NAME = "batjob";

	/**
	 * Construct a BULKPickupDeleteQueryFindListFormHandler using the default configuration settings.
	 */
	public BULKPickupDeleteQueryFindListFormHandler(BULKPickupDeleteQueryFindListForm form)
	{
		super( form );
	}

	/**
	 * Create a new item in the CCM tables using the Form attributes.
	 */
	public void insert( HttpServletRequest request, BaseItemForm b_form ) throws Exception
	{

		// Create a database connection
		CCMConnector con = new CCMConnector();
		// Collects generated SQL text; nothing reaches the database until executeUpdate(l) at the
		// end, and the list order is the run order.
		ArrayList l = new ArrayList();

		String bjpkid = null;
		String sql = null;
		BulkJob myjob = null;

		try
		{
			BULKPickupDeleteQueryFindListForm form = (BULKPickupDeleteQueryFindListForm) m_form;

			// Create a new job
			myjob = new BulkJob();

			System.out.println( "I am here");
			
			// Must run before getPkid() is read; that pkid links both input-data rows to this job.
			myjob.initialize(true, request);

			// Set the RecordId back on the form object
			form.setPkid( myjob.getPkid() );

			// Set the remaining values

			myjob.setTkbatfunction( TypeBATFunction.FUNCTION_DELETE_PICKUP_GROUPS_QUERY);

			myjob.setDescription(form.getDescription());

			// Unlike the other bulk handlers, the job owner comes from the form, not from the
			// request's remote user.
			myjob.setEnduser(form.getEnduser());

			// If we can run the job now, then set it to do so
			if ( form.getRunimmediately() )
			{
				myjob.setSequence(1L,request);
				myjob.setTkbatjobstatus( TypeBATJobStatus.JOB_PENDING );
			}
	
			System.out.println( "I am here 11");
			sql = myjob.generateSQLForUpdate();
			System.out.println( "I am here:" + sql);
			// The job statement goes first so it precedes the map rows that reference its pkid.
			l.add(sql);

			bjpkid = myjob.getPkid();
			System.out.println( "I am here:sql:" + bjpkid);
			
			String valBatinputdata = form.getSqlfindlist() ;
			System.out.println("I am here:valBatinputdata:" + valBatinputdata);

			long tkbatfunction = 0;

			tkbatfunction = TypeBATFunction.FUNCTION_DELETE_PICKUP_GROUPS_QUERY;

			// Insert the corresponding rows into BATInputData and BATInputDataJobMap
			Locale locale = null;

			locale = request.getLocale();

			// Insert row into BATInputData
			BulkInputData bid = new BulkInputData();

			// The query text is escaped because it is embedded in generated SQL strings rather
			// than bound as a parameter.
			bid.initialize(DbRelatedUtil.sqlEscape(valBatinputdata, true),
					TypeBATUsage.USAGE_SELECT,
					tkbatfunction,
					locale);

			// bid is reused below, so its insert and map SQL must be generated here, before the
			// second initialize() replaces its values.
			sql = bid.generateSQLForUpdate();
			l.add(sql);
			System.out.println("Data 1:" + sql);
			sql = bid.generateSQLForUpdateIntoMap(bid.getPkid(),bjpkid);
			l.add(sql);
			System.out.println("Map 1:" + sql);
			// SQL String Data
			valBatinputdata = form.getSqlstring() ;
			
			// Insert row into BATInputData
			bid.initialize(DbRelatedUtil.sqlEscape(valBatinputdata, true),
					TypeBATUsage.USAGE_DISPLAY_QUERY,
					tkbatfunction,
					locale);

			// Second row carries the query as shown to the user, under the display-query usage,
			// for the same job and function.
			sql = bid.generateSQLForUpdate();
			l.add(sql);
			System.out.println("Data 2:" + sql);
			sql = bid.generateSQLForUpdateIntoMap(bid.getPkid(),bjpkid);
			l.add(sql);
			System.out.println("Map 2:" + sql);
			
			// Runs the job row followed by two data and map pairs, in the order they were added.
			executeUpdate(l);

		}
		catch ( Exception e )
		{
			System.out.println("**** Exception **** :" + e.getMessage() + ":" + e.getCause());
			throw e;
		}

		finally
		{
			// Close the database connection
			if ( con != null )
			{
				con.close();
			}
		}
	} // end of insert()

} // end of class BULKPickupDeleteQueryFindListFormHandler
