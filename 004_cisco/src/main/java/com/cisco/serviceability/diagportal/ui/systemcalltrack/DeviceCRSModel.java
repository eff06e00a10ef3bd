package com.cisco.serviceability.diagportal.ui.systemcalltrack;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

/*
 * In order to override default cell editor for the first column, the following
 * model is created, by using the AbstractTableModel
 * 
 */
public class DeviceCRSModel extends AbstractTableModel {
	private String[] columnNames = { "", "Node", "Call Record Server",
			"Node Type" };
	private int noOfRows = 0;
	/**
	 * Starts empty until initializeDataObject sizes it from the row count.
	 */
	private Object[][] data = new Object[0][columnNames.length];
	/* A mapping of CRS name is kept to a reference count */
	public HashMap<String, Integer> selectedCRSMap = new HashMap<String, Integer>();

	/**
	 * Constructor class to initialize the CRS data
	 * 
	 */
	public DeviceCRSModel(int rows) {
		initializeDataObject(rows);
	}
	
	/**
	 * Clears the selection counts along with the rows but fires no table change event.
	 */
	public void clearAllRows() {
		noOfRows = 0;
	    data = new Object[0][columnNames.length];
	    selectedCRSMap.clear();
	    
	}

	/**
	 * Initializes the data object for the given number of rows
	 */
	public void initializeDataObject(int rows) {
		noOfRows = rows;
		data = new Object[noOfRows][columnNames.length];
		this.fireTableDataChanged();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return noOfRows;
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Object getValueAt(int row, int col) {
		if (row < noOfRows && col < columnNames.length)
			return (data[row][col]);
		return (null);
	}

	/*
	 * JTable uses this method to determine the default renderer editor for each
	 * cell. If we didn't implement this method, then the first column would
	 * contain text ("true"/"false"), rather than a check box.
	 */
	public Class getColumnClass(int c) {
		// With no rows or an empty first cell the column falls back to String.
		if (getValueAt(0, c) != null)
			return getValueAt(0, c).getClass();
		else {
			return new String().getClass();
		}
	}

	public boolean isCellEditable(int row, int col) {
		if (col == 0)
			return true;
		else {
			return false;
		}
	}

	/**
	 * Column 0 holds a Boolean check state and column 2 the CRS name; the map counts, for each CRS
	 * name, the checked rows that carry it.
	 */
	public void setValueAt(Object value, int row, int col) {
		if (row < noOfRows && col < columnNames.length) {
			data[row][col] = value;

			if (col == 0) {
				// A null in column 0 fails this unboxing.
				if ((Boolean) value) { // Increment number of selected rows
					Object cValue = getValueAt(row, 2);
					if (cValue != null) {
						String crs = (String) cValue;
						Integer curVal = null;

						if (selectedCRSMap.containsKey(crs)) {
							curVal = selectedCRSMap.get(crs);
							System.out.println("Current vals " + curVal);
							++curVal;
							selectedCRSMap.put(crs, curVal);
						} else {
							selectedCRSMap.put(crs, new Integer(1));
						}
					}
				} else {
					Object cValue = getValueAt(row, 2);
					if (cValue != null) {
						String crs = (String) cValue;
						Integer cVal = null;
						if (selectedCRSMap.containsKey(crs)) {
							cVal = selectedCRSMap.get(crs);
							// At one or below the entry is removed and put back as 0, so the key
							// stays in the map with a zero count.
							if (cVal <= 1) {
								/* Remove the CRS Value */
								selectedCRSMap.remove(crs);
								System.out.println("Removing the element "
										+ selectedCRSMap.keySet().size());
								selectedCRSMap.put(crs, 0);
							} else {
								--cVal;
								selectedCRSMap.put(crs, cVal);
							}
						}
					}
				}
			} else if (col == 2) {
				// Setting a CRS name adds one to its count only when the row is already checked.
				if (value != null && Boolean.TRUE.equals(data[row][0])) { // Add to the selected Map
					if (selectedCRSMap.containsKey((String) value)) {
						Integer curVal = selectedCRSMap.get((String) value);
						selectedCRSMap.put((String) value, ++curVal);
					} else {
						selectedCRSMap.put(((String) value), 1);
					}
				}
			}
		}
		fireTableCellUpdated(row, col);
	}

	/**
	 * Only names with a count above zero are returned, which drops the zero entries left after
	 * unchecking.
	 */
	public Set<String> getSelectedCRSSet() {
		Set<String> setCRS = selectedCRSMap.keySet();
		Set<String> returnSetCRS = new HashSet<String>();
		Iterator<String> itrCRS = setCRS.iterator();
		while (itrCRS.hasNext()) {
			String val = itrCRS.next();
			Integer iVal = selectedCRSMap.get(val);
			if (iVal > 0) {
				/* Add it to the returned set: Consider >=1 */
				returnSetCRS.add(val);
			}
		}
		return (returnSetCRS);
	}
}
