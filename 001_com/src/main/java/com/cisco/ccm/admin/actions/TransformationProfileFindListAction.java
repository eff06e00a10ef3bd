/*
 * Lists incoming transformation profiles. execute puts the table name
 * incomingtransformationprofile on the request, runs the inherited find-list flow, then stores the
 * form as transformationprofileFindListForm. The find override checks every search key against a
 * fixed list of two column names before it passes all arguments unchanged to the inherited find,
 * so a search on any other column throws instead of running.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TransformationProfileFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {
	private GenericFindListForm transformationprofileFindListForm = new GenericFindListForm();

	protected static final Log LOG = LogFactory.getLog(TransformationProfileFindListAction.class);
	
	public String execute() throws Exception {
		// The table attribute is set before super.execute so that it is already on the request
		// while the inherited flow runs.
		getServletRequest().setAttribute("table", "incomingtransformationprofile");
		String xml = super.execute();
		getServletRequest().setAttribute("transformationprofileFindListForm", transformationprofileFindListForm);
		return xml;
	}
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
			boolean _sortAscend, String _orderKey, HttpServletRequest _request, final int _rowsVisible) throws Exception {
		// Only whitelisted search columns are accepted
		String[] searchFields = _srchKeyList;
		String[] allowedFields = { "incomingtransformationprofile.name", "description" };
		// Matching is exact and case-sensitive, and a null key never matches, so it is rejected.
		// An empty key array passes with no check. Example: {"description"} passes, but
		// {"Description"} throws.
		for (int i = 0; i < searchFields.length; i++) {
			int flag = 0;
			for (int j = 0; j < allowedFields.length; j++) {
				if (allowedFields[j].equals(searchFields[i])) {
					flag++;
					break;
				}
			}
			if (flag == 0) {
				LOG.error("Security protocol violated");
				throw new IllegalArgumentException("Security Exception");
			}
		}
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause,
				_sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}
	public GenericFindListForm getModel() {
		return transformationprofileFindListForm;
	}
	public final GenericFindListForm getTransformationprofileFindListForm() {
		return transformationprofileFindListForm;
	}
	public final void setTransformationprofileFindListForm(GenericFindListForm transformationprofileFindListForm) {
		this.transformationprofileFindListForm = transformationprofileFindListForm;
	}
}
