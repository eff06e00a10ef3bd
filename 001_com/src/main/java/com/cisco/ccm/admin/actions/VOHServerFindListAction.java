package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VOHServerFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action class that retrieves records for the VOHServer Find/List page and forwards them to the page.
 */

public class VOHServerFindListAction extends GenericFindListAction3 implements ModelDriven<VOHServerFindListForm> {
    private static final Log LOG = LogFactory.getLog(VOHServerFindListAction.class);
    private VOHServerFindListForm vohServerFindListForm = new VOHServerFindListForm();

    /**
     * Execute
     * @return String
     * @throws Exception
     */
    @Override
    public String execute() throws Exception {
        // The table name is on the request before the base execute runs.
        getServletRequest().setAttribute("table", "vohserver");
        String forward = super.execute();
        getServletRequest().setAttribute("vohServerFindListForm", vohServerFindListForm);
        return forward;

    }

    /**
     * Modelled method find
     * @param _form VOHServerFindListForm
     * @param _startAt startAt
     * @param _srchKeyList srchKeyList
     * @param _srchLimitList srchLimitList
     * @param _srchPatternList srcPatternList
     * @param _maxCnt maxCnt
     * @param page page
     * @param _whereAndClause whereAndClause
     * @param _sortColumn sortColumn
     * @param _sortAscend sortAscend
     * @param _orderKey orderKey
     * @param _request request
     * @param _rowsVisible rowsVisible
     * @throws Exception
     */
    protected final void find(VOHServerFindListForm _form, int _startAt, String[] _srchKeyList,
        String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause,
        String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible)
        throws Exception {
        // This method takes the concrete form type, so it overloads rather than overrides the base
        // find. Calls made through a GenericFindListForm reference reach the base method directly.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause,
                   _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    } // find

    /**
     * This method builds the SQL statement that is passed based on the different parameters.
     * @param _pattern the pattern that is to be used for building the <code>SELECT</code> statement
     * @param _form the form from which the values would be fetched to build the <code>WHERE</code> clause
     * @param _srchKey the key to search on.
     * @param whereAndClause whereAndClause
     * @param sortColumn sortColumn
     * @param sortAscend sortAscend
     * @param orderKey orderKey.
     * @return String The SQL select statement built based on <code>VALUES</code>.
     */
    protected String buildSELECTStatement(String _pattern, VOHServerFindListForm _form, String _srchKey,
                                          String whereAndClause, String sortColumn, boolean sortAscend,
                                          String orderKey) {
        // The pattern, form, search key and display columns must all be non-null. A null one fails
        // here, before any SQL is built.
        if (_pattern == null) {
            throw new IllegalArgumentException("null pattern parameter");
        }

        if (_form == null) {
            throw new IllegalArgumentException("null form parameter");
        }

        if (_srchKey == null) {
            throw new IllegalArgumentException("null srchKey parameter");
        }

        if (_form.getDispCols() == null) {
            throw new IllegalArgumentException("VOHServerFindListForm.dispCols property cannot be null");
        }

        String sql = null;
        LOG.debug("\n***\n_pattern:" + _pattern + "\n***\n");

        // The incoming pattern is only logged; this fixed join is what the base builder receives.
        // It uses inner joins, so a server without matching sipdevice, device and trunk
        // destination rows does not appear.
        String srchPat =
            "select vohserver.name, vohserver.description, siptrunkdestination.address from device, siptrunkdestination, vohserver, sipdevice where vohserver.fkdevice = sipdevice.fkdevice and sipdevice.pkid =  siptrunkdestination.fksipdevice and sipdevice.fkdevice = device.pkid";
        LOG.debug("\n***\nsrchPat:" + srchPat + "\n***\n");

        sql = super.buildSELECTStatement(srchPat, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);

        return sql;
    } // buildSelectStatement

    @Override
    public VOHServerFindListForm getModel() {
        return vohServerFindListForm;
    }

    /**
     * These accessors use the "VOH" casing and work on the same field as getModel.
     */
    public VOHServerFindListForm getVOHServerFindListForm() {
        return vohServerFindListForm;
    }

    public void setVOHServerFindListForm(VOHServerFindListForm findListForm) {
        vohServerFindListForm = findListForm;
    }

}

// end of class
