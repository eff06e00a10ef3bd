/*
 * Answers a request about one server's SSO test by writing a single plain-text value straight to
 * the HTTP response and returning null, so no view is rendered. When clearSSO is "true" it first
 * clears the test for the server's canonical host name and writes "1". It then looks up the test
 * status and writes 1 when isTestStatus() is true, else 0.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.common.samlsso.SAMLFactory;
import com.cisco.cpi.sso.saml.api.cluster.SAMLSSOClusterManager;
import com.cisco.cpi.sso.saml.app.jaxb.response.Response;
import com.cisco.cpi.sso.saml.app.jaxb.response.SSOResult;
import com.cisco.cpi.sso.saml.app.jaxb.response.SSOStatusGroup;

import java.io.PrintWriter;
import java.net.InetAddress;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class SAMLSingleSignOnUpdateTestStatusAction extends BaseAction
{
    private static final Log LOG = LogFactory.getLog(SAMLSingleSignOnConfigurationAction3.class);

    static int count = 0;
    
    /**
     * Initial status value; it is only replaced, and only written, once a status group is found.
     */
    private static final int TEST_IN_PROGRESS = -1;
    @Override
    public String execute() 
    {

        int testStatus = TEST_IN_PROGRESS;
        SAMLSSOClusterManager manager = SAMLFactory.getClusterManager();
        HttpServletRequest _request = getServletRequest();
        HttpServletResponse _response = getServletResponse();

        String serverName = _request.getParameter("serverName");
        String clearSSO = _request.getParameter("clearSSO");

        try 
        {

            if (clearSSO != null && clearSSO.equals("true")) 
            {
                // Both manager calls receive serverName resolved to its canonical host name rather
                // than the raw parameter.
                manager.clearSSOTest(InetAddress.getByName(serverName).getCanonicalHostName());

                clearSSO = null;

                _response.setContentType("text/text;charset=utf-8");
                _response.setHeader("cache-control", "no-cache");
                PrintWriter out = _response.getWriter();
                out.println("1");
                out.flush();
            }
        }
        catch (Exception e) 
        {
            // Errors, including an unresolvable host name, are only logged; the status lookup
            // below still runs.
            LOG.error("Encountered error while retrieving test status for " + serverName + ". Exception: " + e.getLocalizedMessage(), e);
        }

        if (serverName != null) 
        {
            // An empty name ends the request with nothing further written.
            if (serverName.length() == 0) 
            {
                return null;
            } 
            try 
            {
                SSOResult result = manager.getStatus(InetAddress.getByName(serverName).getCanonicalHostName());
                if (result != null) 
                {
                    Response ssoResponse = result.getResponse();
                    if (ssoResponse != null) 
                    {
                        SSOStatusGroup statusGroup = ssoResponse.getSSOStatusGroup();
                        if (statusGroup != null) 
                        {
                            // If clearSSO was also handled, this value goes out as a second line
                            // after the "1"; a missing result, response or status group writes
                            // nothing.
                            testStatus = statusGroup.isTestStatus() ? 1 : 0;
                            _response.setContentType("text/text;charset=utf-8");
                            _response.setHeader("cache-control", "no-cache");
                            PrintWriter out = _response.getWriter();
                            out.println(testStatus);
                            out.flush();
                        }
                    }
                }
            } 
            catch (Exception e) 
            {
                LOG.error("Encountered error while retrieving test status for " + serverName + ". Exception: " + e.getLocalizedMessage(), e);
            }
        }
        return null;
    }
}
