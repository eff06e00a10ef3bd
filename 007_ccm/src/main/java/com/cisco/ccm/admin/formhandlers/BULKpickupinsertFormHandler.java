/*
 * Queues a bulk job that inserts pickup groups from an uploaded file, together with the UI options
 * chosen for them. insert builds the job, a file-to-job map row, a BulkInputData row holding the
 * options as XML and a row mapping that input data to the job. It runs all four SQL strings in one
 * executeUpdate call. buildXML reads the form's override, calling and called info, notification
 * and timer values and wraps each in its own element.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKpickupinsertForm;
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

public class BULKpickupinsertFormHandler extends BaseFormHandler {
    
    public BULKpickupinsertFormHandler(BULKpickupinsertForm form) {
        super(form);
    }
    
    private static final Log LOG =
        LogFactory.getLog(BULKpickupinsertFormHandler.class);
    
    protected static final String ERROR_USER_NOT_FOUND =
        "User not found: ";
    
    public static final String TABLE_NAME = "batjob";
    
    /**
     * Reads m_form; the b_form argument is not used.
     */
    public void insert ( HttpServletRequest request, BaseItemForm b_form )
    throws Exception {
        
        BULKpickupinsertForm form =
            (BULKpickupinsertForm) m_form;
        
        ArrayList l = new ArrayList();
        
        BulkJob bj = new BulkJob();
        String sql = null;
        String bjpkid = null;
        
        bj.initialize ( true, request );
        bj.setTkbatfunction (
            TypeBATFunction.FUNCTION_INSERT_PICKUP_GROUPS );
        bj.setDescription ( form.getDescription () );
        bj.setEnduser( request.getRemoteUser() );
        // The job id becomes the form's name so the caller can show it.
        form.setName ( Long.toString ( bj.getJobid () ) );
        // Only when the job is to run immediately does it get sequence 1 and pending status;
        // otherwise both keep whatever initialize set.
        if ( form.getRunimmediately () ) {
            bj.setSequence ( 1, request );
            bj.setTkbatjobstatus ( TypeBATJobStatus.JOB_PENDING );
        }
        
        sql = bj.generateSQLForUpdate ();
        l.add ( sql );
        // The pkid is read after the job SQL is generated and is reused for both map rows below.
        bjpkid = bj.getPkid ();
        
        sql = bj.generateSQLForUpdateIntoFileInfoJobMap (
            form.getFilename (), bjpkid );
        l.add ( sql );
        

        Locale locale = null;
        // The request locale is handed to BulkInputData along with the XML.
        locale = request.getLocale ();
        // Store the UI values as bulk input data mapped to the job
        BulkInputData bid1 = new BulkInputData ();
        // The XML is passed through DbRelatedUtil.sqlEscape before BulkInputData takes it, tagged
        // as UI values for the pickup group insert function.
        bid1.initialize (
            DbRelatedUtil.sqlEscape ( buildXML (), true ),
            TypeBATUsage.USAGE_UI_VALUES,
            TypeBATFunction.FUNCTION_INSERT_PICKUP_GROUPS,
            locale );
        sql = bid1.generateSQLForUpdate ();
        l.add ( sql );
        // The input data row is mapped to the job by its own pkid, so its SQL must be generated
        // first.
        sql = bid1.generateSQLForUpdateIntoMap ( bid1.getPkid () ,
            bjpkid );
        l.add ( sql );
        executeUpdate ( l );
        
    }
    
    /**
     * Builds the options XML from m_form; each value is appended in its string form with no XML
     * escaping.
     */
    public String buildXML (){
        BULKpickupinsertForm form =
            (BULKpickupinsertForm) m_form;
        String xml = null;
        
        // override copies getTkoverride, so it is true exactly when that returns true.
        boolean override = false;
        if ( form.getTkoverride () ) {
            override = true;
        } else {
            override = false;
        }
        
        // Example: with override false the output starts
        // <PickupInsert><Override>false</Override><Callinginfoenabled>, and the elements always
        // follow in the fixed order override, calling info, called info, notification, timer.
        xml = new StringBuilder ().append ( "<PickupInsert><Override>" )
            .append ( override )
            .append ( "</Override>" )
            .append ( "<Callinginfoenabled>" )
            .append ( form.getCallinginfoenabled () )
            .append ( "</Callinginfoenabled>" )
            .append ( "<Calledinfoenabled>" )
            .append ( form.getCalledinfoenabled () )
            .append ( "</Calledinfoenabled>" )
            .append ( "<PickupNotification>" )
            .append(form.getTkPickupNotification())
            .append("</PickupNotification>")
            .append("<Pickuptimer>")
            .append(form.getPickupnotificationtimer())
            .append("</Pickuptimer>")
            .append (
            "</PickupInsert>" ).toString ();
        
        return xml;
    }
}
