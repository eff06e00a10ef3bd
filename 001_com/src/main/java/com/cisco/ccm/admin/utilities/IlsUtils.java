/*
 * Reads and updates ILS settings and cluster listings from the database, turning each listing row
 * into an IlsClusterData bean for display. getHubs, getSpokes, getCatalogs and getHostedCatalogs
 * each run one query through CCMConnector and build one list, using formatDate to turn
 * epoch-second columns into text and setSyncStatus to turn status codes into localized messages.
 * Hub and spoke rows also pass through checkLastContactTime, and a stale contact replaces their
 * sync text with an "unknown" message. The other methods read or write single featureconfig rows
 * limited to tkfeatureconfig 6, plus processNode and ProcessConfig rows, to report the local pkid,
 * role, state and an overall status message key. Every caller value placed into SQL text goes
 * through escapeSql first.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IlsUtils {

    /**
     * State codes kept as strings in the featureconfig ILSState row; getRole treats only "0"
     * (READY) as an active role and reports standAlone for any other value.
     */
    public static final String ILS_STATE_READY = "0";
    public static final String ILS_STATE_DELETE_PENDING = "1";
    public static final String ILS_STATE_LOCAL_DELETE_SUCCEEDED = "2";
    public static final String ILS_STATE_IDLE = "3";
    public static final String ILS_STATE_REMOTE_DELETE_SUCCEEDED = "4";

    /**
     * Role names returned by getRole; HUB and SPOKE are also stored in IlsClusterData.type, next
     * to the literal "catalog" used for catalog rows.
     */
    public static final String STAND_ALONE = "standAlone";
    public static final String HUB = "hub";
    public static final String SPOKE = "spoke";

    /**
     * Values of the tkilssyncstatus column that setSyncStatus maps to message keys; any other
     * value is shown as "-".
     */
    public static final int SYNC_STATUS_UP_TO_DATE = 1;
    public static final int SYNC_STATUS_DISABLED = 2;
    public static final int SYNC_STATUS_NEEDS_SYNC = 3;

    // Contact status
    public static final int LAST_CONTACT_TIME_OK = 0;
    /**
     * Set by checkLastContactTime when the last contact is more than two ping intervals old.
     */
    public static final int LAST_CONTACT_TIME_WARN = 1;

    /**
     * Mutable bean for one hub, spoke or catalog row; the time and sync fields hold text already
     * formatted for display, not raw column values.
     */
    public static class IlsClusterData {
        private String pkid;
        private String hubPeerId;
        private String name;
        private String routeString;
        private String type;
        private String lastContactTime;
        /**
         * Holds LAST_CONTACT_TIME_OK or LAST_CONTACT_TIME_WARN; the list builders read it to
         * decide whether to replace the sync text.
         */
        private int staleContactTimeWarning;
        private String lastDataReceivedTime;
        private String syncStatus;
        /**
         * No method in this class sets localCluster, matchesSearchCriteria or hasChildren, so they
         * keep their false defaults unless callers change them.
         */
        private boolean localCluster;
        private boolean deleteable;
        private boolean matchesSearchCriteria;
        private boolean hasChildren;

        public IlsClusterData() {
            staleContactTimeWarning = LAST_CONTACT_TIME_OK;
            localCluster = false;
            deleteable = false;
            matchesSearchCriteria = false;
            hasChildren = false;
        }

        public String getPkid() {
            return pkid;
        }

        public void setPkid(String pkid) {
            this.pkid = pkid;
        }

        public String getHubPeerId() {
            return hubPeerId;
        }

        public void setHubPeerId(String hubPeerId) {
            this.hubPeerId = hubPeerId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRouteString() {
            return routeString;
        }

        public void setRouteString(String routeString) {
            this.routeString = routeString;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLastContactTime() {
            return lastContactTime;
        }

        public void setLastContactTime(String lastContactTime) {
            this.lastContactTime = lastContactTime;
        }

        public int getStaleContactTimeWarning() {
            return staleContactTimeWarning;
        }

        public void setStaleContactTimeWarning(int staleContactTimeWarning) {
            this.staleContactTimeWarning = staleContactTimeWarning;
        }

        public String getLastDataReceivedTime() {
            return lastDataReceivedTime;
        }

        public void setLastDataReceivedTime(String lastDataReceivedTime) {
            this.lastDataReceivedTime = lastDataReceivedTime;
        }

        public String getSyncStatus() {
            return syncStatus;
        }

        public void setSyncStatus(String syncStatus) {
            this.syncStatus = syncStatus;
        }

        public boolean getDeleteable() {
            return deleteable;
        }

        public void setDeleteable(boolean deleteable) {
            this.deleteable = deleteable;
        }

        public boolean getHasChildren() {
            return hasChildren;
        }

        public void setHasChildren(boolean hasChildren) {
            this.hasChildren = hasChildren;
        }

        public boolean getLocalCluster() {
            return localCluster;
        }

        public void setLocalCluster(boolean localCluster) {
            this.localCluster = localCluster;
        }

        public boolean getMatchesSearchCriteria() {
            return matchesSearchCriteria;
        }

        public void setMatchesSearchCriteria(boolean matchesSearchCriteria) {
            this.matchesSearchCriteria = matchesSearchCriteria;
        }
    }

    /**
     * Shared by every static method for SQL and configuration errors.
     */
    protected final static Log LOG = LogFactory.getLog(IlsUtils.class);

    public IlsUtils() {
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        // For example O'Hare becomes O''Hare; a null passes through, and String.format then writes
        // it into the query as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    // Get the ILS hubs
    public static LinkedList<IlsClusterData> getHubs(Locale locale, CMUIMessageResources msgResources) throws Exception {
        CCMConnector con = new CCMConnector();
        ResultSet rs = null;
        LinkedList<IlsClusterData> hubs = new LinkedList<IlsClusterData>();

        // A hub is a status row whose hubPeerId equals its own peerId, and the catalog join on the
        // same peerId picks that hub's own catalog row.
        String sql = "select remoteCluster.pkid, remoteClusterIlsStatus.hubPeerId, remoteCluster.clusterId, " +
                "remoteClusterUriCatalog.routeString, remoteClusterUriCatalog.tkilssyncstatus, " +
                "remoteClusterIlsStatus.lastcontacttime, remoteClusterUriCatalog.lastdatareceivedtime " +
                "from remoteClusterIlsStatus join remoteCluster on remoteCluster.pkid = remoteClusterIlsStatus.fkRemoteCluster " +
                "join remoteClusterUriCatalog on remoteCluster.pkid = remoteClusterUriCatalog.fkRemoteCluster " +
                "where remoteClusterIlsStatus.hubpeerId = remoteClusterIlsStatus.peerId and remoteClusterUriCatalog.peerId = remoteClusterIlsStatus.peerId order by remoteCluster.clusterId";

        try {
            rs = con.executeQuery(sql);

            while (rs.next()) {
                IlsClusterData data = new IlsClusterData();

                data.setPkid(rs.getString("pkid"));
                data.setName(rs.getString("clusterId"));
                data.setRouteString(rs.getString("routeString"));
                data.setType(IlsUtils.HUB);
                data.setDeleteable(false);
                data.setHubPeerId(rs.getString("hubPeerId"));

                // The timestamp columns are read as int epoch seconds, and a 0 is shown as "-".
                data.setLastContactTime(formatDate(rs.getInt("lastcontacttime"), locale));
                data.setLastDataReceivedTime(formatDate(rs.getInt("lastDataReceivedTime"), locale));

                // Re-read for every row, so each listed hub costs one more featureconfig query.
                String isUriEnabled = IlsUtils.getFeatureConfigValue("IsURIEnabled");

                // Only "F", in either case, gives not-applicable; any other value, including the
                // empty string returned when the row is absent, goes to the code mapping.
                if (isUriEnabled.equalsIgnoreCase("F")) {
                    data.setSyncStatus(msgResources.getMessage(locale, "IlsClusterView.sync.not.applicable"));
                } else {
                    data.setSyncStatus(setSyncStatus(rs.getInt("tkilssyncstatus"), locale, msgResources));
                }
                // Has to run after the sync text is set, because the check below may overwrite
                // that text.
                checkLastContactTime(rs.getInt("lastcontacttime"), data);

                // For example, with a ping interval of 60 and a last contact 200 seconds ago, the
                // warning is set and "unknown" replaces "up to date".
                if (data.getStaleContactTimeWarning() != IlsUtils.LAST_CONTACT_TIME_OK) {
                    data.setSyncStatus(msgResources.getMessage(locale, "IlsClusterView.sync.unknown"));
                }

                hubs.add(data);
            }
        } catch (SQLException e) {
            LOG.error("SQLException caught while getting hubs", e);
            // Rethrown after logging; the finally block still releases the connection and result
            // set.
            throw e;
        } finally {
            // Closes the connection before the result set; a failure to close the result set is
            // only logged and does not hide the list or the rethrown error.
            con.close();
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {
                    LOG.error("SQLException caught while closing result set", e);
                }
            }
        }

        return hubs;
    }

    // Get the spokes that report to a hub
    public static LinkedList<IlsClusterData> getSpokes(String hubPeerId, Locale locale, CMUIMessageResources msgResources) throws Exception {
        CCMConnector con = new CCMConnector();
        ResultSet rs = null;
        LinkedList<IlsClusterData> spokes = new LinkedList<IlsClusterData>();

        // Spokes are status rows that name this hub as their hub but have a different peerId,
        // which leaves out the hub's own row.
        String sql = "select remoteCluster.pkid, remoteCluster.clusterId, remoteClusterUriCatalog.routeString, " +
                "remoteClusterUriCatalog.tkilssyncstatus, remoteClusterIlsStatus.lastcontacttime, " +
                "remoteClusterUriCatalog.lastdatareceivedtime from remoteClusterIlsStatus join remoteCluster " +
                "on remoteCluster.pkid = remoteClusterIlsStatus.fkRemoteCluster " +
                "join remoteClusterUriCatalog on remoteCluster.pkid = remoteClusterUriCatalog.fkRemoteCluster " +
                "where remoteClusterIlsStatus.hubPeerId = '%s' and remoteClusterIlsStatus.peerId != '%s' " +
                "and remoteClusterUriCatalog.peerId = remoteClusterIlsStatus.peerId " +
                "order by remoteCluster.clusterId";

        // Both placeholders take the same escaped hub id.
        sql = String.format(sql, escapeSql(hubPeerId), escapeSql(hubPeerId));

        try {

            rs = con.executeQuery(sql);

            while (rs.next()) {
                IlsClusterData data = new IlsClusterData();

                data.setPkid(rs.getString("pkid"));
                data.setName(rs.getString("clusterId"));
                data.setRouteString(rs.getString("routeString"));

                data.setLastContactTime(formatDate(rs.getInt("lastcontacttime"), locale));
                data.setLastDataReceivedTime(formatDate(rs.getInt("lastDataReceivedTime"), locale));

                String isUriEnabled = IlsUtils.getFeatureConfigValue("IsURIEnabled");

                if (isUriEnabled.equalsIgnoreCase("F")) {
                    data.setSyncStatus(msgResources.getMessage(locale, "IlsClusterView.sync.not.applicable"));
                } else {
                    data.setSyncStatus(setSyncStatus(rs.getInt("tkilssyncstatus"), locale, msgResources));
                }

                checkLastContactTime(rs.getInt("lastcontacttime"), data);

                if (data.getStaleContactTimeWarning() != IlsUtils.LAST_CONTACT_TIME_OK) {
                    data.setSyncStatus(msgResources.getMessage(locale, "IlsClusterView.sync.unknown"));
                }

                // Type and deleteable are set last, but the resulting bean matches the order used
                // in getHubs.
                data.setType(IlsUtils.SPOKE);
                data.setDeleteable(false);
                spokes.add(data);
            }
        } catch (SQLException e) {
            LOG.error("SQLException caught while getting spokes", e);
            throw e;
        } finally {
            con.close();
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {
                    LOG.error("SQLException caught while closing result set", e);
                }
            }
        }

        return spokes;
    }

    // Get the hosted uri catalogs
    public static LinkedList<IlsClusterData> getHostedCatalogs(Locale locale, CMUIMessageResources msgResources) throws Exception {
        CCMConnector con = new CCMConnector();
        ResultSet rs = null;
        LinkedList<IlsClusterData> catalogs = new LinkedList<IlsClusterData>();

        // Catalogs hosted locally have no contact time, and their sync text is always "up to date"
        // with no status check.
        String sql = "select pkid, name, routestring, timestamploadedutc from hostedUriCatalog order by name";

        try {
            rs = con.executeQuery(sql);

            while (rs.next()) {
                IlsClusterData data = new IlsClusterData();

                data.setPkid(rs.getString("pkid"));
                data.setName(rs.getString("name"));
                data.setRouteString(rs.getString("routeString"));
                data.setType("catalog");
                data.setLastContactTime("-");
                // The load time is used as the received time and passes through the same 0-to-"-"
                // rule.
                data.setLastDataReceivedTime(formatDate(rs.getInt("timestamploadedutc"), locale));
                data.setSyncStatus(msgResources.getMessage(locale, "IlsClusterView.sync.up.to.date"));
                data.setDeleteable(false);
                catalogs.add(data);
            }

        } catch (SQLException e) {
            LOG.error("SQLException caught while getting hosted URI catalogs", e);
            throw e;
        } finally {
            con.close();
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {
                    LOG.error("SQLException caught while closing result set", e);
                }
            }
        }

        return catalogs;
    }

    /**
     * Lists the catalogs stored for one remote cluster, matching pkid against fkRemoteCluster and
     * leaving out rows whose peerId equals hubPeerId. Catalog rows get no contact-time check, so
     * their sync text is never replaced by "unknown".
     */
    public static LinkedList<IlsClusterData> getCatalogs(String pkid, String hubPeerId, Locale locale, CMUIMessageResources msgResources) throws Exception {
        CCMConnector con = new CCMConnector();
        ResultSet rs = null;
        LinkedList<IlsClusterData> catalogs = new LinkedList<IlsClusterData>();

        String sql = "select remoteClusterUriCatalog.pkid, remoteClusterUriCatalog.name, remoteClusterUriCatalog.routeString, " +
                "remoteClusterUriCatalog.lastdatareceivedtime, remoteClusterUriCatalog.tkilssyncstatus " +
                "from remoteClusterIlsStatus " +
                "join remoteClusterUriCatalog on remoteClusterIlsStatus.fkRemoteCluster = remoteClusterUriCatalog.fkRemoteCluster " +
                "where remoteClusterUriCatalog.fkRemoteCluster = '%s' and remoteClusterUriCatalog.peerId != '%s' " +
                "order by remoteClusterUriCatalog.name";

        // The first placeholder takes the cluster pkid and the second takes the hub peer id.
        sql = String.format(sql, escapeSql(pkid), escapeSql(hubPeerId));

        try {

            rs = con.executeQuery(sql);

            while (rs.next()) {
                IlsClusterData data = new IlsClusterData();

                data.setPkid(rs.getString("pkid"));
                data.setName(rs.getString("name"));
                data.setRouteString(rs.getString("routeString"));
                data.setType("catalog");
                // Catalogs carry no contact time of their own, so "-" fills the column.
                data.setLastContactTime("-");
                data.setLastDataReceivedTime(formatDate(rs.getInt("lastdatareceivedtime"), locale));

                String isUriEnabled = IlsUtils.getFeatureConfigValue("IsURIEnabled");

                if (isUriEnabled.equalsIgnoreCase("F")) {
                    data.setSyncStatus(msgResources.getMessage(locale, "IlsClusterView.sync.not.applicable"));
                } else {
                    data.setSyncStatus(setSyncStatus(rs.getInt("tkilssyncstatus"), locale, msgResources));
                }

                data.setDeleteable(false);
                catalogs.add(data);
            }

        } catch (SQLException e) {
            LOG.error("SQLException caught while getting hosted URI catalogs", e);
            throw e;
        } finally {
            con.close();
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {
                    LOG.error("SQLException caught while closing result set", e);
                }
            }
        }

        return catalogs;
    }

    /**
     * For a hub, returns the dash-free local pkid. For a spoke, returns the stored HubPeerId
     * value, or "" when that row is absent.
     */
    public static String getLocalClusterHubPeerId(boolean isHub) throws Exception {
        FastAccess rs = new FastAccess();
        String value = "";

        // If this cluster is a hub, then it is the hub peer id, so we're done.
        if (isHub) {
            return getLocalClusterPkid();
        }

        // This is a spoke, so get the hub peer id from the feature configuration table.
        rs.selectCustom("select value from featureconfig where keyname='HubPeerId' and tkfeatureconfig = 6");

        if (rs.isEOF()) {
            return "";
        }

        GenericItemObj item = rs.getCurrentItem();
        value = item.getStringVal("value");

        return value;
    }

    /**
     * Reads the processNode row with tknodeusage 0 and tkprocessnoderole 1 and returns its pkid,
     * or "" when no such row exists.
     */
    public static String getLocalClusterPkid() throws Exception {
        FastAccess rs = new FastAccess();

        rs.selectCustom("select pkid from processNode where tknodeusage = 0 and tkprocessnoderole = 1");

        if (rs.isEOF()) {
            return "";
        }

        GenericItemObj item = rs.getCurrentItem();
        String value = item.getStringVal("pkid");

        // Strip out the dashes
        return value.replace("-", "");
    }

    /**
     * Returns "" when the key has no row. Callers treat that as a value: isDataReplicationEnabled
     * gives false, and checkLastContactTime fails to parse it and gives no warning.
     */
    public static String getFeatureConfigValue(String keyName) throws Exception {
        FastAccess rs = new FastAccess();
        String query = String.format("SELECT value FROM featureconfig where keyname='%s' and tkFeatureConfig = 6", escapeSql(keyName));

        rs.selectCustom(query);
        if (rs.isEOF()) {
            return "";
        }

        GenericItemObj item = rs.getCurrentItem();

        return item.getStringVal("value");
    }

    // Get the local ILS state
    public static String getIlsState() throws Exception {
        return getFeatureConfigValue("ILSState");
    }

    // Set the local ILS state
    public static void setIlsState(String state) throws Exception {
        // Writes the same row that getIlsState and getRole read, so any value other than
        // ILS_STATE_READY makes getRole report standAlone.
        CCMConnector con = new CCMConnector();

        con.executeUpdate(String.format("UPDATE featureconfig SET value = '%s' WHERE keyname = 'ILSState' and tkfeatureconfig = 6", escapeSql(state)));
        con.close();
    }

    // Get the role (one of: standAlone, hub, spoke)
    public static String getRole() throws Exception {
        // Reads ILSState first and then IsHubCluster, using the current item of each select.
        FastAccess rs = new FastAccess();

        rs.selectCustom("SELECT value from featureconfig where keyname = 'ILSState' AND tkFeatureConfig = 6");
        GenericItemObj item = rs.getCurrentItem();
        String state = item.getStringVal("value");

        // The literal "0" is the same value as ILS_STATE_READY.
        if (!state.equals("0")) {
            return IlsUtils.STAND_ALONE;
        }

        rs.selectCustom("SELECT value from featureconfig where keyname = 'IsHubCluster' AND tkFeatureConfig = 6");
        item = rs.getCurrentItem();
        String isHub = item.getStringVal("value");

        // "T" in either case means hub; every other value, including "F", means spoke.
        if (isHub.compareToIgnoreCase("T") == 0) {
            return IlsUtils.HUB;
        } else {
            return IlsUtils.SPOKE;
        }
    }

    /**
     * Returns the ClusterID parameter from ProcessConfig, or "" when it is absent.
     */
    public static String getLocalClusterId() throws Exception {

        FastAccess rs = new FastAccess();
        rs.selectCustom("select paramvalue from ProcessConfig where paramName = 'ClusterID'");
        if (rs.isEOF()) {
            return "";
        }

        GenericItemObj item = rs.getCurrentItem();

        return item.getStringVal("paramvalue");
    }

    /**
     * The argument is compared with the dash-free local pkid and must use that form to be seen as
     * local. A local cluster is only marked delete pending, and no row is deleted.
     */
    public static void removeCluster(String pkid) throws Exception {
        if (pkid.equals(getLocalClusterPkid())) {
            // Set the ILS state to delete pending.
            setIlsState(ILS_STATE_DELETE_PENDING);
        } else {
            CCMConnector con = new CCMConnector();

            // Any other pkid has its remoteCluster row deleted straight away.
            con.executeUpdate(String.format("DELETE remoteCluster where pkid = '%s'", escapeSql(pkid)));
            con.close();
        }
    }

    /**
     * Checks the service row with tkservice 401 on the processnode chosen by the same node filter
     * as getLocalClusterPkid. When that row is missing, it logs an error and returns false.
     */
    public static boolean isIlsActivated() throws Exception {
        FastAccess rs = new FastAccess();

        // Make sure that the ILS is activated on the local cluster.
        rs.selectCustom("SELECT pns.isActive FROM processnodeservice AS pns JOIN processnode AS pn ON pns.fkprocessnode=pn.pkid WHERE pns.tkservice=401 AND pn.tknodeusage=0 AND pn.tkprocessnoderole=1");

        if (rs.isEOF()) {
            LOG.error("Unable to determine if the ILS is activated or not.");

            return false;
        }

        GenericItemObj item = rs.getCurrentItem();

        return item.isBoolVal("isActive");
    }

    public static boolean isDataReplicationEnabled() throws Exception {
        String isUriEnabled = IlsUtils.getFeatureConfigValue("IsURIEnabled");

        return isUriEnabled.equalsIgnoreCase("T");
    }

    /**
     * Checks run in a fixed order and the first match wins: not activated, then stand-alone, then
     * replication. For example, an activated hub with IsURIEnabled "F" gives
     * ils.status.activated.not.replicating.
     */
    public static String getIlsStatusMessageKey() throws Exception {
        if (!isIlsActivated()) {
            return "ils.status.deactivated";
        }

        if (getRole().equalsIgnoreCase(IlsUtils.STAND_ALONE)) {
            return "ils.status.stand.alone";
        }

        if (!isDataReplicationEnabled()) {
            return "ils.status.activated.not.replicating";
        }

        return "ils.status.activated.and.replicating";
    }

    /**
     * Formats epoch seconds as a short date and time in the given locale, using the JVM default
     * time zone.
     */
    private static String formatDate(int date, Locale locale) {
        DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance(DateFormat.SHORT,
                DateFormat.SHORT, locale);

        if (date == 0) {
            return "-";
        }

        // Casting to long before multiplying keeps the milliseconds from overflowing int;
        // 1,000,000,000 seconds times 1000 is past the int range.
        return dateFormat.format(new Date((long)date * 1000L));
    }

    /**
     * Maps a status code to localized text and does not set any field; for example, 3 gives the
     * needs-sync message.
     */
    private static String setSyncStatus(int syncStatus, Locale locale, CMUIMessageResources msgResources) {
        switch(syncStatus) {
            case SYNC_STATUS_UP_TO_DATE:
                return msgResources.getMessage(locale, "IlsClusterView.sync.up.to.date");
            case SYNC_STATUS_DISABLED:
                return msgResources.getMessage(locale, "IlsClusterView.sync.disabled");
            case SYNC_STATUS_NEEDS_SYNC:
                return msgResources.getMessage(locale, "IlsClusterView.sync.needs.sync");
            default:
                return "-";
        }
    }

    /**
     * A last contact of 0 means no contact was recorded, and that gives no warning.
     */
    private static void checkLastContactTime(int lastContactTime, IlsClusterData clusterData) throws Exception {
        if (lastContactTime == 0) {
            clusterData.setStaleContactTimeWarning(LAST_CONTACT_TIME_OK);
            return;
        }

        String strPingInterval = IlsUtils.getFeatureConfigValue("PingInterval");
        int pingInterval = 0;

        try {
            pingInterval = Integer.parseInt(strPingInterval);
        } catch (NumberFormatException e) {
            clusterData.setStaleContactTimeWarning(LAST_CONTACT_TIME_OK);
            LOG.error("Invalid PingInterval in featureconfig table");
        }

        // A non-positive ping interval never produces a warning
        if (pingInterval > 0) {
            // If we haven't received a contact in two ping intervals, flag the cluster
            // with a warning.
            long now = new Date().getTime() / 1000L;

            // For example, with an interval of 60, a gap of 130 is more than 120 and sets the
            // warning. A gap of exactly 120 does not, and the field keeps its earlier value, which
            // is OK for a new bean.
            if (now - lastContactTime > 2 * pingInterval) {
                clusterData.setStaleContactTimeWarning(LAST_CONTACT_TIME_WARN);
            }
        } else {
            clusterData.setStaleContactTimeWarning(LAST_CONTACT_TIME_OK);
        }

    }
}
