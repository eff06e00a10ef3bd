/*
 * Runs a device search for a DeviceMonitorPanel and refreshes the panel on each poll. The first
 * poll sends the full DeviceQuery; the XMLTagParser passes each reply tag to processTag, which
 * stores the server's RequestId, so later polls ask that handle for changes and cleanup deletes
 * it. processTag keeps two tables across polls, device lists per node and peer lists per device,
 * and flags the entries the current reply named. poll then copies only flagged entries into the
 * panel, sets a status line from the device count and queues populateData on the Swing event
 * thread. A db-only search skips the tables and adds each device as its tag arrives.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class handles device queries on the selected node(s).
 */
public class DeviceQueryThread extends PollingThread implements XMLTagListener {

	/**
	 * @param deviceMonitorPanel
	 *            the DeviceMonitorPanel.
	 */
	public DeviceQueryThread(DeviceMonitorPanel deviceMonitorPanel) {
		super(600);
		_deviceMonitorPanel = deviceMonitorPanel;
		// Registering this thread as tag listener routes every parsed tag to processTag.
		_parser = new XMLTagParser(_deviceMonitorPanel);
		_parser.setTagListener(this);
		// Keyed by node name, each value a DeviceList of that node's devices; _deviceTable, keyed
		// by device name, holds each device's peers. Both outlive a poll, so a node replying
		// NoChange keeps its earlier entries.
		_nodeTable = new Hashtable();
		_deviceTable = new Hashtable();
	}

	/**
	 * @param deviceQuery
	 *            set the DeviceQuery.
	 */
	public void setDeviceQuery(DeviceQuery deviceQuery) {
		// A null handle makes the next poll send the query in full; cleanup is what removes a
		// handle already held on the server.
		_queryId = null;
		_deviceQuery = deviceQuery;
		_isDbOnlySearch = _deviceQuery.isDbOnly();
	}

	/** Restarts the periodical polling. */
	public void restartQuery() {
		_timer.restart();
	}

	/**
	 * See parent class com.cisco.ccm.serviceability.rtmt.ui.PollingThread.
	 */
	public void cleanup() {
		// A removal request is sent only when a handle is held, and processTag checks its
		// DeleteQueryReply; the handle is dropped either way.
		if (_queryId != null) {
			_parser.readDocument(UrlFactory.removeDeviceQueryURL(_queryId));
		}
		_queryId = null;
	}

	/** See parent class com.cisco.ccm.serviceability.rtmt.ui.PollingThread. */
	public void poll() {
		_deviceMonitorPanel.setStatus("Conducting device search, please wait...");

		// Reset before parsing because processTag sets these while the reply is read; the panel
		// list is cleared so last poll's devices do not linger.
		_nDevices = 0;
		_isQuerySuccess = false;
		_risMessage = "";
		_deviceMonitorPanel._deviceAttrs.clear();
		// A handle from an earlier DeviceReply polls the server for that query; without one the
		// full query is sent.
		if (_queryId != null) {
			_parser.readDocument(UrlFactory.pollDeviceURL(_queryId));
		} else {
			_parser.readDocument(UrlFactory.queryDeviceURL(_deviceQuery));
			// The timer starts after the first full query unless the panel has polling disabled.
			if (!_timer.isRunning() && !_deviceMonitorPanel.isPollingDisabled()) {
				_timer.start();
			}
		}
		
		if( ! _isDbOnlySearch) {
			Enumeration e;
			
			Debug.trace("node ", DebugPriority.DP_INFO, _nodeTable);
			addPolledNodeDevices();
			
			Debug.trace(" device", DebugPriority.DP_INFO, _deviceTable);
			// Peers are rebuilt each poll, taking only peer lists of devices named in this reply
			// or kept by a NoChange node.
			_deviceMonitorPanel._peerAttrs.clear();
			for (e = _deviceTable.elements(); e.hasMoreElements();) {
					DeviceList deviceList = (DeviceList) e.nextElement();
					Debug.trace(" peerlist", DebugPriority.DP_INFO, new Integer(deviceList._peers.size() ));

					// Ignore devices that were not reported in this poll
					if (!deviceList.hasPolled()) {
						continue;
					}
					for (Enumeration e1 = deviceList.elements1(); e1.hasMoreElements();) {
							_deviceMonitorPanel._peerAttrs.addElement(e1.nextElement());
						}
			}
		} 

		// Example: a successful reply with TotalDevices 250 exceeds MAX_DEVICES 200, so the status
		// reads that 250 devices match and only the first 200 will be monitored, followed by any
		// RIS message.
		if (_isQuerySuccess) {
			if(_isDbOnlySearch || (! _isDbOnlySearch && DeviceQuery.MAX_DEVICES >= _nDevices)) {
				if (_nDevices == 0) {
					_deviceMonitorPanel.setStatus("Device not found");
				} else {
					_deviceMonitorPanel.setStatus(_nDevices + " devices match the search criteria." + _risMessage);
				}
			} else if(_nDevices > DeviceQuery.MAX_DEVICES) {
					_deviceMonitorPanel.setStatus(_nDevices + " devices match the search criteria. Only first " + DeviceQuery.MAX_DEVICES + " will be monitored." + _risMessage);
			}
		} else {
			// On failure the full query is sent once more at once, even if a handle was held, and
			// the status is set the same way; a second failure is only traced.
			if (!_timer.isRunning())
				_timer.start();
			_parser.readDocument(UrlFactory.queryDeviceURL(_deviceQuery));
			if (_isQuerySuccess && !_isDbOnlySearch) {
				addPolledNodeDevices();
			}
			if (_isQuerySuccess) {
				if(_isDbOnlySearch || (! _isDbOnlySearch && DeviceQuery.MAX_DEVICES >= _nDevices)) {
					if (_nDevices == 0) {
						_deviceMonitorPanel.setStatus("Device not found");
					} else {
						_deviceMonitorPanel.setStatus(_nDevices + " devices match the search criteria." + _risMessage);
					}
				} else if(_nDevices > DeviceQuery.MAX_DEVICES) {
					_deviceMonitorPanel.setStatus(_nDevices + " devices match the search criteria. Only first " + DeviceQuery.MAX_DEVICES + " will be monitored." + _risMessage);
				}
			} else {
				Debug.trace("DeviceQueryThread:poll():", DebugPriority.DP_ERROR, "Error, Connection to host no longer exists.");
			}
		}

		// populateData runs later on the event dispatch thread; whether a handle is held is read
		// then, not now, and an exception there is only traced.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
					try {
					_deviceMonitorPanel.populateData(_queryId != null);
				} catch (Exception e) {
					Debug.trace("DeviceQueryThread:", DebugPriority.DP_INFO, e.getStackTrace());
				}
			}
		});
	}

	/**
	 * Adds the devices of every node list marked as polled by the last reply to the panel.
	 */
	private void addPolledNodeDevices() {
		// Only lists flagged by this reply are copied, so a node absent from the reply or
		// answering code 7 contributes nothing.
		for (Enumeration e = _nodeTable.elements(); e.hasMoreElements();) {
			DeviceList deviceList = (DeviceList) e.nextElement();
			Debug.trace("device list ", DebugPriority.DP_INFO, new Integer(deviceList._devices.size() ));

			// Ignore nodes that did not respond
			if (!deviceList.hasPolled()) {
				continue;
			}
			for (Enumeration e1 = deviceList.elements(); e1.hasMoreElements();) {
				_deviceMonitorPanel._deviceAttrs.addElement(e1.nextElement());
			}
		}
	}

	/**
	 * Handles the AST tags of device query replies: DeviceReply, ReplyNode,
	 * Device, RemotePeer and DeleteQueryReply.
	 * 
	 * @param qName
	 *            Qualified name of the AST tag.
	 * @param attribs
	 *            List of attributes from AST tag.
	 * @exception org.xml.sax.SAXException
	 *                If any AST parsing exception occurs
	 */
	public void processTag(String qName, Attributes attribs) throws SAXException {
		Debug.trace("TagName ", DebugPriority.DP_INFO, qName);
		// A RemotePeer is added to the peer list of the Device tag before it; with no current peer
		// list it is dropped.
		if (qName.equals("RemotePeer")) {
			if (_peerlist != null) {
				 _peerlist.addpeers(attribs);
			}
		} else if (qName.equals("Device")) {
			_device = attribs.getValue("Name");
			if( _isDbOnlySearch ) {
				// Db-only devices are counted and added straight to the panel, tagged with the
				// node of the last ReplyNode.
				DeviceAttribute deviceAttr = new DeviceAttribute(_node, attribs);
				_deviceMonitorPanel._deviceAttrs.addElement(deviceAttr);
				_nDevices ++;
			} else {
			// Each device name gets one peer list, created on first sight and kept for later
			// polls.
			_peerlist = (DeviceList) _deviceTable.get(_device);
			if (_peerlist == null) {
				_peerlist = new DeviceList(_node,_device);
				_deviceTable.put(_device, _peerlist);
			}

			_peerlist.setHasPolled(true);
			// The reply lists the device's peers again, so the ones kept from the last poll go.
			_peerlist._peers.removeAllElements();

			// Null when the node answered code 7, so the device joins no node list.
			if (_deviceList != null) {
				_deviceList.addDevice(attribs);
			}
			}

		} else if (qName.equals("ReplyNode")) {

			// Sets the node that the following Device tags are filed under.
			_node = attribs.getValue("Name");
			int returnCode = Integer.parseInt(attribs.getValue("ReturnCode"));

			// 7: RIS service on this node did not respond
			if (returnCode == 7) {
				// Example: nodes A then B not responding give " RIS service is not responding on
				// A, B".
				_risMessage += (_risMessage.length() == 0 ? (" RIS service is not responding on " + _node) : ", " + _node);
				_deviceList = null;
				_peerlist = null;
			} else {
				_deviceList = (DeviceList) _nodeTable.get(_node);
				if (_deviceList == null) {
					_deviceList = new DeviceList(_node);
					_nodeTable.put(_node, _deviceList);
				}

				_deviceList.setHasPolled(true);

				// A missing NoChange counts as changed: the node's list is emptied and refilled by
				// the Device tags that follow.
				String noChange = attribs.getValue("NoChange");
				if (noChange == null)
					noChange = "0";
				boolean dataChanged = !noChange.equals("1");
				if (dataChanged) {
					_deviceList.removeAllDevices();
				} else {
					// The node's devices are not listed again, so their peers stay shown.
					for (Enumeration e = _deviceTable.elements(); e.hasMoreElements();) {
						DeviceList peerList = (DeviceList) e.nextElement();
						if (_node.equals(peerList._node))
							peerList.setHasPolled(true);
					}
				}
			}
		} else if (qName.equals("DeviceReply")) {
			// The reply header clears the panel's devices before any Device tag adds to it.
			_deviceMonitorPanel._deviceAttrs.removeAllElements();
			int returnCode = Integer.parseInt(attribs.getValue("ReturnCode"));
			// Codes 0 and 1 count as success, 1 with zero devices; any other code is looked up in
			// AstError.AST_ERROR_STR.
			if (returnCode != 0 && returnCode != 1) {
				/* 50: query handle lost on the server, a new query is issued on next poll */
				if (returnCode == 50) {
					_deviceMonitorPanel.setError("Device status query failed. Web server might have been restarted. Retry on next poll.");
					_queryId = null;
				} else {
					_deviceMonitorPanel.setError("Error query device status. Error=" + AstError.AST_ERROR_STR[returnCode]);
				}
			} else {
				_isQuerySuccess = true;
				if (returnCode == 1) {
					_nDevices = 0;
				} else {
					if (attribs.getValue("TotalDevices") != null) {
						_nDevices = Integer.parseInt(attribs.getValue("TotalDevices"));
					}
				}

				/* Set polling flag. */
				Enumeration e;

				// Every entry is unflagged here; only ReplyNode and Device tags later in this
				// reply flag them again, which poll uses to skip stale entries.
				for (e = _nodeTable.elements(); e.hasMoreElements();) {
					DeviceList deviceList = (DeviceList) e.nextElement();
					deviceList.setHasPolled(false);
				}
				for (e = _deviceTable.elements(); e.hasMoreElements();) {
					((DeviceList) e.nextElement()).setHasPolled(false);
				}

				// A RequestId replaces the handle; a reply without one keeps the old handle.
				if (attribs.getValue("RequestId") != null) {
					_queryId = attribs.getValue("RequestId");
				}
			}
		} else if (qName.equals("DeleteQueryReply")) {
			int returnCode = Integer.parseInt(attribs.getValue("ReturnCode"));
			if (returnCode != 0) {
				_deviceMonitorPanel.setError("Error remove device query handle. Error code=" + attribs.getValue("ReturnCode"));
			}
		}
	}

	DeviceQuery _deviceQuery;
	/**
	 * Server handle of the running query; null means the next poll sends the query in full.
	 */
	String _queryId;
	XMLTagParser _parser;
	String _node;
	String _device;
	DeviceMonitorPanel _deviceMonitorPanel;
	boolean _isQuerySuccess;
	boolean _isDbOnlySearch;
	String _risMessage = "";
	Hashtable _nodeTable;
	Hashtable _deviceTable;
	/**
	 * Current node's device list and current device's peer list; null when no later tag should be
	 * added to them.
	 */
	DeviceList _deviceList;
	DeviceList _peerlist;
	/**
	 * Set from TotalDevices or counted per db-only Device tag, then compared with MAX_DEVICES for
	 * the status line.
	 */
	int _nDevices;
}
