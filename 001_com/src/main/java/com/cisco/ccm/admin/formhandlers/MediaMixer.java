package com.cisco.ccm.admin.formhandlers;

/**
 * This class encapsulates the mediaMixer table, which extends a device with
 * media mixing settings.
 *
 */
public class MediaMixer extends BaseExtendedDevice {

    private static final String TABLE_NAME = "mediaMixer";

    /**
     * The table name is set before initialize, which takes it as its first argument.
     */
    public MediaMixer(String deviceID) throws Exception {

        tableName = TABLE_NAME;
        super.initialize(tableName,deviceID);

    }

    public void setBaseMulticastAddress2( String address ){
    	// A null address leaves any earlier value in place.
    	if( address != null )
    		cols.put( "BaseMulticastAddress", address);
    }

    public void setMaxStreams( int maxStreams ){
    	cols.put( "MaxStreams", maxStreams);
    }
    
    public void setBaseMulticastPort( long port ){
    	cols.put("BaseMulticastPort", port);
    }
    
}
