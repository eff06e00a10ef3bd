package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.w3c.dom.Node;

/**
 * Singleton class that holds all active dialogs.
 * Dialogs are added when they are launched.
 */
public class PortStatusDialogMgr implements PersistentObject
{
	/** Hashtable storing added dialogs */
	public static Hashtable _portStatusDialogs;
	
	/** Private instance of singleton */
	private static PortStatusDialogMgr _thePortStatusDialogMgr;
	
	/**
	 * Each construction replaces the static table, so the singleton is built once before dialogs
	 * are added.
	 */
	private PortStatusDialogMgr()
	{
		_portStatusDialogs = new Hashtable();
	}
	
	public synchronized static PortStatusDialogMgr theObject()
	{
		if (_thePortStatusDialogMgr == null)
		{
			_thePortStatusDialogMgr = new PortStatusDialogMgr();
		}
		return _thePortStatusDialogMgr;
	}
	
	public static synchronized void destroyObject()
	{
		_thePortStatusDialogMgr = null;
	}
	
	/** Add a dialog to the list.  It should be called every time a new dialog is launched. */
	public static void addDialog(PortStatusDialog dialog)
	{
		_portStatusDialogs.put(dialog, dialog);
	}
	
	/**
	 * Remove a dialog from the list.
	 * It should be called when the dialog is closing.
	 */
	public static void removeDialog(PortStatusDialog dialog)
	{
		_portStatusDialogs.remove(dialog);
	}
	
	public static PortStatusDialog launchPortStatusDialog(DeviceAttribute devAttr)
	{
		PortStatusDialog retVal = null;
		
		String countersList = GatewayPerfmonCounter.objectCounters(devAttr);
		// An empty counter list means nothing to poll, so no dialog is made and null is returned.
		if (countersList.length() == 0)
		{
			JOptionPane.showMessageDialog(Env._parentFrame,
					"No perfmon instance(s) available for gateway " + devAttr.getAttrValue("Name"),
					"Error", JOptionPane.ERROR_MESSAGE);
		}
		else
		{
			retVal = new PortStatusDialog(devAttr, countersList);
				
			// Added after the dialog's own listener, so removal and terminate run before hide and
			// dispose.
			retVal.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					JDialog jd = (JDialog) e.getSource();
					jd.setVisible(false);
					jd.dispose();
				}
			});
			retVal.setLocationRelativeTo(Env._parentFrame);
			retVal.setVisible(true);
		}
		return retVal;
	}

	/**
	 * Writes one element per open dialog with its polling interval and device attributes; the
	 * order follows the hashtable and is not fixed.
	 */
	public String serialize()
	{
		String xml = null;
		
		/** Opening tag and class information */
		xml = "<" + this.getClass().getName() + ">";
		
		Enumeration dialogsEnum = _portStatusDialogs.elements();
		
		for (; dialogsEnum.hasMoreElements(); /* do nothing */)
		{
			PortStatusDialog dialog = (PortStatusDialog)dialogsEnum.nextElement();
			xml = xml + "<PortStatusDialog PollingInterval=\"" + dialog._queryThread.getPollingInterval() + "\">";
			
			xml = xml +  dialog._devAttr.serialize();
			xml = xml + "</PortStatusDialog>";
		}
		
		/** Closing tag */
		xml = xml + "</" + this.getClass().getName() + ">";
		
		return xml;		
	}

	public Object deserialize(Node node, String version) throws Exception
	{
		String port = null;
		DeviceAttribute devAttr = null;
		/** First close any previous dialogs  */
		for (Enumeration dialogsEnum = _portStatusDialogs.elements(); dialogsEnum.hasMoreElements(); /* */)
		{
			PortStatusDialog dialog =  (PortStatusDialog)dialogsEnum.nextElement();
			dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
		}
		
		for (int myIndex = 0; myIndex < node.getChildNodes().getLength(); myIndex++)
		{
			Node childNode = node.getChildNodes().item(myIndex);
			
			/** Ignore XML text between tags */
			if (childNode.getNodeType() != Node.ELEMENT_NODE)
				continue;
			
			if (childNode.getNodeName().equals("PortStatusDialog"))
			{
  				/** get service attributes */
  				port = childNode.getAttributes().getNamedItem("PollingInterval").getNodeValue();
				// Expects the device attribute as the first child node, with no whitespace text
				// before it.
				devAttr = (DeviceAttribute)ConfigManager.createObjectFromNode(childNode.getChildNodes().item(0), version);
				PortStatusDialog dialog = PortStatusDialogMgr.launchPortStatusDialog(devAttr);
				// Launch returns null when the gateway has no counters; such entries are skipped.
				if(dialog != null)
					dialog._queryThread.setPollingInterval(Integer.parseInt(port));
			}
		}
		return null;
	}
	
}
