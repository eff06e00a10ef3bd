// Stand-in for the real-time information (RIS) collector client of the serviceability services.
package com.cisco.ccm.serviceability.risbean;

import com.cisco.ccm.serviceability.device.DeviceStatus;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Client of the RIS collector: posts request documents (XML) to http://host:port/ris and returns
 * the reply document. Device queries send
 * {@code <CollectorRequests><queryDevice by="name|address" type="N">a,b,...</queryDevice></CollectorRequests>}
 * and read {@code <Device name=".." status=".." cmName=".." ipAddr=".." ipv6Addr=".." loadId=".."
 * activeLoadId=".." inactiveLoadId=".." requestedLoadId=".." dnldStatus=".." dnldServer=".."
 * dnldFailReason=".."/>} elements of the reply.
 */
public class RisBean {

    private final String host;
    private final int port;

    RisBean(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    /** Posts a request document and returns the reply document. */
    public String processRequest(String request) throws IOException {
        URL url = new URL("http", host, port, "/ris");
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setConnectTimeout(5000);
        con.setReadTimeout(30000);
        con.setDoOutput(true);
        con.setRequestMethod("POST");
        con.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
        OutputStream out = con.getOutputStream();
        try {
            out.write(request.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
        int code = con.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("RIS collector at " + url + " answered " + code);
        }
        InputStream in = con.getInputStream();
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * Status of the devices of a type whose names are in a comma separated list, by device
     * name; null when the collector cannot be asked.
     */
    public HashMap queryDeviceByName(int deviceType, String names) {
        return queryDevice("name", deviceType, names);
    }

    /**
     * Status of the devices of a type whose addresses are in a comma separated list, by device
     * name; null when the collector cannot be asked.
     */
    public HashMap queryDeviceByAddress(int deviceType, String addresses) {
        return queryDevice("address", deviceType, addresses);
    }

    private HashMap queryDevice(String by, int deviceType, String list) {
        String request = "<?xml version=\"1.0\"?><CollectorRequests><queryDevice by=\"" + by
                + "\" type=\"" + deviceType + "\">" + escape(list) + "</queryDevice></CollectorRequests>";
        try {
            return parseDevices(processRequest(request));
        } catch (Exception e) {
            return null;
        }
    }

    private static HashMap parseDevices(String reply) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        f.setExpandEntityReferences(false);
        DocumentBuilder b = f.newDocumentBuilder();
        Document doc = b.parse(new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8)));
        NodeList devices = doc.getElementsByTagName("Device");
        HashMap result = new HashMap();
        for (int i = 0; i < devices.getLength(); i++) {
            Element e = (Element) devices.item(i);
            DeviceStatus s = new DeviceStatus();
            s.setName(e.getAttribute("name"));
            s.setStatus(toLong(e.getAttribute("status")));
            s.setCmName(e.getAttribute("cmName"));
            s.setIpAddr(e.getAttribute("ipAddr"));
            s.setIpv6Addr(e.getAttribute("ipv6Addr"));
            s.setLoadId(e.getAttribute("loadId"));
            s.setActiveLoadId(e.getAttribute("activeLoadId"));
            s.setInactiveLoadId(e.getAttribute("inactiveLoadId"));
            s.setRequestedLoadId(e.getAttribute("requestedLoadId"));
            s.setDnldStatus((int) toLong(e.getAttribute("dnldStatus")));
            s.setDnldServer(e.getAttribute("dnldServer"));
            s.setDnldFailReason(e.getAttribute("dnldFailReason"));
            result.put(s.getName(), s);
        }
        return result;
    }

    private static long toLong(String s) {
        try {
            return s == null || s.length() == 0 ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
