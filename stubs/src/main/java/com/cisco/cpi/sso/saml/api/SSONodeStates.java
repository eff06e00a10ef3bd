// Stand-in for the SAML single sign-on library's per-node state (kept in this process, since no
// other cluster node can be reached from here).
package com.cisco.cpi.sso.saml.api;

import com.cisco.cpi.sso.saml.app.jaxb.response.Certificate;
import com.cisco.cpi.sso.saml.app.jaxb.response.Response;
import com.cisco.cpi.sso.saml.app.jaxb.response.SSOResult;
import com.cisco.cpi.sso.saml.app.jaxb.response.SSOStatus;
import com.cisco.cpi.sso.saml.app.jaxb.response.SSOStatusGroup;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * The single sign-on state of every node this process has been told about: SSO mode, metadata
 * time stamps, test result, the IdP metadata the node holds and the serial number of the
 * certificate it signs with. Every node starts with SSO disabled, no metadata and a certificate
 * of its own.
 */
public final class SSONodeStates {

    /** SSO mode code of a node with SAML single sign-on enabled. */
    public static final int SAML_ENABLED = 2;

    /** SSO mode code of a node with single sign-on disabled. */
    public static final int DISABLED = 0;

    /** The state of one node. */
    public static final class NodeState {
        public final String node;
        public final SSOStatusGroup group = new SSOStatusGroup();
        public byte[] idpMetadata;
        public String certSerial;
        public boolean multiServerCert;

        NodeState(String node) {
            this.node = node;
            this.certSerial = serialOf(node);
        }
    }

    private static final Map<String, NodeState> STATES = new HashMap<String, NodeState>();

    private SSONodeStates() {
    }

    /** The state of the node, created on first use. */
    public static synchronized NodeState get(String node) {
        NodeState s = STATES.get(node);
        if (s == null) {
            s = new NodeState(node);
            STATES.put(node, s);
        }
        return s;
    }

    /** A result with the node's current status group (copied, so later changes do not show through). */
    public static synchronized SSOResult result(String node, int errorCode, String errorDesc) {
        NodeState s = get(node);
        SSOStatusGroup g = new SSOStatusGroup();
        g.setSSOStatus(new SSOStatus(s.group.getSSOStatus().getStatusCode()));
        g.setIdPTimeStamp(s.group.getIdPTimeStamp());
        g.setSpTimeStamp(s.group.getSpTimeStamp());
        g.setTestTimeStamp(s.group.getTestTimeStamp());
        g.setTestStatus(s.group.isTestStatus());
        g.setVanityURLStatus(s.group.isVanityURLStatus());
        g.setClusterWideSpMd(s.group.isClusterWideSpMd());
        Certificate c = new Certificate();
        c.setHostName(node);
        c.setSerialNumber(s.certSerial);
        c.setIsMultiServerCert(s.multiServerCert);
        Response r = new Response();
        r.setSSOStatusGroup(g);
        r.setCertificate(c);
        return new SSOResult(errorCode, errorDesc, r);
    }

    /** The serial number of a node's own certificate, derived from its name. */
    static String serialOf(String node) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(String.valueOf(node).getBytes(StandardCharsets.UTF_8));
            byte[] first = new byte[8];
            System.arraycopy(d, 0, first, 0, first.length);
            return new BigInteger(1, first).toString(16);
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(String.valueOf(node).hashCode());
        }
    }
}
