package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKRegionMatrixForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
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
 * BULKRegionMatrixFormHandler creates a bulk job that populates or
 * depopulates the region matrix.
 * 
 * 
 */
public class BULKRegionMatrixFormHandler extends BaseFormHandler
{
	private static final Log LOG = LogFactory
			.getLog( BULKRegionMatrixFormHandler.class );

	/**
	 * Construct a BULKRegionMatrixFormHandler using the default configuration settings.
	 */
	public BULKRegionMatrixFormHandler(BULKRegionMatrixForm form)
	{
		super( form );
	}

	/**
	 * Create a new item in the CCM tables using the Form attributes.
	 */
	public void insert( HttpServletRequest request, BaseItemForm b_form ) throws Exception
	{

		// Force cast back to this form
		BULKRegionMatrixForm form = (BULKRegionMatrixForm) m_form;

		// Create a new list
		ArrayList l = new ArrayList();

		BulkJob bj = new BulkJob();
		String sql = null;
		String bjpkid = null;
		String strXML = null;

		// Initialize before getJobid() and getPkid() are read for the job name and the map row.
		bj.initialize(true, request);

		bj.setTkbatfunction( TypeBATFunction.FUNCTION_REGION_MATRIX );

		bj.setDescription(form.getDescription());
		
		bj.setEnduser(request.getRemoteUser());

		// Job name
		form.setName( Long.toString( bj.getJobid() ) );

		// Only run-immediately jobs get sequence 1 and pending status.
		if ( form.getRunimmediately() )
		{
			bj.setSequence(1L,request);
			bj.setTkbatjobstatus( TypeBATJobStatus.JOB_PENDING );
		}
		// The job statement is added first so the map row that references bjpkid runs after it.
		sql = bj.generateSQLForUpdate();
		l.add(sql);

		bjpkid = bj.getPkid();

		// getPopdepop() is concatenated as-is between the Populate tags; a null value becomes the
		// text "null".
		strXML = "<RegionMatrix><Populate>" + form.getPopdepop() + "</Populate></RegionMatrix>";

		// Insert the corresponding rows into BATInputData and BATInputDataJobMap
		BulkInputData bid1 = new BulkInputData();
		Locale locale = null;

		locale = request.getLocale();

		// Insert row into BATInputData
		bid1.initialize(DbRelatedUtil.sqlEscape(strXML, true),
				TypeBATUsage.USAGE_UI_VALUES,
				TypeBATFunction.FUNCTION_REGION_MATRIX, locale);

		sql = bid1.generateSQLForUpdate();
		l.add(sql);

		sql = bid1.generateSQLForUpdateIntoMap(bid1.getPkid(),bjpkid);
		l.add(sql);

		// The job insert, the data insert and the map insert all run here, in list order.
		executeUpdate(l);

	} // end of insert()


} // end of class BULKRegionMatrixFormHandler
