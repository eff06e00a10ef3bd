/*
 * Lists CCA profiles. execute names the table "ccaprofile" on the request, runs the inherited
 * find/list flow, and publishes the form, which is also the ModelDriven model. The find override
 * lets through only three fixed search keys before delegating unchanged to the parent.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class CCAProfileFindListAction extends GenericFindListAction3 implements
        ModelDriven<GenericFindListForm> {

    private GenericFindListForm ccaprofileFindListForm = new GenericFindListForm();

    public String execute() throws Exception {

        // Must come before super.execute(), so the table name is present while the search runs.
        getServletRequest().setAttribute("table", "ccaprofile");
        String _resultsPage = super.execute();
        getServletRequest().setAttribute("ccaprofileFindListForm", ccaprofileFindListForm);
        return _resultsPage;

    }

    public GenericFindListForm getModel() {
        return ccaprofileFindListForm;
    }

    /**
     * Each key must exactly match "ccaid", "primaryccasoftswitchid" or "secondaryccasoftswitchid";
     * case matters. For example, "CCAID" throws IllegalArgumentException, and unlike the blocked
     * pattern actions, nothing is logged first. An empty array passes, and a null array throws
     * NullPointerException.
     */
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
			  boolean _sortAscend, String _orderKey, HttpServletRequest _request, int  _rowsVisible ) throws Exception {

    	String[] searchFields = _srchKeyList;
        String[] values = { "ccaid","primaryccasoftswitchid", "secondaryccasoftswitchid"};

        for( int i = 0; i < searchFields.length; i++ ) {
            // The break keeps flag at 0 or 1.
            int flag = 0;
            for( int j = 0; j < values.length; j++ ) {
                if( values[j].equals(searchFields[i])) {
                    flag = flag + 1;
                    break;
                }
            }
            if( flag == 0 ) {
                throw new IllegalArgumentException("Security Exception");
            }
        }
    	super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible );
    }

    public final GenericFindListForm getCcaprofileFindListForm() {
        return ccaprofileFindListForm;
    }

    public final void setCcaprofileFindListForm(GenericFindListForm ccaprofileFindListForm) {
        this.ccaprofileFindListForm = ccaprofileFindListForm;
    }
}
