package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.RandomGUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Helper for an Analog Access port 
 *
 */
public class AnalogAccessPort extends BaseExtendedDevice {
    /** Logger for this class */
    private static final Log LOG = LogFactory.getLog(AnalogAccessPort.class);

    /** Port number for this port */
    private String portNum = null;

    /** Database table Name */
    private static final String TABLE_NAME = "analogAccessPort";

    /** Constructor for this class */
    public AnalogAccessPort(final String _deviceID, final boolean _add) {
        tableName = TABLE_NAME;

        // Every port gets a generated pkid; setPkid can later replace it with the stored one.
        cols.put("pkid", new RandomGUID(false).toString());
        cols.put("fkDevice", _deviceID);
        // Default E164 number until setE164DN supplies a non-null value.
        cols.put("E164DN", "+0");

        // Draws a second fresh pkid, overwriting the first, when adding.
        if (_add == true) {
            cols.put("pkid", new RandomGUID(false).toString());
        }
    }

    /**
     * Set the timer1 field in the item object
     */
    public void setTimer1(final long _timer1) {
        cols.put("Timer1", _timer1);
    }

    /**
     * Set the timer2 field in the item object
     */
    public void setTimer2(final long _timer2) {
        cols.put("Timer2", _timer2);
    }

    /**
     * Set the timer3 field in the item object
     */
    public void setTimer3(final long _timer3) {
        cols.put("Timer3", _timer3);
    }

    /**
     * Set the timer4 field in the item object
     */
    public void setTimer4(final long _timer4) {
        cols.put("Timer4", _timer4);
    }

    /**
     * Set the timer5 field in the item object
     */
    public void setTimer5(final long _timer5) {
        cols.put("Timer5", _timer5);
    }

    /**
     * Set the timer6 field in the item object
     */
    public void setTimer6(final long _timer6) {
        cols.put("Timer6", _timer6);
    }

    /**
     * Set the tx trunk pad for the port
     *
     */
    public void setTxTrunkPad(final long _pad) {
        // For the tk setters, a negative argument is skipped so the column keeps its prior value.
        if (_pad > -1)
            cols.put("tkTrunkPad_Tx", _pad);
    }

    /**
     * Set the rx trunk pad for the port
     *
     */
    public void setRxTrunkPad(final long _pad) {
        if (_pad > -1)
            cols.put("tkTrunkPad_Rx", _pad);
    }

    /**
     * Set the trunk level
     *
     */
    public void setTrunkLevel(final long _level) {
        if (_level > -1)
            cols.put("tkTrunkLevel", _level);
    }

    /**
     * Set the digit sending
     *
     */
    public void setDigitSending(final long _digit) {
        if (_digit > -1)
            cols.put("tkDigitSending", _digit);
    }

    /**
     * Set the Start Dial Protocol
     *
     */
    public void setStartDialProtocol(final long protocol) {
        if (protocol > -1)
            cols.put("tkStartDialProtocol", protocol);
    }

    /**
     *  Set the XML field
     */
    public void setXML(final String xml) {
        // Null strings are ignored here and in the DN setters, so null never clears a column.
        if (xml != null)
            cols.put("XML", xml);
    }

    /**
     * Set the SMDI Port number
     */
    public void setSMDIPortNumber(final long _number) {
        // Unlike most numeric setters, this one accepts negatives unfiltered.
        cols.put("SMDIPortNumber", _number);
    }

    /**
     * Set the presentation bit
     *
     */
    public void setPresentationBit(final long _bit) {
        if (_bit > -1)
            cols.put("tkPresentationBit", _bit);
    }

    /**
     * Set the Calling party selection
     *
     */
    public void setCallingPartySelection(final long _selection) {
        if (_selection > -1)
            cols.put("tkCallingPartySelection", _selection);
    }

    /**
     * Set Silence Suppression Threshold
     */
    public void setSilenceSuppressionThreshold(final long _threshold) {
        if (_threshold > -1)
            cols.put("tkSilenceSuppressionThreshold", _threshold);
    }

    /**
     * Set the callerID DirectoryNumber
     */
    public void setCallerIDDN(final String _id) {
        if (_id != null)
            cols.put("CallerIDDN", _id);
    }

    /**
    * Set In bound CallerID Status
    */
    public void setInboundCallerIdEnable(final boolean _status) {
        cols.put("InboundCallerIdEnable", _status);
    }

    /**
     * Set the trunk
     *
     */
    public void setTrunk(final long _trunk) {
        if (_trunk > -1)
            cols.put("tkTrunk", _trunk);
    }

    /**
     * Set Significant Digits
     */
    public void setSigDigits(final boolean _digits) {
        cols.put("SigDigits", _digits);
    }

    /**
    * Set Number of digits
    */
    public void setNumDigits(final long _number) {
        cols.put("NumDigits", _number);
    }

    /**
     * Set the prefix directory number
     */
    public void setPrefixDN(final String _dn) {
        if (_dn != null)
            cols.put("PrefixDN", _dn);
    }

    /**
     * Set the attendant Directory number
     */
    public void setAttendantDN(final String _dn) {
        if (_dn != null)
            cols.put("AttendantDN", _dn);
    }

    /**
       * Set the E164 Directory Number
       */
    public void setE164DN(final String _dn) {
        if (_dn != null)
            cols.put("E164DN", _dn);
    }

    /**
     * Set Trunk direction for this port
     *
     */
    public void setTrunkDirection(final long _direction) {
        if (_direction > -1)
            cols.put("tkTrunkDirection", _direction);
    }

    /**
     * Set the port number
     */
    public void setPortNum(final long _portNum) {
        cols.put("PortNum", _portNum);
        // Stored as text as well, for lookups against the parsed port list.
        portNum = Long.valueOf(_portNum).toString();
    }

    /**
     * Set the expected digits for this port
     */
    public void setExpectedDigits(long digits) {
        cols.put("ExpectedDigits", digits);
    }

    /**
     * Set the flag showing wether the port is an
     * unattended port or not.
     *
     * @param   _isUnattended   The value of the unattended
     *                          port flag.
     */
    public void setUnattendedPort(final boolean _isUnattended) {
        cols.put("UnattendedPort", _isUnattended);
    }

    /**
     * Get the port number
     */
    public String getPortNum() {
        return portNum;
    }

    /**
     * Look up and set the pkid for the provided device and port number
     */
    public void setPkid(String deviceID, long port_num) throws Exception {
        FastAccess list = new FastAccess();
        // The device id is quoted; the port number is a long, so it is safe to place unquoted.
        String sql =
            "SELECT pkid from " + tableName + " WHERE fkdevice = '" + quoteLiteral(deviceID) + "' AND portnum = " + port_num;

        try {
            list.selectCustom(sql);
            // With no match, the generated pkid from the constructor stays in place.
            if (!list.isEOF()) {
                String pkid = list.getCurrentItem().getStringVal("pkid");
                cols.put("pkid", pkid);
            }
        } catch (Exception e) {
            // Logged at debug and rethrown unchanged.
            LOG.debug("Fail while retrieving pkid in constructor of " + "AnalogAccessPort");
            throw e;
        }
    }

    /**
     * Doubles single quotes so the value can be placed inside a quoted SQL string literal.
     */
    private static String quoteLiteral(final String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
