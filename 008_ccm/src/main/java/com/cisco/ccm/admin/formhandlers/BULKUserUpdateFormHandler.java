package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKUserUpdateForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;
import com.cisco.ccm.dbl.TypeTables.TypeBATUsage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * BULK User Update Form Handler. 
 * <p>
 * Inserts a bulk job that updates users from a custom file.
 */
public class BULKUserUpdateFormHandler extends BaseFormHandler
{
	private static final Log LOG = LogFactory.getLog(BULKUserUpdateFormHandler.class);

//	Used when a user is not found in the database
	protected static final String ERROR_USER_NOT_FOUND = "User not found: ";
	public static final String TABLE_NAME   = "batjob";

    /**
     * Constructor to make a form handler for a BULK user update form.
     */
    public BULKUserUpdateFormHandler(BULKUserUpdateForm form) { super(form); }


	/**
	 * Inserts information from the form to the database.
	 * <p>
	 * <p>
	 * @param request (The client request)
	 * @param b_form (The form to retrieve the inserted data from)
	 * @throws Exception (Thrown when a problem occurrred during the insert)
	 */
    	public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception {
	   CCMConnector         con  = new CCMConnector();
	   PreparedStatement    pstmt=null;
	   BulkJob myjob = null;
	   String valueOfFieldsToBeIgnored = null;
	BULKUserUpdateForm    form = null;
	try  {
		form = (BULKUserUpdateForm)m_form;
		myjob = new BulkJob();
		//the fields to be ignored are carried in the form's password property
		valueOfFieldsToBeIgnored = form.getPassword();
		myjob.initialize(true,request);
		form.setPkid(myjob.getPkid());
		myjob.setFkenduser(form.getUsertemplatename());
		myjob.setTkbatfunction(TypeBATFunction.FUNCTION_UPDATE_USERS_CUSTOM_FILE);
		myjob.setDescription(form.getDescription());
		myjob.setEnduser(request.getRemoteUser());
		form.setName(Long.toString(myjob.getJobid()));

		// Only jobs set to run immediately get sequence 1 and pending status; the others keep the
		// defaults from initialize.
		if (form.getRunimmediately()) //set for execution immediately
		{
			myjob.setSequence(1,request);
			myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
		}
		myjob.update();
		form.setPkid(form.getPkid());

		String sql = "";
		// The file-related rows are written only when a hidden key is present; each insert is
		// committed in its own transaction, so an error partway through leaves the earlier rows in
		// place.
		if(form.getHiddenkey() != null)
		{
			sql="INSERT INTO BATFileInfoJobMap (pkid, fkbatfileinfo, fkbatjob) VALUES (newid(),?,?)";
			con.beginTransaction();
			// The second prepareStatement replaces the first without closing it.
			pstmt=con.prepareStatement(sql);
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, form.getFilename());
			pstmt.setString(2, myjob.getPkid());
			LOG.debug(pstmt.toString());
			pstmt.executeUpdate();
			pstmt.close(); 
			con.commitTransaction();
			sql="INSERT INTO BATInputData (pkid,name,data,tkbatusage,tkbatfunction) VALUES (?,?,?,?,?)";
			con.beginTransaction();
			form.setPkidinputdata(new RandomGUID(false).toString());
			//To get the file name
			String strValOfFieldsToBeIgnored = null;
                	PreparedStatement stmt = null;
                	ResultSet rs = null;
                	stmt = con.prepareStatement("Select name from BATFileInfo where pkid=?");
                	stmt.setString(1, form.getFilename());
                	rs = stmt.executeQuery();
                	// If several BATFileInfo rows match, the last name read wins; if none match,
                	// the name inserted is null.
                	while (rs.next())
                	{
				strValOfFieldsToBeIgnored = rs.getString("name");
			}
			pstmt=con.prepareStatement(sql);
			pstmt.setString(1,form.getPkidinputdata());
			pstmt.setString(2, strValOfFieldsToBeIgnored);
			pstmt.setString(3, valueOfFieldsToBeIgnored);
			pstmt.setLong(4, TypeBATUsage.USAGE_UI_VALUES);
			pstmt.setLong(5, TypeBATFunction.FUNCTION_UPDATE_USERS_CUSTOM_FILE);
			LOG.debug(pstmt.toString());
			pstmt.executeUpdate();
			pstmt.close();
			con.commitTransaction();
				
			sql = "INSERT INTO BATInputDataJobMap (pkid,fkbatinputdata,fkbatjob) VALUES (newid(),?,?)";
			con.beginTransaction();
			pstmt=con.prepareStatement(sql);
			pstmt.setString(1, form.getPkidinputdata());
			pstmt.setString(2, myjob.getPkid());
			LOG.debug(pstmt.toString());
			pstmt.executeUpdate();
			pstmt.close(); 
			con.commitTransaction();
				
		  con.close();
		}
		// The pkid is cleared after a successful insert, so the form does not carry the job key
		// forward.
		form.setPkid("");
		}

		catch(Exception e)  {
				throw e;
			}

			finally {
				if(pstmt != null) pstmt.close();
				if (con != null) con.close();
			}
	}

    /**
     * This main function verifies the code works.
     * Essentially it calls all methods.
     */
    public static void main(String[] args) {
        BULKUserUpdateForm form = new BULKUserUpdateForm();
        try {
            FormHandler fh = FormHandlerFactory.getFormHandler(form, "com.cisco.ccm.admin.formhandlers");
            long begin = 0;
            long end = 0;
            begin = System.currentTimeMillis();
            fh.insert();
            fh.update();
            fh.delete();

            end = System.currentTimeMillis();
            LOG.info( "Milliseconds required to do DB operations: "+String.valueOf(end - begin));
            LOG.debug("Pkid: "+form.getPkid());
        } catch (Exception e) {
            LOG.error(e.toString(), e);
            LOG.error(e.getMessage());
        }
    }
}
