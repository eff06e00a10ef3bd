/*
 * Loads, saves and deletes a server record (a processnode row) for an admin form, and keeps one
 * secureconfig row named CUPDomain in step with it. select fills the form from request parameters
 * and from several separate queries and one web service call. It also builds a delete warning from
 * three bit flags: installed per GRTUtils, member of a call manager group, and services activated.
 * insert and update run one generated statement in a transaction, and in certain cases write the
 * CUPDomain row in that same transaction. delete removes the row and, in some cases, the domain.
 * On failure these methods roll back and rethrow. The instance field sServicesActivated carries
 * service names from isServicesActivated to the delete message, so those two calls must run in
 * that order.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.ServerForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.common.reports.GRTUtils;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypeNodeUsage;
import com.cisco.ccm.dbl.TypeTables.TypeProcessNodeRole;
import com.cisco.ccm.serviceability.soap.ControlCenterServicesEx.ControlCenterServicesExBindingImpl;
import com.cisco.ccm.serviceability.soap.ControlCenterServicesEx.ServiceSpecificationExtended;
import com.cisco.ccm.serviceability.soap.ControlCenterServicesEx.StaticServiceListExtended;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Each query method opens and closes its own CCMConnector. The exceptions are the CUPDomain
 * writers, which borrow the caller's connection so their work joins the caller's transaction.
 */
public class ServerFormHandler extends BaseFormHandler {
    /**
     * The three flags use distinct bits (1, 2, 4). OR-ing them gives a state from 0 to 7, which
     * createServerDeleteMessage uses both as a switch value and as a resource key suffix. They
     * must keep constant initializers to stay valid as case labels.
     */
    private final int ServerFormHandler_serverInstalled = 0x01;

    private final int ServerFormHandler_serverInCMGroup = 0x02;

    private final int ServerFormHandler_servicesActivated = 0x04;

    /**
     * Holds a comma-separated list of activated service names, appended to by isServicesActivated.
     * select reads it as an argument on the very next call.
     */
    private String sServicesActivated = "";

    /**
     * constructor
     */
    public ServerFormHandler(final ServerForm form) {
        super(form);
    }

    /*
     * (non-Javadoc)
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#select(javax.servlet.http.HttpServletRequest,
     * com.cisco.ccm.admin.forms.BaseItemForm, java.lang.String)
     */
    @Override
    public boolean select(final HttpServletRequest request, final BaseItemForm baseForm, final String mappingParam) throws Exception {
        // Returns false early when role is not all digits. Otherwise it returns what
        // form.populate(pkid) returns, after filling the extra display fields. It reads request
        // parameters key, ccmkey, ccmname and role.
        boolean retVal = false;
        // Checked before the cast and before any parameter access, so a null argument fails with
        // IllegalArgumentException rather than NullPointerException.
        if (baseForm == null || request == null) {
            LOG.error("null parameter supplied");
            throw new IllegalArgumentException("request and form objects can not be null.");
        }
        ServerForm form = (ServerForm) baseForm;
        final String pkid = request.getParameter("key");
        final String ccmkey = request.getParameter("ccmkey");
        final String ccmname = request.getParameter("ccmname");
        final String role = request.getParameter("role");

        // ccmkey and ccmname are copied only when present; an absent parameter leaves the form's
        // current value in place.
        if (ccmkey == null) {
            LOG.debug("Ccmkey is null");
        } else {
            LOG.debug("Ccmkey = " + ccmkey);
            form.setCcmkey(ccmkey);
        }
        if (ccmname == null) {
            LOG.debug("Ccmname is null");
        } else {
            LOG.debug("Ccmname = " + ccmname);
            form.setCcmname(ccmname);
        }

        // The role must be one or more digits. For example, "2" passes, while "2a" and the empty
        // string set the roleError attribute and return before any database work. This check also
        // keeps the later Long.parseLong(role) from seeing letters.
        if ((role != null) && !role.matches("[0-9]+")) {
            LOG.debug("Role Modification Error");
            request.setAttribute("roleError", "RoleModificationError");
            retVal = false;
            return retVal;
        }
        // A key means an existing server. Its three flags are gathered first, and
        // isServicesActivated must finish before the message is built, because the argument list
        // reads sServicesActivated after that call has appended to it.
        if (pkid != null) {
            final int iServerInstalled = isServerInstalled(getServerName(pkid));
            final int iServerInCMGroup = isServerInCMGroup(pkid);
            final int iServicesActivated = isServicesActivated(pkid);
            form.setDelMsg(createServerDeleteMessage(iServerInstalled, iServerInCMGroup, iServicesActivated, sServicesActivated, request));

            // Fetch CUP Domain here
            form.setCupdomain(readCUPDomain());

            // isServerInstalled returns either 0 or the installed flag 1, so any positive value
            // means installed.
            if (iServerInstalled > 0) {
                form.setServerinstalled("true");
            } else {
                form.setServerinstalled("false");
            }
        } else {
            // With no key, the form is for a new server and is never marked installed.
            form.setServerinstalled("false");

            // For role 2, node usage defaults to 0 when no row with role 2 and usage 0 exists yet,
            // and to 1 otherwise. A digit string too long for a long still throws
            // NumberFormatException here.
            if (role != null && Long.parseLong(role) == 2) {
                // for CUP pub field should not be shown if CUP pub already exists
                LOG.debug("checking CUP pub exists");
                if (cupPubExists()) {
                    form.setTknodeusage("1");
                } else {
                    form.setTknodeusage("0");
                }
            }
        }

        // need to set the flag to set read only field for IPV6
        CCMConnector con = null;
        Statement stmt = null;
        ResultSet rs = null;

        try {

            // Reads the EnableIPV6 setting; only the first row counts, and with no row the form's
            // IPv6 flag is left unchanged.
            con = new CCMConnector();
            stmt = con.createStatement();

            rs = stmt.executeQuery("SELECT paramvalue from processconfig where paramname='EnableIPV6'");
            if (rs.next()) {
                LOG.debug("Is IPv6 Address set ? " + rs.getBoolean("paramvalue"));
                form.setIsIPv6Enabled( rs.getBoolean("paramvalue"));
            }
        } catch (final Exception _e) {
            LOG.error("Error populating form :: ", _e);
            // Rethrown after logging, so select stops here and the finally block below still
            // releases the statement, result set and connection.
            throw _e;
        } finally {
            // Each resource is closed in its own try, so a failure closing one is logged and does
            // not stop the others from closing.
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (final Exception e) {
                    LOG.error("Error closing JDBC :: ", e);
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (final Exception e) {
                    LOG.error("Error closing JDBC :: ", e);
                }
            }
            if (con != null) {
                con.close();
            }
        }

        // Finally populate the form
        retVal = form.populate(pkid);

        // Finally set *_name fields
        form.setTknodeusage_name(EnumUtil.getLocalizedString(TypeNodeUsage.class, request.getLocale(), Long.parseLong(form.getTknodeusage())));
        // Runs after form.populate(pkid) has filled the key fields. Both node usage and process
        // node role are parsed as longs to look up their localized names, so a non-numeric stored
        // value throws NumberFormatException.
        form.setTkprocessnoderole_name(EnumUtil.getLocalizedString(TypeProcessNodeRole.class, request.getLocale(), Long.parseLong(form.getTkprocessnoderole())));

        // The same form instance comes back. Its redundancy group fields change only when a
        // matching subcluster row exists.
        form = this.getPresenceRedundancyGroup(form);    // Get the CUP redundancy group information

        final int numberOfAssignedUsers = this.getNumberOfAssignedUsers(form); // Get the number of assigned users
        // Picks the singular text for exactly one user and the plural text otherwise. For example,
        // 1 gives "1 " plus server.user, while 0 or 3 give the count plus server.users.
        if (numberOfAssignedUsers == 1) {
            form.setCupnumberofassignedusers(numberOfAssignedUsers + " " + CMUIMessageResources.getCMUIMessageResources("resource.System").getMessage(request.getLocale(), "server.user"));
        } else {
            form.setCupnumberofassignedusers(numberOfAssignedUsers + " " + CMUIMessageResources.getCMUIMessageResources("resource.System").getMessage(request.getLocale(), "server.users"));
        }

        // check if CUP pub and CUP sub already exist
        form.setCuppubexists("" + cupPubExists());
        // Both flags are stored as the strings "true" or "false", and each comes from its own
        // query on a fresh connection.
        form.setCupsubexists("" + cupSubExists());

        // populate's result is returned unchanged; the steps after it do not affect the return
        // value.
        return retVal;
    }

    /*
     * (non-Javadoc)
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#insert(javax.servlet.http.HttpServletRequest,
     * com.cisco.ccm.admin.forms.BaseItemForm)
     */
    @Override
    public void insert(final HttpServletRequest request, final BaseItemForm form) throws Exception {
        this.fillDefaultsForSecureFields( request );

        CCMConnector con = null;
        Statement st = null;
        int rows = 0;
        // The array holds a single generated statement, so the loop runs once; extra statements
        // would run in the same transaction.
        final String[] _sql = { this.buildInsertStatement() };

        try {
            // A transaction is opened so the processnode insert and any CUPDomain insert are
            // committed or rolled back together.
            con = new CCMConnector("database");
            con.beginTransaction();
            st = con.createStatement();
            for (int i = 0; i < _sql.length; i++) {
                LOG.debug("SQL[" + i + "]=" + _sql[i]);
                rows = st.executeUpdate(_sql[i]);
                // A negative row count is treated as failure. The DatabaseException thrown here is
                // caught just below and replaced by one built from its text.
                if (rows < 0) {
                    LOG.error("update returned invalid number, possible error occurred during update [Throw DatabaseException]");

                    throw new DatabaseException(rows);
                }
            }

            // here is where we do INSERT

            final ServerForm serverForm = (ServerForm) form;

            LOG.debug("Process Node Role: " + serverForm.getTkprocessnoderole());
            // The domain row is written only for role 2 with node usage 0 on a server not marked
            // installed. Both fields are parsed as longs, so a non-numeric value throws and leads
            // to the rollback below.
            if (Long.parseLong(serverForm.getTkprocessnoderole()) == 2 && Long.parseLong(serverForm.getTknodeusage()) == 0 &&  serverForm.getServerinstalled().equals("false")) {
                insertCUPDomain(con, serverForm);
            }

            // The commit happens only after both the generated statement and the optional domain
            // insert have succeeded.
            con.commitTransaction();
        } catch (final Exception e) {
            LOG.error("Error during update.", e);
            con.rollbackTransaction();

            // NOTE: The database exception is coming as java.sql.SQLException.
            // Hence not catching as DatabaseException.

            // this code will extract the error number from the exception message

            final String dbError = e.toString();
            // java.sql.SQLException message is ( java.sql.SQLException: <errCode> )
            int prefixLen = 23;
            // The prefix "java.sql.SQLException:" is 22 characters long, and 23 also skips the
            // space after it. For example, "java.sql.SQLException: -268" yields "-268", so the
            // code becomes -268.
            int valueIndex = dbError.indexOf("java.sql.SQLException:") + prefixLen;
            String dbError_mod = dbError.substring(valueIndex);
            dbError_mod = dbError_mod.trim();
            int dbInt = 0;
            if (dbError_mod != null) {
                try {
                    dbInt = Integer.valueOf(dbError_mod).intValue();
                } catch (final NumberFormatException nfe) {
                    LOG.debug("Error could not be mapped using zero :: " + dbError_mod);
                    LOG.debug(nfe);
                }
            }

            final DatabaseException dbe = new DatabaseException(dbInt);
            // if we couldn't identify the error number just pass the whole string along
            if (dbInt == 0) {
                dbe.setErrorString(dbError_mod);
            }
            throw dbe;
        } finally {
            // Runs on success and after the rethrow, closing the statement before the connection.
            if (st != null) {
                st.close();
            }
            if (con != null) {
                con.close();
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#update(javax.servlet.http.HttpServletRequest,
     * com.cisco.ccm.admin.forms.BaseItemForm)
     */
    @Override
    public void update(final HttpServletRequest request, final BaseItemForm form) throws Exception {
        // Follows the same steps as insert but with the generated update statement, and on failure
        // builds the DatabaseException in the same way.
        this.fillDefaultsForSecureFields( request );

        CCMConnector con = null;
        Statement st = null;
        int rows = 0;
        final String[] _sql = { this.buildUpdateStatement() };

        try {
            // The update and any CUPDomain change share this transaction.
            con = new CCMConnector("database");
            con.beginTransaction();
            st = con.createStatement();
            for (int i = 0; i < _sql.length; i++) {
                LOG.debug("SQL[" + i + "]=" + _sql[i]);
                rows = st.executeUpdate(_sql[i]);
                if (rows < 0) {
                    LOG.error("update returned invalid number, possible error occurred during update [Throw DatabaseException]");

                    throw new DatabaseException(rows);
                }
            }

            // here is where we do UPDATE

            final ServerForm serverForm = (ServerForm) form;
            // The same condition as insert (role 2, usage 0, not installed) applies. Here the
            // existing domain row is updated rather than inserted.
            if (Long.parseLong(serverForm.getTkprocessnoderole()) == 2 && Long.parseLong(serverForm.getTknodeusage()) == 0 &&  serverForm.getServerinstalled().equals("false")) {
                updateCUPDomain(con, serverForm);
            }

            // Nothing is committed until the optional domain update has run.
            con.commitTransaction();
        } catch (final Exception e) {
            LOG.error("Error during update.", e);
            con.rollbackTransaction();

            // NOTE: The database exception is coming as java.sql.SQLException.
            // Hence not catching as DatabaseException.

            // this code will extract the error number from the exception message

            final String dbError = e.toString();
            // java.sql.SQLException message is ( java.sql.SQLException: <errCode> )
            int prefixLen = 23;
            // The same parsing as in insert: 23 characters past the start of the exception prefix,
            // then trimmed and parsed as an integer, falling back to 0 with the raw text.
            int valueIndex = dbError.indexOf("java.sql.SQLException:") + prefixLen;
            String dbError_mod = dbError.substring(valueIndex);
            dbError_mod = dbError_mod.trim();
            int dbInt = 0;
            if (dbError_mod != null) {
                try {
                    dbInt = Integer.valueOf(dbError_mod).intValue();
                } catch (final NumberFormatException nfe) {
                    LOG.debug("Error could not be mapped using zero :: " + dbError_mod);
                    LOG.debug(nfe);
                }
            }

            final DatabaseException dbe = new DatabaseException(dbInt);
            // if we couldn't identify the error number just pass the whole string along
            if (dbInt == 0) {
                dbe.setErrorString(dbError_mod);
            }
            throw dbe;
        } finally {
            if (st != null) {
                st.close();
            }
            if (con != null) {
                con.close();
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#delete(javax.servlet.http.HttpServletRequest,
     * com.cisco.ccm.admin.forms.BaseItemForm)
     */
    @Override
    public int delete(final HttpServletRequest request, final BaseItemForm form) throws Exception {
        // Returns executeUpdate's count of removed processnode rows, which is 0 when no row has
        // that pkid.
        int rowsDeleted = 0;
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        final ServerForm serverForm = (ServerForm) form;
        // delete an entry from server table.
        final String sql = "DELETE FROM processnode WHERE pkid=?";

        try {
            con = new CCMConnector("database");
            con.beginTransaction();
            pstmt = con.prepareStatement(sql);
            // The pkid is bound as a string parameter rather than concatenated into the SQL.
            pstmt.setString(1, serverForm.getPkid());

            // executeUpdate returns number of rows affected.
            rowsDeleted = pstmt.executeUpdate();
            // Unlike insert and update, the installed flag is not checked here: any role 2 node
            // with usage 0 also removes the domain row, in the same transaction.
            if (Long.parseLong(serverForm.getTkprocessnoderole()) == 2 && Long.parseLong(serverForm.getTknodeusage()) == 0) {
                deleteCUPDomain(con);
            }
            con.commitTransaction();
        } catch (final SQLException e) {
            LOG.error("Error deleting server: " + e.getMessage(), e);
            con.rollbackTransaction();

            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            if (con != null) {
                con.close();
            }
        }
        return rowsDeleted;
    }

    /**
     * Read CUP Domain name from database
     * @throws Exception
     */
    private String readCUPDomain() throws Exception {

        // Returns the value of the first secureconfig row named CUPDomain, or null when there is
        // none. The finally block closes everything before the value from inside the try is
        // returned.
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        final String sql = "SELECT value FROM secureconfig WHERE name='CUPDomain'";

        try {
            con = new CCMConnector("database");
            pstmt = con.prepareStatement(sql);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                return rs.getString("value");
            }
        } catch (final SQLException e) {
            LOG.error("Error inserting CUPDomain: " + e.getMessage(), e);

            throw e;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (pstmt != null) {
                pstmt.close();
            }
            if (con != null) {
                con.close();
            }
        }
        return null;
    }

    /**
     * Insert CUP Domain into database
     * @throws Exception
     */
    private void insertCUPDomain(final CCMConnector con, final ServerForm form) throws Exception {
        // Uses the caller's connection and neither commits nor closes it; only its own statement
        // is closed. The name is fixed to CUPDomain and the value comes from the form.
        PreparedStatement pstmt = null;
        final String sql = "INSERT INTO secureconfig (name, value) VALUES('CUPDomain', ?)";

        try {
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, form.getCupdomain());

            pstmt.executeUpdate();
        } catch (final SQLException e) {
            LOG.error("Error inserting CUPDomain: " + e.getMessage(), e);

            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
        }
    }

    /**
     * Update CUP Domain in the database
     * @throws Exception
     */
    private void updateCUPDomain(final CCMConnector con, final ServerForm form) throws Exception {

        // Changes every row named CUPDomain. If none exists, zero rows are updated, nothing is
        // inserted, and the count is not checked.
        PreparedStatement pstmt = null;
        final String sql = "UPDATE secureconfig SET value=? WHERE name='CUPDomain'";

        try {
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, form.getCupdomain());

            pstmt.executeUpdate();
        } catch (final SQLException e) {
            LOG.error("Error updating CUPDomain: " + e.getMessage(), e);

            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
        }
    }

    /**
     * Delete CUP Domain from the database
     * @throws Exception
     */
    private void deleteCUPDomain(final CCMConnector con) throws Exception {
        // Runs on the caller's connection inside its transaction, removing every row named
        // CUPDomain.
        Statement stmt = null;

        final String sql = "DELETE FROM secureconfig WHERE name='CUPDomain'";

        try {
            stmt = con.createStatement();
            stmt.executeUpdate(sql);

        } catch(final Exception e) {
            LOG.error(e.getMessage());
            throw e;
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }

    }

    /**
     * Read the server name for the given pkid
     * @throws Exception
     */
    private String getServerName(final String pkid) throws Exception {

        // Returns the name of the processnode row with this pkid, or null when no row matches; a
        // missing row is logged as an error, not thrown.
        String name = null;
        CCMConnector con = null;
        final String sql = "SELECT name FROM processnode WHERE pkid=?";

        try {

            con = new CCMConnector();
            final PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setString(1, pkid);
            final ResultSet rs = stmt.executeQuery();

            if (rs.next()) {
                name = rs.getString("name");
                return name;
            }
            LOG.error("ServerFormHandler::getServerName () Error retrieving Server name");
            return null;

        } catch (final Exception e) {
            LOG.error(e.getMessage());
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    private int isServerInstalled(final String serverName) throws Exception {

        // Returns 1 when the installed-server map built by GRTUtils has the name as a key, and 0
        // otherwise.
        int retVal = 0;
        final GRTUtils grtUtils = new GRTUtils();
        final LinkedHashMap servers = grtUtils.buildInstalledServers( grtUtils.getAllProvisionedServers());
        if (servers.containsKey( serverName ) ) {
            retVal = ServerFormHandler_serverInstalled;
        }
        return retVal;
    }

    private int isServerInCMGroup(final String pkid) throws Exception {

        // Counts group memberships whose call manager belongs to this processnode. Any count above
        // zero yields flag 2, and zero or an empty result yields 0.
        int retVal = 0;
        CCMConnector con = null;
        final String sql = "SELECT count(*) FROM callmanagergroupmember INNER JOIN callmanager ON callmanager.fkprocessnode=? WHERE "
                           + "callmanagergroupmember.fkcallmanager=callmanager.pkid";

        try {

            con = new CCMConnector();
            final PreparedStatement stmt = con.prepareStatement( sql );
            stmt.setString(1, pkid);
            final ResultSet rs = stmt.executeQuery();
            if (rs.next()){
                if (rs.getInt(1) > 0) {
                    retVal = ServerFormHandler_serverInCMGroup;
                }
            } else {
                LOG.error("ServerFormHandler::getServerInCMGroup () Error CM Group Information");
            }

        } catch (final Exception e) {
            LOG.error(e.getMessage());
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }

        return retVal;
    }

    private int isServicesActivated(final String pkid) throws Exception {

        // Returns 4 when activated services are found and 0 otherwise.
        int retVal = 0;
        CCMConnector con = null;
        final String servicesEnumStr = getStaticServicesExtended();
        // An empty enum list, including the one returned when the web service call fails, means
        // the query is skipped and the field is left untouched.
        if (servicesEnumStr.length() <= 0){
            return retVal;
        }

        // The enum list is spliced into the IN clause as text, while the pkid is bound. FIRST 5
        // caps the names at five active services.
        final String sql = "SELECT FIRST 5 name,isactive FROM processnodeservice JOIN typeservice ON typeservice.enum = processnodeservice.tkservice " +
                           " WHERE processnodeservice.tkservice IN (" + servicesEnumStr + ") AND processnodeservice.isactive='t' AND " +
                           " fkprocessnode=?";

        try {

            con = new CCMConnector();
            final PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setString(1, pkid);
            final ResultSet rs = stmt.executeQuery();

            while (rs.next()) {
                final String name = rs.getString(1);
                if (name.length() > 0) {
                    // Names are joined with ", "; for example, "A" and then "B" give "A, B". Empty
                    // names are skipped.
                    sServicesActivated += (sServicesActivated.length() > 0) ? (", " + name) : name;
                }
            }

        } catch (final Exception e) {
            LOG.error(e.getMessage());
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }

        // The flag is based on the field's whole content after the loop.
        if (sServicesActivated.length() > 0) {
            retVal = ServerFormHandler_servicesActivated;
        }

        return retVal;
    }

    private String createServerDeleteMessage(final int iInstalled, final int iInCMGroup, final int iServicesSet,
                                             final String strServices, final HttpServletRequest request) {

        // State is the OR of the three flags. For example, installed (1) plus services (4) gives
        // 5, which selects key server.delmsg5 with {0} replaced by the service list. That text is
        // followed by server.delmsgservices, server.delmsginstall and server.delmsgconfirm,
        // separated by blank lines.
        String retStr = "";
        final int state = iInstalled | iInCMGroup | iServicesSet;
        final String resourceName = "server.delmsg" + state;

        final CMUIMessageResources strings = CMUIMessageResources.getCMUIMessageResources("resource.System");

        // States 1 to 3 use the message without a service list. States 4 to 7 add the list and the
        // services text. State 0 falls to default and returns an empty string.
        switch (state) {
            case ServerFormHandler_serverInCMGroup:
            case ServerFormHandler_serverInstalled:
            case ServerFormHandler_serverInCMGroup | ServerFormHandler_serverInstalled:
                retStr = strings.getMessage(request.getLocale(), resourceName) + "\n\n" + strings.getMessage(request.getLocale(), "server.delmsginstall") + "\n\n" +
                         strings.getMessage(request.getLocale(), "server.delmsgconfirm");
                break;

            case ServerFormHandler_servicesActivated:
            case ServerFormHandler_servicesActivated | ServerFormHandler_serverInstalled:
            case ServerFormHandler_servicesActivated | ServerFormHandler_serverInCMGroup:
            case ServerFormHandler_servicesActivated | ServerFormHandler_serverInCMGroup | ServerFormHandler_serverInstalled:
                retStr = strings.getMessage(request.getLocale(), resourceName).replace("{0}", strServices) + "\n\n" +
                         strings.getMessage(request.getLocale(), "server.delmsgservices") + "\n\n" + strings.getMessage(request.getLocale(), "server.delmsginstall") +
                         "\n\n" + strings.getMessage(request.getLocale(), "server.delmsgconfirm");
                break;

            default:
                LOG.info("createServerDeleteMessage: No message created - values are: installed=" + iInstalled + ", cmgroup=" + iInCMGroup + ", services=" + iServicesSet);
                break;
        }
        return retStr;

    }

    public String getStaticServicesExtended() throws Exception {
        // call webservice to retrieve the service list if any
        StaticServiceListExtended serviceList = null;
        // Asks the control center web service for its static service list with the argument
        // "query". Any exception is logged and turns into an empty result.
        final ControlCenterServicesExBindingImpl port = new ControlCenterServicesExBindingImpl();

        String numStr = "";
        final HashMap hm = new HashMap();

        try {
            serviceList = port.getStaticServiceListExtended("query");
        } catch (final Exception ex) {
            LOG.info("StaticServiceListExtended Exception " + ex.getMessage(), ex);
            return numStr;
        }
        final ServiceSpecificationExtended[] serviceSpecArray = serviceList.getServices();

        for (int i = 0; i < serviceSpecArray.length; i++) {
            // Keeps only entries with a name, a non-empty enum, and deployable set.
            if ((serviceSpecArray[i].getServiceName() != null) && (serviceSpecArray[i].getServiceEnum() != null) && (serviceSpecArray[i].getServiceEnum().length() > 0)
                && serviceSpecArray[i].isDeployable()) {
                // Using the enum as the map key drops duplicates. Because HashMap key order is not
                // specified, the order of the joined list is not fixed either.
                hm.put(serviceSpecArray[i].getServiceEnum(), serviceSpecArray[i].getServiceEnum());
            }
        }

        // Create query from service list (comma separated)
        final Iterator sessionIt = hm.keySet().iterator();
        while (sessionIt.hasNext()) {
            final String str = (String) sessionIt.next();
            // Joins the enums with ", ", so enums "1" and "5" give "1, 5" in some order, ready for
            // an SQL IN list.
            numStr += (numStr.length() > 0) ? (", " + str) : str;
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("getStaticServiceExtended: numStr=[" + numStr + "]");
        }
        return numStr;
    }

    private ServerForm getPresenceRedundancyGroup(ServerForm form) throws Exception {
        // Finds the subcluster of the enterprisenode linked to this processnode. Only the first
        // row sets the group pkid and name, and with no row the form is returned unchanged.
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql;

        // this query inspects the CUP presence server
        sql = "SELECT pkid, name FROM enterprisesubcluster WHERE id=(SELECT subclusterid FROM enterprisenode WHERE fkprocessnode=?)";

        try {
            con = new CCMConnector();
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, form.getPkid());
            rs = pstmt.executeQuery();

            if(rs.next()) {
                form.setCupredundancygroup(rs.getString("pkid"));
                form.setCupredundancygroup_name(rs.getString("name"));
            }
        } catch (Exception e) {
            LOG.error(e.getMessage());
            throw e;
        } finally {
            if(rs != null) {
                rs.close();
            }
            if(pstmt != null) {
                pstmt.close();
            }
            if(con != null) {
                con.close();
            }
        }

        return form;
    }

    private int getNumberOfAssignedUsers(ServerForm form) throws Exception {
        // Counts end users with user profile 1 whose primary node is an enterprisenode linked to
        // this processnode; with no row the result is 0.
        int numberOfAssignedUsers = 0;

        CCMConnector conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql;

        // this query will return the users assigned to this server
        sql = "SELECT count(*) FROM enduser JOIN enterprisenode ON enduser.primarynodeid=enterprisenode.id WHERE enduser.tkuserprofile=1 AND enterprisenode.fkprocessnode=?";

        try {
            conn = new CCMConnector();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, form.getPkid());
            rs = pstmt.executeQuery();

            if(rs.next()) {
                numberOfAssignedUsers = rs.getInt(1);
            }
        } catch (Exception e) {
            LOG.error(e.getMessage());
            throw e;
        } finally {
            if(rs != null) {
                rs.close();
            }
            if(pstmt != null) {
                pstmt.close();
            }
            if(conn != null) {
                conn.close();
            }
        }
        return numberOfAssignedUsers;
    }

    /**
     * Is this server a CUP pub
     * @throws Exception
     */
    private boolean isCupPub(String pkid) throws Exception {

        // True only when the row for this pkid has node usage 0 and process node role 2; false
        // when no row matches.
        boolean isCupPub = false;
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql;

        // Assumption is that proper role (i.e. Pub/Sub) is actually set in the DB.
        sql = "SELECT tknodeusage, tkprocessnoderole FROM processnode WHERE pkid=?";

        try {
            con = new CCMConnector();
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, pkid);
            rs = pstmt.executeQuery();

            if(rs.next()) {
                // PUB ==> tknodeusage = 0 and PS ==> role = 2
                if(rs.getLong("tknodeusage") == 0 && rs.getLong("tkprocessnoderole") == 2) {
                    isCupPub = true;
                }
            }
        } catch(Exception e) {
            LOG.error(e.getMessage());

            throw e;
        } finally {
            if(rs != null) {
                rs.close();
            }
            if(pstmt != null) {
                pstmt.close();
            }
            if(con != null) {
                con.close();
            }
        }

        return isCupPub;
    }


    private boolean cupPubExists() throws Exception {
        // True when at least one processnode has role 2 and usage 0; only the first row is read.
        boolean cupPubExists = false;

        CCMConnector con = null;
        ResultSet rs = null;

        String sql = "SELECT name FROM processnode WHERE tkprocessnoderole=2 AND tknodeusage=0";

        try {
             con = new CCMConnector();

             Statement stmt = con.createStatement();

             rs = stmt.executeQuery(sql);

             if (rs.next()) {
                 cupPubExists = true;
             }
        } catch (Exception e) {
            LOG.error(e.getMessage());
            throw e;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (con != null) {
                con.close();
            }
        }
        return cupPubExists;
    }

    private boolean  cupSubExists() throws Exception {
        // The same check as cupPubExists, but for role 2 with usage 1.
        boolean cupSubExists = false;
        CCMConnector con = null;
        ResultSet rs = null;

        String sql = "SELECT name FROM processnode WHERE tkprocessnoderole=2 AND tknodeusage=1";
        try {

             con = new CCMConnector();
             Statement stmt = con.createStatement();

             rs = stmt.executeQuery(sql);

             if (rs.next()) {
                 cupSubExists = true;
             }
        } catch(Exception e) {
            LOG.error(e.getMessage());
            throw e;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (con != null) {
                con.close();
            }
        }

        return cupSubExists;
    }

    /**
     * One static logger shared by all instances. It is declared last, but being static it is
     * initialized with the class, before any method runs.
     */
    private final static Log LOG = LogFactory.getLog(ServerFormHandler.class);
}
