package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class PresenceRedundancyGroupFindListAction extends GenericFindListAction3
							implements ModelDriven<GenericFindListForm> {
	private static final long serialVersionUID = -6454549359076841408L;
	private GenericFindListForm presenceredundancygroupFindListForm =new GenericFindListForm();

	public String execute() throws Exception {
		// The table attribute must be set before the base execute runs, so the base can use it.
		getServletRequest().setAttribute("table", "enterprisesubcluster");
		String result = super.execute();
		getServletRequest().setAttribute("presenceredundancygroupFindListForm", this.presenceredundancygroupFindListForm);
		return result;
	}

	 /**
     * @param _form
     *            the Form object
     * @param _startAt
     *            the first selected row
     * @param _srchKeyList
     *            the search keys
     * @param _srchLimitList
     *            the search limits
     * @param _srchPatternList
     *            the user-entered patterns
     * @param _maxCnt
     *            the max # of rows to retrieve
     * @param page
     *            the current page
     * @param _whereAndClause
     *            the where-and component of where clause
     * @param _sortColumn
     *            the column to sort on
     * @param _sortAscend
     *            the ascending/descending toggle
     * @param _orderKey
     *            the key use to sort order
     * @param _request
     *            the HttpServletRequest object
     * @param _rowsVisible
     *            the maximum # of rows to retrieve
     * @throws Exception
     *
     */
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
            String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
            String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey,
            HttpServletRequest _request, int _rowsVisible) throws Exception
    {

        String[] searchFields = _srchKeyList;
        String[] values = { "name", "description" };
        // Every search key must be "name" or "description", otherwise the request is rejected. An
        // empty key list passes, and a null list throws.
        for (int i = 0; i < searchFields.length; i++)
        {
            int flag = 0;
            for (int j = 0; j < values.length; j++)
            {
                if (values[j].equals(searchFields[i]))
                {
                    flag++;
                    break;
                }
            }
            if (flag == 0)
            {
                // Rejecting unknown keys stops the search from running on any other column.
                throw new IllegalArgumentException("Security Exception");
            }
        }
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page,
                _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }



	/**
	 * @return the presenceredundancygroupFindListForm
	 */
	public final GenericFindListForm getPresenceredundancygroupFindListForm() {
		return presenceredundancygroupFindListForm;
	}

	/**
	 * @param presenceredundancygroupFindListForm the presenceredundancygroupFindListForm to set
	 */
	public final void setPresenceredundancygroupFindListForm(
			GenericFindListForm presenceredundancygroupFindListForm) {
		this.presenceredundancygroupFindListForm = presenceredundancygroupFindListForm;
	}

	public GenericFindListForm getModel() {
		return presenceredundancygroupFindListForm;
	}

}
