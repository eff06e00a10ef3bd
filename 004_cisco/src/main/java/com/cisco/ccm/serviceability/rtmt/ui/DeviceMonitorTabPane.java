package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.TextAction;

/**
 * Tabed Pane for Device Monitor. It contains methods to handle tabed panes with
 * device monitor panels. As well actions are defined for retrieving device
 * attributes.
 * 
 */
public class DeviceMonitorTabPane extends com.cisco.ccm.serviceability.rtmt.ui.MonitorTabPane implements DeviceActionListener {

	/** Device monitor actions. */
	public AppInfoDeviceMonitorAction appInfoDeviceMonitorAction = new AppInfoDeviceMonitorAction("device_appinfo");
	public ChannelInfoDeviceMonitorAction channelInfoDeviceMonitorAction = new ChannelInfoDeviceMonitorAction("device_channelinfo");
	public PropertyInfoDeviceMonitorAction propertyInfoDeviceMonitorAction = new PropertyInfoDeviceMonitorAction("device_propertyinfo");
	public HttpdInfoDeviceMonitorAction httpdInfoDeviceMonitorAction = new HttpdInfoDeviceMonitorAction("device_httpdinfo");

	/**
	 * Standard constructor. The first tab is added with a new device monitor
	 * panel.
	 * 
	 * @param name
	 * @param infoBar
	 */
	public DeviceMonitorTabPane(String name, JInfoBar infoBar) {
		// The super constructor runs first, so _infoBar and the tab pane exist before the first
		// panel is added.
		super(name, infoBar);
		// The first tab always holds an empty panel, so addDeviceMonitorPanel has a selected
		// component to reuse.
		addTab(name, new DeviceMonitorPanel(this));
		setSelectedIndex(0);
		// Registers this pane for persistence under its class name, so only one such pane is kept
		// per class name.
		ConfigManager.addPersistObject(getClass().getName(), this);
		// Every DeviceMonitorObject reports to the most recently built pane; a second pane
		// replaces the first as listener.
		DeviceMonitorObject._actionListener = this;
	}

	/**
	 * Creates a new DeviceMonitorPanel if currently selected panel not empty,
	 * adds the MonitorObject to the panel, renames the TabPane, and sets the
	 * selected index to the added TabPane.
	 * 
	 * @param dmo
	 *            DeviceMonitorObject to be monitored.
	 * @param data
	 *            data to be put in the device monitor panel
	 */
	public DeviceMonitorPanel addDeviceMonitorPanel(DeviceMonitorObject dmo, Vector data) {
		// The cast assumes every tab holds a DeviceMonitorPanel; a tab of any other type throws
		// ClassCastException here.
		DeviceMonitorPanel currentPanel = (DeviceMonitorPanel) getSelectedComponent();

		// A panel that already shows a table is replaced rather than reused, keeping its tab
		// title, position and polling interval.
		if (currentPanel._table != null) {
			int currentIndex = getSelectedIndex();
			int interval = currentPanel.getPollingInterval();
			String s = getTitleAt(currentIndex);
			// The old panel is terminated before removal so its polling stops and does not keep
			// writing to a detached panel.
			currentPanel.terminate();
			remove(currentPanel);
			currentPanel = new DeviceMonitorPanel(this);
			currentPanel.setPollingInterval(interval);
			// insertTab at the old index keeps the tab order unchanged for the user.
			insertTab(s, null, currentPanel, null, currentIndex);
			Utils.setTabPaneBackground(this);
			setSelectedComponent(currentPanel);
		}
		currentPanel.addDeviceMonitor(dmo, data);
		return currentPanel;
	}

	/**
	 * Creates DeviceMonitorPanel
	 * 
	 * @return a MonitorPanel.
	 */
	public MonitorPanel createMonitorPanel() {
		return new DeviceMonitorPanel(this);
	}

	/**
	 * Adds a new RightClick menu "Re-Select" to the popupMenu.
	 * 
	 * @param e
	 *            MouseEvent
	 * @return JPopupMenu.
	 */
	public JPopupMenu popupMenu(MouseEvent e) {

		JMenuItem mi = Utils.constructMenuItem("Re-Select", Env.FONT_PLAIN, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				DeviceMonitorPanel currentPanel = (DeviceMonitorPanel) getSelectedComponent();
				currentPanel.reSelectDevice();
			}
		});

		// Re-Select is only enabled once the selected panel has been populated with a device list.
		mi.setEnabled(((DeviceMonitorPanel) getSelectedComponent())._isPopulated);
		// The menu item name is built from the info bar name, giving each pane a distinct
		// component name.
		mi.setName(_infoBar.getName() + ".TabbedPane.RightClick.Re-Select");
		JPopupMenu popupMenu = super.popupMenu(e);
		popupMenu.addSeparator();
		popupMenu.add(mi);
		return popupMenu;
	}

	/** Action to retrieve device application info. */
	public class AppInfoDeviceMonitorAction extends BaseDeviceMonitorAction {

		/**
		 * @param name
		 *            action name.
		 */
		AppInfoDeviceMonitorAction(String name) {
			super(name);
		}

		/** Actual implementation. Performs the action. */
		public void actionPerformed(ActionEvent e) {
			// With no selected panel the action does nothing, even if a stale enabled state lets
			// it fire.
			if (monitorPanel == null) {
				return;
			}

			monitorPanel.showAppInfo();
		}
	}

	/** Action to retrieve device channel info. */
	public class ChannelInfoDeviceMonitorAction extends BaseDeviceMonitorAction {

		/**
		 * @param name
		 *            action name.
		 */
		ChannelInfoDeviceMonitorAction(String name) {
			super(name);
		}

		/** Actual implementation. Performs the action. */
		public void actionPerformed(ActionEvent e) {
			if (monitorPanel == null) {
				return;
			}

			monitorPanel.showChannelInfo();
		}
	}

	/** Action to retrieve device property info. */
	public class PropertyInfoDeviceMonitorAction extends BaseDeviceMonitorAction {

		/**
		 * @param name
		 *            action name.
		 */
		PropertyInfoDeviceMonitorAction(String name) {
			super(name);
		}

		/** Actual implementation. Performs the action. */
		public void actionPerformed(ActionEvent e) {
			if (monitorPanel == null) {
				return;
			}

			monitorPanel.showProperty();
		}
	}

	/** Action to retrieve device http info. */
	public class HttpdInfoDeviceMonitorAction extends BaseDeviceMonitorAction {

		/**
		 * @param name
		 *            action name.
		 */
		HttpdInfoDeviceMonitorAction(String name) {
			super(name);
		}

		/** Actual implementation. Performs the action. */
		public void actionPerformed(ActionEvent e) {
			if (monitorPanel == null) {
				return;
			}

			monitorPanel.showHttpd();
		}
	}

	/**
	 * Shared base for the device info actions; each starts disabled and is enabled only through
	 * setDeviceMonitorPanel.
	 */
	public abstract class BaseDeviceMonitorAction extends AbstractAction {

		String _name;
        DeviceMonitorPanel monitorPanel = null;

		/**
		 * @param name
		 *            action name.
		 */
		BaseDeviceMonitorAction(String name) {
			super(name);
			_name = name;
			setEnabled(false);
		}

		/**
		 * Set the parameter so that we know what's selected in the UI.
		 * 
		 * @param dmp
		 *            selected device monitor panel.
		 */
		public void setDeviceMonitorPanel(DeviceMonitorPanel dmp) {
			// A null panel clears the target and disables the action; a non-null panel enables it
			// only when it has a selected device attribute.
			if (dmp != null) {
				monitorPanel = dmp;
				if (monitorPanel.hasSelectedDeviceAttr())
					setEnabled(true);
				else
					setEnabled(false);
			} else {
				monitorPanel = null;
				setEnabled(false);
			}
		}
	}

	/** returns the Actions */
	public Action[] getActions() {
		// These four device actions are appended to the inherited actions so menus built from
		// getActions include them.
		return TextAction.augmentList(super.getActions(), new Action[] { appInfoDeviceMonitorAction, channelInfoDeviceMonitorAction,
				propertyInfoDeviceMonitorAction, httpdInfoDeviceMonitorAction });
	}

}
