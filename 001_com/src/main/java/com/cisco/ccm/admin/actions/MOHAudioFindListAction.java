/*
 * Lists audio sources through the inherited generic find flow with two additions: find rejects any
 * search key outside a fixed set before delegating, and buildSELECTStatement narrows every
 * generated query. execute puts the table name "mohaudiosource" on the request before the
 * superclass runs. Afterwards it exposes the model form as "mohAudioFindListForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.MOHAudioFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class MOHAudioFindListAction extends GenericFindListAction3 implements ModelDriven<MOHAudioFindListForm> {

	private static final long serialVersionUID = -5085327896725183042L;

	/**
	 * This one instance is what getModel returns for ModelDriven binding and what execute
	 * publishes, so replacing it through the setter changes both.
	 */
	MOHAudioFindListForm mohAudioFindListForm = new MOHAudioFindListForm();

	public MOHAudioFindListForm getMohAudioFindListForm() {
		return mohAudioFindListForm;
	}

	public void setMohAudioFindListForm(MOHAudioFindListForm mohAudioFindListForm) {
		this.mohAudioFindListForm = mohAudioFindListForm;
	}

	public MOHAudioFindListAction() {

	}

	public String execute() throws Exception {

		// This is set before super.execute so the attribute is already on the request while the
		// inherited flow runs.
		getServletRequest().setAttribute("table", "mohaudiosource");
		String ret = super.execute();
		getServletRequest().setAttribute("mohAudioFindListForm", mohAudioFindListForm);

		return ret;

	} // execute

	public MOHAudioFindListForm getModel() {
		return mohAudioFindListForm;
	}

	protected void find(GenericFindListForm _form, int _startAt,
			String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int page,
			String _whereAndClause, String _sortColumn, boolean _sortAscend,
			String _orderKey, HttpServletRequest _request, int _rowsVisible)
					throws Exception {

		// security check for searchField
		String tokens[] = _srchKeyList;
		String fields[] =  {
				"sourceid",
				"name"};

		// Each key must equal "sourceid" or "name" exactly, including case. For example "Name"
		// throws before super.find is reached, so no query is built. An empty key list passes.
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

		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList,_maxCnt,page, _whereAndClause,
				_sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);

	} // find


	/**
	 * Builds the SELECT statement, restricting it to named audio sources
	 * with a source id of at most 501.
	 */

	protected final String buildSELECTStatement(String _pattern,
			GenericFindListForm _form, String _srchKey, String whereAndClause,
			String sortColumn, boolean sortAscend, String orderKey) {

		// The extra conditions follow the caller's clause with AND, so they narrow it rather than
		// replace it. Because the method is final, subclasses cannot drop them.
		String wac = whereAndClause + " AND (Name IS NOT NULL) AND (Name != '') AND (Sourceid <= 501) ";
		return super.buildSELECTStatement(_pattern, _form, _srchKey, wac, sortColumn, sortAscend, orderKey);

	} // buildSELECTStatement

} //class MOHAudioFindListAction
