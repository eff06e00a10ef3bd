package com.cisco.ccm.admin.formhandlers;

import java.util.HashMap;

/**
 * Extended-device row in DeviceAddOnModuleMap for an add-on module of the given device.
 */
public class DeviceAddOnModuleMap extends BaseExtendedDevice {

	private final static String TABLE_NAME = "DeviceAddOnModuleMap";
	
	/**
	 * @param _deviceID
	 */
	public DeviceAddOnModuleMap(String _deviceID) throws Exception {
		super();             
		tableName = TABLE_NAME;
		super.initialize(tableName, _deviceID);
	}
	
	public void setSpecialLoadInformation(String value) {
		if (value != null) {
			cols.put("specialLoadInformation", value);
		}
	}
	
    /**
     * @param moduleIndex The moduleIndex to set.
     */
    public void setModuleIndex(int moduleIndex) {
        // Ints are stored as Long values in the column map.
        cols.put("ModuleIndex", (long) moduleIndex);
    }
    
    /**
     * @param _tkModel The tkModel to set.
     */
    public void setTkModel(int _tkModel) {
        cols.put("tkmodel", (long) _tkModel);
    }
    
    @Override
    public String toString() {
        return "DeviceAddOnModuleMap :: " + cols.toString();
    }

    /**
     * @return the column values of this entry
     */
    public HashMap toHashMap() {
        // Returns the live column map rather than a copy; changes made by the caller affect this
        // entry.
        return this.cols;
    }
	
}
