/*
 * Stands in for the identity provider of single sign-on (a sign-in service outside this machine): serves its
 * metadata (GET /metadata) and signs a user in for a service provider (GET /sso: the sign-in form, POST /sso:
 * the answer, the user's name posted back to the service provider's address as its SAMLResponse).
 */
package standin.idp;

import static standin.rtmtserver.RtmtServerStandIn.reply;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/** {@code java standin.idp.IdentityProviderStandIn}, on -Didp.port (18443), named -Didp.host (localhost) in its metadata. */
public final class IdentityProviderStandIn {

    private IdentityProviderStandIn() {
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("idp.port", 18443);
        String base = "http://" + System.getProperty("idp.host", "localhost") + ":" + port;
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/metadata", x -> reply(x, 200, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<EntityDescriptor xmlns=\"urn:oasis:names:tc:SAML:2.0:metadata\" entityID=\"" + base + "/idp\">\n"
                + "  <IDPSSODescriptor protocolSupportEnumeration=\"urn:oasis:names:tc:SAML:2.0:protocol\">\n"
                + "    <SingleSignOnService Binding=\"urn:oasis:names:tc:SAML:2.0:bindings:HTTP-Redirect\" Location=\"" + base + "/sso\"/>\n"
                + "  </IDPSSODescriptor>\n</EntityDescriptor>\n"));
        server.createContext("/sso", x -> {
            Map<String, String> p = params("POST".equals(x.getRequestMethod())
                    ? new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : x.getRequestURI().getRawQuery());
            String acs = h(p.get("acs"));
            String relay = h(p.get("RelayState"));
            // The password field is never read, so any non-blank user name signs in, unlike a real
            // identity provider, which checks the credentials.
            String user = p.get("user");
            if (user == null || user.trim().isEmpty()) {
                reply(x, 200, "text/html", "<html><body><h2>Sign in</h2><form method=\"post\" action=\"/sso\">"
                        + "<input type=\"hidden\" name=\"acs\" value=\"" + acs + "\"/><input type=\"hidden\" name=\"RelayState\" value=\"" + relay + "\"/>"
                        + "User <input type=\"text\" name=\"user\"/> Password <input type=\"password\" name=\"password\"/>"
                        + "<input type=\"submit\" value=\"Sign in\"/></form></body></html>");
                return;
            }
            // The Response carries no signature, ID, timestamps or conditions, which SAML 2.0
            // responses from a real identity provider include.
            String response = "<samlp:Response xmlns:samlp=\"urn:oasis:names:tc:SAML:2.0:protocol\" xmlns:saml=\"urn:oasis:names:tc:SAML:2.0:assertion\">"
                    + "<saml:Issuer>" + base + "/idp</saml:Issuer><saml:Assertion><saml:Subject><saml:NameID>" + h(user.trim())
                    + "</saml:NameID></saml:Subject></saml:Assertion></samlp:Response>";
            reply(x, 200, "text/html", "<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\"" + acs + "\">"
                    + "<input type=\"hidden\" name=\"SAMLResponse\" value=\"" + Base64.getEncoder().encodeToString(response.getBytes(StandardCharsets.UTF_8))
                    + "\"/><input type=\"hidden\" name=\"RelayState\" value=\"" + relay + "\"/><input type=\"submit\" value=\"Continue\"/></form></body></html>");
        });
        server.start();
        System.out.println("identity provider at " + base + "/metadata");
    }

    private static Map<String, String> params(String query) {
        Map<String, String> p = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return p;
    }

    private static String h(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
