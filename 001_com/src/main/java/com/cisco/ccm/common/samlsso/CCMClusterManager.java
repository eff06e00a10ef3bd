/*
 * Gathers the cluster details that the inherited SAML SSO manager state needs. The constructor
 * opens one database connector, fills the node list from ProcessNode, finds an application user
 * holding a given function role, and then fetches that user's password from the IMS authentication
 * service. The username must be set before the password because the password lookup reads it back
 * through getUsername(). Each lookup logs a query or IMS failure and returns a default instead of
 * throwing, so a failure yields an empty node list or a null username or password.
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

public class CCMClusterManager extends SAMLSSOClusterManager
{
	private static final Log LOG = LogFactory.getLog(CCMClusterManager.class);
    private static final String STANDARD_SSO_ADMIN = "6858a39b-ba43-48e9-970e-418c3ebf7dc2";
	
	protected CCMClusterManager()
	{		
		try (CCMConnector conn = new CCMConnector())
		{
			this.setNodes(lookupNodes(conn));
			this.setPublisherNode(this.getPublisherNode());
			
			this.setUsername(lookupUsername(conn));
			this.setPassword(lookupPassword(this.getUsername()));
		}
	
	}

    /**
     * Queries ApplicationUser for a user who has 'Standard SSO Administration'
     * 
     * @return username
     */
	private String lookupUsername(Connector conn)
    {
        String username = null;
        // FIRST 1 limits the join to one user whose directory groups map to the role and who has a
        // stored credential; with several candidates, no ORDER BY fixes which user is returned.
        String sql = "SELECT FIRST 1 ApplicationUser.name from ApplicationUser, ApplicationUserDirGroupMap, "
                + "FunctionRoleDirGroupMap, Credential WHERE "
                + "ApplicationUser.pkid = ApplicationUserDirGroupMap.fkApplicationUser AND "
                + "ApplicationUserDirGroupMap.fkDirGroup = FunctionRoleDirGroupMap.fkDirGroup AND "
                + "ApplicationUser.pkid = Credential.fkApplicationUser AND "
                + "Credential.credentials IS NOT NULL AND " + "FunctionRoleDirGroupMap.fkFunctionRole='"
                + STANDARD_SSO_ADMIN + "'";
        try (ResultSet rs = conn.executeQuery(sql))
        {
            if (rs.next())
            {
                username = rs.getString("name");
            }
        }
        catch (SQLException e)
        {
            LOG.error("Error while querying application users",e);
        }

        return username;
    }

    /**
     * 
     * @param username
     *            - username used to lookup the password
     * @return String password of the application user
     */
	private String lookupPassword(String username)
	{
	    String password = null;

        try
        {
            AuthenticationImpl authentication = new AuthenticationImpl();
            password = authentication.getApplicationCredential(username);
        }
        catch (IMSexception e)
        {
            LOG.error("Error retrieving credential for applicationuser",e);
        }
        return password;
	}
	
	/**
	 * 
	 * @param conn - database connection object
	 * @return a List of Strings that represent the available nodes in the cluster
	 */
	private List<String> lookupNodes(Connector conn)
	{
	    // Rows read before a failure stay in the list, so an error part way through yields a
	    // partial list rather than an empty one.
	    List<String> nodes = new ArrayList<String>();

	    // Only non-system nodes are read, sorted by role, then usage, then node id, so the list
	    // order follows that ranking.
	    String sql = "SELECT name,ipv6name FROM ProcessNode WHERE systemNode='f' ORDER BY tkProcessNodeRole,tkNodeUsage,nodeId";
        try (ResultSet rs = conn.executeQuery(sql))
        {
            while (rs.next())
            {
                nodes.add(rs.getString("name"));
            }
        }
        catch (SQLException e)
        {
            LOG.error("Error while querying nodes", e);
        }

	    return nodes;
	}
}
