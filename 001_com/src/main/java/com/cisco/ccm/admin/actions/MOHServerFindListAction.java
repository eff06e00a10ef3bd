/*
 * Lists devices through the inherited find flow. execute puts the table name "device" on the
 * request before the superclass runs. find accepts only three search keys and routes the caller's
 * clause through setupWhereAndClause with tkclass and 12 before delegating. Finally, the model
 * form is published as "mohServerFindListForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class MOHServerFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {


	private GenericFindListForm mohServerFindListForm = new GenericFindListForm();

	public String execute()throws Exception{
		getServletRequest().setAttribute("table", "device");
		String ret = super.execute();
		getServletRequest().setAttribute("mohServerFindListForm", mohServerFindListForm);
		return ret;

	}


	public GenericFindListForm getmohServerFindListForm() {
		return mohServerFindListForm;
	}

	public void setmohServerFindListForm(GenericFindListForm mohServerFindListForm) {
		this.mohServerFindListForm = mohServerFindListForm;
	}

	public GenericFindListForm getModel() {
		return mohServerFindListForm;
	}



	protected void find(GenericFindListForm _form, int _startAt,
			String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int page,
			String _whereAndClause, String _sortColumn, boolean _sortAscend,
			String _orderKey, HttpServletRequest _request, int _rowsVisible)
	throws Exception {

		// security check for searchField
		String tokens [] = _srchKeyList;
		String fields[] =  {
				"device.name",
				"device.description",
				"devicepool.name"};
		// Each key must exactly match device.name, device.description or devicepool.name. For
		// example, "name" alone throws IllegalArgumentException before any query.
		for (int i=0;i<tokens.length;i++) {
			int flag=0;
			for(int j=0; j<fields.length; j++) {
				if(fields[j].equals(tokens[i])){
					flag++;
					break;
				}
			}
			if (flag==0)
				throw new IllegalArgumentException("Security Exception");
		}
		String wac = _whereAndClause;
		// Only the clause returned here reaches super.find; the caller's original clause is not
		// passed on separately.
		wac = setupWhereAndClause(wac, 12L, "tkclass");


		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList,_maxCnt,page, wac,
				_sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);

	} // find
}
