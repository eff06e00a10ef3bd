/*
 * Find-list action for callmanager rows, with its GenericFindListForm as the ModelDriven model.
 * The overridden find rejects any search key outside four fixed columns before the parent find
 * runs. buildSELECTStatement checks the form's table, its required inputs and any sort column or
 * order key against a second list of selectable columns. It then assembles a SELECT that joins
 * callmanager to lbmgroup, adds the caller's pattern and extra clause, and appends an ORDER BY.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import java.text.Collator;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CCMFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

    private static final long serialVersionUID = 6404216792688885100L;

    private static final Log LOG = LogFactory.getLog(AnnouncementFindListAction.class);

    /**
     * This is the same instance that getModel returns and that execute publishes as
     * ccmFindListForm.
     */
    private GenericFindListForm ccmFindListForm = new GenericFindListForm();

    public CCMFindListAction() {
        super();
    }

    @Override
    public String execute() throws Exception {
        String returnStr = super.execute();
        // This is set only after the parent returns normally, so a thrown exception leaves the
        // request without it.
        getServletRequest().setAttribute("ccmFindListForm", ccmFindListForm);
        return returnStr;
    }

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList,
            int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request,
            int _rowsVisible) throws Exception {
        String[] searchStringArray = _srchKeyList;
        // The match is exact and case-sensitive. For example, ccm.name passes, but CCM.NAME or
        // ccm.pkid throws IllegalArgumentException. An empty key array passes, and a null one
        // throws NullPointerException.
        final String[] searchFieldsArray = { "ccm.name", "ccm.description", "lbmg.name", "ccm.ctiid" };
        for (int i = 0; i < searchStringArray.length; i++) {
            int t = 0;
            for (int j = 0; j < searchFieldsArray.length; j++) {
                if (searchFieldsArray[j].equals(searchStringArray[i])) {
                    t++;
                    break;
                }
            }
            if (t == 0) {
                throw new IllegalArgumentException("Security Exception");
            }
        }
        // Every argument goes through unchanged; this override only adds the key check.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend,
            _orderKey, _request, _rowsVisible);
    }

    /**
     * Builds the SELECT statement for the callmanager find list.
     */
    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause, String sortColumn,
            boolean sortAscend, String orderKey) {

        // Only the callmanager table may be queried here
        if (!_form.getPrimaryTable().equals("callmanager")) {
            // The equals comparison is case-sensitive, so a primary table of CallManager is
            // refused as well.
            throw new IllegalArgumentException("Security Exception");
        }

        if (_pattern == null) {
            throw new IllegalArgumentException("null pattern parameter");
        }
        if (_form == null) {
            throw new IllegalArgumentException("null form parameter");
        }
        if (_srchKey == null) {
            throw new IllegalArgumentException("null srchKey parameter");
        }
        // dispCols is not read below, but a null value still aborts the build.
        if (_form.getDispCols() == null) {
            throw new IllegalArgumentException("GenericFindListForm.dispCols property cannot be null");
        }
        // The literal text null is treated like a Java null, so no sort column or order key is
        // taken from it.
        final Collator myCollator = Collator.getInstance();
        // A sort column that is present must name a selected column, ignoring case and surrounding
        // spaces. For example, " CCM.NAME " passes, but ccm.fklbmgroup throws.
        if (sortColumn != null && (myCollator.compare(sortColumn, "null") != 0) && !isSortableColumn(sortColumn)) {
            throw new IllegalArgumentException("Security Exception");
        }
        if (orderKey != null && (myCollator.compare(orderKey, "null") != 0) && !isSortableColumn(orderKey)) {
            throw new IllegalArgumentException("Security Exception");
        }
        final StringBuffer sql = new StringBuffer();

        LOG.debug("\n***\n_pattern:" + _pattern + "\n***\n");
        // The selected columns match the list in isSortableColumn one for one.
        sql.append("SELECT ccm.pkid, ccm.name, ccm.description, lbmg.name,ccm.ctiid FROM callmanager AS ccm");

        // left outer join with lbmgroup
        sql.append(" LEFT OUTER JOIN lbmgroup AS lbmg ON ccm.fklbmgroup = lbmg.pkid");
        sql.append(" WHERE ");
        // whereAndClause is appended with no separator, so it must start with its own space and
        // connective, e.g. " AND ccm.name LIKE 'a%'".
        sql.append(_pattern);
        if (whereAndClause != null) {
            sql.append(whereAndClause);
        }

        // ORDER BY precedence is sortColumn first, then orderKey, then _srchKey. For example,
        // sortColumn lbmg.name with sortAscend false gives "ORDER BY lbmg.name DESC". A null
        // sortColumn with orderKey ccm.name gives "ORDER BY ccm.name", which is always ascending.
        if (sortColumn != null && (myCollator.compare(sortColumn, "null") != 0)) {
            sql.append(" ORDER BY ").append(sortColumn);
            if (!sortAscend) {
                sql.append(" DESC");
            }
        } else if (orderKey != null && (myCollator.compare(orderKey, "null") != 0)) {
            sql.append(" ORDER BY ").append(orderKey);
        } else {
            sql.append(" ORDER BY ").append(_srchKey);
        }
        LOG.debug(sql.toString());
        return sql.toString();
    }

    /**
     * Returns true if the given column is one of the columns selected for the callmanager find list.
     */
    private static boolean isSortableColumn(String column) {
        // The comparison ignores case and trims the input. Both callers test for null first, so
        // column is never null here.
        final String[] columns = { "ccm.pkid", "ccm.name", "ccm.description", "lbmg.name", "ccm.ctiid" };
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].equalsIgnoreCase(column.trim())) {
                return true;
            }
        }
        return false;
    }

    public final GenericFindListForm getCcmFindListForm() {
        return ccmFindListForm;
    }

    public final void setCcmFindListForm(GenericFindListForm ccmFindListForm) {
        this.ccmFindListForm = ccmFindListForm;
    }

    /**
     * The framework binds request parameters onto this returned form before execute publishes it.
     */
    public GenericFindListForm getModel() {
        return ccmFindListForm;
    }
}
