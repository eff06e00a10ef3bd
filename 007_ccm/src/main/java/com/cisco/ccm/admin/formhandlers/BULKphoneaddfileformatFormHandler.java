package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKphoneaddfileformatForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bulk phone add file format form handler.
 */
public class BULKphoneaddfileformatFormHandler extends BaseFormHandler
{
    /**
     * Phone add file format handler. The job is always queued as pending, and it links to an
     * input-data row the user has already chosen.
     */
    private static final Log LOG = LogFactory
            .getLog(BULKphoneaddfileformatFormHandler.class);

    /**
     * Name of underlying database table this form handler gets/sets data for.
     */
    public static final String TABLE_NAME = "batjob";

    /**
     * Create form handler for the given form.
     * 
     * @param form
     *            the form
     */
    public BULKphoneaddfileformatFormHandler(BULKphoneaddfileformatForm form)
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
        BULKphoneaddfileformatForm form = (BULKphoneaddfileformatForm) baseForm;
        String pkid = request.getParameter("key");

        retVal = show(pkid, form);
        return retVal;
    }

    private boolean show(String pkid, BULKphoneaddfileformatForm form)
            throws Exception
    {
        try
        {
            ItemObj rp = new ItemObj(form.getPrimaryTable());

            if (LOG.isDebugEnabled())
                LOG
                        .debug("retrieving record for " + pkid + " from db ");

            // True means the batjob row exists. False means insert, and no extra lists are
            // prepared for this form.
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
            BULKphoneaddfileformatForm form = (BULKphoneaddfileformatForm) m_form;
            ArrayList l = new ArrayList();

            BulkJob bj = new BulkJob();
            bj.initialize(true, request);
            String sql = null;
            String bjpkid = null;
            long tkbatfunction = 0;
            tkbatfunction = TypeBATFunction.FUNCTION_ADD_PHONE_FILE_FORMAT;
            bj.setTkbatfunction(tkbatfunction);
            bj.setDescription(form.getDescription());
            System.out.println("The EndUser " + form.getRemoteUser());
            
            bj.setEnduser(request.getRemoteUser());
            // Unlike the other bulk handlers, there is no run-immediately choice here. Every job
            // gets sequence 0 and pending status.
            bj.setSequence(0, request);
            bj.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
            form.setName(Long.toString(bj.getJobid()));
            sql = bj.generateSQLForUpdate();
            l.add(sql);
            // The file-map row and the input-data map row both reference this job pkid.
            bjpkid = bj.getPkid();

            // Insert into the BATFileInfoJobMap the "fileName"
            String csvfile = form.getSelectthecsvfile();
            // Escape quotes so the file name cannot break out of the SQL literal
            sql = "INSERT INTO batfileinfojobmap VALUES ('"
                    + new RandomGUID(false).toString() + "','"
                    + (csvfile == null ? null : csvfile.replace("'", "''"))
                    + "','" + bjpkid + "')";

            l.add(sql);

            // create the bulkinput data object
            BulkInputData bid = new BulkInputData();
            
            // No BulkInputData row is created here. The selected file format value is used
            // directly as the input-data key in the map row.
            sql = bid.generateSQLForUpdateIntoMap(form.getSelecfileformat(), bjpkid);

            l.add(sql);
            // Three statements run together: the job, the file map and the input-data map.
            int rows = executeUpdate(l);

            LOG.debug("Number of rows affected is: " + rows);
        }
        catch (Exception e)
        {
            LOG.error(e);
            throw e;
        }
    }
}
