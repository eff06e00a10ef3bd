/*
 * Lists vipre164transformation rows through the inherited GenericFindListAction3 search. execute
 * sets the "table" request attribute before delegating, then stores the find-list form as
 * "vipredot164transformationFindListForm". find allows only the search keys
 * "vipre164transformation.name" and "description" and throws IllegalArgumentException before the
 * inherited search runs if any other key appears.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

/**
 * The Class ViPREDot164TransformationFindListAction.
 */
public class ViPREDot164TransformationFindListAction extends
		GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

	/**
	 * GenericFindListForm instance
	 */
	private GenericFindListForm vipredot164transformationFindListForm = new GenericFindListForm();




	/**
	 * The table attribute is set before super.execute so it is already present while the inherited
	 * logic runs.
	 */
	public String execute() throws Exception {
		(getServletRequest()).setAttribute("table", "vipre164transformation");
		
		String result = super.execute();
		(getServletRequest()).setAttribute("vipredot164transformationFindListForm", vipredot164transformationFindListForm);
		// The result string comes from the base class unchanged, whatever it is.
		return result;
	}


	@Override
	public GenericFindListForm getModel() {
		return vipredot164transformationFindListForm;
	}


	/**
	 * Gets the vipre dot 164 transformation find list form.
	 *
	 * @return the vipre dot 164 transformation find list form
	 */
	public final GenericFindListForm getVipredot164transformationFindListForm() {
		return vipredot164transformationFindListForm;
	}
	
	/**
	 * An empty key array passes the check; a null one throws NullPointerException when its length
	 * is read.
	 */
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {			
		
		// Only known search columns are accepted.
		String[] searchFields = _srchKeyList;
		String[] values = new String[]{ "vipre164transformation.name", "description" };
		
		// Every key must match one entry exactly; for example ["description","name"] throws
		// because "name" lacks the "vipre164transformation." prefix.
		for(int i=0; i<searchFields.length; ++i) {
		int flag = 0;
		for (int j=0; j<values.length; ++j) { if(values[j].equals(searchFields[i])) { ++flag; break; } }		
		if(flag==0) { throw new IllegalArgumentException("Security Exception"); }											
		}
				
		// All arguments are passed on unchanged; only the key check is added.
		super.find(_form, _startAt, _srchKeyList, _srchLimitList,
				_srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn,
				_sortAscend, _orderKey, _request, _rowsVisible);
	}


	/**
	 * Sets the vipre dot 164 transformation find list form.
	 *
	 * @param vipredot164transformationFindListForm the new vipre dot 164 transformation find list form
	 */
	public final void setVipredot164transformationFindListForm(GenericFindListForm vipredot164transformationFindListForm) {
		this.vipredot164transformationFindListForm = vipredot164transformationFindListForm;
	}
	

}
