package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.IntercomCallingSearchSpaceForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypePartitionUsage;

import java.sql.PreparedStatement;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handler for IntercomCallingSearchSpaceForm, which is involved in inserting
 * and updating CallingSearchSpace objects
 * 
 */
public class IntercomCallingSearchSpaceFormHandler extends BaseFormHandler {

	private static final Log LOG = LogFactory
			.getLog(IntercomCallingSearchSpaceFormHandler.class);

	// CSS tables
	public static final String TABLE_NAME = "CallingSearchSpace";

	public static final String CSS_MEMBER_TABLE_NAME = "CallingSearchSpaceMember";

	// sql to get route partitions that is associated with css
	public static final String SELECT_SELECTED_PARTITION = "SELECT R.pkid, R.name FROM routepartition as R left outer join callingsearchspacemember as M ON R.pkid = M.fkRoutePartition WHERE fkcallingsearchspace";

	public static final String SELECT_SELECTED_PARTITION_SORT = "order by M.sortOrder";

	public static final String INSERT_CSS_MEMBER = "INSERT INTO "
			+ CSS_MEMBER_TABLE_NAME + " (pkid, fkCallingSearchSpace, "
			+ "fkRoutePartition, sortOrder)  VALUES (?,?,?,?)";

	
	protected static final String ERROR_CSS_NOT_FOUND = "Intercom Calling Search Space not found: ";

	/**
	 * @param form
	 *            IntercomCallingSearchSpaceForm
	 */
	public IntercomCallingSearchSpaceFormHandler(IntercomCallingSearchSpaceForm form) {
		super(form);
	}

	/**
	 * @return boolean false if no data found for PKID
	 * @throws Exception
	 */
	public boolean select(HttpServletRequest request, BaseItemForm baseForm,
			String mappingParam) throws Exception {
		boolean retVal = false;
		IntercomCallingSearchSpaceForm form = (IntercomCallingSearchSpaceForm) baseForm;
		String pkid = request.getParameter("key");

		// The key parameter, not the form pkid, picks the row; false from populate is returned
		// after partitions are still loaded.
		retVal = form.populate(pkid);
		getPartitionLists(form, pkid, request.getSession());
		return retVal;
	}

	/**
	 * Invokes vf, validation framework, to build insert sql string
	 * 
	 * @throws Exception
	 */
	public void insert() throws Exception {
		IntercomCallingSearchSpaceForm form = (IntercomCallingSearchSpaceForm)m_form;
		// A new GUID is set before doUpdate, because the member rows below take their foreign key
		// from it.
		form.setPkid(new RandomGUID(false).toString());
		// an intercom calling search space has partition usage 13, as its find/list reads it
		form.setTkpartitionusage(String.valueOf(TypePartitionUsage.PARTITION_USAGE_INTERCOM));
		doUpdate(true);
	}

	/**
	 * Invokes vf, validation framwork, to build update sql string
	 * 
	 * @throws Exception
	 */
	public void update() throws Exception {
		doUpdate(false);
	}

	/**
	 * Handles updating of CSS member table since route partitions are
	 * associated.
	 * 
	 * @throws Exception
	 */
	protected void doUpdate(boolean isNew) throws Exception {
	    IntercomCallingSearchSpaceForm form = (IntercomCallingSearchSpaceForm) m_form;
		
		String sqlCSS = "";
		// Built before the transaction from the pkid, which insert has already set.
		String sqlDeleteMembers = "DELETE FROM " + CSS_MEMBER_TABLE_NAME
				+ " WHERE fkCallingSearchSpace ='" + String.valueOf(form.getPkid()).replace("'", "''") + "'";
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		int rows;
		vf.setTable(form.getPrimaryTable());

		try {
			inputMap = getInput(form);
			con.beginTransaction();
			if (isNew) {
				sqlCSS = vf.buildInsertString(inputMap);
			} else {
				// Partition usage is left out of updates so an existing space keeps its usage.
				inputMap.remove("Tkpartitionusage");
				sqlCSS = vf.buildUpdateString(inputMap);
			}
			LOG.debug("SQL :: " + sqlCSS);
			rows = con.executeUpdate(sqlCSS);
			LOG.debug(rows + " row(s) affected.");
			if (rows == 0) {
				LOG.warn("update retuned zero. Item not found.");
			} else if (rows < 0) {
				LOG.warn("update retuned negative number, possible error occurred during update.");
			}

			// On update all members are deleted and reinserted, so the submitted list replaces the
			// old order fully.
			if (!isNew) { // delete existing members
				LOG.debug("Delete existing members: " + sqlDeleteMembers);
				rows = con.executeUpdate(sqlDeleteMembers);
				LOG.debug(rows + " row(s) affected.");
			}

			String memberList = form.getMemberList();
			// A null list leaves no members; on update that means the old ones stay deleted.
			if (memberList != null) {
				pstmt = con
						.prepareStatement(IntercomCallingSearchSpaceFormHandler.INSERT_CSS_MEMBER);
				pstmt.setString(2, form.getPkid());

				// insert members
				if (memberList.length() > 0) {
					LOG.debug("insert new members.");
					rows = 0;
					// Members are separated by semicolons and their sort order is their 1-based
					// position, e.g. "a;b" gives a=1, b=2.
					String[] members = memberList.split(";");
					for (int i = 0; i < members.length; i++) {
						pstmt.setString(1, new RandomGUID(false).toString());
						pstmt.setString(3, members[i]);
						pstmt.setInt(4, (i + 1));
						rows += pstmt.executeUpdate();
					}
					LOG.debug(rows + " row(s) affected.");
				}
			}

			LOG.debug("commit transaction.");
			con.commitTransaction();
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			con.rollbackTransaction();
			throw e;
		} finally {
			if (con != null)
				con.close();
		}
	}

	/**
	 * Get the selected route partition list of the css.
	 * 
	 * @param form
	 *            IntercomCallingSearchSpaceForm
	 * @param pkid
	 *            String
	 * @param session
	 *            HttpSession
	 * @throws Exception
	 */
	private void getPartitionLists(IntercomCallingSearchSpaceForm form,
			String pkid, HttpSession session) throws Exception
	{
		// No key means a new space, so no selected partitions are loaded.
		if (pkid != null && pkid.length() > 0) {
			ArrayList selectedPartitions = getSelectedPartitionList(pkid);
			form.setSelectedPartitionList(selectedPartitions);
		}
	}

	/**
	 * @param pkid
	 * @return ArrayList
	 * @throws Exception
	 */
	private ArrayList getSelectedPartitionList(String pkid) throws Exception {
		ArrayList selectedList = null;
		StringBuffer sql = new StringBuffer(256);
		// The pkid is closed onto the WHERE clause, whose constant ends in the column name.
		sql.append(SELECT_SELECTED_PARTITION).append(" = '").append(String.valueOf(pkid).replace("'", "''"))
				.append("' ").append(SELECT_SELECTED_PARTITION_SORT);

		try {
			selectedList = DropDownListDBCollection.getOptList(sql.toString(),
					"pkid", "name");
		} catch (Exception e) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("Error occurred while reading selected partitions. "
						+ e);
			}
			throw e;
		}

		return selectedList;
	}

}
