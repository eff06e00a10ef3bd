/*
 * Changes the signed-in user's password through the IMS Authentication service. execute builds
 * credentials from the remote user and the strCredentials parameter, and turns a non-zero IMS
 * result code into an IMSexception so that every IMS failure takes one catch path. On success,
 * setPrincipal resets the principal's status by reflection, a success audit event is written, a
 * session flag is set to TRUE and the browser is redirected to forwardingUrl. On failure, a
 * failure audit event is written, an error message is queued, the flag is set to FALSE and control
 * returns to the change password page.
 */
package com.cisco.ccm.common.actions;

import com.cisco.ccm.common.security.ChangePasswordFilter;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.security.ims.Authentication;
import com.cisco.security.ims.authentication.AuthenticationImpl;
import com.cisco.security.ims.authentication.Credentials;
import com.cisco.security.ims.authentication.IMSResultObj;
import com.cisco.security.ims.response.IMSexception;

import java.lang.reflect.Method;
import java.security.Principal;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class PasswordUpdateAction extends Action {
    /**
     * Logs under the ChangePasswordFilter category, so this action's messages appear under that
     * filter's logger name.
     */
    private static final Log LOG = LogFactory
            .getLog(ChangePasswordFilter.class);

    /**
     * Updates the password of the logged-in user through IMS and redirects
     * to the requested url, or forwards back to the change password page on failure.
     */
    public ActionForward execute(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // A new AuthenticationImpl and Credentials are built for each request and used only
        // through the Authentication interface cast below.
        AuthenticationImpl impl = new AuthenticationImpl();
        Credentials cred = new Credentials();
        try {
            if (LOG.isDebugEnabled()) {
                LOG.debug("changing password for user: "
                          + request.getRemoteUser());
            }
            // The login name comes from the container's remote user, while the IMS update call
            // below is keyed by the principal's name instead.
            cred.addCredential("AuthLoginName",request.getRemoteUser());
            cred.addCredential("AuthLoginPwd",
                               request.getParameter("strCredentials"));
            IMSResultObj r = ((Authentication) impl).updateCredential(cred,
              request.getUserPrincipal().getName());
            if (LOG.isDebugEnabled()) {
                LOG.debug("IMS return code: " + r.getResultCode()
                        + "; message: " + r.getMsg());
            }

            // Zero is the only success value; any other code is rethrown with its message so it
            // reaches the same catch block below.
            if (r.getResultCode() != 0) {
                LOG.error("password update failed");
                throw new IMSexception(r.getResultCode(), r.getMsg());
            }
            if (LOG.isDebugEnabled()) {
                LOG.debug("password update successful");
            }

            // reset the result code and the password flags on the principal
            setPrincipal(request);

            // Audit errors are caught and only logged, so a completed password update never
            // becomes an error page because of the audit log.
            try {
                /* Audit Log Event for the successful update, status=0 */
                AuditLogUtil.logAudit(request.getSession().getServletContext().getServletContextName(),
                                      1,
                                      "User has attempted to change their password.",
                                      request.getRemoteUser(), // Performed By User
                                      request.getRemoteAddr(), // Host IP
                                      5,
                                      1,
                                      0);
            }catch (Exception audSuccessEx) {
                // substring(1) drops the leading slash of the context path, so "/app" is logged as
                // "app".
                LOG.error("Error occurred in AuditLogUtil (for successful pwd update). User=" +
                          request.getRemoteUser() + ", IPAddr=" + request.getRemoteAddr() +
                          ", WebApp=" + request.getSession().getServletContext().getContextPath().substring(1) +
                          ", Exception: " + audSuccessEx.toString());
            }
        } catch (IMSexception e) {
            // Runs for every IMSexception, including the non-zero result rethrown above; audit
            // exceptions are swallowed so the error forward is still returned.
            try {
                /* Audit Log Event for the failed update, status=1 */
                AuditLogUtil.logAudit(request.getSession().getServletContext().getServletContextName(),
                                      1,
                                      "User has attempted to change their password.",
                                      request.getRemoteUser(), // Performed By User
                                      request.getRemoteAddr(), // Host IP
                                      5,
                                      1,
                                      1);
            }catch (Exception audFailEx) {
                LOG.error("Error occurred in AuditLogUtil (for failed/exception pwd update). User=" +
                          request.getRemoteUser() + ", IPAddr=" + request.getRemoteAddr() +
                          ", WebApp=" + request.getSession().getServletContext().getContextPath().substring(1) +
                          ", Exception: " + audFailEx.toString());
            }

            LOG.error("IMSexception caught while updating password: message = "
                      + e.getMsg());

            // Struts treats the IMS message as the message key of an ActionMessage stored under
            // the pagebanner-error property, for display on the change password page.
            ActionMessages errors = new ActionMessages();
            errors.add("pagebanner-error", new ActionMessage(e.getMsg()));
            addErrors(request, errors);

            // the password update attempt was not successful, so clear the
            // flag and go back to the change password page, keeping the
            // userObjectId param
            request.getSession().setAttribute("common-security-barrio-style", Boolean.FALSE);
            // This is a non-redirect forward back to the form, and it carries userObjectId along
            // as a query parameter.
            return new ActionForward("/commonpages/change-password.jsp?userObjectId="+
                                     request.getParameter("userObjectId"));
        }

        // Only reached after a successful update, because the catch block always returns.
        if (LOG.isDebugEnabled()) {
            LOG.debug("password updated successfully setting session flag");
        }
        request.getSession().setAttribute("common-security-barrio-style", Boolean.TRUE);

        String forwardingUrl = request.getParameter("forwardingUrl");
        // Makes the path context-relative, so "main.do" becomes "/main.do"; a null forwardingUrl
        // stays null.
        if (forwardingUrl != null && !forwardingUrl.startsWith("/")) {
            forwardingUrl = "/" + forwardingUrl;
        }
        // The true argument makes Struts send a client redirect instead of a server-side forward.
        ActionForward forward = new ActionForward(forwardingUrl, true);
        if (LOG.isDebugEnabled()) {
            LOG.debug("forwarding to: " + forward.getPath());
        }
        return forward;
    }

    /**
     * Sets the principal's result code to 0 and its expired and must-change password flags to
     * false, using reflection so any principal class with these setters is covered. Each setter is
     * invoked on its own, and a failure in one is logged without stopping the others.
     */
    private void setPrincipal(HttpServletRequest request) {
        Principal p = request.getUserPrincipal();
        if (p == null) {
            LOG.error("Principal does not exist");
        }

        // now do various introspection
        Method m = MethodUtils.getAccessibleMethod(p.getClass(),
                                                   "setResultCode",
                                                   new Class[] { Integer.TYPE });
        // This lookup only feeds a debug message; invokeMethod below runs whether or not the
        // method was found.
        if (m == null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("no result code accessor");
            }
        }

        try {
            MethodUtils.invokeMethod(p, "setResultCode",
                    new Object[] { Integer.valueOf(0) });
        } catch (Exception e) {
            LOG.error(e);
        }

        m = MethodUtils.getAccessibleMethod(p.getClass(),
                                            "setExpiredPassword",
                                            new Class[] { Boolean.TYPE });
        if (m == null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("no result code accessor");
            }
        }

        try {
            MethodUtils.invokeMethod(p, "setExpiredPassword",
                    new Object[] { Boolean.FALSE });
        } catch (Exception e) {
            LOG.error(e);
        }

        m = MethodUtils.getAccessibleMethod(p.getClass(),
                                            "setMustChangePassword",
                                            new Class[] { Boolean.TYPE });
        if (m == null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("no result code accessor");
            }
        }

        try {
            MethodUtils.invokeMethod(p, "setMustChangePassword",
                    new Object[] { Boolean.FALSE });
        } catch (Exception e) {
            LOG.error(e);
        }

    }

}
