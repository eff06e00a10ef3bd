package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BULKphonecreateformatForm;
import com.cisco.ccm.admin.utilities.MLA;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

/**
 * Saves a bulk phone create file format. It inserts when the form has no pkid and updates
 * otherwise, then redirects to the success page with the key and status.
 */
public class BulkPhoneCreateFormatSaveAction extends BaseAction
{
    /**
     * Process the specified HTTP request, and create the corresponding HTTP
     * response (or forward to another web component that will create it).
     * Return an ActionForward instance describing where and how control should
     * be forwarded, or null if the response has already been completed.
     * @param mapping The ActionMapping used to select this instance
     * @param form The ActionForm bean for this request (if any)
     * @param request The HTTP request we are processing
     * @param response The HTTP response being created
     * @exception Exception if an input/output error occurs
     */
    public synchronized ActionForward execute(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception
    {
        BULKphonecreateformatForm baseForm = (BULKphonecreateformatForm) form;
        boolean IS_INSERT = (baseForm.getPkid() == null)
                ||
                (baseForm.getPkid().length() == 0); // if null or "" then insert (new)

        ActionErrors errors = new ActionErrors(); // holds the error messages
        ActionMessages info = new ActionMessages();
        this.resetToken(request);
 

        // 3. populate the form handler
        try
        {
            FormHandler fh =
                    FormHandlerFactory
                            .getFormHandler(baseForm, "com.cisco.ccm.admin.formhandlers");

            char mlaAction = '\0';
            if (IS_INSERT)
            {
            	fh.insert(request, baseForm);
            	
            	
                info.add("pagebanner-information", new ActionError(
                        "info.add.successful"));
                mlaAction = 'A';
            }
            else
            {
                fh.update(request, baseForm);
                info.add("pagebanner-information", new ActionError(
                        "info.update.successful"));
                mlaAction = 'A';
            }

            // A successful change is logged with status 1; the failure path below logs the same
            // pkid and path with 0.
            MLA.logDbChange(mlaAction, baseForm.getPkid(), 1,
                    mapping.getPath(), request.getRemoteUser());

            // use saveMessages instead of saveErrors so we can display
            // information messages
            saveMessages(request, info);
        }
        catch (Exception e)
        {
            String errorStr = null;

            char mlaAction = '\0';
            if (IS_INSERT)
            {
                errorStr = "error.add";
                System.out.println(e.getMessage()) ;
                // The handler signals a duplicate format name with the message "Unique error"
                // (case ignored). That case is shown with the format name instead of the raw
                // exception text.
                if ("Unique error".equalsIgnoreCase(e.getMessage())){
                 	errorStr = "error.name.unique";
                 	errors.add("pagebanner-error", new ActionError(errorStr,
                            baseForm.getFormatname()));
                }
                else 
                    errors.add("pagebanner-error", new ActionError("error.add",
                            e.getMessage()));
                
                
                mlaAction = 'A';
            }
            else
            {
                errorStr = "error.update";
                errors.add("pagebanner-error", new ActionError("error.update",
                        e.getMessage()));
                
                mlaAction = 'U';
            }

            MLA.logDbChange(mlaAction, baseForm.getPkid(), 0,
                    mapping.getPath(), request.getRemoteUser());

            this.handleException(e, request, errorStr);
            this.saveErrors(request, errors);

            
            // repopulate the device and lines to the action form
            baseForm.setHiddenkey(baseForm.getPkid());
            
            // The device, line and intercom line lists are joined into the device list with commas
            // so the failure page can show them again. For example "d1", "l1" and "" give
            // "d1,l1,", and a null list would appear as the text "null".
            String strDeviceList = baseForm.getHidDeviceList();
            String strLineList= baseForm.getHidLineList();
            String strIntercomLineList = baseForm.getHidIntercomLineList();
            baseForm.setHidDeviceList(strDeviceList+","+strLineList+","+strIntercomLineList);
            baseForm.setUsermodifiable(String.valueOf(true));
            

            return mapping.findForward("failure");
        }

        ActionForward forward = mapping.findForward("success");
        baseForm.setHiddenkey(baseForm.getPkid());
        	// getStatusMessage must not return null here, or equals throws a NullPointerException
        	// after the save has already been done.
        	String actionresult =baseForm.getStatusMessage();
            System.out.println("Action Result is : "+actionresult);
            // A "uniqueerror" status also adds clone=1 to the redirect query string.
            if(actionresult.equals("uniqueerror")){
            	actionresult+="&clone=1";
            }
            
            // The forward is sent as a redirect (third argument true), so refreshing the result
            // page does not post the form again. The result is, for example, path +
            // "?key=<pkid>&status=<status>".
            return new ActionForward(forward.getName(), forward.getPath() +
        		
            		
            		
        		    "?key=" + baseForm.getPkid() + "&status="+actionresult,
                    true,
                    forward.getContextRelative());
  
    }
}
