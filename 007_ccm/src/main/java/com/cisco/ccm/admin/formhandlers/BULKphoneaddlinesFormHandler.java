/*
 * Records a bulk job that adds lines to phones, tied to the phone template chosen on the form.
 * select hands the request's "key" parameter to show, which returns true when a record with that
 * pkid is in the form's primary table and false otherwise, loading nothing into the form either
 * way. insert builds four SQL statements in order: the batjob row, the batfileinfojobmap row for
 * the uploaded file, a bulk input data row holding the override choice as tagged text, and the row
 * mapping that input data to the job. It then runs them with a single executeUpdate call.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKphoneaddlinesForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * <p>
 * Bulk phone add lines form handler.
 */
public class BULKphoneaddlinesFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory
            .getLog(BULKphoneaddlinesFormHandler.class);

    /**
     * Create form handler for the given form.
     * 
     * @param form
     *            the form
     */
    public BULKphoneaddlinesFormHandler(BULKphoneaddlinesForm form)
    {
        super(form);
    }

    /**
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#select(javax.servlet.http.HttpServletRequest,
     *      com.cisco.ccm.admin.forms.BaseItemForm, java.lang.String)
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm,
            String mappingParam) throws Exception
    {
        boolean retVal = false;
        BULKphoneaddlinesForm form = (BULKphoneaddlinesForm) baseForm;
        String pkid = request.getParameter("key");

        retVal = show(pkid, form);
        return retVal;
    }

    private boolean show(String pkid, BULKphoneaddlinesForm form)
            throws Exception
    {
        try
        {
            ItemObj rp = new ItemObj(form.getPrimaryTable());

            if (LOG.isDebugEnabled())
                LOG
                        .debug("retrieving record for " + pkid + " from db ");

            // A failed lookup is not an error: false tells the caller to treat the page as a new
            // insert.
            if (rp.retrieve("pkid", pkid))
            {
                return true;
            }
            else
            {
                // This is an Insert operation
                return false;
            }
        }
        catch (Exception e)
        {
            if (LOG.isDebugEnabled())
                LOG.debug("Error occurred while reading "
                        + form.getPrimaryTable() + " from database. ", e);
            // Read failures are logged at debug level only, then rethrown unchanged.
            throw e;
        }
    }

    /**
     * Insert data into the table begin managed by this form handler.
     * 
     * @param request
     *            HTTP request
     * @param b_form
     *            the form object, should be casted to the appropriate
     *            child-class if necessary.
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm b_form)
            throws Exception
    {
        try
        {
            // Uses m_form from the constructor; the b_form argument is not read.
            BULKphoneaddlinesForm form = (BULKphoneaddlinesForm) m_form;
            // Holds SQL text only; the database is not touched until executeUpdate at the end.
            ArrayList l = new ArrayList();

            BulkJob bj = new BulkJob();
            String sql = null;
            String bjpkid = null;
            long tkbatfunction = 0;

            tkbatfunction = TypeBATFunction.FUNCTION_PHONE_ADD_LINES;

            bj.initialize(true, request);
            bj.setTkbatfunction(tkbatfunction);
            bj.setDescription(form.getDescription());
            bj.setEnduser(request.getRemoteUser());
            // The job's device key is the form's phone template value.
            bj.setFkDevice(form.getPhonetemplate());
            form.setName(Long.toString(bj.getJobid()));

            // With run-immediately the job gets sequence 1 and pending status; without it, both
            // stay as initialize left them.
            if (form.getRunimmediately())
            {
                bj.setSequence(1, request);
                bj.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
            }

            // The job statement goes first, and its pkid links both map rows added after it.
            sql = bj.generateSQLForUpdate();
            l.add(sql);
            bjpkid = bj.getPkid();

            // Insert into the BATFileInfoJobMap the "fileName"
            String filename = form.getFilename();
            // Escape quotes so the file name cannot break out of the SQL literal
            sql = "INSERT INTO batfileinfojobmap VALUES ('"
                    + new RandomGUID(false).toString() + "','"
                    + (filename == null ? null : filename.replace("'", "''"))
                    + "','" + bjpkid + "')";

            l.add(sql);

            // create the bulkinput data object
            Locale locale = null;
            locale = request.getLocale();

            BulkInputData bid2 = new BulkInputData();
            // Builds <AddLines><Override>value</Override></AddLines>; for example, an override
            // value of true gives <AddLines><Override>true</Override></AddLines>.
            StringBuffer strData = new StringBuffer("<AddLines>");

            strData.append("<Override>");
            strData.append(form.getOverride());
            strData.append("</Override>");
            strData.append("</AddLines>");

            String strIn = strData.toString();
            
            // Saved with the UI-values usage, the job's function code and the request's locale.
            bid2.initialize(strIn, TypeBATUsage.USAGE_UI_VALUES,
                    tkbatfunction, locale);

            sql = bid2.generateSQLForUpdate();

            l.add(sql);
            // Here you will get the pkid used in the above method
            sql = bid2.generateSQLForUpdateIntoMap(bid2.getPkid(), bjpkid);
            l.add(sql);
            // All four statements go to executeUpdate together; the row count it returns is only
            // logged at debug level.
            int rows = executeUpdate(l);

            LOG.debug("Number of rows affected is: " + rows);
        }
        catch (Exception e)
        {
            // Logged at error level and rethrown, so the caller sees the failure.
            LOG.error(e);
            throw e;
        }
    }
}
