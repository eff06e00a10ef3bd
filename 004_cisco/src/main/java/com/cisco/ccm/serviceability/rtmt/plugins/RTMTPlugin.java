package com.cisco.ccm.serviceability.rtmt.plugins;

import java.util.Collection;

/**
 * <p>
 * This is the interface implemented by all RTMT plugins.
 * </p>
 * 
 */
public interface RTMTPlugin {

    /**
     * <p>
     * getScreens()
     * </p>
     * <p>
     * This method should return a collection of RTMTScreens that the default
     * scrolling area pane should offer. The Collection should not be null.
     * </p>
     * @return A collection of RTMTScreen objects for the types of screens to display.
     */
    public Collection getScreens();
    
    /**
     * <p>
     * getHelpURLs()
     * </p>
     * <p>
     * This method should return a collection of URLs that are to be added to
     * the RTMT Help Contents screen. If this returns an empty collection, nothing
     * will be displayed. 
     * </p>
     * @return A collection of URL objects for the help contents.
     */
    public Collection getHelpURLs();
    
    /**
     * <p>
     * getGroupDisplayName()
     * </p>
     * <p>
     * This method should return the String object of the group display name,
     * the title of the branch that groups this plugin's screens together in
     * the initial tree. May be null.
     * </p>
     * @return The group display name that should group all the names of RTMTScreen objects from getScreens() in the initial tree.
     */
    public String getGroupDisplayName();
    
    /**
     * <p>
     * performCleanup()
     * </p>
     * <p>
     * This method is called in preparation to terminate the RTMTPlugin class.
     * It should release any resources that are not handled already, such as
     * files that may be open.
     * </p>
     *
     */
    public void performCleanup();
    
    /**
     * <p>
     * getVersion()
     * </p>
     * <p>
     * This method should return the String version of this plugin.
     * </p>
     * @return The String version of the plugin.
     */
    public String getVersion();
}
