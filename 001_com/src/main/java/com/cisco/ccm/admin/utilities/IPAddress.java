package com.cisco.ccm.admin.utilities;

import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IPAddress {

    private static final Log LOG = LogFactory.getLog(IPAddress.class);

    /**
     * Checks if IPV6 is enabled against DB
     * 
     */
    public static final boolean isIpv6Enabled () throws Exception {
        // IPv6 counts as enabled only when the value is "t" in any case. A missing row gives
        // false.
        boolean isEnabled = false;
        CCMConnector conn = new CCMConnector();
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt
                    .executeQuery("SELECT paramvalue FROM processconfig WHERE paramname='EnableIPV6'");
            if (rs.next()) {
                String val = rs.getString("paramvalue");
                // A null paramvalue throws here, and it is logged and rethrown like any database
                // error.
                if (val.equalsIgnoreCase("t")) {
                    isEnabled = true;
                }
            }
        } catch (Exception e) {
            LOG.error("error checking whether IPV6 is enabled", e);
            throw e;
        } finally {
            if (conn != null) {
                // The connection is closed whether the query succeeds or fails.
                conn.close();
            }
        }
        return isEnabled;
    }

    /**
     * Takes a long and converts it into an IP address and
     * String.
     * 
     * 
     */
    public static final String long2ip (long _numIP) {String[] ip = new String[4];
        StringBuffer sb = new StringBuffer();
        long numIP = _numIP;
        // the lowest byte becomes the first octet

        for (int i = 0; i < 4; i++) {
            ip[i] = Long.toString(0x00000000000000FFL & numIP);
            numIP = numIP >>> 8;
        }
        sb.append(ip[0]).append(".").append(ip[1]).append(".").append(ip[2])
                .append(".").append(ip[3]);

        LOG.debug("String IP address " + sb.toString());

        return sb.toString();

    
    }

    /**
     * Takes an String IP address and converts it into a
     * long.
     * 
     */
    public static final  long ip2long (String strIP) {

    	long retVal = 0;
        String[] b = new String[4];

        // The array from split replaces the preallocated one, so its length follows the number of
        // dot-separated parts.
        b = strIP.split("\\.");
        // the first octet becomes the lowest byte
        for (int i = 0; i < b.length; i++){
        	retVal  += (Long.valueOf(b[i])) << (8*i);  
        }

        LOG.debug("Long IP address " + retVal);

        return retVal;

    }
}
