/*
 * Searches resource priority namespace lists. execute names the table on the request, runs the
 * parent find-list flow and publishes the generic form. The find override rejects any search
 * column outside a fixed set before handing the query to the parent.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class ResourcePriorityNamespaceListFindListAction extends GenericFindListAction3 implements
		ModelDriven<GenericFindListForm> {

	private GenericFindListForm resourceprioritynamespacelistFindListForm = new GenericFindListForm();

	@Override
	public String execute() throws Exception {
		// Set first so the attribute is present while super.execute runs.
		getServletRequest().setAttribute("table", "resourceprioritynamespacelist");

		String result =null;
		result = super.execute();

		getServletRequest().setAttribute("resourceprioritynamespacelistFindListForm",
				resourceprioritynamespacelistFindListForm);
		return result;
	}

	@Override
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
			String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
			String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey,
			HttpServletRequest _request, int _rowsVisible) throws Exception {
		String searchFields[] = _srchKeyList;
		String values[] = new String[] { "resourceprioritynamespacelist.name", "description" };

		// Every key must equal "resourceprioritynamespacelist.name" or "description". For keys
		// {"description", "name"}, the second fails because the table prefix is missing, and an
		// IllegalArgumentException ends the search. A null key list fails on the length read.
		for (int i = 0; i < searchFields.length; ++i) {
			int flag = 0;
			for (int j = 0; j < values.length; ++j) {
				if (values[j].equals(searchFields[i])) {
					++flag;
					break;
				}
			}
			if (flag == 0) {
				throw new IllegalArgumentException("Security Exception");
			}
		}
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page,
				_whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}

	public GenericFindListForm getModel() {
		return resourceprioritynamespacelistFindListForm;
	}

	public final GenericFindListForm getResourceprioritynamespacelistFindListForm() {
		return resourceprioritynamespacelistFindListForm;
	}

	public final void setResourceprioritynamespacelistFindListForm(
			GenericFindListForm resourceprioritynamespacelistFindListForm) {
		this.resourceprioritynamespacelistFindListForm = resourceprioritynamespacelistFindListForm;
	}

}
