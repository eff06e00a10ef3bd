/*
 * Lists blocked patterns. execute names the table "remoteobjectblockrule" on the request, runs the
 * inherited find/list flow, adds an information banner keyed by IlsUtils.getIlsStatusMessageKey(),
 * and publishes the form, which is also the ModelDriven model. The find override accepts only five
 * fixed search keys before passing every argument unchanged to the parent's find.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.IlsUtils;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BlockedPatternFindListAction extends GenericFindListAction3 implements
        ModelDriven<GenericFindListForm>  {

    private GenericFindListForm blockedPatternFindListForm = new GenericFindListForm();
    private static final Log LOG = LogFactory.getLog(BlockedPatternFindListAction.class);

    public String execute() throws Exception {

        //remoteobjectblockrule has the data to be displayed
        getServletRequest().setAttribute("table", "remoteobjectblockrule");
        // The table attribute has to be set before this call, so it is present while the inherited
        // search runs.
        String _resultsPage = super.execute();
        // The banner is added only when super.execute() returns normally. It is queued and then
        // saved under the same key.
        addActionMessages("pagebanner-information", new ActionMessage(IlsUtils.getIlsStatusMessageKey()));
        saveActionMessages("pagebanner-information");
        getServletRequest().setAttribute("blockedPatternFindListForm", blockedPatternFindListForm);
        return _resultsPage;

    }

    public GenericFindListForm getModel() {
        return blockedPatternFindListForm;
    }

    /**
     * Every search key must exactly match one of the five names, and the match is case-sensitive.
     * For example, {"pattern","clusterId"} passes, but "clusterid" fails: it logs an error and
     * throws IllegalArgumentException, so super.find never runs. A null entry fails too. An empty
     * array passes unchecked, and a null array throws NullPointerException.
     */
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
			  boolean _sortAscend, String _orderKey, HttpServletRequest _request, int  _rowsVisible ) throws Exception {

    	String[] searchFields = _srchKeyList;
        String[] values = { "pattern","tkGlobalNumber","prefix","clusterId","description"};

        for( int i = 0; i < searchFields.length; i++ ) {
            // flag is either 0 or 1, since the inner loop stops at the first match.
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

    public final GenericFindListForm getBlockedPatternFindListForm() {
        return blockedPatternFindListForm;
    }

    public final void setBlockedPatternFindListForm(
            GenericFindListForm blockedPatternFindListForm) {
        this.blockedPatternFindListForm = blockedPatternFindListForm;
    }

}
