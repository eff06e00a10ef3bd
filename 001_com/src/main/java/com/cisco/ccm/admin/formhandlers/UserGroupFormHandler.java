/*
 * Manages a user group (a dirGroup row) and the links that tie end users, application users and
 * function roles to it. select loads a group into the form and, for the role view, also loads its
 * current roles. insert and update both call doUpdate, which branches on the section name and does
 * all its writes in one transaction on its own connection. copy clones the group row and its three
 * mapping tables under a new pkid, giving each cloned row a fresh GUID. A member's userrank must
 * not be numerically above the group's minimum rank, and non-super users may not edit super
 * groups, grant super roles or add themselves.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.UserGroupForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.MLA;
import com.cisco.ccm.admin.utilities.UserUtil;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserGroupFormHandler extends BaseFormHandler {

    /**
     * Shared logger for the whole class; its messages carry the category passed here.
     */
    private static final Log LOG = LogFactory.getLog(RoleFormHandler.class );
    
    
    private static final String TABLE_NAME     = "dirGroup";
    private static final String TABLE_APP_USER_DIRGROUP_MAP = "applicationUserDirGroupMap";
    private static final String TABLE_END_USER_DIRGROUP_MAP = "endUserDirGroupMap";
    private static final String TABLE_ROLE_DIRGROUP_MAP = "functionRoleDirGroupMap";
    private static final String FLD_FKDIRGROUP = "fkdirgroup";
    private static final String FLD_ISSTANDARD = "isstandard";
    
    /**
     * Ends in "WHERE " so callers must append a condition; testing the map's fkDirGroup there
     * keeps only roles that have a map row for that group, despite the outer join.
     */
    private static final String SELECT_ROLE_IN_GROUP = 
                 "SELECT R.pkid, R.name " +
                 "FROM  functionRole AS R " +
                            "LEFT OUTER JOIN functionRoleDirGroupMap as RGM " +
                            "ON R.pkid = RGM.fkFunctionRole WHERE ";
    private static final String SELECT_ROLE_IN_GROUP_ORDER_BY = "order by name";
    private static final String DELETE_1_END_USER_MAP = "DELETE FROM endUserDirGroupMap WHERE fkDirGroup = ? and fkEndUser = ? ";
    private static final String DELETE_1_APP_USER_MAP = "DELETE FROM applicationUserDirGroupMap WHERE fkDirGroup = ? and fkApplicationUser = ? ";
    private static final String DELETE_ROLE_MEMBER = "DELETE FROM functionRoleDirGroupMap WHERE fkDirGroup = ?  and fkFunctionRole = ? ";
    /**
     * Ends in "WHERE "; delete appends " pkid = ?" to it.
     */
    private static final String DELETE_USER_GROUP = "DELETE From dirGroup WHERE ";
    private static final String INSERT_END_USER_MEMBERS = "INSERT INTO endUserDirGroupMap (pkid, fkDirGroup, fkEndUser)  VALUES (?,?,?)";
    private static final String INSERT_APP_USER_MEMBERS = "INSERT INTO applicationUserDirGroupMap (pkid, fkDirGroup, fkApplicationUser)  VALUES (?,?,?)";
    private static final String INSERT_ROLE_MEMBER = "INSERT INTO functionRoleDirGroupMap (pkid, fkDirGroup, fkFunctionRole)  VALUES (?,?,?)";
    
    /**
     * These three selects end at the column name; doUpdate appends "=?" and binds the pkid, while
     * copy appends a quoted, escaped literal.
     */
    private static final String SELECT_APPUSER_GROUP_MAP = "SELECT * FROM applicationUserDirGroupMap WHERE fkDirGroup ";
    private static final String SELECT_ENDUSER_GROUP_MAP = "SELECT * FROM endUserDirGroupMap WHERE fkDirGroup ";
    private static final String SELECT_ROLE_GROUP_MAP = "SELECT * FROM functionRoleDirGroupMap WHERE fkDirGroup ";
    /**
     * Bound to the group pkid in doUpdate's "group" branch to find mapped directory plugin
     * configs.
     */
    protected static final String SELECT_LDAP_GROUP_MAP =
            "SELECT * FROM directorypluginconfigDirGroupMap WHERE fkDirGroup=?";
    /**
     * The three rank lookups each take one pkid and return that member's userrank.
     */
    protected static final String SELECT_APP_USER_RANK =
            "SELECT userrank FROM applicationuser WHERE pkid=?";
    protected static final String SELECT_END_USER_RANK =
            "SELECT userrank FROM enduser WHERE pkid=?";
    protected static final String SELECT_LDAP_USER_RANK =
            "SELECT userrank FROM directorypluginconfig WHERE pkid=?";

    protected static final String ERROR_GROUP_NOT_FOUND ="User Group not found: ";
    protected static final String ERROR_GROUP_MEMBER_NOT_FOUND ="User Group member not found: ";
    
    /**
     * Localized message bundle, loaded once in the constructor and used for the rank error texts
     * built in doUpdate.
     */
    private final CMUIMessageResources messages;

    CMUIMessageResources getMessages() {
        return messages;
    }

    /**
     * Loads the message bundle from "resource.ApplicationResources" after the base handler is set
     * up with the form.
     */
    public UserGroupFormHandler(UserGroupForm m_form) {
        super(m_form);
        messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
    }
        
    /**
     * Fills the form from the "key" request parameter and always returns true; any failure is
     * logged and rethrown. With a key the group is loaded and, when mappingParam is "role", its
     * roles are added. Without a key the form is reset for a new group.
     */
    public boolean select(HttpServletRequest request, BaseItemForm aForm, String mappingParam) throws Exception {

        try {
            UserGroupForm uForm = (UserGroupForm)aForm;
            String pkid = request.getParameter("key");
            
            if (pkid != null && pkid.length() > 0) {
               // The form is pointed at the group table before populate reads the row, then
               // switched back to the end user table for the member lists shown after it.
               uForm.setPrimaryTableUserGroup();
               uForm.populate(pkid);
               uForm.setPrimaryTableEndUser();
               
               // Only "role" loads the role list; "user" and any other value leave the roles as
               // populate set them.
               if (!mappingParam.equalsIgnoreCase("user")) {
                   if (mappingParam.equalsIgnoreCase("role")) {
                       ArrayList rlist = buildRoleList(pkid);
                       uForm.setRoles(rlist);
                   }
               }
            }
            else {
                // An empty or missing key means a new group: pkid and role fields are blanked and
                // an empty list is set so the page shows no roles.
                aForm.setPkid("");
                List list = new ArrayList();
                uForm.setRole("");
                uForm.setRoleList("");
                uForm.setRoles(list);
            }
            
            return true;
        }
        catch (Exception e) {
            LOG.error("Error occurred while reading dirGroup from database." , e);
            throw e;
        }
    }
	
     /**
      * Deletes the dirGroup row whose pkid is on the form, in a transaction of its own, and
      * returns the number of rows removed. Zero means no such group and is only logged. The
      * mapping tables are not touched here.
      */
     public int delete() throws Exception {

        LOG.debug("delete!");
        
        int rows = 0;
        CCMConnector con = new CCMConnector();
        PreparedStatement stmt = null;

        StringBuffer sb = new StringBuffer();

        try {
            // The begin, delete and commit run on one connection, so an exception reaches the
            // rollback before anything is committed.
            con.beginTransaction();
            
            sb.setLength(0);
            sb.append(DELETE_USER_GROUP).append(" pkid = ?"); 
            stmt = con.prepareStatement(sb.toString());
            stmt.setString(1, m_form.getPkid());
            rows = stmt.executeUpdate();
                
            if (rows == 0) {
                LOG.warn("update retuned zero. Item not found.");
            } else {
                if (rows < 0) {
                    LOG.warn("update returned negative number, possible error occurred during update.");
                }
            }
            
            con.commitTransaction();
        }
        catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            throw e;
        }
        finally {
            if (con != null) {
                con.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        
        }
        
        return rows;
    }

     /**
      * A new GUID is placed on the form before doUpdate, because the insert SQL and any member
      * rows written in the same call take the group's pkid from the form. On failure the pkid is
      * reset to null so the form is not left holding the id of a row that was rolled back.
      */
     public void insert(HttpServletRequest request, String updateSection) throws Exception {
        
        try {        
            m_form.setPkid(new RandomGUID(false).toString());
            doUpdate(true, updateSection, request);                
        }
        catch (Exception e) {
            LOG.error("Exception thrown from doUpdate: " + e.getMessage());
            LOG.debug("Setting pkid as null");
            m_form.setPkid(null);
            throw e;
        }
    }
    
    /**
     * Saves an existing group; updateSection picks the part of the group that doUpdate writes.
     */
    public void update(HttpServletRequest request, String updateSection) throws Exception {
        doUpdate(false, updateSection, request);        
        // the role page shown after the save lists the group's roles as saved (a save of it as shown keeps them)
        if ("role".equalsIgnoreCase(updateSection)) {
            ((UserGroupForm) m_form).setRoles(buildRoleList(m_form.getPkid()));
        }
    }
    
    /**
     * Clones the group named by the "key" parameter under the name in "newName" and returns the
     * new pkid. Both parameters are required, or an AdminException with the missing-parameter code
     * is thrown. The group row and its app user, end user and role maps are written on one
     * connection, and an admin audit entry is logged, with last argument 0 on success and 1 on
     * failure.
     */
    public String copy(HttpServletRequest request, BaseItemForm aForm) throws Exception {
        String pkid = request.getParameter("key");
        String newName = request.getParameter("newName");
        String newID = "";
        String audDetails = "";
        
        // Super user status is checked once and passed to copyRelatedTables, which uses it only
        // when copying role links.
        boolean updaterIsSupperUser = UserUtil.isSuperUser(request.getRemoteUser());
        CCMConnector con = DbRelatedUtil.getConnection();
        con.beginTransaction();
        
        if (pkid != null && newName != null) {
            try {
                // getFirstRow returns the source row as a column map; it is changed in place into
                // the new row.
                HashMap newRec = DbRead.getFirstRow(TABLE_NAME, "pkid", pkid);
                audDetails = "Copy usergroup " + newRec.get("name") + " to usergroup " + newName;
                // The source pkid is kept before it is replaced, because the three map copies
                // below select by it.
                String sourcePkid = (String) newRec.get("pkid");
                newRec.remove("pkid");
                newID = new RandomGUID(false).toString();
                newRec.put("pkid", newID);
                newRec.remove("name");
                newRec.put("name", newName);
                // A copy is always marked as not standard, whatever the source was.
                newRec.remove(FLD_ISSTANDARD);
                newRec.put(FLD_ISSTANDARD, Boolean.FALSE);
                // The form gets the new id before the insert so the caller can show the new group
                // afterwards.
                aForm.setPkid(newID);
                String sql = DbRelatedUtil.buildInsertString(newRec, TABLE_NAME);
                DbRelatedUtil.doUpdate(sql, con, false);
                // The source pkid goes into the SQL as a quoted literal, so it is escaped first.
                sql = SELECT_APPUSER_GROUP_MAP + "='" + escapeLiteral(sourcePkid) + "'";
                copyRelatedTables(sql, TABLE_APP_USER_DIRGROUP_MAP, newID, con, updaterIsSupperUser);
                sql = SELECT_ENDUSER_GROUP_MAP + "='" + escapeLiteral(sourcePkid) + "'";
                copyRelatedTables(sql, TABLE_END_USER_DIRGROUP_MAP, newID, con, updaterIsSupperUser);
                sql = SELECT_ROLE_GROUP_MAP + "='" + escapeLiteral(sourcePkid) + "'";
                copyRelatedTables(sql, TABLE_ROLE_DIRGROUP_MAP, newID, con, updaterIsSupperUser);
                
                LOG.debug("insert successful.  Commit changes");
                // The commit comes only after the group row and all three map copies are written.
                con.commitTransaction();

                AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(),5, aForm.getAuditEventType(), 0);

            }
            catch (Exception e) {
                // The failure audit uses the text built from the source row's name, or an empty
                // text if the read itself failed.
                AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(),5, aForm.getAuditEventType(), 1);
                LOG.error("Caught exception: " + e);
                throw e;
            }
            finally {
                con.close();
            }
        }
        else {
            LOG.error("Request parameter not found, expected key and newName parameter");
            throw new com.cisco.ccm.admin.actions.AdminException(TypeAdminError.ADMIN_ERROR_MISSING_INVALID_PARAMETERS);
        }

        return newID;
    }
    
    
    /**
     * Writes one section of the group form. The updater's pkid and super user status are found
     * first, then a single transaction runs the branch chosen by updateSection. The group row SQL
     * is built in every case but only run by "group" and, for a new group, by "useradd" and
     * "appuseradd". Rank and self-add rules are enforced per member as described below.
     */
    protected void doUpdate(boolean isNew, String updateSection, HttpServletRequest request) throws Exception {

        UserGroupForm form = (UserGroupForm) m_form;
        
        String sql = "";
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSetUser = null;
        ResultSet resultSetRank = null;
        // vf comes from the base handler; pointing it at dirGroup makes the insert and update
        // strings below target the group table.
        vf.setTable(TABLE_NAME);
        
        String updaterId = request.getRemoteUser();
        String updaterPkid ="";
        // The updater is looked up first as an application user by name, then as an end user by
        // userid; if neither matches, updaterPkid stays empty.
        HashMap cols = DbRead.getFirstRow("applicationuser", "pkid", "name", updaterId);
        if (cols != null) {
            updaterPkid = (String) cols.get("pkid");
        }
        else {
            cols = DbRead.getFirstRow("enduser", "pkid", "userid", updaterId);
            if (cols != null) {
                updaterPkid = (String) cols.get("pkid");
            }
        }
        
        boolean updaterIsSupperUser = UserUtil.isSuperUser(updaterId);
        // A non-super user is stopped before any transaction starts if the group being edited is
        // the super group.
        if (! updaterIsSupperUser) {
            if (UserUtil.isSuperGroup(form.getPkid())) { 
                LOG.debug("Only super users can add users to super user group");
                throw new AdminException(TypeAdminError.ADMIN_ERROR_CANT_ADD_USER_TO_SUPER);                                        
            }
        }

        // While true, an exception rolls the transaction back. The add branches set it to false
        // after their insert loop, so a rank error thrown after that still commits the members
        // that were accepted.
        boolean commitValue = true;
        try {
            // inputMap is the base handler's field holding the form's column values; IsStandard is
            // dropped so a save can never change it.
            inputMap = getInput(form);
            inputMap.remove("IsStandard"); //not updateable field
            con.beginTransaction();            

            if (isNew) {
                sql = vf.buildInsertString(inputMap);
            }
            else {
                sql = vf.buildUpdateString(inputMap);
            }
            LOG.debug("SQL :: " + sql);
            
            int countRank=0;
            int countLowerRank=0;
            int countLdap=0;
            int countAppUser=0;
            int countEndUser=0;
            // Defaults to 0 when the form has no minimum; a non-numeric value makes parseInt throw
            // before anything is written. A member counts as too low when its rank number is
            // greater: with minimum 2, rank 3 is rejected and ranks 1 and 2 pass.
            int minimumUserRank=0;
            if(null!=form.getMinimumUserRank()){
                minimumUserRank=Integer.parseInt(form.getMinimumUserRank());
            }
            if (updateSection != null) {
                // Before the group row is saved, existing members of all three kinds are checked
                // against the new minimum. Any member that fails aborts the save with a message
                // that counts them by kind, and the throw comes before executeUpdate so nothing is
                // written.
                if (updateSection.equalsIgnoreCase("group")) {
                    StringBuffer sqlQueryAppUser = new StringBuffer(SELECT_APPUSER_GROUP_MAP);
                    sqlQueryAppUser.append("=?");
                    pstmt = con.prepareStatement(sqlQueryAppUser.toString());
                    pstmt.setString(1, form.getPkid());
                    resultSetUser = pstmt.executeQuery();
                    while(resultSetUser.next()){
                        String pkidAppUser=resultSetUser.getString("fkapplicationuser");
                        preparedStatement=con.prepareStatement(SELECT_APP_USER_RANK);
                        preparedStatement.setString(1,pkidAppUser);
                        resultSetRank=preparedStatement.executeQuery();
                        while(resultSetRank.next()){
                            int userRank=resultSetRank.getInt("userrank");
                            if(minimumUserRank<userRank){
                                countLowerRank++;
                                countAppUser++;
                            }
                        }
                    }
                    StringBuffer sqlQueryEndUser = new StringBuffer(SELECT_ENDUSER_GROUP_MAP);
                    sqlQueryEndUser.append("=?");
                    pstmt = con.prepareStatement(sqlQueryEndUser.toString());
                    pstmt.setString(1, form.getPkid());
                    resultSetUser = pstmt.executeQuery();
                    while(resultSetUser.next()){
                        String pkidEndUser=resultSetUser.getString("fkenduser");
                        preparedStatement=con.prepareStatement(SELECT_END_USER_RANK);
                        preparedStatement.setString(1,pkidEndUser);
                        resultSetRank=preparedStatement.executeQuery();
                        while(resultSetRank.next()){
                            int userRank=resultSetRank.getInt("userrank");
                            if(minimumUserRank<userRank){
                                countLowerRank++;
                                countEndUser++;
                            }
                        }
                    }
                    // Directory plugin configs mapped to the group are checked the same way, with
                    // their rank read from directorypluginconfig.
                    pstmt = con.prepareStatement(SELECT_LDAP_GROUP_MAP);
                    pstmt.setString(1, form.getPkid());
                    resultSetUser = pstmt.executeQuery();
                    while(resultSetUser.next()){
                        String pkidLdap=resultSetUser.getString("fkenduser");
                        preparedStatement=con.prepareStatement(SELECT_LDAP_USER_RANK);
                        preparedStatement.setString(1,pkidLdap);
                        resultSetRank=preparedStatement.executeQuery();
                        while(resultSetRank.next()){
                            int userRank=resultSetRank.getInt("userrank");
                            if(minimumUserRank<userRank){
                                countLowerRank++;
                                countLdap++;
                            }
                        }
                    }
                    // Only non-zero counts are listed, and a separator is added only when a later
                    // count follows. For example, 2 application users and 1 directory config give
                    // "2 <app user text>, 1 <ldap text>".
                    if(countLowerRank>0) {
                        String msg = "";
                        if(countAppUser>0){
                            msg=msg+countAppUser+" "+messages.getMessage(request.getLocale(),"error.userGroup.appUser");
                            if(countEndUser>0 || countLdap>0){
                                msg=msg+", ";
                            }
                        }
                        if(countEndUser>0){
                            msg=msg+countEndUser+" "+messages.getMessage(request.getLocale(),"error.userGroup.endUser");
                            if(countLdap>0){
                                msg=msg+", ";
                            }
                        }
                        if(countLdap>0){
                            msg=msg+countLdap+" "+messages.getMessage(request.getLocale(),"error.userGroup.ldap");
                        }
                        // The group name and the count list fill the placeholders of the
                        // updateFailed message, which is fetched without escaping.
                        String[] key = {form.getName(),msg};
                        throw new AdminException(messages.getMessageNoEscape(request.getLocale(),"error.userGroup.updateFailed", key));
                    }

                    // Runs the insert or update built above, only once every member has passed the
                    // rank check.
                    int rows = con.executeUpdate(sql);
                    LOG.debug(String.valueOf(rows) + " row(s) affected.");
                    if (rows == 0) {
                        LOG.warn("update returned zero. Item not found.");
                    }
                    else {
                        if (rows < 0) {
                            LOG.warn("update returned negative number, possible error occurred during update.");
                        }
                    }
                }
                else if (updateSection.equalsIgnoreCase("userdelete")) {

                    // Each checked row of the form's result list is removed from the group. Column
                    // 0 holds the member pkid, and a non-empty column 2 picks the end user map;
                    // otherwise the application user map is used.
                    List uList = form.getResult();
                    for (int i = 0; i < uList.size(); i++) {
                        FindListDisplayCols item = (FindListDisplayCols) uList.get(i);
                        try {
                            if (item.getChked().equals(Boolean.TRUE)) {
                                String userName = "";
                                if ((item.getCol(2).getStringVal() != null) && (item.getCol(2).getStringVal().length() > 0)) { // end user
                                    pstmt = con.prepareStatement(DELETE_1_END_USER_MAP);
                                    userName = DbRead.getStringCol("enduser", "userid", "pkid", item.getCol(0).getStringVal());
                                }
                                else {
                                    pstmt = con.prepareStatement(DELETE_1_APP_USER_MAP);
                                    userName = DbRead.getStringCol("applicationuser", "name", "pkid", item.getCol(0).getStringVal());
                                }

                                pstmt.setString(1, form.getPkid());
                                pstmt.setString(2, item.getCol(0).getStringVal());
                                int rows = pstmt.executeUpdate();
                                // audit trail changes
                                String audDetails = "End user " + userName + " deleted from usergroup " + form.getName();

                                // The last audit argument is 0 when exactly one link row was
                                // deleted and 1 otherwise.
                                if (rows == 1) {
                                    AuditLogUtil.logAdminAudit(audDetails, updaterId, request.getRemoteAddr(),5, 2, 0);
                                }
                                else {
                                    AuditLogUtil.logAdminAudit(audDetails, updaterId, request.getRemoteAddr(),5, 2, 1);
                                }
                            }
                        }
                        catch (Exception e) {
                            // The failure is recorded through MLA with the member pkid and
                            // rethrown; commitValue is still true here, so the whole transaction
                            // rolls back.
                            MLA.logDbChange('D', item.getCol(0).getStringVal(), 0, "delete User from group in UserGroupFormHandler", request.getRemoteUser());
                            throw e;
                        }
                    }
                }
                else if (updateSection.equalsIgnoreCase("useradd")) {
                    // For a new group the group row is inserted first, so the links added below
                    // have an existing group to point at.
                    int rows = 0;

                    if (isNew) {
                        rows = con.executeUpdate(sql);
                        LOG.debug(String.valueOf(rows) + " row(s) affected.");

                        if (rows == 0) {
                            LOG.warn("update returned zero. Item not found.");
                        }
                        else {
                            if (rows < 0) {
                                LOG.warn("update retuned negative number, possible error occurred during update.");
                            }
                        }
                    }


                    rows = 0;
                    if (form.getNewUserList() != null && form.getNewUserList().length() > 0) {
                        // newUserList holds end user pkids separated by ";", for example "a;b"
                        // gives two candidates.
                        String[] users = form.getNewUserList().split(";");
                        pstmt = con.prepareStatement(INSERT_END_USER_MEMBERS);
                        // The group pkid is bound once; the row pkid and user pkid are rebound for
                        // each user.
                        pstmt.setString(2, form.getPkid());
                        countRank=0;
                        countLowerRank=0;
                        for (String user : users) {
                            preparedStatement=con.prepareStatement(SELECT_END_USER_RANK);
                            preparedStatement.setString(1,user);
                            // A pkid with no enduser row returns nothing, so that user is skipped
                            // without an insert or an error.
                            resultSetUser=preparedStatement.executeQuery();
                            while(resultSetUser.next()){
                                int userRank=resultSetUser.getInt("userrank");
                                // A user whose rank number exceeds the minimum is counted and
                                // skipped; the rest of the list is still processed.
                                if(minimumUserRank<userRank){
                                    countLowerRank++;
                                    continue;
                                }
                                // The updater's own pkid is matched case-insensitively. This throw
                                // happens while commitValue is still true, so every insert of this
                                // request is rolled back.
                                if (!updaterIsSupperUser && user.equalsIgnoreCase(updaterPkid)) {
                                    LOG.debug("Users who are not super users cannot add him/herself to groups");
                                    throw new AdminException(TypeAdminError.ADMIN_ERROR_CANT_ADD_SELF_TO_GROUP);                                        
                                }
                                pstmt.setString(1, new RandomGUID(false).toString());
                                pstmt.setString(3, user);
                                rows = pstmt.executeUpdate();
                                LOG.debug("Added " + rows + " user members.");

                                String userName = DbRead.getStringCol("enduser", "userid", "pkid", user);
                                // audit trail changes
                                String audDetails = "End user " + userName + " added to usergroup " + form.getName();

                                if (rows == 1) {
                                    AuditLogUtil.logAdminAudit(audDetails, updaterId, request.getRemoteAddr(),5, 2, 0);
                                }
                                else {
                                    AuditLogUtil.logAdminAudit(audDetails, updaterId, request.getRemoteAddr(),5, 2, 1);
                                }                                
                                // countRank counts the users actually added, for the message
                                // below.
                                countRank++;
                            }
                        }
                        // From here on an exception commits instead of rolling back, so accepted
                        // users stay added even when some were refused for rank.
                        commitValue=false;
                        if(countLowerRank>0){
                            // Example: of three users one is refused, giving {"2","1",group name}
                            // for the rankLowerThanEndUser message.
                            String[] key = {Integer.toString(countRank),Integer.toString(countLowerRank),form.getName()};
                            throw new AdminException(messages.getMessageNoEscape(request.getLocale(),"error.userGroup.rankLowerThanEndUser", key));
                        }
                        // The pending list is cleared only when every user was accepted.
                        form.setNewUserList("");
                    }
                }
                else if (updateSection.equalsIgnoreCase("appuseradd")) {
                    // Same flow as "useradd", but ranks come from applicationuser and links go to
                    // the application user map.
                    int rows = 0;

                    if (isNew) {
                        rows = con.executeUpdate(sql);
                        LOG.debug(String.valueOf(rows) + " row(s) affected.");

                        if (rows == 0) {
                            LOG.warn("update returned zero. Item not found.");
                        }
                        else {
                            if (rows < 0) {
                                LOG.warn("update retuned negative number, possible error occurred during update.");
                            }
                        }
                    }

                    rows = 0;
                    if (form.getNewUserList() != null && form.getNewUserList().length() > 0) {
                        String[] users = form.getNewUserList().split(";");
                        pstmt = con.prepareStatement(INSERT_APP_USER_MEMBERS);
                        pstmt.setString(2, form.getPkid());
                        countRank=0;
                        countLowerRank=0;
                        for (String user : users) {
                            preparedStatement=con.prepareStatement(SELECT_APP_USER_RANK);
                            preparedStatement.setString(1,user);
                            resultSetUser=preparedStatement.executeQuery();
                            while(resultSetUser.next()){
                                int userRank=resultSetUser.getInt("userrank");
                                if(minimumUserRank<userRank){
                                    countLowerRank++;
                                    continue;
                                }
                                if (!updaterIsSupperUser && user.equalsIgnoreCase(updaterPkid)) {
                                    LOG.debug("Users who are not super users cannot add him/herself to groups");
                                    throw new AdminException(TypeAdminError.ADMIN_ERROR_CANT_ADD_SELF_TO_GROUP);                                        
                                }
                                pstmt.setString(1, new RandomGUID(false).toString());
                                pstmt.setString(3, user);
                                rows = pstmt.executeUpdate();
                                LOG.debug("Added " + rows + " user members.");

                                String userName = DbRead.getStringCol("applicationuser", "name", "pkid", user);
                                // audit trail changes
                                String audDetails = "Application user " + userName + " added to usergroup " + form.getName();

                                if (rows == 1) {
                                    AuditLogUtil.logAdminAudit(audDetails, updaterId, request.getRemoteAddr(),5, 2, 0);
                                }
                                else {
                                    AuditLogUtil.logAdminAudit(audDetails, updaterId, request.getRemoteAddr(),5, 2, 1);
                                }                                
                                countRank++;
                            }
                        }
                        commitValue=false;
                        if(countLowerRank>0){
                            String[] key = {Integer.toString(countRank),Integer.toString(countLowerRank),form.getName()};
                            throw new AdminException(messages.getMessageNoEscape(request.getLocale(),"error.userGroup.rankLowerThanAppUser", key));
                        }
                        form.setNewUserList("");
                    }
                }
                else if (updateSection.equalsIgnoreCase("role")) {
                    // Role links are diffed against the ";" list on the form on this transaction's
                    // connection; the list is cleared afterwards.
                    updateRoleMembers(con, form.getPkid(), form.getName(), form.getRoleList(), updaterIsSupperUser, request);
                    form.setRoleList("");
                }
            }

            LOG.debug("commit transaction.");
            // Reached only when the chosen branch finished without an exception.
            con.commitTransaction();
        }
        catch (Exception e) {
            
            LOG.error("Exception: " + e.getMessage());
            // commitValue decides whether the partial work is rolled back or kept before the
            // exception is rethrown.
            if(commitValue){
                con.rollbackTransaction();
            }else{
                LOG.debug("commit transaction.");
                con.commitTransaction();
            }
            throw e;   
        }
        finally {
            if (con != null) {
                con.close();
            }
            if (pstmt != null) {
                pstmt.close();
            }
            if (preparedStatement != null) {
                preparedStatement.close();
            }
            if (resultSetUser != null) {
                resultSetUser.close();
            }
            if (resultSetRank != null) {
                resultSetRank.close();
            }
        }
    }
    
    
    /**
     * Returns the group's roles as pkid and name options sorted by name. The stored pkid is looked
     * up first, so an unknown group makes the query filter on an empty id.
     */
    private ArrayList buildRoleList(String pkid) throws  Exception {
              
        String groupPkid = findGroupPkid(pkid);
        StringBuffer sb = new StringBuffer(256);
        sb.append(SELECT_ROLE_IN_GROUP).append("fkDirGroup ='").append(escapeLiteral(groupPkid)).append("'").append(SELECT_ROLE_IN_GROUP_ORDER_BY);
        
        return DropDownListDBCollection.getOptList(sb.toString(), "pkid", "name");
    }
    
    /**
     * Applies a role list as a diff against the stored roles. Each submitted pkid found in the old
     * list is removed from it and left alone; each one not found is inserted. Whatever remains in
     * the old list afterwards is deleted. Example: stored A,B and submitted "B;C" insert C and
     * delete A. Every insert or delete is audited with last argument 0 when one row changed and 1
     * otherwise.
     */
    private void updateRoleMembers(CCMConnector con, String pkid, String ugName, String roleList, boolean updaterIsSuperUser, HttpServletRequest request) throws Exception {
       
        PreparedStatement pstmt = null;
        
        try {
            List oldRoles = getOldRoles(pkid);

            if (roleList != null && roleList.length() > 0) {
                String[] newRoles = roleList.split(";");
                  
                for (int j = 0; j < newRoles.length; j++) {
                    boolean found = false;
                    for (int k = 0; k < oldRoles.size(); k++) {
                        // Matching is case-insensitive, and the first match is removed from
                        // oldRoles so it is not deleted below.
                        if (newRoles[j].equalsIgnoreCase((String)oldRoles.get(k))) {
                          found = true;
                          oldRoles.remove(k);
                          break;
                        }
                    }
                    if (!found) {
                        // Only new roles are checked for super status; a non-super updater
                        // granting one aborts the whole save.
                        if (! updaterIsSuperUser) {
                           if (UserUtil.isSuperRole(newRoles[j])) {
                                LOG.error("Error occurred while updating roles for user group");
                                throw new AdminException(TypeAdminError.ADMIN_ERROR_SUPER_ROLE);                                        
                            }
                        }
                        pstmt = con.prepareStatement(INSERT_ROLE_MEMBER);
                        pstmt.setString(1, new RandomGUID(false).toString());
                        pstmt.setString(2, pkid);
                        pstmt.setString(3, newRoles[j]);
                        int rows = pstmt.executeUpdate();
                        LOG.debug("Added " + rows + " role members.");

                        String oneRole = DbRead.getStringCol("functionrole", "name", "pkid", newRoles[j]);
                        // audit trail changes
                        String audDetails = "Role " + oneRole + " added to usergroup " + ugName;
                        
                        if (rows == 1) {
                            AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, 3, 0);
                        }
                        else {
                            AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, 3, 1);
                        }
                    }
                }
            }
            
            // The roles left over were not resubmitted, so their links are removed; empty pkids
            // are skipped.
            for (int k = 0; k < oldRoles.size(); k++) {
                if (((String)oldRoles.get(k)).length() > 0) {
                    pstmt = con.prepareStatement(DELETE_ROLE_MEMBER);
                    pstmt.setString(1, pkid);
                    pstmt.setString(2, (String)oldRoles.get(k));
                    int rows = pstmt.executeUpdate();
                    LOG.debug("Deleted " + rows + " role members.");

                    String oneRole = DbRead.getStringCol("functionrole", "name", "pkid", (String)oldRoles.get(k));
                    // audit trail changes
                    String audDetails = "Role " + oneRole + " removed from usergroup " + ugName;

                    if (rows == 1) {
                        AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, 3, 0);
                    }
                    else {
                        AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, 3, 1);
                    }
                }
            }
        }
        catch (Exception e) {
            LOG.error("Exception thrown in updateRoleMembers. " + e);
            throw e;
        }
        finally {
            if (pstmt != null) {
                pstmt.close();
            }
        }
       
        
    }
    
    /**
     * Reads the pkids of the roles now linked to the group into a new list, which
     * updateRoleMembers then changes as it matches submitted roles.
     */
    private List getOldRoles(String pkid) throws Exception {
        List oldRoles = new ArrayList();
        FastAccess list = new FastAccess();
        String groupPkid = findGroupPkid(pkid);
        StringBuffer sb = new StringBuffer();
        sb.append(SELECT_ROLE_IN_GROUP).append("fkDirGroup ='").append(escapeLiteral(groupPkid)).append("'");
        list.selectCustom(sb.toString());
        
        while (!list.isEOF()) {
            oldRoles.add(list.getCurrentItem().getStringVal("pkid"));
            list.moveNext();
        }
        
        return oldRoles;
        
    }
    
    /**
     * Copies every row returned by sql into tableName with a new pkid and the group key set to
     * newID. The inserts use the caller's connection, so they are part of copy's transaction. For
     * the role map, a non-super updater copying a super role aborts the copy.
     */
    private void copyRelatedTables(String sql, String tableName, String newID, CCMConnector con, boolean updaterIsSuperUser) throws Exception {
        
        HashMap newRec = new HashMap();
        FastAccess list = new FastAccess();
        list.selectCustom(sql);
        
        while (!list.isEOF()) { 
            if (tableName.equals(TABLE_ROLE_DIRGROUP_MAP)) {
                if (! updaterIsSuperUser) {
                    if (UserUtil.isSuperRole(list.getCurrentItem().getStringVal("fkfunctionrole"))) {
                        LOG.error("Error occurred while updating roles for user group");
                        throw new AdminException(TypeAdminError.ADMIN_ERROR_SUPER_ROLE);                                        
                    }
                }
            }

            newRec = DbRelatedUtil.copyItem(list.getCurrentItem());
            newRec.remove("pkid");
            newRec.put("pkid", new RandomGUID(false).toString());
            // The lower-case "fkdirgroup" key is replaced so the new row points at the new group.
            newRec.remove(FLD_FKDIRGROUP);
            newRec.put(FLD_FKDIRGROUP, newID);
            String newSql = DbRelatedUtil.buildInsertString(newRec, tableName);
            DbRelatedUtil.doUpdate(newSql, con, false);
            list.moveNext();
        }
    }

    // Returns the pkid as stored for the given user group, or an empty string if there is no such group.
    private static String findGroupPkid(String pkid) throws Exception {
        // A null pkid skips the lookup and gives an empty result.
        HashMap row = pkid == null ? null : DbRead.getFirstRow(TABLE_NAME, "pkid", pkid);
        Object stored = row == null ? null : row.get("pkid");
        return stored == null ? "" : stored.toString();
    }

    // Doubles single quotes so the value can be embedded in a quoted SQL literal.
    private static String escapeLiteral(String value) {
        // Null passes through unchanged; for example O'Brien becomes O''Brien.
        return value == null ? null : value.replace("'", "''");
    }

}
