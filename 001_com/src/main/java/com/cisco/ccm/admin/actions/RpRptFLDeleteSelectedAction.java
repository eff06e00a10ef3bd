/*
 * Deletes the rows a user ticked on a report find-list page and reports how many were removed.
 * execute takes the form from getModel, calls deleteSelected, and then adds an information banner
 * with the count even when deletion failed. deleteSelected builds an item form and a form handler
 * from the class named by getParam. For each checked row it records an audit entry and deletes the
 * row. Both methods share the inherited delCount, so a partial run still reports its progress.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.RpRptDisplayCols;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.RpRptFindListForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Struts action that handles the Delete Selected FindList action.
 */
public class RpRptFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
        implements ModelDriven<RpRptFindListForm> {
    private static final Log LOG = LogFactory.getLog(GenericFindListAction.class);
    private RpRptFindListForm rprptFindListForm = new RpRptFindListForm();

    /**
     * synchronized serializes calls on one instance, which share the form field and delCount.
     */
    @Override
    public synchronized String execute() throws Exception {

        if (LOG.isDebugEnabled()) {
            LOG.debug("execute: enter");
        }

        HttpServletRequest request = getServletRequest();

        rprptFindListForm = getModel();
        delCount = 0;
        try {
            // On an exception this assignment is skipped, so delCount keeps what deleteSelected
            // counted before failing: if three rows go and the fourth throws, the banner says 3.
            delCount = deleteSelected(rprptFindListForm, request);
        } catch (Exception e) {
            handleException(e, request, "error.deleteSelected");

            rprptFindListForm.setDeleteSelectedButton(null);
        }

        addActionMessages("pagebanner-information",
                new ActionMessage("info.delete.success", Integer.toString(delCount)));
        saveActionMessages("pagebanner-information", true);

        // Exposes the form to the result view under this attribute name.
        getServletRequest().setAttribute("rprptFindListForm", rprptFindListForm);

        return "success";

    }
    
     protected int deleteSelected(RpRptFindListForm form, HttpServletRequest request)
            throws Exception {

        List rpList = form.getResult();
        RpRptDisplayCols item;

        // the inherited count, so that the items deleted before a failure are still reported
        delCount = 0;
        int i = 0;

        Class itemFormClass;
        BaseItemForm itemForm;
        FormHandler fh;
        String audDetails = "";
        // getParam must name a BaseItemForm subclass with a no-argument constructor; otherwise the
        // exception reaches execute before any row is deleted.
        itemFormClass = Class.forName(getParam());
        LOG.debug("itemFormClass " + itemFormClass);
        itemForm = (BaseItemForm) itemFormClass.newInstance();

        // The handler is built once around itemForm; the loop only changes itemForm's pkid before
        // each delete.
        fh = FormHandlerFactory.getFormHandler(itemForm, "com.cisco.ccm.admin.formhandlers");
        LOG.debug("deleteSelected");
        LOG.debug("rpList :" + rpList);
        for (; i < rpList.size(); i++) {
            item = (RpRptDisplayCols) rpList.get(i);
            try {
                // Unchecked rows are skipped; a null flag throws and is handled as a failure.
                if (item.getChked().equals(Boolean.TRUE)) {

                    // Point the form at the selected item
                    itemForm.setPkid(item.getPkid());
                    LOG.debug("item.getPkid()  :" + item.getPkid());

                    String dispCol = "";
                    // With dispCols "pkid,name" the key column is "name"; with a single entry it
                    // stays "".
                    String[] cols = form.getDispCols().split(",");

                    if (cols.length > 1) {
                        dispCol = cols[1];
                    }

                    // Read before deleting, since the row is gone afterwards.
                    String delItem = DbRead.getStringCol(itemForm.getPrimaryTable(), dispCol, "pkid", itemForm.getPkid());
                    LOG.debug("delItem :" + delItem);
                    audDetails = "record in table " + itemForm.getPrimaryTable() + ", with key field " + dispCol + " = "
                            + delItem + " deleted";
                    fh.delete();
                    delCount++;
                    // The last argument is 0 here and 1 in the failure branch.
                    AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5,
                            itemForm.getAuditEventType(), 0);
                }
            } catch (Exception e) {
                LOG.error("Error while processing deleteSelected", e);
               AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5,
                       itemForm.getAuditEventType(), 1);
                // Stops at the first failure; earlier deletions stay and later rows are left
                // untouched.
                throw new Exception(e);

            }
        }
        return delCount;
    }
    /**
     * ModelDriven hands the framework this form, so request values bind onto it.
     */
    @Override
    public RpRptFindListForm getModel() {
        return rprptFindListForm;
    }

    public RpRptFindListForm getRprptFindListForm() {
        return rprptFindListForm;
    }

    public void setRprptFindListForm(RpRptFindListForm rprptFindListForm) {
        this.rprptFindListForm = rprptFindListForm;
    }

}
