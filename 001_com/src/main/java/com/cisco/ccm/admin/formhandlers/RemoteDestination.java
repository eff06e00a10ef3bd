/*
 * Holds column values for one row of the remotedestination table. The constructor passes the table
 * name and device id to the base class's initialize. Each setter records one column in the
 * inherited cols map under its lowercase column name, and a null argument is ignored, so any value
 * already stored for that column stays.
 */
package com.cisco.ccm.admin.formhandlers;

public class RemoteDestination extends BaseExtendedDevice
{
    private static final String TABLE_NAME = "remotedestination";
    
    public RemoteDestination( String deviceID ) throws Exception
    {
        // The table name is stored in the inherited field as well as passed to initialize, so
        // base-class code that reads tableName later sees the same table.
        tableName = TABLE_NAME;
        super.initialize(tableName, deviceID);
    }
    
    public void setFkdevice_dualmode( String value )
    {
        // A null argument never clears a column; only a non-null value replaces what cols already
        // holds.
        if( value != null )
        {
            cols.put( "fkdevice_dualmode", value );
        }
    }

    public void setName( String value )
    {
        if( value != null )
        {
            cols.put( "name", value );
        }
    }

    public void setDestination( String value )
    {
        if( value != null )
        {
            cols.put( "destination", value );
        }
    }

    public void setAnswertoolatetimer( String value )
    {
        if( value != null )
        {
            cols.put( "answertoolatetimer", value );
        }
    }

    public void setAnswertoosoontimer( String value )
    {
        if( value != null )
        {
            cols.put( "answertoosoontimer", value );
        }
    }

    public void setDelaybeforeringingcell( String value )
    {
        if( value != null )
        {
            cols.put( "delaybeforeringingcell", value );
        }
    }

    public void setFkcallerfilterlist_allowed( String value )
    {
        if( value != null )
        {
            cols.put( "fkcallerfilterlist_allowed", value );
        }
    }

    public void setFkcallerfilterlist_blocked( String value )
    {
        if( value != null )
        {
            cols.put( "fkcallerfilterlist_blocked", value );
        }
    }
}
