package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.UserIpmaMgrForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

/**
 * This class represents the controller for the user pages when saving ipma manager items.
 * An item without pkid is inserted, otherwise it is updated.
 * 
 */
public class UserIpmaMgrSaveAction extends BaseAction implements ModelDriven<UserIpmaMgrForm> {

    private static final Log LOG = LogFactory.getLog(UserIpmaMgrSaveAction.class);

    private UserIpmaMgrForm useripmamgrForm = new UserIpmaMgrForm();
    /**
     * isInsert is kept on the action instance and is recomputed at the start of every execute.
     */
    protected boolean isInsert = false;


    /**
     * Gets the useripmamgrForm.
     * @return UserIpmaMgrForm
     */
    public UserIpmaMgrForm getUseripmamgrForm() {
        return useripmamgrForm;
    }

    /**
     * Sets the useripmamgrForm.
     * @param useripmamgrForm The useripmamgrForm to set
     */
    public void setUseripmamgrForm(UserIpmaMgrForm useripmamgrForm) {
        this.useripmamgrForm = useripmamgrForm;
    }
    
    @Override
    public UserIpmaMgrForm getModel() {
        return useripmamgrForm;
    }
    
    /** Default constructor */
    public UserIpmaMgrSaveAction() {
        super();
    }
    
    @Override
    public String execute() throws Exception {

        useripmamgrForm = getModel();
        // An empty or null pkid means insert, and this also selects the audit code and error key
        // in the catch block.
        isInsert = (useripmamgrForm.getPkid() == null 
                || useripmamgrForm.getPkid().length() == 0);
        HttpServletRequest request = getServletRequest();
        String key = request.getParameter("key");
        String fkenduser = request.getParameter("fkenduser");
        String index = request.getParameter("index");
        
        /* Check for CSRF */
        if (!TokenHelper.validToken()) {
            handleCSRF(request);
            // Unlike the assistant save, the form is stored in the request even when the token
            // check fails.
            getServletRequest().setAttribute("useripmamgrForm", useripmamgrForm);
            return "failure";
        }

        try {
            // based on the class name of the entered form, determine the correct update method
            FormHandler fh = FormHandlerFactory.getFormHandler(useripmamgrForm, "com.cisco.ccm.admin.formhandlers");
            
            /* Store the end user and selected device index in the form bean */
            if (fkenduser != null) {
                useripmamgrForm.setFkenduser(fkenduser);
            }
            useripmamgrForm.setSelecteddevindex(index);
            
            Class[] classArray = new Class[2];
            classArray[0] = HttpServletRequest.class;
            // The reflected insert or update must be declared on the handler's own class with
            // parameters (HttpServletRequest, BaseItemForm). Inherited methods are not found.
            classArray[1] = BaseItemForm.class;
            Object[] theArray = new Object[2];
            theArray[0] = request;
            theArray[1] = getUseripmamgrForm();
            
            if (isInsert) {
                LOG.debug("insert ");
                 fh.getClass().getDeclaredMethod("insert",classArray).invoke(fh, theArray);
                 addActionMessages("pagebanner-information",
                            new ActionMessage("info.add.successful", key));
                 LOG.debug("insert success:: ");
                 AuditLogUtil.logDbChange('A', 0, useripmamgrForm, request);
            } else {
                 fh.getClass().getDeclaredMethod("update",classArray).invoke(fh, theArray);
                 addActionMessages("pagebanner-information",
                            new ActionMessage("info.update.successful", key));
                 AuditLogUtil.logDbChange('U', 0, useripmamgrForm, request); 
            }
            
            saveActionMessages("pagebanner-information", true);
            
        } catch (Exception e) {

            String errorStr = null;

            if (isInsert) {
                errorStr = "error.add";
                AuditLogUtil.logDbChange('A', 1, useripmamgrForm, request);
                // Clearing the pkid keeps a redisplayed failed insert in insert mode.
                useripmamgrForm.setPkid("");
            } else {
                errorStr = "error.update";
                AuditLogUtil.logDbChange('U', 1, useripmamgrForm, request);
            }

            // On failure the form is published and "failure" is returned. The key is never
            // changed.
            handleException(e, request, errorStr);
            getServletRequest().setAttribute("useripmamgrForm", useripmamgrForm);
            return "failure";
        }
        
        String result = "success";
        // the saved manager's page again, as the assistant's save hands it on
        setKey(useripmamgrForm.getPkid() + "&fkenduser=" + useripmamgrForm.getFkenduser());
        getServletRequest().setAttribute("useripmamgrForm", useripmamgrForm);
        return result;
    }
    /**
     * Handle all exceptions from the system and display to the user.  
     * @param exception Exception from the system
     * @param request servlet request; messages are saved only when it is present
     */
    @Override
    public void handleException(final Exception exception, final HttpServletRequest request) {
        // This overload saves with the flag true, unlike the assistant edit action.
        if (exception != null) {
            LOG.error("Error :: ", exception);
            addActionMessages("pagebanner-information", new ActionMessage("error.admin.base", exception.getMessage()));
        } else {
            LOG.error("Exception was null");
        }
        if (request != null && getActionMessageMessages() != null) {
            saveActionMessages("pagebanner-information", true);
        }
    }
}
