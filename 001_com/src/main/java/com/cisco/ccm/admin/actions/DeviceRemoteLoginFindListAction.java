/*
 * Lists devices with their extension mobility login details by rewriting the generic find-list SQL
 * and counting its rows itself. buildSELECTStatement splices extra columns before FROM and outer
 * joins before WHERE. It also appends a non-empty device name condition after the WHERE section,
 * keeping any ORDER BY last. getResultSetCount turns each UNION branch into a count(*) query and
 * runs it on a CCMConnector. It sums the counts using the inherited emptySearch, genericPattern
 * and genericWhereClause values.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DeviceloginFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeviceRemoteLoginFindListAction extends GenericFindListAction3
        implements ModelDriven<DeviceloginFindListForm> {

    private DeviceloginFindListForm deviceloginFindListForm = new DeviceloginFindListForm();

    protected final static Log LOG = LogFactory
            .getLog(DeviceRemoteLoginFindListAction.class);

    protected String buildSELECTStatement(String _pattern,
            GenericFindListForm _form, String _srchKey, String whereAndClause,
            String sortColumn, boolean sortAscend, String orderKey) {
         String sql = super.buildSELECTStatement(_pattern, _form, _srchKey,
                whereAndClause, sortColumn, sortAscend, orderKey);

        /*
         * This method would get the default SQL for the find list with all the
         * information like columns etc, and add more columns, joins and
         * conditions to it
         */
        int fromIdx = sql.indexOf("FROM");
        // FROM and WHERE are found case-sensitively, so the superclass SQL must contain both in
        // upper case, with FROM first. Otherwise the substrings below throw. ORDER BY is searched
        // with lastIndexOf on a lowercased copy.
        int whereIdx = sql.indexOf("WHERE");
        int orderByIdx = sql.toLowerCase().lastIndexOf("order by");
        
        
        // extra columns for the remote login details
        String concatColumns1 = ", D2.pkid, D2.name AS dpname, EMRemoteDynamic.remoteClusterId";
        concatColumns1 += ", EMCCDynamic.devicename, numplan.pkid, numplan.dNOrPattern, routepartition.pkid, routepartition.name ";
        // The device pool is the mobility pool when DeviceMobilityDynamic has one, and otherwise
        // the device's own pool. The devicepool join below uses the same nvl expression, so the
        // pool pkid and name always match.
        concatColumns1 += ", nvl(dmd.fkdevicepool_devicemobility,d.fkdevicepool) as devicepoolpkid , devicepool.name, numplan.tkpatternusage, ";
        // This subselect fetches the security mode name for the logged-in device. Its literal
        // "FROM TypeDeviceSecurityMode" is what getResultSetCount looks for when locating the main
        // FROM.
        concatColumns1 += "(SELECT TDSM.name FROM TypeDeviceSecurityMode " +
                          "TDSM, EMCCDynamic e WHERE e.tkDeviceSecurityMode = " +
                          "TDSM.enum AND e.fkdevice = "+
                           "extensionmobilitydynamic.fkdevice) TypeDeviceSecurityModename ";
        
        // D2 is the profile currently logged in on the device, and its line number and partition
        // are joined through DeviceNumPlanMap.
        String concatColumns2 = " LEFT OUTER JOIN Device AS D2 ON " + 
                                "D2.pkid = extensionmobilitydynamic.fkdevice_currentloginprofile "+
                                " LEFT OUTER JOIN DeviceNumPlanMap ON DeviceNumPlanMap.fkdevice " + 
                                "= D2.pkid LEFT OUTER JOIN NumPlan ON DeviceNumPlanMap." + 
                                "fkNumPlan = numplan.pkid LEFT OUTER JOIN RoutePartition ON " + 
                                "numplan.fkRoutePartition = routepartition.pkid ";
        concatColumns2 += " LEFT OUTER JOIN EMRemoteDynamic ON EMRemoteDynamic.fkdevice = "+
                            "extensionmobilitydynamic.fkdevice";
        concatColumns2 += " LEFT OUTER JOIN EMCCDynamic ON EMCCDynamic.fkDevice = "+
                            "extensionmobilitydynamic.fkdevice ";
        concatColumns2 += " LEFT OUTER JOIN DeviceMobilityDynamic DMD on " +
                           "EMCCDynamic.fkDevice = DMD.fkdevice ";
                           
         // Get the Device Pool
        concatColumns2 += " LEFT OUTER JOIN " +
                          "Device d on EMCCDynamic.fkDevice = d.pkid " +
                          " LEFT OUTER JOIN devicepool on devicepool.pkid = nvl(dmd.fkdevicepool_devicemobility,d.fkdevicepool) ";

        // Keeps only rows whose EMCCDynamic device name is present and not empty. Because the
        // condition starts with " AND", it needs a condition already in the WHERE section.
        String concatColumns3  = " AND EMCCDynamic.devicename is not NULL and  NOT EMCCDynamic.devicename = '' ";

        // For example, "SELECT a FROM t WHERE x=1 ORDER BY a" splits into "SELECT a ", "FROM t "
        // and "WHERE x=1 ". It is rebuilt as "SELECT a , D2.pkid ... FROM t  LEFT OUTER JOIN ...
        // WHERE x=1  AND EMCCDynamic... ORDER BY a".
        String temp1 = sql.substring(0, fromIdx);
        String temp2 = sql.substring(fromIdx, whereIdx);

        String temp4 = sql.substring(whereIdx, orderByIdx > 0 ? orderByIdx
                : sql.length());

        sql = temp1 + concatColumns1 + temp2 + concatColumns2 + temp4 +concatColumns3
                + (orderByIdx > 0 ? (" " + sql.substring(orderByIdx)) : "");

        LOG.debug("SQL:" + sql);
        return sql;
    }

    protected int getResultSetCount( String _sql)throws Exception {
        String[] sqlArray = null;
        
         // The split is on the literal text "UNION". Each resulting branch is counted by its own
         // query, and the counts are added together.
         sqlArray = _sql.split("UNION");      
        
        CCMConnector con = null;
        String newSql = "";
          
        int totalLength = 0;
        con = new CCMConnector();
        ResultSet rs = null;
        for (int i = 0; i < sqlArray.length; i++) {
            // The first "from " is normally the main FROM. When the security-mode subselect sits
            // in the column list, its FROM comes first, so the last "from " is used instead.
            int fromPtr = sqlArray[i].toLowerCase().indexOf("from ");                                   
            // skip the FROM of the security mode sub-select
            if(sqlArray[i].contains("FROM TypeDeviceSecurityMode")){
                fromPtr = sqlArray[i].toLowerCase().lastIndexOf("from ");
            }            
            int orderByPtr = sqlArray[i].toLowerCase().indexOf("order by");
            // In the empty-search case, genericPattern text is removed from the FROM-to-ORDER-BY
            // section. Null pattern or clause values become empty strings first, so replace does
            // not fail.
            if (emptySearch) {
                if (genericPattern == null) {
                    genericPattern = "";
                }
                if (genericWhereClause == null) {
                    genericWhereClause = "";
                }
    
                String rowcountSql = "";
                String fromStr = (orderByPtr > -1) ? sqlArray[i].substring(fromPtr, orderByPtr).replace(
                        genericPattern, "") : sqlArray[i].substring(fromPtr).replace(
                        genericPattern, "");
                String tempSql = "SELECT count(*) AS count " + fromStr;
                
                // The last "where" is located in lowercase, and adding 5 moves past the keyword to
                // the condition text that follows.
                int whereIdx = tempSql.replace(genericWhereClause, "").toLowerCase()
                        .lastIndexOf("where");
                if (whereIdx > -1) {
                    // That means the tempSql gets WHERE in it and requires some
                    // handling of that special clause if the user also requested
                    // one.
                    whereIdx += 5; // From the end of the word "where"
                    String actionWhereClause = tempSql.substring(whereIdx).trim();
                    // For example, a condition "AND x=1" loses its "AND" and yields "... where
                    // x=1". A leading "or" is dropped the same way, but text starting with "order"
                    // is left alone even though it also begins with "or".
                    if (actionWhereClause.toLowerCase().startsWith("and")) {
                        actionWhereClause = actionWhereClause.substring(3);
                    } else if ((!actionWhereClause.toLowerCase().startsWith("order"))
                            && actionWhereClause.toLowerCase().startsWith("or")) {
                        actionWhereClause = actionWhereClause.substring(2);
                    }
                    rowcountSql = tempSql.substring(0, whereIdx);
                    rowcountSql += " " + actionWhereClause;
                } else {
                    rowcountSql = tempSql;
                }
                rowcountSql = rowcountSql.trim();
                // If nothing follows the WHERE, its five letters are cut, so the count query never
                // ends in a bare WHERE.
                if (rowcountSql.toLowerCase().endsWith("where")) {
                    rowcountSql = rowcountSql.substring(0, rowcountSql.length() - 5);
                }
    
                newSql = rowcountSql;
            } else {
                // The first seven characters, such as "SELECT ", are kept, and the column list is
                // replaced with the count. Any ORDER BY is dropped because it is not needed for
                // counting.
                newSql = sqlArray[i].substring(0,7) + " count(*) AS count ";
                newSql += (orderByPtr > -1) ? sqlArray[i].substring(fromPtr, orderByPtr) : sqlArray[i].substring(fromPtr);
            }
            
             
            try {
                rs = con.executeQuery(newSql);
                // Every row of each branch's count is added to the running total. On failure, the
                // message is logged and the exception rethrown, so no partial total is returned.
                while (rs.next()) {
                    totalLength += rs.getInt("count");
                }
            } catch (Exception e) {
                LOG.error(e.getMessage());
                throw e;
            } finally {
                if (con != null) {
                    con.close();
                }
            }
        }
        return totalLength;
    }

    /**
     * Returns the find-list form that request parameters are bound to.
     */
    public DeviceloginFindListForm getModel() {
        return this.deviceloginFindListForm;
    }

    /**
     * @return Returns the deviceloginFindListForm.
     */
    public DeviceloginFindListForm getDeviceloginFindListForm() {
        return deviceloginFindListForm;
    }

    /**
     * @param deviceloginFindListForm
     *            The deviceloginFindListForm to set.
     */
    public void setDeviceloginFindListForm(
            DeviceloginFindListForm deviceloginFindListForm) {
        this.deviceloginFindListForm = deviceloginFindListForm;
    }
}
