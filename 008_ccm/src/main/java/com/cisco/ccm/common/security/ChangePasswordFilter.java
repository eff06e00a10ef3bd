/*
 * Servlet filter that, for signed-in HTTP requests whose session has not yet passed the check,
 * reads the user's credential and either lets the request through or sends the browser to the
 * change-password page. doFilter runs the pass-through checks first: non-HTTP, no principal,
 * session flag already true, the loading page or the change-password pages. It then stores user id
 * and IP in the session, fetches the credential and asks shouldRedirect. If the answer is no, it
 * sets SECURITY_CHECK_DONE_FLAG true and continues the chain; otherwise redirect builds the
 * change-password URL and sets the flag false. That session flag is the shared state: once true,
 * later requests in the session skip the credential lookup and database query entirely.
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
     * Sentinel returned by getResultCode when the principal yields no result code; passwordExpired
     * and passwordMustChange both map it to false, so an unreadable code alone never forces a
     * redirect.
     */
    private static final int RESULT_CODE_UNRETRIEVABLE = 3507;
    
    /**
     * Session attribute key holding a Boolean: true lets isRequestPassThrough wave later requests
     * through, while false or absent keeps the check running. XSSFilter writes false under the
     * same string after its own redirect.
     */
    public static final String SECURITY_CHECK_DONE_FLAG = "common-security-barrio-style";
    /**
     * These two session keys are rewritten on every request that reaches the credential check.
     */
    public static final String CLIENT_USER_ID = "client-user-id";
    public static final String CLIENT_IP_ADDRESS = "client-ip-address";

    private static final Log LOG = LogFactory.getLog(ChangePasswordFilter.class);

    /**
     * The processconfig paramname read by getUserMustChangeBehavior.
     */
    private static final String USER_MUST_CHANGE_MONIKER = "UserMustChangeCredentialBehavior";
    /**
     * A paramvalue exactly equal to either this or DEFECT_TWO turns the user-must-change behavior
     * on.
     */
    private static final String DEFECT_ONE = "CSCsr93148";
    private static final String DEFECT_TWO = "CSCsk50325";

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain) throws IOException, ServletException {

        if(LOG.isDebugEnabled()) {
            LOG.debug("***In ChangePasswordFilter");
        }

        if(!(request instanceof HttpServletRequest)) {
            //pass through can only handle http
            filterChain.doFilter(request, response);
            return;
        }

        if(!(response instanceof HttpServletResponse)) {
            //pass through can only handle http
            filterChain.doFilter(request, response);
            return;
        }

        HttpServletRequest theRequest = (HttpServletRequest) request;
        HttpServletResponse theResponse = (HttpServletResponse) response;

        if(isRequestPassThrough(theRequest)) {
            if(LOG.isDebugEnabled()) {
                LOG.debug("pass through has been granted");
            }
            filterChain.doFilter(request, response);
            return;
        }

        // Removes path parameters from ';' up to the next '/', so
        // "/app/change-password.do;jsessionid=AB12" still ends with "change-password.do" in the
        // suffix checks below.
        String requestedUri = theRequest.getRequestURI().replaceAll(";[^/]*", "");
        if(requestedUri.endsWith("loading-please-wait.jsp")) {
            filterChain.doFilter(request, response);
            return;
        }

        if(requestedUri.endsWith("change-password.do") ||
           requestedUri.endsWith("change-password.jsp")) {

            if(LOG.isDebugEnabled()) {
                LOG.debug("request is relevant to changing the password - skipping security checks: request = " + requestedUri);
            }

            //In order to ensure that the action can actually handle the expired password that
            //we are being careful to make sure that the filter does not redirect a request
            //that is only here to change the password.
            filterChain.doFilter(request, response);
            return;
        }

        if(LOG.isDebugEnabled()) {
            LOG.debug("***setting user id and IP address");
        }

        // Written before the decision, so the values are in the session whether the request
        // continues or is redirected.
        theRequest.getSession().setAttribute( CLIENT_USER_ID, theRequest.getRemoteUser() );
        theRequest.getSession().setAttribute( CLIENT_IP_ADDRESS, theRequest.getRemoteAddr() );

        if(LOG.isDebugEnabled()) {
            LOG.debug("checking if password should be reset: request = " + requestedUri);
        }

        // Null when the IMS lookup throws; shouldRedirect then returns false, and the flag stays
        // unset below.
        CredentialDetails credential = getCredential(theRequest);

        if(!shouldRedirect(theRequest, credential)) {
            if(LOG.isDebugEnabled()) {
                LOG.debug("filter passed check for expired password");
            }
            // if the credential could not be read, leave the flag unset so the check runs again
            if(credential != null) {
                theRequest.getSession().setAttribute(SECURITY_CHECK_DONE_FLAG, true);
            }
            filterChain.doFilter(request, response);
        }
        else {
            // shouldRedirect returns true only for a non-null credential, so redirect can
            // dereference it; the user OID comes from a second credential lookup.
            redirect(theRequest, theResponse, getUserUniqueIdentifier(theRequest), credential);
        }
    }

    /**
     * A pass through means that this filter must completely step out of the way
     */
    private boolean isRequestPassThrough(HttpServletRequest request) {
        // Unauthenticated requests pass untouched so the login step can run; the check starts once
        // a principal exists.
        if(request.getUserPrincipal() == null) {
            if(LOG.isDebugEnabled()) {
                LOG.debug("no user principal has been created waiting for authentication");
            }
            return true;
        }
        else {
            Boolean securityCheckDone = (Boolean)request.getSession().getAttribute(SECURITY_CHECK_DONE_FLAG);

            if(LOG.isDebugEnabled()) {
                LOG.debug("fetched security check flag from the session value = " + securityCheckDone);
            }

            // A missing flag or false means check again; redirect leaves false, so the request
            // after a redirect is checked afresh.
            if(securityCheckDone == null || !securityCheckDone) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks in order: null credential gives no redirect; with the must-change behavior off, a
     * never-expiring credential is exempt; then a result code of 5 or 8 forces a redirect;
     * otherwise a warning window redirects unless the request carries scpwf=true. Example:
     * daysToExpiry 3, needWarning 1 and no scpwf returns true; the same with scpwf=TRUE returns
     * false, since the comparison ignores case.
     */
    private boolean shouldRedirect(HttpServletRequest request, CredentialDetails credential)
    {

        if(credential == null) {
            return false;
        }

        // Runs a database query on every request that reaches this point with a credential.
        boolean umcb = getUserMustChangeBehavior();

        if(!umcb) {
            if(LOG.isDebugEnabled()) {
                LOG.debug("checking does not expire");
            }

            // When the behavior is on, doesNotExpire is ignored and the result code and expiry
            // checks still run.
            if(credential.isDoesNotExpire()) {
                return false;
            }
        }

        int resultCode = getResultCode(request);

        LOG.debug("result code from user principal = " + resultCode);

        if(passwordExpired(resultCode)) {
            LOG.debug("Password has expired");
            return true;
        }
        else if(passwordMustChange(resultCode)) {
            LOG.debug("Password must change");
            return true;
        }
        else if(credential.getDaysToExpiry() > 0 && credential.getNeedWarning() != 0) {
            LOG.debug("Password is about to expire within " + credential.getDaysToExpiry()
                    + " days");
            // If the scpwf is not set or is not "true" (we have yet to force the user to the change
            // password screen) then we return true forcing them to go there.
            String scpwfStr = request.getParameter("scpwf");
            if(scpwfStr==null || !"true".equalsIgnoreCase(scpwfStr))
            {
                return true;
            }
            return false;
        }
        else if(credential.getDaysToExpiry() == 0 && credential.getNeedWarning() != 0) {
            LOG.debug("Password is about to expire within " + credential.getDaysToExpiry()
                    + " days");
            // If the scpwf is not set or is not "true" (we have yet to force the user to the change
            // password screen) then we return true forcing them to go there.
            String scpwfStr = request.getParameter("scpwf");
            if(scpwfStr==null || !"true".equalsIgnoreCase(scpwfStr))
            {
                return true;
            }
            return false;
        }

        return false;
    }

    private boolean passwordExpired(int resultCode) {

        if(resultCode == RESULT_CODE_UNRETRIEVABLE) {
            return false;
        }

        return resultCode == 5;
    }

    private boolean passwordMustChange(int resultCode) {

        if(resultCode == RESULT_CODE_UNRETRIEVABLE) {
            return false;
        }

        return resultCode == 8;
    }

    /**
     * Creates a fresh ConfigurationImpl per call and reads the credential of the remote user; an
     * IMSexception is logged and becomes null.
     */
    private CredentialDetails getCredential(HttpServletRequest request) {
        try {
            Configuration conf = new ConfigurationImpl();
            CredentialDetails creds =  conf.readCredential(request.getRemoteUser(), 3);
            return creds;
        }
        catch(IMSexception e) {
            LOG.error("IMS threw an exception no user credential found", e);
            return null;
        }
    }

    /**
     * Repeats the same lookup as getCredential, returning only the user OID, or null on
     * IMSexception.
     */
    private String getUserUniqueIdentifier(HttpServletRequest request) {
        try {
            Configuration conf = new ConfigurationImpl();
            CredentialDetails creds =  conf.readCredential(request.getRemoteUser(), 3);
            return creds.getUserOID();
        }
        catch(IMSexception e) {
            LOG.error("IMS threw an exception no user credential found", e);
            return null;
        }
    }

    /**
     * The principal's class varies, so getResultCode is found by reflection through
     * commons-beanutils; a missing principal, missing accessor or failing call each yield the
     * sentinel.
     */
    private int getResultCode(HttpServletRequest request) {

        Principal p = request.getUserPrincipal();

        if(p == null) {
            LOG.error("Principal does not exist");
            return RESULT_CODE_UNRETRIEVABLE;
        }

        // Null here means the principal's class has no accessible public no-argument
        // getResultCode.
        Method m = MethodUtils.getAccessibleMethod( p.getClass(), "getResultCode", new Class[0]);

        if(m == null) {
            if(LOG.isDebugEnabled()) {
                LOG.debug("no result code accessor");
            }
            return RESULT_CODE_UNRETRIEVABLE;
        }

        try {
            // The cast expects an Integer; a ClassCastException or invocation failure is caught
            // below and returns the sentinel.
            return ((Integer)MethodUtils.invokeMethod( p, "getResultCode", new Object[0] )).intValue();
        }
        catch(Exception e) {
            LOG.error(e);
            return RESULT_CODE_UNRETRIEVABLE;
        }
    }

    public void init(FilterConfig filterConfig) throws ServletException { }

    public void destroy() { }

    private void redirect(HttpServletRequest request, HttpServletResponse response,
                          String userObjectId, CredentialDetails credential) throws IOException {
        StringBuffer strURI = new StringBuffer();
        strURI.append(request.getScheme());
        strURI.append("://");
        strURI.append(request.getServerName());
        strURI.append(':');
        strURI.append(request.getServerPort());
        strURI.append(request.getContextPath());
        strURI.append("/commonpages/change-password.jsp?userObjectId="+userObjectId);
        if(!credential.isUserMustChange()) {
            strURI.append("&daysLeft="+credential.getDaysToExpiry());
        }
        String appKey = getPageTitleResourceKey(request);
        if (LOG.isDebugEnabled()) {
            LOG.debug("Resource key to fetch application title is " + appKey);
        }
        // Kept in the session so the change-password page can show the title of the application
        // the user came from.
        request.getSession().setAttribute("pagetitlekey", appKey);
        strURI.append("&originalUrl="+request.getRequestURI());
        String contextPath = request.getContextPath();
        int contextLength = contextPath.length();
        String requestURI = request.getRequestURI();
        String forwardURI = requestURI.substring(contextLength);
        strURI.append("&forwardingUrl="+forwardURI);

        String resultCodeString = "&resultCode="+getResultCode(request);
        strURI.append(resultCodeString);

        String needWarnings = "&needWarning="+credential.getNeedWarning();
        strURI.append(needWarnings);

        response.sendRedirect( strURI.toString() );

        if(LOG.isDebugEnabled()) {
            LOG.debug("password must be changed redirecting to " + strURI);
        }

        // Set after sendRedirect; the next request in this session goes through the full check
        // again.
        request.getSession().setAttribute(SECURITY_CHECK_DONE_FLAG, false);
    }

    /**
     * gets a key to fetch the appropriate title that should be used for the application
     */
    private String getPageTitleResourceKey(HttpServletRequest request) {
        // Drops the leading '/' and keeps the text up to the next '/': "/ccmadmin/home.do" gives
        // "ccmadmin", then "application.title.ccmadmin".
        String uri = request.getRequestURI().substring(1);
        String webappName = uri.substring(0, uri.indexOf("/"));
        if(LOG.isDebugEnabled()) {
            LOG.debug("web application name = " + webappName);
        }
        return "application.title." + webappName.toLowerCase();
    }

    /**
     * Opens a CCMConnector and reads paramvalue for the row named USER_MUST_CHANGE_MONIKER; with
     * several rows the last one read wins. Any exception is logged only at debug level and leaves
     * the value null, which yields false. The connection is closed in finally.
     */
    private boolean getUserMustChangeBehavior()
    {
        CCMConnector con = null;
        String umcString = null;


        try
        {
            con = new CCMConnector();
            String query = "SELECT paramvalue FROM processconfig WHERE paramname='" + USER_MUST_CHANGE_MONIKER + "'";

            ResultSet rs = con.executeQuery(query);

            while (rs.next())
            {
                umcString = rs.getString(1);
                if(LOG.isDebugEnabled())
                {
                    LOG.debug("ChangePasswordFilter: UMC param :" + (umcString==null?"<null>":umcString));
                }
            }
        }
        catch (Exception ex)
        {
            if(LOG.isDebugEnabled())
            {
                LOG.debug("ChangePasswordFilter: error :"+ex.toString());
            }
        }
        finally
        {
            if (con != null) con.close();
        }

        if(umcString==null)
        {
            return false;
        }

        if(LOG.isDebugEnabled())
        {
            LOG.debug("Returning: "+Boolean.valueOf(DEFECT_ONE.equals(umcString)||DEFECT_TWO.equals(umcString)).toString());
        }
        // True only on an exact, case-sensitive match with one of the two constants.
        return (DEFECT_ONE.equals(umcString)||DEFECT_TWO.equals(umcString));
    }
}
