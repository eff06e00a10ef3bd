/*
 * Configures the inherited where clause with 4L and "tkSecurityPolicy" and then delegates to the
 * generic find with the caller's arguments unchanged, so the clause is in place when the search
 * runs.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;

public final class SCCPSecurityProfileFindListAction extends GenericFindListAction {
    @Override
    protected void find(GenericFindListForm _form, int _startAt, String _srchKey, String _srchLimit, String _pattern, int _maxCnt) throws Exception {
        super.setupWhereAndClause(4L, "tkSecurityPolicy");
        super.find(_form
                  ,_startAt
                  ,_srchKey
                  ,_srchLimit
                  ,_pattern
                  ,_maxCnt);
    }
}
