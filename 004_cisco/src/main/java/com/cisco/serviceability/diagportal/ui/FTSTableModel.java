/*
 * Backs a Swing table of trace-server records, showing each record's name and description, and
 * carries a map that callers can fetch. The constructor keeps the caller's list and map objects
 * themselves, so later in-place clears and adds also change those objects. refresh() goes through
 * refreshFTSTable, which reads all servers and the device map from DPObjectCache. It then passes
 * them to refresh(List, HashMap), which refills the existing list and replaces the map.
 */
package com.cisco.serviceability.diagportal.ui;

import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.soap.DPService.Dpcallrecordserver;
import com.cisco.serviceability.soap.DPService.Dpdevice;
import com.cisco.serviceability.soap.DPService.Dptraceserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class FTSTableModel extends AbstractTableModel {

	private String[] columnNames = { "Name", "Description" };

	private List ftsList;

	private HashMap ftsDevMap;

	public FTSTableModel(List crsServerList, HashMap CRSDevMap) {
		ftsList = crsServerList;
		ftsDevMap = CRSDevMap;
		init();
	}

	private void init() {
	}

	/**
	 * Only the first record with a matching name is removed. Listeners are notified even when no
	 * name matches.
	 */
	public void removeRowAt(String dpcallrecordserverName) {
		Dptraceserver dp = null;
		for (int i = 0; i < ftsList.size(); i++) {
			dp = (Dptraceserver) ftsList.get(i);
			if (dp.getName().equals(dpcallrecordserverName)) {
				ftsList.remove(dp);
				break;
			}
		}
		fireTableDataChanged();
	}

	/**
	 * The old list is emptied and refilled rather than replaced, so the reference shared with the
	 * constructor's caller stays in use. The old map is cleared before the field is pointed at the
	 * new one.
	 */
	public void refresh(List newFtsList,
			HashMap<String, List<Dpdevice>> newFTSDevMap) {
		if (ftsList != null)
			ftsList.clear();
		if (ftsDevMap != null)
			ftsDevMap.clear();
		for (int i = 0; i < newFtsList.size(); i++) {
			ftsList.add(newFtsList.get(i));
		}
		ftsDevMap = newFTSDevMap;
		fireTableDataChanged();
	}

	public void refresh() {
		refreshFTSTable();
	}

	/**
	 * Works like the device check: with rows X and Y, ("Y","X") returns true, and ("X","X")
	 * returns false.
	 */
	public boolean isDuplicateCrs(String newFtsName, String oldFtsName) {
		boolean found = false;
		String name = null;
		for (int i = 0; i < getRowCount(); i++) {
			name = (String) getValueAt(i, 0);
			if (newFtsName.equals(name) && (!oldFtsName.equals(name))) {
				found = true;
				break;
			}
		}
		return found;
	}

	public int getRowCount() {
		return ftsList.size();
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	/**
	 * Column 0 replaces a null or empty name with error text. Column 1 returns the description
	 * unchanged, which may be null.
	 */
	public Object getValueAt(int row, int col) {

		Dptraceserver fts = (Dptraceserver) ftsList.get(row);

		switch (col) {
		case 0:
			String ftsName = "";
			if (fts == null)
				return "Error File Trace Server is Empty !!!";
			else {
				ftsName = fts.getName();
				if (ftsName == null || ftsName.equals(""))
					ftsName = "Error ...File Trace Server Name is null or Empty";
				return ftsName;
			}

		case 1:
			String description = "";
			if (fts == null)
				return "Error File Trace Server is Empty !!!";
			else {
				description = fts.getDescription();
				return description;
			}

		default:
			return null;
		}
	}

	/**
	 * Fires no table event, so the caller must notify listeners for the new row to show.
	 */
	public void addarow(Dptraceserver crs) {
		ftsList.add(crs);
	}

	public Dptraceserver getDpfts(String ftsName) {
		Dptraceserver fts = null;
		for (int i = 0; i < ftsList.size(); i++) {
			fts = (Dptraceserver) ftsList.get(i);
			if (fts.getName().equals(ftsName))
				return fts;
		}
		return null;
	}

	public HashMap<Dpcallrecordserver, List<Dpdevice>> getCRSDeviceAccessMap() {
		return ftsDevMap;
	}

	/**
	 * The local ftsDevMap shadows the field, which changes only through refresh. Exceptions are
	 * caught and printed, not rethrown.
	 */
	public void refreshFTSTable() {

		Dptraceserver[] ftsArray = null;
		List crs = null;
		HashMap ftsDevMap = null;

		try {
			// Take the ObjectCache static object methods to get the values
			ftsArray = DPObjectCache.getAllFTS();
			crs = new ArrayList();
			for (int i = 0; i < ftsArray.length; i++) {
				crs.add(ftsArray[i]);
			}
			ftsDevMap = (HashMap) DPObjectCache.getFTSDeviceMap();
			// Now populate the fields
			refresh(crs, ftsDevMap);
			fireTableDataChanged();
		} catch (Exception e) {
			System.out.println("### Exception in getting CRS ###"
					+ e.toString());
		}
	} // end refreshtable

	/**
	 * Returns the same object as getCRSDeviceAccessMap.
	 */
	public HashMap getFTSDevicMap() {
		return ftsDevMap;
	}

}
