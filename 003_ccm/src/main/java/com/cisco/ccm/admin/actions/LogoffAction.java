/*
 * Logs the caller out. When a session exists, it logs the session details at debug level, may
 * lower the per-user login count held in the authentication valve's static maps, invalidates the
 * session and writes an admin audit entry. The result depends only on whether cluster-wide SSO is
 * enabled. With SSO, a logoff message is stored in a fresh session and "successsso" is returned;
 * otherwise the result is "successnonsso".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.common.utilities.SSOUtils;
import com.cisco.platform.valve.CMPlatformAuthenticationValve;

import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class LogoffAction extends BaseAction
{
  private static final Log LOG = LogFactory.getLog(LogoffAction.class);
  private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

  public String execute() throws Exception
  {
	  // getSession(false) returns null instead of creating a session when the caller has none, and
	  // the whole session block is then skipped.
	  HttpSession httpSession = getServletRequest().getSession( false );
	  if(httpSession != null)
	  {
		  showSessionInfo(httpSession);
		  // Minutes since the last access, taken modulo 60: an idle time of 125 minutes gives 125
		  // % 60 = 5.
		  long diffminutes = (new Date().getTime() - (httpSession).getLastAccessedTime()) / (60*1000) % 60;
	   
		  // A non-negative difference only logs the timeout; the counter updates are in the other
		  // branch.
		  if(diffminutes >= 0 )
			  LOG.debug("Successfully Timed out");
		  else
		  {
			  // Keep track of the number of logged in UI users
	          boolean isCmplatform = false;
		      // The context path picks the counter map. Paths containing "cmplatform" or "drf" use
		      // loginUserMap, paths containing "cupadmin", "ccmservice" or "cucreports" use
		      // loginUIUserMap, and any other path changes no count.
		      String contextPath = httpSession.getServletContext().getContextPath();
		      if (contextPath!=null && contextPath.length() > 0) {
		      	if (contextPath.contains("cmplatform") || contextPath.contains("drf")) {
		     		isCmplatform = true;
		     		String username = null;
		     	  	// The "userName" attribute wins; "client-user-id" is read only when "userName"
		     	  	// is absent.
		     	  	if(null == httpSession.getAttribute("userName")) {
		     		if (null != httpSession.getAttribute("client-user-id")) {
		     			username = (String)httpSession.getAttribute("client-user-id");
		         	}
		     	  	} else {
		     		username = (String)httpSession.getAttribute("userName");
		     	  	}
		     	  	LOG.debug("UserName = " + username + " , contextPath = " + contextPath);
		     	  	if(username != null && CMPlatformAuthenticationValve.loginUserMap.containsKey(username))
		     	  	{
		     	  		int count = (Integer)CMPlatformAuthenticationValve.loginUserMap.get(username);
		     	  		// The count never goes below zero: a stored 1 becomes 0, and a stored 0 is
		     	  		// written back as 0.
		     	  		if(count > 0)
		     	  			count --;
		     	  		CMPlatformAuthenticationValve.loginUserMap.put(username, count);
		     	  		LOG.debug("Current session count is " + CMPlatformAuthenticationValve.loginUserMap.get(username));
		     	  	}
		     	  	else
		     	  		LOG.debug("UserName not found in loginUserMap");
		      	} else if (contextPath.contains("cupadmin") || contextPath.contains("ccmservice") || contextPath.contains("cucreports")) {
		      		String username = null;
		     	  	if(null == httpSession.getAttribute("userName")) {
		     		if (null != httpSession.getAttribute("client-user-id")) {
		     			username = (String)httpSession.getAttribute("client-user-id");
		         	}
		     	  	} else {
		     		username = (String)httpSession.getAttribute("userName");
		     	  	}
		     	  	LOG.debug("UserName = " + username + " , contextPath = " + contextPath);
		     	  	if(username != null && CMPlatformAuthenticationValve.loginUIUserMap.containsKey(username))
		     	  	{
		     	  		int count = (Integer)CMPlatformAuthenticationValve.loginUIUserMap.get(username);
		     	  		if(count > 0)
		     	  			count --;
		     	  		CMPlatformAuthenticationValve.loginUIUserMap.put(username, count);
		     	  		LOG.debug("Current session count is " + CMPlatformAuthenticationValve.loginUIUserMap.get(username));
		     	  	}
		     	  	else
		     	  		LOG.debug("UserName not found in loginUIUserMap");
		      	}
		 	  }
			LOG.debug("Successfully Logged out");
		  }
	      //removing session
		  httpSession.invalidate();
		  // The remote user and address come from the request, which stays usable after its
		  // session is invalidated.
		  AuditLogUtil.logAdminAudit("Successfully Logged out CUCM IM and Presence Webpages.", getServletRequest().getRemoteUser(), getServletRequest().getRemoteAddr(), 5, 1, 0);
	  }
      if(SSOUtils.isClusterWideSSOEnabled()) {
    	  if (getServletRequest().getParameter("403")!= null){
    		  // getSession() with no argument creates a new session here, since the old one was
    		  // invalidated or never existed; "logoffMsg" is "403" when the request has a 403
    		  // parameter and "true" otherwise.
    		  getServletRequest().getSession().setAttribute("logoffMsg", "403");
    	  }
    	  else {
    	  
          getServletRequest().getSession().setAttribute("logoffMsg", "true");
    	  }
          return "successsso";
      }
      else{
          return "successnonsso";
      }
  }

  /**
   * Debug-only dump of the session: its id, the new flag, the timeout in seconds, the creation and
   * last access dates in the default locale's MEDIUM date style (date without time), and every
   * attribute name with its value.
   */
  private void showSessionInfo(HttpSession thisSession) 
  {
	  LOG.debug("***Session id:      " + thisSession.getId());
	  LOG.debug("***New session:     " + thisSession.isNew());
	  LOG.debug("***Timeout:         " + thisSession.getMaxInactiveInterval());

   Locale currentLocale = Locale.getDefault();
   DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, currentLocale);

   LOG.debug("***Creation time:   " + dateFormatter.format(new Date(thisSession.getCreationTime())));
   LOG.debug("***Last access time:"+ dateFormatter.format(new Date(thisSession.getLastAccessedTime())));

   Enumeration e = thisSession.getAttributeNames();
   while(e.hasMoreElements()) 
   {
    String name = (String)e.nextElement();
    LOG.debug("***Attribute " + name + ": " + thisSession.getAttribute(name));
   }
  }
}
