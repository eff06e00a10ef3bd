/*
 * Lists regions. execute places the table name region on the request before the inherited
 * find-list logic runs, then exposes the form as regionFindListForm. The overridden find accepts
 * only the single search key name, and otherwise forwards every argument unchanged to the parent
 * search.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class RegionFindListAction3 extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

    private static final long serialVersionUID = 6315734533070907018L;

    private GenericFindListForm regionFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        // Must be set before super.execute() so the attribute is present while the parent handles
        // the request.
        getServletRequest().setAttribute("table", "region");
        String returnVal = super.execute();
        getServletRequest().setAttribute("regionFindListForm", this.regionFindListForm);
        return returnVal;
    }

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
        // reject any search field that is not in the allowed list
        final String[] shchkeylist = _srchKeyList;
        // Matching is exact and case-sensitive. For example, keys {name} pass, while {name, pkid}
        // throws on the second entry and {Name} throws on the first.
        final String[] values = { "name" };
        for (int i = 0; i < shchkeylist.length; i++) {
            int flag = 0;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(shchkeylist[i])) {
                    flag++;
                    break;
                }
            }
            // A single unmatched key throws IllegalArgumentException and no search is made. An
            // empty key array skips the loop and reaches super.find.
            if (flag == 0) {
                throw new IllegalArgumentException("Security Exception");
            }
        }
        // Only reached after every key passed the check above.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn,
                _sortAscend, _orderKey, _request, _rowsVisible);
    }

    @Override
    public GenericFindListForm getModel() {
        return regionFindListForm;
    }

    /**
     * @return the regionFindListForm
     */
    public final GenericFindListForm getRegionFindListForm() {
        return regionFindListForm;
    }

    /**
     * @param regionFindListForm
     *            the regionFindListForm to set
     */
    public final void setRegionFindListForm(GenericFindListForm regionFindListForm) {
        this.regionFindListForm = regionFindListForm;
    }

}
