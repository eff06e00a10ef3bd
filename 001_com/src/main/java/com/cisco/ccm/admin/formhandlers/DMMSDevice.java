/*
 * Holds the column values of one DMMSDevice row tied to a device id, which the base class loads
 * through initialize and keeps in its cols map. The string setters skip null, so an earlier value
 * stays in cols. The Boolean setters store "t" or "f" and need a non-null argument.
 */
package com.cisco.ccm.admin.formhandlers;

public class DMMSDevice extends BaseExtendedDevice {

	private final static String TABLE_NAME = "DMMSDevice";
	
	/**
	 * @param _deviceID
	 */
	public DMMSDevice(String _deviceID) throws Exception {
		super();             
		tableName = TABLE_NAME;
		super.initialize(tableName, _deviceID);
	}
	
	/**
	 * @param value the fkdevice_wsm to set
	 */
	public void setFkdevice_wsm(String value) {
		if (value != null) {
			cols.put("fkdevice_wsm", value);
		}
	}
	
	/**
	 * @param value the cnumber to set
	 */
	public void setCnumber(String value) {
		if (value != null) {
			cols.put("cnumber", value);
		}
	}
	
	public void setEnablefollowme(Boolean enabled) {
		cols.put("enablefollowme", enabled.booleanValue()?"t":"f");
	}
	
	public void setDisableappdialrules(Boolean disabled) {
		cols.put("disableappdialrules", disabled.booleanValue()?"t":"f");
	}
	
}
