// Stand-in for the server side of the desktop monitoring client's CTI search (Astisapi.dll?OpenCtiMgrSearch, PollCti, CloseCtiMgrSearch, CtiMgrSearch) and its application query (ASTIsapi.dll?QueryRis with a CtiRequest).
package standin.rtmtserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Searches the CTI applications, devices and lines of the device list that PrecannedStandIn
 * keeps (rtmt.standin.devices). A device is controlled by an application when it has an AppId
 * column, or, for a CTI device (class CTI), a LoginUserId: that id names the application. Each
 * such device is a CTI device, opened (status 1) while it is registered, closed (2) otherwise;
 * each of its directory numbers a CTI line of the same status; each application id an
 * application, opened while one of its devices is, with the address of its first device (or
 * its AppIpAddr column). Times are when this server first saw the object in its status.
 * <p>
 * Requests: OpenCtiMgrSearch and CtiMgrSearch (Type 1 lines, 2 devices, 3 applications, 255
 * all; NodeName; Status; MaxItems; DevName; DirNumber; SearchType and SearchPattern as the
 * device search has them, plus AppId and AppIpAddress), PollCti and CloseCtiMgrSearch (QueryId:
 * the RequestId of an open search), and QueryRis posting a CtiRequest for one device (DevName):
 * its applications as CtiDevice entries.
 */
public class PrecannedCtiSearch {

    /** Open CTI searches: request id -> the search's parameters. */
    private static final Map<String, Map<String, String>> SEARCHES = new HashMap<String, Map<String, String>>();

    private static int nextSearch = 1;

    private PrecannedCtiSearch() {
    }

    /** True for the requests this class answers (the request name as RtmtServerStandIn cuts it). */
    public static boolean serves(String query) {
        String name = query == null ? "" : query.replaceAll("[?&].*", "");
        return name.equals("OpenCtiMgrSearch") || name.equals("PollCti") || name.equals("CloseCtiMgrSearch")
                || name.equals("CtiMgrSearch") || name.equals("QueryRis");
    }

    /** The reply document of a request. */
    public static String answer(HttpExchange ex) throws IOException {
        synchronized (PrecannedStandIn.class) {
            String raw = ex.getRequestURI().getRawQuery();
            String host = ex.getLocalAddress().getHostString();
            String request = raw.replaceAll("[?&].*", "");
            Map<String, String> p = PrecannedStandIn.parameters(raw.length() > request.length() ? raw.substring(request.length() + 1) : "");
            PrecannedStandIn.readDevices();
            if (request.equals("QueryRis")) {
                return queryRis(host, new String(RtmtServerStandIn.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            } else if (request.equals("OpenCtiMgrSearch")) {
                String id = "C" + (nextSearch++) + "-" + Long.toHexString(System.nanoTime());
                SEARCHES.put(id, p);
                return reply(host, p, id);
            } else if (request.equals("PollCti")) {
                Map<String, String> search = SEARCHES.get(p.get("QueryId"));
                return search == null ? "<?xml version=\"1.0\"?><CtiReply ReturnCode=\"50\"/>" : reply(host, search, p.get("QueryId"));
            } else if (request.equals("CloseCtiMgrSearch")) {
                boolean known = SEARCHES.remove(p.get("QueryId")) != null;
                return "<?xml version=\"1.0\"?><CloseCtiMgrSearchReply ReturnCode=\"" + (known ? 0 : 1) + "\"/>";
            } else {
                return reply(host, p, null);
            }
        }
    }

    /** The application of a device, or "" when no application controls it. */
    private static String appOf(Map<String, String> d) {
        String app = PrecannedStandIn.value(d, "AppId");
        if (app.length() == 0 && PrecannedStandIn.classOf(d) == 4) {
            app = PrecannedStandIn.value(d, "LoginUserId");
        }
        return app;
    }

    /** The CTI objects of the device list: kind ("CtiApp", "CtiDevice", "CtiLine"), node, attributes. */
    private static List<Object[]> objects(String host, long now) {
        List<Object[]> out = new ArrayList<Object[]>();
        Map<String, Map<String, String>> apps = new LinkedHashMap<String, Map<String, String>>();
        Map<String, String> appNode = new HashMap<String, String>();
        for (Map<String, String> d : PrecannedStandIn.devices) {
            String app = appOf(d);
            if (app.length() == 0) {
                continue;
            }
            boolean open = PrecannedStandIn.statusOf(d) == 1;
            Map<String, String> a = apps.get(app);
            if (a == null) {
                a = new LinkedHashMap<String, String>();
                a.put("AppId", app);
                a.put("UserId", PrecannedStandIn.value(d, "LoginUserId").length() > 0 ? PrecannedStandIn.value(d, "LoginUserId") : app);
                a.put("AppIpAddr", PrecannedStandIn.value(d, "AppIpAddr").length() > 0 ? PrecannedStandIn.value(d, "AppIpAddr")
                        : PrecannedStandIn.value(d, "IpAddress"));
                a.put("AppStatus", "2");
                apps.put(app, a);
                appNode.put(app, PrecannedStandIn.nodeOf(d, host));
            }
            if (open) {
                a.put("AppStatus", "1");
            }
        }
        for (Map.Entry<String, Map<String, String>> e : apps.entrySet()) {
            Map<String, String> a = e.getValue();
            a.put("AppTimeStamp", String.valueOf(PrecannedStandIn.since(stamp("app:" + e.getKey(), a.get("AppStatus")), now)));
            out.add(new Object[] { "CtiApp", appNode.get(e.getKey()), a });
        }
        for (Map<String, String> d : PrecannedStandIn.devices) {
            String app = appOf(d);
            if (app.length() == 0) {
                continue;
            }
            String status = PrecannedStandIn.statusOf(d) == 1 ? "1" : "2";
            String node = PrecannedStandIn.nodeOf(d, host);
            Map<String, String> dev = new LinkedHashMap<String, String>(apps.get(app));
            dev.put("DeviceName", PrecannedStandIn.value(d, "Name"));
            dev.put("DeviceStatus", status);
            dev.put("DeviceTimeStamp", String.valueOf(PrecannedStandIn.since(stamp("device:" + dev.get("DeviceName"), status), now)));
            dev.put("Description", PrecannedStandIn.value(d, "Description"));
            dev.put("DirNumber", PrecannedStandIn.value(d, "DirNumber"));
            dev.put("AppControlsMedia", String.valueOf(PrecannedStandIn.classOf(d) == 4));
            out.add(new Object[] { "CtiDevice", node, dev });
            for (String dn : PrecannedStandIn.value(d, "DirNumber").split("[,;]")) {
                if (dn.trim().length() == 0) {
                    continue;
                }
                Map<String, String> line = new LinkedHashMap<String, String>(apps.get(app));
                line.put("DeviceName", dev.get("DeviceName"));
                line.put("DirNumber", dn.trim());
                line.put("LineStatus", status);
                line.put("LineTimeStamp", String.valueOf(PrecannedStandIn.since(stamp("line:" + dev.get("DeviceName") + "/" + dn.trim(), status), now)));
                out.add(new Object[] { "CtiLine", node, line });
            }
        }
        return out;
    }

    /** A key and status in the form PrecannedStandIn.since keeps times by (its Name and Status). */
    private static Map<String, String> stamp(String key, String status) {
        Map<String, String> m = new HashMap<String, String>();
        m.put("Name", key);
        m.put("Status", status);
        return m;
    }

    private static String statusOf(String kind, Map<String, String> a) {
        return kind.equals("CtiApp") ? a.get("AppStatus") : kind.equals("CtiDevice") ? a.get("DeviceStatus") : a.get("LineStatus");
    }

    private static boolean matches(String kind, Map<String, String> a, Map<String, String> q) {
        String type = PrecannedStandIn.value(q, "Type");
        String want = kind.equals("CtiLine") ? "1" : kind.equals("CtiDevice") ? "2" : "3";
        if (type.length() > 0 && !type.equals("255") && !type.equals(want)) {
            return false;
        }
        String status = PrecannedStandIn.value(q, "Status");
        if (status.length() > 0 && !status.equals(statusOf(kind, a))) {
            return false;
        }
        String devName = PrecannedStandIn.value(q, "DevName");
        if (devName.length() > 0 && !PrecannedStandIn.glob(devName, PrecannedStandIn.value(a, "DeviceName"))) {
            return false;
        }
        String dirNumber = PrecannedStandIn.value(q, "DirNumber");
        if (dirNumber.length() > 0 && !anyNumber(dirNumber, PrecannedStandIn.value(a, "DirNumber"))) {
            return false;
        }
        String field = PrecannedStandIn.value(q, "SearchType");
        String pattern = PrecannedStandIn.value(q, "SearchPattern");
        if (pattern.length() == 0) {
            return true;
        } else if (field.equals("IpSubnet")) {
            return PrecannedStandIn.inSubnet(PrecannedStandIn.value(a, "AppIpAddr"), pattern);
        } else if (field.equals("Name")) {
            return PrecannedStandIn.glob(pattern, kind.equals("CtiApp") ? a.get("AppId") : PrecannedStandIn.value(a, "DeviceName"));
        } else if (field.equals("AppIpAddress")) {
            return PrecannedStandIn.glob(pattern, PrecannedStandIn.value(a, "AppIpAddr"));
        } else if (field.equals("AppIpv6Address")) {
            return PrecannedStandIn.glob(pattern, PrecannedStandIn.value(a, "AppIpv6Addr"));
        } else if (field.equals("DirNumber")) {
            return anyNumber(pattern, PrecannedStandIn.value(a, "DirNumber"));
        } else if (field.length() > 0) {
            return PrecannedStandIn.glob(pattern, PrecannedStandIn.value(a, field));
        }
        for (String v : a.values()) {
            if (PrecannedStandIn.glob(pattern, v)) {
                return true;
            }
        }
        return false;
    }

    private static boolean anyNumber(String pattern, String numbers) {
        for (String dn : numbers.split("[,;]")) {
            if (PrecannedStandIn.glob(pattern, dn.trim())) {
                return true;
            }
        }
        return false;
    }

    /** The objects that match a search, per node. */
    private static String reply(String host, Map<String, String> q, String requestId) {
        long now = System.currentTimeMillis() / 1000;
        String nodeName = PrecannedStandIn.value(q, "NodeName");
        int max = PrecannedStandIn.value(q, "MaxItems").matches("[0-9]+") ? Integer.parseInt(PrecannedStandIn.value(q, "MaxItems"))
                : Integer.MAX_VALUE;
        Map<String, StringBuilder> perNode = new LinkedHashMap<String, StringBuilder>();
        for (String node : PrecannedStandIn.cmNodes(host)) {
            if (nodeName.length() == 0 || node.equalsIgnoreCase(nodeName)) {
                perNode.put(node, new StringBuilder());
            }
        }
        int total = 0;
        for (Object[] o : objects(host, now)) {
            StringBuilder b = perNode.get(o[1]);
            @SuppressWarnings("unchecked")
            Map<String, String> a = (Map<String, String>) o[2];
            if (b == null || !matches((String) o[0], a, q)) {
                continue;
            }
            total++;
            if (total <= max) {
                element(b, (String) o[0], a);
            }
        }
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><CtiReply ReturnCode=\"").append(total == 0 ? 1 : 0)
                .append("\" TotalItems=\"").append(total).append('"');
        if (requestId != null) {
            b.append(" RequestId=\"").append(RtmtServerStandIn.xml(requestId)).append('"');
        }
        b.append('>');
        for (Map.Entry<String, StringBuilder> e : perNode.entrySet()) {
            b.append("<CtiReplyNode Name=\"").append(RtmtServerStandIn.xml(e.getKey())).append("\" ReturnCode=\"0\">")
                    .append(e.getValue()).append("</CtiReplyNode>");
        }
        return b.append("</CtiReply>").toString();
    }

    private static void element(StringBuilder b, String kind, Map<String, String> a) {
        b.append('<').append(kind);
        for (Map.Entry<String, String> e : a.entrySet()) {
            if (e.getValue().length() > 0) {
                b.append(' ').append(e.getKey()).append("=\"").append(RtmtServerStandIn.xml(e.getValue())).append('"');
            }
        }
        b.append("/>");
    }

    /** A CtiRequest for one device (DevName): its applications as CtiDevice entries; ReturnCode 1 when it has none. */
    private static String queryRis(String host, String body) {
        Matcher m = Pattern.compile("<DevName>([^<]*)</DevName>").matcher(body);
        String devName = m.find() ? RtmtServerStandIn.unxml(m.group(1)) : "";
        long now = System.currentTimeMillis() / 1000;
        Map<String, StringBuilder> perNode = new LinkedHashMap<String, StringBuilder>();
        int total = 0;
        for (Object[] o : objects(host, now)) {
            @SuppressWarnings("unchecked")
            Map<String, String> a = (Map<String, String>) o[2];
            if (!o[0].equals("CtiDevice") || !PrecannedStandIn.value(a, "DeviceName").equalsIgnoreCase(devName)) {
                continue;
            }
            StringBuilder b = perNode.get(o[1]);
            if (b == null) {
                b = new StringBuilder();
                perNode.put((String) o[1], b);
            }
            element(b, "CtiDevice", a);
            total++;
        }
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><CtiReply ReturnCode=\"").append(total == 0 ? 1 : 0)
                .append("\" TotalItems=\"").append(total).append("\">");
        for (Map.Entry<String, StringBuilder> e : perNode.entrySet()) {
            b.append("<CtiReplyNode Name=\"").append(RtmtServerStandIn.xml(e.getKey())).append("\" ReturnCode=\"0\">")
                    .append(e.getValue()).append("</CtiReplyNode>");
        }
        return b.append("</CtiReply>").toString();
    }
}
