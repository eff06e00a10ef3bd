// Stand-in support for the serviceability SOAP client packages: posts a SOAP body and reads the reply.
package com.cisco.ccm.serviceability.soap;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Sends one SOAP 1.1 request (document style, namespace http://schemas.cisco.com/ast/soap/) with
 * HTTP basic authentication and returns the reply document. The settings (system properties)
 * soap.endpoint.host and soap.endpoint.port, when set, replace the host and port of every
 * endpoint, so the clients can be pointed at a server on this machine.
 */
public final class SoapPost {

    public static final String NS = "http://schemas.cisco.com/ast/soap/";

    private SoapPost() {
    }

    /** The endpoint with host and port replaced by the settings, when they are set. */
    public static URL endpoint(URL given) throws IOException {
        String host = System.getProperty("soap.endpoint.host");
        String port = System.getProperty("soap.endpoint.port");
        if ((host == null || host.length() == 0) && (port == null || port.length() == 0)) {
            return given;
        }
        return new URL(given.getProtocol(), host != null && host.length() > 0 ? host : given.getHost(),
                port != null && port.length() > 0 ? Integer.parseInt(port.trim()) : given.getPort(), given.getFile());
    }

    /**
     * Posts a SOAP body (the XML of the operation element) and returns the parsed reply; a SOAP
     * fault or an HTTP error becomes a RemoteException.
     */
    public static Document call(URL url, String action, String user, String password, int timeout, String bodyXml)
            throws RemoteException {
        try {
            String env = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:soap=\""
                    + NS + "\"><soapenv:Body>" + bodyXml + "</soapenv:Body></soapenv:Envelope>";
            HttpURLConnection con = (HttpURLConnection) endpoint(url).openConnection();
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            if (timeout > 0) {
                con.setConnectTimeout(timeout);
                con.setReadTimeout(timeout);
            }
            con.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            con.setRequestProperty("SOAPAction", "\"" + NS + "action/#" + action + "\"");
            if (user != null) {
                String pair = user + ":" + (password == null ? "" : password);
                con.setRequestProperty("Authorization",
                        "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8)));
            }
            OutputStream out = con.getOutputStream();
            try {
                out.write(env.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
            int code = con.getResponseCode();
            InputStream in = code >= 400 ? con.getErrorStream() : con.getInputStream();
            byte[] reply = read(in);
            Document doc = null;
            if (reply.length > 0) {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(reply));
                String fault = text(doc, "faultstring");
                if (fault != null) {
                    throw new RemoteException(fault);
                }
            }
            if (code >= 400 || doc == null) {
                throw new RemoteException("HTTP " + code + " from " + url);
            }
            return doc;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    /** Text of the first element of a local name, or null. */
    public static String text(Document doc, String localName) {
        NodeList l = doc.getElementsByTagNameNS("*", localName);
        if (l.getLength() == 0) {
            l = doc.getElementsByTagName(localName);
        }
        return l.getLength() == 0 ? null : l.item(0).getTextContent();
    }

    /** XML text of a value. */
    public static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
