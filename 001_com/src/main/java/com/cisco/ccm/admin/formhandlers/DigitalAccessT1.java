/*
 * Collects column values for one digitalAccessT1 record and passes them to the inherited update
 * once the record's device key is present. The constructor sets the table name and calls
 * initialize with the device id. The setters put values into the inherited cols under fixed column
 * names. Most long setters ignore negative values, so a value such as -1 leaves whatever cols
 * already holds for that column. update refuses to run unless cols holds "fkDevice", and the port
 * list lives only in memory in this class.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DigitalAccessT1 extends BaseExtendedDevice {
    private static final Log LOG = LogFactory.getLog(DigitalAccessT1.class);

    private static final String TABLE_NAME = "digitalAccessT1";

    /**
     * Starts null and is created on the first getPortList call; no method here writes it to the
     * database.
     */
    List ports = null;

    //Constructor
    public DigitalAccessT1( String deviceID )
        throws Exception {
        // The inherited tableName is assigned before initialize runs, and initialize is handed the
        // same value.
        tableName = TABLE_NAME;
        super.initialize( tableName, deviceID );
    }

    //SET FUNCTIONS : to set fields in digitalaccesst1
    public void setDigitSending( long newVal ) {
        // A negative value skips the put rather than storing it, so any earlier value for the
        // column survives.
        if (newVal > -1) {
            cols.put( "tkDigitSending", newVal );
        }
    }

    /**
     * Lazy creation means callers always get a non-null list, and repeated calls return the same
     * instance they can add ports to.
     */
    public List getPortList() {
        if (ports == null) {
            ports = new ArrayList();
        }
        return ports;
    }

    public void setHandleDTMFPrecedenceSignals( boolean newVal ) {
        // Boolean setters have no sentinel, so every call writes the column.
        cols.put( "handleDTMFPrecedenceSignals", new Boolean( newVal ) );
    }

    public void setConncallbeforeplayingann( boolean newVal ) {
        cols.put( "conncallbeforeplayingann", new Boolean( newVal ) );
    }

    public void setEncodeVoiceRouteClass( boolean newVal ) {
        cols.put( "encodeVoiceRouteClass", new Boolean( newVal ) );
    }

    public void setTrunkSelectionOrder( long newVal ) {
        if (newVal > -1) {
            cols.put( "tkTrunkSelectionOrder", newVal );
        }
    }

    public void setEncode( long newVal ) {
        if (newVal > -1) {
            cols.put( "tkEncode", newVal );
        }
    }

    public void setClockReference( long newVal ) {
        if (newVal > -1) {
            cols.put( "tkClockReference", newVal );
        }
    }

    public void setCSUParam( long newVal ) {
        if (newVal > -1) {
            cols.put( "tkCSUParam", newVal );
        }
    }

    public void setSMDIBasePort( long newVal ) {
        // Unlike the tk-prefixed setters, SMDIBasePort is stored even when negative.
        cols.put( "SMDIBasePort", newVal );
    }

    public void setFraming( long newVal ) {
        if (newVal > -1) {
            cols.put( "tkFraming", newVal );
        }
    }

    public void setFDLChannel( long newVal ) {
        if (newVal > -1) {
            cols.put( "tkFDLChannel", newVal );
        }
    }

    public void setYellowAlarm( long newVal ) {
        if (newVal > -1) {
            cols.put( "tkYellowAlarm", newVal );
        }
    }

    public void setZeroSuppression( long newVal ) {
        if (newVal > -1) {
            cols.put( "tkZeroSuppression", newVal );
        }
    }

    public int update( boolean reset, CCMConnector con )
        throws Exception {
        int updatedCount = 0;

        // The cast assumes fkDevice is held as a String; when it is absent, the method logs and
        // throws an AdminException for a missing required item before anything is written.
        String pkid = (String) cols.get( "fkDevice" );
        if (pkid == null) {
            String err = "The device pkid is not set for this digitalAccessT1 device";
            LOG.error( err );
            throw new AdminException( TypeAdminError.ADMIN_ERROR_MISSING_REQ_ITEM );
        }

        // Returns the row count from the inherited update unchanged.
        updatedCount = super.update( reset, con );
        return updatedCount;
    }
}
