/*
 * Saves an analog access device and its ports. update first writes the device row through the base
 * class. Then, if getPortList was ever called, it deletes the device's old analogAccessPort rows
 * on an edit and inserts each port in the list, so the list replaces the stored ports.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AnalogAccess extends BaseExtendedDevice {
    private static final Log LOG = LogFactory.getLog(AnalogAccess.class);

    private static final String TABLE_NAME = "analogAccess";

    /**
     * Null until getPortList is called; while it is null, update leaves the port rows untouched.
     */
    List ports = null;

    /**
     * Create an Analog Access device for the given device ID.
     */
    public AnalogAccess(String deviceID) throws Exception {
        // Must be set before initialize, which is handed this table name.
        tableName = TABLE_NAME;
        super.initialize(tableName, deviceID);
    }

    /**
    *<FN>TrunkSelectionOrder</FN><PN>TrunkSelectionOrder</PN>
    */
    public void setTrunkSelectionOrder (int p) {
        // Negative values are skipped, so -1 leaves the column unset.
        if (p > -1) cols.put ("tkTrunkSelectionOrder", new Integer(p));
    }

    public List getPortList(){
        // Created on the first call, so even asking for an empty list makes update delete the
        // device's existing ports on an edit.
        if (ports == null){
            ports = new ArrayList();
        }
        return ports;
    }
    
    public int update(boolean isNew, CCMConnector con) throws Exception {
        int count = 0;
        count = super.update(isNew, con);
        if (ports != null){
            if (!isNew){
                String deviceID = (String) cols.get("fkDevice");
                if (deviceID == null){
                    LOG.error("The device pkid is not set for this analog access device");
                    throw new AdminException(TypeAdminError.ADMIN_ERROR_MISSING_REQ_ITEM);
                }
                // remove all the device associated ports if update
                DbRelatedUtil.deleteUsingKey("analogAccessPort", "fkDevice", deviceID);
            }
            
            // now all the ports linked
            Iterator it = ports.iterator();
            // Ports are saved as new rows because the old ones were just deleted; e.g. an edit
            // with three ports deletes all old rows for the device and adds three.
            while (it.hasNext()){
                AnalogAccessPort aap = (AnalogAccessPort) it.next();
                aap.update(true, con);
            }
            
        }
        
        return count;
    }
    
    
}
