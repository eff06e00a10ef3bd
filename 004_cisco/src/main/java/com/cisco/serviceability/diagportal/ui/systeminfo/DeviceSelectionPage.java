package com.cisco.serviceability.diagportal.ui.systeminfo;

import com.cisco.serviceability.soap.DPService.Dpdevice;
import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.ButtonNames;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * First page of the View Configuration wizard: the nodes of the inventory, by name, of which the
 * user picks one. The page cannot be left forward (Next or Finish) without a node selected; the
 * next page reads the chosen node through getSelectedDeviceName and getIDevProduct.
 */
public class DeviceSelectionPage extends AbstractDialogPage {

    private static final long serialVersionUID = 1L;

    private final Map<String, Dpdevice> mapDeviceList;

    private final DefaultListModel nodeListModel = new DefaultListModel();

    private final JList nodeList = new JList(nodeListModel);

    public DeviceSelectionPage(String title, Map<String, Dpdevice> mapDeviceList) {
        super(title);
        this.mapDeviceList = mapDeviceList;
        addPageListener(new PageListener() {
            public void pageEventFired(PageEvent e) {
                // Back and Cancel may leave without a selection; any other closing, such as Next
                // or Finish, needs a node.
                if (e.getID() == PageEvent.PAGE_CLOSING && !isBack(e.getSource()) && getSelectedDeviceName() == null) {
                    JOptionPane.showMessageDialog(DeviceSelectionPage.this, "Please select a node.");
                    setAllowClosing(false);
                }
            }
        });
    }

    private static boolean isBack(Object source) {
        // Buttons are recognised by their component names.
        return source instanceof Component && (ButtonNames.BACK.equals(((Component) source).getName())
                || ButtonNames.CANCEL.equals(((Component) source).getName()));
    }

    public void lazyInitialize() {
        // Case-insensitive order, e.g. alpha, Beta, gamma.
        List<String> names = new ArrayList<String>(mapDeviceList.keySet());
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        for (String name : names) {
            nodeListModel.addElement(name);
        }
        // Single selection, because the next page works on exactly one node.
        nodeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        nodeList.setName(getTitle() + ".List.Nodes");
        // A lone node is preselected, so Next works without a click.
        if (nodeListModel.getSize() == 1) {
            nodeList.setSelectedIndex(0);
        }
        setLayout(new BorderLayout(0, 6));
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        add(new JLabel("Select the node whose configuration information is collected:"), BorderLayout.NORTH);
        add(new JScrollPane(nodeList), BorderLayout.CENTER);
    }

    /** @return the name of the selected node, or null when none is selected */
    public String getSelectedDeviceName() {
        Object value = nodeList.getSelectedValue();
        return value == null ? null : value.toString();
    }

    /** @return the selected node, or null when none is selected */
    public Dpdevice getSelectedDevice() {
        String name = getSelectedDeviceName();
        // The list shows the map's keys, so the selected name is always a key of the map.
        return name == null ? null : mapDeviceList.get(name);
    }

    /** @return the product type code of the selected node, -1 when none is selected */
    public int getIDevProduct() {
        Dpdevice device = getSelectedDevice();
        // A node without a product code also gives -1.
        return device == null || device.getTkdpproduct() == null ? -1 : device.getTkdpproduct().intValue();
    }
}
