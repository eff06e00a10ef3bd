/*
 * Reads, inserts, updates and deletes UserRank rows, keyed by the integer enum column. select
 * takes the key from the request parameter "enum", while delete and doUpdate take it from the
 * form. Each parses the key with Integer.parseInt, so a missing or non-numeric key throws
 * NumberFormatException before any SQL runs. insert and update both delegate to doUpdate, which
 * chooses between statements with and without the description column. Each method opens its own
 * CCMConnector, does not begin a transaction, and closes the connector in finally.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.UserRankForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserRankFormHandler extends BaseFormHandler {
	private static final Log LOG = LogFactory.getLog(UserRankFormHandler.class);
	private static final String DELETE_USER_RANK = "DELETE From UserRank WHERE enum=?";
	private static final String TABLE_NAME = "UserRank";
	private static final String SELECT_USER_RANK = "SELECT * from userrank WHERE enum=?";
	/**
	 * A positional insert with no column list, so it relies on the table's columns being in the
	 * order enum, name, description.
	 */
	private static final String INSERT_USER_RANK_WITH_DESC = "INSERT into userrank values(?,?,?)";
	private static final String INSERT_USER_RANK_WITHOUT_DESC = "INSERT into userrank(enum,name) values (?,?)";
	private static final String UPDATE_USER_RANK_WITH_DESC = "UPDATE userrank set name=?,description=? where enum=?";
	private static final String UPDATE_USER_RANK_WITHOUT_DESC = "UPDATE userrank set name=? where enum=?";

	/**
	 * Constructor accepts the Form that this handler will deal with
	 *
	 * @param form
	 */
	public UserRankFormHandler(UserRankForm form) {
		super(form);
	}

	/**
	 * Fills the form from the row whose enum equals the request's "enum" parameter, and returns
	 * true only when such a row exists.
	 */
	@Override
	public boolean select(HttpServletRequest request, BaseItemForm baseForm,
			String mappingParam) throws Exception {
		LOG.debug("inside select");

		boolean retVal = false;
		UserRankForm form = (UserRankForm) baseForm;

		String _enum = request.getParameter("enum");
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			rs = null;
			pstmt = con.prepareStatement(SELECT_USER_RANK);
			pstmt.setInt(1, Integer.parseInt(_enum));
			rs = pstmt.executeQuery();

			if (rs.next()) {
				// The enum is copied from the request string as given, not read back from the row.
				form.setEnum(_enum);
				form.setName(rs.getString("name"));
				// A null description becomes an empty string, so the form never holds null for
				// this field after a successful select.
				if (rs.getString("description") != null) {
					form.setDescription(rs.getString("description"));
				} else {
					form.setDescription("");
				}
				retVal = true;
			}
		} catch (Exception e) {
			LOG.error("Error selecting UserRank", e);
			// Do not swallow the exceptions. Throw them.
			throw e;
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (con != null) {
				con.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
		}

		return retVal;
	}

	/**
	 * Deletes the rank whose enum the constructor's form holds and returns the count from
	 * executeUpdate. A count of zero or less is logged as a warning but not treated as an error.
	 */
	@Override
	public int delete() throws Exception {
		LOG.debug("inside delete");
		UserRankForm form = (UserRankForm) m_form;
		int rows = 0;
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		try {
			pstmt = con.prepareStatement(DELETE_USER_RANK);
			pstmt.setInt(1, Integer.parseInt(form.getEnum()));
			rows = pstmt.executeUpdate();

			if (rows == 0) {
				LOG.warn("delete retuned zero. Item not found.");
			} else if (rows < 0) {
				LOG.warn("delete returned negative number");
			}

		} catch (Exception e) {
			// Only the message is logged, not the stack trace, before the exception is rethrown.
			LOG.error("Exception: " + e.getMessage());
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

	@Override
	public void insert(HttpServletRequest request, BaseItemForm form)
			throws Exception {
		UserRankForm userRankForm = (UserRankForm) form;
		LOG.debug("inside insert");
		doUpdate(true, userRankForm, request);
	}

	@Override
	public void update(HttpServletRequest request, BaseItemForm form)
			throws Exception {
		UserRankForm userRankForm = (UserRankForm) form;
		LOG.debug("inside update");
		doUpdate(false, userRankForm, request);
	}

	/**
	 * Shared by insert (isNew true) and update (isNew false). Every statement binds enum as an int
	 * parsed from the form's string, and the WITH_DESC statements bind the description exactly as
	 * the form holds it.
	 */
	protected void doUpdate(boolean isNew, UserRankForm form,
			HttpServletRequest request) throws Exception {
		int rows = 0;
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		try {
			if (isNew) {
				if (form.getDescription() == null
						&& form.getDescription() == "") {
					pstmt = con.prepareStatement(INSERT_USER_RANK_WITHOUT_DESC);
					pstmt.setInt(1, Integer.parseInt(form.getEnum()));
					pstmt.setString(2, form.getName());
				} else {
					pstmt = con.prepareStatement(INSERT_USER_RANK_WITH_DESC);
					pstmt.setInt(1, Integer.parseInt(form.getEnum()));
					pstmt.setString(2, form.getName());
					pstmt.setString(3, form.getDescription());
				}
			} else {
				if (form.getDescription() == null
						&& (form.getDescription() == "" || form.getName() == null)
						&& form.getName() == "") {
					pstmt = con
							.prepareStatement(UPDATE_USER_RANK_WITHOUT_DESC);
					pstmt.setString(1, form.getName());
					pstmt.setInt(2, Integer.parseInt(form.getEnum()));
				} else {
					pstmt = con.prepareStatement(UPDATE_USER_RANK_WITH_DESC);
					pstmt.setString(1, form.getName());
					pstmt.setString(2, form.getDescription());
					pstmt.setInt(3, Integer.parseInt(form.getEnum()));
				}
			}
			// Runs whichever statement the branch prepared. The row count is only logged, so an
			// update that matches no enum finishes without an exception.
			rows = pstmt.executeUpdate();
			LOG.debug(String.valueOf(rows) + " row(s) affected.");
			if (rows == 0) {
				LOG.warn("update returned zero. Item not found.");
			} else if (rows < 0) {
				LOG.warn("update returned negative number, possible error occurred during update.");
			}
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			throw e;
		} finally {
			if (con != null) {
				con.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
		}
	}

}
