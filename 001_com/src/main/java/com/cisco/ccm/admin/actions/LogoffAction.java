/*
 * Ends the user's admin session and picks the logoff page. When cluster-wide SSO is enabled it
 * returns successsso and leaves a logoffMsg in a new session; otherwise it returns successnonsso.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.common.utilities.SSOUtils;

import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class LogoffAction extends BaseAction {
	
    private static final Log LOG = LogFactory.getLog(LogoffAction.class);
    private final CMUIMessageResources messages =
        CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
    /**
     * Invalidates the current session and returns the result name for
     * the SSO or non-SSO logoff page.
     */
    
@Override
public String execute() throws Exception {
      // false keeps this call from creating a session when none exists.
      HttpSession httpSession = getServletRequest().getSession(false);

      // Invalidate existing session if any is present
      if (httpSession != null) {
        httpSession.invalidate();
      }
      if(SSOUtils.isClusterWideSSOEnabled()) {
        if(getServletRequest().getParameter("403") != null) {
          // getSession after invalidate opens a new session; it carries 403 when the 403 parameter
          // is present, otherwise true.
          getServletRequest().getSession().setAttribute("logoffMsg", "403");
        }
        else {
          getServletRequest().getSession().setAttribute("logoffMsg", "true");
        }
        return "successsso";
      }
      else {
        return "successnonsso";
      }
    }
}
