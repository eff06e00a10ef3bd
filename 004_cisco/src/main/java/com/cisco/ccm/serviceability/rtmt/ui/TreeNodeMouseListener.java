/*
 * Handles mouse input on a JTree whose nodes are DefaultMutableTreeNodes holding MonitorObjects.
 * Dragging collects the draggable selected objects into _dragObjects, and releasing drops them
 * through one of those objects at the screen position, then clears the set. A double click runs
 * the last selected object's default action and reports host errors on Env._statusBar. A popup
 * trigger shows the first selected object's menu. Each of these paths reads the selection through
 * getAllSelectedMonitorObjects, which replaces a selected PerfmonObject with its counters.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class TreeNodeMouseListener extends MouseAdapter implements MouseMotionListener
{
	MonitorObject _dragObject = null;
    MonitorObject _dragtemp = null;
	/**
	 * mouseDragged fires for every movement during a drag, and a set keeps each dragged object
	 * only once.
	 */
	Set _dragObjects = new HashSet();
    
	/**
	 * Checked in both mousePressed and mouseReleased because platforms differ on which of these
	 * events is the popup trigger.
	 */
	public void mousePressed(MouseEvent e)
	{
		if (e.isPopupTrigger())
		{
			popup(e);
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		//Determine if data should be dropped
        if (_dragObjects != null && _dragObjects.size() != 0)
        {
            // Any element of the set can be taken here, since HashSet order is not defined, and it
            // receives the whole set to drop.
            MonitorObject temp = (MonitorObject)_dragObjects.iterator().next();
           
            JTree tree = (JTree)e.getSource();
            Point p = e.getPoint();
			// Adds the tree's screen origin to turn tree coordinates into screen coordinates. For
			// example, (10,20) in a tree at screen (100,200) becomes (110,220).
			p.translate(tree.getLocationOnScreen().x,tree.getLocationOnScreen().y);
            temp.onDropCounters(_dragObjects, p);
            
		}

		if (e.isPopupTrigger())
		{
			popup(e);
		}

		Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // Cleared on every release, together with the cursor reset, so each drag starts with an
        // empty set.
        _dragObjects.clear();
	}	
	
	public void mouseClicked(MouseEvent e)
	{
		if (e.getClickCount() == 2)
		{
			Collection monitorObjects = getAllSelectedMonitorObjects(e);
			if(monitorObjects == null || monitorObjects.size() == 0)
				return;
			// The helper always builds an ArrayList, so this cast holds. The last element belongs
			// to the last selected path.
			MonitorObject monitorObj = (MonitorObject) ((ArrayList)monitorObjects).get(monitorObjects.size() -1);
			if (monitorObj == null)
				return;

			Env._statusBar.clearStatus();
			if(monitorObj instanceof HostObject)
			{
				// A host with no performance objects gets an error message: the server's error
				// code when one is set, otherwise a note about the RIS service.
				if (!((HostObject) monitorObj).getPerfmonObjectList().hasMoreElements()){
					if(!((HostObject) monitorObj).strErrCode.equals("")) {
						Env._statusBar.showError("Error from Server : ErrorCode: " + ((HostObject) monitorObj).strErrCode); 
					 } else {
						Env._statusBar.showError("RIS Service possibly not available");
					}
				}
			}
			
			// When a cluster device object exists, row 0 is expanded only for the object named
			// like it. Otherwise row 0 is expanded for every double click.
			if(AstApplet._gDeviceDomTree.getClusterDeviceObject() != null)
			{
				if(monitorObj._name.equals(AstApplet._gDeviceDomTree.getClusterDeviceObject()._name))					
				{
					((JTree) e.getSource()).expandRow(0);
				}

				monitorObj.defaultAction();
			}
			else
			{
				((JTree) e.getSource()).expandRow(0);
				monitorObj.defaultAction();
			}
	        
		}
	}

	public void mouseDragged(MouseEvent e)
	{
		// Reads the selection again on each drag event.
		Collection monitorObjects = getAllSelectedMonitorObjects(e);
		if(monitorObjects == null || monitorObjects.size() == 0)
			return;
		Iterator i = monitorObjects.iterator();
		while(i.hasNext())
		{
			MonitorObject mo = (MonitorObject) i.next();
			// A null entry stops the loop, so later entries are not added on this event.
			if (mo == null)
				return;
			if (mo.isDraggable())
			{
                _dragtemp = mo;
				_dragtemp.onDrag();
				Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                _dragObjects.add(mo);
			}
		}
	}

	public void mouseMoved(MouseEvent e) {
	}

	private void popup(MouseEvent e)
	{
			Collection monitorObjects = getAllSelectedMonitorObjects(e);
			if(monitorObjects == null || monitorObjects.size() == 0)
				return;
			Iterator i = monitorObjects.iterator();
			MonitorObject o =  (MonitorObject) i.next();
			JPopupMenu popup = null;
			// A counter builds its menu for the whole selection, and any other object builds its
			// menu from itself alone.
			if(o instanceof PerfmonCounter)
			{
				popup = o.popupMenu(monitorObjects);
			}else
			{
				popup = o.popupMenu();
			}
			if (popup != null) 
			{
				popup.show((JTree) e.getSource(),e.getPoint().x,
						e.getPoint().y);
			}

	}

    /**
     * Returns an ArrayList of the selected objects, with each PerfmonObject replaced by its
     * counters. For example, one object with three counters yields those three counters. It
     * returns null when nothing is selected, when a double click includes a PerfmonObject, or when
     * a node or its user object has an unexpected type.
     */
    private Collection getAllSelectedMonitorObjects(MouseEvent e)
    {
	    Collection monitorObjects = new ArrayList();
	    MonitorObject monitorObject = null;

		JTree tree = (JTree) e.getSource();
		TreePath path[] = tree.getSelectionPaths();
		try
		{
			if ((path != null) && (path.length > 0))
			{
				for (int i = 0; i < path.length; i++)
				{
					monitorObject = (MonitorObject) ((DefaultMutableTreeNode) path[i].getLastPathComponent()).getUserObject();
					if(monitorObject instanceof PerfmonCounter)
					{
						monitorObjects.add(monitorObject);
					} 
					else if(monitorObject instanceof PerfmonObject)
					{
						// A double click on a selection containing a PerfmonObject selects nothing
						if(e.getClickCount() == 2)
							return null;						
						Enumeration counters = ((PerfmonObject) monitorObject).getPerfmonCounterList();
						while(counters.hasMoreElements())
						{
							monitorObjects.add(counters.nextElement());
						}
					} 
					else
					{
						monitorObjects.add(monitorObject);
					}
				}
				
				return monitorObjects;
			}
		}catch(ClassCastException ce)
		{
			Debug.trace("TreeNodeMouseListener",DebugPriority.DP_INFO,ce.getStackTrace());
		}
	    return null;
    }


	/**
	 * The resize cursor is set on both enter and exit of the divider.
	 */
	public void createDefaultDivider(final BasicSplitPaneDivider divider) {
		divider.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				divider.setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
			}

			public void mouseExited(MouseEvent e) {
				divider.setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
			}
		});
	}
}
