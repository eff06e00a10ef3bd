package com.cisco.ccm.admin.formhandlers;

/**
 * Extended device record for the WSMDevice table; each setter stores a column value in the
 * inherited cols map.
 */
public class WSMDevice extends BaseExtendedDevice
{
 /**
  * TABLE_NAME  Database table name
  */
	private static final String TABLE_NAME = "WSMDevice";
	
	/**
	  * WSMDevice Constructor
	  * 
	  * @param 	deviceID is device ID
	  * 
	  * @throws Exception
	*/ 
	public WSMDevice(String deviceID) throws Exception 
	{
		// tableName has to be assigned before initialize, which is given the same value.
		tableName = TABLE_NAME;
		super.initialize(tableName, deviceID);
	}
	
	/**
	  * Set destination address
	  * 
	  * @param _input  Destination address
	*/
	public void setDestinationaddress(String _input)
	{
		// A null argument leaves any earlier value in place instead of clearing the column.
		if (_input != null)
		{
			cols.put("destinationaddress", _input);
		}
	} 
	
	/**
	  * Set IPv6 destination address
	  * 
	  * @param _input  IPv6 Destination address
	*/
	public void setDestinationaddressipv6(String _input)
	{
		if (_input != null)
		{
			cols.put("destinationaddressipv6", _input);
		}
	} 
	
	/**
	  * Set destination port
	  * 
	  * @param port  Port number
	*/
	public void setDestinationPort(long port)
	{
		// The port is always stored, since a primitive long cannot be null.
		cols.put("destinationPort", port);
	} 	
}
