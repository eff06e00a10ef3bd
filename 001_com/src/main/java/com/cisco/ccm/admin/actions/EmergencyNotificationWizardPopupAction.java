package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.EmergencyNotificationWizardPopupForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is for the Emergency Notification wizard popup. It lists devices,
 * either all applicable devices or also those already associated with the
 * selected user, depending on the show my devices setting.
 */
public class EmergencyNotificationWizardPopupAction extends GenericFindListAction3
implements ModelDriven<EmergencyNotificationWizardPopupForm> {

	protected static final Log LOG = LogFactory.getLog(EmergencyNotificationWizardPopupAction.class);

	/**
	 * Where and AND clause used to remove device profiles from a search for devices.
	 */
	private String classInWhereClause =  " (1,10) AND (device.tkDeviceProfile=0) AND device.tkmodel != 645";

	/** The http servlet request*/
	private HttpServletRequest req = null;

	private EmergencyNotificationWizardPopupForm emergencyNotificationWizardPopupForm = new EmergencyNotificationWizardPopupForm();

	private boolean endUser = false;

	public boolean isEmptySearch;


	/**
	 * Copies request parameters key, showMy and selAll into the form, then runs the base search.
	 * key only fills fkEndUser when the form has none yet.
	 */
	public String execute() throws Exception {

		emergencyNotificationWizardPopupForm = this.getModel();

		HttpServletRequest _request = this.getServletRequest();

		String result;

		LOG.info("Enter EmergencyNotificationWizardPopupAction's execute.");

		String fkEndUser= _request.getParameter("key");
		if(fkEndUser != null && (emergencyNotificationWizardPopupForm.getFkEndUser()==null) ){
			this.emergencyNotificationWizardPopupForm.setFkEndUser(fkEndUser);
		}

		String showMyDev = _request.getParameter("showMy");
		if(showMyDev!= null){
			emergencyNotificationWizardPopupForm.setHiddenShowMyDevice(showMyDev);
		}

		String selAll = _request.getParameter("selAll");
		if(selAll!= null){
			emergencyNotificationWizardPopupForm.setSelectAllInSearch(selAll);
		}

		
		String setToken = _request.getParameter("setToken");
		if(setToken!=null){
			if(!setToken.equals("0")){
						}

		}
		req = _request;
		// Derived from the hidden string both before and after super.execute(), so any change
		// during the base search is overwritten. Boolean.valueOf gives false for null or anything
		// but "true" ignoring case.
		emergencyNotificationWizardPopupForm.setShowMyDevice(Boolean.valueOf(emergencyNotificationWizardPopupForm.getHiddenShowMyDevice()));
		emergencyNotificationWizardPopupForm.setEndUserType(this.endUser);
		result = super.execute();
		emergencyNotificationWizardPopupForm.setShowMyDevice(Boolean.valueOf(emergencyNotificationWizardPopupForm.getHiddenShowMyDevice()));

		getServletRequest().setAttribute("emergencyNotificationWizardPopupForm", emergencyNotificationWizardPopupForm);

		return result;
	}

	/**
	 * Retrieves  total count in the resultset
	 * @param sql - String
	 */
	protected int getResultSetCount(String sql) throws Exception {

		// count the length of the whole result set.
		int totalLength = 0;

		String countSql = "";
		// The lowercased copy finds ORDER BY in any case. Everything from there on is dropped and
		// the rest is counted as a TABLE(MULTISET(...)) derived table. sql must contain "order
		// by", otherwise substring throws; buildSELECTStatement always appends one.
		int orderIdx = sql.toLowerCase().indexOf("order by");
		countSql = "SELECT count(*) AS count FROM TABLE (MULTISET(" +
		sql.substring(0, orderIdx) + "))";
		LOG.debug("count sql in emergencyNotificationWizardPopup: " + countSql);

		CCMConnector conn = null;
		ResultSet rs = null;
		try {
			conn = new CCMConnector();
			rs = conn.executeQuery(countSql);
			if (rs.next()) {
				totalLength = rs.getInt("count");
			}
		} catch (SQLException e) {
			LOG.error("Error retrieving result set count" + e);
			throw e;
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException sqle) {
					LOG.error("Error closing result set" + sqle);
				}
			}
			if (conn != null) {
				conn.close();
			}
		}
		return totalLength;
	}

	/**
	 * Builds the SQL Select statements
	 * @param _pattern - String
	 * @param _form - GenericFindListForm
	 * @param _srchKey - String
	 * @param whereAndClause - String Object
	 * @param sortColumn - String
	 * @param sortAscend - boolean
	 * @param orderKey - String
	 */
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
			String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {

		EmergencyNotificationWizardPopupForm myForm = (EmergencyNotificationWizardPopupForm)_form;
		// The returned string is replaced below; emptySearch is read after this call.
		String sql = super.buildSELECTStatement(_pattern, myForm, _srchKey,
				whereAndClause, sortColumn, sortAscend, orderKey);

		int rowsVisible = 0;

		if(myForm.getRowsVisible() !=null){
			// A non-numeric rowsVisible throws NumberFormatException. The form's search arrays
			// must hold at least this many entries.
			rowsVisible = Integer.parseInt(myForm.getRowsVisible());
		}

		// Drops "::lvarchar" casts from the pattern before it goes into the WHERE clause.
		genericPattern = _pattern.replaceAll("::lvarchar", "");


		isEmptySearch =emptySearch;
		LOG.debug("Is It A Empty Search In emergencyNotificationWizardPopupAction: " + isEmptySearch);

		/*
		 * The Device table is used as the first table in the FROM clause unless a
		 * numplan.DNOrPattern criterion with isNotEmpty or a search value is entered.
		 * An isEmpty criterion on numplan.DNOrPattern switches to ANSI outer joins.
		 */
		boolean searchFromDevice = true;
		boolean useAnsiSyntax = false;

		String searchFields[] = myForm.getSearchFieldArray();
		String searchLimit[] = myForm.getSearchLimitArray();
		String searchString[] = myForm.getSearchStringArray();
		// A numplan.dnorpattern row with isEmpty sets ANSI joins but keeps scanning. A row with
		// isNotEmpty or a typed value stops the scan and starts FROM NumPlan. Limits are compared
		// case-sensitively here.
		for ( int i = 0; i < rowsVisible; i++ ) {
			String searchField = searchFields[i];
			if ( "numplan.dnorpattern".equalsIgnoreCase(searchField) ) {
				if ( "isEmpty".equals(searchLimit[i]) ) {
					useAnsiSyntax = true;
				} else if (
						"isNotEmpty".equals(searchLimit[i]) ||
						( searchString[i] != null && searchString[i].length() != 0 )
				){
					searchFromDevice = false;
					break;
				}
			}
		}

		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("device.pkid");
		sb.append(", device.Name");		
		sb.append(", device.Description");		
		sb.append(", device.tkProduct");
		sb.append(", (SELECT TP.Name FROM TypeProduct TP WHERE TP.enum = device.tkProduct) AS TypeProductName");
		sb.append(", numplan.DNOrPattern");

		// Thanks to the GROUP BY, this is 1 when any AUDM row of the device belongs to the
		// selected user, else 0.
		sb.append(", MAX(CASE WHEN AUDM.fkApplicationUser = '");
		sb.append(escapeSqlLiteral(myForm.getFkEndUser()));
		sb.append("' THEN 1 ELSE 0 END) AS fkApplicationUser");

		sb.append(" FROM ");
		if ( searchFromDevice ) {
			sb.append("Device ");
			// ANSI joins keep devices with no line, with DNOrPattern null, for an isEmpty search.
			// Their join conditions sit in ON clauses, not in WHERE.
			if ( useAnsiSyntax ) {
				sb.append("LEFT OUTER JOIN DeviceNumPlanMap DNMP ");
				sb.append("INNER JOIN NumPlan ");
				sb.append("ON DNMP.fkNumPlan = numplan.pkid ");
				sb.append("ON device.pkid = DNMP.fkDevice ");

				sb.append("LEFT OUTER JOIN ApplicationUserDeviceMap AUDM ");
				sb.append("ON AUDM.fkDevice = device.pkid AND AUDM.tkUserAssociation = 1 ");
			} else {
				sb.append(", OUTER (DeviceNumPlanMap DNMP ");
				sb.append(", NumPlan) ");

				sb.append(", OUTER ApplicationUserDeviceMap AUDM ");
			}
		} else {
			sb.append("NumPlan ");
			sb.append(", DeviceNumPlanMap DNMP");
			sb.append(", Device ");

			sb.append(", OUTER ApplicationUserDeviceMap AUDM ");
		}

		sb.append(" WHERE ").append(genericPattern).append(" AND ").append("device.tkClass IN ").append(classInWhereClause).append(" ");
		// The legacy OUTER form and the NumPlan-first form carry their join conditions in WHERE
		// instead.
		if ( ! searchFromDevice || ! useAnsiSyntax ) {
			sb.append("AND device.pkid = DNMP.fkDevice ");
			sb.append("AND DNMP.fkNumPlan = numplan.pkid ");

			sb.append("AND AUDM.fkDevice = device.pkid AND AUDM.tkUserAssociation = 1 ");
		}

		sb.append("GROUP BY ");
		sb.append("device.pkid, device.Name, device.Description, device.tkModel, device.tkProduct, numplan.DNOrPattern ");

		// Unless show my device is selected, devices already associated with
		// the user are excluded.
		if(!"true".equalsIgnoreCase(myForm.getHiddenShowMyDevice())) {
			sb.append("HAVING ");
			if ( endUser ) {
				sb.append("MAX(CASE WHEN EUDM.fkEndUser = '");
			} else {
				sb.append("MAX(CASE WHEN AUDM.fkApplicationUser = '");
			}
			sb.append(escapeSqlLiteral(myForm.getFkEndUser()));
			sb.append("' THEN 1 ELSE 0 END) = 0 ");
		}

		// Devices associated with the user are listed first.
		if ( endUser ) {
			sb.append("ORDER BY ").append(" fkEndUser DESC, device.Name ");
		} else {
			sb.append("ORDER BY ").append(" fkApplicationUser DESC, device.Name ");
		}

		sql = sb.toString();
		LOG.debug("sql in EmergencyNotificationWizardPopupForm: " + sql);
		return sql;
	}

	/**
	 * Doubles single quotes so the value can be placed inside a SQL string literal.
	 */
	private static String escapeSqlLiteral(String value) {
		// Example: a'b becomes a''b. Null stays null, and StringBuffer then appends the text
		// "null".
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Model Driven the form bean
	 * @return EmergencyNotificationWizardPopupForm
	 */
	public EmergencyNotificationWizardPopupForm getModel() {
		return emergencyNotificationWizardPopupForm;
	}



	public final EmergencyNotificationWizardPopupForm getEmergencyNotificationWizardPopupForm() {
		return emergencyNotificationWizardPopupForm;
	}

	public final void setEmergencyNotificationWizardPopupForm(
			EmergencyNotificationWizardPopupForm emergencyNotificationWizardPopupForm) {
		this.emergencyNotificationWizardPopupForm = emergencyNotificationWizardPopupForm;
	}

}
