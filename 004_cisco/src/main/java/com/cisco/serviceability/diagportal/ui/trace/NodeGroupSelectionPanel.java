/*
 * Builds a chooser with two rows, one radio button and one combo box each, for a single node or a
 * group of nodes. The constructor calls load once, and load fills the device, group and
 * device-to-group map lists from the configuration service; a failure there is only logged,
 * leaving whatever was read so far. The radio buttons share a ButtonGroup, and updateEnabled keeps
 * only the chosen row's combo enabled. The selection getters return an item only for the active
 * row, and getDpdeviceList answers group membership from the lists held in memory without calling
 * the service again.
 */
package com.cisco.serviceability.diagportal.ui.trace;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.ui.common.DBEntryNotFoundException;
import com.cisco.serviceability.diagportal.ui.common.DPSoapDBAccess;
import com.cisco.serviceability.soap.DPService.DeviceGroupconfigList;
import com.cisco.serviceability.soap.DPService.Deviceconfig;
import com.cisco.serviceability.soap.DPService.Dpdevice;
import com.cisco.serviceability.soap.DPService.Dpdevicegroupmap;
import com.cisco.serviceability.soap.DPService.Dpgroup;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Lets the user pick what a trace feature works on: one node, or a group of nodes. The nodes
 * and groups are read from the portal's configuration service when the panel is made.
 */
public class NodeGroupSelectionPanel extends JPanel implements ActionListener {

    private static final long serialVersionUID = 1L;

    /**
     * What getQueryLevel reports: GROUP when the group radio is chosen, otherwise NODE.
     */
    public static enum QUERY_LEVEL {
        NODE, GROUP
    }

    private final JLabel selectionLabel = new JLabel();

    private final JRadioButton nodeRadio = new JRadioButton("Node");

    private final JRadioButton groupRadio = new JRadioButton("Group");

    private final JComboBox<Dpdevice> nodeCombo = new JComboBox<Dpdevice>();

    private final JComboBox<Dpgroup> groupCombo = new JComboBox<Dpgroup>();

    /**
     * Filled only by load, in the order the service returns them; the combos are filled from these
     * lists.
     */
    private final List<Dpdevice> devices = new ArrayList<Dpdevice>();

    private final List<Dpgroup> groups = new ArrayList<Dpgroup>();

    /**
     * Each map row links a device pkid (fkdpdevice) to a group pkid (fkdpgroup); used only by
     * getDpdeviceList.
     */
    private final List<Dpdevicegroupmap> groupMaps = new ArrayList<Dpdevicegroupmap>();

    public NodeGroupSelectionPanel(String featureName) {
        super(new GridLayout(0, 1));
        setName(featureName + ".NodeGroupSelection");
        setBorder(BorderFactory.createTitledBorder("Select Node or Group"));
        selectionLabel.setText("Select the node or the group for " + featureName);
        // Must run before the combos are filled below, or they would stay empty.
        load();
        DefaultListCellRenderer renderer = new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            public java.awt.Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean selected, boolean focus) {
                // The combos hold the service objects, so the renderer shows their names; any
                // other value, such as the null of an empty selection, is passed on unchanged.
                Object text = value instanceof Dpdevice ? ((Dpdevice) value).getName()
                        : value instanceof Dpgroup ? ((Dpgroup) value).getName() : value;
                return super.getListCellRendererComponent(list, text, index, selected, focus);
            }
        };
        nodeCombo.setRenderer(renderer);
        groupCombo.setRenderer(renderer);
        for (Dpdevice d : devices) {
            nodeCombo.addItem(d);
        }
        for (Dpgroup g : groups) {
            groupCombo.addItem(g);
        }
        ButtonGroup bg = new ButtonGroup();
        bg.add(nodeRadio);
        bg.add(groupRadio);
        nodeRadio.setSelected(true);
        // With no groups, only Node can be chosen.
        groupRadio.setEnabled(!groups.isEmpty());
        nodeRadio.addActionListener(this);
        groupRadio.addActionListener(this);
        add(selectionLabel);
        JPanel nodeRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
        nodeRow.add(nodeRadio);
        nodeRow.add(nodeCombo);
        JPanel groupRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
        groupRow.add(groupRadio);
        groupRow.add(groupCombo);
        add(nodeRow);
        add(groupRow);
        // setSelected fires no action event, so the combos' initial enabled state is set here.
        updateEnabled();
    }

    private void load() {
        try {
            // The two service calls share one try block, so a failure in this first call also
            // skips reading the groups.
            Deviceconfig config = DPSoapDBAccess.getPort().listDevice("dpdevice");
            if (config != null && config.getDpdeviceList() != null) {
                for (Dpdevice d : config.getDpdeviceList()) {
                    devices.add(d);
                }
            }
            DeviceGroupconfigList groupConfig = DPSoapDBAccess.getPort().listDevicesGroups("dummy");
            if (groupConfig != null) {
                if (groupConfig.getGroupList() != null) {
                    for (Dpgroup g : groupConfig.getGroupList()) {
                        groups.add(g);
                    }
                }
                if (groupConfig.getDevicegroupmapList() != null) {
                    for (Dpdevicegroupmap m : groupConfig.getDevicegroupmapList()) {
                        groupMaps.add(m);
                    }
                }
            }
        } catch (Exception e) {
            DPLogger.getLogger().severe("NodeGroupSelectionPanel: cannot read nodes and groups: " + e);
        }
    }

    public void actionPerformed(ActionEvent e) {
        updateEnabled();
    }

    private void updateEnabled() {
        nodeCombo.setEnabled(nodeRadio.isSelected());
        groupCombo.setEnabled(groupRadio.isSelected());
    }

    public void setNodeGroupSelectionLabel(String text) {
        selectionLabel.setText(text);
    }

    public QUERY_LEVEL getQueryLevel() {
        return groupRadio.isSelected() ? QUERY_LEVEL.GROUP : QUERY_LEVEL.NODE;
    }

    /** @return the chosen node, or null when none is (or a group is chosen) */
    public Dpdevice getSelectedNode() {
        // Also null when the node combo is empty.
        return nodeRadio.isSelected() ? (Dpdevice) nodeCombo.getSelectedItem() : null;
    }

    /** @return the chosen group, or null when none is (or a node is chosen) */
    public Dpgroup getSelectedGroup() {
        return groupRadio.isSelected() ? (Dpgroup) groupCombo.getSelectedItem() : null;
    }

    /** The nodes of the named group, in the order the service lists the nodes. */
    public List<Dpdevice> getDpdeviceList(String groupName) {
        List<Dpdevice> list = new ArrayList<Dpdevice>();
        String groupKey = null;
        // The loop does not stop at a match, so with duplicate group names the last one's pkid is
        // used.
        for (Dpgroup g : groups) {
            if (g.getName() != null && g.getName().equals(groupName)) {
                groupKey = g.getPkid();
            }
        }
        // An unknown or null group name gives an empty list.
        if (groupKey == null) {
            return list;
        }
        // Devices form the outer loop, so the result follows device order, and the break adds each
        // device at most once. Example: devices A, B, C and map rows (B, g1), (A, g1), (A, g1) for
        // group key g1 give [A, B].
        for (Dpdevice d : devices) {
            for (Dpdevicegroupmap m : groupMaps) {
                // Devices without a pkid are never matched.
                if (groupKey.equals(m.getFkdpgroup()) && d.getPkid() != null && d.getPkid().equals(m.getFkdpdevice())) {
                    list.add(d);
                    break;
                }
            }
        }
        return list;
    }

    /** Chooses the named node or group. */
    public void setSelectedItem(QUERY_LEVEL level, String name) throws DBEntryNotFoundException {
        // Any level other than GROUP, including null, searches the nodes.
        if (level == QUERY_LEVEL.GROUP) {
            for (Dpgroup g : groups) {
                if (g.getName() != null && g.getName().equals(name)) {
                    groupRadio.setSelected(true);
                    groupCombo.setSelectedItem(g);
                    // The radio's setSelected fires no action event, so the combos are re-enabled
                    // here.
                    updateEnabled();
                    return;
                }
            }
            // Thrown when no group has exactly this name, and the current choice is left
            // unchanged.
            throw new DBEntryNotFoundException("group " + name + " not found");
        }
        for (Dpdevice d : devices) {
            if (d.getName() != null && d.getName().equals(name)) {
                nodeRadio.setSelected(true);
                nodeCombo.setSelectedItem(d);
                updateEnabled();
                return;
            }
        }
        // Thrown when no node has exactly this name, and the current choice is left unchanged.
        throw new DBEntryNotFoundException("node " + name + " not found");
    }
}
