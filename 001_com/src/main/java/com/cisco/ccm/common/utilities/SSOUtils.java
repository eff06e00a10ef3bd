package com.cisco.ccm.common.utilities;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.cpi.sso.saml.api.cluster.SAMLSSOClusterManager;
import com.cisco.cpi.sso.saml.app.jaxb.response.SSOResult;
import com.cisco.cpi.sso.saml.app.process.SSOPropertiesManager;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.ListUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class to hold SSO-related static methods for SAML SSO.
 * <p>
 * This class is not instantiable.
 * </p>
 */
public final class SSOUtils {

    private static final Log LOG = LogFactory.getLog(SSOUtils.class);

    private static final String CLUSTERWIDE_SAML_ENABLED =
        "execute function getSSOClusterWideStatus()";

    // Class is only static. Don't instantiate.
    private SSOUtils() {}

    /**
     * Determines the nodes that aren't SAML-enabled from the saml nodes'
     * system query response.
     *
     * @param nodes
     *            A map of node names as keys and their SystemQuery responses
     *            as values
     * @return A list of non-SAML node names.
     */
    public static List<String> getNonSamlNodes(final Map<String, SSOResult> nodes) {
        List<String> nonSamlNodes = new ArrayList<String>();

        // A node whose status chain has a null link is only logged, not listed, so it stays in the
        // cluster's node list when this result feeds removeErrorNodes.
        for (String node : nodes.keySet()) {
            SSOResult result = nodes.get(node);
            try {
                // status code 2 marks a node with SAML SSO enabled
                if (result.getResponse()
                    .getSSOStatusGroup()
                    .getSSOStatus()
                    .getStatusCode() != 2) {
                    // Any status code other than 2 counts as non-SAML, including codes for error
                    // or unknown states.
                    nonSamlNodes.add(node);
                }
            } catch (NullPointerException e) {
                LOG.warn("Could not retrieve SSO mode for node " + node, e);
            }

        }

        return nonSamlNodes;
    }

    /**
     * Removes the given nodes from the nodes list of the
     * SAMLSSOClusterManager object given.
     *
     * @param manager
     *            a SAMLSSOClusterManager object
     * @param errorNodes
     *            the nodes to remove, probably taken from
     *            {@link #getNonSamlNodes(Map)}
     */
    public static void removeErrorNodes(SAMLSSOClusterManager manager,
                                        List<String> errorNodes) {
        LOG.debug("Original nodes: " + manager.getNodes());
        // The publisher is set back to its current value before the node list changes, so it is
        // kept even if the publisher appears among the error nodes.
        manager.setPublisherNode(manager.getPublisherNode());
        // ListUtils.removeAll returns a new list and leaves the manager's list untouched until
        // setNodes runs; duplicates kept in the original list stay in the result.
        List<String> workingNodes = ListUtils.removeAll(manager.getNodes(),
                                                        errorNodes);
        manager.setNodes(workingNodes);
        LOG.debug("Working nodes: " + manager.getNodes());
    }

    /**
     * Determines if Cluster wide SSO is enabled or not.
     *
     * @return true/false based on cluster wide SSO is enabled or not.
     */
    public static boolean isClusterWideSSOEnabled() {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        CCMConnector con = null;
        boolean isEnabled = false;
        try {
            // The connector is closed in the finally block on every path, but the statement and
            // result set are closed only when the query succeeds.
            con = new CCMConnector();
            LOG.debug(CLUSTERWIDE_SAML_ENABLED);
            pstmt = con.prepareStatement(CLUSTERWIDE_SAML_ENABLED);
            rs = pstmt.executeQuery();

            // An empty result, like an SQL error, yields false, so callers cannot tell "disabled"
            // apart from "status unknown".
            if (rs.next()) {
                isEnabled = rs.getBoolean(1);
            }
            LOG.debug(isEnabled);

            rs.close();
            pstmt.close();

        } catch (SQLException e) {
            LOG.error("Could not retrieve SAML SSO status", e);
        } finally {

            if (con != null) {
                con.close();
            }

        }

        return isEnabled;
    }
    /**
     * Returns the metadata certificate type
     *
     * @return String containing the selected certtype
     */
    public static String getCertType() {
        // Returns null when the property file cannot be read, and whatever getSSOPropertyValue
        // returns when the key is absent; callers must handle null.
        String certType = null;     
        try {
            SSOPropertiesManager propManager = new  SSOPropertiesManager();
            certType = propManager.getSSOPropertyValue("SPMetadataCertificate");
        } catch (IOException e) {
            LOG.error("Error retrieving certificate type: ", e);
        }
        LOG.info("SSOUtils : cert type" + certType);
        return certType;
    }    
}
