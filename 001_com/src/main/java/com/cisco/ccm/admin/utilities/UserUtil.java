package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.dbl.FastAccessLocal;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Utility to work with users.
 *
 */
public final class UserUtil {

  /**
   * Logger instance.
   */
  private static final Log LOG = LogFactory.getLog(UserUtil.class);
  
  /**
   * Function role pkid of the CCMAdmin super role
   */
  private static final String CCMADMIN_SUPER_ROLE = "7484a6da-b8f8-3dfc-9575-de169dede948";

  
  /**
   * Private constructor for utility class
   */
  private UserUtil() {
    // private constructor for utility class
  }

  /**
   * Doubles single quotes so the value can be embedded in a quoted SQL literal.
   */
  private static String escapeSql(String value) {
    // Null passes through unchanged, so a null id or pkid becomes the text null inside the quoted
    // literal.
    return value == null ? null : value.replace("'", "''");
  }
  
  /**
   * Verify if user is super user or not.
   * 
   * @param userid user name
   * @return true if user is super user
   * @throws Exception database error
   */
  public static boolean isSuperUser(String userid) throws Exception {
    boolean isSuper = false;
    FastAccessLocal list;

    list = new FastAccessLocal();
    StringBuffer sql = new StringBuffer(256);
    HashMap cols = null;
    // A null row means no application user has this name, so the end user path is taken.
    cols = DbRead.getFirstRow("applicationuser",
      "pkid",
      "name",
      userid, true);
    if (cols != null) {
      // The lookup above only decides which user table to query; an application user found by
      // pkid/name is matched by name, otherwise the id is matched against end user ids.
      sql.append("SELECT RM.fkfunctionrole FROM dirgroup  as  DG INNER JOIN applicationuserdirgroupmap as GM on DG.pkid = GM.fkdirgroup ").append(
        "INNER JOIN applicationuser as AU on GM.fkapplicationuser = AU.pkid ").append(
        "INNER JOIN functionroledirgroupmap as RM on RM.fkdirgroup = DG.pkid ").append(
        "WHERE my_lower(AU.name) = my_lower('").append(escapeSql(userid)).append("')");
    } else {
      sql.append("SELECT RM.fkfunctionrole FROM dirgroup  as  DG INNER JOIN enduserdirgroupmap as GM on DG.pkid = GM.fkdirgroup ").append(
        "INNER JOIN enduser as EU on GM.fkenduser = EU.pkid ").append(
        "INNER JOIN functionroledirgroupmap as RM on RM.fkdirgroup = DG.pkid ").append(
        "WHERE my_lower(EU.userid) = my_lower('").append(escapeSql(userid)).append("')");
    }
    list.selectCustom(sql.toString());
    // Stops at the first super role; a user with no group or no role mapping is never super.
    while (!list.isEOF()) {
      String roleId = list.getCurrentItem().getStringVal("fkfunctionrole");
      if (isSuperRole(roleId)) {
        isSuper = true;
        break;
      }
      list.moveNext();
    }
    return isSuper;
  }

  /**
   * Verify if user group is super group or not.
   * 
   * @param groupPkid group pkid
   * @return true if this group has super role
   * @throws Exception database error
   */
  public static boolean isSuperGroup(String groupPkid)
    throws Exception {
    boolean isSuper = false;
    FastAccessLocal list;

    list = new FastAccessLocal();
    StringBuffer sql = new StringBuffer(256);
    sql.append("SELECT fkfunctionrole FROM functionroledirgroupmap ").append(
      "WHERE fkdirgroup = '").append(escapeSql(groupPkid)).append("'");
    list.selectCustom(sql.toString());
    while (!list.isEOF()) {
      String roleId = list.getCurrentItem().getStringVal("fkfunctionrole");
      if (isSuperRole(roleId)) {
        isSuper = true;
        break;
      }
      list.moveNext();
    }
    return isSuper;
  }

  
  /**
   * Verify if user role is super role or not
   * 
   * @param rolePkid role PKID.
   * @return true if super role
   * @throws Exception database error
   */
  public static boolean isSuperRole(String rolePkid) throws Exception {
    boolean isSuper = false;
    FastAccessLocal resList = new FastAccessLocal();
    StringBuffer sql = new StringBuffer(256);
    // Resources 414 to 417 are left out of the check, so a role lacking full permission on them
    // can still be super.
    sql.append(
      "SELECT enum FROM typeresource WHERE not enum in (").append(
      "SELECT tkresource FROM functionroleresourcemap WHERE fkfunctionrole = '").append(escapeSql(rolePkid)).append("' AND permission = 3").
        append(
            ") AND tkapplication =").append(1L).append(" AND enum NOT BETWEEN ").
            append(
              414L).append(" AND ").append(
              417L);
    resList.selectCustom(sql.toString());
    // An empty result means the role grants full permission (3) on every application-1 resource
    // outside the 414–417 range, which is what counts as super here.
    if (resList.isEOF()) {
      isSuper = true;
    }
    return isSuper;
  }

  /**
   * Verify if user group has administrative(predefined, custom) role.
   * @param groupPkid group pkid.
   * @return true if user group has administrative role.
   * @throws Exception database error
   */
  public static boolean isAdminGroup(String groupPkid)
    throws Exception {
    boolean  isAdmin = false;
    FastAccessLocal list;

    list = new FastAccessLocal();
    StringBuffer sql = new StringBuffer(256);
    sql.append("SELECT fkfunctionrole FROM functionroledirgroupmap ").append(
      "WHERE fkdirgroup = '").append(escapeSql(groupPkid)).append("'");
    list.selectCustom(sql.toString());
    while (!list.isEOF()) {
      String roleId = list.getCurrentItem().getStringVal("fkfunctionrole");
      if (isAdminRole(roleId)) {
        isAdmin = true;
        break;
      }
      list.moveNext();
    }
    return isAdmin;
  }

  
  /**
   * Verify if user role is administrative(predefined, custom) role
   * @param rolePkid role PKID
   * @return true if administrative.
   * @throws Exception database error
   */
  public static boolean isAdminRole(String rolePkid) throws Exception {
    boolean isAdminRole = false;
    FastAccessLocal resList = new FastAccessLocal();
    StringBuffer sql = new StringBuffer(256);
    sql.append(
      "SELECT enum FROM typeresource WHERE enum in (").append(
      "SELECT tkresource FROM functionroleresourcemap WHERE fkfunctionrole = '").append(escapeSql(rolePkid)).append("') AND tkapplication !=").append(
        6L);
    resList.selectCustom(sql.toString());
    
    // Any resource mapped to the role outside application 6 makes it administrative, whatever the
    // permission level.
    if (!resList.isEOF()) {
      isAdminRole = true;
    }
    return isAdminRole;
  }

  /**
   * Get list of PKIDs of current super users.
   * @param type 1 for application users, 2 for end users
   * @return list of super users PKID
   * @throws Exception SQL Exception.
   */
  public static ArrayList<String> getSuperUsers(int type) throws Exception {
    ArrayList<String> userList = new ArrayList<String>();
    CCMConnector con = new CCMConnector();
    String sql = "SELECT AU.pkid FROM functionroledirgroupmap RGM ";
    // Any type other than 1 or 2 adds no joins, so the query has no AU alias and fails at
    // execution.
    if(type == 1) {
      sql += "INNER JOIN applicationuserdirgroupmap AUGM on RGM.fkdirgroup = AUGM.fkdirgroup ";
      sql += "INNER JOIN applicationuser AU on AUGM.fkapplicationuser = AU.pkid ";
    } else if (type == 2) {
      sql += "INNER JOIN enduserdirgroupmap AUGM on RGM.fkdirgroup = AUGM.fkdirgroup ";
      sql += "INNER JOIN enduser AU on AUGM.fkenduser = AU.pkid ";
    }
    // Only direct holders of the fixed super role are listed; custom roles that qualify through
    // isSuperRole are not included.
    sql += "WHERE RGM.fkfunctionrole = '" + CCMADMIN_SUPER_ROLE + "'";
    LOG.debug(sql);
    try {
      ResultSet rs = con.executeQuery(sql);
      while (rs.next()) {
        userList.add(rs.getString("pkid"));
      }
    } catch (Exception e) {
      LOG.error("getSuperUsers failed. EXception: " + e.getMessage());
      // Rethrown after logging so callers see the database failure; the finally block still closes
      // the connection.
      throw e;
    } finally {
      if (con != null) {
        con.close();
      }
    }
    return userList;
  }


  /**
   * Get all super users - application and end users.
   * @return list of all super users
   * @throws Exception SQL Exception
   */
  public static ArrayList<String> 
  getAllSuperUsers(long _tkApplication) throws Exception {
    ArrayList<String> allUsers = new ArrayList<String>();

    ArrayList<String> appUsers = getSuperUsers(1);
    ArrayList<String> endUsers = getSuperUsers(2);
    
    // Application users come first, then end users; a pkid is not deduplicated across the two
    // lists.
    allUsers.addAll(appUsers);
    allUsers.addAll(endUsers);
    return allUsers;
  }
  
  public static ArrayList<String> 
  getAllSuperEndUsers(long _tkApplication) throws Exception {
    
    ArrayList<String> endUsers = getSuperUsers(2);
    return endUsers;
  }

  public static Integer
  getUserRank(String userName) throws SQLException {
    Integer userRank = null;
    // Matching is case insensitive on both sides, so the name is lowered before binding.
    String appUserSQL = "SELECT userrank FROM applicationuser WHERE lower(name)= ?";
    PreparedStatement pstmtQueryAppUser = null;
    PreparedStatement pstmtQueryEndUser = null;
    ResultSet appUserQueryResult = null;
    ResultSet endUserQueryResult = null;
    CCMConnector connector = new CCMConnector();
    
    try {
      pstmtQueryAppUser = connector.prepareStatement(appUserSQL);
      // A null userName throws here before any query runs.
      pstmtQueryAppUser.setString(1, userName.toLowerCase());
      appUserQueryResult = pstmtQueryAppUser.executeQuery();
      // Application users take precedence; the end user table is only queried when no application
      // user matches.
      if (appUserQueryResult.next()) {
        userRank = appUserQueryResult.getInt("userrank");
      } else {
        // Maybe it's an enduser
        String endUserSQL = "SELECT userrank FROM enduser WHERE lower(userid)= ?";
        pstmtQueryEndUser = connector.prepareStatement(endUserSQL);
        pstmtQueryEndUser.setString(1, userName.toLowerCase());
        endUserQueryResult = pstmtQueryEndUser.executeQuery();
        if (endUserQueryResult.next()) {
          // Stays null when neither table has the name; a database null rank reads back as 0 from
          // getInt.
          userRank = endUserQueryResult.getInt("userrank");
        }
      }      
    } finally {
      // Results are closed before their statements, and the connection last, each only if it was
      // opened.
      if (appUserQueryResult != null) {
        appUserQueryResult.close();
      }
      if (pstmtQueryAppUser != null) {
        pstmtQueryAppUser.close();
      }
      if (endUserQueryResult != null) {
        endUserQueryResult.close();
      }
      if (pstmtQueryEndUser != null) {
        pstmtQueryEndUser.close();
      }
      if (connector != null) {
        connector.close();
      }

    }
    return userRank;
  }
}
