/*
 * Activates the bulk jobs checked in a find-list result and reports how many were activated.
 * execute calls activateSelected and forwards to success with a banner holding the count, turning
 * a failure into an error message through handleException. activateSelected creates the item form
 * class named by the mapping parameter and gets its handler from the configured package. For each
 * checked row, it sets that row's key on the single form and calls activate on the handler.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.BULKJobFormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class BulkJobFLActivateSelectedAction extends BaseAction {
    private static final Log LOG = LogFactory.getLog(GenericFindListAction.class);
    /**
     * Package passed to FormHandlerFactory; setPackageName can replace it.
     */
    private String packageName = "com.cisco.ccm.admin.formhandlers";

    public synchronized ActionForward execute(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        if (LOG.isDebugEnabled()) {
            LOG.debug("execute: enter");
        }

        GenericFindListForm genForm = (GenericFindListForm)form;
        ActionMessages info = new ActionMessages();
        int activateCount = 0;
        try {
            activateCount = activateSelected(genForm, mapping, request);
        }
        catch (Exception e) {
            // activateCount keeps 0 when activateSelected throws, so the banner shows 0 even if
            // some rows were activated before the failure.
            handleException(e, request, "error.activateSelected");
        }

        info.add("pagebanner-information", new ActionMessage("info.activate.success", Integer.toString(activateCount)));

        //  Save the messages in the request attribute.
        saveMessages(request, info);
        ActionForward forward = mapping.findForward("success");
        // A new forward built from the path alone does not carry other settings of the configured
        // forward, such as redirect.
        return new ActionForward(forward.getPath());

    }//execute



    protected int activateSelected(GenericFindListForm _form, ActionMapping _mapping, HttpServletRequest _request) throws Exception {
        List rpList = _form.getResult();
        int activateCount = 0;
        BaseItemForm itemForm;
        FindListDisplayCols item;
        // The mapping parameter must name a BaseItemForm subclass that has a no-argument
        // constructor.
        Class itemFormClass = Class.forName(_mapping.getParameter());
        itemForm = (BaseItemForm)itemFormClass.newInstance();
        FormHandler fh = FormHandlerFactory.getFormHandler(itemForm , this.getPackageName());
        // This cast requires the factory to return a BULKJobFormHandler for this form.
        BULKJobFormHandler bfh = (BULKJobFormHandler)fh;
        for (int i = 0; i < rpList.size(); i++) {
                item = (FindListDisplayCols)rpList.get(i);

                try {
                    // A row is activated only when its checked flag equals Boolean.TRUE.
                    if (item.getChked().equals(Boolean.TRUE)) {
                        // Column 0 holds the row key; the one form instance is reused, its key
                        // overwritten before each activate.
                        itemForm.setPkid(item.getCol(0).getStringVal());
                            // The count sums what activate returns, which need not equal the
                            // number of checked rows.
                            activateCount += bfh.activate();
                            AuditLogUtil.logDbChange('D', 0, itemForm, _request);
                    }//end if
                }//end try
                catch (Exception e) {
                    // The change is logged on failure too, before the exception propagates to
                    // execute.
                    AuditLogUtil.logDbChange('D', 0, itemForm, _request);
                    throw e;
                }//end catch

        }//end for
        LOG.debug("Activated : " + activateCount + " records");
        return activateCount;
    }//end activateSelected



    public final String getPackageName() {
        return packageName;
    }



    public final void setPackageName(String _packageName) {
        packageName = _packageName;
    }

}
