package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.UserDevAssocForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>UserDevAssocAction: This action is called when a user wants to look at the
 * user device association page, the first time or when invalid data
 * is entered into a search field, or when a user does a multiple page find list.<br>
*/
public class UserDevAssocAction extends GenericFindListAction3 implements ModelDriven<UserDevAssocForm> {
	protected final static Log LOG =
        LogFactory.getLog(UserDevAssocAction.class);
	private static final String allInSearchQuery = "allInSearchQuery";
	/**
	 * Appended directly after "device.tkClass IN ", so it must start with the parenthesised list.
	 * It must end with a space because join conditions starting with "AND" may follow.
	 */
	private String classInWhereClause = " (1,10) AND (device.tkDeviceProfile=0) AND device.tkmodel != 645 ";
	private HttpServletRequest req = null;
	private UserDevAssocForm userDevAssocForm = new UserDevAssocForm();
	private boolean endUser = false;
	public boolean isEmptySearch;
	/**
	 * Static, so it is shared by every instance and request and holds the last value set by any
	 * search.
	 */
	public static boolean isRemoveAllAssociateButtonVisible;
	
	public String execute() throws Exception {
		userDevAssocForm = this.getModel();
		HttpServletRequest _request = getServletRequest();
		
		String fkEndUser = _request.getParameter("key");
        // The key parameter only fills fkEndUser when the form does not already hold one.
        if (fkEndUser != null && userDevAssocForm.getFkEndUser() == null) {
            userDevAssocForm.setFkEndUser(fkEndUser);
        }
        String showMyDev = _request.getParameter("showMy");
        if (showMyDev != null) {
        	userDevAssocForm.setHiddenShowMyDevice(showMyDev);
        }
        String selAll = _request.getParameter("selAll");
        if (selAll != null) {
            userDevAssocForm.setSelectAllInSearch(selAll);
        }
        String setToken = _request.getParameter("setToken");
        if (setToken != null && !setToken.equals("0")) {
        }
		
		req = _request;
		
		userDevAssocForm.setShowMyDevice(
				Boolean.valueOf(userDevAssocForm.getHiddenShowMyDevice()));

		// buildSELECTStatement reads endUser and req, so both must be set before any search runs.
		// A pkid with no endUser row is handled as an application user.
		endUser = confirmUser(userDevAssocForm.getFkEndUser());
		
		userDevAssocForm.setEndUserType(endUser);
	
		// Handle the request.
        String _forward = super.execute();
		
		userDevAssocForm.setShowMyDevice(
				Boolean.valueOf(userDevAssocForm.getHiddenShowMyDevice()));
		
		userDevAssocForm.setUserName(getUserName(userDevAssocForm.getFkEndUser()));
		
		getServletRequest().setAttribute("userDevAssocForm", userDevAssocForm);
		
		// forward request
        return _forward;
        
    }
	
	protected int getResultSetCount(String sql) throws Exception{
		int totalLength = 0;
		
		String countSql = "";
		
		// The sql string has an "order by" clause at the end which is only
		// applicable to the final query output, not to count(*).  We remove the
		// order by clause and wrap the clause into "MULTISET" and take the
		// whole thing as a derived table.  We then apply count(*) to this table.
        int orderIdx = sql.toLowerCase().indexOf("order by");
		// The SQL is cut at the first "order by", matched case-insensitively. For example "SELECT
		// a FROM t WHERE x ORDER BY a" is counted as "SELECT a FROM t WHERE x " wrapped in a
		// derived table.
		countSql = "SELECT count(*) AS count FROM TABLE (MULTISET(" + sql.substring(0, orderIdx) + "))";
	    
		LOG.debug("count sql in UserDevAssocaction: " + countSql);
		CCMConnector conn = null;
		ResultSet rs = null;
		
		try {
			// Opens its own connection, closed in finally whether or not the query succeeds.
			conn = new CCMConnector();
			rs = conn.executeQuery(countSql); 
			
			if (rs.next()) {
				totalLength = rs.getInt("count");
			}
		} catch (SQLException e){
			LOG.error("Error retrieving result set count", e);
			throw e;
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} 
				catch (SQLException sqle) {
					LOG.error("Error closing result set", sqle);
				}
			}
			
			if (conn != null) {
				conn.close();
			}
		}
		return totalLength;
	}
	
//	 See the comments on superclass's corresponding method for details.
	protected String buildSELECTStatement(String _pattern,
			GenericFindListForm _form, String _srchKey, String whereAndClause,
			String sortColumn, boolean sortAscend, String orderKey) {
		UserDevAssocForm myForm = (UserDevAssocForm)_form;
		String sql = super.buildSELECTStatement(_pattern, myForm, _srchKey,
				whereAndClause, sortColumn, sortAscend, orderKey);
		int rowsVisible = 0;
		if (myForm.getRowsVisible() != null) {
			rowsVisible = Integer.parseInt(myForm.getRowsVisible());
		}
		// The incoming pattern, with every "::lvarchar" cast removed, becomes the WHERE condition
		// below.
		genericPattern = _pattern.replaceAll("::lvarchar", "");
		isEmptySearch = emptySearch;
		LOG.debug("Is It A Empty Search In UserDevAssocAction: " + isEmptySearch);
		// emptySearch is read after the super call above has built the statement.
		isRemoveAllAssociateButtonVisible = isEmptySearch;
		LOG.debug("Is Remove All Associate Button Visible In UserDevAssocAction: " + isRemoveAllAssociateButtonVisible);

		// An empty line search uses ANSI outer join syntax; a line search
		// with a value starts from NumPlan instead of Device.
		boolean searchFromDevice = true;
		boolean useAnsiSyntax = false;
		String searchField = "";
		String searchLimit = "";
		String[] searchFields = myForm.getSearchFieldArray();
		String[] searchLimit2 = myForm.getSearchLimitArray();
		String[] searchString2 = myForm.getSearchStringArray();
		// Only the first rowsVisible rows are examined; a null rowsVisible means none. For the
		// dnorpattern field, "isEmpty" switches to ANSI joins. "isNotEmpty" or any search text
		// makes NumPlan the driving table and ends the scan.
		for (int i = 0; i < rowsVisible; i++) {
			searchField = searchFields[i];
			if ("numplan.dnorpattern".equalsIgnoreCase(searchField)) {
				searchLimit = searchLimit2[i];
				if ("isEmpty".equals(searchLimit)) {
					useAnsiSyntax = true;
				} else if ("isNotEmpty".equals(searchLimit)
						|| (searchString2[i] != null && searchString2[i].length()!= 0)) {
					searchFromDevice = false;
					break;
				}
			}
		}

		// Build the query string.
		StringBuffer sb = new StringBuffer();
		//
		// SELECT list
		//
		sb.append(
				"SELECT "
				+ "device.pkid"
				+ ", device.Name"
				+ ", device.Description"
				+ ", device.tkProduct"
				+ ", (SELECT TP.Name "
					+ "FROM TypeProduct TP "
					+ "WHERE TP.enum = device.tkProduct) AS TypeProductName"
				+ ", numplan.DNOrPattern");
		
		if (endUser) {
			sb.append(""
				// use aggregation function and case statement to determine whether or
				// not user is associated to devices. If a device has more than one line
				// and user associated to one of the lines, then user should be considered
				// as associated to the device.
				+ ", MAX(CASE WHEN EUDM.fkEndUser = '" + escapeSql(myForm.getFkEndUser()) + "'"
					+ " THEN 1 ELSE 0 END) AS fkEndUser");
		} else {
			sb.append(""
				+ ", MAX(CASE WHEN AUDM.fkApplicationUser = '" +
					escapeSql(myForm.getFkEndUser()) + "' THEN 1 ELSE 0 END) AS fkApplicationUser");
		}

		//
		// FROM
		//
		sb.append(" FROM ");
		if (searchFromDevice) {
			sb.append("Device ");

			// NumPlan is nested inside the outer join so devices without lines still appear. The
			// join conditions sit in ON clauses, so the WHERE join block below is skipped for this
			// form.
			if (useAnsiSyntax) {
				sb.append("LEFT OUTER JOIN DeviceNumPlanMap DNMP "
						// Add INNER JOIN between DeviceNumPlanMap and NumPlan
						+ "INNER JOIN NumPlan "
						+ "ON DNMP.fkNumPlan = numplan.pkid "
						+ "ON device.pkid = DNMP.fkDevice ");
				if (endUser) {
					sb.append("LEFT OUTER JOIN EndUserDeviceMap EUDM ");
					sb.append("ON EUDM.fkDevice = device.pkid AND EUDM.tkUserAssociation = 1 ");
				} else {
					sb.append("LEFT OUTER JOIN ApplicationUserDeviceMap AUDM ");
					sb.append("ON AUDM.fkDevice = device.pkid AND AUDM.tkUserAssociation = 1 ");
				}
			} else {
				// OUTER keeps devices without lines or associations; the join conditions for this
				// form are added in the WHERE below.
				sb.append(", OUTER (DeviceNumPlanMap DNMP "
						// Add NumPlan to the outer join
						+ ", NumPlan) ");
				if (endUser) {
					sb.append(", OUTER EndUserDeviceMap EUDM ");
				} else {
					sb.append(", OUTER ApplicationUserDeviceMap AUDM ");
				}
			}
		} else {
			// Plain joins here, so only devices with a line appear; only the user map stays outer.
			sb.append("NumPlan ");
			
			sb.append(", DeviceNumPlanMap DNMP");
			sb.append(", Device ");
			if (endUser) {
				sb.append(", OUTER EndUserDeviceMap EUDM ");
			} else {
				sb.append(", OUTER ApplicationUserDeviceMap AUDM ");
			}
		}// end if-else NumPlan list

		//
		// WHERE clause
		//
		sb.append(" WHERE "
				+ genericPattern
				+ " AND device.tkClass IN " + classInWhereClause);

		//
		// Join condition
		//
		if ((!searchFromDevice) || (!useAnsiSyntax)) {
			sb.append(
				  "AND device.pkid = DNMP.fkDevice "
				+ "AND DNMP.fkNumPlan = numplan.pkid ");
			if (endUser) {
				sb.append(""
					+ "AND EUDM.fkDevice = device.pkid AND EUDM.tkUserAssociation = 1 ");
			} else {
				sb.append(
					  "AND AUDM.fkDevice = device.pkid AND AUDM.tkUserAssociation = 1 ");
			}// end if-else
		}

		//
		// GROUP BY clause
		//
		sb.append(
				"GROUP BY "
				+ "device.pkid, device.Name, device.Description, device.tkModel, device.tkProduct, numplan.DNOrPattern ");
		
		// If "Show Only My Phones Or Lines" is not checked,
		// we will need to remove the existing associations from
		// the list of available devices and lines.
		if (!"true".equalsIgnoreCase(
					myForm.getHiddenShowMyDevice())) {
			sb.append("HAVING ");
			
			if (endUser) {
				sb.append("MAX(CASE WHEN EUDM.fkEndUser = '" +
						escapeSql(myForm.getFkEndUser()) + "'" + " THEN 1 ELSE 0 END) = 0 ");
			} else {
				sb.append("MAX(CASE WHEN AUDM.fkApplicationUser = '" +
						escapeSql(myForm.getFkEndUser()) + "' THEN 1 ELSE 0 END) = 0 ");
			}// end if-else
		}// end if

		//
		// ORDER BY
		//
		if (endUser) {
			sb.append(""
					+ "ORDER BY "
					+ " fkEndUser DESC, device.Name ");
		} else {
			sb.append(""
					+ "ORDER BY "
					+ " fkApplicationUser DESC, device.Name ");
		}// end if-else

		sql = sb.toString();
		
		// Save the select statement in the session
		// so that the query can be reused in following actions.
		req.getSession().setAttribute(allInSearchQuery, sql);
		LOG.debug("sql in UserDevAssocaction: " + sql);
		return sql;
	}// end method buildSELECTStatement
	
	// double single quotes so a value stays inside its SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	// retrieve user name via endUserPkid
	private String getUserName(String pkid) throws Exception {
		
		try {
		
			FastAccessLocal dbList = new FastAccessLocal();
			GenericItemObj obj = new GenericItemObj();
	
			// Returns "" when no end user matches, otherwise "first last(userid)", for example
			// "Ann Lee(alee)".
			String sql = "Select userid, lastname, firstname from endUser where pkid = '" + escapeSql(pkid) + "'";
			
			dbList.selectCustom(sql);
			
			if (dbList.isEOF()) {
				return "";
			}
			
			obj = dbList.getCurrentItem();
	
			return obj.getStringVal("firstname") + " " + obj.getStringVal("lastname") + "(" + obj.getStringVal("userid") + ")";
		
		} catch (Exception e) {
		
			LOG.error("Exception: " + e.getMessage());
			throw e;
		
		}
		
	}
	
	// check whether the pkid belongs to an end user
	private boolean confirmUser(String pkid) throws Exception {
		
		try {
		
			FastAccessLocal dbList = new FastAccessLocal();
			GenericItemObj obj = new GenericItemObj();
			boolean exists = false;
	
			// True only when an endUser row has this pkid.
			String sql = "Select userid from endUser where pkid = '" + escapeSql(pkid) + "'";
			
			dbList.selectCustom(sql);
			
			if (dbList.isEOF()) {
				return false;
			}
			
			obj = dbList.getCurrentItem();
	
			return true;
		
		} catch (Exception e) {
		
			LOG.error("Exception: " + e.getMessage());
			throw e;
		
		}
		
	}

	@Override
	public UserDevAssocForm getModel() {
		return userDevAssocForm;
	}

	public final UserDevAssocForm getUserDevAssocForm() {
		return userDevAssocForm;
	}

	public final void setUserDevAssocForm(
			UserDevAssocForm userDevAssocForm) {
		this.userDevAssocForm = userDevAssocForm;
	}
	
}
