/*
 * Handles a submitted password change for the signed-in user. execute first checks the form token
 * and POST method, then that both entered passwords match, then asks the authentication service to
 * replace the current password, read from the container principal, with the new one. On success it
 * clears the principal's result code and password flags by reflection, writes an audit record,
 * sets a session flag and forwards to the request's forwardingUrl when it is a local path. A
 * service failure shows its message in an error banner and sends the user back to the
 * change-password page with the original query parameters. pageForward holds the target path that
 * goes with a "success" result.
 */
package com.cisco.ccm.common.actions;

import com.cisco.ccm.admin.actions.BaseAction;
import com.cisco.ccm.common.security.ChangePasswordFilter;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.security.ims.Authentication;
import com.cisco.security.ims.authentication.AuthenticationImpl;
import com.cisco.security.ims.authentication.Credentials;
import com.cisco.security.ims.authentication.IMSResultObj;
import com.cisco.security.ims.response.IMSexception;
import com.opensymphony.xwork2.ActionSupport;

import java.lang.reflect.Method;
import java.security.Principal;

import javax.servlet.http.HttpServletRequest;

import org.apache.catalina.realm.GenericPrincipal;
import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.util.TokenHelper;

/**
 * Updates the user's UC Password.  If the password update
 * was successful, we forward to the forwardingUrl which should
 * contain a URL to which the user was previously attempting to
 * access prior to being forced to change his/her password.
 */
public class PasswordUpdateAction extends ActionSupport implements ServletRequestAware {

	private static final long serialVersionUID = 6315887321337543258L;
	/**
	 * Entries are logged under the ChangePasswordFilter category, not this class.
	 */
	private static final Log LOG = LogFactory.getLog(ChangePasswordFilter.class);
	/**
	 * Set by the framework through setServletRequest before execute runs; execute reads it
	 * throughout.
	 */
	private HttpServletRequest request = null;
    /**
     * Set on every path that returns "success"; null until execute assigns it.
     */
    private String pageForward = null;
	private CMUIMessageResources msgRMain = null;

	public void setServletRequest(HttpServletRequest request) {
		this.request = request;

	}
	
	@Override
	public String execute() throws Exception {
		
		AuthenticationImpl impl = new AuthenticationImpl();
		Credentials cred = new Credentials();
		Credentials currentCred = new Credentials();
		String currentPassword = "";
		// The cast requires the container's GenericPrincipal; any other principal type throws
		// ClassCastException before the try block.
		currentPassword = ((GenericPrincipal) request.getUserPrincipal()).getPassword();
		msgRMain = CMUIMessageResources.getCMUIMessageResources("resource.CommonApplicationResources");
		String confirmStrCredentials=request.getParameter("confirmStrCredentials");
		String strCredentials=request.getParameter("strCredentials");
		try
		{
		    if (LOG.isDebugEnabled())
		        LOG.debug("changing password for user: " + this.request.getRemoteUser());
		
			// Checked before anything else, so a replayed or non-POST request changes nothing;
			// this return leaves pageForward unset.
			if (!TokenHelper.validToken() || !request.getMethod().equals("POST")) { 
				LOG.error("Possible Cross-Site Request Forgery exploit detected because struts token is not valid.");
				return "secure";
			}
			// A missing or unmatched new password re-shows the change page with a banner and never
			// calls the service; "success" here means the page is shown again, not that the
			// password changed.
			if(null== strCredentials || !strCredentials.equals(confirmStrCredentials)) {
				LOG.error("Password and Password Confirmation fields do not match.");
				BaseAction action = new BaseAction();
				action.addActionMessages("pagebanner-error", new ActionMessage(msgRMain.getMessageNoEscape("alert.password.no.match")));
				action.saveActionMessages("pagebanner-error", true);
				pageForward = "/commonpages/change-password.jsp";
				return "success";
			}
		    // cred carries the login name and new password; currentCred carries only the old
		    // password that authorizes the change.
		    cred.addCredential("AuthLoginName", this.request.getRemoteUser());
		    cred.addCredential("AuthLoginPwd", this.request.getParameter("strCredentials"));
		    currentCred.addCredential("AuthLoginPwd", currentPassword);
		
		    IMSResultObj result = ((Authentication) impl).updateCredential(cred, currentCred, this.request.getUserPrincipal().getName());
		    
		    if (LOG.isDebugEnabled())
		        LOG.debug("IMS return code: " + result.getResultCode() + "; message: " + result.getMsg());
		        
		    
		    // A non-zero code is turned into IMSexception so service refusals and thrown service
		    // errors share the catch block below.
		    if (result.getResultCode() != 0)
		    {
		        LOG.error("password update failed");
		        throw new IMSexception(result.getResultCode(), result.getMsg());
		    }
		    
		    if (LOG.isDebugEnabled())
		        LOG.debug("password update successful");
		    
		    // clear the principal's result code and expired / must-change password flags
		    setPrincipal(request);
		    
		    try
		    {
		    	// The final argument is 0 here and 1 in the failure branch; an audit error is only
		    	// logged and does not undo the change.
		    	AuditLogUtil.logAudit(request.getSession().getServletContext().getServletContextName(),
		                          AuditLogUtil.AUDIT_EVENT,
		                          1,
		                          "User has attempted to change their password.",
		                          this.request.getRemoteUser(),
		                          this.request.getRemoteAddr(),
		                          5,
		                          1,
		                          0);
		    }
		    catch (Exception audSuccessEx)
		    {
		        LOG.error("Error occurred in AuditLogUtil (for successful pwd update). User=" + this.request.getRemoteUser() + ", IPAddr=" + this.request.getRemoteAddr() + ", WebApp=" + this.request.getSession().getServletContext().getContextPath().substring(1) + ", Exception: " + audSuccessEx.toString());
		        LOG.error("Exception ", audSuccessEx);
		    }	    
		}
		catch (IMSexception e)
		{	
		    LOG.error("Exception ", e);
			
		    try
		    {
		    	AuditLogUtil.logAudit(request.getSession().getServletContext().getServletContextName(),
		                          AuditLogUtil.AUDIT_EVENT,
		                          1,
		                          "User has attempted to change their password.",
		                          this.request.getRemoteUser(),
		                          this.request.getRemoteAddr(),
		                          5,
		                          1,
		                          1);
		    }
		    catch (Exception audFailEx)
		    {
		        LOG.error("Exception ", audFailEx);
		        LOG.error("Error occurred in AuditLogUtil (for failed/exception pwd update). User=" + this.request.getRemoteUser() + ", IPAddr=" + this.request.getRemoteAddr() + ", WebApp=" + this.request.getSession().getServletContext().getContextPath().substring(1) + ", Exception: " + audFailEx.toString());
		    }
		    
		    LOG.error("IMSexception caught while updating password: message = " + e.getMsg());
			BaseAction action = new BaseAction();
			action.addActionMessages("pagebanner-error", new ActionMessage(e.getMsg()));
			action.saveActionMessages("pagebanner-error", true);
			
			// Set FALSE on failure here and TRUE on success below.
			request.getSession().setAttribute("common-security-barrio-style", Boolean.FALSE);
			// Each parameter is copied back unencoded so the form keeps its context; a missing one
			// becomes the text "null".
			pageForward = "/commonpages/change-password.jsp?userObjectId=" + this.request.getParameter("userObjectId") +
			    "&originalUrl=" + this.request.getParameter("originalUrl") +
			    "&forwardingUrl=" + this.request.getParameter("forwardingUrl") +
			    "&resultCode=" + this.request.getParameter("resultCode") +
			    "&needWarning=" + this.request.getParameter("needWarning");
			return "success";	
			
			
		}
	
		if (LOG.isDebugEnabled())
		    LOG.debug("password updated successfully setting session flag");
		request.getSession().setAttribute("common-security-barrio-style", Boolean.TRUE);	
		
		// Assigned before the check, so a "secure" result still leaves the rejected value in
		// pageForward.
		pageForward = request.getParameter("forwardingUrl");
		// a forwarding url that is not a path on this server goes to the secure page instead
		if(!isLocalPath(pageForward))
			return "secure";
		if (LOG.isDebugEnabled()) {
		}
		   
		return "success";

		
		
	
	}
	


	private static boolean isLocalPath(String url) {
		if (url == null || !url.startsWith("/") || url.startsWith("//")) {
			return false;
		}
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c == '\\' || Character.isISOControl(c)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Each setter is looked up, but m only drives a debug message; the invocation runs regardless.
	 * A failed invocation, such as on a principal without that method, is logged and the next step
	 * still runs. Order: result code 0, then expired false, then must-change false.
	 */
	private void setPrincipal(HttpServletRequest request) {
        Principal p = request.getUserPrincipal();
        if (p == null) {
            LOG.error("Principal does not exist");
        }

        Method m = MethodUtils.getAccessibleMethod(p.getClass(), "setResultCode", new Class[] { int.class });
        if ((m == null) && (LOG.isDebugEnabled())) {
            LOG.debug("no result code accessor");
        }
        try {
            MethodUtils.invokeMethod(p, "setResultCode", new Object[] { 0 });
        } catch (Exception e) {
            LOG.error(e);
        }

        m = MethodUtils.getAccessibleMethod(p.getClass(), "setExpiredPassword", new Class[] { boolean.class });
        if ((m == null) && (LOG.isDebugEnabled())) {
            LOG.debug("no result code accessor");
        }
        try {
            MethodUtils.invokeMethod(p, "setExpiredPassword", new Object[] { Boolean.FALSE });
        } catch (Exception e) {
            LOG.error(e);
        }

        m = MethodUtils.getAccessibleMethod(p.getClass(), "setMustChangePassword", new Class[] { boolean.class });
        if ((m == null) && (LOG.isDebugEnabled())) {
            LOG.debug("no result code accessor");
        }
        try {
            MethodUtils.invokeMethod(p, "setMustChangePassword", new Object[] { Boolean.FALSE });
        } catch (Exception e) {
            LOG.error(e);
        }

    }
 
	
	

	/**
	 * Returns the path chosen by execute, or the value last set through setPageForward.
	 */
	public final String getPageForward() {
		return pageForward;
	}

	

	

	public final void setPageForward(String pageForward) {
		this.pageForward = pageForward;
	}
}
