package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * The platform application's Struts 1 base of the "delete selected" actions of a find list: deletes
 * the checked rows and reports how many, as the admin application's Struts 1
 * GenericFLDeleteSelectedAction did.
 */
public class CMPlatformBaseFLDeleteSelectedAction extends CMPlatformBaseAction {

    /**
     * Struts shares one action instance across requests, so synchronized makes deletes run one at
     * a time.
     */
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        GenericFindListForm genForm = (GenericFindListForm) form;
        ActionMessages info = new ActionMessages();
        int delCount = 0;
        try {
            delCount = deleteSelected(genForm, mapping, request);
        } catch (Exception e) {
            // A failure is saved as an error, and the action still forwards to success with the
            // banner.
            handleException(e, request, "error.deleteSelected");
        }
        info.add("pagebanner-information", new ActionMessage("info.delete.success", Integer.toString(delCount)));
        // kept in the session: the success forward redirects to the find list, which reads the
        // list again
        saveMessages(request.getSession(), info);
        // The errors are also kept in the session, so they survive the redirect to the find list.
        saveErrors(request.getSession(), getErrors(request));
        return mapping.findForward("success");
    }

    /**
     * Deletes every checked row through the form handler of the item form named by the mapping's
     * parameter; the first failure stops the loop.
     */
    protected int deleteSelected(GenericFindListForm form, ActionMapping mapping, HttpServletRequest request)
            throws Exception {
        List rpList = form.getResult();
        int delCount = 0;
        // The mapping parameter must name a BaseItemForm class with a no-argument constructor. One
        // form instance serves every row, and its pkid is overwritten before each delete.
        BaseItemForm itemForm = (BaseItemForm) Class.forName(mapping.getParameter()).getDeclaredConstructor().newInstance();
        FormHandler fh = FormHandlerFactory.getFormHandler(itemForm, getPackageName());
        for (int i = 0; rpList != null && i < rpList.size(); i++) {
            FindListDisplayCols item = (FindListDisplayCols) rpList.get(i);
            // Only checked rows are deleted, and only when they have a first column, which carries
            // the pkid. A null getChked counts as unchecked.
            if (Boolean.TRUE.equals(item.getChked()) && item.getCol(0) != null) {
                itemForm.setPkid(item.getCol(0).getStringVal());
                fh.delete();
                delCount++;
            }
        }
        return delCount;
    }
}
