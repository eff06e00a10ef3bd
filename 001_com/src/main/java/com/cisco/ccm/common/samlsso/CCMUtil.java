/*
 * Answers the SAMLUtil questions with direct database queries and a call to UserUtil, and the two
 * query methods each open their own connector. Each method logs a failed lookup and returns its
 * default of an empty list or false, so to callers a database failure looks the same as having no
 * matching users.
 */
package com.cisco.ccm.common.samlsso;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.UserUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CCMUtil implements SAMLUtil
{
	private static final Log LOG = LogFactory.getLog(CCMUtil.class);
	
	@Override
	public List<String> getTestUsers()
	{
		//Read in from the endUser table the list of userids based on SUPERUSER_GROUP
		String sql = "SELECT e.userid FROM enduser e,enduserdirgroupmap m where e.pkid=m.fkenduser AND m.fkdirgroup='d89fd7e3-f01f-ee3e-1464-48f94da7e85b' AND e.status = 1 AND e.fkdirectorypluginconfig is not NULL";
		List<String> users = new ArrayList<>();
		CCMConnector conn = null;
		ResultSet rs = null;
		try
		{
			conn = new CCMConnector();
			rs = conn.executeQuery(sql);
			// Collects every active user in the fixed directory group who also has a directory
			// plugin configuration; rows read before an error stay in the returned list.
			while(rs.next())
			{
				users.add(rs.getString("userid"));
			}
		}
		catch (SQLException e)
		{
            LOG.error("Error finding test users with Super User group", e);
		}
		finally
		{
		    // The result set is closed before its connector, and a failure closing it is only
		    // logged, so the connector still gets closed.
		    if(rs != null)
		    {
                try
                {
                    rs.close();
                }
                catch (SQLException e)
                {
                    LOG.error("Error closing ResultSet", e);
                }
		    }
		    if(conn!=null)
		    {
		        conn.close();
		    }
		}
		
		return users;
	}

	
	
	@Override
	public boolean hasLdapAdminUsers()
	{
		boolean ldapSynced = false;
		
		CCMConnector con = null;
		ResultSet rs = null;
		
		try
		{
		    con = new CCMConnector();

		    rs = con.executeQuery("SELECT userid FROM enduser WHERE status = 1 AND fkdirectorypluginconfig is not NULL");
			// Only the first row matters: one active end user with a directory plugin
			// configuration is enough, and unlike getTestUsers there is no group condition.
			if (rs.next())
			{
				ldapSynced = true;
			}

		}
		catch (Exception e)
		{
		    LOG.error("Error retrieving users", e);
		}
		finally
		{
		    if(rs != null)
		    {
                try
                {
                    rs.close();
                }
                catch (SQLException e)
                {
                    LOG.error("Error closing ResultSet", e);
                }
		    }
            if(con!=null)
            {
                con.close();
            }
		}
		return ldapSynced;
	}

	@Override
    public boolean hasSuperUsers()
    {
	    boolean hasSuperUsers = false;
        try
        {
            hasSuperUsers = UserUtil.getAllSuperUsers(1L).size() > 0;
        }
        catch (Exception e)
        {
            LOG.error("Error retrieving users", e);
        }

        return hasSuperUsers;
    }
}
