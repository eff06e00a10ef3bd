// Stand-in for the server side that the desktop monitoring client (JRtmtMain) signs in to: the HTTPS pages under /ast/.
package standin.rtmtserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers, over HTTPS on this machine, what the desktop client asks while it signs in: whether
 * single sign-on is on (it is off), the sign-in banner (none), the server and controller
 * versions, the check of the user name and password (HTTP Basic against the configured user),
 * the plug-in list (the SoapServiceClient plug-in, SoapServiceClient.jar, served from the modules
 * folder), the time zone data version (none, so the client keeps its own), the
 * monitoring module jar, and the first requests of the monitoring module (its version, its
 * saved configurations through ConfigStandIn, the user's permission, the cluster: this machine
 * as its one node, the product information list; the summaries and searches through
 * PrecannedStandIn and PrecannedCtiSearch, the alert requests through AlertStandIn, performance
 * counters through PerfmonStandIn, reports through ReportStandIn, the trace collection pages
 * through TraceStandIn; the node's version, OS and CTI ids (callmanager.ctiid of the database), its
 * service to product map; other requests are refused with error 2, invalid request).
 * <p>
 * Settings (system properties): rtmt.standin.host (address to listen on, default 127.0.0.1),
 * rtmt.standin.port (default 8443, the port the client always uses), rtmt.standin.user and
 * rtmt.standin.password (the account that signs in, default admin / admin),
 * rtmt.standin.version (the monitoring module version reported, default 1.0.0.10000-1),
 * rtmt.standin.controller (the client controller version required, default 1.0(001), as the
 * client's conf/rtmt.xml has),
 * rtmt.standin.deployment and rtmt.standin.product (the deployment type and product name
 * reported, default CallManager and Unified Communications Manager),
 * rtmt.standin.services (services in the product information list, SERVICE=PRODUCTID,... default none),
 * rtmt.standin.modules (a folder with the module jars the client downloads, AST.jar: the
 * monitoring module's classes, and the plug-in jar SoapServiceClient.jar; without it the download
 * is refused; tools/client-modules.sh makes both),
 * rtmt.standin.keystore and rtmt.standin.storepass (a PKCS12 key store with the server's key;
 * when the file is missing it is made with the JDK's keytool, for CN=localhost, naming localhost,
 * 127.0.0.1 and rtmt.standin.host),
 * rtmt.standin.alerts (a folder of the server's own alert definitions, see AlertStandIn).
 * Run: java -cp CLASSES standin.rtmtserver.RtmtServerStandIn
 */
public class RtmtServerStandIn {

    private final String user = System.getProperty("rtmt.standin.user", "admin");

    private final String password = System.getProperty("rtmt.standin.password", "admin");

    private final String version = System.getProperty("rtmt.standin.version", "1.0.0.10000-1");

    private final String controller = System.getProperty("rtmt.standin.controller", "1.0(001)");

    private HttpsServer server;

    /** The alert manager: alerts, alert actions, e-mail and suspension settings. */
    private final AlertStandIn alerts = new AlertStandIn();

    /** The saved configurations (profiles) of the client. */
    private final ConfigStandIn configs = new ConfigStandIn();

    public static void main(String[] args) throws Exception {
        RtmtServerStandIn s = new RtmtServerStandIn();
        s.start();
        System.out.println("RTMT server stand-in listening on https://" + s.server.getAddress().getHostString() + ":"
                + s.server.getAddress().getPort() + "/ast/");
    }

    public void start() throws Exception {
        String host = System.getProperty("rtmt.standin.host", "127.0.0.1");
        int port = Integer.getInteger("rtmt.standin.port", 8443).intValue();
        server = HttpsServer.create(new InetSocketAddress(host, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(host)));
        server.createContext("/ast/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } finally {
                    ex.close();
                }
            }
        });
        // the trace and log requests (/tracecollection/): TraceStandIn
        TraceStandIn.register(server);
        server.start();
        // the server's performance log runs from the start, as the server's own does
        PerfmonStandIn.startLog();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        log(ex.getRequestMethod() + " " + ex.getRequestURI());
        if (path.equals("/ast/public") && "GetRTMTSSOConfigStatus".equals(query)) {
            reply(ex, 200, "text/xml", "<RTMTSSOConfigStatusReply><RTMTSSO-Config-Status>disabled</RTMTSSO-Config-Status>"
                    + "<OAuth-Expiry-Time>3600</OAuth-Expiry-Time></RTMTSSOConfigStatusReply>");
        } else if (path.equals("/ast/public") && "GetBannerDetails".equals(query)) {
            reply(ex, 200, "text/xml", "<BannerDetailsReply ErrorCode=\"0\" Message=\"\" isUserAckRequired=\"false\"/>");
        } else if (path.equals("/ast/ServerVersion.xml")) {
            reply(ex, 200, "text/xml", "<?xml version=\"1.0\"?><rtmtproperties><client><version><applet>" + version
                    + "</applet><control>" + version + "</control></version></client><diagportal><client><version>"
                    + version + "</version></client></diagportal></rtmtproperties>");
        } else if (path.equals("/ast/ServerVersion.txt")) {
            reply(ex, 200, "text/plain", version);
        } else if (path.equals("/ast/system.xml")) {
            reply(ex, 200, "text/xml", "<?xml version=\"1.0\"?><system><controller><version>" + controller
                    + "</version></controller></system>");
        } else if (path.equals("/ast/plugin/list.xml")) {
            reply(ex, 200, "text/xml", "<?xml version=\"1.0\"?><plugins><plugin name=\"SoapServiceClient\" version=\""
                    + version + "\"><file>SoapServiceClient.jar</file>" + DiagStandIn.pluginFiles() + "</plugin>"
                    + "<ClassList name=\"com.cisco.ccm.serviceability.rtmt.utils.SoapServiceInterface\">"
                    + "<class>standin.rtmtserver.plugin.SoapServiceClient</class></ClassList></plugins>");
        } else if (path.equalsIgnoreCase("/ast/ASTisapi.dll")) {
            // the module writes the name in several cases (ASTisapi, ASTIsapi, AstIsapi); the
            // request is the query up to its first parameter (GetPreCannedInfo&Items=...)
            if (query != null && query.indexOf('&') >= 0) {
                query = query.substring(0, query.indexOf('&'));
            }
            // a posted request (MfcISAPICommand=REQUEST&name=value...) as a query would hold it: REQUEST&name=value...
            String posted = null;
            if ((query == null || query.length() == 0) && "POST".equals(ex.getRequestMethod())) {
                byte[] body = readAll(ex.getRequestBody());
                log("  body: " + new String(body, 0, Math.min(body.length, 300), StandardCharsets.UTF_8));
                String form = new String(body, StandardCharsets.UTF_8);
                java.util.regex.Matcher command = java.util.regex.Pattern.compile("(?:^|&)MfcISAPICommand=([A-Za-z]+)")
                        .matcher(form);
                if (command.find()) {
                    query = command.group(1);
                    posted = query + "&" + form.substring(0, command.start()) + form.substring(command.end());
                }
            }
            if (!authorized(ex)) {
                ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"Cisco Systems\"");
                reply(ex, 401, "text/plain", "unauthorized");
            } else if (ConfigStandIn.serves(query)) {
                // the saved configurations (profiles); ListConfig is also the sign-in check
                reply(ex, 200, "text/xml", configs.answer(posted != null ? posted : ex.getRequestURI().getRawQuery()));
            } else if ("QueryVersion".equals(query)) {
                reply(ex, 200, "text/xml", "<?xml version=\"1.0\"?><QueryVersionReply ErrorCode=\"0\" Version=\""
                        + version + "\"/>");
            } else if ("GetProductDeployed".equals(query)) {
                reply(ex, 200, "text/xml", "<?xml version=\"1.0\"?><ProductDeployedReply ErrorCode=\"0\" DeploymentID=\""
                        + System.getProperty("rtmt.standin.deployment", "CallManager") + "\" ProductName=\""
                        + System.getProperty("rtmt.standin.product", "Unified Communications Manager")
                        + "\" ProductVersion=\"" + version + "\"/>");
            } else if ("GetProductInfoList".equals(query)) {
                reply(ex, 200, "text/xml", productInfoList(ex.getLocalAddress().getHostString()));
            } else if ("GetMLAPermission".equals(query)) {
                // Every user who signs in gets permission 1 here, where the server this imitates
                // answers from that user's own rights.
                reply(ex, 200, "text/xml", "<?xml version=\"1.0\"?><MLAPermissionReply ErrorCode=\"0\" permission=\"1\">"
                        + DiagStandIn.permissions(ex) + CallTraceStandIn.permissions(ex) + "</MLAPermissionReply>");
            } else if ("GetClusterInfoList".equals(query)) {
                String host = ex.getLocalAddress().getHostString();
                reply(ex, 200, "text/xml", "<?xml version=\"1.0\"?><GetClusterInformationListReply ErrorCode=\"0\">"
                        + "<NodeList><Node productTypeId=\"1\" Role=\"Publisher\" HostName=\"" + host + "\" FQDN=\""
                        + host + "\" DNSResolved=\"true\" ASTAlive=\"true\"/></NodeList></GetClusterInformationListReply>");
            } else if (ReportStandIn.serves(query)) {
                reply(ex, 200, "text/xml", ReportStandIn.answer(ex));
            } else if (AlertStandIn.serves(query)) {
                reply(ex, 200, "text/xml", alerts.answer(ex.getRequestURI().getRawQuery(), ex.getLocalAddress().getHostString()));
            } else if (PrecannedStandIn.serves(query)) {
                reply(ex, 200, "text/xml", PrecannedStandIn.answer(ex));
            } else if (PrecannedCtiSearch.serves(query)) {
                reply(ex, 200, "text/xml", PrecannedCtiSearch.answer(ex));
            } else if (PerfmonStandIn.serves(query)) {
                reply(ex, 200, "text/xml", posted != null ? PerfmonStandIn.answer(posted, ex.getLocalAddress().getHostString())
                        : PerfmonStandIn.answer(ex));
            } else if ("GetCCMVersion".equals(query)) {
                reply(ex, 200, "text/xml", "<?xml version=\"1.0\"?><CCMVersionReply ErrorCode=\"0\" version=\"" + xml(version)
                        + "\" OSName=\"" + xml(System.getProperty("os.name")) + "\" OSVersion=\""
                        + xml(System.getProperty("os.version")) + "\"/>");
            } else if ("GetCTIIDInfoList".equals(query)) {
                StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><GetCTIIDInformationListReply ErrorCode=\"0\"><Node-CTI-ID-List>");
                for (String[] r : PrecannedStandIn.rows("select pn.name, cm.ctiid from callmanager cm join processnode pn"
                        + " on pn.pkid = cm.fkprocessnode where cm.ctiid is not null")) {
                    b.append("<Node CUCMHostName=\"").append(xml(r[0])).append("\" CtiID=\"").append(r[1]).append("\"/>");
                }
                reply(ex, 200, "text/xml", b.append("</Node-CTI-ID-List></GetCTIIDInformationListReply>").toString());
            } else if ("GetCUPServiceInfoList".equals(query)) {
                // this node is a call processing node (productTypeId 1): no presence-only services
                reply(ex, 200, "text/xml", "<?xml version=\"1.0\"?><GetCUPServiceInfoListReply ErrorCode=\"0\" HostName=\""
                        + xml(ex.getLocalAddress().getHostString()) + "\"><ServiceList/></GetCUPServiceInfoListReply>");
            } else if ("GetSerivceToProductIDInfoList".equals(query)) {
                StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><GetSerivceToProductIDMappingInfo ErrorCode=\"0\">");
                for (String[] s : services()) {
                    b.append("<Service Name=\"").append(xml(s[0])).append("\" ProductID=\"").append(xml(s[1])).append("\"/>");
                }
                reply(ex, 200, "text/xml", b.append("</GetSerivceToProductIDMappingInfo>").toString());
            } else if (query != null && query.matches("[A-Za-z]+")) {
                // a request this server does not serve: refused (2, invalid request)
                reply(ex, 200, "text/xml", "<?xml version=\"1.0\"?><" + query + "Reply ErrorCode=\"2\" ReturnCode=\"2\"/>");
            } else {
                reply(ex, 404, "text/plain", "unknown request " + query);
            }
        } else if (path.endsWith(".jar") && path.indexOf('/', 5) < 0) {
            sendJar(ex, path.substring(5));
        } else if (path.startsWith("/ast/plugin/") && path.endsWith(".jar")) {
            // a plug-in jar, /ast/plugin/NAME/FILE.jar: FILE.jar from the same folder as the module jars
            sendJar(ex, path.substring(path.lastIndexOf('/') + 1));
        } else if (path.equals("/ast/tz/TzGet")) {
            reply(ex, 200, "text/xml", "<TzVersionReply ErrorCode=\"1\" tzversion=\"\"/>");
        } else {
            reply(ex, 404, "text/plain", "not found: " + path);
        }
    }

    /**
     * The product information list: the one product of this node (productId the deployment type,
     * Name the product name) and the services named by rtmt.standin.services (comma separated,
     * each SERVICE=PRODUCTID, PRODUCTID defaulting to the deployment type; default none).
     */
    private static String productInfoList(String host) {
        String deployment = System.getProperty("rtmt.standin.deployment", "CallManager");
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><GetProductInformationListReply ErrorCode=\"0\" HostName=\"")
                .append(xml(host)).append("\"><ProductList><Product productTypeId=\"1\" Name=\"")
                .append(xml(System.getProperty("rtmt.standin.product", "Unified Communications Manager")))
                .append("\" productId=\"").append(xml(deployment)).append("\"/></ProductList><ServiceList>");
        for (String[] s : services()) {
            b.append("<Service productId=\"").append(xml(s[1])).append("\" Name=\"").append(xml(s[0])).append("\"/>");
        }
        return b.append("</ServiceList></GetProductInformationListReply>").toString();
    }

    /** The services of rtmt.standin.services: {name, product id}. */
    private static java.util.List<String[]> services() {
        java.util.List<String[]> out = new java.util.ArrayList<String[]>();
        for (String s : System.getProperty("rtmt.standin.services", "").split(",")) {
            s = s.trim();
            if (s.length() == 0) {
                continue;
            }
            int eq = s.indexOf('=');
            out.add(new String[] { eq < 0 ? s : s.substring(0, eq).trim(),
                    eq < 0 ? System.getProperty("rtmt.standin.deployment", "CallManager") : s.substring(eq + 1).trim() });
        }
        return out;
    }

    public static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The text of an XML-escaped value (the five predefined entities; &amp;amp; last). */
    static String unxml(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    /** Sends a module jar (AST.jar, the monitoring module) from the folder named by rtmt.standin.modules. */
    private void sendJar(HttpExchange ex, String name) throws IOException {
        String dir = System.getProperty("rtmt.standin.modules");
        File jar = dir == null ? null : new File(dir, name);
        if (jar == null || !jar.isFile()) {
            reply(ex, 404, "text/plain", "no module " + name);
            return;
        }
        ex.getResponseHeaders().add("Content-Type", "application/java-archive");
        ex.sendResponseHeaders(200, jar.length());
        OutputStream out = ex.getResponseBody();
        java.nio.file.Files.copy(jar.toPath(), out);
        out.close();
    }

    public static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private boolean authorized(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            return false;
        }
        String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        return pair.equals(user + ":" + password);
    }

    public static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type + "; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void log(String line) {
        System.out.println("[rtmt stand-in] " + line);
    }

    private static SSLContext sslContext(String host) throws Exception {
        return sslContext(host, "rtmt", new File(System.getProperty("rtmt.standin.keystore",
                System.getProperty("java.io.tmpdir") + File.separator + "rtmt-standin.p12")),
                System.getProperty("rtmt.standin.storepass", "changeit").toCharArray());
    }

    /**
     * The TLS context of a stand-in serving on host with the key ALIAS of the PKCS12 key store;
     * a missing store is made with the JDK's keytool (also used by standin.unity).
     */
    public static SSLContext sslContext(String host, String alias, File store, char[] pass) throws Exception {
        if (!store.isFile()) {
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", alias, "-keyalg", "RSA", "-keysize", "2048",
                    "-dname", "CN=localhost", "-validity", "365", "-storetype", "PKCS12", "-keystore",
                    store.getAbsolutePath(), "-storepass", new String(pass), "-ext", "SAN=dns:localhost,ip:127.0.0.1" + (host.equals("127.0.0.1") || host.equals("localhost") ? ""
                            : host.matches("[0-9.]+|[0-9a-fA-F:]+") ? ",ip:" + host : ",dns:" + host))
                    .inheritIO().start();
            if (p.waitFor() != 0 || !store.isFile()) {
                throw new IOException("keytool could not make " + store);
            }
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(store);
        try {
            ks.load(in, pass);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
