/*
 * Collects the column values of an h323Device row in the inherited cols map and writes them
 * through doUpdate, which also runs extra SQL statements supplied by the caller. Most setters
 * normalise their input first: booleans and "true"-like strings become "t" or "f", while negative
 * type codes and null strings are not stored, so cols keeps whatever it held before. When setSql
 * has supplied statements, setCheckDuplicate must supply a list indexed the same way, because each
 * INSERT or UPDATE is checked against the duplicate query at its own index before it runs.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.sql.ResultSet;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class H323Device extends BaseExtendedDevice
{
    private static final String TABLE_NAME = "h323Device";

    /**
     * Duplicate-address queries indexed in parallel with sql; only the entries at INSERT or UPDATE
     * positions are ever executed.
     */
    private ArrayList checkDuplicate;
    /**
     * Message bundle for the localized existing-address error raised in doUpdate.
     */
    private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");
    private final static Log LOG = LogFactory.getLog(SIPDevice.class);

    /**
     * Extra statements that doUpdate runs in order after the base update; null means there are
     * none.
     */
    private ArrayList sql;

    public H323Device(String deviceID) throws Exception
    {
        tableName = TABLE_NAME;
        super.initialize(TABLE_NAME, deviceID);
    }

    public void setGateKeeperDevice(String value)
    {
        if(value!=null)
            cols.put("fkDevice_GateKeeper", value);
    }
    
    public void setRunH225DOnEveryNodeFlag(boolean flag)
    {
        cols.put("runH225DOnEveryNodeFlag", flag?"t":"f");
    }
    
    public void setUseClientConfiguration(boolean flag)
    {
        cols.put("useClientConfiguration", flag?"t":"f");
    }
    
    public void setActiveCap(boolean flag)
    {
        cols.put("activeCap", flag?"t":"f");
    }
    
    public void setSignalingPort(long value)
    {
        // Stored as given, without the negative-value check used by the type-code setters.
        cols.put("signalingPort", value);
    }
    
    public void setDisplayIE(boolean flag)
    {
        cols.put("DisplayIE", flag?"t":"f");
    }
    
    public void setNumberIE(boolean flag)
    {
        cols.put("NumberIE", flag?"t":"f");
    }
    
    public void setCallingPartySelection(long value)
    {
        cols.put("tkCallingPartySelection", value);
    }
    
    public void setPresentationBit(long value)
    {
        // Values of -1 or less are ignored, leaving any earlier value in cols; zero and above are
        // stored.
        if(value>-1)
            cols.put("tkPresentationBit", value);
    }
    
    public void setCalledPriOfNumber(long value)
    {
        if(value>-1)
            cols.put("tkPriOfNumber_Called", value);
    }
    
    public void setCallingPriOfNumber(long value)
    {
        if(value>-1)
            cols.put("tkPriOfNumber_Calling", value);
    }
    
    public void setCalledNumberingPlan(long value)
    {
        if(value>-1)
            cols.put("tkNumberingPlan_Called", value);
    }
    
    public void setCallingNumberingPlan(long value)
    {   
        if(value>-1)
            cols.put("tkNumberingPlan_Calling", value);
    }
    
    public void setAcceptInboundRDNIS(boolean flag)
    {
        cols.put("acceptInboundRDNIS", flag?"t":"f");
    }
    
    public void setNumDigits(long value)
    {
        cols.put("NumDigits", value);
    }
    
    public void setSigDigits(boolean flag)
    {
        cols.put("SigDigits", flag?"t":"f");
    }
    
    public void setEnableInboundFaststart(boolean flag)
    {
        cols.put("enableInboundFaststart", flag?"t":"f");
    }
    
    public void setEnableOutboundFaststart(boolean flag)
    {
        cols.put("enableOutboundFaststart", flag?"t":"f");
    }
    
    public void setCodecForOutboundFaststart(long value)
    {
        if(value>-1)
            cols.put("tkMediaPayload", value);
    }
    
    public void setZone(String value)
    {
        if(value!=null)
            cols.put("Zone", value);
    }
    
    public void setE164(String value)
    {
        if(value!=null)
            cols.put("e164", value);
    }
    
    public void setTechnologyPrefix(String value)
    {
        if(value!=null)
            cols.put("technologyPrefix", value);
    }
    
    public void setTerminal(long value)
    {
        if(value>-1)
            cols.put("tkTerminal", value);
    }

    public void setCallerIdDN(String _caller)
    {
        if (null != _caller)
        {
            cols.put("CallerIdDN",_caller);
        }
    }
    
    public void setPrefix(String value)
    {
        if(value!=null)
            cols.put("Prefix", value);
    }
    
    public void setTkTunneledProtocol(long value)
    {
        if(value>-1)
            cols.put("tkTunneledProtocol", value);
    }

    public void setPathReplacementSupport(String value)
    {
        if(value!=null)
            cols.put("pathReplacementSupport", "true".equalsIgnoreCase(value)?"t":"f");
    }

    public void setSrtpallowed(String value)
    {
        if (value != null)
        {
            cols.put("srtpallowed", "true".equalsIgnoreCase(value) ? "t" : "f");
        }
    }

    public void setIctSecurityAccessLevel(String value) {
        if (value != null)
        {
            cols.put("ictSecurityAccessLevel", value);
        }
    }

    public void setIctPassingPrecedenceLevelThroughUUIE(String value) {
        if (value != null)
        {
            cols.put("IctPassingPrecedenceLevelThroughUUIE", "true".equalsIgnoreCase(value) ? "t" : "f");
        }
    }

    public void setIssafenabled(String input)
    {
        // Stored exactly as given, null included, with no t/f conversion.
        cols.put("issafenabled", input);
    }
    
    public void setQsigvariant(long value)
    {
        // Unlike most type-code setters, this one also stores negative values.
        cols.put("tkQsigvariant", value);
    }
    
    public void setAsn1roseoidencoding(long value)
    {
        cols.put("tkAsn1roseoidencoding", value);
    }
    
    public void setAllowh235passthrough(String value)
    {
        if(value!=null)
            cols.put("allowh235passthrough", "true".equalsIgnoreCase(value)?"t":"f");
    }
      
    public void setConncallbeforeplayingann(String value)
    {
        if(value!=null)
            cols.put("conncallbeforeplayingann", "true".equalsIgnoreCase(value)?"t":"f");
    }

    public void setFkcallingsearchspace_cntdpntransform(String value)
    {
        // Only a 36-character string is kept; null or any other length, such as an empty string,
        // stores the literal text NULL instead of leaving the column unset.
        if (value != null && value.length() == 36)
            cols.put("fkcallingsearchspace_cntdpntransform", value);
        else
            cols.put("fkcallingsearchspace_cntdpntransform", "NULL");
    }

    public void setUsedpconnectedpartytransformationcss(String value)
    {
        if(value!=null)
            cols.put("usedpconnectedpartytransformationcss", "true".equalsIgnoreCase(value)?"t":"f");
    }

    public void setSql(ArrayList _sql)
    {
        // The list is copied, so later changes to the caller's list do not reach doUpdate; passing
        // null throws.
        this.sql = new ArrayList(_sql);
    }

    public void setCheckDuplicate(ArrayList _checkDuplicate)
    {
        this.checkDuplicate = new ArrayList(_checkDuplicate);
    }

    /**
     * Runs the base update first and returns its result. Failures there propagate directly and
     * skip the address-restoring catch below, and after it each statement in sql runs in order on
     * the same connector.
     */
    public int doUpdate(boolean _isNew, CCMConnector _con, HttpServletRequest _request) throws Exception
    {
        ResultSet rs = null;
        int ret = super.update(_isNew, _con, null);
        try
        {
            if (null != sql)
            {
                for (int index = 0; index < sql.size(); index ++)
                {
                    // check for an already existing address before insert or update
                    if (((String)sql.get(index)).startsWith("INSERT")
                        || ((String)sql.get(index)).startsWith("UPDATE"))
                    {
                        rs = _con.executeQuery((String)checkDuplicate.get(index));
                        // Any row means the address is already in use: the message shows the
                        // address and name of that first row, and the statement is not executed.
                        if (rs.next())
                        {
                            throw new BaseException(resources.getMessage(_request.getLocale(), "trunk.existing_address_error",
                                rs.getString("address"), rs.getString("name")));
                        }
                    }

                    LOG.debug((String) sql.get(index));
                    // Statements before a failing one have already run on _con when the exception
                    // leaves this method.
                    _con.executeUpdate((String) sql.get(index));
                }
            }
        }
        catch (Exception e)
        {
            // On any failure in the loop, the address beans are rebuilt from the request
            // parameters and set as a request attribute, and then the same exception is rethrown.
            ArrayList h323Addresses = BeanListRequestUtils.getBeanListFromRequest(_request,
                                      "H323AddressBean", "H323AddressBean", String.valueOf(16));
            _request.setAttribute("H323AddressBean", h323Addresses);
            throw e;
        }
        return ret;
    }
}
