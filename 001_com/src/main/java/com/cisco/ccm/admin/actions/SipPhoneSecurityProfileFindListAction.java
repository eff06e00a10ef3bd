package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;

/**
 * Security profile list narrowed to one security policy type before the generic search runs.
 */
public final class SipPhoneSecurityProfileFindListAction
    extends GenericFindListAction
{
    // ~ Static Fields/initializers /////////////////////////////////////////

    // table filter for the security profile list.
    private static final String TKSECURITY_POLICY = "tksecuritypolicy";

    // ~ Methods ////////////////////////////////////////////////////////////

    protected void find(GenericFindListForm _form, int _startAt,
        String _srchKey, String _srchLimit, String _pattern, int _maxCnt)
        throws Exception
    {
        // set the whereAndClause to look only for SIP phone profiles
        super.setupWhereAndClause(4L,
            TKSECURITY_POLICY);

        // The where clause must be set up before this call so the parent's query includes the
        // filter.
        super.find(_form, _startAt, _srchKey, _srchLimit, _pattern, _maxCnt);
    }
}
