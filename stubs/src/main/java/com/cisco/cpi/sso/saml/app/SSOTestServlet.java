// Stand-in for the single sign-on library's service provider pages of a node (its SSO test):
// GET test?serverName=NODE sends the browser to the identity provider named by the node's imported
// IdP metadata; POST acs takes the provider's answer and records the node's test as passed when it
// comes from that provider and names a user.
package com.cisco.cpi.sso.saml.app;

import com.cisco.cpi.sso.saml.api.SSONodeStates;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SSOTestServlet extends HttpServlet {

    private static String first(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text == null ? "" : text);
        return m.find() ? m.group(1) : null;
    }

    private static String metadata(String node) {
        byte[] md = node == null ? null : SSONodeStates.get(node).idpMetadata;
        return md == null ? null : new String(md, StandardCharsets.UTF_8);
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String node = req.getParameter("serverName");
        String location = first("SingleSignOnService[^>]*Location=\"([^\"]+)\"", metadata(node));
        if (location == null) {
            resp.sendError(HttpServletResponse.SC_NOT_FOUND, "no IdP metadata imported on " + node);
            return;
        }
        String acs = req.getRequestURL().toString().replaceAll("/test$", "/acs");
        resp.sendRedirect(location + (location.contains("?") ? "&" : "?") + "acs=" + URLEncoder.encode(acs, "UTF-8")
                + "&RelayState=" + URLEncoder.encode(node, "UTF-8"));
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String node = req.getParameter("RelayState");
        String answer = req.getParameter("SAMLResponse") == null ? ""
                : new String(Base64.getDecoder().decode(req.getParameter("SAMLResponse")), StandardCharsets.UTF_8);
        String issuer = first("<(?:\\w+:)?Issuer>([^<]+)<", answer);
        String user = first("<(?:\\w+:)?NameID>([^<]+)<", answer);
        boolean passed = issuer != null && issuer.equals(first("entityID=\"([^\"]+)\"", metadata(node))) && user != null;
        if (node != null) {
            synchronized (SSONodeStates.class) {
                SSONodeStates.get(node).group.setTestStatus(passed);
                SSONodeStates.get(node).group.setTestTimeStamp(System.currentTimeMillis());
            }
        }
        resp.setContentType("text/plain;charset=UTF-8");
        resp.getWriter().println(passed ? "SSO test passed: " + user + " signed in on " + node : "SSO test failed on " + node);
    }
}
