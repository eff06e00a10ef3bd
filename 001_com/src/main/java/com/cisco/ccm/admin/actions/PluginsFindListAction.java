/*
 * Narrows the inherited plugin find list to one plugin usage type and adds the customurl column to
 * its query. find restores the type remembered for the session, checks it, appends it to the where
 * clause, saves it back and delegates. buildSELECTStatement then splices the extra column into the
 * statement the superclass builds, and execute puts the model form on the request as
 * pluginsFindListForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.PluginsFindListForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class PluginsFindListAction extends GenericFindListAction3 implements ModelDriven<PluginsFindListForm> {

	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {

		PluginsFindListForm pflForm = getModel();

		//retrieve user prefs from persistence
		String typeCookie = null;
		FindListQueryManager queryManager = FindListQueryManager.getInstance();
		FindListQueryBean queryBean = null;
		if (queryManager != null) {
			// The type is stored per session id under the page key pluginsFindList. The save step
			// below uses the same key, so the two must stay in step.
			queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), "pluginsFindList");
			if (queryBean != null) {
				typeCookie = queryBean.getTempStr1();
			}
		}

		//retrieve user prefs from form, or override with user prefs from persistence
		if ((pflForm.getFindButton() == null) && (typeCookie != null)) {
			// The remembered type replaces the form value only when the Find button was not
			// pressed. A pressed Find button keeps what the user chose.
			pflForm.setPluginType(typeCookie);
		}

		// the plugin type goes into the SQL unquoted, so only a number is accepted
		if (pflForm.getPluginType() != null && !pflForm.getPluginType().matches("-?\\d+")) {
			throw new IllegalArgumentException("Security Exception");
		}

		StringBuffer clause = new StringBuffer(BUFFER_SIZE);
		// With plugin type 2 this yields " AND tkpluginusage = 2", which is appended to the
		// incoming clause.
		clause.append(" AND tkpluginusage = ").append(pflForm.getPluginType());
		String whereAndClause = _whereAndClause + clause.toString();

		//save user prefs
		if (queryBean != null) {
			// Only a bean that already exists is updated. If none was stored for this session, the
			// chosen type is not remembered.
			queryBean.setTempStr1(pflForm.getPluginType());
			queryManager.putPageQuery(_request.getRequestedSessionId(), "pluginsFindList", queryBean);
		}

		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);

	}//end find

	@Override
	public String execute() throws Exception {

		String result = super.execute();
		getServletRequest().setAttribute("pluginsFindListForm",pluginsFindListForm);
		return result;
	}// end execute

	// Adds the customurl column to the selected columns
	@Override
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {

		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
		// This is the first case-sensitive occurrence of FROM. For example, "SELECT pkid, name
		// FROM plugins" becomes "SELECT pkid, name ,customurl FROM plugins". If FROM is absent,
		// indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
		int fromPtr = sql.indexOf("FROM");

		return sql.substring(0, fromPtr) + ",customurl " + sql.substring(fromPtr);
	}// end buildSELECTStatement

	//Bind Model
	private PluginsFindListForm pluginsFindListForm = new PluginsFindListForm();
	// Initial capacity of the where-clause buffer
	private static final int BUFFER_SIZE = 100;

	public PluginsFindListForm getModel() {
		return pluginsFindListForm;
	}

	public PluginsFindListForm getPluginsFindListForm() {
		return pluginsFindListForm;
	}

	public void setPluginsFindListForm(PluginsFindListForm pluginsFindListForm) {
		this.pluginsFindListForm = pluginsFindListForm;
	}

}// end PluginsFindListAction
