/*
 * Extends the generic find/list action for numplan records. The framework binds request data to
 * the form that getModel returns, and find narrows the search by the request's tkPatternUsage
 * parameter before passing every argument, with the adjusted where-clause, to the inherited find.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The action to serve up the numplan find/list page.
 */
public class NumplanFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>
{
	protected static final Log LOG = LogFactory.getLog(NumplanFindListAction.class);

	/**
	 * One form per action instance; because getModel returns this same object, ModelDriven fills
	 * it from the request.
	 */
	private GenericFindListForm numplanFindListForm = new GenericFindListForm();

	public GenericFindListForm getModel()
	{
		return numplanFindListForm;
	}

	protected void find(GenericFindListForm _form, int _startAt,
			String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int _page,
			String _whereAndClause, String _sortColumn, boolean _sortAscend,
			String _orderKey, HttpServletRequest _request, int _rowsVisible)
	throws Exception
	{
		String whereAndClause = _whereAndClause;
		String tkPatternUsageStr = null;

		tkPatternUsageStr = _request.getParameter("tkPatternUsage");
		
		// Reads index 0, so _srchKeyList must hold at least one element or this throws
		// ArrayIndexOutOfBoundsException.
		modifySearchKeyInPattern(_srchKeyList[0], "fkroutepartition", "routepartition.name");

		// With no parameter, the caller's where-clause passes through unchanged.
		if(tkPatternUsageStr != null)
		{
			// A value such as "2,5" takes the IN-clause branch. A value such as "7" is parsed as a
			// Long, and a non-numeric value there makes Long.valueOf throw NumberFormatException
			// out of find.
			if(tkPatternUsageStr.indexOf(",") > 0)
				whereAndClause = setupWhereInClause(whereAndClause, tkPatternUsageStr, "numplan.tkPatternUsage");
			else
				whereAndClause = setupWhereAndClause(whereAndClause, Long.valueOf(tkPatternUsageStr), "numplan.tkPatternUsage");
		}
		
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, _page,
				whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}
}
