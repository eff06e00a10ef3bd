/*
 * Queues a bulk job that generates manager reports. The select method takes the pkid from the
 * "key" request parameter and returns whether the form's primary table has a row with it. The
 * insert method builds a job row, taking the end user from the job the form already holds. It then
 * adds three input-data rows, for the report file name, the display where-clause and the find-list
 * SQL, each with a map row to the job. It ends with a map row linking the report file format to
 * the job. One executeUpdate call runs the statements in the order added.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKMAManagerReportForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BULKMAManagerReportFormHandler extends BaseFormHandler
{

    private static final int CONSTANT_SB = 512;
    private static final Log LOG = LogFactory.getLog(BULKMAManagerReportFormHandler.class);
    protected static final String ERROR_USER_NOT_FOUND = "User not found: ";

   public static final String TABLE_NAME = "batjob";

    /**
     * constructor
     * @param form The form associated with this handler.
     */
    public BULKMAManagerReportFormHandler(BULKMAManagerReportForm form)
    {
        super(form);
    }

    /**
     * prepares the data from the db for the form
     * @param request The HttpServletRequest associated with this form submission.
     * @param baseForm The form associated with this handler.
     * @param mappingParam The mapping parameter from struts
     * @return boolean
     * @throws Exception
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        boolean retVal = false;
        BULKMAManagerReportForm form = (BULKMAManagerReportForm) baseForm;

        // A request without "key" gives null, which show passes straight to retrieve.
        String pkid = request.getParameter("key");
        retVal = show(pkid, form);

        return retVal;
    }

    /**
     * False means retrieve found no matching row. Any exception is logged at debug level and
     * thrown again, never turned into false.
     */
    private boolean show(String pkid, BULKMAManagerReportForm form) throws Exception
    {
        try {
            ItemObj rp = new ItemObj(form.getPrimaryTable());
            if (LOG.isDebugEnabled())
                LOG.debug("retrieving record for " + pkid + " from db ");

            if (!rp.retrieve("pkid", pkid))
                return false;
        } catch(Exception e) {
            if (LOG.isDebugEnabled())
              LOG.debug("Error occurred while reading " + form.getPrimaryTable() + " from database. ", e);

            throw e;
        }

        return true;
    }

     /**
     * Inserts into bat tables
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm b_form)
    throws Exception {

        BULKMAManagerReportForm form = (BULKMAManagerReportForm) m_form;
        BulkJob myjob = null;
        // The form's existing job supplies the end user, so it must be non-null before insert
        // runs.
        myjob = form.getMyjob();

        ArrayList l = new ArrayList();

        BulkJob bj = new BulkJob();
        String sql = null;
		
        bj.initialize( true, request );
        bj.setTkbatfunction(TypeBATFunction.FUNCTION_GENERATE_MANAGER_REPORTS);
        bj.setDescription(form.getDescription());
        bj.setEnduser(myjob.getEnduser());
	   // The form is named after the new job id, e.g. job id 7 gives "7".
	   form.setName(Long.toString(bj.getJobid()));

        // Sequence 1 and pending status are set only when the job runs immediately.
        if(form.getRunimmediately()){
            bj.setSequence(1L, request);
            bj.setTkbatjobstatus( TypeBATJobStatus.JOB_PENDING );
         }
        sql = bj.generateSQLForUpdate();
        l.add( sql );

		Locale locale = null;
		locale = request.getLocale();
			
		String data = form.getReportfilename();

        BulkInputData bid1 = new BulkInputData();
        // The report file name is kept as USAGE_UI_VALUES, escaped with the two-argument form.
        bid1.initialize( DbRelatedUtil.sqlEscape(data, true), TypeBATUsage.USAGE_UI_VALUES, TypeBATFunction.FUNCTION_GENERATE_MANAGER_REPORTS, locale );
		sql = bid1.generateSQLForUpdate();
        l.add( sql );

        sql = bid1.generateSQLForUpdateIntoMap( bid1.getPkid(), bj.getPkid() );
        l.add( sql );
			
		data = form.getStrwhere();

 	    BulkInputData bid2 = new BulkInputData();
		// The where-clause becomes the job's display query.
		bid2.initialize(DbRelatedUtil.sqlEscape(data, true), TypeBATUsage.USAGE_DISPLAY_QUERY,TypeBATFunction.FUNCTION_GENERATE_MANAGER_REPORTS, locale);
        sql = bid2.generateSQLForUpdate();
        l.add( sql );

        sql = bid2.generateSQLForUpdateIntoMap( bid2.getPkid(), bj.getPkid() );
        l.add( sql );
			
		data = form.getSqlfindlist();

 	    BulkInputData bid3 = new BulkInputData();
		// The find-list SQL uses the three-argument escape, as select queries do.
		bid3.initialize(DbRelatedUtil.sqlEscape(data, true, true), TypeBATUsage.USAGE_SELECT,TypeBATFunction.FUNCTION_GENERATE_MANAGER_REPORTS, locale);
        sql = bid3.generateSQLForUpdate();
        l.add( sql );
		
        sql = bid3.generateSQLForUpdateIntoMap( bid3.getPkid(), bj.getPkid() );
        l.add( sql );			

		BulkInputData bid4 = new BulkInputData();
        // bid4 is not initialized; the report file format goes where an input-data pkid would go,
        // so this adds only a map row.
        sql = bid4.generateSQLForUpdateIntoMap( form.getReportfileformat(), bj.getPkid() );
        l.add( sql );			

        // Runs the job row, three input and map pairs, and the format map row, eight statements in
        // order.
        executeUpdate(l);
    }
}
