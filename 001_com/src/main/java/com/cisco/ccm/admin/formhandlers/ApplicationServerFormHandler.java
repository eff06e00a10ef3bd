/*
 * Drives the admin page for application servers. It loads a server with its localized type name
 * and its mapped application users, and it writes inserts and updates back together with those
 * user mappings. For the Unity 1.x type it also keeps one AppServerInfo row per server, holding a
 * pinSyncEnabled flag in a small XML fragment; the flag is turned to false whenever the Unity
 * connection test returns a message. User mappings live in appserverapplicationusermap and are
 * rebuilt from two semicolon-separated pkid strings the form posts, one for each list box. Each
 * database step opens its own CCMConnector and closes it in a finally block.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.ApplicationServerForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.admin.utilities.UpdateUnityUsersPinUtil;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAppServer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ApplicationServerFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog(ApplicationServerFormHandler.class);

    public ApplicationServerFormHandler(ApplicationServerForm form) {
        super(form);
    }

    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String contentValue = "";

        ApplicationServerForm form = (ApplicationServerForm) baseForm;
        // Both values come straight from the request: key is the server pkid, and tkappserver is
        // an optional type the page asks for.
        String pkid = request.getParameter("key");
        String tkappserver = request.getParameter("tkappserver");

        // The form is populated before the type check, so a rejected type still leaves the form
        // filled but returns false.
        retVal = form.populate(pkid);
        // matches() tests the whole string, so only a single digit passes. For example, "7" is
        // accepted, while "12" or "a" sets the adminError attribute.
        if(null != tkappserver && !tkappserver.matches("[0-9]")){
            request.setAttribute("adminError", "AdminError");
            return false;
        }
        // Loads the map row whose fkappserver is this pkid and copies its fkapplicationuser onto
        // the form.
        ItemObj appserverappusermap = new ItemObj("appserverapplicationusermap");
        appserverappusermap.retrieve("fkappserver", pkid);
        form.setFkapplicationuser(appserverappusermap.getStringVal("fkapplicationuser"));
        form.setPkid(pkid);

        // A type from the request overrides the form's stored type. Otherwise the stored type, if
        // non-empty, is used only to look up its localized name.
        if (tkappserver != null) {
            form.setTkappserver(tkappserver);
            form.setTkappserver_name(EnumUtil.getName(TypeAppServer.class,
                    Long.valueOf(tkappserver).longValue(),
                    request.getLocale()));
        } else if (form.getTkappserver()!= null && form.getTkappserver().length()>0){
            form.setTkappserver_name(EnumUtil.getName(TypeAppServer.class,
                    Long.valueOf(form.getTkappserver()).longValue(),
                    request.getLocale()));
        }

        // Both lists are rebuilt on every select, so the form carries the current split between
        // mapped and unmapped users.
        getAvailableAppUserList(form);
        getSelectedAppUserList(form);
        // Only Unity 1.x servers carry the pin sync flag, so the extra query runs only for that
        // type.
        if ( String.valueOf(TypeAppServer.APP_SERVER_UNITY_1_X).equalsIgnoreCase(form.getTkappserver())){
            try {
                con = new CCMConnector();
                pstmt = con.prepareStatement("SELECT content FROM appserverinfo WHERE fkappserver = ? ");
                pstmt.setString(1,form.getPkid());
                rs = pstmt.executeQuery();

                // When no AppServerInfo row exists, contentValue stays "" and falls to the false
                // branch below.
                if (rs.next()) {
                    contentValue = rs.getString(1);
                }
                // This is a plain substring test. Content holding exactly this tag with true
                // yields "true"; anything else, including differing spacing or case, yields
                // "false".
                if ( contentValue.contains("<pinSyncEnabled>true</pinSyncEnabled>") && !contentValue.equals("")) {
                    form.setPinsyncenabled("true");
                } else {
                    form.setPinsyncenabled("false");
                }
                rs.close();
                pstmt.close();

            } catch (Exception e) {
                LOG.error("Error occurred", e);
                throw e;
            } finally {
                if (con != null) {
                    con.close();
                }
            }
        }
        return retVal;
    }

    @Override
    public void insert() throws Exception {

        ApplicationServerForm form = (ApplicationServerForm) m_form;

        HashMap hm = new HashMap();
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String contentValue = "";

        try {
            // The base insert runs before the connector below is created, so it is outside the
            // transaction opened there.
            super.insert();

            if (form.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_UNITY_1_X))){
                con = new CCMConnector();
                con.beginTransaction();

                // A new GUID for the AppServerInfo row itself; the server row is linked through
                // fkappserver.
                String pkid = new RandomGUID(false).toString();
                String content = form.getPinsyncenabled();

                // A missing pin sync value is treated as false.
                if ( content == null )
                    content = "false";

                String failureMessage = "";
                if ( content.equalsIgnoreCase("true")) {
                    // The test result is null on success. Any non-null message is kept as the form
                    // error, and the flag is stored as false.
                    String response = UpdateUnityUsersPinUtil.testConnection(form);
                    LOG.debug("Response from Untiy :" + response);
                    if ( response == null )
                        content = "true";
                    else {
                        content = "false";
                        failureMessage = response;
                        form.setErrorMsg(failureMessage);
                    }
                }

                contentValue = "<pinSyncEnabled>" + content + "</pinSyncEnabled>";

                // Stays 0 if no typeappservercontent row matches. When several rows match, the
                // loop keeps the last one read.
                int tkappservercontent = 0;
                String sql = "select enum from typeappservercontent where tkappserver=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setLong(1, Long.valueOf(form.getTkappserver()).longValue());
                rs = pstmt.executeQuery();

                while (rs.next())
                {
                    tkappservercontent = rs.getInt(1);
                }

                // Read after super.insert(), so this is the pkid on the form once the base insert
                // has run.
                String fkappserver = m_form.getPkid();

                String sqlStr = "INSERT INTO AppServerInfo(pkid, content, tkappservercontent, fkappserver) VALUES (?, ?, ?, ?)";
                LOG.debug("sqlStr:" + sqlStr);

                pstmt = con.prepareStatement(sqlStr);
                pstmt.setString(1, pkid);
                pstmt.setString(2, contentValue);
                pstmt.setInt(3, tkappservercontent);
                pstmt.setString(4, fkappserver);
                pstmt.execute();

                // This commit covers only the AppServerInfo insert.
                con.commitTransaction();
                rs.close();
                pstmt.close();
            }
        }
        catch (Exception e)
        {
            // Refills the available-user list on the form before the exception is rethrown.
            getAvailableAppUserList(form);
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
        /* Application users are not associated with this server type. */
        if (!form.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_CUMA))){
            // Reached only when the insert steps above succeeded, since the catch block rethrows.
            handleSelectedAppUsers(form);
        }
    }

    @Override
    public void update() throws Exception {

        ApplicationServerForm form = (ApplicationServerForm) m_form;
        // inputMap and vf are inherited fields, and the table is set before the update string is
        // built from them.
        inputMap = getInput(form);
        HashMap hm = new HashMap();
        vf.setTable(form.getPrimaryTable());
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String content = "";

        try {
            con = new CCMConnector();
            con.beginTransaction();
            String updateSql = "";
            // Names added here are left out of the UPDATE statement, depending on type. Unity 4.x,
            // Unity 1.x, Web Dialer and Remote Syslog skip both URL fields; CUMA and Web Dialer
            // skip ipaddr; CER skips administrationurl. Web Dialer therefore skips all three.
            List updateIgnoreList = form.getUpdateIgnoreList();
            if (form.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_UNITY_4_X)) ||
                    form.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_UNITY_1_X))||
                    form.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_WEB_DIALER)) ||
                    form.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_REMOTE_SYSLOG))) {
                updateIgnoreList.add("enduserurl");
                updateIgnoreList.add("administrationurl");
            }
            if (form.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_CUMA)) ||
                    form.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_WEB_DIALER))) {
                updateIgnoreList.add("ipaddr");
            }
            if (form.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_CER_LOC_MGMT))) {
                updateIgnoreList.add("administrationurl");
            }
            updateSql = vf.buildUpdateString(inputMap, updateIgnoreList);
            LOG.debug(updateSql);
            // The server row update goes through the base class rather than through con.
            super.executeUpdate(updateSql);
            if (form.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_UNITY_1_X))) {
                String contentValue = "";
                String pkid = null;
                // Looks for an existing AppServerInfo row, which decides between updating that row
                // and inserting a new one.
                pstmt = con.prepareStatement("SELECT pkid FROM appserverinfo WHERE fkappserver = ? ");
                pstmt.setString(1,form.getPkid());
                rs = pstmt.executeQuery();

                if (rs.next()) {
                    pkid = rs.getString(1);
                }
                int tkappservercontent = 0;
                // The same enum lookup as in insert: 0 when nothing matches, and the last row read
                // when several do.
                String sql = "select enum from typeappservercontent where tkappserver=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setLong(1, Long.valueOf(form.getTkappserver()).longValue());
                rs = pstmt.executeQuery();

                while (rs.next())
                {
                    tkappservercontent = rs.getInt(1);
                }

                String failureMessage = "";
                // An existing row is rewritten in place. The UPDATE also matches on the
                // tkappservercontent value just read.
                if ( pkid != null ) {

                    // As in the insert branch, a null pin sync value defaults to false.
                    content = form.getPinsyncenabled();
                    if ( content == null )
                        content = "false";
                    if ( content.equalsIgnoreCase("true")) {
                        String response = UpdateUnityUsersPinUtil.testConnection(form);
                        LOG.debug("Response from Untiy :" + response);

                        if ( response == null )
                            content = "true";
                        else {
                            content = "false";
                            failureMessage = response;
                            form.setErrorMsg(failureMessage);
                        }
                    }

                    contentValue = "<pinSyncEnabled>" + content + "</pinSyncEnabled>";
                    // Only this branch writes the tested flag back to the form, so the form holds
                    // the value actually stored.
                    form.setPinsyncenabled(content);
                    String updateSqlStr = "UPDATE AppServerInfo SET content = ? WHERE fkappserver = ? AND tkappservercontent = ?";
                    pstmt = con.prepareStatement(updateSqlStr);
                    pstmt.setString(1, contentValue);
                    pstmt.setString(2, form.getPkid());
                    pstmt.setInt(3, tkappservercontent);

                    pstmt.executeUpdate();
                }
                else {
                    // No row exists yet, so one is inserted just as insert() does, with a fresh
                    // GUID and the same connection test.
                    String pkid1 = new RandomGUID(false).toString();
                    String contentStr = form.getPinsyncenabled();
                    if ( contentStr == null )
                        contentStr = "false";

                    if ( contentStr.equalsIgnoreCase("true")) {
                        String response = UpdateUnityUsersPinUtil.testConnection(form);
                        LOG.debug("Response from Untiy :" + response);
                        if ( response == null )
                            contentStr = "true";
                        else {
                            contentStr = "false";
                            failureMessage = response;
                            form.setErrorMsg(failureMessage);
                        }
                    }

                    contentValue = "<pinSyncEnabled>" + contentStr + "</pinSyncEnabled>";

                    String fkappserver = m_form.getPkid();

                    String sqlStr = "INSERT INTO AppServerInfo(pkid, content, tkappservercontent, fkappserver) VALUES (?, ?, ?, ?)";
                    pstmt = con.prepareStatement(sqlStr);
                    pstmt.setString(1, pkid1);
                    pstmt.setString(2, contentValue);
                    pstmt.setInt(3, tkappservercontent);
                    pstmt.setString(4, fkappserver);
                    pstmt.execute();
                }
                // This commit is reached only on the Unity 1.x path.
                con.commitTransaction();
                rs.close();
                pstmt.close();
            }

            /* Application users are not associated with this server type. */
            if (!form.getTkappserver().equalsIgnoreCase(String.valueOf(TypeAppServer.APP_SERVER_CUMA))){
                handleSelectedAppUsers(form);
            }

        }
        catch (Exception e)
        {
            // On any failure, both user lists are rebuilt from the database before the exception
            // is rethrown.
            LOG.error(e.getMessage());
            getAvailableAppUserList(form);
            getSelectedAppUserList(form);
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * Fills the form's available list with SelectOption(pkid, name) entries. A new server gets
     * every application user; an existing server gets only users with no map row for it.
     */
    private void getAvailableAppUserList(ApplicationServerForm _form)
    throws Exception {
        CCMConnector con = null;
        ArrayList arrayList = new ArrayList();
        String sqlStr;

        // A null or empty pkid marks a server that is not yet stored.
        boolean isNew = _form.getPkid() == null
        || _form.getPkid().length() <= 0 ? true : false;

        try {
            con = new CCMConnector();

            if (isNew) {
                sqlStr = "SELECT name,pkid FROM applicationuser" ;
            } else {
                sqlStr = "SELECT name, pkid FROM applicationuser WHERE applicationuser.pkid NOT IN "+
                "(SELECT fkapplicationuser FROM appserverapplicationusermap "+
                " JOIN applicationuser on applicationuser.pkid=fkapplicationuser "+
                " WHERE fkappserver=?)" ;
            }
            LOG.debug(sqlStr);
            PreparedStatement pstmt = con.prepareStatement(sqlStr);
            // Only the NOT IN query has a placeholder, so the pkid is bound only for existing
            // servers.
            if (!isNew) {
                pstmt.setString(1, _form.getPkid());
            }
            ResultSet rs = pstmt.executeQuery();

            while (rs.next()) {
                arrayList.add(new SelectOption(rs.getString("pkid"),rs.getString("name")));
            }
        } catch (Exception e) {
            LOG.error(e.getMessage());
            throw e;
        } finally {
            if ( con != null )
                con.close();

        }
        // Reached only when the query succeeded; an empty result sets an empty list.
        _form.setAvailableappuserlist(arrayList);
    }
    /**
     * The counterpart of the available list: users that do have a map row for this server. For a
     * new server no query runs, and an empty list is set.
     */
    private void getSelectedAppUserList(ApplicationServerForm _form)
    throws Exception {
        CCMConnector con = null;
        ArrayList arrayList = new ArrayList();
        String sqlStr;

        boolean isNew = _form.getPkid() == null
        || _form.getPkid().length() <= 0 ? true : false;

        if (!isNew) {
            try {
                con = new CCMConnector();

                sqlStr = "SELECT name, pkid FROM applicationuser WHERE applicationuser.pkid IN "+
                "(SELECT fkapplicationuser FROM appserverapplicationusermap "+
                " JOIN applicationuser on applicationuser.pkid=fkapplicationuser "+
                " WHERE fkappserver=?)" ;

                LOG.debug(sqlStr);
                PreparedStatement pstmt = con.prepareStatement(sqlStr);
                pstmt.setString(1, _form.getPkid());
                ResultSet rs = pstmt.executeQuery();

                while (rs.next()) {
                    arrayList.add(new SelectOption(rs.getString("pkid"),rs.getString("name")));
                }
            } catch (Exception e) {
                LOG.error(e.getMessage());
                throw e;
            } finally {
                if ( con != null )
                    con.close();

            }
        }
        _form.setSelectedappuserlist(arrayList);
    }
    /**
     * Brings appserverapplicationusermap in line with the two posted list values, in two passes.
     * The first pass inserts rows for users that are neither mapped nor still in the available
     * box. The second deletes rows for mapped users no longer in the selected box. Each pass uses
     * its own connector.
     */
    private void handleSelectedAppUsers(ApplicationServerForm _form)
    throws Exception {
        CCMConnector con = null;
        ResultSet rs = null;
        String sqlStr;
        String[] pkids;

        if (_form != null) {
            con = null;
            // The default is one empty pkid, so the NOT IN clause always gets at least one
            // placeholder, even when nothing is posted.
            pkids = new String[] {""};
            String formPkid = _form.getPkid();

            // The -1 limit keeps trailing empty strings, so "A;B;" splits into three values, the
            // last being "".
            if (_form.getAvailableappuserlistval().length() > 0)
                pkids = _form.getAvailableappuserlistval().split(";", -1);

            try {
                con = new CCMConnector();

                // Users to add are those not already mapped and not left in the available box. For
                // example, users A, B and C with none mapped and available value "B" give A and C,
                // and each gets a map row.
                sqlStr ="SELECT name, pkid FROM applicationuser WHERE applicationuser.pkid NOT IN "+
                "(SELECT fkapplicationuser FROM appserverapplicationusermap "+
                " JOIN applicationuser on applicationuser.pkid=fkapplicationuser "+
                " WHERE fkappserver=?) AND "+
                " applicationuser.pkid NOT IN (" + placeholders(pkids.length) + ") ";

                LOG.debug(sqlStr);
                PreparedStatement pstmt = con.prepareStatement(sqlStr);
                pstmt.setString(1, formPkid);
                // Parameter 1 is the server pkid, so the list values start at index 2.
                for (int i = 0; i < pkids.length; i++) {
                    pstmt.setString(i + 2, pkids[i]);
                }
                rs = pstmt.executeQuery();

                PreparedStatement insertStmt = con.prepareStatement(
                        "INSERT INTO appserverapplicationusermap (fkappserver, fkapplicationuser) VALUES (?, ?)");

                // Each returned user is inserted with its own executeUpdate call.
                while (rs.next()) {
                    insertStmt.setString(1, formPkid);
                    insertStmt.setString(2, rs.getString("pkid"));
                    insertStmt.executeUpdate();

                    LOG.debug("handleSelectedAppUsers::Add pkid=["+rs.getString("pkid")
                            +"]  Add name=["+rs.getString("name")+"]  ");

                }
            } catch (Exception e) {
                LOG.error(e.getMessage());
                throw e;
            } finally {
                if (con != null) {
                    con.close();
                }
            }
        }
        if (_form != null) {
            con = null;
            // The second pass starts from the same one-empty-value default, now applied to the
            // selected box.
            pkids = new String[] {""};
            String formPkid = _form.getPkid();

            if (_form.getSelectedappuserlistval().length() > 0)
                pkids = _form.getSelectedappuserlistval().split(";", -1);

            try {
                con = new CCMConnector();

                // Users to remove are those mapped to this server but missing from the selected
                // box. For example, A and C mapped with selected value "A" give C, whose map row
                // is deleted.
                sqlStr = "SELECT name, pkid FROM applicationuser WHERE applicationuser.pkid IN "+
                "(SELECT fkapplicationuser FROM appserverapplicationusermap "+
                " JOIN applicationuser on applicationuser.pkid=fkapplicationuser "+
                " WHERE fkappserver=?) AND "+
                " applicationuser.pkid NOT IN (" + placeholders(pkids.length) + ") ";

                LOG.debug(sqlStr);
                PreparedStatement pstmt = con.prepareStatement(sqlStr);
                pstmt.setString(1, formPkid);
                for (int i = 0; i < pkids.length; i++) {
                    pstmt.setString(i + 2, pkids[i]);
                }
                rs = pstmt.executeQuery();

                PreparedStatement deleteStmt = con.prepareStatement(
                        "DELETE FROM appserverapplicationusermap WHERE fkappserver=? AND fkapplicationuser=?");

                // Each row found is deleted on its own, matched by server pkid and user pkid.
                while (rs.next()) {

                    deleteStmt.setString(1, formPkid);
                    deleteStmt.setString(2, rs.getString("pkid"));
                    deleteStmt.executeUpdate();

                    LOG.debug("handleSelectedAppUsers::Delete pkid=["+rs.getString("pkid")
                            +"]  Add name=["+rs.getString("name")+"]  ");

                }
            } catch (Exception e) {
                LOG.error(e.getMessage());
                throw e;
            } finally {
                if (con != null) {
                    con.close();
                }
            }
        }
    }

    /**
     * Builds a comma-separated run of count question marks: 3 gives "?,?,?", 1 gives "?", and 0
     * gives an empty string. Callers always pass at least 1, because both split and the default
     * array yield at least one element.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('?');
        }
        return sb.toString();
    }
}
