package com.cisco.ccm.dbl;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * <p>Title: ConnectorPub</p>
 * <p>Description: A Connector to the publisher (primary) database, opened on
 * behalf of a named database user (dbadminweb, dbuserweb, dbims, ...). The
 * connection settings are the dbl preferences, as for Connector. An optional
 * time limit, in seconds, applies to every statement it creates.</p>
 */
public class ConnectorPub extends Connector {

    private final String dbUser;

    /** Query time limit in seconds; 0 means no limit. */
    private final long maxTime;

    /**
     * @param user the database user the connection is opened for
     */
    public ConnectorPub(String user) {
        this(user, 0L);
    }

    /**
     * @param user the database user the connection is opened for
     * @param maxTime the query time limit in seconds (0 for none)
     */
    public ConnectorPub(String user, long maxTime) {
        super();
        this.dbUser = user;
        this.maxTime = maxTime;
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
        return limit(super.createStatement(resultSetType, resultSetConcurrency));
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        // limit returns the statement it was given, so this cast always holds.
        return (PreparedStatement)limit(super.prepareStatement(sql, resultSetType, resultSetConcurrency));
    }

    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        return (CallableStatement)limit(super.prepareCall(sql, resultSetType, resultSetConcurrency));
    }

    /**
     * Only a positive limit is set; zero or a negative value leaves the driver default.
     * setQueryTimeout takes an int, so larger values are capped. For example, 3000000000 becomes
     * 2147483647.
     */
    private Statement limit(Statement s) throws SQLException {
        if (maxTime > 0) {
            s.setQueryTimeout((int)Math.min(maxTime, Integer.MAX_VALUE));
        }
        return s;
    }

    public String toString() {
        return new StringBuffer().append(super.toString()).append("[user=").append(dbUser).append("]").toString();
    }
}
