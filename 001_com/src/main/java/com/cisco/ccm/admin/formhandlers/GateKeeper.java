/*
 * Represents a gatekeeper table row: the constructor passes the table name and pkid to the
 * inherited initialize, and the setters put column values into the inherited cols map.
 */
package com.cisco.ccm.admin.formhandlers;

/**
 * The <code>GateKeeper</code> is a device object extending the
 * <code>BaseExtendedDevice</code> class.  This represents
 * a gatekeeper device.
 */
public class GateKeeper extends BaseExtendedDevice {

    private static final String TABLE_NAME = "gatekeeper";

   public GateKeeper(String _pkid) throws Exception {
        tableName = TABLE_NAME;
        super.initialize(tableName, _pkid);
   }

   public void setRetryTimeout(long _retryTimeout) {
        cols.put("RetryTimeout", _retryTimeout);
   }

   public void setRRQTimeToLive(long _RRQTimeToLive) {
        cols.put("RRQTimeToLive", _RRQTimeToLive);
   }

   /**
    * The flag is stored as the string "t" or "f", not as a Boolean.
    */
   public void setEnableDevice(boolean enabled) {
       if (enabled) {
           cols.put("enableDevice", "t");
       }
       else {
           cols.put("enableDevice", "f");
       }
   }



}
