/*
 * Saves a service URL form itself instead of going through a generic save action. execute checks
 * the request token, chooses insert or update from whether the form has a pkid, hands the work to
 * a FormHandler found from the form and a package name, and writes an admin audit entry for either
 * outcome. On success it queues a banner message and sets a key built from the saved pkid, device,
 * class and product; on failure it records the error and returns "failure".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.ServiceUrlForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.util.TokenHelper;

public class ServiceUrlSaveAction extends BaseAction
        implements ModelDriven<ServiceUrlForm> {

    // ~ Member variables /////////////////////////////////////////////////////

    // Form Name
    private ServiceUrlForm serviceUrlForm = new ServiceUrlForm();

    /**
     * Package name passed to FormHandlerFactory when locating the handler for the form;
     * setPackageName can replace it.
     */
    private String packageName = "com.cisco.ccm.admin.formhandlers";

    /**
     * Recomputed on every execute call and read again in the catch block to pick the error key and
     * decide whether to clear the pkid.
     */
    private boolean IS_INSERT = false;

    // ~ Methods //////////////////////////////////////////////////////////////

    @Override
    public String execute() throws Exception {
        // getModel returns the ServiceUrlForm, used here through its BaseItemForm type for the
        // handler calls.
        BaseItemForm baseForm = getModel();
        HttpServletRequest request = getServletRequest();
        // determine whether this is an insert or update
        IS_INSERT = ((baseForm.getPkid() == null) || (baseForm.getPkid().length() == 0))
                ? true
                : false;

        boolean redirect = false;
        String strRedirect = request.getParameter("redirect");

        if (strRedirect != null) {
            redirect = (Boolean.valueOf(strRedirect)).booleanValue();
        }

        String result = "failure"; // default

            // A request that fails the token check skips the handler, the audit log and the key,
            // going to handleCSRF and "failure".
            if (TokenHelper.validToken()) {
                // Verify CSRF Tokens to prevent CSRF Attacks
                    String audDetails = "";
                    try {
                        // Get a form handler for this form
                         FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, getPackageName());

                          // The device name is read before the insert or update so that the
                          // success and failure audit entries use the same text. If this lookup
                          // throws, audDetails is still empty when the failure entry is written.
                          String dev = DbRead.getStringCol("device", "name", "pkid",
                        		  serviceUrlForm.getFkdevice());
                          
                          audDetails = "Service URL added/updated for phone " + dev;
                          
                          // A null or empty pkid means insert: a form with pkid "" goes to
                          // fh.insert, and one with any non-empty pkid goes to fh.update.
                          if (IS_INSERT) {
                            // for inserts
                            fh.insert(request, baseForm);
                            } else {
                                // for updates
                                fh.update(request, baseForm);
                            }
                            
                            // The success entry passes 0 as the last argument; the failure entry
                            // in the catch block passes 1 and is otherwise built the same way.
                            AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), 
                                    request.getRemoteAddr(),
                                    5,
                                    baseForm.getAuditEventType(), 
                                    0);
                      } catch (Exception e) {
                          String errorStr = null;
                          if (IS_INSERT) {
                              errorStr = "error.add";
                              // Clearing the pkid after a failed insert keeps the form marked as
                              // new, so a resubmission is again treated as an insert rather than
                              // an update.
                              baseForm.setPkid("");
                          } else {
                              errorStr = "error.update";
                          }
                          
                          AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), 
                                  request.getRemoteAddr(),
                                  5,
                                  baseForm.getAuditEventType(), 
                                  1);
                  
                          // Any exception from the lookup, the handler or the success audit call
                          // lands here. The method returns "failure" directly, so no banner
                          // message is queued and no key is set.
                          handleException(e, request, errorStr);
                          return "failure";
                      }
                     // set up our success message
                      buildStatusMessages(request, getActionMessageMessages());
                      
                      // Saved only after buildStatusMessages has queued the success message.
                      saveActionMessages(
                          "pagebanner-information", true);
                      
                      result = "success";    
                    
                    // The key joins the pkid with the device, class and product as query
                    // parameters. For example, pkid "a1", device "d2", request tkClass "3" and
                    // product "4" give "a1&fkDevice=d2&tkClass=3&tkProduct=4"; a missing tkClass
                    // parameter appears as the text "null".
                    setKey(baseForm.getPkid() + "&fkDevice=" + 
                            getModel().getFkdevice() +"&tkClass=" +
                            getServletRequest().getParameter("tkClass")+
                            "&tkProduct=" + getModel().getTkproduct());
                }
            else {
                handleCSRF(request);
                return "failure";
            }            

        return result;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final void setPackageName(String _packageName) {
        this.packageName = _packageName;
    }

    /**
     * Adds the generic update success message to the page banner
     *
     * @param request The current Request object
     * @param info The current action messages.
     */
    protected void buildStatusMessages(HttpServletRequest request,
                                       ActionMessages info) {
        
        // Both parameters are ignored, and the same update-success key is used for inserts and
        // updates.
        addActionMessages("pagebanner-information",
                                     new ActionMessage(
                                         "info.update.successful"));
    }

    public ServiceUrlForm getModel() {
        return serviceUrlForm;
    }
    
    /**
     * @return Returns the serviceUrlForm.
     */
    public final ServiceUrlForm getServiceUrlForm() {
        return serviceUrlForm;
    }

    /**
     * @param serviceUrlForm The serviceUrlForm to set.
     */
    public final void setServiceUrlForm(ServiceUrlForm serviceUrlForm) {
        this.serviceUrlForm = serviceUrlForm;
    }
}
