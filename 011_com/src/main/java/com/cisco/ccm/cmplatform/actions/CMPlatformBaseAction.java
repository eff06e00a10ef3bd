package com.cisco.ccm.cmplatform.actions;

import java.lang.reflect.InvocationTargetException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMessage;

/**
 * The platform application's Struts 1 base action: the package of the form handlers and the
 * banner for an exception the platform classes do not handle themselves (as the admin
 * application's Struts 1 BaseAction did).
 */
public class CMPlatformBaseAction extends Action {

    private static final Log LOG = LogFactory.getLog(CMPlatformBaseAction.class);

    /**
     * FormHandlerFactory looks up form handlers in this package; setPackageName changes it.
     */
    private String packageName = "com.cisco.ccm.admin.formhandlers";

    public void handleException(Exception e, HttpServletRequest request) {
        handleException(e, request, null);
    }

    /**
     * Shows the exception (unwrapped from an InvocationTargetException) as an error banner,
     * under the caller's message key when one is given, and renews the page token.
     */
    public void handleException(Exception exception, HttpServletRequest request, String errorStr) {
        ActionErrors errors = new ActionErrors();
        Throwable e = exception;
        // Only unwrapped when a target exists, so the banner carries the underlying cause's
        // message.
        if (e instanceof InvocationTargetException && ((InvocationTargetException) e).getTargetException() != null) {
            e = ((InvocationTargetException) e).getTargetException();
        }
        if (e != null) {
            LOG.error("Unmapped Exception :: ", e);
            // errorStr replaces the default message key. The exception message is still passed as
            // its argument.
            errors.add("pagebanner-error", new ActionMessage(errorStr != null ? errorStr : "error.unmapped", e.getMessage()));
        } else {
            LOG.error("Exception was null");
        }
        // With no request, the exception is only logged. Otherwise the page token is renewed and
        // the errors are stored for the page.
        if (request != null) {
            saveToken(request);
            saveErrors(request, errors);
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
