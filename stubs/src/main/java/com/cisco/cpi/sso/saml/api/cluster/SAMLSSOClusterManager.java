// Stand-in for the SAML single sign-on library's cluster manager. No other node can be reached
// from here, so every node's state is kept in this process (SSONodeStates) and each call works on
// that state.
package com.cisco.cpi.sso.saml.api.cluster;

import com.cisco.cpi.sso.saml.api.SSONodeStates;
import com.cisco.cpi.sso.saml.app.jaxb.response.SSOResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Single sign-on operations on the nodes of a cluster: status, enabling, IdP metadata import,
 * SP metadata export, multi-server certificates. The nodes, the publisher and the application
 * user are set by the caller (or a subclass).
 */
public class SAMLSSOClusterManager {

    /** Error code of a node that could not do what was asked. */
    private static final int ERR_NODE = 1;

    /** Error code of a node whose certificate does not match the publisher's. */
    private static final int ERR_CERT = 2;

    private List<String> nodes = new ArrayList<String>();
    private String publisherNode;
    private String username;
    private String password;

    private final List<String> errorNodes = new ArrayList<String>();
    private final List<String> certificateErrorNodes = new ArrayList<String>();
    private final List<String> nonCertificateErrorNodes = new ArrayList<String>();
    private final List<String> spUploadErrorNodes = new ArrayList<String>();
    private final List<String> spDownloadErrorNodes = new ArrayList<String>();

    public SAMLSSOClusterManager() {
    }

    public List<String> getNodes() {
        return nodes;
    }

    public void setNodes(List<String> nodes) {
        this.nodes = nodes == null ? new ArrayList<String>() : new ArrayList<String>(nodes);
    }

    /** The publisher set, or else the first node of the list. */
    public String getPublisherNode() {
        if (publisherNode == null && !nodes.isEmpty()) {
            return nodes.get(0);
        }
        return publisherNode;
    }

    public void setPublisherNode(String publisherNode) {
        this.publisherNode = publisherNode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private void clearErrors() {
        errorNodes.clear();
        certificateErrorNodes.clear();
        nonCertificateErrorNodes.clear();
    }

    private void record(String node, SSOResult r) {
        if (r.getErrorCode() != 0) {
            errorNodes.add(node);
            if (r.getErrorCode() == ERR_CERT) {
                certificateErrorNodes.add(node);
            } else {
                nonCertificateErrorNodes.add(node);
            }
        }
    }

    /** Clears the error nodes, then takes the result of every node of the list; failed ones become the error nodes. */
    private Map<String, SSOResult> perNode(Function<String, SSOResult> result) {
        clearErrors();
        Map<String, SSOResult> out = new LinkedHashMap<String, SSOResult>();
        for (String node : nodes) {
            SSOResult r = result.apply(node);
            record(node, r);
            out.put(node, r);
        }
        return out;
    }

    /** The SSO status of every node; nodes whose call failed become the error nodes. */
    public Map<String, SSOResult> getClusterStatus() {
        return perNode(this::getStatus);
    }

    /** The SSO status of one node. */
    public SSOResult getStatus(String node) {
        return SSONodeStates.result(node, 0, null);
    }

    /** Forgets the result of the last SSO test of the node. */
    public void clearSSOTest(String node) {
        synchronized (SSONodeStates.class) {
            SSONodeStates.NodeState s = SSONodeStates.get(node);
            s.group.setTestStatus(false);
            s.group.setTestTimeStamp(0);
        }
    }

    /**
     * Turns SAML single sign-on on or off on every node of the list. A node can only be enabled
     * once it holds IdP metadata. When {@code vanityURL} is set, the nodes also accept the
     * vanity URL.
     */
    public void enableClusterSSO(boolean enable, boolean vanityURL) {
        clearErrors();
        for (String node : nodes) {
            synchronized (SSONodeStates.class) {
                SSONodeStates.NodeState s = SSONodeStates.get(node);
                if (enable && s.idpMetadata == null) {
                    record(node, SSONodeStates.result(node, ERR_NODE, "no IdP metadata imported on " + node));
                    continue;
                }
                s.group.getSSOStatus().setStatusCode(enable ? SSONodeStates.SAML_ENABLED : SSONodeStates.DISABLED);
                s.group.setVanityURLStatus(enable && vanityURL);
            }
            // and the node's SSO mode in the database, which the cluster-wide status reads
            com.cisco.ccm.dbl.Connector con = new com.cisco.ccm.dbl.Connector();
            try (java.sql.PreparedStatement ps = con.prepareStatement("update processnode set tkssomode = ? where name = ?")) {
                ps.setInt(1, enable ? SSONodeStates.SAML_ENABLED : SSONodeStates.DISABLED);
                ps.setString(2, node);
                ps.executeUpdate();
            } catch (java.sql.SQLException e) {
                record(node, SSONodeStates.result(node, ERR_NODE, e.getMessage()));
            } finally {
                con.close();
            }
        }
    }

    public boolean hasError() {
        return !errorNodes.isEmpty();
    }

    public boolean hasError(SSOResult result) {
        return result == null || result.getErrorCode() != 0;
    }

    public List<String> getErrorNodes() {
        return new ArrayList<String>(errorNodes);
    }

    /** The nodes whose result in the map carries an error. */
    public List<String> getErrorNodes(Map<String, SSOResult> results) {
        List<String> out = new ArrayList<String>();
        for (Map.Entry<String, SSOResult> e : results.entrySet()) {
            if (hasError(e.getValue())) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    public List<String> getCertificateErrorNodes() {
        return new ArrayList<String>(certificateErrorNodes);
    }

    public List<String> getNonCertificateErrorNodes() {
        return new ArrayList<String>(nonCertificateErrorNodes);
    }

    public List<String> getNodesWithSPUploadErrors() {
        return new ArrayList<String>(spUploadErrorNodes);
    }

    public List<String> getNodesWithSPDownloadErrors() {
        return new ArrayList<String>(spDownloadErrorNodes);
    }

    /** Compares every node's IdP metadata with the publisher's; the ones that differ become the error nodes. */
    public Map<String, SSOResult> getClusterIdPMetaDataStatus() {
        byte[] pub = SSONodeStates.get(String.valueOf(getPublisherNode())).idpMetadata;
        return perNode(node -> {
            byte[] mine = SSONodeStates.get(node).idpMetadata;
            boolean same = pub == null ? mine == null : Arrays.equals(pub, mine);
            return SSONodeStates.result(node, same ? 0 : ERR_NODE, same ? null : "IdP metadata differs from the publisher's");
        });
    }

    /** The nodes that do not use the cluster-wide SP metadata become the error nodes. */
    public Map<String, SSOResult> getClusterClusterWideSPMetadataStatus() {
        return perNode(node -> {
            boolean used = SSONodeStates.get(node).group.isClusterWideSpMd();
            return SSONodeStates.result(node, used ? 0 : ERR_NODE, used ? null : "cluster-wide SP metadata not in use");
        });
    }

    /** Imports the IdP metadata read from the stream on every node of the list. */
    public Map<String, SSOResult> postClusterIdPMetaData(InputStream in) throws IOException {
        byte[] data = readAll(in);
        long now = System.currentTimeMillis();
        return perNode(node -> {
            if (data.length == 0) {
                return SSONodeStates.result(node, ERR_NODE, "empty IdP metadata");
            }
            synchronized (SSONodeStates.class) {
                SSONodeStates.NodeState s = SSONodeStates.get(node);
                s.idpMetadata = data.clone();
                s.group.setIdPTimeStamp(now);
            }
            return SSONodeStates.result(node, 0, null);
        });
    }

    /** The IdP metadata the node holds. */
    public InputStream getIdPMetaData(String node) throws IOException {
        byte[] data = SSONodeStates.get(String.valueOf(node)).idpMetadata;
        if (data == null) {
            throw new IOException("no IdP metadata imported on " + node);
        }
        return new ByteArrayInputStream(data);
    }

    /** Copies the publisher's IdP metadata to the node. */
    public SSOResult reimportIdPMetaDataFromPublisher(String node) throws IOException {
        byte[] data = readAll(getIdPMetaData(getPublisherNode()));
        synchronized (SSONodeStates.class) {
            SSONodeStates.NodeState s = SSONodeStates.get(node);
            s.idpMetadata = data;
            s.group.setIdPTimeStamp(System.currentTimeMillis());
        }
        return SSONodeStates.result(node, 0, null);
    }

    /** The SP metadata of one node, signed with the certificate of the given type. */
    public InputStream getSPMetaData(String node, String certType) {
        return new ByteArrayInputStream(spMetadata(node, certType).getBytes(StandardCharsets.UTF_8));
    }

    /** A zip of the SP metadata of every node of the list. */
    public OutputStream getClusterSPMetaData(String certType) throws IOException {
        spDownloadErrorNodes.clear();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(baos)) {
            for (String node : nodes) {
                if (node == null || node.isEmpty()) {
                    spDownloadErrorNodes.add(String.valueOf(node));
                    continue;
                }
                zip.putNextEntry(new ZipEntry("SPMetadata_" + node + ".xml"));
                zip.write(spMetadata(node, certType).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return baos;
    }

    /** One SP metadata for the whole cluster, which every node of the list then uses. */
    public ByteArrayOutputStream getClusterWideSPMetaData(String certType) throws IOException {
        spUploadErrorNodes.clear();
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<EntityDescriptor entityID=\"").append(getPublisherNode()).append("\">\n");
        long now = System.currentTimeMillis();
        for (String node : nodes) {
            if (node == null || node.isEmpty()) {
                spUploadErrorNodes.add(String.valueOf(node));
                continue;
            }
            sb.append("  <AssertionConsumerService Location=\"https://").append(node)
              .append("/saml/acs\"/>\n");
            synchronized (SSONodeStates.class) {
                SSONodeStates.NodeState s = SSONodeStates.get(node);
                s.group.setClusterWideSpMd(true);
                s.group.setSpTimeStamp(now);
            }
        }
        sb.append("  <KeyDescriptor use=\"").append(certType).append("\"/>\n");
        sb.append("</EntityDescriptor>\n");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        return baos;
    }

    /** The SHA-256 checksum (hex) of the metadata read from the stream. */
    public String findMetadataChecksum(InputStream in, String fileName) throws IOException {
        byte[] data = readAll(in);
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException("checksum of " + fileName + " not computable", e);
        }
    }

    /** The certificate facts of every node of the list; a node whose serial differs from the publisher's is a certificate error. */
    public Map<String, SSOResult> getClusterMultiServerCertStatus(String certType) {
        String pubSerial = SSONodeStates.get(String.valueOf(getPublisherNode())).certSerial;
        return perNode(node -> {
            boolean same = pubSerial.equals(SSONodeStates.get(node).certSerial);
            return SSONodeStates.result(node, same ? 0 : ERR_CERT, same ? null : "certificate differs from the publisher's");
        });
    }

    /** The certificate facts of one node. */
    public SSOResult getMultiServerCertStatus(String node, String certType) {
        return SSONodeStates.result(node, 0, null);
    }

    /**
     * Hands the publisher's certificate to every node of the list (they then share one
     * multi-server certificate) and returns the data that was handed out.
     */
    public ByteArrayOutputStream getClusterWideEncryptedDataFile() throws IOException {
        String pub = String.valueOf(getPublisherNode());
        String serial = SSONodeStates.get(pub).certSerial;
        synchronized (SSONodeStates.class) {
            for (String node : nodes) {
                SSONodeStates.NodeState s = SSONodeStates.get(node);
                s.certSerial = serial;
                s.multiServerCert = true;
            }
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write((pub + ":" + serial).getBytes(StandardCharsets.UTF_8));
        return baos;
    }

    private String spMetadata(String node, String certType) {
        synchronized (SSONodeStates.class) {
            SSONodeStates.get(node).group.setSpTimeStamp(System.currentTimeMillis());
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<EntityDescriptor entityID=\"" + node + "\">\n"
                + "  <AssertionConsumerService Location=\"https://" + node + "/saml/acs\"/>\n"
                + "  <KeyDescriptor use=\"" + certType + "\" serial=\"" + SSONodeStates.get(node).certSerial + "\"/>\n"
                + "</EntityDescriptor>\n";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        return in.readAllBytes();
    }
}
