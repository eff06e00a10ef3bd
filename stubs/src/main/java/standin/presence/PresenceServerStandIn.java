// Stand-in for a presence server's AXL service (https://NODE:8443/axl/), which the admin pages' presence server status asks: getClusterNodesAndCriticalServices of one node.
package standin.presence;

import static standin.rtmtserver.RtmtServerStandIn.readAll;
import static standin.rtmtserver.RtmtServerStandIn.reply;
import static standin.rtmtserver.RtmtServerStandIn.xml;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import standin.rtmtserver.RtmtServerStandIn;

/**
 * Answers getClusterNodesAndCriticalServices(nodeName, locale) for its own node: its name as asked,
 * its version, publisher flag and the services it runs, started with it (start and up time from its
 * own start); another node's name gets a SOAP fault. Every request needs HTTP Basic with the configured
 * account. Settings (system properties): presence.standin.host (address to listen on, default
 * 127.0.0.6), presence.standin.port (default 8443), presence.standin.node (its node name, default the
 * host), presence.standin.user / password (default admin / admin), presence.standin.version (default
 * 1.0.0), presence.standin.publisher (default true), presence.standin.services (default "Presence
 * Engine,SIP Proxy,Config Agent"), presence.standin.keystore / storepass (PKCS12, alias presence; made
 * with keytool when missing).
 * Run: java -cp CLASSES standin.presence.PresenceServerStandIn
 */
public class PresenceServerStandIn {

    private static final long START = System.currentTimeMillis();

    private static final String ACCOUNT = System.getProperty("presence.standin.user", "admin") + ":"
            + System.getProperty("presence.standin.password", "admin");

    public static void main(String[] args) throws Exception {
        String host = System.getProperty("presence.standin.host", "127.0.0.6");
        int port = Integer.getInteger("presence.standin.port", 8443).intValue();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(host, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(RtmtServerStandIn.sslContext(host, "presence",
                new File(System.getProperty("presence.standin.keystore", System.getProperty("java.io.tmpdir") + File.separator
                        + "presence-standin.p12")), System.getProperty("presence.standin.storepass", "changeit").toCharArray())));
        server.createContext("/axl/", ex -> {
            try {
                serve(ex, System.getProperty("presence.standin.node", host));
            } finally {
                ex.close();
            }
        });
        server.start();
        System.out.println("Presence stand-in listening on https://" + host + ":" + port + "/axl/");
    }

    private static void serve(HttpExchange ex, String node) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")
                || !ACCOUNT.equals(new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8))) {
            ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"AXL\"");
            reply(ex, 401, "text/plain", "unauthorized");
            return;
        }
        Element op = null;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document d = f.newDocumentBuilder().parse(new ByteArrayInputStream(readAll(ex.getRequestBody())));
            op = (Element) d.getElementsByTagNameNS("*", "getClusterNodesAndCriticalServices").item(0);
        } catch (Exception e) {
            op = null;
        }
        String asked = op == null || op.getElementsByTagName("nodeName").getLength() == 0 ? null
                : op.getElementsByTagName("nodeName").item(0).getTextContent().trim();
        System.out.println("[presence stand-in] " + (op == null ? "no request" : "node " + asked));
        // Any body without getClusterNodesAndCriticalServices gets a fault here, whereas the real
        // AXL service answers its other operations too.
        if (op == null || !node.equalsIgnoreCase(asked)) {
            reply(ex, 500, "text/xml", envelope("<soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>"
                    + xml(op == null ? "Expected getClusterNodesAndCriticalServices" : "No node " + asked + " in this cluster")
                    + "</faultstring></soapenv:Fault>"));
            return;
        }
        long up = (System.currentTimeMillis() - START) / 1000;
        String upTime = String.format("%d:%02d:%02d", up / 3600, up / 60 % 60, up % 60);
        StringBuilder services = new StringBuilder();
        for (String s : System.getProperty("presence.standin.services", "Presence Engine,SIP Proxy,Config Agent").split(",")) {
            services.append("<serviceInfo><serviceName>").append(xml(s.trim())).append("</serviceName><status>Started</status><startTime>")
                    .append(new Date(START)).append("</startTime><upTime>").append(upTime)
                    .append("</upTime><isCritical>true</isCritical><reasonCode>-1</reasonCode><reasonCodeStr></reasonCodeStr></serviceInfo>");
        }
        reply(ex, 200, "text/xml", envelope("<ns:getClusterNodesAndCriticalServicesResponse xmlns:ns=\""
                + xml(op.getNamespaceURI() == null ? "" : op.getNamespaceURI()) + "\" sequence=\"" + xml(op.getAttribute("sequence"))
                + "\"><return><name>" + xml(asked) + "</name><description></description><assignedSubcluster></assignedSubcluster>"
                + "<isPublisher>" + Boolean.parseBoolean(System.getProperty("presence.standin.publisher", "true"))
                + "</isPublisher><isInstalled>true</isInstalled><isReachable>true</isReachable><version>"
                + xml(System.getProperty("presence.standin.version", "1.0.0")) + "</version><assignedUserCount>0</assignedUserCount>"
                + "<nodeState>1</nodeState><nodeReason>0</nodeReason><nodeStateString>Running</nodeStateString>"
                + "<nodeReasonString>Normal</nodeReasonString><criticalServices>" + services
                + "</criticalServices></return></ns:getClusterNodesAndCriticalServicesResponse>"));
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>";
    }
}
