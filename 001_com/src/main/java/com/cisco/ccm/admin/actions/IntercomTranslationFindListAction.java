/*
 * Restricts a find-list search on numplan to rows with tkpatternusage 14 and adds the route
 * partition name to the result. find checks each requested search key against three allowed column
 * names, adds the filter and hands everything to the parent's find. buildSELECTStatement then
 * edits the SQL text the parent builds, adding columns and a join. execute sets the "table"
 * request attribute before the parent runs and publishes the form after it returns.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class IntercomTranslationFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

	/**
	 * Model object returned by getModel and stored on the request by execute; the setter replaces
	 * it for both.
	 */
	private GenericFindListForm intercomTranslationFindListForm = new GenericFindListForm();
    private static final Log LOG = LogFactory.getLog(IntercomTranslationFindListAction.class);

	/**
	 * Each entry of _srchKeyList must equal an allowed name exactly, case included, or an error is
	 * logged and IllegalArgumentException thrown before any query. For example,
	 * "RoutePartition.name" passes but "routepartition.name" fails, and an empty list passes.
	 */
	protected final void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int _page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
		String[] searchFields = _srchKeyList;
		String[] values = { "numplan.dnorpattern", "numplan.description", "RoutePartition.name" };
				int i = 0;
    	while ( i<searchFields.length) {
    		int j=0;
    		int flag=0;
    			while ( j < values.length) {
	    			if (values[j].equals(searchFields[i])) {
	    				flag+=1;
	    				break;
	    			}
    			j+=1;
    			}
			if (flag == 0) {
	            LOG.error("Security protocol violated");
				throw new IllegalArgumentException("Security Exception");
			}	
		i+=1;
    	}
    // With an empty _whereAndClause the clause passed on is " AND tkpatternusage = 14".
    long tkPatternUsageIntercom = 14; 
	String wac = _whereAndClause + " AND tkpatternusage = " + tkPatternUsageIntercom;
	super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, _page, wac, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);	
}
  
  
  /**
   * override so we can add sql clause to display the route partition as another 
   * column
   */
    @Override
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey) {
        // Splices at the first "numplan.name", "FROM" and "WHERE", which must all be present in
        // that order or substring throws. For example, "SELECT a, numplan.name FROM t WHERE x"
        // becomes "SELECT a, routepartition.name " plus moreColumns, then "FROM t ", leftJoin and
        // "WHERE x". The 12 skipped characters are exactly "numplan.name".
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn, _sortAscend, _orderKey);
        int fromPtr = sql.indexOf("FROM");
        int wherePtr = sql.indexOf("WHERE");
        int numNamePtr = sql.indexOf("numplan.name");
        String moreColumns = ",numplan.fkroutepartition, routepartition.name AS routepartitionname ";
        String leftJoin = " LEFT OUTER JOIN routepartition ON numplan.fkroutepartition = routepartition.pkid ";
        String modSql = sql.substring(0,numNamePtr) + "routepartition.name" + sql.substring((numNamePtr+12),fromPtr) + moreColumns + sql.substring(fromPtr,wherePtr) + leftJoin + sql.substring(wherePtr);
        return modSql;
    }

	/* (non-Javadoc)
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 */
	public GenericFindListForm getModel() {
		return intercomTranslationFindListForm;
	}

	@Override
	public String execute() throws Exception {
		getServletRequest().setAttribute("table","numplan");
		String result = super.execute();
		getServletRequest().setAttribute("intercomTranslationFindListForm",intercomTranslationFindListForm);
		return result;
	}

	public final GenericFindListForm getIntercomTranslationFindListForm() {
		return intercomTranslationFindListForm;
	}

	public final void setIntercomTranslationFindListForm(
			GenericFindListForm intercomTranslationFindListForm) {
		this.intercomTranslationFindListForm = intercomTranslationFindListForm;
	}
}
