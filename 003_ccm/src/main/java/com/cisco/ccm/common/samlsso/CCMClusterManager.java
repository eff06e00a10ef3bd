/*
 * Builds the cluster settings for SAML single sign-on when constructed, reading the node names and
 * an application user name from the database through one connector and then the user's password
 * from the authentication service, and passing each value to the inherited setters. The password
 * step reads back the username set just before it, so that setter must run first. Every lookup
 * logs failures instead of throwing, so construction still completes, possibly with an empty node
 * list or a null username and password.
 */
package com.cisco.ccm.common.samlsso;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.Connector;
import com.cisco.cpi.sso.saml.api.cluster.SAMLSSOClusterManager;
import com.cisco.security.ims.authentication.AuthenticationImpl;
import com.cisco.security.ims.response.IMSexception;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CCMClusterManager extends SAMLSSOClusterManager {

    private static final Log LOG = LogFactory.getLog(CCMClusterManager.class);
    private static final String STANDARD_SSO_ADMIN = "6858a39b-ba43-48e9-970e-418c3ebf7dc2";

    protected CCMClusterManager() {

        // The connector is closed when this block ends; the password lookup does not use it.
        try (CCMConnector conn = new CCMConnector()) {
            // following methods to be called in this order
            setNodes(lookupNodes(conn));
            setPublisherNode(getPublisherNode());
            setUsername(lookupUsername(conn));
            setPassword(lookupPassword(getUsername()));
        }
    }

    private String lookupUsername(Connector conn) {
        // Returns the alphabetically first application user whose directory group maps to the
        // STANDARD_SSO_ADMIN function role, who has stored credentials, and whose credential
        // policy is either maxInactiveDays = 0 or allows the minutes since last access. A null
        // last access counts as time 0. Example: maxInactiveDays 3 allows up to 3*24*60 = 4320
        // minutes. Returns null when no row matches or the query fails.
        String username = null;
        try (ResultSet rs = conn.executeQuery(
                "SELECT FIRST 1 AU.name from applicationuser AU, ApplicationUserDirGroupMap ADG, dirgroup DR, "
                        + "FunctionRoleDirGroupMap FR,credential CR, credentialpolicy CP2, credentialdynamic CD "
                        + "where AU.pkid = CR.fkapplicationuser and AU.pkid = ADG.fkapplicationuser and "
                        + "ADG.fkdirgroup = DR.pkid and CR.fkcredentialpolicy = CP2.pkid and "
                        + "CD.fkcredential = CR.pkid and ADG.fkdirgroup = FR.fkdirgroup and FR.fkFunctionRole = '"
                        + STANDARD_SSO_ADMIN + "' and CR.credentials IS NOT NULL and "
                        + "((CP2.maxInactiveDays > 0 and ((current year to minute - " + "dbinfo('utc_to_datetime',"
                        + "NVL(CD.timeLastAccessed,0)))::interval minute(9) to minute)::char(10)::int8 <= "
                        + "(CP2.maxInactiveDays*24*60)) or (CP2.maxInactiveDays = 0)) ORDER BY AU.name;");) {
            if (rs.next()) {
                username = rs.getString("name");
            }
        } catch (SQLException e) {
            LOG.error("Error while querying application users", e);
        }

        if (username == null) {
            LOG.error("No application user found with active and STANDARD_SSO_ADMIN privileges, username : " + username);
        }
        return username;
    }

    private String lookupPassword(String username) {
        // Null is returned when the service throws IMSexception; a null username is passed to the
        // service unchanged.
        String password = null;
        try {
            AuthenticationImpl authentication = new AuthenticationImpl();
            password = authentication.getApplicationCredential(username);
        } catch (IMSexception e) {
            LOG.error("Error retrieving credential for applicationuser", e);
        }
        return password;
    }

    private List<String> lookupNodes(Connector conn) {
        // Collects the name of every non-system process node, ordered by role, then usage, then
        // node id. If the query fails partway, the names read so far are returned, possibly none.
        List<String> nodes = new ArrayList<>();
        String sql = "SELECT name,ipv6name FROM ProcessNode WHERE systemNode='f' ORDER BY tkProcessNodeRole,tkNodeUsage,nodeId";

        try (ResultSet rs = conn.executeQuery(sql);) {
            while (rs.next()) {
                nodes.add(rs.getString("name"));
            }
        } catch (SQLException e) {
            LOG.error("Error while querying nodes", e);
        }
        return nodes;
    }
}
