/*
 * Collects DeviceAttribute entries for one node, each built from SAX attributes and tagged with
 * that node. The one-argument constructor creates only the device list, used by addDevice,
 * removeAllDevices and elements, while the two-argument one creates only the peer list, used by
 * addpeers and elements1. Each instance therefore supports only the calls that match its
 * constructor.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.util.Enumeration;
import java.util.Vector;

import org.xml.sax.Attributes;

class DeviceList {
    String _node;
    String _device;
    Vector _devices;
    Vector _peers;
    boolean _hasPolled;

    DeviceList (String node)
      {
        _node = node;
        _devices = new Vector();
      }

    DeviceList (String node, String device)
      {
        _node = node;
        _device = device;
        _peers = new Vector();
      }

    public void removeAllDevices()
      {
        _devices.removeAllElements();
      }

    public void addDevice (Attributes atts)
      {
        _devices.addElement(new DeviceAttribute (_node, atts));
      }

    public Enumeration elements()
      {
        return _devices.elements();
      }

    /**
     * Enumerates the peers added through addpeers.
     */
    public Enumeration elements1()
      {
        return _peers.elements();
      }

    public boolean hasPolled()
      {
        return _hasPolled;
      }

    public void setHasPolled(boolean b)
      {
        _hasPolled = b;
      }

    public void addpeers (Attributes atts)
      {
        _peers.addElement (new DeviceAttribute(_node, _device, atts));
      }
}
