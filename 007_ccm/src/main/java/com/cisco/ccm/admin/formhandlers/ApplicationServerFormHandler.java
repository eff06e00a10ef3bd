/*
 * Loads, inserts and updates an application server record through the inherited form handler, and
 * keeps the server's links to application users in step with two semicolon-separated id lists
 * posted from the page. select populates the form, resolves the server type's display name, then
 * builds the available and selected user option lists by querying applicationuser against
 * appserverapplicationusermap. insert and update write the server row first and then call
 * handleSelectedAppUsers, which adds map rows for users moved into the selection and deletes map
 * rows for users moved out of it. The server type key, compared as a string against TypeAppServer
 * constants, decides which types skip the user mapping and which keep their URL columns on update.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.ApplicationServerForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeAppServer;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ApplicationServerFormHandler extends BaseFormHandler {

	private static final Log LOG = LogFactory.getLog(ApplicationServerFormHandler.class);

	public ApplicationServerFormHandler(final ApplicationServerForm _form) {
		super(_form);
	}

	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Neil
	 * becomes O''Neil; null passes through as null.
	 */
	private static String escapeSql(final String _value) {
		return _value == null ? null : _value.replace("'", "''");
	}

	/**
	 * Returns the result of populate for the "key" parameter; the pkid must be set on the form
	 * before the two list builders run, because both queries key off getPkid.
	 */
	@Override
	public boolean select(final HttpServletRequest _request, final BaseItemForm _baseForm, final String strMappingInput) throws Exception {
		boolean retVal = false;
		ApplicationServerForm appServerForm = (ApplicationServerForm) _baseForm;
		String pkid = _request.getParameter("key");
		String tkappserver = _request.getParameter("tkappserver");

		retVal = appServerForm.populate(pkid);

		// populate must leave a non-null type key, since it is compared here with no null check;
		// only non-EPAS types read their mapped application user.
		if (!appServerForm.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_EPAS))) {
			ItemObj appserverappusermap = new ItemObj("appserverapplicationusermap");
			// Loads the map row whose fkappserver matches the key and copies its fkapplicationuser
			// onto the form.
			appserverappusermap.retrieve("fkappserver", pkid);
			appServerForm.setFkapplicationuser(appserverappusermap.getStringVal("fkapplicationuser"));
		}

		appServerForm.setPkid(pkid);
		// A tkappserver request parameter overrides the populated type. Otherwise a non-empty
		// populated value is only used to look up the localized name. Long.valueOf throws
		// NumberFormatException on a non-numeric key.
		if (tkappserver != null) {
			appServerForm.setTkappserver(tkappserver);
			appServerForm.setTkappserver_name(EnumUtil.getName(TypeAppServer.class, Long.valueOf(tkappserver), _request.getLocale()));
		} else {
			if (appServerForm.getTkappserver() != null && appServerForm.getTkappserver().length() > 0) {
				appServerForm.setTkappserver_name(EnumUtil.getName(TypeAppServer.class, Long.valueOf(appServerForm.getTkappserver()), _request.getLocale()));
			}
		}
		// get data for app user lists

		getAvailableAppUserList(appServerForm);
		// An empty pkid means a new server, so every user ends up available and the selected list
		// is empty.
		getSelectedAppUserList(appServerForm);

		return retVal;
	}

	@Override
	public void insert() throws Exception {

		ApplicationServerForm appServerForm = (ApplicationServerForm) m_form;
		HashMap inputMap = new HashMap();

		// The base insert runs first so the server row exists before map rows point at it; EPAS
		// and CUMA servers get no user mapping on insert.
		super.insert();
		if (!appServerForm.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_EPAS))
				&& !appServerForm.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_CUMA))) {
			handleSelectedAppUsers(appServerForm);
		}
	}

	/**
	 * Runs the row update and the user map changes, then commits on the connector opened here; any
	 * exception is logged and rethrown without a commit, and the connector is closed in every
	 * case.
	 */
	@Override
	public void update() throws Exception {
		ApplicationServerForm appServerForm = (ApplicationServerForm) m_form;
		inputMap = getInput(appServerForm);
		HashMap ignoreFlagMap = new HashMap();

		vf.setTable(appServerForm.getPrimaryTable());
		CCMConnector con = null;
		try {
			con = new CCMConnector();
			con.beginTransaction();
			String updateSql = "";

			// For these server types the update leaves the URL columns
			// untouched
			if (appServerForm.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_EPAS))
					|| appServerForm.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_CUMA))
					|| appServerForm.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_CER_LOC_MGMT))
					|| appServerForm.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_UNITY_4_X))
					|| appServerForm.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_UNITY_1_X))
					|| appServerForm.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_WEB_DIALER))) {

				// Names appended here are passed to buildUpdateString as columns to ignore. For
				// Web Dialer or either Unity type both URL columns go in, for CER location
				// management only administrationurl, and for EPAS both; CUMA adds neither name but
				// still takes the ignore-list variant.
				List updateIgnoreList = appServerForm.getUpdateIgnoreList();
				if (appServerForm.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_EPAS))
						|| appServerForm.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_UNITY_4_X))
						|| appServerForm.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_UNITY_1_X))
						|| appServerForm.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_WEB_DIALER))) {
					updateIgnoreList.add("enduserurl");
					updateIgnoreList.add("administrationurl");
				}
				if (appServerForm.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_CER_LOC_MGMT))) {
					updateIgnoreList.add("administrationurl");
				}

				updateSql = vf.buildUpdateString(inputMap, updateIgnoreList);
			} else {
				updateSql = vf.buildUpdateString(inputMap);
			}
			LOG.debug(updateSql);
			super.executeUpdate(updateSql);
			// Mapping is skipped for EPAS, CUMA and CER location management; it runs before
			// commitTransaction, so an exception here means no commit.
			if (!appServerForm.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_EPAS))
					&& !appServerForm.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_CUMA))
					&& !appServerForm.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_CER_LOC_MGMT))) {
				handleSelectedAppUsers(appServerForm);
			}
			con.commitTransaction();
		} catch (Exception e) {
			LOG.error(e.getMessage());
			throw e;
		} finally {
			if (con != null) {
				con.close();
			}
		}
	}

	/**
	 * Returns SelectOption(pkid, name) pairs for users not yet mapped to this server, or for every
	 * application user when the pkid is null or empty; with no ORDER BY, rows come in whatever
	 * order the database returns.
	 */
	private void getAvailableAppUserList(final ApplicationServerForm _form) throws Exception {

		CCMConnector con = null;
		ArrayList arrayList = new ArrayList();

		boolean isNew = _form.getPkid() == null || _form.getPkid().length() <= 0;

		try {

			con = new CCMConnector();

			String sqlStr;
			if (isNew) {
				sqlStr = "SELECT name,pkid FROM applicationuser";
			} else {
				sqlStr = "SELECT name, pkid FROM applicationuser WHERE applicationuser.pkid "
						+ "NOT IN (SELECT fkapplicationuser FROM appserverapplicationusermap "
						+ " JOIN applicationuser on applicationuser.pkid=fkapplicationuser " + " WHERE fkappserver='" + escapeSql(_form.getPkid()) + "')";
			}

			LOG.debug(sqlStr);

			ResultSet rs = con.executeQuery(sqlStr);

			while (rs.next()) {
				arrayList.add(new SelectOption(rs.getString("pkid"), rs.getString("name")));
			}

		} catch (Exception e) {
			LOG.error(e.getMessage());
			throw e;
		} finally {
			if (con != null) {
				con.close();
			}
		}

		_form.setAvailableappuserlist(arrayList);
	}

	/**
	 * Fills the users mapped to this server; for a new server no query runs and the form gets an
	 * empty list, never null.
	 */
	private void getSelectedAppUserList(final ApplicationServerForm _form) throws Exception {
		CCMConnector con = null;
		ArrayList arrayList = new ArrayList();

		// if null string then do nothing
		boolean isNew = _form.getPkid() == null || _form.getPkid().length() <= 0;

		if (!isNew) {
			try {

				con = new CCMConnector();

				String sqlStr = "SELECT name, pkid FROM applicationuser WHERE applicationuser.pkid IN "
						+ "(SELECT fkapplicationuser FROM appserverapplicationusermap "
						+ " JOIN applicationuser on applicationuser.pkid=fkapplicationuser " + " WHERE fkappserver='" + escapeSql(_form.getPkid()) + "')";

				LOG.debug(sqlStr);

				ResultSet rs = con.executeQuery(sqlStr);

				while (rs.next()) {
					arrayList.add(new SelectOption(rs.getString("pkid"), rs.getString("name")));
				}

			} catch (Exception e) {
				LOG.error(e.getMessage());
				throw e;
			} finally {
				if (con != null) {
					con.close();
				}
			}
		}

		_form.setSelectedappuserlist(arrayList);
	}

	/**
	 * Compares the posted lists with the map table in two passes, each on its own connector, and
	 * inserts before it deletes.
	 */
	private void handleSelectedAppUsers(final ApplicationServerForm _form) throws Exception {

		if (_form != null) {
			CCMConnector con = null;
			String pkidStr = "";

			// Ids arrive joined by semicolons; after quote escaping each ";" becomes "','" so the
			// text fits inside NOT IN ('...'), e.g. "a;b" gives NOT IN ('a','b'). An empty value
			// yields NOT IN (''), which excludes no real id.
			if (_form.getAvailableappuserlistval().length() > 0) {
				pkidStr = escapeSql(_form.getAvailableappuserlistval()).replace(";", "','");
			}

			try {
				con = new CCMConnector();

				// Users that are unmapped and absent from the posted available list are the ones
				// moved to the selected side, so each one gets a map row.
				String sqlStr = "SELECT name, pkid FROM applicationuser WHERE applicationuser.pkid "
						+ "NOT IN (SELECT fkapplicationuser FROM appserverapplicationusermap "
						+ " JOIN applicationuser on applicationuser.pkid=fkapplicationuser " + " WHERE fkappserver='" + escapeSql(_form.getPkid()) + "') AND "
						+ " applicationuser.pkid NOT IN ('" + pkidStr + "') ";

				LOG.debug(sqlStr);

				ResultSet rs = con.executeQuery(sqlStr);

				while (rs.next()) {
					executeUpdate("INSERT INTO appserverapplicationusermap (fkappserver, fkapplicationuser) VALUES ('" + _form.getPkid() + "','"
							+ rs.getString("pkid") + "')");
					LOG.debug("handleSelectedAppUsers::Add pkid=[" + rs.getString("pkid") + "]  Add name=[" + rs.getString("name") + "]  ");
				}

			} catch (Exception e) {
				LOG.error(e.getMessage());
				throw e;
			} finally {
				if (con != null) {
					con.close();
				}
			}
		}

		if (_form != null) {
			CCMConnector con = null;
			String pkidStr = "";

			if (_form.getSelectedappuserlistval().length() > 0) {
				pkidStr = escapeSql(_form.getSelectedappuserlistval()).replace(";", "','");
			}

			try {
				con = new CCMConnector();

				// Users that are mapped but absent from the posted selected list were moved back;
				// e.g. mapped {a,b} with selected "b" deletes the row for a.
				String sqlStr = "SELECT name, pkid FROM applicationuser WHERE applicationuser.pkid "
						+ "IN (SELECT fkapplicationuser FROM appserverapplicationusermap "
						+ " JOIN applicationuser on applicationuser.pkid=fkapplicationuser " + " WHERE fkappserver='" + escapeSql(_form.getPkid()) + "') AND "
						+ " applicationuser.pkid NOT IN ('" + pkidStr + "') ";

				LOG.debug(sqlStr);

				ResultSet rs = con.executeQuery(sqlStr);

				while (rs.next()) {
					executeUpdate("DELETE FROM appserverapplicationusermap WHERE fkappserver='" + _form.getPkid() + "' " + "AND fkapplicationuser='"
							+ rs.getString("pkid") + "'");
					LOG.debug("handleSelectedAppUsers::Delete pkid=[" + rs.getString("pkid") + "]  Add name=[" + rs.getString("name") + "]  ");
				}

			} catch (Exception e) {
				LOG.error(e.getMessage());
				throw e;
			} finally {
				if (con != null) {
					con.close();
				}
			}
		}
	}
}
