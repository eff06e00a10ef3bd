/*
 * Deletes each IPsec policy that is ticked on the find/list page. The first column of every
 * checked row holds a group;policy key, which is split and passed to the IPsec policy manager, and
 * an audit record is written for each deletion. On the first failure the manager is released, a
 * failure audit is written and the exception propagates. After the loop, errors recorded by the
 * manager become a PlatformException, which is thrown only after the manager instance is released.
 */
package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.vos.platform.api.manager.IPSecPolicyManager;

import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionMapping;

/**
 * Implementation of <strong>Action </strong> that deletes the selected
 * group policy and policy listed in the find/list page.
 * 
 */
public final class IPSECFLDeleteSelectedAction extends
        CMPlatformGenericFLDeleteSelectedAction {

    private static final Log LOG = LogFactory
            .getLog(IPSECFLDeleteSelectedAction.class);

    protected int deleteSelected( GenericFindListForm form, ActionMapping mapping,
            HttpServletRequest request )
            throws Exception {

        // Rows are read from the form's result list, whose first column the IPsec find/list action
        // fills with groupName;policyName.
        List deleteList = form.getResult();
        FindListDisplayCols item = null;
        int deleteCount = 0;
        for ( int i = 0; i < deleteList.size(); i++ ) {
            item = (FindListDisplayCols) deleteList.get(i);
            try {
                if ( item.getChked().equals(Boolean.TRUE) ) {
                    String idValue = item.getCol(0).getStringVal();
                    // A value without a semicolon makes the second nextToken throw
                    // NoSuchElementException, which the catch below turns into a failure audit and
                    // rethrows.
                    StringTokenizer st = new StringTokenizer(idValue, ";");
                    String policyName = st.nextToken();
                    String policyAssociation = st.nextToken();
                    IPSecPolicyManager.getInstance().deletePolicy(policyName, policyAssociation);
                    LOG.info("Deleting <" + policyName + "> <" + policyAssociation +">");
                    AuditLogUtil.logPlaformAudit(
                            "Delete IPSEC  " + policyName + "> <" + policyAssociation + ">" + ". ",
                            request.getRemoteUser(), request.getRemoteAddr(), 5,
                            form.getAuditEventType(), 0);
                }
            } catch ( Exception e ) {
                // The manager is released here because the rethrow skips the release that follows
                // the loop.
                IPSecPolicyManager.getInstance().releaseInstance();
                AuditLogUtil.logPlaformAudit(
                        "Delete IPSEC . ", request.getRemoteUser(),
                        request.getRemoteAddr(), 5,
                        form.getAuditEventType(),
                        1);
                throw e; 
            }

            deleteCount = i;
        }

        PlatformException platformException = null;
        if (IPSecPolicyManager.getInstance().hasErrors()) {
            platformException = new PlatformException(IPSecPolicyManager.getInstance());
        }
        
        IPSecPolicyManager.getInstance().releaseInstance();
        if (platformException != null) {
            throw platformException;
        }
        
        return deleteCount;
    }

}
