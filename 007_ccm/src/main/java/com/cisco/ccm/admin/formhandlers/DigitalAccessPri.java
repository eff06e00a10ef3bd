/*
 * Collects column values for one digitalAccessPri row tied to a device ID, writing each into the
 * inherited cols map under its column name. Setters for tk columns ignore values below zero,
 * except setDirection and setChanIE, which store any value under tktrunkselectionorder and
 * tkprichanie. The other long setters also store any value. Boolean setters always store, String
 * setters skip null, and getPriProtocol reads one value back.
 */
package com.cisco.ccm.admin.formhandlers;

public class DigitalAccessPri extends BaseExtendedDevice {

    private static final String TABLE_NAME = "digitalAccessPri";

    public DigitalAccessPri(String deviceID) throws Exception    {
		// The table name is assigned to the inherited field and also passed to initialize with the
		// device ID.
		tableName=TABLE_NAME;
        super.initialize(tableName, deviceID);
    }

	public void setCallingNumberingPlan(long value){
		// Values of -1 or lower are dropped, so whatever cols already holds for this column stays
		// as it was.
		if (value > -1){
			cols.put("tkNumberingPlan_calling", new Long(value));
		}
	}

	public void setCalledNumberingPlan(long value){
		if (value > -1){
			cols.put("tkNumberingPlan_called", new Long(value));
		}
	}

	public void setDChannelEnable(boolean value){
		cols.put("DChannelEnable", new Boolean(value));
	}

	public void setSendExLeadingCharInDispIE(boolean value){
		cols.put("SendExLeadingCharInDispIE", new Boolean(value));
	}

	public void setZeroSuppression(long value){
		if (value > -1){
			cols.put("tkZeroSuppression", new Long(value));
		}
	}

	public void setCallingLinePresentationBit(long value){
		if (value > -1){
			cols.put("tkPresentationBit_CallingLine", new Long(value));
		}
	}

	public void setConnectedPBX(long value){
		if (value > -1){
			cols.put("tkConnectedPBX", new Long(value));
		}
	}

	public void setConnectedLinePresentationBit(long value){
		if (value > -1){
			cols.put("tkPresentationBit_ConnectedLine", new Long(value));
		}
	}

	public void setNumberIE(boolean value){
		cols.put("NumberIE", new Boolean(value));
	}

	public void setDisplayIE(boolean value){
		cols.put("DisplayIE", new Boolean(value));
	}

	public void setInterfaceIdentifierPresent(boolean value){
		cols.put("InterfaceIdentifierPresent", new Boolean(value));
	}

	public void setYellowAlarm(long value){
		if (value > -1){
			cols.put("tkYellowAlarm", new Long(value));
		}
	}

	public void setAcceptInboundRDNIS(boolean value){
		cols.put("acceptInboundRDNIS", new Boolean(value));
	}

	public void setFDLChannel(long value){
		if (value > -1){
			cols.put("tkFDLChannel", new Long(value));
		}
	}

	public void setFraming(long value){
		if (value > -1){
			cols.put("tkFraming", new Long(value));
		}
	}

	public void setInterfaceIdentifierValue(long value){
		// Stored without a range check, so negative values pass through.
		cols.put("InterfaceIdentifierValue", new Long(value));
	}

	public void setPriProtocol(long value){
		if (value > -1){
			cols.put("tkPriProtocol", new Long(value));
		}
	}

	public void setIntraDelay(long value){
		cols.put("IntraDelay", new Long(value));
	}

	public void setSendCallingNameInFacilityIE(boolean value){
		cols.put("SendCallingNameInFacilityIE", new Boolean(value));
	}

	public void setTrunkLevel(long value){
		if (value > -1){
			cols.put("tkTrunkLevel", new Long(value));
		}
	}

	public void setClockReference(long value){
		if (value > -1){
			cols.put("tkClockReference", new Long(value));
		}
	}

	public void setCallingPartySelection(long value){
		if (value > -1){
			cols.put("tkCallingPartySelection", new Long(value));
		}
	}

	/**
	 * Unlike the BRI class, direction here is a long written to tktrunkselectionorder, with no
	 * check for negative values.
	 */
	public void setDirection(long value){
		cols.put("tktrunkselectionorder", new Long(value));
	}

	public void setSpan(long value){
		cols.put("span", new Long(value));
	}

	public void setStripCountOut(long value){
		cols.put("StripCountOut", new Long(value));
	}

	public void setCSUParam(long value){
		if (value > -1){
			cols.put("tkCSUParam", new Long(value));
		}
	}

	public void setEncode(long value){
		if (value > -1){
			cols.put("tkEncode", new Long(value));
		}
	}

	public void setSMDIBasePort(long value){
		cols.put("SMDIBasePort", new Long(value));
	}

	public void setMCDNEnable(boolean value){
		cols.put("MCDNEnable", new Boolean(value));
	}

	public void setSigDigits(boolean value){
		cols.put("SigDigits", new Boolean(value));
	}

	public void setSetupNonIsdnPIFlag(boolean value){
		cols.put("SetupNonIsdnPIFlag", new Boolean(value));
	}

	public void setCalledPriOfNumber(long value){
		if (value > -1){
			cols.put("tkPriOfNumber_Called", new Long(value));
		}
	}

	public void setCallingPriOfNumber(long value){
		if (value > -1){
			cols.put("tkPriOfNumber_Calling", new Long(value));
		}
	}

	public void setRxTrunkPad(long value){
		if (value > -1){
			cols.put("tkTrunkPad_Rx", new Long(value));
		}
	}

	public void setTxTrunkPad(long value){
		if (value > -1){
			cols.put("tkTrunkPad_Tx", new Long(value));
		}
	}

	public void setCallerIDDN(String value){
		if (value != null){
			cols.put("CallerIDDN", value);
		}
	}

	public void setChanIE(long value){
		// Written under tkprichanie rather than ChanIE, and without the check for negative values.
		cols.put("tkprichanie", new Long(value));
	}

	public void setPrefix(String value){
		// Null is skipped, but an empty string is stored.
		if (value != null){
			cols.put("Prefix", value);
		}
	}

	public void setNumDigits(long value){
		cols.put("NumDigits", new Long(value));
	}

	public void setStatusPoll(boolean value){
		cols.put("StatusPoll", new Boolean(value));
	}

	public void setSendRestart(boolean value){
		cols.put("SendRestart", new Boolean(value));
	}

	public void setFirstDelay(long value){
		cols.put("FirstDelay", new Long(value));
	}

	/**
	 * Returns -1 when tkPriProtocol was never set, which is the same value the setters treat as
	 * unset; otherwise the stored Long is unboxed.
	 */
	public long getPriProtocol(){
		Long protocol = (Long)cols.get("tkPriProtocol");
		if (protocol == null)
			return 	-1;
		else
			return protocol;
	}
}
