/*
 * Supplies a three-column Swing table of devices (name, product type, description), one row per
 * Dpdevice in list order. Rows come either from the device configuration held in DPObjectCache,
 * read once by the no-argument constructor, or from a list the caller passes in. The cache path
 * also indexes each device by name, so getDPDevice can return the device behind a name shown in
 * the table. No method changes the rows after construction.
 */
package com.cisco.serviceability.diagportal.ui.trace;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.Deviceconfig;
import com.cisco.serviceability.soap.DPService.Dpdevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

/**
 * NodeTableModel - implementation of AbstractTableModel
 *
 */
public class NodeTableModel extends AbstractTableModel {

    /**
     * Header text per column; its length sets the column count, and the cases in getValueAt must
     * follow the same order.
     */
    private static final String colHeaders[] = { "Name", "Node Type",
            "Description" };

    /**
     * Backing rows in display order: table row i is element i of this list.
     */
    private List<Dpdevice> dpDeviceList = new ArrayList<Dpdevice>(0);

    /**
     * Lookup by device name; when two devices share a name the later one from the cache wins here,
     * while both still appear as rows.
     */
    private Map<String, Dpdevice> nodeNameToDpdeviceMap = new HashMap<String, Dpdevice>(
            0);

    private Logger log = DPLogger.getLogger();

    /**
     * Build table model by reading the dpdevice info from the cache
     * 
     * @throws Exception
     */
    public NodeTableModel() throws Exception {

        super();

        initNodesData();
    }

    /**
     * Build table model from the given device list
     * 
     * @param nodeList
     */
    public NodeTableModel(List<Dpdevice> nodeList) {

        super();

        // Copies the caller's elements into the model's own list, so later changes to the caller's
        // list do not change the rows.
        this.dpDeviceList.addAll(nodeList);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {

        return dpDeviceList.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {

        return colHeaders.length;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int rowIndex, int columnIndex) {

        // A row outside 0..size-1 throws IndexOutOfBoundsException from the list.
        Dpdevice deviceInfo = dpDeviceList.get(rowIndex);

        switch (columnIndex) {
        case 0:
            return deviceInfo.getName();
        case 1:
            // Column 1 shows the product name produced by DPUtil from the device's product value,
            // not the raw value itself.
            return DPUtil.getOfficialProdName(deviceInfo.getTkdpproduct());
        case 2:
            return deviceInfo.getDescription();
        default:
            break;
        }

        // Any column index other than 0, 1 or 2 gives an empty cell.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.AbstractTableModel#getColumnName(int)
     */
    public String getColumnName(int columnIndex) {

        // An index outside 0..2 throws ArrayIndexOutOfBoundsException.
        return colHeaders[columnIndex];
    }

    /**
     * Get the device info for the requested node
     * 
     * @param displayNodeName
     * @return
     */
    public Dpdevice getDPDevice(String displayNodeName) {

        // Returns null for a name that was not loaded from the cache.
        return nodeNameToDpdeviceMap.get(displayNodeName);
    }

    /**
     * Read the dpdevice from the cache.
     * 
     * @throws Exception
     */
    private void initNodesData() throws Exception {

        Deviceconfig devCfg = null;

        // A cache failure is logged and rethrown, so the no-argument constructor fails instead of
        // yielding an empty table.
        try {
            devCfg = DPObjectCache.getDeviceConfig();
        } catch (Exception e) {
            log.throwing(this.getClass().getName(), "initNodesData()", e);
            throw e;
        }

        Dpdevice[] dpDeviceArr = null;

        // A null configuration leaves the model with zero rows.
        if (null != devCfg) {

            dpDeviceArr = devCfg.getDpdeviceList();

            for (int i = 0; i < dpDeviceArr.length; i++) {

                // List and map are filled in the same pass, so each row loaded here can also be
                // found by name.
                dpDeviceList.add(dpDeviceArr[i]);

                nodeNameToDpdeviceMap.put(dpDeviceArr[i].getName(),
                        dpDeviceArr[i]);
            }
        }
    }
}
