/*
 * Reads the current trace levels of one node's components, as a Callable that a thread pool can
 * run. call first resolves the node's connection info from DPObjectCache. It then opens one device
 * service to list the node's components, keeps the settable ones, and opens a second service to
 * fetch their trace levels. Each device call uses the primary connection info first and, on a
 * connection failure, tries the alternate connection info; the current service is closed in a
 * finally block on every exit.
 */
package com.cisco.serviceability.diagportal.controller.trace;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.ComponentTraceLevel;
import com.cisco.serviceability.diagportal.deviceservices.DPDeviceService;
import com.cisco.serviceability.diagportal.deviceservices.DeviceComponent;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceConnectionFailedException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceFactory;
import com.cisco.serviceability.diagportal.ui.common.CancellableTask;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DeviceConInfo;
import com.cisco.serviceability.diagportal.ui.trace.DPTraceComponent;
import com.cisco.serviceability.diagportal.ui.trace.JDPResultsPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

public class GetTraceLevelsTask implements Callable<List<ComponentTraceLevel>>, CancellableTask {

  private String nodeName;
  private Logger log = DPLogger.getLogger();
  private TraceLevelsController traceLvlsController;
  private JDPResultsPanel statusPanel = null;

  public GetTraceLevelsTask( TraceLevelsController traceLvlsController,
      String nodeName) {
    this.traceLvlsController = traceLvlsController;
    this.nodeName = nodeName;
  }

  /**
   * Any exception from getCompListFromDev is rethrown unchanged, so the FutureTask wrapping this
   * task reports it as an ExecutionException to the caller of get.
   */
  public List<ComponentTraceLevel> call() throws Exception {
    List<ComponentTraceLevel> compLvlList = null;
    try {
    compLvlList = getCompListFromDev(nodeName);
    } catch (Exception ex) {
      throw ex;
    }

    return compLvlList;
  }

  // Get list of components for Node and then
  // get trace levels for it
  private List<ComponentTraceLevel> getCompListFromDev(String nodeName) throws Exception {
    log.info("Start Getting Trace levels for Node: " + nodeName);
    List<DeviceComponent> devCompList = null;
    Map<String, DPTraceComponent> mapOfDPTraceComp = new HashMap<String, DPTraceComponent>(0);
    // settableOnly is fixed to true, so listComponents is asked for settable components and the
    // trace-level query below runs whenever a component list was obtained.
    boolean settableOnly = true, allComp = false;
    // List of DeviceComponents for this node that have been queried for trace levels.
    List<DeviceComponent> devCompListWithTraceLevels = new ArrayList<DeviceComponent>(0);
    List<ComponentTraceLevel> compTraceLvlList = null;
    DeviceConInfo devConInfo = null;
    System.out.println(" getCompListFromDev .. method ...");

    try {
      System.out.println(" Get devConfInfo ....");
      // Connection info must be resolved before anything else, because both device calls read its
      // product type, primary DCI and alternate DCI from it. A lookup failure is logged and
      // rethrown, which ends the task.
      devConInfo = DPObjectCache.getCompleteDeviceCon(nodeName);
    } catch (Exception ex) {
      log.severe("getCompListFromDev(): error encountered while calling DPObjectCache.getCompleteDeviceCon() :" + ex);
      log.throwing(this.getClass().getName(), "getCompListFromDev()", ex);
      throw ex;
    }

    System.out.println(" Get list of device components ....");
    devCompList = listDeviceComponents(devConInfo, nodeName, settableOnly, allComp);
    
    // A null list, for example when the factory returned no service for the primary DCI, makes the
    // task return null instead of throwing, so callers must accept a null trace-level list for a
    // node.
    if (devCompList == null) {
      log.severe("getCompListFromDev(): error encountered while calling DPObjectCache.getCompleteDeviceCon() :");
      return null;
    } else {
      // keep a list of all components that are settable and then query them for trace levels.
      //  We don't need to query non-settable components for trace levels.
      devCompListWithTraceLevels = new ArrayList<DeviceComponent>(0);
      System.out.println(" devComp list "+ devCompList.size());
      for (DeviceComponent c : devCompList) {
        // Only components that report themselves settable are queried for trace levels, so
        // non-settable entries never reach the device's trace-level call.
        if (c.isSettable()) {
          devCompListWithTraceLevels.add(c);
        }
        // Adding to a Map of DPTraceComponent keyed by path so duplicates are avoided
          DPTraceComponent dpTraceComp = new DPTraceComponent(c);
  
          mapOfDPTraceComp.put(c.getPath(), dpTraceComp);
      }  
    }

    if (settableOnly) {
      //for each component get its current trace level 
      compTraceLvlList = getTraceLevels(devConInfo, devCompListWithTraceLevels);
    }

    return compTraceLvlList;
  }

  
  
  /*
   * Get a list of device component for specified node.
   */
  private List<DeviceComponent> listDeviceComponents(DeviceConInfo devConInfo, String nodeName, boolean settableOnly, boolean allComp)
  throws DeviceServiceException {
    List<DeviceComponent> devCompList = null;
    DPDeviceService dpDeviceService = null;

    try {
      // The factory may return null, in which case no listing is made and the method returns null
      // rather than throwing.
      dpDeviceService = DeviceServiceFactory.getDPDeviceServiceInstance(devConInfo.getProductType(), devConInfo.getDci());
      if (dpDeviceService != null) {
        devCompList = dpDeviceService.listComponents(settableOnly, allComp);
    } 
    } catch (DeviceServiceConnectionFailedException ex) {
      if (dpDeviceService != null) {
        dpDeviceService.close();
        // Nulling the reference after close keeps the finally block from closing the primary
        // service a second time if the alternate lookup produces nothing.
        dpDeviceService = null;
    }
    
      dpDeviceService = DeviceServiceFactory.getDPDeviceServiceInstance(devConInfo.getProductType(), devConInfo.getAlternateDci());
      if (dpDeviceService != null) {
        devCompList = dpDeviceService.listComponents(settableOnly, allComp);
      } else {
        // When no service can be created for the alternate connection info, the original
        // connection failure is rethrown instead of returning null.
        throw (ex);
    }
    } finally { 
    // Whichever service is current at exit, primary or alternate, is closed here, including when
    // listComponents itself throws.
    if (dpDeviceService != null) {
      dpDeviceService.close();
      dpDeviceService = null;
    }
    }
    
    return devCompList;
  }

  /*
   * Get trace levels of given component list
   */
  private List<ComponentTraceLevel> getTraceLevels(DeviceConInfo devConInfo, List<DeviceComponent> components)
  throws DeviceServiceException {

    DPDeviceService dpDeviceService = null;
    List<ComponentTraceLevel> traceLevels = null;
    
    try {
      dpDeviceService = DeviceServiceFactory.getDPDeviceServiceInstance(devConInfo.getProductType(), devConInfo.getDci());
      if (dpDeviceService != null) {
        traceLevels = dpDeviceService.getTraceLevels(components);
      }
    } catch (DeviceServiceConnectionFailedException ex) {
      log.severe("getTraceLevels(): error encountered while getting current trace levels() :" + ex);
      
      // The retry happens only when alternate connection info exists; otherwise the connection
      // failure is rethrown. If alternate info exists but the factory returns no service for it,
      // the method returns null without rethrowing.
      if( devConInfo.getAlternateDci() != null) {
        
        if (dpDeviceService != null) {
          dpDeviceService.close();
          dpDeviceService = null;
      }

        dpDeviceService = DeviceServiceFactory.getDPDeviceServiceInstance(devConInfo.getProductType(), devConInfo.getAlternateDci());
        if (dpDeviceService != null) {
          log.severe("getTraceLevels(): trying alternate dci");
          traceLevels = dpDeviceService.getTraceLevels(components);
        }
      } else {
      throw (ex);
    }
    } finally {
    if (dpDeviceService != null) {
      dpDeviceService.close();
      dpDeviceService = null;
    }
    }
    
    return traceLevels;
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
