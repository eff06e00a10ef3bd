/*
 * Renders each node of a checkbox tree as the path of its DeviceComponent. A
 * DefaultMutableTreeNode is first unwrapped to its user object. Any value that is not a
 * DeviceComponent, including null, gets the tree's default text.
 */
package com.cisco.serviceability.diagportal.ui.widget;

import com.cisco.serviceability.diagportal.deviceservices.DeviceComponent;
import com.jidesoft.swing.CheckBoxTree;

import javax.swing.tree.DefaultMutableTreeNode;

public class DPDeviceComponentTree extends CheckBoxTree
{

    public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        if (value != null)
        {
            Object userObj = value;
            if (userObj instanceof DefaultMutableTreeNode)
            {
                userObj = ((DefaultMutableTreeNode) userObj).getUserObject();
            }
            if (userObj != null && userObj instanceof DeviceComponent)
            {
                DeviceComponent dc = (DeviceComponent) userObj;
                return dc.getPath();
            }
        }
        return super.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
    }
}
