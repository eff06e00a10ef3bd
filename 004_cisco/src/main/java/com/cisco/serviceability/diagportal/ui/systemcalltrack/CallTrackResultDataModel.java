/*
 * Turns the rows and columns exposed by a CallRecordUtils into a read-only Swing table model. It
 * copies every field into an in-memory grid when built and appends one extra Index column. JTable
 * then reads cells, column names and column types straight from that grid.
 */
package com.cisco.serviceability.diagportal.ui.systemcalltrack;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallRecordUtils;

import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

public class CallTrackResultDataModel extends AbstractTableModel {     
    
	private String[] columnNames = null;  
    private Object[][] data = null;     
    /**
     * Shared by all instances and reset by each constructor to the DPLogger logger.
     */
    private static Logger log = null;
    public CallTrackResultDataModel(CallRecordUtils callRecordUtils) {           
    	log = DPLogger.getLogger();
    	if( callRecordUtils != null ) {
    		initializeDataObject(callRecordUtils);
    	}
    }
    
    public void initializeDataObject(CallRecordUtils callRecordUtils) {
    	String columnName = null;
    	int rows = callRecordUtils.getRowNum();
    	// One column beyond the record's own fields is reserved for the row index; for example, 3
    	// fields give 4 columns, with column 3 named "Index".
    	int columns = callRecordUtils.getColumnNum() + 1;
    	columnNames = new String[columns];
    	log.info("CallTrackResultDataModel:intializeDataObject with rows " + rows + " columns " + columns);
    	for (int col = 0; col < columns; col++) {
    		if( col == (columns - 1) ) {
    			columnName = "Index";
    		}
    		else {
                columnName = callRecordUtils.getColumnName(col);
    		}
    		columnNames[col] = columnName;
    	}
        data = new Object[rows][columns];  
        
    	for (int row = 0; row < rows; row++) {
    		for (int col = 0; col < columns; col++) {
    			String value = null;
    			if( col == (columns - 1)  ) {
    				// Last column holds the row index
    				data[row][col] = row;
    			}
    			else {
                    // Null fields become empty strings, so every non-index cell holds a String.
                    value = callRecordUtils.getFieldValue(row, col);
                    if( value != null )  {    			
                       data[row][col] = value;
                    }
                    else {
                    	data[row][col] = new String("");
                    }
    			}
    		}
    	}
    }
    
    public int getColumnCount() {  
        return columnNames.length;  
    }  
  
    public int getRowCount() {  
        return data.length;  
    }  
  
    public String getColumnName(int col) {  
        return columnNames[col];  
    }  
  
    public Object getValueAt(int row, int col) {  
        return data[row][col];  
    }  
  
   /*
    * JTable uses this method to determine the default renderer
    * editor for each cell.
    */
    public Class getColumnClass(int c) {  
        // The column type is taken from row 0, so the Index column reports Integer and the others
        // report String.
        return getValueAt(0, c).getClass();  
    }  
  
    public boolean isCellEditable(int row, int col) {  
    	return false;
    }  
  
    /**
     * Null writes are stored as empty strings, matching how initializeDataObject fills the grid.
     */
    public void setValueAt(Object value, int row, int col) {  
        if( value == null ) {
            value = new String("");
        }
        data[row][col] = value;                
    }  

  
}
