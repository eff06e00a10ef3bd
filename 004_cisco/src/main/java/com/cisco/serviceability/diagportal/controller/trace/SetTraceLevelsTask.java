/*
 * Pushes a prepared list of component trace levels to one node, as a Callable run on a thread
 * pool. The constructor resolves the node's connection info from DPObjectCache and creates the
 * device service from the primary connection info; failures in either step are only logged. call
 * then sends the whole list in a single setTraceLevels request. If a status panel was attached
 * beforehand, call first writes a timestamped start line to it.
 */
package com.cisco.serviceability.diagportal.controller.trace;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.ComponentTraceLevel;
import com.cisco.serviceability.diagportal.deviceservices.DPDeviceService;
import com.cisco.serviceability.diagportal.deviceservices.DeviceConnectionInfo;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceFactory;
import com.cisco.serviceability.diagportal.ui.common.CancellableTask;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DeviceConInfo;
import com.cisco.serviceability.diagportal.ui.trace.JDPResultsPanel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

public class SetTraceLevelsTask implements Callable<Boolean>, CancellableTask {

  private String nodeName; 
  private List<ComponentTraceLevel> compTraceLvlList;
  private Logger log = DPLogger.getLogger();
  private DeviceConInfo dci;
  private DeviceConnectionInfo devConfInfo; 
  private DPDeviceService dpDeviceService;
  private TraceLevelsController traceLvlsController;
  private JDPResultsPanel statusPanel = null;
  /**
   * The pattern gives weekday, month, day, time, zone and year in the default locale, and prefixes
   * each status line written by call.
   */
  private SimpleDateFormat dateFormatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.getDefault());

  public SetTraceLevelsTask( TraceLevelsController traceLvlsController, String nodeName, List<ComponentTraceLevel> compTraceLvlList) {
    this.nodeName = nodeName;
    this.compTraceLvlList = compTraceLvlList;
    this.traceLvlsController = traceLvlsController;
    // A lookup failure leaves dci null and dpDeviceService unset, yet construction still succeeds
    // and the task can be submitted.
    try {
      dci = DPObjectCache.getCompleteDeviceCon(nodeName);
    } catch (Exception e) {
      String errMsg = "Failed retrieving DeviceConnection info for Node: " + nodeName + "\n" ;
      log.severe(errMsg + e.toString());
    }

    if (dci != null) {
      devConfInfo = dci.getDci();
      // create Trace Service
      dpDeviceService = DeviceServiceFactory.getDPDeviceServiceInstance(dci.getProductType(), devConfInfo);
      if (dpDeviceService == null) {
        String exMsg = "dpDeviceService is null while getting it from DeviceServiceFactory  for Node: " + nodeName + "\n";
        log.severe(exMsg);
      }
    }


  }

  public Boolean call() throws Exception{
    boolean tracelvlsSbmtReply = true;

    // The cast requires the constructor's list to be an ArrayList; lists built by
    // TraceLevelsController.toComponentTraceLevelList are ArrayLists.
    ArrayList<ComponentTraceLevel> nodeCompLvsList = (ArrayList<ComponentTraceLevel>)compTraceLvlList;
    
    log.info("Start setting Trace levels for Node: " + nodeName);
    // The panel must be attached before the pool runs the task;
    // TraceLevelsController.setTraceLevels attaches it before submitting.
    if (statusPanel != null) {
      statusPanel.attachSummaryData(dateFormatter.format(new Date()) + " " + nodeName + ": Trace Level setting started.\n");
    }
    try {
      // An empty list skips the device call entirely, and the task still returns true.
      if (nodeCompLvsList.size() > 0) {
             
        dpDeviceService.setTraceLevels(nodeCompLvsList);
      } else {
        log.info("List of Components to set is empty for :" + nodeName);
      }
    } catch (DeviceServiceException se) {
      String exMsg = "DeviceService Exception for Node :" + nodeName + "\n";
      log.severe(exMsg + se.toString());
      throw se;
    } catch (Exception e) {
      String exMsg = "Exception for Node :" + nodeName + "\n";
      log.severe(exMsg + e.toString());
      throw e;
    }
    // True is returned whenever no exception escapes; failure is signalled only by throwing.
    return tracelvlsSbmtReply;
  }
  
  public void cancel() {
    
  }

  public boolean isCancelled() {
    return false;
  }
  
  public void setStatusPanel(JDPResultsPanel statusPanel) {
    this.statusPanel = statusPanel; 
  }

}
