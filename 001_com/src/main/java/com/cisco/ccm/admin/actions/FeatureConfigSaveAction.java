/*
 * Saves a feature's configuration from the submitted form, either resetting it to defaults or
 * applying the edited values through FeatureConfigFormHandler. A request with an invalid token is
 * handled as cross-site forgery and fails. Every outcome after the token check is written to the
 * admin audit log: status 1 when validation errors exist or the handler throws, and status 0 on
 * success.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FeatureConfigFormHandler;
import com.cisco.ccm.admin.forms.FeatureConfigForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.text.Collator;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

public class FeatureConfigSaveAction extends BaseAction implements ModelDriven<FeatureConfigForm>  {

    private static final Log LOG = LogFactory.getLog(FeatureConfigSaveAction.class);
    private FeatureConfigForm featureConfigForm = new FeatureConfigForm();

    public String execute() throws Exception {
        FeatureConfigForm fcForm = getModel();
        HttpServletRequest request = getServletRequest();
        
        // The token check runs before anything is read or written, so a forged post changes
        // nothing and is not audited.
        if (!TokenHelper.validToken()) {
            handleCSRF(request);
            return "failure";
        } 
        
        String setToDefault = request.getParameter("settodefault");
        // Only a "settodefault" value the default-locale collator rates equal to "true" selects
        // the reset path. Anything else, including a missing value, updates.
        Collator myCollator = Collator.getInstance();
        String audDetails ="";
        audDetails = "Feature configuration updated for feature " + fcForm.getServiceName();
        // A null or non-empty error list is treated as a validation failure. It is audited with
        // status 1 and nothing is saved.
        if(getActionErrorMessages() == null || !getActionErrorMessages().isEmpty()){
            AuditLogUtil.logAdminAudit(audDetails,request.getRemoteUser(),request.getRemoteAddr(),5,fcForm.getAuditEventType() ,1);
            return "failure";
        }
        try {
            String result = SUCCESS;
            FeatureConfigFormHandler spfh = new FeatureConfigFormHandler(fcForm);
            if (setToDefault != null && myCollator.compare(setToDefault, "true") == 0) 
                spfh.setToDefault();
            else
                spfh.update();
     
            // The success message and the status 0 audit entry are added only after the handler
            // returns without throwing.
            addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
            AuditLogUtil.logAdminAudit(audDetails,request.getRemoteUser(),request.getRemoteAddr(),5,fcForm.getAuditEventType() ,0);
            this.saveActionMessages("pagebanner-information", true);     
            return result;
        } catch (Exception e) {
            String errorStr = null;            
            errorStr = "error.update";
            AuditLogUtil.logAdminAudit(audDetails,request.getRemoteUser(),request.getRemoteAddr(),5,fcForm.getAuditEventType() ,1);
            // The "error.update" key is passed so handleException can report the failure on the
            // page.
            handleException(e, request,errorStr );     
            LOG.error("Error occurred while updating  Service Parameter  ", e);
            return "failure"; 
        }
    }

    public FeatureConfigForm getFeatureConfigForm() {
        return featureConfigForm;
    }

    public void setFeatureConfigForm(FeatureConfigForm featureConfigForm) {
        this.featureConfigForm = featureConfigForm;
    }
    public FeatureConfigForm getModel() {
        return featureConfigForm;
    }
}
