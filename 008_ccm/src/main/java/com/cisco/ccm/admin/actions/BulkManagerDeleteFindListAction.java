/*
 * Builds the find-list query for deleting managers. buildSELECTStatement adds a tkUserProfile = 1
 * condition through setupWhereAndClause before calling the parent. It then splices DISTINCT,
 * intercom number and device columns, and joins into the parent's SQL, and stores the final SQL
 * and the search key on the form.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BULKmanagerdeleteFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkManagerDeleteFindListAction extends BulkGenericDeleteQueryFindListAction {

    private static final Log LOG = LogFactory.getLog(BulkManagerDeleteFindListAction.class);

    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,String _whereAndClause,String sortColumn, boolean sortAscend,String orderKey) {

    String sql = "";
    try {
        sql = super.buildSELECTStatement(_pattern, _form, _srchKey, setupWhereAndClause(_whereAndClause, 1L, "enduser.tkUserProfile"),sortColumn,sortAscend,orderKey);
    } catch(Exception e) {
        LOG.error("Failure building SQL :: ", e);
    }
    // Relies on the first "pkid" coming before "FROM", which comes before "WHERE". For example,
    // "SELECT pkid, name FROM enduser WHERE c" becomes "SELECT DISTINCT enduser.pkid, name
    // ,numplan.dnorpattern, device.name FROM enduser INNER JOIN ... WHERE c".
    int fromPtr = sql.indexOf("FROM");
    int wherePtr = sql.indexOf("WHERE");
    int pkidPtr = sql.indexOf("pkid");
    String moreColumns = ",numplan.dnorpattern, device.name ";
    // The inner join keeps only users listed as a manager, and the outer joins keep managers
    // lacking static data, with null number and device columns. DISTINCT merges the repeats from a
    // manager with several assistants.
    String innerJoin = " INNER JOIN ipmamanagerassistant on ipmamanagerassistant.fkenduser_manager=enduser.pkid LEFT OUTER JOIN ipmastaticdata on enduser.pkid=ipmastaticdata.fkenduser LEFT OUTER JOIN numplan on numplan.pkid=ipmastaticdata.fknumplan_intercomdn LEFT OUTER JOIN device on device.pkid=ipmastaticdata.fkdevice ";


    sql = sql.substring(0,pkidPtr) + "DISTINCT enduser." + sql.substring(pkidPtr,fromPtr) + moreColumns + sql.substring(fromPtr,wherePtr) + innerJoin + sql.substring(wherePtr);
    BULKmanagerdeleteFindListForm baseForm = (BULKmanagerdeleteFindListForm) _form;
    baseForm.setSqlfindlist(sql);        
    baseForm.setSqlstring(_srchKey);
        
    return sql.toString();
    }

}
