/*
 * Sets a fixed tkpatternusage condition through setupWhereAndClause, then runs the inherited
 * single-key find with every caller argument passed through unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;

public class BULKLineTemplateFindListAction extends GenericFindListAction {
    protected void find(GenericFindListForm form, int startAt, String srchKey, String srchLimit, String pattern,
            int maxCnt) throws Exception {
        // restrict the find list by pattern usage
        setupWhereAndClause(11L, "tkpatternusage");

        super.find(form, startAt, srchKey, srchLimit, pattern, maxCnt);
    }
}
