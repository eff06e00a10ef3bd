/*
 * Static lookups of the system's default user profile and service profile, returning either the
 * pkid or the name. Each method opens its own CCMConnector, runs one fixed query and takes only
 * the first row. It returns "" when there is no row or when any exception occurs; the exception is
 * logged, not thrown. The connection is closed in finally on every path.
 */
package com.cisco.ccm.admin.utilities;

import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * SystemDefaults. Simple utility class for retrieving default system info.
 */
public class SystemDefaults
{
    /**
     * The logger is registered under IPAddress.class, so these messages appear under that class's
     * log category.
     */
    private final static Log LOG = LogFactory.getLog(IPAddress.class);

    public static final String getSystemDefaultUserProfile()
    {
        String dfltPkid = "";
        // The connector is built outside the try block, so a failure in its constructor reaches
        // the caller instead of being logged.
        CCMConnector conn = new CCMConnector();

        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("SELECT * FROM DefaultUcUserProfile;");

            // Only the first row is read, and an empty DefaultUcUserProfile table leaves the
            // result as "".
            if (rs.next()) {
                dfltPkid = rs.getString("fkucuserprofile");
            }
        }
        catch (Exception e) {
            LOG.error("Exception occurred retrieving default userprofile :: ", e);
        }
        finally {
            if (conn != null) {
                conn.close();
            }
        }

        return dfltPkid;
    }

    public static final String getSystemDefaultUserProfileName()
    {
        String dfltName = "";
        CCMConnector conn = new CCMConnector();

        try {
            Statement stmt = conn.createStatement();
            // The subquery links the name to the default profile's pkid. When no default row
            // exists, the query returns no rows and the method returns "".
            ResultSet rs = stmt.executeQuery("SELECT name FROM ucuserprofile WHERE pkid=(SELECT fkucuserprofile FROM DefaultUcUserProfile);");

            if (rs.next()) {
                dfltName = rs.getString("name");
            }
        }
        catch (Exception e) {
            LOG.error("Exception occurred retrieving default userprofile name :: ", e);
        }
        finally {
            if (conn != null) {
                conn.close();
            }
        }

        return dfltName;
    }

    public static final String getSystemDefaultServiceProfilePkid()
    {
        String dfltPkid = "";
        CCMConnector conn = new CCMConnector();

        try {
            Statement stmt = conn.createStatement();
            // If several rows have isdefault='t', only whichever row comes first is returned,
            // because the query has no ORDER BY.
            ResultSet rs = stmt.executeQuery("SELECT pkid FROM ucserviceprofile WHERE isdefault='t';");

            if (rs.next()) {
                dfltPkid = rs.getString("pkid");
            }
        }
        catch (Exception e) {
            LOG.error("Exception occurred retrieving default serviceprofile :: ", e);
        }
        finally {
            if (conn != null) {
                conn.close();
            }
        }

        return dfltPkid;
    }

    public static final String getSystemDefaultServiceProfileName()
    {
        String dfltName = "";
        CCMConnector conn = new CCMConnector();

        try {
            Statement stmt = conn.createStatement();
            // This uses the same filter as the pkid lookup but runs on a separate connection. The
            // name and the pkid therefore come from two independent queries.
            ResultSet rs = stmt.executeQuery("SELECT name FROM ucserviceprofile WHERE isdefault='t';");

            if (rs.next()) {
                dfltName = rs.getString("name");
            }
        }
        catch (Exception e) {
            LOG.error("Exception occurred retrieving default serviceprofile :: ", e);
        }
        finally {
            if (conn != null) {
                conn.close();
            }
        }

        return dfltName;
    }
}
