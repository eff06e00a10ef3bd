package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

/**
 * ViPRPubDIDPatternGroupFindListAction.
 * 
 * 
 */
public class ViPRPubDIDPatternGroupFindListAction extends GenericFindListAction3
    implements
        ModelDriven<GenericFindListForm> {

    /**
     * Form instance.
     */
    private GenericFindListForm viprpubdidpatterngroupFindListForm = new GenericFindListForm();

    /**
     * execute.
     * 
     * @return the struts action.
     * @throws Exception
     *             the exception.
     */
    public String execute() throws Exception {

        // The table attribute is set before super.execute(), so it is already on the request while
        // the inherited search runs.
        getServletRequest().setAttribute("table", "viprpublisheddidpatterngroup");
        String res = super.execute();

        // Exposed after the search, so the page sees the form as the search left it.
        getServletRequest().setAttribute("viprpubdidpatterngroupFindListForm",
        		viprpubdidpatterngroupFindListForm);

        return res;
    }

    /**
     * getModel().
     * 
     * @return GenericFindListForm obj
     */
    public GenericFindListForm getModel() {
        return viprpubdidpatterngroupFindListForm;
    }

    /**
     * Rejects unknown search keys, then searches.
     * 
     * @param _form
     *            Find List Form obj
     * @param _startAt
     *            Start value for the page
     * @param _srchKeyList
     *            List of Search Keys
     * @param _srchLimitList
     *            List of Search Limit
     * @param _srchPatternList
     *            List of Search Patten
     * @param _maxCnt
     *            Page Max count
     * @param page
     *            page number
     * @param _whereAndClause
     *            where and clause
     * @param _sortColumn
     *            Sort Column
     * @param _sortAscend
     *            Sory Asc
     * @param _orderKey
     *            Order by Key
     * @param _request
     *            HttpServletRequest Obj
     * @param _rowsVisible
     *            Number of Visible Rows
     * @throws Exception
     *             Exception
     */
    protected void find(final GenericFindListForm _form, final int _startAt,
            final String[] _srchKeyList, final String[] _srchLimitList,
            final String[] _srchPatternList, final int _maxCnt,
            final int page, final String _whereAndClause,
            final String _sortColumn, final boolean _sortAscend,
            final String _orderKey, final HttpServletRequest _request, final int _rowsVisible) throws Exception {
    	// Only "name" and "description" are accepted as search keys; any other key throws
    	// IllegalArgumentException before the superclass runs.
    	String[] searchFields = _srchKeyList;
        // Matching is exact and case-sensitive, so "Name" or "g.name" is rejected.
        String[] values = {"name", "description"};
        
        for (int i = 0; i < searchFields.length; i++) {
            int flag = 0;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(searchFields[i])){
                    flag ++;
                    break;
                }
            }
            if (flag == 0) {
                throw new IllegalArgumentException("Security Exception");
            } 
        }
        
        // All arguments are passed on unchanged. Only the keys are checked here; limits and
        // patterns are not.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList,
                _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend,
                _orderKey, _request, _rowsVisible);
    }

    /**
     * getter method.
     * 
     * @return Find List Form obj
     */
    public final GenericFindListForm getViprpubdidpatterngroupFindListForm() {
        return viprpubdidpatterngroupFindListForm;
    }

    /**
     * Setter method.
     * 
     * @param viprpubdidpatterngroupfindListForm
     *            Find List Form obj
     */
    public final void setViprpubdidpatterngroupFindListForm(final GenericFindListForm viprpubdidpatterngroupfindListForm) {
        this.viprpubdidpatterngroupFindListForm = viprpubdidpatterngroupfindListForm;
    }

}
