/*
 * Deletes the remote clusters ticked on the find-list page, except those with ILS status. execute
 * passes the form and an empty list to deleteSelected, which walks the result rows. It skips
 * unticked rows, pkids already deleted, and clusters for which isIlsCluster finds a status row; it
 * deletes the rest through a form handler and audits each attempt. Every clusterId collected in
 * the shared list, plus the deletion count, becomes an information banner. The page always gets
 * success.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.FastAccess;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoteClusterFLDeleteSelectedAction extends GenericFLDeleteSelectedAction    implements ModelDriven<GenericFindListForm> {

    private static final Log LOG = LogFactory.getLog(RemoteClusterFLDeleteSelectedAction.class);

    private GenericFindListForm remoteClusterFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception {
        if (LOG.isDebugEnabled()) {
            LOG.debug("execute: enter");
        }
        final HttpServletRequest request = getServletRequest();
        remoteClusterFindListForm = getModel();

        // Filled by isIlsCluster inside deleteSelected and read afterwards, so it is created here
        // and passed down.
        final ArrayList<String> ilsClusterList = new ArrayList<String>();
        int delCount = 0;

        try {
            delCount = deleteSelected(remoteClusterFindListForm, request, ilsClusterList);
        } catch (Exception e) {
            // The first exception stops the remaining rows. delCount stays 0 because the
            // assignment never completes, so no count is shown even if earlier rows were removed,
            // while ids already collected are still reported.
            handleException(e, request, "error.deleteSelected");
            remoteClusterFindListForm.setDeleteSelectedButton(null);
        }

        if (ilsClusterList.size() > 0) {
            for (String clusterId : ilsClusterList) {
                addActionMessages("pagebanner-information", new ActionMessage("remote.cluster.is.ils.cluster", clusterId));
            }
        }
        // Example: three ticked rows, one with ILS status, give delCount 2, one ILS banner and one
        // success banner reading 2.
        if (delCount > 0) {
            addActionMessages("pagebanner-information", new ActionMessage("info.delete.success", Integer.toString(delCount)));
        }
        saveActionMessages("pagebanner-information", true);

        return "success";
    }

    protected int deleteSelected(GenericFindListForm form, HttpServletRequest request, ArrayList<String> ilsClusterList) throws Exception {

        // Holds the pkids deleted in this pass, so a row repeated in the result is deleted and
        // counted once.
        final HashSet<String> pkidSet = new HashSet<String>();
        final List rpList = form.getResult();
        int delCount = 0;

        // getParam() names the item form class. One instance serves every row, and its pkid is
        // overwritten each time.
        final Class itemFormClass = Class.forName(getParam());
        final BaseItemForm itemForm = (BaseItemForm)itemFormClass.newInstance();

        final FormHandler fh = FormHandlerFactory.getFormHandler(itemForm, getPackageName());
        String audDetails = "";
        // processing delete.
        for (int i = 0; i < rpList.size(); i++) {
            final FindListDisplayCols item = (FindListDisplayCols)rpList.get(i);
            try {
                // Column 0 of each row holds the pkid, as the setPkid call below uses it.
                if (item.getChked().equals(Boolean.TRUE) && form.getDispCols() != null) {
                    String itempkid = "";
                    if (item.getCol(0) != null) {
                        itempkid = item.getCol(0).getStringVal();
                    }

                    if (pkidSet.contains(itempkid)) {
                        continue;
                    }
                    // clusters with ILS status are reported instead of deleted
                    if (isIlsCluster(itempkid, ilsClusterList)) {
                        continue;
                    }
                    audDetails = buildAudRecord(itempkid, form);
                    // delete() takes no arguments, so the row to remove is known only through the
                    // pkid on itemForm, the form the handler was built from. This must come before
                    // the call.
                    itemForm.setPkid(item.getCol(0).getStringVal());
                    fh.delete();
                    pkidSet.add(itempkid);
                    delCount++;
                    AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, itemForm
                            .getAuditEventType(), 0); // Success
                }
            } catch (Exception e) {

                // Logs a failure with the audit details last built, then rethrows so execute
                // handles it.
                AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, itemForm.getAuditEventType(), 1);// failure
                throw e;
            }
        }
        return delCount;
    }

    /**
     * True when the pkid has a remoteClusterIlsStatus row through the inner join. In that case the
     * clusterId of the current result row is appended to the caller's list as a side effect.
     */
    private boolean isIlsCluster(String pkid, ArrayList<String> ilsClusterList) throws Exception {

        final FastAccess rs = new FastAccess();
        final String sql = "select remoteCluster.clusterId from remoteCluster " +
                "inner join remoteClusterIlsStatus on remoteCluster.pkid = remoteClusterIlsStatus.fkremotecluster " +
                "where fkremotecluster = '%s'";
        // escape quotes so the value stays inside the string literal
        final String safePkid = pkid == null ? null : pkid.replace("'", "''");
        rs.selectCustom(String.format(sql, safePkid));
        if (rs.count() > 0) {
            ilsClusterList.add(rs.getCurrentItem().getStringVal("clusterId"));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public GenericFindListForm getModel() {
        return remoteClusterFindListForm;
    }

    /**
     * @return the remoteClusterFindListForm
     */
    public final GenericFindListForm getRemoteClusterFindListForm() {
        return remoteClusterFindListForm;
    }

    /**
     * @param remoteClusterFindListForm
     *            the remoteClusterFindListForm to set
     */
    public final void setRemoteClusterFindListForm(GenericFindListForm remoteClusterFindListForm) {
        this.remoteClusterFindListForm = remoteClusterFindListForm;
    }

}
