/*
 * A named item with do-nothing defaults: it shows its name through toString, cannot be dragged,
 * ignores drag and drop and default actions, and returns null for both popup menus until a
 * subclass overrides them.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Point;
import java.util.Collection;

import javax.swing.JPopupMenu;

public class MonitorObject extends Object {
    public String _name;

    public MonitorObject(String name) {
        _name = name;
    }
    
    public String toString() {
        return _name;
    }

    public boolean isDraggable() {
        return false;
    }
    
    public void onDrag() {
    }

    public void onDropCounters(Collection coll, Point p) {
    }

    public void defaultAction() {
    }

    public JPopupMenu popupMenu(Collection selectedElements) {
        return null;
    }

    public JPopupMenu popupMenu() {
        return null;
    }
}
