/*
 * Lists devices with an active login on top of the generic find-list flow. find restricts the
 * search to tkclass 1 and to rows with a positive logintime in either extensionmobilitydynamic or
 * emremotedynamic. buildSELECTStatement widens the inherited SELECT with profile, line, partition
 * and remote-user columns, the joins that supply them, and a hotelling condition. getModel exposes
 * the DeviceloginFindListForm to the framework.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DeviceloginFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeviceLoginFindListAction extends GenericFindListAction3 implements ModelDriven<DeviceloginFindListForm>{
	
	private DeviceloginFindListForm	deviceloginFindListForm	= new DeviceloginFindListForm();
	protected static final Log LOG = LogFactory.getLog(DeviceLoginFindListAction.class);
	
	@Override
	protected final void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int _page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
		
		String whereAndClause;
		whereAndClause = setupWhereAndClause(_whereAndClause, 1L, "device.tkclass");
		// A device logged in through either table matches; emremotedynamic is joined in
		// buildSELECTStatement.
		whereAndClause += " AND (extensionmobilitydynamic.logintime > 0 OR emremotedynamic.logintime > 0) ";
	    super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, _page, whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);

	}
	
	
	
	@Override
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend, String orderKey){
		
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);    
		
		// The three markers are case-sensitive and must occur in the order FROM, WHERE, lowercase
		// order by; a missing one gives -1 and substring throws.
		int fromPtr = sql.indexOf("FROM");
		int wherePtr = sql.indexOf("WHERE");
		int orderByPtr = sql.indexOf("order by");
		String moreColumns = ",numplan.pkid"+ 
								", numplan.dNOrPattern"+ 
								", routepartition.pkid"+ 
								", routepartition.name AS routepartitionname"+ 
								", D2.pkid"+ 
								", D2.name AS dpname"+
								", emremotedynamic.remoteclusterid"+ 
								", emremotedynamic.remoteuserid "; 
		// Outer joins keep a device even with no current login profile, line or remote entry;
		// those columns then come back null.
		String innerJoin = " LEFT OUTER JOIN Device AS D2 ON D2.pkid = extensionmobilitydynamic.fkdevice_currentloginprofile "+
							" LEFT OUTER JOIN DeviceNumPlanMap ON DeviceNumPlanMap.fkdevice = extensionmobilitydynamic.fkdevice_currentloginprofile"+
							" LEFT OUTER JOIN NumPlan ON DeviceNumPlanMap.fkNumPlan = numplan.pkid"+ 
							" LEFT OUTER JOIN RoutePartition ON numplan.fkRoutePartition = routepartition.pkid "+ 
							" LEFT OUTER JOIN emremotedynamic on emremotedynamic.fkdevice = device.pkid ";
		
		String extraCondition = " AND  ( device.allowhotelingflag='t' ) ";
		
		// E.g. "SELECT d FROM device WHERE w order by n" becomes "SELECT d,numplan.pkid,... FROM
		// device LEFT OUTER JOIN ... WHERE w AND ( device.allowhotelingflag='t' ) order by n".
		sql = sql.substring(0, fromPtr) + moreColumns + 
				sql.substring(fromPtr, wherePtr) + innerJoin + 
				sql.substring(wherePtr,orderByPtr) +  extraCondition + 
				sql.substring(orderByPtr);
	
		
		
		LOG.debug("SQL:" + sql);
		return sql;
		
	}
	
	@Override
	public DeviceloginFindListForm getModel() {
		
		return deviceloginFindListForm;
	}

	public DeviceloginFindListForm getDeviceloginFindListForm() {
		return deviceloginFindListForm;
	}

	public void setDeviceloginFindListForm(
			DeviceloginFindListForm deviceloginFindListForm) {
		this.deviceloginFindListForm = deviceloginFindListForm;
	}
	

}
