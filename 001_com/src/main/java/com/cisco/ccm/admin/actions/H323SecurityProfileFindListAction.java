/*
 * Runs the inherited paged find-list search after first setting a where-and clause from 4L and
 * "tkSecurityPolicy".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;

public final class H323SecurityProfileFindListAction extends GenericFindListAction
{

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String _srchKey, String _srchLimit, String _pattern, int _maxCnt) throws Exception
    {
        super.setupWhereAndClause(4L, "tkSecurityPolicy");
        // Passes all arguments through unchanged, so the clause must be set before this call.
        super.find(_form, _startAt, _srchKey, _srchLimit, _pattern, _maxCnt);
    }

}
