package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKUpdateLineAppearanceForm;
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
 * BULKUpdateLineAppearanceFormHandler
 * 
 * 
 */
public class BULKUpdateLineAppearanceFormHandler extends BaseFormHandler
{
	private static final Log LOG = LogFactory
			.getLog( BULKUpdateLineAppearanceFormHandler.class );

	protected static final String ERROR_USER_NOT_FOUND = "User not found: ";

	public static final String TABLE_NAME = "batjob";

	/**
	 * Construct a BULKUpdateLineAppearanceFormHandler using the default configuration settings.
	 */
	public BULKUpdateLineAppearanceFormHandler( BULKUpdateLineAppearanceForm form )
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


		// Cast outside the try block because the form is still needed after finally to clear its
		// pkid.
		BULKUpdateLineAppearanceForm form = (BULKUpdateLineAppearanceForm) m_form;

		try
		{

			// Use the job held by the form
			myjob = form.getMyjob();

			// The form must already hold a job; a null one throws NullPointerException, which the
			// catch block rethrows.
			myjob.initialize(true, request);

			// Set the RecordId back on the form object
			form.setPkid( myjob.getPkid() );

			// The job owner is the authenticated servlet user, null when the request has no login.
			myjob.setEnduser(request.getRemoteUser());

			// Set the remaining values

			myjob.setTkbatfunction( TypeBATFunction.FUNCTION_UPDATE_LINE_APPEARANCE_CUSTOM_FILE );

			myjob.setDescription(form.getDescription());

			// Job name
			form.setName( Long.toString( myjob.getJobid() ) );

			// If we can run the job immediately, do so
			if ( form.getRunimmediately() )
			{
				// Only run-immediately jobs get sequence 1 and pending status.
				myjob.setSequence(1L,request);
				myjob.setTkbatjobstatus( TypeBATJobStatus.JOB_PENDING );
			}

			// Save the job
			myjob.update();

			// Keep the RecordId on the form object until the inserts are done
			form.setPkid(form.getPkid());

			String sql = "";

			// This method never sets the hidden key, so the file and input rows are written only
			// if the form already carries a non-null one.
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
				// Links the uploaded file to the job saved by update() above.
				pstmt.setString( 1, form.getFilename() );
				pstmt.setString( 2, myjob.getPkid() );

				LOG.debug( pstmt.toString() );

				// Execute the statement and close it
				pstmt.executeUpdate();
				
				pstmt.close();

				// Commit the transaction
				con.commitTransaction(); 

				// Add the entry to the BATInputData table
				String strData = "Data to determine CUPC only and/or deletion for Line appearances.";

				// Both getters return Boolean objects; a null one throws NullPointerException at
				// toString() below.
				Boolean isCupS = form.getIscupsonly();
				Boolean isDelS = form.getIsdelete();
				// For example, CUPC-only true and delete false give
				// "<UpdateLineAppearance><isCupsOnly>true</isCupsOnly><isDelete>false</isDelete></UpdateLineAppearance>".
				String valData = "<UpdateLineAppearance><isCupsOnly>" + isCupS.toString() + "</isCupsOnly><isDelete>" + isDelS.toString() + "</isDelete></UpdateLineAppearance>";

				// Insert the name and data into the BATInputData table
				sql = "INSERT INTO BATInputData (pkid,name,data,tkbatusage,tkbatfunction) VALUES (?,?,?,?,?)";
	
				//Turn on transactions
				con.beginTransaction();
				
				// Get a new RandomGUID and save it in form
				form.setPkidinputdata(new RandomGUID(false).toString());

				// Create a prepared statement so we can safely set inputs
				pstmt = con.prepareStatement( sql );
				// The pkid is stored on the form so the map insert below links this same row.
				pstmt.setString( 1, form.getPkidinputdata() );
				pstmt.setString( 2, strData );
				pstmt.setString( 3, valData );
				pstmt.setLong( 4, TypeBATUsage.USAGE_UI_VALUES );
				// Same function code as the job, so the row and the job describe one operation.
				pstmt.setLong( 5, TypeBATFunction.FUNCTION_UPDATE_LINE_APPEARANCE_CUSTOM_FILE);

				LOG.debug( pstmt.toString() );

				// Execute the statement and close it
				pstmt.executeUpdate();
				
				// Each insert commits on its own, so a failure at a later step leaves the earlier
				// rows committed.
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
				// Links the input data to the job's pkid, which is still on the job after
				// update().
				pstmt.setString( 2, myjob.getPkid() );
	
				LOG.debug( pstmt.toString() );
	
				// Execute the statement and close it
				pstmt.executeUpdate();
				
				pstmt.close();
	
				// Commit the transaction
				con.commitTransaction();     

				// Close the database connection
				con.close();
			}

		}
		catch ( Exception e )
		{
			// Rethrown unchanged; the form pkid is then not cleared, because that step runs only
			// after a normal exit.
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

		// Clear the RecordId from the form object
		form.setPkid("");  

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
		BULKUpdateLineAppearanceForm form = new BULKUpdateLineAppearanceForm();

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

} // end of class BULKUpdateLineAppearanceFormHandler
