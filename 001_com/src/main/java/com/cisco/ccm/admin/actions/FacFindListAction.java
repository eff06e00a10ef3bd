/*
 * Lists FAC entries through the generic find-list flow with a Struts ModelDriven form. execute
 * marks the request with the facinfo table before the inherited flow runs and publishes the form
 * afterwards. find rejects the request with an exception unless every search column is on a fixed
 * list of three names, and buildSELECTStatement strips one fixed authorizationlevel condition from
 * the SQL that super generates.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FacFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm facFindListForm = new GenericFindListForm();
    /**
     * The logger is created for CMCFindListAction, so its entries appear under that class's log
     * category.
     */
    private static final Log LOG = LogFactory.getLog(CMCFindListAction.class);

    public FacFindListAction() {
        super();
    }

    @Override
    public String execute() throws Exception {
        // Set before super.execute() so the table name is on the request for the whole inherited
        // flow.
        getServletRequest().setAttribute("table", "facinfo");
        final String result = super.execute();

        getServletRequest().setAttribute("facFindListForm", facFindListForm);

        return result;
    }

    @Override
    public GenericFindListForm getModel() {
        return facFindListForm;
    }

    @Override
    protected void find(final GenericFindListForm _form, final int _startAt, final String[] _srchKeyList,
            final String[] _srchLimitList, final String[] _srchPatternList, final int _maxCnt,
            final int page, final String _whereAndClause, final String _sortColumn,
            final boolean _sortAscend, final String _orderKey, final HttpServletRequest _request,
            final int _rowsVisible) throws Exception {

        final String[] srchColumn = _srchKeyList;

        // Each search column must exactly equal one of these names, with case counted; e.g.
        // {"code"} passes, while {"Code"} is logged and throws IllegalArgumentException before
        // super.find runs. An empty array passes.
        final String[] values = {"name", "code", "authorizationlevel"};

        for (int i = 0; i < srchColumn.length; i++) {
            int flag = 0;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(srchColumn[i])) {
                    ++flag;

                    break;
                }
            }
            if (flag == 0) {
                LOG.error("Security protocol violated");
                throw new IllegalArgumentException("Security Exception");

            }
        }

        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page,
                _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

    public final GenericFindListForm getfacFindListForm() {
        return facFindListForm;
    }

    public final void setfacFindListForm(final GenericFindListForm facFindListForm) {
        this.facFindListForm = facFindListForm;
    }

    @Override
    protected String buildSELECTStatement(final String _pattern, final GenericFindListForm _form,
            final String _srchKey, final String whereAndClause, final String sortColumn,
            final boolean sortAscend, final String orderKey) {
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn,
                sortAscend, orderKey);
        // replaceAll treats this text as a regex, but none of its characters is special, so it
        // removes each exact, case-sensitive match; e.g. "... WHERE name LIKE 'a%' AND
        // authorizationlevel!='' ORDER BY name" becomes "... WHERE name LIKE 'a%'  ORDER BY name",
        // and SQL without the text is returned unchanged.
        String replaceStr = "AND authorizationlevel!=''";
        sql = sql.replaceAll(replaceStr, "");
        return sql;
    }

}
