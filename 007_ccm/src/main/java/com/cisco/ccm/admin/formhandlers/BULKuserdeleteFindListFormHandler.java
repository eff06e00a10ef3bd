/*
 * Saves a bulk job that deletes the users picked by a query: the job held on the form gets its
 * function, description and, if it is to run immediately, sequence 1 and pending status, and is
 * then updated. insertBulkInputData stores two query strings, the find-list SQL with select usage
 * and the display SQL with display-query usage, and insertBulkInputDataJobMap links each returned
 * key to the job. Each helper opens its own connector and commits its one insert on its own, so a
 * failure on the second query leaves the first query and its link stored.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BULKuserdeleteFindListForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BULKuserdeleteFindListFormHandler extends BaseFormHandler {
	private static final Log LOG = LogFactory.getLog(BULKUserInsertFormHandler.class);

	protected static final String ERROR_USER_NOT_FOUND = "User not found: ";

	public static final String TABLE_NAME = "batjob";

	public BULKuserdeleteFindListFormHandler(BULKuserdeleteFindListForm form) {
		super(form);
	}

	public void insert(HttpServletRequest request, BaseItemForm b_form) throws Exception {
		BulkJob myjob = null;
		try {
			BULKuserdeleteFindListForm form = (BULKuserdeleteFindListForm)m_form;
			myjob = form.getMyjob();
			myjob.initialize (true, request);
			myjob.setTkbatfunction(com.cisco.ccm.dbl.TypeTables.TypeBATFunction.FUNCTION_DELETE_USERS_QUERY);

			myjob.setDescription(form.getDescription());
				
			if (form.isRunimmediately()){
				myjob.setSequence(1, request);
				myjob.setTkbatjobstatus(com.cisco.ccm.dbl.TypeTables.TypeBATJobStatus.JOB_PENDING);
			}
			myjob.setEnduser(myjob.getEnduser());
			myjob.update();
			// Insert into BATInputData
			String pkid_findlist_query = insertBulkInputData("QUERY", form.getSqlfindlist(), 
							com.cisco.ccm.dbl.TypeTables.TypeBATUsage.USAGE_SELECT, 
						 	com.cisco.ccm.dbl.TypeTables.TypeBATFunction.FUNCTION_DELETE_USERS_QUERY);
			// The map row must be written after insertBulkInputData, because it needs the pkid
			// that call returns.
			insertBulkInputDataJobMap (pkid_findlist_query, myjob.getPkid());

			String pkid_query = insertBulkInputData("QUERY", form.getSqlstring(), 
							com.cisco.ccm.dbl.TypeTables.TypeBATUsage.USAGE_DISPLAY_QUERY, 
						 	com.cisco.ccm.dbl.TypeTables.TypeBATFunction.FUNCTION_DELETE_USERS_QUERY);
			// Insert into BATInputDataJobMap
			insertBulkInputDataJobMap (pkid_query, myjob.getPkid());
		} catch (Exception e) {
				throw e;
		}
	}
	
	/**
	 * Generates a fresh GUID, inserts one BATInputData row under it and returns it for use as
	 * fkbatinputdata. The SQL lists tkBATFunction before tkBATUsage, so parameter 4 is the
	 * function and parameter 5 the usage, the reverse of this method's argument order; both
	 * numbers are bound as strings.
	 */
	public String insertBulkInputData(String name, String data, long tkBATUsage, long tkBATFunction) throws Exception {
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		String pkid = "";
		try {
			String sql = "";
			pkid = new  RandomGUID(false).toString();
			con.beginTransaction ();
			sql = "INSERT INTO BATInputData (pkid, name, data, tkBATFunction, tkBATUsage) VALUES (?,?,?,?,?)";
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, pkid);
			pstmt.setString(2,name);
			pstmt.setString(3, data);
			pstmt.setString(4, String.valueOf(tkBATFunction));
			pstmt.setString(5, String.valueOf(tkBATUsage));
			LOG.debug(pstmt.toString());
			pstmt.executeUpdate();

			pstmt.close();
			con.commitTransaction ();
			con.close();
		} catch(Exception e) {
			throw e;
		}
		finally {
			if(pstmt != null)
				pstmt.close();
			if(con != null)
				con.close();
		}
		return pkid;
	}
	/**
	 * Adds one BATInputDataJobMap row; its own pkid comes from newid() in the database, so nothing
	 * is returned.
	 */
	public void insertBulkInputDataJobMap(String fkbatinputdata, String fkbatjob)throws Exception {
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		try {
			String sql = "";
			sql = "INSERT INTO BATInputDataJobMap(pkid,fkbatinputdata,fkbatjob) VALUES (newid(),?,?)";
			con.beginTransaction ();
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, fkbatinputdata);
			pstmt.setString(2,fkbatjob);
			LOG.debug(pstmt.toString());
			pstmt.executeUpdate();

			pstmt.close();
			con.commitTransaction ();
			con.close();
		} catch(Exception e) {
			throw e;
		}
		finally {
			if(pstmt != null)
				pstmt.close();
			if(con != null)
				con.close();
		}		
	}
}
