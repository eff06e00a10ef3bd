/*
 * Collects column values for an h323Device row. Each setter writes one entry into the inherited
 * cols map under its database column name. Booleans are stored as "t"/"f" and numbers as boxed
 * Longs. Null strings, and negative values for the optional enum-style columns, are skipped, so
 * those columns keep whatever cols already held.
 */
package com.cisco.ccm.admin.formhandlers;

public class H323Device extends BaseExtendedDevice
{
    /**
     * Assigned to tableName before initialize runs, so the base class is set up for this table and
     * the given device ID.
     */
    private final static String TABLE_NAME = "h323Device";

    public H323Device(String deviceID) throws Exception {
        tableName = TABLE_NAME;
        super.initialize(tableName, deviceID);
    }

    /**
     * A null value leaves the gatekeeper column untouched rather than clearing it. The other
     * String setters below follow the same rule.
     */
    public void setGateKeeperDevice(String value) {
        if (value != null) {
            cols.put("fkDevice_GateKeeper", value);
        }
    }

    /**
     * Java booleans map to the "t"/"f" strings used throughout this class. Every boolean setter
     * here writes a value; none is skipped.
     */
    public void setRunH225DOnEveryNodeFlag(boolean value) {
        cols.put("runH225DOnEveryNodeFlag", value ? "t" : "f");
    }

    public void setUseClientConfiguration(boolean value) {
        cols.put("useClientConfiguration", value ? "t" : "f");
    }

    public void setActiveCap(boolean value) {
        cols.put("activeCap", value ? "t" : "f");
    }

    public void setSignalingPort(long value) {
        cols.put("signalingPort", new Long(value));
    }

    public void setDisplayIE(boolean value) {
        cols.put("DisplayIE", value ? "t" : "f");
    }

    public void setNumberIE(boolean value) {
        cols.put("NumberIE", value ? "t" : "f");
    }

    /**
     * Unlike the guarded setters that follow, any value is stored here, including negative ones.
     */
    public void setCallingPartySelection(long value) {
        cols.put("tkCallingPartySelection", new Long(value));
    }

    /**
     * -1 or lower means "no selection", and the column is left as it was. For example, -1 keeps
     * the existing tkPresentationBit, while 0 writes 0.
     */
    public void setPresentationBit(long value) {
        if (value > -1)
            cols.put("tkPresentationBit", new Long(value));
    }

    public void setCalledPriOfNumber(long value) {
        if (value > -1)
            cols.put("tkPriOfNumber_Called", new Long(value));
    }

    public void setCallingPriOfNumber(long value) {
        if (value > -1)
            cols.put("tkPriOfNumber_Calling", new Long(value));
    }

    public void setCalledNumberingPlan(long value) {
        if (value > -1)
            cols.put("tkNumberingPlan_Called", new Long(value));
    }

    public void setCallingNumberingPlan(long value) {
        if (value > -1)
            cols.put("tkNumberingPlan_Calling", new Long(value));
    }

    public void setAcceptInboundRDNIS(boolean value) {
        cols.put("acceptInboundRDNIS", value ? "t" : "f");
    }

    public void setNumDigits(long value) {
        cols.put("NumDigits", new Long(value));
    }

    public void setSigDigits(boolean value) {
        cols.put("SigDigits", value ? "t" : "f");
    }

    public void setEnableInboundFaststart(boolean value) {
        cols.put("enableInboundFaststart", value ? "t" : "f");
    }

    public void setEnableOutboundFaststart(boolean value) {
        cols.put("enableOutboundFaststart", value ? "t" : "f");
    }

    public void setCodecForOutboundFaststart(long value) {
        if (value > -1)
            cols.put("tkMediaPayload", new Long(value));
    }

    public void setZone(String value) {
        if (value != null) {
            cols.put("Zone", value);
        }
    }

    public void setE164(String value) {
        if (value != null) {
            cols.put("e164", value);
        }
    }

    public void setTechnologyPrefix(String value) {
        if (value != null) {
            cols.put("technologyPrefix", value);
        }
    }

    public void setEndpointAddress1(String value) {
        if (value != null) {
            cols.put("endpointAddress1", value);
        }
    }

    public void setEndpointAddress2(String value) {
        if (value != null) {
            cols.put("endpointAddress2", value);
        }
    }

    public void setEndpointAddress3(String value) {
        if (value != null) {
            cols.put("endpointAddress3", value);
        }
    }

    public void setTerminal(long value) {
        if (value > -1)
            cols.put("tkTerminal", new Long(value));
    }

    public void setCallerIdDN(String caller) {
        if (caller != null) {
            cols.put("CallerIdDN", caller);
        }
    }

    public void setPrefix(String value) {
        if (value != null) {
            cols.put("Prefix", value);
        }
    }

    public void setTkTunneledProtocol(long value) {
        if (value > -1)
            cols.put("tkTunneledProtocol", new Long(value));
    }

    /**
     * Any string other than "true" (ignoring case) is stored as "f". For example, "TRUE" gives
     * "t", while "yes" or "" give "f".
     */
    public void setPathReplacementSupport(String value) {
        if (value != null) {
            cols.put("pathReplacementSupport", value.equalsIgnoreCase("true") ? "t" : "f");
        }
    }

    public void setSrtpallowed(String value) {
        if (value != null) {
            cols.put("srtpallowed", value.equalsIgnoreCase("true") ? "t" : "f");
        }
    }

    public void setIctSecurityAccessLevel(String value) {
        if (value != null) {
            cols.put("ictSecurityAccessLevel", value);
        }
    }

    public void setIctPassingPrecedenceLevelThroughUUIE(String value) {
        if (value != null) {
            cols.put("IctPassingPrecedenceLevelThroughUUIE", value.equalsIgnoreCase("true") ? "t" : "f");
        }
    }

    /**
     * No negative check here, unlike the other tk-prefixed setters, so -1 would be written as
     * given.
     */
    public void setQsigvariant(long value) {
        cols.put("tkQsigvariant", new Long(value));
    }

    public void setAsn1roseoidencoding(long value) {
        cols.put("tkAsn1roseoidencoding", new Long(value));
    }

    public void setAllowh235passthrough(String value) {
        if (value != null) {
            cols.put("allowh235passthrough", value.equalsIgnoreCase("true") ? "t" : "f");
        }
    }

}
