/*
 * Serves a popup search over route patterns: execute marks the request as a search of the numplan
 * table, runs the inherited find flow, and then exposes the form on the request. find rejects any
 * search key outside a fixed list, adds the per-user filter and stores the visible row count and
 * the search keys. buildSELECTStatement then rewrites the base SQL text to add device columns,
 * device joins, emergency-service-number conditions and a pattern tiebreaker sort.
 * isEmegencyNumber reads the state that find stored, so find has to run on this instance before
 * the SQL is built.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class RoutePatternFindListPopupAction extends GenericFindListAction3
        implements ModelDriven<GenericFindListForm> {

    private static final Log LOG = LogFactory.getLog(RoutePatternFindListPopupAction.class);
    /**
     * One form instance backs both getModel and the getters and setters, so values that the
     * framework binds to the model are the ones execute publishes.
     */
    private GenericFindListForm routePatternFindListPopupForm = new GenericFindListForm();
    /**
     * Holds the number of search rows in use, copied in find. isEmegencyNumber only looks at this
     * many entries of srchKeys.
     */
    private int rowsVisible = 0;
    private String[] srchKeys = null;

    @Override
    public String execute() throws Exception {
        LOG.info("Enter execute:: RoutePatternFindListPopupAction.java ");
        // Set before super.execute so that the inherited search flow can read the table name from
        // the request.
        this.getServletRequest().setAttribute("table", "numplan");
        String result = super.execute();
        // Published after the search runs, so the page sees the form as the search left it.
        this.getServletRequest().setAttribute("routePatternFindListPopupForm", routePatternFindListPopupForm);
        return result;
    }

    /**
     * Returns the same form object as getModel, under this property name.
     */
    public GenericFindListForm getroutePattern2FindListForm() {
        return routePatternFindListPopupForm;
    }

    public void setroutePattern2FindListForm(GenericFindListForm routePatternFindListPopupForm) {
        this.routePatternFindListPopupForm = routePatternFindListPopupForm;
    }

    @Override
    public GenericFindListForm getModel() {
        return routePatternFindListPopupForm;
    }

    @Override
    protected final void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int _page, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
        // Every requested search key must exactly match one of the six entries in values; the
        // first key that matches none of them stops the search with an IllegalArgumentException.
        // An empty key list passes the check.
        String[] searchFields = _srchKeyList;
        String[] values = { "numplan.dnorpattern", "numplan.description", "routepartition.name", "device.name",
                "numplan.isEmergencyServiceNumber", "isNotEsnRoute" };
        for (int i = 0; i < searchFields.length; i++) {
            int flag = 0;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(searchFields[i])) {
                    flag++;
                    break;
                }
            }
            if (flag == 0) {
                LOG.error("Security protocol violated");
                throw new IllegalArgumentException("Security Exception");
            }
        }
        // set up "where" parameter to add filter criteria to the database that belong to this user
        final String whereAndClause = setupWhereAndClause(_whereAndClause, 5L, "tkpatternusage");
        // Value that is set in front end
        rowsVisible = _rowsVisible;
        // Value that is set in the Dropdown
        srchKeys = _srchKeyList;
        // Call the base find from find list manager
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, _page, whereAndClause,
                _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,
            String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey) {
        if (_pattern == null) {
            throw new IllegalArgumentException("null pattern parameter");
        }
        if (_form == null) {
            throw new IllegalArgumentException("null form parameter");
        }
        if (_srchKey == null) {
            throw new IllegalArgumentException("null srchKey parameter");
        }
        // Call the base build SELECT statement from find list manager
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn, _sortAscend,
                _orderKey);

        // The splices below need FROM, WHERE, tkpatternusage and "order by" all present in the
        // base SQL, in that order; a missing marker gives -1 and substring then throws
        // StringIndexOutOfBoundsException. FROM and WHERE are found case-sensitively, "order by"
        // in any case.
        int fromPtr = sql.indexOf("FROM");
        int wherePtr = sql.indexOf("WHERE");
        int orderbyPtr = sql.toLowerCase().indexOf("order by"); //find prior to add additional field

        // Seperate the WHERE and AND parts

        int tkpatternptr = sql.indexOf("tkpatternusage");
        // orderbyStr keeps the whole ORDER BY tail so that it can be added back after the new
        // conditions are spliced in ahead of it.
        String orderbyStr = sql.substring(orderbyPtr);
        LOG.debug("The SQL formed is sql :" + sql + orderbyPtr);
        // Adds numplan.dnorpattern as a final sort key unless the ORDER BY already names it, so
        // rows with equal sort values still come back in pattern order.
        if (orderbyStr.indexOf("dnorpattern") == -1) {
            orderbyStr += ", numplan.dnorpattern";
        }

        // The device columns go just before FROM, and the joins go between the FROM list and
        // WHERE. LEFT JOIN keeps patterns that have no device, with fkdevice and deviceName null.
        String moreColumns = ",DeviceNumPlanMap.fkDevice AS fkdevice, device.name AS deviceName ";
        String leftOuterJoin = " LEFT JOIN DeviceNumPlanMap ON DeviceNumPlanMap.fkNumplan = numplan.pkid LEFT JOIN Device ON DeviceNumPlanMap.fkDevice = device.pkid ";
        // Reads the three characters that start eight past WHERE. If they spell AND in any case,
        // they and the character after them are cut from wherestring, so the prefix ends without a
        // leading AND before new conditions are added.
        String andcheck = sql.substring(wherePtr + 8, wherePtr + 11);
        String wherestring = "";
        String and = "AND";
        if (andcheck.equalsIgnoreCase(and)) {
            wherestring = sql.substring(wherePtr, wherePtr + 8) + sql.substring(wherePtr + 12, tkpatternptr);
        } else {
            wherestring = sql.substring(wherePtr, tkpatternptr);
        }
        // Multi-row searches use wherestring, which has the leading AND removed. Single-row
        // searches keep the original WHERE text up to tkpatternusage.
        if (rowsVisible > 1) {
            //Search with external route and not used by external route
            if (isEmegencyNumber("numplan.isEmergencyServiceNumber")
                    && isEmegencyNumber("isNotEsnRoute")) {
                // orderbyPtr + 9 skips "order by" and one space, so this compares the bare sort
                // column with the key. When the sort column is isNotEsnRoute, the ORDER BY tail is
                // not added back.
                if (sql.substring(orderbyPtr + 9).equalsIgnoreCase("isNotEsnRoute")) {
                    sql = sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) + leftOuterJoin
                            + wherestring + " isemergencyservicenumber='f' AND "
                            + " isemergencyservicenumber='t' AND " + sql.substring(tkpatternptr, orderbyPtr);
                }
                else if (sql.substring(orderbyPtr + 9).equalsIgnoreCase("numplan.isEmergencyServiceNumber")) {
                    sql = sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) + leftOuterJoin
                            + wherestring + " isemergencyservicenumber='t' AND "
                            + " isemergencyservicenumber='f' AND " + sql.substring(tkpatternptr, orderbyPtr) + orderbyStr;

                } else {
                    // Here the emergency conditions are appended after the whole original WHERE
                    // section, each with a leading AND, instead of being inserted before
                    // tkpatternusage.
                    sql = sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) + leftOuterJoin
                            + sql.substring(wherePtr, orderbyPtr) + " AND isemergencyservicenumber='t' "
                            + " AND isemergencyservicenumber='f'  " + orderbyStr;
                }

            }
            //Search with not used by external route
            else if (isEmegencyNumber("isNotEsnRoute")) {
                // Only isNotEsnRoute is among the visible keys, so only the
                // isemergencyservicenumber='f' condition is inserted.
                if (sql.substring(orderbyPtr + 9).equalsIgnoreCase("isNotEsnRoute")) {
                    sql = sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) + leftOuterJoin
                            + wherestring + " isemergencyservicenumber='f' AND "
                            + sql.substring(tkpatternptr, orderbyPtr);
                }
                else {
                    sql = sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) + leftOuterJoin
                            + wherestring + " isemergencyservicenumber='f' AND "
                            + sql.substring(tkpatternptr, orderbyPtr) + orderbyStr;
                }
            }
            //Search with external route
            else if (isEmegencyNumber("numplan.isEmergencyServiceNumber")) {
                // Only the external-route key is among the visible keys, so the 't' condition goes
                // in and the ORDER BY tail is always added back.
                sql = sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) + leftOuterJoin
                        + wherestring + " isemergencyservicenumber='t' AND "
                        + sql.substring(tkpatternptr, orderbyPtr) + orderbyStr;
            } else {
                // None of the emergency keys is visible, so only the columns, the joins and the
                // extended ORDER BY are added.
                sql = sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) + leftOuterJoin
                        + sql.substring(wherePtr, orderbyPtr) + orderbyStr;
            }
        } else {
            // With one row or fewer, the external-route key is checked first, so it takes
            // precedence over isNotEsnRoute.
            if (isEmegencyNumber("numplan.isEmergencyServiceNumber")) {
                sql = sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) + leftOuterJoin
                        + sql.substring(wherePtr, tkpatternptr) + " isemergencyservicenumber='t' AND "
                        + sql.substring(tkpatternptr, orderbyPtr) + orderbyStr;
            } else if (isEmegencyNumber("isNotEsnRoute")) {
                if (sql.substring(orderbyPtr + 9).equalsIgnoreCase("isNotEsnRoute")) {
                    sql = sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) + leftOuterJoin
                            + sql.substring(wherePtr, tkpatternptr) + " isemergencyservicenumber='f' AND "
                            + sql.substring(tkpatternptr, orderbyPtr);
                }
                else {
                    sql = sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) + leftOuterJoin
                            + sql.substring(wherePtr, tkpatternptr) + " isemergencyservicenumber='f' AND "
                            + sql.substring(tkpatternptr, orderbyPtr) + orderbyStr;
                }
            } else {
                // No emergency key is visible, so the SQL gets the same columns, joins and sort
                // extension as the multi-row default case.
                sql = sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) + leftOuterJoin
                        + sql.substring(wherePtr, orderbyPtr) + orderbyStr;
            }
        }
        LOG.debug(sql);
        return sql;
    }

    /**
     * Tells whether the given key is one of the visible search keys.
     *
     * @param _key
     * @return boolean
     */
    private boolean isEmegencyNumber(String _key) {
        LOG.debug("key is:" + _key);
        LOG.debug("row visible is:" + rowsVisible);
        // The key is compared, ignoring case, with the first rowsVisible entries of srchKeys only.
        // For example, with rowsVisible 1 and srchKeys {"numplan.description", "isNotEsnRoute"},
        // the key isNotEsnRoute gives false.
        for (int i = 0; i < rowsVisible; i++) {
            LOG.debug("search key:" + srchKeys[i]);
            if (_key.equalsIgnoreCase(srchKeys[i])) {
                return true;
            }
        }
        return false;
    }

}
