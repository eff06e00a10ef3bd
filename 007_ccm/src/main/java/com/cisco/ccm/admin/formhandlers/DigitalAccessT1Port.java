/*
 * Builds a new digitalAccessT1Port row entirely in the inherited cols map, for saving through the
 * base class. Unlike DigitalAccessT1, the constructor does not call initialize: it creates a fresh
 * pkid, links the row to the given device and defaults digit sending to DTMF. Type-key setters
 * (tk*) skip any value of -1 or below, so -1 means leave unset. String setters skip null, but an
 * empty string is still stored. Timer, count, port-number and boolean setters store whatever they
 * are given.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeDigitSending;

import java.util.List;

public class DigitalAccessT1Port extends BaseExtendedDevice {
	
    private static final String TABLE_NAME = "digitalAccessT1Port";
    
    List ports;
    
    public DigitalAccessT1Port(String deviceID) {
    	tableName = TABLE_NAME;
    	// Every new port object gets its own generated key, so two ports built for the same device
    	// never share a pkid.
    	RandomGUID rgv = new RandomGUID(false);
    	cols.put("pkid", rgv.toString());
    	cols.put("fkDevice", deviceID);
    	// The default passes through the same above -1 guard as any other type-key value, and a
    	// later setDigitSending call replaces it.
    	setDigitSending(TypeDigitSending.DIGIT_SENDING_DTMF);
    }

    /**
     * The six timer setters store any long, including negatives, because they have no guard.
     */
    public void setTimer1(long Timer1) {
    	cols.put("Timer1", new Long(Timer1));
    }

    public void setTimer2(long Timer2) {
    	cols.put("Timer2", new Long(Timer2));
    }

    public void setTimer3(long Timer3) {
    	cols.put("Timer3", new Long(Timer3));
    }

    public void setTimer4(long Timer4) {
    	cols.put("Timer4", new Long(Timer4));
    }

    public void setTimer5(long Timer5) {
    	cols.put("Timer5", new Long(Timer5));
    }

    public void setTimer6(long Timer6) {
    	cols.put("Timer6", new Long(Timer6));
    }

    public void setTxTrunkPad(long tkTxTrunkPad) {
    	if (tkTxTrunkPad > -1) {
    		// The Tx and Rx pads go to columns tkTrunkPad_Tx and tkTrunkPad_Rx, whose names differ
    		// from the setter names.
    		cols.put("tkTrunkPad_Tx", new Long(tkTxTrunkPad));
    	}
    }
    
    public void setRxTrunkPad(long tkRxTrunkPad) {
    	if (tkRxTrunkPad > -1) {
    		cols.put("tkTrunkPad_Rx", new Long(tkRxTrunkPad));
    	}
    }
    
    public void setTrunkLevel(long tkTrunkLevel) {
    	if (tkTrunkLevel > -1) {
    		cols.put("tkTrunkLevel", new Long(tkTrunkLevel));
    	}
    }
    
    public void setDigitSending(long tkDigitSending) {
    	if (tkDigitSending > -1) {
    		cols.put("tkDigitSending", new Long(tkDigitSending));
    	}
    }    
    
    public void setStartDialProtocol(long tkStartDialProtocol) {
    	if (tkStartDialProtocol > -1) {
    		cols.put("tkStartDialProtocol", new Long(tkStartDialProtocol));
    	}
    }
    
    public void setXML(String XML) {
    	// A null XML leaves the column unset, but an empty string is stored as is.
    	if (XML != null) {
    		cols.put("XML", XML);
    	}
    }

    public void setPresentationBit(long tkPresentationBit) {
    	if (tkPresentationBit > -1) {
    		cols.put("tkPresentationBit", new Long(tkPresentationBit));
    	}
    }

    public void setCallingPartySelection(long tkCallingPartySelection) {
    	if (tkCallingPartySelection > -1) {
    		cols.put("tkCallingPartySelection", new Long(tkCallingPartySelection));
    	}
    }

    public void setSilenceSuppressionThreshold(long tkSilenceSuppressionThreshold) {
    	if (tkSilenceSuppressionThreshold > -1) {
    		cols.put("tkSilenceSuppressionThreshold", new Long(tkSilenceSuppressionThreshold));
    	}
    }
    
    public void setCallerIDDN(String CallerIDDN) {
    	if (CallerIDDN != null) {
    		cols.put("CallerIDDN", CallerIDDN);
    	}
    }
    
    public void setCallerID(long tkCallerId) {
    	if (tkCallerId > -1) {
    		cols.put("tkCallerId", new Long(tkCallerId));
    	}
    }
    
    public void setInboundCallerIdEnable(boolean InboundCallerIdEnable) {
    	cols.put("InboundCallerIdEnable", new Boolean(InboundCallerIdEnable));
    }
    
    public void setTrunk(long tkTrunk) {
    	if (tkTrunk > -1) {
    		cols.put("tkTrunk", new Long(tkTrunk));
    	}
    }
    
    public void setSigDigits(boolean sigDigits) {
    	cols.put("SigDigits", new Boolean(sigDigits));
    }
    
    public void setNumDigits(long numDigits) {
    	cols.put("NumDigits", new Long(numDigits));
    }
    
    public void setPrefix(String prefix) {
    	if (prefix != null) {
    		cols.put("Prefix", prefix);
    	}
    }
    
    public void setAttendantDN(String attendantDN) {
    	if (attendantDN != null) {
    		cols.put("AttendantDN", attendantDN);
    	}
    }

    public void setTrunkDirection(long tkTrunkDirection) {
    	if (tkTrunkDirection > -1) {
    		cols.put("tkTrunkDirection", new Long(tkTrunkDirection));
    	}
    }

    /**
     * PortNum has no range check, so callers must supply a value that suits the port's place on
     * the span.
     */
    public void setPortNum(long l) {
    	cols.put("PortNum", new Long(l));
    }
    
    /**
     * ExpectedDigits and NumDigits are separate columns, although both setters take a digit count.
     */
    public void setExpectedDigits(long numDigits) {
    	cols.put("ExpectedDigits", new Long(numDigits));
    }
    
    public void setEndpointId(String endPointId) {
    	if (endPointId != null) {
    		cols.put("EndpointId", endPointId);
    	}
    }
}
