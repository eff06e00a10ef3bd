/*
 * Schedules a bulk job that exports selected phones and stores its inputs as rows linked to that
 * job. insert takes the BulkJob already held by the form, sets the export function, saves it, and
 * then links four values to the job's pkid: the export file name, the file format value, the
 * find-list query and the where clause. Each value except the file format is first stored through
 * insertBulkInputData, whose returned pkid is passed to insertBulkInputDataJobMap. Each helper
 * commits its one INSERT on its own CCMConnector, so the job row is saved before, and separately
 * from, its input rows.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKPhoneExportForm;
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
 * Handler for the Export Specific Phones page.
 * This class is used to do the database insert operation for BULK Phone Export.
 */
public class BULKPhoneExportFormHandler extends BaseFormHandler 
{
    private static final Log LOG = LogFactory.getLog(BULKPhoneExportFormHandler.class);

    /** The name of the BULK job table in the DB */
    public static final String TABLE_NAME = "batjob";

    /**
     * Constructs a new handler
     */
    public BULKPhoneExportFormHandler(BULKPhoneExportForm form) {
        super(form);
    }
   /** 
	* Schedules a job that exports specific phones and stores its input data in the DB.
	*/
    @Override
    public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception {

        CCMConnector  con   = new CCMConnector();
        PreparedStatement   pstmt   = null;
        BulkJob myjob = null;

		try {

            // The cast form comes from the base handler's m_form, not from the b_form argument.
            BULKPhoneExportForm form = (BULKPhoneExportForm) m_form;
			//Export the specific phones and insert in batjob
            myjob = form.getMyjob();

            // The job object comes from the form, so any values the form already put on it are
            // there before initialize runs; initialize must precede the getPkid and getJobid
            // reads.
            myjob.initialize (true, request);
			form.setPkid(myjob.getPkid());
			myjob.setTkbatfunction(TypeBATFunction.FUNCTION_EXPORT_SPECIFIC_PHONES);
		    myjob.setDescription(form.getDescription());
		    // The end user is set from the job's own current value, not from the request.
		    myjob.setEnduser(myjob.getEnduser());
			form.setName(Long.toString(myjob.getJobid()));
	
			
			// Sequence 1 and pending status are set only for an immediate run.
			if ((form.getRunimmediately() == true)) {
				 myjob.setSequence(1,request);
		   		 myjob.setTkbatjobstatus (TypeBATJobStatus.JOB_PENDING);				
			}
			// Save it
            myjob.update();

			form.setHiddenkey ("Updated");
			String fileName=form.getFilename();
			// hiddenkey was just set to "Updated", so the input rows below are written on every
			// call that gets this far.
			if (form.getHiddenkey() != null) {
				//Prepare input Data...
				String pkid_filename = insertBulkInputData ("EXPORT_FILE_NAME", fileName, TypeBATUsage.USAGE_UI_VALUES, TypeBATFunction.FUNCTION_EXPORT_SPECIFIC_PHONES);
				this.insertBulkInputDataJobMap (pkid_filename, myjob.getPkid());

				// The form's file format value is passed directly as the input data key, without
				// an insertBulkInputData row of its own.
				this.insertBulkInputDataJobMap (form.getFileformat(), myjob.getPkid());
				
                // Both query rows use the name "QUERY"; the usage code separates the find-list
                // query (select usage) from the where clause (display query usage).
                String pkid_findlist_query = insertBulkInputData ("QUERY", form.getSqlfindlist(), TypeBATUsage.USAGE_SELECT, TypeBATFunction.FUNCTION_EXPORT_SPECIFIC_PHONES);
				this.insertBulkInputDataJobMap (pkid_findlist_query, myjob.getPkid());

                String pkid_query = insertBulkInputData ("QUERY", form.getStrwhere(), TypeBATUsage.USAGE_DISPLAY_QUERY, TypeBATFunction.FUNCTION_EXPORT_SPECIFIC_PHONES);
				this.insertBulkInputDataJobMap (pkid_query, myjob.getPkid());
			
			}
			con.close();
		} catch(Exception e) {
			throw e;
		} finally {
            if (pstmt != null) {
                pstmt.close();
            }
            if (con != null) {
                con.close();
            }
		}
	 }

	
	/*
	 * Function to insert a row into the BATInputData table; returns its pkid
	 */
	public String insertBulkInputData (String name, String data, long tkBATUsage, long tkBATFunction) throws Exception {
	
	        CCMConnector    con     = new CCMConnector();
	        PreparedStatement   pstmt   = null;

			String pkid="";
            try {
 	           String sql = "";
               // A new pkid is made for each row and returned, so every value gets its own
               // BATInputData row.
               pkid = (new com.cisco.ccm.dbl.RandomGUID(false)).toString();
               sql = "INSERT INTO BATInputData (pkid, name, data, tkBATFunction, tkBATUsage) VALUES (?,?,?,?,?)";
			   con.beginTransaction();
			
		       pstmt = con.prepareStatement( sql );

		       pstmt.setString( 1, pkid );
		       pstmt.setString( 2, name );
		       pstmt.setString( 3, data );
		       pstmt.setString( 4, String.valueOf(tkBATFunction) );
		       pstmt.setString( 5, String.valueOf(tkBATUsage) );

		       LOG.debug (pstmt.toString());

		       pstmt.executeUpdate();
		       pstmt.close();			   
               con.commitTransaction();
               con.close();
			} catch(Exception e) {
				throw e;
			} finally {
	            if (pstmt != null) {
	                pstmt.close();
	            }
	            if (con != null) {
	                con.close();
	            }
			}
			// This returns the new row's pkid after a successful commit; on failure the exception
			// escapes first.
			return pkid;
	}



	/*
	 * Function to map an input data row to a job in the BATInputDataJobMap table
	 */
	public void insertBulkInputDataJobMap (String fkbatinputdata, String fkbatjob) throws Exception {
	
	        // newid() in the SQL fills the map row's pkid, and each call commits on its own
	        // connector.
	        CCMConnector    con     = new CCMConnector();
    	    PreparedStatement   pstmt   = null;

            try {
			    String sql = "";
				sql = "INSERT INTO BATInputDataJobMap(pkid,fkbatinputdata,fkbatjob) VALUES (newid(),?,?)";

			    con.beginTransaction();
		        pstmt = con.prepareStatement(sql);

		        pstmt.setString(1,fkbatinputdata);
		        pstmt.setString(2,fkbatjob);				


		       LOG.debug (pstmt.toString());

		       pstmt.executeUpdate();
		       pstmt.close();			   
               con.commitTransaction();
               con.close();
			} catch(Exception e) {
				throw e;
			} finally {
	            if (pstmt != null) {
	                pstmt.close();
	            }
	            if (con != null) {
	                con.close();
	            }
			}
	}
	
}
