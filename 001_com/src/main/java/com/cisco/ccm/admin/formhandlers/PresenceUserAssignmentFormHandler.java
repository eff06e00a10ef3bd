/*
 * Backs a form that lists enterprise nodes and moves presence-enabled end users between them.
 * select fills the form's server drop-down with the enterprisenode rows whose names the reporting
 * utility lists as installed. assign looks up the chosen node's id, subcluster and HA state,
 * builds one UPDATE on enduser.primarynodeid, and runs it once per user. It gathers the users
 * whose update failed into a single localized error, thrown after every user has been tried.
 * rebalanceUsers reads the enterprise-wide assignment mode, checks that the mode has nodes, then
 * calls the rebalance procedure. setUserAssignmentMode copies the stored mode into the find-list
 * form.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PresenceUserAssignmentFindListForm;
import com.cisco.ccm.admin.forms.PresenceUserAssignmentForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.reports.GRTUtils;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ConnectorPub;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PresenceUserAssignmentFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory
            .getLog(PresenceUserAssignmentFormHandler.class);

    /**
     * The localized error texts thrown below are looked up by key in this bundle, using the
     * request's locale.
     */
    private final CMUIMessageResources messages = CMUIMessageResources
            .getCMUIMessageResources("resource.User");

    public PresenceUserAssignmentFormHandler(BaseItemForm form) {
        super(form);
    }

    /**
     * This method gets the list of servers.
     * 
     * @param request
     *            The HttpServletRequest object.
     * @param baseForm
     *            The form object.
     * @return The status is returned in boolean format.
     */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm)
            throws Exception {
        // Both arguments are checked before the cast, so a missing request or form fails here with
        // IllegalArgumentException and not later inside the option lookup.
        if (baseForm == null || request == null) {
            LOG.error("null parameter supplied");
            throw new IllegalArgumentException(
                    "request and form objects can not be null.");
        }
        PresenceUserAssignmentForm form = (PresenceUserAssignmentForm) baseForm;
        // The options are read again on each call, so the drop-down reflects the install state at
        // the time of the request.
        form.setServeroptions(this.getServerOptionsList(request.getLocale()));
        return true;
    }

    /**
     * Retrieve the available server list from CCM
     * 
     * @return ArrayList of servers
     * @throws Exception
     *             Any exception occurred.
     */
    private ArrayList<SelectOption> getServerOptionsList(Locale locale)
            throws Exception {
        ArrayList<SelectOption> selectedList = null;

        String sql = "SELECT pkid, name FROM enterprisenode";

        try {
            // Each option takes its value from pkid and its display text from name.
            // removeUninstalledServers then filters on that text, so name must match the
            // installed-server keys.
            selectedList = DropDownListDBCollection.getOptList(sql, "pkid",
                    "name");
            selectedList = this.removeUninstalledServers(selectedList);
        } catch (Exception e) {
            LOG.error("Error occurred while reading available servers. ", e);
            throw e;
        }

        return selectedList;
    }

    /**
     * Remove all uninstalled servers.
     * 
     * @param serverList
     *            The List of selected servers
     * @return The List of servers in selected order and if any uninstalled
     *         servers then remove it from the list.
     * @throws Exception
     *             Any exception occurred.
     */
    private ArrayList<SelectOption> removeUninstalledServers(
            ArrayList<SelectOption> serverList) throws Exception {
        ArrayList<SelectOption> installedServerList = new ArrayList<SelectOption>();

        // The original order is kept, and only entries whose display text is reported as installed
        // are copied.
        for (int i = 0; i < serverList.size(); i++) {
            if (isServerInstalled(serverList.get(i).getText())) {
                installedServerList.add(serverList.get(i));
            }
        }
        return installedServerList;
    }

    /**
     * Check the server has installed or not.
     * 
     * @param serverName
     *            The Server Name
     * @return The status is returned in Boolean format.
     * @throws Exception
     *             Any error occurred.
     */
    private boolean isServerInstalled(String serverName) throws Exception {
        // A new utility is created and its installed-server map rebuilt from all provisioned
        // servers on every call, which means once for each server being checked.
        GRTUtils grtUtils = new GRTUtils();

        grtUtils.setInstalledServers(grtUtils
                .buildInstalledServers(grtUtils.getAllProvisionedServers()));

        // Keys are compared in lower case, so a server named NodeA matches an entry stored as
        // nodea.
        if (grtUtils.getInstalledServers().containsKey(
                serverName.toLowerCase())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Call stored procedure to rebalance users
     */
    public void rebalanceUsers(HttpServletRequest request, BaseItemForm form)
            throws Exception {
        // Reads the userAssignmentMode parameter, limited to the service whose moniker is
        // SERVICE_ENTERPRISE_WIDE.
        final String SQL = "SELECT paramvalue FROM processconfig WHERE tkservice = "
                + "(SELECT enum FROM typeservice WHERE moniker = "
                + "'SERVICE_ENTERPRISE_WIDE') and paramname = 'userAssignmentMode';";

        // Takes the assignment mode as its only argument. An empty result stops the rebalance
        // before the procedure is called.
        final String CHECK_NODES = "EXECUTE FUNCTION\t"
                + "CUP_GetNodeListByDispersalType(?)";

        final String SQL_CALLABLE = "execute procedure " + "CUP_RebalanceUsers()";
        ConnectorPub conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ResultSet rs1 = null;
        // Stays 0 when no mode row exists, and that 0 is then passed to the node check.
        int assignmentMode = 0;
        try {
            // query timeout in seconds
            long maxTime = 5400L;
            // The 5400-second timeout gives the statements, including the rebalance procedure
            // call, up to 90 minutes.
            conn = new ConnectorPub("dbadminweb", maxTime);
            pstmt = conn.prepareStatement(SQL);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                assignmentMode = rs.getInt("paramvalue");
            }

            // check if there is NODES in that mode.
            pstmt = conn.prepareStatement(CHECK_NODES);
            pstmt.setInt(1, assignmentMode);
            rs1 = pstmt.executeQuery();
            // No node for the mode raises a SQLException carrying the localized rebalanceNoNode
            // text, which the SQLException handler below logs and rethrows unchanged.
            if (!rs1.next()) {
                String msg = messages.getMessage(request.getLocale(),
                        "presenceUserAssignment.rebalanceNoNode");
                throw new SQLException(msg);
            } else {
                pstmt = conn.prepareStatement(SQL_CALLABLE);
                pstmt.executeUpdate();
            }
        } catch (SQLException sqle) {
            LOG.error("Error rebalancing users", sqle);
            throw sqle;
        } catch (Exception e) {
            // Any non-SQL failure is logged, then replaced by the generic localized rebalanceError
            // message, so the caller does not see the original cause.
            LOG.error("Error rebalancing users", e);
            String msg = messages.getMessage(request.getLocale(),
                    "presenceUserAssignment.rebalanceError");
            throw new Exception(msg);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (rs1 != null) {
                    rs1.close();
                }
                if (pstmt != null) {
                    pstmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
                throw e;
            }
        }
    }

    /**
     * Get the user assignment mode and store it in the form.
     * 
     * @param form
     *            The form receiving the mode.
     */
    public void setUserAssignmentMode(HttpServletRequest request,
            PresenceUserAssignmentFindListForm form) {
        CCMConnector conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            conn = new CCMConnector();
            // Unlike rebalanceUsers, this query matches only on paramname, so if several rows
            // match, the first one returned is used.
            pstmt = conn
                    .prepareStatement("SELECT paramvalue FROM processconfig WHERE paramname=?");
            pstmt.setString(1, "userAssignmentMode");
            rs = pstmt.executeQuery();
            if (rs.next()) {
                // The form is left unchanged when no row exists, and errors are only logged, never
                // passed to the caller.
                form.setUserassignmentmode(rs.getString("paramvalue"));
            }
        } catch (Exception e) {
            LOG.error("Error getting User Assignment Mode", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (pstmt != null) {
                    pstmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException e) {
                LOG.error("Error closing connection", e);
            }
        }
    }

    /**
     * Assign or unassign the selected users (all presence users if none are
     * selected) to the selected server.
     */
    public void assign(HttpServletRequest request, BaseItemForm baseForm)
            throws Exception {

        PresenceUserAssignmentForm form = (PresenceUserAssignmentForm) baseForm;

        String[] usersArray = null;
        String sql = "";
        String logMessage = "";
        String failedUsers = "";

        // The audit text uses the raw selection string. It is logged only in the else branch,
        // because in the all-users case getAllPresenceUsers writes its own audit entry.
        logMessage = "The assigned IM&P users are " + form.getUsers(); 

        // assign all users
        if (form.getUsers().equals("")) {
            // get list of all presence users
            usersArray = this.getAllPresenceUsers(request).split(",");

        } else {
            // The selection arrives as one comma-separated string, so "a,b" becomes two updates,
            // one for a and one for b.
            usersArray = form.getUsers().split(",");
            // AuditLog should reflect only the users selected and not all
            // users.
            AuditLogUtil.logAdminAudit(logMessage, request.getRemoteUser(),
                    request.getRemoteAddr(), 5, 2, 0);
        }

        CCMConnector conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            conn = new CCMConnector();

            // Unassigning only clears primarynodeid, so it skips the server lookup and state
            // checks.
            if (form.getUnassign()) {
                // unassign
                sql = "UPDATE enduser SET primarynodeid=NULL where userid=?";
            } else {
                // assign
                String serverId = "";
                // Stays null when the node row is not found or has no subcluster, and both cases
                // end in the redundancy-group error below.
                String subclusterId = null;
                int tkHAServerState = 0;
                boolean HAEnabled = false;

                // get server Id
                pstmt = conn
                        .prepareStatement("SELECT en.id, en.subclusterid, en.tkhaserverstate, es.haenabled from enterprisenode en, enterprisesubcluster es where en.subclusterid = es.id and en.pkid=?");
                // form.getServer() holds the node pkid chosen from the drop-down that select
                // builds.
                pstmt.setString(1, form.getServer());
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    serverId = rs.getString("id");
                    subclusterId = rs.getString("subclusterid");
                    tkHAServerState = rs.getInt("tkhaserverstate");
                    HAEnabled = rs.getBoolean("haenabled");
                }

                if (subclusterId == null || subclusterId.equals("")) {
                    LOG.error("Cannot assign users to server not assigned to a presence redundancy group.");
                    String msg = messages
                            .getMessage(
                                    request.getLocale(),
                                    "presenceUserAssignment.serverNotAssignedToRedundancyGroup");
                    throw new Exception(msg);
                } else if ((tkHAServerState != 3L)
                        && HAEnabled) {
                    // With HA enabled the node must be in state 3: HA on with state 2 is rejected,
                    // while HA off accepts any state.
                    LOG.error("Cannot assign users , server not in normal state");
                    String msg = messages.getMessage(request.getLocale(),
                            "presenceUserAssignment.serverStateNotValid");
                    throw new Exception(msg);
                } else if (((tkHAServerState == 3L) && HAEnabled)
                        || !HAEnabled) {
                    // This branch covers every case left after the two checks above, so sql is
                    // always set when assigning. serverId is placed into the statement text, and
                    // only userid is bound.
                    sql = "UPDATE enduser SET primarynodeid='" + serverId
                            + "' where userid=?";
                }
            }

            CCMConnector conn2 = null;
            PreparedStatement pstmt2 = null;

            // Each user is updated on its own connection, so one failing update does not stop the
            // rest.
            for (int i = 0; i < usersArray.length; i++) {
                try {
                    conn2 = new CCMConnector();
                    pstmt2 = conn2.prepareStatement(sql);
                    pstmt2.setString(1, usersArray[i]);
                    pstmt2.executeUpdate();
                } catch (Exception e) {
                    LOG.error("Error assigning user " + usersArray[i], e);

                    // The first failure starts the list and later ones follow a comma and space,
                    // so failures for u1 and then u2 give "u1, u2".
                    if (failedUsers.equals("")) {
                        failedUsers = usersArray[i];
                    } else {
                        failedUsers = failedUsers + ", " + usersArray[i];
                    }
                } finally {
                    if (pstmt2 != null) {
                        pstmt2.close();
                    }
                    if (conn2 != null) {
                        conn2.close();
                    }
                }
            }
        } catch (Exception e) {
            LOG.error("Error assigning users", e);
            throw e;
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (pstmt != null) {
                    pstmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
                throw e;
            }
        }

        // Raised only after the main connection is closed, as one localized usersFailed message
        // that lists every user whose update threw.
        if (!(failedUsers.equals(""))) {
            String msg = messages.getMessage(request.getLocale(),
                    "presenceUserAssignment.usersFailed", failedUsers);
            throw new Exception(msg);
        }
    }

    /**
     * Return comma-separated list of all presence users
     */
    private String getAllPresenceUsers(HttpServletRequest request)
            throws Exception {
        String users = "";

        CCMConnector conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            conn = new CCMConnector();
            // Selects users with enablecups set to 't' and tkuserprofile equal to 1.
            pstmt = conn
                    .prepareStatement("SELECT userid FROM enduser WHERE enablecups='t' AND tkuserprofile=1");
            rs = pstmt.executeQuery();

            while (rs.next()) {
                users = users + rs.getString("userid") + ",";
            }

            // Strips the trailing comma, so "a,b," becomes "a,b". With no rows the result stays
            // empty, and assign then splits it into a single empty user id.
            if (users.endsWith(",")) {
                users = users.substring(0, users.length() - 1);
            }
            
            String logMsg = "";
            logMsg = "The assigned IM&P users are " + users;
            // The audit entry for the whole list is written here, since assign skips auditing when
            // all users are chosen.
            AuditLogUtil.logAdminAudit(logMsg, request.getRemoteUser(), request
                    .getRemoteAddr(), 5, 2,
                    0);

        } catch (Exception e) {
            LOG.error("Error retrieving users", e);
            throw e;
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (pstmt != null) {
                    pstmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
                throw e;
            }
        }

        return users;
    }

}
