/*
 * Queues a phone validation bulk job, either for specific phones under a phone template or for all
 * phones, and links it to an uploaded file. The form's insertspecificdetails value picks the
 * branch: "0" builds a new BulkJob with the template, and any other value reuses the form's job.
 * The job row is written by update(), and then a prepared statement inserts the file-to-job map
 * row inside its own transaction on a CCMConnector. main is a timing harness that runs the
 * handler's no-argument insert, update and delete.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKphonevalidateForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;
import com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BULKphonevalidateFormHandler extends BaseFormHandler {
    
    private static final Log LOG = 
        LogFactory.getLog(BULKphonevalidateFormHandler.class);

    public static final String TABLE_NAME = "batjob";
        
    /**
  	* The Constructor.
  	*
  	* @param form the form handled
  	*/
      public BULKphonevalidateFormHandler(BULKphonevalidateForm form) {
          super(form);
      }

     
	public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception {

		// The connector and statement are declared outside the try so the finally block can close
		// them on every path.
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt;
		pstmt = null;
		BulkJob myjob = null;
		try {
			BULKphonevalidateForm form = (BULKphonevalidateForm) m_form;
			// Only the exact string "0" selects specific phones; null or any other value takes the
			// all-phones branch.
			if("0".equals(form.getInsertspecificdetails())){
				myjob = new BulkJob();
				myjob.initialize(true, request);

				form.setPkid(myjob.getPkid());
				myjob.setSequence(0, request);
				myjob.setFkDevice(form.getPhonetemplatename());
				myjob.setTkbatfunction(TypeBATFunction.FUNCTION_VALIDATE_SPECIFIC_PHONES);
				myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
				myjob.setDescription(form.getDescription());
				myjob.setEnduser(request.getRemoteUser());
				// update() is called before the map insert's transaction begins, so the job row is
				// not part of that transaction.
				myjob.update();

				// The pkid is cleared and hiddenkey is set to "Updated"; both branches do this, so
				// the map insert below runs after either one.
				form.setPkid("");
				form.setHiddenkey("Updated");
				form.setName(Long.toString(myjob.getJobid()));
			}else{
				myjob = form.getMyjob();
				myjob.initialize(true, request);

				form.setPkid(myjob.getPkid());
				myjob.setSequence(0, request);
				myjob.setTkbatfunction(TypeBATFunction.FUNCTION_VALIDATE_ALL_PHONES);
				myjob.setTkbatjobstatus(TypeBATJobStatus.JOB_PENDING);
				myjob.setDescription(form.getDescription());
				myjob.setEnduser(request.getRemoteUser());
				myjob.update();

				form.setPkid("");
				form.setHiddenkey("Updated");
				form.setName(Long.toString(myjob.getJobid()));
			}
			String sql = "";

			if (form.getHiddenkey() != null) {
				        // The map row's pkid comes from newid() inside the SQL; the file key and
				        // the job pkid are bound as parameters 1 and 2.
				        sql = "INSERT INTO BATFileInfoJobMap (pkid, fkbatfileinfo, fkbatjob) VALUES (newid(),?,?)";
				con.beginTransaction();
				pstmt = con.prepareStatement(sql);
				// Same "0" test as above: specific phones take filename, all phones take
				// filename1.
				if("0".equals(form.getInsertspecificdetails())){
				    pstmt.setString(1,  form.getFilename());
				}else{
					pstmt.setString(1,  form.getFilename1());
				}

				pstmt.setString(2, myjob.getPkid());
				LOG.debug(pstmt.toString());
				pstmt.executeUpdate();
				pstmt.close();
				con.commitTransaction();
				}
				
				con.close();
				      
	    } 
		catch (Exception e)
		{
			// Exceptions are rethrown unchanged to the caller once finally has run.
			throw e;
		} 
		finally
		{
			// Closing here covers the paths where an exception skips the close calls inside the
			// try.
			if (pstmt != null)
			{
				pstmt.close();
			}
			if (con != null)
			{
				con.close();
			}
		}
	}

    /**
	 * Main for testing only.
	 * 
	 */
	public static void main(String[] args) {
		BULKphonevalidateForm form = new BULKphonevalidateForm();
		try {
			FormHandler fh = FormHandlerFactory.getFormHandler(form, "com.cisco.ccm.admin.formhandlers");
			long begin = 0;
			long end = 0;
			// The logged elapsed wall-clock time in milliseconds covers all three calls together.
			begin = System.currentTimeMillis();
			fh.insert();
			fh.update();
			fh.delete();
			end = System.currentTimeMillis();

			
			LOG.info("Milliseconds required to do DB operations: " + String.valueOf(end-begin));
			LOG.debug("Pkid: " + form.getPkid());
		} catch (Exception e) {
			LOG.error(e.toString(), e);
			LOG.error(e.getMessage());
		}
	}
    
}
