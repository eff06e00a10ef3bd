/*
 * Holds one device's attributes as raw coded strings keyed by attribute name, filled from SAX
 * attributes or restored by deserialize, and turns them into display text. getAttrValue maps known
 * codes to labels, lookup-table entries or defaults. getAttrRawValue returns the stored string
 * unchanged and feeds the boolean checks such as isGateway and canMonitorChannelStatus. Peer data
 * lives in a separate table read only by getPeerAttrValue. The StatusReason text depends on the
 * status field set by an earlier Status lookup on the same object, so Status should be read first.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class DeviceAttribute implements PersistentObject
{  
    String _node;
	String _devices;
	/**
	 * Device attributes keyed by XML qualified name; serialize writes exactly these entries.
	 */
	Hashtable _attrTable;
	/**
	 * Remote peer attributes, filled only by the three-argument constructor.
	 */
	Hashtable _attrpeers;
	/**
	 * Display text from the last Status lookup, reused by the StatusReason branch.
	 */
	String status;
	String deviceType = null;
	
	/**
	 * Indexed by the numeric StatusReason code, so valid codes run from 0 to 17; for example, 16
	 * maps to DuplicateRegistration.
	 */
	private static String[] RIS_STATUS_REASON = 
	{
		"AllFine",
		"Unknown",
		"NoEntryInDatabase",
		"DatabaseConfigurationError",
		"DeviceNameUnresolveable",
		"MaxDevRegExceeded",
		"ConnectivityError",
		"InitializationError",
		"DeviceInitiatedReset",
		"CallManagerReset",
		"AuthenticationError",
		"InvalidX509NameInCertificate",
		"InvalidTLSCipher",
		"DirectoryNumberMismatch",
        "MalformedRegisterMsg",
        "ProtocolMismatch",
        "DuplicateRegistration",
        "AuthenticatedDeviceAlreadyExists"
	};
	
	DeviceAttribute() 
	{ 
		_attrTable = new Hashtable();
		_attrpeers = new Hashtable();
	}
	
	DeviceAttribute( String node, Attributes attributes )
	{
		_node = node;
		_attrTable = new Hashtable();
		for ( int i = 0; i < attributes.getLength(); i++ )
		{
			_attrTable.put( attributes.getQName( i ), attributes.getValue( i ) );
		}
	}

	DeviceAttribute(String node, String devices, Attributes attributes) 
	{ 
		_node = node;
		_devices = devices;
		_attrpeers = new Hashtable();
		for (int i = 0; i < attributes.getLength(); i++) 
		{
			_attrpeers.put(attributes.getQName(i), attributes.getValue(i));
		}
	}
 
	/**
	 * Returns the PerfMonObject code as a number, or -1 when absent; the gateway checks below
	 * compare it against 8 to 11.
	 */
	public int perfmonObjectType()
	{
		return ( getAttrRawValue( "PerfMonObject" ) != null )? Integer.parseInt( getAttrRawValue( "PerfMonObject" ) ): -1;
	}

	public String getAttrValue( String name )
	{
		if ( name.equals( "Node" ) )
		{
			return ( _node == null)?"N/A":_node;
		}

		String val = (String)_attrTable.get( name );
		// The Type attribute is read here for the Status branch; it may be absent.
		deviceType = getAttrRawValue("Type");
		if ( val != null )
		{
			if (name.equals("Ipv6Address")) return val;
			if ( name.equals( "Type" ) )
			{
				// Type, Model, Product and BoxProduct codes are translated through the applet-wide
				// device lookup tables, and a code missing from the table yields null.
				return (String)AstApplet._gDeviceDomTree._deviceClassTable.get( val );
			}
			if ( name.equals( "Model" ) )
			{						
				return (String)AstApplet._gDeviceDomTree._deviceModelTable.get( val );
			}
			
			if ( name.equals( "Product" ) )
			{
				return (String)AstApplet._gDeviceDomTree._deviceProductTable.get( val );
			}
			
			if ( name.equals( "BoxProduct" ) )
			{
				return (String)AstApplet._gDeviceDomTree._deviceProductTable.get( val );
			}
				
			if ( name.equals( "Status" ) )
			{
				// SIP trunks (Type "8") index their table with the raw status code, while other
				// devices shift it down by one, so status "1" maps to entry 0.
				if("8".equals(deviceType))
				{
					status = DeviceQuery.REGISTRATION_STATUS_TABLE_SIPTRUNK[Integer.valueOf( val).intValue()];
				}
				else
				{
					status = DeviceQuery.REGISTRATION_STATUS_TABLE[ Integer.valueOf( val ).intValue() - 1];
				}
				return status;
			}
			
			if ( name.equals( "StatusReason" ) )
			{
				Integer reason = Integer.valueOf( val ).intValue();
				// Codes outside the table come back as the plain number; for example, "25" returns
				// "25".
				if ( reason.intValue() < 0 || 
				     reason.intValue() > RIS_STATUS_REASON.length - 1 )
					return reason.toString();
				// Code 16 normally means DuplicateRegistration, but it is shown as DeviceNotActive
				// when the last Status lookup gave Rejected.
				if ( status != null && status.equals( "Rejected")  && reason.intValue() == 16)
				{
					return "DeviceNotActive";
				}
				return RIS_STATUS_REASON[ ( val == null )? 0 : reason.intValue() ];
			}
						
			if ( name.equals( "TimeStamp" ) )
			{
				boolean parsed=false;
				try
				{
					// The parse only probes the value: a numeric value is treated as seconds since
					// the epoch, and anything else is shown unchanged.
					Long.parseLong(val);
					parsed = true;
				}
				catch( NumberFormatException nfe )
				{
					Debug.trace( "DeviceAttribute",DebugPriority.DP_DEBUG, 
						nfe.getStackTrace() );
				}

				if (parsed)
				{
					// Seconds are scaled to milliseconds; for example, "60" becomes a Date 60000
					// ms after the epoch, rendered by Date.toString.
					return new Date( Long.valueOf( val ).longValue() * 1000 ).toString();
				}
				else
				{
					return val;
				}
			}
			
			if ( name.equals( "ServicePercentage" ) )
			{
				return val;
			}
			
			if ( name.equals( "Httpd" ) )
			{
				// Only code "2" counts as a running web server; a missing attribute is reported as
				// "true" further down.
				return ( val.equals( "2" ) )? "true": "false";
			} 
			
			if ( name.equals( "IsCtiControllable" ) )
			{
				// Reported as "false" whenever the attribute exists, and "true" only when it is
				// absent.
				return "false";
			}
			
			if( name.equals( "Protocol" ) ) 
			{
				if (val.equals("0"))
					return "UnKnown";
				else if (val.equals("1"))
					return "SCCP";
				else if (val.equals("2"))
					return "SIP";
				else if (val.equals("3"))
					return "H323";
				else
					return "Error";
			}
			
			if(name.equals("DownloadStatus"))
			{		
				if (val.equals("0"))
					return "UnKnown";
				else if (val.equals("1"))
					return "Device Image Downloading";
				else if (val.equals("2"))
					return "Device Image Download Success";
				else if (val.equals("3"))
					return "Device Image Download Failure";
				else					
					return "UnKnown";			
			}
			
			return val;
		}
		else
		{
			// Defaults for absent attributes: BoxProduct gives null so callers can drop the
			// platform line, and other unlisted names fall through to "N/A".
			if ( name.equals( "Product" ) )
			{
				return "N/A";
			}
			if ( name.equals( "BoxProduct" ) )
			{
				return null;
			}
			if ( name.equals( "Httpd" ) )
			{
				return "true";
			}
			if ( name.equals( "RegistrationAttempts" ) )
			{
				return "0";
			}
			if ( name.equals( "IsCtiControllable" ) )
			{
				return "true";
			}
		}
		
		return ( "N/A" );
	}
	
	public String getPeerAttrValue(String name) 
	{
		String val = (String)_attrpeers.get(name);
		if (val != null) 
		{
			if (name.equals("RemotePeerIP")|| 
				name.equals("RemotePeerStatusReason") ||
				name.equals("RemotePeerTimeStamp"))
			{
				return val;
			}
			
			if (name.equals("RemotePeerStatus")) 
			{									
				// Only codes "0" and "1" are translated; any other status ends as "N/A".
				if (val.equals("0"))
					return "DOWN";
				else if (val.equals("1"))
					return "UP";											
			}			
		}		
		return ("N/A");
	}
	
	public String getAttrRawValue( String name )
	{
		return (String)_attrTable.get( name );
	}

	/**
	 * Uses the raw Status code "1", before any table mapping.
	 */
	public boolean isRegistered()
	{
		String stat = getAttrRawValue( "Status" );
		return ( ( stat != null ) && stat.equals( "1" ) );
	}

	public boolean isGateway()
	{
		String type = getAttrRawValue( "Type" );
		return ( ( type != null ) && type.equals( "2" ) );
	}
	
	public boolean isAnalogGateway()    
    {
    	// A gateway has raw Type "2"; an analog gateway also has PerfMonObject 8 or 9.
    	return isGateway() ? ( perfmonObjectType() == 9 || perfmonObjectType() == 8 ) : false;
    }
    
    /**
     * Requires raw IpAddress and Model values, then reuses the Httpd mapping, in which a missing
     * Httpd counts as true.
     */
    public boolean hasHTTPD()
    {
        if ( getAttrRawValue( "IpAddress" ) == null )
            return false;
        
        if ( getAttrRawValue( "Model" ) == null )
            return false;
        
        return ( new Boolean( getAttrValue( "Httpd" ) ) ).booleanValue();	        
    }
    
    public boolean isCtiControllable()
    {
        return ( new Boolean( getAttrValue( "IsCtiControllable" ) ) ).booleanValue();	        
    }	
	
    /**
     * Needs a registered gateway whose PerfMonObject is one of the codes 8 to 11 that portType
     * handles.
     */
    public boolean canMonitorChannelStatus()
    {
    	return isGateway() && isRegistered() && 
    	( perfmonObjectType() == 8 || perfmonObjectType() == 9 || perfmonObjectType() == 10 || perfmonObjectType() == 11 );
    }
    
    /**
     * Code 11 labels the port numbered DChannel as "D" and every other port "B"; codes outside 8
     * to 11 give null.
     */
    public String portType( int port )
    {
    	switch ( perfmonObjectType() )
    	{
    		case 8:
    			return "FXS";
    		case 9:
    			return "FXO";
    		case 10:
    			return "B";
    		case 11:
    			return ( port == dChannel() )? "D": "B"; 
    	}
    	
    	return null;
    }
    
    public int dChannel()
    {
    	String d = (String)_attrTable.get( "DChannel" );
    	// A missing DChannel gives -1, so no port matches it.
    	return ( d != null )? Integer.parseInt( d ): -1;
    }
	 
//	PersistentObject

	/*
	<PersistentObject Class="com.cisco.ccm.serviceability.rtmt.ui.DeviceAttribute" Node="...">
	<AttrList ... A="B" C="D"... />
	</PersistentObject>
	*/
	public String serialize()
	{
		// Node and values are XML-encoded but keys are written as they are; key order follows
		// Hashtable enumeration and is not fixed.
		String s = "<PersistentObject Class=" 
			+ "\"" + this.getClass().getName() + "\"" + " Node=" + "\"" 
			+ XMLTagParser.XMLencode( _node ) + "\">";
			
		s += "<AttrList";
		for ( Enumeration e = _attrTable.keys(); e.hasMoreElements(); )
		{
			String key = (String)e.nextElement();
			String val = (String)_attrTable.get( key );
			s += ( " " + key + "=\"" + XMLTagParser.XMLencode( val ) + "\"" );
		}
		
		s += "/>";
		s += "</PersistentObject>";
		
		return s;
	}

	public Object deserialize( Node dogtag, String xml ) throws Exception
	{
		// Clearing first makes a restore replace the current attributes rather than merge into
		// them.
		_attrTable.clear();
		_node = dogtag.getAttributes().getNamedItem( "Node" ).getNodeValue();
		// The first child is taken as the AttrList element, matching serialize, which writes it
		// directly after the opening tag with no whitespace.
		Node attrList = dogtag.getFirstChild();
		for ( int i = 0; i < attrList.getAttributes().getLength(); i++ )
		{
			Node attr = attrList.getAttributes().item( i );
			_attrTable.put( attr.getNodeName(), attr.getNodeValue() );
		}
		
		return this;
	}	
}
