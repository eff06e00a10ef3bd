/*
 * Extends the parent's device search so that each row shows the remote login profile, its lines
 * and partitions, the remote cluster, and the device pool in effect for the logged-in device. Only
 * rows with a non-empty EMCC device name are returned.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeviceRemoteLoginFindListAction extends GenericFindListAction3 {
    protected static final Log LOG = LogFactory.getLog(DeviceRemoteLoginFindListAction.class);

    /**
     * Splices extra columns before FROM, joins after the FROM part and a filter after the WHERE
     * part. The base query must contain FROM and WHERE, and its FROM must include
     * extensionmobilitydynamic, which the joins reference.
     */
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {
        String sql = super.buildSELECTStatement(_pattern,_form,_srchKey,whereAndClause,sortColumn,sortAscend,orderKey);

        int fromPtr = sql.indexOf("FROM");
        int wherePtr = sql.indexOf("WHERE");
        // Upper-casing finds ORDER BY in any case, and lastIndexOf picks the final one.
        int orderbyPtr = sql.toUpperCase().lastIndexOf("ORDER BY");

        String moreColumns = ", D2.pkid, D2.name AS dpname, EMRemoteDynamic.remoteClusterId, EMCCDynamic.devicename, numplan.pkid, numplan.dNOrPattern, routepartition.pkid, routepartition.name " +
                ", nvl(dmd.fkdevicepool_devicemobility,d.fkdevicepool) as devicepoolpkid , devicepool.name ";
        
        String innerJoin = " LEFT OUTER JOIN Device AS D2 ON D2.pkid = extensionmobilitydynamic.fkdevice_currentloginprofile " +
				" LEFT OUTER JOIN DeviceNumPlanMap ON DeviceNumPlanMap.fkdevice = D2.pkid" +
				" LEFT OUTER JOIN NumPlan ON DeviceNumPlanMap.fkNumPlan = numplan.pkid" + 
				" LEFT OUTER JOIN RoutePartition ON numplan.fkRoutePartition = routepartition.pkid " +
				" LEFT OUTER JOIN EMRemoteDynamic ON EMRemoteDynamic.fkdevice = extensionmobilitydynamic.fkdevice" +
				" LEFT OUTER JOIN EMCCDynamic ON EMCCDynamic.fkDevice = extensionmobilitydynamic.fkdevice " +
				" LEFT OUTER JOIN DeviceMobilityDynamic DMD on EMCCDynamic.fkDevice = DMD.fkdevice " +
				" LEFT OUTER JOIN Device d on EMCCDynamic.fkDevice = d.pkid " +
				" LEFT OUTER JOIN devicepool on devicepool.pkid = nvl(dmd.fkdevicepool_devicemobility,d.fkdevicepool) ";
        // Drops rows whose EMCC device name is null or empty.
        String appendWhere = " AND EMCCDynamic.devicename is not NULL and " + 
				" NOT EMCCDynamic.devicename = '' ";
        
		// When no ORDER BY exists, the WHERE part runs to the end and the filter is appended last.
		sql = sql.substring(0, fromPtr) + moreColumns +
				sql.substring(fromPtr,wherePtr) + innerJoin +
				(orderbyPtr > 0 ? sql.substring(wherePtr,orderbyPtr) : sql.substring(wherePtr)) + appendWhere +
				(orderbyPtr > 0 ? ' ' + sql.substring(orderbyPtr) : "");

        LOG.debug("SQL:" + sql);

        return sql;
    }

}
