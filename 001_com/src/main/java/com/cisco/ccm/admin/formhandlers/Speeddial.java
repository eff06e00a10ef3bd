/*
 * Collects speed-dial column values for one device in the inherited cols map, keyed by column
 * name, after the constructor binds the table name and device ID.
 */
package com.cisco.ccm.admin.formhandlers;

public class Speeddial extends BaseExtendedDevice
{
    private static final String TABLE_NAME = "Speeddial";
    
    public Speeddial(String deviceID) throws Exception
    {
        tableName = TABLE_NAME;
        super.initialize(tableName, deviceID);
    }
    
    public void setSpeedDialIndex(long speedDialIndex) 
    {
        cols.put("SpeedDialIndex", speedDialIndex);
    }
    
    public void setLabel(String label) 
    {
        // A null label leaves any Label value already in cols unchanged.
        if(label != null)
        {
            cols.put("Label", label);
        }
    }

    public void setSpeedDialNumber(long speedDialNumber) 
    {
        cols.put("SpeedDialNumber", speedDialNumber);
    }
}
