/*
 * Loads an IPMA manager item into its form for the edit page and always returns success.
 * FormHandlerFactory picks the handler from the form's class. The handler sets defaults, then the
 * end user and device index are stored, and then the record is selected. A clone request resets
 * the loaded copy, a banner message is chosen, and the form is put in the request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.UserIpmaMgrForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class represents the controller for the user edit page when doing loads on ipma manager items.
 * 
 */
public class UserIpmaMgrEditAction extends BaseEditAction implements ModelDriven<UserIpmaMgrForm> {

    private static final Log LOG = LogFactory.getLog(UserIpmaMgrEditAction.class);

    private UserIpmaMgrForm useripmamgrForm = new UserIpmaMgrForm();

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
    public UserIpmaMgrEditAction() {
        super();
    }
    
    @Override
    public final String execute() throws Exception {

        useripmamgrForm = getModel();
        HttpServletRequest request = getServletRequest();
        String key = request.getParameter("key");
        String clone = request.getParameter("clone");
        String fkenduser = request.getParameter("fkenduser");
        String index = request.getParameter("index");
        String autoconfig = request.getParameter("autoconfig");
        
        LOG.debug("retrieving record for " + key + " from " + useripmamgrForm.getPrimaryTable());

        try {
            FormHandler fh = FormHandlerFactory.getFormHandler(useripmamgrForm, "com.cisco.ccm.admin.formhandlers");
            fh.initDefaults();
            /* Store the end user and selected device index in the form bean */
            if (fkenduser != null) {
                useripmamgrForm.setFkenduser(fkenduser);
            } else {
                // Without an fkenduser parameter, the key itself is stored as fkenduser.
                useripmamgrForm.setFkenduser(key);
            }
            useripmamgrForm.setSelecteddevindex(index);
            
            // A false select with a non-empty key reports error.itemNotFound with that key. A
            // missing or empty key adds no error.
            if (!fh.select(request, useripmamgrForm, getParam())) {
                // a key was entered, but there was no matching item in the db
                if (key != null && key.length() > 0) {
                    addActionMessages("pagebanner-error", new ActionMessage("error.itemNotFound", key));
                    saveActionMessages("pagebanner-error", true);
                }
            }
            // A missing autoconfig parameter defaults to the string true.
            if(autoconfig == null) {
                useripmamgrForm.setAutoconfig("true");
            } else {
                useripmamgrForm.setAutoconfig(autoconfig);
            }
        } catch (Exception e) {
            // Any failure above is reported under error.retrieve, and the clone and banner steps
            // below still run.
            handleException (e, request, "error.retrieve");
        }
        

        // Applied after the load, so a clone starts from the selected record before resetOnCopy
        // runs.
        if (clone != null) {
            // item cloning, so need to override current information
            useripmamgrForm.resetOnCopy();
        }

        // finally, ready the form objects for output.
        if (getActionErrorMessages() != null && getActionErrorMessages().size() > 0) {
            // When there are errors, the updateStatus parameter is used as the banner message key
            // only if no message was added and the request has no pagebanner-information
            // attribute. For example, updateStatus=info.update.successful then shows that message.
            if ((getActionMessageMessages().size() == 0) 
                    && (request.getAttribute("pagebanner-information") == null)
                    && (request.getParameter("updateStatus") != null)) {
                addActionMessages("pagebanner-information", new ActionMessage(request
                        .getParameter("updateStatus")));
            }
        } else {
            // When there are no errors, info.status.ready is used if no other message was queued.
            if (getActionMessageMessages().size() == 0) {
                addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));
            }
        }
        saveActionMessages("pagebanner-information", true);
        // Stored under useripmamgrForm, the same attribute name the manager delete and save
        // actions use.
        getServletRequest().setAttribute("useripmamgrForm", useripmamgrForm);
        
        return "success";
    }
}
