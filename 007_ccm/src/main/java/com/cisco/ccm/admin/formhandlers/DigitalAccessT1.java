/*
 * Maps the digitalAccessT1 table row for one device as named column values in the inherited cols
 * map, which the base class persists. The constructor loads the row for the given device ID, and
 * each setter writes one column. Type-key setters store only values above -1, so passing -1 leaves
 * that column untouched; setFraming(-1) adds nothing, while setFraming(0) stores 0L. update
 * refuses to save unless an fkDevice value is present, then hands off to the base update.
 * getPortList holds the port objects for this span.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DigitalAccessT1 extends BaseExtendedDevice {
	
    private static final Log LOG = LogFactory.getLog(DigitalAccessT1.class);

    private static final String TABLE_NAME = "digitalAccessT1";
    
    /**
     * Created on the first call to getPortList and reused after that, so ports added by callers
     * stay with this object.
     */
    List ports = null;
    
    public DigitalAccessT1(String deviceID) throws Exception {
    	// tableName is set before initialize because initialize receives it and the base class
    	// reads it.
    	tableName = TABLE_NAME;
        super.initialize(tableName, deviceID);
    }
    
    public void setDigitSending(long tkDigitSending) {
    	if (tkDigitSending > -1) {
    		cols.put("tkDigitSending", new Long(tkDigitSending));
    	}
    }    
    
    /**
     * Returns the same list on every call, so callers fill it in place. It is never null, only
     * empty until ports are added.
     */
    public List getPortList(){
        if (ports == null) {
        	ports = new ArrayList();
        }
        return ports;
        
    }
    
    public void setHandleDTMFPrecedenceSignals(boolean bP){
    	cols.put("handleDTMFPrecedenceSignals", new Boolean(bP));
    }
    
    public void setTrunkSelectionOrder(long tkTrunkSelectionOrder) {
    	if (tkTrunkSelectionOrder > -1) {
    		cols.put("tkTrunkSelectionOrder", new Long(tkTrunkSelectionOrder));
    	}
    }
    
    public void setEncode(long tkEncode) {
    	if (tkEncode > -1) {
    		cols.put("tkEncode", new Long(tkEncode));
    	}
    }

    public void setClockReference(long tkClockReference) {
    	if (tkClockReference > -1) {
    		cols.put("tkClockReference", new Long(tkClockReference));
    	}
    }
    
    public void setCSUParam(long tkCSUParam) {
    	if(tkCSUParam > -1) {
			cols.put("tkCSUParam", new Long(tkCSUParam));
		}
    }

    /**
     * Unlike the type-key setters, this stores any value, negatives included.
     */
    public void setSMDIBasePort(long l) {
    	cols.put("SMDIBasePort", new Long(l));
    }
    
    public void setFraming(long tkFraming) {
    	if (tkFraming > -1) {
    		cols.put("tkFraming", new Long(tkFraming));
    	}
    }
    
    public void setFDLChannel(long tkFDLChannel) {
    	if (tkFDLChannel > -1) {
    		cols.put("tkFDLChannel", new Long(tkFDLChannel));
    	}
    }

    public void setYellowAlarm(long tkYellowAlarm) {
    	if (tkYellowAlarm > -1) {
    		cols.put("tkYellowAlarm", new Long(tkYellowAlarm));
    	}
    }

    public void setZeroSuppression(long tkZeroSuppression) {
    	if (tkZeroSuppression > -1) {
    		cols.put("tkZeroSuppression", new Long(tkZeroSuppression));
    	}
    }
    
    public int update(boolean bSetName, CCMConnector con) throws Exception {
    	
    	int count = 0;
    	
    	// fkDevice must already be a String in cols; a value of another type would fail this cast
    	// with ClassCastException.
    	String deviceID = (String) cols.get("fkDevice");
    	
    	if(deviceID == null) {
    		// Nothing is written when the device key is absent. The error reports a missing
    		// required item.
    		LOG.error("The device pkid is not set for this digitalAccessT1 device");
    		throw new AdminException(TypeAdminError.ADMIN_ERROR_MISSING_REQ_ITEM);
    	}
    	
    	// Returns whatever row count the base update reports.
    	count = super.update(bSetName, con);
    	
		return count;
    }

}
