/*
 * Database connector that connects as the admin web user unless another user name is given.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.dbl.ConnectorPub;

import java.sql.SQLException;
import java.sql.Statement;

public class CCMConnector extends ConnectorPub {

	public static final String ADMIN_USR = "dbadminweb";
	public static final String USER_USR = "dbuserweb";
	public static final String IMS_USR = "dbims";

	
	public CCMConnector () {
		super(ADMIN_USR);
	}
	
	public CCMConnector (String user) {
		super(user);
	}
	
  // Forward-only, read-only statement
  public Statement createStatement() throws SQLException {
    // The numbers are the JDBC ResultSet TYPE_FORWARD_ONLY and CONCUR_READ_ONLY constants.
    return createStatement(1003, 1007);
  }
}
