package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AnnFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles queries from the user for AnnFindListAction initialization and
 * find objects. Extends GenericFindListAction3 to implement the rules for finding
 * and forming the query results list.
 *
 * @see com.cisco.ccm.admin.forms.GenericFindListForm
 * @see com.cisco.ccm.admin.forms.AnnFindListForm
 *
 *
 */
public class AnnFindListAction extends GenericFindListAction3 implements
		ModelDriven<AnnFindListForm> {

	// this class's Log
	private static final Log LOG = LogFactory.getLog(AnnFindListAction.class);

	AnnFindListForm annFindListForm = new AnnFindListForm();

	public AnnFindListForm getAnnFindListForm() {
		return annFindListForm;
	}

	public void setAnnFindListForm(AnnFindListForm annFindListForm) {
		this.annFindListForm = annFindListForm;
	}

	/*
 * (non-Javadoc)
 * @see com.cisco.ccm.admin.actions.GenericFindListAction3#execute()
 */
	@Override
	public String execute() throws Exception {
        // The table is "device", not an Ann-specific table. Ann rows are picked out by the tkclass
        // condition that find() appends.
        getServletRequest().setAttribute("table", "device");
		String res = super.execute();
		// results list placed into the results list html page
		getServletRequest().setAttribute("annFindListForm", annFindListForm);
		return res;
	}

	/*
 * (non-Javadoc)
 * @see com.opensymphony.xwork2.ModelDriven#getModel()
 */
	@Override
	public AnnFindListForm getModel() {
		return annFindListForm;
	}

	/**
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
	@Override
	protected final void find(GenericFindListForm _form, int _startAt,
			String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int page,
			String _whereAndClause, String _sortColumn, boolean _sortAscend,
			String _orderKey, HttpServletRequest _request, int _rowsVisible)
			throws Exception {

		String[] srchKeyList = _srchKeyList;
		// Only these three qualified column names are accepted as search keys. Any other key,
		// including a null entry, throws before the query is built. An empty key array passes.
		String[] secList = { "device.name", "device.description",
				"devicepool.name" };

		for (int i = 0; i < srchKeyList.length; i++) {
			int flag = 0;
			for (int j = 0; j < secList.length; j++) {
				if (secList[j].equals(srchKeyList[i])) {
					flag++;
					break;
				}
			}
			if (flag == 0) {
				throw new IllegalArgumentException("Security Exception");
			}
		}
		// add tkclass to GenericFindList query conditions
		String wac = _whereAndClause + " and tkclass=" + 19L;
		// super.find receives wac, not the caller's clause. For a clause " and x=1" the query gets
		// " and x=1 and tkclass=19". A null clause becomes the text "null and tkclass=19".
		super.find(_form, _startAt, _srchKeyList, _srchLimitList,
				_srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend,
				_orderKey, _request, _rowsVisible);

	}

	/**
	 * builds the SELECT statement
	 *
	 * @param _pattern
	 *            the pattern
	 * @param _form
	 *            the GenericForm, contains the display column information
	 * @param _srchKey
	 *            the string to use as the name of the database column
	 *            (subscripted with form info in methods on the form)
	 * @param whereAndClause
	 * @param sortColumn
	 * @param sortAscend
	 * @param orderKey
	 * @return the SELECT statement
	 */
	@Override
	protected String buildSELECTStatement(final String _pattern,
			final GenericFindListForm _form, final String _srchKey,
			final String whereAndClause, final String sortColumn,
			final boolean sortAscend, final String orderKey) {
		// All four checks run before the pattern is used. Each null input fails with
		// IllegalArgumentException, not later with NullPointerException.
		if (_pattern == null) {
			throw new IllegalArgumentException("null pattern parameter");
		}
		if (_form == null) {
			throw new IllegalArgumentException("null form parameter");
		}
		if (_srchKey == null) {
			throw new IllegalArgumentException("null srchKey parameter");
		}
		if (_form.getDispCols() == null) {
			throw new IllegalArgumentException(
					"GenericFindListForm.dispCols property cannot be null");
		}

		String sql = null;
		LOG.debug("\n***\n_pattern:" + _pattern + "\n***\n");
		// Patterns that mention fkdevicepool have the search key rewritten to DevicePool.name.
		// This is done twice, once where the key follows "(" and once where it follows a space, so
		// that both forms are rewritten. Other patterns pass through unchanged.
		if (_pattern.indexOf("fkdevicepool") > -1) {

			String srchPat = modifySearchKeyInPattern(_pattern, "(" + _srchKey,
					"(DevicePool.name");
			srchPat = modifySearchKeyInPattern(srchPat, " " + _srchKey,
					" DevicePool.name");
			LOG.debug("\n***\nsrchPat:" + srchPat + "\n***\n");
			sql = super.buildSELECTStatement(srchPat, _form, _srchKey,
					whereAndClause, sortColumn, sortAscend, orderKey);

		} else
			sql = super.buildSELECTStatement(_pattern, _form, _srchKey,
					whereAndClause, sortColumn, sortAscend, orderKey);

		return sql;
	}
}
