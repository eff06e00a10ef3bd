/*
 * Queues a bulk job that deletes assistants chosen through a custom file. The insert method reuses
 * the job object the form already holds, initializes it and copies its pkid into the form before
 * building any statement. It writes the job row and a map row linking the selected custom file to
 * the job. It adds a display-query input row with its own map row. All four statements go through
 * one executeUpdate call.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKMAassistantsdeletecustomFindListForm;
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

public class BULKMAassistantsdeletecustomFindListFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(BULKMAassistantsdeletecustomFindListFormHandler.class);
    protected static final String ERROR_USER_NOT_FOUND = "User not found: ";

    public static final String TABLE_NAME = "batjob";

    /**
     * constructor
     * @param form The form associated with this handler.
     */
    public BULKMAassistantsdeletecustomFindListFormHandler(BULKMAassistantsdeletecustomFindListForm form) {
        super(form);
    }

    /**
     *  Inserts into bat tables
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception {
	BulkJob myjob = null;

        BULKMAassistantsdeletecustomFindListForm form = (BULKMAassistantsdeletecustomFindListForm) m_form;

        ArrayList l = new ArrayList();
	String bjpkid = null;
	String filepkid = null;
    String sql = null;
	// getMyjob must return non-null, since the job is initialized in place rather than created
	// here.
	myjob = form.getMyjob();
	myjob.initialize(true,request);
	// Read after initialize, so the form receives the pkid that initialize assigned.
	form.setPkid(myjob.getPkid());

        myjob.setTkbatfunction(TypeBATFunction.FUNCTION_DELETE_ASSISTANTS_CUSTOM_FILE);
        myjob.setDescription(form.getDescription());
        myjob.setEnduser(myjob.getEnduser());
        // Only a job run immediately gets sequence 1 and pending status.
        if(form.isRunimmediately()){
            myjob.setSequence(1L, request);
            myjob.setTkbatjobstatus( TypeBATJobStatus.JOB_PENDING );
        }
        sql = myjob.generateSQLForUpdate();
        l.add( sql );
        bjpkid = myjob.getPkid();

	// Update Mapping Table
        filepkid = form.getCustomfilelist();
        // The custom file list value is used directly as the file pkid of the map row.
        sql = myjob.generateSQLForUpdateIntoFileInfoJobMap(filepkid,bjpkid);
        l.add( sql );

        // Readable text for the job; search field "userid" and file list "f1" give "userid in
        // custom file f1".
        String data = form.getSearchField()+" in custom file "+form.getCustomfilelist();
        Locale locale = null;
		locale = request.getLocale();

        BulkInputData bid = new BulkInputData();
		bid.initialize(DbRelatedUtil.sqlEscape(data, true), TypeBATUsage.USAGE_DISPLAY_QUERY,TypeBATFunction.FUNCTION_DELETE_ASSISTANTS_CUSTOM_FILE, locale);
        sql = bid.generateSQLForUpdate();
        l.add( sql );

        sql = bid.generateSQLForUpdateIntoMap( bid.getPkid(), bjpkid);
        l.add( sql );

        // The affected-row count is only logged.
        int rows = executeUpdate(l);
        LOG.debug("Number of rows affected is: " + rows);
    }
}
