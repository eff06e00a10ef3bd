/*
 * Shows a bulk job edit page through the inherited edit action and adds a banner with the current
 * time and time zone taken from the form.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BULKJobForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class BulkJobEditAction extends GenericEditAction {

  public synchronized ActionForward execute(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response)  throws Exception {
      
      /// get the form
      BULKJobForm bjForm = (BULKJobForm)form;
      // The banner is added after super.execute, so it joins the messages already saved on the
      // request under the Struts message key rather than replacing them.
      ActionForward forward = super.execute(mapping, form, request, response);
      ActionMessages info = (ActionMessages)request.getAttribute("org.apache.struts.action.ACTION_MESSAGE");
      info.add("pagebanner-information", new ActionMessage("info.bulkjob.currentdatetime", bjForm.getCurrentTimeWithTZ()));
      // Re-saving stores the combined list back under the same request key.
      saveMessages(request, info);
	  return forward;
	}
}
