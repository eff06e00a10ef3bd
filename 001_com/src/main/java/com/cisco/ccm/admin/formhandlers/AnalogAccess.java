package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.MemberListHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Object helper for the AnalogAccess table
 *
 */
public class AnalogAccess extends BaseExtendedDevice {
    /** Logger for this class */
    private static final Log LOG = LogFactory.getLog(AnalogAccess.class);

    /** Database table Name */
    private static final String TABLE_NAME = "analogAccess";

    /** Database port table name Name */
    private static final String ANALOG_ACCESS_PORT_TABLE = "analogaccessport";

    /** Analog Ports */
    List ports = null;

    /**
     * Semicolon-separated member list handed to MemberListHandler; empty until set.
     */
    String strPortList = "";

    /**
     * Create an instance for an Analog Access device with the provided
    * device ID.
    *
    * @param _deviceID pkid of the device row to update.
     */
    public AnalogAccess(final String _deviceID) throws Exception {
        tableName = TABLE_NAME;
        super.initialize(tableName, _deviceID);
    }

    /**
     * Set the Trunk Selection Order for this switch.
     *
     * @param _order   TrunkSelection Order
     */
    public void setTrunkSelectionOrder(final int _order) {
        // Negative values are ignored, so -1 means leave the column unchanged.
        if (_order > -1)
            cols.put("tkTrunkSelectionOrder", _order);
    }

    /**
     * Get the port list for this swtich.
     *
     * @return AnalogAccessPort list for this device.
     */
    public List getPortList() {
        // Created lazily; a non-null list is what makes update process ports.
        if (ports == null) {
            ports = new ArrayList();
        }
        return ports;
    }

    /**
    * Update the device and its ports.
    *
    * @param   _add   true if a new row should be added to the table,
    *                 false if the row already exists and should be updated.
    *
    * @param   _con   Connection if there already exists some transaction
    *                 that this operation should participate in or null
    *                 if a connection should be created and the opreation
    *                 be done as a single operation transaction.
    *
    * @return the number of rows modified by the operation.
    */
    @Override
    public int update(final boolean _add, final CCMConnector _con) throws Exception {
        int count = 0;
        // The device row is written before its ports, using the same connection.
        count = super.update(_add, _con);

        if (ports != null) {
            // The device key is read from the columns set by initialize and quoted for the SQL
            // below.
            final String deviceID = quoteLiteral((String)cols.get("fkDevice"));

            final String whereClause = "fkdevice = '" + deviceID + "'";
            final String orderBy = " portnum ";

            final String newMemberList =
                MemberListHandler.buildUpdateList(
                    ANALOG_ACCESS_PORT_TABLE,
                    "portnum",
                    whereClause,
                    orderBy,
                    strPortList,
                    true);

            // Each entry is "op:portnum", where op is U update, A add or D delete.
            final String[] newMem = newMemberList.split(";");

            for (int i = 0; i < newMem.length; i++) {
                final String item[] = newMem[i].split(":");

                // Every listed port must exist in the port objects, even for a delete, or the
                // whole update fails.
                final AnalogAccessPort aap = getPortObject(item[1], ports);
                if (aap == null) {
                    throw new Exception("port list contains invalid port number");
                }
                // Any op other than U, A or D is skipped silently.
                if (item[0].equals("U")) {
                    aap.update(false, _con);
                } else if (item[0].equals("A")) {
                    aap.update(true, _con);
                } else if (item[0].equals("D")) {
                    final String sql =
                        "DELETE from "
                            + ANALOG_ACCESS_PORT_TABLE
                            + " WHERE fkdevice = '"
                            + deviceID
                            + "' AND portnum = "
                            + item[1];
                    // The port number goes in unquoted, so it must be numeric.
                    DbRelatedUtil.doUpdate(sql, _con, true);
                }
            }
        }
        // The count covers only the device row, not port changes.
        return count;
    }

    /**
     * Set the port list
     * @param strPortList the port list
     */
    public void setStrPortList(String strPortList) {
        this.strPortList = strPortList;
    }

    /**
     * Doubles single quotes so the value can be placed inside a quoted SQL string literal.
     */
    private static String quoteLiteral(final String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Get the port object with the provided port num.
     */
    private AnalogAccessPort getPortObject(final String _port, final List _ports) {

        // Match is by string form of the port number, so "5" and "05" differ.
        final Iterator it = _ports.iterator();
        while (it.hasNext()) {
            final AnalogAccessPort aap = (AnalogAccessPort)it.next();
            if (aap.getPortNum().equals(_port)) {
                return aap;
            }
        }
        return null;
    }

}
