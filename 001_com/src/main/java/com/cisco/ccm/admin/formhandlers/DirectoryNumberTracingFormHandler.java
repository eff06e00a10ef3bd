/*
 * Deletes the dntracelogging row matching the form's pkid and reduces the outcome to 1 or 0. Any
 * failure is logged together with the pkid and then rethrown.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.DirectoryNumberTracingForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DirectoryNumberTracingFormHandler extends BaseFormHandler {

    private static final Log LOG =
        LogFactory.getLog( DirectoryNumberTracingFormHandler.class );

    /**
     * Initialization.
     *
     * @param form the form reference.
     */
    public DirectoryNumberTracingFormHandler(
        DirectoryNumberTracingForm form ) {
        super( form );
    }

    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#delete()
     */
    public int delete() throws Exception {
        try {
            int delStatus =
                DbRelatedUtil.deleteUsingKey(
                    "dntracelogging",
                    "pkid",
                    m_form.getPkid() );
            // Any nonzero status from deleteUsingKey, for example 3, is reported as 1; only 0
            // yields 0.
            if (delStatus != 0) {
                return 1;
            } else {
                return 0;
            }

        } catch (Exception e) {
            // The pkid is included so the failing row can be identified; the same exception is
            // rethrown to the caller.
            LOG.error(
                "Delete dntracelogging for pkid = "
                    + m_form.getPkid()
                    + " failed",
                e );
            throw e;
        }
    }
}
