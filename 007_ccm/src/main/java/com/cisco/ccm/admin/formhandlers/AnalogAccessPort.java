/*
 * Holds the column values for one row of the analogAccessPort table, keyed by a fresh pkid and
 * tied to its device through fkDevice. Each setter puts one value into the inherited cols map
 * under its column name, wrapping numbers as Long and flags as Boolean. Every setter for a
 * tk-prefixed column skips negative input, so -1 leaves that column unset. The other numeric
 * setters, such as the timers, port number and SMDI port number, store any value, negatives
 * included. Every string setter skips null, while boolean setters always store. An owning
 * AnalogAccess collects these objects and saves each one as a new row after clearing the device's
 * old ports.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.dbl.RandomGUID;

public class AnalogAccessPort extends BaseExtendedDevice {

    /**
     * The table each port object writes to; the constructor assigns it to the inherited tableName.
     */
    private static final String TABLE_NAME = "analogAccessPort";

    /**
     * Create a port with a new pkid, linked to the given analog access device.
     */
    public AnalogAccessPort(String deviceID) {
        tableName = TABLE_NAME;
        // Every object gets a new random pkid, even when it stands for a port that was stored
        // before; this is why the owning device deletes its old port rows before saving the list.
        cols.put("pkid", new RandomGUID(false).toString());
        // Links the port to its device. AnalogAccess.update deletes old ports by this same column,
        // so the value must match the device's own fkDevice.
        cols.put("fkDevice", deviceID);
    }
    /** Timer 1 */
    public void setTimer1 (long p) { cols.put ("Timer1", new Long(p)); }    
    /** Timer2 */
    public void setTimer2 (long p) { cols.put ("Timer2", new Long(p)); }    
    /** Timer3 */
    public void setTimer3 (long p) { cols.put ("Timer3", new Long(p)); }    
    /** Timer4 */
    public void setTimer4 (long p) { cols.put ("Timer4", new Long(p)); }    
    /** Timer5 */
    public void setTimer5 (long p) { cols.put ("Timer5", new Long(p)); }    
    /** Timer6 */
    public void setTimer6 (long p) { cols.put ("Timer6", new Long(p)); }    
    /** TX Trunk Pad */
    public void setTxTrunkPad (long p) { if (p > -1) cols.put ("tkTrunkPad_Tx", new Long(p)); }   
    /** RX Trunk Pad */
    public void setRxTrunkPad (long p) { if (p > -1) cols.put ("tkTrunkPad_Rx", new Long(p)); } 
    /** trunk level */
    public void setTrunkLevel (long p) { if (p > -1) cols.put ("tkTrunkLevel", new Long(p)); } 
    /** digit sending */
    public void setDigitSending (long p) { if (p > -1) cols.put ("tkDigitSending", new Long(p)); } 
    /** start dial protocol */
    public void setStartDialProtocol (long p) { if (p > -1) cols.put ("tkStartDialProtocol", new Long(p)); } 
    /**<FN>XML</FN><PN>XML</PN>
    */
    public void setXML (String p) { if (p != null) cols.put ("XML", p); }
    /**<FN>SMDIPortNumber</FN><PN>SMDI Port Number</PN>
     */
    public void setSMDIPortNumber (long p) { cols.put ("SMDIPortNumber", new Long(p)); }
    /**<FN>PresentationBit</FN><PN>PresentationBit</PN>
     */
    public void setPresentationBit (long p) { if (p > -1) cols.put ("tkPresentationBit", new Long(p)); }
    /**<FN>CallingPartySelection</FN><PN>CallingPartySelection</PN>
     */
    public void setCallingPartySelection (long p) { if (p > -1) cols.put ("tkCallingPartySelection", new Long(p)); }
    /**<FN>SilenceSuppressionThreshold</FN><PN>SilenceSuppressionThreshold</PN>
     */
    public void setSilenceSuppressionThreshold (long p) { if (p > -1) cols.put ("tkSilenceSuppressionThreshold", new Long(p)); }
    /**<FN>CallerIDDN</FN><PN>CallerIDDN</PN>
    */
    public void setCallerIDDN (String p) { if (p != null) cols.put ("CallerIDDN", p); }
    /**<FN>InboundCallerIdEnable</FN><PN>InboundCallerIdEnable</PN>
    */
    public void setInboundCallerIdEnable (boolean p) { cols.put ("InboundCallerIdEnable", new Boolean(p)); }
    /**<FN>Trunk</FN><PN>Trunk</PN>
    */
    public void setTrunk (long p) { if (p > -1) cols.put ("tkTrunk", new Long(p)); }
    /**<FN>SigDigits</FN><PN>SigDigits</PN>
    */
    public void setSigDigits (boolean p) { cols.put ("SigDigits", new Boolean(p)); }
    /**<FN>NumDigits</FN><PN>NumDigits</PN>
    */
    public void setNumDigits (long p) { cols.put ("NumDigits", new Long(p)); }
    /**<FN>PrefixDN</FN><PN>PrefixDN</PN>
    */
    public void setPrefixDN (String p) { if (p != null) cols.put ("PrefixDN", p); }   
    /**<FN>AttendantDN</FN><PN>AttendantDN</PN>
    */
    public void setAttendantDN (String p) { if (p != null) cols.put ("AttendantDN", p); }   
    /**<FN>TrunkDirection</FN><PN>TrunkDirection</PN>
    */
    public void setTrunkDirection (long p) { if (p > -1) cols.put ("tkTrunkDirection", new Long(p)); }   
    /**<FN>PortNum</FN><PN>PortNum</PN>
    */
    public void setPortNum (long p) { cols.put ("PortNum", new Long(p)); }
    /**<FN>ExpectedDigits</FN><PN>ExpectedDigits</PN>
    */
    public void setExpectedDigits (long p) { cols.put ("ExpectedDigits", new Long(p)); }   
    /**<FN>UnattendedPort</FN><PN>UnattendedPort</PN>
    */
    public void setUnattendedPort (boolean p) { cols.put ("UnattendedPort", new Boolean(p)); } 
    
}
