/*
 * Schedules a bulk phone export job and stores the values it needs as rows linked to that job.
 * insert fills a new BulkJob from the form and the request, saves it, and then writes two input
 * data rows: the export file name and the device type. Each row goes through insertBulkInputData,
 * which returns a new pkid, and then through insertBulkInputDataJobMap, which links that pkid to
 * the job's pkid. Each helper opens its own CCMConnector and commits its one INSERT in a separate
 * transaction, so the job row and each input row are committed independently. The job must be
 * saved first because every map row refers to its pkid.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKPhoneExportAllForm;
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
 * Handler for the Export All Phones page.
 * This class is used to do the database insert operation for BULK Phone Export.
 */
public class BULKPhoneExportAllFormHandler extends BaseFormHandler 
{
    private static final Log LOG = LogFactory.getLog(BULKPhoneExportAllFormHandler.class);

    /** The name of the BULK job table in the DB */
    public static final String TABLE_NAME = "batjob";

    /**
     * Constructs a new handler
     */
    public BULKPhoneExportAllFormHandler(BULKPhoneExportAllForm form) {
        super(form);
    }
   /** 
	* Schedules a job that exports all phones and stores its input data in the DB.
	*/
    @Override
    public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception {

        CCMConnector  con   = new CCMConnector();
        PreparedStatement   pstmt   = null;
        BulkJob myjob = null;

		try {

            // The form is read from m_form, which is held by the base handler; the b_form argument
            // is not used.
            BULKPhoneExportAllForm form = (BULKPhoneExportAllForm) m_form;
			
            // Schedule the export job
            myjob = new BulkJob();
		    // initialize must run before getPkid and getJobid are read, because the form's pkid
		    // and name are copied from the job.
		    myjob.initialize (true, request);
			form.setPkid(myjob.getPkid());
			myjob.setTkbatfunction(TypeBATFunction.FUNCTION_EXPORT_ALL_PHONES);
		    myjob.setDescription(form.getDescription());
            System.out.println ("EndUser is::" + request.getRemoteUser());
            myjob.setEnduser(request.getRemoteUser());
			// The numeric job id becomes the form's name as decimal text, so job id 42 gives the
			// name "42".
			form.setName(Long.toString(myjob.getJobid()));


			// The job gets sequence 1 and pending status only when it is run immediately;
			// otherwise it keeps whatever initialize set.
			if (form.getRunimmediately() == true) {
				 myjob.setSequence(1,request);
		   		 myjob.setTkbatjobstatus (TypeBATJobStatus.JOB_PENDING);				
			}
			// Save it
            myjob.update();

			// The form's pkid is cleared once the job is saved; the job's pkid is still read from
			// myjob when the map rows are written below.
			form.setPkid("");

			form.setHiddenkey ("Updated");
		    System.out.println ("The device type is::::" + form.getTkmodel());
		    String deviceTypeEnum; 
		    // A blank model means no device type was chosen, and it is stored as "0"; for example,
		    // "  " trims to length 0 and becomes "0".
		    if (form.getTkmodel().trim().length() == 0) {
				deviceTypeEnum = String.valueOf(0);
			}
			else {
			      deviceTypeEnum = form.getTkmodel();
			}
			
			System.out.println ("The device type enum is::::" + deviceTypeEnum);
			// hiddenkey was set to "Updated" just above, so this block runs on every call that
			// reaches it.
			if (form.getHiddenkey() != null) {
				//Prepare input Data...
				String pkid_filename = insertBulkInputData ("EXPORT_FILE_NAME", form.getFilename(), TypeBATUsage.USAGE_UI_VALUES, TypeBATFunction.FUNCTION_EXPORT_ALL_PHONES);
				this.insertBulkInputDataJobMap (pkid_filename, myjob.getPkid());
				
		        String pkid_devicetype = insertBulkInputData ("DEVICE_TYPE", deviceTypeEnum, TypeBATUsage.USAGE_DISPLAY_QUERY, TypeBATFunction.FUNCTION_EXPORT_ALL_PHONES);
				this.insertBulkInputDataJobMap (pkid_devicetype, myjob.getPkid());
			
			}
			con.close();
		} catch(Exception e) {
			// The exception is rethrown unchanged, and the finally block still closes the
			// connector.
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
	
	        // Inserts one BATInputData row in its own transaction and returns the row's pkid,
	        // which callers then pass to insertBulkInputDataJobMap.
	        CCMConnector    con     = new CCMConnector();
	        PreparedStatement   pstmt   = null;

			String pkid="";
            try {
	           String sql = "";
               // The pkid is created here rather than by the database so that it can be returned
               // to the caller for the map row.
               pkid = (new com.cisco.ccm.dbl.RandomGUID(false)).toString();

			   con.beginTransaction();

	           sql = "INSERT INTO BATInputData (pkid, name, data, tkBATFunction, tkBATUsage) VALUES (?,?,?,?,?)";


		       pstmt = con.prepareStatement( sql );

		       pstmt.setString( 1, pkid );
		       pstmt.setString( 2, name );
		       pstmt.setString( 3, data );
		       // Both type codes are bound as their decimal strings, not as numbers.
		       pstmt.setString( 4, String.valueOf(tkBATFunction) );
		       pstmt.setString( 5, String.valueOf(tkBATUsage) );

		       LOG.debug (pstmt.toString());

		       pstmt.executeUpdate();
		       pstmt.close();			   
               con.commitTransaction();
               con.close();
			} catch(Exception e) {
				LOG.error(e);
				throw e;
			} finally {
	            if (pstmt != null) {
	                pstmt.close();
	            }
	            if (con != null) {
	                con.close();
	            }
			}
			// An exception propagates before this line is reached, so the empty starting value is
			// never returned.
			return pkid;
	}



	/*
	 * Function to map an input data row to a job in the BATInputDataJobMap table
	 */
	public void insertBulkInputDataJobMap (String fkbatinputdata, String fkbatjob) throws Exception {
	
	        // Inserts one BATInputDataJobMap row in its own transaction; newid() inside the SQL
	        // supplies the map row's own pkid, and only the two foreign keys are bound.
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
