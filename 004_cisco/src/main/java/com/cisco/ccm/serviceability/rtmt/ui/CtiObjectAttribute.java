/*
 * Holds one row of CTI search results: the attributes of one XML element, keyed by name, plus the
 * CTI manager name they came with. getAttrValue turns a stored value into display text, mapping
 * status numbers, reason codes and epoch-second timestamps. getAttrRawValue returns the stored
 * text unchanged, which the monitor panel uses for sorting.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.util.Date;
import java.util.Hashtable;

import org.xml.sax.Attributes;

public class CtiObjectAttribute
{
    String _ctiMgr;
    Hashtable _attrTable;

    /**
     * Copies every SAX attribute into the table by qualified name, and a repeated name keeps the
     * later value. The name argument is kept as the CTI manager name.
     */
    CtiObjectAttribute(String name, Attributes attrs)
    {
        _ctiMgr = name;
        _attrTable = new Hashtable();
        for (int i=0; i<attrs.getLength(); i++) {
            _attrTable.put(attrs.getQName(i), attrs.getValue(i));
        }
    }

    /**
     * Missing keys fall back to "Opened" for the three status keys and to "N/A" for the rest;
     * CtiMgr is never read from the table.
     */
    public String getAttrValue(String name)
    {
        if (name.equals(CtiObject.CTI_MGR)) {
            return (_ctiMgr == null) ? "N/A" : _ctiMgr;
        }

        String value = (String)_attrTable.get(name);
        if (value != null) {
            if (name.equals(CtiObject.APP_STATUS) || name.equals(CtiObject.DEVICE_STATUS) || name.equals(CtiObject.LINE_STATUS)) {
                // The stored status is an index into CtiObjectQuery._STATUS; a non-numeric or
                // out-of-range value throws here, since this lookup sits outside any try.
                return CtiObjectQuery._STATUS[Integer.valueOf(value).intValue()];
            }
            if (name.equals(CtiObject.APP_STATUSREASON)) {
                // Which reason table applies depends on the decoded status, found by calling this
                // method again. A missing status decodes as "Opened", so its reason is read
                // through the failure path.
                if (getAttrValue(CtiObject.APP_STATUS).equals("Closed")) {
                    try{
                        return CtiObjectQuery.PROVIDER_CLOSE_REASON_CODE[Integer.valueOf(value).intValue()];
                    } catch (Exception e) {
                        Debug.trace("CtiObjectAttribute:", DebugPriority.DP_INFO, e.getStackTrace());
                        return "Unknown";
                    }
                } else {
                    // These reason values are hex strings that Integer.valueOf cannot parse, so
                    // they are matched as text first; any other hex string throws in the parse
                    // below and ends as "Unknown".
                    if (value.equals("0x8ccc0075")) {
                        return "Diretory response time out";
                    }
                    if (value.equals("0x8ccc0060")) {
                        return "Login failed";
                    }
                    if (value.equals("0x8ccc005e")) {
                        return "Directory unavailable";
                    }
                    try{
                        return CtiObjectQuery.PROVIDER_FAIL_REASON_CODE[Integer.valueOf(value).intValue()];
                    } catch (Exception e) {
                        Debug.trace("CtiObjectAttribute:", DebugPriority.DP_INFO, e.getStackTrace());
                        return "Unknown";
                    }
                }
            }
            // Device reasons use a table only when the device is closed; otherwise just the two
            // text matches below are known and every other value gives "Unknown".
            if (name.equals(CtiObject.DEVICE_STATUSREASON)) {
                if (getAttrValue(CtiObject.DEVICE_STATUS).equals("Closed")) {
                    try{
                        return CtiObjectQuery.DEVICE_CLOSE_REASON_CODE[Integer.valueOf(value).intValue()];
                    } catch (Exception e) {
                        Debug.trace("CtiObjectAttribute:", DebugPriority.DP_INFO, e.getStackTrace());
                        return "Unknown";
                    }
                }
                else {
                    if (value.equals("0x8cc0052")) {
                        return "Illegal message format";
                    }
                    if (value.equals("0x8ccc0013")) {
                        return "Device already opened";
                    }
                }
                return "Unknown";
            }
            if (name.equals(CtiObject.LINE_STATUSREASON)) {
                if (getAttrValue(CtiObject.LINE_STATUS).equals("Closed")){
                    try{
                        return CtiObjectQuery.LINE_CLOSE_REASON_CODE[Integer.valueOf(value).intValue()];
                    } catch (Exception e) {
                        Debug.trace("CtiObjectAttribute:", DebugPriority.DP_INFO, e.getStackTrace());
                        return "Unknown";
                    }
                } else {
                    // A parse failure or an index outside the table is caught, traced and shown as
                    // "Unknown".
                    try{
                        return CtiObjectQuery.LINE_FAIL_REASON_CODE[Integer.valueOf(value).intValue()];
                    } catch (Exception e) {
                        Debug.trace("CtiObjectAttribute:", DebugPriority.DP_INFO, e.getStackTrace());
                        return "Unknown";
                    }
                }
            }
            if (name.equals(CtiObject.APP_TIMESTAMP) || name.equals(CtiObject.DEVICE_TIMESTAMP) || name.equals(CtiObject.LINE_TIMESTAMP))
            {
                // The value is in seconds and Date takes milliseconds, so "60" becomes 60000 ms,
                // one minute past the epoch, printed by Date.toString in the default time zone.
                Date date = new Date(Long.valueOf(value).longValue() * 1000);
                return date.toString();
            }
            return value;
        }

        if (name.equals(CtiObject.APP_STATUS) || name.equals(CtiObject.DEVICE_STATUS) || name.equals(CtiObject.LINE_STATUS)) {
            return "Opened";
        }

        return "N/A";
    }

    /**
     * Returns the stored text with no decoding, or null when the key is absent.
     */
    public String getAttrRawValue(String name)
    {
        return (String)_attrTable.get(name);
    }
}
