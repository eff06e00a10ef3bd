package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.UserDevAssocFormHandler;
import com.cisco.ccm.admin.forms.UserDevAssocForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.opensymphony.xwork2.ModelDriven;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

/**
 * Action class to implement User Device Association function
 */
public class UserDevAssocSaveAction extends BaseAction implements ModelDriven<UserDevAssocForm> {
	private static final Log LOG = LogFactory.getLog(UserDevAssocSaveAction.class);

	/**
	 * Column 6 of each result row holds the "is currently associated" flag; a value of "1" marks a
	 * device already mapped to the user.
	 */
	private int EXISTING_ASSOC_IND_COL = 6;

	private static final String allInSearchQuery = "allInSearchQuery";

	private UserDevAssocForm userDevAssocForm = new UserDevAssocForm(); // model

	private boolean endUserType = false;

	public UserDevAssocSaveAction() {
		super();
	}

	/**
	 * Default method of execution of the action class
	 */
	public String execute() throws Exception {
		String result = "success";
		int addCount = 0;
		int delCount = 0;

		if (LOG.isDebugEnabled()) {
			LOG.debug("execute: enter");
		}

		final HttpServletRequest request = getServletRequest();

		// check for invalid token
		if (!TokenHelper.validToken()) {
			handleCSRF(request);
			return "failure";
		}

		userDevAssocForm = getModel();

		try {

			// The user type is looked up before any branch runs, because every insert and delete
			// below passes it on to pick the end user or application user mapping.
			endUserType = confirmUser(userDevAssocForm.getFkEndUser());
			userDevAssocForm.setEndUserType(endUserType);

			// if "remove all" clicked, delete all associated device's for the
			// user
			if (userDevAssocForm.getRemoveAllMine().equalsIgnoreCase("true")) {
				// disassociate all devices from the user
				delCount = disassociateAllDevices(userDevAssocForm.getFkEndUser());

				// Construct audit trail message and write into admin audit
				// trail
				UserDevAssocFormHandler userDevAssocFormHandler = new UserDevAssocFormHandler();
				String userName = userDevAssocFormHandler.getTheAppUserName(userDevAssocForm.getFkEndUser(),
						userDevAssocForm.isEndUserType());

				LOG.debug("execute: userId Of The User: " + userName);
				LOG.debug("execute: No Of Disassociated devices: " + delCount);

				String audDetails = "\"Remove All Associated\" operation successfully performed." + " user id : "
						+ userName + ", number of devices disassociated : " + delCount;

				LOG.info("execute: Audit Details: " + audDetails);

				// The admin audit entry is written only when at least one device was removed, so a
				// "remove all" on a user with no devices leaves no audit record.
				if (delCount > 0) {
					AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5,
							userDevAssocForm.getAuditEventType(), 0);
				}
			} else if (userDevAssocForm.getSelectAllInSearch().equalsIgnoreCase("true")) {
				// if "All in search" clicked, add all devices of the search
				// that are not yet associated with the user
				String srchSql = (String) request.getSession().getAttribute(allInSearchQuery);
				// The stored search query is reused here, so the add covers the whole search and
				// not just the rows shown on this page.
				addAllInSearch(srchSql, userDevAssocForm.getFkEndUser(), "/" + getActionContext().getName(),
						request.getRemoteUser());

				userDevAssocForm.setSelectAllInSearch("false");
			} else {
				// Otherwise (neither is clicked) - save selected devices only
				// find the row number to start adding selected devices
				int newIdx = 0;
				// Rows that are already associated come first in the result, so this scan stops at
				// the first row whose flag is not "1" and splits the list in two. For example,
				// flags 1,1,0,0 give newIdx = 2.
				while (newIdx < userDevAssocForm.getResult().size() && userDevAssocForm.getResult(newIdx)
						.getCol(EXISTING_ASSOC_IND_COL).getStringVal().equalsIgnoreCase("1")) {
					newIdx++;
				}

				// 1. delete previously associated devices that are no longer
				// selected
				delCount = deleteDisassociatedDevices(userDevAssocForm, newIdx, request);

				// 2. Add devices which are "newly selected"
				if (userDevAssocForm.getSelectAllInSearch().equalsIgnoreCase("false")) {
					addCount = addSelectedAssociatedDevices(userDevAssocForm, newIdx,
							"/" + getActionContext().getName(), request.getRemoteUser());
					AuditLogUtil.logDbChange('A', 0, userDevAssocForm, request);
				}
			}

			// reset the flags and clear the stored search query
			userDevAssocForm.setSelectAllInSearch("false");
			userDevAssocForm.setRemoveAllMine("false");
			// The query is cleared on every successful save, so a later "all in search" request
			// has to come from a new search.
			request.getSession().removeAttribute(allInSearchQuery);
		} catch (Exception e) {
			handleException(e, request, "error.saveSelected");
			AuditLogUtil.logDbChange('A', 1, userDevAssocForm, request);
		}

		saveActionMessages("pagebanner-information", true);
		setKey(userDevAssocForm.getFkEndUser()); // so we still keep what's
		// currently queried

		getServletRequest().setAttribute("userDevAssocForm", userDevAssocForm);
		return result;
	}

	/**
	 * Disassociate previously associated devices that are no longer selected.
	 * 
	 * @param _form
	 *            Generic form of find list
	 * @param _newIdx
	 *            index of the first row that is not an existing association
	 * @param _request
	 *            Http servlet request
	 * @return a count of devices disassociated from the user
	 */
	protected int deleteDisassociatedDevices(UserDevAssocForm _form, int _newIdx, HttpServletRequest _request)
			throws Exception {
		List rpList = _form.getResult();
		FindListDisplayCols p;
		int delCount = 0;

		UserDevAssocFormHandler fh = new UserDevAssocFormHandler();

		// Only rows before _newIdx were associated before, so an unchecked box in that range means
		// the device should be removed.
		for (int i = 0; i < _newIdx; i++) {
			p = (FindListDisplayCols) rpList.get(i);
			try {
				if (p.getChked().equals(Boolean.FALSE)) {
					fh.delete(_form.getFkEndUser(), p.getCol(0).getStringVal(), endUserType);
					delCount++;

					// Audit trail - mark action "success"
					AuditLogUtil.logDbChange('D', 0, _form, _request);
				}
			} catch (Exception e) {
				// The failure is logged to the audit trail before the exception is rethrown, and
				// the loop stops at the first failed delete.
				AuditLogUtil.logDbChange('D', 1, _form, _request);
				throw e;
			}
		}
		return delCount;
	}

	/**
	 * Associate the newly selected devices with the user.
	 * 
	 * @param _form
	 *            Generic form of find list
	 * @param _newIdx
	 *            index to start the search
	 * @param _path
	 *            path of the current servlet action
	 * @param loginUser
	 *            login user id
	 * @return a count of devices associated with the user
	 */
	protected int addSelectedAssociatedDevices(UserDevAssocForm _form, int _newIdx, String _path, String loginUser)
			throws Exception {
		List rpList = _form.getResult();
		FindListDisplayCols p;
		int addCount = 0;
		String previousDevPkid = "";

		UserDevAssocFormHandler fh = new UserDevAssocFormHandler();

		for (int i = _newIdx; i < rpList.size(); i++) {
			p = (FindListDisplayCols) rpList.get(i);
			try {
				if (p.getChked().equals(Boolean.TRUE)) {
					// The check only skips a pkid that repeats on the row just before it, so
					// duplicates are assumed to sit on adjacent rows. A pkid that repeats further
					// apart would be inserted twice.
					if (!p.getCol(0).getStringVal().equalsIgnoreCase(previousDevPkid)) {
						fh.insert(_form.getFkEndUser(), p.getCol(0).getStringVal(), endUserType);
						addCount++;
						previousDevPkid = p.getCol(0).getStringVal();
					}
				}
			} catch (Exception e) {
				throw e;
			}
		}
		return addCount;
	}

	/**
	 * Insert end user/device mapping records
	 * 
	 * @param sql
	 *            :query for all devices + 1 ( the 1 is the "is currently assoc"
	 *            boolean)
	 * @param _path
	 *            path of the current servlet action
	 * @param loginUser
	 *            login user id
	 * @return a count of devices associated with the user
	 */
	protected int addAllInSearch(String sql, String userPkid, String _path, String loginUser) throws Exception {

		// The stored query is cut from its first "MAX" to its last "GROUP BY", and device.pkid is
		// put in front. It is then regrouped by device, and HAVING keeps only devices with no
		// mapping row for this user, so only new associations are inserted.
		int maxIdx = sql.toUpperCase().indexOf("MAX");
		int groupIdx = sql.toUpperCase().lastIndexOf("GROUP BY");
		String newSql = "SELECT device.pkid, " + sql.substring(maxIdx, groupIdx) + " GROUP BY device.pkid "
				+ "HAVING MAX(CASE WHEN EUDM.fkEndUser = '" + escapeSql(userPkid) + "' THEN 1 ELSE 0 END) = 0";

		int addCount = 0;
		try {
			FastAccessLocal dbList = new FastAccessLocal();
			GenericItemObj obj = new GenericItemObj();
			UserDevAssocFormHandler fh = new UserDevAssocFormHandler();

			dbList.selectCustom(newSql);
			while (!dbList.isEOF()) {
				obj = dbList.getCurrentItem();

				// insert device and increment count
				String deviceID = obj.getStringVal("pkid");
				fh.insert(userPkid, deviceID, endUserType);
				addCount++;

				dbList.moveNext();
			}
			return addCount;
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * This function checks whether the pkid is that of an enduser or an applicationuser
	 * @param pkid 
	 * 			pkid of the user
	 * @return true if the pkid belongs to an enduser, false for an applicationuser
	 */
	private boolean confirmUser(String pkid) throws Exception {
		try {
			FastAccessLocal dbList = new FastAccessLocal();
			GenericItemObj obj = new GenericItemObj();
			boolean exists = false;	
			String sql = "Select userid from endUser where pkid = '" + escapeSql(pkid) + "'";
		
			dbList.selectCustom(sql);
								
			// No row in endUser means the pkid is treated as an application user.
			if(dbList.isEOF()) {
				return false;
			} else {
				obj = dbList.getCurrentItem();
				return true;	
			}
		} catch(Exception e) {
			LOG.error("Exception: " + e.getMessage());
			throw e;
		}
	}
	/**
	 * Disassociates all device(s) with a user. 
	 * 
	 * @param userPkid
	 *            pkid of the user.
	 * @return number of devices disassociated from the user 
	 */
	protected int disassociateAllDevices(String userPkid) throws Exception {
		int deletedCount = 0;
		UserDevAssocFormHandler fh = new UserDevAssocFormHandler();
		deletedCount = fh.deleteAllMappedDevices(userPkid, endUserType);
		return deletedCount;
	}

	/**
	 * Doubles single quotes so the value can be placed inside a quoted SQL literal.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public UserDevAssocForm getModel() {
		return userDevAssocForm;
	}

	public final UserDevAssocForm getUserDevAssocForm() {
		return userDevAssocForm;
	}

	public final void setUserDevAssocForm(UserDevAssocForm userDevAssocForm) {
		this.userDevAssocForm = userDevAssocForm;
	}
}
