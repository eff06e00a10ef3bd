// Stand-in for the SAML single sign-on library's manager of the local node.
package com.cisco.cpi.sso.saml.api;

import com.cisco.cpi.sso.saml.app.jaxb.response.SSOResult;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Single sign-on state of the node this program runs on.
 */
public class SAMLSSOManager {

    /** The SSO status of this node (disabled until single sign-on is enabled on it). */
    public SSOResult getSSOStatus() {
        String node;
        try {
            node = InetAddress.getLocalHost().getCanonicalHostName();
        } catch (UnknownHostException e) {
            node = "localhost";
        }
        return SSONodeStates.result(node, 0, null);
    }
}
