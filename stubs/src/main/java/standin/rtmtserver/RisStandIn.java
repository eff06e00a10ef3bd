// Stand-in for the real-time information (RIS) collector of a node, asked by RisBean (POST http://HOST:PORT/ris): this machine's services and the database's devices.
package standin.rtmtserver;

import com.cisco.ccm.serviceability.conf.LocalServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.Comparator;
import java.util.Map;
import java.util.Optional;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Answers the collector requests of RisBean (com.cisco.ccm.serviceability.risbean, stubs/):
 * <ul>
 * <li>getSvcInfoListRequest: this node (LocalServer's name) with its services, those of
 * rtmt.standin.services, each running (1, with the pid and seconds of the oldest process named
 * for it in rtmt.standin.serviceprocesses), down (0) when that process does not run, or not
 * activated (2) without one, as RtmtServerStandIn's summaries count them;</li>
 * <li>queryDevice (by name or address, a comma separated list, * matching any text; type a device
 * class, -1 any): the devices of the database (device) that registered, i.e. that the device
 * file of rtmt.standin.devices lists (its Status, IpAddress, ActiveLoadId, Node); their load
 * is the configured one (device.specialloadinformation, else the defaults of their model and
 * protocol).</li>
 * </ul>
 * Another request is refused (HTTP 400). Settings: ris.host and ris.port (where it listens, as
 * RisBeanFactory reads them; default 2555 on this node's name and on localhost, the hosts the
 * report sources ask), the database through dbl (PREFERENCES_ROOT).
 * Run: java -cp CLASSES standin.rtmtserver.RisStandIn
 */
public class RisStandIn {

    public static void main(String[] args) throws IOException {
        String host = System.getProperty("ris.host");
        java.util.Set<java.net.InetAddress> bound = new java.util.HashSet<java.net.InetAddress>();
        for (String h : host != null ? new String[] { host } : new String[] { LocalServer.getConfigName(), "localhost" }) {
            InetSocketAddress a = new InetSocketAddress(h, Integer.getInteger("ris.port", 2555).intValue());
            if (bound.add(a.getAddress())) {
                HttpServer server = HttpServer.create(a, 0);
                server.createContext("/ris", RisStandIn::serve);
                server.start();
                System.out.println("RIS collector stand-in listening on http://" + h + ":" + a.getPort() + "/ris");
            }
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String request = new String(RtmtServerStandIn.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            System.out.println("[ris stand-in] " + request);
            String reply = answer(request);
            RtmtServerStandIn.reply(ex, reply == null ? 400 : 200, "text/xml", reply == null ? "<Error>not served</Error>" : reply);
        } catch (Exception e) {
            RtmtServerStandIn.reply(ex, 400, "text/plain", e.toString());
        } finally {
            ex.close();
        }
    }

    /** The reply document of a request, null when it asks nothing this collector serves. */
    static String answer(String request) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document d = f.newDocumentBuilder().parse(new ByteArrayInputStream(request.getBytes(StandardCharsets.UTF_8)));
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><CollectorReplies>");
        boolean served = false;
        if (d.getElementsByTagName("getSvcInfoListRequest").getLength() > 0) {
            services(b);
            served = true;
        }
        NodeList queries = d.getElementsByTagName("queryDevice");
        for (int i = 0; i < queries.getLength(); i++) {
            Element q = (Element) queries.item(i);
            devices(b, "address".equals(q.getAttribute("by")), q.getAttribute("type"), q.getTextContent());
            served = true;
        }
        return served ? b.append("</CollectorReplies>").toString() : null;
    }

    private static void services(StringBuilder b) {
        Map<String, String> processOf = PrecannedStandIn.pairs(System.getProperty("rtmt.standin.serviceprocesses", ""));
        b.append("<Node Name=\"").append(RtmtServerStandIn.xml(LocalServer.getConfigName())).append("\">");
        for (String service : PrecannedStandIn.pairs(System.getProperty("rtmt.standin.services", "")).keySet()) {
            String process = processOf.get(service);
            Optional<ProcessHandle> p = process == null ? Optional.empty() : ProcessHandle.allProcesses()
                    .filter(h -> h.info().command().map(c -> new File(c).getName().equals(process)).orElse(false)
                            && h.info().startInstant().isPresent())
                    .min(Comparator.comparing(h -> h.info().startInstant().get()));
            b.append("<ServiceInfo DisplayName=\"").append(RtmtServerStandIn.xml(service)).append("\" Pid=\"")
                    .append(p.map(h -> String.valueOf(h.pid())).orElse("")).append("\" Status=\"")
                    .append(process == null ? 2 : p.isPresent() ? 1 : 0).append("\" ElapsedTime=\"")
                    .append(p.map(h -> Duration.between(h.info().startInstant().get(), Instant.now()).getSeconds()).orElse(0L))
                    .append("\"/>");
        }
        b.append("</Node>");
    }

    private static void devices(StringBuilder b, boolean byAddress, String type, String list) throws IOException {
        PrecannedStandIn.readDevices();
        for (String[] r : PrecannedStandIn.rows("select d.name, d.tkclass, d.specialloadinformation, f.loadinformation from device d"
                + " left join defaults f on f.tkmodel = d.tkmodel and f.tkdeviceprotocol = d.tkdeviceprotocol order by d.name")) {
            Map<String, String> reg = null;
            for (Map<String, String> x : PrecannedStandIn.devices) {
                if (PrecannedStandIn.value(x, "Name").equalsIgnoreCase(r[0])) {
                    reg = x;
                }
            }
            if (reg == null || !(type.length() == 0 || type.equals("-1") || type.equals(r[1]))
                    || !listed(list, byAddress ? PrecannedStandIn.value(reg, "IpAddress") : r[0])) {
                continue;
            }
            b.append("<Device name=\"").append(RtmtServerStandIn.xml(r[0])).append("\" status=\"")
                    .append(PrecannedStandIn.statusOf(reg)).append("\" cmName=\"")
                    .append(RtmtServerStandIn.xml(PrecannedStandIn.nodeOf(reg, LocalServer.getConfigName())))
                    .append("\" ipAddr=\"").append(RtmtServerStandIn.xml(PrecannedStandIn.value(reg, "IpAddress")))
                    .append("\" loadId=\"").append(RtmtServerStandIn.xml(r[2].length() > 0 ? r[2] : r[3]))
                    .append("\" activeLoadId=\"").append(RtmtServerStandIn.xml(PrecannedStandIn.value(reg, "ActiveLoadId")))
                    .append("\"/>");
        }
    }

    /** True when the value matches an entry of the comma separated list (* any text, case ignored). */
    private static boolean listed(String list, String value) {
        for (String item : list.split(",")) {
            String glob = "\\Q" + item.trim().toLowerCase().replace("*", "\\E.*\\Q") + "\\E";
            if (item.trim().length() > 0 && value.toLowerCase().matches(glob)) {
                return true;
            }
        }
        return false;
    }
}
