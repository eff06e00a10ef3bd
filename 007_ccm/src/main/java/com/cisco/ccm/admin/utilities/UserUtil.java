package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.TypeTables.TypeApplication;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Utility methods to check whether users, groups and roles are super users.
 * 
 */
public final class UserUtil {

    private static final Log LOG = LogFactory.getLog(UserUtil.class); 
    
    private UserUtil(){}

    /**
     * Doubles single quotes so the value can be placed in a quoted SQL literal.
     */
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * Decided whether the user belongs to any super role group.
     * 
     * @param userid
     *            end user id or application user id
     * @return true, if the user belongs to any super role group.
     * @throws Exception
     *             if the database query fails
     */
    public static boolean isSuperUser(String userid) throws Exception {
        boolean isSuper = false;

        FastAccess list = new FastAccess();
        StringBuffer sql = new StringBuffer(256);

        // query if the user belongs to an application user corresponding to end
        // user.
        HashMap cols = DbRead.getFirstRow("applicationuser",
                "pkid", "name", userid, true);

        if (cols != null) {
            sql.append("SELECT RM.fkfunctionrole FROM dirgroup  as  DG ")
                    .append("INNER JOIN applicationuserdirgroupmap as GM on DG.pkid = GM.fkdirgroup ")
                    .append("INNER JOIN applicationuser as AU on GM.fkapplicationuser = AU.pkid ")
                    .append("INNER JOIN functionroledirgroupmap as RM on RM.fkdirgroup = DG.pkid ")
                    .append("WHERE my_lower(AU.name) = my_lower('").append(
                            escapeSqlLiteral(userid)).append("')");
        } else {
            sql.append("SELECT RM.fkfunctionrole FROM dirgroup  as  DG ")
                    .append("INNER JOIN enduserdirgroupmap as GM on DG.pkid = GM.fkdirgroup ")
                    .append("INNER JOIN enduser as EU on GM.fkenduser = EU.pkid ")
                    .append("INNER JOIN functionroledirgroupmap as RM on RM.fkdirgroup = DG.pkid ")
                    .append("WHERE my_lower(EU.userid) = my_lower('").append(
                            escapeSqlLiteral(userid)).append("')");
        }

        list.selectCustom(sql.toString());
        // Stops at the first role that passes isSuperRole; each role checked costs one more query.
        while (!list.isEOF()) {
            String roleId = list.getCurrentItem().getStringVal(
                    "fkfunctionrole");

            if (isSuperRole(roleId)) {
                // the resources accessed by the role is the super one.
                isSuper = true;
                break;
            }

            list.moveNext();
        }
        return isSuper;
    }

    
    /**
     * Decided whether the group is a super user group
     * 
     * @param groupPkid
     *            user group id
     * @return true, if the group is a super user group
     * @throws Exception
     *             if the database query fails
     */
    public static boolean isSuperGroup(String groupPkid) throws Exception {
        boolean isSuper = false;

        FastAccess list = new FastAccess();
        StringBuffer sql = new StringBuffer(256);

        sql.append("SELECT fkfunctionrole FROM functionroledirgroupmap ")
                .append("WHERE fkdirgroup = '").append(escapeSqlLiteral(groupPkid)).append("'");

        list.selectCustom(sql.toString());
        while (!list.isEOF()) {
            String roleId = list.getCurrentItem().getStringVal(
                    "fkfunctionrole");
            if (isSuperRole(roleId)) {
                // the resources accessed by the role is the super one.
                isSuper = true;
                break;
            }
            list.moveNext();
        }

        return (isSuper);
    }

    
    
    /**
     * Decided whether the role is a super role. i.e. it can access all
     * resources of CCMAdmin application.
     * 
     * @param rolePkid
     *            role id
     * @return true, if the role is a super role
     * @throws Exception
     *             if the database query fails
     */
    public static boolean isSuperRole(String rolePkid) throws Exception {
        boolean isSuper = false;

        FastAccess resList = new FastAccess();
        StringBuffer sql = new StringBuffer(256);

        sql.append("SELECT enum FROM typeresource WHERE not enum in (")
                .append(
                        "SELECT tkresource FROM functionroleresourcemap WHERE fkfunctionrole = '")
                .append(escapeSqlLiteral(rolePkid)).append("'")
                .append(" AND permission = 3")
                .append(") AND tkapplication =")
                .append(TypeApplication.APPLICATION_CCMADMIN);

        resList.selectCustom(sql.toString());
        // An empty result means every resource is covered; an unknown role id only returns true if
        // there are no CCMAdmin resources at all.
        if (resList.isEOF()) {
            isSuper = true; // it can access all resources
        }

        return isSuper;
    }
}
