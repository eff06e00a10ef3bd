/*
 * Runs the generic save, then turns a successful result into a bulk-job confirmation. It adds a
 * job-scheduled banner to the messages the save already stored under MESSAGE_KEY. It then forwards
 * to the same path with its query replaced by bulkjobsubmitted=true and the saved record's key.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BaseItemForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class GenericBulkSaveAction extends GenericSaveAction {
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        // Call the base class
        ActionForward forward = super.execute(mapping, form, request, response);
        // A forward whose name contains failure is passed back untouched, without the banner.
        if (forward.getName() != null && forward.getName().contains("failure")) {
            return forward;
        }
        // Add message
        ActionMessages info = (ActionMessages) request.getAttribute(org.apache.struts.Globals.MESSAGE_KEY);
        info.add("pagebanner-information", new ActionMessage("info.bulk.jobscheduled"));
        saveMessages(request, info);

        // Remove path parameters
        String newPath = forward.getPath().substring(0, forward.getPath().indexOf("?"));
        
        BaseItemForm biform = (BaseItemForm)form;  
        // The base forward's path must contain a ?; for example, /x.do?key=1 with pkid 7 becomes
        // /x.do?bulkjobsubmitted=true&key=7, sent as a forward rather than a redirect.
        return new ActionForward(forward.getName(), newPath + "?bulkjobsubmitted=true&key=" + biform.getPkid(),
                false, forward.getContextRelative());
    }

}
