/*
 * Builds the column set for a new digitalAccessT1Port row tied to a parent device. The constructor
 * gives the port a fresh random GUID as pkid and records the parent device id as fkDevice. It also
 * sets digit sending to DTMF, so the port already carries its keys and a default before any other
 * setter is called. tk-prefixed long setters skip negative values and string setters skip null.
 * Timers, digit counts, the port number and the booleans are written as given. The constructor
 * does not call initialize and reads nothing from the table itself.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeDigitSending;

import java.util.List;

public class DigitalAccessT1Port extends BaseExtendedDevice {
    private static final String TABLE_NAME = "digitalAccessT1Port";

    List ports;

    //Constructor
    public DigitalAccessT1Port( String deviceID ) {
        // Only the table name is set here; the columns below are filled directly rather than
        // through initialize.
        tableName = TABLE_NAME;
        //the port - pkid, device-fkey must be set when adding a port

        //generate a pkid for this port
        cols.put( "pkid", new RandomGUID( false ).toString() );
        // deviceID is stored as given, null included; it is what links this port row to its parent
        // device.
        cols.put( "fkDevice", deviceID );

        //digit sending defaults to 0
        setDigitSending( TypeDigitSending.DIGIT_SENDING_DTMF );
    }

    //SET FUNCTIONS: fields of digitalaccesst1port
    public void setTimer1( long newVal ) {
        // Timer values have no range check, so negative numbers are written as well.
        cols.put( "Timer1", newVal );
    }

    public void setTimer2( long newVal ) {
        cols.put( "Timer2", newVal );
    }

    public void setTimer3( long newVal ) {
        cols.put( "Timer3", newVal );
    }

    public void setTimer4( long newVal ) {
        cols.put( "Timer4", newVal );
    }

    public void setTimer5( long newVal ) {
        cols.put( "Timer5", newVal );
    }

    public void setTimer6( long newVal ) {
        cols.put( "Timer6", newVal );
    }

    public void setTxTrunkPad( long newVal ) {
        // Negative pad values are ignored, leaving any previous Tx pad in cols.
        if (newVal > -1) {
            cols.put( "tkTrunkPad_Tx", newVal );
        }
    }

    public void setRxTrunkPad( long newVal ) {
        if (newVal > -1) {
            cols.put( "tkTrunkPad_Rx", newVal );
        }
    }

    public void setTrunkLevel( long newVal ) {
        if (newVal > -1) {
            cols.put( "tkTrunkLevel", newVal );
        }
    }

    public void setDigitSending( long newVal ) {
        // The guard keeps the constructor's DTMF default in place when a caller passes -1, for
        // example setDigitSending(-1) after construction.
        if (newVal > -1) {
            cols.put( "tkDigitSending", newVal );
        }
    }

    public void setStartDialProtocol( long newVal ) {
        if (newVal > -1) {
            cols.put( "tkStartDialProtocol", newVal );
        }
    }

    public void setXML( String newVal ) {
        // A null string is skipped rather than clearing the column, while an empty string is
        // stored.
        if (newVal != null) {
            cols.put( "XML", newVal );
        }
    }

    public void setPresentationBit( long newVal ) {
        if (newVal > -1) {
            cols.put( "tkPresentationBit", newVal );
        }
    }

    public void setCallingPartySelection( long newVal ) {
        if (newVal > -1) {
            cols.put( "tkCallingPartySelection", newVal );
        }
    }

    public void setSilenceSuppressionThreshold( long newVal ) {
        if (newVal > -1) {
            cols.put( "tkSilenceSuppressionThreshold", newVal );
        }
    }

    public void setCallerIDDN( String newVal ) {
        if (newVal != null) {
            cols.put( "CallerIDDN", newVal );
        }
    }

    public void setCallerID( long newVal ) {
        if (newVal > -1) {
            cols.put( "tkCallerId", newVal );
        }
    }

    public void setInboundCallerIdEnable( boolean newVal ) {
        // The boolean is autoboxed; there is no sentinel, so false is written just like true.
        cols.put( "InboundCallerIdEnable", newVal );
    }

    public void setTrunk( long newVal ) {
        if (newVal > -1) {
            cols.put( "tkTrunk", newVal );
        }
    }

    public void setSigDigits( boolean newVal ) {
        cols.put( "SigDigits", newVal );
    }

    public void setNumDigits( long newVal ) {
        // NumDigits, PortNum and ExpectedDigits are stored without the negative check used by the
        // tk setters.
        cols.put( "NumDigits", newVal );
    }

    public void setPrefix( String newVal ) {
        if (newVal != null) {
            cols.put( "Prefix", newVal );
        }
    }

    public void setAttendantDN( String newVal ) {
        if (newVal != null) {
            cols.put( "AttendantDN", newVal );
        }
    }

    public void setTrunkDirection( long newVal ) {
        if (newVal > -1) {
            cols.put( "tkTrunkDirection", newVal );
        }
    }

    public void setPortNum( long newVal ) {
        cols.put( "PortNum", newVal );
    }

    public void setExpectedDigits( long newVal ) {
        cols.put( "ExpectedDigits", newVal );
    }

    public void setEndpointId( String newVal ) {
        if (newVal != null) {
            cols.put( "EndpointId", newVal );
        }
    }
}
