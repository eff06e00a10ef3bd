/*
 * Servlet filter that checks an authenticated user's credential and redirects to the
 * change-password page in three cases: the password has expired, must be changed, or is near
 * expiry with a warning due. The outcome is kept in the session under SECURITY_CHECK_DONE_FLAG. A
 * passing check with a readable credential sets it TRUE, so later requests go straight through,
 * while a redirect sets it FALSE, so the check runs again. Non-HTTP traffic, requests without a
 * principal, the loading page and the change-password pages pass untouched. shouldRedirect decides
 * using the credential, the principal's result code and a process setting read from the database.
 */
package com.cisco.ccm.common.security;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.security.ims.Configuration;
import com.cisco.security.ims.authentication.CredentialDetails;
import com.cisco.security.ims.configuration.ConfigurationImpl;
import com.cisco.security.ims.response.IMSexception;

import java.io.IOException;
import java.lang.reflect.Method;
import java.security.Principal;
import java.sql.ResultSet;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ChangePasswordFilter implements Filter {
  /**
   * Sentinel returned by getResultCode when no code could be read; passwordExpired and
   * passwordMustChange both answer false for it.
   */
  private static final int RESULT_CODE_UNRETRIEVABLE = 3507;
  /**
   * XSSFilter uses the same session key and sets it FALSE on its own redirects, which makes this
   * filter repeat its check on the next request.
   */
  public static final String SECURITY_CHECK_DONE_FLAG = "common-security-barrio-style";
  private static final Log LOG = LogFactory.getLog(ChangePasswordFilter.class);
  
  // This keyword is used to derive the value from processconfig 
  // table which would tell the behaviour of the UMC attribute.
  private static final String USER_MUST_CHANGE_MONIKER = "UserMustChangeCredentialBehavior";
  
  // Either of these values, when stored against USER_MUST_CHANGE_MONIKER,
  // turns on the user-must-change behaviour.
  private static final String DEFECT_ONE = "CSCsr93148";
  
  private static final String DEFECT_TWO = "CSCsk50325";
  
  /* (non-Javadoc)
   * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
   */
  public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain) throws IOException, ServletException {
    if (!(request instanceof HttpServletRequest)) {
      filterChain.doFilter(request, response);
      return;
    }
    
    if (!(response instanceof HttpServletResponse)) {
      filterChain.doFilter(request, response);
      return;
    }
    
    HttpServletRequest theRequest = (HttpServletRequest) request;
    HttpServletResponse theResponse = (HttpServletResponse) response;
    
    if (isRequestPassThrough(theRequest)) {
      if (LOG.isDebugEnabled()) {
        LOG.debug("pass through has been granted");
      }
      filterChain.doFilter(request, response);
      return;
    }
    
    // Strips path parameters before the suffix tests, e.g.
    // "/app/change-password.do;jsessionid=AB12" becomes "/app/change-password.do".
    String requestedUri = theRequest.getRequestURI().replaceAll(";[^/]*", "");

    if (requestedUri.endsWith("loading-please-wait.jsp")) {
        filterChain.doFilter(request, response);
        return;    	
    }
    
    // These pages must pass, since redirect sends the browser to change-password.jsp, and checking
    // that page again would redirect in a loop.
    if (requestedUri.endsWith("change-password.do") || requestedUri.endsWith("change-password.jsp")) {
      if (LOG.isDebugEnabled()) {
        LOG.debug("request is relevant to changing the password - skipping security checks: request = " + requestedUri);
      }
      filterChain.doFilter(request, response);
      return;
    }
    
    if (LOG.isDebugEnabled()) {
      LOG.debug("checking if password should be reset: request = " + requestedUri);
    }
    
    CredentialDetails credential = getCredential(theRequest);  // will return null if the credential cannot be read
    // A null credential makes shouldRedirect return false, so only a readable credential can lead
    // to a redirect.
    if (!shouldRedirect(theRequest, credential)) {
      if (LOG.isDebugEnabled()) {
        LOG.debug("filter passed check for expired password");
      }
      
      // if the credential could not be read, leave the flag unset so the check runs again
      if (credential != null) {
        theRequest.getSession().setAttribute(SECURITY_CHECK_DONE_FLAG, Boolean.TRUE);
      }
      filterChain.doFilter(request, response);
      return;
    }
    
    // The user object id comes from a second credential read, not from credential.
    redirect(theRequest, theResponse, getUserUniqueIdentifier(theRequest), credential);
  }
  
  /**
   * Passes when there is no principal yet, or when the session flag is Boolean TRUE; a missing or
   * FALSE flag means the check must run. getSession() here creates a session when none exists.
   */
  private boolean isRequestPassThrough(HttpServletRequest request) {
    if (request.getUserPrincipal() == null) {
      if (LOG.isDebugEnabled()) {
        LOG.debug("no user principal has been created waiting for authentication");
      }
      return true;
    }
    
    Boolean securityCheckDone = (Boolean) request.getSession().getAttribute(SECURITY_CHECK_DONE_FLAG);
    if (LOG.isDebugEnabled()) {
      LOG.debug("fetched security check flag from the session value = " + securityCheckDone);
    }
    
    return ((securityCheckDone == null) || !securityCheckDone) ? false : true; 
  }

  
  /**
   * The order of tests matters. A null credential never redirects. Unless the user-must-change
   * setting is on, a credential flagged as not expiring stops here. Next the principal's result
   * code is checked for expired and must-change, and last come the expiry warning cases.
   */
  private boolean shouldRedirect(HttpServletRequest request, CredentialDetails credential) {
    if (credential == null) {
      return false;
    }

    if (!getUserMustChangeBehavior()) {
      if (LOG.isDebugEnabled()) {
        LOG.debug("checking does not expire");
      }
      if (credential.isDoesNotExpire()) {
        return false;
      }
    }
    
    int resultCode = getResultCode(request); // will return RESULT_CODE_UNRETRIEVABLE if no resultcode has been retrieved
    LOG.debug("result code from user principal = " + resultCode);

    // checking if the password has expired or not
    if (passwordExpired(resultCode)) {
      LOG.debug("Password has expired");
      return true;
    }
            
    // checking if the password needs to be changed
    if (passwordMustChange(resultCode)) {
      LOG.debug("Password must change");
      return true;
    }
       
    // checking if the password is about to expire 
    if ((credential.getDaysToExpiry() > 0) && (credential.getNeedWarning() != 0)) {
    	LOG.debug("Password is about to expire within " + credential.getDaysToExpiry() + " days" );
    	String scpwfStr = request.getParameter("scpwf");
    	return (scpwfStr == null) || !("true".equalsIgnoreCase(scpwfStr));
    }
    
    // If password has expires today, then display the 
    // password change page with appropriate message. 
    if ((credential.getDaysToExpiry() == 0) && (credential.getNeedWarning() != 0)) {
    	// The same scpwf rule applies when the password expires today.
    	LOG.debug("Password is about to expire within " + credential.getDaysToExpiry() + " days" );
    	String scpwfStr = request.getParameter("scpwf");
    	return (scpwfStr == null) || !("true".equalsIgnoreCase(scpwfStr));
    }
    
    // Negative days to expiry, or no warning needed, leaves the user on the requested page.
    return false;
  }

  /**
   * Only result code 5 counts here, as only code 8 counts in passwordMustChange; the sentinel
   * yields false in both.
   */
  private boolean passwordExpired(int resultCode) {
    if (resultCode == RESULT_CODE_UNRETRIEVABLE) {
      return false;
    } else {
      return (resultCode == 5);
    }
  }
  
  private boolean passwordMustChange(int resultCode) {
    if (resultCode == RESULT_CODE_UNRETRIEVABLE) {
      return false;
    } else {
      return (resultCode == 8);
    }
  }
  
  /**
   * Reads the credential of request.getRemoteUser(). An IMSexception is logged and turned into
   * null, which doFilter treats as a pass without setting the session flag, so the read is retried
   * on the next request.
   */
  private CredentialDetails getCredential(HttpServletRequest request) {
    try {
      Configuration conf = new ConfigurationImpl();
      CredentialDetails creds = conf.readCredential(request.getRemoteUser(), 3);
      return creds;
    } catch (IMSexception e) {
      LOG.error("IMS threw an exception no user credential found", e);
      return null;
    }
  }

  /**
   * Reads the credential again the same way and returns its user OID, or null on IMSexception.
   */
  private String getUserUniqueIdentifier(HttpServletRequest request) {
    try {
      Configuration conf = new ConfigurationImpl();
      CredentialDetails creds = conf.readCredential(request.getRemoteUser(), 3);
      return creds.getUserOID();
    } catch (IMSexception e) {
      LOG.error("IMS threw an exception no user credential found", e);
      return null;
    }
  }
  
  /**
   * Reads the code by reflection, so it works with any principal class that has a public
   * no-argument getResultCode. Any failure of the call is caught and gives
   * RESULT_CODE_UNRETRIEVABLE. This includes a result that is not an Integer, or a null result,
   * which fails on unboxing.
   */
  private int getResultCode(HttpServletRequest request) {
    Principal p = request.getUserPrincipal();
    if (p == null) {
      LOG.error("Principal does not exist");
      return RESULT_CODE_UNRETRIEVABLE;
    }
    
    Method m = MethodUtils.getAccessibleMethod(p.getClass(), "getResultCode", new Class[0]);
    if (m == null) {
      if (LOG.isDebugEnabled()) {
        LOG.debug("no result code accessor");
      }
      return RESULT_CODE_UNRETRIEVABLE;
    }
    
    try {
      return (Integer) MethodUtils.invokeMethod(p, "getResultCode", new Object[0]);
    } catch (Exception e) {
      LOG.error(e);
      return RESULT_CODE_UNRETRIEVABLE;
    }
  }
  
  /* (non-Javadoc)
   * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
   */
  public void init(FilterConfig arg0) throws ServletException {
    // nothing to initialise
  }
  
  /* (non-Javadoc)
   * @see javax.servlet.Filter#destroy()
   */
  public void destroy() {
    // nothing to destroy
  }
  
  private void redirect(HttpServletRequest request, HttpServletResponse response, String userObjectId, CredentialDetails credential) throws IOException {
    StringBuffer strURI = new StringBuffer();
    strURI.append( request.getScheme() );
    strURI.append( "://" );
    strURI.append( request.getServerName() );
    strURI.append( ':' );
    strURI.append( request.getServerPort() );
    strURI.append( request.getContextPath() );
    strURI.append( "/commonpages/change-password.jsp?userObjectId=" + userObjectId );
    // daysLeft is only passed when the credential is not of 'umc' type
    if (!credential.isUserMustChange()) {
    	strURI.append( "&daysLeft="+credential.getDaysToExpiry() );
    }
    String appKey = getPageTitleResourceKey(request);
    if (LOG.isDebugEnabled()) {
      LOG.debug("Resource key to fetch application title is " + appKey);
    }
    request.getSession().setAttribute("pagetitlekey", appKey);
    strURI.append( "&originalUrl="+request.getRequestURI() );
    // Context-relative form of the URI: with context "/app" and URI "/app/main.do" this gives
    // "/main.do".
    strURI.append( "&forwardingUrl="+request.getRequestURI().substring(request.getContextPath().length()) );
    strURI.append( "&resultCode="+getResultCode(request));
    strURI.append( "&needWarning="+credential.getNeedWarning());
    
    
    response.sendRedirect( strURI.toString() );
    
    if (LOG.isDebugEnabled()) {
      LOG.debug("password must be changed redirecting to " + strURI);
    }
    
    // FALSE keeps isRequestPassThrough from skipping the check on later requests.
    request.getSession().setAttribute(SECURITY_CHECK_DONE_FLAG, Boolean.FALSE);
  }
  
  /**
   * Takes the first path segment of the URI as the web application name, e.g. "/app/home.do" gives
   * "application.title.app". The URI must contain a slash after its first character.
   */
  private String getPageTitleResourceKey(HttpServletRequest request) {
    String uri = request.getRequestURI().substring(1);
    String webappName = uri.substring(0, uri.indexOf("/"));
    if (LOG.isDebugEnabled()) {
      LOG.debug("web application name = " + webappName);
    }
    return "application.title." + webappName.toLowerCase();
  }

  /**
   * Queries processconfig on every call, so once for each checked request, and if several rows
   * match, the last one read wins. Any exception is only logged at debug level and, like a missing
   * row, yields false. The value must equal DEFECT_ONE or DEFECT_TWO exactly, case included.
   */
  private boolean getUserMustChangeBehavior() {
    CCMConnector con = null;
    String umcString = null;
    try {
      con = new CCMConnector();
      String query = "SELECT paramvalue FROM processconfig WHERE paramname='"+USER_MUST_CHANGE_MONIKER+"'";
      ResultSet rs = con.executeQuery(query);
      while(rs.next()) {
        umcString = rs.getString(1);
        if (LOG.isDebugEnabled()) {
          LOG.debug("ChangePasswordFilter: UMC param :" + (umcString==null?"<null>":umcString));
        }
      }
    } catch(Exception ex) {
      if (LOG.isDebugEnabled()) {
        LOG.debug("ChangePasswordFilter: error :" + ex.toString());
      }
    } finally {
      if (con != null) {
        con.close();
      }
    }    
    if (umcString == null) {
      return false;
    }
    
    if (LOG.isDebugEnabled()) {
      LOG.debug("Returning: " + 
                (new Boolean(DEFECT_ONE.equals(umcString) || DEFECT_TWO.equals(umcString))).toString());
    }
    
    return DEFECT_ONE.equals(umcString) || DEFECT_TWO.equals(umcString);
  }
}
