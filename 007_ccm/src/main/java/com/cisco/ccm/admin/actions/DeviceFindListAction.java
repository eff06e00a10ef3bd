/*
 * Narrows a device search by request parameters before passing it to the inherited search. find
 * turns the tkClass, tkModel, tkdeviceprofile and tkdeviceprotocol parameters into extra
 * conditions on the device table. A neededFor value either replaces those conditions with a fixed
 * route-pattern filter or sets a flag. buildSELECTStatement reads that flag and splices a
 * supported-feature join into the generated SQL. The flag is instance state, so find must run
 * before buildSELECTStatement for the same search.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProfile;
import com.cisco.ccm.dbl.TypeTables.TypeModel;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;
import com.cisco.ccm.dbl.TypeTables.TypeTrunk;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeviceFindListAction extends GenericFindListAction3 {
	
    protected static final Log LOG = LogFactory.getLog(DeviceFindListAction.class);
	/**
	 * Set by find and read by buildSELECTStatement; true adds the intercom join.
	 */
	protected boolean defaultActivated = false;
	
	protected void find(GenericFindListForm _form, int _startAt, String _srchKeyList[], String _srchLimitList[], String _srchPatternList[], int _maxCnt, int _page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey,  HttpServletRequest _request, int _rowsVisible) throws Exception {
        String tkClassStr;
        String whereAndClause = _whereAndClause;
        
        if( (tkClassStr = _request.getParameter("tkClass")) != null )
        {
			// A comma after the first character marks a list such as "1,2", which becomes an IN
			// condition. A single value such as "1" becomes an equality, and a non-numeric value
			// makes the Long constructor throw NumberFormatException.
			if( tkClassStr.indexOf(",") > 0) 
			{
				whereAndClause = setupWhereInClause(whereAndClause, tkClassStr, "device.tkclass");
			}
			else 
			{
				whereAndClause = setupWhereAndClause(whereAndClause, new Long(tkClassStr), "device.tkclass");
			}
        }
		
		String tkModelStr;
		// Each parameter present adds one more condition to the clause built so far, so the
		// filters combine.
		if( (tkModelStr = _request.getParameter("tkModel")) != null ) 
		{
			whereAndClause = setupWhereAndClause(whereAndClause, new Long(tkModelStr), "device.tkmodel");
		}
		
		String tkDeviceProfile;
		if( (tkDeviceProfile = _request.getParameter("tkdeviceprofile")) != null ) 
		{	
			whereAndClause = setupWhereAndClause(whereAndClause, new Long(tkDeviceProfile), "device.tkdeviceprofile");
		}
		
		String tkDeviceProtocol;
		if( (tkDeviceProtocol = _request.getParameter("tkdeviceprotocol")) != null ) 
		{	
			whereAndClause = setupWhereAndClause(whereAndClause, new Long(tkDeviceProtocol), "device.tkdeviceprotocol");
		}
        
        String neededFor = _request.getParameter("neededFor");
        // Set again on every search, so one search for default-activated devices does not join the
        // intercom feature into the later searches of this shared action.
        defaultActivated = false;
        if( neededFor != null && neededFor.equals("routePattern") )
        {
			// Replaces rather than extends the clause, dropping any filters added above. It keeps
			// gateways, route lists and trunks not yet in a route group, and excludes
			// MODEL_MGCP_STATION devices with a POTS analog port whose port number matches a line
			// index.
			whereAndClause = " AND (tkclass=" + TypeClass.CLASS_GATEWAY + " or tkproduct=" + TypeProduct.PRODUCT_ROUTE_LIST + " or tkclass=" + TypeClass.CLASS_TRUNK + ") AND (device.pkid NOT IN (Select fkdevice FROM routegroupdevicemap)) " + 
			
				"AND NOT (device.tkmodel =" + TypeModel.MODEL_MGCP_STATION +
			    " AND " +    
				"((SELECT COUNT(*) FROM analogaccessport AS ap, " +
				"devicenumplanmap as dp where ap.fkdevice=device.pkid and " +
				"dp.fkdevice=device.pkid and ap.tktrunk=" + TypeTrunk.TRUNK_POTS + " and ap.portnum=dp.numplanindex)" +
			    " > 0))";
        } 
        else if( neededFor != null && neededFor.equals("defaultActivatedDevices") )
		{
			defaultActivated = true;
		}

			// Only the clause differs from the caller's arguments.
			super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, _page, whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}
	
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,  
							String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey) 
	{
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey,  
							_whereAndClause, _sortColumn, _sortAscend, _orderKey);
					
		if (defaultActivated)
		{
			// The join goes just before the first "WHERE". If the SQL has no "WHERE", indexOf
			// returns -1 and substring throws.
			int wherePtr = sql.indexOf("WHERE");
			// Limits results to real devices whose model and product support the intercom feature.
			String joinPsf = " JOIN productsupportsfeature as psf ON  device.tkmodel=psf.tkmodel " + 
				" AND device.tkproduct=psf.tkproduct AND device.tkDeviceProfile=" + TypeDeviceProfile.DEVICE_PROFILE_REAL_DEVICE + 
				" AND psf.tksupportsfeature=" +  TypeSupportsFeature.SUPPORTS_FEATURE_INTERCOM;
			String modSql = sql.substring(0, wherePtr) + joinPsf + sql.substring(wherePtr);
			return modSql;
		} else
			return sql;
		
	}
}
