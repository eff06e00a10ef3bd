/*
 * Lists servers for the admin find/list page, limited to rows whose systemnode is 'f'. execute()
 * sets the request attribute "table" to processnode before the generic find-list flow runs, then
 * puts the model form on the request as "serverFindListForm". find() replaces the extra where
 * clause it receives with that systemnode filter. It also rejects any search key outside a fixed
 * set of three column names before delegating to the superclass.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class ServerFindListAction extends GenericFindListAction3
		implements ModelDriven<GenericFindListForm> {

	private static final long serialVersionUID = 2190385677989202038L;

	private GenericFindListForm serverFindListForm = new GenericFindListForm();

	public ServerFindListAction() {
	}

	public String execute() throws Exception {
		// Set before super.execute() so it is already on the request while the generic flow runs.
		getServletRequest().setAttribute("table", "processnode");
		String result = super.execute();
		getServletRequest().setAttribute("serverFindListForm",
				serverFindListForm);
		return result;
	}

	protected void find(GenericFindListForm _form, int _startAt,
			String _srchKeyList[], String _srchLimitList[],
			String _srchPatternList[], int _maxCnt, int page,
			String _whereAndClause, String _sortColumn, boolean _sortAscend,
			String _orderKey, HttpServletRequest _request, int _rowsVisible)
			throws Exception {
		// Overwrites the incoming clause rather than appending to it, so only this filter reaches
		// super.find.
		_whereAndClause = " and systemnode= 'f'";
		String[] searchFields = _srchKeyList;
		  String[] values =	{
					"processnode.name","description","tkprocessnoderole"
			  };
		  // Each search key must exactly match one allowed name, with case counting. For keys
		  // {"description", "name"} the second has no match, so the whole search throws before any
		  // query, while an empty key list passes.
		  for(int i = 0; i < searchFields.length; i++){
				int flag = 0;
				for(int j = 0; j < values.length; j++){
				if (values[j].equals(searchFields[i])){
					flag++;
					break;
					}
				}
				if(flag == 0)
					throw new IllegalArgumentException(
					"Security Exception");
				
			} 
		super.find(_form, _startAt, _srchKeyList, _srchLimitList,
				_srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn,
				_sortAscend, _orderKey, _request, _rowsVisible);
	}

	public GenericFindListForm getModel() {
		return serverFindListForm;
	}

	public GenericFindListForm getServerFindListForm() {
		return serverFindListForm;
	}

	public void setServerFindListForm(GenericFindListForm serverFindListForm) {
		this.serverFindListForm = serverFindListForm;
	}
}
