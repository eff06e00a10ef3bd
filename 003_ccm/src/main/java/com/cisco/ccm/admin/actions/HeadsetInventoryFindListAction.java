/*
 * Lists headset inventory rows by letting the generic find-list action build its SQL and then
 * rewriting the row query. buildSELECTStatement leaves count queries alone. For row queries it
 * adds the end-user pkid and a template pkid with a default-template fallback, turns lvarchar-cast
 * data paths into bson_value_varchar calls, and splices outer joins to enduser, the
 * profile-template map and headsettemplate in before WHERE. getResultSetCount builds and runs its
 * own count(*) query, cut from the SQL it is given. execute sets the request attribute "table" to
 * "headsetinventory" before delegating.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HeadsetInventoryFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {
	private GenericFindListForm headsetInventoryFindListForm = new GenericFindListForm();
	private static final Log LOG = LogFactory.getLog(HeadsetTemplateFindListAction.class);

	public String execute() throws Exception {
		getServletRequest().setAttribute("table", "headsetinventory");
		boolean bson = true;
		String result = super.execute();
		getServletRequest().setAttribute("headsetInventoryFindListForm", headsetInventoryFindListForm);
		
		return result;

	}

	public GenericFindListForm getModel() {
		return headsetInventoryFindListForm;
	}

	@Override
	protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey,
			HttpServletRequest _request, int _rowsVisible) throws Exception {
		LOG.info("Executing the find method.");
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause,_sortColumn, _sortAscend, _orderKey, _request,_rowsVisible);
	}

	@Override
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,
			String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey) {
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn, _sortAscend, _orderKey);
		// Count queries pass through unchanged, and only the row query is rewritten.
		if (sql.contains("count(*)")) {
			return sql;
		}
		
		//Falls back to the default profile's or the standard headset template when none is mapped
		int fromPtr = sql.indexOf("FROM");
		String bfrFrom = sql.substring(0, fromPtr)
				+ ", endusr.pkid , "
				+"NVL(headsetTemp.pkid,(select headsetTemp3.pkid from headsettemplate as headsetTemp3 where headsetTemp3.pkid = "
				+"(NVL((select ucProfileMap2.fkheadsettemplate from ucuserprofileheadsettemplatemap as ucProfileMap2 where ucProfileMap2.fkucuserprofile = " 
				+"(CASE WHEN (endusr.fkucuserprofile IS NULL) "
				+"THEN (select defaultPro2.fkucuserprofile from defaultucuserprofile as defaultPro2) "
				+"ELSE (select defaultPro3.fkucuserprofile from defaultucuserprofile as defaultPro3 "
				+"where defaultPro3.fkucuserprofile = endusr.fkucuserprofile)END)), " 
				+"(select headsetTemp4.pkid from headsettemplate as headsetTemp4 where headsetTemp4.isStandard='t'))) and my_lower(bson_value_varchar(headsetinv.data,'value.headset.vendor')) == 'cisco')) " + sql.substring(fromPtr);
		sql = bfrFrom;

		// Inserted between the table name and WHERE, and it supplies the headsetInv, endusr,
		// ucProfileMap and headsetTemp aliases that the added columns rely on. headsetTemp is
		// joined only for rows whose vendor compares equal to 'cisco' after my_lower.
		String joinPsf = " as headsetInv LEFT OUTER JOIN enduser as endusr ON bson_value_varchar(headsetinv.data,'value.host.userId') = endusr.userid LEFT OUTER JOIN ucuserprofileheadsettemplatemap as ucProfileMap ON ucProfileMap.fkucuserprofile = endusr.fkucuserprofile LEFT OUTER JOIN headsettemplate as headsetTemp ON (ucProfileMap.fkheadsettemplate = headsetTemp.pkid and my_lower(bson_value_varchar(headsetinv.data,'value.headset.vendor')) == 'cisco')";
		// The statement must contain "WHERE"; otherwise indexOf returns -1 and substring throws.
		int wherePtr = sql.indexOf("WHERE");
		String ordered = sql.substring(wherePtr);

		ArrayList<String> al = new ArrayList<>();
		String attr = sql.substring(0, wherePtr);
		// Splitting on commas keeps the lvarchar-cast data columns, minus the trim, template name
		// and userId ones that get their own replacements. For example,
		// "headsetInv.data.value.headset.model::lvarchar" is stored as
		// "headsetInv.data.value.headset.model".
		String[] columnArray = sql.substring(0, wherePtr).split(",");
		for (int i = 0; i < columnArray.length; i++) {
			if (columnArray[i].contains("lvarchar") && !columnArray[i].contains("trim")
					&& !columnArray[i].contains("headsetTemp.name") && !columnArray[i].contains("host.userId")) {
				al.add(columnArray[i].split("::")[0]);
			}

		}


		HashMap<String, String> hmap = new HashMap<>();

		for (int i = 0; i < al.size(); i++) {

			String temp = al.get(i);
			String[] tempSplit = temp.split("\\.");
			// Expects at least five dot-separated parts, and fewer throw. For example,
			// headsetInv.data.value.headset.model becomes
			// bson_value_varchar(headsetInv.data,'value.headset.model'), and any parts after the
			// fifth are dropped.
			String newColumns = "bson_value_varchar(" + tempSplit[0] + "." + tempSplit[1] + "," + "'" + tempSplit[2]
					+ "." + tempSplit[3] + "." + tempSplit[4] + "')";
			// The key keeps the "::lvarchar" suffix so that the replace matches the column text
			// exactly as the base statement wrote it.
			hmap.put(al.get(i) + "::lvarchar", newColumns);

		}
		
		//Falls back to the default profile's or the standard headset template name when none is mapped
        hmap.put("headsetTemp.name::lvarchar","(CASE WHEN (ucProfileMap.fkucuserprofile IS NULL) "
        		+"THEN (select headsetTemp1.name from headsettemplate as headsetTemp1 where headsetTemp1.pkid = (NVL((select ucProfileMap1.fkheadsettemplate from ucuserprofileheadsettemplatemap as ucProfileMap1 where ucProfileMap1.fkucuserprofile = " 
        		+"(CASE WHEN (endusr.fkucuserprofile IS NULL) "
    			+"THEN (select defaultPro.fkucuserprofile from defaultucuserprofile as defaultPro) "
    			+"ELSE (select defaultPro1.fkucuserprofile from defaultucuserprofile as defaultPro1 "
    			+"where defaultPro1.fkucuserprofile = endusr.fkucuserprofile)END)), " 
    			+"(select headsetTemp2.pkid from headsettemplate as headsetTemp2 where headsetTemp2.isStandard='t'))) and my_lower(bson_value_varchar(headsetinv.data,'value.headset.vendor')) == 'cisco') "        		
        		+"ELSE headsetTemp.name "
        		+"END)");

		// The key includes "as HeadsetStatus" and the replacement does not, so this column loses
		// its alias.
		hmap.put("trim(headsetInv.data.value.headset.connectionStatus::lvarchar||\" (\"||to_char(dbinfo(\"utc_to_datetime\", headsetInv.data.time::bigint), \"%m/%d/%Y\")|| \")\") as HeadsetStatus","trim(bson_value_varchar(headsetinv.data, 'value.headset.connectionStatus')||\" (\"||to_char(dbinfo(\"utc_to_datetime\", bson_value_bigint(headsetInv.data,'time')), \"%m/%d/%Y\")|| \")\")");
		// A userId with no matching enduser row is shown as an empty string.
		hmap.put("headsetInv.data.value.host.userId::lvarchar","(CASE WHEN bson_value_varchar( headsetInv.data,'value.host.userId') NOT IN (SELECT userid FROM   enduser) THEN '' ELSE bson_value_varchar( headsetInv.data,'value.host.userId') END)");


		Set<String> set = hmap.keySet();

		// attr collects every replacement in turn, while ordered is rebuilt from the untouched
		// WHERE tail on each pass.
		for (String i : set) {
			attr = attr.replace(i, hmap.get(i));
			ordered = sql.substring(wherePtr).replace(i, " " + hmap.get(i));

		}

		// Because the alias was removed from the column list, a sort on HeadsetStatus (matched
		// without regard to case) is rewritten to the full expression.
		if (ordered.toLowerCase().contains(" order by headsetstatus")) {
			ordered = ordered.replace("HeadsetStatus",
					"trim(bson_value_varchar(headsetinv.data, 'value.headset.connectionStatus')||\" (\"||to_char(dbinfo(\"utc_to_datetime\", bson_value_bigint(headsetInv.data,'time')), \t\"%m/%d/%Y\")|| \")\")");
			}

		// Final shape: rewritten column list, then the joins, then the WHERE and ORDER BY tail.
		String modSql = attr + joinPsf + ordered;
		LOG.debug(modSql);
		return modSql;
	}

	/**
	 * Obtains the total number of rows in the result set.
	 * 
	 */
	@Override
	protected int getResultSetCount(String _sql) throws Exception {

		CCMConnector con = null;
		con = new CCMConnector();

		ResultSet rs = null;

		int totalLength = 0;

		String fromPtrString2 = null;
		
		// Searched in lowercase, but the substring is cut from the original, so the SQL keeps its
		// case. If the text is missing, substring(-1) throws, and the catch logs the error and
		// rethrows it.
		int fromPtr = _sql.toLowerCase().indexOf("from headsetinventory ");
		try {
			String fromPtrString = _sql.substring(fromPtr);
			// This is always 0, because fromPtrString already starts at the match.
			int fromPtr1 = fromPtrString.toLowerCase().indexOf("from headsetinventory ");
			//If this is for the search block with just headset age information
			if (headsetAgeSrchFlag) {
				int wherePtr = fromPtrString.toLowerCase().indexOf("where");
				fromPtrString2 = fromPtrString.substring(fromPtr1, wherePtr);
			} else {
				int orderPtr = fromPtrString.toLowerCase().indexOf("order by");
				fromPtrString2 = fromPtrString.substring(fromPtr1, orderPtr);
			}
			
			// update header of SQL query
			String newSql = "SELECT count(*) AS count " + fromPtrString2;
			LOG.debug("Count Query newSql :: " + newSql);
			// execute count(*) SQL query
			rs = con.executeQuery(newSql);
			LOG.debug("SQL Complete");

			// extract the count
			if (rs.next()) {
				totalLength += rs.getInt("count");
			}

			LOG.debug("Count: " + totalLength);
		} 
		catch (Exception e) {
			LOG.error(e.getMessage());
			throw e;
		} finally {
			// The connection is closed whether the count succeeded or threw.
			if (con != null) {
				con.close();
			}
		}
		return totalLength;
	}

	public final GenericFindListForm getHeadsetInventoryFindListForm() {
		return headsetInventoryFindListForm;
	}

	public final void setHeadsetInventoryFindListForm(final GenericFindListForm headsetInventoryFindListForm) {
		this.headsetInventoryFindListForm = headsetInventoryFindListForm;
	}
}
