/*
 * Queues a bulk job with function FUNCTION_ADD_UDP_FILE_FORMAT, fed by a CSV file in a chosen file
 * format, and checks whether a record exists by its key. insert builds a BulkJob, a row linking
 * the CSV file to the job and a row linking the file format to the job. It passes the three SQL
 * strings, in that order, to executeUpdate in one call. select reads the request's "key" parameter
 * and passes it to show, which only reports whether the primary table holds a row with that pkid.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKudpaddfileformatForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BULKudpaddfileformatFormHandler extends BaseFormHandler {
    
    private static final Log LOG = 
        LogFactory.getLog(BULKUserInsertFormHandler.class);

    public static final String TABLE_NAME = "batjob";

    /**
     * The Constructor.
     *
     * @param form the form handled
     */
    public BULKudpaddfileformatFormHandler(BULKudpaddfileformatForm form) {
        super(form);
    }

    /**
     * Returns true only when show finds a row whose pkid equals the request's "key" parameter; an
     * absent parameter is passed on as null.
     */
    public boolean select(HttpServletRequest request, 
                          BaseItemForm     baseForm, 
                          String           mappingParam) throws Exception {

        boolean retVal = false;
        BULKudpaddfileformatForm form = (BULKudpaddfileformatForm) baseForm;
        String pkid = request.getParameter("key");

        retVal = this.show(pkid, form);
        return retVal;
    }

    private boolean show(String pkid, BULKudpaddfileformatForm form) throws Exception {
        try {
            
            // The record is read into a local ItemObj that is dropped afterwards, so the form's
            // fields are not filled from it here.
            ItemObj rp = new ItemObj(form.getPrimaryTable());
            if (LOG.isDebugEnabled()) {
                LOG.debug("retrieving record for " + pkid + " from db ");
            }
            if ( !rp.retrieve("pkid", pkid) ) {
                return false;
            }
            return true;
        } catch (Exception e) {
            
            // Errors are logged only at debug level and then rethrown unchanged.
            if (LOG.isDebugEnabled())
                LOG.debug("Error occurred while reading " + form.getPrimaryTable() + " from database. ", e);
            throw e;
            
        }

        
        
    }

    public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception {
        try {
            // The form comes from m_form, set by the constructor; the b_form argument is not read.
            BULKudpaddfileformatForm form =
            (BULKudpaddfileformatForm) m_form;
            
            ArrayList l = new ArrayList();
            BulkJob bj = new BulkJob();
            bj.initialize(true, request);            


            String sql = null;
            String bjpkid = null;
        	long tkbatfunction = 0;                    

            tkbatfunction =TypeBATFunction.FUNCTION_ADD_UDP_FILE_FORMAT;
 
         	bj.setTkbatfunction(tkbatfunction);
            bj.setDescription(form.getDescription());
            System.out.println("The EndUser "+form.getRemoteUser());
            bj.setEnduser(request.getRemoteUser());
            bj.setSequence(0, request);
            bj.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
            // The job id is written into the form's name so the caller can show which job was
            // created.
            form.setName(Long.toString(bj.getJobid()));
            // The job row is listed first; the two map rows after it refer to its pkid, which is
            // read only once the job is built.
            sql = bj.generateSQLForUpdate();
            l.add(sql);
            
            bjpkid = bj.getPkid();
            // No column list is given, so the values must follow the table's column order: a fresh
            // GUID as pkid, the selected CSV file with quotes doubled, then the job pkid.
            sql = "INSERT INTO batfileinfojobmap VALUES ('" + new RandomGUID(false).toString()  + "','" 
            						 + escapeQuotes(form.getSelectthecsvfile()) + "','" + bjpkid + "')";
            l.add(sql);
            
            BulkInputData bid = new BulkInputData();
            // Links the chosen file format to this job through the map SQL that BulkInputData
            // generates.
            sql = bid.generateSQLForUpdateIntoMap(form.getSelecfileformat(), bjpkid);
            l.add(sql);
            
            int rows = executeUpdate(l);
            
            LOG.debug("Number of rows affected is: " + rows);
            
        } catch (Exception e) {
            
            // Any failure, including one from executeUpdate, is logged at error level and
            // rethrown.
            LOG.error(e);
            throw e;
        }
    }

    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String escapeQuotes(String value) {
        // Example: O'Neil becomes O''Neil; null comes back as null, and string concatenation then
        // writes the text null.
        return value == null ? null : value.replace("'", "''");
    }
    
}
