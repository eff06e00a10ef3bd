/*
 * Collects column values for one device's row in the digitalAccessBri table into the inherited
 * cols, keyed by column name. The constructor sets tableName and passes it, with the device id, to
 * the inherited initialize before any setter can run. Numeric setters guarded by value > -1 treat
 * a negative value as not supplied and leave that column out of cols. The unguarded numeric
 * setters and all boolean setters store whatever they receive, and the string setters skip only
 * null.
 */
package com.cisco.ccm.admin.formhandlers;

/**
 * Extended device settings stored in the digitalAccessBri table.
 */
public class DigitalAccessBri extends BaseExtendedDevice {

    private final static String TABLE_NAME= "digitalAccessBri";

    /**
     * DigitalAccessBri
     * 
     * @param deviceID
     */
    public DigitalAccessBri (String deviceID ) throws Exception
    {
        // tableName is assigned first so the field and the argument given to initialize hold the
        // same table name.
        tableName = TABLE_NAME;
        super.initialize(tableName, deviceID);
    }

    public void setCalledPriOfNumber(long value)
    {
        // Example: -1 leaves tkPriOfNumber_Called out of cols, while 0 or 2 is stored as a boxed
        // Long.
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

    public void setCalledNumberingPlan(long value)
    {
        if (value > -1)
        {
            cols.put("tkNumberingPlan_called", value);
        }
    }

    public void setCallingNumberingPlan(long value)
    {
        if (value > -1)
        {
            cols.put("tkNumberingPlan_calling", value);
        }
    }

    public void setStableIn4(boolean enabled)
    {
            // A boolean has no unset marker, so false is stored just as true is.
            cols.put("stableIn4", enabled);
    }

    public void setDChannelEnable(boolean enabled)
    {
            cols.put("DChannelEnable", enabled);
    }

    public void setZeroSuppression(long value)
    {
        if (value > -1)
        {
            cols.put("tkZeroSuppression", value);
        }
    }

    public void setStripCountOut(long value)
    {
            // No guard here: a negative count such as -1 is stored as given, unlike the
            // tk-prefixed numeric columns.
            cols.put("StripCountOut", value);
    }

    public void setAcceptInboundRDNIS(boolean enabled)
    {
            cols.put("acceptInboundRDNIS", enabled);
    }

    public void setConncallbeforeplayingann(boolean enabled)
    {
            cols.put("conncallbeforeplayingann", enabled);
    }

    public void setSetupNonIsdnPIFlag(boolean enabled)
    {
            cols.put("SetupNonIsdnPIFlag", enabled);
    }

    public void setNumberIE(boolean enabled)
    {
            cols.put("NumberIE", enabled);
    }

    public void setDisplayIE(boolean enabled)
    {
            cols.put("DisplayIE", enabled);
    }

    public void setYellowAlarm(long value)
    {
        if (value > -1)
        {
            cols.put("tkYellowAlarm", value);
        }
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

    public void setRxTrunkPad(long value)
    {
        if (value > -1)
        {
            cols.put("tkTrunkPad_Rx", value);
        }
    }

    public void setStatusPoll(boolean enabled)
    {
            cols.put("StatusPoll", enabled);
    }

    public void setBriProtocol(long value)
    {
        if (value > -1)
        {
            cols.put("tkBriProtocol", value);
        }
    }

    public void setDirection(boolean enabled)
    {
            // Stored under direction as a boolean; the PRI settings map their direction setter to
            // a different column and type.
            cols.put("direction", enabled);
    }

    public void setPrefix(String text)
    {
        // Only null is skipped; an empty string is stored, which differs from leaving Prefix out
        // of cols.
        if(text != null)
        {
            cols.put("Prefix", text);
        }
    }

    public void setClockReference(long value)
    {
        if (value > -1)
        {
            cols.put("tkClockReference", value);
        }
    }

    public void setNumDigits(long value)
    {
            // Like StripCountOut, NumDigits, ChanIE, FirstDelay and IntraDelay accept any value,
            // negatives included.
            cols.put("NumDigits", value);
    }

    public void setChanIE(long value)
    {
            cols.put("ChanIE", value);
    }

    public void setSendRestart(boolean enabled)
    {
            cols.put("SendRestart", enabled);
    }

    public void setFirstDelay(long value)
    {
            cols.put("FirstDelay", value);
    }

    public void setCSUParam(long value)
    {
        if (value > -1)
        {
            cols.put("tkCSUParam", value);
        }
    }

    public void setTrunkLevel(long value)
    {
        if (value > -1)
        {
            cols.put("tkTrunkLevel", value);
        }
    }

    public void setCallerIDDN(String text)
    {
        if(text != null)
        {
            cols.put("CallerIDDN", text);
        }
    }

    public void setEncode(long value)
    {
        if (value > -1)
        {
            cols.put("tkEncode", value);
        }
    }

    public void setTxTrunkPad(long value)
    {
        if (value > -1)
        {
            cols.put("tkTrunkPad_Tx", value);
        }
    }

    public void setCallingPartySelection(long value)
    {
        if (value > -1)
        {
            cols.put("tkCallingPartySelection", value);
        }
    }

    public void setPresentationBit(long value)
    {
        if (value > -1)
        {
            cols.put("tkPresentationBit", value);
        }
    }

    public void setIntraDelay(long value)
    {
            cols.put("IntraDelay", value);
    }

    public void setSigDigits(boolean enabled)
    {
            cols.put("SigDigits", enabled);
    }
}
