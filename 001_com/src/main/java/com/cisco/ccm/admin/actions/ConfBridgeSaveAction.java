/*
 * Handles the submit of the conference bridge page by checking the submit token, refusing to save
 * while action errors are pending, and then inserting or updating through a form handler chosen by
 * FormHandlerFactory. An empty or null pkid on the model means add; otherwise the record is
 * updated. On success it queues banner messages, writes an audit entry and returns "success" with
 * the form's pkid as the key. Each failure path stores the form on the request as "confBridgeForm"
 * and returns "failure", so the page can show the submitted values again.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.ConfBridgeForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.util.TokenHelper;

/**
 * 
 * This is the handler class for Conference Bridges Save Action
 */

public final class ConfBridgeSaveAction extends BaseAction implements ModelDriven<ConfBridgeForm>  {
    /**
     * Set at the start of execute, before any save, so the catch block can pick the add or update
     * audit code and error key.
     */
    private boolean IS_INSERT = false;
    /**
     * ConfBridgeForm instance
     */
    private ConfBridgeForm confBridgeForm = new ConfBridgeForm();
    /**
     * get confBridge Form
     * @return conference bridge instance
     */
    public ConfBridgeForm getConfBridgeForm() {
        return this.confBridgeForm;
    }

    /**
     * set confBridge Form
     * @param confbridgeform input conference bridge instance
     */
    public void setConfBridgeForm(ConfBridgeForm confbridgeform) {
        this.confBridgeForm = confbridgeform;
    }
    
    /**
     * getModels returns the model object
     */
    public ConfBridgeForm getModel() {
        return this.confBridgeForm;
    }
    
    /**
     * execute. This method overwrites execute of the super-class (BaseAction). It executes the input submit at Conference Bridges page
     *
     * @return String 
     */
    public String execute() throws Exception {
        confBridgeForm = getModel();
        HttpServletRequest request = getServletRequest();
        request.getParameter("key");
        // For example, a pkid of null or "" gives true (add), while any non-empty pkid gives false
        // (update).
        IS_INSERT = confBridgeForm.getPkid() == null || confBridgeForm.getPkid().length() == 0;

        // With an invalid token, handleCSRF is called and neither insert nor update runs.
        if (!TokenHelper.validToken()) {
                handleCSRF(request);
                getServletRequest().setAttribute("confBridgeForm", confBridgeForm);
                return "failure";
        }

        // A null error list is treated like a list holding errors, so saving goes ahead only when
        // the list exists and is empty.
        if (getActionErrorMessages() == null || !getActionErrorMessages().isEmpty()) {
            String result = "failure";
            getServletRequest().setAttribute("confBridgeForm", confBridgeForm);
            return result;
        }
        
        try {
            // The handler is looked up for this form within the given package, and its update or
            // insert does the actual save.
            FormHandler fh = FormHandlerFactory.getFormHandler(confBridgeForm, "com.cisco.ccm.admin.formhandlers");
            if (confBridgeForm.getPkid() != null && confBridgeForm.getPkid().length() != 0) {
                fh.update(request, confBridgeForm );
                addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));            
                // For type "101" the reset notice appears only when the security profile changed,
                // and the flag is then cleared.
                if (confBridgeForm.getConfbridgetype().equals("101") && confBridgeForm.getIsSecurityProfileChanged()) {
                    addActionMessages("pagebanner-information", new ActionMessage("info.reset.required"));                                    
                    confBridgeForm.setIsSecurityProfileChanged(false);                        
                }
                // On update these four type codes always add the reset notice, but on add only
                // "484" and "36703" do.
                if (confBridgeForm.getConfbridgetype().equals("484") || confBridgeForm.getConfbridgetype().equals("487") || confBridgeForm.getConfbridgetype().equals("36703")|| confBridgeForm.getConfbridgetype().equals("488")) {
                    addActionMessages("pagebanner-information", new ActionMessage("info.reset.required"));                                    
                }
    			// The second argument is 0 on success here and 1 in the catch block for the same
    			// operation.
    			AuditLogUtil.logDbChange('U', 0, confBridgeForm, request);
            } else {
                fh.insert(request, confBridgeForm );
                addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
                if (confBridgeForm.getConfbridgetype().equals("101") && confBridgeForm.getIsSecurityProfileChanged()) {
                    addActionMessages("pagebanner-information", new ActionMessage("info.reset.required"));                                    
                    confBridgeForm.setIsSecurityProfileChanged(false);                        
                }
                if (confBridgeForm.getConfbridgetype().equals("484") || confBridgeForm.getConfbridgetype().equals("36703")) {
                    addActionMessages("pagebanner-information", new ActionMessage("info.reset.required"));                    
                }
    			AuditLogUtil.logDbChange('A', 0, confBridgeForm, request);
            }
            saveActionMessages("pagebanner-information", true);
                
        } catch (Exception e) {
            String errorStr = null;
            if (IS_INSERT) {
                errorStr = "error.add";
    			AuditLogUtil.logDbChange('A', 1, confBridgeForm, request);
                // prevent INSERT AGAIN after an error
                confBridgeForm.setPkid("");
            } else {
                errorStr = "error.update";
    			AuditLogUtil.logDbChange('U', 1, confBridgeForm, request);
            }
            // The error key matches the branch chosen above: "error.add" for an insert and
            // "error.update" for an update.
            handleException(e , request , errorStr );
            getServletRequest().setAttribute("confBridgeForm", confBridgeForm);
            return "failure";
        }
        
        String result = "success";
        // After an insert, this passes on whatever pkid the handler's insert left on the form.
        setKey( confBridgeForm.getPkid() );
        getServletRequest().setAttribute("confBridgeForm", confBridgeForm);
        return result;
    }
}
