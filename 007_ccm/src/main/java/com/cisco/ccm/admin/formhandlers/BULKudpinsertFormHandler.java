/*
 * Records a bulk job that inserts or generates UDP records, with the mode chosen by the form's
 * insertdetails value: "0" builds a new BulkJob from the chosen template, while "1" and "2" reuse
 * the job already held on the form. After the job row is saved, the same connector writes up to
 * three linked rows: a file-to-job map (modes "0" and "1" only), an options row in BATInputData,
 * and a BATInputDataJobMap row tying that options row to the job. Each of these inserts commits in
 * its own transaction, so a failure partway through leaves the earlier rows in place.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKudpinsertForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BULKudpinsertFormHandler extends BaseFormHandler {
	private static final Log LOG = LogFactory.getLog(BULKudpinsertFormHandler.class);

	protected static final String ERROR_USER_NOT_FOUND = "User not found: ";

	public static final String TABLE_NAME = "batjob";

	public BULKudpinsertFormHandler(BULKudpinsertForm form) {
		super(form);
	}

	public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception {
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		BulkJob myjob = null;
		BULKudpinsertForm form = (BULKudpinsertForm)m_form;
		try {
			// Each branch sets the job's function code for its mode, copies the job pkid and job
			// id onto the form, and marks hiddenkey "Updated", which gates the inserts below; any
			// other insertdetails value leaves myjob null.
			if ("0".equals(form.getInsertdetails())) {
				//create a new record, associated item in the specifc udp list type
				myjob = new BulkJob();
				// initialize must run before getPkid and getJobid are read, since those values are
				// copied onto the form right after.
				myjob.initialize (true, request);
				form.setPkid(myjob.getPkid());
				myjob.setFkDevice(form.getUdptemplate());
				myjob.setTkbatfunction(com.cisco.ccm.dbl.TypeTables.TypeBATFunction.FUNCTION_INSERT_SPECIFIC_UDP);
				myjob.setDescription(form.getDescription());
				myjob.setEnduser(request.getRemoteUser());
				form.setName(Long.toString(myjob.getJobid()));

				// Only a run-immediately job gets sequence 1 and pending status; otherwise it is
				// saved without them.
				if (form.getRunimmediately()) {
					myjob.setSequence(1, request);
					myjob.setTkbatjobstatus(com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus.JOB_PENDING);
				}
				myjob.update();
				form.setHiddenkey("Updated");
			} else if ("1".equals(form.getInsertdetails())) {
				myjob = form.getMyjob();
				myjob.initialize (true, request);
				form.setPkid(myjob.getPkid());	
				myjob.setTkbatfunction(com.cisco.ccm.dbl.TypeTables.TypeBATFunction.FUNCTION_INSERT_ALL_UDP);
				myjob.setDescription(form.getDescription());
				myjob.setEnduser(request.getRemoteUser());
				form.setName(Long.toString(myjob.getJobid()));

				if (form.getRunimmediately()) {
					myjob.setSequence(1, request);
					myjob.setTkbatjobstatus(com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus.JOB_PENDING);
				}
				myjob.update();
				form.setHiddenkey("Updated");
			} else if ("2".equals(form.getInsertdetails())) {
				myjob = form.getMyjob();
				myjob.initialize (true, request);
				form.setPkid(myjob.getPkid());
				myjob.setTkbatfunction(com.cisco.ccm.dbl.TypeTables.TypeBATFunction.FUNCTION_GENERATE_UDP);
				myjob.setDescription(form.getDescription());
				myjob.setEnduser(request.getRemoteUser());
				form.setName(Long.toString(myjob.getJobid()));

				if (form.getRunimmediately()) {
					myjob.setSequence(1, request);
					myjob.setTkbatjobstatus(com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus.JOB_PENDING);
				}
				myjob.update();
				form.setHiddenkey("Updated");
			}
			String sql = "";
			if (form.getHiddenkey() != null) {
				if (!"2".equals(form.getInsertdetails())) {
					sql = "INSERT INTO BATFileInfoJobMap (pkid, fkbatfileinfo, fkbatjob) VALUES (newid(),?,?)";
					con.beginTransaction();
					pstmt = con.prepareStatement(sql);
					// The file column comes from getFilename in mode "0" and from getFilename1 in
					// mode "1"; mode "2" never reaches this insert.
					if ("0".equals(form.getInsertdetails()))
						pstmt.setString(1, form.getFilename());
					else if ("1".equals(form.getInsertdetails()))
						pstmt.setString(1, form.getFilename1());
					pstmt.setString(2, myjob.getPkid());
					LOG.debug(pstmt.toString());
					pstmt.executeUpdate();
					pstmt.close();
					con.commitTransaction();
				} 
				sql = "INSERT INTO BATInputData (pkid,name,data,tkbatusage,tkbatfunction) VALUES (?,?,?,?,?)";
				con.beginTransaction();
				// The new GUID is kept on the form because the job-map insert further down must
				// reference this same BATInputData key.
				form.setPkidinputdata(new RandomGUID(false).toString());
				String val_updateCSV;
				// For modes "0" and "1" the options string holds one true/false element per
				// checkbox, in a fixed order; for example, override on and every delete off gives
				// "<InsertUDP><Override>true</Override><DeleteSd>false</DeleteSd><DeleteBlfSd>false</DeleteBlfSd><DeleteBlfDirCallPark>false</DeleteBlfDirCallPark><DeleteServices>false</DeleteServices></InsertUDP>".
				// Mode "2" stores only the DefaultLogoutProfile flag.
				if (!"2".equals(form.getInsertdetails())) {
					val_updateCSV = "<InsertUDP>";
					if (form.isUpdateudpwithcustomcsvfile())
						val_updateCSV = val_updateCSV + "<Override>true</Override>";
					else
						val_updateCSV = val_updateCSV + "<Override>false</Override>";
					if (form.isDeleteexistingsds())
						val_updateCSV = val_updateCSV + "<DeleteSd>true</DeleteSd>";
					else
						val_updateCSV = val_updateCSV + "<DeleteSd>false</DeleteSd>";  
					if (form.isDeleteexistingblfsds())
						val_updateCSV = val_updateCSV + "<DeleteBlfSd>true</DeleteBlfSd>";
					else
						val_updateCSV = val_updateCSV + "<DeleteBlfSd>false</DeleteBlfSd>";
					if (form.isDeleteexistingblfdircallparks())
						val_updateCSV = val_updateCSV + "<DeleteBlfDirCallPark>true</DeleteBlfDirCallPark>";
					else
						val_updateCSV = val_updateCSV + "<DeleteBlfDirCallPark>false</DeleteBlfDirCallPark>";
					if (form.isDeleteexistingservices())
						val_updateCSV = val_updateCSV + "<DeleteServices>true</DeleteServices>";
					else
						val_updateCSV = val_updateCSV + "<DeleteServices>false</DeleteServices>";
					val_updateCSV = val_updateCSV + "</InsertUDP>";
				} else if (form.isSetudpaslogoutprofileforthedevice()) {
					val_updateCSV = "<InsertUDP><DefaultLogoutProfile>true</DefaultLogoutProfile></InsertUDP>";
				} else {
					val_updateCSV = "<InsertUDP><DefaultLogoutProfile>false</DefaultLogoutProfile></InsertUDP>";
				}
				pstmt = con.prepareStatement(sql);
				pstmt.setString(1, form.getPkidinputdata());
				pstmt.setString(2, "UpdateCSV");
				pstmt.setString(3, val_updateCSV);
				pstmt.setLong(4, com.cisco.ccm.dbl.TypeTables.TypeBATUsage.USAGE_UI_VALUES);
				// The function code stored with the options row repeats the one given to the job
				// in the matching branch above.
				if ("0".equals(form.getInsertdetails())) {
					pstmt.setLong(5, com.cisco.ccm.dbl.TypeTables.TypeBATFunction.FUNCTION_INSERT_SPECIFIC_UDP);  
				} else if ("1".equals(form.getInsertdetails())) {
					pstmt.setLong(5, com.cisco.ccm.dbl.TypeTables.TypeBATFunction.FUNCTION_INSERT_ALL_UDP);  
				} else if ("2".equals(form.getInsertdetails())) {
					pstmt.setLong(5, com.cisco.ccm.dbl.TypeTables.TypeBATFunction.FUNCTION_GENERATE_UDP);  
				}
				LOG.debug(pstmt.toString());
				pstmt.executeUpdate();
				pstmt.close();
				con.commitTransaction();   
				sql = "INSERT INTO BATInputDataJobMap (pkid,fkbatinputdata,fkbatjob) VALUES (newid(),?,?)";
				con.beginTransaction(); 
				pstmt = con.prepareStatement(sql);
				pstmt.setString(1, form.getPkidinputdata());
				pstmt.setString(2, myjob.getPkid());
				LOG.debug(pstmt.toString());
				pstmt.executeUpdate();
				pstmt.close();
				con.commitTransaction(); 
			}
			con.close();
		} catch(Exception e) {
			throw e;
		} 
		finally {
			// The form's pkid is cleared on both success and failure, so callers cannot read the
			// job pkid from the form after this returns.
			form.setPkid("");
			if(pstmt != null)
				pstmt.close();
			if(con != null)
				con.close();
		}
	}
}
