/*
 * Creates a bulk job that inserts client matter codes from an uploaded file. insert sets up a
 * BulkJob for FUNCTION_INSERT_CLIENT_MATTER_CODES and links the file named on the form to it. It
 * also stores a BulkInputData row of usage USAGE_UI_VALUES holding a small XML value with the
 * override flag. The job row, file link, input data row and input-to-job map are sent to
 * executeUpdate as one list in that order.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKCMCInsertForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BULKCMCInsertFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory
            .getLog(BULKUserInsertFormHandler.class);

    protected static final String ERROR_USER_NOT_FOUND = "User not found: ";
    public static final String TABLE_NAME = "batjob";

    /**
     * Constructor
     */
    public BULKCMCInsertFormHandler(BULKCMCInsertForm form) {
        super(form);
    }

    @Override
    public void insert(HttpServletRequest request, BaseItemForm baseForm)
            throws Exception {
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        ArrayList l = new ArrayList();
        BulkJob myjob = null;
        String sql = null;
        String bjpkid = null;
        String filepkid = null;
        try {
            BULKCMCInsertForm form = (BULKCMCInsertForm) m_form;
            myjob = new BulkJob();
            // initialize has to run first, because the job pkid and job id read below come from
            // it.
            myjob.initialize(true, request);
            form.setPkid(myjob.getPkid());
            filepkid = form.getFilename();

            // The job gets no end-user link; only the request's remote user name is recorded on
            // it.
            myjob.setFkenduser(null);
            myjob.setTkbatfunction(TypeBATFunction.FUNCTION_INSERT_CLIENT_MATTER_CODES);
            myjob.setDescription(form.getDescription());
            myjob.setEnduser(request.getRemoteUser());
            // The form name shows the numeric job id.
            form.setName(Long.toString(myjob.getJobid()));

            // Run-immediately jobs get sequence 1 and pending status before the job SQL is
            // generated.
            if (form.getRunimmediately()) {
                myjob.setSequence(1L, request);
                myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
            }
            // Clears the pkid set above, so after insert the form carries no job pkid while the
            // job keeps its own.
            form.setPkid("");
            sql = myjob.generateSQLForUpdate();
            l.add(sql);

            //Adding the sql statement for the register file with the job
            bjpkid = myjob.getPkid();
            sql = myjob.generateSQLForUpdateIntoFileInfoJobMap(filepkid, bjpkid);
            l.add(sql);
            // Override defaults to false; only a true form flag switches the XML value to true.
            String valOverrideExistingConfiguration = "<InsertCMC><Override>false</Override></InsertCMC>";
            if (form.isOverrideexistingconfiguration() == true) {
                LOG.debug("valOverrideExistingConfiguration is true");
                valOverrideExistingConfiguration = "<InsertCMC><Override>true</Override></InsertCMC>";
            }
            LOG.debug("OVERIDE: " + valOverrideExistingConfiguration);
            long tkbatfunction = 0;
            tkbatfunction = TypeBATFunction.FUNCTION_INSERT_CLIENT_MATTER_CODES;
            BulkInputData bid = new BulkInputData();
            Locale locale = null;
            locale = request.getLocale();
            // The XML is escaped with sqlEscape before it becomes the input data value.
            bid.initialize(DbRelatedUtil.sqlEscape(valOverrideExistingConfiguration, true), TypeBATUsage.USAGE_UI_VALUES,
                    tkbatfunction, locale);
            sql = bid.generateSQLForUpdate();
            l.add(sql);
            sql = bid.generateSQLForUpdateIntoMap(bid.getPkid(), bjpkid);
            l.add(sql);
            executeUpdate(l);
        } catch (Exception e) {
            // Prints the message and cause to standard output, then rethrows so the caller still
            // sees the failure.
            System.out.println("MYEXCEPTION:"+e.getMessage()+":"+e.getCause());
            throw e;
        } finally {
            if (pstmt != null)
                pstmt.close();
            if (con != null)
                con.close();
        }
    }
}
