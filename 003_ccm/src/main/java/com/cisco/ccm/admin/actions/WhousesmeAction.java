/*
 * Lists the records that depend on one table row. Request parameters are merged into the model
 * form: a value in the request is stored in the form, and a missing one is read back from it.
 * After a processconfig flag check, a stored procedure returns reference counts for each dependent
 * table. Each dependent table goes to one of the process methods, depending on whether it is a map
 * table, a table with a type, or a plain table. All routes build entries through getRowSummary and
 * add them to the shared summary and totalRecords fields, which execute copies into the form at
 * the end.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.WhousesmeSummary;
import com.cisco.ccm.admin.forms.WhousesmeForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.WhoUsesMe;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.opensymphony.xwork2.ModelDriven;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * WhousesmeAction.java
 * 
 * This Action class retrieves values from the WhousesmeForm model object and
 * processes and updates values within it. The values such as tablename,
 * columnname, columnvalue and itemname are taken from the request or, when
 * absent there, from the form. The execute method queries the database for
 * the records that depend on the given table row and enters the summary report
 * values and total record count in the form.
 */

public final class WhousesmeAction extends BaseAction implements
        ModelDriven<WhousesmeForm> {

    private static final long serialVersionUID = 1L;
    private static final Log LOG = LogFactory.getLog(WhousesmeAction.class);

    /**
     * Rows of the dependency report. Every process method appends to this list, and execute
     * replaces it with a new list on each call.
     */
    private ArrayList<WhousesmeSummary> summary = new ArrayList<WhousesmeSummary>();

    /**
     * Sum of the counts of entries actually added to summary. Counts for which getRowSummary
     * returned null are never added.
     */
    private int totalRecords = 0;

    /**
     * Dependent tables that reach the row through a mapping table. Each value contains the target
     * table name, and removing it with replaceFirst leaves the name of the mapped table.
     */
    private Map<String, String> mapTables = WhoUsesMe.getMapTables();

    /**
     * Table name to category passed to the grouping procedures. An empty or missing value is sent
     * as a null category.
     */
    private Map<String, String> tablesWithType = WhoUsesMe.getTablesWithType();

    /**
     * Foreign key overrides, keyed as dependent table, underscore, other table, all lowercase.
     * When no key matches, the fieldname from the stored procedure or an fk-prefixed name is used
     * instead.
     */
    private Map<String, String> tablesWithDiffFk = WhoUsesMe
            .getTablesWithDiffFk();

    private WhousesmeForm whousesmeForm = new WhousesmeForm();

    /**
     * Taken from the request on each execute and used for every resource message lookup.
     */
    private Locale locale = null;

    @Override
    public String execute() throws Exception {
        String tablename = "";
        String itemname = "";
        String columnname = "";
        String displayvalue = "";
        String columnvalue = "";
        String source = "";
        String type = "";
        String skiptables = "";

        // Reset here so that entries and counts from an earlier execute on the same instance are
        // not reported again.
        totalRecords = 0;
        summary = new ArrayList<WhousesmeSummary>();

        whousesmeForm = getModel();

        HttpServletRequest request = getServletRequest();

        // Both the model and the servlet request are required. Without either, nothing is read and
        // the failure result is returned.
        if (whousesmeForm == null || request == null) {
            LOG.error("null parameter supplied");
            return "failure";
        }

        LOG.debug("Whousesme Action started");

        // Look up the Locale object from the request
        locale = request.getLocale();

        whousesmeForm = this.getModel();

        // A parameter that is absent yields null, which the blocks below treat as "use the form's
        // value".
        tablename = request.getParameter("tableName");
        itemname = request.getParameter("itemName");
        columnname = request.getParameter("columnName");
        displayvalue = request.getParameter("displayValue");
        columnvalue = request.getParameter("columnValue");
        source = request.getParameter("source");
        skiptables = request.getParameter("skipTables");
        String customCode = request.getParameter("customCode");
        String useFrame = request.getParameter("useFrame");

        LOG.debug("displayValue(before)=" + displayvalue);

        // Same merge rule as the fields below: a request value is written into the form, and
        // otherwise the form's value is used.
        if (skiptables != null) {
            whousesmeForm.setSkiptables(skiptables);
        } else {
            skiptables = whousesmeForm.getSkiptables();
        }

        // Built after skiptables is resolved, so a list kept in the form applies when the request
        // carries none.
        Set<String> skipList = getSkipTableList(skiptables);

        if (tablename != null) {
            whousesmeForm.setTablename(tablename);
        } else {
            // Without a tableName parameter, a form holding "sipdevice" is looked up as Device;
            // the form value itself stays unchanged.
            if ("sipdevice".equalsIgnoreCase(whousesmeForm.getTablename())) {
                tablename = "Device";
            } else {
                tablename = whousesmeForm.getTablename();
            }
        }

        if (itemname != null) {
            whousesmeForm.setItemname(itemname);
        } else {
            itemname = whousesmeForm.getItemname();
        }

        if (columnname != null) {
            whousesmeForm.setColumnname(columnname);
        } else {
            columnname = whousesmeForm.getColumnname();
        }

        if (columnvalue != null) {
            whousesmeForm.setColumnvalue(columnvalue);
        } else {
            columnvalue = whousesmeForm.getColumnvalue();
        }

        if (displayvalue != null) {
            whousesmeForm.setDisplayvalue(displayvalue);
        } else {
            displayvalue = whousesmeForm.getDisplayvalue();
        }

        if (source != null) {
            whousesmeForm.setSource(source);
        } else {
            source = whousesmeForm.getSource();
        }

        if (useFrame != null) {
            whousesmeForm.setUseFrame(useFrame);
        } else {
            useFrame = whousesmeForm.getUseFrame();
        }

        LOG.debug("tableName=" + tablename);
        LOG.debug("itemName=" + itemname);
        LOG.debug("columnName=" + columnname);
        LOG.debug("columnValue=" + columnvalue);
        LOG.debug("source=" + source);
        LOG.debug("type=" + type);
        LOG.debug("skipTables=" + skiptables);
        LOG.debug("useFrame=" + useFrame);

        // Table, column and value are all required. The display value is not, because it can be
        // looked up later.
        if (tablename == null || tablename.length() == 0 || columnname == null
                || columnname.length() == 0 || columnvalue == null
                || columnvalue.length() == 0) {
            LOG.error("Empty tablename or columnname or columnvalue supplied");
            return "notimplemented";
        } else {

            // enabled starts as "F", so a missing processconfig row or a failed query disables the
            // feature. Only the value F, in any case, disables it: a row with any other value,
            // including null, lets processing continue.
            FastAccessLocal rpList = new FastAccessLocal();
            GenericItemObj item = null;
            String enabled = "F";

            String sql = "SELECT paramvalue FROM processconfig "
                    + "WHERE paramname='CCMAdminEnableDependencyRecords'";
            try {
                rpList.selectCustom(sql);
                if (!rpList.isEOF()) {
                    item = rpList.getCurrentItem();
                    enabled = item.getStringVal("paramvalue");
                    LOG
                            .debug("CCMAdminEnableDependencyRecords from processconfig = "
                                    + enabled);
                } else {
                    LOG
                            .debug("CCMAdminEnableDependencyRecords not found in processconfig table");
                }
            } catch (Exception e) {
                LOG
                        .debug(
                                "error finding CCMAdminEnableDependencyRecords in processconfig table:"
                                        + e.getMessage(), e);
            }

            if ("F".equalsIgnoreCase(enabled)) {
                LOG.debug("Dependency Record(s) functionality is disabled");
                return "disabled";
            }

            // Every helper below uses this connector, so they all run inside this try, and the
            // finally block closes it once the loop ends.
            CCMConnector connector = new CCMConnector();
            PreparedStatement pstmt = null;

            ResultSet getDepRecCountsByTableRS = null;
            int recordCount = 0;
            String tableThatUsesMe = "";
            String fieldName = "";

            try {
                // Only an empty display value triggers a lookup. The name found, or an empty
                // string, is stored back in the form.
                if (displayvalue == null || displayvalue.length() == 0) {
                    displayvalue = lookupTableName(tablename, columnvalue,
                            connector);
                    whousesmeForm.setDisplayvalue(displayvalue);
                }

                LOG.debug("displayValue(after)=" + displayvalue);

                // Each row returned names a dependent table, its reference count, the referencing
                // field and the matched value.
                pstmt = connector
                        .prepareStatement("execute procedure GetDependentRecordCountsByTable(?,?)");

                pstmt.setString(1, tablename);
                pstmt.setString(2, columnvalue);

                getDepRecCountsByTableRS = pstmt.executeQuery();

                while (getDepRecCountsByTableRS.next()) {
                    tableThatUsesMe = getDepRecCountsByTableRS
                            .getString("tableName").toLowerCase();
                    recordCount = getDepRecCountsByTableRS
                            .getInt("referencecount");
                    fieldName = getDepRecCountsByTableRS
                            .getString("fieldname");
                    // Overwrites columnvalue with the value the procedure matched. Helpers and
                    // detail links for this row therefore use that value, not the request's.
                    columnvalue = getDepRecCountsByTableRS
                            .getString("matchvalue");

                    // SIP devices refer to devices through a map table
                    if (tableThatUsesMe.equalsIgnoreCase("sipdevice")
                            && tablename.equalsIgnoreCase("device")) {
                        LOG.debug("processing SIPDevice - Device relationship");
                        // The dependent table name ("sipdevice") is passed as the helper's
                        // tablename. This is not an else branch, so the same row still goes
                        // through the routing below.
                        processDeviceSipdeviceRelationship(locale, fieldName,
                                connector, columnname, columnvalue,
                                tableThatUsesMe, type, recordCount, skipList);
                    }
                    // The credential row is renamed before the skip check. Because only plain
                    // "credential" is in the default skip list, the renamed row is still reported.
                    if (tableThatUsesMe.equals("credential")) {
                        if (customCode!=null && customCode.equalsIgnoreCase("appuser")) {
                            tableThatUsesMe = "credential_applicationuser";
                        }// enduser is a default
                        else {
                            tableThatUsesMe = "credential_enduser";
                        }
                    }
                    // Routing order matters: a table listed in both maps is handled as a map
                    // table. A skipped table produces no entry on any route.
                    if (!skipList.contains(tableThatUsesMe)
                            && mapTables.containsKey(tableThatUsesMe)) {
                        processMapTable(locale, tableThatUsesMe, fieldName,
                                connector, columnname, columnvalue, tablename,
                                type, recordCount, skipList);
                    } else if (!skipList.contains(tableThatUsesMe)
                            && tablesWithType.containsKey(tableThatUsesMe)) {
                        processTablesWithType(locale, tableThatUsesMe,
                                fieldName, connector, columnname, columnvalue,
                                tablename, type, recordCount, skipList);
                    } else if (!skipList.contains(tableThatUsesMe)) {
                        processTable(locale, tableThatUsesMe, fieldName,
                                connector, columnname, columnvalue, tablename,
                                type, recordCount, skipList);
                    }
                }
            } catch (SQLException sqle) {
                // A database error ends the loop, but the entries collected so far are still
                // copied into the form and success is returned.
                LOG.error(sqle);
            } finally {
                if (connector != null) {
                    connector.close();
                }
            }

            whousesmeForm.setSummary(summary);
            whousesmeForm.setSummarytotalrecs(Integer.toString(totalRecords));

            LOG.debug("Whousesme Action completed");
        }

        return "success";
    }

    /**
     * Reports one entry per group returned by getTableDependentCountsByGroup. Both names are
     * lowercased first so they match the lowercase map keys. For example, dependent "x" and target
     * "Device" look up the override "x_device", and fall back to fieldName when it is absent.
     */
    private void processTablesWithType(Locale locale, String tableThatUsesMe,
            String fieldName, CCMConnector connector, String columnname,
            String columnvalue, String tablename, String type,
            int recordCount, Set<String> skipList) {

        PreparedStatement pstmt = null;
        ResultSet mapDepRecInfoRS = null;

        WhousesmeSummary entry;
        try {
            
            tableThatUsesMe = tableThatUsesMe.toLowerCase();
            tablename = tablename.toLowerCase();
            final String category = tablesWithType.get(tableThatUsesMe) != null
                    && tablesWithType.get(tableThatUsesMe).length() > 0 ? tablesWithType
                    .get(tableThatUsesMe)
                    : null;
            final String fk = tablesWithDiffFk.get(tableThatUsesMe + '_'
                    + tablename) != null ? tablesWithDiffFk.get(tableThatUsesMe
                    + '_' + tablename) : fieldName;
            pstmt = connector
                    .prepareStatement("execute procedure getTableDependentCountsByGroup (?,?,?,?)");

            pstmt.setString(1, fk);
            pstmt.setString(2, columnvalue);
            pstmt.setString(3, tableThatUsesMe);
            pstmt.setString(4, category);
            mapDepRecInfoRS = pstmt.executeQuery();
            // The recordCount argument is not used here. Each group's own count comes from column
            // 3, both for the entry and for the total.
            while (mapDepRecInfoRS.next()) {
                entry = getRowSummary(locale, tableThatUsesMe, fieldName,
                        connector, columnname, columnvalue, tablename, mapDepRecInfoRS
                                .getString("moniker"), mapDepRecInfoRS
                                .getInt(3), skipList);
                if (entry != null) {
                    summary.add(entry);
                    totalRecords += mapDepRecInfoRS.getInt(3);
                }
            }
        } catch (SQLException e) {
            LOG.debug(e.toString(), e);
        }

    }

    /**
     * Reports a dependent table reached through a mapping table, adding entries to summary
     * directly. The method returns null on every path, so callers get nothing back.
     */
    private WhousesmeSummary processMapTable(Locale locale, String tableThatUsesMe,
            String fieldName, CCMConnector connector, String columnname,
            String columnvalue, String tablename, String type,
            int recordCount, Set<String> skipList) {

        PreparedStatement pstmt = null;
        ResultSet mapDepRecInfoRS = null;

        WhousesmeSummary entry;
        try {
            
            tableThatUsesMe = tableThatUsesMe.toLowerCase();
            tablename = tablename.toLowerCase();
            String str = mapTables.get(tableThatUsesMe.toLowerCase());
            final String fk = tablesWithDiffFk.get(tableThatUsesMe + '_'
                    + tablename) != null ? tablesWithDiffFk.get(tableThatUsesMe
                    + '_' + tablename) : fieldName;

            // A table with no mapping entry produces no report rows.
            if (str == null) {
                return null;
            }

            // For example, with target "device" and map value "devicex", str becomes "x", the
            // mapped table. Note that replaceFirst reads the target name as a regular expression.
            if (str.contains(tablename)) {
                str = str.replaceFirst(tablename, "");
                final String category = tablesWithType.get(str) != null
                        && tablesWithType.get(str).length() > 0 ? tablesWithType
                        .get(str)
                        : null;

                pstmt = connector
                        .prepareStatement("execute procedure GetMappedTableDependentCountsByGroup (?,?,?,?,?,?)");
                // Both credential_ variants query the physical credential table.
                if (tableThatUsesMe.startsWith("credential_")) {
                    pstmt.setString(1, "credential");
                } else {
                    pstmt.setString(1, tableThatUsesMe);
                }

                pstmt.setString(2, fk);
                pstmt.setString(3, columnvalue);

                pstmt.setString(4, str);
                // Parameter 5 uses the override keyed by dependent table and mapped table,
                // otherwise "fk" plus the mapped name, such as "fkx" for "x".
                str = tablesWithDiffFk.get(tableThatUsesMe + '_' + str) != null ? tablesWithDiffFk
                        .get(tableThatUsesMe + '_' + str)
                        : "fk" + str;
                pstmt.setString(5, str);//foreign key column of the mapped table
                pstmt.setString(6, category);
                mapDepRecInfoRS = pstmt.executeQuery();
                while (mapDepRecInfoRS.next()) {
                    recordCount=mapDepRecInfoRS.getInt(3);
                    // For end-user credentials, each group's count is replaced by the number of
                    // distinct end users. Users or policies that no longer exist in their own
                    // tables are not counted.
                    if (tableThatUsesMe.equalsIgnoreCase("credential_enduser")
                            ) {
                        final PreparedStatement pstmtCred = connector
                        .prepareStatement("select count( distinct fkenduser) from credential where fkcredentialpolicy=?"
                                +" and fkenduser in (select pkid from enduser) and fkcredentialpolicy in (select pkid from credentialpolicy)");
                        pstmtCred.setString(1, columnvalue);
                        final ResultSet rs=pstmtCred.executeQuery();
                        if (rs.next()) {
                            recordCount=rs.getInt(1);
                        }
                    }
                    entry = getRowSummary(locale, tableThatUsesMe, fieldName,
                            connector, columnname, columnvalue, tablename,
                            mapDepRecInfoRS.getString("moniker"),
                            recordCount, skipList);
                    if (entry != null) {
                        summary.add(entry);
                        totalRecords+=recordCount;
                    }
                }
            } else {
                // When the map value does not contain the target name, the dependent table is
                // reported as a plain table with the procedure's count.
                processTable(locale, tableThatUsesMe, fieldName, connector,
                        columnname, columnvalue, tablename, type, recordCount,
                        skipList);
                return null;
            }

        } catch (SQLException e) {
            LOG.debug(e.toString());
            LOG.debug(e.getStackTrace());
            LOG.debug(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Adds a single entry using the count the stored procedure already gave. Nothing is added, and
     * the total is unchanged, when no resource label exists.
     */
    private void processTable(Locale locale, String tableThatUsesMe, String fieldName,
            CCMConnector connector, String columnname, String columnvalue,
            String tablename, String type, int recordCount, Set<String> skipList) {

        try {
            WhousesmeSummary entry = getRowSummary(locale, tableThatUsesMe, fieldName,
                    connector, columnname, columnvalue, tablename, type,
                    recordCount, skipList);
            if (entry != null) {
                summary.add(entry);
                totalRecords += recordCount;
            }
        } catch (SQLException e) {
            LOG.error("Error processing table", e);
        }

    }

    /**
     * Groups the devices mapped through devicesipdevicemap to SIP devices whose fkdevice is the
     * given row, counting per device class moniker. Each group is reported against the device
     * table with pkid as the field.
     */
    private void processDeviceSipdeviceRelationship(Locale locale,
            String fieldName, CCMConnector connector, String columnname,
            String columnvalue, String tablename, String type,
            int recordCount, Set<String> skipList) {

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            pstmt = connector
                    .prepareStatement(
                            "SELECT COUNT(tc.moniker) as count, tc.moniker FROM typeclass tc LEFT OUTER JOIN device d ON d.tkclass=tc.enum LEFT OUTER JOIN devicesipdevicemap dsdm ON dsdm.fkdevice=d.pkid LEFT OUTER JOIN sipdevice sd ON sd.pkid=dsdm.fksipdevice WHERE sd.fkdevice=? GROUP BY tc.moniker;");
            pstmt.setString(1, columnvalue);

            rs = pstmt.executeQuery();
            while (rs.next()) {
                WhousesmeSummary entry = getRowSummary(locale, "device", "pkid", connector,
                        columnname, columnvalue, tablename, rs
                                .getString("moniker"), rs.getInt("count"),
                        skipList);
                if (entry != null) {
                    summary.add(entry);
                    totalRecords += recordCount;
                }
            }
        } catch (SQLException e) {
            LOG.debug(e);
        }

    }

    /**
     * Builds one report row, or returns null when the resources have no label for the table. The
     * label key is "whousesme.table." plus the table name, extended by ".type" when a type is
     * given. The link depends on the table: fixed edit pages for Defaults, ProcessConfig and
     * remoteobjectpartitionrule, and the generic detail page for everything else.
     */
    private WhousesmeSummary getRowSummary(Locale locale, String tableThatUsesMe, String fieldName,
            CCMConnector connector, String columnname, String columnvalue,
            String tablename, String type, int recordCount, Set<String> skipList)
            throws SQLException {

        String pageNumber = "1";
        String tabNameString = "";
        ResultSet rs = null;

        CMUIMessageResources messages = CMUIMessageResources
                .getCMUIMessageResources("resource.ApplicationResources");

        String serviceType = null;
        String serverPkid = null;

        // For a map table the key uses the mapped table's name. For example, dependent "m" with
        // map value "devicex" and target "device" gives "whousesme.table.x".
        String property = "whousesme.table." + tableThatUsesMe.toLowerCase();
        if (!skipList.contains(tableThatUsesMe)
                && mapTables.containsKey(tableThatUsesMe)) {
            String str = mapTables.get(tableThatUsesMe.toLowerCase());
            if (str.contains(tablename)) {
                str = str.replaceFirst(tablename, "");
                property = "whousesme.table." + str.toLowerCase();
            }
        }

        // For example, the moniker "Phone" turns "whousesme.table.x" into
        // "whousesme.table.x.phone".
        if (type != null && type.length() > 0) {
            property += '.' + type.toLowerCase();
        }

        tabNameString = messages.getMessage(locale, property);

        // If did not find it in resource file, not in default list
        if (tabNameString.startsWith("whousesme.table.")) {
            return null;
        } else {
            WhousesmeSummary entry = new WhousesmeSummary();
            entry.setRecordcount(Integer.toString(recordCount));
            entry.setRecordvalue(tabNameString);
            String link = null;

            // Defaults and ProcessConfig open their own edit windows instead of the generic detail
            // page.
            if ("Defaults".equalsIgnoreCase(tableThatUsesMe)) {
                link = "\"/ccmadmin/deviceDefaultsEdit.do\"";
                entry.setLinkdetail("javascript:gotoCalledWindow(" + link
                        + ')');
            } else

            if ("ProcessConfig".equalsIgnoreCase(tableThatUsesMe)) {
                link = "\"/ccmadmin/serviceParamEdit.do?service="
                        + serviceType;
                if (serviceType != null && !"11".equals(serviceType)) {
                    link += "&server=" + serverPkid;
                }
                link += "\"";
                entry.setLinkdetail("javascript:gotoCalledWindow(" + link
                        + ')');
            } else {
                // The columnValue parameter is left out of the link entirely when the value is
                // empty.
                String columnvalueString = "";
                if (columnvalue != null && columnvalue.length() > 0)
                    columnvalueString = "&columnValue="
                            + encodeLinkParam(columnvalue);

                if (tableThatUsesMe != null
                        && !tableThatUsesMe.equals("remoteobjectpartitionrule")) {
                    // The detail link carries the label, table, field, value, type and target
                    // table, always starting at page 1. The count is passed to onSubmit as a
                    // separate string argument.
                    link = "\"/ccmadmin/whousesmedetail.do?recordType="
                            + encodeLinkParam(tabNameString) + "&detailtablename="
                            + encodeLinkParam(tableThatUsesMe) + "&fieldname="
                            + encodeLinkParam(fieldName)
                            + columnvalueString + "&pagenumber=" + pageNumber
                            + "&type=" + encodeLinkParam(type) + "&tableName="
                            + encodeLinkParam(tablename) + '"';
                    entry.setLinkdetail("javascript:onSubmit(" + link + ", \""
                            + recordCount + "\")");
                } else {
                    entry
                            .setLinkdetail("javascript:gotoCalledWindow(\"/ccmadmin/remoteObjectPartitionRuleEdit.do\")");
                }
            }
            return entry;
        }
    }

    /**
     * URL-encodes a query parameter value for a javascript: link; percent
     * signs are written as JavaScript escapes so that the value reaches the
     * server encoded exactly once.
     */
    private static String encodeLinkParam(String value) {
        try {
            // Example: "a b%" is URL-encoded to "a+b%25" and then written as "a+b\x2525". A null
            // value is encoded as the text "null".
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace(
                    "%", "\\x25");
        } catch (UnsupportedEncodingException e) {
            // Java platforms are required to support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Finds a display name in two steps. The first query resolves the stored spelling of the table
     * name from TypeTableInfo, matching case-insensitively. The second reads the name column, or
     * the column listed for tables without one, for the row with that pkid. Returns an empty
     * string when either query finds nothing.
     */
    private String lookupTableName(String table, String columnValue,
            CCMConnector conn) throws SQLException {

        String name = "";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = conn
                    .prepareStatement("SELECT tablename FROM TypeTableInfo WHERE my_lower(tablename) = ?");

            pstmt.setString(1, table.toLowerCase());
            rs = pstmt.executeQuery();
            if (rs.next()) {
                String tableName = rs.getString("tablename");
                HashMap<String, String> tablesWithNoNameColumn = WhoUsesMe
                        .getTablesWithNoNameColumn();
                String columnName = tablesWithNoNameColumn.get(tableName
                        .toLowerCase());

                StringBuffer sb = new StringBuffer();
                // The table name placed into this SQL is the one read from TypeTableInfo, not the
                // caller's argument.
                sb.append("SELECT ").append(
                        columnName == null ? "name" : columnName).append(
                        " FROM ").append(tableName).append(
                        " WHERE pkid = ?");
                pstmt = conn.prepareStatement(sb.toString());

                pstmt.setString(1, columnValue);
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    name = rs.getString(1);
                }
            }
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (pstmt != null) {
                pstmt.close();
            }
        }

        return name;
    }

    /**
     * @param skipTables
     * @return Set of strings of table names that the query should avoid search
     *         due to lack of result set and reduction of search time for the
     *         query
     */
    private Set<String> getSkipTableList(String skipTables) {

        // Default tables left out of the report. Names from the request or form are lowercased and
        // split on commas without trimming, so "Foo, Bar" adds "foo" and " bar".
        Set<String> skipList = new HashSet<String>(Arrays
                .asList(new String[] { "analogaccess", "analogaccessport",
                        "digitalaccesspri", "digitalaccesst1",
                        "digitalaccesst1port", "devicereset", "mgcpslotconfig",
                        "gatekeeper", "telecaster", "telecasterservice",
                        "routefiltermember", "mgcpdevicemember",
                        "personalphonebook", "personaladdressbook", "ipmauser",
                        "ipmamanagerassistant", "crsapplication", "credential",
                        "credentialpolicydefault",
                        "viprservicedidpatterngroupmap",
                        "viprserviceccmexternalipmap", "devicemobilitydynamic",
                        "todaccess", "blfdirectedcallpark", "blfspeeddial" }));

        if (skipTables != null) {
            skipList.addAll(Arrays.asList(skipTables.toLowerCase().split(",")));
        }

        return skipList;
    }

    /**
     * Accessor for the same field that getModel returns.
     */
    public WhousesmeForm getWhousesmeForm() {
        return (whousesmeForm);
    }

    /**
     * Replaces the form that getModel, and therefore the next execute, will use.
     */
    public void setWhousesmeForm(WhousesmeForm whousesmeForm) {
        this.whousesmeForm = whousesmeForm;
    }

    /**
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    @Override
    public WhousesmeForm getModel() {

        // The framework's model for this action. Execute reads its inputs from this form and
        // writes its results back into it.
        return whousesmeForm;
    }

}
