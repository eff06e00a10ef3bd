/*
 * Represents one monitored host in the tree: a bit set of the services it runs, a sortable table
 * of perfmon objects, and the tree node that displays them. expandPerfmonObjects reads the host's
 * counter XML once and fills the table through the inner tag parser. It then rebuilds the host
 * node's children and asks the cluster tree to refresh. The Refresh menu item clears that state so
 * the read runs again. _hostNode is assigned outside this class and must be set before popupMenu
 * or expandPerfmonObjects run.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.utils.GetProductInfoHandler;
import com.cisco.ccm.serviceability.rtmt.utils.SoapServiceInterface;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

import org.xml.sax.Attributes;

public class HostObject extends MonitorObject {
	public static String SERVICE_TYPE_CALLMGR = "SERVICE_CALLMANAGER";
	public static String SERVICE_TYPE_TFTP = "SERVICE_TFTP";
	public static String SERVICE_TYPE_DB = "SERVICE_DB_LAYER";
	public static String SERVICE_TYPE_CTI = "SERVICE_CTI";
	
	/**
	 * Bit flags combined into _type. TFTP plus DB gives 2|4 = 6, so isTFTP and isPublisher are
	 * true and isCCM is false.
	 */
	public static int HOST_TYPE_CCM = 1;
	public static int HOST_TYPE_TFTP = 2;
	public static int HOST_TYPE_DB = 4;
	public static int HOST_TYPE_CTI = 8;
	
	int _type;
	String _pkid;
	boolean _isPerfmonCounterExpanded;
	SortableVector _perfmonObjectTable; 
	DefaultMutableTreeNode _hostNode;
	// error code returned by the server
	public String strErrCode = "";
	
	public HostObject(String name, String service, String pkid) {
		super(name);
		_type = service2Type(service);
		_pkid = pkid;
		
		_isPerfmonCounterExpanded = false;
		_perfmonObjectTable = new SortableVector();
	}
	
	public void addPerfmonObject(PerfmonObject perfmonObject) {
		_perfmonObjectTable.addElement(perfmonObject);
	}
	
	/**
	 * Sorts the table in place on every call, so the enumeration always follows the current sort
	 * order.
	 */
	public Enumeration getPerfmonObjectList() {
		_perfmonObjectTable.sort();
		return _perfmonObjectTable.elements();
	}

	public boolean isCCM() {
		return (_type & HOST_TYPE_CCM) > 0;
	}

	public boolean isTFTP() {
		return (_type & HOST_TYPE_TFTP) > 0;
	}

	public boolean isPublisher() {
		return (_type & HOST_TYPE_DB) > 0;
	}

	public boolean isCTI() {
		return (_type & HOST_TYPE_CTI) > 0;
	}
		
	/**
	 * ORs in another service's flag, so adding the same service twice leaves _type unchanged.
	 */
	public void addService(String str) {
		_type |= service2Type(str);
	}
	
	/**
	 * Any string other than the first three names, not just the CTI name, maps to HOST_TYPE_CTI.
	 * str must be non-null because equals is called on it.
	 */
	public int service2Type(String str) {
		if (str.equals(SERVICE_TYPE_CALLMGR)) return HOST_TYPE_CCM;
		else if (str.equals(SERVICE_TYPE_TFTP)) return HOST_TYPE_TFTP;
		else if (str.equals(SERVICE_TYPE_DB)) return HOST_TYPE_DB;
		else return HOST_TYPE_CTI;
	}
	
	public JPopupMenu popupMenu() {
		JPopupMenu menu = new JPopupMenu();
		JMenuItem propertyMenuItem = Utils.constructMenuItem("CCMadmin", Env.FONT_PLAIN, new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Links to this host's own entry only when the HOST_TYPE_CCM flag is set and a
				// pkid is known; otherwise it opens the admin root.
				if ((_type & HOST_TYPE_CCM) > 0 && _pkid != null) 
					UrlFactory.openURL(UrlFactory.getHost(), "/ccmadmin/ccmFindList.do?pkid=" + _pkid);
				else 
					UrlFactory.openURL(UrlFactory.getHost(), "/ccmadmin");
			}
		});
		
		JMenuItem refreshMenuItem = Utils.constructMenuItem("Properties", Env.FONT_PLAIN, new ActionListener() {
			public void actionPerformed(ActionEvent ae) {				
				CmInfoDialog dialog = new CmInfoDialog();
				dialog.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent we) {
						((JDialog) we.getSource()).setVisible(false);
						((JDialog) we.getSource()).dispose();
					}
				});
				
				dialog.setSelectedHost(_name);			
				dialog.setLocationRelativeTo(Env._parentFrame);
				dialog.setVisible(true);
			}
		});
		
		JMenuItem refreshMenuItem2 = Utils.constructMenuItem("Refresh", Env.FONT_PLAIN, new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				Cursor crs = Env._frame.getCursor();
				Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// Clearing the table and the flag lets expandPerfmonObjects run again. Without the
				// flag reset it would return at once, and without clearing the table the new
				// objects would sit next to the old ones.
				_perfmonObjectTable.removeAllElements();
				_isPerfmonCounterExpanded = false;
				expandPerfmonObjects();
				Utils.setCursor(Env._frame, crs);
			}
		});
				
		// disabled this menu if host is down
		propertyMenuItem.setEnabled(_hostNode.getChildCount() != 0);
		// An empty _hostNode counts as down here, so these items stay disabled until
		// expandPerfmonObjects has added children.
		refreshMenuItem.setEnabled(_hostNode.getChildCount() != 0);
					
		// the CCMadmin link is offered only on standalone installs
		if (JRtmtMainEnv.isSSOMode) {
			// The install type comes from GetProductInfoHandler when JRtmtMainEnv.isSSOMode is
			// set, and from SoapServiceInterface.getInstance() otherwise. Only the admin item and
			// its separator depend on it; Refresh is always added.
			GetProductInfoHandler prodInfoHandler = new GetProductInfoHandler();
			if (prodInfoHandler.getInstallType().equals("CCM_STANDALONE")) {
				menu.add(propertyMenuItem);
				menu.addSeparator();
			}
		} else {
			if (SoapServiceInterface.getInstance().getInstallType().equals("CCM_STANDALONE")) {
				menu.add(propertyMenuItem);
				menu.addSeparator();
			}
		}
		menu.add(refreshMenuItem2);
		return menu;
	}
	
	public void expandPerfmonObjects() {
		// The flag is set before any work, so a repeated call does nothing even when this read
		// produced no objects.
		if (_isPerfmonCounterExpanded) return;
		_isPerfmonCounterExpanded = true;
		
		Env._statusBar.clearStatus();
		_hostNode.removeAllChildren();
		
		XMLTagParser parser = new XMLTagParser();
		parser.setTagListener(new PerfmonCounterTreeParser());
		// Parsing drives PerfmonCounterTreeParser, which adds objects and counters to
		// _perfmonObjectTable and may set strErrCode, so the table is examined only after this
		// returns.
		parser.readDocument(UrlFactory.hostCounterURL(_name));
		
		// An empty result shows the server's return code when one was recorded, and a generic
		// message otherwise.
		if (! getPerfmonObjectList().hasMoreElements()) {
			if (! strErrCode.equals("")) {
				Env._statusBar.showError("Error from Server : ErrorCode: " + strErrCode);
			} else {
				Env._statusBar.showError("RIS Service possibly not available");
			}
		}

		
		// Children are inserted directly on the tree nodes, which fires no model events, so the
		// cluster tree is asked afterwards to refresh _hostNode. If that tree is null, the view is
		// not notified.
		for (Enumeration i = getPerfmonObjectList(); i.hasMoreElements(); ) {
			PerfmonObject perfmonObject = (PerfmonObject) i.nextElement();
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(perfmonObject);
			_hostNode.insert(node, _hostNode.getChildCount());
			for (Enumeration j = perfmonObject.getPerfmonCounterList(); j.hasMoreElements(); ) {
				PerfmonCounter perfmonCounter = (PerfmonCounter) j.nextElement();
				node.insert(new DefaultMutableTreeNode(perfmonCounter), node.getChildCount());
			}
		}
		
		if (AstApplet._gClusterDomTree != null) {
			AstApplet._gClusterDomTree.refreshNode(_hostNode);
		}
	}
	
	/**
	 * Receives tags in document order and keeps the most recent Object as current, so each Counter
	 * attaches to the Object above it. Counter tags that come before any Object are dropped.
	 */
	class PerfmonCounterTreeParser implements XMLTagListener {
		PerfmonObject _thisPerfmonObject;
		
		public void processTag(String tagName, Attributes attributes) {
			if (tagName.equals("Counter")) {
				String counterName = attributes.getValue("Name");
				if (_thisPerfmonObject != null) {
					// Each counter gets this host's name and the owning object's instance flag.
					PerfmonCounter perfmonCounter = new PerfmonCounter(counterName, 
							_thisPerfmonObject._name, _name, _thisPerfmonObject._hasInstances);
					_thisPerfmonObject.addPerfmonCounter(perfmonCounter);
				}
			} else if (tagName.equals("Object")) {
				String objName = attributes.getValue("Name");
				// new Boolean(String) is true only for "true" in any case, so a missing or other
				// value means no instances.
				boolean valHasInstances = new Boolean(attributes.getValue("HasInstances")).booleanValue();
				_thisPerfmonObject = new PerfmonObject(objName, valHasInstances);
				addPerfmonObject(_thisPerfmonObject);
			} else if (tagName.equals("Host")) {
				String perfmonError = attributes.getValue("PdhErr");
				if (perfmonError != null) {
					// showMessageDialog is modal, so parsing waits here until the user closes the
					// error.
					JOptionPane.showMessageDialog(Env._parentFrame, 
						perfmonError, "Error",
						JOptionPane.ERROR_MESSAGE);
					
				}
			} else if (tagName.equals("PerfmonQueryHostCounterReply")) {
				String strErrCode2 = attributes.getValue("ReturnCode");
				// ReturnCode must be present and numeric, or Integer.parseInt throws
				// NumberFormatException. A non-zero code such as 5 is kept as "5" for the
				// empty-result message.
				int errCode = Integer.parseInt(strErrCode2);
				if (errCode != 0) {
					strErrCode = "" + errCode;
				}
			}		
		}
	}
}
