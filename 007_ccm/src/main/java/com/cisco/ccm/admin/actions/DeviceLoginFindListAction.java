/*
 * Widens the device login find-list query by splicing extra columns, joins and a condition into
 * the SQL built by the parent class. It adds the device of the current login profile, that
 * device's directory number and partition, and keeps only devices with the hoteling flag set.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeviceLoginFindListAction extends GenericFindListAction3 {
    
	protected static final Log LOG = LogFactory.getLog(DeviceLoginFindListAction.class);
	
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,
			String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {

		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
		
		// Each index is the first match of exact text, so the parent SQL must contain uppercase
		// "FROM", then "WHERE", then lowercase "order by"; if any is missing, indexOf gives -1 and
		// substring throws.
		int fromPtr = sql.indexOf("FROM");
		int wherePtr = sql.indexOf("WHERE");
		int orderByPtr = sql.indexOf("order by");

		String moreColumns = ",numplan.pkid, numplan.dNOrPattern, routepartition.pkid, routepartition.name AS routepartitionname, D2.pkid, D2.name AS dpname ";
		// Outer joins keep devices with no current login profile or no line, leaving the added
		// columns null; the joins need extensionmobilitydynamic in the parent's FROM clause.
		String innerJoin = " LEFT OUTER JOIN Device AS D2 ON D2.pkid = extensionmobilitydynamic.fkdevice_currentloginprofile " + 
		" LEFT OUTER JOIN DeviceNumPlanMap ON DeviceNumPlanMap.fkdevice = extensionmobilitydynamic.fkdevice_currentloginprofile " + 
		"LEFT OUTER JOIN NumPlan ON DeviceNumPlanMap.fkNumPlan = numplan.pkid "+ 
		"LEFT OUTER JOIN RoutePartition ON numplan.fkRoutePartition = routepartition.pkid ";
		
		String extraCondition = " AND  ( device.allowhotelingflag='t' ) ";

		// For "SELECT a FROM t WHERE c order by a", the columns go before FROM, the joins go
		// before WHERE, and the hoteling condition goes before "order by".
		sql = sql.substring(0, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr)
			+ innerJoin + sql.substring(wherePtr, orderByPtr) + extraCondition
			+ sql.substring(orderByPtr);

		LOG.debug("SQL:" + sql);
		return sql;
	}
}
