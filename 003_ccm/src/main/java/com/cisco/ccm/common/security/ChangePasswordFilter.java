/*
 * Servlet filter that, once a user is authenticated, decides whether to send them to the
 * change-password page because their password has expired, must change, or is in its warning
 * period. A session flag records that the check passed, so later requests in the same session skip
 * it; redirect() sets that flag to FALSE, so the check runs again. Requests that are not HTTP, not
 * yet authenticated, single sign-on logins, or aimed at the change-password or loading pages are
 * never redirected. Credential data comes from the IMS configuration service, while the login
 * result code and the single sign-on marker are read from the principal by reflection.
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
     * Sentinel meaning the result code could not be read; it never equals the expired code (5) or
     * the must-change code (8), so it never causes a redirect.
     */
    private static final int RESULT_CODE_UNRETRIEVABLE = 3507;

    /**
     * XSSFilter uses the same key string, so its redirects also reset this flag to FALSE.
     */
    public final static String SECURITY_CHECK_DONE_FLAG = "common-security-barrio-style";
    
    /**
     * Set on every request that reaches the credential check.
     */
    public final static String CLIENT_USER_ID = "client-user-id";
    
    public final static String CLIENT_IP_ADDRESS = "client-ip-address";

    private static final Log LOG = LogFactory.getLog(ChangePasswordFilter.class);

    /**
     * Empty argument list for the reflective no-argument calls to getResultCode and isSsoLogin.
     */
    public static final Object[] NO_CHILDREN = new Object[] {};

    /**
     * processconfig parameter read by getUserMustChangeBehavior.
     */
    private static final String USER_MUST_CHANGE_MONIKER = "UserMustChangeCredentialBehavior";

    /**
     * This value and DEFECT_TWO are the only parameter values that enable the must-change
     * behavior.
     */
    private static final String DEFECT_ONE = "CSCsr93148";

    private static final String DEFECT_TWO = "CSCsk50325";

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain) throws IOException, ServletException {

        if (LOG.isDebugEnabled()) {
            LOG.debug("***In ChangePasswordFilter");
        }
        
        // The later steps need the session, the principal and sendRedirect, so other request or
        // response types are passed on unchecked.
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

        // if authentication has not finished then let it go.
        if (isRequestPassThrough(theRequest)) {
            // Reached both before login and after an earlier request in this session already
            // passed the check.
            if (LOG.isDebugEnabled()) {
                LOG.debug("pass through has been granted");
            }
            filterChain.doFilter(request, response);
            return;
        }

        // Matched by suffix against the servlet path plus path info, so the change-password page
        // and its action are never redirected to themselves. Both branches below pass the request
        // on and differ only in logging.
        String[] exemptedPath =
            { "loading-please-wait.jsp", "change-password.do", "change-password.jsp" };

        String requestedUri = theRequest.getRequestURI();
        String requestedPath = getRequestPath(theRequest);

        for (String uriEnd : exemptedPath) {

            if (requestedPath.endsWith(uriEnd)) {
                if (uriEnd.equals(exemptedPath[0])) {// skip processing for
                    // loading-pls-wait.jsp
                    filterChain.doFilter(request, response);
                    return;
                } else {
                    // skip security checks as the change password page is being
                    // hit
                    if (LOG.isDebugEnabled()) {
                        LOG
                            .debug("request is relevant to changing the password - skipping security checks: request = " + requestedUri);
                    }
                    filterChain.doFilter(request, response);
                    return;
                }
            }
        }

        // Store user and IP address in the session.
        if (LOG.isDebugEnabled()) {
            LOG.debug("***setting user id and IP address");
        }
        // getSession() creates a session if none exists.
        theRequest.getSession().setAttribute(CLIENT_USER_ID, theRequest.getRemoteUser());
        theRequest.getSession().setAttribute(CLIENT_IP_ADDRESS, theRequest.getRemoteAddr());
        
        
        if (LOG.isDebugEnabled()) {
            LOG.debug("checking if password should be reset: request = " + requestedUri);
        }

        // see if redirection for change pass word is needed.
        CredentialDetails credential = getCredential(theRequest);
        // A single sign-on login skips the password checks entirely. The user OID for the redirect
        // comes from a second credential read.
        if (!isSsoLogin(theRequest) && shouldRedirect(theRequest, credential)) {
            redirect(theRequest, theResponse, getUserUniqueIdentifier(theRequest), credential);
            return; // redirect is in progress don't proceed with the chain.
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("filter passed check for expired password");
        }
        // Checks have passed set flag in the session indicating not to do any more checks against this user for this
        // session. If the credential could not be read, leave the flag unset so the check runs again.
        if (credential != null) {
            theRequest.getSession().setAttribute(SECURITY_CHECK_DONE_FLAG, Boolean.TRUE);
        }

        filterChain.doFilter(request, response);

    }

    private String getRequestPath(HttpServletRequest request) {
        // Example: servlet path "/commonpages/change-password.jsp" with null path info gives that
        // path unchanged; a null servlet path becomes "".
        String path = request.getServletPath() == null ? "" : request.getServletPath();
        String info = request.getPathInfo();
        return info == null ? path : path + info;
    }

    private boolean isRequestPassThrough(HttpServletRequest request) {

        // if authentication has not finished then do nothing.
        if (request.getUserPrincipal() == null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("no user principal has been created waiting for authentication");
            }
            return true;
        }
        Boolean securityCheckDone =
            (Boolean) request.getSession().getAttribute(SECURITY_CHECK_DONE_FLAG);
        
        if (LOG.isDebugEnabled()) {
            LOG.debug("fetched security check flag from the session value = " + securityCheckDone);
        }        
        
        // Only TRUE passes; a missing flag or the FALSE set by a redirect means the check runs
        // again.
        return securityCheckDone != null && securityCheckDone.booleanValue();
    }

    /**
     * Decides whether to redirect or proceed.
     * 
     * @param request
     * @param credential
     * @return
     */
    private boolean shouldRedirect(HttpServletRequest request, CredentialDetails credential) {

        // An unreadable credential never redirects. Checks run in this order: a non-expiring
        // credential returns false unless the must-change behavior is on; then result code 5 or 8
        // redirects; then a nonzero needWarning with daysToExpiry of 0 or more redirects unless
        // scpwf is "true". Example: daysToExpiry 3, needWarning 1, no scpwf gives true. A negative
        // daysToExpiry never reaches the warning redirects.
        if (credential == null) {
            return false;
        }

        // With the must-change behavior on, isDoesNotExpire is not consulted, so a non-expiring
        // credential can still be redirected by its result code or warning.
        if (!getUserMustChangeBehavior()) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("checking does not expire");
            }
            if (credential.isDoesNotExpire()) {
                return false;
            }
        }

        // Read by reflection from the principal; RESULT_CODE_UNRETRIEVABLE matches neither code
        // below.
        int resultCode = getResultCode(request);

        LOG.debug("result code from user principal = " + resultCode);

        if (passwordExpired(resultCode)) {
            // check if password has expired
            LOG.debug("Password has expired");

            return true;

        } else if (passwordMustChange(resultCode)) {
            // check if password must change
            LOG.debug("Password must change");
            return true;

        } else if (credential.getDaysToExpiry() > 0 && credential.getNeedWarning() != 0) {
            // check if password if about to expire
            LOG.debug("Password is about to expire within " + credential.getDaysToExpiry() + " days");
            String scpwfStr = request.getParameter("scpwf");
            // Any scpwf value other than "true" in any letter case, including a missing one, still
            // redirects; scpwf=TRUE lets the warning pass.
            if (scpwfStr == null || (scpwfStr != null && !"true".equalsIgnoreCase(scpwfStr))) {
                return true;
            }
        } else if (credential.getDaysToExpiry() == 0 && credential.getNeedWarning() != 0) {
            // check if password if about to expire
            LOG.debug("Password is about to expire within " + credential.getDaysToExpiry() + " days");
            String scpwfStr = request.getParameter("scpwf");
            // Same rule as the branch above, applied on the last day, when daysToExpiry is 0.
            if (scpwfStr == null || (scpwfStr != null && !"true".equalsIgnoreCase(scpwfStr))) {
                return true;
            }
        }

        return false;
    }

    private boolean passwordExpired(int resultCode) {
        return resultCode != RESULT_CODE_UNRETRIEVABLE && resultCode == 5;
    }

    private boolean passwordMustChange(int resultCode) {
        return resultCode != RESULT_CODE_UNRETRIEVABLE && resultCode == 8;
    }

    private CredentialDetails getCredential(HttpServletRequest request) {
        // Reads the remote user's credential with type 3. A null result from IMSexception means no
        // redirect in shouldRedirect and no pass flag in doFilter.
        try {
            Configuration conf = new ConfigurationImpl();
            CredentialDetails creds =
                conf.readCredential(request.getRemoteUser(), 3);
            return creds;
        } catch (IMSexception e) {
            LOG.error("IMS threw an exception no user credential found", e);
        }
        return null;
    }

    private String getUserUniqueIdentifier(HttpServletRequest request) {
        // Repeats the credential read only to return the user OID that redirect() puts in the URL;
        // returns null when the service throws.
        try {
            Configuration conf = new ConfigurationImpl();
            CredentialDetails creds =
                conf.readCredential(request.getRemoteUser(), 3);
            return creds.getUserOID();
        } catch (IMSexception e) {
            LOG.error("IMS threw an exception no user credential found", e);
        }
        return null;
    }

    /**
     * resultCode is retrieved from the userPrincipal via reflection.
     * 
     * @param request
     * @return
     */
    private int getResultCode(HttpServletRequest request) {
        // Returns RESULT_CODE_UNRETRIEVABLE when there is no principal, no accessible no-argument
        // getResultCode, or the call throws. A null return fails when it is unboxed, and that is
        // caught the same way.
        Principal p = request.getUserPrincipal();
        if (p == null) {
            LOG.error("Principal does not exist");
            return RESULT_CODE_UNRETRIEVABLE;
        }

        Method m = MethodUtils.getAccessibleMethod(p.getClass(), "getResultCode", new Class[] {});

        if (m == null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("no result code accessor");
            }
            return RESULT_CODE_UNRETRIEVABLE;
        }

        try {
            return (Integer) MethodUtils.invokeMethod(p, "getResultCode", NO_CHILDREN);

        } catch (Exception e) {
            LOG.error(e);
        }
        return RESULT_CODE_UNRETRIEVABLE;
    }

    private boolean isSsoLogin(HttpServletRequest request) {
        // Same reflective pattern as getResultCode. Any failure, including a null Boolean failing
        // when it is unboxed, yields false, which keeps the password checks active.
        Principal p = request.getUserPrincipal();
        if (p == null) {
            LOG.error("Principal does not exist");
            return false;
        }

        Method m = MethodUtils.getAccessibleMethod(p.getClass(), "isSsoLogin", new Class[] {});

        if (m == null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("no isSsoLogin accessor from Principal");
            }
            return false;
        }

        try {
            return (Boolean) MethodUtils.invokeMethod(p, "isSsoLogin", NO_CHILDREN);

        } catch (Exception e) {
            LOG.error("Exception while accessing isSsoLogin from request.getUserPrincipal() " + e.getMessage());
        }
        return false;

    }

    /**
     * Nothing is configured at startup; every decision is made per request.
     */
    public void init(FilterConfig filterConfig) throws ServletException {
    }

    public void destroy() {
    }

    private void redirect(HttpServletRequest request, HttpServletResponse response, String userObjectId,
        CredentialDetails credential) throws IOException {
        StringBuffer strURI = new StringBuffer();

        strURI.append(request.getScheme());
        strURI.append("://"); //$NON-NLS-1$
        strURI.append(request.getServerName());
        strURI.append(':');
        strURI.append(request.getServerPort());
        strURI.append(request.getContextPath());
        strURI.append("/commonpages/change-password.jsp?userObjectId=" + userObjectId);
        // daysLeft is omitted when the user is forced to change, since no countdown applies.
        if (!credential.isUserMustChange()) {
            strURI.append("&daysLeft=" + credential.getDaysToExpiry());
        }

        String appKey = getPageTitleResourceKey(request);
        if (LOG.isDebugEnabled()) {
            LOG.debug("Resource key to fetch application title is " + appKey);
        }
        // The key is stored under the session attribute pagetitlekey.
        request.getSession().setAttribute("pagetitlekey", appKey);
        strURI.append("&originalUrl=" + request.getRequestURI());
        // Strips the context path, so /ccmadmin/home.do becomes /home.do.
        strURI.append("&forwardingUrl=" + request.getRequestURI().substring(request.getContextPath().length()));
        // The result code is read from the principal again, not passed in.
        strURI.append("&resultCode=" + getResultCode(request));
        strURI.append("&needWarning=" + credential.getNeedWarning());
        response.sendRedirect(strURI.toString());
        if (LOG.isDebugEnabled()) {
            LOG.debug("password must be changed redirecting to " + strURI);
        }
        // FALSE makes isRequestPassThrough run the check again on the next request after the
        // password page.
        request.getSession().setAttribute(SECURITY_CHECK_DONE_FLAG, Boolean.FALSE);
    }

    // Builds the page title resource key from the web application name.

    private String getPageTitleResourceKey(HttpServletRequest request) {

        // Drops the leading character of the request URI and takes the text up to the next slash.
        // Example: "/CUCReports/page.do" gives "application.title.cucreports". With no second
        // slash the name stays empty and the key is "application.title.".
        String result = "";
        String uri = request.getRequestURI().substring(1);

        String webappName = "";

        int index = uri.indexOf("/");
        if (index >= 0) {
            webappName = uri.substring(0, index);
        } else {
            if (LOG.isDebugEnabled()) {
                LOG.debug("web application name NOT FOUND !!");
            }
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("web application name = " + webappName);
        }

        // e.g. resource key for ccmadmin is application.title.ccmadmin
        result = "application.title." + webappName.toLowerCase();

        return result;
    }

    /**
     * Returns true when the UserMustChangeCredentialBehavior process parameter holds one of the two recognized values.
     * 
     * @return
     */
    private boolean getUserMustChangeBehavior() {
        // Queries processconfig on every call, which means once for each request that reaches
        // shouldRedirect. If several rows match, the last one read wins. Any exception is logged
        // and leaves the value null, so the result is false. The connector is closed in finally on
        // both paths.
        CCMConnector con = null;
        String umcString = null;

        try {

            con = new CCMConnector();

            String query = "SELECT paramvalue FROM processconfig WHERE paramname='" + USER_MUST_CHANGE_MONIKER + "'";

            ResultSet rs = con.executeQuery(query);

            while (rs.next()) {
                umcString = rs.getString(1);
                if (LOG.isDebugEnabled()) {
                    LOG
                        .debug("ChangePasswordFilter: UMC param :" + (umcString == null ? "<null>" : umcString));
                }
            }
        } catch (Exception ex) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("ChangePasswordFilter: error :" + ex.toString());
            }
            LOG.error("Exception caughtt ", ex);
        } finally {
            if (con != null) {
                con.close();
            }
        }

        if (umcString == null) {
            return false;
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("Returning: "
                + Boolean.valueOf(DEFECT_ONE.equals(umcString) || DEFECT_TWO.equals(umcString)).toString());
        }

        // The comparison is exact and case-sensitive; any other value, or a missing row, turns the
        // behavior off.
        return DEFECT_ONE.equals(umcString) || DEFECT_TWO.equals(umcString);

    }

}
