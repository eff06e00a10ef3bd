package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

/**
 * Action class for the Save page.  The default implementation simply saves the bean.
 */
public class DialRulesSaveAction extends BaseAction {

    /** 
     * The package name that holds the form handlers for this webapp. It can be changed
     * using setPackageName.
     */
    private String packageName = "com.cisco.ccm.admin.formhandlers";
    /**
     * Instance state shared across requests; execute is synchronized so buildStatusMessages reads
     * the value set by the same request.
     */
    private boolean IS_INSERT = false;

    /**
     * Inserts or updates the form through its form handler and records the change in the audit log.
     *
     * @param mapping The ActionMapping used to select this instance
     * @param form The optional ActionForm bean for this request (if any)
     * @param request The HTTP request we are processing
     * @param response The HTTP response we are creating
     *
     * @exception Exception if the application business logic throws an exception
     */
  public synchronized ActionForward execute(ActionMapping mapping,
		                                       ActionForm form,
		                                       HttpServletRequest request,
		                                       HttpServletResponse response)
		                                      	throws Exception {

		BaseItemForm baseForm = (BaseItemForm) form;
		// An empty or missing pkid means a new record.
		IS_INSERT=(baseForm.getPkid()==null || baseForm.getPkid().length()==0);
		boolean redirect=false;
		String strRedirect=request.getParameter("redirect");
		if (strRedirect!=null){
			// Only "true", ignoring case, turns the redirect on; any other text leaves it off.
			redirect = new Boolean(strRedirect).booleanValue();
		} 
	  
		// The token is reset before saving so a resubmitted form goes to failure and is not saved
		// twice.
		if (isTokenValid(request)){
			resetToken(request);

			try
	        {
	            FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, getPackageName());
	            if (IS_INSERT) 
	            {
	       			fh.insert(request, baseForm);           			
	            	AuditLogUtil.logDbChange('A',0,baseForm,request);
	            } 
	            else 
	            {          			
	        		fh.update(request, baseForm);
	            	AuditLogUtil.logDbChange('U',0,baseForm,request);
	            }
	        } 
	        catch(Exception e) 
	        {
	            String errorStr = null;
	            if (IS_INSERT) {
	            	errorStr = "error.add";
	            	// A failed insert clears the pkid so the form is treated as new again when
	            	// resubmitted.
	            	baseForm.setPkid("");
	            	AuditLogUtil.logDbChange('A',1,baseForm,request);
	            } else {
	            	errorStr = "error.update";
	            	AuditLogUtil.logDbChange('U',1,baseForm,request);
	            }
	            
	            handleException(e, request, errorStr);
	            return mapping.findForward("failure");
		    }
            
			ActionMessages info = new ActionMessages();
			buildStatusMessages(request, info);
			saveMessages(request, info);

   			ActionForward forward = mapping.findForward("success");   	        
   	        // The saved record's pkid is passed as "key" so the next page opens that record; after
   	        // an insert it is the new pkid set by the handler.
   	        return (new ActionForward(forward.getName(), forward.getPath() + "?key=" + baseForm.getPkid(), redirect, forward.getContextRelative()));
		}
		
		return mapping.findForward("failure");
    }
  
  /**
   * Returns the package name that holds the form handlers used within this webapp. 
   * 
   * @return The package name that holds the webapp form handlers.
   */
  public final String getPackageName() {
      return packageName;
  }
  
  /**
   * Sets the package name that holds the form handlers used within this webapp.
   * 
   * @param _packageName - The package name that holds the webapp form handlers.
   */
  public final void setPackageName(String _packageName){
      packageName = _packageName;
  }

  /*
   * return a message to be displayed in the page banner when the default handling
   * successfully completes.  By default this method adds an 'information' message
   * to the ActionMessages list.
   */
  protected void buildStatusMessages(HttpServletRequest request, ActionMessages info){
    // Relies on IS_INSERT set earlier in the same execute call.
    if (IS_INSERT) {
        info.add("pagebanner-information", new ActionError("info.add.successful"));
    } else {
        info.add("pagebanner-information", new ActionError("info.update.successful"));
    }
  }	
}
