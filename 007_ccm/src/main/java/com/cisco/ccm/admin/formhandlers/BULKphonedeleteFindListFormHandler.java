/*
 * Saves a delete-phones-by-query job and its two stored queries. insert takes the job object
 * already held by the form, initializes it, and sets its function code and description, plus
 * sequence 1 and pending status when run-immediately is chosen. It then writes the job with
 * update. Next it stores the find-list SQL with the select usage and the display SQL with the
 * display-query usage, each through insertBulkInputData, and links each new row to the job through
 * insertBulkInputDataJobMap. Each helper opens its own connection and commits its own transaction,
 * so a failure in a later step leaves rows committed by earlier helper calls in place.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKphonedeleteFindListForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Controller for long running  delete by query job  <p/> It creates entries in
 * to the BATInputData table and BATInputDataJobMap table.
 */
public class BULKphonedeleteFindListFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory
            .getLog(BULKphonedeleteFindListFormHandler.class);

    protected static final String ERROR_USER_NOT_FOUND = "User not found: ";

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
    public BULKphonedeleteFindListFormHandler(BULKphonedeleteFindListForm form)
    {
        super(form);
    }

    /**
     * 
     * @param request
     *            HTTP request
     * @param b_form
     *            The form object
     * @throws Exception
     *             database exception
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm b_form)
            throws Exception
    {
        BulkJob myjob = null;

        try
        {

            BULKphonedeleteFindListForm form = (BULKphonedeleteFindListForm) m_form;
            // The job comes from the form, so the form must hold one before insert is called;
            // initialize then prepares it for this request.
            myjob = form.getMyjob();
            myjob.initialize(true, request);

            myjob.setTkbatfunction(TypeBATFunction.FUNCTION_DELETE_PHONES_QUERY);

            myjob.setDescription(form.getDescription());
            myjob.setEnduser(myjob.getEnduser());

            // Only run-immediately jobs get sequence 1 and pending status before update writes the
            // job.
            if (form.isRunimmediately())
            {
                myjob.setSequence(1, request);
                myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
            }

            myjob.update();

            // Both stored rows use the name QUERY and the job's function code. They differ only in
            // usage: the find-list SQL is marked select and the shown SQL is marked display query.
            String pkid_findlist_query = insertBulkInputData(
                    "QUERY",
                    form.getSqlfindlist(),
                    TypeBATUsage.USAGE_SELECT,
                    TypeBATFunction.FUNCTION_DELETE_PHONES_QUERY);
            // Each input data row is mapped to the job right after it is stored, using the pkid
            // the helper returned.
            insertBulkInputDataJobMap(pkid_findlist_query, myjob.getPkid());


            String pkid_query = insertBulkInputData(
                    "QUERY",
                    form.getSqlstring(),
                    TypeBATUsage.USAGE_DISPLAY_QUERY,
                    TypeBATFunction.FUNCTION_DELETE_PHONES_QUERY);
            insertBulkInputDataJobMap(pkid_query, myjob.getPkid());
        }
        catch (Exception e)
        {
            // Exceptions pass to the caller unchanged and are not logged here.
            throw e;
        }
    }

    /**
     * Inserts SQL related to the job into the BATInputData table
     */
    public String insertBulkInputData(String name, String data,
            long tkBATUsage, long tkBATFunction) throws Exception
    {
        // Stores one BATInputData row under a new GUID and returns that GUID, which callers use as
        // the foreign key for the job map. The function and usage codes are bound as decimal
        // strings, e.g. a code of 7 is sent as "7".
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        String pkid = "";

        try
        {
            String sql = "";
            pkid = new RandomGUID(false).toString();
            // Values are bound as parameters, so the name and data text, quotes included, go into
            // the columns as given.
            sql = "INSERT INTO BATInputData (pkid, name, data, tkBATFunction, tkBATUsage) VALUES (?,?,?,?,?)";
            con.beginTransaction();
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, pkid);
            pstmt.setString(2, name);
            pstmt.setString(3, data);
            pstmt.setString(4, String.valueOf(tkBATFunction));
            pstmt.setString(5, String.valueOf(tkBATUsage));
            LOG.debug(pstmt.toString());
            pstmt.executeUpdate();
            pstmt.close();
            // The insert is committed within this call, separately from the job update and any
            // other helper call.
            con.commitTransaction();
            con.close();
        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            // The finally block closes the statement and connection when an exception skips the
            // closes inside try.
            if (pstmt != null)
            {
                pstmt.close();
            }
            if (con != null)
            {
                con.close();
            }
        }
        // On failure the exception propagates and no pkid is returned.
        return pkid;
    }

    /**
     * Inserts mapping into the BATInputDataJobMap table
     */
    public void insertBulkInputDataJobMap(String fkbatinputdata, String fkbatjob)
            throws Exception
    {
        // Inserts one mapping row linking the given input data pkid to the given job pkid, with
        // the row's own pkid taken from the database's newid(), and commits it on a fresh
        // connection.
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;

        try
        {
            String sql = "";
            sql = "INSERT INTO BATInputDataJobMap(pkid,fkbatinputdata,fkbatjob) VALUES (newid(),?,?)";
            con.beginTransaction();
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, fkbatinputdata);
            pstmt.setString(2, fkbatjob);
            LOG.debug(pstmt.toString());
            pstmt.executeUpdate();
            pstmt.close();
            con.commitTransaction();
            con.close();
        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            if (pstmt != null)
            {
                pstmt.close();
            }
            if (con != null)
            {
                con.close();
            }
        }
    }

}
