/*
 * Saves a delete-phones-by-custom-file job, the link from the job to the chosen custom file, and a
 * readable description of the search. insert initializes the form's job, copies the job pkid back
 * into the form, and sets function code and description, plus sequence 1 and pending status for
 * run-immediately. It then writes the job with update. On its own connection it inserts and
 * commits a BATFileInfoJobMap row pairing the form's custom file list value with the job pkid.
 * Finally it turns the search column into a label, stores "label in custom file name" as a
 * BATInputData row through insertBulkInputData, and maps that row to the job.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKphonedeletecustomFindListForm;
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
 * Controller for the delete phones by custom file job.
 */
public class BULKphonedeletecustomFindListFormHandler extends
        BaseFormHandler
{
    private static final Log LOG = LogFactory
            .getLog(BULKphonedeletecustomFindListFormHandler.class);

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
    public BULKphonedeletecustomFindListFormHandler(
            BULKphonedeletecustomFindListForm form)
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
        // This connection serves only the file map insert; the two helpers open their own.
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        BulkJob myjob = null;

        try
        {
            BULKphonedeletecustomFindListForm form = (BULKphonedeletecustomFindListForm) m_form;
            myjob = form.getMyjob();
            myjob.initialize(true, request);
            // The form receives the job's pkid right after initialize, before any other job field
            // is set.
            form.setPkid(myjob.getPkid());
            myjob.setTkbatfunction(TypeBATFunction.FUNCTION_DELETE_PHONES_CUSTOM_FILE);
            myjob.setDescription(form.getDescription());
            myjob.setEnduser(myjob.getEnduser());

            // Without run-immediately, sequence and status stay as initialize set them.
            if (form.isRunimmediately())
            {
                myjob.setSequence(1, request);
                myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
            }

            // The job is written before the file map row that refers to its pkid.
            myjob.update();

            String sql = "INSERT INTO BATFileInfoJobMap (pkid, fkbatfileinfo, fkbatjob) VALUES (newid(),?,?)";
            con.beginTransaction();
            pstmt = con.prepareStatement(sql);
            // The form's custom file list value goes into fkbatfileinfo unchanged and is also used
            // in the description text below.
            pstmt.setString(1, form.getCustomfilelist());
            pstmt.setString(2, myjob.getPkid());
            LOG.debug(pstmt.toString());
            pstmt.executeUpdate();
            pstmt.close();
            // Committed now, apart from the helper calls that follow.
            con.commitTransaction();

            // Map the search column to its display label
            if ("device.name".equalsIgnoreCase(form.getSearchField()))
                form.setSearchField("Device Name");
            else if ("device.description".equalsIgnoreCase(form.getSearchField()))
                form.setSearchField("Description");
            else if ("numplan.dnorpattern".equalsIgnoreCase(form.getSearchField()))
                form.setSearchField("Directory Number");

            // The search field is compared case-insensitively with three column names and replaced
            // by its label; any other value is kept as is. For example, DEVICE.NAME with a custom
            // file list value of phones1 gives "Device Name in custom file phones1", and a null
            // search field matches nothing and gives "null in custom file phones1".
            String data = form.getSearchField() + " in custom file " + form.getCustomfilelist();

            // Stored under the name CUSTOM with the display-query usage and the job's function
            // code.
            String pkid_customfile = insertBulkInputData(
                    "CUSTOM",
                    data,
                    TypeBATUsage.USAGE_DISPLAY_QUERY,
                    TypeBATFunction.FUNCTION_DELETE_PHONES_CUSTOM_FILE);
            insertBulkInputDataJobMap(pkid_customfile, myjob.getPkid());
            con.close();
        }
        catch (Exception e)
        {
            // Rethrown without logging; the finally block still closes the statement and
            // connection.
            throw e;
        }
        finally
        {
            if (pstmt != null)
                pstmt.close();
            if (con != null)
                con.close();
        }
    }

    /**
     * Inserts SQL related to the job into the BATInputData table
     */
    public String insertBulkInputData(String name, String data,
            long tkBATUsage, long tkBATFunction) throws Exception
    {
        // Writes one BATInputData row under a fresh GUID in its own committed transaction and
        // returns that GUID for the job map; the codes are bound as decimal strings.
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        String pkid = "";

        try
        {
            String sql = "";
            pkid = new RandomGUID(false).toString();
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
            con.commitTransaction();
            con.close();
        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            // These closes cover the case where an exception skips the ones inside try.
            if (pstmt != null)
                pstmt.close();
            if (con != null)
                con.close();
        }

        // Reached only when no exception was thrown.
        return pkid;
    }

    /**
     * Inserts mapping into the BATInputDataJobMap table
     */
    public void insertBulkInputDataJobMap(String fkbatinputdata, String fkbatjob)
            throws Exception
    {
        // Links one input data pkid to one job pkid; the map row's own pkid comes from the
        // database's newid(), and the insert is committed here.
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
                pstmt.close();
            if (con != null)
                con.close();
        }
    }

}
