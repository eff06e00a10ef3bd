package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements the Struts GenericFindList action for the LineGroup object.
 * 
 */
public class LineGroupFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

    // Get a reference to the log object for this class
    private static final Log LOG = LogFactory
            .getLog(LineGroupFindListAction.class);

    private GenericFindListForm lineGroupFindListForm = new GenericFindListForm();



    /**
     * 
     * Struts execute action. Passes some default values to the parent class.
     * 
     * @return String success or failure
     * 
     * @exception Exception
     *                An internal error occurred
     */
    @Override
	public String execute() throws Exception {

        // Set before the parent runs so the table name is already on the request when the generic
        // find list executes.
        getServletRequest().setAttribute("table", "linegroup");
        String result = super.execute();
        // Exposes the model form under the attribute name the page expects. This is skipped if the
        // parent throws.
        getServletRequest().setAttribute("lineGroupFindListForm", lineGroupFindListForm);

        return result;
    }


    /**
     * Execute session querying and update.
     * 
     * @param _form
     *            Action form associated with this execution.
     * @param _startAt
     *            Row number to start the list at
     * @param _srchKeyList
     *            The list of search key items
     * @param _srchLimitList
     *            The list of search limit items
     * @param _srchPatternList
     *            The list of search pattern items
     * @param _maxCnt
     *            Maximum number of rows to fetch for current match
     * @param _whereAndClause
     *            'where' or 'and' phrase as needed
     * @param _sortColumn
     *            columns to sort by clause if sort is used
     * @param _sortAscend
     *            ascending or descending sort?
     * @param _orderKey
     *            The key field used for the sort
     * @param _request
     *            Reference to the servlet request
     * @param _rowsVisible
     *            The number of rows to return
     * @exception Exception
     *                An internal error occurred
     */
    @Override
	protected void find(GenericFindListForm _form, int _startAt,
            String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int page,
            String _whereAndClause, String _sortColumn, boolean _sortAscend,
            String _orderKey, HttpServletRequest _request, int _rowsVisible)
            throws Exception {

        // Only the allowed search fields may be used
        String [] searchFields = _srchKeyList;
        // Every search key must be one of these field names; at present only "name" is allowed. A
        // null or unknown key throws before super.find, so no query is built. An empty key list
        // passes.
        String [] values = {"name"};
        for(int i = 0;i<searchFields.length ;i++)
        {
            int flag = 0;
            for(int j = 0;j<values.length ;j++)
            {
                if(values[j].equals(searchFields[i]))
                {
                    flag ++;
                    break;
                }
            }
            if(flag ==0)
            {
                LOG.error("Security protocol violated");
                throw new IllegalArgumentException("Security Exception");
            }
        }
        super.find(_form, _startAt, _srchKeyList, _srchLimitList,
                _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn,
                _sortAscend, _orderKey, _request, _rowsVisible);


    }

	/**
	 * @return the lineGroupFindListForm
	 */
	public final GenericFindListForm getLineGroupFindListForm()
	{
		return lineGroupFindListForm;
	}


	/**
	 * @param lineGroupFindListForm the lineGroupFindListForm to set
	 */
	public final void setLineGroupFindListForm(
			GenericFindListForm lineGroupFindListForm)
	{
		this.lineGroupFindListForm = lineGroupFindListForm;
	}


	public GenericFindListForm getModel() {
		return lineGroupFindListForm;
	}

}
