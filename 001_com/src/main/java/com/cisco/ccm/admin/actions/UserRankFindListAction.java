package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

/**
 *  This class contains action methods to handle :
 * 		1) populating the find list form
 * 
 * 
 */

public class UserRankFindListAction extends GenericFindListAction3 implements
		ModelDriven<GenericFindListForm> {

	/**
	 * The GenericFindListForm that we are working with.
	 */
	private GenericFindListForm userRankFindListForm = new GenericFindListForm();

	/**
	 * 
	 * This method is called by the framework when a request is received by the
	 * struts servlet. It specifies that if a defined action call this class,
	 * then it shall be handled by this execute() method.
	 * 
	 * This method can get the model which contains the data the form received
	 * or provided.
	 * 
	 * @throws Exception
	 */
	@Override
	public String execute() throws Exception {
		// The attribute is set before delegating so that it is already in place while the base
		// action runs.
		getServletRequest().setAttribute("table", "userrank");
		
		String result = super.execute();

		// store the model as a request attribute so that the request dispatcher
		// can access it
		getServletRequest().setAttribute("userRankFindListForm", userRankFindListForm);
		
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cisco.ccm.admin.actions.GenericFindListAction3#find(com.cisco.ccm.admin
	 * .forms.GenericFindListForm, int, java.lang.String[], java.lang.String[],
	 * java.lang.String[], int, int, java.lang.String, java.lang.String,
	 * boolean, java.lang.String,
	 * javax.servlet.http.HttpServletRequest, int)
	 */
	@Override
	protected void find(GenericFindListForm _form, int _startAt,
			String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList,
			int _maxCnt, int page, String _whereAndClause,
			String _sortColumn, boolean _sortAscend, String _orderKey,
			HttpServletRequest _request, int _rowsVisible) throws Exception {
		String[] searchFields = _srchKeyList;
		// Every search key must exactly match (case-sensitively) one of these names. Any other
		// key, or a null entry, aborts the search before the base find runs. Only the keys are
		// checked; limits and patterns pass through unchanged.
		String[] values = { "enum", "name", "description"}; // values declared for security as this list shall not
										// be an open list.

		for (int i = 0; i < searchFields.length; i++) {
			int flag = 0;
			for (int j = 0; j < values.length; j++) {
				if (values[j].equals(searchFields[i])) {
					// The break stops at the first match, so flag is only ever 0 or 1.
					flag++;
					break;
				}
			}
			if (flag == 0) {
				log.error("Security protocol violated");
				throw new IllegalArgumentException("Security Exception");
			}
		}
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList,_maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}

	/**
	 * For getting the model object.
	 */
	public final GenericFindListForm getUserRankFindListForm() {
		return userRankFindListForm;
	}

	/**
	 * For setting the model object.
	 */
	public final void setUserRankFindListForm(GenericFindListForm _findListForm) {
		this.userRankFindListForm = _findListForm;
	}

	/**
	 * Returns the model for this particular action
	 * 
	 * @return the model associated with this action
	 */
	public GenericFindListForm getModel() {
		return userRankFindListForm;
	}
}
