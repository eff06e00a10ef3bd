package com.cisco.ccm.serviceability.rtmt.plugins;

import com.cisco.ccm.serviceability.rtmt.precanned.PreCannedUrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.AboutDialog;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagListener;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagParser;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.util.Collection;
import java.util.LinkedList;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>
 * RTMTPluginUtils provides a point-of-contact for the RTMT kernel
 * to provide utility functions decoupled from the plugin manager.
 * </p>
 * 
 */
public class RTMTPluginUtils {

    /**
     * <p>
     * private pollingrate
     * </p>
     * <p>
     * This is the instance where the AMC polling rate is cached.
     * </p>
     * 
     */
    private static int pollingrate = -1;
    
    /**
     * <p>
     * private servers
     * </p>
     * <p>
     * This is the instance where the IPT servers are cached.
     * </p>
     * 
     */
    private static IPTServers servers = null;

    /**
     * <p>
     * getAPIVersion()
     * </p>
     * <p>
     * Returns the version of the RTMT API that this is.
     * </p>
     * @return The version of the API that it knows.
     */
    public static String getAPIVersion() {
        return "1.0.2";
    }

    /**
     * <p>
     * findInstancesOf(Class)
     * </p>
     * <p>
     * This utility method allows for plugin developers to be able to interact
     * with other classes through the main RTMT classloader.
     * </p>
     * @param clazz The Class to get instances of.
     * @return Collection of the instances that implement interfaces that are assignable from Class.
     */
    public static Collection findInstancesOf(Class clazz) {
        return PluginManager.getPluginManager().findInstancesOf(clazz);
    }

    /**
     * Class IPTServers Holder class to pass server
     * and username information to the RTMTPlugin.
     */
    public static class IPTServers {

        /**
         * <p>
         * username
         * </p>
         * <p>
         * The username of the publisher.
         * </p>
         * 
         */
        public String username;

        /**
         * <p>
         * password
         * </p>
         * <p>
         * The password of the publisher.
         * </p>
         * 
         */
        public String password;

        /**
         * <p>
         * port
         * </p>
         * <p>
         * The port to connect to on the servers.
         * </p>
         * 
         */
        public int port;

        /**
         * <p>
         * servers
         * </p>
         * <p>
         * A Collection of String that are the server names in the cluster.
         * </p>
         * 
         */
        public Collection servers;
    }

    /**
     * <p>
     * getServerObjects()
     * </p>
     * <p>
     * getServerObjects returns a holder class with all the information
     * relating to the servers in the system.
     * </p>
     * 
     * @return IPTServers The holder object with all the necessary information.
     */
    public static IPTServers getServerObjects() {
        // The server info is built on the first call and then cached for the rest of the run, so
        // later changes to the login fields or the server list are not picked up.
        if (servers != null)
            return servers;
        servers = new IPTServers();
        servers.username = JRtmtMainEnv.name;
        servers.password = JRtmtMainEnv.passWord;
        try {
            servers.port = Integer.parseInt(JRtmtMainEnv.port);
        } catch (NumberFormatException ex) {
            Debug.trace("RTMTPluginUtils:", DebugPriority.DP_ERROR, "Ex:" + ex.getMessage());
            // A port value that cannot be parsed falls back to 8443, so the holder always has a
            // usable port.
            servers.port = 8443;//well-known
            Debug.trace("RTMTPluginUtils.getServerObjects", DebugPriority.DP_FATAL,
                    "NFE thrown in parseInt(" + JRtmtMainEnv.port + "), defaulting to 8443");
        }
        servers.servers = listServers();
        return servers;
    }

    /**
     * <p>
     * getLogger(String)
     * </p>
     * <p>
     * This method returns a logger created by the PluginManager using a LoggerFactory.
     * This allows for plugin developers to contribute to the overall debugging of RTMT.
     * </p>
     * 
     * @param name The application name of the logger
     * @return Logger The logger instance to use for log output.
     */
    public static Logger getLogger(String name) {
        return PluginManager.getPluginManager().getLogger(name);
    }

    /**
     * <p>
     * getRTMTVersion()
     * </p>
     * <p>
     * This method will return the version of the main RTMT application.
     * </p>
     * 
     * @return String version of the application
     */
    public static String getRTMTVersion() {
        return AboutDialog.getVersionString();
    }
    
    /**
     * <p>
     * getAMCPollingRate()
     * </p>
     * <p>
     * Gets the polling rate from the AMC collector info, caching it once known.
     * </p>
     * 
     * @return int The polling rate, or -1 if it could not be retrieved
     */
    public static int getAMCPollingRate(){
        // -1 means the rate is not known yet, so a failed lookup is tried again on the next call,
        // while a successful value is cached for good.
        if(pollingrate != -1)
            return pollingrate;
        XMLTagParser parser = new XMLTagParser();
        PollingRateTagListener listener = new PollingRateTagListener();
        parser.setTagListener(listener);
        parser.readDocument(PreCannedUrlFactory.risCollectorInfoURL());
        // The rate is read after readDocument returns, so it assumes the parse runs synchronously;
        // if no matching tag arrived, it stays -1.
        pollingrate = listener.pollingrate;
        return pollingrate;
    }

    /**
     * <p>
     * listServers()
     * </p>
     * <p>
     * List the servers in the cluster. If at most one is found, only the
     * address RTMT is connected to is returned.
     * </p>
     * 
     * @return Collection<String> The list of servers names as String objects
     */
    private static Collection listServers() {
        final Collection ret = new LinkedList();
        XMLTagParser parser = new XMLTagParser();
        
        // Every Host tag in the disk report adds its Name attribute; a Host without one adds null.
        parser.setTagListener(new XMLTagListener() {
            
            public void processTag(String qName, Attributes attrs) throws SAXException {
                if (qName.equals("Host"))
                    ret.add(attrs.getValue("Name"));
            }
        });
        parser.readDocument(PreCannedUrlFactory.serverDiskURL());
        // With zero or one host reported, the list holds just the address RTMT is connected to, so
        // it is never empty.
        if (ret.size() <=1){
            ret.clear();
            ret.add(JRtmtMainEnv.ipAddress);
        }
        return ret;
    }
}
