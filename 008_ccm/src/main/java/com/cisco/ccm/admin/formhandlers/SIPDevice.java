/*
 * Gathers column values for one row of the SIPDevice table, identified by pkid, in the inherited
 * cols map, with each setter storing one value under its database column name. Booleans are stored
 * as the strings "t" and "f", and several String setters skip null so that any value already in
 * the map for that column is kept.
 */
package com.cisco.ccm.admin.formhandlers;

public class SIPDevice extends BaseExtendedDevice {
    private static final String TABLE_NAME = "SIPDevice";

    /**
     * The table name is both stored in the inherited tableName field and passed to initialize
     * together with the pkid of the row.
     */
    public SIPDevice(String pkid) throws Exception
    {
        tableName = TABLE_NAME;
        super.initialize(TABLE_NAME, pkid);
    }

    public void setCallerIDDN(String callerIDDN)
    {
        // A null caller ID is ignored rather than stored, so the column keeps whatever value the
        // map already holds; prefixDN, callerName and both destination addresses follow the same
        // rule.
        if(callerIDDN != null)
            cols.put("CallerIDDN", callerIDDN);
    }

    public void setCallingNamePresentationBit(long callingNamePresentationBit)
    {
        cols.put("tkPresentationBit_CallingName", callingNamePresentationBit);
    }

    public void setCallingLinePresentationBit(
                                              long callingLinePresentationBit)
    {
        cols.put("tkPresentationBit_CallingLine", callingLinePresentationBit);
    }

    public void setConnectedLinePresentationBit(
                                                long connectedLinePresentationBit)
    {
        cols.put("tkPresentationBit_ConnectedLine",
                 connectedLinePresentationBit);
    }

    public void setConnectedNamePresentationBit(
                                                long connectedNamePresentationBit)
    {
        cols.put("tkPresentationBit_ConnectedName",
                 connectedNamePresentationBit);
    }

    public void setCallingPartySelection(long callingPartySelection)
    {
        cols.put("tkCallingPartySelection", callingPartySelection);
    }

    public void setTransport(long transport)
    {
        cols.put("tkTransport", transport);
    }

    public void setMTPRequired(boolean mTPRequired)
    {
        // Flags are stored as "t" or "f" rather than as Boolean objects, the same encoding the
        // other boolean setters in this class use.
        cols.put("MTPRequired", mTPRequired ? "t" : "f");
    }

    public void setcallerName(String callerName)
    {
        if(callerName != null)
            cols.put("callerName", callerName);
    }

    public void setIncomingPort(long incomingPort)
    {
        cols.put("incomingPort", incomingPort);
    }

    public void setDestinationaddress(String destinationaddress)
    {
        if(destinationaddress != null)
            cols.put("destinationaddress", destinationaddress);
    }

    public void setDestinationaddressipv6(String destinationaddressipv6)
    {
        if(destinationaddressipv6 != null)
            cols.put("destinationaddressipv6", destinationaddressipv6);
    }

    public void setAcceptInboundRDNIS(boolean acceptInboundRDNIS)
    {
        cols.put("acceptInboundRDNIS", acceptInboundRDNIS ? "t" : "f");
    }

    public void setDestinationPort(long destinationPort)
    {
        cols.put("destinationPort", destinationPort);
    }

    public void setNumDigits(long numDigits)
    {
        cols.put("NumDigits", numDigits);
    }

    public void setSIPCodec(long sIPCodec)
    {
        cols.put("tkSIPCodec", sIPCodec);
    }

    public void setX509subjectname(String x509subjectname)
    {
        // Unlike the other String setters, this one has no null check, so a null argument is put
        // into the map as is.
        cols.put("x509subjectname", x509subjectname);
    }

    public void setSigDigits(boolean sigDigits)
    {
        cols.put("SigDigits", sigDigits ? "t" : "f");
    }

    public void setPrefixDN(String prefixDN)
    {
        if(prefixDN != null)
            cols.put("prefixDN", prefixDN);
    }

    public void setAcceptOutboundRDNIS(boolean acceptOutboundRDNIS)
    {
        cols.put("acceptOutboundRDNIS", acceptOutboundRDNIS ? "t" : "f");
    }

    public void setTkrsvpoversip(int tkrsvpoversip)
    {
    	cols.put("tkrsvpoversip", tkrsvpoversip);
    }
    
    public void setFallbacktolocalrsvp(boolean fallbacktolocalrsvp)
    {
    	cols.put("fallbacktolocalrsvp", fallbacktolocalrsvp?"t":"f");
    }
    
    public void setIssafenabled(String issafenabled){
    	// The argument must be non-null, because new String(null) throws a NullPointerException
    	// before anything is stored; setTktrunkservice has the same precondition.
    	cols.put("issafenabled", new String(issafenabled));
    }
    public void setRouteClassSignalingEnabledStatus(long tkStatusRouteClassSignalingEnabled) {
        cols.put("tkStatus_RouteClassSignalingEnabled",new Long(tkStatusRouteClassSignalingEnabled));
    }
    
    public void setTktrunkservice(String tktrunkservice){
    	cols.put("tktrunkservice", new String(tktrunkservice));
    }

    
    public void setUseviprpublicipandport(boolean useViprPublicIpAndPort){
    	cols.put("useviprpublicipandport", useViprPublicIpAndPort ? "t" : "f");
    }
    
    /**
     * Only a value of exactly 36 characters is stored; anything else, for example "<None>" (6
     * characters) or null, is stored as the four-character string "NULL".
     */
    public void setFkcallingsearchspace_cntdpntransform(String cntdpntransformcss) {
        // if User selects "<None>" for ConnectedPartyTransformationCSS then update the field with NULL
        if (cntdpntransformcss != null && cntdpntransformcss.length() == 36)
            cols.put("fkcallingsearchspace_cntdpntransform", cntdpntransformcss);
        else
            cols.put("fkcallingsearchspace_cntdpntransform", "NULL");
    }
    
    public void setUsedpconnectedpartytransformationcss(String useDevcpctransformCSS)
    {
        // Matching ignores case, so "TRUE" or "true" gives "t" and any other text gives "f"; a
        // null argument throws a NullPointerException.
        cols.put("usedpconnectedpartytransformationcss", useDevcpctransformCSS.equalsIgnoreCase(Boolean.TRUE.toString()) ? "t" : "f");
    }
}
