/*
 * Read-only two-column table model (Field, Value) holding a copy of one call record's raw
 * name/value pairs, taken from CallRecordUtils when the model is built. Row i holds the name and
 * value at position i of the selected record.
 */
package com.cisco.serviceability.diagportal.ui.systemcalltrack;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallRecordUtils;

import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

/**
 * The <code>RawCallDetailsDataModel</code> model class is an implementation for storing 
 * the raw call data in a CallRecord Object.
 */

public class RawCallDetailsDataModel extends AbstractTableModel
{
  private  String[] columnNames = null;

  /**
   * Sized rows by 2 once in initializeDataObject; it stays null when the constructor receives no
   * record source.
   */
  private Object[][] data = null;
  
   protected Logger log; 
   
  /**
   * Creates a TableModel for CallRecord Raw data.
   * Maps the raw data of the selected call record into a TableModel.
   */
   public RawCallDetailsDataModel(CallRecordUtils callRecordUtils, int rowNum)
   {
  	log = DPLogger.getLogger();
  	// A null source skips initialization, leaving columnNames and data null.
  	if(callRecordUtils != null)
  	{
  		initializeDataObject(callRecordUtils, rowNum);
  	}
  	
   }
   
   public void initializeDataObject(CallRecordUtils callRecordUtils, int callRecordIndex)
   {
   	 log.entering("RawCallDetailsDataModel", "initializeDataObject");
   	 log.info("RawCallDetailsDataModel for callRecordIndex " + callRecordIndex);
     int totalRows = 0;
     try
      {
		// A failure getting the row count is logged and treated as zero rows, giving a table with
		// headers and no data.
		totalRows = callRecordUtils.getRawdataRowNum(callRecordIndex);
      }
      catch(Exception e)
      {
    	  log.severe("Could not get raw data for call records from call record Index " + callRecordIndex + " with Exception " + e.toString());
    	  totalRows = 0;
      }
      this.columnNames = new String[2] ;
      this.columnNames[0] ="Field";
      this.columnNames[1] ="Value";
      // For a count of 3 this builds a 3 by 2 array filled from positions 0 to 2 below.
      this.data = new Object[totalRows][2];
       
      for(int i=0;i<totalRows;i++)
      {
    	// Exceptions from these two lookups are not caught here and leave the constructor;
    	// RawCallDetailPanel catches them and falls back to an empty model.
    	String name = callRecordUtils.getRawDataName(callRecordIndex,i);
   		String value = callRecordUtils.getRawDataValue(callRecordIndex,i);
   		data[i][0] = name;
   		data[i][1] = value;
      }
      log.exiting("RawCallDetailsDataModel", "initializeDataObject");
   }
   
   @Override
  //Must Override data handling methods for AbstractTableModel-
  public int getColumnCount()
  {
    return columnNames.length;
  }//getColumnCount

  @Override
  public int getRowCount()
  {
    return data.length;
  }

    @Override
    public String getColumnName(int col)
  {
    return columnNames[col];
  }//getColumnName

  @Override
  public Object getValueAt(int row, int col)
  {
	 // Null cells are shown as empty text rather than as null.
	 return (data[row][col] == null) ? "" : data[row][col];
  }//getValueAt

  @Override
  public Class getColumnClass(int c)
  {
    // The type is read from row 0, so it is the runtime class of whatever value that row holds, or
    // String when that cell is null.
    return getValueAt(0,c).getClass();
  }//getColumnClass

  @Override
  public boolean isCellEditable(int row, int col)
  {
    // Cells cannot be edited from the table UI; setValueAt still writes to the array when called
    // directly.
    return false;
  }
 
  @Override
  public void setValueAt(Object value, int row, int col)
  {
		  data[row][col] = value;
  }
}
