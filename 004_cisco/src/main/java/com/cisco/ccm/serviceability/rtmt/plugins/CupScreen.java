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

/**
 * <code>CupScreen</code> shows the IM and Presence summary charts.
 */
public class CupScreen extends RTMTScreen{

  private static final int NUM_COLUMNS = 3;
  private static Logger Log = RTMTPluginUtils.getLogger("CupPlugin");
  /**
   * Static, so every instance of this screen shares one poller and one chart panel.
   */
  private static CupSumPoller _poller = null;
  private static JPanel _chartContainer = null;

  public CupScreen() {
    Log.info("Inside CupScreen constructor.");
  }

  /**
   * Builds the summary charts and lays them out in the chart container.
   */
  private void initScreens() {
    Log.info("Inside CupScreen:init()");

    try {

      _chartContainer = new JPanel();

      CupSumDynamicChart activeSessionsChart = new CupSumDynamicChart(
          _poller, "PE Active JSM Sessions", "Active JSM Sessions", "Cisco Presence Engine", 
          "ActiveJsmSessions");
      activeSessionsChart.setName("IM and Presence Summary.Chart.PE Active JSM Sessions");
      
      CupSumDynamicChart calendarsChart = new CupSumDynamicChart(
                     _poller, "Active Calendar Subscriptions", "Calendar Subscriptions", "Cisco Presence Engine", 
                     "ActiveCalendarSubscriptions");
      calendarsChart.setName("IM and Presence Summary.Chart.Active Calendar Subscriptions");
      
      CupSumDynamicChart s2sSubscriptionsChart = new CupSumDynamicChart(
                     _poller, "Incoming SIP Subscriptions", "SIP Subscriptions In", "Cisco XCP SIP S2S", 
                     "SIPS2SSubscriptionsIn");
      s2sSubscriptionsChart.setName("IM and Presence Summary.Chart.Incoming SIP Subscriptions");
      
      CupSumDynamicChart s2sSubscriptionsOutChart = new CupSumDynamicChart(
                     _poller, "Outgoing SIP Subscriptions", "SIP Subscriptions Out", "Cisco XCP SIP S2S", 
                     "SIPS2SSubscriptionsOut");
      s2sSubscriptionsOutChart.setName("IM and Presence Summary.Chart.Outgoing SIP Subscriptions");
      
      CupSumDynamicChart adhocsChart = new CupSumDynamicChart(
                     _poller, "Total Adhoc Chat Rooms", "Chat Rooms (Ad hoc)", "Cisco XCP TC", 
                     "TcAdhocRooms");
      adhocsChart.setName("IM and Presence Summary.Chart.Total Adhoc Chat Rooms");
      
      CupSumDynamicChart persistentChart = new CupSumDynamicChart(
                     _poller, "Total Persistent Chat Rooms", "Chat Rooms (Persistent)", "Cisco XCP TC", 
                     "TcPersistentRooms");
      persistentChart.setName("IM and Presence Summary.Chart.Total Persistent Chat Rooms");

      JPanel watchPanel = UiUtils.createWatchPanelIMP( new CupSumDynamicChart[] {
          activeSessionsChart, calendarsChart, s2sSubscriptionsChart, s2sSubscriptionsOutChart, adhocsChart, persistentChart
      } );

      _chartContainer.setLayout( new BorderLayout() );
      _chartContainer.add(watchPanel, BorderLayout.CENTER);
    }
    catch (Exception e) {
      Log.severe("Exception in init" + e.toString());
      printStackTrace(e);
    }
  }

  /**
   * Returns the icon for this screen.
   * 
   * @return the image icon, or null if it is not found.
   */
  public ImageIcon getIcon() {
    ImageIcon icon = null;
    ClassLoader cl = getClass().getClassLoader();

    String iconfile = "Cluster.gif";
    Log.info("searching for: " + iconfile);

    URL imgURL = cl.getResource(iconfile);
    if (imgURL != null) {
      icon = new ImageIcon(imgURL);
      Log.info("returning image: " + icon);
    } else {
      Log.warning("no image found!");
    }

    return icon;
  }

  private void printStackTrace( Exception e ) {
      StackTraceElement stack[] = e.getStackTrace();
      StringBuffer error = new StringBuffer(200);          
      for (StackTraceElement traceElement : stack) {
          error.append(traceElement.toString());
          error.append("\n");
      }

      Log.severe( error.toString() );
  }

  /**
   * Returns the name of this tree node.
   * 
   * @return the display name.
   */
  public String getDisplayName() {
    return "IM and Presence Summary";
  }

  /**
   * Returns the help url of this tree node.
   * 
   * @return the help URL.
   */
  public String getHelpURL() {

    String helpURLbase = ResourcesLoader.getInstance().getContextHelpUrlBase();
    String helpURLPostfix = ResourcesLoader.getInstance().getPagePostFixStr();
    String helpURLPage = ResourcesLoader.getInstance().getContextHelpPageByObject(this.getClass().getName());
    // get the host and port strings
    String host = UrlFactory.getHost();
    String port = Integer.toString(UrlFactory.getPort());
    return "https://" + host + ":" + port + helpURLbase + helpURLPage + helpURLPostfix;
  }

  /**
   * Creates the poller, builds the chart panel if needed and starts polling.
   * 
   * @return the chart panel.
   */
  public Component createScreen() {
    try {
      // While the charts exist they keep the running poller they were created with, so it is reused;
      // the panel is rebuilt only after destroy has cleared it.
      if (_chartContainer != null) {
        return _chartContainer;
      }
      _poller = new CupSumPoller();

      Log.info("**in CupScreen::createScreen**");
      initScreens();
      _poller.start();
    }
    catch ( Exception e ) {
      Log.severe("createScreen:Exception occurred: " + e.toString());
      printStackTrace( e );
    }
    // May be null if building the charts failed.
    return _chartContainer;
  }

  /**
   * Stops the poller and drops the chart panel.
   */
  public void destroy() {
    try {
      if(_poller != null) 
      {
          _poller.terminate();
      } 
      // Clearing the panel makes the next createScreen build fresh charts bound to the new poller.
      _chartContainer = null;
    }
    catch ( Exception e ) {
      Log.severe("destroy:Exception occurred: " + e);
      printStackTrace( e );
    }
  }

  @Override
  public String getXmlforProfile() {
    Log.info("**in getXmlforProfile()**");
    return "This is plugin xml";
  }

  @Override
  public Component createGuiFromXml(String xml) {
    Log.info("**in createGuiFromXml xml is:**"  + xml);
    // The profile XML is ignored; restoring from a profile just rebuilds the default screen.
    return createScreen();
  }
}
