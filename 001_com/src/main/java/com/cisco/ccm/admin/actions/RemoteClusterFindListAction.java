/*
 * Lists remote clusters. execute names the table remotecluster on the request before the inherited
 * find-list logic runs, then exposes the form as remoteClusterFindListForm. The overridden find
 * lets through only the search key clusterId and then forwards all arguments unchanged to the
 * parent search.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class RemoteClusterFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm remoteClusterFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        // Placed before super.execute() so the parent logic finds the table name already on the
        // request.
        getServletRequest().setAttribute("table", "remotecluster");
        String returnVal = super.execute();
        getServletRequest().setAttribute("remoteClusterFindListForm", this.remoteClusterFindListForm);
        return returnVal;
    }

    @Override
    public GenericFindListForm getModel() {
        return remoteClusterFindListForm;
    }

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList,
            int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey,
            HttpServletRequest _request, int _rowsVisible) throws Exception {
        // reject any search field that is not in the allowed list
        final String[] shchkeylist = _srchKeyList;
        // clusterId is the only accepted key, and it is compared case-sensitively, so clusterid or
        // ClusterId would throw.
        final String[] values = { "clusterId" };
        for (int i = 0; i < shchkeylist.length; i++) {
            int flag = 0;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(shchkeylist[i])) {
                    flag++;
                    break;
                }
            }
            // No match leaves flag at 0, and one such key rejects the whole search with
            // IllegalArgumentException. An empty key array skips the check.
            if (flag == 0) {
                throw new IllegalArgumentException("Security Exception");
            }
        }
        // Runs only after every key has passed.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn,
                _sortAscend, _orderKey, _request, _rowsVisible);
    }

    /**
     * @return the remoteClusterFindListForm
     */
    public final GenericFindListForm getRemoteClusterFindListForm() {
        return remoteClusterFindListForm;
    }

    /**
     * @param remoteClusterFindListForm
     *            the remoteClusterFindListForm to set
     */
    public final void setRemoteClusterFindListForm(GenericFindListForm remoteClusterFindListForm) {
        this.remoteClusterFindListForm = remoteClusterFindListForm;
    }
}
