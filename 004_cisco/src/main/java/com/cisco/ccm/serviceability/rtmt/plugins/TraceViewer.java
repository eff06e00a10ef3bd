package com.cisco.ccm.serviceability.rtmt.plugins;

import java.io.File;
import java.util.Collection;

/**
 * <p>
 * TraceViewer is the interface that may be passed to the main RTMT UI class when
 * the viewer has been programmed to display the data in said file.
 * </p>
 * 
 */
public interface TraceViewer {

    /**
     * <p>
     * String getDisplayName()
     * </p>
     * <p>
     * @return The name to display in the JTree.
     */
    public String getDisplayName();
    
    /**
     * <p>
     * String getVersion()
     * </p>
     * <p>
     * This method should return the String version of this plugin.
     * </p>
     * @return The String version of the plugin.
     */
    public String getVersion();
    
    /**
     * <p>
     * Collection getDesiredFilePatterns()
     * <p>
     * This method should return a collection of the regex that specify what Patterns
     * this plugin would want to get callbacks from. This should cover all of the
     * files that this plugin will expect to support.
     * </p>
     * 
     * @return The collection of regex to use in matching parameters for calling displayViewer. This must not be null, and should match at least one file name.
     */
    public Collection getDesiredFilePatterns();
    
    /**
     * <p>void displayViewer(File)
     * <p>
     * This method is called after the TraceViewer class is selected by the user.
     * This should open a new window to display the content of the file.
     * </p>
     * 
     * @param f The file to be opened.
     * @exception RTMTPluginException If the plugin encounters something bad.
     * @see RTMTPluginException
     */
    public void displayViewer(File f)throws RTMTPluginException;

    /**
     * <p>void destroy()
     * <p>
     * This event is the inverse of displayViewer(File f). Freeing the resources,
     * such as file handles or I/O streams, is the responsibility of the implementor.
     * It should not call System.exit().
     * </p>
     */
    public void destroy();
    
    /**
     * <p>boolean isVisible()
     * <p>
     * Tells whether this viewer is currently visible.
     * </p>
     * @return true if the viewer is visible.
     */
    public boolean isVisible();
}
