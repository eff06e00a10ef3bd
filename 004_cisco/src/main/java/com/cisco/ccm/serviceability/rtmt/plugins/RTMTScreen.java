package com.cisco.ccm.serviceability.rtmt.plugins;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.Component;

import javax.swing.ImageIcon;

/**
 * <p>
 * RTMTScreen provides the interface for plugin developers to insert the screen they
 * want to provide onto the default display with a minor amount of effort.
 * </p>
 * 
 */
public abstract class RTMTScreen {
	
	/**
     * <p>
     * getIcon()
     * </p>
     * <p>
     * This method should return the icon that will be used for the tree node
     * of the name.
     * </p>
     * @return The icon to display before the name, or null if no icon is desired.
     */
	public abstract ImageIcon getIcon();

    /**
     * <p>
     * getDisplayName()
     * </p>
     * <p>
     * This method should return the String that this RTMTScreen object wants
     * to have displayed to the user when it is in the tree of screens to
     * display. In order to use getGroupDisplayName() in RTMTPlugin, this
     * method shouldn't return the same name as that one.
     * </p>
     * @return String The display name of the screen.
     */
    public abstract String getDisplayName();
    
    /**
     * <p>
     * getHelpURL()
     * </p>
     * <p>
     * This method should return the URL of the page to be displayed if this
     * screen is the current selection when the user hits the Help button.
     * It must not be null. If no help file exists, form one that states that.
     * </p>
     * @return String The URL of the help file to display when in this screen.
     */
    public abstract String getHelpURL();

    /**
     * <p>
     * createScreen()
     * </p>
     * <p>
     * This method should return the displaying Component that will be added to the content
     * pane of the JFrame. It must not be null.
     * </p>
     * @return Component The Component that will be displayed within the content area of the main screen.
     */
    public abstract Component createScreen();

    /**
     * <p>
     * destroy()
     * </p>
     * <p>
     * This method should free all the used resources of the screen, such as open file
     * handles, PreCannedURLs, log files, or anything else that may need to be destroyed.
     * It must be implemented properly, otherwise there may be memory leaks or thread leaks.
     * </p>
     *
     */
    public abstract void destroy();
    
    /**
     * <p>
     * getXmlforProfile()
     * </p>
     * <p>
     * If the RTMTScreen has anything that needs to be saved for the profile management,
     * then the XML should be returned here.
     * </p>
     *
     */
    public abstract String getXmlforProfile();

    /**
     * <p>
     * createGuiFromXml()
     * </p>
     * <p>
     * Creates the screen's Component from the XML saved in a profile.
     * </p>
     *
     */
    public abstract Component createGuiFromXml(String s);
    
    /**
     * <p>
     * toString()
     * </p>
     * <p>
     * This makes the screen name the one that would be displayed to the user
     * in the initial screen.
     * </p>
     * 
     * @return String The name of the screen.
     */
    public String toString() {
        String toRet = null;
        try {
            // A plugin's getDisplayName() can throw anything; catching Throwable here keeps a tree
            // or list showing this screen from failing.
            toRet = getDisplayName();
        } catch (Throwable ex) {
            Debug.trace("RTMTScreen:", DebugPriority.DP_ERROR, "Ex:" + ex.getMessage());
            Debug.trace("RTMTScreen.toString()", DebugPriority.DP_FATAL, "Base Throwable caught. Something is broken in the implementing plugin");
            // If the plugin fails, the fixed text "PluginName" is shown instead. A null return
            // from getDisplayName() is passed back unchanged.
            toRet = "PluginName";
        }
        return toRet;
    }
}
