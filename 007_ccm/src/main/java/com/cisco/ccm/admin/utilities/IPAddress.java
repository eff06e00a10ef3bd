/*
 * Converts IPv4 addresses between dotted strings and long values, with the first dotted part in
 * the lowest byte.
 */
package com.cisco.ccm.admin.utilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IPAddress {
    
	private static final Log LOG = LogFactory.getLog( IPAddress.class );

	public static final String long2ip( long _numIP ) {

		String ip[] = new String[ 4 ];
		StringBuffer sb = new StringBuffer();
		long numIP = _numIP;

		for( int i=0; i <4; i++ ) {
			ip[i] = Long.toString(0x000000FF & numIP );
			numIP >>>= 8;
		}

		sb.append(ip[0]).append( "." ).append(ip[1]).append(".").append(ip[2]).append(".").append(ip[3]);
		LOG.debug( "String IP address " + sb.toString() );

		return sb.toString();
	} 
	
	public static final long ip2long(final String strIP)
	{
		long retVal = 0;
		String[] b = new String[4];

		b = strIP.split("\\.");

		for(int i = 0; i < b.length; i++)
			retVal += new Long(b[i]) << i*8;

		LOG.debug( "Long IP address " + retVal );
		return retVal;
	}

	
}
