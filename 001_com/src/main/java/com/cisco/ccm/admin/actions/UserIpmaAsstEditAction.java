package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.UserIpmaAsstForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class represents the controller for the user edit page when doing loads on ipma assistant items.
 * 
 */
public class UserIpmaAsstEditAction extends BaseEditAction implements ModelDriven<UserIpmaAsstForm> {

    private static final Log LOG = LogFactory.getLog(UserIpmaAsstEditAction.class);
    
    /** Default constructor */
    public UserIpmaAsstEditAction() {
        super();
    }
    
    @Override
    public final String execute() throws Exception {

        HttpServletRequest request = getServletRequest();
        String key = request.getParameter("key");
        String clone = request.getParameter("clone");
        String fkenduser = request.getParameter("fkenduser");
        String index = request.getParameter("index");
        String autoconfig = request.getParameter("autoconfig");
        
        // getModel returns this same field, so the assignment leaves it as filled by the
        // framework.
        userIpmaAsstForm = getModel();
        LOG.debug("retrieving record for " + key + " from " + userIpmaAsstForm.getPrimaryTable());

        try {
            // The handler is looked up by the form's class in the formhandlers package.
            // initDefaults runs before select, so loaded values replace the defaults.
            FormHandler fh = FormHandlerFactory.getFormHandler(userIpmaAsstForm, "com.cisco.ccm.admin.formhandlers");
            fh.initDefaults();
            /* Store the end user and selected device index in the form bean */
            if (fkenduser != null) {
                userIpmaAsstForm.setFkenduser(fkenduser);
            }
            userIpmaAsstForm.setSelecteddevindex(index);
            
            // select returning false with no key is a new item and raises no message. With a key
            // it reports the item as not found.
            if (!fh.select(request, userIpmaAsstForm, getParam())) {
                // a key was entered, but there was no matching item in the db
                if (key != null && key.length() > 0) {
                    addActionMessages("pagebanner-error", new ActionMessage("error.itemNotFound", key));
                    saveActionMessages("pagebanner-error", true);
                }
            } else {
                /* Set the affected devices count */
                if (userIpmaAsstForm.getPrimaryTable().equalsIgnoreCase("mohaudiosource")) {
                    userIpmaAsstForm.setAffectedDeviceCount(DbRelatedUtil.resetMOHServersCount());
                } else {
                    userIpmaAsstForm.setAffectedDeviceCount(DbRelatedUtil.getDblMultipleDeviceResetCount(key, 
                            userIpmaAsstForm.getPrimaryTable()));
                }
                
            }
            // A missing autoconfig parameter defaults to "true".
            if(autoconfig == null) {
                userIpmaAsstForm.setAutoconfig("true");
            } else {
                userIpmaAsstForm.setAutoconfig(autoconfig);
            }
        } catch (Exception e) {
            handleException (e, request);
        }
        
        // Cloning runs after the load, so the copy starts from the loaded values before
        // resetOnCopy overrides them.
        if (clone != null) {
            // item cloning, so need to override current information
            userIpmaAsstForm.resetOnCopy();
        }
        
        // finally, ready the form objects for output.
        if (getActionErrorMessages() != null && getActionErrorMessages().size() > 0) {
            // When errors exist, the updateStatus passed back by a save is shown only if no other
            // information banner is already set.
            if ((getActionMessageMessages().size() == 0) 
                    && (request.getAttribute("pagebanner-information") == null)
                    && (request.getParameter("updateStatus") != null)) {
                addActionMessages("pagebanner-information", new ActionMessage(request
                        .getParameter("updateStatus")));
            }
        } else {
            // With no errors and no message yet, the page shows the ready status.
            if (getActionMessageMessages().size() == 0) {
                addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));
            }
        }
        saveActionMessages("pagebanner-information", true);
        request.setAttribute("userIpmaAsstForm", userIpmaAsstForm);
        return "success";
        
    }
    
    /**
     * Handle all exceptions from the system and display to the user.  
     * @param exception Exception from the system
     * @param request servlet request; messages are saved only when it is present
     */
    @Override
    public void handleException(final Exception exception, final HttpServletRequest request) {
        // This overload saves the messages without the extra flag that the other calls pass.
        if (exception != null) {
            LOG.error("Error :: ", exception);
            addActionMessages("pagebanner-information", new ActionMessage("error.admin.base", exception.getMessage()));
        } else {
            LOG.error("Exception was null");
        }
        if (request != null && getActionMessageMessages() != null) {
            saveActionMessages("pagebanner-information");
        }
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
