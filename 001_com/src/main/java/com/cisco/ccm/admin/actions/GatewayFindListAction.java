/*
 * Lists gateways and bulk gateway templates for the find page. It checks the user's search keys
 * and extends the inherited query with extra columns and joins, plus a second result set drawn
 * from the mgcp table. execute sets the template flag and the tkclass filter value from the action
 * name, then hands control to the inherited flow. find checks the search keys, restores or saves
 * the show/hide endpoints choice in the per-session page query, and stores the visible row count
 * and key list in fields. buildSELECTStatement and isInSrchKeys read those fields, so they depend
 * on find having run first for the same request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GatewayFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GatewayFindListAction extends GenericFindListAction3 implements ModelDriven<GatewayFindListForm> {
    
    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    // ModelDriven Implementation
    GatewayFindListForm gatewayFindListForm = new GatewayFindListForm();
    
    public GatewayFindListForm getGatewayFindListForm() {
        return gatewayFindListForm;
    }
    
    public void setGatewayFindListForm(GatewayFindListForm gatewayFindListForm) {
        this.gatewayFindListForm = gatewayFindListForm;
    }
    
    /**
     * Returns the same object as getGatewayFindListForm, so values bound to the model and the form
     * read later in find are one instance; replacing it through the setter changes what every
     * later call sees.
     */
    @Override
    public GatewayFindListForm getModel() {
        return gatewayFindListForm;
    }
    ////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    
    private final Log LOG = LogFactory.getLog(GatewayFindListAction.class);
    /**
     * Initial capacity, in characters, of the StringBuffer created in find.
     */
    private static final int BUFFER_SIZE    = 100;
    
    private static final String ENDPOINTS_COOKIE_SUFFIX = "showEndpoints";
    
    /**
     * The tkclass value matched in both halves of the union: 251 for bulk gateway templates and 2
     * otherwise. It stays 0 until execute sets it, so find and buildSELECTStatement must run after
     * execute.
     */
    protected long classInWhereClause = 0;
    
    // rows visible and search keys that are visible for search results,
    // kept for building the SQL
    private int rowsVisible = 0;
    /**
     * Holds the same array object as the key list passed to find, not a copy; isInSrchKeys and the
     * pattern mapping read only its first rowsVisible entries.
     */
    private String[] srchKeys = null;
    
    /**
     * This is the main execution method for the Gateway FindList workflow.
     */
    @Override
    public String execute() throws Exception {
        // getModel returns this same field, so the assignment leaves the form unchanged; the check
        // below uses indexOf == 0, so only an action name that starts with "bulkgatewaytemplate"
        // selects template mode, and a name that contains it later takes the else branch.
        gatewayFindListForm = getModel();
        // figure out if we are bulk gateway template or gateway
        if (getActionContext().getName().indexOf("bulkgatewaytemplate") == 0) {
          gatewayFindListForm.setTemplate(true);
          classInWhereClause = 251L;
        } else {
          gatewayFindListForm.setTemplate(false);
          classInWhereClause = 2L;
       }
        
        // Both attributes are set before delegating, so they are present whatever result string
        // the inherited flow returns.
        getServletRequest().setAttribute("table", "device");        
        getServletRequest().setAttribute("gatewayFindListForm", gatewayFindListForm);
        
        return super.execute();
    }
    
    /**
     * Helps build an advanced query to filter the list of GW
     */
    @Override
    protected void find(   GenericFindListForm _form
                         , int _startAt
                         , String[] _srchKeyList
                         , String[] _srchLimitList
                         , String[] _srchPatternList
                         , int _maxCnt
                         , int _page
                         , String _whereAndClause
                         , String _sortColumn
                         , boolean _sortAscend
                         , String _orderKey
                         , HttpServletRequest _request
                         , int _rowsVisible
                        )
    throws Exception
    {
        // only known search fields are allowed
        String[] searchFields = _srchKeyList;
        // This is an exact, case-sensitive whitelist: every entry of _srchKeyList, including rows
        // beyond _rowsVisible, must equal one of these strings, or the whole search fails with
        // IllegalArgumentException. For example, "Device.Name" is rejected here even though the
        // later checks compare ignoring case.
        String values[] = {"device.name","device.description","numplan.dnorpattern","callingsearchspace.name","devicepool.name","TypeProduct.name","routegroup.name"};
        int flag = 0;
        for(int i =0 ; i < searchFields.length ; i++) {
            flag = 0;
            for (int j = 0; j < values.length ; j++) {
                if (values[j].equals(searchFields[i])) {
                    flag++;
                    break;
                }
            }
            if(flag == 0) {
                throw new IllegalArgumentException ("Security Exception");
            }
        }
      // route group and directory number cannot be searched together
      boolean rgSearch = false;
      boolean dnSearch = false;
      // Only the first _rowsVisible keys count here; if one visible row uses routegroup.name and
      // another uses numplan.dnorpattern, AdminException with the route-group extended-search
      // error is thrown before any query work is done.
      for (int i = 0; i < _rowsVisible; i++) {
        if ("routegroup.name".equalsIgnoreCase(_srchKeyList[i])) {
          rgSearch = true;
        } else if ("numplan.dnorpattern".equalsIgnoreCase(_srchKeyList[i])) {
          dnSearch = true;
        }
      }
      if (rgSearch && dnSearch ) {
        throw new AdminException(TypeAdminError.ADMIN_ERROR_ROUTEGROUP_EXTENDED_SEARCH);
      }      
        
        GatewayFindListForm gflForm = (GatewayFindListForm) _form;
        StringBuffer sql = new StringBuffer(BUFFER_SIZE);
        String pageName = "gatewayFindList";
        String typeCookie = null;
        FindListQueryManager queryManager = FindListQueryManager.getInstance();
        FindListQueryBean queryBean = null;
        
        // get cookies to deal with near endpoints
        if (queryManager != null) {
            // The page query is keyed by the requested session id and the fixed page name; its
            // tempStr1 carries the last show/hide endpoints value from one request to the next.
            queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), pageName);
            if (queryBean != null) {
                typeCookie  = queryBean.getTempStr1();
            }
        }
        
        String showEndpoints = _request.getParameter("showEndpoints");
        
        // see if there is a cookie
        if (gflForm.getFindButton() == null  && typeCookie != null) {
            // The stored value is restored only when the request did not come from the Find
            // button, so a fresh Find keeps the value the user just submitted.
            gflForm.setShowHideEndpoints(typeCookie);
        }
        
        // save current endpoint value in the cookie
        if (queryBean != null) {
            // Saved after the restore above, so the stored value is either the one just restored
            // or the one newly submitted; nothing is saved when this session has no page query.
            queryBean.setTempStr1(gflForm.getShowHideEndpoints());
            queryManager.putPageQuery(_request.getRequestedSessionId(), pageName, queryBean);
        }
        
        // default
        String whereAndClause = setupWhereAndClause(_whereAndClause, classInWhereClause, "device.tkclass");

        // set to pass down to other SQL builder methods
        rowsVisible = _rowsVisible;
        // These are kept in fields because the parameters of buildSELECTStatement carry only one
        // search key, while its column and join choices depend on every visible key.
        srchKeys = _srchKeyList;
        
        // A showEndpoints request parameter replaces the first search row with a name search and
        // switches the form to show endpoints; for showEndpoints "GW1" the row becomes device.name
        // contains "@GW1". The local arrays are the caller's arrays, so these writes change them
        // in place.
        if (showEndpoints != null) {
            gflForm.setShowHideEndpoints("show");
            String [] srchKeyList = _srchKeyList;
            String [] srchLimitList = _srchLimitList;
            String [] srchPatternList = _srchPatternList;
            srchKeyList[0] = "device.name";
            srchLimitList[0] = "contains";
            srchPatternList[0] = "@" +showEndpoints;
       srchKeys = srchKeyList;
           
            // get old search key
            gflForm.setOldSearchKey(srchKeyList[0]);
            
            super.find(_form
                         , _startAt
                         , srchKeyList
                         , srchLimitList
                         , srchPatternList
                         , _maxCnt
                         , _page
                         , whereAndClause
                         , _sortColumn
                         , _sortAscend
                         , _orderKey
                         , _request
                         ,_rowsVisible
                        );
        } else {
            // Hide mode appends a filter on typeproduct.showindropdown to the where clause; any
            // other value leaves the clause as it is.
            if (gflForm.getShowHideEndpoints().equals("hide") ) {
                whereAndClause = whereAndClause + "AND typeproduct.showindropdown = 't' ";
            }
            
            // get max rows visible
            String[] mySearchList = gflForm.getSearchFieldArray();
            // rowsVisible is a numeric string, and the old search key is the key of the last
            // visible row; for example, "3" selects mySearchList[2].
            String rv = gflForm.getRowsVisible();
            
            // get old search key
            gflForm.setOldSearchKey(mySearchList[Integer.valueOf(rv).intValue() - 1]);
            
            super.find(_form
                         , _startAt
                         , _srchKeyList
                         , _srchLimitList
                         , _srchPatternList
                         , _maxCnt
                         , _page
                         , whereAndClause
                         , _sortColumn
                         , _sortAscend
                         , _orderKey
                         , _request
                         ,_rowsVisible
                        );
        }
    }
    
    /**
     * Builds the SELECT statement to be used
     * for the Gateway FindList workflow, the SELECT statement is a UNION
     * of two SELECT statements.
     *
     * @param _pattern the search pattern for a column.
     * @param _form the form object used for this workflow.
     * @param _srchKey search column.
     * @param _whereAndClause query WHERE clause-filter.
     * @param _sortColumn column used in the ORDER BY part of the SELECT statement
     * @param _sortAscend indicates whether or not to sort in ascending order.
     * @param _orderKey primary key used to order the list.
     * @return SELECT statement to be used in query
     */
    @Override
    protected String buildSELECTStatement(   String _pattern
                                           , GenericFindListForm _form
                                           , String _srchKey
                                           , String _whereAndClause
                                           , String _sortColumn
                                           , boolean _sortAscend
                                           , String _orderKey
    )
    {
        // All checks run before any SQL is built. The pattern, form and key must be non-null, and
        // a non-null sort column must be a plain comma-separated list of names, because it is
        // later concatenated into the ORDER BY text.
        if(null == _pattern)
            throw new IllegalArgumentException("null _pattern parameter");
        if(null == _form)
            throw new IllegalArgumentException("null _form parameter");
        if(null == _srchKey)
            throw new IllegalArgumentException("null _srchKey parameter");
        if(null != _sortColumn && !isColumnList(_sortColumn))
            throw new IllegalArgumentException("invalid _sortColumn parameter");
        
        // The inherited statement is the base SELECT; the code below finds its first "FROM", its
        // first "WHERE" and its last lowercase "order", then splices text around those offsets.
        // The base text must therefore contain all three, in that order.
        String sql = super.buildSELECTStatement(   _pattern
                                                 , _form
                                                 , _srchKey
                                                 , _whereAndClause
                                                 , _sortColumn
                                                 , _sortAscend
                                                 , _orderKey
                                               );
        
        LOG.debug("Pattern    :: [" + _pattern + "]");
        LOG.debug("Search Key :: " + _srchKey);

        int fromPtr = sql.indexOf("FROM");
        int wherePtr = sql.indexOf("WHERE");
        int orderbyPtr = sql.lastIndexOf("order");
        
        // Each added column set has an empty twin with the same aliases, so both halves of the
        // UNION have the same number of columns whether or not the matching joins are present.
        String numPlanColumns = ", numplan.dnorpattern AS ext, numplan.fkroutepartition" +
                                ", routepartition.name AS partitionname ";
        String numPlanColumnsEmpty = ", '' AS ext, '' AS fkroutepartition" +
                                     ", '' AS partitionname ";
        String numPlanJoins = " LEFT OUTER JOIN DeviceNumPlanMap ON DeviceNumPlanMap.fkDevice " +
                              "= device.pkid LEFT OUTER JOIN NumPlan ON DeviceNumPlanMap.fkNumPlan " +
                              "= numplan.pkid LEFT OUTER JOIN RoutePartition ON numplan.fkRoutePartition " +
                              "= routepartition.pkid ";
        
        String routeGroupColumns = ", routegroupdevicemap.fkroutegroup  AS fkroutegroup" +
                                   ", routegroup.name AS routegroupname, routegroupdevicemap.deviceselectionorder AS priority" +
                                   ", routegroupdevicemap.port AS port ";
        String routeGroupColumnsEmpty = ", '' AS fkroutegroup, '' AS routegroupname" +
                                        ", null :: int priority, null :: int port ";
        String routeGroupJoins = "LEFT OUTER JOIN routegroupdevicemap ON routegroupdevicemap.fkdevice " +
                                 "= device.pkid LEFT OUTER JOIN routegroup on routegroupdevicemap.fkroutegroup " +
                                 "= routegroup.pkid ";
        
        // setting values for the new columns
        String moreColumns = "";
        
        if (isInSrchKeys("numplan.dnorpattern") ) {
            moreColumns = moreColumns + numPlanColumns;
        } else {
            moreColumns = moreColumns + numPlanColumnsEmpty;
        }
        
        if (isInSrchKeys("routegroup.name") ) {
            moreColumns = moreColumns + routeGroupColumns;
        } else {
            moreColumns = moreColumns + routeGroupColumnsEmpty;
        }
        
        moreColumns = moreColumns + ", device.tkModel, typemodel.name AS typemodelname" +
                      ", device.tkProduct, typeproduct.name AS typeproductname" +
                      ", device.tkdeviceprotocol, device.ndescription ";
        
        String moreJoins= " LEFT OUTER JOIN TypeProduct ON device.tkProduct" +
                          " = TypeProduct.enum " +
                          " LEFT OUTER JOIN TypeModel ON typeproduct.tkModel" +
                          " = TypeModel.enum ";
        // setting appropriate joins based on the search key
        if (isInSrchKeys("numplan.dnorpattern") ) {
            moreJoins = moreJoins + numPlanJoins;
        }
        
        if (isInSrchKeys("routegroup.name") ) {
            moreJoins = moreJoins + routeGroupJoins;
        }
        
        // put in the extra columns and join tables
        sql = sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) + moreJoins +
              sql.substring(wherePtr, orderbyPtr);
        
        // The base text has now been cut and rejoined: for "SELECT a FROM device WHERE p order by
        // a" the result is "SELECT a", the extra columns, "FROM device ", the extra joins and
        // "WHERE p ". The trailing order clause is dropped so that one ORDER BY can follow the
        // whole union. The mgcp half mirrors the device half's column list and reaches device,
        // device pool and calling search space through MgcpDeviceMember.
        String mgcpUnion = " UNION SELECT mgcp.pkid, mgcp.domainname AS name, mgcp.description" +
                            ", device.fkdevicepool, devicepool.name AS devicepoolname" +
                            ", device.fkcallingsearchspace AS fkcallingsearchspace" +
                            ", callingsearchspace.name AS callingsearchspacename ";
        
        if (isInSrchKeys("numplan.dnorpattern") ) {
            mgcpUnion = mgcpUnion + numPlanColumns;
        } else {
            mgcpUnion = mgcpUnion + numPlanColumnsEmpty;
        }
        
        if (isInSrchKeys("routegroup.name") ) {
            mgcpUnion = mgcpUnion + routeGroupColumns;
        } else {
            mgcpUnion = mgcpUnion + routeGroupColumnsEmpty;
        }
        
        mgcpUnion = mgcpUnion + ", typemodel.enum AS tkmodel, typemodel.name AS typemodelname" +
                    ", mgcp.tkproduct, typeproduct.name AS typeproductname" +
                    ", mgcp.tkdeviceprotocol, mgcp.description FROM mgcp" +
                    " LEFT OUTER JOIN MgcpDeviceMember ON MgcpDeviceMember.fkDevice" +
                    " = mgcp.pkid LEFT OUTER JOIN device ON MgcpDeviceMember.fkdevice" +
                    " =  device.pkid LEFT OUTER JOIN callingsearchspace ON device.fkcallingsearchspace" +
                    " = callingsearchspace.pkid LEFT OUTER JOIN devicepool ON device.fkdevicepool" +
                    " = devicepool.pkid LEFT OUTER JOIN TypeProduct ON mgcp.tkProduct" +
                    " = TypeProduct.enum LEFT OUTER JOIN TypeModel ON typeproduct.tkModel" +
                    " = TypeModel.enum  ";
        
        // setting appropriate joins based on the search key
        if (isInSrchKeys("numplan.dnorpattern") ) {
            mgcpUnion = mgcpUnion + numPlanJoins;
        }
        
        if (isInSrchKeys("routegroup.name") ) {
            mgcpUnion = mgcpUnion + routeGroupJoins;
        }
        
        // The mgcp half's WHERE reuses the caller's pattern after the column renaming below, then
        // adds the same tkclass filter as the device half.
        mgcpUnion = mgcpUnion + "WHERE ";
        sql = sql + mgcpUnion;
        
        // replaceAll treats each key as a regular expression, so the dot in "device.name" matches
        // any character, and the match is case-sensitive. Each visible device column that appears
        // in the pattern is renamed to its mgcp counterpart; for example, device.name becomes
        // mgcp.domainname.
        String patternMod = _pattern;
        
        // map device columns in the pattern to their mgcp counterparts
        for( int i = 0; i < rowsVisible; i++) {
            if ("device.name".equalsIgnoreCase(srchKeys[i]) ) {
                patternMod = patternMod.replaceAll(srchKeys[i],"mgcp.domainname");
            }
            
            if ("device.description".equalsIgnoreCase(srchKeys[i])) {
                patternMod = patternMod.replaceAll(srchKeys[i],"mgcp.description");
            }
            
            if ("TypeProduct.name".equalsIgnoreCase (srchKeys[i])) {
                patternMod = patternMod.replaceAll(srchKeys[i], "typeproduct.name");
            }
        }
        
        // The ORDER BY is chosen by the search key, and a supplied _sortColumn takes priority over
        // the per-key default. For example, key devicepool.name with no sort column gives ORDER BY
        // devicepool.name. A key that matches no branch adds no ORDER BY.
        sql= sql + patternMod + " AND mgcp.tkclass = " + classInWhereClause;
        
        // setting the ORDER BY part of the SELECT statement
        if ("device.name".equalsIgnoreCase(_srchKey) ) {
            if (_sortColumn != null) {
                sql = sql + " ORDER BY " + _sortColumn;
            } else {
                sql = sql + " ORDER BY " + "device.name";
            }
        } else if ( "device.description".equalsIgnoreCase(_srchKey)) {
            if (_sortColumn != null) {
                sql = sql + " ORDER BY " + _sortColumn;
            } else {
                sql = sql + " ORDER BY " + "device.ndescription";
            }
        } else if ("TypeProduct.name".equalsIgnoreCase(_srchKey)) {
            if (_sortColumn != null) {
                sql = sql + " ORDER BY " + _sortColumn;
            } else {
                sql = sql + " ORDER BY " + "typeproductname";
            }
        } else if ("callingsearchspace.name".equalsIgnoreCase(_srchKey)) {
            if (_sortColumn != null) {
                sql = sql + " ORDER BY " + _sortColumn;
            } else {
                sql = sql + " ORDER BY " + "callingsearchspace.name";
            }
        } else if ("devicepool.name".equalsIgnoreCase(_srchKey)) {
            if (_sortColumn != null) {
                sql = sql + " ORDER BY " + _sortColumn;
            } else {
                sql = sql + " ORDER BY " + "devicepool.name";
            }
        } else if ("numplan.dnorpattern".equalsIgnoreCase(_srchKey)) {
            if (_sortColumn != null) {
                sql = sql + " ORDER BY " + _sortColumn;
            } else {
                sql = sql + " ORDER BY " + "numplan.dnorpattern";
            }
        } else if ("routegroup.name".equalsIgnoreCase(_srchKey)) {
            if (_sortColumn != null) {
                sql = sql + " ORDER BY " + _sortColumn;
            } else {
                sql = sql + " ORDER BY routegroupname";
            }
        }
        // " desc" is appended to whatever text precedes it, so with a multi-column sort list it
        // applies only to the last column named.
        if (!_sortAscend) {
            sql = sql + " desc";
        }
        // The inherited generic pattern, where and order-by fields are reset to empty after every
        // build.
        genericPattern = "";
        genericWhereClause = "";
        genericOrderbyClause = "";
        LOG.debug("**\n" + "sql:" + sql.toString() + "\n**");
        
        return sql;
    }
    
    /**
     * Helper method that determines if the search key passed in is
     * part of the search keys.
     *
     * @param key search key
     * @return true if the search key is found, otherwise return false
     */
    private boolean isColumnList (String columns)
    {
        // Accepts one or more names made of letters, digits, underscores and dots, separated by
        // commas with optional spaces. For example, "device.name, devicepool.name" passes, while
        // "device.name desc" fails because of the space without a comma.
        return columns.matches("\\s*[A-Za-z0-9_.]+(\\s*,\\s*[A-Za-z0-9_.]+)*\\s*");
    }
    
    /**
     * Compares ignoring case and checks only the first rowsVisible entries of srchKeys; before
     * find sets the fields, rowsVisible is 0, so this returns false.
     */
    private boolean isInSrchKeys (String key)
    {
        for (int i = 0; i < rowsVisible; i++) {
            if (key.equalsIgnoreCase(srchKeys[i])) {
                return true;
            }
        }
        
        return false;
    }
}
