// Stand-in for the voice messaging server that the administration pages create users on (application server kind 2): its database web service /cuals/services/CiscoUnityDb (HTTPS, port 443) and its REST users interface /vmrest/ (HTTPS, port 8443).
package standin.unity;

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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import standin.rtmtserver.RtmtServerStandIn;

/**
 * Keeps the users it is asked to create, in this process: ExecuteProc of csp_SubscriberCreate (a
 * user with a mailbox) and csp_UserCreate, with their arguments "@Alias=…,@TemplateObjectId=…,…,
 * @ObjectId=NULL OUT", answers "@ObjectId=ID" and refuses, as a SOAP fault, a missing alias, an
 * alias already in use (by a user of either kind, in any case) and a mailbox extension
 * (@DtmfAccessId) already in use; csp_SubscriberDelete and csp_UserDelete remove the user of
 * @ObjectId. The REST interface answers GET /vmrest/version, GET /vmrest/users (query
 * "(alias is NAME)") and PUT /vmrest/users/ID/credential/pin (a PIN of digits, kept with the user).
 * Every request needs HTTP Basic with the configured account.
 * <p>
 * Settings (system properties): unity.standin.host (address to listen on, default 127.0.0.5),
 * unity.standin.port (the web service, default 443, the port the pages' URL implies),
 * unity.standin.restport (default 8443), unity.standin.user and unity.standin.password (default
 * admin / admin), unity.standin.version (reported by /vmrest/version, default 1.0),
 * unity.standin.keystore and unity.standin.storepass (a PKCS12 key store with the server's key,
 * alias unity; made with keytool when missing).
 * Run: java -cp CLASSES standin.unity.UnityServerStandIn
 */
public class UnityServerStandIn {

    /** One user of the server. */
    private static final class User {
        String alias;
        boolean mailbox;
        String extension;
        String template;
        String pin;
    }

    /**
     * Users are kept only in this map, so they are lost when the process exits, unlike on Unity
     * Connection, which keeps them in its database.
     */
    private final Map<String, User> users = new LinkedHashMap<String, User>();

    private final String account = System.getProperty("unity.standin.user", "admin") + ":"
            + System.getProperty("unity.standin.password", "admin");

    public static void main(String[] args) throws Exception {
        String host = System.getProperty("unity.standin.host", "127.0.0.5");
        SSLContext ssl = RtmtServerStandIn.sslContext(host, "unity", new File(System.getProperty("unity.standin.keystore",
                System.getProperty("java.io.tmpdir") + File.separator + "unity-standin.p12")),
                System.getProperty("unity.standin.storepass", "changeit").toCharArray());
        UnityServerStandIn s = new UnityServerStandIn();
        for (int port : new int[] { Integer.getInteger("unity.standin.port", 443).intValue(),
                Integer.getInteger("unity.standin.restport", 8443).intValue() }) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress(host, port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", ex -> {
                try {
                    s.serve(ex);
                } finally {
                    ex.close();
                }
            });
            server.start();
            System.out.println("Unity stand-in listening on https://" + host + ":" + port + "/");
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        log(ex.getRequestMethod() + " " + ex.getRequestURI());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")
                || !account.equals(new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8))) {
            ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"Unity\"");
            reply(ex, 401, "text/plain", "unauthorized");
        } else if (path.equals("/cuals/services/CiscoUnityDb") && "POST".equals(ex.getRequestMethod())) {
            executeProc(ex);
        } else if (path.equals("/vmrest/version")) {
            reply(ex, 200, "application/xml", "<VersionInfo><version>" + xml(System.getProperty("unity.standin.version", "1.0"))
                    + "</version></VersionInfo>");
        } else if (path.equals("/vmrest/users") && "GET".equals(ex.getRequestMethod())) {
            reply(ex, 200, "application/xml", users(ex.getRequestURI().getRawQuery()));
        } else if (path.matches("/vmrest/users/[^/]+/credential/pin") && "PUT".equals(ex.getRequestMethod())) {
            String problem = pin(path.split("/")[3], new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            if (problem == null) {
                ex.sendResponseHeaders(204, -1);
            } else {
                reply(ex, 400, "application/xml", "<ErrorDetails><errors><code>INVALID_PARAMETER</code><message>" + xml(problem)
                        + "</message></errors></ErrorDetails>");
            }
        } else {
            reply(ex, 404, "application/xml", "<ErrorDetails><errors><code>NOT_FOUND</code><message>" + xml(path)
                    + " not found</message></errors></ErrorDetails>");
        }
    }

    /** The SOAP request ExecuteProc(procedure, arguments): its answer, or a fault with the reason. */
    private void executeProc(HttpExchange ex) throws IOException {
        List<String> args = new ArrayList<String>();
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document d = f.newDocumentBuilder().parse(new ByteArrayInputStream(readAll(ex.getRequestBody())));
            NodeList op = d.getElementsByTagNameNS("*", "ExecuteProc");
            for (Node n = op.getLength() == 0 ? null : op.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    args.add(n.getTextContent());
                }
            }
        } catch (Exception e) {
            args.clear();
        }
        String result;
        try {
            if (args.size() < 2) {
                throw new IllegalArgumentException("ExecuteProc needs a procedure name and its arguments");
            }
            result = execute(args.get(0), arguments(args.get(1)));
        } catch (IllegalArgumentException e) {
            log("refused: " + e.getMessage());
            reply(ex, 500, "text/xml", envelope("<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>"
                    + xml(e.getMessage()) + "</faultstring></soapenv:Fault>"));
            return;
        }
        reply(ex, 200, "text/xml", envelope("<ns1:ExecuteProcResponse xmlns:ns1=\"http://cuals.unity.cisco.com\">"
                + "<ExecuteProcReturn xsi:type=\"xsd:string\">" + xml(result) + "</ExecuteProcReturn></ns1:ExecuteProcResponse>"));
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
                + "<soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>";
    }

    /** "@Name=value,@Other::type=value,…" as Name to value ("NULL OUT" marks an output argument). */
    private static Map<String, String> arguments(String text) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        for (String a : text.split(",(?=@)")) {
            int eq = a.indexOf('=');
            if (a.startsWith("@") && eq > 0) {
                out.put(a.substring(1, eq).replaceAll("::.*", ""), a.substring(eq + 1));
            }
        }
        return out;
    }

    private synchronized String execute(String proc, Map<String, String> a) {
        if (proc.equals("csp_SubscriberCreate") || proc.equals("csp_UserCreate")) {
            boolean mailbox = proc.equals("csp_SubscriberCreate");
            String alias = a.get("Alias");
            String extension = mailbox ? a.get("DtmfAccessId") : null;
            if (alias == null || alias.trim().length() == 0 || alias.equals("null")) {
                throw new IllegalArgumentException(proc + ": @Alias is required");
            }
            for (User u : users.values()) {
                if (u.alias.equalsIgnoreCase(alias)) {
                    throw new IllegalArgumentException(proc + ": the alias " + alias + " is already in use");
                }
                if (extension != null && extension.equals(u.extension)) {
                    throw new IllegalArgumentException(proc + ": the extension " + extension + " is already in use by " + u.alias);
                }
            }
            User u = new User();
            u.alias = alias;
            u.mailbox = mailbox;
            u.extension = extension;
            u.template = a.get("TemplateObjectId");
            String id = UUID.randomUUID().toString();
            users.put(id, u);
            log((mailbox ? "subscriber " : "user ") + alias + " created as " + id + " from template '" + u.template + "'");
            return "@ObjectId=" + id;
        }
        if (proc.equals("csp_SubscriberDelete") || proc.equals("csp_UserDelete")) {
            String id = a.get("ObjectId");
            User u = users.get(id);
            if (u == null || u.mailbox != proc.equals("csp_SubscriberDelete")) {
                throw new IllegalArgumentException(proc + ": no " + (proc.equals("csp_UserDelete") ? "user" : "subscriber")
                        + " has the object id " + id);
            }
            users.remove(id);
            log(u.alias + " deleted");
            return "@ObjectId=" + id;
        }
        throw new IllegalArgumentException("no stored procedure " + proc);
    }

    /** The users whose alias the query "(alias is NAME)" names, or all. */
    private synchronized String users(String rawQuery) throws IOException {
        String alias = null;
        Matcher m = Pattern.compile("(?:^|&)query=([^&]*)").matcher(rawQuery == null ? "" : rawQuery);
        if (m.find()) {
            Matcher q = Pattern.compile("\\(alias is (.*)\\)").matcher(URLDecoder.decode(m.group(1), "UTF-8"));
            alias = q.matches() ? q.group(1) : "";
        }
        StringBuilder b = new StringBuilder();
        int n = 0;
        for (Map.Entry<String, User> e : users.entrySet()) {
            if (alias == null || e.getValue().alias.equalsIgnoreCase(alias)) {
                n++;
                b.append("<User><URI>/vmrest/users/").append(e.getKey()).append("</URI><ObjectId>").append(e.getKey())
                        .append("</ObjectId><Alias>").append(xml(e.getValue().alias)).append("</Alias><DtmfAccessId>")
                        .append(xml(String.valueOf(e.getValue().extension))).append("</DtmfAccessId></User>");
            }
        }
        return "<Users total=\"" + n + "\">" + b + "</Users>";
    }

    /** Sets the PIN of user ID from &lt;Credential&gt;&lt;Credentials&gt;PIN…; the reason it cannot, or null. */
    private synchronized String pin(String id, String body) {
        User u = users.get(id);
        Matcher m = Pattern.compile("<Credentials>([^<]*)</Credentials>").matcher(body);
        if (u == null) {
            return "No user has the object id " + id;
        }
        // This only checks that the PIN is all digits. Unity Connection also applies its
        // authentication rule to a PIN, such as a minimum length, so a PIN accepted here may be
        // refused by the real server.
        if (!m.find() || !m.group(1).matches("[0-9]+")) {
            return "The PIN must be digits only";
        }
        u.pin = m.group(1);
        log("PIN of " + u.alias + " set");
        return null;
    }

    private static void log(String line) {
        System.out.println("[unity stand-in] " + line);
    }
}
