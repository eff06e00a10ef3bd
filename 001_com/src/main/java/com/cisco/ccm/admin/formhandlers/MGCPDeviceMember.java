/*
 * Gathers column values for one mgcpdevicemember row of a given device, each setter storing its
 * value in the inherited cols map under the column name.
 */
package com.cisco.ccm.admin.formhandlers;

public class MGCPDeviceMember extends BaseExtendedDevice {
    private static final String TABLE_NAME = "mgcpdevicemember";
    
    public MGCPDeviceMember(String deviceID) throws Exception {
        super();
        tableName = TABLE_NAME;
        super.initialize(tableName, deviceID);
    }
    
    /**
     * A null argument is skipped, so any earlier fkmgcp value in cols stays.
     */
    public void setFkmgcp (String fkmgcp) {
        if (fkmgcp != null)
            cols.put("fkmgcp", fkmgcp);
    }
    
    public void setSlot(int slot) {
        cols.put("slot", slot);
    }
    
    public void setSubunit(int subunit) {
        cols.put("subunit", subunit);
    }
    
    public void setPort(int port) {
        cols.put("port", port);
    }
}
