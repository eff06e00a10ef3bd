/*
 * Handles the admin form for application servers: select loads a server record and its
 * application-user mappings into the form, while insert and update save the record and then sync
 * the appserverapplicationusermap rows with the two user lists chosen on the form. The type string
 * held by the form is compared against TypeAppServer constants to decide which columns an update
 * skips and whether mappings are touched. SQL is built by string concatenation, with values passed
 * through escapeSql. Each helper opens its own CCMConnector and closes it in a finally block.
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
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ApplicationServerFormHandler extends BaseFormHandler {
	private static final Log LOG = LogFactory.getLog(ApplicationServerFormHandler.class);

	public ApplicationServerFormHandler(ApplicationServerForm form) {
		super(form);
	}

	/**
	 * Fills the form for the item named by the request's key parameter, resolves the type's
	 * display name, then builds both user lists; it returns whatever populate returned.
	 */
	public boolean select(HttpServletRequest request, BaseItemForm baseForm,
			String mappingParam) throws Exception {
		boolean retVal = false;

		ApplicationServerForm form = (ApplicationServerForm) baseForm;

		String pkid = request.getParameter("key");
		String tkappserver = request.getParameter("tkappserver");

		// populate runs before the type checks below, since they read the type it loaded.
		retVal = form.populate(pkid);

		// For every type but EPAS, the single mapped application user is read from the map table
		// by this server's pkid and stored on the form.
		if (!form.getTkappserver().equalsIgnoreCase(
				String.valueOf(TypeAppServer.APP_SERVER_EPAS))) {
			ItemObj appserverappusermap = new ItemObj(
					"appserverapplicationusermap");
			appserverappusermap.retrieve("fkappserver", pkid);

			form.setFkapplicationuser(appserverappusermap
					.getStringVal("fkapplicationuser"));
		}

		form.setPkid(pkid);
		// A tkappserver request parameter overrides the loaded type; either way the value must
		// parse as a long, or Long.valueOf throws NumberFormatException.
		if (tkappserver != null) {
			form.setTkappserver(tkappserver);

			form.setTkappserver_name(EnumUtil.getName(
					TypeAppServer.class,
					Long.valueOf(tkappserver).longValue(),
					request.getLocale()));
		} else if ((form.getTkappserver() != null)
				&& (form.getTkappserver().length() > 0)) {

			form.setTkappserver_name(EnumUtil.getName(TypeAppServer.class,
					Long.valueOf(form.getTkappserver()).longValue(), request
							.getLocale()));
		}
		// Both lists depend on the pkid set above; with no key, every application user is
		// available and none is selected.
		getAvailableAppUserList(form);
		getSelectedAppUserList(form);
		return retVal;
	}

	/**
	 * The base insert runs first, then mappings are synced for every type except EPAS and CUMA.
	 */
	public void insert() throws Exception {
		ApplicationServerForm form = (ApplicationServerForm) m_form;

		super.insert();

		if ((!form.getTkappserver().equalsIgnoreCase(
				String.valueOf(TypeAppServer.APP_SERVER_EPAS)))
				&& (!form.getTkappserver().equalsIgnoreCase(
						String.valueOf(TypeAppServer.APP_SERVER_CUMA)))) {
			handleSelectedAppUsers(form);
		}
	}

	public void update() throws Exception {
		ApplicationServerForm form = (ApplicationServerForm) m_form;
		inputMap = super.getInput(form);
		vf.setTable(form.getPrimaryTable());

		CCMConnector con = null;
		try {
			con = new CCMConnector();
			con.beginTransaction();

			String updateSql = "";

			// Column names added to this list are left out of the UPDATE that buildUpdateString
			// builds; the list comes from the form and is changed in place.
			List updateIgnoreList = form.getUpdateIgnoreList();

			// Unity 4.x, Unity 1.x, Web Dialer and remote syslog servers keep their URL columns.
			// Since the groups overlap, a Web Dialer server skips enduserurl, administrationurl
			// and ipaddr, and a CER location management server skips ipaddr and administrationurl.
			if ((form.getTkappserver().equalsIgnoreCase(
					String.valueOf(TypeAppServer.APP_SERVER_UNITY_4_X)))
					|| (form
							.getTkappserver()
							.equalsIgnoreCase(
									String
											.valueOf(TypeAppServer.APP_SERVER_UNITY_1_X)))
					|| (form
							.getTkappserver()
							.equalsIgnoreCase(
									String
											.valueOf(TypeAppServer.APP_SERVER_WEB_DIALER)))
					|| (form
							.getTkappserver()
							.equalsIgnoreCase(
									String
											.valueOf(TypeAppServer.APP_SERVER_REMOTE_SYSLOG)))) {

				updateIgnoreList.add("enduserurl");
				updateIgnoreList.add("administrationurl");
			}

			if ((form.getTkappserver().equalsIgnoreCase(
					String.valueOf(TypeAppServer.APP_SERVER_EPAS)))
					|| (form.getTkappserver().equalsIgnoreCase(
							String.valueOf(TypeAppServer.APP_SERVER_CUMA)))
					|| (form.getTkappserver().equalsIgnoreCase(
							String.valueOf(TypeAppServer.APP_SERVER_CER_LOC_MGMT)))
					|| (form.getTkappserver().equalsIgnoreCase(
							String.valueOf(TypeAppServer.APP_SERVER_WEB_DIALER)))) {

				updateIgnoreList.add("ipaddr");
			}

			if ((form.getTkappserver().equalsIgnoreCase(
					String.valueOf(TypeAppServer.APP_SERVER_CER_LOC_MGMT)))) {

				updateIgnoreList.add("administrationurl");
			}

			updateSql = vf.buildUpdateString(inputMap, updateIgnoreList);
			LOG.debug(updateSql);

			super.executeUpdate(updateSql);

			// Unlike insert, update also leaves the mappings of CER location management servers
			// alone.
			if ((!form.getTkappserver().equalsIgnoreCase(
					String.valueOf(TypeAppServer.APP_SERVER_EPAS)))
					&& (!form.getTkappserver().equalsIgnoreCase(
							String.valueOf(TypeAppServer.APP_SERVER_CUMA)))
					&& (!form.getTkappserver().equalsIgnoreCase(
							String.valueOf(TypeAppServer.APP_SERVER_CER_LOC_MGMT)))) {
				handleSelectedAppUsers(form);
			}
			con.commitTransaction();
		} catch (Exception e) {
			// Any failure is logged and rethrown, so commitTransaction is not reached; the finally
			// block still closes the connection.
			LOG.error(e.getMessage());
			throw e;
		} finally {
			if (con != null)
				con.close();
		}
	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal.
	private static String escapeSql(String value) {
		// A null value stays null, which string concatenation then writes as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Lists, as pkid/name options, the application users not yet mapped to this server, or all of
	 * them when the form has no pkid.
	 */
	private void getAvailableAppUserList(ApplicationServerForm _form)
			throws Exception {
		CCMConnector con = null;
		ArrayList arrayList = new ArrayList();

		boolean isNew = (_form.getPkid() == null)
				|| (_form.getPkid().length() <= 0);
		try {
			con = new CCMConnector();

			String sqlStr = "";
			if (isNew == true) {
				sqlStr = "SELECT name,pkid FROM applicationuser";
			} else {
				sqlStr = "SELECT name, pkid FROM applicationuser WHERE applicationuser.pkid NOT IN (SELECT fkapplicationuser FROM appserverapplicationusermap  JOIN applicationuser on applicationuser.pkid=fkapplicationuser  WHERE fkappserver='"
						+ escapeSql(_form.getPkid()) + "')";
			}
			LOG.debug(sqlStr);

			ResultSet rs = con.executeQuery(sqlStr);
			while (rs.next()) {
				arrayList.add(new SelectOption(rs.getString("pkid"), rs
						.getString("name")));
			}
		} catch (Exception e) {
			LOG.error(e.getMessage());
			throw e;
		} finally {
			if (con != null)
				con.close();
		}
		_form.setAvailableappuserlist(arrayList);
	}

	private void getSelectedAppUserList(ApplicationServerForm _form)
			throws Exception {
		CCMConnector con = null;
		ArrayList arrayList = new ArrayList();

		boolean isNew = (_form.getPkid() == null)
				|| (_form.getPkid().length() <= 0);

		// Only an existing server can have mapped users, so a new one gets an empty list rather
		// than a query.
		if (isNew != true) {
			try {
				con = new CCMConnector();

				String sqlStr = "SELECT name, pkid FROM applicationuser WHERE applicationuser.pkid IN (SELECT fkapplicationuser FROM appserverapplicationusermap  JOIN applicationuser on applicationuser.pkid=fkapplicationuser  WHERE fkappserver='"
						+ escapeSql(_form.getPkid()) + "')";

				LOG.debug(sqlStr);

				ResultSet rs = con.executeQuery(sqlStr);
				while (rs.next()) {
					arrayList.add(new SelectOption(rs.getString("pkid"), rs
							.getString("name")));
				}
			} catch (Exception e) {
				LOG.error(e.getMessage());
				throw e;
			} finally {
				if (con != null)
					con.close();
			}
		}
		_form.setSelectedappuserlist(arrayList);
	}

	/**
	 * Syncs the map table with the form's two list values, each a semicolon-separated list of
	 * pkids: first it maps users that are unmapped but absent from the available list, then it
	 * unmaps users that are mapped but absent from the selected list.
	 */
	private void handleSelectedAppUsers(ApplicationServerForm _form)
			throws Exception {
		if (_form != null) {
			CCMConnector con = null;
			String pkidStr = "";

			if (_form.getAvailableappuserlistval().length() > 0) {
				// For example a;b becomes a','b, which the quotes in the query turn into NOT IN
				// ('a','b'); an empty value gives NOT IN ('').
				pkidStr = escapeSql(_form.getAvailableappuserlistval()).replace(";",
						"','");
			}
			try {
				con = new CCMConnector();
				String sqlStr = "SELECT name, pkid FROM applicationuser WHERE applicationuser.pkid NOT IN (SELECT fkapplicationuser FROM appserverapplicationusermap  JOIN applicationuser on applicationuser.pkid=fkapplicationuser  WHERE fkappserver='"
						+ escapeSql(_form.getPkid()) + "') AND " + " applicationuser.pkid NOT IN ('" + pkidStr + "') ";

				LOG.debug(sqlStr);

				ResultSet rs = con.executeQuery(sqlStr);
				while (rs.next()) {
					// Each insert goes through the inherited executeUpdate while the result set
					// from this method's own connection is still open.
					executeUpdate("INSERT INTO appserverapplicationusermap (fkappserver, fkapplicationuser) VALUES ('"
							+ escapeSql(_form.getPkid()) + "','" + escapeSql(rs.getString("pkid")) + "')");

					LOG.debug("handleSelectedAppUsers::Add pkid=[" + rs.getString("pkid")+ "]  Add name=[" + rs.getString("name") + "]  ");
				}
			} catch (Exception e) {
				LOG.error(e.getMessage());
				throw e;
			} finally {
				if (con != null)
					con.close();
			}
		}

		if (_form != null) {
			CCMConnector con = null;
			String pkidStr = "";

			if (_form.getSelectedappuserlistval().length() > 0) {
				pkidStr = escapeSql(_form.getSelectedappuserlistval()).replace(";",
						"','");
			}
			try {
				con = new CCMConnector();
				String sqlStr = "SELECT name, pkid FROM applicationuser WHERE applicationuser.pkid IN (SELECT fkapplicationuser FROM appserverapplicationusermap  JOIN applicationuser on applicationuser.pkid=fkapplicationuser  WHERE fkappserver='"
						+ escapeSql(_form.getPkid()) + "') AND " + " applicationuser.pkid NOT IN ('" + pkidStr + "') ";

				LOG.debug(sqlStr);

				ResultSet rs = con.executeQuery(sqlStr);
				// A user moved back to the available list is missing from the selected value, so
				// its mapping row is deleted here.
				while (rs.next()) {
					executeUpdate("DELETE FROM appserverapplicationusermap WHERE fkappserver='"
							+ escapeSql(_form.getPkid())
							+ "' AND fkapplicationuser='"
							+ escapeSql(rs.getString("pkid")) + "'");

					LOG.debug("handleSelectedAppUsers::Delete pkid=["			+ rs.getString("pkid") + "]  Add name=["	+ rs.getString("name") + "]  ");
				}
			} catch (Exception e) {
				LOG.error(e.getMessage());
				throw e;
			} finally {
				if (con != null)
					con.close();
			}
		}
	}
}
