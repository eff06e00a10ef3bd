/*
 * Builds the Jabber summary screen: one poller feeding four charts, each tracking one counter
 * group and counter name. On the first createScreen call it creates the poller, lets initScreens
 * build the charts (each chart's constructor attaches it to the poller), and only then starts
 * polling. The poller and the chart container are static, so every instance of this screen shares
 * them. destroy terminates the poller and clears the container, so the next createScreen rebuilds
 * everything; createGuiFromXml ignores its XML and simply delegates to createScreen.
 */
package com.cisco.ccm.serviceability.rtmt.plugins;

import com.cisco.ccm.serviceability.rtmt.mainui.ResourcesLoader;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class CupcScreen extends RTMTScreen {
    // Number of columns in container holding charts
    private static final int NUM_COLUMNS = 2;
    
    private static Logger Log = RTMTPluginUtils.getLogger(CupUtils.CUP_LOG_NAME);

    /**
     * Shared by all screen instances; a new one is created only while _chartContainer is null.
     */
    private static CupSumPoller _poller = null;

    //Containing JPanel is what the plugin manager
    //uses to render our gui
    private static JPanel _chartContainer = null;
    
    /*
     * Screen constructor
     */
    public CupcScreen() {
        Log.info("Inside CupcScreen constructor.");
    }

    private void initScreens() {
        Log.info("Inside CupcScreen:initScreens()");
        
        //Build JPanel holding all of the charts
        try {
            // Assigned before any chart is built, so if a chart constructor throws, createScreen
            // still returns this possibly empty panel and later calls do not rebuild it.
            _chartContainer = new JPanel();
            
    		//Build our comfy JComponent wrapped charts
        	CupSumDynamicChart chartA = new CupSumDynamicChart( _poller, "Jabber Login Failures",
        			"Login Failures", "Cisco Client Profile Agent", "SoapLoginFailures");
        	// The constructor has already attached this chart to _poller under the key "Cisco
        	// Client Profile Agent\SoapLoginFailures"; the poller routes each counter's values to
        	// the chart registered under that group and counter.
        	chartA.setName(CupUtils.CUPC_DSP_NAME + ".Chart." + "Jabber Login Failures");

        	CupSumDynamicChart chartB = new CupSumDynamicChart( _poller, "Current Connected Jabber/XMPP Clients",
        			"Clients", "Cisco XCP CM", "CmConnectedSockets");
        	chartB.setName(CupUtils.CUPC_DSP_NAME + ".Chart." + "Current Connected Jabber/XMPP Clients");

        	CupSumDynamicChart chartC = new CupSumDynamicChart( _poller, "IM Packets Since Last Restart",
        			"IM Packets", "Cisco XCP JSM", "JsmTotalMessagePackets");
        	chartC.setName(CupUtils.CUPC_DSP_NAME + ".Chart." + "IM Packets Since Last Restart");

        	CupSumDynamicChart chartD = new CupSumDynamicChart( _poller, "IM Packets in Last 60 Seconds",
        			"IM Packets", "Cisco XCP JSM", "JsmMsgsInLastSlice");
        	chartD.setName(CupUtils.CUPC_DSP_NAME + ".Chart." + "IM Packets in Last 60 Seconds");

        	//Now wrap up our charts in a JPanel grid!
            JPanel charts = UiUtils.createWatchPanelIMP(new CupSumDynamicChart[] {chartA, chartB, chartC, chartD});
            // The chart grid goes in the CENTER region so it fills the whole container.
            _chartContainer.setLayout(new BorderLayout());
            // put details panel in center
            _chartContainer.add(charts, BorderLayout.CENTER);
        } catch (Exception e) {
            Log.severe("Exception in init" + e.toString());
            printStackTrace(e);
        }
    }

    public ImageIcon getIcon() {
        ClassLoader cl = this.getClass().getClassLoader();
        String imageName = "Cluster.gif";
        ImageIcon icon = null;
        Log.info("searching for: " + imageName);
        // The image is looked up through the class loader; if it is missing, the method logs a
        // warning and returns null rather than throwing.
        URL imgURL = cl.getResource(imageName);
        if (imgURL != null) {
            icon = new ImageIcon(imgURL);
            Log.info("returning image: " + icon);
        } else {
            Log.warning("no image found!");
        }
        return icon;
    }

    /**
     * Log stack trace into string buffer for output to plugin log
     * @param e - exception thrown
     */
    private void printStackTrace(Exception e) {
        StackTraceElement[] st = e.getStackTrace();
        StringBuffer strb = new StringBuffer(200);
        for (StackTraceElement ste : st) {
            strb.append(ste.toString());
            strb.append("\n");
        }
        Log.severe(strb.toString());
    }
    
    public String getDisplayName() {
        return CupUtils.CUPC_DSP_NAME;
    }
    
    //Help returns context sensitive help for this plugin
    public String getHelpURL() {

        String helpUrl = "";
        String contextHelpUrl = "";
        String pagePostFixUrl = "";
        String pageUrl = "";

        contextHelpUrl = ResourcesLoader.getInstance()
                .getContextHelpUrlBase();
        pagePostFixUrl = ResourcesLoader.getInstance().getPagePostFixStr();
        pageUrl = ResourcesLoader.getInstance().getContextHelpPageByObject(
                this.getClass().getName());

        // build URL based on host and port
        String host = UrlFactory.getHost();
        String port = Integer.toString(UrlFactory.getPort());

        helpUrl = "https://" + host + //
                ":" + port + //
                contextHelpUrl + pageUrl + pagePostFixUrl;

        return helpUrl;
    }

    public Component createScreen() {
        try {
        	Log.info("**in CupScreen::createScreen**");

            // Guard so repeated createScreen calls reuse the existing poller and charts instead of
            // attaching duplicates.
            if (_chartContainer == null) {
                //Build a new poller
                _poller = new CupSumPoller();
                initScreens();
                // Started only after initScreens so all four charts are already observers;
                // addCounter builds one counter query per attached observer.
                _poller.start();
            }
        } catch (Exception e) {
            Log.severe("createScreen:Exception occurred: " + e.toString());
            printStackTrace(e);
        }
        //return target as the component to plugin manager
        return _chartContainer;
    }

    public void destroy() {
        try {
            if ( _poller != null) {
                _poller.terminate();
            }
            // Clearing the static container makes the next createScreen create a fresh poller and
            // fresh charts.
            _chartContainer = null;
        } catch (Exception e) {
            Log.severe("destroy:Exception occurred: " + e);
            printStackTrace(e);
        }
    }

    public String getXmlforProfile() {
        Log.info("**in getXmlforProfile()**");

        // Fixed text; no profile state is serialized.
        return "This is plugin xml";
    }

    public Component createGuiFromXml(String xml) {
        Log.info("**in createGuiFromXml xml is:**" + xml);
        return createScreen();
    }
}
