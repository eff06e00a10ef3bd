package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.serviceability.device.DeviceStatus;
import com.cisco.ccm.serviceability.risbean.RisBeanFactory;
import com.cisco.ccm.util.prefs.Preferences;
import com.cisco.ccm.util.prefs.PreferencesException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * RisWrapper provides a method for querying RIS status of
 *  a set of devices.
 *
 * <p/>Title:      RisWrapper: RIS Status Wrapper
 * <p/>Description:A wrapper for the RIS implementation
 */
public class RisWrapper {

  private static final Log LOG = LogFactory.getLog(RisWrapper.class);

  public RisWrapper() {

  }

  /**
   * Queries the RIS content for the status of all devices of the given type,
   *  contained in the comma separated names list.
   *
   * @param deviceType The device type.
   * @param names A comma separated list of device names comprising the set
   *  of devices for which status will be retrieved.
   * @return A HashMap of DeviceStatus objects, keyed by device name.  The HashMap
   *  is populated with default status values if RIS use is disabled, and may be
   *  null if RIS status was unavailable.
   * @throws NullPointerException If names was null.
   * @see com.cisco.ccm.serviceability.device.DeviceStatus
   */
  public HashMap queryDeviceByName(int deviceType, String names) {
    if (names == null) {
      throw new NullPointerException("Name list must not be null.");
    }

    // Default device status is returned only when the preference is explicitly false.
    boolean useRis = useRis();

    if (useRis == false) {
      LOG.debug("\n****useRis was false, about to set default values.\n****");
      return defaultNodeStatus(names);
    }

    // The RIS result can be null when status is unavailable; callers must handle that.
    HashMap status = RisBeanFactory.getRisBean().queryDeviceByName(
        deviceType, names
    );

    if (status == null) {
      LOG.error(" RIS Status was unavailable for [" + names + "] of Type [" + deviceType + "]");
    }
    printValues(status);
    return status;
  }

  /**
   * @param _typesNames TreeMap of types mapped to collections of device names
   * @return HashMap of ris device status objects
   */
  public HashMap queryDeviceByName(TreeMap _typesNames) {

    HashMap concatedList = new HashMap();
    HashMap risReturned = null;
    LinkedList names = null;
    LOG.debug("RIS # Of Types:" + _typesNames.size());
    for (Iterator types = _typesNames.keySet().iterator(); types.hasNext();) {
      Long type = (Long) types.next();
      names = (LinkedList)_typesNames.get(type);
      // The list's toString looks like "[a, b]". Stripping the brackets gives the comma-separated
      // form "a, b", and defaultNodeStatus trims the spaces.
      LOG.debug("RIS type,names:"+type+","+ names.toString().substring(1, names.toString().length()-1));
      risReturned = queryDeviceByName(type.intValue(), names.toString().substring(1, names.toString().length()-1));
       // Types with no RIS result are skipped. A name present under several types keeps the last
       // status returned.
       if(risReturned != null)
           concatedList.putAll(risReturned);
       
    }

    return concatedList;
  }

  /**
   * Queries the RIS content for the status of all devices having an IP address
   * contained in the comma separated address list, and of the given type.
   * @param deviceType The device type.
   * @param ips A comma separated list of device addresses comprising the set
   *  of devices for which status will be retrieved.
   * @return A HashMap of DeviceStatus objects.
   * @throws NullPointerException If ips was null.
   * @see com.cisco.ccm.serviceability.device.DeviceStatus
   */
  public HashMap queryDeviceByAddress(int deviceType, String ips) {
    if (ips == null) {
      throw new NullPointerException("Address list must not be null.");
    }

    if (useRis() == false) {
      LOG.debug("\n****useRis was false, about to set default values.\n****");
      return defaultNodeStatus(ips);
    }

    HashMap status = RisBeanFactory.getRisBean().queryDeviceByAddress(
        deviceType, ips
    );

    printValues(status);
    return status;
  }

  private HashMap defaultNodeStatus(String _nodes) {
    HashMap defaultStatus = new HashMap();
    if (_nodes != null) {
      // An empty string gives a single "" key.
      String[] nodes = _nodes.split(",");
      for (int i = 0; i < nodes.length; i++) {
        defaultStatus.put(nodes[i].trim(), new DeviceStatus());
      }
    }

    return defaultStatus;
  }

  private boolean useRis() {
    Preferences prefs = null;

    // The fallback is to use RIS. It applies when the setting is absent or the preferences cannot
    // be read.
    String defaultUseRisBean = "true";

    try {
      prefs = new Preferences(1, "dbl");

      String useRis = prefs.get("use_ris", defaultUseRisBean);

      LOG.debug("\n****\nuseRis:<" + useRis + ">\n"
          + "Boolean(useRis).booleanValue():<" + (Boolean.valueOf(useRis).booleanValue()) + ">\n****");

      // Any value other than a case-insensitive "true" disables RIS.
      return Boolean.valueOf(useRis).booleanValue();
    } catch (PreferencesException e) {
      LOG.error("Error reading RIS preferences", e);
    } finally {
      if (prefs != null) {
        // Preferences are closed in every case, including after a read error.
        prefs.close();
      }
    }

    LOG.debug("\n****\nuseRis:" + defaultUseRisBean + "\n****");

    return Boolean.valueOf(defaultUseRisBean).booleanValue();
  }

  private void printValues(HashMap status) {
    DeviceStatus ds = null;
    if(status == null) {
      return;
    }
    for(Iterator keys = status.keySet().iterator(); keys.hasNext();) {
      ds = (DeviceStatus) status.get(keys.next());
      LOG.debug("\n****\nDeviceStatus name:" + ds.getName() +
               " status:" + ds.getStatus() +
               " ActiveLoadID:" + ds.getActiveLoadId() +
               " InactiveLoadID:" + ds.getInactiveLoadId() +
               " DownloadStatus:" + ds.getDnldStatus());
    }
  }

}
