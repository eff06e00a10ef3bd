/*
 * Saves a user or group form, or a role form, after two checks: the caller's userrank must be 1
 * and the Struts token must be valid. The rank is read from the enduser table by the lower-cased
 * remote user, and the applicationuser table is tried when that gives 0. A form with a non-empty
 * pkid is updated through UserGroupFormHandler, and one without a pkid is inserted. Each outcome
 * adds a banner message and an audit entry, with 0 for success and 1 for failure. The result name
 * is a user or role prefix plus Success or Failure, and the form's pkid becomes the key.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.UserGroupFormHandler;
import com.cisco.ccm.admin.forms.UserGroupForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.util.TokenHelper;

/**
 * This class represents the controller for saving user group and role pages.
 * When a form is submitted, this execute is called and a UserGroupFormHandler is instantiated to 
 * insert or update the entered form data.
 * 
 */
public class UserGroupSaveAction extends BaseAction implements ModelDriven<UserGroupForm> {

    /** Default constructor */
    public UserGroupSaveAction() {
        super();
    }
    
    @Override
    public String execute() throws Exception {
        
        UserGroupForm userGroupForm = getModel();
        HttpServletRequest request = getServletRequest();
        // pageType picks the result family: null, or a value starting with user, group or appuser,
        // gives the user results, and anything else gives the role results. For example,
        // appuserEdit gives userFailure and role gives roleFailure.
        String updateSection = request.getParameter("pageType");
        
        /* User rank evaluation: end users first, then application users */
        Integer userrank = DbRead.getIntCol("enduser", "userrank", 
                "userid", request.getRemoteUser().toLowerCase());
        // A rank of 0 from the enduser lookup means no end user matched, so the applicationuser
        // table is searched by name instead.
        if (userrank.intValue() == 0) {
            userrank = DbRead.getIntCol("applicationuser", "userrank", 
                    "name", request.getRemoteUser().toLowerCase());
        }
        // only users of rank 1 may save
        if (userrank.intValue() == 1) {

            /* Check for CSRF */
            if (!TokenHelper.validToken()) {
                // A failed token check returns the matching failure result with the pkid as key,
                // without saving the form.
                handleCSRF(request);
                String result;
                if (updateSection == null || updateSection.startsWith("user")
                        || updateSection.startsWith("group") 
                        || updateSection.startsWith("appuser")) {
                    result = "userFailure";
                } else {
                    result = "roleFailure";
                }
                setKey(userGroupForm.getPkid());
                return result;
            }
            

            // Runs before the handler is created, so the handler gets the form with its primary
            // table already set.
            userGroupForm.setPrimaryTableUserGroup();
        
            // Saving goes ahead only when the error list exists and is empty. A null list or any
            // earlier error leads to the failure result and no database call.
            if (getActionErrorMessages() != null && getActionErrorMessages().isEmpty()) {
                try {
                    UserGroupFormHandler fh = new UserGroupFormHandler(userGroupForm);
                    
                    // A non-empty pkid means an existing record, so it is updated. A null or empty
                    // pkid means a new record is inserted.
                    if (userGroupForm.getPkid() != null && userGroupForm.getPkid().length() != 0) {
                        // update
                        fh.update(request, updateSection);
                        addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
                        AuditLogUtil.logDbChange('U', 0, userGroupForm, request);
                    } else {
                        // insert
                        fh.insert(request, updateSection);
                        addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
                        AuditLogUtil.logDbChange('A', 0, userGroupForm, request);
                    }
                    
                    // Reached only when insert or update returned without throwing.
                    saveActionMessages("pagebanner-information", true);
                    
                } catch (Exception e) {

                    String errorStr = null;
                    
                    // Uses the same pkid test as above, so the error key and audit entry match the
                    // operation that failed: error.update with U, or error.add with A, each logged
                    // with outcome 1.
                    if (userGroupForm.getPkid() != null && !userGroupForm.getPkid().equalsIgnoreCase("")) {
                        errorStr = "error.update";
                        AuditLogUtil.logDbChange('U', 1, userGroupForm, request);
                    } else {
                        errorStr = "error.add";
                        AuditLogUtil.logDbChange('A', 1, userGroupForm, request);
                    }
                    handleException(e, request, errorStr);

                    String result;
                    if (updateSection == null || updateSection.startsWith("user") || updateSection.startsWith("group")
                            || updateSection.startsWith("appuser")) {
                        result = "userFailure";
                    } else {
                        result = "roleFailure";
                    }
                    setKey(userGroupForm.getPkid());
                    return result;
                }
                
                String result;
                if (updateSection == null || updateSection.startsWith("user") || updateSection.startsWith("group") 
                        || updateSection.startsWith("appuser")) {
                    result = "userSuccess";
                } else {
                    result = "roleSuccess";
                }
                setKey(userGroupForm.getPkid());
                return result;
                
            } else {
                String result;
                if (updateSection == null || updateSection.startsWith("user") || updateSection.startsWith("group") 
                        || updateSection.startsWith("appuser")) {
                    result = "userFailure";
                } else {
                    result = "roleFailure";
                }
                setKey(userGroupForm.getPkid());
                return result;
            }
            
        } else {
            // Any rank other than 1, including 0 from both lookups, ends here before the token is
            // checked or the form is touched.
            return "authorizedFailure";
        }
    }
    
    @Override
    public UserGroupForm getModel() {
        return userGroupForm;
    }
    

    /**
     * This attribute represents the form bean of this action.
     */
    private UserGroupForm userGroupForm = new UserGroupForm();

    /**
     * Returns the userGroupForm.
     * @return UserGroupForm
     */
    public final UserGroupForm getUserGroupForm() {
        return userGroupForm;
    }

    /**
     * Sets the userGroupForm.
     * @param userGroupForm The userGroupForm to set
     */
    public final void setUserGroupForm(UserGroupForm userGroupForm) {
        this.userGroupForm = userGroupForm;
    }
}
