/*
 * Resolves a host to the pkid of its processnode row by running one case-insensitive name query
 * through a Connector up to three times: first with the given name or the local short name, then
 * with the local canonical name when no hostname was passed, and finally with an IP address. The
 * constructors choose either a default Connector or one built from a driver and URL, and the
 * lookup runs only during construction; the accessors just read the stored host and pkid. After an
 * SQLException, pkid holds error text and ok is false, so callers should rely on isOk.
 */
package com.cisco.ccm.dbl.util;

import com.cisco.ccm.dbl.Connector;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ProcessNodeId -- exposes the pkid of the processnode matching a host.
 *
 * The host is looked up by short name, then (for the local host) by
 * fully qualified name, and finally by ip address.
 */
public class ProcessNodeId {

    private static final Log LOG = LogFactory.getLog(ProcessNodeId.class);
    
    private String host = null;
    private String pkid = null;
    
    private boolean ok = true;
    private boolean isPub = false;
    
    private String _driver = null;
    private String _url = null;
    
    public ProcessNodeId() {
        setProcessNodeId(null);
    }
    public ProcessNodeId(String hostname) {
        setProcessNodeId(hostname);
    }
    public ProcessNodeId(String driver, String url) {
        // Both fields are set before setProcessNodeId runs, because it reads them to choose which
        // Connector to build.
        _driver = driver;
        _url    = url;
        setProcessNodeId(null);
    }
    public ProcessNodeId(String driver, String url, String hostname) {
        _driver = driver;
        _url    = url;
        setProcessNodeId(hostname);
    }
    
    private void setProcessNodeId(String hostname) {
        pkid = null;
        host = null;
        
        ok = true;
        Connector c = null;
        try {
            if (hostname == null) {
                host = getLocalHostName();
            }
            else {
                host = hostname;
            }
            
            // The given driver and URL are used only when both are non-null; otherwise the default
            // Connector is built.
            if (_driver != null && _url != null) {
                c = new Connector(_driver,_url);
            }
            else {
                c = new Connector();
            }
            String sql =
                "select pkid from processnode where " +
                "lower(name) = lower(?)";
            PreparedStatement ps = c.prepareStatement(sql);
            ps.setString(1, host);
            ResultSet rs = ps.executeQuery();
            // If several rows match, the loop keeps the pkid of the last one.
            while (rs.next()) {
                pkid = rs.getString("pkid");
            }
            
            // the local short name did not match; try the fqdn.
            if (hostname == null && pkid == null)
            {
               host = getLocalFQDN();
               ps = c.prepareStatement(sql);
               ps.setString(1, host);
               rs = ps.executeQuery();
               while (rs.next()) {
                   pkid = rs.getString("pkid");
               }
            }       
            // if we still haven't found it in the database, try the ip address:
            if (pkid == null) {
                // The address replaces host, so getHost reports the last form tried; when the name
                // cannot be resolved, host and pkid both stay null.
                host = (hostname == null) ? getLocalHostAddr() : getAddrFromHostName(hostname);
                if (host != null) {
                    ps = c.prepareStatement(sql);
                    ps.setString(1, host);
                    rs = ps.executeQuery();
                    while (rs.next()) {
                        pkid = rs.getString("pkid");
                    }                
                }
            }
        }
        catch (SQLException e) {
            LOG.error(e.getMessage());
            // This leaves pkid non-null, so getNodeId returns the error text; isOk still reports
            // false because ok is cleared.
            pkid = "EXCEPTION: " + e.getMessage();
            ok = false;
        }
        finally {
            if (c != null) {
                try {
                    // Errors from close are ignored so they cannot override the result or the
                    // error already recorded.
                    c.close();
                }
                catch (Exception e) { }
            }
        }
    }
    
    // static public methods
    static public String getLocalHostName() {
        String ret = null;
        try {
            InetAddress addr = InetAddress.getLocalHost();
            ret = addr.getHostName();
            // This keeps the text before the first dot, so "node1.example.com" becomes "node1";
            // because the test is indexOf > 0, a name that starts with a dot is left whole.
            if (ret != null && ret.indexOf('.') > 0) {
            	ret = ret.substring(0,ret.indexOf('.'));
            }
        }
        catch (UnknownHostException e) {
            LOG.warn(e.getMessage());
        }
        return ret;
    }

    static public String getLocalFQDN() {
        String ret = null;
        try {
           InetAddress addr = InetAddress.getLocalHost();
           ret = addr.getCanonicalHostName();
        }
        catch (UnknownHostException e) {
           LOG.warn(e.getMessage());
        }
        return ret;
     }
    
    
    static public String getLocalHostAddr() {
        String ret = null;
        try {
            InetAddress addr = InetAddress.getLocalHost();
            ret = addr.getHostAddress();
        }
        catch (UnknownHostException e) {
            LOG.warn(e.getMessage());
        }
        return ret;
    }
    
    static public String getAddrFromHostName(String hostname) {
        String ret = null;
        try {
            InetAddress addr = InetAddress.getByName(hostname);
            ret = addr.getHostAddress();
        }
        catch (UnknownHostException e) {
            LOG.warn(e.getMessage());
        }
        return ret;
    }
    
    public String toString() {
        return host +"(" + pkid + ")";
    }
    public String getNodeId() {
        return pkid;
    }
    public String getHost() {
        return host;
    }
    public boolean isOk() {
        // Checking ok alone is not enough, since a lookup that ran without error but matched no
        // row leaves pkid null.
        return ok && pkid != null;
    }
    public boolean isPub() {
        return isPub;
    }
}
