/*
 * Narrows the inherited find-list search to rows whose tkSecurityPolicy is 5, then hands paging
 * and pattern matching to the generic find.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;

public final class GatewaySecurityProfileFindListAction extends GenericFindListAction
{
	// only fetch security profiles with tkSecurityPolicy = 5
	protected void find(GenericFindListForm _form, int _startAt, String _srchKey, String _srchLimit, String _pattern, int _maxCnt) throws Exception
	{
		// Runs before super.find so the extra condition is already set when the search executes.
		super.setupWhereAndClause(5L, "tkSecurityPolicy");

		super.find(_form, _startAt, _srchKey, _srchLimit, _pattern, _maxCnt);		
	}
}
