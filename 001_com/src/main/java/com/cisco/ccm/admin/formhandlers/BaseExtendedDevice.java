package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.RandomGUID;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is the base class for extended tables of devices.
 */
public class BaseExtendedDevice {

    private static final Log LOG = LogFactory.getLog(BaseExtendedDevice.class);
    /**
     * Column values for the single row tied to one device, keyed by column name. initialize fills
     * pkid and fkDevice.
     */
    HashMap cols = new HashMap();
    boolean isNew = false;
    /**
     * This is never assigned in this class, so it is null unless set from elsewhere in the
     * package. update passes it as the table name.
     */
    String tableName;

    public BaseExtendedDevice() {
        super();
    }

    /**
     * Initialize based on _tableName and _deviceID
     * 
     * @param _tableName
     * @param _deviceID
     */
    public void initialize( String _tableName, String _deviceID )
            throws Exception {

        HashMap col = new HashMap();

        try {
            //check whether a row exists for the device
            col = DbRead.getFirstRow( _tableName, "pkid", "fkDevice", _deviceID );

            //if there was no item before, create a new item by writing a new pkid
            if ( col == null ) {
                // With no existing row, a new GUID becomes the key and isNew is set so callers can
                // choose insert.
                cols.put( "pkid", new RandomGUID( false ).toString() );
                isNew = true;
            } else {
                // The column key is lower-cased because the returned row map is read under the
                // lowercase name.
                cols.put( "pkid", (String) col.get( "pkid".toLowerCase() ) );
                isNew = false;
            }

            cols.put( "fkDevice", _deviceID );

        } catch ( Exception e ) {
            LOG.error( "BaseExtendedDevice failed." + e );
            throw e;
        }
    }

    /**
     * Update the row in the table using which ever method is 
     * specified (update or insert) also depending on whether 
     * the item is new or old
     * 
     * @param _isNew
     * @param _con
     * @return number of affected rows
     */
    public int update( boolean _isNew, CCMConnector _con ) throws Exception {

        return update( _isNew, _con, null );
    }

    /**
     * Update by taking into account the update 
     * ignore list as well
     * 
     * @param _isNew
     * @param _con
     * @param _updateIgnoreList
     * @return number of affected rows
     */
    public int update( boolean _isNew, CCMConnector _con,
            List _updateIgnoreList ) throws Exception {

        int count = 0;

        try {

            // Before initialize runs, cols is empty. Nothing is written and 0 is returned.
            if ( !cols.isEmpty() ) {

                String sql;

                if ( _isNew ) {
                    sql = DbRelatedUtil.buildInsertString( cols, tableName );

                } else {
                    sql = DbRelatedUtil.buildUpdateString( cols, tableName,
                            _updateIgnoreList );
                }

                count = DbRelatedUtil.doUpdate( sql, _con, true );
            }

        } catch ( Exception e ) {
            LOG.error( "BaseExtendedDevice.update failed." + e );
            throw e;
        }

        return count;
    }
}
