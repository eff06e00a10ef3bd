/*
 * Handles a bulk job that exports users. select reads the "key" request parameter and reports only
 * whether a row with that pkid exists in the form's primary table; the row is not copied into the
 * form. insert configures and saves the job from the form, then, when hiddenkey is set, stores
 * three BATInputData rows (export file name, where clause, find-list query) through
 * insertBulkInputData, each committed alone. Finally it links the form's fileformat value and the
 * three returned keys to the job in one transaction. main drives a handler from the factory
 * through insert, update and delete and logs the elapsed time.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKuserexportForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BULKuserexportFormHandler extends BaseFormHandler {

	private static final int CONSTANT_SB = 512;

	private static final Log LOG = LogFactory.getLog(BULKuserexportFormHandler.class);

	protected static final String ERROR_USER_NOT_FOUND = "User not found: ";

	public static final String TABLE_NAME = "batjob";


	public BULKuserexportFormHandler(BULKuserexportForm form) {
			super(form);
	}


	public boolean select(HttpServletRequest request, BaseItemForm baseForm,
		                String mappingParam) throws Exception{
		      boolean retVal = false;
		      BULKuserexportForm form = (BULKuserexportForm)baseForm;
		      String pkid = request.getParameter("key");
		      retVal = show(pkid,form);
		      return retVal;
	}

	private boolean show(String pkid, BULKuserexportForm form)
			                    throws Exception{
		      try{
			        ItemObj rp = new ItemObj(form.getPrimaryTable());
			        if(LOG.isDebugEnabled())
				            LOG.debug("retrieving record for " + pkid + " from db " );
			        // retrieve returning false (no matching pkid) makes show, and therefore
			        // select, return false instead of throwing.
			        if(!rp.retrieve("pkid",pkid))
				            return false;
			        return true;
		      }catch(Exception e){
			        // A lookup error is logged only when debug logging is on and is then rethrown
			        // to the caller.
			        if(LOG.isDebugEnabled())
				            LOG.debug("Error occurred while reading " +
				                               form.getPrimaryTable()
				                                + " from database. ",e);
			        throw e;
		      }
	}
	
	public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception {
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		BulkJob myjob = null;
		try {
				BULKuserexportForm form = (BULKuserexportForm)m_form;
				myjob = form.getMyjob();
				myjob.initialize(true, request);
				form.setPkid(myjob.getPkid());
				myjob.setEnduser(myjob.getEnduser());
				myjob.setTkbatfunction(com.cisco.ccm.dbl.TypeTables.TypeBATFunction.FUNCTION_EXPORT_USERS);
				myjob.setDescription(form.getDescription());

				form.setName(Long.toString(myjob.getJobid()));

				// Only a run-immediately job gets sequence 1 and pending status before update.
				if (form.getRunimmediately()) {
					myjob.setSequence(1, request);
					myjob.setTkbatjobstatus(com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus.JOB_PENDING);
				}
				myjob.update();
				String sql = "";
				String pkid_filename = "";
				String pkid_query = "";
				// The three BATInputData rows are each committed by their own connector before
				// this method's transaction starts, so they stay stored even if a map insert below
				// fails.
				if (form.getHiddenkey() != null ) {
					sql =   "INSERT INTO BATInputDataJobMap (pkid, fkbatinputdata, fkbatjob) VALUES (newid(),?,?)";
					
					// Insert into BATInputData
					pkid_filename = insertBulkInputData("EXPORT_FILE_NAME", form.getFilename(), com.cisco.ccm.dbl.TypeTables.TypeBATUsage.USAGE_UI_VALUES);
					pkid_query = insertBulkInputData("QUERY", form.getStrwhere(), com.cisco.ccm.dbl.TypeTables.TypeBATUsage.USAGE_DISPLAY_QUERY);
					String pkid_findlist_query = insertBulkInputData("QUERY", form.getSqlfindlist(), com.cisco.ccm.dbl.TypeTables.TypeBATUsage.USAGE_SELECT);

					// One prepared statement serves all four map rows; both parameters are rebound
					// before each executeUpdate, and the four rows commit together.
					con.beginTransaction ();
					pstmt = con.prepareStatement(sql);
					// The first map row takes the form's fileformat value directly as
					// fkbatinputdata, unlike the next three, which use keys generated just above.
					pstmt.setString(1, form.getFileformat());
					pstmt.setString(2,myjob.getPkid());
					LOG.debug(pstmt.toString());
					pstmt.executeUpdate();

					pstmt.setString(1, pkid_filename);
					pstmt.setString(2,myjob.getPkid());
					LOG.debug(pstmt.toString());
					pstmt.executeUpdate();
					pstmt.setString(1, pkid_query);
					pstmt.setString(2,myjob.getPkid());
					LOG.debug(pstmt.toString());
					pstmt.executeUpdate();
					pstmt.setString(1, pkid_findlist_query);
					pstmt.setString(2,myjob.getPkid());
					LOG.debug(pstmt.toString());
					pstmt.executeUpdate();
					pstmt.close();
					con.commitTransaction ();
					con.close();
				}
		} catch(Exception e) {
			throw e;
		} finally {
			if (pstmt != null) 
				pstmt.close();
			if (con != null) 
				con.close();
		}
	}

	/**
	 * Like the delete handler's helper, but the function code is always the export-users value;
	 * only name, data and usage change between calls. The returned GUID is the new row's pkid.
	 */
	public String insertBulkInputData(String name, String data, long tkBATUsage) throws Exception {
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		String pkid = "";
		try {	
			String sql = "";
			pkid = new  RandomGUID(false).toString();
			sql = "INSERT INTO BATInputData (pkid, name, data, tkBATFunction, tkBATUsage) VALUES (?,?,?,?,?)";
			con.beginTransaction ();
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, pkid);
			pstmt.setString(2,name);
			pstmt.setString(3, data);
			pstmt.setString(4, String.valueOf(com.cisco.ccm.dbl.TypeTables.TypeBATFunction.FUNCTION_EXPORT_USERS));
			pstmt.setString(5, String.valueOf(tkBATUsage));
			LOG.debug(pstmt.toString());
			pstmt.executeUpdate();

			pstmt.close();
			con.commitTransaction ();
			con.close();
		} catch(Exception e) {
			throw e;
		}finally {
			if(pstmt != null)
				pstmt.close();
			if(con != null)
				con.close();
		}
		return pkid;
	}
	
	public static void main(String[] args) {

		//this is used for testing.
		BULKuserexportForm form = new BULKuserexportForm();
		// Function code 3 and placeholder date strings fill the form; the second pair of setters
		// changes the submit date before update.
		form.setTkbatfunction (3L);

		form.setSubmitdatetime("date");
		
		try {
				FormHandler fh = FormHandlerFactory.getFormHandler(form,
				            "com.cisco.ccm.admin.formhandlers");
				long begin=0;
				long end=0;
				// The logged time is end minus begin, so it covers insert, update and delete
				// together.
				begin = System.currentTimeMillis();
				fh.insert();
				form.setTkbatfunction (3L);
				form.setSubmitdatetime("Today");
				fh.update();
				fh.delete();
				end = System.currentTimeMillis();	
		
				LOG.info("Milliseconds required to do DB operations: "+String.valueOf(end-begin));
		
				LOG.debug("Pkid: " + form.getPkid());
				LOG.debug("Dept: " + form.getTkbatfunction());
				LOG.debug("Manager: " + form.getSubmitdatetime());
		
			} catch(Exception e) {
			    // Any failure is logged twice, once with its stack trace and once with only its
			    // message.
			    LOG.error(e.toString(), e);
			    LOG.error(e.getMessage());
			}
	}
}
