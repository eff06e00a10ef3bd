/*
 * Collects column values for one SIPDevice row identified by a key: the constructor initializes
 * the inherited state for that table and key, and each setter writes one column into the inherited
 * cols map under its column name. Numeric values are boxed (Long, with one Integer), booleans
 * become "t" or "f", and most String setters skip null.
 */
package com.cisco.ccm.admin.formhandlers;

public class SIPDevice extends BaseExtendedDevice
{
	private static final String TABLE_NAME = "SIPDevice";

    // Constructor
	public SIPDevice(String pkId) throws Exception
	{
        // The inherited tableName field is assigned first, and the same value is passed to
        // initialize together with the record key.
        tableName = TABLE_NAME;
		super.initialize(tableName, pkId);
	}

    public void setCallerIDDN(String callerIDDN)
    {
        // A null argument is ignored, so any value already in cols for CallerIDDN stays as it was
        // instead of being replaced by null.
        if ( callerIDDN != null ) {
            cols.put("CallerIDDN", callerIDDN);
        }
    }

    public void setCallingNamePresentationBit(long val )
    {
	    cols.put("tkPresentationBit_CallingName", new Long(val) );
    }

    public void setCallingLinePresentationBit(long val )
    {
	    cols.put("tkPresentationBit_CallingLine", new Long(val) );
    }

    public void setConnectedLinePresentationBit(long val )
    {
	    cols.put("tkPresentationBit_ConnectedLine", new Long(val) );
    }
    
    public void setConnectedNamePresentationBit(long val )
    {
	    cols.put("tkPresentationBit_ConnectedName", new Long(val) );
    }
    public void setCallingPartySelection(long val)
    {
    	cols.put("tkCallingPartySelection", new Long(val));
   	}
    public void setTransport(long val)
    {
    	cols.put("tkTransport", new Long(val));
   	}
    public void setMTPRequired(boolean val)
    {
    	// Booleans are stored as the strings "t" and "f"; for example, setMTPRequired(true) puts
    	// "t" under MTPRequired.
    	cols.put("MTPRequired", val ? "t":"f");
    }
    public void setcallerName(String val)
    {
        if ( val != null) {
        	cols.put("callerName", val);
        }
    }    
    public void setIncomingPort(long val)
    {
    	cols.put("incomingPort", new Long(val));
   	}
    public void setDestinationaddress(String val)
    {
        if ( val != null) {
        	cols.put("destinationaddress", val);
        }
    }    
    public void setDestinationaddressipv6(String val)
    {
        if ( val != null) {
        	cols.put("destinationaddressipv6", val);
        }
    }    
    public void setAcceptInboundRDNIS(boolean val)
    {
    	cols.put("acceptInboundRDNIS", val ? "t":"f");
    }
    public void setDestinationPort(long val)
    {
    	cols.put("destinationPort", new Long(val));
   	} 
    public void setNumDigits(long val)
    {
    	cols.put("NumDigits", new Long(val));
   	} 
    public void setSIPCodec(long val)
    {
    	cols.put("tkSIPCodec", new Long(val));
   	}    
    public void setX509subjectname(String val)
    {
        // Unlike the other String setters, this one has no null check, so null is put into cols as
        // the x509subjectname value.
        cols.put("x509subjectname", val);
    }    
    public void setSigDigits(boolean val)
    {
    	cols.put("SigDigits", val ? "t":"f");
    }   
    public void setPrefixDN(String val)
    {
        if ( val != null) {
        	cols.put("prefixDN", val);
        }
    }    
    public void setAcceptOutboundRDNIS(boolean val)
    {
    	cols.put("acceptOutboundRDNIS", val ? "t":"f");
    }    
    public void setTkrsvpoversip(int val) 
    {
    	// This value is boxed as an Integer, while the other numeric setters store a Long.
    	cols.put("tkrsvpoversip", new Integer(val));
    }
    public void setFallbacktolocalrsvp(boolean val) 
    {
    	cols.put("fallbacktolocalrsvp", val ? "t":"f");
    }
}
