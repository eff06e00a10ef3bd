/*
 * Loads one record into its item form for an edit page and picks the status banner to show.
 * execute saves a transaction token and has the form handler fill defaults and select the record.
 * It counts affected servers for mohaudiosource records and resets the form when cloning. It then
 * picks one banner from request parameters: an errorCode is looked up in the admin or database
 * error table, an updateStatus or childStatus is shown as given, and with none of these a ready
 * message appears. Every path forwards to success.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.FastAccess;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class GenericEditAction extends BaseEditAction {
    private static final Log LOG = LogFactory.getLog(GenericEditAction.class);

    /**
     * FormHandlerFactory looks up the handler for the form in this package; changing it through
     * the setter affects every later request served by this action instance.
     */
    private String packageName = "com.cisco.ccm.admin.formhandlers";

    /**
     * Process the specified HTTP request, and create the corresponding HTTP
     * response (or forward to another web component that will create it).
     * Return an <code>ActionForward</code> instance describing where and how
     * control should be forwarded, or <code>null</code> if the response has
     * already been completed.
     * 
     * @param mapping
     *            The <code>ActionMapping</code> used to select this instance
     * @param form
     *            The <code>ActionForm</code> bean for this request (if any)
     * @param request
     *            The HTTP request we are processing
     * @param response
     *            The HTTP response we are creating
     */
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String key = request.getParameter("key");
        String clone = request.getParameter("clone");
        String setToken = request.getParameter("setToken");

        ActionErrors errors = new ActionErrors();

        // A new token is saved unless setToken is exactly 0, so a caller can open the page without
        // replacing the pending token.
        if (setToken == null || !setToken.equals("0")) {
            saveToken(request);
        }

        BaseItemForm baseForm = (BaseItemForm) form;
        LOG.debug("retrieving record for " + key + " from " + baseForm.getPrimaryTable());

        try {
            FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, getPackageName());
            fh.initDefaults(request);

            // select returns false when no record was found; the not-found error is added only for
            // a non-empty key, so opening the page without a key shows no error.
            if (!fh.select(request, baseForm, mapping.getParameter())) {
                if ( (key != null) && (key.length() > 0) ) {
                    errors.add("pagebanner-error", new ActionMessage("error.itemNotFound", key));
                    saveErrors(request, errors);
                }
            }
            else if (baseForm.getPrimaryTable().equalsIgnoreCase("mohaudiosource")){
                    // Only records from the mohaudiosource table that were found get this count.
                    baseForm.setAffectedDeviceCount(DbRelatedUtil.resetMOHServersCount());
            }
                
        } catch (Exception e) {
            LOG.error("DB ERROR :: ",e);
            handleException(e, request, "error.retrieve");
        }

        // Any clone parameter, even an empty one, clears the loaded form for copying, and this
        // runs even when the select failed.
        if (clone != null) {
            baseForm.resetOnCopy();
        }

        int errorCode = 0;

        ActionMessages info = new ActionMessages();
        String status = "error.db.base";
        String errorCd = "";
        String moreErrText = "";

        // The banner is chosen only when the lookup added no error; otherwise the else branch adds
        // the ready banner alongside the not-found error.
        if (errors.isEmpty()) {

            // if the message was not already set due to exception handling,
            // continue building and saving message
            if (request.getAttribute(org.apache.struts.Globals.MESSAGE_KEY) == null) {
                // The string null, in any case, is treated like a missing parameter. Checks run
                // errorCode, then updateStatus, then childStatus, and the ready banner appears
                // only when all three are absent and no errors are saved.
                if ((request.getParameter("errorCode") == null || request.getParameter("errorCode").equalsIgnoreCase(
                        "null"))) {
                    if ((request.getParameter("updateStatus") == null || request
                            .getParameter("updateStatus").equalsIgnoreCase("null"))) {
                        if ((request.getParameter("childStatus") == null || request
                                .getParameter("childStatus").equalsIgnoreCase("null"))) {
                            if (request.getAttribute(org.apache.struts.Globals.ERROR_KEY) == null) {
                                status = "info.status.ready";
                                info.add("pagebanner-information", new ActionMessage(status));
                                saveMessages(request, info);
                            }
                        } else {
                            // Error related to childdevice
                            String errorStr = request.getParameter("childStatus");
                            // childStatus becomes the argument of the generic error.db.base
                            // message.
                            errors.add("pagebanner-error", new ActionMessage(status, errorStr));
                            saveErrors(request, errors);
                        }
                    } else {
                        // updateStatus is used directly as the message key of an information
                        // banner.
                        status = request.getParameter("updateStatus");
                        info.add("pagebanner-information", new ActionMessage(status));
                        saveMessages(request, info);
                    }
                } else {
                    // A non-numeric errorCode makes the Integer constructor throw
                    // NumberFormatException, which execute does not catch.
                    errorCode = new Integer(request.getParameter("errorCode")).intValue();
                    String errType = request.getParameter("errType");
                    if (errorCode != 0) {
                        moreErrText = request.getParameter("moreErrText");
                        if (request.getParameter("updateStatus") != null
                                && !request.getParameter("updateStatus").equalsIgnoreCase("null")) {
                            status = request.getParameter("updateStatus");
                        }

                        FastAccess fa = new FastAccess();
                        // pick the error table to look up in: typeadminerror or typedberrors
                        String sql = "";
                        // A null errType, or db, selects typedberrors; any other value selects
                        // typeadminerror.
                        if (errType != null && !errType.equalsIgnoreCase("db")) {
                            sql = "SELECT name from typeadminerror where enum=" + errorCode;
                        } else {
                            // these are the error codes from db
                            sql = "SELECT name from typedberrors where enum=" + errorCode;
                        }
                        try {
                            fa.selectCustom(sql);
                            // With no matching row, or when the lookup throws, the number itself
                            // is shown; for example, errorCode 5 shows 5.
                            if (!fa.isEOF()) {
                                errorCd = fa.getCurrentItem().getStringVal("name");
                            } else {
                                errorCd = Integer.toString(errorCode);
                            }
                        } catch (Exception e) {
                            LOG.debug("Line Appearance: retrieve DB error code failed with exception " + e.getMessage());
                            errorCd = Integer.toString(errorCode);
                        }
                    } else {
                        // An errorCode of 0 takes the key and detail from updateStatus split on
                        // colons; for example, error.x:abc gives key error.x and argument abc, and
                        // any later parts are ignored.
                        String updateStatus = request.getParameter("updateStatus");
                        if (updateStatus != null) {
                            String disp[] = updateStatus.split(":");
                            if (disp != null) {
                                status = disp[0];
                                if (disp.length > 1) {
                                    errorCd = disp[1];
                                }
                            }
                        }
                    }

                    // one argument: the DB error message plus any extra text
                    if (moreErrText != null && moreErrText.length() > 0) {
                        // The extra text is appended with no separator, so errorCd ERR and
                        // moreErrText (x) give ERR(x) as the single argument.
                        errors.add("pagebanner-error", new ActionMessage(status, errorCd + moreErrText));
                    } else {
                        errors.add("pagebanner-error", new ActionMessage(status, errorCd));
                    }
                    saveErrors(request, errors);
                }
            }
        } else {
            // Existing error
            status = "info.status.ready";
            info.add("pagebanner-information", new ActionMessage(status));
            saveMessages(request, info);
        }
        // Every outcome, including a failed lookup, forwards to success, and the saved banners
        // carry the result.
        return mapping.findForward("success");
    }

    /**
     * @return Returns the packageName.
     */
    public final String getPackageName() {
        return packageName;
    }

    /**
     * @param _packageName The packageName to set.
     */
    public final void setPackageName(String _packageName) {
        packageName = _packageName;
    }
}
