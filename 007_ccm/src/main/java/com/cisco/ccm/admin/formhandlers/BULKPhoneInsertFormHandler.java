/*
 * Schedules a bulk phone insert job and records its file and option flags in three tables. insert
 * picks one of two paths from insertspecificdetails: "0" builds a new job for specific phones with
 * a phone template, and any other value, null included, uses the job already on the form for all
 * phones. After the job is saved, insert writes three rows on one CCMConnector, each in its own
 * transaction: a BATFileInfoJobMap row linking the chosen file, a BATInputData row holding an
 * InsertPhones XML string of option flags, and a BATInputDataJobMap row linking that data to the
 * job. main builds a default form, gets a handler from FormHandlerFactory and times the insert,
 * update and delete calls on it.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKPhoneInsertForm;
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
 * Handler for the Insert BULK Phones page.
 * This class is used to do the database insert operation for BULK Phone Inserts.
 */
public class BULKPhoneInsertFormHandler extends BaseFormHandler 
{
    private static final Log LOG = LogFactory.getLog(BULKPhoneInsertFormHandler.class);
	/** Message to display when user has not been found */
    protected static final String ERROR_USER_NOT_FOUND = "User not found: ";

    /** The name of the BULK job table in the DB */
    public static final String TABLE_NAME = "batjob";

    /**
     * Constructs a new handler
     */
    public BULKPhoneInsertFormHandler(BULKPhoneInsertForm form) {
        super(form);
    }
   /** 
	* Schedules a phone insert job and stores its file and option data in the DB.
	*/
    @Override
    public void insert (HttpServletRequest request, BaseItemForm b_form) throws Exception {

        CCMConnector  con   = new CCMConnector();
        PreparedStatement   pstmt   = null;
        String sql="";
		String strDummyMacAddress="";
        String valDummyMacAddress=null;
        String valUpdateCSV="";
        BulkJob myjob = null;

		try {

            BULKPhoneInsertForm form = (BULKPhoneInsertForm) m_form;
			
			// Comparing the constant "0" to the value means a null insertspecificdetails takes the
			// else path rather than throwing.
			if(("0").equals(form.getInsertspecificdetails())){
	            myjob = new BulkJob();
			    myjob.initialize (true, request);
				form.setPkid(myjob.getPkid());
				 // Only the specific-phones path sets a device key, taken from the chosen phone
				 // template.
				 myjob.setFkDevice(form.getPhonetemplate());
				myjob.setTkbatfunction(TypeBATFunction.FUNCTION_INSERT_SPECIFIC_PHONES);
                myjob.setDescription(form.getDescription());
				form.setName(Long.toString(myjob.getJobid()));
			    myjob.setEnduser(request.getRemoteUser());
				if (form.getRunimmediately()) {
					 myjob.setSequence(1,request);
			   		 myjob.setTkbatjobstatus (TypeBATJobStatus.JOB_PENDING);				
				}
				// Save it
	            myjob.update();
				form.setPkid("");
				form.setHiddenkey ("Updated");
			}
			else {
				myjob=form.getMyjob();
			    myjob.initialize (true, request);
			    form.setPkid(myjob.getPkid());
				myjob.setTkbatfunction(TypeBATFunction.FUNCTION_INSERT_ALL_PHONES);
                myjob.setDescription(form.getDescription());
				myjob.setEnduser(request.getRemoteUser());
		      	form.setName(Long.toString(myjob.getJobid()));

				if (form.getRunimmediately()) {
					 myjob.setSequence(1,request);
					 myjob.setTkbatjobstatus (TypeBATJobStatus.JOB_PENDING);
				}
	            myjob.update();

				form.setPkid("");
				form.setHiddenkey ("Updated");
			}
			// Both paths set hiddenkey to "Updated", so this block always runs after the job is
			// saved.
			if (form.getHiddenkey() != null) {
				
			 	sql = "INSERT INTO BATFileInfoJobMap (pkid, fkbatfileinfo, fkbatjob) VALUES (newid(),?,?)";
				con.beginTransaction();
				pstmt = con.prepareStatement( sql );

                // The specific path links filename, and the other path links filename1.
                if(("0").equals(form.getInsertspecificdetails()))
				  pstmt.setString( 1, form.getFilename() );
				else {
					  pstmt.setString( 1, form.getFilename1() );
				}

                pstmt.setString( 2, myjob.getPkid() );
                LOG.debug (pstmt.toString());

	            pstmt.executeUpdate ();
	            pstmt.close();
	            con.commitTransaction();

				strDummyMacAddress="DummyMac";
                 // The dummy MAC flag is true only when it is requested and the specific path
                 // ("0") is taken, so the all-phones path always stores false.
                 if(form.getDummymacaddress() && ("0").equals(form.getInsertspecificdetails())) { 
					 valDummyMacAddress = "<isDummy>true</isDummy>";
				 }
				 else {
					valDummyMacAddress = "<isDummy>false</isDummy>";
				  } 

			    sql = "INSERT INTO BATInputData (pkid,name,data,tkbatusage,tkbatfunction) VALUES (?,?,?,?,?)";
			    con.beginTransaction();

			    // The new input data pkid is stored on the form so that the BATInputData insert
			    // and the job map insert below use the same key.
			    form.setPkidinputdata(new com.cisco.ccm.dbl.RandomGUID(false).toString());

				// Build the option flags of the InsertPhones XML
                if (form.getUpdatephonewithcustomcsvfile()) {
				    // Each flag is appended in a fixed order: Override, DeleteSd, DeleteBlfSd,
				    // DeleteBlfDirCallPark, DeleteServices.
				    valUpdateCSV="<Override>true</Override>";
				}
				else {

					valUpdateCSV="<Override>false</Override>";
				}
					
					
                if (form.isDeleteexistingsds()) {
				    valUpdateCSV+="<DeleteSd>true</DeleteSd>";
				}
				else {

					valUpdateCSV+="<DeleteSd>false</DeleteSd>";
				}

                if (form.isDeleteexistingblfsds()) { 
				    valUpdateCSV+="<DeleteBlfSd>true</DeleteBlfSd>";
				}
				else {

					valUpdateCSV+="<DeleteBlfSd>false</DeleteBlfSd>";
				}

                if (form.isDeleteexistingblfdircallparks()) {
				    valUpdateCSV+="<DeleteBlfDirCallPark>true</DeleteBlfDirCallPark>";
				}
				else {

					valUpdateCSV+="<DeleteBlfDirCallPark>false</DeleteBlfDirCallPark>";
				}
								
                if (form.isDeleteexistingservices()) {
				    valUpdateCSV+="<DeleteServices>true</DeleteServices>";
				}
				else {

					valUpdateCSV+="<DeleteServices>false</DeleteServices>";
				}

				// For example, a dummy MAC on the specific path with every option off gives
				// <InsertPhones><isDummy>true</isDummy><Override>false</Override><DeleteSd>false</DeleteSd><DeleteBlfSd>false</DeleteBlfSd><DeleteBlfDirCallPark>false</DeleteBlfDirCallPark><DeleteServices>false</DeleteServices></InsertPhones>.
				valDummyMacAddress="<InsertPhones>"+valDummyMacAddress+valUpdateCSV +"</InsertPhones>";

	    		pstmt = con.prepareStatement( sql );
	    		
        		pstmt.setString( 1, form.getPkidinputdata());
		        pstmt.setString( 2, strDummyMacAddress );
		        pstmt.setString( 3, valDummyMacAddress );
		    	// In this INSERT the column order is tkbatusage then tkbatfunction, so parameter 4
		    	// is the usage and parameter 5 is the function, bound as longs.
		    	pstmt.setLong( 4, TypeBATUsage.USAGE_UI_VALUES );
			
		    	if (("0").equals(form.getInsertspecificdetails())) { 
					pstmt.setLong( 5, TypeBATFunction.FUNCTION_INSERT_SPECIFIC_PHONES);
				}
				else {

					pstmt.setLong( 5, TypeBATFunction.FUNCTION_INSERT_ALL_PHONES );
				}
				LOG.debug (pstmt.toString());

			    pstmt.executeUpdate ();
			    pstmt.close();
			    con.commitTransaction();

				// Linking by the pkid saved on the form ties the options row to the job that was
				// just saved.
				sql = "INSERT INTO BATInputDataJobMap (pkid,fkbatinputdata,fkbatjob) VALUES (newid(),?,?)";
				con.beginTransaction();
				pstmt = con.prepareStatement(sql);
				pstmt.setString( 1, form.getPkidinputdata() );
	            pstmt.setString( 2, myjob.getPkid() );

				LOG.debug (pstmt.toString());
				pstmt.executeUpdate();
				pstmt.close();
				con.commitTransaction();
	       			
	       			
				}
			con.close();
		} catch(Exception e) {
			throw e;
		} finally {
	        if (pstmt != null) 
	            pstmt.close();
	        if (con != null) 
	            con.close();
		}
	 }

	public static void main(String[] args)
    {
        FormHandler fh;
        BULKPhoneInsertForm form = new BULKPhoneInsertForm();
        long begin = 0;
        long end = 0;

        try {
            // The factory picks the handler from the form's type, searching the given package.
            fh = com.cisco.ccm.admin.formhandlers.FormHandlerFactory.getFormHandler(form,"com.cisco.ccm.admin.formhandlers");

            begin = java.lang.System.currentTimeMillis ();
            // The elapsed time logged below covers all three DB calls together.
            fh.insert();
            fh.update();
            fh.delete();
            end = java.lang.System.currentTimeMillis ();
            LOG.info ("Milliseconds required to do DB operations: " +java.lang.String.valueOf (end-begin));
            LOG.debug ("Pkid: " + form.getPkid());
        } catch (Exception e) {
            LOG.error(e.toString(), e);
            LOG.error(e.getMessage()); 
        }
    }
}
