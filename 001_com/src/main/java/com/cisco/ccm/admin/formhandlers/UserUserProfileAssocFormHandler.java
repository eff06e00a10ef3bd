/*
 * Links end users to UC user profiles through the fkucuserprofile column of the enduser table,
 * without touching the profile tables themselves. insert points one user at a profile, delete
 * clears one user's link, and deleteAllMappedDevices clears the link for every user of a profile.
 * Each call opens its own CCMConnector and runs a single UPDATE in a transaction. On failure it
 * rolls back and rethrows, and it closes the connector in finally.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.sql.PreparedStatement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles association of end users with UC user profiles.
 */
public class UserUserProfileAssocFormHandler {

	private static final Log LOG = LogFactory
			.getLog(UserUserProfileAssocFormHandler.class);
	/**
	 * An UPDATE, used by delete, that sets one user's fkucuserprofile to NULL instead of deleting
	 * any row.
	 */
	private static final String INSERT_NULL_FOR_FKUCUSERPROFILE = "UPDATE enduser SET fkucuserprofile=NULL WHERE pkid=?;";
	private static final String UPDATE_ASSOC = "UPDATE enduser SET fkucuserprofile=? WHERE pkid=?;";
	/**
	 * Clears the link on every enduser row that points at the given profile, so one call may
	 * change many rows.
	 */
	private static final String REMOVE_ALL_ASSOC = "UPDATE enduser SET fkucuserprofile=NULL WHERE fkucuserprofile=?;";
	private final CMUIMessageResources messages = CMUIMessageResources
			.getCMUIMessageResources("resource.ApplicationResources");

	/**
	 * Detaches the user with the given pkid from whatever profile it has. A pkid that matches no
	 * row changes nothing and raises no error.
	 */
	public int delete(String userPkid) throws Exception {
		LOG.debug("delete!");

		int rows = 0;
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		try {
			con.beginTransaction();
			pstmt = con.prepareStatement(INSERT_NULL_FOR_FKUCUSERPROFILE);
			pstmt.setString(1, userPkid);
			LOG.debug(pstmt.toString());
			pstmt.executeUpdate();
			con.commitTransaction();
		} catch (Exception e) {
			LOG.error("Exception on delete ", e);
			// A failed rollback is only logged, so the caller receives the original exception.
			try {
				con.rollbackTransaction();
			} catch (Exception ex) {
				LOG.error("Error on transaction rollback", ex);
			}
			// Don't swallow exceptions. Throw it back up to the
			// caller
			throw e;
		} finally {
			if (con != null) {
				con.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
		}
		return rows;
	}

	/**
	 * Sets the user's profile to upPkid and replaces any earlier link, so calling it again just
	 * reassigns the user.
	 */
	public int insert(String upPkid, String userPkid) throws Exception {
		LOG.debug("insert!");

		int rows = 0;
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		try {
			con.beginTransaction();
			pstmt = con.prepareStatement(UPDATE_ASSOC);
			pstmt.setString(1, upPkid);
			pstmt.setString(2, userPkid);
			LOG.debug(pstmt.toString());
			pstmt.executeUpdate();
			con.commitTransaction();
		} catch (Exception e) {
			LOG.error("Exception on insert ", e);
			try {
				con.rollbackTransaction();
			} catch (Exception ex) {
				LOG.error("Error on transaction rollback", ex);
			}
			// Don't swallow exceptions. Throw it back up to the
			// caller
			throw e;
		} finally {
			if (con != null) {
				con.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
		}
		return rows;
	}

	/**
	 * @return the messages
	 */
	CMUIMessageResources getMessages() {
		return this.messages;
	}

	/**
	 * Detaches every end user currently linked to upPkid with one UPDATE, committed as a single
	 * unit.
	 */
	public int deleteAllMappedDevices(String upPkid) throws Exception {
		LOG.debug("delete all associated devices!");

		int rows = 0;
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		try {
			con.beginTransaction();
			pstmt = con.prepareStatement(REMOVE_ALL_ASSOC);
			pstmt.setString(1, upPkid);
			LOG.debug(pstmt.toString());
			pstmt.executeUpdate();
			con.commitTransaction();
		} catch (Exception e) {
			LOG.error("Exception on deleteAllMappedUsers ", e);
			try {
				con.rollbackTransaction();
			} catch (Exception ex) {
				LOG.error("Error on transaction rollback", ex);
			}
			// Don't swallow exceptions. Throw it back up to the
			// caller
			throw e;
		} finally {
			if (con != null) {
				con.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
		}
		return rows;

	}
}
