/*
 * Builds the find-list query for bulk deletion of manager-assistant users. It takes the parent's
 * SELECT and splices in DISTINCT, the intercom DN and device-name columns, and joins to the
 * assistant, static data, numbering plan and device tables. The final SQL and search key are
 * stored on the form. getResultSetCount reworks the same SQL into a count of distinct users.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BULKmaassistdeleteFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkmaAssistDeleteFindListAction extends BulkGenericDeleteQueryFindListAction {
  private static final Log LOG = LogFactory.getLog(BulkmaAssistDeleteFindListAction.class);

  /**
   * builds the select statement including all the "where clause" stuff and the "order by" clause.
   */
  protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String _whereAndClause,
      String sortColumn, boolean sortAscend, String orderKey) {
    
    String sql = null;
    try{
      // The parent builds the base statement from a where clause that setupWhereAndClause extends
      // with value 1 on enduser.tkUserProfile. If this throws, sql stays null.
      sql = super.buildSELECTStatement(_pattern, _form, _srchKey, 
        setupWhereAndClause(_whereAndClause, 1L,"enduser.tkUserProfile"), sortColumn, sortAscend, orderKey);
    }catch(Exception e){
      LOG.error("Failure building SQL :: ",e);
    }

    // add DISTINCT, the extra columns and the joins to the assistant, intercom DN and device tables
    int fromPtr = sql.indexOf("FROM");
    int wherePtr = sql.indexOf("WHERE");
    int pkidPtr = sql.indexOf("pkid");
    String moreColumns = ",numplan.dnorpattern, device.name ";
    String innerJoin = " INNER JOIN ipmamanagerassistant on ipmamanagerassistant.fkenduser_assistant=enduser.pkid "
        +
        "LEFT OUTER JOIN ipmastaticdata on enduser.pkid=ipmastaticdata.fkenduser "
        +
        "LEFT OUTER JOIN numplan on numplan.pkid=ipmastaticdata.fknumplan_intercomdn "
        +
        "LEFT OUTER JOIN device on device.pkid=ipmastaticdata.fkdevice ";
    sql = sql.substring(0, pkidPtr) + "DISTINCT enduser."
        + sql.substring(pkidPtr, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) + innerJoin + sql.substring(wherePtr);
    
    BULKmaassistdeleteFindListForm baseForm = (BULKmaassistdeleteFindListForm)_form;
    baseForm.setSqlfindlist(sql);
    baseForm.setSqlstring(_srchKey);
    
    return sql.toString();
  }

  protected int getResultSetCount(String _sql) throws Exception {
    int totalLength = 0;
    String newSql = "";
    CCMConnector con = null;
    con = new CCMConnector();
    ResultSet rs = null;
    
    // The first seven characters keep "SELECT ", the select list becomes a distinct pkid count,
    // and any ORDER BY is dropped. For example, "SELECT DISTINCT enduser.pkid, ... FROM enduser
    // ... ORDER BY userid" becomes "SELECT  count(  DISTINCT enduser.pkid ) AS count FROM enduser
    // ...".
    int fromPtr = _sql.toUpperCase().indexOf("FROM ");
    int orderbyPtr = _sql.toUpperCase().indexOf("ORDER BY");

    // replace the select list with a count of distinct users and drop the order by clause
    newSql = _sql.substring(0,7) + " count(  DISTINCT enduser.pkid ) AS count ";
 
    if(orderbyPtr > -1){
      newSql += _sql.substring(fromPtr, orderbyPtr);
    }else{
      newSql += _sql.substring(fromPtr);
    }
    
    LOG.debug(newSql);
    try {
      rs = (ResultSet) con.executeQuery(newSql);
      if (rs.next()) {
        totalLength += rs.getInt("count");
      }
    } catch (Exception e) {
      // Query errors are logged and rethrown, and the connection is still closed in finally.
      LOG.error(e.getMessage());
      throw e;
    } finally {
      if (con != null) {
        con.close();
      }
    }

    return totalLength;
  }
}
