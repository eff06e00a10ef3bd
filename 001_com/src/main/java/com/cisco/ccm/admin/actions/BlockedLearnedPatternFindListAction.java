/*
 * Lists blocked learned patterns through the inherited find/list flow. Before that flow runs,
 * execute puts the table name "SAFCCDPurgeBlockLearnedRoutes" on the request. Afterwards it
 * publishes the form for the page. The form field is also the ModelDriven model, so the object the
 * framework fills from the request is the one handed to the view. The find override checks every
 * search key against a fixed list of four column names before delegating to the parent's find.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BlockedLearnedPatternFindListAction extends GenericFindListAction3 implements
        ModelDriven<GenericFindListForm> {

    private GenericFindListForm blockedlearnedpatternFindListForm = new GenericFindListForm();
    protected static final Log LOG = LogFactory.getLog(BlockedLearnedPatternFindListAction.class);
    public String execute() throws Exception {

        // The table attribute is set before super.execute(), so it is already on the request while
        // the inherited search runs.
        getServletRequest().setAttribute("table", "SAFCCDPurgeBlockLearnedRoutes");
        String _resultsPage = super.execute();
        // Set after super.execute(), so the page sees the form in the state the search left it.
        getServletRequest().setAttribute("blockedlearnedpatternFindListForm", blockedlearnedpatternFindListForm);
        return _resultsPage;

    }

    public GenericFindListForm getModel() {
        return blockedlearnedpatternFindListForm;
    }


    /**
     * Each entry of _srchKeyList must exactly equal one of the four names, and the match is
     * case-sensitive. For example, {"ipaddress","learnedpattern"} passes, while
     * {"ipaddress","IPADDRESS"} fails on the second entry: it logs an error and throws
     * IllegalArgumentException before super.find runs. A null entry also fails. An empty array
     * passes with nothing checked, and a null array throws NullPointerException at
     * searchFields.length.
     */
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
    							  boolean _sortAscend, String _orderKey, HttpServletRequest _request, int  _rowsVisible ) throws Exception {
        String[] searchFields = _srchKeyList;
        String[] values = { "learnedpattern","learnedpatternprefix","callcontrolidentity","ipaddress"};
        for( int i = 0; i < searchFields.length; i++ ) {
            // flag ends as 0 or 1, because the inner loop breaks on the first match.
            int flag = 0;
            for( int j = 0; j < values.length; j++ ) {
                if( values[j].equals(searchFields[i])) {
                    flag = flag + 1;
                    break;
                }
            }
            if( flag == 0 ) {
                LOG.error("Security protocol violated");
                throw new IllegalArgumentException("Security Exception");
            }
        }
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible );
    }

    public final GenericFindListForm getBlockedlearnedpatternFindListForm() {
        return blockedlearnedpatternFindListForm;
    }

    public final void setBlockedlearnedpatternFindListForm(
            GenericFindListForm blockedlearnedpatternFindListForm) {
        this.blockedlearnedpatternFindListForm = blockedlearnedpatternFindListForm;
    }
}
