package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKUDPvalidateForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * BULKUDPvalidateFormHandler
 * 
 * 
 */
public class BULKUDPvalidateFormHandler extends BaseFormHandler
{
    private static final Log LOG =
        LogFactory.getLog( BULKUDPvalidateFormHandler.class );

    public static final String TABLE_NAME = "batjob";

    /**
     * Construct a BULKUDPvalidateFormHandler using the default configuration settings.
     */
    public BULKUDPvalidateFormHandler( BULKUDPvalidateForm form )
    {
        super( form );
    }

    /**
     * Create a new item in the CCM tables using the Form attributes.
     */
    public void insert( HttpServletRequest request, BaseItemForm b_form ) throws Exception
    {
        // Create a database connection
        CCMConnector con = new CCMConnector();

        PreparedStatement pstmt = null;
		BulkJob myjob = null;

        try
        {

            BULKUDPvalidateForm form = (BULKUDPvalidateForm) m_form;

            // "0" selects the specific-template path: a new job, VALIDATE_SPECIFIC_UDP and
            // getFilename(). Any other value, null included, reuses the form's job with
            // VALIDATE_ALL_UDP and getFilename1().
            if("0".equals(form.getInsertspecificdetails())){
                // Create a new job
                myjob = new BulkJob();
    
    			myjob.initialize(true, request);
                
                // Set the RecordId back on the form object
                form.setPkid( myjob.getPkid() );
    
                // Both paths always use sequence 0 and pending status; this form offers no
                // run-later choice.
                myjob.setSequence(0L ,request);
    
                // Set the remaining values
    
                myjob.setFkDevice(form.getUdptemplatename());
    
                myjob.setTkbatfunction( TypeBATFunction.FUNCTION_VALIDATE_SPECIFIC_UDP );

                myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
                
                myjob.setDescription(form.getDescription());
    
                // Job name
                form.setName( Long.toString( myjob.getJobid() ) );
    
                myjob.setEnduser(request.getRemoteUser());
    
                // Saved before the file mapping below references the job's pkid.
                myjob.update();
    
                // clear the RecordId from the form object
                form.setPkid( "" );
    
                // Indicate that we have inserted a new Record
                form.setHiddenkey( "Updated" );
            }else{
                // Use the job held by the form
                myjob = form.getMyjob();
    
    			// getMyjob() must return a job here; a null one throws NullPointerException, which
    			// the catch block rethrows.
    			myjob.initialize(true, request);
                
                // Set the RecordId back on the form object
                form.setPkid( myjob.getPkid() );
    
                myjob.setSequence(0L, request);
    
                // Set the remaining values
    
    
                myjob.setTkbatfunction( TypeBATFunction.FUNCTION_VALIDATE_ALL_UDP );
    
                myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
    
    
                myjob.setDescription(form.getDescription());
    
                // Job name
                form.setName( Long.toString( myjob.getJobid() ) );
    
                myjob.setEnduser(request.getRemoteUser());
    
                myjob.update();
    
                // clear the RecordId from the form object
                form.setPkid( "" );
    
                // Indicate that we have inserted a new Record
                form.setHiddenkey( "Updated" );            
            }
            String sql = "";

            // Both branches set the hidden key to "Updated", so the file mapping is always
            // written.
            if( (form.getHiddenkey() != null ) )
            {
                // Map the uploaded file to the job
                sql = "INSERT INTO BATFileInfoJobMap (pkid, fkbatfileinfo, fkbatjob) VALUES (newid(),?,?)";

                //Turn on transactions
                con.beginTransaction();

                // Create a prepared statement so we can safely set inputs
                pstmt = con.prepareStatement( sql );
                // Must test the same value as the branch above so that the file mapped matches the
                // job created or reused there.
                if ("0".equals(form.getInsertspecificdetails())){
                    pstmt.setString( 1, form.getFilename() );
                }else{
                    pstmt.setString( 1, form.getFilename1() );
                }
                
                // Links the file to whichever job the branch above saved.
                pstmt.setString( 2, myjob.getPkid() );

                LOG.debug( pstmt.toString() );

                // Execute the statement and close it
                pstmt.executeUpdate();
                
                pstmt.close();

                // Commit the transaction
                con.commitTransaction();
            }

            // Close the database connection
            con.close();

        }
        catch ( Exception e )
        {
            // Rethrown as is; the finally block still closes the statement and the connection.
            throw e;
        }

        finally
        {
            // Close the statement and the database connection
            if ( pstmt != null )
            {
                pstmt.close();
            }

            if ( con != null )
            {
                con.close();
            }
        }
    } // end of insert()

    /**
     * Main method is used for unit testing of class.
     * 
     * @param arg
     *            command-line arguments
     */
    public static void main( String[] arg )
    {
        // The form is empty, so the run uses only the form's default values.
        BULKUDPvalidateForm form = new BULKUDPvalidateForm();

        try
        {

            FormHandler fh =
                FormHandlerFactory.getFormHandler(
                    form,
                    "com.cisco.ccm.admin.formhandlers" );

            long begin = 0L;
            long end = 0L;

            // ---- Test insert ---- //

            begin = System.currentTimeMillis();

            // These are FormHandler's no-argument operations, not the insert(request, form)
            // defined above.
            fh.insert();
            fh.update();
            fh.delete();

            // The elapsed time covers insert, update and delete together.
            end = System.currentTimeMillis();

            LOG.info(
                "Milliseconds required to do DB operations: "
                    + String.valueOf( end - begin ) );

            // Grab the internal PKID associated with the form.
            LOG.debug( "Pkid: " + form.getPkid() );

        }
        catch ( Exception e )
        {
            // Errors are logged, not rethrown, so main returns normally on failure.
            LOG.error( e.toString(), e );
            LOG.error( e.getMessage() );
        }
    } // end of main( String[] )
} // end of class BULKUDPvalidateFormHandler
