/*
 * Loads and saves a remote destination's admin form, together with its line associations and its
 * time-of-day access rules: a time schedule, per-day time periods and a caller filter list. select
 * fills the form from the base handler and from direct queries, and calls loadTod and
 * setTimeperiods to turn stored settings back into form flags and hours. update and insert go the
 * other way: they queue SQL strings, and handleTOD with addTimePeriods rebuilds the schedule,
 * periods and setting rows. Some of those statements run at once and the rest are appended to the
 * caller's list. callbackUpdate writes the single-number-reach flag on a connection passed in from
 * outside.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.RemoteDestinationDNBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.RemoteDestinationForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * update, insert and callbackUpdate read the handler's m_form rather than their form argument, so
 * the form given to the constructor is the one saved.
 */
public class RemoteDestinationFormHandler extends BaseFormHandler {
	private final Log log = LogFactory.getLog(RemoteDestinationFormHandler.class);

	public RemoteDestinationFormHandler(RemoteDestinationForm form) {
		super(form);
	}

	@Override
	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
		boolean retVal = false;
		CCMConnector con = null;
		RemoteDestinationForm rdForm = (RemoteDestinationForm) baseForm;
		String pkid = request.getParameter("key");
		String remDestTemplate = request.getParameter("template");
		String dualmode = request.getParameter("dualmode");
		String cumc = request.getParameter("cumc");

		retVal = super.select(request, baseForm, mappingParam);
		// Copies the template device into the _pkid field so that handleTOD's device choice on
		// insert sees it when the template parameter is absent.
		rdForm.setFkdevice_remotedestinationtemplate_pkid(rdForm.getFkdevice_remotedestinationtemplate());
		// A form with no pkid gets "0" for both the schedule flag and the caller filter type; for
		// existing records loadTod overwrites these.
		if ((rdForm.getPkid() == null) || (rdForm.getPkid().length() == 0)) {
			rdForm.setFktimeschedule("0");
			rdForm.setFkcallerfilterlist_isallowedtype("0");
		}

		// The template parameter goes to exactly one device field: dualmode=true wins over
		// cumc=true, and both of those mark the form as a mobile phone; otherwise it becomes the
		// remote destination template.
		if ((remDestTemplate != null) && (remDestTemplate.length() > 0))
			if ((dualmode != null) && (dualmode.equalsIgnoreCase("true"))) {
				rdForm.setFkdevice_dualmode(remDestTemplate);
				rdForm.setFkdevice_dualmode_pkid(remDestTemplate);
				rdForm.setIsmobilephone("true");
			} else if ((cumc != null) && (cumc.equalsIgnoreCase("true"))) {
				rdForm.setFkdevice_mobilesmartclient(remDestTemplate);
				rdForm.setFkdevice_mobilesmartclient_pkid(remDestTemplate);
				rdForm.setIsmobilephone("true");
			} else {
				rdForm.setFkdevice_remotedestinationtemplate(remDestTemplate);
				rdForm.setFkdevice_remotedestinationtemplate_pkid(remDestTemplate);
			}
		LinkedList matrix = new LinkedList();
		try {
			con = new CCMConnector();
			String enduserSql = "";

			// The mobility end user comes from the dual-mode device when dualmode=true, otherwise
			// from the template device field; with no matching row, fkenduser_mobility keeps the
			// value set by the base select.
			if ((dualmode != null) && (dualmode.equalsIgnoreCase("true"))) {
				enduserSql = "SELECT fkenduser_mobility FROM device WHERE pkid = '"
						+ sqlEscape(rdForm.getFkdevice_dualmode()) + "'";
			} else {
				enduserSql = "SELECT fkenduser_mobility FROM device WHERE pkid = '"
						+ sqlEscape(rdForm.getFkdevice_remotedestinationtemplate()) + "'";
			}

			ResultSet rs = con.executeQuery(enduserSql);

			if (rs.next()) {
				rdForm.setFkenduser_mobility(rs.getString("fkenduser_mobility"));
			}

			rs.close();
			// Everything in this block runs only when the request carries a key, i.e. when an
			// existing remote destination is opened.
			if ((pkid != null) && (pkid.length() > 0)) {
				// Lists every line on the template device in numplanindex order; the left join
				// leaves partition null for lines without one.
				String sql = "SELECT numplan.dnorpattern, routepartition.name AS partition, devicenumplanmap.numplanindex, devicenumplanmap.pkid AS fkdevicenumplanmap FROM devicenumplanmap INNER JOIN numplan ON devicenumplanmap.fknumplan = numplan.pkid LEFT OUTER JOIN routepartition ON numplan.fkroutepartition = routepartition.pkid WHERE fkdevice = '"
						+ sqlEscape(rdForm.getFkdevice_remotedestinationtemplate())
						+ "' ORDER BY devicenumplanmap.numplanindex";

				log.debug(sql);
				rs = con.executeQuery(sql);
				while (rs.next()) {
					RemoteDestinationDNBean rdBean = new RemoteDestinationDNBean();
					rdBean.setDnorpattern(rs.getString("dnorpattern"));
					rdBean.setPartition(rs.getString("partition"));
					rdBean.setCurrentremotedestid(rdForm.getPkid());
					rdBean.setFkdevicenumplanmap(rs.getString("fkdevicenumplanmap"));
					matrix.addLast(rdBean);
				}

				rs.close();
				// Each mapping row is matched case-insensitively to a bean by fkdevicenumplanmap;
				// the first match gets the mapping pkid and is checked. Example: device lines A,
				// B, C with one mapping row for B gives B checked with a pkid, and A and C
				// unchecked with no pkid, which is what update uses to choose insert or delete.
				String mapSql = "SELECT * FROM devicenumplanmapremdestmap WHERE fkremotedestination = '"
						+ sqlEscape(pkid) + "'";

				rs = con.executeQuery(mapSql);
				for (; rs.next();) {
					Iterator matrixIt = matrix.iterator();
					while (matrixIt.hasNext()) {
						RemoteDestinationDNBean rdBean = (RemoteDestinationDNBean) matrixIt.next();
						if ((rdBean.getFkdevicenumplanmap() != null) && (rdBean.getFkdevicenumplanmap().length() > 0)
								&& (rdBean.getFkdevicenumplanmap()
										.equalsIgnoreCase(rs.getString("fkdevicenumplanmap")))) {
							rdBean.setPkid(rs.getString("pkid"));
							rdBean.setChecked("true");
							break;
						}
					}
				}
				// The matrix size is kept on the form so update reads back the same number of
				// beans from the request.
				rdForm.setDefaultmatrixsize(matrix.size());
				request.setAttribute("remdestmatrix", matrix);

				// The access-list query uses the first non-null device field in the order
				// template, dual-mode, smart client; if all are null the list on the form is left
				// as it was.
				String todSql = null;
				if (rdForm.getFkdevice_remotedestinationtemplate() != null)
					todSql = "SELECT DISTINCT TODA.pkid, TODA.name FROM remotedestination AS RD JOIN device AS D ON D.pkid='"
							+ sqlEscape(rdForm.getFkdevice_remotedestinationtemplate())
							+ "' JOIN todaccess AS TODA ON TODA.fkenduser=D.fkenduser_mobility";
				else if (rdForm.getFkdevice_dualmode() != null)
					todSql = "SELECT DISTINCT TODA.pkid, TODA.name FROM remotedestination AS RD JOIN device AS D ON D.pkid='"
							+ sqlEscape(rdForm.getFkdevice_dualmode())
							+ "' JOIN todaccess AS TODA ON TODA.fkenduser=D.fkenduser_mobility";
				else if (rdForm.getFkdevice_mobilesmartclient() != null)
					todSql = "SELECT DISTINCT TODA.pkid, TODA.name FROM remotedestination AS RD JOIN device AS D ON D.pkid='"
							+ sqlEscape(rdForm.getFkdevice_mobilesmartclient())
							+ "' JOIN todaccess AS TODA ON TODA.fkenduser=D.fkenduser_mobility";
				else
					log.debug(
							"Error: all fkdevice_remotedestinationtemplate and fkdevice_dualmode and fkdevice_mobilesmartclient are null");
				if (todSql != null) {
					rdForm.setTodaccessList(DropDownListDBCollection.getOptList(todSql, "pkid", "name"));
				}
				// Reads the single-number-reach flag as the string "true" or "false"; with no
				// dynamic row the form value is left unchanged.
				sql = "SELECT enablesinglenumberreach from remotedestinationdynamic where fkremotedestination = '"
						+ sqlEscape(rdForm.getPkid()) + "'";
				log.debug(sql);

				rs.close();
				rs = con.executeQuery(sql);

				if (rs.next()) {
					rdForm.setEnablesinglenumberreach(
							rs.getBoolean("enablesinglenumberreach") ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
				}

			}

			// loadTod runs whenever the form has a pkid after the base select, not only when the
			// key parameter was sent.
			if ((rdForm.getPkid() != null) && (rdForm.getPkid().length() > 0)) {
				loadTod(request, rdForm, mappingParam);

				// For a clone, the schedule and filter values read by loadTod stay on the form but
				// fktodaccess is cleared, so a later save does not point at the source's access
				// record.
				if ((request.getParameter("clone") != null) && (request.getParameter("clone").equals("1"))) {
					rdForm.setFktodaccess(null);
				}
			}

		} catch (Exception e) {
			// The exception is logged and rethrown; the finally block closes the connection
			// whether the method succeeds or fails.
			log.error(e.getMessage());
			throw e;
		} finally {
			if (con != null)
				con.close();
		}
		return retVal;
	}

	/**
	 * Turns the first todaccesssetting row for the form's fktodaccess into form values on its own
	 * connection. The schedule field acts as a flag here: "1" when a schedule is linked, which
	 * also loads its periods, and "0" otherwise. Caller filter type codes are "0" for none, "1"
	 * for an allowed list (isallowedtype 't') and "2" for a blocked list ('f'). With no setting
	 * row, both fields become "0".
	 */
	private void loadTod(HttpServletRequest request, RemoteDestinationForm rdForm, String mappingParam)
			throws Exception {
		CCMConnector con = null;
		String fktimeschedule = null;
		try {
			con = new CCMConnector();
			String sql = "select fktimeschedule, fkcallerfilterlist FROM todaccesssetting WHERE fktodaccess ='"
					+ sqlEscape(rdForm.getFktodaccess()) + "'";
			ResultSet rs = con.executeQuery(sql);
			if (rs.next()) {
				fktimeschedule = rs.getString("fktimeschedule");
				if ((fktimeschedule != null) && (fktimeschedule.length() > 0)) {
					rdForm.setFktimeschedule("1");
					setTimeperiods(fktimeschedule, rdForm);
				} else {
					rdForm.setFktimeschedule("0");
				}
				sql = "SELECT isallowedtype FROM callerfilterlist WHERE pkid = '"
						+ sqlEscape(rs.getString("fkcallerfilterlist")) + "'";
				// rs stays open while rs1 is read, because the filter list id is taken from rs
				// again when the allowed or blocked field is filled.
				ResultSet rs1 = con.executeQuery(sql);
				if (rs1.next()) {
					// Starts at "0" so that an isallowedtype other than 't' or 'f', or a null one,
					// leaves the form with no filter.
					rdForm.setFkcallerfilterlist_isallowedtype("0");
					if ((rs1.getString("isallowedtype") != null) && (rs1.getString("isallowedtype").equals("t"))) {
						rdForm.setFkcallerfilterlist_isallowedtype("1");
						rdForm.setFkcallerfilterlist_allowed(rs.getString("fkcallerfilterlist"));
					} else if ((rs1.getString("isallowedtype") != null) && (rs1.getString("isallowedtype").equals("f"))) {
						rdForm.setFkcallerfilterlist_isallowedtype("2");
						rdForm.setFkcallerfilterlist_blocked(rs.getString("fkcallerfilterlist"));
					}
				} else {
					rdForm.setFkcallerfilterlist_isallowedtype("0");
				}
			} else {
				rdForm.setFktimeschedule("0");
				rdForm.setFkcallerfilterlist_isallowedtype("0");
			}
		} catch (Exception e) {
			log.error(e.getMessage());
			throw e;
		} finally {
			if (con != null)
				con.close();
		}
	}

	/**
	 * For each period mapped to the schedule, sets the day flag for tkdayofweek_start 0 to 6
	 * (Sunday to Saturday); other values set nothing. A period from 1 to 97 sets that day's
	 * all-day flag, otherwise its start and end are stored as strings. Example: day 2, start 33,
	 * end 69 gives tuesday "true", start "33", end "69". If two periods share a day, the later
	 * one's hours overwrite the earlier ones.
	 */
	private void setTimeperiods(String fktimeschedule, RemoteDestinationForm rdForm) throws Exception {
		CCMConnector con = null;
		String sql = "SELECT fktimeperiod FROM timescheduletimeperiodmap WHERE fktimeschedule = '"
				+ sqlEscape(fktimeschedule) + "'";

		try {
			con = new CCMConnector();
			ResultSet rs = con.executeQuery(sql);
			for (; rs.next();) {
				String tp_sql = "SELECT * FROM timeperiod WHERE pkid = '" + sqlEscape(rs.getString("fktimeperiod"))
						+ "'";

				// A separate connection is opened for each period lookup while the outer result
				// set is still being read, and it is closed in the inner finally even if the
				// lookup fails.
				CCMConnector con1 = new CCMConnector();
				try {
					ResultSet rs1 = con1.executeQuery(tp_sql);
					if (rs1.next()) {
						if (rs1.getInt("tkdayofweek_start") == 0) {
							if ((rs1.getInt("tktimeofday_start") == 1) && (rs1.getInt("tktimeofday_end") == 97)) {
								rdForm.setAllday_sunday("true");
							} else {
								rdForm.setTktimeofday_start_sunday(rs1.getInt("tktimeofday_start") + "");
								rdForm.setTktimeofday_end_sunday(rs1.getInt("tktimeofday_end") + "");
							}
							rdForm.setSunday("true");
						}
						if (rs1.getInt("tkdayofweek_start") == 1) {
							if ((rs1.getInt("tktimeofday_start") == 1) && (rs1.getInt("tktimeofday_end") == 97)) {
								rdForm.setAllday_monday("true");
							} else {
								rdForm.setTktimeofday_start_monday(rs1.getInt("tktimeofday_start") + "");
								rdForm.setTktimeofday_end_monday(rs1.getInt("tktimeofday_end") + "");
							}
							rdForm.setMonday("true");
						}
						if (rs1.getInt("tkdayofweek_start") == 2) {
							if ((rs1.getInt("tktimeofday_start") == 1) && (rs1.getInt("tktimeofday_end") == 97)) {
								rdForm.setAllday_tuesday("true");
							} else {
								rdForm.setTktimeofday_start_tuesday(rs1.getInt("tktimeofday_start") + "");
								rdForm.setTktimeofday_end_tuesday(rs1.getInt("tktimeofday_end") + "");
							}
							rdForm.setTuesday("true");
						}
						if (rs1.getInt("tkdayofweek_start") == 3) {
							if ((rs1.getInt("tktimeofday_start") == 1) && (rs1.getInt("tktimeofday_end") == 97)) {
								rdForm.setAllday_wednesday("true");
							} else {
								rdForm.setTktimeofday_start_wednesday(rs1.getInt("tktimeofday_start") + "");
								rdForm.setTktimeofday_end_wednesday(rs1.getInt("tktimeofday_end") + "");
							}
							rdForm.setWednesday("true");
						}
						if (rs1.getInt("tkdayofweek_start") == 4) {
							if ((rs1.getInt("tktimeofday_start") == 1) && (rs1.getInt("tktimeofday_end") == 97)) {
								rdForm.setAllday_thursday("true");
							} else {
								rdForm.setTktimeofday_start_thursday(rs1.getInt("tktimeofday_start") + "");
								rdForm.setTktimeofday_end_thursday(rs1.getInt("tktimeofday_end") + "");
							}
							rdForm.setThursday("true");
						}
						if (rs1.getInt("tkdayofweek_start") == 5) {
							if ((rs1.getInt("tktimeofday_start") == 1) && (rs1.getInt("tktimeofday_end") == 97)) {
								rdForm.setAllday_friday("true");
							} else {
								rdForm.setTktimeofday_start_friday(rs1.getInt("tktimeofday_start") + "");
								rdForm.setTktimeofday_end_friday(rs1.getInt("tktimeofday_end") + "");
							}
							rdForm.setFriday("true");
						}
						if (rs1.getInt("tkdayofweek_start") == 6) {
							if ((rs1.getInt("tktimeofday_start") == 1) && (rs1.getInt("tktimeofday_end") == 97)) {
								rdForm.setAllday_saturday("true");
							} else {
								rdForm.setTktimeofday_start_saturday(rs1.getInt("tktimeofday_start") + "");
								rdForm.setTktimeofday_end_saturday(rs1.getInt("tktimeofday_end") + "");
							}
							rdForm.setSaturday("true");
						}
					}
				} finally {
					if (con1 != null)
						con1.close();
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage());
			throw e;
		} finally {
			if (con != null)
				con.close();
		}
	}

	/**
	 * Builds one batch: the remotedestination update from the form input, then line mapping
	 * inserts and deletes, then the access-setting statements from handleTOD. A second batch then
	 * writes fktodaccess. Statements that handleTOD and addTimePeriods execute themselves run
	 * before the first batch.
	 */
	public final void update(HttpServletRequest request, BaseItemForm form) throws java.lang.Exception {

		RemoteDestinationForm rdForm = (RemoteDestinationForm) m_form;
		java.util.ArrayList matrix = null;
		LinkedList sqlList = new LinkedList();

		// vf is switched between tables, so each build call uses whichever table was set last; the
		// update statement must be built before the switch to the mapping table.
		vf.setTable("remotedestination");
		inputMap = getInput(rdForm);
		sqlList.addLast(buildUpdateStatement());

		// Beans are rebuilt from request parameters under the remdestmatrix prefix, using the
		// count that select stored in defaultmatrixsize.
		matrix = BeanListRequestUtils.getBeanListFromRequest(request, "remdestmatrix", "RemoteDestinationDNBean",
				rdForm.getDefaultmatrixsize() + "");

		vf.setTable("devicenumplanmapremdestmap");
		for (int i = 0; i < matrix.size(); i++) {
			RemoteDestinationDNBean rdBean = (RemoteDestinationDNBean) matrix.get(i);
			HashMap hm = new HashMap();
			// Checked without a pkid queues an insert, and unchecked with a pkid queues a delete;
			// the other two cases leave the mapping unchanged. Each bean's checked value must be
			// non-null.
			if (rdBean.getChecked().equalsIgnoreCase("true")) {
				if ((rdBean.getPkid() == null) || (rdBean.getPkid().length() == 0)) {
					hm.put("fkremotedestination", rdForm.getPkid());
					hm.put("fkdevicenumplanmap", rdBean.getFkdevicenumplanmap());
					String sql = vf.buildInsertString(hm);
					sqlList.addLast(sql);
				}
			} else if ((rdBean.getPkid() != null) && (rdBean.getPkid().length() > 0)) {
				String delSql = "DELETE FROM devicenumplanmapremdestmap WHERE pkid = '" + sqlEscape(rdBean.getPkid())
						+ "'";
				sqlList.addLast(delSql);
			}
		}

		// An existing fktodaccess means its settings are replaced; without one, handleTOD creates
		// a new todaccess row and sets fktodaccess on the form.
		if ((rdForm.getFktodaccess() != null) && (rdForm.getFktodaccess().length() > 0))
			sqlList = handleTOD(rdForm, true, sqlList);
		else {
			sqlList = handleTOD(rdForm, false, sqlList);
		}
		executeUpdate(sqlList);

		sqlList = new LinkedList();
		// Runs after the first batch and uses the form's fktodaccess as handleTOD left it.
		String updateSql = "UPDATE remotedestination SET fktodaccess = '" + sqlEscape(rdForm.getFktodaccess())
				+ "' WHERE pkid = '" + sqlEscape(rdForm.getPkid()) + "'";
		log.debug(updateSql);
		sqlList.addLast(updateSql);
		executeUpdate(sqlList);
	}

	/**
	 * Insert
	 */
	public void insert(HttpServletRequest request, BaseItemForm form) throws java.lang.Exception {

		LinkedList sqlList = new LinkedList();
		RemoteDestinationForm rdForm = (RemoteDestinationForm) m_form;
		// The base insert runs first; handleTOD then builds names and updates from
		// rdForm.getPkid().
		super.insert(request, rdForm);

		sqlList = handleTOD(rdForm, false, sqlList);
		executeUpdate(sqlList);
	}

	/**
	 * Returns the list it was given with the todaccess (insert only), time schedule map and
	 * todaccesssetting statements appended. Schedule and period rows are written straight away
	 * through addTimePeriods, and on update the old rows are deleted straight away too.
	 * getFktimeschedule, getCumc, getDualmode and getFkcallerfilterlist_isallowedtype must be
	 * non-null.
	 */
	private LinkedList handleTOD(RemoteDestinationForm rdForm, boolean isUpdate, LinkedList sqlList) throws Exception {
		String todaccesssetting_table = "todaccesssetting";
		String todaccess_table = "todaccess";
		String fktimeschedule_value = rdForm.getFktimeschedule();
		// The schedule pkid is generated up front and used only when the schedule flag is "1".
		String ts_pkid = new RandomGUID(false).toString();
		ArrayList tp_pkid_list = new ArrayList();

		LinkedList tempSqlList = new LinkedList();
		// Map rows are deleted before the setting rows because their subquery reads
		// todaccesssetting. The schedule and its periods are then found by name: the pattern
		// '%TP-RD-<pkid>_%' uses LIKE's single-character wildcard, so it matches names such as
		// TP-RD-<pkid>-Sun.
		if (isUpdate) {
			String todaccesssetting_delete_sql = "DELETE FROM " + todaccesssetting_table + " WHERE fktodaccess = '"
					+ sqlEscape(rdForm.getFktodaccess()) + "'";
			String tptsmap_delete_sql = "DELETE FROM timescheduletimeperiodmap WHERE fktimeschedule IN (SELECT fktimeschedule FROM todaccesssetting WHERE fktodaccess = '"
					+ sqlEscape(rdForm.getFktodaccess()) + "')";
			tempSqlList.addLast(tptsmap_delete_sql);
			tempSqlList.addLast(todaccesssetting_delete_sql);

			executeUpdate(tempSqlList);
			tempSqlList.clear();

			String tp_delete_sql = "DELETE FROM timeperiod WHERE name like '%TP-RD-" + sqlEscape(rdForm.getPkid())
					+ "_%'";
			String ts_delete_sql = "DELETE FROM timeschedule WHERE name = 'TS-RD-" + sqlEscape(rdForm.getPkid())
					+ "'";
			tempSqlList.addLast(ts_delete_sql);
			tempSqlList.addLast(tp_delete_sql);

			executeUpdate(tempSqlList);
			tempSqlList.clear();
		}
		// Each later match replaces the statement, so the end user is chosen in this order: stored
		// mobility user, then dual-mode device, then smart client device, then template device,
		// then the todaccess owner. Example: dualmode "true" with fkenduser_mobility "U1" inserts
		// the literal 'U1'.
		if (fktimeschedule_value.equals("1")) {
			String ts_sql = "INSERT INTO timeschedule VALUES ('" + ts_pkid + "', 'TS-RD-" + sqlEscape(rdForm.getPkid())
					+ "','" + sqlEscape(rdForm.getDestination()) + "',(SELECT fkenduser FROM todaccess WHERE pkid = '"
					+ sqlEscape(rdForm.getFktodaccess()) + "'),'0','f')";
			if ((rdForm.getFkdevice_remotedestinationtemplate() != null)
					&& (rdForm.getFkdevice_remotedestinationtemplate().length() > 0)) {
				ts_sql = "INSERT INTO timeschedule VALUES ('" + ts_pkid + "', 'TS-RD-" + sqlEscape(rdForm.getPkid())
						+ "','" + sqlEscape(rdForm.getDestination()) + "',"
						+ "(SELECT fkenduser_mobility FROM device WHERE pkid = '"
						+ sqlEscape(rdForm.getFkdevice_remotedestinationtemplate()) + "'),'0','f')";
			}
			if (rdForm.getCumc().equals("true")) {
				ts_sql = "INSERT INTO timeschedule VALUES ('" + ts_pkid + "', 'TS-RD-" + sqlEscape(rdForm.getPkid())
						+ "','" + sqlEscape(rdForm.getDestination()) + "',"
						+ "(SELECT fkenduser_mobility FROM device WHERE pkid = '"
						+ sqlEscape(rdForm.getFkdevice_mobilesmartclient()) + "'),'0','f')";
			}
			if (rdForm.getDualmode().equals("true")) {
				ts_sql = "INSERT INTO timeschedule VALUES ('" + ts_pkid + "', 'TS-RD-" + sqlEscape(rdForm.getPkid())
						+ "','" + sqlEscape(rdForm.getDestination()) + "',"
						+ "(SELECT fkenduser_mobility FROM device WHERE pkid = '"
						+ sqlEscape(rdForm.getFkdevice_dualmode()) + "'),'0','f')";
			}
			if ((rdForm.getFkenduser_mobility() != null) && (rdForm.getFkenduser_mobility().length() > 0)) {
				ts_sql = "INSERT INTO timeschedule VALUES ('" + ts_pkid + "', 'TS-RD-" + sqlEscape(rdForm.getPkid())
						+ "','" + sqlEscape(rdForm.getDestination()) + "','"
						+ sqlEscape(rdForm.getFkenduser_mobility()) + "','0','f')";
			}
			// From here the schedule field holds the new schedule pkid rather than the flag, and
			// that pkid goes into the setting row below.
			rdForm.setFktimeschedule(ts_pkid);
			tempSqlList.addLast(ts_sql);

			// addTimePeriods executes the schedule insert and the period inserts before the map
			// inserts queued below run, and those map inserts reference both.
			addTimePeriods(rdForm, tempSqlList, tp_pkid_list);

			for (int i = 0; i < tp_pkid_list.size(); i++)
				sqlList.addLast("INSERT INTO timescheduletimeperiodmap VALUES (newid(), '" + tp_pkid_list.get(i)
						+ "', '" + ts_pkid + "')");
		} else {
			// With no schedule, the null becomes SQL NULL in the setting insert.
			rdForm.setFktimeschedule(null);
		}

		// On insert, the device for the owner lookup is chosen in this order: a non-empty template
		// _pkid, then the dual-mode device, then the smart client device, then the template
		// device.
		if (!isUpdate) {
			String pkid = new RandomGUID(false).toString();
			String devicePkid = rdForm.getFkdevice_remotedestinationtemplate();

			if (rdForm.getCumc().equals("true"))
				devicePkid = rdForm.getFkdevice_mobilesmartclient();

			if (rdForm.getDualmode().equals("true"))
				devicePkid = rdForm.getFkdevice_dualmode();

			if ((rdForm.getFkdevice_remotedestinationtemplate_pkid() != null)
					&& (rdForm.getFkdevice_remotedestinationtemplate_pkid().length() > 0)) {
				devicePkid = rdForm.getFkdevice_remotedestinationtemplate_pkid();
			}

			String tod_sql = "INSERT INTO " + todaccess_table + " VALUES ('" + pkid + "','TOD-RD-"
					+ sqlEscape(rdForm.getPkid()) + "','" + sqlEscape(rdForm.getDestination())
					+ "',(SELECT fkenduser_mobility FROM device WHERE pkid = '" + sqlEscape(devicePkid) + "'))";
			String rd_update_sql = "UPDATE remotedestination SET fktodaccess = '" + pkid + "' WHERE pkid = '"
					+ sqlEscape(rdForm.getPkid()) + "'";
			sqlList.addLast(tod_sql);
			sqlList.addLast(rd_update_sql);
			log.debug(tod_sql);
			rdForm.setFktodaccess(pkid);
		}
		// Either a quoted value or the Java null, which string concatenation writes as the bare
		// SQL NULL.
		String fktimeschedule = null;
		if (rdForm.getFktimeschedule() != null) {
			fktimeschedule = "'" + sqlEscape(rdForm.getFktimeschedule()) + "'";
		}
		// Type "0" stores no filter list, "1" stores the allowed list, and any other value stores
		// the blocked list.
		if (rdForm.getFkcallerfilterlist_isallowedtype().equals("0")) {
			sqlList.addLast(
					"INSERT INTO " + todaccesssetting_table + " VALUES (newid(), '"
							+ sqlEscape(rdForm.getFktodaccess()) + "'," + null + "," + fktimeschedule + ")");
		} else if (rdForm.getFkcallerfilterlist_isallowedtype().equals("1")) {
			sqlList.addLast("INSERT INTO " + todaccesssetting_table + " VALUES (newid(), '"
					+ sqlEscape(rdForm.getFktodaccess()) + "','" + sqlEscape(rdForm.getFkcallerfilterlist_allowed())
					+ "'," + fktimeschedule + ")");
		} else {
			sqlList.addLast("INSERT INTO " + todaccesssetting_table + " VALUES (newid(), '"
					+ sqlEscape(rdForm.getFktodaccess()) + "','" + sqlEscape(rdForm.getFkcallerfilterlist_blocked())
					+ "'," + fktimeschedule + ")");
		}
		return sqlList;
	}

	/**
	 * Inserts one timeperiod per checked day and records its pkid in tp_pkid_list for the caller's
	 * map inserts. The end user expression is chosen in this order, with later checks winning:
	 * template device, stored mobility user, dual-mode device, smart client device, then the
	 * todaccess owner. Every statement queued so far, the caller's schedule insert included, runs
	 * in one batch at the end.
	 */
	private void addTimePeriods(RemoteDestinationForm rdForm, LinkedList tempSqlList, ArrayList tp_pkid_list)
			throws Exception {
		String fkenduser = "(SELECT fkenduser FROM todaccess WHERE pkid = '" + sqlEscape(rdForm.getFktodaccess())
				+ "')";

		if (rdForm.getCumc().equals("true")) {
			fkenduser = "(SELECT fkenduser_mobility FROM device WHERE pkid = '"
					+ sqlEscape(rdForm.getFkdevice_mobilesmartclient()) + "')";
		}
		if (rdForm.getDualmode().equals("true")) {
			fkenduser = "(SELECT fkenduser_mobility FROM device WHERE pkid = '"
					+ sqlEscape(rdForm.getFkdevice_dualmode()) + "')";
		}
		if ((rdForm.getFkenduser_mobility() != null) && (rdForm.getFkenduser_mobility().length() > 0)) {
			fkenduser = "'" + sqlEscape(rdForm.getFkenduser_mobility()) + "'";
		}
		if ((rdForm.getFkdevice_remotedestinationtemplate() != null)
				&& (rdForm.getFkdevice_remotedestinationtemplate().length() > 0)) {
			fkenduser = "(SELECT fkenduser_mobility FROM device WHERE pkid = '"
					+ sqlEscape(rdForm.getFkdevice_remotedestinationtemplate()) + "')";
		}
		// Each day uses 1 to 97 unless its all-day flag is exactly "false"; then the form's hours
		// pass through sqlInteger, so " 33 " becomes 33. The day index is written twice, 0 for
		// Sunday up to 6 for Saturday.
		if (rdForm.getSunday().equals("true")) {
			String pkid = new RandomGUID(false).toString();
			String tktimeofday_start = "1";
			String tktimeofday_end = "97";
			tp_pkid_list.add(pkid);

			if (rdForm.getAllday_sunday().equals("false")) {
				tktimeofday_start = rdForm.getTktimeofday_start_sunday();
				tktimeofday_end = rdForm.getTktimeofday_end_sunday();
			}
			tempSqlList
					.addLast("INSERT INTO timeperiod VALUES ('" + pkid + "', 'TP-RD-" + sqlEscape(rdForm.getPkid())
							+ "-Sun', " + sqlInteger(tktimeofday_end) + ", 0, 0, 0, 0, " + sqlInteger(tktimeofday_start)
							+ ", 'tod_" + sqlEscape(rdForm.getDestination()) + "_sunday', " + fkenduser
							+ ", 0, 0, 'f')");
		}

		if (rdForm.getMonday().equals("true")) {
			String pkid = new RandomGUID(false).toString();
			String tktimeofday_start = "1";
			String tktimeofday_end = "97";
			tp_pkid_list.add(pkid);

			if (rdForm.getAllday_monday().equals("false")) {
				tktimeofday_start = rdForm.getTktimeofday_start_monday();
				tktimeofday_end = rdForm.getTktimeofday_end_monday();
			}
			tempSqlList
					.addLast("INSERT INTO timeperiod VALUES ('" + pkid + "', 'TP-RD-" + sqlEscape(rdForm.getPkid())
							+ "-Mon', " + sqlInteger(tktimeofday_end) + ", 0, 0, 1, 1, " + sqlInteger(tktimeofday_start)
							+ ", 'tod_" + sqlEscape(rdForm.getDestination()) + "_monday', " + fkenduser
							+ ", 0, 0, 'f')");
		}

		if (rdForm.getTuesday().equals("true")) {
			String pkid = new RandomGUID(false).toString();
			String tktimeofday_start = "1";
			String tktimeofday_end = "97";
			tp_pkid_list.add(pkid);

			if (rdForm.getAllday_tuesday().equals("false")) {
				tktimeofday_start = rdForm.getTktimeofday_start_tuesday();
				tktimeofday_end = rdForm.getTktimeofday_end_tuesday();
			}
			tempSqlList
					.addLast("INSERT INTO timeperiod VALUES ('" + pkid + "', 'TP-RD-" + sqlEscape(rdForm.getPkid())
							+ "-Tue', " + sqlInteger(tktimeofday_end) + ", 0, 0, 2, 2, " + sqlInteger(tktimeofday_start)
							+ ", 'tod_" + sqlEscape(rdForm.getDestination()) + "_tuesday', " + fkenduser
							+ ", 0, 0, 'f')");
		}

		if (rdForm.getWednesday().equals("true")) {
			String pkid = new RandomGUID(false).toString();
			String tktimeofday_start = "1";
			String tktimeofday_end = "97";
			tp_pkid_list.add(pkid);

			if (rdForm.getAllday_wednesday().equals("false")) {
				tktimeofday_start = rdForm.getTktimeofday_start_wednesday();
				tktimeofday_end = rdForm.getTktimeofday_end_wednesday();
			}
			tempSqlList
					.addLast("INSERT INTO timeperiod VALUES ('" + pkid + "', 'TP-RD-" + sqlEscape(rdForm.getPkid())
							+ "-Wed', " + sqlInteger(tktimeofday_end) + ", 0, 0, 3, 3, " + sqlInteger(tktimeofday_start)
							+ ", 'tod_" + sqlEscape(rdForm.getDestination()) + "_wednesday', " + fkenduser
							+ ", 0, 0, 'f')");
		}

		if (rdForm.getThursday().equals("true")) {
			String pkid = new RandomGUID(false).toString();
			String tktimeofday_start = "1";
			String tktimeofday_end = "97";
			tp_pkid_list.add(pkid);

			if (rdForm.getAllday_thursday().equals("false")) {
				tktimeofday_start = rdForm.getTktimeofday_start_thursday();
				tktimeofday_end = rdForm.getTktimeofday_end_thursday();
			}
			tempSqlList
					.addLast("INSERT INTO timeperiod VALUES ('" + pkid + "', 'TP-RD-" + sqlEscape(rdForm.getPkid())
							+ "-Thu', " + sqlInteger(tktimeofday_end) + ", 0, 0, 4, 4, " + sqlInteger(tktimeofday_start)
							+ ", 'tod_" + sqlEscape(rdForm.getDestination()) + "_thursday', " + fkenduser
							+ ", 0, 0, 'f')");
		}

		if (rdForm.getFriday().equals("true")) {
			String pkid = new RandomGUID(false).toString();
			String tktimeofday_start = "1";
			String tktimeofday_end = "97";
			tp_pkid_list.add(pkid);

			if (rdForm.getAllday_friday().equals("false")) {
				tktimeofday_start = rdForm.getTktimeofday_start_friday();
				tktimeofday_end = rdForm.getTktimeofday_end_friday();
			}
			tempSqlList
					.addLast("INSERT INTO timeperiod VALUES ('" + pkid + "', 'TP-RD-" + sqlEscape(rdForm.getPkid())
							+ "-Fri', " + sqlInteger(tktimeofday_end) + ", 0, 0, 5, 5, " + sqlInteger(tktimeofday_start)
							+ ", 'tod_" + sqlEscape(rdForm.getDestination()) + "_friday', " + fkenduser
							+ ", 0, 0, 'f')");
		}

		if (rdForm.getSaturday().equals("true")) {
			String pkid = new RandomGUID(false).toString();
			String tktimeofday_start = "1";
			String tktimeofday_end = "97";
			tp_pkid_list.add(pkid);

			if (rdForm.getAllday_saturday().equals("false")) {
				tktimeofday_start = rdForm.getTktimeofday_start_saturday();
				tktimeofday_end = rdForm.getTktimeofday_end_saturday();
			}
			tempSqlList
					.addLast("INSERT INTO timeperiod VALUES ('" + pkid + "', 'TP-RD-" + sqlEscape(rdForm.getPkid())
							+ "-Sat', " + sqlInteger(tktimeofday_end) + ", 0, 0, 6, 6, " + sqlInteger(tktimeofday_start)
							+ ", 'tod_" + sqlEscape(rdForm.getDestination()) + "_saturday', " + fkenduser
							+ ", 0, 0, 'f')");
		}

		// Runs the caller's schedule insert first, then the day periods in Sunday-to-Saturday
		// order.
		executeUpdate(tempSqlList);
	}

	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Brien
	 * becomes O''Brien; null stays null.
	 */
	private static String sqlEscape(String value) {
		return (value == null) ? null : value.replace("'", "''");
	}

	/**
	 * Trims and reparses, so " 08 " becomes "8"; empty or non-numeric text throws
	 * NumberFormatException, which stops addTimePeriods before anything is executed.
	 */
	private static String sqlInteger(String value) {
		return (value == null) ? null : String.valueOf(Integer.parseInt(value.trim()));
	}

	/**
	 * Does nothing for a null connection. Otherwise it stores 't' when the form's flag equals
	 * "true" ignoring case and 'f' for any other non-null value. A form of another type is only
	 * logged.
	 */
	protected void callbackUpdate(CCMConnector con) throws Exception {
		if (con == null) {
			return;
		}

		if (m_form instanceof RemoteDestinationForm) {
			RemoteDestinationForm rdForm = (RemoteDestinationForm) m_form;

			final String rdSql = "UPDATE RemoteDestinationDynamic SET enablesinglenumberreach = '"
					+ (rdForm.getEnablesinglenumberreach().equalsIgnoreCase(Boolean.TRUE.toString()) ? "t" : "f")
					+ "' WHERE fkRemoteDestination = '" + sqlEscape(rdForm.getPkid()) + "'";

			log.debug("SQL :: " + rdSql);
			con.executeUpdate(rdSql);
		} else {
			log.warn("callbackUpdate, m_form was not a RemoteDestinationForm");
		}
	}
}
