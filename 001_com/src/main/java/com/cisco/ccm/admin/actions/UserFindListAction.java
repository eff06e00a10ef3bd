/*
 * Limits an end-user search to real-user profiles, then rewrites the status column of each result
 * row for display. find adds the profile condition to the caller's where clause and passes
 * everything else unchanged to the parent search. buildResultTable lets the parent fill the form's
 * result rows, then replaces each status value with Active or Inactive text when LDAP sync is on,
 * or with an empty string when it is off.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.LdapUtil;
import com.cisco.ccm.dbl.TypeTables.TypeUserProfile;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserFindListAction extends GenericFindListAction3 {

	private static final Log LOG = LogFactory.getLog(UserFindListAction.class);

	protected void find (GenericFindListForm _form, int _startAt, String[] _searchKeyList,
							  String[] _searchLimitList, String[] _searchPatternList,
							  int _maxCnt, int _page, String _whereAndClause,
							  String _sortColumn, boolean _sortAscend, String _orderKey,
							  HttpServletRequest _request, int _rowsVisible)
		throws Exception {

		// restrict the search to real users, using the fully qualified column name
		String wac = _whereAndClause;
		wac = setupWhereAndClause (wac,
							TypeUserProfile.PROFILE_REAL_USER,
							"enduser.tkuserprofile");
		super.find (_form, 
					_startAt, 
					_searchKeyList, 
					_searchLimitList, 
					_searchPatternList, 
					_maxCnt, 
					_page, 
					wac, 
					_sortColumn, 
					_sortAscend, 
					_orderKey,
					_request,
					_rowsVisible);
	}
	
	protected void buildResultTable (int _startAt, int _maxCnt, String _sql, 
										GenericFindListForm _form, HttpServletRequest _request)
		throws Exception {

		// The parent call must come first, because the status loop below reads the rows it stores
		// in the form.
		super.buildResultTable (_startAt, _maxCnt, _sql, _form, _request);
		String[] statText = new String[3];
		statText[0] = "0"; // dummy text, this will never show up. Primarily to get Active/Inactive status
		statText[1] = "Active";
		statText[2] = "Inactive";
		FindListDisplayCols col;
		boolean ldapSyncOn = LdapUtil.isSyncOn();
		for (int i = 0; i < _form.getResult().size(); i++) {
			col = _form.getResult(i);
			for (int j = 0; j < col.getCount(); j++) {
				// Column names are matched case-insensitively, so a column named "STATUS" is also
				// rewritten.
				if (col.getCol(j).getColName().equalsIgnoreCase ("status")) {
					if (ldapSyncOn) {
						// The stored value must parse as an integer from 0 to 2. For example, "1"
						// maps to "Active" and "2" to "Inactive".
						String thisStatText = statText[Integer.valueOf (col.getCol(j).getStringVal()).intValue()];
						col.getCol(j).setStringVal (thisStatText);
					}
					else {
						// When sync is off, the status is blanked instead of translated.
						col.getCol(j).setStringVal ("");
					}					
				}
			}
		}
	}
}
