/*
 * Collects column values for one SIPDevice row in the inherited cols map, then writes the row and
 * related destination statements. Boolean setters store "t" or "f". Some key setters store the
 * literal string "NULL" for values that are not 36 characters long. Call setSql and
 * setCheckDuplicate before doUpdate; the two lists are read by the same index. doUpdate writes the
 * device row first, then runs each extra statement. Before each INSERT or UPDATE it runs the
 * matching duplicate query and throws a localized error if that query returns a row. On any
 * failure it puts the submitted destination beans back on the request and rethrows.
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

public class SIPDevice extends BaseExtendedDevice
{
    private static final String TABLE_NAME = "SIPDevice";
    /**
     * Statements run in list order after the device row is written; null means only the device row
     * is written.
     */
    private ArrayList sql;
    /**
     * Parallel to sql by index; only entries whose sql statement starts with INSERT or UPDATE are
     * ever read.
     */
    private ArrayList checkDuplicate;

    private static final Log LOG = LogFactory.getLog(SIPDevice.class);
    private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");

    public SIPDevice(String deviceID) throws Exception
    {
        // tableName must be assigned before initialize, which receives it.
        tableName = TABLE_NAME;
        super.initialize(tableName, deviceID);
    }

    public void setCallerIDDN(String callerIDDN)
    {
        // A null argument leaves any value already in cols unchanged instead of clearing it; the
        // other null-checking setters behave the same way.
        if (callerIDDN != null)
        {
            cols.put("CallerIDDN", callerIDDN);
        }
    }

    public void setCallingNamePresentationBit(long presentationBit)
    {
        cols.put("tkPresentationBit_CallingName", presentationBit);
    }

    public void setCallingLinePresentationBit(long presentationBit)
    {
        cols.put("tkPresentationBit_CallingLine", presentationBit);
    }

    public void setConnectedLinePresentationBit(long presentationBit)
    {
        cols.put("tkPresentationBit_ConnectedLine", presentationBit);
    }

    public void setConnectedNamePresentationBit(long presentationBit)
    {
        cols.put("tkPresentationBit_ConnectedName", presentationBit);
    }

    public void setCallingPartySelection(long selection)
    {
        cols.put("tkCallingPartySelection", selection);
    }

    public void setTransport(long transport)
    {
        cols.put("tkTransport", transport);
    }

    public void setMTPRequired(boolean required)
    {
        cols.put("MTPRequired", required ? "t" : "f");
    }

    public void setcallerName(String callerName)
    {
        if (callerName != null)
        {
            cols.put("callerName", callerName);
        }
    }

    public void setIncomingPort(long port)
    {
        cols.put("incomingPort", port);
    }

    public void setDestinationaddress(String address)
    {
        if (address != null)
        {
            cols.put("destinationaddress", address);
        }
    }

    public void setDestinationaddressipv6(String address)
    {
        if (address != null)
        {
            cols.put("destinationaddressipv6", address);
        }
    }

    public void setAcceptInboundRDNIS(boolean accept)
    {
        cols.put("acceptInboundRDNIS", accept ? "t" : "f");
    }

    public void setDestinationPort(long port)
    {
        cols.put("destinationPort", port);
    }

    public void setNumDigits(long numDigits)
    {
        cols.put("NumDigits", numDigits);
    }

    public void setSIPCodec(long codec)
    {
        cols.put("tkSIPCodec", codec);
    }

    public void setX509subjectname(String subjectName)
    {
        cols.put("x509subjectname", subjectName);
    }

    public void setSigDigits(boolean sigDigits)
    {
        cols.put("SigDigits", sigDigits ? "t" : "f");
    }

    public void setPrefixDN(String prefixDN)
    {
        if (prefixDN != null)
        {
            cols.put("prefixDN", prefixDN);
        }
    }

    public void setAcceptOutboundRDNIS(boolean accept)
    {
        cols.put("acceptOutboundRDNIS", accept ? "t" : "f");
    }

    // setters used by the RSVP implementation
    public void setTkrsvpoversip(int value)
    {
        cols.put("tkrsvpoversip", value);
    }

    public void setFallbacktolocalrsvp(boolean fallback)
    {
        cols.put("fallbacktolocalrsvp", fallback ? "t" : "f");
    }

    public void setIssafenabled(String value)
    {
        cols.put("issafenabled", value);
    }

    public void setRouteClassSignalingEnabledStatus(long status)
    {
        // Stored boxed as a Long, which has the same effect as the autoboxed long puts above.
        cols.put("tkStatus_RouteClassSignalingEnabled", new Long(status));
    }

    public void setTktrunkservice(String value)
    {
        cols.put("tktrunkservice", value);
    }

    public void setUseviprpublicipandport(boolean enabled)
    {
        cols.put("useviprpublicipandport", enabled ? "t" : "f");
    }

    public void setFkcallingsearchspace_cntdpntransform(String fkcallingsearchspace_cntdpntransform)
    {
        // Only a 36-character value is stored; null, empty or any other length stores the string
        // "NULL" instead.
        if (fkcallingsearchspace_cntdpntransform != null && fkcallingsearchspace_cntdpntransform.length() == 36)
        {
            cols.put("fkcallingsearchspace_cntdpntransform", fkcallingsearchspace_cntdpntransform);
        }
        else
        {
            cols.put("fkcallingsearchspace_cntdpntransform", "NULL");
        }
    }

    public void setUsedpconnectedpartytransformationcss(String value)
    {
        // value must not be null here, since it is dereferenced without a check; "TRUE" in any
        // case gives "t", and anything else gives "f".
        cols.put("usedpconnectedpartytransformationcss", (value.equalsIgnoreCase(Boolean.TRUE.toString()) ? "t" : "f"));
    }

    // we need to update the destination address as well so pass in the SQL
    // statement
    public void setSql(ArrayList sqlList)
    {
        // Copied so that later changes to the caller's list do not alter what doUpdate runs.
        sql = new ArrayList(sqlList);
    }

    public void setTkTunneledProtocol(long protocol)
    {
        // Negative values leave the column unset, so any earlier value in cols is kept.
        if (protocol > -1)
        {
            cols.put("tkTunneledProtocol", new Long(protocol));
        }
    }

    public void setQsigvariant(long variant)
    {
        cols.put("tkQsigvariant", new Long(variant));
    }

    public void setAsn1roseoidencoding(long encoding)
    {
        cols.put("tkAsn1roseoidencoding", new Long(encoding));
    }

    public void setPathReplacementSupport(String value)
    {
        if (value != null)
        {
            cols.put("pathReplacementSupport", (value.equalsIgnoreCase("true") ? "t" : "f"));
        }
    }

    public void setEnableqsigutf8(String value)
    {
        if (value != null)
        {
            cols.put("enableqsigutf8", (value.equalsIgnoreCase("true") ? "t" : "f"));
        }
    }

    /**
     * @param fksipnormalizationscript
     *            The fksipnormalizationscript to set.
     */
    public void setFksipnormalizationscript(String fksipnormalizationscript)
    {
        if (fksipnormalizationscript != null && fksipnormalizationscript.length() == 36)
        {
            cols.put("fksipnormalizationscript", fksipnormalizationscript);
        }
        else
        {
            cols.put("fksipnormalizationscript", "NULL");
        }
    }

    /**
     * @param scriptParameters
     *            The scriptparameters to set.
     */
    public void setScriptparameters(String scriptParameters)
    {
        if (scriptParameters != null)
        {
            cols.put("scriptparameters", scriptParameters);
        }
    }

    public void setIsscripttraceenabled(boolean enabled)
    {
        cols.put("isscripttraceenabled", enabled ? "t" : "f");
    }

    // we need to find what edit destination transaction attempt to make
    public void setCheckDuplicate(ArrayList checkDuplicateList)
    {
        checkDuplicate = new ArrayList(checkDuplicateList);
    }

    public void setTksiptrunkcalllegsecurity(String security)
    {
        if (security != null)
        {
            cols.put("tksiptrunkcalllegsecurity", security);
        }
    }

    /**
     * Returns the result of the base update for the device row; the extra statements do not change
     * the return value.
     */
    public int doUpdate(boolean isNew, CCMConnector con, javax.servlet.http.HttpServletRequest request) throws Exception
    {
        // The device row is written before any destination statement and before any duplicate
        // check. A duplicate found later therefore does not undo this write here.
        int ret = super.update(isNew, con, null);
        ResultSet rs = null;

        try
        {
            if (sql != null)
            {
                for (int index = 0; index < sql.size(); index++)
                {
                    // check for duplicate host
                    if (((String) sql.get(index)).startsWith("INSERT") || ((String) sql.get(index)).startsWith("UPDATE"))
                    {
                        // The check query sits at the same index as its statement. For example,
                        // with sql = [DELETE..., INSERT...], only checkDuplicate.get(1) is
                        // executed.
                        rs = con.executeQuery((String) checkDuplicate.get(index));

                        // Any returned row counts as a duplicate. The message is chosen from the
                        // query's prefix and from which address columns are filled.
                        if (rs.next())
                        {

                            // An empty-string ipv6 column alone selects the IPv4 message, whatever
                            // the query prefix is.
                            if ((((String) checkDuplicate.get(index)).startsWith("SELECT siptrunkdestination.address ") && (rs.getString("ipv4").length() != 0)) || "".equals(rs.getString("ipv6")))
                            {
                                throw new BaseException(resources.getMessage(request.getLocale(),
                                        "trunk.existing_ipv4destination_error", rs.getString("ipv4"),
                                        rs.getString("name"), rs.getString("port")));
                            }
                            else if ((((String) checkDuplicate.get(index)).startsWith("SELECT siptrunkdestination.addressipv6") && (rs.getString("ipv6").length() != 0)) || "".equals(rs.getString("ipv4")))
                            {
                                // Reached only when the first test fails. An empty-string ipv4
                                // column alone selects the IPv6 message.
                                throw new BaseException(resources.getMessage(request.getLocale(),
                                        "trunk.existing_ipv6destination_error", rs.getString("ipv6"),
                                        rs.getString("name"), rs.getString("port")));
                            }
                            else
                            {
                                // Used when neither single-address test matched. The message shows
                                // both addresses, joined by the localized "and" text.
                                throw new BaseException(resources.getMessage(request.getLocale(),
                                        "trunk.existing_destination_error",
                                        rs.getString("ipv4") + "\" "
                                                + resources.getMessage("device.and") + " "
                                                + resources.getMessage("trunk.destinationaddressipv6") + " \""
                                                + rs.getString("ipv6"), rs.getString("name"), rs.getString("port")));
                            }
                        }

                    }
                    LOG.debug((String) sql.get(index));
                    // Each statement runs right after its check. An exception stops the remaining
                    // statements, and statements already run are not undone by this method.
                    con.executeUpdate((String) sql.get(index));

                }

            }

            return ret;
        }
        catch (Exception e)
        {
            // On any exception, including a duplicate, the destination beans are rebuilt from the
            // request parameters and stored as a request attribute so the page can show them
            // again. The original exception is then rethrown.
            ArrayList siptrunkdestinations = BeanListRequestUtils.getBeanListFromRequest(request,
                    "SIPTrunkDestinationBean", "SIPTrunkDestinationBean", String.valueOf(16));
            request.setAttribute("SIPTrunkDestinationBean", siptrunkdestinations);
            throw e;

        }

    }

}
