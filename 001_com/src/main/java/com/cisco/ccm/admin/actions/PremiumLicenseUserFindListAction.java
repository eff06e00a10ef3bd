package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.LicensingUserFindListForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.LdapUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Lists end users and their licensing resource usage (SNR, EM and device count).
 * The generic select statement is replaced by a join of EndUser and LicensingResourceUsage.
 */
public class PremiumLicenseUserFindListAction extends GenericFindListAction3 implements ModelDriven<LicensingUserFindListForm> {

	/**
	 * Lists end users with their licensing usage; the parent select is replaced.
	 */
	private static final Log LOG = LogFactory.getLog(PremiumLicenseUserFindListAction.class);

	// Model driven
	private LicensingUserFindListForm licensingUserFindListForm = new LicensingUserFindListForm();


	public LicensingUserFindListForm getModel() {
		return licensingUserFindListForm;
	}

	public LicensingUserFindListForm getLicensingUserFindListForm() {
		return licensingUserFindListForm;
	}

	public void setLicensingUserFindListForm(LicensingUserFindListForm licensingUserFindListForm) {
		this.licensingUserFindListForm = licensingUserFindListForm;
	}

	/**
	 * execute
	 * @return result
	 * @throws Exception
	 */
	@Override
	public String execute() throws Exception {
		licensingUserFindListForm = getModel();
		String result = null;
		HttpServletRequest _request = getServletRequest();
		try {
			// Display columns must be set before super.execute() builds the list.
			licensingUserFindListForm.setDispCols("pkid#userid#firstname#lastname#department#status#tkUserProfile");
			super.execute();
			result = "success";
			// save any rows per page changes
			String rowsPerPage = _request.getParameter("rowsPerPage");
			if (rowsPerPage != null) {
				FindListQueryManager queryManager = FindListQueryManager.getInstance();
				if (queryManager != null) {
					// Rows per page are saved under the session id and action name, creating the
					// bean on first use.
					FindListQueryBean queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(),getActionContext().getName());
					if (queryBean == null) {
						queryBean = new FindListQueryBean();
					}
					queryBean.setTempStr1(rowsPerPage);
					queryManager.putPageQuery(_request.getRequestedSessionId(),getActionContext().getName(), queryBean);
				}
			}
		}
		catch (Exception e) {
			handleException(e, _request);
			result = "failure";
			// The form is exposed on both paths so the view can redisplay it after a failure.
			_request.setAttribute("licensingUserFindListForm",licensingUserFindListForm);
			return result;
		}
		_request.setAttribute("licensingUserFindListForm",licensingUserFindListForm);
		return result;
	}//end execute

	/**
	 * find
	 * @param _form
	 * @param _startAt
	 * @param _srchKeyList
	 * @param _srchLimitList
	 * @param _srchPatternList
	 * @param _maxCnt
	 * @param page
	 * @param _whereAndClause
	 * @param _sortColumn
	 * @param _sortAscend
	 * @param _orderKey
	 * @param _request
	 * @param _rowsVisible
	 * @throws Exception
	 */
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {

		String  wac = _whereAndClause;

		// Adds a user profile condition to the where clause; the fixed statement below does not
		// use it.
		wac = setupWhereAndClause(wac, 1L, "enduser.tkuserprofile");

		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}//end find

	/**
	 * Replaces the generic statement with a join of EndUser and LicensingResourceUsage,
	 * filtered by the search pattern and sorted by userid, firstname, lastname or the search key.
	 * @param _pattern
	 * @param _form
	 * @param _srchKey
	 * @param _whereAndClause
	 * @param _sortColumn
	 * @param _sortAscend
	 * @param _orderKey
	 * @return final select statement formed
	 */
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey) {

		// The parent call runs for its side effects; its string is only scanned.
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn, _sortAscend, _orderKey);
		int selectPtr = sql.indexOf("WHERE");
		int orderPtr = sql.indexOf("order by");

		// Generic clauses are cleared so parent state is not mixed into the replacement statement.
		genericOrderbyClause = "";
		genericPattern = "";
		genericWhereClause = "";

		// Sorting falls back to the search key unless the column is userid, firstname or lastname.
		String sortable = _srchKey;
		if (_sortColumn != null && _sortColumn.length() > 0) {
			if ( _sortColumn.equals("userid") || _sortColumn.equals("firstname") || _sortColumn.equals("lastname")  )
				sortable = _sortColumn;
		}
		// the sort key goes into the ORDER BY unquoted, so only a column name is accepted
		if (sortable != null && !sortable.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
			throw new IllegalArgumentException("Security Exception");
		}
		if (! _sortAscend) {
			sortable += " desc";
		}

		String modSql = "";

		// Users match with 3 to 6 non-gold devices, or 1 to 6 devices in all with at least one
		// gold. For tin 2, gold 1 the total is 3 with gold >= 1, so it matches; tin 7 matches
		// neither. The pattern is appended raw after AND.
		modSql = "SELECT EU.pkid, EU.userid userid, EU.firstname firstname, EU.lastname lastname, "
			+ "LRU.snr snrenabled,"
			+ "LRU.em emenabled, "
			+ "(LRU.tin+LRU.copper+LRU.bronze+LRU.silver+LRU.gold) devicecount "
			+ "FROM EndUser EU, LicensingResourceUsage LRU "
			+ "WHERE LRU.fkenduser IS NOT NULL and EU.pkid=LRU.fkenduser and "
			+ "(((LRU.tin+LRU.copper+LRU.bronze+LRU.silver) BETWEEN 3 AND 6) "
			+ "OR (((LRU.tin+LRU.copper+LRU.bronze+LRU.silver+LRU.gold) BETWEEN 1 AND 6) AND (LRU.gold >= 1))) AND "
			+ _pattern + " ORDER BY  " + sortable;

		LOG.info("Select stmt : [" + modSql + "]");

		return modSql;
	}

	/**
	 * Renders the snrenabled and emenabled columns as "yes" or "no".
	 * @param _startAt
	 * @param _maxCnt
	 * @param _sql
	 * @param _form
	 * @param _request
	 * @throws Exception
	 */
	protected void buildResultTable(int _startAt, int _maxCnt, String _sql, GenericFindListForm _form, HttpServletRequest _request) throws Exception {

		super.buildResultTable(_startAt, _maxCnt, _sql, _form, _request);
		// statText and LDAP_ON are computed but not read in this method.
		String[] statText = new String[] {"0", "Active", "Inactive"};
		boolean LDAP_ON = LdapUtil.isSyncOn();
		String  thisStatText = null;
		for (int i = 0; i < _form.getResult().size(); i++) {
			FindListDisplayCols col = _form.getResult(i);
			for (int j = 0; j < col.getCount(); j++) {
				if( col.getCol(j).getColName().equalsIgnoreCase("snrenabled") ) {
					// A null or false snr value means "no"; any other value means "yes".
					if (col.getCol(j).getStringVal() == null || "false".equals(col.getCol(j).getStringVal()) || "f".equals(col.getCol(j).getStringVal())) thisStatText = "no";
					else thisStatText = "yes";
					col.getCol(j).setStringVal(thisStatText);
				}

				if( col.getCol(j).getColName().equalsIgnoreCase("emenabled") ) {
					// A false em value means "no"; any other value means "yes".
					if ( "false".equals(col.getCol(j).getStringVal()) || "f".equals(col.getCol(j).getStringVal()) ) thisStatText = "no";
					else thisStatText = "yes";
					col.getCol(j).setStringVal(thisStatText);
				}
			}//for
		}//for
	}//end buildResultTable

}//end PremiumLicenseUserFindListAction
