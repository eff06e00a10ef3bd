package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.LicenseDeviceFindListForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Lists phones without an assigned end user whose product maps to licensed resource 5.
 * The generic select statement is replaced by a fixed one.
 */
public class PremiumLicenseDeviceFindListAction extends GenericFindListAction3 implements ModelDriven<LicenseDeviceFindListForm> {

	/**
	 * Lists unassigned devices; the select built by the parent is discarded.
	 */
	private static final Log LOG = LogFactory.getLog(PremiumLicenseDeviceFindListAction.class);

	// Model driven
	private LicenseDeviceFindListForm licenseDeviceFindListForm = new LicenseDeviceFindListForm();


	public LicenseDeviceFindListForm getModel() {
		return licenseDeviceFindListForm;
	}

	public LicenseDeviceFindListForm getLicenseDeviceFindListForm() {
		return licenseDeviceFindListForm;
	}

	public void setLicenseDeviceFindListForm(LicenseDeviceFindListForm licenseDeviceFindListForm) {
		this.licenseDeviceFindListForm = licenseDeviceFindListForm;
	}

	/**
	 * execute
	 * @return result
	 * @throws Exception
	 */
	@Override
	public String execute() throws Exception {
		licenseDeviceFindListForm = getModel();
		String result = null;
		HttpServletRequest _request = getServletRequest();
		try {
			// The display columns must be set before super.execute(), which builds the list from
			// them.
			licenseDeviceFindListForm.setDispCols("pkid#name#description#ctiid");
			super.execute();
			// "success" is set only if super.execute() did not throw; any exception goes to the
			// catch and yields "failure".
			result = "success";
			// save any rows per page changes
			String rowsPerPage = _request.getParameter("rowsPerPage");
			if (rowsPerPage != null) {
				FindListQueryManager queryManager = FindListQueryManager.getInstance();
				if (queryManager != null) {
					// Rows per page are saved under the session id and the action name, creating
					// the bean on first use.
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
			_request.setAttribute("licenseDeviceFindListForm",licenseDeviceFindListForm);
			return result;
		}
		_request.setAttribute("licenseDeviceFindListForm",licenseDeviceFindListForm);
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

		// Adds a user profile condition on the where clause; the fixed statement below ignores it.
		wac = setupWhereAndClause(wac, 1L, "enduser.tkuserprofile");

		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}//end find

	/**
	 * builds the select statement.  Calls super.buildSELECTStatement, resets the generic clauses,
	 * then returns a fixed statement in its place.
	 * @param _pattern
	 * @param _form
	 * @param _srchKey
	 * @param _whereAndClause
	 * @param _sortColumn
	 * @param _sortAscend
	 * @param _orderKey
	 * @return modSql
	 */
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey) {

		// The parent call still runs so its side effects happen, but its result is only scanned,
		// never used.
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn, _sortAscend, _orderKey);
		int selectPtr = sql.indexOf("WHERE");
		int orderPtr = sql.indexOf("order by");

		// The generic clauses are cleared so no parent state from this build is reused with the
		// fixed statement.
		genericOrderbyClause = "";
		genericPattern = "";
		genericWhereClause = "";

		String modSql = "";

		// The left outer joins keep devices with no line on index 1; NVL then shows a blank
		// extension. Only devices with a null end user and class 1 are listed.
		modSql = "SELECT D.pkid, D.name devicename, D.description description, TP.name productname, "
			+ "NVL(NP.dnorpattern,' ') extension "
			+ "FROM Device D "
			+ "INNER JOIN TypeLicensedResourceProductMap TLRPM ON (TLRPM.tklicensedresource = "
			+ 5 + " and TLRPM.tkProduct = D.tkProduct) "
			+ "INNER JOIN TypeProduct TP ON (D.tkProduct = TP.enum) "
			+ "LEFT OUTER JOIN DeviceNumPlanMap DNPM ON (DNPM.fkdevice = D.pkid and DNPM.numplanindex=1) "
			+ "LEFT OUTER JOIN NumPlan NP ON (DNPM.fknumplan=NP.pkid) "
			+ "WHERE D.fkEndUser IS NULL and D.tkClass = " + 1;

		LOG.info("Select stmt : [" + modSql + "]");

		return modSql;
	}

}//end PremiumLicenseDeviceFindListAction
