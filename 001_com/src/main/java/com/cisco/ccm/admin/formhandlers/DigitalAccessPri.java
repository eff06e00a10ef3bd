/*
 * Collects column values for one device's row in the digitalAccessPri table into the inherited
 * cols, keyed by column name. The constructor sets tableName and hands it, with the device id, to
 * the inherited initialize before any setter runs. Numeric setters guarded by value > -1 leave a
 * negative value out of cols. The unguarded numeric setters and all boolean setters store what
 * they receive, and the string setters skip only null. getPriProtocol reads back the one value its
 * matching setter stored, using -1 for absent, which is the same marker the guarded setters
 * reject.
 */
package com.cisco.ccm.admin.formhandlers;

/**
 * Extended device settings stored in the digitalAccessPri table.
 */
public class DigitalAccessPri extends BaseExtendedDevice {

    private final static String TABLE_NAME= "digitalAccessPri";

    /**
     * DigitalAccessPri
     * 
     * @param deviceID
     */
    public DigitalAccessPri (String deviceID ) throws Exception
    {
        // The same table name goes to both the field and initialize, so the two cannot disagree.
        tableName = TABLE_NAME;
        super.initialize(tableName, deviceID);
    }

    public void setCallingNumberingPlan(long value)
    {
        // Example: -1 leaves tkNumberingPlan_calling unset, while 0 is stored as a boxed Long.
        if (value > -1)
        {
            cols.put("tkNumberingPlan_calling", value);
        }
    }

    public void setCalledNumberingPlan(long value)
    {
        if (value > -1)
        {
            cols.put("tkNumberingPlan_called", value);
        }
    }

    public void setDChannelEnable(boolean enabled)
    {
            // Boolean columns have no unset marker, so false is always written into cols.
            cols.put("DChannelEnable", enabled);
    }

    public void setSendExLeadingCharInDispIE(boolean enabled)
    {
            cols.put("SendExLeadingCharInDispIE", enabled);
    }

    public void setZeroSuppression(long value)
    {
        if (value > -1)
        {
            cols.put("tkZeroSuppression", value);
        }
    }

    public void setCallingLinePresentationBit(long value)
    {
        if (value > -1)
        {
            cols.put("tkPresentationBit_CallingLine", value);
        }
    }

    public void setConnectedPBX(long value)
    {
        if (value > -1)
        {
            cols.put("tkConnectedPBX", value);
        }
    }

    public void setConnectedLinePresentationBit(long value)
    {
        if (value > -1)
        {
            cols.put("tkPresentationBit_ConnectedLine", value);
        }
    }

    public void setNumberIE(boolean enabled)
    {
            cols.put("NumberIE", enabled);
    }

    public void setDisplayIE(boolean enabled)
    {
            cols.put("DisplayIE", enabled);
    }

    public void setInterfaceIdentifierPresent(boolean enabled)
    {
            cols.put("InterfaceIdentifierPresent", enabled);
    }

    public void setConncallbeforeplayingann(boolean enabled)
    {
            cols.put("Conncallbeforeplayingann", enabled);
    }

    public void setYellowAlarm(long value)
    {
        if (value > -1)
        {
            cols.put("tkYellowAlarm", value);
        }
    }

    public void setAcceptInboundRDNIS(boolean enabled)
    {
            cols.put("acceptInboundRDNIS", enabled);
    }

    public void setFDLChannel(long value)
    {
        if (value > -1)
        {
            cols.put("tkFDLChannel", value);
        }
    }

    public void setFraming(long value)
    {
        if (value > -1)
        {
            cols.put("tkFraming", value);
        }
    }

    /**
     * Unguarded, so a negative identifier value is stored as given.
     */
    public void setInterfaceIdentifierValue(long value)
    {
            cols.put("InterfaceIdentifierValue", value);
    }

    public void setPriProtocol(long value)
    {
        if (value > -1)
        {
            cols.put("tkPriProtocol", value);
        }
    }

    public void setIntraDelay(long value)
    {
            cols.put("IntraDelay", value);
    }

    public void setSendCallingNameInFacilityIE(boolean enabled)
    {
            cols.put("SendCallingNameInFacilityIE", enabled);
    }

    public void setTrunkLevel(long value)
    {
        if (value > -1)
        {
            cols.put("tkTrunkLevel", value);
        }
    }

    public void setClockReference(long value)
    {
        if (value > -1)
        {
            cols.put("tkClockReference", value);
        }
    }

    public void setCallingPartySelection(long value)
    {
        if (value > -1)
        {
            cols.put("tkCallingPartySelection", value);
        }
    }

    /**
     * Despite the setter name, the value goes to tktrunkselectionorder as a number, unlike the
     * boolean direction column of the BRI settings.
     */
    public void setDirection(long value)
    {
            cols.put("tktrunkselectionorder", value);
    }

    /**
     * span, SMDIBasePort, StripCountOut and the delay and digit counts below accept any value,
     * negatives included.
     */
    public void setSpan(long value)
    {
            cols.put("span", value);
    }

    public void setStripCountOut(long value)
    {
            cols.put("StripCountOut", value);
    }

    public void setCSUParam(long value)
    {
        if (value > -1)
        {
            cols.put("tkCSUParam", value);
        }
    }

    public void setEncode(long value)
    {
        if (value > -1)
        {
            cols.put("tkEncode", value);
        }
    }

    public void setSMDIBasePort(long value)
    {
            cols.put("SMDIBasePort", value);
    }

    public void setMCDNEnable(boolean enabled)
    {
            cols.put("MCDNEnable", enabled);
    }

    public void setSigDigits(boolean enabled)
    {
            cols.put("SigDigits", enabled);
    }

    public void setSetupNonIsdnPIFlag(boolean enabled)
    {
            cols.put("SetupNonIsdnPIFlag", enabled);
    }

    public void setCalledPriOfNumber(long value)
    {
        if (value > -1)
        {
            cols.put("tkPriOfNumber_Called", value);
        }
    }

    public void setCallingPriOfNumber(long value)
    {
        if (value > -1)
        {
            cols.put("tkPriOfNumber_Calling", value);
        }
    }

    public void setRxTrunkPad(long value)
    {
        if (value > -1)
        {
            cols.put("tkTrunkPad_Rx", value);
        }
    }

    public void setTxTrunkPad(long value)
    {
        if (value > -1)
        {
            cols.put("tkTrunkPad_Tx", value);
        }
    }

    public void setCallerIDDN(String text)
    {
        if(text != null)
        {
            // Only null is skipped; an empty string is stored.
            cols.put("CallerIDDN", text);
        }
    }

    public void setChanIE(long value)
    {
            // The column name differs from the setter name: ChanIE is written to tkprichanie, with
            // no guard.
            cols.put("tkprichanie", value);
    }

    public void setPrefix(String text)
    {
        if(text != null)
        {
            cols.put("Prefix", text);
        }
    }

    public void setNumDigits(long value)
    {
            cols.put("NumDigits", value);
    }

    public void setStatusPoll(boolean enabled)
    {
            cols.put("StatusPoll", enabled);
    }

    public void setSendRestart(boolean enabled)
    {
            cols.put("SendRestart", enabled);
    }

    public void setFirstDelay(long value)
    {
            cols.put("FirstDelay", value);
    }

    /**
     * @return the PRI protocol value, or -1 if it is not set.
	 */
    public long getPriProtocol()
	{
		// The cast holds for a value put by setPriProtocol, because boxing a long yields a Long.
		Long protocol = (Long)cols.get("tkPriProtocol");
		// Example: after setPriProtocol(-1) nothing is stored and this returns -1; after
		// setPriProtocol(5) it returns 5.
		if (protocol == null)
		{
			return -1;
		}
		return protocol.longValue();
	}
}
