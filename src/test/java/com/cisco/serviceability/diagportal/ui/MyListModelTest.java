/*
 * A JList is bound to the model, so the test reads the view's selection after the model is
 * cleared.
 */
package com.cisco.serviceability.diagportal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cisco.serviceability.soap.DPService.Dpdevice;

import javax.swing.JList;

import org.junit.Test;

/**
 * The portal's device list: clearing it leaves no row selected.
 */
public class MyListModelTest {

    @Test
    public void clearingTheDeviceListDropsTheSelection() {
        MyListModel model = new MyListModel();
        JList list = new JList(model);
        for (String name : new String[] {"node1", "node2"}) {
            Dpdevice device = new Dpdevice();
            device.setName(name);
            model.addElement(device);
        }
        list.setSelectedIndex(1);
        // The selected value equals the plain string, so the model hands the list device names,
        // not device objects.
        assertEquals("node2", list.getSelectedValue());
        model.clearDevicelist();
        // JList reports -1 when nothing is selected.
        assertEquals(-1, list.getSelectedIndex());
        assertNull(list.getSelectedValue());
    }
}
