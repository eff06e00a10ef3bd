/*
 * Holds gatekeeper column values keyed by column name in the inherited cols map, for the
 * gatekeeper row tied to the given device id.
 */
package com.cisco.ccm.admin.formhandlers;

public class GateKeeper extends BaseExtendedDevice {

	private static final String TABLE_NAME = "gatekeeper";

	public GateKeeper(String deviceID) throws Exception {
		// tableName is set before initialize so that the base class receives the gatekeeper table.
		tableName = TABLE_NAME;
		super.initialize(tableName, deviceID);
	}

	public void setRetryTimeout(long retryTimeout) {
		cols.put("RetryTimeout", new Long(retryTimeout));
	}

	public void setRRQTimeToLive(long rrqTimeToLive) {
		cols.put("RRQTimeToLive", new Long(rrqTimeToLive));
	}

	public void setEnableDevice(boolean enableDevice) {
		if (enableDevice) {
			// The flag is stored as the string "t" or "f", not as a Boolean.
			cols.put("enableDevice", "t");
		} else {
			cols.put("enableDevice", "f");
		}
	}
}
