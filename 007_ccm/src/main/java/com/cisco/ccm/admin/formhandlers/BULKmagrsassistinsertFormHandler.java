/*
 * Records a bulk job that inserts manager and assistant associations. select passes the request's
 * "key" parameter to show, which looks that pkid up in the form's primary table. When no row is
 * found, the form is being filled in for a new job, so show loads the assistant pool choices into
 * the form and returns false. insert builds four SQL statements in order: the batjob row, the
 * batfileinfojobmap row naming the uploaded file, a bulk input data row holding the form's choices
 * as tagged text, and the row mapping that input data to the job. It then hands the whole list to
 * executeUpdate in one call, and both paths rethrow any exception after logging it.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKmagrsassistinsertForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;
import com.cisco.ccm.dbl.TypeTables.TypeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * <p>
 * Manager Assistant form handler (IPMA).
 */
public class BULKmagrsassistinsertFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory
            .getLog(BULKmagrsassistinsertFormHandler.class);

    /**
     * Name of underlying database table this form handler gets/sets data for.
     */
    public static final String TABLE_NAME = "batjob";

    /**
     * Starting capacity of the StringBuffer in insert; the buffer grows past it when the tagged
     * text is longer, so this only sizes the first allocation.
     */
    private static final int BUFFER_SIZE = 128;

    /**
     * Create form handler for the given form.
     * 
     * @param form
     *            the form
     */
    public BULKmagrsassistinsertFormHandler(BULKmagrsassistinsertForm form)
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
        BULKmagrsassistinsertForm form = (BULKmagrsassistinsertForm) baseForm;
        String pkid = request.getParameter("key");

        // True means a batjob row with this pkid exists; false means insert mode, with the form's
        // pool list already filled.
        retVal = show(pkid, form);
        return retVal;
    }

    private boolean show(String pkid, BULKmagrsassistinsertForm form)
            throws Exception
    {
        try
        {
            ItemObj rp = new ItemObj(form.getPrimaryTable());

            if (LOG.isDebugEnabled())
                LOG
                        .debug("retrieving record for " + pkid + " from db ");

            // retrieve searches the pkid column, and only the not-found branch loads the pool
            // list, so an existing record never triggers the processconfig query.
            if (rp.retrieve("pkid", pkid))
            {
                return true;
            }
            else
            {
                // This is an Insert operation
                form.setAsstpoollist(buildAsstPoolList());
                return false;
            }
        }
        catch (Exception e)
        {
            if (LOG.isDebugEnabled())
                LOG.debug("Error occurred while reading "
                        + form.getPrimaryTable() + " from database. ", e);
            // The read failure is logged only at debug level, then rethrown unchanged to the
            // caller of select.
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
            // Works on m_form, the form passed to the constructor; the b_form argument is not
            // read.
            BULKmagrsassistinsertForm form = (BULKmagrsassistinsertForm) m_form;
            // Collects SQL text only; nothing is written to the database until executeUpdate runs
            // the whole list at the end.
            ArrayList l = new ArrayList();

            BulkJob bj = new BulkJob();
            String sql = null;
            String bjpkid = null;
            long tkbatfunction = 0;

            tkbatfunction = TypeBATFunction.FUNCTION_INSERT_MANAGERS_ASSISTANTS;

            // initialize runs before the setters and before the job id is read; the form's name
            // becomes that job id in decimal, e.g. 42 becomes "42".
            bj.initialize(true, request);
            bj.setTkbatfunction(tkbatfunction);
            bj.setDescription(form.getDescription());
            bj.setEnduser(request.getRemoteUser());
            form.setName(Long.toString(bj.getJobid()));

            // Only a run-immediately request gives the job sequence 1 and pending status;
            // otherwise both keep whatever initialize set.
            if (form.getRunimmediately())
            {
                bj.setSequence(1, request);
                bj.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
            }
            
            // The job's statement is first in the list, and its pkid is the foreign key written
            // into both map rows that follow.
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
            StringBuffer strInputBuffer = new StringBuffer(BUFFER_SIZE);
            
            // This is the string buffer that needs to be inserted into the
            // bulkinput data table.
            
            strInputBuffer.append("<InsertIPMA>");
            // Each form value goes between its own tags:
            // <InsertIPMA><mobilemanager>..</mobilemanager><sharedlines>..</sharedlines><insertoption>..</insertoption><association>..</association><assistantpool>..</assistantpool></InsertIPMA>.
            // The form's default-selection value is stored under the association tag.
            strInputBuffer.append("<mobilemanager>").append(
                    form.getMobilemanagers()).append("</mobilemanager>");
            strInputBuffer.append("<sharedlines>").append(
                    form.getSharedlines()).append("</sharedlines>");
            strInputBuffer.append("<insertoption>").append(
                    form.getInsertoption()).append("</insertoption>");
            strInputBuffer.append("<association>").append(
                    form.getSelectdefault()).append("</association>");
            strInputBuffer.append("<assistantpool>").append(form.getAsstpool())
                    .append("</assistantpool>");
            strInputBuffer.append("</InsertIPMA>");

            String strInputData = strInputBuffer.toString();
            
            // The text is saved with the UI-values usage, the same function code as the job and
            // the request's locale.
            bid2.initialize(strInputData, TypeBATUsage.USAGE_UI_VALUES,
                    tkbatfunction, locale);

            sql = bid2.generateSQLForUpdate();

            l.add(sql);
            // Here you will get the pkid used in the above method
            sql = bid2.generateSQLForUpdateIntoMap(bid2.getPkid(), bjpkid);
            // The list now holds the job, file map, input data and input data map statements, in
            // that order.
            l.add(sql);
            // rows is whatever executeUpdate reports for the whole list; it is only logged.
            int rows = executeUpdate(l);

            LOG.debug("Number of rows affected is: " + rows);
        }
        catch (Exception e)
        {
            // Errors are logged at error level and rethrown, so the caller still sees the failure.
            LOG.error(e);
            throw e;
        }
    }

    /**
     * Offers pool "1" always. Pools "2" and "3" are added only when processconfig for the IPMA
     * service has multipleInstancesIPMA equal to T in any case, and the matching pool's primary or
     * backup server parameter has a value. For example, multipleInstancesIPMA = "t" with only
     * poolCIPMABackupServer set gives options 1 and 3, while no multipleInstancesIPMA row gives
     * only 1.
     */
    private ArrayList buildAsstPoolList() throws Exception
    {
        ArrayList ls = new ArrayList();
        HashMap params = new HashMap();

        // Get a list of assistant pools
        String sql = "SELECT paramname, paramvalue FROM processconfig WHERE tkservice = "
                + TypeService.SERVICE_IPMA;
        FastAccess fa = new FastAccess();
        fa.selectCustom(sql);

        // Copies every returned row into params, keyed by parameter name; if a name repeats, the
        // later row's value replaces the earlier one.
        while (!fa.isEOF())
        {
            GenericItemObj item = fa.getCurrentItem();

            params.put(item.getStringVal("paramName"), item
                    .getStringVal("paramValue"));
            fa.moveNext();
        }

        // Pool A must be present!
        SelectOption item = new SelectOption("1", "1");
        // Pool 1 is added before any check, so the returned list is never empty.
        ls.add(item);

        String multInstances = (String) params.get("multipleInstancesIPMA");

        // A missing multipleInstancesIPMA parameter fails the null check and leaves only pool 1.
        if (multInstances != null && multInstances.equalsIgnoreCase("T"))
        {
            if ((params.get("poolBIPMAPrimaryServer") != null)
                    || (params.get("poolBIPMABackupServer") != null)
                    || (params.get("poolCIPMAPrimaryServer") != null)
                    || (params.get("poolCIPMABackupServer") != null))
            {
                // Add B Node Pool
                if ((params.get("poolBIPMAPrimaryServer") != null)
                        || (params.get("poolBIPMABackupServer") != null))
                {
                    // Each option uses the same string as both value and label.
                    item = new SelectOption("2", "2");
                    ls.add(item);
                }

                // Add C Node Pool
                if ((params.get("poolCIPMAPrimaryServer") != null)
                        || (params.get("poolCIPMABackupServer") != null))
                {
                    item = new SelectOption("3", "3");
                    ls.add(item);
                }
            }
        }
        return ls;
    }
}
