/*
 * Creates a bulk job that deletes the client matter codes listed in a custom file chosen on the
 * form. insert fills a BulkJob and collects its SQL, then the statement that links the file to the
 * job. It also adds a BulkInputData row holding a display text, plus that row's link to the job.
 * All four statements go to executeUpdate in that order. It then commits and closes a
 * CCMConnector, rolling back if that step fails.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKCMCDeleteCustomFindListForm;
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

public class BULKCMCDeleteCustomFindListFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog(BULKCMCDeleteCustomFindListFormHandler.class);

    protected static final String ERROR_USER_NOT_FOUND = "User not found: ";
    public static final String TABLE_NAME = "batjob";

    /**
     * Constructor
     */
    public BULKCMCDeleteCustomFindListFormHandler(BULKCMCDeleteCustomFindListForm form) {
        super(form);
    }

    @Override
    public void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
        CCMConnector con = new CCMConnector();
        ArrayList l = new ArrayList();
        String bjpkid = null;
        String filepkid = null;
        String sql = null;
        BulkJob myjob = null;
        try {
            BULKCMCDeleteCustomFindListForm form = (BULKCMCDeleteCustomFindListForm) m_form;
            myjob = new BulkJob();
            filepkid = form.getCustomfilelist();
            // initialize(true, request) gives the job its pkid, which is copied to the form and
            // later used to link the file and the input data to the job.
            myjob.initialize(true, request);
            form.setPkid(myjob.getPkid());
            myjob.setTkbatfunction(TypeBATFunction.FUNCTION_DELETE_CLIENT_MATTER_CODES);
            myjob.setDescription(form.getDescription());
            myjob.setEnduser(request.getRemoteUser());

            // Jobs marked to run immediately get sequence 1 and pending status before
            // generateSQLForUpdate runs.
            if (form.getRunimmediately()) {
                myjob.setSequence(1L, request);
                myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
            }
            sql = myjob.generateSQLForUpdate();
            l.add(sql);
            //Adding the sql statement for the register file with the job
            bjpkid = myjob.getPkid();

            // Links the chosen custom file, whose pkid comes from customfilelist, to the new job.
            sql = myjob.generateSQLForUpdateIntoFileInfoJobMap(filepkid, bjpkid);
            l.add(sql);
            // The display text names the file's pkid and is escaped with sqlEscape before it is
            // stored with usage USAGE_DISPLAY_QUERY.
            String valBatinputdata = "Code in custom file " + filepkid;
            long tkbatfunction = 0;
            tkbatfunction = TypeBATFunction.FUNCTION_DELETE_CLIENT_MATTER_CODES;
            BulkInputData bid = new BulkInputData();
            Locale locale = null;
            locale = request.getLocale();
            bid.initialize(DbRelatedUtil.sqlEscape(valBatinputdata, true), TypeBATUsage.USAGE_DISPLAY_QUERY, tkbatfunction, locale);
            sql = bid.generateSQLForUpdate();
            l.add(sql);
            // Maps the input data row to the job by both pkids; it comes after the statements that
            // create both rows.
            sql = bid.generateSQLForUpdateIntoMap(bid.getPkid(), bjpkid);
            l.add(sql);
            executeUpdate(l);
            // A failure in commit or close rolls back and rethrows; the finally block closes the
            // connection again in every case.
            try {
                con.commitTransaction();
                con.close();
            } catch (Exception e) {
                con.rollbackTransaction();
                LOG.error("insert failed.  Rollback changes");
                throw e;
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

}
