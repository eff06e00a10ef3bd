/*
 * Database connector built on ConnectorPub that opens as one of three named users, using the admin
 * user when none is given. Its no-argument createStatement yields forward-only, read-only
 * statements.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.dbl.ConnectorPub;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class CCMConnector extends ConnectorPub implements AutoCloseable {
    public static final String ADMIN_USR = "dbadminweb";
    public static final String USER_USR = "dbuserweb";
    public static final String IMS_USR = "dbims";

    public CCMConnector() {
        super(ADMIN_USR);
    }

    public CCMConnector(final String user) {
        super(user);
    }

    public Statement createStatement() throws SQLException {
        return createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
    }
}
