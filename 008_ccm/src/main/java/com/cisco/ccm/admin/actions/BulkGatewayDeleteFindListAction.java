package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.BULKGatewayDeleteFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * BulkGatewayDeleteFindListAction extends BulkGenericDeleteFindListAction 
 * 
 *       RESPONSIBILITIES
 * -------------------------------------------------------------------------------------
 * - Process the user`s request and generate the SQL to search for the Gateways
 * - Throw back any errors to the user as messages
 *
 * -------------------------------------------------------------------------------------
 */
public class BulkGatewayDeleteFindListAction
        extends BulkGenericDeleteFindListAction
{
    /**
     * Logger Implementation
     */
    private static final Log LOG = LogFactory.getLog(BulkGatewayDeleteFindListAction.class);

    /**
     * This class value restricts both halves of the query: device.tkclass through
     * setupWhereAndClause, and mgcp.tkclass in every branch of buildSELECTStatement.
     */
    private long classInWhereClause = (long)TypeClass.CLASS_GATEWAY;

    /**
     * This function is used to populate the <code>BULKGatewayDeleteFindListForm</code>
     * with relevant info for generating the search criteria to search for Gateways
     *
     * @param _form                   The GenericFindListForm to be populated with
     *                                the results of the query
     * @param _startAt                The number of records forward ignore for
     *                                cursor positioning
     * @param _srchKeyList            The Array Of DB column names to search upon
     * @param _srchLimitList          The Array Of DB Predicate to apply to the DB
     *                                column name for the search key
     * @param _srchPatternList        The Array Of DB Pattern values to apply to
     *                                the search key
     * @param _maxCnt                 The maximum records to return
     * @param _page                   The page number
     * @param _whereAndClause         The where clause in all cases required
     * @param _sortColumn             The column title to sort on
     * @param _sortAscend             Whether to sort ascending
     * @param _orderKey               The DB column name to perform the sort on
     * @param _request                The current request being processed
     * @param _rowsVisible			  The maximum rows per page
     */
    protected void find(
            GenericFindListForm _form,
            int _startAt,
            String _srchKeyList[],
            String _srchLimitList[],
            String _srchPatternList[],
            int _maxCnt,
            int _page,
            String _whereAndClause,
            String _sortColumn,
            boolean _sortAscend,
            String _orderKey,
            HttpServletRequest _request,
            int _rowsVisible)
            throws Exception
    {
        boolean rgSearch = false;
        boolean dnSearch = false;
        for(int i = 0; i < _srchKeyList.length; i++)
        {
            if("routegroup.name".equalsIgnoreCase(_srchKeyList[i]))
            {
                rgSearch = true;
            }
            else if("numplan.dnorpattern".equalsIgnoreCase(_srchKeyList[i]))
            {
                dnSearch = true;
            }
        }
        // A request that searches on route group name and on directory number together is refused
        // before any query is built.
        if(rgSearch && dnSearch)
        {
            throw (new AdminException(TypeAdminError.ADMIN_ERROR_ROUTEGROUP_EXTENDED_SEARCH));
        }
        BULKGatewayDeleteFindListForm gflForm = (BULKGatewayDeleteFindListForm) _form;
        StringBuffer loginStrBuf = new StringBuffer(100);
        // The show/hide choice is stored under the fixed key "gatewayFindList" plus the session
        // id, not under a name taken from this action's mapping.
        String pageName = "gatewayFindList";
        String typeCookie = null;
        FindListQueryManager queryManager = FindListQueryManager.getInstance();
        FindListQueryBean queryBean = null;
        if (queryManager != null)
        {
            queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(),
                                                  pageName);
            if (queryBean != null)
            {
                typeCookie = queryBean.getTempStr1();
            }
        }
        String showEndpoints = _request.getParameter("showEndpoints");

        // The remembered choice is restored only when the Find button was not pressed, so a Find
        // press keeps what the user just selected.
        if (gflForm.getFindButton() == null && typeCookie != null)
        {
            gflForm.setShowHideEndpoints(typeCookie);
        }

        // The current choice is written back so the next request in this session can restore it.
        if (queryBean != null)
        {
            queryBean.setTempStr1(gflForm.getShowHideEndpoints());
            queryManager.putPageQuery(_request.getRequestedSessionId(),
                                      pageName,
                                      queryBean);
        }
        String whereAndClause = setupWhereAndClause(_whereAndClause,this.classInWhereClause,"device.tkclass");
        if(showEndpoints != null)
        {
        		gflForm.setShowHideEndpoints("show");
                // These locals point at the caller's arrays and are not copies, so setting element
                // 0 changes the caller's first search key, limit and pattern.
                String srchKeyList[] = _srchKeyList;
                String srchLimitList[] = _srchLimitList;
                String[] srchPatternList = _srchPatternList;
                srchKeyList[0] = "device.name";
                srchLimitList[0] = "contains";
                // Endpoint display forces a "contains" search on device.name for "@" plus the
                // parameter value, and the "hide" filter below is not applied.
                srchPatternList[0] = "@"+showEndpoints;
                super.find(_form, _startAt, srchKeyList, srchLimitList, srchPatternList, _maxCnt, _page, whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
        }
        else
        {
        		// "hide" keeps only products flagged to appear in the drop-down.
        		if(gflForm.getShowHideEndpoints().equals("hide"))
                    whereAndClause = whereAndClause + "AND typeproduct.showindropdown = 't' ";

	            super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, _page, whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
        }

    }

    /**
     * buildSELECTStatement, method used to build the query which will
     * be used to populate the form
     *
     * @param  _pattern            The search pattern
     * @param  _form               The BULKGatewayDeleteFindListForm that will contain
     *                             the results of the query
     * @param  _srchKey            The search key on which to perform the search
     *                             combined with the pattern
     * @param  _whereAndClause     The clause which prepends the key search
     *                             via an AND
     * @param  _sortColumn         The column name to sort the results by
     * @param  _sortAscend         Whether to sort ascending (if true)
     *                             or descending
     * @param  _orderKey           The DB column name to perform the sort on
     */
    protected String buildSELECTStatement(String _pattern,
                                          GenericFindListForm _form,
                                          String _srchKey,
                                          String _whereAndClause,
                                          String _sortColumn,
                                          boolean _sortAscend,
                                          String _orderKey)
    {
        // check parameters for null
        if (_pattern == null)
        {
            throw new IllegalArgumentException("null _pattern parameter");
        }
        if (_form == null)
        {
            throw new IllegalArgumentException("null _form parameter");
        }
        if (_srchKey == null)
        {
            throw new IllegalArgumentException("null _srchKey parameter");
        }

        // Cast to the form we know we're using
        BULKGatewayDeleteFindListForm gflForm =
                ((BULKGatewayDeleteFindListForm) _form);

        // get the SQL from the super class
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn, _sortAscend, _orderKey);

        // The list is limited to these five product enums. The same clause is appended to both
        // halves of the UNION so they filter alike.
        String productWClause = " AND TypeProduct.enum IN (SELECT enum FROM " +
        		"typeproduct WHERE enum="+TypeProduct.PRODUCT_CAT_6K_FXS_GATEWAY +
        		" OR enum = "+TypeProduct.PRODUCT_VG200+" OR enum = "+TypeProduct.PRODUCT_IAD2430_24FXS +
        		 " OR enum = "+TypeProduct.PRODUCT_VG202+" OR enum = "+TypeProduct.PRODUCT_VG204+" )";

        LOG.debug("Pattern    :: [" + _pattern + "]");
        LOG.debug("Search Key :: " + _srchKey);

        // find index for from clause
        int fromPtr = sql.indexOf("FROM");
        int wherePtr = sql.indexOf("WHERE");
        // The superclass's trailing order clause, found through the last lowercase "order", is cut
        // off. A UNION takes one ORDER BY at the end, and that is appended below.
        int orderbyPtr = sql.lastIndexOf("order");

        // append device num plan SELECT fields to sql statement before the FROM
        String numPlanColumns = ", numplan.dnorpattern AS ext, numplan.fkroutepartition, routepartition.name AS partitionname ";
        // Placeholder columns keep the column count and order identical whether or not the
        // extension joins are added, which the UNION requires.
        String numPlanColumnsEmpty = ", '' AS ext, '' AS fkroutepartition, '' AS partitionname ";
        String numPlanJoins = " LEFT OUTER JOIN DeviceNumPlanMap " +
                              "ON DeviceNumPlanMap.fkDevice = device.pkid " +
                              "LEFT OUTER JOIN NumPlan ON DeviceNumPlanMap.fkNumPlan = numplan.pkid " +
                              "LEFT OUTER JOIN RoutePartition ON numplan.fkRoutePartition = routepartition.pkid ";

        String routeGroupColumns = ", routegroupdevicemap.fkroutegroup  AS fkroutegroup, routegroup.name AS routegroupname, routegroupdevicemap.deviceselectionorder AS priority, routegroupdevicemap.port AS port ";
        // priority and port are typed integer nulls, because the real columns in routeGroupColumns
        // are integers.
        String routeGroupColumnsEmpty = ", '' AS fkroutegroup, '' AS routegroupname, null :: int priority, null :: int port ";
        String routeGroupJoins = "LEFT OUTER JOIN routegroupdevicemap ON routegroupdevicemap.fkdevice = device.pkid " +
                                 "LEFT OUTER JOIN routegroup on routegroupdevicemap.fkroutegroup = routegroup.pkid ";

        String moreColumns = "";
        // Extension and route group data are joined only when searching on them. Otherwise each
        // row would repeat once per line or route group membership.
        if("numplan.dnorpattern".equalsIgnoreCase(_srchKey))
        {
            moreColumns += numPlanColumns;
        }
        else
        {
            moreColumns += numPlanColumnsEmpty;
        }
        if("routegroup.name".equalsIgnoreCase(_srchKey))
        {
            moreColumns += routeGroupColumns;
        }
        else
        {
            moreColumns += routeGroupColumnsEmpty;
        }

        // TypeProduct and TypeModel are always joined because productWClause and the added model
        // and product columns refer to them.
        String moreJoins = " LEFT OUTER JOIN TypeProduct ON device.tkProduct = TypeProduct.enum  LEFT OUTER JOIN TypeModel ON typeproduct.tkModel = TypeModel.enum ";
        moreColumns += ", device.tkModel, typemodel.name AS typemodelname, device.tkProduct, typeproduct.name AS typeproductname ";

        if("numplan.dnorpattern".equalsIgnoreCase(_srchKey))
        {
            moreJoins += numPlanJoins;
        }
        if("routegroup.name".equalsIgnoreCase(_srchKey))
        {
            moreJoins += routeGroupJoins;
        }
        // The result reads superclass columns, then the extra columns, then FROM through the
        // superclass joins, then the extra joins, then WHERE up to the removed order clause.
        sql = sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) + moreJoins + sql.substring(wherePtr, orderbyPtr);

        // Add the product WHERE clause
        sql += productWClause;

        // append mgcpdevicemember UNION sql statement
        String mgcpUnion = " UNION SELECT mgcp.pkid, mgcp.domainname AS name, mgcp.description, device.fkdevicepool, " +
                           "devicepool.name AS devicepoolname, device.fkcallingsearchspace AS fkcallingsearchspace, callingsearchspace.name AS callingsearchspacename ";

        if("numplan.dnorpattern".equalsIgnoreCase(_srchKey))
        {
            mgcpUnion += numPlanColumns;
        }
        else
        {
            mgcpUnion += numPlanColumnsEmpty;
        }
        if("routegroup.name".equalsIgnoreCase(_srchKey))
        {
            mgcpUnion += routeGroupColumns;
        }
        else
        {
            mgcpUnion += routeGroupColumnsEmpty;
        }

        // MGCP rows report domainname as name. Device pool and calling search space reach them
        // through MgcpDeviceMember and device.
        mgcpUnion += ", typemodel.enum AS tkmodel, typemodel.name AS typemodelname, mgcp.tkproduct, typeproduct.name AS typeproductname FROM mgcp " +
                     "LEFT OUTER JOIN MgcpDeviceMember ON MgcpDeviceMember.fkDevice = mgcp.pkid " +
                     "LEFT OUTER JOIN device ON MgcpDeviceMember.fkdevice =  device.pkid " +
                     "LEFT OUTER JOIN callingsearchspace ON device.fkcallingsearchspace = callingsearchspace.pkid " +
                     "LEFT OUTER JOIN devicepool ON device.fkdevicepool = devicepool.pkid " +
                     "LEFT OUTER JOIN TypeProduct ON mgcp.tkProduct = TypeProduct.enum " +
                     "LEFT OUTER JOIN TypeModel ON typeproduct.tkModel = TypeModel.enum ";
        if("numplan.dnorpattern".equalsIgnoreCase(_srchKey))
        {
            mgcpUnion += numPlanJoins;
        }
        if("routegroup.name".equalsIgnoreCase(_srchKey))
        {
            mgcpUnion += routeGroupJoins;
        }
        // WHERE is left open and one of the search-key branches below completes it.
        mgcpUnion += "WHERE ";
        sql += mgcpUnion;

        // append SRCH KEY WHERE clause to sql statement after the WHERE
        if ("device.name".equalsIgnoreCase(_srchKey))
        {
            // The pattern was written against _srchKey and is renamed to the mgcp column for this
            // half. replaceAll is case-sensitive and reads its first argument as a regular
            // expression, so only matching occurrences are renamed.
            sql = sql + _pattern.replaceAll(_srchKey, "mgcp.domainname") + productWClause +
                  " AND mgcp.tkclass = " + this.classInWhereClause;

            // append SORT BY clause to sql statement after the SRCH KEY WHERE clause
            if (_sortColumn != null)
            {
                // The sort title "extension" maps to the ext alias from the column lists. Any
                // other title is used as given.
                if (_sortColumn.equalsIgnoreCase("extension"))
                {
                    sql = sql + " ORDER BY ext ";
                }
                else
                {
                    sql = sql + " ORDER BY " + _sortColumn;
                }
            }
            else
            {
                sql = sql + " ORDER BY device.name";
            }
        }
        else if ("device.description".equalsIgnoreCase(_srchKey))
        {
            sql = sql + _pattern.replaceAll(_srchKey, "mgcp.description") + productWClause +
                  " AND mgcp.tkclass = " + this.classInWhereClause;

            // append SORT BY clause to sql statement after the SRCH KEY WHERE clause
            if (_sortColumn != null)
            {
                if (_sortColumn.equalsIgnoreCase("extension"))
                {
                    sql = sql + " ORDER BY ext ";
                }
                else
                {
                    sql = sql + " ORDER BY " + _sortColumn;
                }
            }
            else
            {
                sql = sql + " ORDER BY device.description";
            }
        }
        else if ("callingsearchspace.name".equalsIgnoreCase(_srchKey))
        {
            // The pattern is reused unchanged because the MGCP half joins callingsearchspace under
            // the same name.
            sql = sql + _pattern + productWClause + " AND mgcp.tkclass = " + this.classInWhereClause;
            // append SORT BY clause to sql statement after the SRCH KEY WHERE clause
            if (_sortColumn != null)
            {
                if (_sortColumn.equalsIgnoreCase("extension"))
                {
                    sql = sql + " ORDER BY ext ";
                }
                else
                {
                    sql = sql + " ORDER BY " + _sortColumn;
                }
            }
            else
            {
                sql = sql + " ORDER BY callingsearchspace.name";
            }
        }
        else if ("devicepool.name".equalsIgnoreCase(_srchKey))
        {
            // The pattern is reused unchanged because devicepool is joined under the same name in
            // the MGCP half.
            sql = sql + _pattern + productWClause +
                  " AND mgcp.tkclass = " + this.classInWhereClause;

            // append SORT BY clause to sql statement after the SRCH KEY WHERE clause
            if (_sortColumn != null)
            {
                if (_sortColumn.equalsIgnoreCase("extension"))
                {
                    sql = sql + " ORDER BY ext ";
                }
                else
                {
                    sql = sql + " ORDER BY " + _sortColumn;
                }
            }
            else
            {
                sql = sql + " ORDER BY devicepool.name";
            }
        }
        else if ("TypeProduct.name".equalsIgnoreCase(_srchKey))
        {
            // The pattern is renamed to lowercase typeproduct.name, which is how the MGCP half
            // refers to the joined product table.
            sql = sql + _pattern.replaceAll(_srchKey, "typeproduct.name") + productWClause +
                  " AND mgcp.tkclass = " + this.classInWhereClause;

            // append SORT BY clause to sql statement after the SRCH KEY WHERE clause
            if (_sortColumn != null)
            {
                if (_sortColumn.equalsIgnoreCase("extension"))
                {
                    sql = sql + " ORDER BY ext ";
                }
                else
                {
                    sql = sql + " ORDER BY " + _sortColumn;
                }
            }
            else
            {
                sql = sql + " ORDER BY typeproductname";
            }
        }
        else if ("numplan.dnorpattern".equalsIgnoreCase(_srchKey))
        {
            // The pattern is reused unchanged because numPlanJoins is added to both halves when
            // searching by directory number.
            sql = sql + _pattern + productWClause +
                  " AND mgcp.tkclass = " + this.classInWhereClause;

            // append SORT BY clause to sql statement after the SRCH KEY WHERE clause
            if (_sortColumn != null)
            {
                if (_sortColumn.equalsIgnoreCase("extension"))
                {
                    sql = sql + " ORDER BY ext ";
                }
                else
                {
                    sql = sql + " ORDER BY " + _sortColumn;
                }
            }
            else
            {
                sql = sql + " ORDER BY numplan.dnorpattern";
            }
        }
        else if ("routegroup.name".equalsIgnoreCase(_srchKey))
        {
            // The pattern is reused unchanged because routeGroupJoins is added to both halves when
            // searching by route group name.
            sql = sql + _pattern + productWClause +
                  " AND mgcp.tkclass = " + this.classInWhereClause;

            // append SORT BY clause to sql statement after the SRCH KEY WHERE clause
            if (_sortColumn != null)
            {
                if (_sortColumn.equalsIgnoreCase("extension"))
                {
                    sql = sql + " ORDER BY ext ";
                }
                else
                {
                    sql = sql + " ORDER BY " + _sortColumn;
                }
            }
            else
            {
                sql = sql + " ORDER BY routegroupname";
            }
        }

        // "desc" follows whichever ORDER BY a branch appended, so it applies to the whole UNION.
        if (!_sortAscend)
        {
            sql += " desc";
        }

        // The final statement is stored on the form as well as returned.
        gflForm.setSqlfindlist(sql);

        // reset generic pattern and where clause to ""
        this.genericPattern = "";
        this.genericWhereClause = "";

        return sql;
    }
}
