package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

/**
 * ViPRRouteFilterElementFindListAction.
 * 
 * 
 */
public class ViPRRouteFilterElementFindListAction extends GenericFindListAction3
    implements
        ModelDriven<GenericFindListForm> {

    /**
     * Form instance.
     */
    private GenericFindListForm viprroutefilterelementFindListForm = new GenericFindListForm();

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
        getServletRequest().setAttribute("table", "viprfilterelement");
        String res = super.execute();

        // Exposed after the search, so the page sees the form as the search left it.
        getServletRequest().setAttribute("viprroutefilterelementFindListForm",
        		viprroutefilterelementFindListForm);

        return res;
    }

    /**
     * getModel().
     * 
     * @return GenericFindListForm obj
     */
    public GenericFindListForm getModel() {
        return viprroutefilterelementFindListForm;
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
    	// Each search key must exactly match one of the allowed names, or IllegalArgumentException
    	// is thrown before the superclass uses the keys. An empty key list passes without a check.
    	String[] searchFields = _srchKeyList;
        // Keys must be table-qualified exactly as listed: "viprfilterelement.name" is accepted,
        // but a bare "name" is rejected. A new searchable column needs its qualified name added
        // here.
        String[] values = {"viprfilterelement.name", "viprfilterelement.description", "typeviprfilterelement.name", "viprfiltergroup.name"};
        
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
    public final GenericFindListForm getViprroutefilterelementFindListForm() {
        return viprroutefilterelementFindListForm;
    }

    /**
     * Setter method.
     * 
     * @param viprroutefilterelementfindListForm
     *            Find List Form obj
     */
    public final void setViprroutefilterelementFindListForm(final GenericFindListForm viprroutefilterelementfindListForm) {
        this.viprroutefilterelementFindListForm = viprroutefilterelementfindListForm;
    }

}
