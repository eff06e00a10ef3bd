/*
 * Queues a bulk job that deletes managers chosen through a custom file. The insert method works on
 * the job object already held by the form. It initializes that job, puts the job's pkid into the
 * form, then builds the job row and a map row linking the selected custom file to the job. A
 * display-query input row and its map row follow. One executeUpdate call runs all four statements.
 * Each statement is also printed to standard output as it is built.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKMAmanagersdeletecustomFindListForm;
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

public class BULKMAmanagersdeletecustomFindListFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(BULKMAmanagersdeletecustomFindListFormHandler.class);
    protected static final String ERROR_USER_NOT_FOUND = "User not found: ";

    public static final String TABLE_NAME = "batjob";

    /**
     * constructor
     * @param form The form associated with this handler.
     */
    public BULKMAmanagersdeletecustomFindListFormHandler(BULKMAmanagersdeletecustomFindListForm form) {
        super(form);
    }

    /**
     *  Inserts into bat tables
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception {
	BulkJob myjob = null;

        BULKMAmanagersdeletecustomFindListForm form = (BULKMAmanagersdeletecustomFindListForm) m_form;

        ArrayList l = new ArrayList();
	String bjpkid = null;
	String filepkid = null;
        String sql = null;

	// The form's job must be non-null; it is initialized in place instead of being created here.
	myjob = form.getMyjob();
        myjob.initialize(true,request);
        // The pkid is taken after initialize, so the form holds the pkid assigned there.
        form.setPkid(myjob.getPkid());

        myjob.setTkbatfunction(TypeBATFunction.FUNCTION_DELETE_MANAGERS_CUSTOM_FILE);
        myjob.setDescription(form.getDescription());
        myjob.setEnduser(myjob.getEnduser());
        // Sequence 1 and pending status apply only when the job runs immediately.
        if(form.isRunimmediately()){
            myjob.setSequence(1L, request);
            myjob.setTkbatjobstatus( TypeBATJobStatus.JOB_PENDING );
        }
        sql = myjob.generateSQLForUpdate();
        System.out.println("Sql 1 :"+sql);
        l.add( sql );
        // Both map rows below link to this pkid, so it is read right after the job statement is
        // built.
        bjpkid = myjob.getPkid();

	// Update Mapping Table
        filepkid = form.getCustomfilelist();
        // The custom file list value serves as the file pkid of the map row.
        sql = myjob.generateSQLForUpdateIntoFileInfoJobMap(filepkid,bjpkid);
        System.out.println("Sql 2 :"+sql);
        l.add( sql );

        // Readable description of the selection; search field "userid" and file list "f2" give
        // "userid in custom file f2".
        String data = form.getSearchField()+" in custom file "+form.getCustomfilelist();
        Locale locale = null;
		    locale = request.getLocale();
        BulkInputData bid = new BulkInputData();
		// Stored as USAGE_DISPLAY_QUERY after the two-argument escape.
		bid.initialize(DbRelatedUtil.sqlEscape(data, true), TypeBATUsage.USAGE_DISPLAY_QUERY,TypeBATFunction.FUNCTION_DELETE_MANAGERS_CUSTOM_FILE, locale);
        sql = bid.generateSQLForUpdate();
        System.out.println("Sql 3 :"+sql);

        l.add( sql );

        sql = bid.generateSQLForUpdateIntoMap( bid.getPkid(), bjpkid);
        System.out.println("Sql 4 :"+sql);
        l.add( sql );

        // Runs the job row, the file map row, the input row and its map row, in that order; the
        // row count is only logged.
        int rows = executeUpdate(l);
        LOG.debug("Number of rows affected is: " + rows);
    }
}
