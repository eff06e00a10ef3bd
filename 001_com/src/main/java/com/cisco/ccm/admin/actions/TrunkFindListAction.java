/*
 * Lists trunk devices for a Struts2 find page, with the page's search input bound into a
 * TrunkFindListForm through ModelDriven. execute marks the request table as "device", runs the
 * inherited find-list flow and then publishes the form for the view. The find override rejects any
 * search key outside a fixed set of column names and narrows every search to device.tkclass='18'.
 * buildSELECTStatement pulls TypeAdminBoolean.name terms out of the search pattern. When one is
 * present it builds two SELECTs, one on sipdevice trunk service and one on h323device
 * issafenabled, joined by UNION. It then splices extra columns and LEFT OUTER JOINs into the base
 * SQL and extends the inherited colNames to match.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.TrunkFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TrunkFindListAction
    extends GenericFindListAction3 implements ModelDriven<TrunkFindListForm>{

    private static final Log LOG = LogFactory.getLog(TrunkFindListAction.class);
    /**
     * Model instance returned by getModel; it is package-private and replaceable through the
     * setter, so execute publishes whichever instance is current at that moment.
     */
    TrunkFindListForm trunkFindListForm = new TrunkFindListForm();

	public TrunkFindListForm getTrunkFindListForm() {
        return trunkFindListForm;
    }

    public void setTrunkFindListForm(TrunkFindListForm trunkFindListForm) {
        this.trunkFindListForm = trunkFindListForm;
    }

    public TrunkFindListForm getModel() {
        return trunkFindListForm;
    }


    public String execute() throws Exception {
        // Set before delegating, so the attribute is already on the request while the inherited
        // execute runs.
        getServletRequest().setAttribute("table", "device");
        String result = super.execute();
        // Published after super.execute so the view receives the form as the search left it.
        getServletRequest().setAttribute("trunkFindListForm", trunkFindListForm);
        return result;
	}

    /**
     * Each entry in _srchKeyList must equal one of the column names below exactly, case included;
     * the first miss throws IllegalArgumentException before any query is built, while an empty
     * list passes straight through.
     */
    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int _page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {

		// Only whitelisted search columns are accepted
		String[] searchFields = _srchKeyList;
		String[] values = {"device.name",
                           "device.description",
                           "numplan.dnorpattern",
                           "callingsearchspace.name",
                           "devicepool.name",
                           "routegroup.name",
                           "TypeProduct.name",
                           "securityprofile.name",
                           "TypeAdminBoolean.name"
                          };

		for (int i = 0; i < searchFields.length; ++i)
		{
			// Ends at 0 or 1, since the inner loop breaks on the first match.
			int flag = 0;
			for (int j = 0; j < values.length; ++j)
			{
				if (values[j].equals(searchFields[i]))
				{
					++flag;
					break;
				}
			}
			if (flag == 0) 
				throw new IllegalArgumentException("Security Exception");
		}		
		// For example a clause "X" becomes "X AND device.tkclass='18' ", so the superclass only
		// ever sees the narrowed clause.
		String myWac =  _whereAndClause + " AND " + "device.tkclass=" + "'" + 18 + "' ";
		
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, _page, myWac, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
	}
    
	/**
	 * The incoming pattern must be at least two characters long, since its first and last
	 * characters are cut off; the returned SQL is either a single SELECT or a UNION of two, and
	 * colNames is extended as a side effect.
	 */
	protected String buildSELECTStatement(String _pattern,
			GenericFindListForm _form, String _srchKey, String whereAndClause,
			String sortColumn, boolean sortAscend, String orderKey) {

		// Default SAF condition, kept unless the first TypeAdminBoolean.name term contains FALSE.
		String saf_enabled = "  h323device.issafenabled = 't'  ";
		
		_pattern = _pattern.substring(1, _pattern.length()-1);

		// The split is case-sensitive and matches the word "AND" only outside quoted search
		// values.
		String[] patterns = _pattern.split("\\bAND\\b(?=(?:[^']*'[^']*')*[^']*$)");
		StringBuffer sb = new StringBuffer();
		boolean querySaf = false;
		for (String query : patterns) {

			// Only the first TypeAdminBoolean.name term sets querySaf and chooses 't' or, if it
			// contains FALSE, 'f'.
			if (query.contains("TypeAdminBoolean.name")
					&& !(querySaf)) {
				querySaf = true;
					if (query.contains("FALSE")) {
						saf_enabled = "  h323device.issafenabled = 'f'  ";
					}
			} else if (query.contains("TypeAdminBoolean.name")
					&& (querySaf)) {
				
				// Later boolean terms append a second condition, e.g. TRUE then FALSE yields
				// "issafenabled = 't' AND issafenabled = 'f'"; a term with neither word adds
				// nothing.
				if (query.contains("TRUE")) {
					saf_enabled += " AND h323device.issafenabled = 't' ";
				} else if (query.contains("FALSE")) {
					saf_enabled += " AND h323device.issafenabled = 'f' ";
				}
			} else {
				// Every non-boolean term is kept, each followed by " AND ".
				sb.append(query + " AND ");
			}

		}

		// Drops the trailing " AND " and rewraps, so terms "a" and "b" give "(a AND b)"; when
		// every term was a boolean one the pattern becomes empty.
		if (sb.length() > 0) {
			_pattern = "("
					+ (sb.toString()).substring(0, sb.toString().length()
							- " AND ".length()) + ")";
		} else {
			_pattern = "";
		}
		
		// Starts as " sipdevice.tktrunkservice=1".
		String typeTrunkService = " sipdevice.tktrunkservice="
				+ (String.valueOf(1L));

		// With both 't' and 'f' present this becomes "=1 AND ... !=1"; with only 'f' it flips to
		// "!=1"; with only 't' it stays "=1". replace swaps every '=', and this string has just
		// one.
		if (saf_enabled.contains("h323device.issafenabled = 't'")
				&& saf_enabled.contains("h323device.issafenabled = 'f'")) {
			typeTrunkService += " AND "
					+ typeTrunkService.replace("=", "!=");
		} else if (saf_enabled.contains("h323device.issafenabled = 'f'")
				&& !saf_enabled.contains("h323device.issafenabled = 't'")) {
			typeTrunkService = typeTrunkService.replace("=", "!=");
		}

		
		// sql stays empty in the SAF branch until the UNION is assembled.
		String sql = "";
		String sql_ServiceCCD = "";
        String sql_SafEnabled = "";
		
		if (querySaf) {
			if (_pattern.length() > 0) {
				// The remaining search terms are ANDed onto both conditions, so each half of the
				// UNION applies the same user filter.
				typeTrunkService += " AND " + _pattern;
				saf_enabled += " AND " + _pattern;
			}

			sql_ServiceCCD = super.buildSELECTStatement(typeTrunkService,
					_form, _srchKey, whereAndClause, sortColumn, sortAscend,
					orderKey);

			sql_SafEnabled = super.buildSELECTStatement(saf_enabled, _form,
					_srchKey, whereAndClause, sortColumn, sortAscend, orderKey);

		} else {

			sql = super.buildSELECTStatement(_pattern, _form, _srchKey,
					whereAndClause, sortColumn, sortAscend, orderKey);

		}
		
		// Only used by the single-query branch; the SAF branch recomputes both positions for each
		// of its two queries.
		int fromPtr = sql.indexOf("FROM");
		int wherePtr = sql.indexOf("WHERE");
        LOG.debug("Pattern    :: [" + _pattern + "]");
        LOG.debug("Search Key :: " + _srchKey);
        
		  // Inserted directly before FROM, so it opens with a comma to continue the base select
		  // list.
		  String moreColumns = ",routegroup.name AS routegroupname, " +                       // RouteGroup list
	                           "routegroupdevicemap.fkroutegroup, " +
	                           "numplan.dnorpattern AS routepatternname," +                     // Pattern List
	                           "devicenumplanmap.fknumplan AS fkroutepattern, " +
	                           "routegroupdevicemap.deviceselectionorder, " +                   // order
	                           "routepartition.name AS routepartitionname, " +                  // partition List
	                           "numplan.fkroutepartition, " +
	                           "device.tkProduct, " +
	                           "typeproduct.name AS typeproductname, " +
	                           "device.tkmodel, " +
	                           "typemodel.name AS typemodelname, " +
	                           "device.fksecurityprofile, " +
	                           "securityprofile.name AS securityprofilename, " +
	                           "numplan.tkpatternusage ";


		  // Inserted between the FROM table list and WHERE; the LEFT OUTER joins keep devices that
		  // have no route group, pattern, product or profile row.
		  String innerJoin =  " LEFT OUTER JOIN RouteGroupDeviceMap ON RouteGroupDeviceMap.fkDevice = Device.pkid " +          // "detail links" for RouteGroup
	                          " LEFT OUTER JOIN RouteGroup ON RouteGroupDeviceMap.fkRouteGroup = RouteGroup.pkid " +
	                          " LEFT OUTER JOIN DeviceNumPlanMap ON DeviceNumPlanMap.fkDevice = Device.pkid " +              // "detail links" for Pattern
	                          "LEFT OUTER JOIN NumPlan ON DeviceNumPlanMap.fkNumPlan = Numplan.pkid " +
	                          "LEFT OUTER JOIN RoutePartition ON Numplan.fkRoutePartition = RoutePartition.pkid " +			  // patition List
	                          " LEFT OUTER JOIN TypeProduct ON device.tkProduct = TypeProduct.enum " +                       // product
	                          " LEFT OUTER JOIN TypeModel ON typeproduct.tkModel = TypeModel.enum " +                        // model
	                          " LEFT OUTER JOIN SecurityProfile ON securityprofile.pkid = Device.fksecurityprofile ";        // Security profile
	                          
	


		 // Added only to the trunk-service half, while the h323 join below goes only to the SAF
		 // half; the single-query path uses neither.
		 String sipDeviceJoin = " LEFT OUTER JOIN sipdevice  ON sipdevice.fkDevice = Device.pkid  ";
		    
		 String h323DeviceJoin = " LEFT OUTER JOIN h323Device  ON h323Device.fkDevice = Device.pkid  ";

		LOG.debug("Pattern    :: [" + _pattern + "]");
		LOG.debug("Search Key :: " + _srchKey);

		if (querySaf) {
			// Query for devices filtered on safEnabled

			int orderbyPtr = sql_SafEnabled.indexOf("order by");
			if (orderbyPtr > 0) {
				sql_SafEnabled = sql_SafEnabled.substring(0, orderbyPtr);
			}
			
			fromPtr = sql_SafEnabled.indexOf("FROM");
			wherePtr = sql_SafEnabled.indexOf("WHERE");
			sql_SafEnabled = sql_SafEnabled.substring(0, fromPtr)
					+ moreColumns + sql_SafEnabled.substring(fromPtr, wherePtr)
					+ innerJoin +h323DeviceJoin + sql_SafEnabled.substring(wherePtr);

			orderbyPtr = sql_ServiceCCD.indexOf("order by");
			if (orderbyPtr > 0) {
				sql_ServiceCCD = sql_ServiceCCD.substring(0, orderbyPtr);
			}

			// Query for TypeTrunkService CCD
			fromPtr = sql_ServiceCCD.indexOf("FROM");
			wherePtr = sql_ServiceCCD.indexOf("WHERE");
			sql_ServiceCCD = sql_ServiceCCD.substring(0, fromPtr) + moreColumns
					+ sql_ServiceCCD.substring(fromPtr, wherePtr) + innerJoin
					+ sipDeviceJoin
					+ sql_ServiceCCD.substring(wherePtr);

			// UNION, per SQL, also drops rows that appear in both halves.
			sql = sql_ServiceCCD + " UNION " + sql_SafEnabled;

		}else{
			// Single-query path: same extra columns and joins, but no sipdevice or h323device
			// join.
			sql = sql.substring(0, fromPtr) +
			        moreColumns +
			        sql.substring(fromPtr, wherePtr) +
			        innerJoin +
				    sql.substring(wherePtr);
		}
        // colNames is the inherited column-name array; it is copied and the aliases of the added
        // columns appended, so result rows can be read by these names.
        ArrayList<String> colNames2 = new ArrayList<String>();
        for (int i = 0; i < colNames.length; i++) {
           colNames2.add(colNames[i]);
        }

        colNames2.add("fkroutepattern");
        colNames2.add("routepatternname");
        colNames2.add("fkroutepartition");
        colNames2.add("routepartitionname");
        colNames2.add("fkroutegroup");
        colNames2.add("routegroupname");
        colNames2.add("deviceselectionorder");
        colNames2.add("tkproduct");
        colNames2.add("typeproductname");
        colNames2.add("fksecurityprofile");
        colNames2.add("securityprofilename");

        // With more elements than colNames holds, toArray allocates a new array instead of filling
        // the old one.
        colNames = colNames2.toArray(colNames);
        
        return sql;
    }    
}
