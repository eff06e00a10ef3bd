/*
 * Lists directory plugin configurations limited to rows with agreementstatus == 1, and adds each
 * configuration's host name, taken through a left outer join, to the find list query built by the
 * parent class.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DirectoryFindListAction extends GenericFindListAction3 {
    private static final Log LOG = LogFactory.getLog(DirectoryFindListAction.class);
    /*
     * Overrides the find method to alter the AND clause to force find to use the active 
     * records directory plugin configuration. 
     * 
     */
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList,
		                  int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend,
							  String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
       
        // The condition is appended to whatever AND clause the caller built, so it applies to
        // every search.
        String wac =  _whereAndClause + " AND agreementstatus == 1";
		super.find(_form,_startAt,_srchKeyList,_srchLimitList,
		    _srchPatternList,_maxCnt,page,wac,_sortColumn,_sortAscend,
			_orderKey,_request, _rowsVisible);
    }
    
    /*
     * Adds directorypluginhost.hostname to the select in order that host name be displayed
     * in the findList page
     */
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,
			String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
		// Uses the first pkid, FROM and WHERE in the parent SQL, which must appear in that order;
		// SELECT pkid, name FROM directorypluginconfig WHERE x becomes SELECT
		// directorypluginconfig.pkid, name , directorypluginhost.hostname FROM
		// directorypluginconfig LEFT OUTER JOIN directorypluginhost ON ... WHERE x.
		int pkidPtr = sql.indexOf("pkid");
		int fromPtr = sql.indexOf("FROM");
		int wherePtr = sql.indexOf("WHERE");
		String moreColumns = ", directorypluginhost.hostname "; 
		// The outer join keeps configurations with no host row, whose hostname is then null.
		String innerJoin = "LEFT OUTER JOIN directorypluginhost ON directorypluginconfig.pkid = directorypluginhost.fkdirectorypluginconfig ";
		String modSql = sql.substring(0, pkidPtr)+"directorypluginconfig.pkid"+sql.substring(pkidPtr+4, fromPtr)
			+ moreColumns + sql.substring(fromPtr,wherePtr) + innerJoin + sql.substring(wherePtr);
		return modSql;
	}
}
