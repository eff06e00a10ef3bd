/*
 * A servlet filter that sends authenticated users to the change-password page when their
 * credential has expired, must be changed, or is within its warning period. For each HTTP request
 * that has a principal and no passed-check flag in the session, doFilter reads the user's
 * credential from the IMS configuration and reflectively reads a result code from the principal.
 * shouldRedirect then decides between the two paths. A pass with a readable credential stores a
 * session flag so that later requests skip the checks, while a redirect stores false so that the
 * next request is checked again. A processconfig parameter decides whether non-expiring
 * credentials are exempt.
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

/**
 * Redirects the user to the change password screen if the
 * password has expired.
 */
public class ChangePasswordFilter implements Filter
{
    /**
     * Sentinel that getResultCode returns when no code can be read; both result-code tests treat
     * it as neither expired nor must-change.
     */
    private static final int RESULT_CODE_UNRETRIEVABLE = 3507;
    /**
     * Session attribute key for the passed-check flag; redirect writes the same literal string, so
     * both must change together.
     */
    public static final String SECURITY_CHECK_DONE_FLAG = "common-security-barrio-style";
    public static final String CLIENT_USER_ID = "client-user-id";
    public static final String CLIENT_IP_ADDRESS = "client-ip-address";
    private static final Log LOG = LogFactory.getLog(ChangePasswordFilter.class);
    /**
     * Empty argument array for the reflective no-argument getResultCode call.
     */
    public static final Object[] NO_CHILDREN = new Object[0];
    /**
     * processconfig parameter name whose value getUserMustChangeBehavior compares with the two
     * constants below.
     */
    private static final String USER_MUST_CHANGE_MONIKER = "UserMustChangeCredentialBehavior";
    /**
     * One of the two exact processconfig values that turn the must-change behavior on; DEFECT_TWO
     * is the other.
     */
    private static final String DEFECT_ONE = "CSCsr93148";
    private static final String DEFECT_TWO = "CSCsk50325";
    /**
     * Redirects to the change password screen if the user's password has expired.
     * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
     */
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain) throws IOException, ServletException
    {

        if (LOG.isDebugEnabled())
        {
            LOG.debug("***In ChangePasswordFilter");
        }

        // Non-HTTP requests or responses go straight down the chain with no checks.
        if (!(request instanceof HttpServletRequest))
        {
            filterChain.doFilter(request, response);
            return;
        }

        if (!(response instanceof HttpServletResponse))
        {
            filterChain.doFilter(request, response);
            return;
        }

        HttpServletRequest theRequest = (HttpServletRequest) request;
        HttpServletResponse theResponse = (HttpServletResponse) response;

        // Requests made before login, and sessions that already passed, are let through without
        // any credential lookup.
        if (isRequestPassThrough(theRequest))
        {
            if (LOG.isDebugEnabled())
            {
                LOG.debug("pass through has been granted");
            }

            filterChain.doFilter(request, response);
            return;
        }

        // Strips path parameters from each segment so that the suffix tests below still match; for
        // example, /app/change-password.do;jsessionid=1A2B becomes /app/change-password.do.
        String requestedUri = theRequest.getRequestURI().replaceAll(";[^/]*", "");

        // The loading page is always let through
        if(requestedUri.endsWith("loading-please-wait.jsp"))
        {
            filterChain.doFilter(request,response);
            return;
        }

        //if request is in fact trying to change the password then never redirect
        if (requestedUri.endsWith("change-password.do") || requestedUri.endsWith("change-password.jsp"))
        {
            if (LOG.isDebugEnabled())
            {
                LOG.debug("request is relevant to changing the password - skipping security checks: request = " + requestedUri);
            }

            filterChain.doFilter(request, response);

        }
        else
        {

            // If the client has authenticated successfully
            if (LOG.isDebugEnabled())
            {
                LOG.debug("***setting user id and IP address");
            }
            // The user id and client address are written to the session on every request that
            // reaches the checks, which stops once the passed flag is set.
            theRequest.getSession().setAttribute(CLIENT_USER_ID, theRequest.getRemoteUser());
            theRequest.getSession().setAttribute(CLIENT_IP_ADDRESS, theRequest.getRemoteAddr());

            if (LOG.isDebugEnabled())
            {
                LOG.debug("checking if password should be reset: request = " + requestedUri);
            }

            // The credential is read once here and shared by the decision and the redirect; a null
            // credential means no redirect and no passed flag.
            CredentialDetails credential = getCredential(theRequest);
            if (shouldRedirect(theRequest, credential))
            {
                // The user's object id comes from a second credential read made by
                // getUserUniqueIdentifier.
                redirect(theRequest, theResponse, getUserUniqueIdentifier(theRequest), credential);
            }
            else
            {
                if (LOG.isDebugEnabled())
                {
                    LOG.debug("filter passed check for expired password");
                }
                //set flag in session that security has been passed; if the credential could not
                //be read, leave it unset so the check runs again
                if (credential != null)
                {
                    theRequest.getSession().setAttribute(SECURITY_CHECK_DONE_FLAG, Boolean.TRUE);
                }
                filterChain.doFilter(request, response);
            }
        }
    }

    /**
     * Decides whether a request skips the password checks.
     *
     * @param theRequest
     * @return should this request be passed through
     */
    private boolean isRequestPassThrough(HttpServletRequest theRequest)
    {
        //this request is part of authentication so let it pass through until authentication has been completed
        if (theRequest.getUserPrincipal() == null)
        {
            if (LOG.isDebugEnabled())
            {
                LOG.debug("no user principal has been created waiting for authentication");
            }

            return true;
        }

        //if user has previously passed the check lets not do it again
        Boolean securityCheckDone = (Boolean) theRequest.getSession().getAttribute(SECURITY_CHECK_DONE_FLAG);

        if (LOG.isDebugEnabled())
        {
            LOG.debug("fetched security check flag from the session value = " + securityCheckDone);
        }

        return (securityCheckDone != null && securityCheckDone);

    }

    private boolean shouldRedirect(HttpServletRequest request, CredentialDetails credential)
    {
        // An unreadable credential never triggers a redirect.
        if (credential == null)
            return false;

        // With the must-change behavior off, a non-expiring credential ends the check here; with
        // it on, the result code can still force a redirect for such a credential.
        if (!getUserMustChangeBehavior())
        {
            if (LOG.isDebugEnabled())
                LOG.debug("checking does not expire");
            if (credential.isDoesNotExpire())
                return false;
        }

        // The code is read by reflection from the principal, and the sentinel value fails both
        // tests below.
        int resultCode = getResultCode(request);
        LOG.debug("result code from user principal = " + resultCode);

        if (passwordExpired(resultCode))
        {
            LOG.debug("Password has expired");
            return true;
        }

        if (passwordMustChange(resultCode))
        {
            LOG.debug("Password must change");
            return true;
        }

        // The two warning branches together cover a daysToExpiry of zero or more with needWarning
        // set. For example, 3 days with needWarning 1 redirects unless the request carries
        // scpwf=true in any letter case, while -1 days does not redirect.
        if ((credential.getDaysToExpiry() > 0) && (credential.getNeedWarning() != 0))
        {
            LOG.debug("Password is about to expire within " + credential.getDaysToExpiry() + " days");
            String scpwfStr = request.getParameter("scpwf");
            return (scpwfStr == null || !scpwfStr.equalsIgnoreCase("true"));
        }
        else if ((credential.getDaysToExpiry() == 0) && (credential.getNeedWarning() != 0))
        {
            LOG.debug("Password is about to expire within " + credential.getDaysToExpiry() + " days");
            String scpwfStr = request.getParameter("scpwf");
            return (scpwfStr == null || !scpwfStr.equalsIgnoreCase("true"));
        }
        return false;
    }

    private boolean passwordExpired(int resultCode)
    {
        if (resultCode == RESULT_CODE_UNRETRIEVABLE)
        {
            return false;
        }

        return (resultCode == 0x05);
    }

    private boolean passwordMustChange(int resultCode)
    {
        if (resultCode == RESULT_CODE_UNRETRIEVABLE)
        {
            return false;
        }

        return (resultCode == 0x08);
    }

    /**
     * @param request
     * @return the user's credential, or null if it could not be read
     */
    private CredentialDetails getCredential(HttpServletRequest request)
    {
        // Credential type passed to readCredential; getUserUniqueIdentifier uses the same value,
        // so both methods read the same credential type.
        final int CRED_TYPE_SSM = 3;
        try
        {
            final Configuration conf = new ConfigurationImpl();

            // The credential is looked up by the remote user name; an IMS failure is logged and
            // gives null, which doFilter treats as leaving the session unmarked.
            final CredentialDetails creds = conf.readCredential(request.getRemoteUser(), CRED_TYPE_SSM);

            return creds;
        }
        catch (IMSexception e)
        {
            LOG.error("IMS threw an exception no user credential found", e);

            return null;
        }
    }

    private String getUserUniqueIdentifier(HttpServletRequest request)
    {
        final int CRED_TYPE_SSM = 3;
        try
        {
            final Configuration conf = new ConfigurationImpl();

            // Repeats getCredential's lookup and keeps only the user object id; an IMS failure
            // returns null.
            final CredentialDetails creds = conf.readCredential(request.getRemoteUser(), CRED_TYPE_SSM);

            return creds.getUserOID();
        }
        catch (IMSexception e)
        {
            LOG.error("IMS threw an exception no user credential found", e);

            return null;
        }
    }

    private int getResultCode(HttpServletRequest request)
    {
        int code;

        final Principal principal = request.getUserPrincipal();

        if (principal == null)
        {
            LOG.error("Principal does not exist");
            return RESULT_CODE_UNRETRIEVABLE;
        }

        // Looks for an accessible no-argument getResultCode on the principal's runtime class,
        // since Principal itself declares no such method.
        final Method accessor = org.apache.commons.beanutils.MethodUtils.getAccessibleMethod(principal.getClass(), "getResultCode", new Class[0]);

        if (accessor == null)
        {
            if (LOG.isDebugEnabled())
            {
                LOG.debug("no result code accessor");
            }

            return RESULT_CODE_UNRETRIEVABLE;
        }

        try
        {
            // Any failure in the call, including a return value that is not an Integer, is logged
            // and mapped to the sentinel.
            code = ((Integer) org.apache.commons.beanutils.MethodUtils.invokeMethod(principal, "getResultCode", NO_CHILDREN)).intValue();
        }
        catch (Exception e)
        {
            LOG.error(e);
            return RESULT_CODE_UNRETRIEVABLE;
        }

        return code;
    }

    /**
     * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
     */
    public void init(FilterConfig filterConfig) throws ServletException
    {
    }

    /**
     * The filter holds no resources between requests, so there is nothing to set up or release.
     */
    public void destroy()
    {
    }

    /**
     * Redirects the user to the change password page.
     *
     * @param response
     */
    private void redirect(HttpServletRequest request, HttpServletResponse response, String userObjectId, CredentialDetails credential)
            throws IOException
    {
        // Builds an absolute URL from the request's scheme, host, port and context path.
        StringBuffer strURI = new StringBuffer();
        strURI.append(request.getScheme());
        strURI.append("://");
        strURI.append(request.getServerName());
        strURI.append(':');
        strURI.append(request.getServerPort());
        strURI.append(request.getContextPath());
        strURI.append("/commonpages/change-password.jsp?userObjectId=" + userObjectId);

        // daysLeft is sent only when the credential is not flagged as must-change.
        if (!credential.isUserMustChange())
            strURI.append("&daysLeft=" + credential.getDaysToExpiry());

        String appKey = getPageTitleResourceKey(request);
        if (LOG.isDebugEnabled())
            LOG.debug("Resource key to fetch application title is " + appKey);

        // The title key travels in the session rather than in the query string.
        request.getSession().setAttribute("pagetitlekey", appKey);
        strURI.append("&originalUrl=" + request.getRequestURI());
        // This is the request URI with the context path removed; for example, context /ccmadmin
        // and URI /ccmadmin/home.do give /home.do.
        strURI.append("&forwardingUrl=" + request.getRequestURI().substring(request.getContextPath().length()));
        // The result code is read again from the principal, so it can be the sentinel 3507.
        strURI.append("&resultCode=" + getResultCode(request));
        strURI.append("&needWarning=" + credential.getNeedWarning());

        response.sendRedirect(strURI.toString());

        if (LOG.isDebugEnabled())
        {
            LOG.debug("password must be changed redirecting to " + strURI);
        }

        //mark in session that the security check has not been passed
        request.getSession().setAttribute("common-security-barrio-style", Boolean.FALSE);
    }

    /**
     * Method to extract the web application name from the uri
     * and form the resource key for fetching the application title
     *
     */
    private String getPageTitleResourceKey(HttpServletRequest request)
    {
        // Drops the leading slash and keeps the text up to the next slash, lowercased. For
        // example, /CCMAdmin/home.do gives application.title.ccmadmin, while /index.jsp has no
        // further slash and gives application.title. with an empty name.
        final String uri = request.getRequestURI().substring(1);
        String webappName = "";
        final int index = uri.indexOf("/");

        if (index >= 0)
        {
            webappName = uri.substring(0, index);
        }
        else
        {
            if (LOG.isDebugEnabled())
                LOG.debug("web application name NOT FOUND !!");
        }
        if (LOG.isDebugEnabled())
            LOG.debug("web application name = " + webappName);
        //We are really not sure if the web application name would be the first
        // token
        return "application.title." + webappName.toLowerCase();
    }

    /**
     * Method to determine the status of "UserMustChangeCredentialBehavior"
     * in processconfig table
     *
     */
    private boolean getUserMustChangeBehavior()
    {
        CCMConnector con = null;
        String umcString = null;
        try
        {
            con = new CCMConnector();
            final String query = "SELECT paramvalue FROM processconfig WHERE paramname='" + USER_MUST_CHANGE_MONIKER + "'";
            final ResultSet rs = con.executeQuery(query);
            // If several rows match, the last one read wins.
            while (rs.next())
            {
                umcString = rs.getString(1);
                if (LOG.isDebugEnabled())
                    LOG.debug("ChangePasswordFilter: UMC param :" + (umcString == null ? "<null>" : umcString));
            }
        }
        catch (final Exception ex)
        {
            if (LOG.isDebugEnabled())
                LOG.debug("ChangePasswordFilter: error :" + ex.toString());
            LOG.error("Exception caughtt ", ex);
        }
        finally
        {
            // The connector is closed in finally, so it is released even when the query fails.
            if (con != null)
                con.close();
        }
        // No row, a null value or a query error all leave the behavior off; otherwise it is on
        // only for an exact, case-sensitive match with one of the two constants.
        if (umcString == null)
            return false;

        if (LOG.isDebugEnabled())
            LOG.debug("Returning: " + Boolean.valueOf(DEFECT_ONE.equals(umcString) || DEFECT_TWO.equals(umcString)).toString());
        return (DEFECT_ONE.equals(umcString) || DEFECT_TWO.equals(umcString));
    }

}
