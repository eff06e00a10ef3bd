package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.MulticastAudioSource;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MOHServer extends BaseExtendedDevice {
    /**
     * Common logger
     */
    private static final Log LOG = LogFactory.getLog(MOHServer.class);
    /**
     * Constant for table name
     */
    private static final String TABLE_NAME = "MOHServer";
    /**
     * List of multicast source
     */
    List multicastSrc = null;

    /**
     * Constructor for MOHServer.
     * @param deviceID String
     * @throws Exception exception
     */
    public MOHServer(final String deviceID) throws Exception {
        // initialize the base device with the MOHServer table
        tableName = TABLE_NAME;
        // tableName must be set before initialize, which uses it.
        super.initialize(tableName, deviceID);
    }

    /**
     * Method that sets max. unicast streams.
     * @param maxUnicastStreams long
     */
    public void setMaxUnicastStreams(final long maxUnicastStreams) {
        cols.put("MaxUnicastStreams", maxUnicastStreams);
    }

    /**
     * Method that sets run flag.
     * @param runFlag boolean
     */
    public void setRunFlag(final boolean runFlag) {
        // Booleans are stored as the strings "t" and "f".
        cols.put("RunFlag", runFlag ? "t" : "f");
    }

    /**
     * Method that sets max. multicast streams.
     * @param maxMulticastStreams long
     */
    public void setMaxMulticastStreams(final long maxMulticastStreams) {
        cols.put("MaxMulticastStreams", maxMulticastStreams);
    }

    /**
     * Method that sets multicast base IP address.
     * @param multicastBaseIPAddress String
     */
    public void setMulticastBaseIPAddress(final String multicastBaseIPAddress) {
        cols.put("MulticastBaseIPAddress", multicastBaseIPAddress);
    }

    /**
     * Method that sets multicast base port number.
     * @param multicastBasePort long
     */
    public void setMulticastBasePort(final long multicastBasePort) {
        cols.put("MulticastBasePort", multicastBasePort);
    }

    /**
     * Method that sets multicast increment on IP address.
     * @param multicastIncrementOnIP boolean
     */
    public void setMulticastIncrementOnIP(final boolean multicastIncrementOnIP) {
        cols.put("MulticastIncrementOnIP", multicastIncrementOnIP ? "t" : "f");
    }

    /**
     * Method that sets fixed audio source ID.
     * @param fixedAudioSourceID String
     */
    public void setFixedAudioSourceID(final String fixedAudioSourceID) {
        cols.put("FixedAudioSourceID", fixedAudioSourceID);
    }

    /**
     * Method that sets the associated device.
     * @param fkDevice String
     */
    public void setFkDevice(final String fkDevice) {
        cols.put("fkDevice", fkDevice);
    }

    /**
     * Method that sets the multicast audio source list.
     * @param multicastAudioSource List
     */
    public void setMulticastAudioSource(final List multicastAudioSource) {
        if (multicastAudioSource == null) {
            // A null list is stored as an empty one, so update writes no maxhops rows.
            multicastSrc = new ArrayList();
        } else {
            multicastSrc = multicastAudioSource;
        }
    }

    /**
     * Updates object to database and all children.
     * @param isNew boolean
     * @param con CCMConnector
     * @return  int
     * @throws Exception exception
     */
    @Override
    public int update(final boolean isNew, final CCMConnector con) throws Exception {
        return update(isNew, con, null);
    }

    /**
     * Updates object to database and all children.
     * @param isNew boolean
     * @param con CCMConnector
     * @param   _updateIgnoreList List
     * @return  int
     * @throws Exception exception
     */
    @Override
    public int update(final boolean isNew, final CCMConnector con, final List _updateIgnoreList) throws Exception {
        int rc = 0;
        // fkDevice must already be set; it is read before the base row is written and is used as
        // the key for every maxhops row.
        String fkDevice = cols.get("fkDevice").toString();
        rc = super.update(isNew, con, _updateIgnoreList);
        try {
            LOG.debug("updating the MOHServerMulticastInfo");
            if ((((String) cols.get("MulticastBaseIPAddress")).length() == 0) || (((String) cols.get("MulticastBaseIPAddress")).equalsIgnoreCase("0.0.0.0"))) {
                // Not multicast, no maxhops
            } else {
                // When multicast is on, setMulticastAudioSource must have been called first,
                // because multicastSrc starts as null.
                for (int i = 0; i < multicastSrc.size(); i++) {
                    // Both values are parsed as decimal ints, so a non-numeric string ends up as a
                    // DatabaseException.
                    int sourceID = Integer.valueOf(((MulticastAudioSource) multicastSrc.get(i)).getAudioSourceId()).intValue();
                    int maxHops = Integer.valueOf(((MulticastAudioSource) multicastSrc.get(i)).getMaxHops()).intValue();
                    // Single quotes are doubled for the SQL literal, so a'b becomes 'a''b'.
                    String sql = "UPDATE MOHserverMulticastInfo set maxhops = " + maxHops + " WHERE fkdevice = '" + fkDevice.replace("'", "''") + "' AND MOHAudioSourceID = " + sourceID;
                    // rc keeps only the last row's result. With no sources, it stays the base
                    // update's result.
                    rc = DbRelatedUtil.doUpdate(sql, con, false);
                }
            }
            return rc;
        } catch (Exception e) {
            LOG.error("update MOHServerMulticastInfo failed. " + e);
            // The base row was already written by super.update before this point. Only the
            // multicast step is reported here.
            throw new DatabaseException(rc);
        }
    }
}
