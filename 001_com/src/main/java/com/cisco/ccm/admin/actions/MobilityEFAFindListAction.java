/*
 * Searches number-plan rows for one pattern usage value, built on the generic paged find-list
 * action. execute puts the table name "numplan" in the request before the parent runs, and stores
 * the model form as "mobilityefaFindListForm" afterwards. find checks each search key against a
 * fixed list, adds a tkpatternusage condition and delegates. buildSELECTStatement takes the
 * parent's SQL and splices in a marker column and outer joins.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class MobilityEFAFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>  {

    protected final static Log LOG = LogFactory.getLog(MobilityEFAFindListAction.class);
    private GenericFindListForm mobilityefaFindListForm = new GenericFindListForm();

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int _maxRowsToFetch, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {

        String[] searchFields = _srchKeyList;
        // Matching is exact and case-sensitive, so "description" or "DNORPATTERN" is rejected. One
        // unknown key logs an error and throws IllegalArgumentException before any query runs. An
        // empty key array passes the loop.
        String[] values = { "dnorpattern", "numplan.description", "fkroutepartition" };
        for (int i = 0; i < searchFields.length; i++) {
            int flag = 0;
            for (int k = 0; k < values.length; k++) {
                if (values[k].equals(searchFields[i])) {
                    flag++;
                    break;
                }
            }
            if (flag == 0) {
                LOG.error("Security protocol violated");
                throw new IllegalArgumentException("Security Exception");
            }
        }

        // The long 17 is concatenated as text, so an incoming clause "" becomes " AND
        // tkpatternusage ='17' ". Any incoming clause stays in front of the added condition.
        String wac = _whereAndClause + " AND tkpatternusage ='" + 17L + "' ";
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, _maxRowsToFetch, wac, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
        // Stores the form that was searched, under the same attribute name that execute uses.
        getServletRequest().setAttribute("mobilityefaFindListForm", _form);
    }

    /*
     * Find List Action For Enterprise Feature Access Numbers
     */
    @Override
    public String execute() throws Exception {
        // Set before super.execute so the table name is already in the request while the parent
        // runs.
        getServletRequest().setAttribute("table", "numplan");
        String resultCode = super.execute();
        getServletRequest().setAttribute("mobilityefaFindListForm", mobilityefaFindListForm);
        return resultCode;
    }

    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
        // Both keywords are found by their first, case-sensitive occurrence. If either is absent,
        // the parent's SQL is returned unchanged.
        int fromPtr = sql.indexOf("FROM");
        int wherePtr = sql.indexOf("WHERE");

        /*
         * Add a column marking the number stored in the global setting, join the
         * route partition and global setting tables, and show partition names
         */
        if (fromPtr > -1 && wherePtr > -1) {

            // Keeps the parent's select list and adds a CASE column. That column is 'X' when pkid
            // equals the setting value, '' when it differs, and NULL when either side is NULL.
            // Whatever the parent had between FROM and WHERE is dropped in favour of numplan, with
            // outer joins to RoutePartition and to the globalsetting row where tkglobalsetting=1.
            // Every fkroutepartition after WHERE is renamed to routepartition.name, so filtering
            // and sorting use the partition name.
            sql = sql.substring(0, fromPtr) + ", " + "CASE WHEN numplan.pkid = globalsetting.settingvalue THEN 'X' " +
            "WHEN numplan.pkid <> globalsetting.settingvalue " +
            "THEN '" + "" + "' END " +
            "FROM numplan LEFT OUTER JOIN RoutePartition on routepartition.pkid = numplan.fkroutepartition " +
            "LEFT OUTER JOIN globalsetting" + " ON globalsetting.tkglobalsetting=1 " +
            sql.substring(wherePtr).replaceAll("fkroutepartition", "routepartition.name");

        }
        LOG.debug("Find List SQL IS: " + sql);
        return sql;
    }

    @Override
    public GenericFindListForm getModel() {
        return mobilityefaFindListForm;
    }
}
