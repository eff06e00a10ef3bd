// Stand-in for the real-time information (RIS) collector of a node, which the report sources ask through RisBean (POST /ris).
package standin.rtmtserver;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.serviceability.conf.LocalServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Answers CollectorRequests documents: getSvcInfoListRequest with this machine's services (as
 * PrecannedStandIn reports them: rtmt.standin.services, up while the process of
 * rtmt.standin.serviceprocesses runs), queryDevice by name (a comma separated list of names, *
 * matching any text) with the database's devices that have a registration row: node its last known
 * one (else this one), load its own or else its model's default, active load the one it last
 * reported. The database has no device addresses, so a query by address finds none.
 * Settings: ris.port (default 2555), ris.host (address to listen on, default all).
 * Run: java -DPREFERENCES_ROOT=PREFS -cp CLASSES standin.rtmtserver.RisCollectorStandIn
 */
public class RisCollectorStandIn {

    private static final String DEVICES = "select d.name, r.lastknownucm, coalesce(nullif(d.specialloadinformation, ''),"
            + " (select max(f.loadinformation) from defaults f where f.tkmodel = d.tkmodel), ''), r.lastknownload"
            + " from device d join registrationdynamic r on r.fkdevice = d.pkid join typemodel m on m.enum = d.tkmodel"
            + " where ? < 0 or m.tkrisclass = ?";

    public static void main(String[] args) throws Exception {
        String host = System.getProperty("ris.host");
        int port = Integer.getInteger("ris.port", 2555).intValue();
        HttpServer server = HttpServer.create(host == null ? new InetSocketAddress(port) : new InetSocketAddress(host, port), 0);
        server.createContext("/ris", RisCollectorStandIn::serve);
        server.start();
        System.out.println("RIS collector stand-in listening on " + server.getAddress() + "/ris");
    }

    private static void serve(HttpExchange ex) throws IOException {
        int code = 200;
        String reply;
        try {
            reply = answer(RtmtServerStandIn.readAll(ex.getRequestBody()));
        } catch (Exception e) {
            code = 500;
            reply = String.valueOf(e);
        }
        RtmtServerStandIn.reply(ex, code, "text/xml", reply);
    }

    static String answer(byte[] request) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(request));
        String node = RtmtServerStandIn.xml(LocalServer.getConfigName());
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><CollectorReplies>");
        if (doc.getElementsByTagName("getSvcInfoListRequest").getLength() > 0) {
            b.append("<getSvcInfoListReply ReturnCode=\"0\"><Node Name=\"").append(node).append("\">");
            for (String[] s : PrecannedStandIn.serviceStates()) {
                b.append("<ServiceInfo DisplayName=\"").append(RtmtServerStandIn.xml(s[0])).append("\" Pid=\"").append(s[3])
                        .append("\" Status=\"").append(s[1]).append("\" ElapsedTime=\"").append(s[2]).append("\"/>");
            }
            b.append("</Node></getSvcInfoListReply>");
        }
        NodeList queries = doc.getElementsByTagName("queryDevice");
        for (int i = 0; i < queries.getLength(); i++) {
            Element q = (Element) queries.item(i);
            b.append("<queryDeviceReply ReturnCode=\"0\">");
            if ("name".equals(q.getAttribute("by"))) {
                devices(b, q, node);
            }
            b.append("</queryDeviceReply>");
        }
        return b.append("</CollectorReplies>").toString();
    }

    private static void devices(StringBuilder b, Element q, String node) throws Exception {
        int type = q.getAttribute("type").trim().isEmpty() ? -1 : Integer.parseInt(q.getAttribute("type").trim());
        String[] names = q.getTextContent().split(",");
        try (CCMConnector con = new CCMConnector(); PreparedStatement ps = con.prepareStatement(DEVICES)) {
            ps.setInt(1, type);
            ps.setInt(2, type);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                for (String name : names) {
                    if (PrecannedStandIn.glob(name.trim(), rs.getString(1))) {
                        String cm = rs.getString(2);
                        b.append("<Device name=\"").append(RtmtServerStandIn.xml(rs.getString(1))).append("\" status=\"1\" cmName=\"")
                                .append(cm == null || cm.isEmpty() ? node : RtmtServerStandIn.xml(cm)).append("\" loadId=\"")
                                .append(RtmtServerStandIn.xml(rs.getString(3))).append("\" activeLoadId=\"")
                                .append(RtmtServerStandIn.xml(rs.getString(4) == null ? "" : rs.getString(4))).append("\"/>");
                        break;
                    }
                }
            }
        }
    }
}
