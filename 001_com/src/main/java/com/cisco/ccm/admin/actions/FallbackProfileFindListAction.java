/*
 * Lists fallback profiles through the generic find-list flow with a Struts ModelDriven form.
 * execute marks the request with the fallbackprofile table before the inherited flow runs and
 * publishes the form afterwards. find passes its arguments on unchanged, but only after every
 * search column has matched one of two allowed names.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class FallbackProfileFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm fallbackprofileFindListForm = new GenericFindListForm();

    /*
     * Declaring default constructor
     */
    public FallbackProfileFindListAction() {
    }

    /*
     * Overriding the execute method
     */
    @Override
    public String execute() throws Exception {
        // Set before super.execute() so the table name is on the request for the whole inherited
        // flow.
        getServletRequest().setAttribute("table", "fallbackprofile");
        String result = super.execute();

        getServletRequest().setAttribute("fallbackprofileFindListForm", fallbackprofileFindListForm);

        return result;
    }

    /*
     * Overriding the getModel() method
     */

    @Override
    public GenericFindListForm getModel() {

        return fallbackprofileFindListForm;
    }

    @Override

    protected void find(final GenericFindListForm _form, final int _startAt, final String[] _srchKeyList,
            final String[] _srchLimitList, final String[] _srchPatternList, final int _maxCnt,
            final int page, final String _whereAndClause, final String _sortColumn,
            final boolean _sortAscend, final String _orderKey, final HttpServletRequest _request,
            final int _rowsVisible) throws Exception {

        // Keys must match exactly, including the table prefix and case; e.g.
        // {"fallbackprofile.name"} passes, while {"name"} throws IllegalArgumentException, with
        // nothing logged, before super.find runs. An empty array passes, and a null one throws
        // NullPointerException.
        String[] searchFields = _srchKeyList;

        String[] values = {"fallbackprofile.name", "description"};

        for (int i = 0; i < searchFields.length; i++) {
            int flag = 0;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(searchFields[i])) {
                    ++flag;
                    break;
                }
            }
            if (flag == 0) {
                throw new IllegalArgumentException("Security Exception");

            }
        }

        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause,
                _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

    /*
     * Setters and getters
     */
    public final GenericFindListForm getFallbackprofileFindListForm() {
        return fallbackprofileFindListForm;
    }

    public final void setFallbackprofileFindListForm(GenericFindListForm fallbackprofileFindListForm) {
        this.fallbackprofileFindListForm = fallbackprofileFindListForm;
    }

}
