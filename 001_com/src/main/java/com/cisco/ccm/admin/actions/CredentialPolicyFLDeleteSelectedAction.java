/*
 * Deletes the credential policies whose rows are checked in a find list and writes an admin audit
 * record for each delete. deleteSelected walks the form's result rows and takes the pkid from the
 * first column of each checked row. It reads that row's display name for the audit text and
 * deletes through one CredentialPolicyFormHandler built around a reused item form. The first
 * failure is audited with a failure flag and rethrown, which ends the loop. execute then puts the
 * list form on the request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.CredentialPolicyFormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.CredentialPolicyForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CredentialPolicyFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>{
    private GenericFindListForm credentialPolicyFindListForm = new GenericFindListForm();
    private static final Log LOG = LogFactory.getLog(CredentialPolicyFLDeleteSelectedAction.class);

    @Override
    protected int deleteSelected(final GenericFindListForm form, HttpServletRequest request)
            throws Exception {
        List rpList = form.getResult();
        int delCount = 0;
        CredentialPolicyForm itemForm = new CredentialPolicyForm();
        // The handler is created once from itemForm, and delete takes no argument; the pkid set on
        // itemForm just before each call is what links the handler to the current row.
        CredentialPolicyFormHandler fh = (CredentialPolicyFormHandler) FormHandlerFactory.getFormHandler(
                itemForm, getPackageName());
        String audDetails = "";
        for (int i = 0; i < rpList.size(); i++) {
            FindListDisplayCols item = (FindListDisplayCols) rpList.get(i);
            try {
            	// Only rows flagged Boolean.TRUE are deleted; a null flag throws inside the try
            	// and so takes the failure path.
            	if (item.getChked().equals(Boolean.TRUE)) {
                    itemForm.setPkid(item.getCol(0).getStringVal());
                    // The display name is read before the delete so the audit text can still name
                    // the record once it is gone.
                    String delItem = DbRead.getStringCol("credentialpolicy", "displayname", 
                    		"pkid", itemForm.getPkid());
                    audDetails = "record in table credentialpolicy with key field displayname" + 
                    		" = " + delItem + " deleted";
                    fh.delete();
                    // delCount rises only after delete returns; if three rows are checked and all
                    // succeed, the method returns 3.
                    delCount++;
                    AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 
                            5, itemForm.getAuditEventType(), 0);
                }
            } catch (Exception e){
                // The same audit call runs with the last argument 1 instead of 0, using whatever
                // text audDetails holds at that point, and then the exception is rethrown.
                AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 
                        5, itemForm.getAuditEventType(), 1);
                throw e;
            }
        }
        return delCount;
    }

    public String execute() throws Exception{
        String result = super.execute();
        // Set only after super.execute returns normally.
        getServletRequest().setAttribute("credentialPolicyFindListForm", credentialPolicyFindListForm);
       return result;
    }
    
    @Override
    public GenericFindListForm getModel(){
        return credentialPolicyFindListForm;
    }

    /**
     * @return the credentialPolicyFindListForm
     */
    public final GenericFindListForm getCredentialPolicyFindListForm() {
        return credentialPolicyFindListForm;
    }

    /**
     * @param credentialPolicyFindListForm the credentialPolicyFindListForm to set
     */
    public final void setCredentialPolicyFindListForm(GenericFindListForm credentialPolicyFindListForm) {
        this.credentialPolicyFindListForm = credentialPolicyFindListForm;
    }
}
