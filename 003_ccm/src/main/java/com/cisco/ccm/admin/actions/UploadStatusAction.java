/*
 * Writes an admin audit entry recording that a file was uploaded and returns "success" once it
 * completes. If writing that entry throws, a "failed" entry is written whose last argument is 1
 * instead of 0. The exception then goes to handleException with key "error.retrieve" and is not
 * rethrown.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.common.utilities.AuditLogUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementation of <strong>Action</strong> that records an upload in the audit log.
 *
 */
public final class UploadStatusAction extends BaseEditAction {
    private static final Log LOG = LogFactory.getLog(UploadStatusAction.class);

    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.actions.BaseEditAction#execute()
     */
    @Override
    public String execute() throws Exception {
        try {
            LOG.debug("Entered UploadStatusAction...");

            AuditLogUtil.logAdminAudit("File uploaded.",
                    getServletRequest().getRemoteUser(),
                    getServletRequest().getRemoteAddr(), 5, 1, 0);
        } catch (Exception e) {
            AuditLogUtil.logAdminAudit("Uploading file failed.",
                    getServletRequest().getRemoteUser(),
                    getServletRequest().getRemoteAddr(), 5, 1, 1);

            handleException(e, getServletRequest(), "error.retrieve");
        }

        return "success";
    }
}
