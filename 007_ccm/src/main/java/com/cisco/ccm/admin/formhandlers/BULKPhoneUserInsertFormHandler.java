package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKPhoneUserInsertForm;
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
 * BULKPhoneUserInsertFormHandler
 * 
 * 
 */
public class BULKPhoneUserInsertFormHandler extends BaseFormHandler
{
	/**
	 * Shared logger; each INSERT statement is written to it at debug level before it runs.
	 */
	private static final Log LOG = LogFactory
			.getLog( BULKPhoneUserInsertFormHandler.class );

	protected static final String ERROR_USER_NOT_FOUND = "User not found: ";

	public static final String TABLE_NAME = "batjob";

	/**
	 * Construct a BULKPhoneUserInsertFormHandler using the default configuration settings.
	 */
	public BULKPhoneUserInsertFormHandler( BULKPhoneUserInsertForm form )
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

			BULKPhoneUserInsertForm form = (BULKPhoneUserInsertForm) m_form;

			// Create a new job
			myjob = new BulkJob();

			// Initialize before reading getPkid() or getJobid(); the pkid read after this is the
			// key that both mapping rows below point at.
			myjob.initialize(true, request);

			// Set the RecordId back on the form object
			form.setPkid( myjob.getPkid() );

			// Set the remaining values

			myjob.setFkDevice(form.getPhonetemplate());

			myjob.setFkenduser(form.getUsertemplatename());

			myjob.setTkbatfunction( TypeBATFunction.FUNCTION_INSERT_PHONES_USERS );

			myjob.setDescription(form.getDescription());
			
			// The job owner is the authenticated servlet user, which is null when the request
			// carries no login.
			myjob.setEnduser(request.getRemoteUser());

			// Job name
			form.setName( Long.toString( myjob.getJobid() ) );

			// If we can run the job immediately, do so
			if ( form.getRunimmediately() )
			{
				// Sequence 1 and pending status are set only for run-immediately jobs; otherwise
				// the job keeps whatever status initialize() gave it.
				myjob.setSequence(1L,request);
				myjob.setTkbatjobstatus( TypeBATJobStatus.JOB_PENDING );
			}

			// Save the job
			myjob.update();

			// clear the RecordId from the form object
			form.setPkid( "" );

			// Indicate that we have inserted a new Record
			form.setHiddenkey( "Updated" );

			String sql = "";
			String strDummyMacAddress = "";
			// Default setting says the phones are not dummies; it is replaced only when the dummy
			// MAC address option is set.
			String valDummyMacAddress = "<PhoneUserInsert><IsDummy>false</IsDummy></PhoneUserInsert>";

			// The hidden key was set to "Updated" just above, so in this method the file and
			// input-data rows are always written.
			if( (form.getHiddenkey() != null ) )
			{
				// Map the uploaded file to the job
				sql = "INSERT INTO BATFileInfoJobMap (pkid, fkbatfileinfo, fkbatjob) VALUES (newid(),?,?)";

				//Turn on transactions
				con.beginTransaction();

				// Prepare the Statement
				pstmt = con.prepareStatement( sql );

				// Create a prepared statement so we can safely set inputs
				pstmt = con.prepareStatement( sql );
				pstmt.setString( 1, form.getFilename() );
				// The job row was saved by update() before this point, so the mapping row refers
				// to an existing job.
				pstmt.setString( 2, myjob.getPkid() );

				LOG.debug( pstmt.toString() );

				// Execute the statement and close it
				pstmt.executeUpdate();
				
				// Each of the three inserts commits on its own, so a failure part way leaves the
				// rows already committed in place.
				pstmt.close();

				// Commit the transaction
				con.commitTransaction(); 
				
				// Fixed row name; the IsDummy value travels in the data column.
				strDummyMacAddress = "DummyMac";
				
				if( form.getDummymacaddress() )
				{
					valDummyMacAddress = "<PhoneUserInsert><IsDummy>true</IsDummy></PhoneUserInsert>";
				}

				// Insert the dummy MAC address setting into the BATInputData table
				sql = "INSERT INTO BATInputData (pkid,name,data,tkbatusage,tkbatfunction) VALUES (?,?,?,?,?)";
	
				//Turn on transactions
				con.beginTransaction();
				
				// Get a new RandomGUID and save it in form
				form.setPkidinputdata(new RandomGUID(false).toString());

				// Create a prepared statement so we can safely set inputs
				pstmt = con.prepareStatement( sql );
				// The new pkid is kept on the form so the map insert below links the same
				// BATInputData row.
				pstmt.setString( 1, form.getPkidinputdata() );
				pstmt.setString( 2, strDummyMacAddress );
				pstmt.setString( 3, valDummyMacAddress );
				pstmt.setLong( 4, TypeBATUsage.USAGE_UI_VALUES );
				// Same function code as the job, so the input row and the job describe one
				// operation.
				pstmt.setLong( 5, TypeBATFunction.FUNCTION_INSERT_PHONES_USERS );

				LOG.debug( pstmt.toString() );

				// Execute the statement and close it
				pstmt.executeUpdate();
				
				pstmt.close();

				// Commit the transaction
				con.commitTransaction();            

				// Now we insert it into the map
				sql = "INSERT INTO BATInputDataJobMap (pkid,fkbatinputdata,fkbatjob) VALUES (newid(),?,?)";
	
				//Turn on transactions
				con.beginTransaction();
				
				// Prepare the Statement
				pstmt = con.prepareStatement( sql );
	
				// Create a prepared statement so we can safely set inputs
				pstmt.setString( 1, form.getPkidinputdata() );
				pstmt.setString( 2, myjob.getPkid() );
	
				LOG.debug( pstmt.toString() );
	
				// Execute the statement and close it
				pstmt.executeUpdate();
				
				pstmt.close();
	
				// Commit the transaction
				con.commitTransaction();                
			}

			con.close();

		}
		catch ( Exception e )
		{
			// Rethrown unchanged; the finally block still closes the statement and the connection.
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

} // end of class BULKPhoneUserInsertFormHandler
