/*
 * Serves the end-user find list as a ModelDriven action whose model is a UserFindListForm. find
 * accepts only search keys from a fixed allow list, extends the where clause and defers to the
 * inherited search. The overrides here build the filter text, the SELECT statement, a row count
 * and the result rows. They share inherited state: createFindListSearchOptionsSQL sets
 * emptySearch, and buildSELECTStatement records genericPattern, genericWhereClause and colNames.
 * getResultSetCount and buildResultTable read that state to strip an empty filter, so they depend
 * on the SQL having been built first. buildResultTable finally rewrites numeric status codes as
 * localized local-user or directory-user status text.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.UserFormHandler;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.UserFindListForm;
import com.cisco.ccm.admin.forms.UserForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.Constants;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.LdapUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Because it implements ModelDriven, request parameters are bound onto userFindListForm, the same
 * instance that execute later publishes as a request attribute.
 */
public class UserFindListAction extends GenericFindListAction3 implements ModelDriven<UserFindListForm> {
	private static final long serialVersionUID = 5433680166931978497L;
	private static final Log LOG = LogFactory.getLog(UserFindListAction.class);

	/**
	 * Model instance returned by getModel; replacing it through the setter also changes what
	 * execute publishes.
	 */
	private UserFindListForm userFindListForm = new UserFindListForm();

	/**
	 * Used only to work out sub-resource permissions in execute; it carries no search data.
	 */
	private UserForm userForm = new UserForm();

	public UserFindListForm getUserFindListForm() {
		return userFindListForm;
	}

	public void setUserFindListForm(UserFindListForm userFindListForm) {
		this.userFindListForm = userFindListForm;
	}

	/**
	 * Message bundle for the status labels and the local/directory user suffixes used in
	 * buildResultTable.
	 */
	CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.User");

	/**
	 * Lower-case column names that switch buildResultTable to a locale-aware query when the
	 * extracted ORDER BY text mentions any of them. The set is unmodifiable, so it cannot change
	 * between requests.
	 */
	private final Set<String> localeSortingSet = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("userid",
			"firstname", "lastname", "department", "mailid")));

	/**
	 * Executes the requested action.
	 */
	public String execute() throws Exception {
		// buildSELECTStatement reads this attribute back and rejects any form whose primary table
		// differs from it, so it has to be set before the inherited execute builds any SQL.
		getServletRequest().setAttribute("table", "enduser");
		String result = super.execute();
		getServletRequest().setAttribute("userFindListForm", userFindListForm);
		// Permissions are computed into userForm and only the add-new flag is exposed, as a
		// string, for the page to decide whether to offer creating a user.
		UserFormHandler userFormHandler = new UserFormHandler(userForm);
		userFormHandler.setPermissionOnSubresources(userForm, getServletRequest());
		String addNewSubResourcePermission = Integer.toString(userForm.getAddNewSubResource());
		getServletRequest().setAttribute("addNewSubResourcePermission", addNewSubResourcePermission);
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	public UserFindListForm getModel() {
		return userFindListForm;
	}

	/**
	 * Acts as a gate before the inherited search. Every requested search key must appear in the
	 * allow list, or the whole request fails with an IllegalArgumentException. For example,
	 * "firstname" passes, while "pkid", or a null entry, throws. An empty key list passes
	 * untouched.
	 */
	@Override
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
			boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
		String searchFields[] = _srchKeyList;
		String values[] = { "firstname", "lastname", "userid", "department",
				"directoryUri", "isLocalUser0", "isLocalUser1", "enduserdevicemap0", "enduserdevicemap1",
				"enablecups", "isLocalUser2", "isLocalUser3", "keypadenteredalternateidentifier",
				"userrank" };
		for (int i = 0; i < searchFields.length; i++) {
			int flag = 0;
			// Linear scan; the flag only records whether a match was found, and the break stops at
			// the first one.
			for (int j = 0; j < values.length; j++) {
				if (values[j].equals(searchFields[i])) {
					flag++;
					break;
				}
			}
			if (flag == 0) {
				throw new IllegalArgumentException("Security Exception");
			}
		}
		String wac = _whereAndClause;
		// The caller's clause is not passed on directly; the value returned by setupWhereAndClause
		// for the user-profile column replaces it.
		wac = setupWhereAndClause(wac, 1L, "enduser.tkuserprofile");
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn,
				_sortAscend, _orderKey, _request, _rowsVisible);

	}

	/**
	 * Runs the list query, turns each row into a FindListDisplayCols entry by JDBC column type,
	 * and stores the list in the form. After the connection is closed, it makes a second pass over
	 * the stored rows and replaces the numeric status with display text that depends on whether
	 * fkdirectorypluginconfig is set. Any column type outside the handled cases aborts the whole
	 * list with an exception.
	 */
	protected void buildResultTable(int _startAt, int _maxCnt, String _sql, GenericFindListForm _form,
			HttpServletRequest _request) throws Exception {
		String sql = _sql;
		CCMConnector con = null;
		try {
			con = new CCMConnector();
			ArrayList ls = new ArrayList();
			LinkedList<String> nameList = new LinkedList<String>();
			// risMap is rebuilt on every call, so entries from an earlier search never leak into
			// this one.
			risMap = new TreeMap<>();
			// Lower-cased copy for indexOf lookups. Positions found in it also index the
			// original-case string, because lower-casing here keeps the same length.
			String dispCols = _form.getDispCols().toLowerCase();
			String orderByStr = "";
			int orderByIdx = -1;
			// Caches localized enum text per column and value, keyed by the two concatenated. For
			// example, tkstatus with value 2 becomes key "tkstatus2". Repeated values then skip
			// the reflective lookup.
			HashMap enumutilCache = new HashMap();
			// With no real filter, the placeholder pattern and the action where clause are
			// stripped from the SQL so that all users are listed. Queries that use the device-map,
			// local-user or license filters keep their conditions.
			if (emptySearch) {
				if (genericPattern == null) {
					genericPattern = "";
				}
				if (genericWhereClause == null) {
					genericWhereClause = "";
				}
				// An ORDER BY that refers to enduserdevicemap is dropped entirely rather than kept
				// for re-appending.
				if (sql.contains("enduserdevicemap")) {
					if ((orderByIdx = sql.toLowerCase().lastIndexOf("order by")) > 0) {
						orderByStr = sql.substring(orderByIdx);
						if (orderByStr.contains("enduserdevicemap")) {
							sql = sql.substring(0, orderByIdx);
						}
					}
				}
				// The ORDER BY is cut off and kept in orderByStr so it can be put back after the
				// WHERE part is rewritten. The test is "> 0", so an ORDER BY at position 0 is
				// never taken.
				if ((orderByIdx = sql.toLowerCase().lastIndexOf("order by")) > 0 && !sql.contains("enduserdevicemap")
						&& !sql.contains("isLocalUser") && !sql.contains("enduserlicense")) {
					orderByStr = sql.substring(orderByIdx);
					sql = sql.substring(0, orderByIdx);
				}
				String workSql = sql.replace(genericPattern, "");
				int whereIdx = -1;
				// Removing the action clause before searching makes lastIndexOf land on the WHERE
				// keyword itself. Since that clause follows the keyword, the index still fits
				// workSql. For example, if workSql is "SELECT a FROM enduser WHERE  AND y", the
				// tail "AND y" loses its "AND", leaving "... WHERE  y" plus the saved ORDER BY.
				if ((whereIdx = workSql.replace(genericWhereClause, "").toLowerCase().lastIndexOf("where")) > -1
						&& !sql.contains("enduserdevicemap") && !sql.contains("isLocalUser")
						&& !sql.contains("enduserlicense")) {
					String actionWhereClause = "";
					whereIdx = whereIdx + "where".length();
					actionWhereClause = workSql.substring(whereIdx).trim();
					// The leading AND or OR is removed because the condition it joined to is gone.
					// The "order" test must come before the "or" test, or "order by" would lose
					// its first two letters.
					if (actionWhereClause.toLowerCase().startsWith("and")) {
						actionWhereClause = actionWhereClause.substring(3);
					} else if (actionWhereClause.toLowerCase().startsWith("order")) {
					} else if (actionWhereClause.toLowerCase().startsWith("or")) {
						actionWhereClause = actionWhereClause.substring(2);
					}
					// An empty remainder means there is nothing left to filter on, so the WHERE
					// keyword itself is dropped too.
					if (actionWhereClause.length() <= 0 && orderByStr.length() >= 0) {
						sql = workSql.substring(0, whereIdx - "where".length()) + " " + orderByStr;
					} else {
						sql = workSql.substring(0, whereIdx) + " " + actionWhereClause + " " + orderByStr;
					}
				}
			}
			ResultSet rs = null;
			boolean isCollatedSearch = false;
			String localeCode;
			// orderByStr is non-empty only when the empty-search branch extracted an ORDER BY. A
			// collated query can therefore happen only for an empty search sorted on userid,
			// firstname, lastname, department or mailid, with a locale code known for the
			// request's language.
			if ((localeCode = DbRelatedUtil.getLocaleCode(_request.getLocale().getLanguage())) != null
					&& (localeCode.length() > 0) && (orderByStr != null)) {
				Iterator iter = localeSortingSet.iterator();
				while (iter.hasNext()) {
					String column = ((String) iter.next());
					if (orderByStr.toLowerCase().contains(column.toLowerCase())) {
						isCollatedSearch = true;
						break;
					}
				}
			}

			// The CASE expression sorts rows by status label instead of raw code, and the label
			// depends on whether the user is tied to a directory configuration. Only the exact
			// lower-case text written by buildSELECTStatement matches, and a trailing " desc"
			// survives the replacement.
			if (sql.contains("order by status")) {
				String caseString ="order by case when (status = 1 and fkdirectorypluginconfig is null)"+
						"then 'Enabled'" +
						"when (status = 1 and fkdirectorypluginconfig is not null)"+
						"then 'Active Enabled'"+
						"when (status = 2  or status =3 and fkdirectorypluginconfig is null)"+
						"then 'Disabled'"+
						"when (status = 2 and fkdirectorypluginconfig is not null)"+
						"then 'Inactive'"+
						"when (status = 3 and fkdirectorypluginconfig is not null)"+
						"then 'Active Disabled'"+
						"end";

				sql = sql.replace("order by status", caseString);
				LOG.debug("statText sql1  : " + sql);
			}
			// The locale code goes to the connector only for collated searches; every other query
			// runs plainly.
			if (isCollatedSearch)
				rs = con.executeQuery(_sql, localeCode.toLowerCase());
			else
				rs = con.executeQuery(sql);
			ResultSetMetaData rsmd = rs.getMetaData();
			int columnCount = rsmd.getColumnCount();

			while (rs.next()) {
				int rsInt;
				FindListDisplayCols cols = new FindListDisplayCols();
				for (int j = 1; j <= columnCount; j++) {
					ColumnDef col = new ColumnDef();
					col.setColName(rsmd.getColumnLabel(j));
					// The cases are the standard java.sql.Types codes. -7, 16 and 1111 are BIT,
					// BOOLEAN and OTHER; 1, 12 and -1 are CHAR, VARCHAR and LONGVARCHAR; -5 is
					// BIGINT; 3, 4 and 5 are DECIMAL, INTEGER and SMALLINT.
					switch (rsmd.getColumnType(j)) {
						case -7:
						case 16:
						case 1111:
							// Boolean-like columns are stored as the text "true" or "false", read
							// by label rather than by index.
							col.setStringVal(Boolean.toString(rs.getBoolean(col.getColName())));
							break;
						case 1:
						case 12:
						case -1:
							col.setStringVal(rs.getString(j));
							// For the "name" column, addRowCheck decides whether the name is
							// recorded in nameList. When it returns false, the break leaves the
							// switch before the RIS map update, but the column value set above is
							// still kept.
							if (col.getColName().equalsIgnoreCase("name")) {
								if (rs.getString(j) != null) {
									if (this.addRowCheck(nameList, rs.getString(j)) == true) {
										nameList.add(rs.getString(j));
									} else {
										break;
									}

								}
								// When the form asks for RIS status, the class comes from the
								// row's tkrisclass column. If that read fails, the form's
								// risstatus is parsed instead, and a non-numeric value there
								// throws NumberFormatException.
								if (_form.getRisstatus() != null) {
									long risClass;
									try {
										risClass = rs.getInt("tkrisclass");
									} catch (Exception e) {
										risClass = Long.valueOf(_form.getRisstatus()).longValue();
										LOG.error(" Exception ", e);
									}
									this.setRisMap(risClass, rs.getString(j));
								}
							}
							break;
						case -5:
							// The first read exists only so that wasNull can be checked. A SQL
							// NULL leaves the string value unset.
							rs.getLong(col.getColName());
							if (!rs.wasNull()) {
								col.setStringVal(Long.toString(rs.getLong(col.getColName())));
							}
							break;
						case 3:
						case 4:
						case 5:
							rsInt = rs.getInt(col.getColName());
							// tk-prefixed integer columns listed in the display columns are shown
							// as localized enum text; tkproduct and tkmodel stay numeric. A tk
							// column not found in the display columns is printed as a number, and
							// a NULL there shows as 0, because that branch does not check wasNull.
							if (col.getColName().startsWith("tk")) {
								if ("tkproduct".equalsIgnoreCase(col.getColName())
										|| "tkmodel".equalsIgnoreCase(col.getColName())) {
									if (!rs.wasNull()) {
										col.setStringVal(Integer.toString(rsInt));
									}
									break;
								}
								String colName = col.getColName();
								int pointer = dispCols.indexOf(colName);
								if (pointer > -1) {
									String cacheStr = (String) enumutilCache.get(colName + rsInt);
									if (cacheStr == null) {
										// The enum class name comes from the original-case display
										// column with "tk" dropped. For example, with dispCols
										// "name;tkStatus" and label "tkstatus", pointer is 5,
										// substring(7, 13) is "Status", and the class becomes
										// TypeTables.TypeStatus.
										String stripped = _form.getDispCols().substring(pointer + 2,
												pointer + colName.length());
										String className = "com.cisco.ccm.dbl.TypeTables.Type" + stripped;
										String enumutilStr = EnumUtil.getLocalizedString(Class.forName(className),
												_request.getLocale(), rsInt);
										enumutilCache.put(colName + rsInt, enumutilStr);
										cacheStr = enumutilStr;
									}

									col.setStringVal(cacheStr);
								} else {
									col.setStringVal(Integer.toString(rsInt));
								}
								break;
							}
							// Plain integers are left unset when NULL, unlike unlisted tk columns.
							if (!rs.wasNull()) {
								col.setStringVal(Integer.toString(rsInt));
							}
							break;
						default:
							throw new Exception("Unexpected datatype " + rsmd.getColumnType(j)
									+ " in display column list " + rsmd.getColumnLabel(j));
					}
					cols.setCol(col);
				}
				ls.add(cols);
			}

			// The result is stored before the finally block closes the connection; everything
			// after that works only on the form's rows.
			_form.setResult(ls);
		} catch (Exception e) {
			throw e;
		} finally {
			if (con != null) con.close();
		}

		// Both arrays are indexed directly by the status code 0 to 3, and index 0 is a
		// placeholder. Code 3 reads as Disabled locally but Active for directory users. A code
		// outside 0 to 3 throws ArrayIndexOutOfBoundsException, and a missing or non-numeric
		// status throws NumberFormatException.
		String[] statText = new String[] { "0", "Enabled", "Disabled", "Disabled" };
		String[] statTextLdap = new String[] { "0", "Active", "Inactive", "Active" };

		String active = msgR.getMessage(_request.getLocale(), "user.status.active");
		String inActive = msgR.getMessage(_request.getLocale(), "user.LDAPsyncstatus.inactive");
		String enabled = msgR.getMessage(_request.getLocale(), "user.status.enabled");
		String disabled = msgR.getMessage(_request.getLocale(), "user.status.disabled");

		if ((active != null) && (active.trim().length() > 0) && active.equals("user.status.active")) {
			statTextLdap[1] = active;
		}
		if ((inActive != null) && (inActive.trim().length() > 0) && inActive.equals("user.status.active")) {
			statTextLdap[2] = inActive;
		}

		if ((enabled != null) && (enabled.trim().length() > 0) && enabled.equals("user.status.enabled")) {
			statText[1] = enabled;
		}
		if ((disabled != null) && (disabled.trim().length() > 0) && disabled.equals("user.status.disabled")) {
			statText[2] = disabled;
		}

		LdapUtil.isSyncOn();

		// Suffixes appended when a status label matches none of the recognized English words.
		String localUser = this.msgR.getMessage(_request.getLocale(), "user.localUser");
		String ldapUser = this.msgR.getMessage(_request.getLocale(), "user.ldapUser");

		String thisStatText = "";
		String thisStatTextLdap = "";
		int statusIndex = 0;

		LOG.debug("statText 1  : " + statText[1]);
		LOG.debug("statText 2  : " + statText[2]);
		LOG.debug("statTextldap 1  : " + statTextLdap[1]);
		LOG.debug("statTextldap 2  : " + statTextLdap[2]);
		for (int i = 0; i < _form.getResult().size(); i++) {
			// iterate through all the rows in the result
			_form.getResult(i);
		}
		// thisStatText and statusIndex carry over from earlier columns, so the status column has
		// to come before fkdirectorypluginconfig in the display columns. For example, status 3
		// with a directory link gives "Disabled" and "Active", which selects
		// user.ldap.active.disabled. Status 1 without a link selects user.local.active. If a
		// localized label replaced an English default, these comparisons fail and the label gets
		// the suffix instead.
		for (int i = 0; i < _form.getResult().size(); i++) {
			// iterate through all the rows in the result
			FindListDisplayCols col = _form.getResult(i);
			for (int j = 0; j < col.getCount(); j++) {
				// iterate through all the columns in the current result row
				if (col.getCol(j).getColName().equalsIgnoreCase("status")) {
					statusIndex = j;
					thisStatText = statText[Integer.valueOf(col.getCol(j).getStringVal()).intValue()];
					thisStatTextLdap = statTextLdap[Integer.valueOf(col.getCol(j).getStringVal()).intValue()];
				}
				if (col.getCol(j).getColName().equalsIgnoreCase("fkdirectorypluginconfig")) {
					if (col.getCol(j).getStringVal() != null) {
						if (thisStatTextLdap.equalsIgnoreCase("Active")) {
							if (thisStatText.equalsIgnoreCase("Disabled")) {
								thisStatTextLdap = CMUIMessageResources.getCMUIMessageResources("resource.User")
										.getMessageNoEscape(_request.getLocale(), "user.ldap.active.disabled");
							} else {
								thisStatTextLdap = CMUIMessageResources.getCMUIMessageResources("resource.User")
										.getMessageNoEscape(_request.getLocale(), "user.ldap.active");
							}
						} else {
							// equalsIgnoreCase lets "InActive" match the default "Inactive" entry
							// for status 2.
							if (thisStatTextLdap.equalsIgnoreCase("InActive")) {
								thisStatTextLdap = CMUIMessageResources.getCMUIMessageResources("resource.User")
										.getMessageNoEscape(_request.getLocale(), "user.ldap.inactive");
							} else {
								thisStatTextLdap = thisStatTextLdap + " " + ldapUser;
							}
						}
						col.getCol(statusIndex).setStringVal(thisStatTextLdap);
					} else {
						if (thisStatText.equalsIgnoreCase("Enabled")) {
							thisStatText = CMUIMessageResources.getCMUIMessageResources("resource.User")
									.getMessageNoEscape(_request.getLocale(), "user.local.active");
						} else {
							if (thisStatText.equalsIgnoreCase("Disabled")) {
								thisStatText = CMUIMessageResources.getCMUIMessageResources("resource.User")
										.getMessageNoEscape(_request.getLocale(), "user.local.inactive");
							} else {
								thisStatText = thisStatText + " " + localUser;
							}
						}
						col.getCol(statusIndex).setStringVal(thisStatText);
					}
				}
			}
		}
	}

	/**
	 * Builds one parenthesized condition for each of the first _rowsVisible rows and wraps them
	 * all, as in "((a) AND (b))". Rows after the first are joined by the operator stored on the
	 * row before them. emptySearch starts true and is cleared by any row that has a non-blank
	 * pattern or an isEmpty, isNotEmpty or isExactly limit. The special keys alone do not clear
	 * it, which is why the empty-search paths check for their SQL text.
	 */
	protected String createFindListSearchOptionsSQL(String[] _srchLimitList, String[] _srchPatternList, String[] _srchKeyList,
			GenericFindListForm _form, int _rowsVisible) throws Exception {
		emptySearch = true;
		// Patterns are cloned, so escaping does not alter the caller's array. The key array is
		// shared, so the tkKey translation is written back into the caller's array.
		String[] srchPatternArray = _srchPatternList.clone();
		String[] srchKeyArray = _srchKeyList;
		String[] srchLimitArray = _srchLimitList;
		String sb0 = null;

		int rowsVisible = _rowsVisible;
		int flag = 0;
		StringBuffer sb = new StringBuffer();
		// All three arrays need at least _rowsVisible entries, or indexing past their end throws.
		for (int i = 0; i < rowsVisible; i++) {
			if ((srchLimitArray[i] != null) && !"null".equalsIgnoreCase(srchLimitArray[i])) {
				if (srchLimitArray[i].equalsIgnoreCase("isEmpty") || srchLimitArray[i].equalsIgnoreCase("isNotEmpty")) {
					// isEmpty and isNotEmpty ignore the pattern. Every other limit escapes it
					// before it is spliced into a quoted literal.
					srchPatternArray[i] = "";
				} else
					srchPatternArray[i] = DbRelatedUtil.sqlEscape(srchPatternArray[i], false);

				if (i == 0) {
					sb.append("(");
				} else {
					// getSqlOperator is asked for row i - 1, so the operator chosen on one row
					// links it to the next.
					sb.append(getSqlOperator(_form, i - 1) + "(");
				}
				srchKeyArray[i] = tkKey(srchKeyArray[i]);

				if ((srchPatternArray[i].trim().length() > 0) || srchLimitArray[i].equalsIgnoreCase("isEmpty")
						|| srchLimitArray[i].equalsIgnoreCase("isNotEmpty")
						|| srchLimitArray[i].equalsIgnoreCase("isExactly")) {
					emptySearch = false;
				}
				// The pseudo-keys map to fixed conditions whatever the limit and pattern;
				// buildSELECTStatement later renames any leftover isLocalUser0 to 3 to the real
				// column.
				if ("isLocalUser0".equals(srchKeyArray[i])) {
					sb.append("isLocalUser = 't'");
					LOG.debug("is local0 user from the normal block");
				} else if ("isLocalUser1".equals(srchKeyArray[i])) {
					sb.append("isLocalUser = 'f'");
					LOG.debug("is local1 user from the normal block");
				} else if ("enduserdevicemap0".equals(srchKeyArray[i])) {
					sb
							.append("enduser.pkid in (SELECT dv.fkenduser from device as dv where not fkenduser is null UNION SELECT fkenduser from enduserdevicemap)");
				} else if ("enduserdevicemap1".equals(srchKeyArray[i])) {
					sb
							.append("NOT enduser.pkid IN (SELECT dv.fkenduser FROM device AS dv WHERE NOT fkenduser IS NULL UNION SELECT fkenduser FROM enduserdevicemap)");
				} else if ("enablecups".equals(srchKeyArray[i])) {
					sb
							.append("enduser.pkid IN (SELECT fkenduser FROM enduserlicense as L WHERE L.fkenduser = enduser.pkid AND L.enablecups = 't')");
				} else if ("isLocalUser2".equals(srchKeyArray[i])) {
					sb.append("isLocalUser = 't' AND status = '1'");
					LOG.debug("is local2 user from the normal block");
				} else if ("isLocalUser3".equals(srchKeyArray[i])) {
					sb.append("isLocalUser = 't' AND status = '2'");
					LOG.debug("is local3 user from the normal block");
				} else if (srchLimitArray[i].equalsIgnoreCase("beginsWith")) {
					// For example, key firstname and pattern "jo" give
					// "my_lower(firstname::lvarchar) LIKE my_lower('jo%')". A blank pattern also
					// matches NULL and empty values through the appended OR terms.
					sb.append("my_lower(" + srchKeyArray[i] + "::lvarchar) LIKE my_lower('");
					sb.append(srchPatternArray[i]);
					sb.append("%') ");
					sb.append((srchPatternArray[i].trim().length() > 0) ? " " : (" OR " + srchKeyArray[i]
							+ " IS NULL OR my_lower(" + srchKeyArray[i] + "::lvarchar) = \'\'"));
				} else if (srchLimitArray[i].equalsIgnoreCase("contains")) {
					sb.append("my_lower(" + srchKeyArray[i] + "::lvarchar) LIKE my_lower('%");
					sb.append(srchPatternArray[i]);
					sb.append("%') ");
					sb.append((srchPatternArray[i].trim().length() > 0) ? " " : (" OR " + srchKeyArray[i]
							+ " IS NULL OR my_lower(" + srchKeyArray[i] + "::lvarchar) = \'\'"));
				} else if (srchLimitArray[i].equalsIgnoreCase("endsWith")) {
					sb.append("my_lower(" + srchKeyArray[i] + "::lvarchar) LIKE my_lower('%");
					sb.append(srchPatternArray[i]);
					sb.append("') ");
					sb.append((srchPatternArray[i].trim().length() > 0) ? " " : (" OR " + srchKeyArray[i]
							+ " IS NULL OR my_lower(" + srchKeyArray[i] + "::lvarchar) = \'\'"));
				} else if (srchLimitArray[i].equalsIgnoreCase("isExactly")) {
					// A blank exact match also accepts NULL; without it, only empty strings would
					// match.
					if (srchPatternArray[i].trim().length() == 0) {
						sb.append(srchKeyArray[i] + " IS NULL OR ");
					}
					sb.append("my_lower(" + srchKeyArray[i] + "::lvarchar) LIKE my_lower('");
					sb.append(srchPatternArray[i]);
					sb.append("') ");
				} else if (srchLimitArray[i].equalsIgnoreCase("isEmpty")) {
					sb.append(srchKeyArray[i] + " IS NULL OR " + srchKeyArray[i] + "::lvarchar=\'\'");
				} else if (srchLimitArray[i].equalsIgnoreCase("isNotEmpty")) {
					sb.append(srchKeyArray[i] + " IS NOT NULL AND " + srchKeyArray[i] + "::lvarchar !=\'\'");
				} else {
					// Any other limit is handed to handleAdditionalSearchOptions; a null result
					// appends nothing between the parentheses.
					String addlSearchOptions = handleAdditionalSearchOptions(srchLimitArray[i], srchPatternArray[i],
							srchKeyArray[i]);
					if (addlSearchOptions != null)
						sb.append(addlSearchOptions);
				}
				sb.append(")");
			} else {
				if (i == 0) {
					sb.append("(");
				} else {
					sb.append("AND (");
				}
				if ("isLocalUser0".equals(srchKeyArray[i])) {
					sb.append("isLocalUser = 't'");
					LOG.debug("is local0 user from the null block" + i);
				} else if ("isLocalUser1".equals(srchKeyArray[i])) {
					sb.append("isLocalUser = 'f'");
					LOG.debug("is local1 user from the null block");
				} else if ("enduserdevicemap0".equals(srchKeyArray[i])) {
					sb
							.append("enduser.pkid in (SELECT dv.fkenduser from device as dv where not fkenduser is null UNION SELECT fkenduser from enduserdevicemap)");
				} else if ("enduserdevicemap1".equals(srchKeyArray[i])) {
					sb
							.append("NOT enduser.pkid IN (SELECT dv.fkenduser FROM device AS dv WHERE NOT fkenduser IS NULL UNION SELECT fkenduser FROM enduserdevicemap)");
				} else if ("enablecups".equals(srchKeyArray[i])) {
					sb
							.append("enduser.pkid IN (SELECT fkenduser FROM enduserlicense as L WHERE L.fkenduser = enduser.pkid AND L.enablecups = 't')");
				} else if ("isLocalUser2".equals(srchKeyArray[i])) {
					sb.append("isLocalUser = 't' AND status = '1'");
					LOG.debug("is local2 user from the null block" + i);
				} else if ("isLocalUser3".equals(srchKeyArray[i])) {
					sb.append("isLocalUser = 't' AND status = '2'");
					LOG.debug("is local3 user from the null block" + i);
				}
				sb.append(")");
			}
		}
		if (sb.toString() != null) {
			sb0 = "(" + sb.toString() + ")";
			return sb0;
		}
		return sb.toString();
	}

	/**
	 * Everything concatenated into the SQL as an identifier is checked first: the primary table
	 * against the request's table attribute, the characters it contains and the protected list;
	 * the display columns; and the sort column and order key. The method then records the pattern,
	 * where clause, order key, search key and column names in inherited fields, which later steps
	 * read. The query it builds is SELECT columns FROM table WHERE pattern plus whereAndClause,
	 * with an ORDER BY chosen from the sort column, then the order key, then the search key.
	 */
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,
			String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {
		Collator myCollator = Collator.getInstance();
		boolean joinTables = false;
		if (_form == null) {
			throw new IllegalArgumentException("GenericFindListForm parameter cannot be null.");
		}
		if (_form.getDispCols() == null) {
			throw new IllegalArgumentException("GenericFindListForm.dispCols property cannot be null.");
		}
		if (_form.getPrimaryTable() != null) {
			String[] primaryTable = _form.getPrimaryTable().split(",");
			// The attribute set in execute pins the primary table. With the attribute present,
			// even a comma-separated list fails unless the whole string equals it, ignoring case.
			String TableCheck = (String) this.getServletRequest().getAttribute("table");
			if (TableCheck != null) {
				log.debug("TableCheck is ::" + TableCheck);
				log.debug("getPrimaryTable is ::" + _form.getPrimaryTable());
				if (_form.getPrimaryTable().equalsIgnoreCase(TableCheck) == false && TableCheck != null) {
					throw new IllegalArgumentException("Security protocol violated");
				}
			}
			for (String table : primaryTable) {
				// Each table name must be only letters and digits, and must not be listed in
				// Constants.PROTECTED_TABLES.
				Pattern p = Pattern.compile("[^A-Za-z0-9]");
				Matcher m = p.matcher(table);
				if (m.find() == true) {
					log.debug("Throwing exception.contains spl character");
					throw new IllegalArgumentException(CMUIMessageResources.getMRM(locale, "error.security.msg"));
				}
				if (Constants.PROTECTED_TABLES.contains(table.toLowerCase())) {
					throw new IllegalArgumentException(CMUIMessageResources.getMRM(locale, "error.security.msg"));
				}
			}
		}

		genericOrderbyClause = orderKey;
		genericWhereClause = whereAndClause;
		genericPattern = _pattern;
		searchKey = _srchKey;
		// Display columns are split on ";", or on "#" when no ";" is present. Each may hold only
		// letters, digits, underscore and dot, so "enduser.userid" passes and "userid desc" is
		// rejected.
		String delimiter = ";";
		if (_form.getDispCols() != null) {
			if (_form.getDispCols().indexOf(delimiter) == -1) {
				delimiter = "#";
			}
			colNames = _form.getDispCols().split(delimiter);
			for (int i = 0; i < colNames.length; i++) {
				Pattern p = Pattern.compile("[^A-Za-z0-9_.]");
				Matcher m = p.matcher(colNames[i]);
				if (m.find() == true) {
					log.debug("Throwing exception.contains spl character in display cols");
					throw new IllegalArgumentException(CMUIMessageResources.getMRM(locale, "error.security.msg"));
				}
			}
		}
		// The same character rule applies to the sort column and order key, so any direction
		// keyword must come from sortAscend and cannot arrive inside the column text.
		Pattern orderPattern = Pattern.compile("[^A-Za-z0-9_.]");
		if (sortColumn != null && orderPattern.matcher(sortColumn).find()) {
			log.debug("Throwing exception.contains spl character in sort column");
			throw new IllegalArgumentException(CMUIMessageResources.getMRM(locale, "error.security.msg"));
		}
		if (orderKey != null && orderPattern.matcher(orderKey).find()) {
			log.debug("Throwing exception.contains spl character in order key");
			throw new IllegalArgumentException(CMUIMessageResources.getMRM(locale, "error.security.msg"));
		}
		StringBuffer sql = new StringBuffer(128);
		if (_form.getPrimaryTable() != null) {
			if (!joinTables) {
				sql.append("SELECT ");
				for (int i = 0; i < colNames.length; i++) {
					sql.append(colNames[i]);
					if (i != (colNames.length - 1)) {
						sql.append(", ");
					}
				}
				sql.append(" FROM ").append(_form.getPrimaryTable()).append(" WHERE ");
				// The pattern follows WHERE directly and the action clause is appended raw. For
				// example: "SELECT userid, firstname FROM enduser WHERE ((...)) ... order by
				// firstname desc".
				sql.append(_pattern);
				if (whereAndClause != null) {
					sql.append(whereAndClause);
				}
				// The literal text "null" counts as no value. The sort column wins over the order
				// key, which wins over the search key.
				if (sortColumn != null && (myCollator.compare(sortColumn, "null") != 0)) {
					sql.append(" order by ").append(sortColumn);
					if (!sortAscend) {
						sql.append(" desc");
					}
				} else if (orderKey != null && (myCollator.compare(orderKey, "null") != 0)) {
					sql.append(" order by ").append(orderKey);
				} else {
					sql.append(" order by ").append(_srchKey);
				}
			} else {
				ArrayList modifiedColNames = new ArrayList();
				ArrayList joinClauses = new ArrayList();
				String tempColName;
				String pkidOrEnum = null;
				String[] stripUnderscores;
				StringBuffer sqlJoin;
				String primaryTable = _form.getPrimaryTable();
				sql.append("SELECT ");
				// In the join form, each fk column is joined to the table named after its prefix
				// with underscores cut off, matching on pkid. Each tk column is joined to its Type
				// table, matching on enum. An extra alias column is added for each. For example,
				// "fkdevice_x" adds "device.name AS devicename" and "... device ON
				// enduser.fkdevice_x = device.pkid".
				if (genericPattern.contains("enduserdevicemap")) {
					sql.append("DISTINCT ");
				}
				String joinType = Constants.SQL_JOIN_TYPE[0];
				// Join types outside 1 to SQL_JOIN_TYPE.length - 1 fall back to the first entry.
				if (_form.getSqljoin() < Constants.SQL_JOIN_TYPE.length && _form.getSqljoin() > 0) {
					joinType = Constants.SQL_JOIN_TYPE[_form.getSqljoin()];
				}
				for (int i = 0; i < colNames.length; i++) {
					modifiedColNames.add(colNames[i].substring(0));
					if (!colNames[i].startsWith("fk") && !colNames[i].startsWith("tk")) {
						if (i != 0) {
							sql.append(", ");
						}
						sql.append(primaryTable).append(".").append(colNames[i]);
					} else {
						sqlJoin = new StringBuffer(128);
						tempColName = null;
						pkidOrEnum = null;
						if (colNames[i].indexOf("fk") == 0) {
							stripUnderscores = colNames[i].split("_");
							tempColName = stripUnderscores[0].substring(2);
							pkidOrEnum = "pkid";
						} else {
							tempColName = colNames[i].replaceFirst("tk", "Type");
							pkidOrEnum = "enum";
						}
						modifiedColNames.add(tempColName + "name");
						if (i != 0) {
							sql.append(", ");
						}
						sql.append(primaryTable).append(".").append(colNames[i]).append(", ");
						sql.append(tempColName);
						if ("EndUser".equalsIgnoreCase(tempColName)) {
							sql.append(".userid AS ");
						} else {
							sql.append(".name AS ");
						}
						sql.append(tempColName).append("name");
						sqlJoin.append(joinType).append(tempColName).append(" ON ");
						sqlJoin.append(primaryTable).append(".").append(colNames[i]);
						sqlJoin.append(" = ").append(tempColName).append("." + pkidOrEnum);
						joinClauses.add(sqlJoin.toString());
					}
				}
				sql.append(" FROM ");
				if (genericPattern.contains("enduserlicense")) {
					sql.append("enduserlicense, ");
				}
				sql.append(primaryTable);
				for (int i = 0; i < joinClauses.size(); i++) {
					sql.append(joinClauses.get(i)).append(" ");
				}
				sql.append(" WHERE ");
				sql.append(_pattern);
				if (whereAndClause != null) {
					sql.append(whereAndClause);
				}
				if (sortColumn != null && (myCollator.compare(sortColumn, "null") != 0)) {
					sql.append(" order by ").append(sortColumn);
					if (!sortAscend) {
						sql.append(" desc");
					}
				} else if (orderKey != null && (myCollator.compare(orderKey, "null") != 0)) {
					sql.append(" order by ").append(orderKey);
				} else {
					sql.append(" order by ").append(_srchKey);
				}
				// colNames now lists the alias columns too, so later steps see the same column
				// order as the SELECT list.
				colNames = (String[]) modifiedColNames.toArray(colNames);
			}
		}

		String toRet = sql.toString();
		// The pseudo-keys isLocalUser0 to 3 can reach the SQL as sort or search keys; each is
		// rewritten to the real isLocalUser column. For example, "order by isLocalUser2" becomes
		// "order by isLocalUser".
		if (toRet.contains("isLocalUser0")) {
			toRet = toRet.replace("isLocalUser0", "isLocalUser");
			toRet = toRet.replaceAll("isLocalUser0", "isLocalUser");
		}
		if (toRet.contains("isLocalUser1")) {
			toRet = toRet.replace("isLocalUser1", "isLocalUser");
			toRet = toRet.replaceAll("isLocalUser1", "isLocalUser");
		}
		if (toRet.contains("isLocalUser2")) {
			toRet = toRet.replace("isLocalUser2", "isLocalUser");
			toRet = toRet.replaceAll("isLocalUser2", "isLocalUser");
		}
		if (toRet.contains("isLocalUser3")) {
			toRet = toRet.replace("isLocalUser3", "isLocalUser");
			toRet = toRet.replaceAll("isLocalUser3", "isLocalUser");
		}
		if (LOG.isDebugEnabled()) LOG.debug("SQL: " + toRet);
		return toRet;

	}

	/**
	 * Derives a row-count query from the list SQL and runs it once, since the array holds a single
	 * statement. An empty search strips the filter the same way buildResultTable does. A search
	 * using the device map keeps its select list and counts returned rows; every other query
	 * selects count(*) and sums the count column.
	 */
	protected int getResultSetCount(String _sql) throws Exception {
		int totalLength = 0;

		String fromStr;
		String newSql = "";
		String sql = _sql;
		String[] sqlArray = new String[1];
		sqlArray[0] = sql;
		CCMConnector con = null;

		con = new CCMConnector();
		ResultSet rs = null;
		for (int i = 0; i < sqlArray.length; i++) {
			// Positions come from the lower-cased text and are applied to the original, which has
			// the same length; the count query keeps the text from the first "from " up to the
			// first "order by".
			int fromPtr = sqlArray[i].toLowerCase().indexOf("from ");
			int orderbyPtr = sqlArray[i].toLowerCase().indexOf("order by");
			if (emptySearch) {
				/*
				 * If no filters specified then if there is an action specified
				 * where clause to selectAll , it should be included in the
				 * count(*) query.
				 */
				if (genericPattern == null) {
					genericPattern = "";
				}
				if (genericWhereClause == null) {
					genericWhereClause = "";
				}
				if (!sqlArray[i].contains("isLocalUser") && !sqlArray[i].contains("enduserdevicemap")
						&& !sqlArray[i].contains("enduserlicense")) {

					if (orderbyPtr > -1) {
						fromStr = sqlArray[i].substring(fromPtr, orderbyPtr);
						fromStr = fromStr.replace(genericPattern, "");
					} else {
						fromStr = sqlArray[i].substring(fromPtr);
						fromStr = fromStr.replace(genericPattern, "");
					}
				} else {
					if (orderbyPtr > -1) {
						fromStr = sqlArray[i].substring(fromPtr, orderbyPtr);
					} else {
						fromStr = sqlArray[i].substring(fromPtr);
					}

				}
				// The device-map query keeps its full select list without ORDER BY, so the rows
				// themselves are counted below.
				if (sqlArray[i].contains("enduserdevicemap")) {
					newSql = _sql.substring(0, orderbyPtr);
				} else {
					String tempSql = "SELECT count(*) AS count " + fromStr;
					int whereIdx = -1;
					if (sqlArray[i].contains("isLocalUser")) {
						whereIdx = tempSql.toLowerCase().lastIndexOf("where");
					} else if (sqlArray[i].contains("enduserlicense")) {
						whereIdx = tempSql.toLowerCase().lastIndexOf("where");
					} else {
						// For example, "SELECT count(*) AS count FROM enduser WHERE " ends in
						// "where" once trimmed, so that keyword is cut off, leaving "SELECT
						// count(*) AS count FROM enduser".
						whereIdx = tempSql.replace(genericWhereClause, "").toLowerCase().lastIndexOf("where");
					}
					String rowcountSql = "";
					if (whereIdx > -1) {
						whereIdx = whereIdx + "where".length();
						String actionWhereClause = tempSql.substring(whereIdx).trim();
						if (actionWhereClause.toLowerCase().startsWith("and")) {
							{
								actionWhereClause = actionWhereClause.substring(3);
							}
						} else if (actionWhereClause.toLowerCase().startsWith("order")) {
						} else if (actionWhereClause.toLowerCase().startsWith("or")) {
							{
								actionWhereClause = actionWhereClause.substring(2);
							}
						}
						rowcountSql = tempSql.substring(0, whereIdx);
						rowcountSql = rowcountSql + " " + actionWhereClause;
					} else {
						rowcountSql = tempSql;
					}
					rowcountSql = rowcountSql.trim();
					if (rowcountSql.toLowerCase().endsWith("where")) {
						rowcountSql = rowcountSql.substring(0, rowcountSql.length() - "where".length());
					}
					newSql = rowcountSql;
				}
			} else {
				if (sqlArray[i].contains("enduserdevicemap")) {
					newSql = sqlArray[i].substring(0, fromPtr);
				} else {
					// The first seven characters are kept as the "SELECT " keyword, so the list
					// SQL is expected to start with it; count(*) then replaces the column list.
					String snipSql = sqlArray[i].substring(0, 7);
					newSql = snipSql + " " + "count(*) AS count ";
				}
				if (orderbyPtr > -1) {
					newSql = newSql + sqlArray[i].substring(fromPtr, orderbyPtr);
				} else {
					newSql = newSql + sqlArray[i].substring(fromPtr);
				}
			}
			try {
				if (LOG.isDebugEnabled()) LOG.debug(newSql);
				rs = con.executeQuery(newSql);
				while (rs.next()) {
					// A query without "count" in its text is counted row by row. Otherwise the
					// count column is summed, so a single row holding 42 gives 42.
					if (!newSql.contains("count")) {
						++totalLength;
					} else {
						int countPtr = rs.getInt("count");
						totalLength += countPtr;
					}
				}
			} catch (Exception e) {
				throw e;
			} finally {
				// The connection is closed in finally, after the single query, whether it succeeds
				// or throws.
				if (con != null) con.close();
			}
		}
		return totalLength;
	}

	/**
	 * Handle operational and table field translations. For example, an
	 * operational field "tkenum" must be translated to "Type{table}.name" so
	 * that the enum value is displayed instead of the enum number.
	 *
	 * @param _key the search key to translate
	 * @return either the translated string or the original value if no
	 *         translation is required
	 */
	private String tkKey(String _key) {
		// Only a leading "tk" triggers the rewrite. For example, "tkuserprofile" becomes
		// "Typeuserprofile.name", while "userrank" is returned unchanged.
		return (_key.indexOf("tk") == 0) ? _key.replaceFirst("tk", "Type").concat(".name") : _key;
	}
}
