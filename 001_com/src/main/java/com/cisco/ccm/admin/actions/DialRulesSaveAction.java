package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.DialRulesForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.util.TokenHelper;

/**
 * This action handles the POST from the dial rules form.
 * 
 *
 */
public class DialRulesSaveAction extends GenericSaveAction
    implements ModelDriven<DialRulesForm>
{
   
    /**
     * Set the package name
     * 
     */
    private String packageName = "com.cisco.ccm.admin.formhandlers";

    /**
     * Do we add or update?
     */   
    private boolean IS_INSERT = false;
    
    
    DialRulesForm dialRulesForm = new DialRulesForm();
    
    public String execute() throws Exception
    {

        // The model is read again here to pick up the values populated by the framework for this
        // request.
        dialRulesForm  = getModel();  //get form fields

        HttpServletRequest request = getServletRequest();

		// to see if we are doing either an "add" or an "update" action.
		IS_INSERT = dialRulesForm.getPkid() == null
		    || dialRulesForm.getPkid().length() == 0;

	// The redirect flag is parsed from the request but not used further in this method.
	boolean redirect = false;
        String strRedirect = request.getParameter("redirect");

        if (strRedirect != null) {
            redirect = Boolean.valueOf(strRedirect).booleanValue();
	    }
        
        // A missing or stale form token skips the save entirely and goes to handleCSRF.
        if (TokenHelper.validToken()) {

            String result = null;
		    
            try
            {
        		// The form handler is looked up by form type within packageName.
        		FormHandler fh = FormHandlerFactory.getFormHandler(dialRulesForm,
        		    getPackageName());
        		// IS_INSERT is a field, so buildStatusMessages later reads the same add-or-update
        		// decision.
        		if (IS_INSERT)
        		{

        		    fh.insert(request, dialRulesForm);
                            AuditLogUtil.logDbChange('A', 0, dialRulesForm, request);
                            
        	   }
        		else
        		{
        		    fh.update(request, dialRulesForm);
                            AuditLogUtil.logDbChange('U', 0, dialRulesForm, request);
                }
        	    }
                catch (Exception e)
                {
                    // Each failure is audited with status 1, against the same operation letter as
                    // the attempted change.
                    String errorStr = null;
                    if (IS_INSERT)
                    {
                        errorStr = "error.add";
                        // Clear the pkid in the form bean after a failed add.
                        dialRulesForm.setPkid("");
                        // Log this onto the audit log manager
                        AuditLogUtil.logDbChange('A', 1, dialRulesForm, request);
                    }
                    else
                    {
                        errorStr = "error.update";
                        // Log this failure.
                        AuditLogUtil.logDbChange('U', 1, dialRulesForm, request);
                    }
                    handleException(e, request, errorStr);
                    // The form is put back on the request so the failure page can show what the
                    // user entered.
                    request.setAttribute("dialRulesForm", dialRulesForm);

                    result = "failure";
                    return result;
                }

	        // Prepare our operation messages
	        
    	    buildStatusMessages(request, getActionMessageMessages());
    	    
              // Banner messages are saved only after a successful insert or update.
              saveActionMessages("pagebanner-information", true);

            result = "success";
            request.setAttribute("dialRulesForm", dialRulesForm);
            // After an insert, the key is the pkid held by the form at this point.
            setKey(dialRulesForm.getPkid());
            return result;

	        
	    } else {
            // On a token failure nothing is written and no audit entry is made.
            handleCSRF(request);
            request.setAttribute("dialRulesForm", dialRulesForm);
            return "failure";

	    }
    
    }
    
    /**
     * Builds the status messages static text "Add Successful!" or "Update Successful!".
     *
     * @param request HTTP request.
     * @param info    action messages (not used).
     */
    protected void buildStatusMessages(HttpServletRequest request, ActionMessages info)
    {
        
        // Uses the add-or-update decision made in execute, so it must run after that decision.
        if (IS_INSERT)
        {
            addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
        }
        else
        {
            addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
        }
    }         
 
    
    /* (non-Javadoc)
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    public DialRulesForm getModel()
    {       
        return dialRulesForm;    
    }
    
    
 public DialRulesForm getDialRulesForm() {
		return dialRulesForm;
	}

	public void setDialRulesForm(DialRulesForm dialRulesForm) {
		this.dialRulesForm = dialRulesForm;
	}


}
