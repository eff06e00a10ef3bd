package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.UserIpmaAsstForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

/**
 * This class represents the controller for the user pages when saving ipma assistant items.
 * An item without pkid is inserted, otherwise it is updated.
 * 
 */
public class UserIpmaAsstSaveAction extends BaseAction implements ModelDriven<UserIpmaAsstForm> {

    private static final Log LOG = LogFactory.getLog(UserIpmaAsstSaveAction.class);
    
    /** Default constructor */
    public UserIpmaAsstSaveAction() {
        super();
    }
    
    @Override
    public String execute() throws Exception {
        UserIpmaAsstForm userIpmaAsstForm = getModel();
        // Insert or update is decided from the pkid before the token check and before any change
        // to the form.
        boolean isInsert = (userIpmaAsstForm.getPkid() == null 
                || userIpmaAsstForm.getPkid().length() == 0);

        HttpServletRequest request = getServletRequest();
        BaseItemForm form = null;
        String result = "success";
        String fkenduser = request.getParameter("fkenduser");
        String index = request.getParameter("index");
        
        /* Check for CSRF */
        if (!TokenHelper.validToken()) {
            // A failed token check returns "failure" without storing the form in the request.
            handleCSRF(request);
            return "failure";
        }

        try {
            // based on the class name of the entered form, determine the correct update method
            FormHandler fh = FormHandlerFactory.getFormHandler(userIpmaAsstForm, "com.cisco.ccm.admin.formhandlers");
            
            /* Store the end user and selected device index in the form bean */
            if (fkenduser != null) {
                userIpmaAsstForm.setFkenduser(fkenduser);
            }
            userIpmaAsstForm.setSelecteddevindex(index);
            
            // The method is looked up with getDeclaredMethod on the handler's own class, so insert
            // or update with parameters (HttpServletRequest, BaseItemForm) must be declared there.
            // Inherited methods are not found. Errors thrown inside the handler arrive wrapped in
            // InvocationTargetException and reach the catch block.
            Class[] classArray = new Class[2];
            classArray[0] = HttpServletRequest.class;
            classArray[1] = BaseItemForm.class;
            Object[] theArray = new Object[2];
            theArray[0] = request;
            theArray[1] = userIpmaAsstForm;
            
            if (isInsert) {
                 fh.getClass().getDeclaredMethod("insert",classArray).invoke(fh, theArray);
                 addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
                 AuditLogUtil.logDbChange('A', 0, userIpmaAsstForm, request);
            } else {
                 fh.getClass().getDeclaredMethod("update",classArray).invoke(fh, theArray);
                 addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
                 AuditLogUtil.logDbChange('U', 0, userIpmaAsstForm, request);
            }
            
            saveActionMessages("pagebanner-information", true);
            
        } catch (Exception e) {

            if (isInsert) {
                AuditLogUtil.logDbChange('A', 1, userIpmaAsstForm, request);
                // Clearing the pkid keeps the redisplayed form in insert mode.
                userIpmaAsstForm.setPkid("");
            } else {
                AuditLogUtil.logDbChange('U', 1, userIpmaAsstForm, request);
            }

            handleException (e, request);
            // Example: with pkid "k", fkenduser "u1" and autoconfig "true", the key becomes
            // "k&fkenduser=u1&autoconfig=true". Both paths return "success".
            setKey(userIpmaAsstForm.getPkid() + "&" + "fkenduser" + "=" + userIpmaAsstForm.getFkenduser() + 
                    "&autoconfig=" + userIpmaAsstForm.getAutoconfig());
            getServletRequest().setAttribute("userIpmaAsstForm", userIpmaAsstForm);
            return result;
        }
        
        setKey(userIpmaAsstForm.getPkid() + "&" + "fkenduser" + "=" + userIpmaAsstForm.getFkenduser() + 
                "&autoconfig=" + userIpmaAsstForm.getAutoconfig());
        getServletRequest().setAttribute("userIpmaAsstForm", userIpmaAsstForm);
        return result;
    }
    
    @Override
    public UserIpmaAsstForm getModel() {
        return userIpmaAsstForm;
    }

    /**
     * This attribute represents the form bean of this action. 
     */
    private UserIpmaAsstForm userIpmaAsstForm = new UserIpmaAsstForm();

    /**
     * Returns the userIpmaAsstForm.
     * @return UserIpmaAsstForm
     */
    public final UserIpmaAsstForm getUserIpmaAsstForm() {
        return userIpmaAsstForm;
    }

    /**
     * Sets the userIpmaAsstForm.
     * @param userIpmaAsstForm The userIpmaAsstForm to set
     */
    public final void setUserIpmaAsstForm(UserIpmaAsstForm userIpmaAsstForm) {
        this.userIpmaAsstForm = userIpmaAsstForm;
    }
}
